package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * This class represents a Custom Indication lookup result.  Use the
 * getDrugID method to retrieve the rtgenid of the medication associated
 * with the Custom Indication.
 *
 * Instances are created through the static getInstanceFor* factory methods.
 *
 * @see LoadableSubset
 */
public final class CustomINDMLookupResult extends LoadableSubset
{

    /**
     * Chooses which columns loadFromFields reads: true for the condition factories (drug columns),
     * false for the drug factory (condition columns). A bare constructor leaves it false.
     */
    private boolean m_bFromMedicalCondition;

    /**
     * Creates an empty result for the given connection.
     */
    protected CustomINDMLookupResult(FDBDataManager objCon)
    {
      super(objCon);
      // Fills every field with "", a new IString, 0 or fdbMCTDXID, so getters do not return null
      // until a setter or load replaces them.
      clear();
    }

    private boolean m_bFromLinkedCondition = false;
    private String m_category;
    private String m_strComment;
    private String m_strConditionDesc;
    private String m_strConditionDescSecondary;
    private String m_strConditionDescTertiary;
    private String m_strConditionID;
    private FDBMedicalConditionType m_ConditionType;
    private String m_strDrugDesc;
    private long m_lngDrugID;
    private String m_strHitConditionDesc;
    private String m_strHitConditionID;
    private FDBMedicalConditionType m_HitConditionType;
    private IString m_istrIntlComment;
    private IString m_istrIntlConditionDesc;
    private IString m_istrIntlConditionDescSecondary;
    private IString m_istrIntlConditionDescTertiary;
    private IString m_istrIntlDrugDesc;
    private IString m_istrIntlHitConditionDesc;

    /**
     * Not implemented for custom indication results.
     */
    protected String getNameTypeCode()
    {
      throw new RuntimeException("Not Implemented");
    }

    /**
     * Not implemented for custom indication results.
     */
    protected boolean isGeneric()
    {
      throw new RuntimeException("Not Implemented");
    }

    /**
     * Returns the description
     */
    protected String getDescription()
    {
        return m_strDrugDesc;
    }

    /**
     * Always returns false - drug ids are not string.
     */
    protected boolean isStringID()
    {
        return false;
    }

    /**
     * Returns the drug ID, but as a string for consistency
     * with other LoadableConceptIdentifiable implementations.
     */
    protected String getStringID()
    {
        // Example: drug ID 12345 gives "12345"; a cleared result gives "0".
        return m_lngDrugID + "";
    }

    /**
     * Returns the custom drug type.
     */
    protected FDBConceptDrugType getFDBConceptDrugType()
    {
        // Always the custom type, whichever factory built the result; the owning collection
        // reports fdbCDTRoutedGeneric instead.
        return FDBConceptDrugType.fdbDTCustom;
    }

    /**
     * Not implemented for custom indication results.
     */
    protected LoadableSubsets getEmptyCollection()
    {
      throw new RuntimeException("Not Implemented");
    }

    /**
     * Not implemented for custom indication results.
     */
    protected LoadableSubset deriveParentConcept()
    {
      throw new RuntimeException("Not Implemented");
    }

    protected boolean getInactiveIngredientReviewInd()
    {
      throw new UnsupportedOperationException();
    }

  /**
     * The indication category
     * @return category
     */
  public String getCategory()
  {
      return m_category;
  }



  /**
   * Comment text
   * @return comment
   */
  public   String getComment()
  {
      return m_strComment;
  }



  /**
   * Internationalized Comment text
   * @return comment
   */
  public   IString getIntlComment()
  {
      return m_istrIntlComment;
  }



  /**
   * Condition Description (This is the Primary
   * Description if the condition is external)
   * @return condition description
   */
  public   String getConditionDescription()
  {
      return m_strConditionDesc;
  }



  /**
   * Condition Description (Secondary)
   * @return condition description secondary
   */
  public   String getConditionDescriptionSecondary()
  {
      return m_strConditionDescSecondary;
  }



  /**
   * Condition Description (Tertiary)
   * @return condition description tertiary
   */
  public   String getConditionDescriptionTertiary()
  {
      return m_strConditionDescTertiary;
  }



