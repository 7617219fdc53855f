package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBException;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Runs each clinical screen against the data behind m_connection and returns a new results object
 * per call. Most screens call resetIndexes and addClinicalMessages on the caller's drugs;
 * compareProspective works on clones instead.
 */
public final class Screening {

    //Controls for what type of drugs we are looking for if we are
    //filtering by the drug type table.
    private static final int mcstDrugTypeRouted                 = 1;
    private static final int mcstDrugTypeDispensablePackaged    = 2;

    private final FDBDataManager m_connection;

    /**
     * Create a screening object using the default profile and instance.
     */
    public Screening() {
        // Reads through the connection of the default profile.
        this.m_connection = FDBDataManager
                                .getInstanceUsingProfile(Info.DEFAULT_PROFILE);
    }

    /**
     * Create a screening object using the specified connection
     * @param objCon A specific connection to use.  If null is provided, the
     * default instance will be utilized.
     */
    public Screening(FDBDataManager objCon) {
        // A null connection falls back to the default profile, the same as the no-argument
        // constructor.
        this.m_connection = (objCon == null)
                ? FDBDataManager.getInstanceUsingProfile(Info.DEFAULT_PROFILE)
                : objCon;
    }
    
    //==========================================================================
    //
    //    |||||||    |||||||   ||||||||  |||||||||||   ||||||||   ||        ||
    //    ||    ||   ||        ||           |||       ||      ||  ||        ||
    //    ||    ||   ||        ||           |||       ||      ||  ||        ||
    //    ||    ||   ||||||    ||||||       |||       ||      ||  ||        ||
    //    ||    ||   ||        ||           |||       ||      ||  ||        ||
    //    ||    ||   ||        ||           |||       ||      ||  ||        ||
    //    |||||||    |||||||   ||           |||        ||||||||    ||||||||||
    //
    //         D U P L I C A T E   I N G R E D I E N T   S C R E E N I N G
    //
    //==========================================================================

    /**
     * Performs Duplicate Ingredient Screening (DIS)
     *
     * @param drugs The drugs to be screened for duplicate ingredient
     * use.
     * @param prospectiveOnly True if only drugs which are flagged as
     * prospective drugs are to be screened against.  False if all drugs in
     * the drugs to be screened are to also be screened.
     * @return The results of the DIS.
     * @throws IllegalArgumentException if drugs==null
     * @throws FDBSQLException
     */
    public DIScreenResults DIScreen(
                        ScreenDrugs drugs,
                        boolean prospectiveOnly)
                                throws FDBSQLException {
        if (drugs == null) {
            throw new IllegalArgumentException("Screening.DIScreen(drugs=null)");
        }

        //Test if we actually need to screen anything.
        if (drugs.count() == 0) {
            // An empty drug list returns with no messages at all. The branch below still adds the
            // drugs' clinical messages when none of them has a DI id.
            return (new DIScreenResults());
        }

        //Reindex the object
        drugs.resetIndexes();

        //Test if we actually have any drugs to use.
        if (drugs.getDrugIDSet(false, FDBScreeningType.DI).size() == 0) {
            DIScreenResults retObj = new DIScreenResults();
            drugs.addClinicalMessages(
                    retObj.getMessages(),
                    FDBMessageSource.fdbMSRDI);
            return (retObj);
        }

        //Create the query.
        SQLQuery query = new SQLQuery();
        query.setDescription("Screening.DIScreen()");
        query.setDistinct(true);

        //select
        query.selectAppend("fdb_hicseqno_baseingredient.baseingredientid",
                "baseid");
        query.selectAppend("fdb_discreen.hicseqno", "saltid");
        query.selectAppend("fdb_discreen.drugid");
        query.buildIStringSelectClause("ingr_base.description",
                "basedesc", m_connection);
        query.buildIStringSelectClause("ingr_salt.description",
                "saltdesc", m_connection);

        //from
        query.fromAppend("fdb_discreen");
        query.fromAppend("fdb_hicseqno_baseingredient");
        query.fromAppend("fdb_ingredient", "ingr_base");
        query.fromAppend("fdb_ingredient", "ingr_salt");

        //join
        query.whereAppend("fdb_discreen.hicseqno = fdb_hicseqno_baseingredient.hicseqno");
        query.whereAppend("ingr_salt.hicseqno = fdb_discreen.hicseqno");
        // ingr_base is the base ingredient's own ingredient row, reached through baseingredientid,
        // while ingr_salt describes the hicseqno linked to the drug, so each row carries both
        // descriptions.
        query.whereAppend("ingr_base.hicseqno = fdb_hicseqno_baseingredient.baseingredientid");

        //where
        query.whereBind("fdb_discreen.drugid", drugs.getDrugIDSet(false, FDBScreeningType.DI));

        //order by
        query.orderByAppend("ORDER BY fdb_hicseqno_baseingredient.baseingredientid, " +
                "fdb_discreen.hicseqno, fdb_discreen.drugid");

        //Create the screen classes
        DIScreenClasses classes = new DIScreenClasses(m_connection);
        // The classes are filled from the query first and only then given the screen drugs, before
        // any result is built.
        classes.loadFromQuery(query);
        classes.addScreenDrugs(drugs);

        DIScreenResults retObj = generateDIResults(
                drugs,
                classes,
                prospectiveOnly);

        //Load the messages from the screen into the list
        drugs.addClinicalMessages(
                retObj.getMessages(),
                FDBMessageSource.fdbMSRDI);

        return (retObj);
    }

    /**
     * Creates the DIS results objects from the screening classes.
     */
    private DIScreenResults generateDIResults(
                    ScreenDrugs drugs,
                    DIScreenClasses classes,
                    boolean prospectiveOnly) {

        DIScreenResults retObj = new DIScreenResults();

        //Create results, account for prospective drugs as well.
        for (int i = 0; i < classes.count(); i++) {
            DIScreenClass diClass = classes.item(i);

            //Test if we have a duplicate, and if we have a situation
            //where we care, i.e. !prospectiveOnly || (prospectiveOnly && haveProspectiveDrug).
            if ((!prospectiveOnly || diClass.haveProspectiveDrug) &&
                    (diClass.drugCount() > 1)) {
                DIScreenResult newResult = new DIScreenResult(diClass);

                //Setup the clinical message
                String strMessage = new StringBuffer().append(
                        "Use of ").append(
                        diClass.getEnglishDrugList()).append(
                    " represents duplication in ingredient based on their common").toString();

                if (diClass.ingredientCount() == 1) {
                    strMessage = new StringBuffer().append(strMessage).append(
                            " ingredient ").append(diClass.getEnglishIngredientList()).append(".").toString();
                }
                else {
                    strMessage = new StringBuffer().append(strMessage).append(
                            " ingredients ").append(diClass.getEnglishIngredientList()).append(".").toString();
                }
                newResult.setScreenMessage(strMessage);

                //Handle the drugs and ingredients
                DIScreenDrugItem diItem = null;

                //Handle the drugs
                for (int dcounter = 0; dcounter < diClass.drugCount(); dcounter++) {
                    // Each drug item is wrapped in a new DIScreenDrugItem for every result that
                    // lists it.
                    diItem = new DIScreenDrugItem(diClass.drugItem(dcounter));
                    newResult.getDrugItems().addItem(diItem);
                }

                //Now handle the ingredients.
                for (int icounter = 0; icounter < diClass.ingredientCount(); icounter++) {
                    newResult.getIngredients().addItem(
                            diClass.ingredientItem(icounter));
                }

                retObj.add(newResult);
            }
        }

        return (retObj);
    }

    //==========================================================================
    //
    //     |||||||    ||||||||  ||   ||  ||||||||||||  ||||||||    |||||||
    //    ||    ||   ||        ||   ||       ||       ||      ||  ||    ||
    //    ||    ||   ||        ||   ||       ||       ||      ||  ||    ||
    //    ||    ||   ||        |||||||       ||       ||      ||  ||    ||
    //    ||    ||   ||        ||   ||       ||       ||      ||  ||    ||
    //    ||    ||   ||        ||   ||       ||       ||      ||  ||    ||
    //     |||||||    ||        ||   ||       ||        ||||||||    |||||||
    //
    //                 D R U G / A L L E R G Y   S C R E E N I N G
    //
    //==========================================================================

    /**
     * Performs Drug/Allergy Screening (DAM) with no special considerations for
     * inactive ingredient screening.  This is equivolent to
     * DAMScreen(drugs, allergens, prospectiveOnly, false)
     */
    public DAMScreenResults DAMScreen(
                        ScreenDrugs drugs,
                        ScreenAllergies allergens,
                        boolean prospectiveOnly)
                                throws FDBSQLException {
        return this.DAMScreen(drugs, allergens, prospectiveOnly, false);
    }

    /**
     * Performs Drug/Allergy Screening (DAM) on the provided drugs/allergies.
     * @param drugs The drugs to be screened for hypersensitivity with the
     * allergies present for.
     * @param allergens The allergies the patient is allergic to.
     * @param prospectiveOnly True if only drugs which are flagged as
     * prospective drugs are to be screened against.  False if all drugs in
     * the drugs to be screened are to also be screened.
     * @param doInactiveScreening True if the screening is occurring against
     * inactive ingredients, False otherwise.
     * @return The results of the DAM.
     * @throws IllegalArgumentException if drugs==null
     * @throws IllegalArgumentException if allergens==null
     * @throws FDBSQLException
     */
    public DAMScreenResults DAMScreen(
                        ScreenDrugs drugs,
                        ScreenAllergies allergens,
                        boolean prospectiveOnly,
                        boolean doInactiveScreening)
                                throws FDBSQLException {
        if (drugs == null) {
            throw new IllegalArgumentException("Screening.DAMScreen(drugs=null)");
        }

        if (allergens == null) {
            throw new IllegalArgumentException("Screening.DAMScreen(allergens=null)");
        }

        DAMScreenResults retObj = new DAMScreenResults();

        // These messages serve the early return below. After screening, retObj is replaced and the
        // messages are added again at the end, that time with the inactive-screening flag.
        drugs.addClinicalMessages(
                retObj.getMessages(),
                FDBMessageSource.fdbMSRDAM);

        //Test if we actually need to screen anything.
        Set setDrugIDSet = drugs.getDrugIDSet(false, FDBScreeningType.DAM);
         if (setDrugIDSet.size() == 0) {
             return (retObj);
         }

         //Reset position on drugs
         drugs.resetIndexes();

         //Get our allergens.
         Set setAllergenIDList = allergens.getAllergenIDList();

         DAMHits hits = new DAMHits();

         //Handle the screening
         if (setDrugIDSet.size() > 0 && setAllergenIDList.size() > 0) {
             //Select
             SQLQuery objQuery = new SQLQuery();

             objQuery.selectAppend("fdb_damscreen_ii.drugallergyid", "drugallergyid1");
             objQuery.selectAppend("fdb_damscreen_ii_1.drugallergyid", "drugallergyid2");
             objQuery.selectAppend("fdb_damscreen_ii_1.inactivehicls");
             objQuery.selectAppend("fdb_damscreen_ii.inactiveingredienthitind", "drugallergy1inactiveind");
             objQuery.selectAppend("fdb_damscreen_ii_1.inactiveingredienthitind", "drugallergy2inactiveind");

             objQuery.selectAppend("fdb_damscreeninfo_ii.*");

             //From
             objQuery.fromAppend("fdb_damscreen_ii");
             // Self-join: the fdb_damscreen_ii alias holds the screen drugs' ids and
             // fdb_damscreen_ii_1 holds the allergens' ids. A row is a hit when both share a
             // hitval, which also keys fdb_damscreeninfo_ii.
             objQuery.fromAppend("fdb_damscreen_ii", "fdb_damscreen_ii_1");
             objQuery.fromAppend("fdb_damscreeninfo_ii");

             // Without inactive screening both sides must be active-ingredient rows. With it, rows
             // from inactive ingredients on either side match as well.
             if (!doInactiveScreening) {
                 objQuery.whereAppend("fdb_damscreen_ii.inactiveingredienthitind = 0");
                 objQuery.whereAppend("fdb_damscreen_ii_1.inactiveingredienthitind = 0");
             }

             //Where
             objQuery.whereBind("fdb_damscreen_ii.drugallergyid", setDrugIDSet);
             objQuery.whereBind("fdb_damscreen_ii_1.drugallergyid", setAllergenIDList);

             objQuery.whereAppend("fdb_damscreen_ii.hitval = fdb_damscreen_ii_1.hitval");
             objQuery.whereAppend("fdb_damscreeninfo_ii.hitval = fdb_damscreen_ii_1.hitval");

             //Order by
             objQuery.orderByAppend("fdb_damscreen_ii.drugallergyid, fdb_damscreen_ii_1.drugallergyid," +
                     "fdb_damscreen_ii.inactiveingredienthitind,fdb_damscreen_ii_1.inactiveingredienthitind," +
                     "fdb_damscreeninfo_ii.hittype, fdb_damscreeninfo_ii.hitid");
             objQuery.setDescription("Screening.DAMScreen");

             FDBRowSet rs = null;

             try {
                  rs = m_connection.executeQuery(objQuery);
                  while (rs.next()) {
                      DAMHit hit = new DAMHit(rs.getFields());
                      hits.add(hit);
                  }
             }
             finally {
                 if (rs != null) {
                     rs.close();
                 }
             }

         }

         // Matching hits to drugs and allergies, and the prospective filter, happen in
         // m_ProcessDAMResults.
         retObj = m_ProcessDAMResults(
                 prospectiveOnly,
                 drugs,
                 allergens,
                 hits);

         //Handle the case where inactive screening is necessary but not enabled.
         if (!GlobalObjectManager.inactiveIngredientsEnabled(m_connection)
                 && doInactiveScreening) {
             Message msg = new Message(
                     new ScreenDrug(m_connection),
                     ErrorMessages.inactiveIngredientsNotEnabled, 
                     FDBMessageType.fdbMSTDataNotAvailable,
                     FDBMessageSeverity.fdbMSSInformation,
                     FDBMessageSource.fdbMSRDAM);

             //Add the messsage to the results object.
             retObj.getMessages().add(msg);
         }

         //Load the messages from the screen into the list
         drugs.addClinicalMessages(
                 retObj.getMessages(),
                 FDBMessageSource.fdbMSRDAM,
                 doInactiveScreening);

         return (retObj);
    }

    //==========================================================================
    //
    //    ||||||||||   ||||||||  ||||||||||||  ||||||||  ||||||||    ||||||||
    //       ||        ||           |||       ||        ||            ||
    //       ||        ||           |||       ||        ||            ||
    //       ||        ||||||       |||        |||||||    |||||||      ||||||
    //       ||        ||           |||              ||          ||         ||
    //       ||        ||           |||              ||          ||         ||
    //       ||        ||           |||       ||||||||    ||||||||    ||||||||
    //
    //                        T H E R A P Y   S C R E E N I N G
    //
    //==========================================================================

    public DTScreenResults DTScreen(
                        ScreenDrugs drugs,
                        boolean prospectiveOnly,
                        boolean useDuplicateAllowance)
                                throws FDBSQLException {
        // true maps to FDB-only duplicate allowances and false to none. The call loads no custom
        // strings and passes an empty category.
        FDBDuplicateAllowance da = null;
        if (useDuplicateAllowance) {
            da = FDBDuplicateAllowance.fdbDAFDBOnly;
        }
        else {
            da = FDBDuplicateAllowance.fdbDADoNotUse;
        }
        return this.DTScreen(drugs, prospectiveOnly, da, false, "");
    }

