package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * A collection of generic dose forms (rows of fdb_genericdoseform), held as DoseForm objects.
 */
public final class GenericDoseForms extends LoadableSingleRowCollection
{
    protected GenericDoseForms(FDBDataManager objCon)
    {
        super(objCon);
    }

    public DoseForm item(int index)
    {
        return (DoseForm) super.get(index);
    }

    /**
     * The rows are always generic dose forms, so the fields are set here rather than through
     * DoseForm.loadFromFields, which picks the table by the database type.
     */
    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        DoseForm aDoseForm = new DoseForm(getConnection());
        aDoseForm.setID(flds.getLong("gendfid"));
        aDoseForm.setDescription(flds.getString("description1"));
        super.add(aDoseForm);
    }

    /**
     * Loads the dose forms of a generic drug's dispensable generics, on the given route when
     * routeID is positive, ordered by gendfid.
     */
    protected void loadFromRouteID(long genericDrugID, long routeID) throws FDBSQLException
    {
        SQLQuery query = new SQLQuery();
        query.setDescription("GenericDoseForms.loadFromRouteID");
        query.setDistinct(true);
        query.selectAppend("fdb_genericdoseform.*");
        query.fromAppend("fdb_generic_dispensable, fdb_genericdoseform");
        query.whereBind("fdb_generic_dispensable.hicl", "=", genericDrugID);
        query.whereAppend("fdb_generic_dispensable.gendfid = fdb_genericdoseform.gendfid");
        if (routeID > 0)
            query.whereBind("fdb_generic_dispensable.rtid", "=", routeID);
        query.orderByAppend("fdb_genericdoseform.gendfid");
        loadFromQuery(query);
    }
}
