/*
 * Loads drug concepts of one concept type into a list of LoadableSubset items, then narrows that
 * list with extra queries. Subclasses supply the concept type, the expected type and an empty
 * instance. The loading methods build a joined SQL query and pass it to loadFromQuery. That method
 * runs the superclass load, optionally clears search descriptions, and then applies subset
 * membership and external-property filters. The query passed in is reused as an id subselect, and
 * its select list and order-by are replaced along the way. filterByIDs and filterByIngredients
 * return a new collection, while filterByIDSet and loadSubsetCustomInfo remove items from
 * m_listItems in place.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/** 
 * This abstract class (LoadableSubsets) populates 
 * itself with instances of the LoadableSubset class type.
 */

abstract class LoadableSubsets extends LoadableSingleRowCollection {

	/**
	 * Supplies the key table, key field, search table, int code and route, dose form, labeler and
	 * name-based flags that every query in this class is built from.
	 */
	abstract FDBConceptDrugType getFDBConceptDrugType() 
		throws FDBSQLException;
	
	/**
	 * Can differ from getFDBConceptDrugType. Its name-based flag decides which name and
	 * search-table joins are added, and it is passed twice to buildQueryFilterConditions.
	 */
	abstract FDBConceptDrugType getExpectedConceptDrugType() 
		throws FDBSQLException;
	
	////////////////////////////////////////////////////////////////////////////////////
	public LoadableSubsets(FDBDataManager objCon) {
		super(objCon);
	}
	/////////////////////////////////////////////////////////////////////////////////
	public LoadableSubsets() {
		super();
	}

	////////////////////////////////////////////////////////////////////////////////////
	Set getIDSet(boolean aInactiveIngredientReviewOnly) {
		// Passing false for aReturnStringOnly means items with numeric ids come back as Long
		// values, not Strings.
		return getIDSet(aInactiveIngredientReviewOnly, false);
	}
	
	////////////////////////////////////////////////////////////////////////////////////
	Set getIDSet(boolean aInactiveIngredientReviewOnly, boolean aReturnStringOnly) {
		//get only the ids flagged for inactive ingredient review, or all ids
		//useful to only return ids of classification elements containing inactive ingredients 
		//so that a query on the fdb_concept_withinactives can be performed
		HashSet vReturnValue = new HashSet();
		// Each item adds its id once; the HashSet drops duplicates. A numeric id is parsed with
		// new Long, which throws NumberFormatException for a non-decimal id. For example, id "123"
		// on an item whose isStringID is false becomes Long 123, or stays "123" when
		// aReturnStringOnly is true.
		for(int i = 0; i < this.count(); i++) {
			LoadableSubset o = (LoadableSubset) get(i);	
			// In review-only mode, items whose inactive-ingredient review flag is false are
			// skipped entirely.
			if (aInactiveIngredientReviewOnly) {
				if (o.getInactiveIngredientReviewInd()) {
					if(!o.isStringID() && !aReturnStringOnly) { 
						vReturnValue.add(new Long(o.getStringID()));
					} else {
						vReturnValue.add(o.getStringID());
					}
				}
			} else {
				if(!o.isStringID() && !aReturnStringOnly) { 
					vReturnValue.add(new Long(o.getStringID()));
				} else {
					vReturnValue.add(o.getStringID());
				}
			}
		}
		return vReturnValue;
	}	

	
	/**
	 * Factory for an empty collection of the same concrete type. The filters return it so that
	 * this collection is left untouched.
	 */
	protected abstract LoadableSubsets newInstance();
	
	
	////////////////////////////////////////////////////////////////////////////////////
	protected LoadableSubsets filterByIDs(HashSet aIDList, boolean aIncluded) {
		//filter this by the given values
		LoadableSubsets vReturnValue = newInstance();
		//filter query results by ids, incl/excl
		for (int i = 0; i < this.count(); i++) {
			// The lookup uses getStringID, a String, so aIDList must hold Strings. A Long 123
			// never equals "123" and would not match.
			LoadableSubset o = (LoadableSubset) get(i);
			if (aIncluded) {
				//if including only matching results, add if on list
				if (aIDList.contains(o.getStringID())) {
					// The same item object is shared between this collection and the returned one;
					// it is not copied.
					vReturnValue.add(o);
				}
			} else {
				//if excluding matching results, add if not on list
				if (!aIDList.contains(o.getStringID())) {
					vReturnValue.add(o);
				}
			}
		}
		return vReturnValue;
	}