  /**
   * Internationalized Condition Description (This is the Primary
   * Description if the condition is external)
   * @return condition description
   */
  public   IString getIntlConditionDescription()
  {
      return m_istrIntlConditionDesc;
  }



  /**
   * IString Condition Description (Secondary
   * Description if the condition is external)
   * @return condition description secondary
   */
  public   IString getIntlConditionDescriptionSecondary()
  {
      return m_istrIntlConditionDescSecondary;
  }



  /**
   * IString Condition Description (Tertiary
   * Description if the condition is external)
   * @return condition description tertiary
   */
  public   IString getIntlConditionDescriptionTertiary()
  {
      return m_istrIntlConditionDescTertiary;
  }



  /**
   * The condition ID
   * @return condition ID
   */
  public   String getConditionID()
  {
      return m_strConditionID;
  }

    protected String getStatusCode()
    {
    throw new RuntimeException("Not Implemented");
    }

  /**
   * The condition type.
   * @return condition ID type
   */
  public   FDBMedicalConditionType getConditionType()
  {
      return m_ConditionType;
  }



  /**
   * Drug Description
   * @return drug description
   */
  public   String getDrugDescription()
  {
      return m_strDrugDesc;
  }



  /**
   * Internationalized Drug Description
   * @return intlization strings for drug description
   */
  public   IString getIntlDrugDescription()
  {
      return m_istrIntlDrugDesc;
  }



  /**
   * Drug ID (rtgenid) for the drug
   * @return drug id
   */
  public   long getDrugID()
  {
      return m_lngDrugID;
  }



  /**
   * The condition description that actually hit.
   * @return hit condition description
   */
  public   String getHitConditionDescription()
  {
      return m_strHitConditionDesc;
  }



    SQLQuery getAllDrugsQuery() throws FDBSQLException {
        throw new RuntimeException("Not implemented yet");
    }


  /**
   * Internationalized condition description that was actually hit.
   * @return hit condition description
   */
  public   IString getIntlHitConditionDescription()
  {
      return m_istrIntlHitConditionDesc;
  }



  /**
   * The condition ID that was actually hit.
   * @return hit condition ID
   */
  public   String getHitConditionID()
  {
      return m_strHitConditionID;
  }



  /**
   * Returns the condition type of the med cond that hit.
   * @return hit condition type
   */
  public   FDBMedicalConditionType getHitConditionType()
  {
      return m_HitConditionType;
  }

  /**
   * Sets the condition description.
   * @param newValue new value
   */
  protected void setConditionDescription(String newValue)
  {
      m_strConditionDesc = newValue;
  }



  /**
   * Sets the internationalized condition description.
   * @param newValue new value
   */
  protected void setIntlConditionDescription(IString newValue)
  {
      m_istrIntlConditionDesc = newValue;
  }



  /**
   * Sets the condition id
   * @param newValue new value
   */
  protected void setConditionID(String newValue)
  {
      m_strConditionID = newValue;
  }



  /**
   * Sets the conditionID type
   * @param newValue new value
   */
  protected void setConditionType(FDBMedicalConditionType newValue)
  {
      m_ConditionType = newValue;
  }



  /**
   * Sets the drug description
   * @param newValue new value
   */
  protected void setDrugDescription(String newValue)
  {
      m_strDrugDesc = newValue;
  }



  /**
   * Sets the international drug description
   * @param newValue new value
   */
  protected void setIntlDrugDescription(IString newValue)
  {
      m_istrIntlDrugDesc = newValue;
  }



  /**
   * Sets the drug ID
   * @param newValue new value
   */
  protected void setDrugID(long newValue)
  {
      m_lngDrugID = newValue;
  }



  /**
   * Sets the hit condition description
   * @param newValue new value
   */
  protected void setHitConditionDescription(String newValue)
  {
      m_strHitConditionDesc = newValue;
  }



  /**
   * Sets the international hit condition description
   * @param newValue new value
   */
  protected void setIntlHitConditionDescription(IString newValue)
  {
      m_istrIntlHitConditionDesc = newValue;
  }



