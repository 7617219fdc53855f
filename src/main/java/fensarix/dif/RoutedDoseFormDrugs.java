package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

import java.util.Iterator;

/**
 * A dynamic collection of RoutedDoseFormDrug objects.
 * <br><br>++ Developer Notes:
 * <br>May contains zero or more objects of type RoutedDoseFormDrug.
 * <br>Upon creation, RoutedDoseFormDrugs contains zero objects.
 *
 */
public final class RoutedDoseFormDrugs extends LoadableSubsets {

    protected RoutedDoseFormDrugs(FDBDataManager objCon) {

        super(objCon);
    }

    /**
     * Used to create a new instance of this class.
     */
    protected LoadableSubsets newInstance() {

        return new RoutedDoseFormDrugs(getConnection());

    }

    /**
     * This method is used to get the requested Item.
     * @param index the index of the object to retrieve
     * @return a RoutedDoseFormDrug object at the provided index
     */
    public RoutedDoseFormDrug item(final int index) {

        return (RoutedDoseFormDrug) super.get(index);

    }

    protected FDBConceptDrugType getExpectedConceptDrugType() throws FDBSQLException {
        return FDBConceptDrugType.fdbCDTRoutedDoseFormMedID;
    }

    protected FDBConceptDrugType getFDBConceptDrugType() throws FDBSQLException {
        // The concept type used for loading depends on the name-based setting, while the expected
        // type is always the MedID-based one.
        if (GlobalObjectManager.isNameBasedConcept(this.getConnection())) return FDBConceptDrugType.fdbCDTRoutedDoseFormMedID;
        else return FDBConceptDrugType.fdbCDTRoutedDoseFormGeneric;
    }

    /**
     * Adds an item.  NOT a public method.
     * @param aItem the Item to add to the RoutedDoseFormDrugs collection.
     */
    protected void addItem(final RoutedDoseFormDrug aItem) {
        super.add(aItem);
    }

    /**
     * Creates and adds an item from the given fields in the current record.
     */
    protected void loadFromFields(FDBFields flds) throws FDBSQLException {
        RoutedDoseFormDrug aDrug;

        aDrug = new RoutedDoseFormDrug(this.getConnection());
        aDrug.loadFromFields(flds);
        this.addItem(aDrug);
    }

    /**
     * This method returns a collection of the RoutedDoseFormDrug for a given Routed Drug ID identifier.  The main purpose
     * of this method is to be able to find all RoutedDoseFormDrug for an associated RMID.
     * <p/>
     * The provided collection is not modified.
     * @param RMID the Routed Drug ID to search.
     * @return a collection of RoutedDoseFormDrug for an associated RMID
     */
    protected RoutedDoseFormDrugs filterByRoutedDrugID(final int RMID) {
        RoutedDoseFormDrugs retval;
        Iterator i;
        RoutedDoseFormDrug d;

        // With RMID 0 or an empty collection, this same instance is returned, not a copy. Matches
        // in a new collection share the same drug objects.
        if (RMID != 0 && this.count() != 0) {
            retval = new RoutedDoseFormDrugs(this.getConnection());
            i = m_listItems.iterator();
            while (i.hasNext()) {
                d = (RoutedDoseFormDrug) i.next();
                if (d.getRoutedDrugID() == RMID) retval.addItem(d);
            }
        }
        else retval = this;

        return retval;
    }
}
