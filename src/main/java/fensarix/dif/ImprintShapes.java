/*
 * Collects imprint shapes, one per result row: loadFromFields creates an ImprintShape, fills its
 * ID and description from that row and appends it.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
* Collection of ImprintShape objects
*/
public final class ImprintShapes 
	extends LoadableSingleRowCollection
{
	protected ImprintShapes(FDBDataManager objCon){
		super(objCon);
	}
	
	public ImprintShape item(int index){
		return (ImprintShape) super.get(index);
	}
	
	protected void addItem(ImprintShape aItem){
		super.add(aItem);
	}
	
	
	protected void loadFromFields(FDBFields flds)
		throws FDBSQLException
	{
	    // Each row gets a new object, so duplicate rows give duplicate entries.
	    ImprintShape aItem = new ImprintShape(getConnection());
		aItem.loadFromFields(flds);
		addItem(aItem);
	}
}