	////////////////////////////////////////////////////////////////////////////////////
	LoadableSubsets filterByIngredients(FilterIngredients aFilter)
		throws FDBSQLException {
		//get the ids of all records with at least one of the specified ingredients, and apply to self, incl/excl		
		//dump out here if none currently loaded
		HashSet vMatchingDrugIDs = new HashSet();
		// These ids are Longs for numeric items and are bound into the IN list below. With nothing
		// loaded, an empty instance is returned and no query is run.
		Set vInputIDs = getIDSet(false);
		if (0 == vInputIDs.size()) return newInstance(); 
		//build the query
		SQLQuery vQuery = new SQLQuery();
		String vTable = getFDBConceptDrugType().getKeyTable();
		String vField = getFDBConceptDrugType().getKeyField();
		// Joins the key table to fdb_hicl_hicseqno on hicl. The join is limited to the filter's
		// hicseqno values and to the currently loaded ids, and returns each matching id under the
		// alias drugid.
		vQuery.selectAppend(vTable + "." + vField + " drugid");
		vQuery.selectAppend("fdb_hicl_hicseqno.hicl");
		vQuery.selectAppend("fdb_hicl_hicseqno.hicseqno");
		vQuery.fromAppend(vTable + "," + "fdb_hicl_hicseqno");
		vQuery.whereAppend("fdb_hicl_hicseqno.hicl = " + vTable + ".hicl");
		vQuery.whereBind("fdb_hicl_hicseqno.hicseqno", aFilter.getHicSeqNoSet());
		vQuery.whereBind(vTable + "." + vField, vInputIDs);
		FDBRowSet rs = getConnection().executeQuery(vQuery);
		while (rs.next()) {
			// Stored as a String so that filterByIDs, which compares against getStringID, can
			// match it.
			vMatchingDrugIDs.add(rs.getFields().getString("drugid"));
		}
		rs.close();
		//if querying all active+inactive, have to handle additional considerations
		if (aFilter.getUseInactiveInformation()) {
			//when excluding, keep every item not flagged for inactive ingredient review
			if (aFilter.getIncludeOrExclude() == FDBIngredientFilterInclude.excludeItemsWhichContainIngredient) {
				for (int i = 0; i < this.count(); i++) {
					LoadableSubset o = (LoadableSubset) get(i);
					if (o.getInactiveIngredientReviewInd()) {
						vMatchingDrugIDs.add(o.getStringID());
					}
				}
			}
		
			//query the inactive table for any ids that qualify
			getIDSet(aFilter.getIncludeOrExclude() == FDBIngredientFilterInclude.includeItemsWhichContainIngredient);
			// Reloads every current id, ignoring the review flag, as Strings for the conceptid
			// bind against fdb_concept_withinactives.
			vInputIDs = getIDSet(false, true); //uses string only
			vQuery = new SQLQuery();			
			vQuery.selectAppend("select distinct conceptid");
			vQuery.fromAppend(" from fdb_concept_withinactives");
			vQuery.whereBind("hicseqno", aFilter.getHicSeqNoSet());
			// Limits the inactive lookup to rows of this collection's concept type, by its int
			// code.
			vQuery.whereBind("concepttype", "=", getFDBConceptDrugType().toInt());
			vQuery.whereBind("conceptid", vInputIDs);
			rs = getConnection().executeQuery(vQuery);
			while (rs.next()) {
				vMatchingDrugIDs.add(rs.getFields().getString("conceptid"));
			}
			rs.close();
		}
		//actually filter incl/excl
		return filterByIDs(vMatchingDrugIDs, aFilter.getIncludeOrExclude() == FDBIngredientFilterInclude.includeItemsWhichContainIngredient);
	}


	////////////////////////////////////////////////////////////////////////////////////
	boolean loadFromQuery(
			SQLQuery aQuery,
			FilterDrugSubset aFilter,
			boolean aLoadSearchDescInfo, FilterExternalProperty aExternProp)
			throws FDBSQLException {
			
		boolean vReturnValue = false;
		
		// Loads through the three-argument overload, which also applies subset settings, before
		// any external-property filtering.
		loadFromQuery(aQuery, aFilter, aLoadSearchDescInfo);
		if (aExternProp != null) {
			if (aExternProp.getValues().size() > 0) {
				//keep only the items carrying the external property
				HashSet aValidIDs= findIDs(aExternProp,getConnection(),aQuery,getFDBConceptDrugType());
				filterByIDSet(aValidIDs);

			}
		}
		// Unlike the three-argument overload, which returns the superclass result, this returns
		// true only when items remain after filtering.
		vReturnValue = (count() > 0);
		
		return vReturnValue;
	}	

