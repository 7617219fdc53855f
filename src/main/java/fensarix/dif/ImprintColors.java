package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
* This class represents a collection of 
* imprint colors that describe the colors 
* that appear on a drug.
*/
public final class ImprintColors 
    extends LoadableSingleRowCollection
{
    private CodeDescriptions codes = null;
    /**
     * Creates the ImprintColor collection
     */
    protected ImprintColors(FDBDataManager objCon){
        super(objCon);
    }
    
    protected void loadFromFields(FDBFields flds)
    	throws FDBSQLException
    {
        // Each row becomes one ImprintColor. The numeric color ID is passed to the lookup as
        // decimal text, so color 3 is looked up as "3".
        long colorID = flds.getLong("colorid");
        codes = CodeDescriptions.getInstance(getConnection());
        String colorDesc = codes.getColorDescription(Long.toString(colorID));
        ImprintColor aColor = new ImprintColor(getConnection());
        aColor.setColorID(colorID);
        aColor.setColorDescription(colorDesc);
        addItem(aColor);
    }	
    
    public ImprintColor item(int index){
		return (ImprintColor)super.get(index);
	}
	
	protected void addItem(ImprintColor aItem){
		super.add(aItem);
	}
}