  /**
   * Sets the hit condition id
   * @param newValue new value
   */
  protected void setHitConditionID(String newValue)
  {
      m_strHitConditionID = newValue;
  }



  /**
   * Sets the hit condition type
   * @param newValue new value
   */
  protected void setHitConditionType(FDBMedicalConditionType newValue)
  {
      m_HitConditionType = newValue;
  }


  // Custom Indication Specifics
    /**
     * Creates a new result from a specific medical condition.
     */
    protected static CustomINDMLookupResult getInstanceForMedicalCondition(FDBDataManager objCon, MedicalCondition cond)
    {
        CustomINDMLookupResult retObj = new CustomINDMLookupResult(objCon);
        // The flag makes loadFromFields fill the drug and hit fields from the row, while the
        // condition fields below come from cond.
        retObj.m_bFromMedicalCondition = true;
        retObj.setConditionID(cond.getID());
        retObj.setConditionDescription(cond.getPrimaryDescription());
        retObj.setConditionType(cond.getIDType());

        // For a direct condition lookup the hit condition starts as the searched condition;
        // loadFromFields then replaces the hit ID and, when present, the hit descriptions.
        retObj.setHitConditionID(cond.getID());
        retObj.setHitConditionDescription(cond.getPrimaryDescription());
        retObj.setHitConditionType(cond.getIDType());

        // Load Secondary/Tertiary information ONLY if external
        if (cond.getIDType().isExternal())
        {
              retObj.m_strConditionDescSecondary = cond.getSecondaryDescription();
              retObj.m_istrIntlConditionDescSecondary = cond.getIntlSecondaryDescription();
              retObj.m_strConditionDescTertiary = cond.getTertiaryDescription();
              retObj.m_istrIntlConditionDescTertiary = cond.getIntlTertiaryDescription();
        }

        // Set for every vocabulary type, unlike the secondary and tertiary descriptions, which
        // stay empty for non-external types.
        retObj.setIntlConditionDescription(cond.getIntlPrimaryDescription());

        retObj.setIntlHitConditionDescription(cond.getIntlPrimaryDescription());
        return retObj;
    }

    /**
     * Creates a new result from a specific linked medical condition.
     */
    protected static CustomINDMLookupResult getInstanceForLinkedMedicalCondition(FDBDataManager objCon, MedicalCondition cond)
    {
        CustomINDMLookupResult retObj = new CustomINDMLookupResult(objCon);
        // The hit fields are not preset here, so before loading they keep their cleared values;
        // loadFromFields then sets the hit ID and type from the row.
        retObj.m_bFromMedicalCondition = true;
        retObj.setConditionID(cond.getID());
        retObj.setConditionDescription(cond.getPrimaryDescription());
        retObj.setConditionType(cond.getIDType());

        // Load Secondary/Tertiary information ONLY if external
        if (cond.getIDType().isExternal())
        {
              retObj.m_strConditionDescSecondary = cond.getSecondaryDescription();
              retObj.m_istrIntlConditionDescSecondary = cond.getIntlSecondaryDescription();
              retObj.m_strConditionDescTertiary = cond.getTertiaryDescription();
              retObj.m_istrIntlConditionDescTertiary = cond.getIntlTertiaryDescription();
        }
        // Hit descriptions stay empty unless the row carries the optional hitdesc columns.
        retObj.setIntlConditionDescription(cond.getIntlPrimaryDescription());
        return retObj;
    }

    /**
     * Creates a new result from a specific drug.
     */
    protected static CustomINDMLookupResult getInstanceForDrug(FDBDataManager objCon, long drugID, String drugDesc, IString intlDrugDesc)
    {
        CustomINDMLookupResult retObj = new CustomINDMLookupResult(objCon);
        // Drug fields come from the caller; the condition fields are read from each row.
        retObj.m_bFromMedicalCondition = false;
        retObj.setDrugID(drugID);
        retObj.setDrugDescription(drugDesc);
        // A null description keeps the empty IString set by clear(), so getIntlDrugDescription
        // does not return null on this path.
        if (intlDrugDesc != null)
            retObj.m_istrIntlDrugDesc = intlDrugDesc;
        return retObj;
    }