	/**
	 * Turns the load query into an IN subselect of key ids. It then selects the distinct ids from
	 * the table named by the key table plus "propvalue" whose property name matches and whose
	 * value is one of the filter's values. The ids come back as Strings for filterByIDSet.
	 */
	HashSet findIDs(FilterExternalProperty aExtProp,FDBDataManager aConnection,SQLQuery aIDSubselect, FDBConceptDrugType cType)
			throws FDBSQLException  {
			//reduce the query to select only the ids, then use it as an in subselect.
			aIDSubselect.clearSelect();
			aIDSubselect.clearOrderBy();
			aIDSubselect.selectAppend(cType.getKeyTable()+"."+cType.getKeyField());
			
			SQLQuery validIDQuery = new SQLQuery();
			
			validIDQuery.selectAppend("select distinct "+ cType.getKeyField()+" as drugid");
			validIDQuery.fromAppend(cType.getKeyTable()+ "propvalue");
			validIDQuery.whereBind(cType.getKeyField()+"  in ", aIDSubselect);
			validIDQuery.whereBind("propertyname","=",aExtProp.getName());
			validIDQuery.whereBind("propertyvalue", aExtProp.getSQLValues());
			
			HashSet vReturnValue = new HashSet();
	
			FDBRowSet rs = aConnection.executeQuery(validIDQuery);
			while (rs.next()) {
				vReturnValue.add(rs.getFields().getString("drugid"));
			}			
			if (rs != null) rs.close();
				
			return vReturnValue;
			
			
			}
	////////////////////////////////////////////////////////////////////////////////////
	boolean loadFromQuery(
		SQLQuery aQuery,
		FilterDrugSubset aFilter,
		boolean aLoadSearchDescInfo)
		throws FDBSQLException {
		boolean vReturnValue = false;
		// Runs on the subset filter before the superclass load executes the query.
		if (null != aFilter)
			aFilter.verifySubsetInformation();
		vReturnValue = super.loadFromQuery(aQuery);
		// Without search-description loading, each item's search description becomes "". Both sort
		// comparators concatenate that value into their keys.
		if (!aLoadSearchDescInfo) {
			for (int i = 0; i < this.count(); i++) {
				LoadableSubset o = (LoadableSubset) get(i);
				o.setSearchDescription("");
			}
		}

		// Applied after the load because it matches subset rows to the loaded items. It also
		// rewrites aQuery as a subselect.
		if (aFilter != null)
			loadSubsetCustomInfo(aQuery, aFilter);
		
		return vReturnValue;
	}

	////////////////////////////////////////////////////////////////////////////////////
	private SubsetItems loadSubsetItems(
		String objSiteID,
		String objSubsetID,
		SQLQuery aSQLWhereClause)
		throws FDBSQLException {
		// Reads subset values for the given site, subset and concept type, limited to ids produced
		// by the caller's query.
		SQLQuery vQuery = new SQLQuery();
		vQuery.selectAppend("select * ");
		vQuery.fromAppend(" fdb_subset_drugvalues");
		vQuery.whereBind("siteid", "=", objSiteID);
		vQuery.whereBind("subsetid", "=", objSubsetID);
		vQuery.whereAppend(
			" concepttype = " + getFDBConceptDrugType().toInt());
		// An IN subselect must return one column, so the caller's select list is replaced by the
		// key column and its order-by is dropped.
		aSQLWhereClause.clearOrderBy();
		aSQLWhereClause.clearSelect();
		aSQLWhereClause.selectAppend(
			getFDBConceptDrugType().getKeyTable()
				+ "."
				+ getFDBConceptDrugType().getKeyField());
		// Types with non-numeric ids match on conceptidstring, and all other types match on
		// conceptidnumeric.
		if (!getFDBConceptDrugType().isNumericID()) {
			vQuery.whereBind(" conceptidstring in", aSQLWhereClause);
		} else {
			vQuery.whereBind(" conceptidnumeric in ", aSQLWhereClause);
		}
		vQuery.orderByAppend("order by conceptidstring, sequencenumber");

		// loadSubsetCustomInfo later looks these items up by the concept's string id through
		// getNamed.
		SubsetItems objSubsetItems = new SubsetItems(getConnection());
		objSubsetItems.loadFromQuery(vQuery);
		return objSubsetItems;
	}