    public DTScreenResults DTScreen(
                        ScreenDrugs drugs,
                        boolean prospectiveOnly,
                        FDBDuplicateAllowance useDuplicateAllowance,
                        boolean loadCustomStrings,
                        String category)
                                throws FDBSQLException {
        if (drugs == null) {
            throw new IllegalArgumentException("Screening.DTScreen(drugs=null)");
        }

        if (useDuplicateAllowance == null) {
            throw new IllegalArgumentException("Screening.DTScreen(useDuplicateAllowance=null)");
        }

        // A category is required whenever custom strings are loaded or custom allowances with FDB
        // defaults are used; null and "" are both rejected.
        if (loadCustomStrings
                || useDuplicateAllowance == FDBDuplicateAllowance.fdbDACustomWithFDBDefault) {
            if (category == null || "".equals(category)) {
                throw new IllegalArgumentException(
                        "Category required.");
            }
        }

        //Reindex the object
        drugs.resetIndexes();

        //Test if we actually have any drugs to use.
        Set setDrugIDSet = drugs.getDrugIDSet(
                false,
                FDBScreeningType.DT);

        // With no DT ids only the messages are returned, and DuplicateTherapy is never built.
        if (setDrugIDSet.size() == 0) {
            DTScreenResults retObj = new DTScreenResults();
            drugs.addClinicalMessages(
                    retObj.getMessages(),
                    FDBMessageSource.fdbMSRDT);
            return (retObj);
        }

        // The id set above always covers all drugs; the prospective filter, allowances and custom
        // strings are applied inside DuplicateTherapy.
        DuplicateTherapy dt = new DuplicateTherapy(
                drugs,
                prospectiveOnly,
                useDuplicateAllowance,
                loadCustomStrings,
                category,
                this.m_connection);

        DTScreenResults retObj = dt.get();

        //Load the messages from the screen into the list
        drugs.addClinicalMessages(
                retObj.getMessages(),
                FDBMessageSource.fdbMSRDT);

        return (retObj);
    }

    //==========================================================================
    //
    //     |||||||    ||||||||  ||||||||||||  ||||||||
    //    ||         ||              ||       ||
    //    ||         ||              ||       ||
    //    ||         ||||||          ||        ||||||
    //    ||         ||              ||              ||
    //    ||         ||              ||              ||
    //     |||||||    ||||||||    ||||||||  ||||||||
    //
    //              D O S I N G   R A N G E   S C R E E N I N G
    //
    //==========================================================================


    /**
     * Performs dosing range screening for neonatal doses with the dosing source
     * value set to DSFDBOnly.  This is equivolent to
     * NeoDoseScreen(drugs, prospectiveOnly, ageInDays, weightInGrams,
     * BSAInM2, GABInWeeks, FDBDosingSource.fdbDSFDBOnly, null).
     *
     * @param drugs The drugs screened for dose limits.
     * @param prospectiveOnly True if only drugs which are flagged as
     * prospective drugs are to be screened against.  False if all drugs in
     * the drugs to be screened are to also be screened.
     * @param ageInDays Age in days
     * @param weightInGrams Weight in grams
     * @param BSAInM2 Body Surface Area in meters squared.
     * @param GABInWeeks Gestational age at birth in weeks.
     * @return The results of the dosing range screening.
     * @throws IllegalArgumentException if drugs==null
     * @throws IllegalArgumentException if any of ageInDays, weightInGrams, or
     *          GABInWeeks are zero or less.
     * @throws FDBSQLException
     */
    public NeoDoseScreenResults NeoDoseScreen(
                        ScreenDrugs drugs,
                        boolean prospectiveOnly,
                        long ageInDays,
                        double weightInGrams,
                        double BSAInM2,
                        long GABInWeeks)
                                throws FDBSQLException {
        // Uses the FDB-only source with no category, so age, weight and gestational age must all
        // be positive.
        return this.NeoDoseScreen(drugs,
                prospectiveOnly,
                ageInDays,
                weightInGrams,
                BSAInM2,
                GABInWeeks,
                FDBDosingSource.fdbDSFDBOnly,
                null);
    }

    /**
     * Performs dosing range screening for neonatal doses using the provided
     * data and dosing source.
     *
     * @param drugs The drugs screened for dose limits.
     * @param prospectiveOnly True if only drugs which are flagged as
     * prospective drugs are to be screened against.  False if all drugs in
     * the drugs to be screened are to also be screened.
     * @param ageInDays Age in days
     * @param weightInGrams Weight in grams
     * @param BSAInM2 Body Surface Area in meters squared.
     * @param GABInWeeks Gestational age at birth in weeks.
     * @param source An enum specifying where dose limits should be
     * pulled from or which ones take precedent.
     * @param category If FDBDosingSource.fdbDSCustomOnly or
     * FDBDosingSource.fdbDSCustomWithFDBDefault is passed for source then this
     * is required, otherwise it is optional.
     * @return The results of the dosing range screening.
     * @throws IllegalArgumentException if drugs==null
     * @throws IllegalArgumentException if source is
     *          FDBDosingSource.fdbDSCustomOnly or
     *          FDBDosingSource.fdbDSCustomWithFDBDefault and category is empty.
     * @throws IllegalArgumentException if source is not a known value, or
     *          source is FDBDosingSource.fdbDSFDBOnly and ageInDays,
     *          weightInGrams, or GABInWeeks are zero or less.
     * @throws FDBSQLException
    */
    public NeoDoseScreenResults NeoDoseScreen(
                        ScreenDrugs drugs,
                        boolean prospectiveOnly,
                        long ageInDays,
                        double weightInGrams,
                        double BSAInM2,
                        long GABInWeeks,
                        FDBDosingSource source,
                        String category)
                                throws FDBSQLException {
        //Argument checking.
        if (drugs == null) {
            throw new IllegalArgumentException("drugs==null");
        }
        // Custom sources need only a category, and they skip the positive-value checks, so a zero
        // age passes there. FDB-only needs a positive age, weight and gestational age. Any other
        // source, including null, is rejected.
        if (source != FDBDosingSource.fdbDSCustomOnly &&
                source != FDBDosingSource.fdbDSCustomWithFDBDefault) {
            if (source == FDBDosingSource.fdbDSFDBOnly) {
                if (ageInDays <= 0) {
                    throw new IllegalArgumentException(
                            "Age must be greater than zero.");
                }

                if (weightInGrams <= 0) {
                    throw new IllegalArgumentException(
                            "Weight must be greater than zero.");
                }

                if (GABInWeeks <= 0) {
                    throw new IllegalArgumentException(
                            "Gestational age at birth must be greater than zero.");
                }
            }
            else {
                throw new IllegalArgumentException("Invalid Source value.");
            }
        }
        else {
            if (StringUtil.isEmpty(category)) {
                throw new IllegalArgumentException(
                        "Category required.");
            }
        }

        //Convert weight to kilos
        double weightInKGs = weightInGrams / 1000;

        //Reindex the object
        drugs.resetIndexes();

        NeoDoseScreenResults retObj = new NeoDoseScreenResults();
        Messages objMessages = retObj.getMessages();

        //Load the messages from the screen into the list
        drugs.addClinicalMessages(objMessages, FDBMessageSource.fdbMSRDOSE);

        //Loop through our list of drugs.
        ScreenDrug d = null;
        Iterator i = drugs.iterator();
        while (i.hasNext()) {
            d = (ScreenDrug) i.next();

            //If we are using prospective only and this drug is not flagged for
            //prospective screening, then continue onto the next one.
            if (prospectiveOnly && !d.getProspective()) {
                continue;
            }

            //We can't screen for compounds
            if (d.getConceptIDType().equals(FDBConceptDrugType.fdbCDTCompoundDrug)) {
                continue;
            }

            //Now check the doses.
            d.neoDoseCheckDrug((int) ageInDays,
                    weightInGrams,
                    weightInKGs,
                    BSAInM2,
                    (int) GABInWeeks,
                    retObj,
                    source,
                    category);
        } //while (i.hasNext())

        return retObj;
    }

    public DOSEScreenResults DOSEScreen(
                        ScreenDrugs drugs,
                        boolean prospectiveOnly,
                        long ageInDays,
                        double weightInKG,
                        double bsaInM2,
                        FDBDOSESource doseSource,
                        String customCategory)
                                throws FDBSQLException {
        
        //Argument checking.
        if (drugs == null) {
            throw new IllegalArgumentException("drugs==null");
        }
        if (doseSource == null) {
          throw new IllegalArgumentException("doseSource==null");
        }
        // The source decides whether age must be positive; custom sources also require a category.
        if (doseSource.ageGT0 && ageInDays <= 0) {
            throw new IllegalArgumentException("Age must be greater than zero.");
        }
        
        if (doseSource.isCustom() && StringUtil.isEmpty(customCategory)) {
            throw new IllegalArgumentException(
                    "Category required.");
        }

        //Reindex the object
        drugs.resetIndexes();

        DOSEScreenResults retObj = new DOSEScreenResults();
        Messages objMessages = retObj.getMessages();

        //Load the messages from the screen into the list
        drugs.addClinicalMessages(objMessages, FDBMessageSource.fdbMSRDOSE);

        //Loop through our list of drugs.
        ScreenDrug d = null;
        Iterator i = drugs.iterator();
        while (i.hasNext()) {
            d = (ScreenDrug) i.next();

            //We can't screen for compounds
            if (d.getConceptIDType().equals(FDBConceptDrugType.fdbCDTCompoundDrug)) {
                continue;
            }
            
            //If we are using prospective only and this drug is not flagged for
            //prospective screening, then continue onto the next one.
            if (prospectiveOnly && !d.getProspective()) {
                continue;
            }

            //Now check the doses.
            d.DOSECheckDrug(
                    (int)ageInDays, 
                    weightInKG, 
                    bsaInM2, 
                    doseSource, 
                    retObj, 
                    customCategory);
        } //while (i.hasNext())

        return (retObj);
    }
    
    
    //==========================================================================
    //
    //    |||||||   |||||||  ||||||||||||  |||||||
    //    ||    ||  ||            ||       ||    ||
    //    ||    ||  ||            ||       ||    ||
    //    ||    ||  ||||||        ||       ||    ||
    //    ||    ||  ||            ||       ||    ||
    //    ||    ||  ||            ||       ||    ||
    //    ||||||||  ||            ||       ||||||||
    //
    //        C O N T R A I N D I C A T I O N   S C R E E N I N G
    //
    //==========================================================================

    public DDCMScreenResults DDCMScreen(
                                ScreenDrugs drugs,
                                ScreenConditions conditions,
                                boolean prospectiveOnly,
                                FDBDDCMSeverityFilter severityFilter)
                                    throws FDBSQLException {
        return this.DDCMScreen(
                drugs,
                conditions,
                prospectiveOnly,
                severityFilter,
                null);
    }

    public DDCMScreenResults DDCMScreen(
                                ScreenDrugs drugs,
                                ScreenConditions conditions,
                                boolean prospectiveOnly,
                                FDBDDCMSeverityFilter severityFilter,
                                FDBProxyPredictor useProxyPredictor)
                                    throws FDBSQLException {
        //Argument checking.
        if (drugs == null) {
            throw new IllegalArgumentException("Screening.DDCMScreen(drugs==null)");
        }

        if (conditions == null) {
            throw new IllegalArgumentException("Screening.DDCMScreen(conditions==null)");
        }

        // A null predictor means proxies are not screened.
        if (useProxyPredictor == null) {
            useProxyPredictor = FDBProxyPredictor.fdbPPDoNotUse;
        }

        //Reindex the object
        drugs.resetIndexes();

        DDCMScreenResults retval = new DDCMScreenResults();

        //Load the messages from the screen into the list
        drugs.addClinicalMessages(retval.getMessages(), FDBMessageSource.fdbMSRDDCM);

        //Load the drugs for DDCM screening.						         
        Set drugSet = drugs.getDrugIDSet(
                false,
                FDBScreeningType.SIDEDDCM); //SideDDCM has same screening specs as DDCM

        if (drugSet.size() == 0) {
            return (retval);
        }

        //Resolve the conditions to external ids and internal drug ids.
        Set condInt = conditions.getIntVocabConditionList();
        Set condExt = conditions.getExtVocabConditionList();

        //Now we need to screen if we have anything to screen against.  This union
        //situation is becoming annoying.
        if (condInt.size() > 0) {
            SQLQuery query = new SQLQuery();
            query.setDescription("Screening.DDCMScreen(InternalConditions)");
            query.setDistinct(true);

            //Select
            query.selectAppend("fdb_ddcm.*");
            query.selectAppend("fdb_ddcmdruglink.drugid");
            query.selectAppend("fdb_dxid_relateddxid.dxid", "conditionid");
            query.selectAppend("fdb_ddcm.dxid", "hitcondid");
            query.selectAppend("fdb_dxid_relateddxid.navcode");
            query.buildIStringSelectClause("fdb_medcond.description",
                    "hitconddesc", this.m_connection);

            //From
            query.fromAppend("fdb_ddcm");
            query.fromAppend("fdb_ddcmdruglink");
            query.fromAppend("fdb_medcond");
            query.fromAppend("fdb_dxid_relateddxid");

            //Where
            query.whereBind("fdb_ddcmdruglink.drugid", drugSet);
            query.whereBind("fdb_dxid_relateddxid.dxid", condInt);
            // Internal ids reach fdb_ddcm through fdb_dxid_relateddxid, so a condition also
            // matches contraindications filed under its related dxids.
            query.whereAppend("fdb_dxid_relateddxid.clinicalcode = '03'");

            query.whereAppend("fdb_dxid_relateddxid.relateddxid = fdb_ddcm.dxid");
            query.whereAppend("fdb_ddcmdruglink.contraindid = fdb_ddcm.contraindid");
            query.whereAppend("fdb_ddcm.dxid = fdb_medcond.dxid");
            // severityFilter has no null default in this method; a null filter throws
            // NullPointerException here.
            query.whereAppend(severityFilter.toSQL("fdb_ddcm.sevlevelcode"));

            //Order by
            query.orderByAppend("ORDER BY fdb_ddcmdruglink.drugid, " +
                    "fdb_ddcm.contraindid, fdb_ddcm.sequencenumber, " +
                    "fdb_ddcm.descdrug1, fdb_ddcm.descdisease1");

            //Run the query
            FDBRowSet rs = null;

            try {
                rs = this.m_connection.executeQuery(query);
                this.processDDCMHits(
                        rs,
                        DDCMProcessingType.Internal,
                        prospectiveOnly,
                        drugs,
                        conditions,
                        retval);
            }
            finally {
                if (rs != null) {
                    rs.close();
                }
            }

        } //if (condInt.size() > 0)

        //Do external conditions.
        if (condExt.size() > 0) {
            SQLQuery query = new SQLQuery();
            query.setDescription("Screening.DDCMScreen(ExternalConditions)");
            query.setDistinct(true);

            //Select
            query.selectAppend("fdb_ddcm.*");
            query.selectAppend("fdb_ddcmdruglink.drugid");
            query.selectAppend("fdb_extvocab_relateddxid.prefhexid", "conditionid");
            query.selectAppend("fdb_ddcm.dxid", "hitcondid");
            query.selectAppend("fdb_extvocab_relateddxid.navcode");
            query.buildIStringSelectClause("fdb_medcond.description",
                    "hitconddesc", this.m_connection);

            //From
            query.fromAppend("fdb_ddcm");
            query.fromAppend("fdb_ddcmdruglink");
            query.fromAppend("fdb_medcond");
            query.fromAppend("fdb_extvocab_relateddxid");

            //Where
            query.whereBind("fdb_ddcmdruglink.drugid", drugSet);
            query.whereBind("fdb_extvocab_relateddxid.prefhexid", condExt);
            query.whereAppend("fdb_extvocab_relateddxid.clinicalcode = '03'");

            query.whereAppend("fdb_ddcmdruglink.contraindid = fdb_ddcm.contraindid");
            query.whereAppend("fdb_ddcm.dxid = fdb_medcond.dxid");
            query.whereAppend(severityFilter.toSQL("fdb_ddcm.sevlevelcode"));
            // External ids are mapped through fdb_extvocab_relateddxid onto fdb_medcond, which
            // joins to fdb_ddcm.
            query.whereAppend("fdb_extvocab_relateddxid.relateddxid = fdb_medcond.dxid");

            //Order by
            query.orderByAppend("ORDER BY fdb_ddcmdruglink.drugid, " +
                    "fdb_ddcm.contraindid, fdb_ddcm.sequencenumber, " +
                    "fdb_ddcm.descdrug1, fdb_ddcm.descdisease1");

            //Run the query
            FDBRowSet rs = null;

            try {
                rs = this.m_connection.executeQuery(query);
                this.processDDCMHits(
                        rs,
                        DDCMProcessingType.External,
                        prospectiveOnly,
                        drugs,
                        conditions,
                        retval);
            }
            finally {
                if (rs != null) {
                    rs.close();
                }
            }
        }

        if (useProxyPredictor != FDBProxyPredictor.fdbPPDoNotUse) {
            // Proxy ids come from the proxies among the screen drugs and are bound to the
            // indication link. drugSet still supplies the drugs whose contraindications are
            // checked.
            Set proxyDrugSet = drugs.proxiesOnly().getDrugIDSet(
                    false,
                    FDBScreeningType.SIDEDDCM);

            //Now check for proxies.
            if (proxyDrugSet != null && proxyDrugSet.size() > 0) {
                //Create the query.
                SQLQuery query = new SQLQuery();

                query.setDistinct(true);
                query.setDescription("Screening.DDCMScreen(Proxy)");

                //Select
                query.selectAppend("fdb_ddcm.*");
                query.selectAppend("fdb_ddcmdruglink.drugid");
                query.selectAppend("fdb_inddruglink.drugid", "origdrugid");
                query.selectAppend("fdb_dxid_relateddxid.dxid", "conditionid");
                query.selectAppend("fdb_ddcm.dxid", "hitcondid");
                query.buildIStringSelectClause("fdb_medcond.description",
                        "hitconddesc", this.m_connection);
                query.selectAppend("fdb_ind.descdrug1", "proxydrugdesc");
                query.selectAppend("fdb_ind.descindication1", "proxydxiddesc");
                query.selectAppend("fdb_dxid_relateddxid.navcode");

                //From
                query.fromAppend("fdb_ddcm");
                query.fromAppend("fdb_ddcmdruglink");
                query.fromAppend("fdb_medcond");
                query.fromAppend("fdb_dxid_relateddxid");
                query.fromAppend("fdb_inddruglink");
                query.fromAppend("fdb_ind");

                //Where
                query.whereBind("fdb_ddcmdruglink.drugid", drugSet);
                query.whereAppend("fdb_ddcmdruglink.contraindid = fdb_ddcm.contraindid");
                query.whereBind("fdb_inddruglink.drugid", proxyDrugSet);
                query.whereAppend("fdb_inddruglink.indid = fdb_ind.indid");
                query.whereAppend(useProxyPredictor.SQL("fdb_ind.predictorcode"));

                query.whereAppend("fdb_dxid_relateddxid.dxid = fdb_ind.dxid");
                query.whereAppend("fdb_dxid_relateddxid.clinicalcode = '03'");
                query.whereAppend("fdb_dxid_relateddxid.relateddxid = fdb_medcond.dxid");
                query.whereAppend("fdb_dxid_relateddxid.relateddxid = fdb_ddcm.dxid");
                // Rows where the proxy and the screened drug share an id are dropped, so a drug's
                // own indications are never matched against its own contraindications.
                query.whereAppend("fdb_inddruglink.drugid <> fdb_ddcmdruglink.drugid");
                query.whereAppend(severityFilter.toSQL("fdb_ddcm.sevlevelcode"));

                //order by
                query.orderByAppend("fdb_inddruglink.drugid, " + // proxies first
                                    "fdb_dxid_relateddxid.navcode, " +
                                    "fdb_ddcmdruglink.drugid, fdb_ddcm.contraindid, " +
                                    "fdb_ddcm.sequencenumber");
                query.orderByAppend("fdb_ddcm.dxid");

                //Run the query
                FDBRowSet rs = null;

                try {
                    rs = this.m_connection.executeQuery(query);
                    this.processDDCMHits(
                            rs,
                            DDCMProcessingType.Proxies,
                            prospectiveOnly,
                            drugs,
                            conditions,
                            retval);
                }
                finally {
                    if (rs != null) {
                        rs.close();
                    }
                }

            } //if (proxyDrugSet != null && proxyDrugSet.size() > 0)
        }

        return retval;
    }

