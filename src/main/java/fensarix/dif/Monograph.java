package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

/**
    Monograph object
*/

public final class Monograph extends Loadable
{
    /**
     * The name is the monograph ID in decimal, so ID 1234 gives "1234".
     */
    protected String getName()
    {
        return m_lID + "";
    }

// Privates

    private long            m_lLanguageID;
    private long            m_lID;
    private String          m_strVersion;
    private String          m_strTitle;
    private String          currentSectionID;
    private MonographSections m_sections;
    private FDBMonographType m_MonographType;
    private FDBMonographSourceType m_MonographSourceType;

    // The following vairable will only be used when the object is instantiated by a Monographs Collection
    protected boolean bQuickLoad = false;


// Methods
    // protected methods

    public Monograph()
    {
        super();
        // After clear() the type is PEM, the source type is FDB, and ID, title and version are
        // empty. The language ID is not reset.
        clear();
    }

    public Monograph(FDBDataManager objCon)
    {
        super(objCon);
        clear();
    }

    /*********************************************************
    Construct a Monograph object
    @param objCon connection
    @param sourceType where to load the monograph
    @param type type of monograph to load
    @param version version of monograph, required to name monograph
    @return Nothing
    **********************************************************/
    protected Monograph(FDBDataManager objCon, FDBMonographSourceType sourceType, FDBMonographType type, String version)
    {
        super(objCon);
        // Type, source type and version are set after clear() so they replace its defaults. The
        // Monographs collection passes its own defaults here before each row load.
        clear();
        m_MonographSourceType = sourceType;
        m_MonographType = type;
        m_strVersion = version;
    }

    /**
     * The ID is read from the current row first, because the sections collection stops reading
     * rows once monographid differs from that ID.
     */
    protected void loadFromRS(FDBRowSet rs) throws FDBSQLException
    {
        loadFromFields(rs.getFields());
        m_sections = new MonographSections(getConnection(), getID(),bQuickLoad);
        m_sections.bQuickLoad  = bQuickLoad;
        // A quick load skips the disclaimer and keeps only the title section, so getSections() has
        // no items and only the title is filled.
        if(!bQuickLoad)
          m_sections.loadDisclaimer(getVersion(), getLanguageID(),getMonographType().getCategory());
        m_sections.loadFromRS(rs);
        // The title is taken after the sections load, because it comes from the section coded "T".
        m_strTitle = m_sections.getTitleText();
    }

    protected void clear()
    {
        m_lID = 0;
        m_strTitle = "";
        m_strVersion = "";
        m_sections = null;
        m_MonographType = FDBMonographType.fdbMTPEM;
        m_MonographSourceType = FDBMonographSourceType.fdbMSTFDB;
    }

    public String getTitle() { return m_strTitle; }
    public long getID() { return m_lID; }
    public long getLanguageID() { return m_lLanguageID; }
    public String getVersion() { return m_strVersion; }
    public MonographSections getSections() { return m_sections; }
    public FDBMonographType getMonographType() { return m_MonographType; }
    public FDBMonographSourceType getMonographSourceType() { return m_MonographSourceType; }

    protected void setTitle(String strTitle) { m_strTitle = strTitle; }

