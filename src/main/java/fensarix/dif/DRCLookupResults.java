package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * The dose range check records of a drug, from FDB (fdb_dosing) and/or custom dosing
 * (fdb_custom_dosing). NeoDRCLookupResults reads the neonatal tables the same way.
 * @see fensarix.dif.DRCLookupResult
 */
public class DRCLookupResults extends LoadableSingleRowCollection
{
    final FDBMedicalConditionType m_objConditionType;
    final String m_strIndicationDescription;
    /** True for the neonatal tables (set by NeoDRCLookupResults). */
    boolean m_blnNeo;
    /** The source of the table being loaded, given to each new result. */
    FDBSource m_objSource = FDBSource.fdbSFDB;

    /**
     * The condition type and indication description are given to each result. The condition ID
     * used for the lookup is the one passed to loadByID.
     */
    protected DRCLookupResults(FDBDataManager objCon, FDBMedicalConditionType conditionType,
        String indicationDescription, String medCondID)
    {
        super(objCon);
        m_objConditionType = conditionType;
        m_strIndicationDescription = indicationDescription;
    }

    /**
     * Returns the record at the given position (0 = first).
     */
    public DRCLookupResult item(int index)
    {
        return (DRCLookupResult) super.get(index);
    }

    /**
     * Loads the dose range records (hit type 1); see the 10-argument form.
     */
    void loadByID(String drugID, FDBConceptDrugType drugType, String doseRoute, String doseType, String medCondID,
        FDBMedicalConditionType conditionType, int ageInDays, FDBDosingSource source, String category)
        throws FDBSQLException
    {
        loadByID(drugID, drugType, doseRoute, doseType, medCondID, conditionType, ageInDays, source, category, 1);
    }

    /**
     * Loads the records of a drug concept. Blank route, type and condition and an age of 0 do not
     * filter; hitType filters only fdb_dosing. Custom-with-FDB-default reads the FDB table only
     * when the custom one has no record. Routed (dose form) med IDs without records of their own
     * fall back to their generic's records, as the dose screen does.
     */
    void loadByID(String drugID, FDBConceptDrugType drugType, String doseRoute, String doseType, String medCondID,
        FDBMedicalConditionType conditionType, int ageInDays, FDBDosingSource source, String category, int hitType)
        throws FDBSQLException
    {
        String clinicalCode = (m_blnNeo ? FDBDosingModuleType.fdbDMTNeoDRC : FDBDosingModuleType.fdbDMTDRC).getModuleCode();
        String genericLink = drugType == FDBConceptDrugType.fdbCDTRoutedMedID ? "fdb_rmid_rtgenid" : "fdb_rdfmid_rtdfgenid";
        // Passes: custom, custom via generic, FDB, FDB via generic; the first that finds records wins.
        for (int pass = 0; pass < 4 && count() == 0; pass++)
        {
            boolean custom = pass < 2;
            boolean viaGeneric = pass % 2 == 1;
            if ((custom ? source == FDBDosingSource.fdbDSFDBOnly : source == FDBDosingSource.fdbDSCustomOnly)
                || (viaGeneric && !drugType.dosingTryGeneric()))
            {
                continue;
            }
            m_objSource = custom ? FDBSource.fdbSCustom : FDBSource.fdbSFDB;
            loadFromQuery(QueryFactory.createDRCQuery(custom, viaGeneric ? genericLink : "", m_blnNeo, medCondID,
                conditionType, clinicalCode, drugID, drugType, hitType, doseRoute, doseType, ageInDays, category,
                getConnection()));
        }
    }

    /**
     * Each row becomes one result, appended in row order.
     */
    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        DRCLookupResult aResult = new DRCLookupResult(getConnection(), m_objSource, "", m_objConditionType,
            m_strIndicationDescription);
        aResult.loadFromFields(flds);
        add(aResult);
    }
}
