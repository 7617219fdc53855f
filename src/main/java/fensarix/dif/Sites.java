/*
 * Collects Site objects built from query rows: loadFromFields creates a Site on the same
 * connection for each row, fills it and appends it, and item casts the stored element back to
 * Site.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;

public final class Sites extends LoadableSingleRowCollection
{       
    protected Sites(FDBDataManager objCon)
    {
        super(objCon);
    }
    
    
    
    protected void addItem(Site aItem)
    {
        super.add(aItem);
    }
    
    
    public Site item(int index)
    {
        return (Site)super.get(index);
    }
    
    
    protected void loadFromFields(FDBFields flds) 
    {
        Site aItem = new Site(getConnection());
        aItem.loadFromFields(flds);
        addItem(aItem);
    }
}
