package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

import java.util.Iterator;

/**
 * A dynamic collection of RoutedDoseFormGeneric objects.
 * <br><br>++ Developer Notes:
 * <br>May contains zero or more objects of type RoutedDoseFormGeneric.
 * <br>Upon creation, RoutedDoseFormGenerics contains zero objects.
 *
 */
public final class RoutedDoseFormGenerics extends LoadableSubsets {

    protected RoutedDoseFormGenerics(FDBDataManager objCon) {

        super(objCon);

    }

    /**
     * This method is used to get the requested Item.
     * @param index the index of the object to get
     * @return - the RoutedDoseFormGeneric at the provided index
     */
    public RoutedDoseFormGeneric item(final int index) {

        return (RoutedDoseFormGeneric) super.get(index);

    }

    protected FDBConceptDrugType getExpectedConceptDrugType() throws FDBSQLException {
        return FDBConceptDrugType.fdbCDTRoutedDoseFormGeneric;
    }

    /**
     * Used to create a new instance of this class.
     */
    protected LoadableSubsets newInstance() {

        return new RoutedDoseFormGenerics(getConnection());

    }

    protected FDBConceptDrugType getFDBConceptDrugType() {

        return FDBConceptDrugType.fdbCDTRoutedDoseFormGeneric;

    }

    /**
     * Adds an item.  NOT a public method.
     * @param aItem the RoutedDoseFormGeneric item to add to the collection.
     */
    protected void addItem(final RoutedDoseFormGeneric aItem) {
        super.add(aItem);
    }

    /**
     * Creates and adds an item from the given fields in the current record.
     * @param flds - the FDB Fields object
     * @throws FDBSQLException - data access error
     */
    protected void loadFromFields(FDBFields flds) throws FDBSQLException {
        RoutedDoseFormGeneric aDrug;

        aDrug = new RoutedDoseFormGeneric(this.getConnection());
        aDrug.loadFromFields(flds);
        this.addItem(aDrug);
    }

    /**
     * This method is used to load a list of routed dose form generic drugs
     * based on RT Generic Id.
     * @param id the id (RtGenID) to load by
     * @param subsetFilter the filter to load for drugs
     * @throws FDBSQLException data access error
     */
    protected void loadByRtGenID(final long id, final FilterDrugSubset subsetFilter) throws FDBSQLException {

        SQLQuery query = new SQLQuery();

        query.selectAppend("select fdb_routeddrug.*, fdb_route.abbrev as routeabbrev,");
        // fdb_drugname is joined twice: once as itself for the drug's own name, and once as
        // fdb_drugname_1 for the generic name.
        query.selectAppend(" fdb_drugname.descdisplay as drugname, fdb_drugname_1.descdisplay as genericdrugname");

        query.buildIStringSelectClause("fdb_route.description", "routedesc", this.getConnection());

        // Rows are reached through fdb_rmid_rtgenid, giving one routed drug row per RMID linked to
        // the requested RtGenID.
        query.fromAppend(" from fdb_routeddrug, fdb_route, fdb_drugname, fdb_drugname fdb_drugname_1, fdb_rmid_rtgenid");

        // id is concatenated as a numeric literal, not bound.
        query.whereAppend(" fdb_rmid_rtgenid.rtgenid = " + id);
        query.whereAppend(" fdb_routeddrug.rmid = fdb_rmid_rtgenid.rmid");
        query.whereAppend(" fdb_routeddrug.rtid = fdb_route.rtid");
        query.whereAppend(" fdb_routeddrug.mnid = fdb_drugname.mnid");
        query.whereAppend(" fdb_routeddrug.genericmnid = fdb_drugname_1.mnid");

        query.orderByAppend(" order by fdb_routeddrug.rmid");

        this.loadFromQuery(query, subsetFilter, false);
    }

    /**
     * This method returns a collection of the RoutedDoseFormGenerics for a given Routed Generic ID identifier.  The main purpose
     * of this method is to be able to find all RoutedDoseFormGenerics for an associated RTGenID.
     * <p/>
     * The provided collection is not modified.
     * @param RtGenID the Routed Generic ID to search for within the collection.
     * @return a collection of RoutedDoseFormGenerics for an associated RTGenID.
     */
    protected RoutedDoseFormGenerics filterByRtGenID(final int RtGenID) {
        RoutedDoseFormGenerics retval;
        Iterator i;
        RoutedDoseFormGeneric d;

        // With RtGenID 0 or an empty collection, this same instance is returned, not a copy.
        // Matches in a new collection share the same objects.
        if (RtGenID != 0 && this.count() != 0) {
            retval = new RoutedDoseFormGenerics(this.getConnection());
            i = m_listItems.iterator();
            while (i.hasNext()) {
                d = (RoutedDoseFormGeneric) i.next();
                if (d.getRtGenID() == RtGenID) retval.addItem(d);
            }
        }
        else retval = this;

        return retval;
    }
}
