/*
 * Holds Ingredient rows loaded by one of three query paths: by allergen group, by classification,
 * or by drug ID. Each loader builds an SQLQuery that joins fdb_ingredient to
 * fdb_hicseqno_baseingredient on hicseqno, so every row also carries its baseingredientid, and
 * then passes the query to loadFromQuery. loadFromFields turns one row's fields into an Ingredient
 * and appends it.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * A collection of <code>Ingredient</code> objects.
 * 
 */
public final class Ingredients extends LoadableSingleRowCollection
{
	protected Ingredients(FDBDataManager objCon)
	{
		super(objCon);
	}
	protected void addItem(Ingredient ingredient)
	{
		super.add(ingredient);
	}
	public Ingredient item(int index)
	{
		return (Ingredient)(super.get(index));
	}
	protected void loadByAllergenGroup(long lAllergenGroupID) throws FDBSQLException, FDBNotAvailableException, FDBUnknownIDException
	{
		// A false result from loadFromQuery means no rows matched, and the group ID is reported as
		// an unknown ID.
		SQLQuery aQuery = new SQLQuery();
		aQuery.selectAppend("select distinct ");
		aQuery.selectAppend(" fdb_ingredient.*, ");
		aQuery.selectAppend(" fdb_hicseqno_baseingredient.baseingredientid ");
		aQuery.fromAppend(" from fdb_hicseqno_agid,");
		aQuery.fromAppend(" fdb_ingredient,");
		aQuery.fromAppend(" fdb_hicseqno_baseingredient ");
		// The ID is a long, so concatenating it puts only digits and a sign into the SQL text.
		aQuery.whereAppend(" fdb_hicseqno_agid.agid = " + lAllergenGroupID);
		aQuery.whereAppend("  fdb_hicseqno_agid.hicseqno = fdb_ingredient.hicseqno");
		aQuery.whereAppend("  fdb_hicseqno_agid.hicseqno = fdb_hicseqno_baseingredient.hicseqno");
		aQuery.orderByAppend(" order by fdb_ingredient.hicseqno");
		if (!loadFromQuery(aQuery))
			throw new FDBUnknownIDException(lAllergenGroupID + "");
	}
	
	/**
	 * Unlike the other loaders, this one ignores the result of loadFromQuery, so when nothing
	 * matches it returns without any exception.
	 */
	protected void loadByClassification(String ClassificationID, FDBClassificationsType IDType) throws FDBSQLException
	{
		SQLQuery query = new SQLQuery();
		query.setDescription ("Ingredients.loadByClassification");
		query.setDistinct(true);
		query.selectAppend("fdb_ingredient.*");
		query.selectAppend("fdb_hicseqno_baseingredient.baseingredientid");
		query.fromAppend("fdb_hicseqno_agid");
		query.fromAppend("fdb_ingredient");
		query.fromAppend("fdb_hicseqno_baseingredient");
		query.fromAppend(IDType.linkTable);
		query.fromAppend(IDType.drugTable);
		// For the ETC and FDB types the value is bound as an Integer, so ClassificationID must
		// parse as an int or a NumberFormatException is thrown; every other type binds the raw
		// string.
		if(IDType == FDBClassificationsType.fdbCTETC || IDType == FDBClassificationsType.fdbCTFDB)
			query.whereBind(IDType.linkTable + ".classid","=", new Integer(ClassificationID));
		else
			query.whereBind(IDType.linkTable + ".classid","=", ClassificationID);
		query.whereAppend(IDType.linkTable + ".linkedchild = " + IDType.drugTable + ".classid");
		query.whereAppend(IDType.drugTable + ".concepttype = " + FDBConceptDrugType.fdbCDTIngredient.toInt());
		query.whereAppend(IDType.drugTable + ".conceptid = fdb_ingredient.hicseqno ");
		query.whereAppend("fdb_hicseqno_agid.hicseqno = fdb_ingredient.hicseqno");
		query.whereAppend("fdb_hicseqno_agid.hicseqno = fdb_hicseqno_baseingredient.hicseqno");
		// External types add one more filter, on the category column of IDType's main table, bound
		// to IDType itself.
		if(IDType.external)
			query.whereBind(IDType.mainTable + ".category","=", IDType);		
		query.orderByAppend("order by fdb_ingredient.hicseqno");
		loadFromQuery(query);
	}
	
	
	protected void loadByDrugID(long vlngHICL) throws FDBSQLException, FDBUnknownIDException
	{
		SQLQuery aQuery = new SQLQuery();
		aQuery.selectAppend("SELECT fdb_ingredient.*, fdb_hicseqno_baseingredient.baseingredientid");
		aQuery.fromAppend(" FROM fdb_ingredient, fdb_hicl_hicseqno, fdb_hicseqno_baseingredient");
		aQuery.whereAppend(" fdb_ingredient.hicseqno = fdb_hicl_hicseqno.hicseqno");
		aQuery.whereAppend(" fdb_ingredient.hicseqno = fdb_hicseqno_baseingredient.hicseqno");
		aQuery.whereAppend(" fdb_hicl_hicseqno.hicl = " + vlngHICL);
		// The rows are sorted by description first, and hicseqno breaks ties between equal
		// descriptions.
		aQuery.orderByAppend(" ORDER BY fdb_ingredient.description1, fdb_ingredient.hicseqno");
		if (!loadFromQuery(aQuery))
			throw new FDBUnknownIDException(vlngHICL + "");
	}
	protected void loadFromFields(FDBFields flds) throws FDBSQLException
	{
		// The new Ingredient gets this collection's connection.
		Ingredient ingredient = new Ingredient(getConnection());
		ingredient.loadFromFields(flds);
		super.add(ingredient);
	}
}
