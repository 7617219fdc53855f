package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * Drug that contains routed generics
 */
public final class CompoundDrug extends LoadableSubset
{
  /**
   * 0 means the object has never been loaded. clear() sets it to -1.
   */
  private long m_lngID;
  private String m_strDescription;
  private IString m_istrIntlDescription;
  private RoutedGenerics m_objRoutedGenerics;

  //Overridden Prototyped methods
  protected boolean isStringID()
  {
    // IDs are numeric, so getStringID turns the long into a string.
    return false;
  }
  
  /** 
  * Removes all RoutedGenerics held in this object.
  */
  public void clearRoutedGenerics() {
    // Replaces the collection instead of emptying it. A collection obtained earlier from
    // getRoutedGenericDrugs keeps its items.
    m_objRoutedGenerics = new RoutedGenerics(getConnection());
  }

  /**
   * Returns the ID of this Compound Drug as a string.
   */
  protected String getStringID()
  {
    return getID() + "";
  }

  //Overridden Prototyped methods that don't make sense for this object
  protected String getNameTypeCode()
  {
    // Members that do not apply to a compound drug throw when called.
    throw new UnsupportedOperationException();
  }
  protected boolean getInactiveIngredientReviewInd()
  {
    throw new UnsupportedOperationException();
  }

  protected long getGenericDrugID()
  {
    throw new UnsupportedOperationException();
  }
  
  protected boolean isGeneric()
  {
    throw new UnsupportedOperationException();
  }

  protected LoadableSubset deriveParentConcept()
  {
    return null;
  }
  
  protected FDBConceptDrugType getFDBConceptDrugType()
  {
    return FDBConceptDrugType.fdbCDTCompoundDrug;
  }
  /**    
  * Constructor.
  */
  public CompoundDrug()
  {
    super();
  }
  /**
  * Constructor.
  *
  * @param objCon Database connection for this CompoundDrug.
  */
  public CompoundDrug(FDBDataManager objCon)
  {
    super(objCon);
  }

  protected String getStatusCode() {throw new RuntimeException("Not Implemented");}

  /**
  * Returns the description of the drug.
  *
  * @return Description of the drug.
  */
  public String getDescription()
  {
    return m_strDescription;
  }

  protected LoadableSubsets getEmptyCollection()
  {
    return new CompoundDrugs(getConnection());
  }
  
  /**
  * Returns the international description of the drug.
  *
  * @return International description of the drug.
  */
  public IString getIntlDescription()
  {
    return m_istrIntlDescription;
  }
  /**
  * Returns the ID of the Compound Drug.
  *
  * @return ID of this Compound Drug.
  */
  public long getID()
  {
    return m_lngID;
  }
  
  /**
  * Returns all RoutedGenerics held in this object.
  *
  * @return RoutedGenerics
  */
  public RoutedGenerics getRoutedGenericDrugs()
  {
    // Null until clear(), clearRoutedGenerics() or a load with routed generics runs.
    // addRoutedGeneric and removeRoutedGeneric need a non-null collection.
    return m_objRoutedGenerics;
  }
  /**
  * Remove a routed generic from the compound drug by
  * providing the corresponding index.
  *
  * @param index index of RoutedGeneric to be removed.
  */
  public void removeRoutedGeneric(int index)
  {
    m_objRoutedGenerics.removeItem(index);
  }
  /**
  * Load this object using the ID passed into the function.
  *
  * @param ID ID of drug to be loaded.
  * @throws FDBSQLException FDBSQLException.
  * @throws FDBUnknownIDException if ID does not exist.
  */
  public void load(long ID) throws FDBSQLException, FDBUnknownIDException
  {
    load(ID, "", "", false);
  }

  /**
  * Load this object using the ID passed into the function. Optionally loads routed
  * generics into object, and loads the subset item iff subsetID and setID
  * are both non-empty.
  *
  * @param ID Compound ID of drug to be loaded.
  * @param subsetID ID of the Subset
  * @param setID id of the Set item
  * @param blnLoadRoutedGenerics whether or not to load the routed generics
  * that compose the compound drug.
  * @throws FDBSQLException FDBSQLException.
  * @throws FDBUnknownIDException if ID does not exist.
  */
  public void load(long ID, String subsetID, String setID, boolean blnLoadRoutedGenerics)
                                                             throws FDBSQLException, FDBUnknownIDException
  {
    SQLQuery query;

    // Only a fresh object, with ID 0, skips clearing. A value of -1 left by clear() still triggers
    // a clear.
    if (m_lngID != 0) //if this isn't an empty object then just clear it!
    {
      clear();
    }

    //now check the parameter passed in
    if (ID <= -1)
    {
      // Negative IDs are rejected, while 0 is allowed through to the query.
      throw new IllegalArgumentException(ErrorMessages.idZeroOrGreater);
    }

    query = new SQLQuery();
    query.selectAppend("SELECT * ");
    query.fromAppend(" from fdb_compound");
    // ID is a long, so the concatenated text is always a plain number.
    query.whereAppend("  compoundid = " + ID);
    if (this.loadFromQuery(query) == false)
    {
      // No matching fdb_compound row means the ID is unknown.
      throw new FDBUnknownIDException( ID + "");
    }
    else
    {
      if (blnLoadRoutedGenerics)
      {
        this.loadRoutedGenerics();
      }
      //if they passed in values, then load the subset item.
      if (subsetID.length() > 0 && setID.length() > 0)
      {
        loadSubsetItem(subsetID, setID);
      }
    }
  }
  SQLQuery getAllDrugsQuery() throws FDBSQLException
  {
    throw new RuntimeException("Not implemented yet");
  }   
  /**
  * Add a RoutedGeneric to the CompoundDrug
  *
  * @param drug RoutedGeneric.
  */
  public void addRoutedGeneric(RoutedGeneric drug)
  {
    m_objRoutedGenerics.add(drug);
  }
  
  /**
  * Loads all of the Routed Generics that compose this compound drug.
  */
  private void loadRoutedGenerics() throws FDBSQLException
  {
    RoutedGenerics loadRtGen = new RoutedGenerics(getConnection());
    loadRtGen.loadByCompoundDrugID(m_lngID);
    // Assigned only after loading succeeds, so a failed load keeps the previous collection.
    m_objRoutedGenerics = loadRtGen;
  }

  /**
  * Loads the object with the current fields of the FDBRowSet
  *
  * @param fields FDBRowset.
  */
  protected void loadFromFields(FDBFields fields) throws FDBSQLException
  {
    m_strDescription = fields.getString("description1");
    m_lngID = fields.getLong("compoundid");
    // The plain description comes from description1, and the international one is built from the
    // description columns.
    m_istrIntlDescription = IString.getIStringFromFields(fields, "description");
  }
  
  /**
  * Sets the description of object
  *
  * @param desc description.
  */
  public void setDescription(String desc)
  {
    m_strDescription = desc;
  }
  /**
  * Sets the id of the object
  *
  * @param id id associated with the drug.
  */
  public void setID(long id)
  {
    m_lngID = id;
  }
  /**
  * Sets the international description of object
  *
  * @param idesc international description.
  */
  public void setIntlDescription(IString idesc)
  {
    m_istrIntlDescription = idesc;
  }
  /**
  * Reset this object to an empty state.
  */
  public void clear()
  {
    m_strDescription = "";
    // -1 marks a cleared object. load() then treats it as needing a clear.
    m_lngID = -1;
    m_objRoutedGenerics = new RoutedGenerics(getConnection());
    m_istrIntlDescription = new IString();
    super.clear();
  }


}
