package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

import java.util.Iterator;

/**
 * A dynamic collection of RegionalPackagedDrug objects.
 * <br><br>++ Developer Notes:
 * <br>May contains zero or more objects of type RegionalPackagedDrug.
 * <br>Upon creation, RegionalPackagedDrugs contains zero objects.
 *
 */
public final class RegionalPackagedDrugs extends LoadableSubsets {

    protected RegionalPackagedDrugs(FDBDataManager objCon) {
        super(objCon);
    }

    protected LoadableSubsets newInstance() {
        return new RegionalPackagedDrugs(getConnection());
    }

    protected FDBConceptDrugType getFDBConceptDrugType() {
        return FDBConceptDrugType.fdbCDTRegionalPackagedDrug;
    }

    protected FDBConceptDrugType getExpectedConceptDrugType() throws FDBSQLException {
        return FDBConceptDrugType.fdbCDTRegionalPackagedDrug;
    }

    /**
     * This method is used to get the requested Item.
     * @param index the item index
     * @return - the RegionalPackagedDrug object at the provided index
     */
    public RegionalPackagedDrug item(final int index) {
        return (RegionalPackagedDrug) super.get(index);
    }

    /**
     * Adds an item.  NOT a public method.
     * @param aItem the RegionalPackagedDrug to add to the collection.
     */
    protected void addItem(final RegionalPackagedDrug aItem) {
        super.add(aItem);
    }

    /**
     * Creates and adds an item from the given fields in the current record.
     * @param flds
     */
    protected void loadFromFields(final FDBFields flds) throws FDBSQLException {
        RegionalPackagedDrug aDrug;

        aDrug = new RegionalPackagedDrug(this.getConnection());
        aDrug.loadFromFields(flds);
        super.add(aDrug);
    }

    /**
     * This method returns a collection of the RegionalPackagedDrugs for a given GCNSeqNo identifier.
     * <p/>
     * The provided collection is not modified.
     * @param GCNSeqNo the GCNSeqNo to search on.
     * @return a collection of RegionalPackagedDrugs with the given GCNSeqNo, or this collection if GCNSeqNo is 0 or it is empty.
     */
    protected RegionalPackagedDrugs filterByGCNSeqNoID(final long GCNSeqNo) {
        RegionalPackagedDrugs retval;
        Iterator i;
        RegionalPackagedDrug d;

        // With GCNSeqNo 0 or an empty collection, this same instance is returned, not a copy.
        // Matches in a new collection share the same drug objects.
        if (GCNSeqNo != 0 && this.count() != 0) {
            retval = new RegionalPackagedDrugs(this.getConnection());

            i = m_listItems.iterator();
            while (i.hasNext()) {
                d = (RegionalPackagedDrug) i.next();
                if (d.getGCNSeqNo() == GCNSeqNo) {
                    retval.addItem(d);
                }
            }
        }
        else retval = this;

        return retval;
    }

    /**
     * This method is used to create an SQL command for regional drugs based on ID's
     * @param imdid the internal middb code
     * @param GCNSeqNo the GCN Sequence Code
     * @param dispensableDrugID (MED ID) the dispensable drug id
     * @param dntFilter the dnt filter
     * @param subsetFilter the drug set filter
     * @param externalProperty - the external property object
     * @param langID the language ID
     * @throws FDBSQLException data access error
     */
    protected void loadFromID(final String imdid, final long GCNSeqNo, final long dispensableDrugID, final FilterCodes dntFilter, final FilterDrugSubset subsetFilter, final FilterExternalProperty externalProperty, final long langID) throws FDBSQLException {
        SQLQuery query;

        query = new SQLQuery();
        query.selectAppend("select fdb_regpackaged.*,");
        query.selectAppend(" fdb_route.abbrev as routeabbrev,");
        query.selectAppend(" fdb_labeler.mfgname as labelername,");
        query.selectAppend(" fdb_regpackagedsearch.nametypecode");

        query.buildIStringSelectClause("fdb_genericdoseform.description", "doseformdesc", this.getConnection());
        query.buildIStringSelectClause("fdb_route.description", "routedesc", this.getConnection());
        query.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", this.getConnection());

        query.fromAppend(" fdb_regpackagedsearch,fdb_regpackaged, fdb_route, fdb_genericdoseform, fdb_labeler, fdb_generic_drugname");

        query.whereAppend(" fdb_regpackaged.rtid = fdb_route.rtid");
        query.whereAppend(" fdb_regpackaged.gendfid = fdb_genericdoseform.gendfid");
        query.whereAppend(" fdb_regpackaged.labelerid = fdb_labeler.labelerid");
        query.whereAppend(" fdb_regpackaged.hicl = fdb_generic_drugname.hicl");
        query.whereAppend(" fdb_regpackaged.ipdid = fdb_regpackagedsearch.ipdid");

        // The first usable ID wins: a positive MedID, then a non-empty imdid, else GCNSeqNo, even
        // when it is 0. A null imdid throws NullPointerException when the MedID is not positive.
        if (dispensableDrugID > 0) {
            query.whereAppend(" fdb_regpackaged.medid = " + dispensableDrugID);
        } else if (imdid.length() > 0) {
            query.whereBind(" fdb_regpackaged.imdid", "=", imdid);
        } else {
            query.whereAppend(" fdb_regpackaged.gcnseqno = " + GCNSeqNo);
        }

        // Only one language's search rows are joined, so each packaged drug appears once per name
        // type rather than once per language.
        if (langID == 0) { // if 0, default to language 1
            query.whereAppend(" fdb_regpackagedsearch.languageid = " + 1);
        } else {
            query.whereAppend(" fdb_regpackagedsearch.languageid = " + langID);
        }

        // A null filter leaves name types unrestricted. An empty filter excludes only name type
        // 'S'. A non-empty filter restricts to exactly its codes.
        if (dntFilter != null) // build DNT Filter
        {
            if (dntFilter.size() > 0) {
                query.whereBind(" fdb_regpackagedsearch.nametypecode", dntFilter.getTreeSet());
            } else {
                query.whereAppend(" fdb_regpackagedsearch.nametypecode <> 'S'");
            }
        }

        query.orderByAppend(" order by fdb_regpackaged.ipdid");

        this.loadFromQuery(query, subsetFilter, false, externalProperty);
    }
}
