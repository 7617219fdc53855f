package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * <p>A single result of an indication lookup, linking a drug to a
 * medical condition.</p>
 *
 */
public final class INDMLookupResult extends LoadableSubset
{
  private FDBConceptDrugType conceptType;
  private FDBMedicalConditionType m_conditionType;
  private String m_strDescriptionDrug;
  private String m_strDescriptionIndication;
  private String m_strHitConditionDesc;
  /**
   * Held as a long although it is filled from the int column dxid.
   */
  private long m_lngHitConditionID;
  private String m_drugTallManDescription;
  private IString m_intlConditionDesc;
  private IString m_intlConditionDescSecondary;
  private IString m_intlConditionDescTertiary;
  private IString m_intlDescriptionDrug;
  private IString m_intlDescriptionIndication;
  private IString m_intlDrugDesc;
  private IString m_intlHitConditionDesc;
  private String m_strConditionDesc;
  private String m_strCondDescSecondary;
  private String m_strCondDescTertiary;
  private String m_strConditionID;
  private String m_strDrugDesc;
  private long m_drugID;
  private String m_strLabeledCode;
  private boolean m_blnLoadFromCondition;

  /**
   * Constructor.
   *
   */
  private INDMLookupResult(FDBDataManager objCon)
  {
    // Private, so instances come only from the two factory methods, which fix the loading mode.
    super(objCon);
    clear();
  }

    
    
    
  protected String getNameTypeCode()
  {
      throw new RuntimeException("Not Implemented");
  }
  
  protected boolean  isGeneric()
  {
      throw new RuntimeException("Not Implemented");
  }
  
  protected String	getDescription()
  {
      return m_strDrugDesc;
  }

  protected boolean isStringID() 
  {
      return false;
  }
  
  
  protected String getStringID() 
  {
      // The numeric drug ID as decimal text, e.g. 12345 gives "12345"; an unset ID gives "0".
      return m_drugID + "";
  }
  
  
  protected FDBConceptDrugType getFDBConceptDrugType()
  {
      return conceptType;
  }
  
  
  protected LoadableSubsets    getEmptyCollection()
  {
      throw new RuntimeException("Not Implemented");
  }
  
  protected LoadableSubset     deriveParentConcept()
  {
      throw new RuntimeException("Not Implemented");
  }
  
  protected String getStatusCode()
  {
      throw new RuntimeException("Not Implemented");
  }
  
  protected boolean getInactiveIngredientReviewInd()
  {
  	  throw new UnsupportedOperationException();
  }
  
  
  /**
   * Condition-keyed result: the condition side is known up front, and the drug side is read from
   * each row by loadFromFields.
   */
  protected static INDMLookupResult getInstanceForCondition(FDBDataManager objCon, MedicalCondition condition, FDBConceptDrugType conceptType, IString vobjIstrDrugDescription)
  {
    INDMLookupResult retObj = new INDMLookupResult(objCon);
    retObj.clear();//ensure that all members are properly initialized.
    
    //*** Specifiy that the Drug concept is contained within the Medical Condition concept.
    retObj.setConditionID(condition.getID());
    retObj.m_strConditionDesc = condition.getPrimaryDescription();
  
    retObj.m_intlConditionDesc = condition.getIntlPrimaryDescription();
  
    //*** Only set secondary and tertiary descriptions if needed.
    if (condition.getIDType().isExternal())
    {
      retObj.m_strCondDescSecondary = condition.getSecondaryDescription();
      retObj.m_strCondDescTertiary = condition.getTertiaryDescription();
    
      retObj.m_intlConditionDescSecondary = condition.getIntlSecondaryDescription();
      retObj.m_intlConditionDescTertiary = condition.getIntlTertiaryDescription();
    }
    

    retObj.m_conditionType = condition.getIDType(); //conditionType

    retObj.setConceptType(conceptType); //conceptType code.

    retObj.setIntlDrugDescription(vobjIstrDrugDescription);

    // Makes loadFromFields read the drug columns instead of the condition columns.
    retObj.m_blnLoadFromCondition = true;

    return retObj;
  }

    
    SQLQuery getAllDrugsQuery() throws FDBSQLException
    {
    	throw new RuntimeException ("Not implemented yet");
    }

  
  /**
   * Drug-keyed result: the drug side is known up front, and the condition side is read from each
   * row. The drug description set here may be replaced by the tall-man text in loadFromFields.
   */
  protected static INDMLookupResult getInstanceForDrug(FDBDataManager objCon,
                                                       long drugID,
                                                       String drugDesc,
                                                       FDBConceptDrugType conceptType,
                                                       FDBMedicalConditionType condType,
                                                       IString vobjIstrDrugDescription,
                                                       String drugTallManDescription)
  {
    INDMLookupResult retObj = new INDMLookupResult(objCon);
    retObj.clear();//ensure that all members are properly initialized.
  
    //*** Specifiy that the Condition concept is contained within the Drug concept.
    retObj.m_drugID = drugID;
  
    // Must be non-null, because loadFromFields calls isExternal() on it in this mode.
    retObj.m_conditionType = condType; //condition type.
  
    retObj.setDrugDescription(drugDesc);
  
    retObj.setConceptType(conceptType); //concept type code.
  
    retObj.setIntlDrugDescription(vobjIstrDrugDescription);
  
    retObj.m_blnLoadFromCondition = false;
    
    retObj.m_drugTallManDescription = drugTallManDescription; 

    return retObj;
  }

  
  
