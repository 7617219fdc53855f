/*
 * Builds the list of monographs linked to one drug concept. loadByDrugID joins the PEM drug link
 * table with a monograph text table. It tries the custom table first and, depending on the source,
 * falls back to the standard PEM table when nothing custom was found. loadFromRS then splits the
 * sorted row set into Monograph objects. loadExternalByDrugID instead looks up matching external
 * monograph IDs and loads each one separately through Monograph.intlLoad. The default source type,
 * type and version are set before a query runs and are handed to every Monograph built from its
 * rows.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

/**
    Collection of monographs
*/

public final class Monographs extends LoadableSingleRowCollection
{
// Class Privates
    
   private FDBMonographSourceType defaultSourceType;
   private FDBMonographType defaultType;
   private String defaultVersion;
   private long defaultLanguageID;
   /**
    * Copied into each Monograph built in loadFromRS; when true, each monograph keeps only its
    * title section.
    */
   private boolean bQuickLoad = false;
	   
// Methods
    
   protected void loadFromFields(FDBFields fields){}
    
   protected void loadFromRS(FDBRowSet rs) throws FDBSQLException
   { 
      Monograph genericMonograph = null;
      // Each Monograph reads rows from the shared row set until monographid changes. The loop
      // therefore relies on the monographid ordering that buildPEMMonographsSQL sets.
      while (!rs.isAfterLast()) 
      {
         Monograph mgrph = new Monograph(getConnection(), defaultSourceType,defaultType,defaultVersion);
         mgrph.bQuickLoad = bQuickLoad;
         mgrph.loadFromRS(rs);
         // Remembers the generic monograph with ID 0; if several have ID 0, the last one is kept.
         if (mgrph.getID() ==0)
         {
        	genericMonograph = mgrph;    	 
         }
         addItem(mgrph);
      }
      // drop the generic monograph when it is returned along with others
      if (count() >1)
      {
    	 // With more than one result, the generic monograph is dropped, e.g. IDs 0, 12 and 40
    	 // leave 12 and 40. A lone ID 0 result stays.
    	 removeItem(genericMonograph);    	  
      }
   }

   protected Monographs(FDBDataManager objCon)
   {
      super(objCon);
      this.clear();
   }
    
   protected void clear()
   {
      defaultSourceType = FDBMonographSourceType.fdbMSTFDB;
      defaultType = FDBMonographType.fdbMTPEM;
      // Defaults are the standard source type, the PEM type and version "FDB-C".
      defaultVersion = "FDB-C";
   }
    
   protected void setDefaultSourceType(FDBMonographSourceType type){defaultSourceType=type;} 
   protected void setDefaultType(FDBMonographType type){defaultType=type;}
   protected void setDefaultVersion(String version){defaultVersion=version;}
   public Monograph item(int index){ return (Monograph)super.get(index); }
    
   protected void loadByDrugID(String vstrDrugID, String version, FDBMonographSource monoSource, FDBConceptDrugType conceptDrugType, long languageID, boolean quickLoad) throws FDBSQLException
   {
      SQLQuery query = new SQLQuery();
      boolean found = false;

      // Stored before any query so that loadFromRS passes it on to each Monograph.
      bQuickLoad = quickLoad;
      FDBVersionCodeFilter versionFilter = new FDBVersionCodeFilter(version, languageID, FDBMonographType.fdbMTPEM.getDefaultVersion());

      // make sure version code is specified for custom monographs
      if(version.length() == 0 && (monoSource == FDBMonographSource.fdbMSCustomWithFDBDefault || monoSource == FDBMonographSource.fdbMSCustomOnly))
      {
         throw new IllegalArgumentException("Must specify a version for custom monographs.");
      }

      // load Custom monographs first
      if(monoSource == FDBMonographSource.fdbMSCustomOnly || monoSource == FDBMonographSource.fdbMSCustomWithFDBDefault)
      {
         query = buildPEMMonographsSQL(vstrDrugID, conceptDrugType, "fdb_custom_monograph", quickLoad, versionFilter);
         // Restricts custom rows to the PEM category; the standard-table query has no such filter.
         query.whereAppend("fdb_custom_monograph.categorycode = 'PEM'");
         // Set before loadFromQuery so the monographs built from these rows carry the custom
         // source type and the version actually queried.
         setDefaultSourceType(FDBMonographSourceType.fdbMSTCustom);
         setDefaultVersion(versionFilter.getVersionUsed());
         found = loadFromQuery(query);
      }

     // no custom monographs found, look for FDB version
      if(!found && (monoSource == FDBMonographSource.fdbMSFDBOnly || monoSource == FDBMonographSource.fdbMSCustomWithFDBDefault))
      {
        // fall back to the default version
        if(monoSource == FDBMonographSource.fdbMSCustomWithFDBDefault)
        {
            // The filter is reset to its default before the standard query, much as intlLoad
            // switches to the default version for this source.
            versionFilter.setToDefault();
        }
        query = buildPEMMonographsSQL(vstrDrugID, conceptDrugType, "fdb_monograph_pem", quickLoad, versionFilter);
         setDefaultSourceType(FDBMonographSourceType.fdbMSTFDB);
         setDefaultVersion(versionFilter.getVersionUsed());
         found = loadFromQuery(query);
      }
   }