	/**
	 * Removes, in place, every item whose string id is not in aAllowed. The loop runs backwards so
	 * that removing index i never shifts an item not yet visited.
	 */
	void filterByIDSet(HashSet aAllowed) {
		for (int i = m_listItems.size()-1; i > -1; i--) {
			LoadableSubset o = (LoadableSubset) m_listItems.get(i);
			if (aAllowed.contains(o.getStringID()) == false) {
				m_listItems.remove(i);
			}
		}
		
	}
	
	////////////////////////////////////////////////////////////////////////////////////
	private void loadSubsetCustomInfo(SQLQuery aSQLWhereClause, FilterDrugSubset objFilter)
		throws FDBSQLException {

		// With no filter or a search type of none, membership flags are left unset and no item is
		// removed.
		if (null == objFilter
			|| objFilter.getSearchType() == FDBSubsetSearchType.fdbSSTNone)
			return;

		//load the valid values of a subset
		SubsetItems objSubsetValues = loadSubsetItems(objFilter.getSiteID(), objFilter.getSetID(), aSQLWhereClause);
		
		// Iterates from the end because items can be removed during the loop. Each item is marked
		// as a member or not, and gets its subset item when found. The exclude type then drops
		// members and the members-only type drops non-members; any other search type only sets
		// flags.
		for (int iObjectCount = this.count() - 1; iObjectCount >= 0; iObjectCount--) {
			LoadableSubset objResult = (LoadableSubset) get(iObjectCount);
			SubsetItem objSV = (SubsetItem) objSubsetValues.getNamed(objResult.getStringID());
			if (objSV != null) {
				objResult.setSubsetItem(objSV);
				objResult.setSubsetMember(FDBSubsetMember.fdbSSMTrue);
			} else {
				objResult.setSubsetMember(FDBSubsetMember.fdbSSMFalse);
			}
			//if search type is exclude, and is a member then remove
			if (objFilter.getSearchType() == FDBSubsetSearchType.fdbSSTMembersExclude
				&& objResult.getSubsetMember() == FDBSubsetMember.fdbSSMTrue) {
				m_listItems.remove(objResult);
			}
			//if search type is MembersOnly and is not a member then remove
			if (objFilter.getSearchType() == FDBSubsetSearchType.fdbSSTMembersOnly
				&& objResult.getSubsetMember() != FDBSubsetMember.fdbSSMTrue) {
				m_listItems.remove(objResult);
			}
		}
	}

