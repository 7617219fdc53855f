/*
 * Collects the sections of one monograph, keyed by section code, and keeps the title section so
 * its lines can be joined into a title string. loadDisclaimer runs a disclaimer query into the
 * same collection. Callers in Monograph run it before the monograph's own rows are loaded.
 * loadFromRS walks a row set, building one section per pass, until the row set ends or a row names
 * another monograph ID. In quick-load mode only the title section is built and nothing is added to
 * the collection, so only getTitleText has data.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

/**
    Sections of a monograph
*/

public final class MonographSections extends LoadableSingleRowCollection
{
   /**
    * When true, rows whose section code is not "T" are skipped, and built sections are not added
    * to the collection.
    */
   protected boolean bQuickLoad = false;
   
// Class Privates
   private long   m_monoID;
// Methods
    protected MonographSections(FDBDataManager objCon, long monoID,boolean quickLoad)
   {
      super(objCon);
      m_monoID = monoID;
      bQuickLoad  = quickLoad;
   }

   /**
    * Set by addItem whenever a "T" section arrives; a later title section replaces an earlier one.
    */
   MonographSection   m_title = null;
   
   protected String getTitleText()
   {
      if(m_title == null)
      {
          return "";
      }
      else
      {
          MonographLines lines;
          
          String result = "";
          lines = m_title.getLines();
		      // Line texts are joined with single spaces and the ends trimmed, e.g. lines
		      // "Aspirin" and "Tablets" give "Aspirin Tablets".
		      for(int i = 0;i < lines.count();++i){ result += lines.item(i).getLineText() + " "; }
		      return result.trim();
      }
   }
   public MonographSection item(int index){ return (MonographSection)super.get(index); }
    
   protected void loadDisclaimer(String version, long language, String category) throws FDBSQLException
    {
        // put a standard disclaimer at the top of the monograph
        SQLQuery query = new SQLQuery();
        query.selectAppend("SELECT sectioncode, formatcode, linetext, sequencenumber ");
        query.fromAppend("FROM fdb_disclaimer ");
        query.whereAppend(" versioncode = " + StringUtil.sqlFilter(version));
		query.whereAppend(" languageid = " + language + " ");
        query.whereAppend(" categorycode = " + StringUtil.sqlFilter(category));
        query.orderByAppend("ORDER BY sequencenumber ");
		query.setDescription("Monograph.load (FDB Disclaimer)");
        loadFromQuery(query);
    }
    
   protected void loadFromFields(FDBFields flds){ }
    protected void loadFromRS(FDBRowSet rs) throws FDBSQLException
    { 
        boolean bLoadSection = true;
        
		// The body runs once before isAfterLast is checked, so the row set must already be on a
		// row.
		do
		{
		 if(bQuickLoad){ bLoadSection = rs.getFields().getString("sectioncode").equals("T"); }
		 if(bLoadSection)
		 {
         MonographSection section = new MonographSection(getConnection());
         section.loadFromRS(rs);
         addItem(section);
		 }
		 else{ rs.next(); }
		 try
		 { if(rs.getFields().getLong("monographid") !=m_monoID){ break; } }
		 catch(Exception e){ }
		} while(!rs.isAfterLast());
    }
   protected void addItem(MonographSection aItem)
   {
      if(aItem.isTitle()) m_title=aItem;
      
      // Sections are keyed by section code for getItemBySectionID.
      if(!bQuickLoad){ super.addNamed(aItem.getID(), aItem); }
   }
   public MonographSection getItemBySectionID(String strSectionID)
   {
      return (MonographSection)super.getNamed(strSectionID);
   }
}