   /**
    * Each ID found is loaded through its own queries in intlLoad, and an ID that intlLoad cannot
    * find is skipped without error.
    */
   protected void loadExternalByDrugID(String vstrDrugID, FDBConceptDrugType conceptDrugType, String version, FDBMonographSource monoSource, long languageID, FDBMonographType type) throws FDBSQLException, FDBUnknownIDException
   {
      SQLQuery query = new SQLQuery();

      // make sure version code is specified for external monographs
      if(version.length() == 0)
      {
         throw new IllegalArgumentException("Version code required for external monographs.");
      }
      FDBVersionCodeFilter versionFilter = new FDBVersionCodeFilter(version, languageID, FDBMonographType.fdbMTPEM.getDefaultVersion());

      // get the ID
      query.selectAppend("select distinct fdb_drug_monograph_ext.monographid");
      query.fromAppend(" from fdb_drug_monograph_ext");
      query.whereAppend(" fdb_drug_monograph_ext.conceptid = " + StringUtil.sqlFilter(vstrDrugID));
      query.whereAppend(" fdb_drug_monograph_ext.concepttype = " + conceptDrugType.toInt());
      // The ID lookup filters on version only; language is applied later, inside intlLoad.
      query.whereAppend(" fdb_drug_monograph_ext.versioncode = " + StringUtil.sqlFilter(versionFilter.getVersionUsed()));
      query.setDescription("Monograph.loadByDrugID");
    
      FDBFields flds = null;
      FDBRowSet rs = getConnection().executeQuery(query);
      try
      {
      
    	// next is called before each read, so an empty result adds nothing.
    	while(rs.next()) 
      {
         flds = rs.getFields();
         long monoID = flds.getLong("monographid");
         Monograph mono = new Monograph(getConnection());
        try
        {
            mono.intlLoad(monoID, versionFilter.getVersionUsed(), versionFilter.getLanguageIDUsed(), type, monoSource);
            addItem(mono);
        }
        catch (FDBUnknownIDException ex) { }
    	}
      }
      finally
      {
    	// The row set is closed even when a load throws an FDBSQLException.
    	if(rs != null) { rs.close(); }
      }
   }

   /**
    * Selects every column of the given table, so each row carries monographid and languageid for
    * Monograph.loadFromFields and section columns for the sections. Ordering by monographid, then
    * sequencenumber, groups each monograph's lines in order.
    */
   private SQLQuery buildPEMMonographsSQL(String drugID, FDBConceptDrugType conceptDrugType, String tableName, boolean quickLoad, FDBVersionCodeFilter aVersionFilter)
   {
	  // Also sets the quick-load flag, so a query built here decides what loadFromRS keeps.
	  bQuickLoad = quickLoad;
      // setup query to get monographs from table passed in
      SQLQuery query = new SQLQuery();
    query.selectAppend("select distinct " + tableName + ".*");
    
    query.fromAppend("from fdb_concept_pemdruglink, " + tableName);
    query.whereAppend("fdb_concept_pemdruglink.conceptid = " + StringUtil.sqlFilter(drugID));
    query.whereAppend("fdb_concept_pemdruglink.concepttype = " + conceptDrugType.toInt());
    query.whereAppend(tableName + ".monographid = fdb_concept_pemdruglink.monographid");
    query.whereAppend(tableName + ".languageid = " + aVersionFilter.getLanguageIDUsed());
    query.whereAppend(tableName + ".versioncode = " + StringUtil.sqlFilter(aVersionFilter.getVersionUsed()));
    query.orderByAppend(" order by " + tableName + ".monographid, " + tableName + ".sequencenumber");
        return query;
   }
    
   /**
    * Monographs are added by position only, without a key.
    */
   protected void addItem(Monograph aMonograph){ super.add(aMonograph); }
    
}
