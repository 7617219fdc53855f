package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

import java.util.Iterator;

/**
 * A collection of ManufacturedDrug objects.
 */
public final class ManufacturedDrugs extends LoadableSubsets
{
    protected ManufacturedDrugs(FDBDataManager objCon)
    {
        super(objCon);
    }

    public ManufacturedDrug item(int index)
    {
        return (ManufacturedDrug) super.get(index);
    }

    protected void addItem(ManufacturedDrug aItem)
    {
        super.add(aItem);
    }

    protected LoadableSubsets newInstance()
    {
        return new ManufacturedDrugs(getConnection());
    }

    protected FDBConceptDrugType getFDBConceptDrugType()
    {
        return FDBConceptDrugType.fdbCDTManufacturedDrug;
    }

    protected FDBConceptDrugType getExpectedConceptDrugType()
    {
        return FDBConceptDrugType.fdbCDTManufacturedDrug;
    }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        ManufacturedDrug aDrug = new ManufacturedDrug(getConnection());
        aDrug.loadFromFields(flds);
        addItem(aDrug);
    }

    /**
     * The drugs with the given GCNSeqNo, sharing the items; 0 or an empty collection returns this
     * collection.
     */
    protected ManufacturedDrugs filterByGCNSeqNoID(long GCNSeqNo)
    {
        if (GCNSeqNo == 0 || count() == 0)
            return this;
        ManufacturedDrugs retval = new ManufacturedDrugs(getConnection());
        for (Iterator i = m_listItems.iterator(); i.hasNext();)
        {
            ManufacturedDrug d = (ManufacturedDrug) i.next();
            if (d.getGCNSeqNo() == GCNSeqNo)
                retval.addItem(d);
        }
        return retval;
    }

    /**
     * Loads the manufactured drugs of a GCNSeqNo, one row per name in language langID (0 means
     * language 1), ordered by imdid. A null name type filter keeps every name type, an empty one
     * all but synonyms ("S"), otherwise only its codes.
     */
    protected void loadByGCNSeqNo(long GCNSeqNo, FilterCodes dntFilter, FilterDrugSubset subsetFilter,
        FilterExternalProperty externalProperty, long langID) throws FDBSQLException
    {
        SQLQuery query = new SQLQuery();
        query.setDescription("ManufacturedDrugs.loadByGCNSeqNo");
        query.selectAppend("fdb_manufdrug.*");
        query.selectAppend("fdb_manufdrugsearch.nametypecode");
        query.fromAppend("fdb_manufdrug, fdb_manufdrugsearch");
        query.whereAppend("fdb_manufdrug.imdid = fdb_manufdrugsearch.imdid");
        query.whereBind("fdb_manufdrug.gcnseqno", "=", GCNSeqNo);
        query.whereBind("fdb_manufdrugsearch.languageid", "=", langID == 0 ? Language.ENGLISH_LANGUAGEID : langID);
        if (dntFilter != null)
        {
            if (dntFilter.size() > 0)
                query.whereBind("fdb_manufdrugsearch.nametypecode", dntFilter.getTreeSet());
            else
                query.whereBind("fdb_manufdrugsearch.nametypecode", "<>", "S");
        }
        query.orderByAppend("fdb_manufdrug.imdid");
        loadFromQuery(query, subsetFilter, false, externalProperty);
    }
}