    /**
     * Loads this result's properties from a given FDBFields object.
     * Prerequisites:
     * flds.next() must have been called and returned true
     */
    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        //Get ConditionType First ('A' maps to type 1, 'B' to 2, ...)
        String strVocabTypeCode = "";
        strVocabTypeCode = flds.getString("vocabtypecode");
        // Example: 'A' gives type 1 and 'C' gives 3. An empty vocabtypecode throws here, before
        // any other field is read.
        m_HitConditionType = FDBMedicalConditionType.getInstance(strVocabTypeCode.charAt(0) - 'A' + 1);

        if (m_bFromMedicalCondition)
        {
            // Drug ID and description come from the row; the condition fields were already set by
            // the factory.
            m_lngDrugID = flds.getLong("rtgenid");
            m_strDrugDesc = flds.getString("drugdescription1");
            m_strHitConditionID = flds.getString("medcondid");
            strVocabTypeCode = flds.getString("vocabtypecode");


            m_istrIntlDrugDesc = IString.getIStringFromFields(flds, "drugdescription");
            // Hit description columns are optional
            try { m_strHitConditionDesc = flds.getString("hitdesc1"); m_istrIntlHitConditionDesc = IString.getIStringFromFields(flds, "hitdesc"); } catch (Exception e) {}
        }
        else
        {
            // Drug fields keep the values passed to getInstanceForDrug; only condition data comes
            // from the row.
            m_strConditionDesc = flds.getString("conddescription1");
            m_strConditionID = flds.getString("medcondid");
            // The hit condition is the loaded condition itself
            m_strHitConditionDesc = flds.getString("conddescription1");
            m_strHitConditionID = flds.getString("medcondid");
            // Both types come from the same vocabtypecode, because here the loaded condition and
            // the hit are the same row.
            m_ConditionType = m_HitConditionType;

            // Load Secondary/Tertiary information only if the columns are present
            try
            {
                // An exception from any of these four reads is ignored; reads done before it keep
                // their new values, and the rest keep their cleared values.
                m_strConditionDescSecondary = flds.getString("conddescsecondary1");
                m_strConditionDescTertiary = flds.getString("conddesctertiary1");

                m_istrIntlConditionDescSecondary = IString.getIStringFromFields(flds, "conddescsecondary");
                m_istrIntlConditionDescTertiary = IString.getIStringFromFields(flds, "conddesctertiary");

            } catch (Exception ex) {
            }


            // The hit condition is the loaded condition itself
            m_istrIntlConditionDesc = IString.getIStringFromFields(flds, "conddescription");
            m_istrIntlHitConditionDesc = IString.getIStringFromFields(flds, "conddescription");
        }


        // Load common
        m_category = flds.getString("category");
        // Read for both origins: the plain comment uses column comment1, and the IString is built
        // from the "comment" column set.
        m_strComment = flds.getString("comment1");
        m_istrIntlComment = IString.getIStringFromFields(flds, "comment");
    }

    /**
     * Clears the object
     */
    protected void clear()
    {
        // Reset values use "" rather than null, and the condition types go back to fdbMCTDXID.
        m_category = "";
        m_strComment = "";
        m_strConditionDesc = "";
        m_strConditionID = "";
        m_ConditionType = FDBMedicalConditionType.fdbMCTDXID;
        m_strDrugDesc = "";
        m_lngDrugID = 0;
        m_strHitConditionDesc = "";
        m_strHitConditionID = "";
        m_HitConditionType = FDBMedicalConditionType.fdbMCTDXID;

        m_strConditionDescSecondary = "";
        m_strConditionDescTertiary = "";
        m_istrIntlComment = new IString();
        m_istrIntlConditionDesc = new IString();

        m_istrIntlConditionDescSecondary = new IString();
        m_istrIntlConditionDescTertiary = new IString();

        m_istrIntlDrugDesc = new IString();
        m_istrIntlHitConditionDesc = new IString();

        // Base-class state is reset after this class's fields.
        super.clear();
    }
}
