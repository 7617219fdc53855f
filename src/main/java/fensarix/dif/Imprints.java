/*
 * Loads the imprints of a packaged drug. loadImprints queries the imprint table with the newest
 * start date first. For each row, loadFromFields builds an Imprint, adds at most one color found
 * by the drug ID and the imprint's start date, and then loads its text descriptions.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
* Collection of Imprint objects
*/
public final class Imprints 
	extends LoadableSingleRowCollection
{
	
	protected Imprints(FDBDataManager objCon){
		super(objCon);
	}
	
	public Imprint item(int index){
		return (Imprint) super.get(index);
	}
	
	protected void addItem(Imprint aItem){
		super.add(aItem);
	}
	
	protected void loadFromFields(FDBFields flds)
		throws FDBSQLException
	{
		String PMID = flds.getString("pmid");
		Imprint aImprint = new Imprint(getConnection());
		aImprint.loadFromFields(flds);
		// buildImprintColor returns null when its query loads nothing, so an imprint can end up
		// with no color.
		ImprintColor aColor = buildImprintColor(PMID, aImprint.getEffectiveDate());
        if(aColor != null){
            aImprint.addColor(aColor);
        }
		aImprint.loadImprintDescriptions(PMID, aImprint.getEffectiveDate());
		addItem(aImprint);
	}
	
	private ImprintColor buildImprintColor(String PMID, String effectiveDate)
		throws FDBSQLException
	{
	    ImprintColor retObj = new ImprintColor(getConnection());
	    SQLQuery query = new SQLQuery();
	    query.setDescription("Imprints.buildImprintColor");
	    query.selectAppend("fdb_imprintcolors.*");
	    query.fromAppend("fdb_imprintcolors");
	    query.fromAppend("fdb_impdesccolors");
	    // The drug's color rows are linked to the color table by color ID and filtered by drug ID
	    // and start date.
	    query.whereBind("fdb_impdesccolors.pmid", "=", PMID);
	    query.whereAppend("fdb_imprintcolors.colorid = fdb_impdesccolors.colorid");
	    query.whereBind("fdb_impdesccolors.startdate", "=", effectiveDate);
	    if(retObj.loadFromQuery(query) )
	        return retObj;
	    return null;
	}
	
	
	/**
	 * Retreive all imprints associated with a packaged modules
	 * @param packagedDrugID The packaged modules unique identifier
	 * @throws FDBSQLException
	 */
	public void loadImprints(String packagedDrugID)
	    throws FDBSQLException
	{
	    SQLQuery query = new SQLQuery();
	    query.setDescription("Imprints.loadImprints");
	    query.selectAppend("fdb_imprint.*");
	    query.fromAppend("fdb_imprint");
	    query.whereBind("fdb_imprint.pmid","=",packagedDrugID);
	    // Newest first, so item(0) holds the most recent imprint.
	    query.orderByAppend("startdate desc ");
	    loadFromQuery(query);
	}
	
		
}
