package fensarix.dif;

import fensarix.database.FDBDataManager;

/**
 * A regional packaged drug (fdb_regpackaged, keyed by the string ipdid). Its rows have the shape
 * of a manufactured drug's, so only the concept type and the collection differ.
 */
public final class RegionalPackagedDrug extends ManufacturedDrug
{
    public RegionalPackagedDrug(FDBDataManager objCon)
    {
        super(objCon);
    }

    protected FDBConceptDrugType getFDBConceptDrugType() { return FDBConceptDrugType.fdbCDTRegionalPackagedDrug; }

    protected LoadableSubsets getEmptyCollection() { return new RegionalPackagedDrugs(getConnection()); }
}
