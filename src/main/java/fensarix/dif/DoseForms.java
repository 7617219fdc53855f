package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * A collection of DoseForm objects.
 */
public final class DoseForms extends LoadableSingleRowCollection
{
    /**
     * @hidden
     */
    protected DoseForms(FDBDataManager objCon)
    {
        super(objCon);
    }

    /**
     * Represents the 0-based reference to a DoseForm in the collection.
     *
     * @param index the 0-based index
     * @return the item at the specified index
     */
    public DoseForm item(int index)
    {
        // This reads the base list directly, so it behaves like get(index).
        DoseForm retObj = (DoseForm)m_listItems.get(index);
        return retObj;
    }

    /**
     * @hidden
     */
    protected void addItem(DoseForm aItem)
    {
        super.add(aItem);
    }

    /**
     * @hidden
     * A collection of DoseForm objects that are associated with a
     * specific drug.
     *
     * @param genericDrugID
     *   If a specific brand, this needs to be the ID of the generic to which the brand is linked
     * @param includeUniqueGenerics
     *   When true and the name type is a brand name, dose forms of both
     *   the given ID and the generic drug ID are loaded.
     */
    protected void loadFromGenericDrugID(long genericDrugID,
        long RouteID,
        long id,
        FDBDrugNameTypeFilter nameTypeCode,
        boolean includeUniqueGenerics)
    throws FDBSQLException
    {
        SQLQuery query;
        query = new SQLQuery();

        if (GlobalObjectManager.isNameBasedConcept(this.getConnection()))
        {
            // distinct is needed because the join gives one row per dispensable, which repeats a
            // dose form used by several dispensables.
            query.selectAppend("select distinct fdb_doseform.*");
            query.fromAppend(" from fdb_dispensable, fdb_doseform");
            if (includeUniqueGenerics && nameTypeCode == FDBDrugNameTypeFilter.fdbDNTFBrandName)
            {
                // For a brand with unique generics, both IDs are matched; for example, id 100 and
                // generic 40 give "mnid in (100,40)".
                query.whereAppend(" fdb_dispensable.mnid in (" + id + "," + genericDrugID + ")");
            }
            else
            {
                query.whereAppend("  fdb_dispensable.mnid = " + id);
            }
            query.whereAppend(" fdb_dispensable.dfid = fdb_doseform.dfid");
            // A RouteID of 0 or less means no route filter.
            if( RouteID > 0 )
                query.whereAppend(" fdb_dispensable.rtid = " + RouteID);
            query.orderByAppend(" order by fdb_doseform.dfid");
        }
        else
        {
            // In the generic schema only genericDrugID and RouteID are used; id, nameTypeCode and
            // includeUniqueGenerics have no effect.
            query.selectAppend("select distinct fdb_genericdoseform.*");
            query.fromAppend(" from fdb_generic_dispensable, fdb_genericdoseform");
            query.whereAppend(" fdb_generic_dispensable.hicl = " + genericDrugID);
            query.whereAppend(" fdb_generic_dispensable.gendfid = fdb_genericdoseform.gendfid");
            if ( RouteID > 0 )
                query.whereAppend(" fdb_generic_dispensable.rtid =" + RouteID );
            query.orderByAppend(" order by fdb_genericdoseform.gendfid");
        }

        this.loadFromQuery(query);
    }

    /**
     * @hidden
     */
    protected void loadFromFields(FDBFields flds)
    throws FDBSQLException
    {
        // DoseForm.loadFromFields repeats the isNameBasedConcept test, so it reads the columns of
        // the table chosen here.
        DoseForm aDose = new DoseForm(getConnection());
        aDose.loadFromFields(flds);
        super.add(aDose);
    }
}
