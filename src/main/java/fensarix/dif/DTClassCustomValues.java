package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;

/**
 * DTClassCustomValues is a collection of one or more fdb_custom_dtcat
 * rows for a particular category.
 * <p>
 * DTClassCustomValues is an ordered collection. The order in which the
 * contained DTClassCustomValue objects was added is the order in which
 * they are iterated in.
 */
public final class DTClassCustomValues extends LoadableSingleRowCollection
{
    /**
     * Items are appended as rows arrive, so iteration order is the row order of whatever query or
     * caller fills this collection.
     */
    protected DTClassCustomValues(FDBDataManager con)
    {
        super(con);
    }
    // override to avoid default behavior
    protected void clear()
    {
    }

    /**
     * Adds a DTClassCustomValue to this DTClassCustomValues collection.
     *
     * @param aItem the value to add
     */
    protected void addItem(DTClassCustomValue aItem)
    {
        super.add(aItem);
    }

    /**
     * The 0-based reference to a DTClassCustomValue in the collection.
     *
     * @param index the 0-based index
     * @return the item at the specified index
     */
    public DTClassCustomValue item(int index)
    {
        // Only DTClassCustomValue objects are added through addItem and loadFromFields, so the
        // cast holds for items added that way.
        return (DTClassCustomValue)super.get(index);
    }

    /**
     * @hidden
     */
    protected void loadFromFields(FDBFields flds)
    {
        // Each row becomes one value appended at the end of the collection.
        DTClassCustomValue value = new DTClassCustomValue(getConnection());
        value.loadFromFields(flds);

        addItem(value);
    }

    /**
     * Returns the number of DTClassCustomValue objects in this collection.
     *
     * @return the count
     */
    public int size()
    {
        return super.count();
    }
}
