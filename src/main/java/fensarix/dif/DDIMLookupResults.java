package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

import java.util.ArrayList;
import java.util.Iterator;

public final class DDIMLookupResults
{
  /**
   * Holds only DDIMLookupResult objects, in the order they were added.
   */
  private ArrayList m_results;
  private FDBDataManager m_connection;
  
  /**
   * The constructor is protected and the class is final, so only code in this package can create
   * one. The list starts empty.
   */
  protected DDIMLookupResults(FDBDataManager objCon)
  {
    m_connection = objCon;
    m_results = new ArrayList();
  }

  /*
   * Returns the number of items in the collection
   */
  public int count()
  {
    return m_results.size();
  }
  
  /*
   * Returns a particular lookup result based on the index
   */
  public DDIMLookupResult item(int index)
  {
    // The index is zero-based. Outside 0 to count()-1, ArrayList throws IndexOutOfBoundsException.
    return (DDIMLookupResult)m_results.get(index);
  }

  protected void addItem(DDIMLookupResult aResult)
  {
    m_results.add(aResult);
  }

  /***
   * Loads this collection with Lookup results given one drug ID
   * @throws FDBSQLException
   */
  protected void loadByDrugID(String drugID,FDBDDIMSeverityFilter aFilter,boolean useCustomInteractions,
    boolean loadUserCategories,boolean loadCustomStrings,String customStringCategory,
    boolean loadCategorizedSeverities,String categorizedSeverityCategory) throws FDBSQLException
  {
    FDBRowSet interactionRS = null;
    FDBRowSet interactionIDRS = null;
    
    FDBRowSet fdbInteractionRS = null;
    FDBRowSet userInteractionRS = null;
    
    FDBConceptDrugType conceptType = null;

    //------------------------------------------------------------
    //Start of 3.0 syntax
    //------------------------------------------------------------
    //These are the strings that will dictate whether or not the 2.2 or 3.0
    //syntax will be used, and correspondingly the names of the tables
    String strDDIMTable;
    String strDDIMInteractionTable;
    String strInteractionCategoryTable;
    String strDDIMDruglinkCatTable;
    //Checks whether we should use 3.0 or 2.2 syntax
    if ( GlobalObjectManager.use30CustomDDIMInteraction(m_connection) )
    { //use 3.0 syntax / table names
      strDDIMTable = "fdb_user_ddim";
      strDDIMInteractionTable = "fdb_user_ddiminteraction";
      strInteractionCategoryTable = "fdb_user_interaction_category";
      strDDIMDruglinkCatTable = "fdb_user_ddimdruglink_category";
    }
    else
    { //use 2.2 syntax / table names
      strDDIMTable = "fdb_custom_ddim";
      strDDIMInteractionTable = "fdb_custom_ddiminteraction";
      strInteractionCategoryTable = "fdb_custom_interactcategory";
      strDDIMDruglinkCatTable = "fdb_custom_ddimdruglinkcat";
    };

    //------------------------------------------------------------
    //End of 3.0 syntax
    //------------------------------------------------------------
    try
    {
      // This call runs before any query is built, so a null filter throws here and no query runs.
      aFilter.toSQL();
      if ( useCustomInteractions )
      {
        SQLQuery userQuery = new SQLQuery();
        userQuery.setDescription("DDIMLookupResults.loadByDrugID");
        userQuery.setDistinct(true);
        userQuery.selectAppend(strDDIMInteractionTable + ".*");
        userQuery.buildIStringSelectClause(strDDIMTable + ".uicategory","paircategory",m_connection);
        userQuery.fromAppend("fdb_drug_rtgenid");
        userQuery.fromAppend(strDDIMTable);
        userQuery.fromAppend(strDDIMInteractionTable);
        userQuery.whereBind("fdb_drug_rtgenid.drugid", "=",drugID);
        userQuery.whereAppend("fdb_drug_rtgenid.rtgenid = " + strDDIMTable + ".rtgenid1");
        userQuery.whereAppend(strDDIMTable + ".interactionid = " + strDDIMInteractionTable + ".interactionid");

        //Add an additional clause to join the two tables if on 2.2 syntax
        if ( !GlobalObjectManager.use30CustomDDIMInteraction(m_connection) )
        {
          // Under 2.2 table names, rows of the two custom tables also have to match on seqno. With
          // only interactionid, rows would be paired across sequence numbers.
          userQuery.whereAppend(strDDIMTable + ".seqno = " + strDDIMInteractionTable + ".seqno");
        };

        if ( GlobalObjectManager.isNameBasedConcept(m_connection) )
        {
          userQuery.selectAppend("fdb_routeddrug.rmid", "drugid");
          userQuery.selectAppend("fdb_routeddrug.descdisplay", "drugdescription1");
          //TallMan descriptions
          userQuery.selectAppend("fdb_routeddrug.tm_descdisplay");

          userQuery.fromAppend("fdb_rtgenid_genericrmid");
          userQuery.fromAppend("fdb_routeddrug");
          userQuery.whereAppend(strDDIMTable + ".rtgenid2 = fdb_rtgenid_genericrmid.rtgenid");
          userQuery.whereAppend("fdb_rtgenid_genericrmid.rmid = fdb_routeddrug.rmid");
          // Ordering by interactionid first is what lets interactionRSLoad group the rows of one
          // interaction together.
          userQuery.orderByAppend(strDDIMInteractionTable + ".interactionid,fdb_routeddrug.rmid");

          conceptType = FDBConceptDrugType.fdbCDTRoutedMedID;
        }
        else
        {
          userQuery.selectAppend("fdb_generic_routeddrug.rtgenid", "drugid");
          userQuery.buildIStringSelectClause("fdb_generic_routeddrug.description","drugdescription",m_connection);
          userQuery.fromAppend("fdb_generic_routeddrug");
          userQuery.whereAppend(strDDIMTable + ".rtgenid2 = fdb_generic_routeddrug.rtgenid");
          userQuery.orderByAppend(strDDIMInteractionTable + ".interactionid,fdb_generic_routeddrug.rtgenid");

          conceptType = FDBConceptDrugType.fdbCDTRoutedGeneric;
        }

        //If a severity filter is not empty then add the in clause
        if ( aFilter.toSQL().length() > 0)
        {
          // The filter text is added to the SQL as is, with no bound parameters. drugID, by
          // contrast, is always bound.
          userQuery.whereAppend(strDDIMInteractionTable + ".severitylevelcode IN " + aFilter.toSQL() );
        }

        userQuery.setDescription("DDIMLookupResults.loadByDrugID (Custom interactions)");
        userInteractionRS = m_connection.executeQuery(userQuery);
      };

      SQLQuery fdbQuery = new SQLQuery();
      fdbQuery.setDescription("DDIMLookupResults.loadByDrugID");
      fdbQuery.setDistinct(true);
      fdbQuery.selectAppend("fdb_ddiminteraction.*");
      fdbQuery.fromAppend("fdb_drug_rtgenid");
      fdbQuery.fromAppend("fdb_ddimdruglink");
      fdbQuery.fromAppend("fdb_ddiminteraction");
      fdbQuery.whereBind("fdb_drug_rtgenid.drugid", "=",drugID);
      fdbQuery.whereAppend("fdb_drug_rtgenid.rtgenid = fdb_ddimdruglink.rtgenid1");
      fdbQuery.whereAppend("fdb_ddimdruglink.interactionid = fdb_ddiminteraction.interactionid");
      // This leaves out link rows whose two generic IDs are the same.
      fdbQuery.whereAppend("fdb_ddimdruglink.rtgenid2 <> fdb_ddimdruglink.rtgenid1");
      if ( GlobalObjectManager.isNameBasedConcept(m_connection) )
      {
        fdbQuery.selectAppend("fdb_routeddrug.rmid", "drugid");
        //TallMan descriptions
        fdbQuery.selectAppend("fdb_routeddrug.tm_descdisplay");
        fdbQuery.selectAppend("fdb_routeddrug.descdisplay", "drugdescription1");
        fdbQuery.fromAppend("fdb_rtgenid_genericrmid");
        fdbQuery.fromAppend("fdb_routeddrug");
        fdbQuery.whereAppend("fdb_ddimdruglink.rtgenid2 = fdb_rtgenid_genericrmid.rtgenid");
        fdbQuery.whereAppend("fdb_rtgenid_genericrmid.rmid = fdb_routeddrug.rmid");
        // Ordering by interactionid first is what lets fdbInteractionRSLoad group the rows of one
        // interaction together.
        fdbQuery.orderByAppend("fdb_ddiminteraction.interactionid,fdb_routeddrug.rmid");

        conceptType = FDBConceptDrugType.fdbCDTRoutedMedID;
      }
      else
      {
        fdbQuery.selectAppend("fdb_generic_routeddrug.rtgenid", "drugid");
        fdbQuery.buildIStringSelectClause("fdb_generic_routeddrug.description","drugdescription",m_connection);
        fdbQuery.fromAppend("fdb_generic_routeddrug");
        fdbQuery.whereAppend("fdb_ddimdruglink.rtgenid2 = fdb_generic_routeddrug.rtgenid");
        fdbQuery.orderByAppend("fdb_ddiminteraction.interactionid,fdb_generic_routeddrug.rtgenid");

        conceptType = FDBConceptDrugType.fdbCDTRoutedGeneric;
      }

      //If a severity filter is not empty then add the in clause
      if ( aFilter.toSQL().length() > 0)
      {
        fdbQuery.whereAppend("fdb_ddiminteraction.severitylevelcode IN " + aFilter.toSQL());
      }

      fdbInteractionRS = m_connection.executeQuery(fdbQuery);

      // Both category collections are always created. When loadUserCategories is false they stay
      // empty, so the lookups during loading find nothing.
      prvInteractionCategories interactionCategories = new prvInteractionCategories(m_connection);
      prvDrugPairCategories drugPairCategories = new prvDrugPairCategories(m_connection);

      if ( loadUserCategories )
      {
        SQLQuery drugPairQuery = new SQLQuery();
        drugPairQuery.setDescription("DDIMLookupResults.loadByID");
        drugPairQuery.setDistinct(true);
        drugPairQuery.selectAppend(strDDIMDruglinkCatTable + ".interactionid");
        drugPairQuery.buildIStringSelectClause(strDDIMDruglinkCatTable + ".uicategory","paircategory",m_connection);
        drugPairQuery.fromAppend("fdb_drug_rtgenid");
        drugPairQuery.fromAppend(strDDIMDruglinkCatTable);
        drugPairQuery.whereBind("fdb_drug_rtgenid.drugid", "=",drugID);
        drugPairQuery.whereAppend("fdb_drug_rtgenid.rtgenid = " + strDDIMDruglinkCatTable + ".rtgenid1");
        if ( GlobalObjectManager.isNameBasedConcept(m_connection) )
        {
          drugPairQuery.selectAppend("fdb_rtgenid_genericrmid.rmid", "drugid");
          drugPairQuery.fromAppend("fdb_rtgenid_genericrmid");
          drugPairQuery.whereAppend(strDDIMDruglinkCatTable + ".rtgenid2 = fdb_rtgenid_genericrmid.rtgenid");
          drugPairQuery.orderByAppend(strDDIMDruglinkCatTable + ".interactionid");
          drugPairQuery.orderByAppend("fdb_rtgenid_genericrmid.rmid");
          drugPairQuery.orderByAppend(strDDIMDruglinkCatTable + ".uicategory1");
        }
        else
        {
          drugPairQuery.selectAppend(strDDIMDruglinkCatTable +  ".rtgenid2", "drugid");
          drugPairQuery.orderByAppend(strDDIMDruglinkCatTable +  ".interactionid");
          drugPairQuery.orderByAppend(strDDIMDruglinkCatTable +  ".rtgenid2");
          drugPairQuery.orderByAppend(strDDIMDruglinkCatTable +  ".uicategory1");
        };

        drugPairCategories.loadFromQuery(drugPairQuery);

        SQLQuery interactionCategoryQuery = new SQLQuery();
        interactionCategoryQuery.setDescription("DDIMLookupResults.loadByID");
        interactionCategoryQuery.setDistinct(true);
        interactionCategoryQuery.selectAppend("fdb_ddimdruglink.interactionid");
        interactionCategoryQuery.buildIStringSelectClause(strInteractionCategoryTable + ".uicategory","interactioncategory",m_connection);
        interactionCategoryQuery.fromAppend("fdb_drug_rtgenid");
        interactionCategoryQuery.fromAppend("fdb_ddimdruglink");
        interactionCategoryQuery.fromAppend(strInteractionCategoryTable);
        interactionCategoryQuery.whereBind("fdb_drug_rtgenid.drugid", "=",drugID);
        // Only categories with interaction type code "D" are read.
        interactionCategoryQuery.whereBind(strInteractionCategoryTable + ".interactiontypecode", "=","D");
        interactionCategoryQuery.whereAppend("fdb_drug_rtgenid.rtgenid = fdb_ddimdruglink.rtgenid1");
        interactionCategoryQuery.whereAppend("fdb_ddimdruglink.interactionid = " + strInteractionCategoryTable + ".interactionid" );

        interactionCategories.loadFromQuery(interactionCategoryQuery);
      };

      //Build the lookup results from both recordsets
      recordSetLoad(userInteractionRS,fdbInteractionRS,drugPairCategories,interactionCategories);

      // This step iterates m_results, so it only affects results that recordSetLoad has already
      // added.
      if ( loadCustomStrings )
      { //custom strings should be loaded - for this drug, in specified category
        loadCustomStrings(drugID, customStringCategory);
      }

      if ( loadCategorizedSeverities )
      { //categorized severities should be loaded
        loadCategorizedSeverities(drugID, categorizedSeverityCategory);
      }
    }
    finally
    {
      // The row sets are closed whether the load succeeds or a query throws.
      if ( userInteractionRS != null )
      {
        userInteractionRS.close();
        userInteractionRS = null;
      }

      if ( fdbInteractionRS != null )
      {
        fdbInteractionRS.close();
        fdbInteractionRS = null;
      }
    }
  }

