package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBException;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Collection object that stores results of filter.
 *
 */
public final class CompareResults 
                                   implements ScreenCollection 
{
  
  /**
   * Messages raised per screen drug. They are kept apart from the DT, DDCM and DDIM messages held
   * on each CompareResult.
   */
  private Messages m_objScreenDrugMessages =  new Messages();
  /**
   * Holds only CompareResult items, because add accepts nothing else and item casts each element
   * back.
   */
  private ArrayList results = new ArrayList();
  
  FDBDataManager m_connection;
  
  /**
   * Constructor.
   */
  protected CompareResults(FDBDataManager objCon)
  {
    m_connection = objCon;
  }

  /**
   * @return the ScreenDrug-level Messages.
   */
  public Messages getMessages()
  {
    return getScreenDrugMessages();
  }
  
  /**
   * @return the ScreenDrug-level Messages.
   */
  public Messages getScreenDrugMessages()
  {
    return m_objScreenDrugMessages;
  }
  
  /**
   * Return an item from the collection.
   *
   * @param index position of item in collection.
   * @return The item requested.
   */
  public CompareResult item(int index)
  {
    // An index outside 0..count()-1 throws IndexOutOfBoundsException.
    return (CompareResult) results.get(index);
  }

  public void add(CompareResult o)
  {
    results.add(o);
  }

  public int count()
  {
    return results.size();
  }

  /**
   * Populate the messages for all the screen drugs
   * @param screenDrugs
   */
  protected void setUpScreenDrugMessages(ScreenDrugs screenDrugs)
  {
    ScreenDrug screenDrug;
    Message message;
    
    // Each screen drug yields a DT message and a DDIM message. Any message whose type is
    // fdbMSTInvalidDrugType is dropped.
    for (int i = 0; i < screenDrugs.count(); i++)
    {
      screenDrug = screenDrugs.item(i);
      message = new Message(FDBMessageSource.fdbMSRDT, screenDrug);
      if (message.getMessageType() != FDBMessageType.fdbMSTInvalidDrugType)
      {
        this.getScreenDrugMessages().add(message);
      }
      message = new Message(FDBMessageSource.fdbMSRDDIM, screenDrug);
      if (message.getMessageType() != FDBMessageType.fdbMSTInvalidDrugType)
      {
        this.getScreenDrugMessages().add(message);
      }
    }
  }

  /**
   * Filter those items by running a Duplicate Therapy screen.
   * @param compareDrugs ScreenDrugs to be filtered, only those remaining are returned.
   * @param originalDrugs The original set of ScreenDrugs , which the compareDrugs are compared to
   * @param compareFilter CompareFilter
   * @throws FDBException
   */
  protected void filterDTScreen(ScreenDrugs compareDrugs,
                                ScreenDrugs originalDrugs,
                                CompareFilter compareFilter) 
                                                            throws FDBException
  {
    
    
    // One Screening instance serves every compare drug in the loop.
    Screening screening = new Screening(m_connection);
    for (int i =0; i < compareDrugs.size(); i++)
    {
      ScreenDrug d = compareDrugs.get(i);
      // Each compare drug is put in front of the original drugs, one at a time, so the DT screen
      // checks that one drug against the originals. It is taken out again before its result is
      // read.
      originalDrugs.prependItem(d);
      
      DTScreenResults res = screening.DTScreen(originalDrugs,
                                        true,
                                        compareFilter.getDTUseDuplicateAllowance(),
                                        compareFilter.getDTLoadCustomStrings(),
                                        compareFilter.getDTCategory());
      
      // Clear the Screen Results Messages
      res.getMessages().clear();
      originalDrugs.removeItem(d);
      // A hit means d duplicates therapy with one or more of the original drugs.
      if (res.contains(d))
      {
        // At acceptance level None, any duplicate discards both the drug and its CompareResult.
        if (compareFilter.getDTAcceptanceLevelFilter().equals(FDBDTAcceptanceLevelFilter.fdbDTALFNone))
        {
          compareDrugs.removeItem(d);
          i--;
          // Each compare drug's drug link holds its CompareResult, and this cast depends on that.
          CompareResult compareResult = (CompareResult)d.getDrugLink();
          removeResult(compareResult);
        }
        else
        {
          // favor d against the ScreenDrugs in our original collection
          res.favor(d);
          // DT results are attached only to drugs that had a duplicate and were kept.
          CompareResult cr = (CompareResult)d.getDrugLink();
          cr.setDTScreenResults(res);
        }
      }
    }
  }

  /**
   * Filter those items by running a Drug Disease Contraindication screen.
   * @param compareScreenDrugs ScreenDrugs to be filtered, only those remaining are returned.
   * @param screenConditions ScreenConditions to be included in screen.
   * @param compFilter CompareFilter
   * @throws FDBException
   */
  protected void filterDDCMScreen(ScreenDrugs compareScreenDrugs,
                                  ScreenConditions screenConditions, 
                                  CompareFilter compFilter)
                                                            throws FDBException
  {
    ScreenDrug screenDrug;
    DDCMScreenResult screenResult;
    DDCMScreenResults screenResults;    
    boolean blnRemoveDrug;
    CompareResult compareResult;
    
    String acceptLevel;
    
    // One screen covers all compare drugs at once, using the Warning severity filter.
    screenResults = new Screening(m_connection).DDCMScreen(compareScreenDrugs, screenConditions, true, FDBDDCMSeverityFilter.fdbDDCMSFWarning);
    
    acceptLevel = compFilter.getDDCMSeverityAcceptanceLevelFilter().getDDCMSeverityFilterString();
    
    // For all the contraindications, drugs whose severity level is listed in the 
    // user-specified acceptance level are thrown out.
    
    for (int i = 0; i < screenResults.count(); i++)
    {
      screenResult = screenResults.item(i); 
      blnRemoveDrug = false;
      // The acceptance level is a string of severity codes, searched as a substring. For example,
      // code 2 matches a level string "123", so that drug is removed.
      if (acceptLevel.indexOf(screenResult.getSeverityLevelCode()) != -1) 
      {
        blnRemoveDrug = true;
      }
      screenDrug = screenResult.getDrugLink();
      compareResult = (CompareResult)screenDrug.getDrugLink();
      if (blnRemoveDrug)
      {
        compareScreenDrugs.removeItem(screenDrug);
        removeResult(compareResult);
      }
      else
      {
        compareResult.getDDCMResults().add(screenResult);
      }
    }
  }

  /**
   * Filter those items by running a Drug Allergy screen.
   * @param compareScreenDrugs ScreenDrugs to be filtered, only those remaining are returned.
   * @param screenAllergies ScreenAllergies to be included in screen.
   * @param compFilter CompareFilter
   * @throws FDBException
   */
  protected void filterDAMScreen(ScreenDrugs compareScreenDrugs, 
                                 ScreenAllergies screenAllergies,
                                 CompareFilter compFilter)
                                                            throws FDBException
  {
    ScreenDrug screenDrug;
    DAMScreenResult screenResult;
    DAMScreenResults screenResults;    
    boolean blnRemoveDrug;
    CompareResult compareResult;
    
    String acceptLevel;
    
    screenResults = new Screening(m_connection).DAMScreen(compareScreenDrugs, screenAllergies, true, false);
    
    acceptLevel = compFilter.getDAMAcceptanceLevelFilter().getAllergyMatchTypeString();
    
    // For all the allergy matches, drugs whose match type is listed in the 
    // user-specified acceptance level are thrown out.
    
    for (int i = 0; i < screenResults.count(); i++)
    {
      screenResult = screenResults.item(i); 
      blnRemoveDrug = false;
      // Match types are compared the same way, as a decimal string inside the acceptance-level
      // string.
      if (acceptLevel.indexOf(Integer.toString(screenResult.getMatchType().toInt())) != -1) 
      {
        blnRemoveDrug = true;
      }
      screenDrug = screenResult.getDrugLink();
      compareResult = (CompareResult)screenDrug.getDrugLink();
      if (blnRemoveDrug)
      {
        compareScreenDrugs.removeItem(screenDrug);
        removeResult(compareResult);
      }
      else
      {
        compareResult.getDAMResults().add(screenResult);
      }
    }
  }

  /**
  * Remove an item from the array collection.
  *
  * @param o Object to be removed.
  */
  protected void removeResult(CompareResult o)
  {
    // Removes the first equal element. An item that is not present leaves the list unchanged.
    results.remove(o);
  }

  /**
   * Finds interactions where rtgenid1 is a compare drug and rtgenid2 is an original drug. Compare
   * drugs are removed unless their severity passes the filter.
   */
  protected void filterDDIMScreen(ScreenDrugs compareDrugs, ScreenDrugs originalDrugs, CompareFilter compareFilter)
                                                                                                            throws FDBException
  {
    // Custom interactions and database interactions are gathered here before any filtering.
    DDIMScreenResults retObj = new DDIMScreenResults();
    Screening screen = new Screening(m_connection);
    
    // get list of drugs in compareDrugs that are searching as DDIM 
    Set drugList1 = compareDrugs.getDrugIDSet(false, FDBScreeningType.DDIM);
    // With no DDIM drug IDs on either side, no interaction can exist. The method returns and
    // compareDrugs is left unchanged.
    if (drugList1.size() == 0) return;
    
    // get list of drugs in originalDrugs that are searching as DDIM
    Set drugList2 = originalDrugs.getDrugIDSet(false, FDBScreeningType.DDIM);
    if (drugList2.size() == 0) return;

    // Load custom interactions
    if (compareFilter.getDDIMUseCustomInteractions())
    {
      // Custom interactions go into retObj first, so the severity filter below applies to them as
      // well.
      if (GlobalObjectManager.use30CustomDDIMInteraction(m_connection))
        screen.DDIMCustomInterations30(retObj, compareDrugs, originalDrugs, false, drugList1, drugList2, "" );
      else
        screen.DDIMCustomInterations(retObj, compareDrugs, originalDrugs, false, drugList1, drugList2, "" );
    }
    
    // helper table names, based on what version of Data Manager we're using
    String strInteractionCategoryTable, strDDIMDrugLinkCatTable;
    // The same check chooses the custom interaction loader above, so the helper tables always
    // match the loader that was used.
    if (GlobalObjectManager.use30CustomDDIMInteraction(m_connection))
    {
      strInteractionCategoryTable = "fdb_user_interaction_category";
      strDDIMDrugLinkCatTable = "fdb_user_ddimdruglink_category";
    }
    else
    {
      strInteractionCategoryTable = "fdb_custom_interactcategory";
      strDDIMDrugLinkCatTable = "fdb_custom_ddimdruglinkcat";
    }

    // load interactions
    SQLQuery query = new SQLQuery();    
    query.setDescription("Screening.DDIMScreen(FDB Interactions)");
    query.selectAppend("fdb_ddimdruglink.rtgenid1", "drugid1");
    query.selectAppend("fdb_ddimdruglink.rtgenid2", "drugid2");
    query.selectAppend("fdb_ddiminteraction.*");
    query.fromAppend("fdb_ddimdruglink");
    query.fromAppend("fdb_ddiminteraction");
    query.whereBind("fdb_ddimdruglink.rtgenid1", drugList1);
    query.whereBind("fdb_ddimdruglink.rtgenid2", drugList2);
    query.whereAppend("fdb_ddimdruglink.interactionid = fdb_ddiminteraction.interactionid");
    // Rows are ordered by interaction id, then by drug pair.
    query.orderByAppend("fdb_ddiminteraction.interactionid");
    query.orderByAppend("fdb_ddimdruglink.rtgenid1");
    query.orderByAppend("fdb_ddimdruglink.rtgenid2");

    FDBRowSet rowset = null;
    RecordSet rs = null;
    // The rowset is closed on every path, including a failure in RecordSet construction. Only rs
    // is read after this point.
    try {
      rowset = m_connection.executeQuery(query);
      rs = new RecordSet(m_connection, rowset);
    }
    finally {
      if (rowset != null) rowset.close();
    }
    
    // load help tables
    DDIMCategorizedSeverities catSev = null;
    DDIMCustomStrings custStrings = null;
    RecordSet pairRS = null;
    RecordSet userRS = null;
    
    // The helper tables are queried only when there is at least one interaction row. Otherwise
    // pairRS, userRS and catSev stay null.
    if (rs != null && rs.size() > 0) {
      
      // Load the categories for the matching pairs, if requested
      if (compareFilter.getDDIMLoadUserCategories())
      {
        // load from fdb_user_ddimdruglink_category or fdb_custom_ddimdruglinkcat,
        // depending on what version of Data Manager you're using.
        
        SQLQuery queryPair = new SQLQuery();
        queryPair.setDescription("Screening.DDIMScreen(Drug Pair Categories)");
        queryPair.selectAppend("SELECT DISTINCT rtgenid1 AS drugid1, ");
        queryPair.selectAppend("rtgenid2 AS drugid2, ");
        queryPair.selectAppend("interactionid");
        queryPair.buildIStringSelectClause("uicategory", "uicategory", m_connection);
        queryPair.fromAppend(strDDIMDrugLinkCatTable);
        queryPair.whereBind("rtgenid1", drugList1);
        queryPair.whereBind("rtgenid2", drugList2);
        queryPair.orderByAppend("ORDER BY interactionid");
        
        FDBRowSet pairSet = null;
        try {
          pairSet = m_connection.executeQuery(queryPair);
          pairRS = new RecordSet(m_connection, pairSet);
        }
        finally {
          if (pairSet != null) pairSet.close();
        }
        
        // load user categories
                
        SQLQuery queryUser = new SQLQuery();
        queryUser.setDescription("Screening.DDIMScreen(user)");
        queryUser.selectAppend("SELECT DISTINCT " + strInteractionCategoryTable + ".interactionid");
        queryUser.buildIStringSelectClause(strInteractionCategoryTable + ".uicategory", "uicategory", m_connection);
        queryUser.fromAppend("fdb_ddimdruglink");
        queryUser.fromAppend(strInteractionCategoryTable);
        queryUser.whereBind("fdb_ddimdruglink.rtgenid1", drugList1);
        queryUser.whereBind("fdb_ddimdruglink.rtgenid2", drugList2);
        queryUser.whereAppend("fdb_ddimdruglink.interactionid = " + strInteractionCategoryTable + ".interactionid");
        // Only interaction type 'D' categories are read.
        queryUser.whereAppend(strInteractionCategoryTable + ".interactiontypecode = 'D'");
        queryUser.orderByAppend("ORDER BY " + strInteractionCategoryTable + ".interactionid");

        FDBRowSet userSet = null;
        try {
          userSet = m_connection.executeQuery(queryUser);
          userRS = new RecordSet(m_connection, userSet);
        }
        finally {
          if (userSet != null) userSet.close();
        }        

      }
      
      // load interactions categorized by severity for both drugs, if requested      
      if (compareFilter.getDDIMLoadCategorizedSeverities()) {
        catSev = DDIMCategorizedSeverities.loadFromDB(drugList1, drugList2,
                                                      compareFilter.getDDIMCategorizedSeveritiesCategory(),
                                                      m_connection);
      }
    }
    
    // load custom strings
    if (compareFilter.getDDIMLoadCustomStrings()) {
      // Custom strings are loaded whenever requested, even when no interaction rows were found.
      custStrings = DDIMCustomStrings.loadFromDB(drugList1, drugList2,
                                                 compareFilter.getDDIMCustomStringCategory(),
                                                 m_connection);
    }

    // process results
    Iterator i = rs.iterator();
    while (i.hasNext())
    {
      FDBFields flds = (FDBFields)i.next();
      String drugID1 = flds.getString("drugid1");
      String drugID2 = flds.getString("drugid2");
      
      // Every compare drug with drugID1 is paired with every original drug with drugID2. For
      // example, 2 compare drugs and 3 originals sharing those IDs give 6 results.
      Iterator j = compareDrugs.screenIterator(FDBScreeningType.DDIM, drugID1);
      while (j.hasNext())
      {
        ScreenDrug drug1 = (ScreenDrug)j.next();
        Iterator k = originalDrugs.screenIterator(FDBScreeningType.DDIM, drugID2);
        while (k.hasNext())
        {
          ScreenDrug drug2 = (ScreenDrug)k.next();
          
          retObj.add(new DDIMScreenResult(flds, pairRS, userRS, catSev, custStrings, drug1, drug2,
                                          compareFilter.getDDIMLoadUserCategories(),
                                          true, false));
        }
      }
    }

    // now process the filter on severity based on config
    String strSeverity = compareFilter.getDDIMSeverityAcceptanceLevelFilter().toSql();
    for (int cnt=0; cnt < retObj.count(); cnt++)
    {
      DDIMScreenResult screenResult = retObj.item(cnt);
      // Removal is the default, which is the reverse of the DDCM and DAM filters. A drug is kept
      // only when the filter is not None and its severity code appears in the SQL string. At None,
      // every interacting drug is removed.
      boolean blnRemoveDrug = true;
      
      if (compareFilter.getDDIMSeverityAcceptanceLevelFilter() != FDBDDIMSeverityAcceptanceLevelFilter.fdbDDIMSALFNone &&
          strSeverity.indexOf(screenResult.getSeverityLevelCode()) != -1)
      {
        blnRemoveDrug = false;
      }
      // Drug1 always comes from compareDrugs, so its drug link is a CompareResult.
      ScreenDrug screenDrug = screenResult.getDrug1Link();
      CompareResult compareResult = (CompareResult)screenDrug.getDrugLink();
      if (blnRemoveDrug)
      {
        compareDrugs.removeItem(screenDrug);
        removeResult(compareResult);
      }
      else
      {
        compareResult.getDDIMResults().add(screenResult);
      }
    }

  }

  protected void setUpCompareDrugMessages(ScreenDrugs compareScreenDrugs)
  {
    ScreenDrug drug;
    Message message;
    CompareResult compareResult;
    
    // Per-drug messages go into that drug's own DDCM, DT and DDIM result collections, not into the
    // screen-drug messages.
    for (int i = 0; i < compareScreenDrugs.count(); i++)
    {
      drug = compareScreenDrugs.item(i);
      compareResult = (CompareResult)drug.getDrugLink();
      message = new Message(FDBMessageSource.fdbMSRDDCM, drug);
      if (message.getMessageType() != FDBMessageType.fdbMSTInvalidDrugType)
      {
        compareResult.getDDCMResults().getMessages().add(message);
      }
      message = new Message(FDBMessageSource.fdbMSRDT, drug);
      if (message.getMessageType() != FDBMessageType.fdbMSTInvalidDrugType)
      {
        compareResult.getDTResults().getMessages().add(message);
      }
      message = new Message(FDBMessageSource.fdbMSRDDIM, drug);
      if (message.getMessageType() != FDBMessageType.fdbMSTInvalidDrugType)
      {
        compareResult.getDDIMResults().getMessages().add(message);
      }
    }
  }
  
  /**
   * Writes the contents of the CompareResults to an XML document
   *
   * @param ps The PrintStream that the XML will be outputted to.
   * @param indent The indent to be added for each tag level.
   */
  private void toXML(PrintStream ps, String indent)
  {
    // Writes only the count and the screen-drug messages. The individual results are not written.
    ArrayList attrs;
    String tagName = "CompareResults";

    //first add the attributes for the tag
    attrs = new ArrayList(1);
    attrs.add(new XMLUtils.Attribute("Count", count() + ""));
    //now print the open tag
    ps.println(XMLUtils.getOpenTag(tagName, attrs, indent));
    //now the messages collection, one level of indentation
    getMessages().toXML(ps, " ");
    //now the close tag
    ps.println(XMLUtils.getCloseTag(tagName, ""));
  }

}
