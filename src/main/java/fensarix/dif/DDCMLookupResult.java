/*
 * Holds one row of a drug/condition lookup, built by one of two factories that each start from a
 * known side and let the row fill in the other side. A condition-based factory records the
 * condition and leaves the drug fields empty. A drug-based factory records the drug and leaves the
 * condition fields empty. The m_bFromMedicalCondition flag, set by the factory, later steers
 * loadFromFields to read the matching set of columns. After either branch, the shared disease,
 * drug and severity columns are read, and when the connection asks for tall-man descriptions, a
 * non-empty tall-man value replaces the plain drug description.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

public final class DDCMLookupResult extends LoadableSingleRow {
    private boolean m_bFromMedicalCondition;
    private FDBConceptDrugType m_ConceptType;
    private String m_strConditionDescription;
    private String m_strConditionID;
    private FDBMedicalConditionType m_ConditionType;
    private String m_strDescriptionDisease;
    private String m_drugTallManDescription;
    private String m_strDescriptionDrug;
    private String m_strDrugDescription;
    private long m_drugID;
    private String m_strHitConditionDescription;
    private long m_lngHitConditionID;
    private String m_strSeverityLevelCode;
    private IString intlConditionDescription;
    private IString m_istrIntlDescriptionDisease;
    private IString m_istrIntlDescriptionDrug;
    private IString m_istrIntlDrugDescription;
    private IString m_istrIntlHitConditionDescription;

    /**
     * Resets every value field to empty, zero, null or a fresh IString, but leaves
     * m_bFromMedicalCondition alone, so each factory sets that flag itself after calling this.
     */
    protected void clear() {
        m_ConceptType = null;
        m_strConditionDescription = "";
        m_strConditionID = "";
        m_ConditionType = null;
        m_strDescriptionDisease = "";
        m_strDescriptionDrug = "";
        m_strDrugDescription = "";
        m_drugID = 0;
        m_strHitConditionDescription = "";
        m_lngHitConditionID = 0;
        m_strSeverityLevelCode = "";
        m_drugTallManDescription = "";

        intlConditionDescription = new IString();
        m_istrIntlDescriptionDisease = new IString();
        m_istrIntlDescriptionDrug = new IString();
        m_istrIntlDrugDescription = new IString();
        m_istrIntlHitConditionDescription = new IString();
    }

    /**
     * Starts from a condition: the drug ID stays 0 and the drug descriptions stay empty until
     * loadFromFields reads them from the row; the international drug description passed here is
     * replaced during that load.
     */
    protected static DDCMLookupResult getInstanceForCondition(FDBDataManager objCon, MedicalCondition cond, FDBConceptDrugType conceptType, IString vobjIstrDrugDescription) {
        DDCMLookupResult retObj = new DDCMLookupResult(objCon);

        retObj.clear();
        retObj.m_strConditionID = cond.getID();
        retObj.m_strConditionDescription = cond.getPrimaryDescription();
        retObj.intlConditionDescription = cond.getIntlPrimaryDescription();
        retObj.m_ConceptType = conceptType;
        retObj.m_istrIntlDrugDescription = vobjIstrDrugDescription;
        retObj.m_bFromMedicalCondition = true;
        retObj.m_ConditionType = cond.getIDType();

        return retObj;
    }

    /**
     * Starts from a drug: the condition type is fixed to fdbMCTDXID, the condition ID stays empty
     * until the row's dxid column fills it, and the tall-man text comes from the caller rather
     * than from the row.
     */
    protected static DDCMLookupResult getInstanceForDrug(FDBDataManager objCon, long drugID, String drugDesc, FDBConceptDrugType conceptType, IString vobjIstrDrugDescription, String tallManDescription) {
        DDCMLookupResult retObj = new DDCMLookupResult(objCon);

        retObj.clear();
        retObj.m_drugID = drugID;
        retObj.m_strDrugDescription = drugDesc;
        retObj.m_ConceptType = conceptType;
        retObj.m_istrIntlDrugDescription = vobjIstrDrugDescription;
        retObj.m_bFromMedicalCondition = false;
        retObj.m_ConditionType = FDBMedicalConditionType.fdbMCTDXID;
        retObj.m_drugTallManDescription = tallManDescription;

        return retObj;
    }

    /**
     * Private so that instances come only from the factories; calling clear here means no string
     * field is null even before a factory fills it in.
     */
    private DDCMLookupResult(FDBDataManager objCon) {
        super(objCon);
        clear();
    }

    protected FDBConceptDrugType getFDBConceptDrugType() {
        return m_ConceptType;
    }

    public String getConditionDescription() {
        return m_strConditionDescription;
    }

    public String getConditionID() {
        return m_strConditionID;
    }

    public FDBMedicalConditionType getConditionType() {
        return m_ConditionType;
    }

    public FDBConceptDrugType getConceptType() {
        return m_ConceptType;
    }

    public String getDescriptionDisease() {
        return m_strDescriptionDisease;
    }

    public String getDescriptionDrug() {
        return m_strDescriptionDrug;
    }

    public String getDrugDescription() {
        return m_strDrugDescription;
    }

    public long getDrugID() {
        return m_drugID;
    }

    public String getHitConditionDescription() {
        return m_strHitConditionDescription;
    }

    public String getDrugTallManDescription() {
        return m_drugTallManDescription;
    }

    /**
     * True only for a non-empty tall-man description; clear sets it to "" so the check does not
     * fail on a fresh object.
     */
    public boolean getDrugTallManInd() {
        return m_drugTallManDescription.length() > 0;
    }

    public long getHitConditionID() {
        return m_lngHitConditionID;
    }

    public String getSeverityLevelCode() {
        return m_strSeverityLevelCode;
    }

    public IString getIntlConditionDescription() {
        return intlConditionDescription;
    }

    public IString getIntlDescriptionDisease() {
        return m_istrIntlDescriptionDisease;
    }

    public IString getIntlDescriptionDrug() {
        return m_istrIntlDescriptionDrug;
    }

    public IString getIntlDrugDescription() {
        return m_istrIntlDrugDescription;
    }

    public IString getIntlHitConditionDescription() {
        return m_istrIntlHitConditionDescription;
    }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException {
        // The flag picks which side the row completes: condition-based lookups read drug columns,
        // drug-based lookups read condition columns.
        if (m_bFromMedicalCondition) {
            m_drugID = flds.getLong("drugid");
            m_strDrugDescription = flds.getString("drugdescription1");
            m_strHitConditionDescription = flds.getString("hitdesc1");
            // The dxid column is read as an int and widened into the long hit-condition ID.
            m_lngHitConditionID = flds.getInt("dxid");
			// Name-based concepts take the drug description from a different column layout and
			// also carry a tall-man column.
			if (GlobalObjectManager.isNameBasedConcept(getConnection())) {
				try {
					// Any exception while reading the tall-man column is swallowed, leaving the
					// earlier value (normally "" from clear) in place.
					this.m_drugTallManDescription = flds.getString("tm_descdisplay");
				} catch (Exception ex) {
				}
				m_istrIntlDrugDescription = IString.getIStringFromFields(flds, "drugdescription", 1);
			}
			else {
				m_istrIntlDrugDescription = IString.getIStringFromFields(flds, "drugdescription");
			}

            m_istrIntlHitConditionDescription = IString.getIStringFromFields(flds, "hitdesc");
        } else {
            // Condition and hit-condition share one source: both descriptions come from
            // description1, and dxid is stored once as a string ID and once as a numeric ID.
            m_strConditionDescription = flds.getString("description1");
            m_strConditionID = flds.getString("dxid");
            m_strHitConditionDescription = flds.getString("description1");
            m_lngHitConditionID = flds.getInt("dxid");

            intlConditionDescription = IString.getIStringFromFields(flds, "description");
            m_istrIntlHitConditionDescription = IString.getIStringFromFields(flds, "description");
        }
        m_strDescriptionDisease = flds.getString("descdisease1");
        m_strDescriptionDrug = flds.getString("descdrug1");
        m_strSeverityLevelCode = flds.getString("sevlevelcode");

        m_istrIntlDescriptionDisease = IString.getIStringFromFields(flds, "descdisease");
        m_istrIntlDescriptionDrug = IString.getIStringFromFields(flds, "descdrug");

			// Runs after both branches, so the tall-man text used here comes from the row in the
			// condition branch and from the factory in the drug branch; an empty tall-man value
			// keeps the original drug description.
			if(GlobalObjectManager.useTallManForDescriptions(getConnection())) {
				if (this.m_drugTallManDescription.length() > 0) {
					this.m_strDrugDescription = this.m_drugTallManDescription;
				}
			}
    }
}
