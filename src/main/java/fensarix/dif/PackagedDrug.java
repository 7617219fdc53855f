package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBException;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
* Contains price, name and other "packaged drug" related information.  Also
* offers access to ingredients, drug interactions, adverse drug reactions,
* dosages, and other clinical information.
*/
public class PackagedDrug
   extends LoadableSubset
   implements Cloneable, PMIDDrug {


   /**
    * Strength and volume values are delegated to this object. Both constructors call clear(),
    * which replaces this first instance at once with one bound to the connection.
    */
   private GCNSeqNoDrug m_GCNSeqNoDrug = new GCNSeqNoDrug(getConnection());
    private String m_LabelName35;
    private String m_strDescription;
    /**
     * Equal to m_routedGenericID after a load, since both come from the rtgenid column.
     */
    private long rtGenID;
    /**
     * Equal to m_lDispensableDrugID after a load, since both come from the medid column.
     */
    private long m_lMedID;
    private String m_strDoseForm;
    private String m_strDoseFormAbbrev;
    private long m_lDoseFormID;
    private long m_lDrugNameID;
    private String NDCFormatted;
    private String m_strFormatCode;
    private long m_lGCNSeqNo;
    private long m_lGenericDrugID;
    private String m_strGenericDrugName;
    private long m_lHICL;
    private String m_strID;
    private String m_strLabelerID;
    private String m_strLabelerName;
    private boolean m_bMedicalDevice;
    private String m_strNameTypeCode;
    private String m_strNDC;
    private String m_strObsoleteDate;
    private double m_dPackageSize;
    private double m_dPackageSizeEquiv;
    private String m_strPackageSizeUnitsCode;
    private String m_strPackageSizeUnitsDesc;
    private String m_strPreviousNDC;
    private String m_strReplacementNDC;
    private String m_strRoute;
    private String m_strRouteAbbrev;
    private long m_lRoutedDrugID;
    private long m_routedDoseFormDrugID;
    private long m_lRouteID;
    private long m_lDispensableDrugID;
    private long m_routedGenericID;
    private boolean m_bSingleIngredient;
    private String m_strStrength;
    private String m_strStrengthUnit;
    private String GCRTSytemic;

   private String m_strAddDate;
    private String m_strAddDescriptor;
    private String m_strBBAWPChangeDate;
    private String m_strDESICode;
    private String m_strDESIEffectiveDate;
    private String m_strDESI2Code;
    private String m_strDESI2EffectiveDate;
    private String m_strFederalDEAClassCode;
    private String m_strFederalLegendCode;
    private String m_strGenCompPriceChangeDate;
    private String m_strGenCompPriceCode;
    private String m_strGenMfgCode;
    private String m_strGenNamedDrugCode;
    private String m_strGenPriceSpreadCode;
    private String m_strGenTherEquivCode;
    private String m_strHCFACommonProcCode;
    private String m_strHCFADrugCategoryCode;
    private String m_strHCFADrugTypeCode;
    private String m_strHCFAFDAApprovalDate;
    private String m_strHCFAFDATheraEquivCode;
    private String m_strHCFAMarketEntryDate;
    private String m_strHCFATerminationDate;
    private double m_dHCFAUnitsPerPackage;
    private String m_strHCFAUnitTypeCode;
    private boolean m_bHomeHealthInd;
    private boolean m_bHospitalInd;
    private String m_strImageFileName;
    private boolean m_bInnerPack;
    private boolean m_bInnovatorInd;
    private boolean m_bInstitutionalProdInd;
    private String m_strLabelName25;
    private String m_strLabelName25GenNameCode;
    private boolean m_bMaintenanceDrug;
    private boolean m_bMiniInd;
    private String m_strMultiSourceCode;
    private double m_dNeedleGauge;
    private double m_dNeedleLength;
    private String m_strOrangeBookCode;
    private boolean m_bOuterPack;
    private String m_strPackageDescription;
    private long m_lPackageQuantity;
    private boolean m_bPatientPkgInsert;
    private boolean m_bPrivLabeledProd;
    private boolean m_bRepackager;
    private long m_lShelfPack;
    private long m_lShipperPack;
    private boolean m_bStandardPack;
    private double m_dSyringeCapacity;
    private String m_strThirdPartyRestrictionCode;
    private String m_strTop200Rank;
    private String m_strTop50GenRank;
    private boolean m_bUnitDosePackaging;
    private boolean m_bUnitOfUsePackaging;
    private String m_strUpdateDate;
    private String vstrDoseRouteType;

   private boolean m_inactiveIngredientReviewInd;

   /**
    * Empty until loadMedDescription has found a row; "" is the marker for "not read yet".
    */
   private String m_strMedDescription;
    private String m_strMedTallManDescription;
    /**
     * Designated Constructor: creates an instance w/ DataManager reference
     */
    public PackagedDrug(FDBDataManager objCon) {
        super(objCon);
        clear();
    }

    /**
     * Creates an instance w/o DataManager reference
     */
   public PackagedDrug() {
      clear();
   }


    /**
     * Clones the object; the copy gets its own GCNSeqNo drug data.
     * @see java.lang.Object#clone()
     */
   public final Object clone() throws CloneNotSupportedException {
      PackagedDrug cloned = (PackagedDrug)super.clone();
      // super.clone() copies fields shallowly. Without this line both copies would share one
      // GCNSeqNoDrug, and loadFromFields on either would change the strength and volume the other
      // reports.
      cloned.m_GCNSeqNoDrug = (GCNSeqNoDrug)this.m_GCNSeqNoDrug.clone();

      return cloned;
   }

    /**
     * @return a DispensableDrug based on the current drug
     */
    LoadableSubset deriveParentConcept() {
        // The parent concept of a packaged drug is its dispensable drug, built from this object's
        // data.
        return new DispensableDrug(this);
    }

   /**
    * @return the GCRT systemic flags of this drug.
    */
    public final String getGCRTSystemic(){
        return GCRTSytemic;
    }

   LoadableSubsets getEmptyCollection(){
        // The empty collection is bound to the same connection as this drug.
        return new PackagedDrugs(getConnection()); //no data currently loaded
    }
   /**
    * @return the formatted NDC.
    * @see #getNDC getNDC
    */
   public final String getNDCFormatted() {
        return NDCFormatted;
    }
   /**
    * @return the inactive ingredient review indicator.
    */
   public final boolean getInactiveIngredientReviewInd() {
       return m_inactiveIngredientReviewInd;
    }


   /**
    * Retrieves inactive ingredients for the current packaged drug.
    * @return IILookupResults reference
    * @see #getInactiveIngredientReviewInd getInactiveIngredientReviewInd
    * @exception FDBSQLException Invalid SQL statement
    * @exception IllegalArgumentException if inactiveIngredientReviewInd == false
    */
   public final IILookupResults getInactiveIngredients() throws FDBSQLException {
      // This throws an unchecked IllegalArgumentException rather than FDBSQLException; check
      // getInactiveIngredientReviewInd first to avoid it.
      if (!getInactiveIngredientReviewInd()) {
         throw new IllegalArgumentException(ErrorMessages.inactiveIngredientsReview);
      }
      // Inactive ingredients are looked up by PMID with the packaged-drug concept type.
      return IILookupResults.getInactiveIngredientsFrom(getConnection(), getID(), getFDBConceptDrugType(), false);
      }

   /**
    * @return the numeric strength of the drug.
    * @see #getStrength getStrength
    */
   public final double getStrengthNumeric() {
       // Delegated to the GCNSeqNoDrug filled by loadFromFields; after clear() this comes from a
       // fresh, empty instance.
       return m_GCNSeqNoDrug.getStrengthNumeric();
    }

    // Querying all packaged drugs is not supported.
    SQLQuery getAllDrugsQuery() throws FDBSQLException {
        throw new RuntimeException("Not implemented yet");
    }

   /**
    * @return the units associated with the numeric strength.
    * @see #getStrengthNumeric getStrengthNumeric()
    */
   public final String getStrengthNumericUnits () {
       return m_GCNSeqNoDrug.getStrengthNumericUnits();
    }


   /**
    * @return strength unit abbreviation associated with this drug.
    */
   public final String getStrengthNumericUnitsAbbreviated () {
       return m_GCNSeqNoDrug.getStrengthNumericUnitsAbbreviated();
    }

   /**
    * @return volume unit abbreviation associated with this drug.
    */
   public final String getVolumeNumericUnitsAbbreviated () {
       return m_GCNSeqNoDrug.getVolumeNumericUnitsAbbreviated();
    }

   /**
    * Not implemented; always throws.
    */
   String getStatusCode() {
      throw new RuntimeException("Not Implemented");
   }


    /**
     * @return the numeric volume of the drug.
     */
   public final double getVolumeNumeric() {
       return m_GCNSeqNoDrug.getVolumeNumeric();
    }


    /**
     * @return the units associated with the numeric volume.
     */
   public final String getVolumeNumericUnits() {
       return m_GCNSeqNoDrug.getVolumeNumericUnits();
    }

    /**
     * @return the Top 200 rank of the drug, as a string.
     */
   public final String getTop200Rank() {
        return m_strTop200Rank;
    }

    /**
     * @return the Top 50 generic rank of the drug, as a string.
     */
   public final String getTop50GenRank() {
       return m_strTop50GenRank;
    }
   
    // package-level accessible ID
    long getRtGenID(){
        return rtGenID;
    }

     /**
     * Resets all fields to their empty values and then clears the
     * state of the base class.
     */
   void clear() {
      // Replaced rather than reset in place, so an object that still refers to the previous
      // instance does not see it emptied.
      m_GCNSeqNoDrug = new GCNSeqNoDrug(getConnection());
        m_strObsoleteDate= "";
        NDCFormatted = "";
        // An empty ID is what load() tests to decide whether a clear() is needed.
        m_strID = "";
        rtGenID = 0;
        m_strDescription = "";
        m_LabelName35 = "";
        m_lRoutedDrugID = 0;
        m_routedDoseFormDrugID = 0;
        m_routedGenericID = 0;
        m_lGenericDrugID = 0;
        m_lHICL = 0;
        m_bMedicalDevice = false;
        m_bSingleIngredient = false;

        m_strRoute = "";
        m_lRouteID = 0;
        m_strRouteAbbrev = "";
        GCRTSytemic = "";

        m_strDoseForm = "";
        m_lDoseFormID = 0;
        m_strDoseFormAbbrev = "";
        m_strStrength = "";
        m_strStrengthUnit = "";

        m_strLabelerID = "";
        m_strLabelerName = "";
        m_lGCNSeqNo = 0;
        m_strPreviousNDC = "";
        m_strReplacementNDC = "";
   
        m_strBBAWPChangeDate = "";
        m_strFormatCode = "";
        m_strAddDate = "";
        m_strUpdateDate = "";
        m_strDESICode = "";
        m_strDESIEffectiveDate = "";
        m_strDESI2Code = "";
        m_strDESI2EffectiveDate = "";
        m_strFederalDEAClassCode = "";
        m_strFederalLegendCode = "";
        m_strGenCompPriceCode = "";
        m_strGenCompPriceChangeDate = "";
        m_strGenericDrugName = "";
         
         m_inactiveIngredientReviewInd = false;
    
        m_bHospitalInd = false;
        m_bInnovatorInd = false;
        m_bHomeHealthInd = false;
        m_bInstitutionalProdInd = false;
        m_bMaintenanceDrug = false;
        m_bMiniInd = false;
        m_bPatientPkgInsert = false;
        m_strTop200Rank = "";
        m_strTop50GenRank = "";
        m_strMultiSourceCode = "";
        m_strGenMfgCode = "";
        m_strGenNamedDrugCode = "";
        m_strGenPriceSpreadCode = "";
        m_strGenTherEquivCode = "";
        m_bPrivLabeledProd = false;
        m_bRepackager = false;
        m_strOrangeBookCode = "";
        m_bInnerPack = false;
        m_bOuterPack = false;
        m_strPackageDescription = "";
        m_dPackageSize = 0;
        m_strPackageSizeUnitsCode = "";
        m_strPackageSizeUnitsDesc = "";
        m_strThirdPartyRestrictionCode = "";
        m_bUnitDosePackaging = false;
        m_bUnitOfUsePackaging = false;
        m_strAddDescriptor = "";
        m_lPackageQuantity = 0;
        m_dPackageSizeEquiv = 0;
        m_lShelfPack = 0;
        m_lShipperPack = 0;
        m_bStandardPack = false;
        m_strLabelName25 = "";
        m_strLabelName25GenNameCode = "";
        m_strHCFAFDAApprovalDate = "";
        m_strHCFADrugCategoryCode = "";
        m_strHCFADrugTypeCode = "";
        m_strHCFAMarketEntryDate = "";
        m_strHCFATerminationDate = "";
        m_strHCFAFDATheraEquivCode = "";
        m_dHCFAUnitsPerPackage = 0;
        m_strHCFAUnitTypeCode = "";
        m_strHCFACommonProcCode = "";
        m_strNameTypeCode = "";
        m_lDrugNameID = 0;
        m_lDispensableDrugID = 0;
        m_dNeedleGauge = 0;
        m_dNeedleLength = 0;
        m_dSyringeCapacity = 0;
        m_strNDC = "";
        m_strImageFileName = "";
        m_lMedID = 0;
        // An empty med description means it has not been read yet. getCustomIndications,
        // getSideEffects, getIndications and getDiseaseContraindications query it only when they
        // find "", so this reset forces a fresh query after the next load.
        m_strMedDescription = "";
        m_strMedTallManDescription = "";
      // The base class is reset after this class's own fields.
      super.clear();
    }

   /**
    * Loads the medication description and its tall-man form from the
    * dispensable drug table.
    */
   void loadMedDescription() throws FDBSQLException {
      SQLQuery query = new SQLQuery();
      query.selectAppend("descdisplay");
      query.selectAppend("tm_descdisplay");
      query.fromAppend("fdb_dispensable");
      // m_lMedID is the medid column of the loaded row; after clear() it is 0.
      query.whereBind("medid", "=", m_lMedID);
      // When no row matches, flds is null and both descriptions keep their values, "" after
      // clear(). Callers that test for "" will then query again on every call.
      FDBFields flds = getConnection().executeOneRowQuery(query);
      if (flds != null) {
         m_strMedDescription=flds.getString("descdisplay");
         m_strMedTallManDescription=flds.getString("tm_descdisplay");
      }
   }

   /**
    * Indicates whether the ID externally will be a string word (vs. int).
    */
    //! PMIDs are strings
    boolean isStringID() {
        return true;
    }

    public final String getAddDate() {
       return m_strAddDate;
    }

    public final String getAddDescriptor (){
       return m_strAddDescriptor;
    }

    public final String getBBAWPChangeDate() {
       return m_strBBAWPChangeDate;
    }

    // Packaged drugs are their own conceptType.
    FDBConceptDrugType getFDBConceptDrugType() {
        return FDBConceptDrugType.fdbCDTPackagedDrug;
    }

    /**
     * @return the description of the drug.  Unless unit abbreviations are
     * turned off on the connection, this is the 35-character label name.
     */
    public final String getDescription() {
        return m_strDescription;
    }

    public final String getDESI2Code() {
       return m_strDESI2Code;
    }

    public final String getDESI2EffectiveDate() {
       return m_strDESI2EffectiveDate;
    }

    public final String getDESICode() {
       return m_strDESICode;
    }

    public final String getDESIEffectiveDate()   {
       return m_strDESIEffectiveDate;
    }

    public final long getDispensableDrugID() {
        return m_lDispensableDrugID;
    }

    public final String getDoseForm() {
       return m_strDoseForm;
    }

    public final String getDoseFormAbbrev() {
       return m_strDoseFormAbbrev;
    }

    public final long getDoseFormID() {
       return m_lDoseFormID;
    }

    public final long getDrugNameID() {
       return m_lDrugNameID;
    }

    public final String getFederalDEAClassCode() {
       return m_strFederalDEAClassCode;
    }

    public final String getFederalLegendCode() {
       return m_strFederalLegendCode;
    }

   /**
    * @return the format code.
    */
   public final String getFormatCode() {
       return m_strFormatCode;
    }


   /**
    * @return the GCN sequence number, or 0 when no clinical information
    * is available for the drug.
    */
   public final long getGCNSeqNo() {
       return m_lGCNSeqNo;
    }



   public final String getGenCompPriceChangeDate(){
           return m_strGenCompPriceChangeDate;
    }

    public final String getGenCompPriceCode() {
       return m_strGenCompPriceCode;
    }

   public final long getGenericDrugNameID() {
      return m_lGenericDrugID;
    }

    // package-level wrapper
    long getGenericDrugID(){
        return getGenericDrugNameID();
    }

    public final String getGenericDrugName() {
       return m_strGenericDrugName;
    }

    public final String getGenMfgCode() {
       return m_strGenMfgCode;
    }

    public final String getGenNamedDrugCode() {
        return m_strGenNamedDrugCode;
    }

    public final String getGenPriceSpreadCode() {
       return m_strGenPriceSpreadCode;
    }

    public final String getGenTherEquivCode() {
       return m_strGenTherEquivCode;
    }

    public final String getHCFACommonProcCode() {
       return m_strHCFACommonProcCode;
    }

    public final String getHCFADrugCategoryCode() {
       return m_strHCFADrugCategoryCode;
    }

    public final String getHCFADrugTypeCode() {
       return m_strHCFADrugTypeCode;
    }

    public final String getHCFAFDAApprovalDate() {
       return m_strHCFAFDAApprovalDate;
    }

    public final String getHCFAFDATheraEquivCode() {
       return m_strHCFAFDATheraEquivCode;
    }

    public final String getHCFAMarketEntryDate() {
       return m_strHCFAMarketEntryDate;
    }

    public final String getHCFATerminationDate() {
       return m_strHCFATerminationDate;
    }

    public final double getHCFAUnitsPerPackage() {
       return m_dHCFAUnitsPerPackage;
    }

    public final String getHCFAUnitTypeCode() {
       return m_strHCFAUnitTypeCode;
    }

   public final boolean getHomeHealthInd() {
      return m_bHomeHealthInd;
   }

   public final boolean getHospitalInd() {
        return m_bHospitalInd;
    }

    public final String getID() {
       return m_strID;
    }

    public final String getImageFileName() {
       return m_strImageFileName;
    }

   public final boolean getInnerPack() {
      return m_bInnerPack;
   }

    public final boolean getInnovatorInd()   {
       return m_bInnovatorInd;
    }

    public final boolean getInstitutionalProdInd() {
       return m_bInstitutionalProdInd;
    }

    public final String getLabelerID() {
       return m_strLabelerID;
    }

    public final String getLabelerName () {
       return m_strLabelerName;
    }

    /**
     * @return the 35-character label name of the drug.
    * @see #getDescription getDescription()
     */
    public final String getLabelName35()            {
        return m_LabelName35;
    }

    public final String getLabelName25() {
       return m_strLabelName25;
    }

    public final String getLabelName25GenNameCode() {
       return m_strLabelName25GenNameCode;
    }

   /**
    * Indicates whether the drug is a maintenance drug.
    */
   public final boolean getMaintenanceDrug() {
      return m_bMaintenanceDrug;
   }

   public final boolean getMedicalDevice() {
      return m_bMedicalDevice;
   }

    public final boolean getMiniInd() {
       return m_bMiniInd;
    }

    public final String getMultiSourceCode() {
       return m_strMultiSourceCode;
    }

   /**
    * @return the name type code.
    */
   public final String getNameTypeCode() {
      return m_strNameTypeCode;
   }

   /**
    * @return the NDC associated with the packaged drug.
    * @see #getNDCFormatted getNDCFormatted
    */
    public final String getNDC() {
       return m_strNDC;
    }

    public final double getNeedleGauge() {
       return m_dNeedleGauge;
    }

    public final double getNeedleLength() {
       return m_dNeedleLength;
    }

    /**
     * @return the obsolete date.
     */
    public final String getObsoleteDate() {
       return m_strObsoleteDate;
    }

    public final String getOrangeBookCode() {
       return m_strOrangeBookCode;
    }

    public final boolean getOuterPack() {
       return m_bOuterPack;
    }

   public final String getPackageDescription() {
       return m_strPackageDescription;
    }

    public final long getPackageQuantity() {
       return m_lPackageQuantity;
    }

    public final double getPackageSize() {
       return m_dPackageSize;
    }

    public final double getPackageSizeEquiv() {
       return m_dPackageSizeEquiv;
    }

    public final String getPackageSizeUnitsCode() {
       return m_strPackageSizeUnitsCode;
    }

    /**
     * Obtains the text description of the packaged drug size units.
     * @return String text decription if units exist, else "".
     */
    public final String getPackageSizeUnitsDescription() {
        return m_strPackageSizeUnitsDesc;
    }

   public final boolean getPatientPkgInsert() {
      return m_bPatientPkgInsert;
   }

   public final String getPreviousNDC() {
       return m_strPreviousNDC;
    }

   public final boolean getPrivLabeledProd() {
      return m_bPrivLabeledProd;
   }

    public final boolean getRepackager() {
       return m_bRepackager;
    }

    /**
     * @return the NDC that replaces this one.
     */
    public final String getReplacementNDC() {
       return m_strReplacementNDC;
    }

    /**
     * @return the description of the route of administration.
     */
    public final String getRoute() {
       return m_strRoute;
    }

   public final String getRouteAbbrev() {
      return m_strRouteAbbrev;
   }

   public final long getRoutedDoseFormDrugID() {
       return m_routedDoseFormDrugID;
   }


   public final long getRoutedDrugID() {
      return m_lRoutedDrugID;
    }

    public final long getRouteID() {
       return m_lRouteID;
    }

   public final long getShelfPack() {
      return m_lShelfPack;
   }

   public final long getShipperPack() {
      return m_lShipperPack;
   }

    public final boolean getSingleIngredient() {
       return m_bSingleIngredient;
    }

    public final boolean getStandardPack() {
       return m_bStandardPack;
    }

    /**
     * @return the strength of this product, as a text string.
     */
    public final String getStrength() {
       return m_strStrength;
    }

    /**
     * @return the strength units of this product.
     * @see #getStrength getStrength
     */
    public final String getStrengthUnit() {
       return m_strStrengthUnit;
    }

    /**
     * @return the syringe capacity.
     */
    public final double getSyringeCapacity() {
       return m_dSyringeCapacity;
    }

   public final String getThirdPartyRestrictionCode() {
       return m_strThirdPartyRestrictionCode;
    }

   public final boolean getUnitDosePackaging() {
        return m_bUnitDosePackaging;
    }

    public final boolean getUnitofUsePackaging() {
       return m_bUnitOfUsePackaging;
    }

    public final String getUpdateDate() {
       return m_strUpdateDate;
    }

    /**
     * Indicates whether this drug is a generic.
     * @return always false for packaged drugs.
    */
    boolean isGeneric(){
        return false;
    }

    // "type-safe" getter for base class
    String getStringID(){
        return m_strID;
    }

   public boolean getSingleDoseRoute() {
      // Makes the base-class value public for packaged drugs.
      return super.getSingleDoseRoute();
   }

   public boolean getSingleDoseRouteNeo() {
      // Makes the base-class neonatal value public for packaged drugs.
      return super.getSingleDoseRouteNeo();
   }

   /**
    * @return the AHFS classifications of the dispensable drug.
    */
   public final AHFSClassifications getAHFSClassifications()
   throws FDBSQLException, FDBUnknownIDException {
      verifyLoaded("getAHFSClassifications");
      AHFSClassifications retObj
         = new AHFSClassifications(getConnection());
      // Keyed by the dispensable drug ID (medid) as text with the MedID concept type, unlike
      // getClassifications, which uses the GCN sequence number.
      retObj.loadByDrug(Long.toString(getDispensableDrugID()), FDBConceptDrugType.fdbCDTMedID);
      return retObj;
   }

   /**
    * @return All FDB classifications associated with the current drug.
    */
   public final FDBClassifications getFDBClassifications()
   throws FDBSQLException, FDBUnknownIDException {
      verifyLoaded("getFDBSClassifications");
      FDBClassifications retObj
         = new FDBClassifications (getConnection());
      // Same key as getAHFSClassifications: the medid as text with the MedID concept type.
      retObj.loadByDrug(Long.toString(getDispensableDrugID()), FDBConceptDrugType.fdbCDTMedID);
      return retObj;
   }


    /**
     * @param idType the classification system of interest.
     * @return the classifications of the current GCN sequence number.
     */
   public final Classifications getClassifications(FDBClassificationsType idType)
   throws FDBSQLException{
      verifyLoaded("getClassifications");
      Classifications retObj =
         new Classifications(getConnection(), idType);
      // The GCN sequence number goes as decimal text; 4521 gives "4521". There is no clinical
      // check here, so a drug without clinical data queries with "0".
      retObj.loadByDrug(getGCNSeqNo() + "", FDBConceptDrugType.fdbCDTDispensableGeneric);
      return retObj;
   }


    /**
     * @return the custom classifications of the dispensable drug, for all
     * categories.
     */
   public final CustomClassifications getCustomClassifications()
   throws FDBSQLException{
      return getCustomClassifications ("");
   }

    /**
     * @param category custom classification category name for which
     * classifications should be drawn.
     * @return the custom classifications of the dispensable drug.
     * @see #getCustomClassifications getCustomClassifications()
     */
   public final CustomClassifications getCustomClassifications (String category)
   throws FDBSQLException {
      verifyLoaded ("getCustomClassifications");
      CustomClassifications retObj = new CustomClassifications(getConnection());
      // An empty category selects all categories; see the no-argument overload.
      retObj.loadByDrugID(Long.toString(getDispensableDrugID()), FDBConceptDrugType.fdbCDTMedID, category);
      return retObj;
   }

    /**
     * Finds custom indications of the given category for this drug.
     *
     * @param category the custom medical condition category desired.
     * @return a CustomINDMLookupResults collection.
     * @exception FDBSQLException
     * @exception FDBNotAvailableException if no clinical data is available for this drug.
    */
   public final CustomINDMLookupResults getCustomIndications(String category)
   throws FDBSQLException, FDBNotAvailableException {
      verifyLoaded("getCustomIndications");
      verifyClinicalLoaded();

      // The description is read on first use only; see loadMedDescription for the case where no
      // row is found.
      if (m_strMedDescription.equals("")) {
         loadMedDescription();
      }
      CustomINDMLookupResults retObj = CustomINDMLookupResults.getInstanceForDrug(getConnection(), getDispensableDrugID(),
         m_strMedDescription, getIntlDescription());
      // Custom indications are keyed by the routed generic ID (the rtgenid column), not by the GCN
      // sequence number that the standard indications use.
      retObj.loadByRtGenID(category, m_routedGenericID);
      return retObj;
   }

   /**
    * Loads the messages of the given category for this drug in the
    * default language.
    * @param messageType the message category.
    * @param useInheritance when <tt>true</tt> and no messages are found,
    * the messages of the dispensable drug are returned.
    */
   public final GeneralMessages getMessages(String messageType,
      boolean useInheritance) throws FDBSQLException {
      // Language 1 is passed, as in getPEMMonograph.
      return getMessages(messageType, useInheritance, 1);
   }


   /**
    * Loads the messages of the given category for this drug.
    * @param messageType the message category.
    * @param useInheritance when <tt>true</tt> and no messages are found,
    * the messages of the dispensable drug are returned.
    * @param languageID the unique ID for the language of interest.
     */
   public final GeneralMessages getMessages(String messageType,
      boolean useInheritance, long languageID) throws FDBSQLException {
      boolean found = false;

      verifyLoaded("getMessages");
      GeneralMessages retObj = new GeneralMessages(getConnection());
      // Messages are first sought under the PMID of this drug.
      found = retObj.load(messageType, getStringID(), getFDBConceptDrugType(), languageID);
      // Inheritance applies only when nothing was found here. The DispensableDrug derived from
      // this drug is asked with inheritance on, so its own fallback may reach further up. Its
      // result replaces retObj even when it is empty as well.
      if (!found && useInheritance) {
         DispensableDrug dnObj = new DispensableDrug(this);
         retObj = dnObj.getMessages(messageType, true, languageID);
       }
      return retObj;
   }

    void loadFromFields(FDBFields flds)
         throws FDBSQLException{
        // Base dose flags and base fields are read from the same row before the packaged-drug
        // columns.
        super.loadDoseFlags(flds);
        super.loadBaseFields(flds);
      // Fills the values returned by getStrengthNumeric, getVolumeNumeric and the other delegating
      // getters.
      m_GCNSeqNoDrug.loadFromFields(flds);

        m_LabelName35 = flds.getString("descdisplay");
        // The rtgenid column feeds both rtGenID and m_routedGenericID below.
        rtGenID = flds.getLong("rtgenid");
        // This value is provisional. The 35-character label name overwrites it at the end of this
        // method unless unit abbreviations are turned off on the connection, so the override must
        // stay after this line.
        m_strDescription = flds.getString("safedescdisplay");

        // The medid column feeds both m_lMedID and m_lDispensableDrugID, so the two are equal
        // after a load; clear() sets both to 0.
        m_lMedID = flds.getLong("medid");
        m_strDoseForm = flds.getString("doseformdesc");
        m_strDoseFormAbbrev = flds.getString("doseformabbrev");
        m_lDoseFormID = flds.getLong("dfid");
        m_lDrugNameID = flds.getLong("mnid");
        NDCFormatted = flds.getString("ndcformatted");
        m_strFormatCode = flds.getString("formatcode");
        m_lGCNSeqNo =  flds.getLong("gcnseqno");
        m_lGenericDrugID = flds.getLong("genericmnid");
        m_strGenericDrugName = flds.getString("genericdrugname");
        m_lHICL = flds.getLong("hicl");
        // The PMID. A non-empty value is what load() takes as "already loaded".
        m_strID = flds.getString("pmid");
        m_strLabelerID = flds.getString("labelerid");
        m_strLabelerName = flds.getString("labelername");
      m_bMedicalDevice = flds.getBoolean("medicaldeviceind");
        m_strNameTypeCode = flds.getString("nametypecode");
        m_strNDC = flds.getString("ndc");
        m_strObsoleteDate = flds.getString("obsoletedate");
        m_dPackageSize = flds.getDouble("packagesize");
        m_dPackageSizeEquiv = flds.getDouble("packagesizeequiv");
        m_strPackageSizeUnitsCode = flds.getString("packagesizeunitscode");
      m_inactiveIngredientReviewInd = flds.getBoolean("inactiveingredientreviewind");

      // The units description is looked up only for a non-empty code. If the lookup yields null,
      // the field keeps its previous value, "" after clear().
      if (m_strPackageSizeUnitsCode.length() > 0){
         CodeDescriptions codeDesc =
            CodeDescriptions.getInstance(getConnection());
         IString objIstrDesc =
            codeDesc.getPackageSizeUnitsDescription(m_strPackageSizeUnitsCode);
         if (null != objIstrDesc) {
            // Item 1 of the returned IString is taken as the description text.
            m_strPackageSizeUnitsDesc = objIstrDesc.getItem(1);
         }
      }

        m_strPreviousNDC = flds.getString("previousndc");
        m_strReplacementNDC = flds.getString("replacementndc");
        m_strRoute = flds.getString("routedesc");
        m_strRouteAbbrev = flds.getString("routeabbrev");
        m_lRoutedDrugID = flds.getLong("rmid");
        m_routedDoseFormDrugID = flds.getLong("rdfmid");
        m_lRouteID = flds.getLong("rtid");
        m_lDispensableDrugID = flds.getLong("medid");
        m_routedGenericID = flds.getLong("rtgenid");
        m_bSingleIngredient = flds.getBoolean("singleingredientind");
        m_strStrength = flds.getString("strength");
        m_strStrengthUnit = flds.getString("strengthunits");
        GCRTSytemic = flds.getString("gcrtsystemic");

      m_strAddDate = flds.getString("adddate");
         m_strAddDescriptor = flds.getString("adddescriptor");
         m_strBBAWPChangeDate = flds.getString("bbawpchangedate");
         m_strDESICode = flds.getString("desicode");
         m_strDESIEffectiveDate = flds.getString("desieffectivedate");
         m_strDESI2Code = flds.getString("desi2code");
         m_strDESI2EffectiveDate = flds.getString("desi2effectivedate");
         m_strFederalDEAClassCode = flds.getString("federaldeaclasscode");
         m_strFederalLegendCode = flds.getString("federallegendcode");
         m_strGenCompPriceChangeDate = flds.getString("gencomppricechangedate");
         m_strGenCompPriceCode = flds.getString("gencomppricecode");
         m_strGenMfgCode = flds.getString("genmfgcode");
         m_strGenNamedDrugCode = flds.getString("gennameddrugcode");
         m_strGenPriceSpreadCode = flds.getString("genpricespreadcode");
         m_strGenTherEquivCode = flds.getString("gentherequivcode");
         m_strHCFACommonProcCode = flds.getString("hcfacommonproccode");
         m_strHCFADrugCategoryCode = flds.getString("hcfadrugcategorycode");
         m_strHCFADrugTypeCode = flds.getString("hcfadrugtypecode");
         m_strHCFAFDAApprovalDate = flds.getString("hcfafdaapprovaldate");
         m_strHCFAFDATheraEquivCode = flds.getString("hcfafdatheraequivcode");
         m_strHCFAMarketEntryDate = flds.getString("hcfamarketentrydate");
         m_strHCFATerminationDate = flds.getString("hcfaterminationdate");
         m_dHCFAUnitsPerPackage = flds.getDouble("hcfaunitsperpackage");
         m_strHCFAUnitTypeCode = flds.getString("hcfaunittypecode");
        m_bHomeHealthInd = flds.getBoolean("homehealthind");
         m_bHospitalInd = flds.getBoolean("hospitalind");
         m_strImageFileName = flds.getString("currentimagefilename");
        m_bInnerPack = flds.getBoolean("innerpackind");
         m_bInnovatorInd = flds.getBoolean("innovatorind");
         m_bInstitutionalProdInd = flds.getBoolean("institutionalprodind");
        m_strLabelName25 = flds.getString("labelname25");
         m_strLabelName25GenNameCode = flds.getString("labelname25gennamecode");
        m_bMaintenanceDrug = flds.getBoolean("maintenancedrugind");
         m_bMiniInd = flds.getBoolean("miniind");
         m_strMultiSourceCode = flds.getString("multisourcecode");
         m_dNeedleGauge = flds.getDouble("needlegauge");
         m_dNeedleLength = flds.getDouble("needlelength");
         m_strOrangeBookCode = flds.getString("orangebookcode");
        m_bOuterPack = flds.getBoolean("outerpackind");
         m_strPackageDescription = flds.getString("packagedescription");
        m_lPackageQuantity = flds.getLong("packagequantity");
         m_bPatientPkgInsert = flds.getBoolean("patientpkginsertind");
        m_bPrivLabeledProd = flds.getBoolean("privlabeledprodind");
         m_bRepackager = flds.getBoolean("repackagerind");
        m_lShelfPack = flds.getLong("shelfpack");
        m_lShipperPack = flds.getLong("shipperpack");
        m_bStandardPack = flds.getBoolean("standardpackind");
         m_dSyringeCapacity = flds.getDouble("syringecapacity");
         m_strThirdPartyRestrictionCode = flds.getString("thirdpartyrestrictioncode");
         m_strTop200Rank = flds.getString("top200rank");
         m_strTop50GenRank = flds.getString("top50genrank");
        m_bUnitDosePackaging = flds.getBoolean("unitdosepackagingind");
        m_bUnitOfUsePackaging = flds.getBoolean("unitofusepackagingind");
         m_strUpdateDate = flds.getString("updatedate");


      // the label name is the description unless unit abbreviations are turned off
      if (!GlobalObjectManager.doNotUseUnitAbbreviations(getConnection()))
         m_strDescription = m_LabelName35;
    }

   /**
    * @return the ingredients of the drug
    * @exception FDBSQLException Invalid SQL statement
    * @exception FDBNonUniqueIDException data corruption
    * @exception FDBUnknownIDException improperly loaded
    */
   public Ingredients getIngredients()
      throws FDBSQLException, FDBNonUniqueIDException, FDBUnknownIDException {
      // Makes the base-class ingredients lookup public, with its exceptions declared.
      return super.getIngredients();
   }

   /**
    * @return An instance of a DTClasses object which contains the
    * DTClass objects for this drug.
    * @exception FDBNotAvailableException if the ID exists, but no
    *    clinical information is available for it.
    */
   public final DTClasses getDuplicateTherapyClasses
      (boolean loadCustomCategories, String category)
      throws FDBSQLException, FDBNotAvailableException {
      String strDrugID = "";

      verifyLoaded("getDuplicateTherapyClasses");
      verifyClinicalLoaded();
      // The drug ID for duplicate therapy is "B-" followed by the GCN sequence number; GCN 4521
      // gives "B-4521". verifyClinicalLoaded above rules out "B-0".
      strDrugID = "B-"  + getGCNSeqNo();
      DTClasses retObj = new DTClasses(getConnection());
      retObj.loadByDrugID(strDrugID, loadCustomCategories, category);
      return retObj;
   }

    /**
    * @return An instance of a DTClasses object which contains the
    * DTClass objects for this drug.
    * @exception FDBNotAvailableException if the ID exists, but no
    *    clinical information is available for it.
    */
   public final DTClasses getDuplicateTherapyClasses()
   throws FDBSQLException, FDBNotAvailableException {
      // No custom categories, and an empty category.
      return getDuplicateTherapyClasses(false, "");
   }


   /**
    * Same as load(ID, "", ""); quickLoad is ignored.
    * @param ID The id of the PMID to load.  NDC code values will
    * also work.
    */
   public final void load(String ID, boolean quickLoad)
      throws FDBSQLException, FDBNotAvailableException,
      FDBUnknownIDException {
      // quickLoad has no effect; site and set IDs are passed as "".
      load(ID, "", "");
   }


    /**
     * Shortcut for load(ID, "", "").
     * @param ID The id of the PMID to load.  NDC code values will
     * also work.
     */
   public final void load(String ID)
         throws FDBSQLException, FDBNotAvailableException,
           FDBUnknownIDException {
      // Site and set IDs are passed as "".
      load(ID, "", "");
   }


    /**
     * Loads the packaged drug with the given PMID.  An ID containing a
     * hyphen is treated as an NDC.
     * @exception FDBUnknownIDException if no drug was found for the ID
     */
   public final void load(String ID, String siteID, String setID)
      throws FDBSQLException, FDBUnknownIDException, FDBNotAvailableException {
      SQLQuery query = new SQLQuery();
      verifyNameBasedConcept("load");
      // A previously loaded drug is cleared before the ID is checked. A call that then fails on an
      // empty ID, or finds no row, still leaves this object empty.
      if (getID().length() != 0) {
         clear();
      }
      if (ID.length() == 0) {
         throw new IllegalArgumentException(ErrorMessages.idRequired);
      }
      String strIDTemp;
      // Only a hyphen after the first character marks the ID as an NDC. For example,
      // "12345-678-90" is converted before the query, while "123" and "-123" are used as PMIDs
      // unchanged.
      if (ID.indexOf("-") > 0) {
         strIDTemp = NDC.formatPMIDFromNDCForLoad(ID);
      }
      else {
         strIDTemp = ID;
      }
      query = QueryFactory.getPackagedDrugs(getConnection(), null);
      // The ID is passed through StringUtil.sqlFilter before it is spliced into the WHERE text;
      // any rewrite of this line must keep that call.
      query.whereAppend(" fdb_packageddrug.pmid = " + StringUtil.sqlFilter(strIDTemp));
      // loadFromQuery returns false when no row passes both the PMID condition and the subset
      // filter. The exception then carries the ID as the caller gave it, not the PMID that was
      // converted from an NDC.
      if (!loadFromQuery(query, new FilterDrugSubset(
         FDBSubsetSearchType.fdbSSTFlagMembers, siteID, setID))) {
         throw new FDBUnknownIDException(ID);
      }
    }

   /**
    * @return GeneralAttribute the attribute with the given name.
    * @param useInheritance indicates whether upper-level concepts may apply.
     */
   public final GeneralAttribute getAttribute
      (String name, boolean useInheritance)
      throws FDBSQLException, FDBUnknownIDException {
      // Whether upper-level concepts are searched is left to the base class.
      return super.getAttribute(name, useInheritance);
   }

   /**
    * @return the attributes of this drug.
    * @param useInheritance indicates whether upper-level concepts may apply.
     */
   public final GeneralAttributes getAttributes(boolean useInheritance)
      throws FDBSQLException {
      return super.getAttributes(useInheritance);
   }

   /**
    * Retrieves the current price of a particular price type for this drug.
    * @param priceTypeCode the code for the price type.
    * @param source the pricing source.
    * @param category (optional) user-defined pricing category.
     */
   public final DrugPrice getCurrentPrice
      (String priceTypeCode, FDBPricingSource source, String category)
      throws FDBSQLException, FDBNotAvailableException {

      verifyLoaded("getCurrentPrice");
      DrugPrice retObj = new DrugPrice(getConnection());
      // Prices are keyed by the PMID, not by the NDC.
      retObj.loadCurrent(getStringID(), priceTypeCode, source, category);
      return retObj;
    }

    /**
    * Retrieves the price history of a particular price type for this drug.
    * @param priceTypeCode the code for the price type.
    * @param source the pricing source.
    * @param category (optional) user-defined pricing category.
    */
   public final DrugPrices getPriceHistory
      (String priceTypeCode, FDBPricingSource source, String category)
      throws FDBSQLException {

       verifyLoaded("getPriceHistory");

        DrugPrices retObj = new DrugPrices(getConnection());
        // Price history is keyed by the PMID, like the current price.
        retObj.loadPriceHistory(getStringID(), priceTypeCode, source, category);
        return retObj;
   }


   public final DrugImages getImages()
      throws FDBSQLException{
      verifyLoaded("getImages");
      DrugImages retObj = new DrugImages(getConnection());
      // Images are keyed by the PMID.
      retObj.loadImages(getStringID());
      return retObj;
    }

   public final Imprints getImprints()
      throws FDBSQLException{
      verifyLoaded("getImprints");
      Imprints retObj = new Imprints(getConnection());
      // Imprints are keyed by the PMID.
      retObj.loadImprints(getStringID());
      return retObj;
    }


    /**
    * Retrieves drug to drug interactions associated with the drug currently
    * loaded, without custom strings or categorized severities.
    * @exception FDBException Database retrieval failure
    */
   public final DDIMLookupResults getDDIMInteractions
      (FDBDDIMSeverityFilter severityFilter, boolean customInteractions,
      boolean customCategories)
      throws FDBException{
      // Custom strings and categorized severities are off, with empty categories.
      return getDDIMInteractions(severityFilter, customInteractions,
         customCategories, false, "", false, "");
   }


   /**
    * Retrieves drug to drug interactions associated with the drug currently
    * loaded, looked up by its routed generic ID.
    * @exception FDBException Database retrieval failure
    * @exception FDBNotAvailableException if no clinical data is available for this drug.
    */
   public final DDIMLookupResults getDDIMInteractions
      (FDBDDIMSeverityFilter severityFilter,
      boolean customInteractions,
      boolean customCategories,
      boolean loadCustomStrings, String customCategory,
      boolean loadCategorizedSeverities, String categorizedSeverityCategory)
      throws FDBException{
       verifyLoaded("getDDIMInteractions");
       verifyClinicalLoaded();
      DDIMLookupResults retObj = new DDIMLookupResults(getConnection());
      // Interactions are looked up by "A-" plus the routed generic ID, not by the GCN; routed
      // generic ID 301 gives "A-301". getDFIMInteractions builds the same form.
      retObj.loadByDrugID("A-" + m_routedGenericID, severityFilter,
         customInteractions, customCategories, loadCustomStrings, customCategory,
         loadCategorizedSeverities, categorizedSeverityCategory);
      return retObj;
   }

   void verifyClinicalLoaded()
         throws FDBNotAvailableException {
      // A GCN sequence number of 0 means no clinical data. It is also 0 after clear(), so an
      // unloaded drug fails this check too.
      if (getGCNSeqNo() == 0) {
     throw new FDBNotAvailableException(ErrorMessages.noClinicalInfo);
      }

   }

   public final POEMOrderString getDefaultOrder()
      throws FDBSQLException, FDBNotAvailableException, FDBUnknownIDException{
      verifyLoaded("getDefaultOrder");
      verifyClinicalLoaded();
      POEMOrderString retObj = new POEMOrderString(getConnection());
      // Reads the field directly; verifyClinicalLoaded above has ruled out 0.
      retObj.loadDefaultByGCNSeqNo(m_lGCNSeqNo);
      return retObj;
   }


   /**
    * Retrieves drug-food interactions associated with the drug currently loaded.
    */
   public final DFIMLookupResults getDFIMInteractions
      (FDBDFIMSignificanceFilter aFilter, boolean loadUserCategories)
      throws FDBSQLException, FDBNotAvailableException{
      verifyLoaded("getDFIMInteractions");
      verifyClinicalLoaded();
      DFIMLookupResults retObj = new DFIMLookupResults(getConnection());
      retObj.loadByDrugID(aFilter, "A-" + m_routedGenericID, loadUserCategories);
      return retObj;
   }


   /**
    * Obtains the PEM Monograph of the drug in the default language.
    * @param source Type of PEM monograph desired.
    * See {@link Monograph Monograph}.
    */
   public final Monograph getPEMMonograph(String version,
         FDBMonographSource source)
      throws FDBSQLException, FDBNotAvailableException, FDBUnknownIDException {
      // Language 1 is passed, as in getMessages.
      return getPEMMonograph(version, source, 1);
   }




   /**
    * Obtains the PEM Monograph of the drug.
     * @param monographSource type of PEM monograph desired.
    * @param languageID the unique ID for the language of interest.
    * @see Monograph Monograph
    */
   public final Monograph getPEMMonograph(String version, FDBMonographSource monographSource,
      long languageID)
      throws FDBSQLException, FDBNotAvailableException, FDBUnknownIDException {
      verifyLoaded("getPEMMonograph");
      verifyClinicalLoaded();
      Monograph retObj = new Monograph(getConnection());
      retObj.loadByGCNSeqNo(getGCNSeqNo(), version, monographSource, languageID);
      return retObj;
   }



   /**
    * Retrieves label warnings associated with the drug currently loaded.
    * @param version String from which the language is derived.
    */
   public final PLWLookupResults getLabelWarnings(String version)
      throws FDBSQLException, FDBNotAvailableException {
      verifyLoaded("getLabelWarnings");
      verifyClinicalLoaded();
      long languageID =  0;
      // The language is derived from the version string. The delegate repeats both checks, so the
      // order of the checks is kept either way.
      languageID = Language.getLanguageIDFromPCVersion(version);
      return getIntlLabelWarnings(languageID);
    }


   /**
    * Retrieves label warnings associated with the drug currently loaded.
    * @param langID the unique ID for the language of interest.
    */
   public final PLWLookupResults getIntlLabelWarnings(long langID)
      throws FDBSQLException, FDBNotAvailableException {
      verifyLoaded("getLabelWarnings");
      verifyClinicalLoaded();
      PLWLookupResults retObj = new PLWLookupResults(getConnection());
      retObj.loadByGCNSeqNo(getGCNSeqNo(), langID);
      return retObj;
   }

   /**
    * Retrieves the label warning vendor codes for the current
    * GCN sequence number.
    */
   public final PLWVendorCodes getLabelWarningVendorCodes()
      throws FDBSQLException{
      verifyLoaded("getLabelWarningVendorCodes");
      PLWVendorCodes retObj = new PLWVendorCodes(getConnection());
      // There is no verifyClinicalLoaded here, so a drug without clinical data passes GCN 0.
      retObj.loadFromGCNSeqNo(getGCNSeqNo());
      return retObj;
   }



   /**
    * Obtains counseling messages in the language derived from the version.
    */
   public final PCMLookupResults getCounselingMessages
      (String version)
      throws FDBSQLException, FDBNotAvailableException {
      // Only verifyLoaded runs here; the clinical check happens in getIntlCounselingMessages.
      verifyLoaded("getCounselingMessages");
      long languageID = 0;
      languageID = Language.getLanguageIDFromPCVersion(version);
      return getIntlCounselingMessages(languageID);
  }

   /**
    * Obtains counseling messages retrieved by the loaded GCN.
    * @param languageID the unique ID for the language of interest.
    * @exception FDBNotAvailableException if no clinical information was
    *     available for the drug
    */
   public final PCMLookupResults getIntlCounselingMessages(long languageID)
      throws FDBSQLException, FDBNotAvailableException {

      verifyLoaded("getCounselingMessages");
      verifyClinicalLoaded();
      PCMLookupResults retObj = new PCMLookupResults(getConnection());
      retObj.loadByGCNSeqNo(getGCNSeqNo(), languageID);
      return retObj;
   }


    /**
    * @return the DRC dose routes of the drug.
    */
   public final DoseRoutes getDoseRoutes() throws FDBSQLException, FDBNotAvailableException {
      // Uses the DRC module with an empty category.
      return getDoseRoutes(FDBDosingModuleType.fdbDMTDRC, "");
   }

   /**
    * @return the DRC dose types of the drug.
    */
   public final DoseTypes getDoseTypes() throws FDBSQLException, FDBNotAvailableException {
      // Uses the DRC module with an empty category.
      return getDoseTypes(FDBDosingModuleType.fdbDMTDRC, "");
   }

   /**
    * Obtains the dose types of the current GCN sequence number.
    * @param module the dosing module type.
    * @param category the category ID.
    */
   public final DoseTypes getDoseTypes(FDBDosingModuleType module,
      String category)
      throws FDBSQLException, FDBNotAvailableException {
         verifyLoaded("getDoseTypes");
         verifyClinicalLoaded();
         DoseTypes retObj = new DoseTypes(getConnection());
         retObj.loadByGCNSeqNo(getGCNSeqNo(), module, category);
         return retObj;
      }

   /**
    * Obtains the dose routes of the current GCN sequence number.
    * @param module the dosing module type.
    * @param category the category ID.
    */
   public final DoseRoutes getDoseRoutes(FDBDosingModuleType module,
                                         String category)
      throws FDBSQLException, FDBNotAvailableException {
      verifyLoaded("getDoseRoutes");
      verifyClinicalLoaded();
      DoseRoutes retObj = new DoseRoutes(getConnection());
      retObj.loadByGCNSeqNo(getGCNSeqNo(), module, category);
      return retObj;
   }


   /**
    * Obtains a DRC dosing object with its instance data loaded based
    * on parameter filters.  The dosing source passed is not used; FDB
    * dosing is loaded.
    */
   public final DRCLookupResults getDRCDosing
      (String doseRoute, String doseType,
       String medCondId, long patientAge,
       FDBDosingSource dosingSource)
      throws FDBSQLException, FDBNotAvailableException {
      // The dosingSource argument is not passed on; this overload always requests FDB-only dosing,
      // as the javadoc says.
      return getDRCDosing(doseRoute, doseType, medCondId, patientAge,
                          FDBMedicalConditionType.fdbMCTDXID,
                          "", FDBDosingSource.fdbDSFDBOnly, "");
   }


   /**
    * Obtains a DRC dosing object with its instance data loaded based
    * on parameter filters.
    */
   public final DRCLookupResults getDRCDosing
      (String doseRoute, String doseType,
       String medCondId, long patientAge)
      throws FDBSQLException, FDBNotAvailableException {
      return getDRCDosing(doseRoute, doseType, medCondId, patientAge,
                          FDBMedicalConditionType.fdbMCTDXID,
                          "", FDBDosingSource.fdbDSFDBOnly, "");
   }

   /**
    * Obtains a DRC dosing object with its instance data loaded based
    * on parameter filters.
    * @param dosingSource flag that indicates which source of dosing
    * to load.
    */
   public final DRCLookupResults getDRCDosing
      (String doseRoute, String doseType,
       String medCondId, long patientAge,
       FDBDosingSource dosingSource,
       String category)
      throws FDBSQLException, FDBNotAvailableException {
      return getDRCDosing(doseRoute, doseType, medCondId, patientAge,
                          FDBMedicalConditionType.fdbMCTDXID,
                          "", dosingSource, category);
   }

   /**
    * Obtains a DRC dosing object with its instance data loaded based
    * on parameter filters, using FDB dosing.
    */
   public final DRCLookupResults getDRCDosing
      (String doseRoute, String doseType, String medCondID, long patientAge,
       FDBMedicalConditionType conditionType, String conditionDesc)
      throws FDBSQLException, FDBNotAvailableException{
      // FDB-only dosing with an empty category.
      return getDRCDosing(doseRoute, doseType, medCondID, patientAge,
         conditionType, conditionDesc, FDBDosingSource.fdbDSFDBOnly, "");
   }

    /**
    * Obtains a DRC dosing object with its instance data loaded based
    * on parameter filters.
    * @param medCondID the ID of the medical condition.
    * @param conditionType the type of the medical condition ID.
    * @param dosingSource flag that indicates which source of dosing
    * to load.
    * @param category the category to be loaded.
    */
   public final DRCLookupResults getDRCDosing
      (String doseRoute, String doseType,
       String medCondID, long patientAge,
       FDBMedicalConditionType conditionType, String conditionDesc,
       FDBDosingSource dosingSource, String category)
      throws FDBSQLException, FDBNotAvailableException{
      DRCLookupResults retObj;
      // The result object is built before the loaded and clinical checks; if either check throws,
      // the object is dropped.
      retObj = new DRCLookupResults (getConnection(), conditionType, conditionDesc, medCondID);
      verifyLoaded("getDRCDosing");
      verifyClinicalLoaded();
      // patientAge is narrowed to int. A long outside the int range wraps; for example, 4294967296
      // becomes 0.
      retObj.loadByID(getGCNSeqNo() + "", FDBConceptDrugType.fdbCDTDispensableGeneric,
         doseRoute, doseType, medCondID, conditionType, (int)patientAge, dosingSource, category);
      return retObj;
   }


      /**
    * Obtains a neonatal DRC dosing object with its instance data loaded based
    * on parameter filters, using FDB dosing.
    */
   public final NeoDRCLookupResults getNeoDRCDosing
      (String doseRoute, String doseType, String medCondID,
       long patientAge, long gestationAgeWks, long patientWeightGram,
       FDBMedicalConditionType conditionType, String conditionDesc)
      throws FDBSQLException, FDBNotAvailableException{
      // FDB-only dosing with an empty category.
      return getNeoDRCDosing(doseRoute, doseType, medCondID,
         patientAge, gestationAgeWks, patientWeightGram, conditionType, conditionDesc,
         FDBDosingSource.fdbDSFDBOnly, "");
      }

   /**
    * Obtains a neonatal DRC dosing object with its instance data loaded based
    * on parameter filters.
    * @param dosingSource flag that indicates which source of dosing
    * to load.
    * @param category value for custom category to be loaded.
    */
   public final NeoDRCLookupResults getNeoDRCDosing
      (String doseRoute, String doseType, String medCondID,
       long patientAge, long gestationAgeWks, long patientWeightGram,
       FDBMedicalConditionType conditionType, String conditionDesc,
       FDBDosingSource dosingSource, String category)
      throws FDBSQLException, FDBNotAvailableException{
      verifyLoaded("getNeoDRCDosing");
      verifyClinicalLoaded();
      NeoDRCLookupResults retObj = new NeoDRCLookupResults(getConnection(), conditionType,
         medCondID, conditionDesc);
      // Gestation age in weeks and weight in grams are handed over before loadByID runs.
      retObj.setLoadParameters (gestationAgeWks, patientWeightGram);
      // patientAge is narrowed to int here as well; 4294967296 would arrive as 0.
      retObj.loadByID(getGCNSeqNo() + "", FDBConceptDrugType.fdbCDTDispensableGeneric,
              doseRoute, doseType, medCondID, conditionType, (int)patientAge,
              dosingSource, category);
      return retObj;
   }

   /**
    * Retrieves the minimum and maximum dosing results for the drug
    * for a particular age.
    */
   public MMLookupResults getMinMaxDosing(long patientAge)
   throws FDBSQLException, FDBNotAvailableException {
      // By default only results are returned.
      return getMinMaxDosing(patientAge, FDBMinMaxTypeFilter.fdbMMTFResultsOnly);
   }


   /**
    * Retrieves the minimum and maximum dosing for the drug
    * for a particular age, using the given filter.
    */
   public final MMLookupResults getMinMaxDosing
      (long patientAge, FDBMinMaxTypeFilter filter)
      throws FDBSQLException, FDBNotAvailableException{
      verifyLoaded("getMinMaxDosing");
      verifyClinicalLoaded();
      MMLookupResults retObj = new MMLookupResults(getConnection());
      retObj.loadByDrugID(getGCNSeqNo() + "",
                          FDBConceptDrugType.fdbCDTDispensableGeneric, patientAge, filter);
      return retObj;
   }


    /**
    * Obtains the common orders of the drug, with the medical condition
    * given as an FDB diagnosis ID.
    */
   public final POEMLookupResults getCommonOrders
      (String doseRoute, String doseType,
       String medConditionID, long patientAge)
      throws FDBException{

      // medical condition IDs default to FDB diagnosis IDs
      return getCommonOrders(doseRoute, doseType, medConditionID, FDBMedicalConditionType.fdbMCTDXID,
      "", patientAge);
   }

   /**
    * Obtains the common orders of the drug.
    * @param medicalConditionIDType the type of the medical condition ID.
    * @param medConditionDesc the description of the medical condition.
    */
   public final POEMLookupResults getCommonOrders(String doseRoute,
   String doseType,
   String medicalConditionID,
   FDBMedicalConditionType medicalConditionIDType,
   String medConditionDesc,
   long patientAge)
      throws FDBSQLException, FDBNotAvailableException{
      verifyLoaded("getCommonOrders");
      verifyClinicalLoaded();
      POEMLookupResults retObj = new POEMLookupResults(getConnection(), medicalConditionIDType);
      // Reads the field directly; this is the same value getGCNSeqNo() returns.
      retObj.loadCommonByGCNSeqNo(m_lGCNSeqNo, doseRoute, doseType, medicalConditionID,
		medicalConditionIDType, medConditionDesc, patientAge);
      return retObj;
   }


   /**
    * Obtains the current imprint of the packaged drug.
    */
   public final Imprint getCurrentImprint()
      throws FDBSQLException, FDBNotAvailableException{
      verifyLoaded("getCurrentImprint");
      // The current imprint is fetched by PMID through a static lookup, with no clinical check.
      return Imprint.getCurrent(getStringID(), getConnection());
   }

   /**
    * Obtains geriatric precautions information associated with the current
    * drug.
    * @param severityFilter a filter that sets the severity threshold of
    * the precautions to be loaded.
          */
   public final GERILookupResults getPrecautionsGeriatric
      (FDBGERISeverityFilter severityFilter)
      throws FDBSQLException, FDBNotAvailableException{
	  verifyLoaded("getPrecautionsGeriatric");
	  verifyClinicalLoaded();
	  GERILookupResults retObj = new GERILookupResults(getConnection());
      retObj.loadByGCNSeqNo(getGCNSeqNo(), severityFilter);
      return retObj;
   }

   /**
    * Obtains lactation precautions information associated with the current
    * drug.
    * @param SeverityFilter a filter that sets the severity threshold of
    * the precautions to be loaded.
          */
   public final LACTLookupResults getPrecautionsLactation(
	      FDBLACTSeverityFilter SeverityFilter)
	      throws FDBSQLException, FDBNotAvailableException{
	  verifyLoaded("getPrecautionsLactation");
	  verifyClinicalLoaded();
	  LACTLookupResults retObj = new LACTLookupResults(getConnection());
	  retObj.loadByGCNSeqNo(getGCNSeqNo(), SeverityFilter);
	  return retObj;
   }

   /**
    * Obtains pediatric precautions information associated with the current
    * drug.
    * @param SeverityFilter a filter that sets the severity threshold of
    * the precautions to be loaded.
          */
   public final PEDILookupResults getPrecautionsPediatric
      (FDBPEDISeverityFilter SeverityFilter)
      throws FDBSQLException, FDBNotAvailableException{
	  verifyLoaded("getPrecautionsPediatric");
	  verifyClinicalLoaded();
	  PEDILookupResults retObj = new PEDILookupResults (getConnection());
      retObj.loadByGCNSeqNo(getGCNSeqNo(), SeverityFilter);
      return retObj;
   }


   /**
   * Obtains pregnancy precautions information associated with the current drug.
    *
    * @param SignificanceFilter a filter that sets the significance threshold of
    * the precautions to be loaded.
          */
   public final PREGLookupResults getPrecautionsPregnancy
      (FDBPREGSignificanceFilter SignificanceFilter)
      throws FDBSQLException, FDBNotAvailableException {
	  	verifyLoaded("getPrecautionsPregnancy");
	  verifyClinicalLoaded();
	   PREGLookupResults retObj = new PREGLookupResults (getConnection());
      retObj.loadByGCNSeqNo (getGCNSeqNo(), SignificanceFilter);
      return retObj;
   }

   /**
   * Obtains an internationalizable description of this product in IString format
   */
   IString getIntlDescription()
      throws FDBSQLException {
      // Pairs the first cached language with m_strMedDescription. This method does not read the
      // description itself, so callers run loadMedDescription first; otherwise "" is wrapped.
      prvLanguage lang =
         GlobalObjectManager.getCacheLanguages(getConnection()).getItemByArrayIndex(0);
      return new IString (lang, m_strMedDescription);
   }


   /**
    * Obtains side effects associated with the current drug.
    * @return the side effects found for the drug.
          */
   public final SIDELookupResults getSideEffects
      (FDBSIDESeverityFilter severityFilter, FDBSIDEFreqFilter frequencyFilter)
      throws FDBSQLException, FDBNotAvailableException{
      verifyLoaded("getSideEffects");
      verifyClinicalLoaded();
      if (m_strMedDescription.equals("")) {
         loadMedDescription();
      }

      // The result instance is built from the dispensable drug ID and the med descriptions, while
      // the lookup below goes by GCN.
      SIDELookupResults retObj = SIDELookupResults.getInstanceForDrug
             (getConnection(), getDispensableDrugID(), m_strMedDescription,
              getIntlDescription(), FDBConceptDrugType.fdbCDTMedID, m_strMedTallManDescription);
      // Side effects use "B-" plus the GCN sequence number, like duplicate therapy; GCN 4521 gives
      // "B-4521".
      retObj.loadByDrugID("B-" + getGCNSeqNo(), severityFilter, frequencyFilter);
      return retObj;
   }



   /**
   * Obtains indication information for the drug, returned as FDB diagnoses.
    * @param labeledFilter
   * @return INDMLookupResults collection object for the indications of
   * this drug.
   */
   public final INDMLookupResults getIndications(FDBINDMLabeledFilter labeledFilter)
      throws FDBSQLException, FDBNotAvailableException{
      // Indications are returned as FDB diagnoses unless another return type is given.
      return getIndications(labeledFilter, FDBMedicalConditionType.fdbMCTFDBDX);
   }


   /**
   *
   * Obtains indication information for the drug.
   * @param labeledFilter
   * @param returnType the type of medical condition desired to be returned.
   * @return INDMLookupResults collection object for the indications of
   * this drug.
   */
   public final INDMLookupResults getIndications(FDBINDMLabeledFilter labeledFilter,
      FDBMedicalConditionType returnType)
      throws FDBSQLException, FDBNotAvailableException{
      verifyLoaded("getIndications");
      verifyClinicalLoaded();
	  if (m_strMedDescription.equals("")) {
         loadMedDescription();
      }
	  INDMLookupResults retObj = INDMLookupResults.getInstanceForDrug(getConnection(), getDispensableDrugID(),
	     m_strMedDescription, FDBConceptDrugType.fdbCDTMedID, returnType, getIntlDescription(),
	     m_strMedTallManDescription);
      // Indications are looked up by the numeric GCN sequence number, not the "B-" form.
      retObj.loadByGCNSeqNo(getGCNSeqNo(), labeledFilter);
      return retObj;
   }

   /**
   * Loads drug to disease contraindications associated with the drug currently loaded.
	 *
	 * @return the disease contraindications of the current drug.
	 *
   */
   public final DDCMLookupResults getDiseaseContraindications
      (FDBDDCMSeverityFilter severityFilter)
      throws FDBSQLException, FDBNotAvailableException{
      verifyLoaded("getDiseaseContraindications");
      verifyClinicalLoaded();
      if (m_strMedDescription.equals("")) {
         loadMedDescription();
      }
      DDCMLookupResults retObj = 
		  DDCMLookupResults.getInstanceForDrug(getConnection(), getDispensableDrugID()
         , FDBConceptDrugType.fdbCDTMedID, m_strMedDescription, getIntlDescription()
		 , m_strMedTallManDescription);
      // Contraindications are also looked up by "B-" plus the GCN sequence number.
      retObj.loadByDrugID("B-" + getGCNSeqNo(), severityFilter);
      return retObj;
   }

}