  /**
   * Resets strings to "" and descriptions to new empty IStrings, so getters return empty values
   * rather than null until loaded. Only the two type fields go back to null.
   */
  protected void clear()
  {
	m_strConditionDesc = "";
    m_strConditionID = "";
    m_strDrugDesc = "";
    m_drugID = 0;
    m_strLabeledCode = "";
    // Must be non-null: getDrugTallManInd and loadFromFields call length() on it.
    m_drugTallManDescription = "";	

    conceptType = null;
    m_conditionType = null;  
    m_strDescriptionDrug = "";  
	m_strDescriptionIndication = "";
	m_strHitConditionDesc = "";
	m_lngHitConditionID = 0;
	m_intlConditionDesc = new IString();
	m_intlDescriptionDrug = new IString();
	m_intlDescriptionIndication = new IString();
	m_intlDrugDesc = new IString();
	m_intlHitConditionDesc = new IString();

    m_strCondDescSecondary = "";
    m_strCondDescTertiary = "";
    m_intlConditionDescSecondary = new IString();
    m_intlConditionDescTertiary = new IString();

    super.clear();
  }






  /**
   * Gets the path by which the drug linked to the indication code appears in the drug
   * hierarchy.
   */
  public FDBConceptDrugType getConceptType()
  {
    return this.conceptType;
  }

  /**
   * Returns the medical condition
   * type for this match.
   */
  public FDBMedicalConditionType getConditionType()
  {
    return this.m_conditionType;
  }


  /**
   * Gets the Drug Description for the entry that matched the Medical Condition
   */
  public String getDescriptionDrug()
  {
    return m_strDescriptionDrug;
  }

  /**
   * Gets Indication description
   */
  public String getDescriptionIndication()
  {
    return m_strDescriptionIndication;
  }

  
  public String getDrugTallManDescription()
  {
	  return m_drugTallManDescription;
  }
  
  
  public boolean getDrugTallManInd()
  {
	  // True only when a non-empty tall-man description is present.
	  return m_drugTallManDescription.length() > 0;
  }

  
  /**
   * <p>Gets the description of the matched (hit) medical condition.</p>
   */
  public String getHitConditionDescription()
  {
    return m_strHitConditionDesc;
  }

  /**
   * <p>Gets the ID (dxid) of the matched (hit) medical condition.</p>
   */
  public long getHitConditionID()
  {
    return m_lngHitConditionID;
  }

  /**
   * <p>Gets the Medical Condition description that was matched.</p>
   * Valid for both Medical Condition ID and Drug ID matches.
   */
  public IString getIntlConditionDescription()
  {
    return m_intlConditionDesc;
  }

  /**
   * <p>Gets the Additional Medical Condition description info that was matched.</p>
   */
  public IString getIntlConditionDescriptionSecondary()
  {
    return m_intlConditionDescSecondary;
  }

  /**
   * <p>Gets the Additional Medical Condition description info that was matched.</p>
   */
  public IString getIntlConditionDescriptionTertiary()
  {
    return m_intlConditionDescTertiary;
  }

  /**
   * Gets the Drug Description for the entry that matched the Medical Condition
   */
  public IString getIntlDescriptionDrug()
  {
    return m_intlDescriptionDrug;
  }

  /**
   * Gets Indication description
   */
  public IString getIntlDescriptionIndication()
  {
    return m_intlDescriptionIndication;
  }

  /**
   * Gets the drug name value matching a drug ID in this result.
   */
  public IString getIntlDrugDescription()
  {
    return m_intlDrugDesc;
  }