    /**
     * Processes DDCM hits.
     */
    private void processDDCMHits(
                    FDBRowSet rs,
                    DDCMProcessingType processingType,
                    boolean prospectiveOnly,
                    ScreenDrugs drugs,
                    ScreenConditions conditions,
                    DDCMScreenResults results)
                        throws FDBSQLException {

        // proxySet lives for one result set only. The rule below therefore applies within a single
        // query and never across the internal, external and proxy queries.
        Set proxySet = new HashSet();
        while (rs.next()) {
            FDBFields flds = rs.getFields();

            //Based on the drug ids, loop through all the screen drugs
            //that match this drug and add to results.
            Iterator i = drugs.screenIterator(
                    FDBScreeningType.SIDEDDCM,
                    flds.getString("drugid"));

            ScreenDrug d = null;
            while (i.hasNext()) {
                d = (ScreenDrug) i.next();

                if (processingType == DDCMProcessingType.Proxies) {
                    //Don't add predictions if we are using prospective
                    //only and the current drug isn't flagged prospective
                    //and the original drug isn't prospective either.
                    if (prospectiveOnly && !d.getProspective() &&
                            !drugs.containsProxy(FDBScreeningType.SIDEDDCM,
                                          flds.getString("origdrugid"))) {
                        continue;
                    }

                    //Set the hit
                    DDCMScreenResult res = new DDCMScreenResult(
                            d,
                            flds,
                            processingType,
                            null);


                    // Once a proxy (origdrugid) has produced a "01" relationship hit in this call,
                    // later non-"01" rows for that proxy are dropped. Non-"01" rows read before
                    // that "01" row stay in the results. Which rows survive therefore depends on
                    // the proxy query ordering its rows by proxy drug, then navcode.
                    if ("01".equals(res.hitConditionRelationshipCode)) {
                        results.add(res);
                        proxySet.add(flds.getString("origdrugid"));
                    }
                    else {
                        if (!proxySet.contains(flds.getString("origdrugid"))) {
                            results.add(res);
                        }
                    }
                }
                else {
                    //We have a possible hit.  We will match off internal ids of the conditions.
                    for (int j = 0; j < conditions.count(); j++) {
                        ScreenCondition sc = conditions.item(j);
                        if (sc.getClinicalConditionID().equals(flds.getString("conditionid")) &&
                                (!prospectiveOnly || d.getProspective() || sc.getProspective())) {
                            results.add(new DDCMScreenResult(
                                    d,
                                    flds,
                                    processingType,
                                    sc));
                        }
                    }
                }
            }
        } //while (rs.next())
    }

    
    //==========================================================================
    //
    //     ||||||||   |||||||   |||     ||  ||||||||||||
    //    ||        ||         ||||    ||       ||
    //    ||        ||         ||  ||  ||       ||
    //    ||  |||||  |||||||   ||  ||  ||       ||
    //    ||     ||        ||  ||  ||  ||       ||
    //    ||     ||        ||  ||    ||||       ||
    //     ||||||||   |||||||   ||     |||       ||
    //
    //               G E R I A T R I C   S C R E E N I N G
    //
    //==========================================================================

    public GERIScreenResults GERIScreen(
                    ScreenDrugs drugs,
                    boolean prospectiveOnly,
                    FDBGERISeverityFilter severityFilter)
                        throws FDBSQLException {
        //Argument Checking
        if (drugs == null) {
            throw new IllegalArgumentException("Screening.GERIScreen(drugs==null)");
        }
        if (severityFilter == null) {
            // A null filter means all severities.
            severityFilter = FDBGERISeverityFilter.fdbGERISFAll;
        }

        //Get our return object
        GERIScreenResults retObj = new GERIScreenResults();

        //Make sure the indexes are alright.
        drugs.resetIndexes();

        //Load the messages from the screen into the list
        drugs.addClinicalMessages(retObj.getMessages(), FDBMessageSource.fdbMSRGERI);

        //Get drugs.
        Set drugSet = drugs.getDrugIDSet(prospectiveOnly, FDBScreeningType.PREC);

        if (drugSet.size() == 0) {
            return (retObj);
        }

        //Screen drugs.
        SQLQuery query = new SQLQuery();

        query.setDescription("Screening.GERIScreen()");
        // DISTINCT is written into the select text itself rather than set with setDistinct.
        query.selectAppend("SELECT DISTINCT fdb_precgeri.*, fdb_precgeri_druglink.drugid");
        query.fromAppend("fdb_precgeri");
        query.fromAppend("fdb_precgeri_druglink");
        query.whereAppend("fdb_precgeri_druglink.gericode = fdb_precgeri.gericode");
        query.whereBind("fdb_precgeri_druglink.drugid", drugSet);
        severityFilter.addSQL(query);
        // Results are added row by row, so they come out in severity order, then description
        // order.
        query.orderByAppend("ORDER BY fdb_precgeri.severitylevelcode, fdb_precgeri.description1");

        //Get our data
        FDBRowSet rs = null;

        try {
            rs = this.m_connection.executeQuery(query);
            this.m_ProcessGERIResults(rs, retObj, drugs, prospectiveOnly);
        }
        finally {
            if (rs != null) {
                rs.close();
            }
        }

        return (retObj);
    }

    private void m_ProcessGERIResults(
                    FDBRowSet rs,
                    GERIScreenResults screenResults,
                    ScreenDrugs drugs,
                    boolean prospectiveOnly)
                        throws FDBSQLException {
        int numDrugs;
        ScreenDrug currentDrug = null;
        java.lang.StringBuffer strMessage, strDrugDescription;
        RecordSet objRecordSet = new RecordSet(this.m_connection);
        objRecordSet.loadRS(rs);

        // size() is the number of loaded rows. The loop visits each row once and advances with
        // movenext at the end.
        long lngRowCount = objRecordSet.size();
        long lngRecordCount = 0;

        for (lngRecordCount = 1; lngRecordCount <= lngRowCount;
             lngRecordCount = lngRecordCount + 1) {

            //Matching variables
            String strDrugID = objRecordSet.getString("drugid");

            //Now find all the drugs that contain this id
            numDrugs = drugs.count();
            // A row yields one result for every screen drug it identifies, so a drug listed twice
            // gets two results.
            for (int i = 0; i < numDrugs; i++) {
                //Get the drug
                currentDrug = drugs.item(i);
                //If not prospective then ignore
                if (prospectiveOnly && !currentDrug.getProspective()) {
                    continue;
                }

                //If not a match, ignore
                if (!currentDrug.identifiesMe(
                        FDBScreeningType.PREC, strDrugID)) {
                    continue;
                }

                //Otherwise we have a match
                GERIScreenResult aResult = new GERIScreenResult();
                aResult.setAddComment(objRecordSet.getString("addcomment1"));
                aResult.setDescription(objRecordSet.getString("description1"));

                //Set our international results
                aResult.setIntlAddComment(objRecordSet.getIString("addcomment"));
                aResult.setIntlDescription(objRecordSet.getIString("description"));

                //Set up the formating for our msg
                String strSevLevel = objRecordSet.getString("severitylevelcode");
                aResult.setSeverityLevelCode(strSevLevel);
                aResult.setID(objRecordSet.getLong("gericode"));

                //The geri database has a lot of flags, show the information and let the user decide
                //what to do.
                aResult.setSystemCardioInd(objRecordSet.getBoolean("syscardioind"));
                aResult.setSystemEndoInd(objRecordSet.getBoolean("sysendoind"));
                aResult.setSystemHepaticInd(objRecordSet.getBoolean("syshepaticind"));
                aResult.setSystemNeuroInd(objRecordSet.getBoolean("sysneurind"));
                aResult.setSystemPulmInd(objRecordSet.getBoolean("syspulmind"));
                aResult.setSystemRenalInd(objRecordSet.getBoolean("sysrenalind"));

                //Set the drug referenced by this geri code.
                aResult.setDrugLink(currentDrug);

                //Create the drug description.
                strDrugDescription = new StringBuffer("");
                // For a drug with more than one ingredient the description names the ingredient:
                // "X (based on the ingredient Y)", where Y is the row's description1.
                boolean blnSingleIngredient = currentDrug.m_blnSingleIngredient;

                if (blnSingleIngredient == false) {
                    strDrugDescription.append(aResult.getDrugDescription());
                    strDrugDescription.append(" (based on the ingredient ");
                    strDrugDescription.append(aResult.getDescription());
                    strDrugDescription.append(")");
                }
                else {
                    strDrugDescription.append(aResult.getDrugDescription());
                }

                //Build our screen result message.
                strMessage = new StringBuffer("");
                // Only codes "1" and "2" get text, each followed by the adverse-effect sentence.
                // Any other code leaves the screen message empty.
                if (strSevLevel.equals("1")) { //major
                    strMessage.append(strDrugDescription.toString());
                    strMessage.append(" is contraindicated in geriatric patients.");

                    //Check on geriatric specific information
                    strMessage.append(m_GetAdverseEffectText(aResult));
                }
                else if (strSevLevel.equals("2")) {
                    strMessage.append(strDrugDescription.toString());
                    strMessage.append(" should be used cautiously in geriatric patients.");

                    //Check on geriatric specific information
                    strMessage.append(m_GetAdverseEffectText(aResult));
                }

                aResult.setScreenMessage(strMessage.toString());

                screenResults.add(aResult);
            } //for (int i = 0; i < numDrugs; i++)

            objRecordSet.movenext(); //move to the next record.
        } //for (lngRecordCount = 1; lngRecordCount <= lngRowCount; lngRecordCount = lngRecordCount + 1)
    }

    /**
     * Returns the separator written before the next effect phrase: a space when none has been
     * written yet (counter 0), otherwise ", ". m_GetAdverseEffectText later turns the last ", "
     * into " and/or ".
     */
    private String m_GetAdverseEffectComma(int vintEffectCounter) {
        String strReturnValue = "";
        if (vintEffectCounter==0) {
            strReturnValue = " ";
        } else {
            strReturnValue = ", ";
        }
        return(strReturnValue);
    }

    private String m_GetAdverseEffectText(GERIScreenResult vobjGERIResult) {
        //Build our message based on the flags for geriatric message.
        int iLength = 0;
        int iLastCommaPosition = 0;
        String strFirst = "";
        String strLast = "";
        StringBuffer strEffectsInd = new StringBuffer("");
        StringBuffer strReturnValue = new StringBuffer("");
        String stringEffectsInd = "";
        int intCountOfInd = 0;
        // Each set flag adds its phrase in a fixed order: renal, hepatic, cardiovascular,
        // pulmonary, neurological/psychiatric, endocrine. The first phrase follows a space, the
        // rest follow ", ".
        strEffectsInd.append(" Adverse effect risk is greater in patients with");

        if (vobjGERIResult.getSystemRenalInd() == true) {
            strEffectsInd.append(m_GetAdverseEffectComma(intCountOfInd) + "renal impairment");
            intCountOfInd++;
        }
        if (vobjGERIResult.getSystemHepaticInd() == true) {
            strEffectsInd.append(m_GetAdverseEffectComma(intCountOfInd) + "hepatic impairment");
            intCountOfInd++;
        }
        if (vobjGERIResult.getSystemCardioInd() == true) {
            strEffectsInd.append(m_GetAdverseEffectComma(intCountOfInd) + "cardiovascular disorders");
            intCountOfInd++;
        }
        if (vobjGERIResult.getSystemPulmInd() == true) {
            strEffectsInd.append(m_GetAdverseEffectComma(intCountOfInd) + "pulmonary disorders");
            intCountOfInd++;
        }
        if (vobjGERIResult.getSystemNeuroInd() == true) {
            strEffectsInd.append(m_GetAdverseEffectComma(intCountOfInd) + "neurological/psychiatric disorders");
            intCountOfInd++;
        }
        if (vobjGERIResult.getSystemEndoInd() == true) {
            strEffectsInd.append(m_GetAdverseEffectComma(intCountOfInd) + "endocrine disorders");
            intCountOfInd++;
        }
        // With no flag set the result is the empty string, so the caller's message ends after its
        // first sentence.
        if (intCountOfInd > 0) {  //All geri messages require a value.
            stringEffectsInd = strEffectsInd.toString();
            iLength = stringEffectsInd.length();
            //  Test only for "," and replace with " and/or ".  Need to know if more than 1 listed.
            for (int i = 0; i < iLength - 1; i++) {
                String subString = stringEffectsInd.substring(i, i+1);
                if (subString.equals(",")) {
                    iLastCommaPosition  = i;
                }
            }
            // The last ", " becomes " and/or "; the +2 skips the comma and the space after it.
            // Renal plus hepatic gives " Adverse effect risk is greater in patients with renal
            // impairment and/or hepatic impairment." With a third flag only the final separator
            // changes: "renal impairment, hepatic impairment and/or cardiovascular disorders.".
            if (iLastCommaPosition  > 0) {
                strFirst = stringEffectsInd.substring(0, iLastCommaPosition );
                int iLastPlusTwo = iLastCommaPosition + 2;
                strLast = stringEffectsInd.substring(iLastPlusTwo);
                strReturnValue.append(strFirst + " and/or " + strLast + ".");
            }
            else {   
                // A single flag has no comma, for example " Adverse effect risk is greater in
                // patients with renal impairment.".
                strReturnValue.append(strEffectsInd.toString() + ".");
            }
        }
        return(strReturnValue.toString());
    }

