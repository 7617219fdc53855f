package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

public final class GenericDrugs extends LoadableSubsets 
{
	@Override
    protected FDBConceptDrugType getExpectedConceptDrugType() throws FDBSQLException { return FDBConceptDrugType.fdbCDTGenericDrug; }
    @Override
    protected FDBConceptDrugType getFDBConceptDrugType() { return FDBConceptDrugType.fdbCDTGenericDrug; }

	/**
	 * Creates an empty entity collection, used internally.
	 * Generic Drugs
	 */
    protected GenericDrugs(FDBDataManager objCon)
    {
        super(objCon);
    } 

    @Override
    protected LoadableSubsets newInstance() { return new GenericDrugs(getConnection()); } 
    /**
     * Only GenericDrug items go into this collection, which the cast in item() relies on.
     */
    protected void addItem(GenericDrug drug) { super.add(drug); } 
	/**
	 * Returns an object in the entity collection defined by a numeric position, starting at 0.
	 * 
	 * This method returns the indexed item in the collection of Generic Drugs.
	 * Generic Drugs
	 */

	public GenericDrug item(int index) { return (GenericDrug)super.get(index); } 
    /**
     * Loads the generic drugs linked to ingredient lID through fdb_hicl_hicseqno, ordered by hicl.
     */
    protected void loadByIngredientID(long lID, FilterDrugSubset filter) throws FDBSQLException {
        SQLQuery query = new SQLQuery();

        query.selectAppend("select fdb_generic_drugname.*");
        query.fromAppend(" from fdb_generic_drugname, fdb_hicl_hicseqno");
        query.whereAppend(" fdb_hicl_hicseqno.hicseqno = " + lID);
        query.whereAppend(" fdb_hicl_hicseqno.hicl = fdb_generic_drugname.hicl");
        query.orderByAppend(" order by fdb_generic_drugname.hicl");

        loadFromQuery(query, filter, false);
    }

    @Override
    protected void loadFromFields(FDBFields flds) throws FDBSQLException {
        // Each row becomes a new GenericDrug on this collection's connection. It is filled by
        // GenericDrug.loadFromFields and then appended.
        GenericDrug item = new GenericDrug(getConnection());
        item.loadFromFields(flds);
        super.add(item);
    }
}