  /**
   * Builds one DDIMLookupResult for each run of rows with the same interaction ID. Each row adds
   * one drug, with its pair category looked up by key.
   */
  protected void fdbInteractionRSLoad(FDBRowSet fdbInteractionRS, prvDrugPairCategories drugPairCategories, 
    prvInteractionCategories interactionCategories) throws FDBSQLException
  {
    long lastInteractionID = 0;

    DDIMLookupResult aResult = null;
    while ( fdbInteractionRS.next() )
    {
      //Get the interactionID
      FDBFields fdbIntFlds = fdbInteractionRS.getFields();
      long lngInteractionID=fdbIntFlds.getLong("interactionid");
      //Check to see if its a new interaction
      if ( lngInteractionID != lastInteractionID )
      {
        //If the last interaction was not zero then
        //we have a new interaction
        //Therefore add the last one to the list
        if ( (lastInteractionID != 0) && (aResult != null) )
        {
          addItem(aResult);
        }

        //Create a new Lookup result
        aResult = new DDIMLookupResult(m_connection);
		
		//Find the interaction Category
				
		prvInteractionCategory interactionCategory = (prvInteractionCategory) interactionCategories.getNamed(Long.toString(lngInteractionID));
        // If no category was loaded for this interaction, the category fields of the result are
        // left as they are.
        if ( interactionCategory != null )
        {
          aResult.setIntlUserCategory(interactionCategory.intlCategory);
          // The first entry of the interaction category becomes the single user category.
          aResult.setUserCategory(interactionCategory.intlCategory.getItemByIndex(0));
        }
	  
        aResult.loadFromFDBInteractionFields(fdbIntFlds);

        //Set this interactionID as the last one read
        lastInteractionID = lngInteractionID;
      };
      //Now create the lookup drug
      //Get the drug descriptionID which is an IString
      IString description = null;
      String tallMan = "";
      String strDescription = "";

      if ( GlobalObjectManager.isNameBasedConcept(m_connection) )
      {
        description = IString.getIStringFromFields(fdbIntFlds, "",1,"drugdescription1");
        strDescription = fdbIntFlds.getString("drugdescription1");

        //Only check for TallMan descriptions if the concept is routed MMID
        try {
      	  //TallMan check - but do not return errors; if there are any errors, this is a non-TallMan customer.
          tallMan = fdbIntFlds.getString("tm_descdisplay");
        } catch (Exception e) {
      	  //do nothing
        }
        
        //If we are using TallMan settings and it exists, use it
        if (GlobalObjectManager.useTallManForDescriptions(m_connection) && tallMan.length() > 0) {
    	  strDescription = tallMan;
        }
      }
      else
      {
        description = IString.getIStringFromFields(fdbIntFlds, "drugdescription");
        strDescription= fdbIntFlds.getString("drugdescription1");
      };

      //Get the drugpair category
	  prvDrugPairCategory dpCat = (prvDrugPairCategory)drugPairCategories.getNamed(lngInteractionID + "-" + fdbIntFlds.getLong("drugid"));
      
	  IString drugCategory = new IString();
	  // If no pair category exists, the drug gets an empty IString rather than null.
	  if ( dpCat != null )
      {
        drugCategory = dpCat.intlCategory;
      }

      //Create the drug object from the drug ID, descriptions and drug pair category
      DDIMLookupDrug aDrug = new DDIMLookupDrug(fdbIntFlds.getLong("drugid"),description,
        drugCategory,m_connection,strDescription,tallMan);
      // Every row adds one drug, including the first row of an interaction. The result built above
      // therefore gets one drug per row in its run.
      aResult.addDrug(aDrug);

    };

    // This adds the last interaction, which the loop never reaches. On an empty row set aResult
    // stays null and nothing is added.
    if ( (aResult != null) && (aResult.getInteractionID() != 0) )
    {
      addItem(aResult);
    };
  };
  
