package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * The collection of SIDE drug interaction records
 */
public final class SIDELookupResults extends LoadableSingleRowCollection
{

	private boolean m_bFromMedicalCondition;
	private long m_lDrugID;
	private MedicalCondition m_cond;
	private FDBConceptDrugType conceptDrugType;
	private String m_strDrugDescription;
	private IString m_intlDrugDescription;
    private String m_strDrugTallManDescription;


	/**
	 * Private, so instances come only from the two factories, which fix whether rows are read as
	 * drug or condition results.
	 */
	private SIDELookupResults(FDBDataManager objCon)
	{
		super(objCon);
		m_bFromMedicalCondition = false;
		m_lDrugID = 0;
		m_strDrugDescription = "";
		m_intlDrugDescription = new IString();
        m_strDrugTallManDescription = "";
	}


	protected static SIDELookupResults getInstanceForDrug(FDBDataManager objCon, long drugID, String drugDescription, IString intlDrugDescription, FDBConceptDrugType vConceptType, String tallMan)
	{
		SIDELookupResults retObj = new SIDELookupResults(objCon);
		retObj.m_lDrugID = drugID;
		retObj.m_strDrugDescription = drugDescription;
		retObj.conceptDrugType = vConceptType;
		retObj.m_intlDrugDescription = intlDrugDescription;
        retObj.m_strDrugTallManDescription = tallMan;
		return retObj;
	}

	protected static SIDELookupResults getInstanceForMedicalCondition(FDBDataManager objCon, MedicalCondition cond, FDBConceptDrugType vConceptType)
	{
		SIDELookupResults retObj = new SIDELookupResults(objCon);
		retObj.m_cond = cond;
		retObj.m_bFromMedicalCondition = true;
		retObj.conceptDrugType = vConceptType;
		return retObj;
	}

    /**
     * Return an Interaction Record from this collection.
     * @param index The index of the record to retrieve
     * @return the interaction record at index position <i>index</i>
     */

    public SIDELookupResult item(int index)
	{
		return (SIDELookupResult) super.get(index);
	}

	protected void addItem(SIDELookupResult aResult)
	{
		super.add(aResult);
	}

	/**
	 * Load a set of SIDE Interaction records matching the supplied
	 * Drug ID.
	 */
	protected void loadByDrugID(String vstrFormattedDrugID, FDBSIDESeverityFilter venuSeverityFilter, FDBSIDEFreqFilter venuFrequencyFilter) throws FDBSQLException
	{
		String strFrequencyFilter = venuFrequencyFilter.toSQL();
		String strSeverityFilter = venuSeverityFilter.toSQL();
		//escape quotes so the ID cannot break out of the SQL string literal
		String safeDrugID = vstrFormattedDrugID == null ? null : vstrFormattedDrugID.replace("'", "''");

		SQLQuery query = new SQLQuery();
		// distinct drops repeated rows, such as several link rows joining the same drug to the
		// same side-effect record.
		query.selectAppend("select distinct fdb_side.*");
		query.buildIStringSelectClause("fdb_medcond.description", "", getConnection());
		query.fromAppend(" from fdb_sidedruglink, fdb_side, fdb_medcond");
		query.whereAppend(" fdb_sidedruglink.sideeffid = fdb_side.sideeffid");
		query.whereAppend(" fdb_side.dxid = fdb_medcond.dxid");
		query.whereAppend(" fdb_sidedruglink.drugid = '" + safeDrugID + "'");
		//add the filter for frequency (if it's been selected)
		if (strFrequencyFilter.length() > 0)
			query.whereAppend(" fdb_side.freqcode IN " + strFrequencyFilter);
		//add the filter for severity (if it's been selected)
		if (strSeverityFilter.length() > 0)
			query.whereAppend(" fdb_side.sevcode = " + strSeverityFilter);


		// Ordering by dxid first keeps results for the same condition together.
		query.orderByAppend(" order by fdb_side.dxid, fdb_side.descdrug1, fdb_side.desceffect1");

		// Set before loading because loadFromFields picks the result factory from this flag for
		// every row.
		m_bFromMedicalCondition = false;
		loadFromQuery(query);
	}

	/**
	 * Each row gets a fresh result preset with this collection's drug or condition, which then
	 * fills the other side from the row.
	 */
	protected void loadFromFields(FDBFields flds) throws FDBSQLException
	{
		SIDELookupResult aResult = null;
		if (m_bFromMedicalCondition)
			aResult = SIDELookupResult.getInstanceForCondition(getConnection(), m_cond, conceptDrugType);
		else
			aResult = SIDELookupResult.getInstanceForDrug(getConnection(), m_lDrugID, m_strDrugDescription, m_intlDrugDescription, conceptDrugType, m_strDrugTallManDescription);

		aResult.loadFromFields(flds);
		super.add(aResult);
	}

}
