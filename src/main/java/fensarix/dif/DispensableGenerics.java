/*
 * Holds DispensableGeneric items read from fdb_generic_dispensable: loadFromQuery calls
 * loadFromFields once per row, which builds a DispensableGeneric and adds it. Both concept type
 * methods return the dispensable generic type whatever the database type. filterByRtDFGenID and
 * loadFromRtGenID each give a narrower set of generics.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

import java.util.Iterator;

/**
 * A collection of DispensableGeneric objects.
 */
public final class DispensableGenerics extends LoadableSubsets
{
    protected DispensableGenerics(FDBDataManager objCon)
    {
        super(objCon);
    }

    public DispensableGeneric item(int index)
    {
        return (DispensableGeneric) super.get(index);
    }

    protected void addItem(DispensableGeneric aItem)
    {
        super.add(aItem);
    }

    protected LoadableSubsets newInstance()
    {
        return new DispensableGenerics(getConnection());
    }

    protected FDBConceptDrugType getExpectedConceptDrugType()
    {
        return FDBConceptDrugType.fdbCDTDispensableGeneric;
    }

    protected FDBConceptDrugType getFDBConceptDrugType()
    {
        return FDBConceptDrugType.fdbCDTDispensableGeneric;
    }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        DispensableGeneric aDrug = new DispensableGeneric(getConnection());
        aDrug.loadFromFields(flds);
        addItem(aDrug);
    }

    /**
     * The generics of the given routed dose form generic, sharing the items; 0 or an empty
     * collection returns this collection.
     */
    protected DispensableGenerics filterByRtDFGenID(int rtDFGenID)
    {
        // Here the collection itself is returned, not a copy, so a caller changing the result
        // changes this collection.
        if (rtDFGenID == 0 || count() == 0)
            return this;
        // The filtered collection holds the same item objects as this one.
        DispensableGenerics retval = new DispensableGenerics(getConnection());
        for (Iterator i = m_listItems.iterator(); i.hasNext();)
        {
            DispensableGeneric d = (DispensableGeneric) i.next();
            if (d.getRoutedDoseFormGenericID() == rtDFGenID)
                retval.addItem(d);
        }
        return retval;
    }

    /** Loads the dispensable generics of a routed generic, ordered by GCNSeqNo. */
    protected void loadFromRtGenID(long rtgenid, FilterDrugSubset subsetFilter) throws FDBSQLException
    {
        SQLQuery query = new SQLQuery();
        query.setDescription("DispensableGenerics.loadFromRtGenID");
        // Distinct drops identical rows that the joins may produce.
        query.setDistinct(true);
        query.selectAppend("fdb_generic_dispensable.*");
        query.selectAppend("fdb_route.abbrev", "routeabbrev");
        query.buildIStringSelectClause("fdb_genericdoseform.description", "doseformdesc", getConnection());
        query.buildIStringSelectClause("fdb_route.description", "routedesc", getConnection());
        query.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", getConnection());
        query.fromAppend("fdb_generic_dispensable, fdb_route, fdb_genericdoseform, fdb_generic_drugname");
        // The remaining conditions are inner joins, so a dispensable row lacking a matching route,
        // dose form or generic drug name is not loaded.
        query.whereBind("fdb_generic_dispensable.rtgenid", "=", rtgenid);
        query.whereAppend("fdb_generic_dispensable.rtid = fdb_route.rtid");
        query.whereAppend("fdb_generic_dispensable.gendfid = fdb_genericdoseform.gendfid");
        query.whereAppend("fdb_generic_dispensable.hicl = fdb_generic_drugname.hicl");
        // Gives a stable order, so the same routed generic always lists its dispensable generics
        // in the same sequence.
        query.orderByAppend("fdb_generic_dispensable.gcnseqno");
        loadFromQuery(query, subsetFilter, false);
    }
}