  /**
   * Load the single InteractionID collection
   * @param interactionRS is the recordset that should have all of the interactioninformation
   * @throws FDBSQLException
   */
  protected void interactionRSLoad(FDBRowSet interactionRS) throws FDBSQLException
  {
    //Defaults to -1 to make sure the first time the interaction
    //is read we have a new interaction
    long lastInteractionID = -1;
    long currentInteractionID =0;

    //Each recordset row is an interaction and the drug pair
    //that is part of the interaction.
    //The interaction might have 1 or many so we only want to
    //return the interaction once.  Meaning after reading any duplicate
    //interactionID(s). (Assuming the recordset is sorted by
    //interactionID)
    DDIMLookupResult aResult = new DDIMLookupResult(m_connection);
    // A null row set, which happens when custom interactions are off, skips the loop entirely.
    if ( interactionRS != null )
    {
      while ( interactionRS.next() )
      {
        //Get the interactionID
        currentInteractionID = interactionRS.getFields().getLong("interactionid");

        //Check to see if its a new interaction by comparing the current interactionID
        //with the one that was our based on the current row
        if ( lastInteractionID != currentInteractionID )
        {
          //In this case there is a new interaction

          //Before we change the last interaction to the current one
          //we should add the result to the collection
          if ( lastInteractionID != -1 )
          {
            addItem(aResult);
          }

          //Create a new Lookup result
          aResult = new DDIMLookupResult(m_connection);
          // The first row of each interaction loads the result itself. Only later rows with the
          // same ID add drugs.
          aResult.loadFromInteractionFields(interactionRS.getFields());
        }
        else
        {
          //In this case its not a new interaction so we just need to add a new drug
          DDIMLookupDrug aDrug = new DDIMLookupDrug(m_connection);
          aDrug.loadFromInteractionFields(interactionRS.getFields());
          aResult.addDrug(aDrug);
        };

        //Set the last interactionID to the current one
        lastInteractionID = currentInteractionID;
      };
    };

    // This adds the pending last result, but only if a row was actually loaded into it.
    if ( aResult.getInteractionID() != 0 )
    {
      addItem(aResult);
    };
  };