    /*********************************************************
    Get a PEM monograph based on its ID
    @param GCNSeqNo PEM Concept ID
    @param version byl file code
    @param monoSource where to load the monograph
    @return Nothing
    **********************************************************/
    protected void loadByGCNSeqNo(long GCNSeqNo, String version, FDBMonographSource monoSource, long languageID) throws FDBSQLException, FDBUnknownIDException
    {
		SQLQuery query = new SQLQuery();

      // make sure version code is specified for custom monographs
      validateVersion(version, monoSource);
      // intlLoad receives the filter's chosen version and language, not the raw arguments.
      FDBVersionCodeFilter versionFilter = new FDBVersionCodeFilter(version, languageID, FDBMonographType.fdbMTPEM.getDefaultVersion());

      // find Monograph by PEM GCNSeqNO
		query.selectAppend("select distinct fdb_concept_pemdruglink.monographid");
		query.fromAppend(" from fdb_concept_pemdruglink");
		query.whereAppend(" fdb_concept_pemdruglink.conceptid = '" + GCNSeqNo + "'");
		query.whereAppend(" fdb_concept_pemdruglink.concepttype = " + FDBConceptDrugType.fdbCDTDispensableGeneric.toInt());
		query.setDescription("Monograph.loadByGCNSeqNo");

      // get ID
		FDBFields flds = null;
      flds = getConnection().executeOneRowQuery(query);
      if(flds != null)
      {
         // found it, load
         long monoID = flds.getLong("monographid");
         // The exception is rethrown so that it carries the monograph ID found through the link
         // table.
         try
         {
            intlLoad(monoID, versionFilter.getVersionUsed(), versionFilter.getLanguageIDUsed(), FDBMonographType.fdbMTPEM, monoSource);
         }
         catch (FDBUnknownIDException e){ throw new FDBUnknownIDException(monoID + "", "Monograph not found in database.");}
      }
      else{throw new FDBUnknownIDException("", "Monograph not found in database.");}
	}

    /**
     * Only custom sources need a non-empty version. A null version fails here with a
     * NullPointerException.
     */
    protected void validateVersion(String version, FDBMonographSource source) throws FDBSQLException
    {
      // if the Monograph Source is custom only or custom with FDB default then the version code needs to be provided
      if((source == FDBMonographSource.fdbMSCustomOnly || source == FDBMonographSource.fdbMSCustomWithFDBDefault) && version.length() == 0 )
      {
         throw new IllegalArgumentException("Must specify a version for custom monographs.");
      }
    }

    /*********************************************************
    Load a new Monograph

    @param monoType type of monograph to load
    @param byl aka: versioncode file code 
    	will be mapped to the PEMU files and language will be set to 1
    	FDB-CS and FDB-PS versions are no more 
    	they will be mapped to the PEMU file and language will be set to 2
    @param id monograph ID
    @param source where to load the monograph
    @return Nothing
    **********************************************************/
    public void load(FDBMonographType monoType, String byl, long id, FDBMonographSource source) throws FDBSQLException, FDBUnknownIDException
    {
    	// The version code is mapped before loading. "FDB-CE" and "FDB-C" become "FDB-C", and
    	// "FDB-PE" and "FDB-P" become "FDB-P", both with language 1. "FDB-CS" becomes "FDB-C" and
    	// "FDB-PS" becomes "FDB-P", both with language 2. Any other code passes unchanged with
    	// language 1.
    	long lngLanguageID = Language.ENGLISH_LANGUAGEID;
    	String strVersionConverted = "";
		if(byl.equals("FDB-CE") || byl.equals("FDB-C"))
		{
			strVersionConverted = "FDB-C";
			
		}
		else if(byl.equals("FDB-PE") || byl.equals("FDB-P"))
		{
			strVersionConverted = "FDB-P";
		}
		else if(byl.equals("FDB-CS"))
		{
			lngLanguageID = Language.SPANISH_LANGUAGEID;
			strVersionConverted = "FDB-C";
		}
		else if(byl.equals("FDB-PS"))
		{
			lngLanguageID = Language.SPANISH_LANGUAGEID;
			strVersionConverted = "FDB-P";
		}
		else
		{
			strVersionConverted = byl;
		}    	
    	
   		intlLoad(id,strVersionConverted,lngLanguageID, monoType, source);
    }