	////////////////////////////////////////////////////////////////////////////////////	
	void loadByTypeFromOldClassification(
		String vID,
		FDBClassificationsType vIDType,
		DrugSearchFilter vDrugFilter,
		String vExtraClause)
		throws FDBSQLException {
		// A null filter is rejected up front because its subset, route and dose-form conditions
		// are all read below.
		if (vDrugFilter == null)
			throw new IllegalArgumentException("Drug Search Filter cannot be null");
		SQLQuery vQuery = new SQLQuery();
		
		
		String qryTable = "";
		
		//---------------------------------------------------------------------------------------------------
		// dispatch on the id type, making sure we connect the appropriate tables
		if (vIDType == FDBClassificationsType.fdbCTAHFS) {
			qryTable = "fdb_ahfsclass_drugconcept";
			vQuery.whereBind(qryTable + ".ahfsclassid", "=", vID);
		}
		if (vIDType == FDBClassificationsType.fdbCTFDB) {
			qryTable = "fdb_fdbclass_drugconcept";
			vQuery.whereBind(qryTable + ".fdbclassid", "=", Integer.valueOf(vID));
		}
		if (vIDType == FDBClassificationsType.custom) {
			qryTable = "fdb_custom_class_drugconcept";
			vQuery.whereBind(qryTable + ".classid", "=", vID);
		}
		vQuery.fromAppend(qryTable);

		FDBConceptDrugType vCType = this.getFDBConceptDrugType();		
		this.getExpectedConceptDrugType();
		vQuery.setDescription(vCType.toString() + ".OldloadByTypeFromClassification");
		// Joins the link table to the key table on concept type code and concept id.
		vQuery.whereAppend(qryTable + ".concepttype = " + vCType.toInt());
		vQuery.whereAppend(qryTable + ".conceptid = " + vCType.getKeyTable() + "." + vCType.getKeyField());
		vQuery.selectAppend("select distinct " + vCType.getKeyTable() + ".*");
		vQuery.fromAppend(vCType.getKeyTable());
		// Types with a route join fdb_route on rtid and add the filter's route conditions.
		if (vCType.hasRoute()) {
			vQuery.selectAppend("fdb_route.abbrev", "routeabbrev");
			vQuery.buildIStringSelectClause("fdb_route.description","routedesc",this.getConnection());
			vQuery.fromAppend("fdb_route");
			vQuery.whereAppend(FilterMethods.buildQueryFilterRouteConditions(vCType.getKeyTable() + ".rtid",vDrugFilter));
			vQuery.whereAppend(vCType.getKeyTable() + ".rtid = fdb_route.rtid");
		}
		
		if (vCType.hasDoseForm()) {
			// Name-based types join fdb_doseform on dfid; other types join fdb_genericdoseform on
			// gendfid. Either way the filter's dose-form conditions apply to the chosen column.
			if (vCType.isNameBased()) {
				vQuery.selectAppend(" fdb_doseform.abbrev", "doseformabbrev,");
				vQuery.selectAppend(" fdb_doseform.description", "doseformdesc,");
				vQuery.whereAppend( vCType.getKeyTable() + ".dfid = fdb_doseform.dfid");
				vQuery.fromAppend("fdb_doseform");
				vQuery.whereAppend(FilterMethods.buildQueryFilterDoseFormConditions(vCType.getKeyTable() + ".dfid",vDrugFilter) );
			} else {
					vQuery.fromAppend("fdb_genericdoseform");
					vQuery.buildIStringSelectClause("fdb_genericdoseform.description", "doseformdesc",this.getConnection());
					vQuery.whereAppend( vCType.getKeyTable() + ".gendfid = fdb_genericdoseform.gendfid");
					vQuery.whereAppend( FilterMethods.buildQueryFilterDoseFormConditions(vCType.getKeyTable() + ".gendfid",vDrugFilter));
				}
			}
		
		// Only when the expected type is name-based but this type is not, the search table is
		// joined on the key field for its description and name type code, plus languageid for
		// international types.
		if (this.getExpectedConceptDrugType().isNameBased() && !this.getFDBConceptDrugType().isNameBased()) {				
			//all name based tables have this basic info.
			vQuery.selectAppend(vCType.getSearchTable() + ".descdisplay", "searchdesc");
			if (vCType.isIntl()) {
				vQuery.selectAppend( vCType.getSearchTable() + ".languageid");
			}
			vQuery.selectAppend( vCType.getSearchTable() + ".nametypecode");				
			vQuery.whereAppend( vCType.getKeyTable() + "." + vCType.getKeyField() + " = " + vCType.getSearchTable() + "." + vCType.getKeyField());
			vQuery.fromAppend(vCType.getSearchTable());
		}
		
		// Name-based types join fdb_drugname twice: once for the drug name through mnid, and once
		// under the alias fdb_drugname_1 for the generic name through genericmnid.
		if (vCType.isNameBased()) {
			vQuery.selectAppend("fdb_drugname.descdisplay", "drugname");
			vQuery.selectAppend("fdb_drugname_1.descdisplay", "genericdrugname");
			vQuery.fromAppend("fdb_drugname fdb_drugname_1");
			vQuery.fromAppend("fdb_drugname");
			vQuery.whereAppend( vCType.getKeyTable() + ".mnid = fdb_drugname.mnid");
			vQuery.whereAppend( vCType.getKeyTable() + ".genericmnid = fdb_drugname_1.mnid");
		} else {
				vQuery.buildIStringSelectClause("fdb_generic_drugname.description",  "genericdrugname", this.getConnection());
				// The hicl join to fdb_generic_drugname is skipped for the generic drug type.
				if (vCType != FDBConceptDrugType.fdbCDTGenericDrug) vQuery.whereAppend( vCType.getKeyTable() + ".hicl = fdb_generic_drugname.hicl");			
				vQuery.fromAppend("fdb_generic_drugname");
		}	
		if (vCType.hasLabeler()) {
			vQuery.selectAppend("fdb_labeler.mfgname", "labelername");
			vQuery.fromAppend("fdb_labeler");
			vQuery.whereAppend( vCType.getKeyTable() + ".labelerid = fdb_labeler.labelerid");
		}

		// Adds the shared drug-filter conditions, passing the expected type's name-based flag in
		// both flag positions.
		vQuery.buildQueryFilterConditions(
			vCType,
			vDrugFilter,
			this.getExpectedConceptDrugType().isNameBased(),
			false,
			getConnection(),
			this.getExpectedConceptDrugType().isNameBased()
		);
		vQuery.orderByAppend(" order by " + vCType.getKeyTable()+"."+vCType.getKeyField());
		// Passes false, so every loaded item's search description is reset to "", and applies the
		// filter's subset settings.
		loadFromQuery(vQuery, vDrugFilter.getSubset(), false);
	}

