/*
 * Holds CompoundDrug items for the LoadableSubsets base. The base gets two things from this class:
 * a new collection of the same kind, and the concept drug type. Both type methods return the
 * compound drug type. Each loaded row becomes one CompoundDrug, appended through addItem.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * A collection of CompoundDrug objects.
 */
public final class CompoundDrugs extends LoadableSubsets
{
    protected CompoundDrugs(FDBDataManager objCon)
    {
        super(objCon);
    }

    public CompoundDrug item(int index)
    {
        return (CompoundDrug) super.get(index);
    }

    protected void addItem(CompoundDrug aItem)
    {
        super.add(aItem);
    }

    /**
     * Gives a new CompoundDrugs on the same connection, not a copy of this one's items.
     */
    protected LoadableSubsets newInstance()
    {
        return new CompoundDrugs(getConnection());
    }

    protected FDBConceptDrugType getFDBConceptDrugType()
    {
        return FDBConceptDrugType.fdbCDTCompoundDrug;
    }

    protected FDBConceptDrugType getExpectedConceptDrugType()
    {
        return FDBConceptDrugType.fdbCDTCompoundDrug;
    }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        CompoundDrug aDrug = new CompoundDrug(getConnection());
        aDrug.loadFromFields(flds);
        addItem(aDrug);
    }
}