    //==========================================================================
    //
    //     |||||||  |||||||   ||||||||    ||||||||
    //    ||         ||          ||              ||
    //    ||         ||          ||              ||
    //    ||         ||          ||        ||||||
    //    ||         ||          ||              ||
    //    ||         ||          ||              ||
    //     |||||||  |||||||   ||||||||  ||||||||
    //
    //                L A C T A T I O N   S C R E E N I N G
    //
    //==========================================================================

    public LACTScreenResults LACTScreen(
                    ScreenDrugs drugs,
                    boolean prospectiveOnly,
                    FDBLACTSeverityFilter severityFilter)
                        throws FDBSQLException {
        //Argument Checking
        if (drugs == null) {
            throw new IllegalArgumentException("Screening.LACTScreen(drugs==null)");
        }
        if (severityFilter == null) {
            // A null filter means all severities.
            severityFilter = FDBLACTSeverityFilter.fdbLACTSFAll;
        }

        //Make sure the indexes are alright.
        drugs.resetIndexes();

        //Get our return object
        LACTScreenResults retObj = new LACTScreenResults();

        //Load the messages from the screen into the list
        drugs.addClinicalMessages(retObj.getMessages(), FDBMessageSource.fdbMSRLACT);

        //Get drugs.
        Set drugSet = drugs.getDrugIDSet(prospectiveOnly, FDBScreeningType.PREC);

        if (drugSet.size() == 0) {
            return (retObj);
        }

        //Acutal screen
        SQLQuery query = new SQLQuery();

        query.setDescription("Screening.LACTScreen");
        query.selectAppend("fdb_preclact.*");
        query.selectAppend("fdb_preclact_druglink.drugid");
        query.fromAppend("fdb_preclact");
        query.fromAppend("fdb_preclact_druglink");
        query.whereAppend("fdb_preclact_druglink.lactcode = fdb_preclact.lactcode");
        query.whereBind("fdb_preclact_druglink.drugid", drugSet);
        severityFilter.addSQL(query);
        query.orderByAppend("fdb_preclact.severitylevelcode, fdb_preclact.description1");

        //Get our data
        FDBRowSet rs = null;

        try {
            rs = this.m_connection.executeQuery(query);
            this.m_ProcessLACTResults(rs, retObj, drugs, prospectiveOnly);
        }
        finally {
            if (rs != null) {
                rs.close();
            }
        }

        return (retObj);
    }

    private void m_ProcessLACTResults(
                        FDBRowSet rs,
                        LACTScreenResults screenResults,
                        ScreenDrugs drugs,
                        boolean prospectiveOnly)
                            throws FDBSQLException {
        int numDrugs;
        ScreenDrug currentDrug = null;
        java.lang.StringBuffer strMessage, strDrugDescription;
        RecordSet objRecordSet = new RecordSet(this.m_connection);
        objRecordSet.loadRS(rs);


        long lngRowCount = objRecordSet.size();
        long lngRecordCount = 0;

        // Visits each loaded row once; a row yields a result for every matching screen drug, in
        // severity then description order.
        for (lngRecordCount = 1; lngRecordCount <= lngRowCount;
             lngRecordCount = lngRecordCount + 1) {

            //Matching variables
            String strDrugID = objRecordSet.getString("drugid");

            //Now find all the drugs that contain this id
            numDrugs = drugs.count();
            for (int i = 0; i < numDrugs; i++) {

                //Get the drug
                currentDrug = drugs.item(i);

                //If not prospective then ignore
                if (prospectiveOnly && !currentDrug.getProspective()) {
                    continue;
                }

                //If not a match, ignore
                if (!currentDrug.identifiesMe(
                        FDBScreeningType.PREC, strDrugID)) {
                    continue;
                }

                //Create new result
                LACTScreenResult aResult = new LACTScreenResult();

                //Set our fields
                aResult.setAddComment(objRecordSet.getString("addcomment1"));
                aResult.setDescription(objRecordSet.getString("description1"));

                //Set our international fields
                aResult.setIntlAddComment(objRecordSet.getIString("addcomment"));
                aResult.setIntlDescription(objRecordSet.getIString("description"));

                //Excretion and lactation effect codes
                aResult.setExcretionEffectCode(objRecordSet.getString("excreffectcode"));
                aResult.setLactationEffectCode(objRecordSet.getString("lacteffectcode"));

                //Screening results
                String strSevLevel = objRecordSet.getString("severitylevelcode");
                aResult.setSeverityLevelCode(strSevLevel);
                aResult.setID(objRecordSet.getLong("lactcode"));

                //Set information about the drug
                aResult.setDrugLink(currentDrug);

                //Create the drug description.
                strDrugDescription = new StringBuffer("");
                boolean blnSingleIngredient = currentDrug.m_blnSingleIngredient;

                if (blnSingleIngredient == false) {
                    strDrugDescription.append(aResult.getDrugDescription());
                    strDrugDescription.append(" (based on the ingredient ");
                    strDrugDescription.append(aResult.getDescription());
                    strDrugDescription.append(")");
                }
                else {
                    strDrugDescription.append(aResult.getDrugDescription());
                }

                //Build our screen result message.
                strMessage = new StringBuffer("");
                // Codes "1", "2" and "3" get text; any other code leaves the message empty.
                // Lactation messages have no adverse-effect sentence.
                if (strSevLevel.equals("1")) { //major
                    strMessage.append(strDrugDescription.toString());
                    strMessage.append(" is contraindicated in nursing mothers.");
                }
                else if (strSevLevel.equals("2")) {
                    strMessage.append(strDrugDescription.toString());
                    strMessage.append(" should be used cautiously in nursing mothers.");
                }
                else if (strSevLevel.equals("3")) {
                  strMessage.append("Use of ");
                    strMessage.append(strDrugDescription.toString());
                    strMessage.append(" has no known risk to nursing infants and does not adversely affect lactation.");
                }

                aResult.setScreenMessage(strMessage.toString());

                screenResults.add(aResult);
            } //for (int i = 0; i < numDrugs; i++)

            objRecordSet.movenext(); //move to the next record.
        } //for (lngRecordCount = 1; lngRecordCount <= lngRowCount; lngRecordCount = lngRecordCount + 1)
    }

    //==========================================================================
    //
    //    ||||||||  |||||||   |||||||    |||||||
    //    ||           ||       ||      ||     ||
    //    ||           ||       ||         ||
    //    |||||||      ||       ||          ||
    //           ||    ||       ||            ||
    //           ||    ||       ||      ||     ||
    //    ||||||||  |||||||   |||||||    |||||||
    //
    //           P E D I A T R I C   S C R E E N I N G
    //
    //==========================================================================
    
    public PEDIScreenResults PEDIScreen(
                                ScreenDrugs drugs,
                                boolean prospectiveOnly,
                                FDBPEDISeverityFilter severityFilter)
                                    throws FDBSQLException {
        // An age of -1 disables the age filter in the full overload.
        return this.PEDIScreen(
                drugs,
                prospectiveOnly,
                severityFilter,
                -1);
    }
    
    public PEDIScreenResults PEDIScreen(
                        ScreenDrugs drugs,
                        boolean prospectiveOnly,
                        FDBPEDISeverityFilter severityFilter,
                        long ageInDays)
                            throws FDBSQLException {
        
        //Argument Checking
        if (drugs == null) {
            throw new IllegalArgumentException("Screening.PEDIScreen(drugs==null)");
        }
        if (severityFilter == null) {
            severityFilter = FDBPEDISeverityFilter.fdbPEDISFAll;
        }

        //Fix indexes
        drugs.resetIndexes();

        PEDIScreenResults retObj = new PEDIScreenResults();

        //Load the messages from the screen into the list
        drugs.addClinicalMessages(retObj.getMessages(), FDBMessageSource.fdbMSRPEDI);

        Set drugSet = drugs.getDrugIDSet(prospectiveOnly, FDBScreeningType.PREC);

        if (drugSet.size() == 0) {
            return (retObj);
        }

        //Perform Screening
        SQLQuery query = new SQLQuery();

        query.setDescription("Screening.PEDIScreen()");
        query.selectAppend("SELECT DISTINCT fdb_precpedi.*, fdb_precpedi_druglink.drugid");
        query.fromAppend("fdb_precpedi");
        query.fromAppend("fdb_precpedi_druglink");
        query.whereAppend("fdb_precpedi_druglink.pedicode = fdb_precpedi.pedicode");
        query.whereBind("fdb_precpedi_druglink.drugid", drugSet);
        severityFilter.addSQL(query);

        // With a positive age only rows whose range contains it are kept, ends included: age 100
        // matches low 31 and high 365. A zero or negative age returns every range.
        if (ageInDays > 0) {
            query.whereBind("fdb_precpedi.ageindayslow", "<=", ageInDays);
            query.whereBind("fdb_precpedi.ageindayshigh", ">=", ageInDays);
        }

        query.orderByAppend("ORDER BY fdb_precpedi.severitylevelcode, fdb_precpedi.description1");

        //Grab the data
        FDBRowSet rs = null;

        try {
            rs = this.m_connection.executeQuery(query);
            this.m_ProcessPEDIResults(rs, retObj, drugs, prospectiveOnly);
        }
        finally {
            if (rs != null) {
                rs.close();
            }
        }

        //Return the results
        return (retObj);
    }

    private void m_ProcessPEDIResults(
                    FDBRowSet rs,
                    PEDIScreenResults screenResults,
                    ScreenDrugs drugs,
                    boolean prospectiveOnly)
                        throws FDBSQLException {
        int numDrugs;
        ScreenDrug currentDrug = null;
        java.lang.StringBuffer strMessage, strDrugDescription;
        RecordSet objRecordSet = new RecordSet(this.m_connection);
        objRecordSet.loadRS(rs);

        long lngRowCount = objRecordSet.size();
        long lngRecordCount = 0;

        for (lngRecordCount = 1; lngRecordCount <= lngRowCount;
             lngRecordCount = lngRecordCount + 1) {

            //Matching variables
            String strDrugID = objRecordSet.getString("drugid");

            //Now find all the drugs that contain this id
            numDrugs = drugs.count();
            for (int i = 0; i < numDrugs; i++) {

                //Get the drug
                currentDrug = drugs.item(i);

                //If not prospective then ignore
                if (prospectiveOnly && !currentDrug.getProspective()) {
                    continue;
                }

                //If not a match, ignore
                if (!currentDrug.identifiesMe(
                            FDBScreeningType.PREC, strDrugID)) {
                    continue;
                }

                //Create new result
                PEDIScreenResult aResult = new PEDIScreenResult();

                //Set our fields
                aResult.setAddComment(objRecordSet.getString("addcomment1"));
                aResult.setDescription(objRecordSet.getString("description1"));

                //Set our international fields
                aResult.setIntlAddComment(objRecordSet.getIString("addcomment"));
                aResult.setIntlDescription(objRecordSet.getIString("description"));

                //Screening results
                String strSevLevel = objRecordSet.getString("severitylevelcode");
                aResult.setSeverityLevelCode(strSevLevel);
                int iAgeHigh = objRecordSet.getInteger("ageindayshigh");
                aResult.setAgeInDaysHigh(iAgeHigh);
                int iAgeLow = objRecordSet.getInteger("ageindayslow");
                aResult.setAgeInDaysLow(iAgeLow);
                aResult.setID(objRecordSet.getLong("pedicode"));

                //Set information for drug linkage.
                aResult.setDrugLink(currentDrug);

                //Format age ranges.
                String strAgeRange = this.buildAgeRange(iAgeLow, iAgeHigh);

                //Create the drug description.
                strDrugDescription = new StringBuffer("");
                boolean blnSingleIngredient = currentDrug.m_blnSingleIngredient;

                if (blnSingleIngredient == false) {
                    strDrugDescription.append(aResult.getDrugDescription());
                    strDrugDescription.append(" (based on the ingredient ");
                    strDrugDescription.append(aResult.getDescription());
                    strDrugDescription.append(")");
                }
                else {
                    strDrugDescription.append(aResult.getDrugDescription());
                }

                //Build our screen result message.
                strMessage = new StringBuffer("");
                
                // Codes "1", "2" and "3" get text; any other code leaves the message empty.
                if (strSevLevel.equals("1")) {
                    strMessage.append(strDrugDescription.toString());
                    strMessage.append(" is contraindicated in pediatric patients (");
                    strMessage.append(strAgeRange + " old).");
                }
                else if (strSevLevel.equals("2")) {
                    strMessage.append(strDrugDescription.toString());
                    strMessage.append(" should be used cautiously in pediatric patients (");
                    strMessage.append(strAgeRange + " old).");
                }
                else if (strSevLevel.equals("3")) {
                    strMessage.append("Use of " + strDrugDescription.toString());
                    strMessage.append(" may be a concern in pediatric patients (");
                    strMessage.append(strAgeRange + " old).");
                }
                
                aResult.setScreenMessage(strMessage.toString());

                screenResults.add(aResult);
            } //for (int i = 0; i < numDrugs; i++)

            objRecordSet.movenext(); //move to the next record.
        } //for (lngRecordCount = 1; lngRecordCount <= lngRowCount; lngRecordCount = lngRecordCount + 1)
    }

    //==========================================================================
    //
    //    ||||||||  ||||||||   ||||||||  ||||||||
    //    ||    ||  ||    ||   ||        ||
    //    ||    ||  ||    ||   ||        ||
    //    ||||||||  ||||||||   ||   |||  ||   |||
    //    ||        ||       ||     ||   ||     ||
    //    ||        ||      ||      ||   ||     ||
    //    ||        ||||||||||      ||   ||||||||
    //
    //           P R E G N A N C Y   S C R E E N I N G
    //
    //==========================================================================

    public PREGScreenResults PREGScreen(
                        ScreenDrugs drugs,
                        boolean prospectiveOnly,
                        FDBPREGSignificanceFilter severityFilter)
                            throws FDBSQLException {
        //Argument Checking
        if (drugs == null) {
            throw new IllegalArgumentException(
                    this.getClass().getName() +
                    ".PREGScreen() --" +
                    "null drugs argument.");
        }
        if (severityFilter == null) {
            // A null filter means all significance levels.
            severityFilter = FDBPREGSignificanceFilter.fdbPREGSFAll;
        }

        PREGScreenResults retObj = new PREGScreenResults();

        //Load the messages from the screen into the list
        drugs.addClinicalMessages(retObj.getMessages(), FDBMessageSource.fdbMSRPREG);

        //Get drugs.
        Set drugSet = drugs.getDrugIDSet(prospectiveOnly, FDBScreeningType.PREC);

        if (drugSet.size() == 0) {
            return (retObj);
        }

        //Perform Screening
        SQLQuery query = new SQLQuery();

        query.setDescription("Screening.PREGScreen()");
        query.selectAppend("SELECT DISTINCT fdb_precpreg.*, fdb_precpreg_druglink.drugid");
        query.fromAppend("fdb_precpreg");
        query.fromAppend("fdb_precpreg_druglink");
        query.whereAppend("fdb_precpreg_druglink.pregcode = fdb_precpreg.pregcode");
        query.whereBind("fdb_precpreg_druglink.drugid", drugSet);
        severityFilter.addSQL(query);
        query.orderByAppend("ORDER BY fdb_precpreg.significancelevelcode, fdb_precpreg.description1");

        //Grab the data
        FDBRowSet rs = null;

        try {
            rs = this.m_connection.executeQuery(query);
            this.m_ProcessPREGResults(rs, retObj, drugs, prospectiveOnly);
        }
        finally {
            if (rs != null) {
                rs.close();
            }
        }

        //Return the results
        retObj.orderBySigLevel();

        return (retObj);
    }

