/*
 * Holds one section of a monograph: the section code read from the current row, and that section's
 * lines. loadFromRS reads the code from the current row, then gives the same row set to a new
 * MonographLines, which loads the section's lines.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

// An Object that represents a section in a Monogram(FensaRix) / Leaflet(Custom) 
public final class MonographSection extends Loadable
{
// Privates
    
   private String           m_strID;
   private MonographLines   m_lines;

// Methods
    
   protected MonographSection(FDBDataManager objCon)
   {
      super(objCon);
      clear();
   }

    /**
     * A section with code "T" is the title section; MonographSections.addItem keeps it so the
     * title text can be built.
     */
    protected boolean isTitle()
    {
        return m_strID.equals("T");
    }    
    
   protected void clear()
   {
      m_strID = "";
      m_lines = null;
   }
    
   public boolean isForThisObject(FDBFields flds)
   {
      return getID().equals(flds.getString("sectioncode"));
   }
    
    protected void loadFromRS(FDBRowSet rs) throws FDBSQLException
    {
        // The code is taken from the current row before the lines are loaded from the same row
        // set.
        m_strID = rs.getFields().getString("sectioncode");
        m_lines = new MonographLines(m_strID, getConnection());      
        m_lines.loadFromRS(rs);
    }
      
    public String getID() { return m_strID; }
    public MonographLines getLines() { return m_lines; }
}
