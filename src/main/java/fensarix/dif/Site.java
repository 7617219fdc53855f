/*
 * Represents one row of the fdb_subset_site table, holding its ID, display description and
 * comment. load checks the ID, clears the fields, queries the row by siteid and passes the query
 * to the base class loadFromQuery, throwing FDBUnknownIDException when it reports no row.
 * loadFromFields maps the columns onto the fields, and Sites reuses it to build one Site per row.
 * getSubsets uses the current ID and the same connection to fill a Subsets collection from the
 * site and set tables.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * A class representing a Site in the master file
 */
public final class Site extends LoadableSingleRow
{ 
    private String  m_sID;
    private String  m_sDescription;
    /**
     * Not set by clear, so it is null on a new object until setComment or loadFromFields assigns
     * it.
     */
    private String  m_sComment;
    
    
    /**
     *  Construct the data and reset to unused state 
     */
    public Site()
    {
        clear();
    }
    
    
    /**
     * Construct a new object with the specified connection manager.
     */
    public Site(FDBDataManager objCon)
    {
        super(objCon);
        clear();
    }


    /**
     *  Initialize the ID and description of the Site.
     */
    protected void clear()
    {
        m_sID = "";
        m_sDescription = "";
    }
    
    
    public void setDescription(String sval)
    {
        m_sDescription = sval;
    }
    
    
    public void setID(String sval)
    {
        m_sID = sval;
    }
    
    
    public void setComment(String sval)
    {
        m_sComment = sval;
    }
    

    public String getDescription()
    {
        return m_sDescription;
    }
    
    
    public String getID()
    {
        return m_sID;
    }
    
    
    public String getComment()
    {
        return m_sComment;
    }
    
    
    protected void loadFromFields(FDBFields flds) 
    {
        // Reads the columns siteid, descdisplay and sitecomment; Sites calls this for each row to
        // build its items.
        m_sID =          flds.getString("siteid");
        m_sDescription = flds.getString("descdisplay");
        m_sComment =     flds.getString("sitecomment");
    }
    
    
    public void load(String sval)
        throws FDBSQLException, FDBUnknownIDException 
    {
        // An empty ID is rejected before clear runs, so a rejected call leaves the current values
        // in place.
        if (StringUtil.isEmpty(sval))
            throw new IllegalArgumentException(ErrorMessages.idRequired);
        clear();
    
        SQLQuery query = new SQLQuery();
        
        query.selectAppend("SELECT * ");
        query.fromAppend("FROM fdb_subset_site ");
        query.whereAppend(" siteid = " + StringUtil.sqlFilter(sval));
        
        if (!loadFromQuery(query))
            throw new FDBUnknownIDException(sval);
    } 
    
    
    public Subsets getSubsets() 
        throws FDBSQLException, FDBUnknownIDException 
    {        
        // Built on this site's connection and current ID, so load or setID must come first; when
        // no rows match, an FDBUnknownIDException carrying the ID is thrown.
        Subsets retObj = new Subsets(getConnection());
    
        SQLQuery query = new SQLQuery();
        query.selectAppend("select fdb_subset_site.siteid as siteid,");
        query.selectAppend(" fdb_subset_site.descdisplay as sitedescription,");
        query.selectAppend(" fdb_subset_set.subsetid as subsetid,");
        query.selectAppend(" fdb_subset_set.description as setdescription");
        query.fromAppend(" from fdb_subset_site, fdb_subset_set");
        query.whereAppend(" fdb_subset_site.siteid = " + StringUtil.sqlFilter(getID()));
        query.whereAppend(" fdb_subset_set.siteid = " + StringUtil.sqlFilter(getID()));
        

        if (!retObj.loadFromQuery(query))
            throw new FDBUnknownIDException(getID());
            
        return retObj;
    }
}