    private void m_ProcessPREGResults(
                    FDBRowSet rs,
                    PREGScreenResults screenResults,
                    ScreenDrugs drugs,
                    boolean prospectiveOnly)
                        throws FDBSQLException {
        int numDrugs;
        ScreenDrug currentDrug = null;
        java.lang.StringBuffer strMessage, strDrugDescription;
        RecordSet objRecordSet = new RecordSet(this.m_connection);
        objRecordSet.loadRS(rs);

        long lngRowCount = objRecordSet.size();
        long lngRecordCount = 0;

        for (lngRecordCount = 1; lngRecordCount <= lngRowCount;
             lngRecordCount = lngRecordCount + 1) {

            //Matching variables
            String strDrugID = objRecordSet.getString("drugid");

            //Now find all the drugs that contain this id
            numDrugs = drugs.count();
            for (int i = 0; i < numDrugs; i++) {
                //Get the drug
                currentDrug = drugs.item(i);

                //If not prospective then ignore
                if ((prospectiveOnly) && (!currentDrug.getProspective())) {
                    continue;
                }

                //If not a match, ignore
                if (!currentDrug.identifiesMe(
                        FDBScreeningType.PREC, strDrugID)) {
                    continue;
                }

                //Otherwise we have a match
                PREGScreenResult aResult = new PREGScreenResult();
                //Set our fields
                aResult.setAddComment(objRecordSet.getString("addcomment1"));
                aResult.setDescription(objRecordSet.getString("description1"));

                aResult.loadFromFields(objRecordSet.getFields());

                //Screening results
                String strSigLevel = objRecordSet.getString("significancelevelcode");
                aResult.setSignificanceLevelCode(strSigLevel);

                aResult.setID(objRecordSet.getLong("pregcode"));

                //Set information for drug linkage.
                aResult.setDrugLink(currentDrug);

                //Create the drug description.
                strDrugDescription = new StringBuffer("");
                boolean blnSingleIngredient = currentDrug.m_blnSingleIngredient;

                if (blnSingleIngredient == false) {
                    strDrugDescription.append(aResult.getDrugDescription());
                    strDrugDescription.append(" (based on the ingredient ");
                    strDrugDescription.append(aResult.getDescription());
                    strDrugDescription.append(")");
                }
                else {
                    strDrugDescription.append(aResult.getDrugDescription());
                }

                //Build our screen result message.
                strMessage = new StringBuffer("");
                // Letter and numeric codes are both accepted: "X" or "1" read as contraindicated,
                // "C" or "2" as cautious. "D", "B" and "A" are letter-only. Any other code leaves
                // the message empty.
                if (strSigLevel.equals("X") || strSigLevel.equals("1")) { //major
                    strMessage.append(strDrugDescription.toString());
                    strMessage.append(" is contraindicated in pregnancy.");
                }
                else if (strSigLevel.equals("D")) {
                    strMessage.append(strDrugDescription.toString());
                    strMessage.append(" is not recommended in pregnancy and should be reserved for life-threatening situations.");
                }
                else if (strSigLevel.equals("C") || strSigLevel.equals("2")) {
                    strMessage.append(strDrugDescription.toString());
                    strMessage.append(" should be used cautiously in pregnancy. Potential benefits of the drug may outweigh the potential risk of harm.");
                }
                else if (strSigLevel.equals("B")) {
                  strMessage.append("Use of " + strDrugDescription.toString());
                    strMessage.append(" may be a concern in pregnancy.");
                }
                else if (strSigLevel.equals("A")) {
                    strMessage.append(strDrugDescription.toString());
                    strMessage.append(" has been shown to be safe for use in pregnancy.");
                }

                aResult.setScreenMessage(strMessage.toString());

                screenResults.add(aResult);
            } //for (int i = 0; i < numDrugs; i++)

            objRecordSet.movenext(); //move to the next record.
        } //for (lngRecordCount = 1; lngRecordCount <= lngRowCount; lngRecordCount = lngRecordCount + 1)

    }

    //==========================================================================
    //
    //    ||||||||  ||||||||     ||||    ||    ||
    //       ||     ||   ||       ||    ||    ||
    //       ||     ||    ||      ||     ||  ||
    //       ||     ||   ||       ||      ||||
    //       ||     ||||||        ||       ||
    //       ||     ||            ||       ||
    //    ||||||||  ||          ||||||||   ||
    //
    //         A L L E R G Y   H I T   P R O C E S S I N G
    //
    //==========================================================================

    private DAMScreenResults m_ProcessDAMResults(
                                        boolean prospectiveOnly,
                                        ScreenDrugs drugs,
                                        ScreenAllergies allergens,
                                        DAMHits hits){

        ScreenAllergy currentAllergy;
        StringBuffer scrMessage;
        DAMScreenResult aResult;
        DAMHit curHit;
        DecimalFormat df;

        //Return value
        DAMScreenResults results = new DAMScreenResults();

        //Iterate through the found hits
        for (Iterator iter = hits.iterator(); iter.hasNext(); ) {
            curHit = (DAMHit)iter.next();
            String allergenID = curHit.drugAllergyID2;
            FDBAllergyMatchType allergyMatchType = curHit.allergyType;

            //Find items in the core drug list that match the hit id and process them.
            for (int drugIndex = 0; drugIndex < drugs.size(); drugIndex++) {
                ScreenDrug currentDrug = drugs.item(drugIndex);

                //Find matching ids
                if (currentDrug.identifiesMe(FDBScreeningType.DAM, curHit.drugAllergyID1)) {
                    //Loop through the allergens and process them
                    for (int ct = 0; ct < allergens.count(); ct++) {
                        currentAllergy = allergens.item(ct);

                        //Look for something to match in the allergen list.
                        Set curIDs = currentAllergy.getClinicalAllergenID();

                        // An allergy may carry several clinical ids. A hit applies to every
                        // allergy whose set contains the hit's allergen id, so one hit can yield
                        // several results.
                        if (curIDs.contains(allergenID) == false) {
                            continue; //Match not found
                        }

                        //We have a match, process it.
                        aResult = new DAMScreenResult();

                        aResult.setDrugInactivePercentSurveyed(
                                currentDrug.getInactivePercentSurveyed());

                        aResult.setDrugLink(currentDrug);

                        //OK, assuming we have a hit then link the result to that allergen.
                        //Save the allergens index.
                        aResult.setAllergenIndex(ct);
                        aResult.setMatchID(curHit.hitID + "");

                        aResult.setAllergenInternalID(currentAllergy.getInternalID());
                        aResult.setAllergenCustomID(currentAllergy.getCustomID());
                        aResult.setAllergenDescription(currentAllergy.getDescription());

                        //Get the reaction term, if any.
                        aResult.setReaction(currentAllergy.getReaction());

                        //Was the issue based on inactive information.
                        aResult.m_hitBasedOnInactiveIngredientInformation = curHit.inactive;
                        //If the match type is either bi or i and the allergen is a drug
                        //concept then provide the hicl seqno that caused the match.
                        if ((allergyMatchType == FDBAllergyMatchType.fdbAMTBaseIngredient ||
                                allergyMatchType == FDBAllergyMatchType.fdbAMTIngredient) &&
                                curHit.inactiveHICLSeqNo.length() > 0 && 
                                currentAllergy.getIDType().isDrugConcept()) {
                            aResult.setInactiveHICLSeqNo(curHit.inactiveHICLSeqNo);
                        }

                        //Build the message...
                        scrMessage = new StringBuffer("");
                        // Example: "The use of X may result in an allergic reaction based on a
                        // reported history of allergy to Y in which Z was experienced."
                        // Cross-sensitivity matches read "a cross-sensitivity" instead of "an
                        // allergic".
                        scrMessage.append(new StringBuffer().append("The use of " + currentDrug.getDescription()).append(" ").toString());
                        scrMessage.append("may result in ");

                        if (allergyMatchType == FDBAllergyMatchType.fdbAMTCrossSensitivity) {
                            scrMessage.append("a cross-sensitivity ");
                        }
                        else {
                            scrMessage.append("an allergic ");
                        }

                        scrMessage.append("reaction based on a reported history of allergy to ");
                        scrMessage.append(currentAllergy.getDescription());

                        //Add the reaction, if any.
                        if (currentAllergy.getReaction() != null && 
                                currentAllergy.getReaction().length() > 0) {
                          scrMessage.append(" in which ");
                          scrMessage.append(new StringBuffer().append(currentAllergy.getReaction()).append(" ").toString());
                          scrMessage.append("was experienced");
                        }
                        scrMessage.append(".");

                        //Are we talking about inactive information 
                        if (curHit.inactive && 
                                currentDrug.getConceptIDType() != FDBConceptDrugType.fdbCDTPackagedDrug
                                && aResult.getDrugInactivePercentSurveyed() > 0) {
                            // "##.#" prints at most one decimal and drops a zero fraction: 87.46
                            // prints "87.5", 100.0 prints "100".
                            df = new DecimalFormat("##.#");
                            scrMessage.append(new StringBuffer().append("  This information is based on a survey of ").append(df.format(aResult.getDrugInactivePercentSurveyed())).toString());
                            scrMessage.append("% of the active packaged products for this drug."); 
                        }
                        
                        //Now Set the message
                        aResult.setMatchType(allergyMatchType);
                        aResult.setIntlMatchDescription(curHit.intHitDescription);
                        aResult.setMatchDescription(curHit.intHitDescription.getItem(1));
                        aResult.setScreenMessage(scrMessage.toString());

                        // The result is always built first. It is kept when the screen is not
                        // prospective-only, or when the drug or the allergy is prospective.
                        if (!prospectiveOnly || 
                                currentDrug.getProspective() || 
                                currentAllergy.getProspective()) {
                            results.add(aResult);
                        }
                    }
                }
            } //for (int drugIndex = 0; drugIndex < drugs.size(); drugIndex++)
        } //for (iter)

        //Return our found stuff.
        return (results);
    }

    //==========================================================================
    //
    //    ||||||||  ||        ||  ||||||||||||  ||        ||
    //    ||        ||        ||       ||         ||    ||
    //    ||        ||        ||       ||          ||  ||
    //    ||||||||  ||        ||       ||           ||||
    //    ||        ||        ||       ||          ||  ||
    //    ||        ||        ||       ||         ||    ||
    //    ||        ||||||||||||       ||        ||      ||
    //
    //           H E L P E R   F U N C T I O N   S T U F F
    //
    //==========================================================================

    /** Rounds the passed in value to the nearest whole number. */
    private long m_Round(double dblValue) {
        // Adds one half and truncates toward zero, so halves round up for the non-negative values
        // passed here: 2.5 gives 3, 2.49 gives 2, and 20/7 (about 2.86) gives 3.
        return ((long) (dblValue + .5));
    }

    /** Builds the remark for the clinical messages for age in days ranges.  Used by
    * PEDI screening.
    */
    private String buildAgeRange(long ageLow, long ageHigh) {
        StringBuffer retStr = new StringBuffer("");
        String strAgeLow = m_GetAgeInSmallestUnits(ageLow);
        String strAgeHigh = m_GetAgeInSmallestUnits(ageHigh);

        // The identity comparison holds only because the helper returns the interned literal "1
        // day" for ages of one day or less. A low of 0 and a high of 730 give "age less than 2
        // years". A low of 30 and a high of 365 give "1 month to 1 year".
        if (strAgeLow == "1 day") {
            retStr.append(new StringBuffer().append("age less than ").append(strAgeHigh).toString());
        }
        else {
            retStr.append(new StringBuffer().append(strAgeLow).append(" to ").append(strAgeHigh).toString());
        }

        return (retStr.toString());
    }

    /** Takes the age range (in days) to months/weeks/years */
    private String m_GetAgeInSmallestUnits(long lngAgeInDays) {
        long lngAgeInWeeks,
             lngAgeInMonths;

        //Create buffer
        String retStr = "";

        // Any age of one day or less, including zero and negative values, prints as the literal "1
        // day". buildAgeRange depends on getting exactly this literal back.
        if (lngAgeInDays <= 1) {
            retStr = "1 day";
            return (retStr);
        }

        // Only exactly 30 days keeps this text. Every other multiple of 30 is overwritten by a
        // later branch: 390 days first becomes "13 months", then the year branch returns "1 year",
        // and 180 days ends as "6 months" either way. No multiple of 30 below 90 is also a
        // multiple of 7, so the week branch never takes over this value.
        if ((lngAgeInDays % 30) == 0) {
            lngAgeInMonths = m_Round(lngAgeInDays / 30.0);
            if (lngAgeInMonths == 1) {
                retStr = "1 month";
            }
            else {
                retStr = new StringBuffer().append(lngAgeInMonths).append(" months").toString();
            }
        }

        // Below 90 days a whole number of weeks wins and returns at once: 7 gives "1 week", 14
        // gives "2 weeks", 28 gives "4 weeks", 84 gives "12 weeks". Non-multiples of 7 such as 60
        // fall through to the later branches.
        if (lngAgeInDays < 90 && ((lngAgeInDays % 7) == 0)) {
            lngAgeInWeeks = (lngAgeInDays / 7);
            if (lngAgeInWeeks == 1) {
                retStr = "1 week";
            }
            else {
               retStr = new StringBuffer().append(lngAgeInWeeks).append(" weeks").toString();
            }

            return (retStr);
        }
        else if (lngAgeInDays >= 365) {
            // Years round to the nearest whole year. 365 and 500 (about 1.37) both give "1 year",
            // 548 (about 1.501) gives "2 years", 730 gives "2 years".
            long lngAgeYears = m_Round(lngAgeInDays / 365.0);
            if (lngAgeYears == 1) {
                retStr = "1 year";
            }
            else {
                retStr = new StringBuffer().append(lngAgeYears).append(" years").toString();
            }

            return (retStr);
        }
        else if (lngAgeInDays < 365 && lngAgeInDays > 30) {
            // From 31 to 364 days, months round to the nearest whole month. 45 days is 1.5 and
            // prints "2 months", 100 days is about 3.33 and prints "3 months", 364 days prints "12
            // months".
            long lngAgeMonths = m_Round(lngAgeInDays / 30.0);
            if (lngAgeMonths == 1) {
                retStr = "1 month";
            }
            else {
                retStr = new StringBuffer().append(lngAgeMonths).append(" months").toString();
            }

            return (retStr);
        }
        else if (lngAgeInDays < 30 && lngAgeInDays > 14) {
            // From 15 to 29 days, weeks round to the nearest whole week. 15 days is about 2.14 and
            // prints "2 weeks", 20 days is about 2.86 and prints "3 weeks".
            long lngAgeWeeks = m_Round(lngAgeInDays / 7.0);
            if (lngAgeWeeks == 1) {
                retStr = "1 week";
            }
            else {
                retStr = new StringBuffer().append(lngAgeWeeks).append(" weeks").toString();
            }

            return (retStr);
        }
        else if (lngAgeInDays < 14) {
            // From 2 to 13 days the count prints as is, for example "10 days". Days 7 and 14 never
            // get here because the week branch returns them first.
            retStr = new StringBuffer().append(lngAgeInDays).append(" days").toString();
        }

        // Reached only for exactly 30 days ("1 month") and for 2 to 13 days. Every age maps to a
        // non-empty text.
        return (retStr);
    }
    
    //==========================================================================
    //
    //    ||||||||  |||||||||    |||||||    ||     ||
    //    ||        ||    ||    ||     ||   ||     ||
    //    ||        ||    ||    ||     ||   ||    ||
    //    ||||||||  |||||||     ||     ||    ||||||
    //    ||        ||          ||     ||    ||    ||
    //    ||        ||          ||     ||   ||     ||
    //    ||||||||  ||         |||||||    ||     ||
    //
    //        D U P L I C A T E   T H E R A P Y   C A T E G O R I E S
    //
    //==========================================================================