    /*********************************************************
    Load a new Monograph

    @param version aka: category and file type ex: FDB-CE - PEM-U
    @param id monograph ID
    @param source where to load the monograph
    @return Nothing
    **********************************************************/
    public void intlLoad(long id, String version, long languageID, FDBMonographType monoType, FDBMonographSource source) throws FDBSQLException, FDBUnknownIDException
    {
    	  // A language ID of zero or below is treated as language 1.
    	  if(languageID <= 0)
    	  {
    	  	languageID = Language.ENGLISH_LANGUAGEID;
    	  }
      String strVersionCodeUsed = version;
      // if the monograph type is external then the version code needs to be provided
      if(monoType == FDBMonographType.fdbMTExternal && version.length() == 0 )
      {
         throw new IllegalArgumentException("Version code required for external monographs.");
      }

      if(source == FDBMonographSource.fdbMSFDBOnly)
      {
          // use default version code if not set
          if(strVersionCodeUsed.length() == 0 )
          {
              strVersionCodeUsed = monoType.getDefaultVersion();
          }
      }
      else if(source == FDBMonographSource.fdbMSCustomWithFDBDefault  || source == FDBMonographSource.fdbMSCustomOnly)
      {
          // if custom basis of search then the version code needs to be provided
          if(strVersionCodeUsed.length() == 0 )
          {
              throw new IllegalArgumentException("Must specify a version for custom monographs.");
          }
      }

      // create section collection
      m_sections = new MonographSections(getConnection(), id,false);

      // do query
      SQLQuery query = new SQLQuery();
      boolean loadedFlag = false;
      boolean found = false;

    // The custom table holds every category, so it is also filtered by categorycode. The FDB
    // tables are per type and need no category filter.
    if(source == FDBMonographSource.fdbMSCustomOnly || source == FDBMonographSource.fdbMSCustomWithFDBDefault)
    {
      // use custom table
      query.selectAppend("SELECT sectioncode, formatcode, linetext, sequencenumber ");
      query.fromAppend("FROM fdb_custom_monograph ");
      query.whereAppend(" versioncode = " + StringUtil.sqlFilter(strVersionCodeUsed));
		query.whereAppend(" languageid = " + languageID + " ");
      query.whereAppend(" categorycode = " + StringUtil.sqlFilter(monoType.getCategory()));
      query.whereAppend(" monographid = " + id + " ");
      query.orderByAppend("ORDER BY sequencenumber ");

      found = m_sections.loadFromQuery(query);
      if(found)
      {
          loadedFlag = true;
          m_lID = id;
          m_lLanguageID = languageID;
          m_strVersion = strVersionCodeUsed;
          m_MonographType = monoType;
          setTitle(m_sections.getTitleText());
          m_MonographSourceType = FDBMonographSourceType.fdbMSTCustom;
      }
    }

      // FDB data is tried only when the custom step found nothing and the source allows FDB text.
      if(!loadedFlag && (source == FDBMonographSource.fdbMSFDBOnly || source == FDBMonographSource.fdbMSCustomWithFDBDefault))
      {
            // When custom-with-default falls back, the version becomes the type default and the
            // language becomes 1. External types keep the given version. For example, a custom
            // version in language 2 falls back to the PEM default version in language 1.
            if(source == FDBMonographSource.fdbMSCustomWithFDBDefault)
            {
                 if(monoType != FDBMonographType.fdbMTExternal)
                 {
                    strVersionCodeUsed = monoType.getDefaultVersion();
           			}
           			languageID = Language.ENGLISH_LANGUAGEID;           						
            }

            // The disclaimer is loaded before the monograph lines so it comes first. It stays in
            // the sections even if nothing else is found.
            m_sections.loadDisclaimer(strVersionCodeUsed, languageID ,monoType.getCategory());

            //----------------------------------------------------------------------------------------------------
            // should be able to get PEM monograph with ID=0

            // query existing monographs
            query = new SQLQuery();
            query.selectAppend("SELECT sectioncode, formatcode, linetext, sequencenumber ");
            query.fromAppend("FROM " + monoType.getTable() + " ");
            query.whereAppend(" versioncode = " + StringUtil.sqlFilter(strVersionCodeUsed) + " ");
            query.whereAppend(" monographid = " + id + " ");
			query.whereAppend(" languageid = " + languageID + " ");
            query.orderByAppend("ORDER BY sequencenumber ");
      		query.setDescription("Monograph.intlLoad (FDB Mono Sections)");

            found = m_sections.loadFromQuery(query);
            if(found)
            {
              loadedFlag = true;
              m_lID = id;
              m_lLanguageID = languageID;
              m_strVersion = strVersionCodeUsed;
              m_MonographType = monoType;
              m_MonographSourceType = FDBMonographSourceType.fdbMSTFDB;
              setTitle(m_sections.getTitleText());
            }

            //----------------------------------------------------------------------------------------------------
            if (! loadedFlag && monoType == FDBMonographType.fdbMTPEM && id != 0)
            {
                // not found, fall back to the general PEM monograph (ID = 0)
                query = new SQLQuery();
                query.selectAppend("SELECT sectioncode, formatcode, linetext, sequencenumber ");
                query.fromAppend("FROM fdb_monograph_pem ");
                query.whereAppend(" versioncode = " + StringUtil.sqlFilter(strVersionCodeUsed));
            	query.whereAppend(" languageid = " + languageID + " ");
                query.whereAppend(" monographid = 0 ");
                query.orderByAppend("ORDER BY sequencenumber ");
              	query.setDescription("Monograph.intlLoad (General mono)");

                found = m_sections.loadFromQuery(query);
                if(found)
                {
                  loadedFlag = true;
                  // The ID becomes 0 rather than the requested id, so getID() shows that the
                  // general text was used.
                  m_lID = 0;
                  m_lLanguageID = languageID;
                  m_strVersion = strVersionCodeUsed;
                  m_MonographType = monoType;
                  m_MonographSourceType = FDBMonographSourceType.fdbMSTFDB;
                  setTitle(m_sections.getTitleText());
                }
            }
      }
      // Only the requested id is reported, whichever source or fallback was tried.
      if(! loadedFlag)
      {
         throw new FDBUnknownIDException(id + "");
      }
    }