  /*
   * A single drug pair category
   */
  class prvDrugPairCategory extends LoadableSingleRow
  {
    private long drugID;
    private long interactionID;
    private IString intlCategory;
    
    prvDrugPairCategory(FDBDataManager objCon)
    {
      super(objCon);
    }

    protected void clear()
    {
      drugID = 0;
      interactionID = 0;
      intlCategory = new IString();
    }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
      interactionID = flds.getLong("interactionid");
      drugID  = flds.getLong("drugid");
      intlCategory = IString.getIStringFromFields(flds,"paircategory");
    }
  }
  
  /*
   * Collection of drug pair categories
   */
  class prvDrugPairCategories extends LoadableSingleRowCollection
  {
    prvDrugPairCategories(FDBDataManager objCon)
    {
      super(objCon);
    }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
      prvDrugPairCategory temp = new prvDrugPairCategory(getConnection());
      temp.loadFromFields(flds);
      // The key is "interactionID-drugID", as the lookup in fdbInteractionRSLoad builds it.
      addNamed(temp.interactionID + "-" + temp.drugID, temp);
    }
  }
  
  /*
   * A single interaction category
   */
  class prvInteractionCategory extends LoadableSingleRow
  {
    private long interactionID;
    private IString intlCategory;
    
    prvInteractionCategory(FDBDataManager objCon)
    {
      super(objCon);
    }
    
    protected void clear()
    {
      interactionID = 0;
      intlCategory = new IString();
    }
    
    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
      interactionID = flds.getLong("interactionid");
      intlCategory = IString.getIStringFromFields(flds,"interactioncategory");
    }
  }

  /*
   * Collection of prvInteractionCategorys
   */
  class prvInteractionCategories extends LoadableSingleRowCollection
  {
    prvInteractionCategories(FDBDataManager objCon)
    {
      super(objCon);
    }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
      prvInteractionCategory temp = new prvInteractionCategory(getConnection());
      temp.loadFromFields(flds);
      // The key is the interaction ID as decimal text, which matches the Long.toString lookup in
      // fdbInteractionRSLoad.
      addNamed(temp.interactionID + "", temp);
    }
  }
  
  /**
   * Both row sets must be ordered by interaction ID, and the interaction categories must already
   * be loaded.
   */
  protected void recordSetLoad(FDBRowSet interactionRS, FDBRowSet fdbInteractionRS, 
    prvDrugPairCategories drugPairCategories, prvInteractionCategories interactionCategories) throws FDBSQLException
  {
    //First load the recordset with interaction lookup information
    interactionRSLoad(interactionRS);

    fdbInteractionRSLoad(fdbInteractionRS, drugPairCategories, interactionCategories);
  };
  
  /*
   * Attempts to load category-specific severities for the given drugid and specified severity category.
   */
  private void loadCategorizedSeverities(String drugID, String severityCategory) throws FDBSQLException
  {
    //load the collection
    DDIMCategorizedSeverities catSev = DDIMCategorizedSeverities.loadFromDB(drugID, severityCategory, m_connection);
    
    //Assign to each of the collection's members.
    Iterator i = m_results.iterator();
    while(i.hasNext())
    {
      DDIMLookupResult r = (DDIMLookupResult) i.next();
      // subsetByInteractionID takes an int, so the long interaction ID is cast here.
      r.m_CategorizedSeverities = catSev.subsetByInteractionID((int) r.getInteractionID());      
    }
  }
  
  /*
   * Attempts to load a collection of custom strings for the given drugid and specified category.
   */
  private void loadCustomStrings(String drugID, String customStringCategory) throws FDBSQLException
  {
    //load the collection
    DDIMCustomStrings custString = DDIMCustomStrings.loadFromDB(drugID, customStringCategory, m_connection);
    
    //Assign to each of the collection's members.
    Iterator i = m_results.iterator();
    while(i.hasNext())
    {
      DDIMLookupResult r = (DDIMLookupResult) i.next();
      // Each result gets the subset of custom strings for its own interaction ID, cast to int.
      r.m_CustomStrings = custString.subsetByInteractionID((int) r.getInteractionID());      
    }
  } 
}