    private static final class DTUserCat {
        public final int dtcid;
        public final String category;
        public final String customString;
        public final int customDupAllowance;
        public DTUserCat(FDBRowSet rowSet) throws FDBSQLException {
            this.dtcid = rowSet.getFields().getInt("dtcid");
            // An empty customdupallowance is stored as -1 rather than parsed.
            this.customDupAllowance =
                    rowSet.getFields().getString("customdupallowance").equals("")
                            ? -1
                            : rowSet.getFields().getInt("customdupallowance");
            this.category = rowSet.getFields().getString("category");
            this.customString = rowSet.getFields().getString("customstring");
        }
    }

    private Map getDTUserCats(
                FDBDuplicateAllowance allowanceType,
                Set drugSet,
                String category)
                    throws FDBSQLException {
        Map retval = new HashMap();

        // Only the custom-with-FDB-default allowance loads user categories; every other allowance
        // gets an empty map.
        if (allowanceType != FDBDuplicateAllowance.fdbDACustomWithFDBDefault) {
            return (retval);
        }

        FDBRowSet rs = null;

        //Select
        SQLQuery sqlQuery = new SQLQuery();
        sqlQuery.setDescription("Screening.getDTUserCats()");
        sqlQuery.selectAppend("select fdb_custom_dtcat.*");

        //From
        sqlQuery.fromAppend("fdb_dtdruglink");
        sqlQuery.fromAppend("fdb_custom_dtcat");

        //Where
        sqlQuery.whereBind("fdb_dtdruglink.drugid", drugSet);
        sqlQuery.whereAppend("fdb_dtdruglink.dtcid = fdb_custom_dtcat.dtcid");
        sqlQuery.whereBind("fdb_custom_dtcat.category", "=", category);

        sqlQuery.setDescription("Screening.DTUserCats");

        //Retrieve our retval
        rs = this.m_connection.executeQuery(sqlQuery);

        while (rs.next()) {
            // The map is keyed by dtcid as text. When several rows share a dtcid, the last row
            // read replaces the earlier ones.
            retval.put(rs.getFields().getString("dtcid"), new DTUserCat(rs));
        }

        //Close the rowset.
        rs.close();

        return (retval);
    }

    // ***************************************************************
    // Begin SideDDCM members
    // ***************************************************************

    /**
     * Side effects screening.
     */
    public SIDEScreenResults SIDEScreen(
				ScreenDrugs drugs,
				ScreenConditions conditions,
				boolean prospectiveOnly,
				FDBSIDESeverityFilter severityFilter,
				FDBSIDEFreqFilter frequencyFilter)
                                    throws FDBSQLException {
        //Argument Checking
        if (drugs == null) {
            throw new IllegalArgumentException("Screen.SIDEScreen(drugs==null)");
        }

        if (conditions == null) {
            throw new IllegalArgumentException("Screen.SIDEScreen(conditions==null)");
        }

        //Reindex the object
        drugs.resetIndexes();

        //Create a new SIDEScreenResults object.
        SIDEScreenResults retval = new SIDEScreenResults();

        //Load the messages from the screen into the list
        drugs.addClinicalMessages(
                retval.getMessages(), 
                FDBMessageSource.fdbMSRSIDE);

        //Load the drugs for DDCM screening.						         
        Set drugSet = drugs.getDrugIDSet(
                false,
                FDBScreeningType.SIDEDDCM); //SideDDCM has same screening specs as DDCM

        if (drugSet.size() == 0) {
            return (retval);
        }

        //Resolve the conditions to external ids and internal drug ids.
        Set conditionsExt = conditions.getExtVocabConditionList();
        Set conditionsInt = conditions.getIntVocabConditionList();

        //See if we actually have anything to screen against.
        if (conditionsExt.size() == 0 && conditionsInt.size() == 0) {
            return (retval);
        }

        //Now we need to screen if we have anything to screen against.  This union
        //situation is becoming annoying.
        if (conditionsInt.size() > 0) {
            SQLQuery query = new SQLQuery();
            query.setDescription("Screening.SIDEScreen(Internal)");
            query.setDistinct(true);

            //Select
            query.selectAppend("fdb_side.*");
            query.selectAppend("fdb_sidedruglink.drugid");
            query.selectAppend("fdb_dxid_relateddxid.dxid", "conditionid");
            query.selectAppend("fdb_dxid_relateddxid.navcode");
            query.selectAppend("fdb_side.dxid", "hitcondid");
            query.buildIStringSelectClause("fdb_medcond.description", "hitconddesc",
                                           this.m_connection);

            //From
            query.fromAppend("fdb_side");
            query.fromAppend("fdb_sidedruglink");
            query.fromAppend("fdb_medcond");
            query.fromAppend("fdb_dxid_relateddxid");

            //Where
            query.whereBind("fdb_sidedruglink.drugid", drugSet);
            query.whereBind("fdb_dxid_relateddxid.dxid", conditionsInt);
            query.whereAppend("fdb_dxid_relateddxid.clinicalcode = '02'");
            query.whereAppend("fdb_dxid_relateddxid.relateddxid = fdb_side.dxid");
            query.whereAppend("fdb_sidedruglink.sideeffid = fdb_side.sideeffid");
            query.whereAppend("fdb_side.dxid = fdb_medcond.dxid");

            //Add the frequency filter, if there is one
            if (frequencyFilter != FDBSIDEFreqFilter.fdbSIDEFFAll) {
                query.whereAppend(new StringBuffer().append("fdb_side.freqcode IN ").append(frequencyFilter.toSQL()).toString());
            }

            //Add the severity filter, if there is one
            if (severityFilter != FDBSIDESeverityFilter.fdbSIDESFAll) {
                query.whereAppend(new StringBuffer().append("fdb_side.sevcode IN ").append(severityFilter.toSQL()).toString());
            }

            //Order by
            query.orderByAppend("ORDER BY fdb_sidedruglink.drugid, " + "fdb_dxid_relateddxid.dxid, " +
                                "fdb_dxid_relateddxid.navcode, " + "fdb_side.sideeffid");

            //Run the query
            FDBRowSet rs = this.m_connection.executeQuery(query);
            // processSIDE reads and then closes the rowset.
            this.processSIDE(rs, false, prospectiveOnly, drugs, conditions, retval);
        }

        //Do external conditions.
        if (conditionsExt.size() > 0) {
            SQLQuery query = new SQLQuery();
            query.setDescription("Screening.SIDEScreen(External)");
            query.setDistinct(true);

            //Select
            query.selectAppend("fdb_side.*");
            query.selectAppend("fdb_sidedruglink.drugid");
            query.selectAppend("fdb_extvocab_relateddxid.prefhexid", "conditionid");
            query.selectAppend("fdb_extvocab_relateddxid.navcode");
            query.selectAppend("fdb_side.dxid", "hitcondid");
            query.buildIStringSelectClause("fdb_medcond.description",
                                           "hitconddesc", this.m_connection);

            //From
            query.fromAppend("fdb_side");
            query.fromAppend("fdb_sidedruglink");
            query.fromAppend("fdb_medcond");
            query.fromAppend("fdb_extvocab_relateddxid");

            //Where
            query.whereBind("fdb_sidedruglink.drugid", drugSet);
            query.whereBind("fdb_extvocab_relateddxid.prefhexid", conditionsExt);
            query.whereAppend("fdb_extvocab_relateddxid.clinicalcode = '02'");
            query.whereAppend("fdb_extvocab_relateddxid.relateddxid = fdb_side.dxid");
            query.whereAppend("fdb_sidedruglink.sideeffid = fdb_side.sideeffid");
            query.whereAppend("fdb_side.dxid = fdb_medcond.dxid");

            //Add the frequency filter, if there is one
            if (frequencyFilter != FDBSIDEFreqFilter.fdbSIDEFFAll) {
                query.whereAppend(new StringBuffer().append("fdb_side.freqcode IN ").append(frequencyFilter.toSQL()).toString());
            }

            //Add the severity filter, if there is one
            if (severityFilter != FDBSIDESeverityFilter.fdbSIDESFAll) {
                query.whereAppend(new StringBuffer().append("fdb_side.sevcode IN ").append(severityFilter.toSQL()).toString());
            }

            //Order by
            query.orderByAppend("ORDER BY fdb_sidedruglink.drugid, " + 
                    "fdb_extvocab_relateddxid.prefhexid, " +
                    "fdb_extvocab_relateddxid.navcode, " + 
                    "fdb_side.sideeffid");

            //Run the query
            FDBRowSet rs = this.m_connection.executeQuery(query);
            this.processSIDE(rs, true, prospectiveOnly, drugs, conditions, retval);
        }

        return (retval);
    }

    private void processSIDE(
                FDBRowSet rs,
                boolean processingExternal,
                boolean prospectiveOnly,
                ScreenDrugs drugs,
                ScreenConditions conditions,
                SIDEScreenResults retval)
                    throws FDBSQLException {
        String strConditionID, strDrugID;

        while (rs.next()) {
            FDBFields flds = rs.getFields();

            strConditionID = flds.getString("conditionid");
            strDrugID = flds.getString("drugid");
            ScreenDrug d = null;
            ScreenCondition c = null;

            //Based on the drug ids, loop through all the screen drugs
            //that match this drug and add to results.
            Iterator i = drugs.screenIterator(
                    FDBScreeningType.SIDEDDCM,
                    strDrugID);
            while (i.hasNext()) {
                d = (ScreenDrug) i.next();

                //Now we have a found hit for this drug.  Construct one result
                //per condition in the passed in conditions.
                for (int j = 0; j < conditions.count(); j++) {
                    c = conditions.item(j);

                    //If prospective only and neither this drug nor this condition
                    //is flagged as prospective then skip it.
                    if (prospectiveOnly && !c.getProspective() &&
                        !d.getProspective()) {
                        continue;
                    }

                    //If we are looking at the same condition then we have a hit.
                    if (c.getClinicalConditionID().equals(strConditionID)) {

                        //Now create our hit
                        SIDEScreenResult aResult = new SIDEScreenResult(flds,
                                strConditionID, strDrugID, d, c,
                                processingExternal);
                        //Add to screenresults.
                        retval.add(aResult);

                    }
                } //for (int j = 0; j < conditions.count(); j++)
            } //while (i.hasNext())
        } //while (rs.next())
        rs.close();
    }

    /**
     * Method to perform Drug Interaction Monograph custom interactions.
     */
    void DDIMCustomInterations30(
                DDIMScreenResults DDIMResults,
                ScreenDrugs drugs1,
                ScreenDrugs drugs2,
                boolean prospectiveOnly,
                Set drugSet1,
                Set drugSet2,
                String severitySQL)
                    throws FDBSQLException {

        SQLQuery query = new SQLQuery();
        query.setDescription("Screening.DDIMCustomInterations30()");

        query.selectAppend("SELECT DISTINCT fdb_user_ddim.rtgenid1", "drugid1");
        query.selectAppend("fdb_user_ddim.rtgenid2", "drugid2");
        query.selectAppend("fdb_user_ddiminteraction.*");
        query.buildIStringSelectClause("fdb_user_ddim.uicategory", "pairuicategory", this.m_connection);

        query.fromAppend("fdb_user_ddim");
        query.fromAppend("fdb_user_ddiminteraction");

        query.whereBind("fdb_user_ddim.rtgenid1", drugSet1);
        query.whereBind("fdb_user_ddim.rtgenid2", drugSet2);
        query.whereAppend("fdb_user_ddim.interactionid = fdb_user_ddiminteraction.interactionid");
        query.whereAppend(severitySQL);

        // Rows arrive in interaction id order, so the row kept for a drug pair is the one with the
        // lowest interaction id.
        query.orderByAppend("ORDER BY fdb_user_ddiminteraction.interactionid");

        //Retrieve our retval
        FDBRowSet rs = null;
        try {
            rs = this.m_connection.executeQuery(query);
            Set hits = new HashSet();
            while (rs.next()) {
                FDBFields flds = rs.getFields();

                String drugID1 = flds.getString("drugid1");
                String drugID2 = flds.getString("drugid2");

                // A pair counts once regardless of direction. For rows (A,B,5), (B,A,5), (A,B,9)
                // in that order, only (A,B,5) produces results; every later row for the same pair
                // is skipped whatever its interaction.
                if (hits.contains(drugID1 + "|" + drugID2) ||
                        hits.contains(drugID2 + "|" + drugID1)) {
                    continue;
                }

                //Else create an entry for this match.
                hits.add(drugID1 + "|" + drugID2);

                //Based on the drug ids, loop through all the screen drugs
                //that match this drug and add to results.
                Iterator i = drugs1.screenIterator(FDBScreeningType.DDIM,
                        drugID1);

                while (i.hasNext()) {
                    ScreenDrug drug1 = (ScreenDrug) i.next();

                    //And again, based on the second id grab any of our drugs
                    Iterator j = drugs2.screenIterator(FDBScreeningType.DDIM,
                            drugID2);

                    ScreenDrug drug2 = null;
                    while (j.hasNext()) {
                        drug2 = (ScreenDrug) j.next();

                        //If we only want prospective then make sure one of
                        //these drugs is prospective.
                        if (prospectiveOnly && !drug1.getProspective() &&
                                !drug2.getProspective()) {
                            continue;
                        }

                        //At this point we have a drug1/drug2 match
                        DDIMResults.add(new DDIMScreenResult(flds, drug1, drug2));

                    } //While j
                } //While i
            } //while rs
        }
        finally {
            if (rs != null) {
                rs.close();
            }
        }
    }

    /**
     * Method to perform Drug Interaction Monograph custom interactions.
     */
    void DDIMCustomInterations(
                DDIMScreenResults DDIMResults,
                ScreenDrugs drugs1,
                ScreenDrugs drugs2,
                boolean prospectiveOnly,
                Set drugSet1,
                Set drugSet2,
                String severitySQL)
                    throws FDBSQLException {

        SQLQuery query = new SQLQuery();
        query.setDescription("Screening.DDIMCustomInterations()");

        query.selectAppend("SELECT DISTINCT fdb_custom_ddim.rtgenid1", "drugid1");
        query.selectAppend("fdb_custom_ddim.rtgenid2", "drugid2");
        query.selectAppend("fdb_custom_ddiminteraction.*");
        query.buildIStringSelectClause("fdb_custom_ddim.uicategory", "pairuicategory", this.m_connection);

        query.fromAppend("fdb_custom_ddim");
        query.fromAppend("fdb_custom_ddiminteraction");

        query.whereBind("fdb_custom_ddim.rtgenid1", drugSet1);
        query.whereBind("fdb_custom_ddim.rtgenid2", drugSet2);
        query.whereAppend("fdb_custom_ddim.interactionid = fdb_custom_ddiminteraction.interactionid");
        query.whereAppend("fdb_custom_ddim.seqno = fdb_custom_ddiminteraction.seqno");
        query.whereAppend(severitySQL);

        // Rows arrive by interaction id and then seqno, so the first seqno of an interaction is
        // the row kept for a pair.
        query.orderByAppend("fdb_custom_ddiminteraction.interactionid");
        query.orderByAppend("fdb_custom_ddiminteraction.seqno");

        //Retrieve our retval
        FDBRowSet rs = null;
        try {
            rs = this.m_connection.executeQuery(query);
            Set hits = new HashSet();
            while (rs.next()) {
                FDBFields flds = rs.getFields();

                String drugID1 = flds.getString("drugid1");
                String drugID2 = flds.getString("drugid2");
                String interactionID = flds.getString("interactionid");

                // The key includes the interaction id, unlike DDIMCustomInterations30. Here
                // (A,B,5) and (A,B,9) both produce results, while (B,A,5) after (A,B,5) is
                // skipped. Several seqno rows of one interaction count once.
                if (hits.contains(drugID1 + "|" + drugID2 + "|" + interactionID) ||
                        hits.contains(drugID2 + "|" + drugID1 + "|" + interactionID)) {
                    continue;
                }

                //Else create an entry for this match.
                hits.add(drugID1 + "|" + drugID2 + "|" + interactionID);

                //Based on the drug ids, loop through all the screen drugs
                //that match this drug and add to results.
                Iterator i = drugs1.screenIterator(FDBScreeningType.DDIM,
                        drugID1);

                while (i.hasNext()) {
                    ScreenDrug drug1 = (ScreenDrug) i.next();

                    //And again, based on the second id grab any of our drugs
                    Iterator j = drugs2.screenIterator(FDBScreeningType.DDIM,
                            drugID2);

                    ScreenDrug drug2 = null;
                    while (j.hasNext()) {
                        drug2 = (ScreenDrug) j.next();

                        //If we only want prospective then make sure one of
                        //these drugs is prospective.
                        if (prospectiveOnly && !drug1.getProspective() &&
                                !drug2.getProspective()) {
                            continue;
                        }

                        //At this point we have a drug1/drug2 match
                        DDIMResults.add(new DDIMScreenResult(flds, drug1, drug2));

                    } //While j
                } //While i
            } //while rs
        }
        finally {
            if (rs != null) {
                rs.close();
            }
        }
    }
    
