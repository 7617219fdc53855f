package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**Holds collection of DFIM interactions found by a call to DietaryFoodTherapyManager.findInteractions.
*/
public final class DFIMLookupResults extends LoadableSingleRowCollection
	{
	/**
	Create a collection of DFIM lookup results.
	@param objCon Database connection used by the lookup results.
	*/
	protected DFIMLookupResults(FDBDataManager objCon)
		{
		super(objCon);
		}

	/**
	 * Maps an interaction ID, in its string form, to its user category IString. It is used only
	 * while attaching categories in loadUserCategories.
	 */
	class prtUserCategories extends LoadableSingleRowCollection
		{
		public prtUserCategories(FDBDataManager objCon)
			{
			super(objCon);
			}

		@Override
        protected void loadFromFields(FDBFields flds) throws FDBSQLException
			{
			// The key is the interaction ID read as a string. The lookup in loadUserCategories
			// rebuilds it with Long.toString, so an ID of 42 is stored and found as "42".
			String id = flds.getString("interactionid");
			IString icat = IString.getIStringFromFields(flds, "uicategory");
			super.addNamed(id, icat);
			}
		}

	/**
	Return a result from the result collection.
	@return A single DFIMLookupResult from the lookup result collection.
	@param index Index of the item desired from 0 to count() - 1.
	@see DFIMLookupResult
	*/
	public DFIMLookupResult item(int index)
		{
		return (DFIMLookupResult)(super.get(index));
		}

	/**
	Adds a collection item to the object.
	@param aResult DFIM lookup result to add.
	*/
	protected void addItem(DFIMLookupResult aResult)
		{
		super.add(aResult);
		}

	/**
	Constructs a where clause that limits the results to those above the specified significance
	level code.
	@param aFilter Significance of the info
	@return Where clause
	*/
	protected String filterClause(FDBDFIMSignificanceFilter aFilter)
		{
		// The levels are cumulative. Each filter admits its own code and every more significant
		// one, so fdbDFIMSFLess admits codes '1' through '4'. Any other filter, including null,
		// returns "".
		if (aFilter == FDBDFIMSignificanceFilter.fdbDFIMSFMost)
			return "fdb_dfiminteraction.significancelevelcode IN ('1') ";	// Most
		if (aFilter == FDBDFIMSignificanceFilter.fdbDFIMSFMore)
			return "fdb_dfiminteraction.significancelevelcode IN ('1', '2') ";	// More
		if (aFilter == FDBDFIMSignificanceFilter.fdbDFIMSFSignificant)
			return "fdb_dfiminteraction.significancelevelcode IN ('1','2','3') ";	// signif
		if (aFilter == FDBDFIMSignificanceFilter.fdbDFIMSFLess)
			return "fdb_dfiminteraction.significancelevelcode IN ('1','2','3','4') ";	// less
		if (aFilter == FDBDFIMSignificanceFilter.fdbDFIMSFMinor)
			return "fdb_dfiminteraction.significancelevelcode IN ('1','2','3','4','5') ";
		return "";	// All by default
		}

	/**
	Load records into the collection based on a filtering significance level field.
	@param aFilter Significance level filter limiting the interactions loaded.
	@param drugID Drug ID to search for.
	@param loadUserCategories true to also load the user categories of the interactions.
	@throws fensarix.database.FDBSQLException DBMS error during execution.
	*/
	protected void loadByDrugID(FDBDFIMSignificanceFilter aFilter, String drugID, boolean loadUserCategories) throws FDBSQLException
		{
		SQLQuery q = new SQLQuery();
		q.setDescription("DFIMLookupResults.loadByDrugID");
		// The three-table join can produce identical rows for one interaction; DISTINCT keeps one
		// of each.
		q.setDistinct(true);
		q.selectAppend("fdb_dfiminteraction.*");
		q.fromAppend("fdb_drug_rtgenid");
		q.fromAppend("fdb_dfimdruglink");
		q.fromAppend("fdb_dfiminteraction");
		q.whereBind("fdb_drug_rtgenid.drugid", "=", drugID);
		q.whereAppend("fdb_drug_rtgenid.rtgenid = fdb_dfimdruglink.rtgenid");
		q.whereAppend("fdb_dfimdruglink.interactionid = fdb_dfiminteraction.interactionid");
		q.whereAppend(filterClause(aFilter));
		loadFromQuery(q);
		// This must follow loadFromQuery, because loadUserCategories only annotates results
		// already in the collection.
		if (loadUserCategories)
			loadUserCategories(drugID);
		}

	// Load the user categories associated with specific interactions.
	void loadUserCategories(String drugID) throws FDBSQLException
		{
		SQLQuery q = new SQLQuery();
		String UIcategoryTable = "fdb_custom_interactcategory";
		// The category table depends on the connection's configuration. Both tables are queried
		// with the same columns and the same join.
		if (GlobalObjectManager.use30CustomDDIMInteraction(getConnection()))
			UIcategoryTable = "fdb_user_interaction_category";

		q.setDescription("DFIMLookupResults.loadUserCategories");
		q.setDistinct(true);
		q.selectAppend(UIcategoryTable + ".*");
		q.fromAppend("fdb_drug_rtgenid");
		q.fromAppend("fdb_dfimdruglink");
		q.fromAppend(UIcategoryTable);
		q.whereBind("fdb_drug_rtgenid.drugid", "=", drugID);
		q.whereAppend("fdb_drug_rtgenid.rtgenid = fdb_dfimdruglink.rtgenid");
		q.whereAppend("fdb_dfimdruglink.interactionid = " + UIcategoryTable + ".interactionid");
		// Only category rows with interaction type code "F" are loaded.
		q.whereBind(UIcategoryTable + ".interactiontypecode", "=", "F");
		prtUserCategories uc = new prtUserCategories(getConnection());
		uc.loadFromQuery(q);

		// Attach the loaded user category to each result with a matching interaction ID
		for (int i = 0; i < count(); i++)
			{
			DFIMLookupResult currentResult = item(i);
			// Results with no category row for their interaction ID keep their existing user
			// category values.
			IString icategory = (IString) uc.getNamed(Long.toString(currentResult.getInteractionID()));
			if (icategory != null)
				{
				currentResult.setIntlUserCategory(icategory);
				currentResult.setUserCategory(icategory.getItem(1L));
				}
			}

		}

	/**
	Load collection of DFIM records from an open FDBFields.  Load a record from the recordset.
	@param flds Open FDBFields containing records, one per interaction.
	@throws fensarix.database.FDBSQLException Field access error exception.
	*/
	protected void loadFromFields(FDBFields flds) throws FDBSQLException
		{
		// Builds one DFIMLookupResult from the current row and appends it in row order.
		DFIMLookupResult aResult = new DFIMLookupResult(getConnection());
		aResult.loadFromFields(flds);
		addItem(aResult);
		}

	}
