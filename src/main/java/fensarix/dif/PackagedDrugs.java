package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

import java.util.Iterator;

/**
 *	A collection of PackagedDrug objects. Cannot be generated
 * externally.
 */
public final class PackagedDrugs extends LoadableSubsets
{
	protected FDBConceptDrugType getFDBConceptDrugType()
	{
		return FDBConceptDrugType.fdbCDTPackagedDrug;
	}
	
	protected FDBConceptDrugType getExpectedConceptDrugType() throws FDBSQLException
	{
		return FDBConceptDrugType.fdbCDTPackagedDrug;
	}

	protected LoadableSubsets newInstance() 
	{
		return new PackagedDrugs(getConnection());
	}
	
	/**
	 * Loads the packaged drugs for a GCNSeqNo; only supported for
	 * name-based concepts.
	 */
	protected void loadFromGCNSeqNo(long GCNSeqNo, FilterDrugSubset subsetFilter) throws FDBSQLException, FDBNotAvailableException{

		
		// The check comes first, so non-name-based connections throw FDBNotAvailableException
		// before any query runs.
		SQLQuery query;
		boolean blnLoadByNameConcept = GlobalObjectManager.isNameBasedConcept(getConnection());
		if (!blnLoadByNameConcept){
			throw new FDBNotAvailableException(ErrorMessages.nonNameBased);
		}
		query = QueryFactory.getPackagedDrugsWithGCNSeqNo(getConnection(), GCNSeqNo, null);
		this.loadFromQuery(query, subsetFilter, false);
	}	
		
	/**
	 * Creates a new instance of the object. Should only be called
	 * by an object in the package that holds the data collection. 
	 */
	protected PackagedDrugs(FDBDataManager objCon)
	{
		super(objCon);
	}
		
	/**
	 * Filters this collection of PackagedDrugs by a list of Ingredients. 
	 **/
	public PackagedDrugs ingredientFilter(FilterIngredients filter) throws FDBSQLException
	{
		return (PackagedDrugs) super.filterByIngredients(filter);
	}
	
	/**
	 * Return a PackagedDrug by index in the collection
	 */ 
	public PackagedDrug item(int index)
	{
		return (PackagedDrug)super.get(index);
	}
	
	/**
	 * Adds a Packaged Drug object to this collection.
	 */
	protected void addItem(PackagedDrug aItem)
	{
		super.add(aItem);
	}
	
	protected void loadFromFields(FDBFields flds) throws FDBSQLException 
	{
		//Create new Packaged Drug
		PackagedDrug aDrug = new PackagedDrug(getConnection());
		
		//Populate Drug object with the fields of the record
		aDrug.loadFromFields(flds);
		// Drugs are appended in record order.
		add(aDrug);
	}


	/**
	 * Returns the drugs whose dispensable drug ID is medDID, or this
	 * collection itself if there is nothing to filter.
	 */
	protected PackagedDrugs filterByMedDID(int medDID)
	{
		// Zero means no filter. Both this case and an empty collection return this same object,
		// not a copy, so later changes affect the original.
		if (medDID == 0 || count() == 0)
		{
			return this;
		}
		// The new collection shares the same PackagedDrug objects as this one.
		PackagedDrugs retval = new PackagedDrugs(getConnection());
		
		for (Iterator i = m_listItems.iterator();i.hasNext();)
		{
			PackagedDrug d = (PackagedDrug)i.next();
			if (d.getDispensableDrugID() == medDID){
				retval.addItem(d);
			}
		}
		return retval;
	}
}