    /**
     * Performs DDIM screening without custom strings or categorized severities.
     * @throws IllegalArgumentException If drugs==null.
     */
    public DDIMScreenResults DDIMScreen(
                                ScreenDrugs drugs,
                                boolean prospectiveOnly,
                                FDBDDIMSeverityFilter severityFilter,
                                boolean useCustomInteractions,
                                boolean loadUserCategories)
                                    throws FDBSQLException {
        return this.DDIMScreen(
                drugs,
                prospectiveOnly,
                severityFilter,
                useCustomInteractions,
                loadUserCategories,
                false,
                "",
                false,
                "");
    }

    /**
     * Performs Drug-Drug Interaction Monograph (DDIM) screening.
     * @param drugs The drugs to be screened.  
     * @param prospectiveOnly True if only drugs which are flagged as
     * prospective drugs are to be screened against.  False if all drugs in
     * the drugs to be screened are to also be screened. 
     * @param severityFilter A filter on interaction severity that controls
     * what to return.
     * @param useCustomInteractions True if custom interactions should be included in
     * the screening else false.
     * @param loadUserCategories True if pair category information should be loaded
     * else false.
     * @param loadCustomStrings Should FDB and user custom strings for each interaction be loaded.
     * @param customStringCategory Category of the custom strings to load, it can be "".
     * Ignored if loadCustomStrings is false.
     * @param loadCategorizedSeverities Should FDB and user custom interaction severities be loaded.
     * @param categorizedSeverityCategory Category of the interaction severities to load.
     * Ignored if loadCategorizedSeverities is false.
     * @return The results of the DDIM screening.
     * @throws FDBSQLException
     * @throws IllegalArgumentException if drugs==null
     */
    public DDIMScreenResults DDIMScreen(
                                ScreenDrugs drugs,
                                boolean prospectiveOnly,
                                FDBDDIMSeverityFilter severityFilter,
                                boolean useCustomInteractions,
                                boolean loadUserCategories,
                                boolean loadCustomStrings,
                                String customStringCategory,
                                boolean loadCategorizedSeverities,
                                String categorizedSeverityCategory)
                                    throws FDBSQLException {

        //Argument checking.
        if (drugs == null) {
            throw new IllegalArgumentException("Screening.DDIMScreen(drugs=null)");
        }

        if (severityFilter == null) {
            // A null filter means the moderate severity filter.
            severityFilter = FDBDDIMSeverityFilter.fdbDDIMSFModerate;
        }

        //Other wise we will create our results.
        DDIMScreenResults retObj = new DDIMScreenResults();
        
        //Reindex the object
        drugs.resetIndexes();

        //Load the messages from the screen into the list
        drugs.addClinicalMessages(retObj.getMessages(), FDBMessageSource.fdbMSRDDIM);

        Set drugSet = drugs.getDrugIDSet(
                false,
                FDBScreeningType.DDIM);

        if (drugSet.size() == 0) {
            return (retObj);
        }

        //Get user defined interactions, if any.
        String strSeverity = "";
        
        // Custom interactions are added to retObj before the FDB interactions, so they come first
        // in the results.
        if (useCustomInteractions) {
            if (GlobalObjectManager.use30CustomDDIMInteraction(m_connection)) {
                strSeverity = severityFilter.toSQL("fdb_user_ddiminteraction.severitylevelcode");
                this.DDIMCustomInterations30(
                    retObj,
                    drugs,
                    drugs,
                    prospectiveOnly,
                    drugSet,
                    drugSet,
                    strSeverity);
            } else {
                strSeverity = severityFilter.toSQL("fdb_custom_ddiminteraction.severitylevelcode");
                this.DDIMCustomInterations(
                    retObj,
                    drugs,
                    drugs,
                    prospectiveOnly,
                    drugSet,
                    drugSet,
                    strSeverity);
            }
        }
        
        //Create the main query.
        String strInteractionCategoryTable;
        String strDDIMDrugLinkCatTable;
        
        // The same switch selects between the user tables and the older custom tables, both here
        // and in the custom interaction query above.
        if (GlobalObjectManager.use30CustomDDIMInteraction(m_connection)) {
            strInteractionCategoryTable = "fdb_user_interaction_category";
            strDDIMDrugLinkCatTable = "fdb_user_ddimdruglink_category";
        } else {
            strInteractionCategoryTable = "fdb_custom_interactcategory";
            strDDIMDrugLinkCatTable = "fdb_custom_ddimdruglinkcat";
        }
        
        SQLQuery query = new SQLQuery();
        query.setDescription("Screening.DDIMScreen(FDB Interactions)");

        //Select
        query.selectAppend("fdb_ddimdruglink.rtgenid1", "drugid1");
        query.selectAppend("fdb_ddimdruglink.rtgenid2", "drugid2");
        query.selectAppend("fdb_ddiminteraction.*");

        //From
        query.fromAppend("fdb_ddimdruglink");
        query.fromAppend("fdb_ddiminteraction");

        //Where
        query.whereBind("fdb_ddimdruglink.rtgenid1", drugSet);
        query.whereBind("fdb_ddimdruglink.rtgenid2", drugSet);
        query.whereAppend("fdb_ddimdruglink.interactionid = fdb_ddiminteraction.interactionid");
        // Interaction ids above 16000 are excluded here and in both category queries below; the
        // limits must stay equal so category rows line up with the hits.
        query.whereAppend("fdb_ddiminteraction.interactionid <= 16000");
        query.whereAppend(severityFilter.toSQL("fdb_ddiminteraction.severitylevelcode"));

        //Order by
        query.orderByAppend("ORDER BY fdb_ddiminteraction.interactionid," +
                "fdb_ddimdruglink.rtgenid1," +
                "fdb_ddimdruglink.rtgenid2");

        //Retrieve our retval
        FDBRowSet rowset = null;
        RecordSet rs = null;
        try {
            rowset = this.m_connection.executeQuery(query);
            // Hits are read later only through rs; the rowset is closed as soon as rs is built.
            rs = new RecordSet(this.m_connection, rowset);   
        }
        finally {
            if (null != rowset) {
                rowset.close();
            }
        }
        
        //Retrieve category and custom string information.
        //The following objects describe completely custom data attached to an interaction.
        DDIMCategorizedSeverities catSev = null;
        DDIMCustomStrings custStrings = null;
        
        //The following objects describe interactions attached by a pair of drugs.
        RecordSet pairRS = null;
        RecordSet userRS = null;
        
        // Pair categories, user categories and categorized severities load only when the main
        // query found rows. Custom strings load regardless.
        if (null != rs && rs.size() > 0) {
            if (loadUserCategories) {
                //Drug pair categories
                SQLQuery queryPair = new SQLQuery();
                queryPair.setDescription("Screening.DDIMScreen(Drug Pair Categories)");

                queryPair.selectAppend("SELECT DISTINCT rtgenid1 AS drugid1, ");
                queryPair.selectAppend("rtgenid2 AS drugid2, ");
                queryPair.selectAppend("interactionid");
                queryPair.buildIStringSelectClause("uicategory", "uicategory", this.m_connection);

                queryPair.fromAppend(strDDIMDrugLinkCatTable);

                queryPair.whereBind("rtgenid1", drugSet);
                queryPair.whereBind("rtgenid2", drugSet);
                queryPair.whereAppend("interactionid <= 16000");

                queryPair.orderByAppend("ORDER BY interactionid");

                FDBRowSet pairSet = null;
                try {
                    pairSet = this.m_connection.executeQuery(queryPair);
                    pairRS = new RecordSet(this.m_connection, pairSet);
                }
                finally {
                    if (null != pairSet) {
                        pairSet.close();
                    }
                }
                
                //User Interaction Recordset
                SQLQuery queryUser = new SQLQuery();
                queryUser.setDescription("Screening.DDIMScreen(user)");

                queryUser.selectAppend("SELECT DISTINCT " + strInteractionCategoryTable + ".interactionid");
                queryUser.buildIStringSelectClause(strInteractionCategoryTable + ".uicategory", "uicategory", this.m_connection);

                queryUser.fromAppend("fdb_ddimdruglink");
                queryUser.fromAppend(strInteractionCategoryTable);

                queryUser.whereBind("fdb_ddimdruglink.rtgenid1", drugSet);
                queryUser.whereBind("fdb_ddimdruglink.rtgenid2", drugSet);
                queryUser.whereAppend("fdb_ddimdruglink.interactionid = " + strInteractionCategoryTable + ".interactionid");
                queryUser.whereAppend(strInteractionCategoryTable + ".interactionid <= 16000");
                // Only category rows of interaction type 'D' apply here; DFIMScreen reads type 'F'
                // from the same tables.
                queryUser.whereAppend(strInteractionCategoryTable + ".interactiontypecode = 'D'");

                queryUser.orderByAppend("ORDER BY " + strInteractionCategoryTable + ".interactionid");

                FDBRowSet userSet = null;
                try {
                    userSet = this.m_connection.executeQuery(queryUser);
                    userRS = new RecordSet(this.m_connection, userSet);
                }
                finally {
                    if (null != userSet) {
                        userSet.close();
                    }
                }
            }
            
            //Custom user interaction severities
            if (loadCategorizedSeverities) {
                catSev = DDIMCategorizedSeverities.loadFromDB(
                        drugSet,
                        drugSet,
                        categorizedSeverityCategory,
                        m_connection);
            }
        }

        //Load custom strings.
        if (loadCustomStrings) {
            custStrings = DDIMCustomStrings.loadFromDB(
                    drugSet,
                    drugSet,
                    customStringCategory,
                    this.m_connection);
        }
                
        //Now loop through the master list and add our hits.
        Iterator i = rs.iterator();
        while (i.hasNext()) {
            FDBFields flds = (FDBFields) i.next();
            String drugID1 = flds.getString("drugid1");
            String drugID2 = flds.getString("drugid2");

            //Based on the drug ids, loop through all the screen drugs
            //that match this drug and add to results.
            Iterator j = drugs.screenIterator(
                    FDBScreeningType.DDIM,
                    drugID1);
            while (j.hasNext()) {
                ScreenDrug drug1 = (ScreenDrug) j.next();

                //And again, based on the second id grab any of our drugs
                Iterator k = drugs.screenIterator(
                        FDBScreeningType.DDIM,
                        drugID2);

                ScreenDrug drug2 = null;
                while (k.hasNext()) {
                    drug2 = (ScreenDrug) k.next();

                    //Skip a drug paired with itself unless it is a compound.
                    if (drug1.getIndex() == drug2.getIndex() &&
                            !drug1.getEffectiveIDType().equals(
                            FDBDrugType.fdbDTCompound)) {
                        continue;
                    }

                    //If we only want prospective then make sure one of
                    //these drugs is prospective.
                    if (prospectiveOnly && !drug1.getProspective() &&
                            !drug2.getProspective()) {
                        continue;
                    }

                    // At this point we have a drug1/drug2 match
                    retObj.add(new DDIMScreenResult(
                            flds,
                            pairRS,
                            userRS,
                            catSev,
                            custStrings,
                            drug1,
                            drug2,
                            loadUserCategories,
                            true,
                            false));
                }
            } //while j
        } //i
        return retObj;
    }

    /**
     * Performs Drug-Drug Interaction Monograph screening based on the inactive
     * ingredients of the packaged drugs.
     * @throws IllegalArgumentException if drugs==null
     * @throws FDBNotAvailableException if inactive ingredients are not enabled or
     * a non-empty list holds no packaged drug reviewed for inactive ingredients.
     * @throws FDBSQLException
     */
    public DDIMScreenResults DDIMInactiveScreen(
                                ScreenDrugs drugs,
                                boolean prospectiveOnly,
                                FDBDDIMSeverityFilter severityFilter)
                                    throws FDBNotAvailableException, FDBSQLException {
        HashMap drugsByPMID = new HashMap();

        //Argument checking.
        if (drugs == null) {
            throw new IllegalArgumentException(ErrorMessages.invalidDrugs);
        }

        // Fails before anything else when inactive ingredient data is not enabled.
        if (!GlobalObjectManager.inactiveIngredientsEnabled(m_connection)) {
            throw new FDBNotAvailableException(ErrorMessages.inactiveIngredientsNotEnabled);
        }

        DDIMScreenResults results = new DDIMScreenResults();

        if (drugs.count() < 1) {
            return (results);
        }

        Set drugSet = drugs.getDrugIDSet(false, FDBScreeningType.DDIM);
        Set pmidDrugSet = drugs.getDrugIDSet(false, FDBScreeningType.DDIMInteractive, true);

        //Group the surveyed packaged drugs by their id.
        for (int i = 0; i < drugs.size(); i++) {
            ScreenDrug drug = drugs.get(i);
            // Only packaged (PMID) drugs with a surveyed percentage above zero are grouped.
            // Several screen drugs may share one PMID and then share one list.
            if (drug.getConceptIDType().isPMIDDrug() && drug.getInactivePercentSurveyed() > 0.0) {
                ArrayList drugList = (ArrayList) drugsByPMID.get(drug.getID());
                if (drugList == null) {
                    drugList = new ArrayList();
                    drugsByPMID.put(drug.getID(), drugList);
                }
                drugList.add(drug);
            }
        }

        // Throws when no packaged drug reviewed for inactive ingredients is present, even if other
        // drugs are screenable.
        if (pmidDrugSet.size() == 0) {
            throw new FDBNotAvailableException(
                    "Screen drugs must contain a packaged drug which has been reviewed for inactive ingredients.");
        }

        //Reindex the object
        drugs.resetIndexes();

        //Load the messages from the screen into the list
        drugs.addClinicalMessages(results.getMessages(), FDBMessageSource.fdbMSRDDIMInactive, true);

        //Inactive ingredients of the packaged drugs against the screen drugs.
        SQLQuery query = new SQLQuery();
        query.setDistinct(true);

        query.selectAppend("fdb_ddiminactivedruglink.pmid", "drugid1");
        query.selectAppend("fdb_ddimdruglink.rtgenid2", "drugid2");
        query.selectAppend("fdb_ddiminteraction.*");

        // First pass: inactive ingredients of the packaged drugs against any screen drug on the
        // active side.
        query.fromAppend("fdb_ddiminactivedruglink, fdb_ddimdruglink, fdb_ddiminteraction");

        query.whereBind("fdb_ddiminactivedruglink.pmid", pmidDrugSet);
        query.whereBind("fdb_ddimdruglink.rtgenid2", drugSet);
        query.whereAppend("fdb_ddiminactivedruglink.interactionid = fdb_ddimdruglink.interactionid");
        query.whereAppend("fdb_ddiminactivedruglink.interactionid = fdb_ddiminteraction.interactionid");
        query.whereAppend(severityFilter.toSQL("fdb_ddiminteraction.severitylevelcode"));

        query.orderByAppend("order by fdb_ddiminteraction.interactionid, fdb_ddiminactivedruglink.pmid, fdb_ddimdruglink.rtgenid2");

        FDBRowSet rs = this.m_connection.executeQuery(query);
        try {
            this.processDDIMInactiveHits(rs, drugs, true, results, drugsByPMID, prospectiveOnly);
        }
        finally {
            rs.close();
        }

        //Inactive ingredients of the packaged drugs against each other.
        query = new SQLQuery();
        query.setDistinct(true);

        query.selectAppend("fdb_ddiminactivedruglink.pmid", "drugid1");
        query.selectAppend("fdb_ddiminactivedruglink_1.pmid", "drugid2");
        query.selectAppend("fdb_ddiminteraction.*");

        query.fromAppend("fdb_ddiminactivedruglink, fdb_ddiminactivedruglink fdb_ddiminactivedruglink_1, fdb_ddiminteraction");

        query.whereBind("fdb_ddiminactivedruglink.pmid", pmidDrugSet);
        query.whereBind("fdb_ddiminactivedruglink_1.pmid", pmidDrugSet);
        // Second pass: packaged drugs against each other, linking one side's interactionid to the
        // other's interactionidrev and excluding a PMID paired with itself.
        query.whereAppend("fdb_ddiminactivedruglink.interactionid = fdb_ddiminactivedruglink_1.interactionidrev");
        query.whereAppend("fdb_ddiminactivedruglink.interactionid = fdb_ddiminteraction.interactionid");
        query.whereAppend("fdb_ddiminactivedruglink.pmid <> fdb_ddiminactivedruglink_1.pmid");
        query.whereAppend("fdb_ddiminteraction.interactionid <= 16000");
        query.whereAppend(severityFilter.toSQL("fdb_ddiminteraction.severitylevelcode"));

        query.orderByAppend("order by fdb_ddiminteraction.interactionid, fdb_ddiminactivedruglink.pmid, fdb_ddiminactivedruglink_1.pmid");

        rs = this.m_connection.executeQuery(query);
        try {
            this.processDDIMInactiveHits(rs, drugs, false, results, drugsByPMID, prospectiveOnly);
        }
        finally {
            rs.close();
        }

        return (results);
    }