	/**
	 * Sorts on the string id left-padded with zeros to ten characters, then description, then
	 * search description. Numeric ids of up to ten digits therefore sort by value: "42" becomes
	 * "0000000042" and sorts before "0000000123".
	 */
	public void defaultSort() {
		 Comparator c1 = new Comparator() { 
				public int compare(Object o1, Object o2) {
					LoadableSubset s1 = (LoadableSubset) o1;
					LoadableSubset s2 = (LoadableSubset) o2;
					return (padd(s1.getStringID(),10) + s1.getDescription()+s1.getSearchDescription()).compareTo(padd(s2.getStringID(),10) + s2.getDescription()+s2.getSearchDescription());
				}
			};
			sort(c1);
	}
	
	// return a string left padded with 0s to reach a length; if the original
	// string is longer than the length; it will be returned unchanged.
	static String padd(String aValue, int aLength) {
		// Adds one "0" per missing character, so padd("7", 3) gives "007", while padd("12345", 3)
		// is returned as is. A null aValue throws NullPointerException at length().
		String vReturnValue = aValue;
		if (vReturnValue.length() < aLength) {
			int vDiff = aLength - vReturnValue.length();
			for (int vCount = 0; vCount < vDiff; vCount++) {
				vReturnValue = "0" + vReturnValue;				
			}
		}
	
		return vReturnValue;
	}	
	
	////////////////////////////////////////////////////////////////////////////////////
	void loadByTypeFromClassification(
			String vID,
			FDBClassificationsType vIDType,
			DrugSearchFilter vDrugFilter)
			throws FDBSQLException {
		//default to an empty category
		loadByTypeFromClassification(vID,vIDType,vDrugFilter,"");		
	
	}