  /**
   * <p>Gets the international description of the matched (hit) medical condition.</p>
   */
  public IString getIntlHitConditionDescription()
  {
    return m_intlHitConditionDesc;
  }

  protected void setConceptType(FDBConceptDrugType conceptType)
  {
    this.conceptType = conceptType;
  }

  protected void setIntlDrugDescription(IString desc)
  {
    m_intlDrugDesc = desc;
  }

  protected void setConditionDescription(String strConditionDesc)
  {
    m_strConditionDesc = strConditionDesc;
  }

  protected void setConditionID(String strConditionID)
  {
    m_strConditionID = strConditionID;
  }

  protected void setDrugDescription(String strDrugDesc)
  {
    m_strDrugDesc = strDrugDesc;
  }

  protected void setDrugID(long drugID)
  {
    m_drugID = drugID;
  }

  public String getConditionDescription()
  {
    return m_strConditionDesc;
  }

  /**
   * <p>Gets the secondary description (Descriptor) for the Medical Condition matched.</p>
   */
  public String getConditionDescriptionSecondary()
  {
    return m_strCondDescSecondary;
  }

  /**
   * <p>Gets the tertiary description (Context) for the Medical Condition matched.</p>
   */
  public String getConditionDescriptionTertiary()
  {
    return m_strCondDescTertiary;
  }

  public String getConditionID()
  {
    return m_strConditionID;
  }

  public String getDrugDescription()
  {
    return m_strDrugDesc;
  }

  public long getDrugID()
  {
    return m_drugID;
  }

  public String getLabeledCode()
  {
    return m_strLabeledCode;
  }

  /**
   * Method used internally to load the properties of instances from the current
   * position of a given ResultSet.
   */
  protected void loadFromFields(FDBFields flds) throws
      FDBSQLException
  {
    // The branch follows the factory that built this result. Condition-keyed rows supply drug
    // columns; drug-keyed rows supply condition columns.
    if (this.m_blnLoadFromCondition)
    {
      m_drugID = flds.getLong("drugid");
      m_strDrugDesc = flds.getString("drugdescription1");

      m_strHitConditionDesc = flds.getString("hitdesc1");
      // The dxid value is widened from int to long.
      m_lngHitConditionID = flds.getInt("dxid");

      m_intlHitConditionDesc = IString.getIStringFromFields(flds, "hitdesc");
      if ( GlobalObjectManager.isNameBasedConcept( getConnection() ) )
      {
    	  // The tall-man column is optional in the row. Any failure reading it is ignored and the
    	  // previous value is kept.
    	  try { this.m_drugTallManDescription = flds.getString("tm_descdisplay"); } catch (Exception ex) { }
          m_intlDrugDesc = IString.getIStringFromFields(flds, "drugdescription", 1);
      }
      else
    	  m_intlDrugDesc = IString.getIStringFromFields(flds, "drugdescription");
    }
    else
    {
      m_strConditionDesc = flds.getString("conddescription1");
      m_strConditionID = flds.getString("condid");

      m_strHitConditionDesc = flds.getString("hitdesc1");
      m_lngHitConditionID = flds.getInt("dxid");

      m_intlConditionDesc = IString.getIStringFromFields(flds, "conddescription");
      m_intlHitConditionDesc = IString.getIStringFromFields(flds, "hitdesc");

      // Secondary and tertiary columns are read only for external condition types, matching the
      // columns the external-vocabulary query selects.
      if (m_conditionType.isExternal())
      {
        m_strCondDescSecondary = flds.getString("conddescsecondary1");
        m_strCondDescTertiary = flds.getString("conddesctertiary1");

        m_intlConditionDescSecondary = IString.getIStringFromFields(flds, "conddescsecondary");
        m_intlConditionDescTertiary = IString.getIStringFromFields(flds, "conddesctertiary");
      }
    }

    // These columns are read in both modes.
    m_strDescriptionDrug = flds.getString("descdrug1");
    m_strDescriptionIndication = flds.getString("descindication1");
    m_strLabeledCode = flds.getString("labeledcode");

    m_intlDescriptionDrug = IString.getIStringFromFields(flds, "descdrug");
    m_intlDescriptionIndication = IString.getIStringFromFields(flds, "descindication");
    
    // With the tall-man setting on, a non-empty tall-man description replaces the plain drug
    // description. In drug mode that text comes from the factory argument; in condition mode it
    // comes from this row.
    if ( GlobalObjectManager.useTallManForDescriptions(getConnection()) && this.m_drugTallManDescription.length() > 0 )
    	this.m_strDrugDesc = this.m_drugTallManDescription;
  }
}