    protected void loadFromFields(FDBFields flds)
    {
        m_lID = flds.getLong("monographid");
        m_lLanguageID = flds.getLong("languageid");
    }

    /*********************************************************
    Get formatted text for this monograph
    @param aFormat desired formatting 
    @return the formatted text of this monograph
    **********************************************************/
    public String getFormattedText(FDBMonographFormat aFormat) throws FDBSQLException
    {      
        // Sections must be loaded first, because m_sections is null after clear(). For plain text
        // with lines "A" (code 1) and "B" (code 2), the output is sep+"A"+sep+sep+"B"+sep. In
        // HTML, both codes give sep+"<p>". Lines with any other code are appended with no break
        // before them.
        StringBuffer strReturnValue = new StringBuffer("");
        String strNewLine = System.getProperty("line.separator");
        String strNewLineIndent = "";

        if(aFormat == FDBMonographFormat.fdbMFPlainText)
        {
            strNewLineIndent = strNewLine + strNewLine;
        }
        else if(aFormat == FDBMonographFormat.fdbMFHTML)
        {
            strNewLine = System.getProperty("line.separator") +  "<p>";
            strNewLineIndent = System.getProperty("line.separator") + "<p>";
        }
        else
        {
            throw new IllegalArgumentException("Invalid Monograph Format.");
        }
                

        // get the monograph
        int sectionCount = m_sections.count();
        if( sectionCount > 0)
        {
            for( int sectionIndex = 0; sectionIndex < sectionCount ; sectionIndex++)
            {
                // get the section from the mono
                MonographSection monoSection = m_sections.item(sectionIndex);
                // get the section lines
                MonographLines monoLines = monoSection.getLines();
                int lineCount = monoLines.count();
                if(lineCount > 0)
                {
                    String strFormatCode = "";

                    // get text for each line within section
                    for(int lineIndex = 0; lineIndex < lineCount ; lineIndex++)
                    {
                        // get the line
                        MonographLine monoLine = monoLines.item(lineIndex);
                        strFormatCode = monoLine.getFormatCode();
                        String strLineText = monoLine.getLineText();
                        if(strFormatCode.equals("1"))
                        {
                            strReturnValue.append(strNewLine);
                        }
                        else if (strFormatCode.equals("2"))
                        {
                           strReturnValue.append(strNewLineIndent);
                        }
                        strReturnValue.append(strLineText);
                        // each line has a format code
                        // 1 = new line with no indent
                        // 2 = new line with indent
                        // 3 = no new line after the section's last line
                    }// lines collection loop
                    // strFormatCode still holds the section's last line code, so code 3 on that
                    // line suppresses the closing break.
                    if (!strFormatCode.equals("3")) strReturnValue.append(strNewLine);
                }
            }// mono section collection loop
        }// mono section collection count check

        return strReturnValue.toString();
    }
}