	/**
	 * The category argument is only used for custom classifications, where it is bound on the drug
	 * table.
	 */
	void loadByTypeFromClassification(
			String vID,
			FDBClassificationsType vIDType,
			DrugSearchFilter vDrugFilter,
			String category)
			throws FDBSQLException {
			
		if (vDrugFilter == null)
			throw new IllegalArgumentException("Drug Search Filter cannot be null");
		SQLQuery vQuery = new SQLQuery();
	
		FDBConceptDrugType vCType = this.getFDBConceptDrugType();
		FDBConceptDrugType realCType =  this.getExpectedConceptDrugType();
		vQuery.setDescription(vCType.toString() + ".loadByTypeFromClassification");
		//---------------------------------------------------------------------------------------------------
		// dispatch on the id type, making sure we connect the appropriate tables
		String drugTable =vIDType.drugTable;
		// External classifications use a shared link table instead of the type's own. Manufactured
		// and regional packaged drugs use the idrugs variant, and all other types use the drugs
		// variant.
		if (vIDType.external) {
			if (vCType==FDBConceptDrugType.fdbCDTManufacturedDrug || vCType == FDBConceptDrugType.fdbCDTRegionalPackagedDrug ) {
				drugTable="fdb_extclassification_idrugs";
			} else {
				drugTable = "fdb_extclassification_drugs";				
			}
		}
		// Non-custom types bind the class id on the link table and join its linkedchild to the
		// drug table's classid. ETC and FDB ids are parsed to Integer first. External types also
		// require classtypecode to equal the type's int code as a quoted string.
		if (vIDType != FDBClassificationsType.custom) {
		if (vIDType == FDBClassificationsType.fdbCTETC || vIDType == FDBClassificationsType.fdbCTFDB) {
				vQuery.whereBind(vIDType.linkTable + ".classid", "=", Integer.valueOf(vID));
		} else {
			vQuery.whereBind(vIDType.linkTable + ".classid", "=", vID);
		}
			vQuery.fromAppend(vIDType.linkTable);
			if (vIDType.external) {
				vQuery.whereAppend(vIDType.linkTable + ".classtypecode = '" + vIDType.toInt() +"'");
			}
			vQuery.whereAppend(vIDType.linkTable + ".linkedchild = " + drugTable + ".classid ");
		} else {
			vQuery.whereBind(drugTable + ".classid", "=", vID);
			vQuery.whereBind(drugTable + ".category", "=", category);
		}
		
		//non external classifications link concepts of type 100 and over through the gcnseqno
				if (vCType.toInt()>=100)  {
					// For codes of 100 and above, external classifications link on the concept's
					// own key. Other classifications link on gcnseqno through rows stored under
					// the dispensable generic type code.
					if (vIDType.external) {
						vQuery.whereBind(drugTable + ".concepttype","=",vCType.toInt());
						vQuery.whereAppend( drugTable +".conceptid = " + vCType.getKeyTable() + "." + vCType.getKeyField());
					} else {
					vQuery.whereBind(drugTable + ".concepttype","=",FDBConceptDrugType.fdbCDTDispensableGeneric.toInt());
					vQuery.whereAppend( drugTable +".conceptid = " + vCType.getKeyTable() + "." + "gcnseqno");
					}
				} else {
					// Types below 100 link directly on their own type code and key field.
					vQuery.whereBind(drugTable + ".concepttype","=",vCType.toInt());
					
					vQuery.whereAppend( drugTable +".conceptid = " + vCType.getKeyTable() + "." + vCType.getKeyField());
					
				}
	
		
		// Distinct collapses the duplicate rows that the classification and link joins can produce
		// for one concept.
		vQuery.selectAppend("select distinct " + vCType.getKeyTable()+".*");
		vQuery.fromAppend(vCType.getKeyTable());
		vQuery.fromAppend(drugTable);
		if (vCType.hasRoute()) {
			vQuery.selectAppend("fdb_route.abbrev", "routeabbrev");
			// International types select the route description through buildIStringSelectClause;
			// others read the description1 column.
			if (vCType.isIntl) {
				vQuery.buildIStringSelectClause("fdb_route.description","routedesc",this.getConnection());
			} else {
				vQuery.selectAppend("fdb_route.description1", "routedesc");
			}
			vQuery.fromAppend("fdb_route");
			vQuery.whereAppend(FilterMethods.buildQueryFilterRouteConditions(vCType.getKeyTable() + ".rtid",vDrugFilter));
			vQuery.whereAppend(vCType.getKeyTable() + ".rtid = fdb_route.rtid");
		}
		
		if (vCType.hasDoseForm()) {
			// fdb_doseform is joined only for name-based types with a code of 100 or less; every
			// other type uses fdb_genericdoseform.
			if (vCType.isNameBased() && vCType.toInt() <= 100) {
				vQuery.selectAppend(" fdb_doseform.abbrev", "doseformabbrev,");
				vQuery.selectAppend(" fdb_doseform.description", "doseformdesc,");
				vQuery.whereAppend( vCType.getKeyTable() + ".dfid = fdb_doseform.dfid");
				vQuery.fromAppend("fdb_doseform");
				vQuery.whereAppend(FilterMethods.buildQueryFilterDoseFormConditions(vCType.getKeyTable() + ".dfid",vDrugFilter) );
			} else {
				vQuery.fromAppend("fdb_genericdoseform");
				vQuery.buildIStringSelectClause("fdb_genericdoseform.description", "doseformdesc",this.getConnection());
				vQuery.whereAppend( vCType.getKeyTable() + ".gendfid = fdb_genericdoseform.gendfid");
				vQuery.whereAppend( FilterMethods.buildQueryFilterDoseFormConditions(vCType.getKeyTable() + ".gendfid",vDrugFilter));
			}
		}
		// For a name-based expected type below 100, the connection-wide isNameBasedConcept setting
		// chooses the join. It is either the two fdb_drugname joins or the search table plus
		// generic drug name.
		if (realCType.isNameBased() && realCType.toInt() < 100) {
			boolean isnb = GlobalObjectManager.isNameBasedConcept(this.getConnection());	
			if (isnb) {
				
			vQuery.selectAppend("fdb_drugname.descdisplay", "drugname");
			vQuery.selectAppend("fdb_drugname_1.descdisplay", "genericdrugname");
			vQuery.fromAppend("fdb_drugname fdb_drugname_1");
			vQuery.fromAppend("fdb_drugname");
			vQuery.whereAppend(vCType.getKeyTable() + ".mnid = fdb_drugname.mnid");
			vQuery.whereAppend(vCType.getKeyTable() + ".genericmnid = fdb_drugname_1.mnid");				
			} else {
				vQuery.selectAppend(vCType.getSearchTable() + ".descdisplay as searchdesc,");
				vQuery.selectAppend(vCType.getSearchTable() + ".languageid,");				
				vQuery.selectAppend(vCType.getSearchTable() + ".nametypecode,");
				vQuery.buildIStringSelectClause("fdb_generic_drugname.description","genericdrugname", this.getConnection());
				vQuery.fromAppend(vCType.getSearchTable());
				vQuery.fromAppend("fdb_generic_drugname");
				vQuery.whereAppend(vCType.getKeyTable() + "." + vCType.getKeyField() + " = " + vCType.getSearchTable() + "." + vCType.getKeyField());
				if (vCType != FDBConceptDrugType.fdbCDTGenericDrug) vQuery.whereAppend(vCType.getKeyTable() + ".hicl = fdb_generic_drugname.hicl");			
			}
		}
		
		// Packaged drugs take their generic drug name from fdb_drugname through genericmnid.
		if (realCType==FDBConceptDrugType.fdbCDTPackagedDrug ) {
			vQuery.selectAppend("fdb_drugname.descdisplay", "genericdrugname");
			vQuery.fromAppend("fdb_drugname");
			vQuery.whereAppend(vCType.getKeyTable() + ".genericmnid = fdb_drugname.mnid");
		}
		
		if (!realCType.isNameBased()) {
				// When the expected type is not name-based, the generic drug name comes from
				// fdb_generic_drugname by hicl, except for the generic drug type itself.
				vQuery.buildIStringSelectClause("fdb_generic_drugname.description",  "genericdrugname", this.getConnection());
				if (vCType != FDBConceptDrugType.fdbCDTGenericDrug) {
					vQuery.whereAppend( vCType.getKeyTable() + ".hicl = fdb_generic_drugname.hicl");
				    vQuery.fromAppend("fdb_generic_drugname");
				}
		}
		
		//name info.  combining all names.
		if (vCType.toInt()>100) {
				// Types with a code above 100 also join the search table for the name type code,
				// and fdb_generic_drugname by hicl.
				vQuery.selectAppend(vCType.getSearchTable()+".nametypecode");
				vQuery.buildIStringSelectClause("fdb_generic_drugname.description",  "genericdrugname", this.getConnection());
				vQuery.whereAppend( vCType.getKeyTable() + ".hicl = fdb_generic_drugname.hicl");
				vQuery.fromAppend("fdb_generic_drugname");
				vQuery.fromAppend(vCType.getSearchTable());
				vQuery.whereAppend( vCType.getKeyTable() + "." + vCType.getKeyField() + " = " + vCType.getSearchTable() + "." + vCType.getKeyField());
		}
		
		// Types with a labeler join fdb_labeler on labelerid for the manufacturer name.
		if (vCType.hasLabeler()) {
			vQuery.selectAppend("fdb_labeler.mfgname", "labelername");
			vQuery.fromAppend("fdb_labeler");
			vQuery.whereAppend( vCType.getKeyTable() + ".labelerid = fdb_labeler.labelerid");		
		}

		//now do the regular filtering.
		vQuery.buildQueryFilterConditions(
			vCType,
			vDrugFilter,
			this.getExpectedConceptDrugType().isNameBased(),
			false,
			getConnection(),
			this.getExpectedConceptDrugType().isNameBased());
		vQuery.orderByAppend(" order by " + vCType.getKeyTable()+"."+vCType.getKeyField());
		// Loads with search descriptions cleared and with both the subset filter and the filter's
		// external property applied.
		loadFromQuery(vQuery, vDrugFilter.getSubset(), false, vDrugFilter.getExternalProperty()  );

		//sort by id and descriptions.  
		Comparator c1; 
		// Sorts on the unpadded id, then description, then search description, so ids compare as
		// text: "123" sorts before "42", unlike in defaultSort.
		c1 = new Comparator() {
			public int compare(Object nd1, Object nd2) {
				LoadableSubset p1 = (LoadableSubset) nd1;
				LoadableSubset p2 = (LoadableSubset) nd2;
				String vLabel1 = p1.getStringID() + p1.getDescription()+p1.getSearchDescription();
				String vLabel2 = p2.getStringID() + p2.getDescription()+p2.getSearchDescription();
				return (vLabel1.compareTo(vLabel2));
			}
		};
		
		this.sort(c1);
	}

}