    /**
     * Adds the inactive ingredient interaction hits to the results.
     * @param activeSide True if the second drug of each hit is a screen drug,
     * false if it is another packaged drug.
     */
    void processDDIMInactiveHits(
                FDBRowSet rs,
                ScreenDrugs drugs,
                boolean activeSide,
                DDIMScreenResults results,
                HashMap pmidDrugs,
                boolean prospectiveOnly)
                    throws FDBSQLException {
        while (rs.next()) {
            FDBFields flds = rs.getFields();
            String drugID1 = flds.getString("drugid1");
            String drugID2 = flds.getString("drugid2");

            // Every drugid1 must be a key of pmidDrugs, as must drugid2 when activeSide is false.
            // A PMID without a group throws NullPointerException.
            Iterator k = ((ArrayList) pmidDrugs.get(drugID1)).iterator();
            while (k.hasNext()) {
                ScreenDrug drug1 = (ScreenDrug) k.next();

                //Grab the matching second drugs for each first drug.
                Iterator j;
                // With activeSide the second drug comes from all screen drugs matching the DDIM
                // id; otherwise it comes from the packaged-drug group of drugid2.
                if (activeSide) {
                    j = drugs.screenIterator(FDBScreeningType.DDIM, drugID2);
                }
                else {
                    j = ((ArrayList) pmidDrugs.get(drugID2)).iterator();
                }

                while (j.hasNext()) {
                    ScreenDrug drug2 = (ScreenDrug) j.next();

                    //Skip a drug paired with itself unless it is a compound.
                    if (drug1.getIndex() == drug2.getIndex() &&
                            !drug1.getEffectiveIDType().equals(
                            FDBDrugType.fdbDTCompound)) {
                        continue;
                    }

                    //If we only want prospective then make sure one of
                    //these drugs is prospective.
                    if (prospectiveOnly && !drug1.getProspective() &&
                            !drug2.getProspective()) {
                        continue;
                    }

                    // Inactive results carry no pair, user, severity or custom-string data.
                    results.add(new DDIMScreenResult(
                            flds,
                            null,
                            null,
                            null,
                            null,
                            drug1,
                            drug2,
                            false,
                            true,
                            true));
                }
            }
        }
    }

    public DFIMScreenResults DFIMScreen(
                                ScreenDrugs drugs,
                                boolean prospectiveOnly,
                                FDBDFIMSignificanceFilter significanceFilter,
                                boolean loadUserCategories)
                                    throws FDBSQLException {
        //Argument checking.
        if (drugs == null) {
            throw new IllegalArgumentException("Screening.DFIMScreen(drugs=null)");
        }
        if (significanceFilter == null) {
            // A null filter means the minor significance filter.
            significanceFilter = FDBDFIMSignificanceFilter.fdbDFIMSFMinor;
        }

        //Reindex the object
        drugs.resetIndexes();

        //Other wise we will create our results.
        DFIMScreenResults retObj = new DFIMScreenResults();

        //Load the messages from the screen into the list
        drugs.addClinicalMessages(retObj.getMessages(), FDBMessageSource.fdbMSRDFIM);

        //How many drugs we been passed in from the outset.
        long numDrugsPassedIn = drugs.count();

        //Get the drug id list
        Set drugSet = drugs.getDrugIDSet(prospectiveOnly, FDBScreeningType.DFIM);

        //If we have no ids then we have no drugs to search with.
        if (drugSet.size() == 0) {
            return (retObj);
        }

        //Prepare the select query
        SQLQuery sqlQuery = new SQLQuery();
        sqlQuery.setDescription("Screening.DFIMScreen()");

        //Select
        sqlQuery.selectAppend("SELECT DISTINCT fdb_dfimdruglink.rtgenid as drugid, fdb_dfiminteraction.* ");

        //From
        sqlQuery.fromAppend("fdb_dfimdruglink");
        sqlQuery.fromAppend("fdb_dfiminteraction");

        //Where
        sqlQuery.whereAppend("fdb_dfimdruglink.interactionid = fdb_dfiminteraction.interactionid");
        sqlQuery.whereBind("fdb_dfimdruglink.rtgenid", drugSet);
        sqlQuery.whereAppend(significanceFilter.toSQL("fdb_dfiminteraction.significancelevelcode"));

        //Order by
        sqlQuery.orderByAppend("ORDER BY fdb_dfimdruglink.rtgenid, " +
                "fdb_dfiminteraction.interactionid ");

        //Retrieve our retval
        FDBRowSet rs = null;
        try {
            rs = this.m_connection.executeQuery(sqlQuery);

            //Loop the results
            while (rs.next()) {
                //Grab current row fields
                FDBFields flds = rs.getFields();

                //Get some direct fields
                String strDrugID = flds.getString("drugid");
                long lngInteractionID = flds.getLong("interactionid");
                String strInteractor = flds.getString("interactor");
                long lngMonoID = flds.getLong("monographid");
                String strClinResult = flds.getString("interactionresult1");
                IString intlClinResult = IString.getIStringFromFields(flds, "interactionresult");

                String strMessage = flds.getString("interactionmessage1");
                IString intlMessage = IString.getIStringFromFields(flds, "interactionmessage");
                String strSigLev = flds.getString("significancelevelcode");

                //User message category
                IString intlUserCategory = new IString();
                String userCategory = "";

                //For Interaction Category Information
                if (loadUserCategories) {
                    String tableName = (GlobalObjectManager.use30CustomDDIMInteraction(m_connection))
                            ? "fdb_user_interaction_category"
                            : "fdb_custom_interactcategory";

                    SQLQuery userQuery = new SQLQuery();
                    userQuery.setDistinct(true);
                    userQuery.setDescription("Screening.DFIMScreen(user)");

                    //Select
                    userQuery.selectAppend(tableName + ".* ");

                    //From
                    userQuery.fromAppend("fdb_dfimdruglink");
                    userQuery.fromAppend(tableName);

                    //Where
                    userQuery.whereBind("fdb_dfimdruglink.rtgenid", drugSet);
                    userQuery.whereAppend("fdb_dfimdruglink.interactionid = " + tableName + ".interactionid");
                    userQuery.whereBind(tableName + ".interactiontypecode", "=",
                            "F");
                    userQuery.whereBind(tableName + ".interactionid", "=", lngInteractionID);

                    //Order by
                    userQuery.orderByAppend(tableName + ".interactionid");

                    FDBRowSet userQueryRS = null;
                    try {
                        //Get data.
                        userQueryRS = this.m_connection.executeQuery(userQuery);
                        if (userQueryRS.next()) {
                            intlUserCategory = IString.getIStringFromFields(
                                    userQueryRS.getFields(),
                                    "uicategory");
                            userCategory = userQueryRS.getFields().getString("uicategory1");
                        }
                    }
                    finally {
                        if (userQueryRS != null) {
                            userQueryRS.close();
                        }
                    }
                } //For Interaction Category Information                

                //Determine the number of drugs we need to construct a message for
                boolean addDrug = true;

                for (int i = 0; i < numDrugsPassedIn; i++) {
                    ScreenDrug currentScreenDrug = drugs.item(i);

                    //Based on our ignore list determine if we want to pass this drug to the screen.
                    if (prospectiveOnly) {
                        addDrug = currentScreenDrug.getProspective();
                    }

                    //If the current one identifies this interaction add to results.
                    if (addDrug &&
                            currentScreenDrug.identifiesMe(FDBScreeningType.DFIM,
                            strDrugID)) {
                        //Create our result
                        DFIMScreenResult aResult = new DFIMScreenResult();

                        //FDB data
                        aResult.setInteractionID(lngInteractionID);
                        aResult.setAdviceMessage(strMessage);
                        aResult.setIntlAdviceMessage(intlMessage);

                        aResult.setClinicalResult(strClinResult);
                        aResult.setIntlClinicalResult(intlClinResult);

                        //Food data
                        aResult.setDrugLink(currentScreenDrug);
                        aResult.setInteractionID(lngInteractionID);
                        aResult.setInteractor(strInteractor);
                        aResult.setMonographID(lngMonoID);
                        aResult.setSignificanceLevelCode(strSigLev);
                        aResult.setUserCategory(userCategory);
                        aResult.setIntlUserCategory(intlUserCategory);

                        //Message
                        StringBuffer scrMsg = new StringBuffer();
                        // Example: "X may interact with food in that <interactionresult1>".
                        scrMsg.append(currentScreenDrug.getDescription() + " ");
                        scrMsg.append("may interact with food in that ");
                        scrMsg.append(strClinResult);
                        aResult.setScreenMessage(scrMsg.toString());

                        //Add to the overall results object.
                        retObj.add(aResult);
                    }
                } //For i To numDrugs - 1	
            } //While rs
        }
        finally {
            if (rs != null) {
                rs.close();
            }
        }

        //Return our object.
        return (retObj);
    }

    //==========================================================================
    //
    //     |||||||      |||    ||  ||||||||     ||||||||
    //    ||         ||   |||  ||  ||    ||    ||
    //    ||        ||     ||||||  ||     ||   ||
    //    ||         ||           ||     ||    ||
    //    ||         ||           ||     ||           ||
    //    ||         ||           ||     ||    ||     ||
    //     |||||||      ||||||     ||||||||      |||||||
    //
    //            C O M P A R I S O N   S C R E E N
    //
    //==========================================================================

    public CompareResults compareProspective(
                                        ScreenDrugs vCompareScreenDrugs,
                                        CompareFilter compareFilter,
                                        ScreenDrugs vScreenDrugs,
                                        ScreenConditions screenConditions,
                                        ScreenAllergies screenAllergies)
                                    throws FDBException {
        
        //Argument checking.
        if (vCompareScreenDrugs == null) {
            throw new IllegalArgumentException("Screening.compareProspective(vCompareScreenDrugs=null)");
        }
        
        if (compareFilter == null) {
            throw new IllegalArgumentException("Screening.compareProspective(compareFilter=null)");
        }

        if (vScreenDrugs == null) {
            throw new IllegalArgumentException("Screening.compareProspective(vScreenDrugs=null)");
        }

        if (screenConditions == null) {
            throw new IllegalArgumentException("Screening.compareProspective(screenConditions=null)");
        }

        if (screenAllergies == null) {
            throw new IllegalArgumentException("Screening.compareProspective(screenAllergies=null)");
        }

        //Lock the indexes before cloning.
        vCompareScreenDrugs.lockIndexes();
        vScreenDrugs.lockIndexes();

        CompareResults retObj = new CompareResults(this.m_connection);

        //Clone the parameters, that way we don't modify the state of the passed in
        //parameters.
        ScreenDrugs compareDrugs = null;
        ScreenDrugs originalDrugs = null;
        
        try {
            compareDrugs = (ScreenDrugs) vCompareScreenDrugs.clone();
            compareDrugs.lockIndexes();

            originalDrugs = (ScreenDrugs) vScreenDrugs.clone();
            originalDrugs.lockIndexes();
        } catch (CloneNotSupportedException ex) {
            // A clone failure is reported as FDBException code 11, and nothing has been screened
            // at that point.
            throw new FDBException(11, "Could not clone Screen Drugs.");
        }

        // The original drugs' clinical messages go into the compare results with no message
        // source.
        originalDrugs.addClinicalMessages(retObj.getMessages(), null);
        
        //Remove the compare drugs whose status code is neither 0 nor 3.
        for (int i = 0; i < compareDrugs.count(); i++) {
            if ("0".equals(compareDrugs.item(i).m_strStatusCode) ||
                    "3".equals(compareDrugs.item(i).m_strStatusCode)) {
                continue;
            }
            
            // Removing at i and stepping i back re-examines the slot the next drug moved into.
            // Status codes [0, 5, 5, 3] leave [0, 3]. Only the codes "0" and "3" survive; a null
            // code is removed.
            compareDrugs.removeItem(i--);
        }

        // set the CompareDrugs to prospective
        for (int i = 0; i < compareDrugs.count(); i++) {
            ScreenDrug currentDrug = compareDrugs.item(i);
            // The result's index is the drug's position after filtering, not its position in
            // vCompareScreenDrugs.
            CompareResult result = new CompareResult(currentDrug, i);

            currentDrug.setDrugLink(result);
            // Every surviving compare drug is made prospective so the filters below screen it.
            // Only the clone changes; the caller's drugs keep their flags.
            currentDrug.setProspective(true);

            retObj.add(result);
        }


        //At this point we have our "compare" drugs which we want to examine wrt to our
        //prospective drugs.  Now filter these drugs against the existing data of the
        //non-prospecitive drugs.
        if (originalDrugs.count() > 0 ||
                screenAllergies.count() > 0 ||
                screenConditions.count() > 0) {
            //Drug Allergy Screening.
            if (screenAllergies.count() > 0) {                
                retObj.filterDAMScreen(compareDrugs, screenAllergies, compareFilter);
            }

            //Do conditions
            if (compareDrugs.count() > 0 &&
                    screenConditions.count() > 0) {
                retObj.filterDDCMScreen(compareDrugs, screenConditions, compareFilter);
            }

            //Do against our originalDrugs hxs
            if (compareDrugs.count() > 0) {
                retObj.filterDTScreen(compareDrugs, originalDrugs, compareFilter);
            }

            //Do against core drugs
            if (compareDrugs.count() > 0) {
                retObj.filterDDIMScreen(compareDrugs, originalDrugs, compareFilter);
            }
        }
        
        //Add the clinical messages of each compare result.
        for (int i = 0; i < retObj.count(); i++) {
            retObj.item(i).m_objScreenDrug.addClinicalMessages(
                    retObj.item(i).getDAMResults().getMessages(),
                    FDBMessageSource.fdbMSRDAM,
                    retObj.item(i).getDrugIndex());
            
            retObj.item(i).m_objScreenDrug.addClinicalMessages(
                    retObj.item(i).getDDCMResults().getMessages(),
                    FDBMessageSource.fdbMSRDDCM,
                    retObj.item(i).getDrugIndex());
            
            retObj.item(i).m_objScreenDrug.addClinicalMessages(
                    retObj.item(i).getDTResults().getMessages(),
                    FDBMessageSource.fdbMSRDT,
                    retObj.item(i).getDrugIndex());
            
            retObj.item(i).m_objScreenDrug.addClinicalMessages(
                    retObj.item(i).getDDIMResults().getMessages(),
                    FDBMessageSource.fdbMSRDDIM,
                    retObj.item(i).getDrugIndex());            
        }

        //Unlock the indexes of the passed in drugs.
        vCompareScreenDrugs.unlockIndexes();
        vScreenDrugs.unlockIndexes();
                
        //Return the compare results.
        return (retObj);        
    }
}
