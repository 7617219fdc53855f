/*
 * Builds one ImprintDescription per text ID from a row set. Each entry consumes the consecutive
 * rows that share its text ID and joins their line text, so the query must order rows by text ID.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

/**
* Collection of ImprintDescription objects
*/
public final class ImprintDescriptions 
	extends LoadableSingleRowCollection
{
	
	protected ImprintDescriptions(FDBDataManager objCon){
		super(objCon);
	}
	
	public ImprintDescription item(int index){
		return (ImprintDescription) super.get(index);
	}
	
	protected void loadFromFields(FDBFields flds)
	{
	    //Rows are loaded through loadFromRS
	}
	
	protected void addItem(ImprintDescription aItem){
		super.add(aItem);
	}

	protected void loadFromRS(FDBRowSet rs)
		throws FDBSQLException
	{
	    // Each ImprintDescription.loadFromRS call moves the row set past its own group, which is
	    // what lets this loop reach the end.
	    while(! rs.isAfterLast()){
		    ImprintDescription idesc = new ImprintDescription(getConnection());
		    idesc.loadFromRS(rs);
		    addItem(idesc);
	    }
	}
}
