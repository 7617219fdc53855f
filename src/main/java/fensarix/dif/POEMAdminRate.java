package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * Class implementing an administration rate.
 */
public final class POEMAdminRate {
    private long m_lAdminRateSeq;
    private double m_dAdminRate;
    private long m_lAdminRateUnitID;
    private String m_strAdminRateUnitDesc;
    private IString m_istrIntlAdminRateUnitDesc;
    private FDBDataManager m_connection;
    /**
     * Column list matching the names that loadFromFields reads. Any rows loaded through it must
     * carry those same column names.
     */
    static protected String selectFields;

    static {
        selectFields = " fdb_poem_adminrates.sequencenumber, fdb_poem_adminrates.adminrate, fdb_poem_adminrates.adminrateunitsid";
    }

    /**
     *   This package should be the only one constructing these objects.
    * @param objCon FDBDataManager
    */
    protected POEMAdminRate(FDBDataManager objCon) {        
        // Defaults are zero, "" and an empty IString, so a unit ID of 0 leaves the description
        // empty.
        m_connection = objCon;
        this.m_lAdminRateSeq = 0;
        this.m_dAdminRate = 0.0;
        this.m_lAdminRateUnitID = 0;
        this.m_strAdminRateUnitDesc = "";
        this.m_istrIntlAdminRateUnitDesc = new IString();
    }

    /**
     *  sequence number associated with the administration rate data
    * @return long
    */
    public long getAdminRateSeq() {
        return this.m_lAdminRateSeq;
    }

    /**
     * the administration rate
    * @return double
    */
    public double getAdminRate() {
        return this.m_dAdminRate;
    }

    /**
    *  administration rate units identifier
    * @return long
    */
    public long getAdminRateUnitID() {
        return this.m_lAdminRateUnitID;
    }

    /**
     * This method returns the IString representation of the description of the
     * administration rate unit.
     */
    public IString getIntlAdminRateUnitDescription() {
        return this.m_istrIntlAdminRateUnitDesc;
    }

    /**
     * This method returns the description of the administration rate unit.
     */
    public String getAdminRateUnitDescription() {
        return this.m_strAdminRateUnitDesc;
    }

    protected void setAdminRateSeq(long aSeq) {
        this.m_lAdminRateSeq = aSeq;
    }

    protected void setAdminRate(double aRate) {
        this.m_dAdminRate = aRate;
    }

    protected void setAdminRateUnitID(long aID) {
        this.m_lAdminRateUnitID = aID;
    }

    protected void setAdminRateUnitDescription(String aDesc) {
        this.m_strAdminRateUnitDesc = aDesc;
    }

    /**
    *   This loads the POEM Administration rate based on data from the select statement.
    * @param flds FDBFields
    * @throws FDBSQLException
    */
    protected void loadFromFields(FDBFields flds) throws FDBSQLException {
        int intAdminRateUnitID;

        this.m_dAdminRate = flds.getDouble("adminrate");
        // Sequence number and unit ID are read as int and widened to long.
        this.m_lAdminRateSeq = flds.getInteger("sequencenumber");
        intAdminRateUnitID = flds.getInteger("adminrateunitsid");
        this.m_lAdminRateUnitID = intAdminRateUnitID;

        //Get the description for this unit id
        CodeDescriptions codesc = CodeDescriptions.getInstance(m_connection);
        // A unit ID of 0 means no unit. No lookup is made and both descriptions keep their
        // defaults.
        if (intAdminRateUnitID != 0) {
            //Retrieve the text description from the code tables.
            this.m_istrIntlAdminRateUnitDesc = codesc.getPOEMUnitsDescription(Integer.toString(intAdminRateUnitID));
            // The language 1 item becomes the plain description.
            this.m_strAdminRateUnitDesc = this.m_istrIntlAdminRateUnitDesc.getItem(1L);//default
            if (GlobalObjectManager.useDoseUnitTranslations(m_connection)) {//Swap in the translated unit description for the default language
                DoseUnitTranslator trans = new DoseUnitTranslator(m_connection);
                this.m_strAdminRateUnitDesc = trans.swapUnitDescription( this.m_strAdminRateUnitDesc );
                // The swapped text is written back into language 1 of the IString, so both getters
                // return the same unit text.
                this.m_istrIntlAdminRateUnitDesc.setValue(1L, this.m_strAdminRateUnitDesc);
            }
        }
    }
}
