/*
 * Collects ReferenceOnlyItem objects: loadFromFields turns each row into a new item on this
 * collection's connection and appends it, and newInstance makes an empty collection of the same
 * kind.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * A collection of ReferenceOnlyItem objects.
 */
public final class ReferenceOnlyItems extends LoadableSubsets
{
    protected ReferenceOnlyItems(FDBDataManager objCon)
    {
        super(objCon);
    }

    public ReferenceOnlyItem item(int index)
    {
        // Casts the stored element, so anything other than a ReferenceOnlyItem at that index
        // throws ClassCastException.
        return (ReferenceOnlyItem) super.get(index);
    }

    protected void addItem(ReferenceOnlyItem aItem)
    {
        super.add(aItem);
    }

    protected LoadableSubsets newInstance()
    {
        return new ReferenceOnlyItems(getConnection());
    }

    protected FDBConceptDrugType getFDBConceptDrugType()
    {
        return FDBConceptDrugType.fdbCDTReferenceOnlyDrug;
    }

    /**
     * The concept type and the expected type are both the reference-only type.
     */
    protected FDBConceptDrugType getExpectedConceptDrugType()
    {
        return FDBConceptDrugType.fdbCDTReferenceOnlyDrug;
    }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        ReferenceOnlyItem aItem = new ReferenceOnlyItem(getConnection());
        aItem.loadFromFields(flds);
        addItem(aItem);
    }
}
