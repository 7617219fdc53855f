/*
 * Represents one drug, identified by a code and a concept type, as input to clinical screening.
 * load or loadFromCompoundDrug reads the database and fills nine per-module sets of clinical IDs,
 * the screening statuses and the dosing concept. setDoseInfo, setDoseRoute and setDoseType then
 * record the prescribed dose. Screening code asks identifiesMe and addClinicalMessages whether the
 * drug matches a module, and DOSECheckDrug or neoDoseCheckDrug find a custom or standard dosing
 * record and hand it to the inner DosingData, which runs the single, daily, range, frequency and
 * duration checks. Dose units, routes, types and custom mappings are cached in static maps keyed
 * by database URL and user name.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBException;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
<b>Title:</b> FDB Java API : ScreenDrug<br>
<b>Description:</b> ScreenDrug is a general purpose drug object that uses drug codes<br>
to store drugs rather than drug records.<br>
*/
public class ScreenDrug implements Cloneable {

	/**
	 * Data manager used for every query; its URL and user name also prefix the keys of the static
	 * caches, so drugs read from different databases keep separate cache entries.
	 */
	private FDBDataManager m_connection;
	private String m_strCategory;
	private String m_strCustomID;
	/**
	 * Display description. clear() resets it to an empty string and load() fills it from the first
	 * row that supplies one, so a description set before load is discarded.
	 */
	private String m_strDescription = "";
	/**
	 * Administrations per day, rounded to two decimals by setDoseInfo: QOD gives 0.5 and X1W gives
	 * 1/7 rounded to 0.14.
	 */
	private double m_dblDoseAdminsPerDay;
	/**
	 * Single dose times the adjusted administrations per day; 500 given BID at a per-day rate
	 * gives 1000. checkMaxDailyDose compares it with the record's maximum.
	 */
	private double m_dblDoseAmtDaily;
	private double m_dblDoseAmtSingle;
	/**
	 * Duration in the units of m_strDurationRate as passed to setDoseInfo; 0 means no duration,
	 * and checkDuration then reports that it cannot check.
	 */
	private int m_lngDoseDuration;
	private String m_strDoseFrequency;
	private String m_strDoseTypeID;
	private String m_strDoseRouteID;
	/**
	 * Set true by load when the drug row's drcsingledoserouteind is false; DOSECheckDrug then
	 * refuses standard DRC screening while no dose route is set.
	 */
	private boolean m_blnDoseRouteRequired;
	/**
	 * Neonatal counterpart of m_blnDoseRouteRequired, set from neosingledoserouteind and checked
	 * by neoDoseCheckDrug.
	 */
	private boolean m_doseRouteRequiredNeo;
	private String m_strDosingUnit;
	/**
	 * Unit type read from fdb_doseunitstype for the current dose unit. Type 1 selects the "dose"
	 * columns and wording in the checks, any other value the "doseform" ones; checkSupportDoseUnit
	 * may reset it to 0.
	 */
	private int m_intDoseUnitType;
	private IString m_intlDescription;
	private boolean m_blnHasGestAgeDosing;
	/**
	 * ID exactly as passed to load, returned by getID and parsed by getReplacementID.
	 */
	private String m_strID;
	/**
	 * ID after stripLeadingZeros; queries and module IDs use it unless a custom mapping supplies
	 * m_strCustomDrugID.
	 */
	private String m_effectiveID;
	private long m_lngInternalID;
	private boolean m_blnProspective;
	private String m_strTreatedConditionID;
	private String m_strTreatedConditionDescription = null;
	private double m_inactivePercentSurveyed = 0.0;
    private String m_tallManDescription = "";
	private FDBMedicalConditionType m_enuTreatedConditionIDType = FDBMedicalConditionType.fdbMCTDXID;
	/**
	 * Status code of the first loaded row; addClinicalMessages decides from it whether the drug
	 * may be screened. It is null after clear() and after loadFromCompoundDrug.
	 */
	String m_strStatusCode;
	/**
	 * Object attached through setDrugLink; this class only stores and returns it.
	 */
	private Object drugLink = null;
	/**
	 * Type as passed to load, kept even when a custom mapping changes the concept type; getIDType
	 * and getReplacementID read it.
	 */
	private FDBConceptDrugType m_enuIDType;
	/**
	 * Concept type used for screening; loadCustomDrugType overwrites it with the mapped type for
	 * custom drugs.
	 */
	private FDBConceptDrugType m_enuConceptType;
    
	/**
	 * Dose rate time unit as given to setDoseInfo, or DAY when that was empty.
	 */
	private String m_strDoseRate;
	private String m_strDurationRate;
	/**
	 * Amount that checkRate compares: the single dose, or the single dose divided by the capped
	 * duration when a per-day dose is given over hours or minutes.
	 */
	private double m_dblDoseRateAmount;
	/**
	 * Time unit that m_dblDoseRateAmount is expressed in; checkRate and the max daily conversion
	 * pass it to ConvertDBValue. It starts as the dose rate and becomes the duration rate in the
	 * spread case.
	 */
	private String m_strRateCheck;
	/**
	 * False only for daily dosing, that is a per-day dose rate with a per-day duration or none;
	 * true selects rate conversion in the range and rate checks.
	 */
	private boolean m_blnRateDosing;

	/**
	 * Concept ID found by loadCustomDrugType in fdb_custom_drugmapping; when set it takes
	 * precedence in getEffectiveID, as m_enuCustomDrugType does in getEffectiveIDType.
	 */
	private String m_strCustomDrugID;
	private FDBConceptDrugType m_enuCustomDrugType;

	private static final int m_cstNumberOfScreeningModules = 11;

	boolean m_blnSingleIngredient; //cached by load

	/**
	 * Single dose times administrations per day for daily dosing, otherwise the single dose; the
	 * range checks compare it with the converted low and high limits.
	 */
	private double m_dblDoseAmtLowHigh; //set by setDoseInfo
	private int m_lngGCNSeqNo; //cached by load
	/**
	 * Concept ID whose dosing records are queried. Unless it is positive and m_enuDosingIDType is
	 * set, the route, type and category getters throw FDBNotAvailableException.
	 */
	private int m_lngDosingID; //cached by load
	private FDBConceptDrugType m_enuDosingIDType; //cached by load
	/**
	 * Concept type of the IDs in m_astrIDsDosing, used by the generic fallback queries; only the
	 * routed med ID and routed dose form med ID branches of load set it, when clinically linked.
	 */
	private FDBConceptDrugType m_enuDosingIDTypeCustom; //cached by load
	/**
	 * Starts at -1; getIndex returns it.
	 */
	int m_lngMyIndex = -1; 
    
	/**
	 * Maps each FDBScreeningType to that module's ID set. identifiesMe and addClinicalMessages
	 * reach the sets only through this map, so removeClinicals can blank every module by replacing
	 * the values.
	 */
	Map m_astrIDsAll = new HashMap(9);
	private Set m_astrIDsDAM = new TreeSet();  // allergy
	/**
	 * Holds Long routed generic IDs, as do m_astrIDsDFIM and m_astrIDsDosing; the other sets hold
	 * prefixed strings, which is why identifiesMe converts the clinical ID by element class.
	 */
	private Set m_astrIDsDDIM = new TreeSet();  // drug/drug interactions
	private Set m_astrIDsDDIMInteractive = new TreeSet(); //used for Inactive drug/drug interactions
	Set m_astrIDsDFIM = new TreeSet(); // drug/food interactions
	private Set m_astrIDsDI = new TreeSet();
	private Set m_astrIDsDosing = new TreeSet(); // dosing
	private Set m_astrIDsDT = new TreeSet();  // duplicate therapy
	private Set m_astrIDsPrecautions = new TreeSet();  // precaution
	private Set m_astrIDsSIDEandDDCM = new TreeSet();  // SIDE and DDCM

	/**
	 * Maps lowercase status column names such as "statusddim" to Integer values.
	 * getScreeningStatus reads it with "status" plus the module name, and a missing key counts as
	 * 0.
	 */
	private Map m_mapScreeningStatuses = new HashMap();

	/**
	 * Status columns that load copies from the first row and loadScreeningStatusesFromRtGenIDs
	 * merges across routed generics.
	 */
	private static final String[] statusFields = {"statusddcm", "statusddim", "statusdfim", "statusdt",
												  "statusprecgeri", "statuspreclact", "statusprecpedi", "statusprecpreg", "statusside", "statusdrc"};
	/**
	 * Static cache of custom drug mappings keyed by database URL, user name, ID and category. All
	 * instances share it, access is synchronized on the map, and nothing in this class removes
	 * entries.
	 */
	private static final Map m_mapCustDrugs = new HashMap();
	/**
	 * Static caches of known dose units, routes and types. Each holds a bare cacheKey() marker
	 * once a database's table has been read, plus one entry per row under the same prefix.
	 */
	private static final Map m_mapDoseUnits = new HashMap();
	private static final Set m_setDoseRoutes = new HashSet();
	private static final Set m_setDoseTypes = new HashSet();
	/**
	 * Template formatter, cloned before use, with 0 to 5 fraction digits and no grouping. In the default locale 1500.25
	 * prints as "1500.25", 1/3 as "0.33333" and 2.0 as "2".
	 */
	private static NumberFormat nf = NumberFormat.getNumberInstance();

	/**
	 * Compound passed to loadFromCompoundDrug and returned by getCompoundDrug; clear() does not
	 * reset it.
	 */
	private CompoundDrug compound;

    static {
		nf.setMinimumFractionDigits(0);
		nf.setMaximumFractionDigits(5);
		nf.setGroupingUsed(false);
	}

	public ScreenDrug() {
	  // Uses the data manager for the default profile.
	  this(FDBDataManager.getInstanceUsingProfile(Info.DEFAULT_PROFILE));
	}

	/**
	 * Registers the nine module sets under their screening types before clear(), so the map and
	 * the set fields start as the same objects, which clone relies on to tell whether clinicals
	 * were removed.
	 */
	public ScreenDrug(FDBDataManager objCon) {
		m_connection = objCon;

		// Initialize Screening Modules
		m_astrIDsAll.put(FDBScreeningType.DAM, m_astrIDsDAM);
		m_astrIDsAll.put(FDBScreeningType.DDIM, m_astrIDsDDIM);
		m_astrIDsAll.put(FDBScreeningType.DDIMInteractive, m_astrIDsDDIMInteractive);
		m_astrIDsAll.put(FDBScreeningType.DFIM, m_astrIDsDFIM);
		m_astrIDsAll.put(FDBScreeningType.DI, m_astrIDsDI);
		m_astrIDsAll.put(FDBScreeningType.DOSE, m_astrIDsDosing);
		m_astrIDsAll.put(FDBScreeningType.DT, m_astrIDsDT);
		m_astrIDsAll.put(FDBScreeningType.PREC, m_astrIDsPrecautions);
		m_astrIDsAll.put(FDBScreeningType.SIDEDDCM, m_astrIDsSIDEandDDCM);

		this.clear();
	}

    /**
     * The clone gets its own per-module set fields and status map. m_astrIDsAll is a new map
     * holding the clone's sets, or the shared empty set if the source's clinicals were removed,
     * and all other fields, including the connection, are shared.
     */
    public final Object clone() throws CloneNotSupportedException {
		ScreenDrug drug = (ScreenDrug) super.clone();

		// Attributes that need copies created, not just references
		drug.m_astrIDsAll = new HashMap(m_astrIDsAll);
		drug.m_astrIDsDAM = new TreeSet(m_astrIDsDAM);
		drug.m_astrIDsDDIM = new TreeSet(m_astrIDsDDIM);
		drug.m_astrIDsDDIMInteractive = new TreeSet(m_astrIDsDDIMInteractive);
		drug.m_astrIDsDFIM = new TreeSet(m_astrIDsDFIM);
		drug.m_astrIDsDI = new TreeSet(m_astrIDsDI);
		drug.m_astrIDsDosing = new TreeSet(m_astrIDsDosing);
		drug.m_astrIDsDT = new TreeSet(m_astrIDsDT);
		drug.m_astrIDsPrecautions = new TreeSet(m_astrIDsPrecautions);
		drug.m_astrIDsSIDEandDDCM = new TreeSet(m_astrIDsSIDEandDDCM);
		drug.m_mapScreeningStatuses = new HashMap(m_mapScreeningStatuses);
		if (m_astrIDsAll.get(FDBScreeningType.DAM) == m_astrIDsDAM) {
			drug.m_astrIDsAll.put(FDBScreeningType.DAM, drug.m_astrIDsDAM);
			drug.m_astrIDsAll.put(FDBScreeningType.DDIM, drug.m_astrIDsDDIM);
			drug.m_astrIDsAll.put(FDBScreeningType.DDIMInteractive, drug.m_astrIDsDDIMInteractive);
			drug.m_astrIDsAll.put(FDBScreeningType.DFIM, drug.m_astrIDsDFIM);
			drug.m_astrIDsAll.put(FDBScreeningType.DI, drug.m_astrIDsDI);
			drug.m_astrIDsAll.put(FDBScreeningType.DOSE, drug.m_astrIDsDosing);
			drug.m_astrIDsAll.put(FDBScreeningType.DT, drug.m_astrIDsDT);
			drug.m_astrIDsAll.put(FDBScreeningType.PREC, drug.m_astrIDsPrecautions);
			drug.m_astrIDsAll.put(FDBScreeningType.SIDEDDCM, drug.m_astrIDsSIDEandDDCM);
		}

		return drug;
	}

	/**
	 * Resets the loaded state. The module sets and the status map are emptied in place, and IDs,
	 * types, descriptions, dose amounts and the rate flag are reset. load and loadFromCompoundDrug
	 * call it before filling anything.
	 */
	void clear() {
		m_astrIDsDAM.clear();
		m_astrIDsDDIM.clear();
		m_astrIDsDDIMInteractive.clear(); //used for Inactive drug/drug interactions
		m_astrIDsDFIM.clear();
		m_astrIDsDI.clear();
		m_astrIDsDosing.clear();
		m_astrIDsDT.clear();
		m_astrIDsPrecautions.clear();
		m_astrIDsSIDEandDDCM.clear();
		m_mapScreeningStatuses.clear();

		m_intlDescription = new IString();

		m_blnRateDosing = false;

		m_strCategory = null;
		m_strCustomID  = null;
		m_strDescription  = "";
		m_dblDoseAdminsPerDay  = 0;
		m_dblDoseAmtDaily  = 0;
		m_dblDoseAmtSingle  = 0;
		m_lngDoseDuration = 0;
		m_strDosingUnit  = null;
		m_blnHasGestAgeDosing  = false;
		m_strID  = null;
		m_enuIDType  = FDBConceptDrugType.fdbDTNotLoaded;
		m_lngInternalID  = 0;
		m_blnProspective  = false;
		m_strTreatedConditionID  = null;
		m_enuTreatedConditionIDType  = FDBMedicalConditionType.fdbMCTDXID;
		m_strTreatedConditionDescription  = null;
		m_enuConceptType  = null;
		m_blnSingleIngredient = false;
		m_strCustomDrugID = null;
		m_enuCustomDrugType = null;
		m_strStatusCode = null;
		m_inactivePercentSurveyed = 0.0;
		m_tallManDescription = "";
	}

	final public boolean getDoseRouteRequired() {
		return m_blnDoseRouteRequired;
	}

	final public boolean getDoseRouteRequiredNeo() {
		return m_doseRouteRequiredNeo;
	}

	final public void setDoseRouteRequired(boolean val) {
		m_blnDoseRouteRequired = val;
	}

	final public String getCategory() {
		return StringUtil.safe(m_strCategory);
	}

	final public String getCustomID() {
		return m_strCustomID;
	}

	void setDrugLink(Object o) {
		drugLink = o;
	}

	Object getDrugLink() {
		return drugLink;
	}

	int getIndex() {
		return m_lngMyIndex;
	}

	final public void setCustomID(String val) {
		// Interns the value so that equal IDs share one String instance; null stays null.
		m_strCustomID = (val == null) ? null : val.intern();
	}

	final public String getDescription() {
		return m_strDescription;
	}

	final public void setDescription(String val) {
		m_strDescription = val == null ? null : val.intern();
	}

	final public double getDoseAdminsPerDay() {
		return m_dblDoseAdminsPerDay;
	}

	final public double getDailyDoseAmount() {
		return m_dblDoseAmtDaily;
	}

	final public double getSingleDoseAmount() {
		return m_dblDoseAmtSingle;
	}

	final public long getDoseDuration() {
		return m_lngDoseDuration;
	}

	final public String getDoseFrequency() {
		return StringUtil.safe(m_strDoseFrequency);
	}

	final public String getDoseTypeID() {
		return StringUtil.safe(m_strDoseTypeID);
	}

	final public String getDoseRouteID() {
		return StringUtil.safe(m_strDoseRouteID);
	}

	final public String getDoseUnit() {
		return StringUtil.safe(m_strDosingUnit);
	}

	final public boolean getHasGestAgeDosing() {
		return m_blnHasGestAgeDosing;
	}

	public final String getID() {
		return StringUtil.safe(m_strID);
	}

	final boolean getIsLoaded() {
		// A drug counts as loaded once it has an effective ID, whether it came from load,
		// loadFromCompoundDrug or a custom mapping.
		return !StringUtil.isEmpty(getEffectiveID());
	}

	final String getEffectiveID() {
		// The mapped custom concept ID wins when loadCustomDrugType found one; otherwise the
		// leading-zero-stripped ID is used, so "00123" loaded as a numeric type screens as "123".
		return StringUtil.isEmpty(m_strCustomDrugID) ? m_effectiveID : m_strCustomDrugID;
	}

	public final FDBDrugType getIDType() {
		// Converts the type given to load into an FDBDrugType by its drugTypeValue; before any
		// load this is the fdbDTNotLoaded value set by clear().
		return FDBDrugType.getInstanceFromInt(m_enuIDType.drugTypeValue);
	}

    final FDBConceptDrugType getConceptIDType() {
		return m_enuConceptType;
	}

	final FDBConceptDrugType getEffectiveIDType() {
		// The custom mapped type when there is one, else the concept type; load picks its query,
		// prefixes and module sets from this.
		return m_enuCustomDrugType == null ? m_enuConceptType : m_enuCustomDrugType;
	}

	final public int getDoseUnitType() {
		return m_intDoseUnitType;
	}

	String getDoseUnitTypeString() {
		// Message wording: unit type 1 reads as a dose amount, and any other type, including the 0
		// set by checkSupportDoseUnit, reads as a dose form amount.
		return (getDoseUnitType() == 1) ? "dose amount" : "dose form amount";
	}

	String getDoseUnitTypeRateString() {
		return (getDoseUnitType() == 1) ? "dose rate" : "dose form rate";
	}

	public double getInactivePercentSurveyed(){
		return this.m_inactivePercentSurveyed;
	}

	final public IString getIntlDescription() {
		return m_intlDescription;
	}

	final public long getInternalID() {
		return m_lngInternalID;
	}

	final public void setInternalID(long val) {
		m_lngInternalID = val;
	}

	final public boolean getProspective() {
		return m_blnProspective;
	}

	final public void setProspective(boolean val) {
		m_blnProspective = val;
	}

	final public String getTreatedConditionID() {
        return StringUtil.safe(m_strTreatedConditionID);
	}

    final public String getTallManDescription(){
        return this.m_tallManDescription;
    }
    
    public boolean getTallManInd(){
        // True when load read a non-empty tm_descdisplay for the drug.
        return this.m_tallManDescription.length() > 0;
    }
    

	final public String getTreatedConditionDescription() {
		return StringUtil.safe(m_strTreatedConditionDescription);
	}

	final public void setTreatedConditionID(String val) {
		// Clearing the ID also resets its type to DXID, so after clearing, getTreatedConditionSet
		// is still true.
		m_strTreatedConditionID = (val == null) ? null : val.intern();
		if (StringUtil.isEmpty(val)) {
			m_enuTreatedConditionIDType = FDBMedicalConditionType.fdbMCTDXID;
		}
	}

	final public void setTreatedConditionDescription(String val) {
		m_strTreatedConditionDescription = val;
	}

	/**
	 * <p>Returns a list of treatable conditions associated with the dosing module specified.</p>
	 * @param type The type of dosing module to use.
	 */
	final public MedicalConditions getDoseConditions(FDBDosingModuleType type, String routeID, String doseTypeID)
		throws FDBSQLException, FDBNotAvailableException {
		return getDoseConditions(type, routeID, doseTypeID, null, null);
	}

	/**
	 * <p>This method uses an external vocabulary condition ID to restrict the list of dosing conditions returned.
	 * Returns a list of treatable conditions associated with the dosing module specified.</p>
	 * @param extConditionID A condition ID that associated with an external vocabulary.
	 * @param extConditionType The external vocabulary to use.
	 * @param type The type of dosing module to use.
	 * @param routeID A specific route ID to narrow the suggested treated conditions, this can be blank to perform no narrowing.
	 * @param doseTypeID A specific dose type ID to narrow the suggested treated conditions, this can be blank to perform no narrowing.
	 */
	final public MedicalConditions getDoseConditions(FDBDosingModuleType type, String routeID, String doseTypeID,
                                                     String extConditionID, FDBExtConditionType extConditionType)
		throws FDBSQLException {

		// The result always uses DXID conditions, whatever the drug's treated condition type is.
		MedicalConditions retval = new MedicalConditions(m_connection, FDBMedicalConditionType.fdbMCTDXID);

		// A drug whose load left no dosing type, such as a compound or a reference-only drug, gets
		// the empty list before the module type is even validated.
		if (m_enuDosingIDType == null) {
			return retval; //nothing to search for
		}

		if (type == null) {
			throw new IllegalArgumentException("Invalid DosingModule : " + type);
		}

		// The base query holds every filter except the concept one, so it can be cloned for the
		// dosing concept query and again for the generic fallback.
		SQLQuery basequery = new SQLQuery();
		basequery.setDescription("ScreenDrug.getTreatedConditions");
		basequery.selectAppend("fdb_medcond.*");
		basequery.fromAppend("fdb_medcond");
		basequery.fromAppend(type.tableName);
        
		// Conditions are joined to the module's dosing table on dxid, so only conditions that have
		// dosing rows in that module are listed.
		basequery.whereAppend("fdb_medcond.dxid = " + type.tableName + ".dxid");
		basequery.whereAppend("fdb_medcond.dxid <> '4892'");

			// Blank route or dose type IDs add no filter, so all routes or types are included.
			if (!StringUtil.isEmpty(routeID)) {
				basequery.whereBind(type.tableName + ".doserouteid", "=", routeID);
			}

			if (!StringUtil.isEmpty(doseTypeID)) {
				basequery.whereBind(type.tableName + ".dosetypeid", "=", doseTypeID);
			}


		// Restrict search further if an external condition ID has been passed for more specific usage
		if (!StringUtil.isEmpty(extConditionID)) {
			// External condition IDs are matched through their hexadecimal form in hexid, limited
			// to the given vocabulary, to conditions related to the dosing row's dxid and to this
			// module's clinical code.
			String hex = StringUtil.getHexadecimal(extConditionID);
			basequery.fromAppend("fdb_extvocab_relateddxid");
			basequery.whereBind("fdb_extvocab_relateddxid.vocabtypecode", "=" , extConditionType.toDatabaseCode());
			basequery.whereBind("fdb_extvocab_relateddxid.hexid","=", hex);
			basequery.whereAppend("fdb_extvocab_relateddxid.relateddxid = " + type.tableName + ".dxid");
			basequery.whereBind("fdb_extvocab_relateddxid.clinicalcode", "=", type.getModuleCode());
		}  

		basequery.orderByAppend("order by fdb_medcond.dxid");
       
		SQLQuery query = null;
		try {
			// Cloning leaves the base query without the concept filter for the fallback below.
			query = (SQLQuery) basequery.clone();
		}
		catch (CloneNotSupportedException ex) {}
		query.whereBind(type.tableName + ".conceptid", "=", m_lngDosingID);      
		query.whereBind(type.tableName + ".concepttype", "=", m_enuDosingIDType.toInt());  
      
		retval.loadFromQuery(query);
		// When a routed med ID or routed dose form med ID has no conditions in a custom module,
		// the query is repeated for every ID in m_astrIDsDosing with the generic type stored in
		// m_enuDosingIDTypeCustom, loading into the same result.
		if (retval.count() == 0 && type.isCustom) {
			if ( (m_enuDosingIDType == FDBConceptDrugType.fdbCDTRoutedMedID) || (m_enuDosingIDType == FDBConceptDrugType.fdbCDTRoutedDoseFormMedID)) {
				SQLQuery query2 = null;
				try {
					query2 = (SQLQuery) basequery.clone();
				} catch (CloneNotSupportedException ex2) {
				}

				query2.whereBind(type.tableName + ".conceptid", m_astrIDsDosing);
				query2.whereBind(type.tableName + ".concepttype", "=", m_enuDosingIDTypeCustom.toInt());

				retval.loadFromQuery(query2);

			}
		}

		return retval;
    }
    
	/**
	 * @return The type of medical condition id used for the treated condition
	 */
	final public FDBMedicalConditionType getTreatedConditionIDType() {
		return m_enuTreatedConditionIDType;
	}

	final public void setTreatedConditionIDType(FDBMedicalConditionType val) {
		// A null type also clears the condition ID.
		m_enuTreatedConditionIDType = val;
		if (val == null) {
			m_strTreatedConditionID = null;
		}
	}

	/**
	 * <p>Sets the TreatedCondition for this drug. If the ID is empty then the
	 * IDType is reset to fdbMCTDXID.</p>
	 * @param type The medical condition type to use
	 * @param ID The ID representing the medical condition
	 */
	final public void setTreatedCondition(FDBMedicalConditionType type, String ID) {
		// The type is set before the ID. setTreatedCondition(null, "") therefore ends with type
		// DXID and no ID, while a null type with a non-empty ID leaves the type null and the ID
		// set.
		setTreatedConditionIDType(type);
		setTreatedConditionID(ID);
	}

	boolean getTreatedConditionSet() {
		// False only when the condition type is null; DOSECheckDrug then uses an empty default
		// condition ID.
		return getTreatedConditionIDType() != null;
	}
 
	/**
	* Returns the base rate of the drug dose per the time period specified
	*/
	final public String getDoseRate() {
		return StringUtil.safe(m_strDoseRate);
	}

	/**
	* Returns the base rate of the duration per the time period specified
	*/
	final public String getDurationRate() {
		return StringUtil.safe(m_strDurationRate);
	}

	/**
	 * Looks up "status" plus the lowercased module name, so "DRC" reads "statusdrc"; a module with
	 * no stored value is treated as 0 before conversion to FDBScreenableValue.
	 */
	FDBScreenableValue getScreeningStatus(String module) {
		Integer retval;
		int i;

		module = "status" + module.toLowerCase();
		retval = (Integer) m_mapScreeningStatuses.get(module);
		i = (retval == null) ? 0 : retval.intValue();

		return FDBScreenableValue.getInstanceFromInt(i);
	}

	/**
	 * Throws IllegalArgumentException for a module absent from the map and returns false for an
	 * empty set. Otherwise the class of the first member decides how clinicalID is converted,
	 * because a TreeSet orders members by natural order and a String key could not be compared
	 * with Long members: DDIM, DFIM and DOSE hold Long values, so "123" matches as new Long(123).
	 * A non-numeric ID against a numeric set throws NumberFormatException.
	 */
	boolean identifiesMe(FDBScreeningType module, String clinicalID) {
		Set s = (Set) m_astrIDsAll.get(module);
		if (s == null) {
			throw new IllegalArgumentException("Cannot find module: " + module);
		}

		if (s.size() == 0) {
			return false; /// empty Set
		}

		Class type = s.toArray()[0].getClass();
		if (type == Integer.class) {
			return s.contains(new Integer(clinicalID));
		} else if (type == Long.class) {
			return  s.contains(new Long(clinicalID));
		} else {
			return s.contains(clinicalID);
		}
	}

	boolean CompareClinicalIDsToDrugID(FDBScreeningType module, String clinicalID) {
		// Gives the same result as identifiesMe.
		return identifiesMe(module, clinicalID);
	}

	/**
	 * Resolves a custom drug to the concept it maps to for the given category. Non-custom types
	 * clear the custom fields and return at once. A cached mapping or a fdb_custom_drugmapping row
	 * sets the custom ID and both the concept and custom types, so later steps of load screen the
	 * mapped concept.
	 */
	private void loadCustomDrugType(String category) throws FDBSQLException, FDBUnknownIDException {
		if (!getConceptIDType().equals(FDBConceptDrugType.fdbDTCustom)) {
			m_strCustomDrugID = null;
			m_enuCustomDrugType = null;
			return;
		}

		if (StringUtil.isEmpty(category)) {
			throw new IllegalArgumentException(ErrorMessages.categoryRequired);
		}

		String key = m_connection.getDBURL() +
					 m_connection.getUsername() +
					 ":" + getID() +
					 ":" + category;
		// The cache lookup and the query run under the map's lock, so concurrent loads of the same
		// custom drug query once and the others then read the cached entry.
		synchronized (m_mapCustDrugs) {
		    class drugInfo {
				String ID; FDBConceptDrugType type;
			}
			drugInfo di = (drugInfo) m_mapCustDrugs.get(key);
			if (di != null) {
				m_strCustomDrugID = di.ID;
				m_enuCustomDrugType = m_enuConceptType = di.type;
				return;
			}
	
			// Load the Custom Drug ID
			SQLQuery query = new SQLQuery();
			query.setDescription("ScreenDrug.loadCustomDrugType");
			query.selectAppend("concepttype");
			query.selectAppend("conceptidstring");
			query.fromAppend("fdb_custom_drugmapping");
			// getEffectiveID still gives the stripped custom ID here, because clear() emptied
			// m_strCustomDrugID before load called this method.
			query.whereBind("customdrugid", "=", getEffectiveID());
			query.whereBind("category", "=", category);

			FDBRowSet rs = null;
			try {
				rs = m_connection.executeQuery(query);
				if (rs.next()) {
					FDBFields flds = rs.getFields();
					di = new drugInfo();
					m_strCustomDrugID = di.ID = flds.getString("conceptidstring");

					m_enuConceptType = FDBConceptDrugType.getInstanceFromInt(flds.getInt("concepttype"));
					m_enuCustomDrugType = di.type = m_enuConceptType;

					m_mapCustDrugs.put(key, di);
	
					return; //success
				}
			} finally {
				if (rs != null) {
					rs.close();
				}
			}
	
			// A missing mapping ends the load with IllegalArgumentException; misses are not
			// cached, so the next load queries again.
			throw new IllegalArgumentException(getConceptIDType().description + " ID not found : \"" +
											   getID() + "\".");
		}
	}

	final public void load(String ID, FDBDrugType type)
	throws FDBException {
		// Loads without a category; a custom drug then fails in loadCustomDrugType, which requires
		// one.
		load(ID, type, null);
	}

	final public void load(String ID, FDBDrugType type, String category)
	throws FDBUnknownIDException, FDBSQLException, FDBNotAvailableException {
		// The public drug type is converted to its concept type before delegating.
		if (type == null) {
			throw new IllegalArgumentException("type == null");
		}

		load(ID, type.toConceptDrugType(), category);
	}

	final public void load(String ID, FDBConceptDrugType type)
	throws FDBException {
		load(ID, type, null);
	}

	/**
	 * Normalizes numeric IDs by round-tripping through long, so "00123" becomes "123" and "-007"
	 * becomes "-7". The listed types keep their IDs as given, and a non-numeric ID of any other
	 * type is also returned unchanged.
	 */
	String stripLeadingZeros(String ID, FDBConceptDrugType type) {
		try {
			if ((type == FDBConceptDrugType.fdbCDTPackagedDrug) ||
				(type == FDBConceptDrugType.fdbCDTManufacturedDrug) ||
				(type == FDBConceptDrugType.fdbCDTRegionalPackagedDrug) ||
				(type == FDBConceptDrugType.fdbCDTRoutedGeneric) ||
				(type == FDBConceptDrugType.fdbDTCustom))

				return ID;
			else
				return Long.parseLong(ID) + "";
		}
		catch (NumberFormatException ex) {
			return ID;
		}
	}

	/**
	 * Loads the drug's clinical data by ID and type. Steps run in a fixed order: validate, clear,
	 * set IDs, resolve a custom mapping, build a type-specific query or fall back to
	 * fdb_drugvalidation, then read per-drug fields from the first row and module IDs from every
	 * row. Unknown IDs throw FDBUnknownIDException, and a drug whose type needs name-based
	 * concepts on a connection without them fails with a RuntimeException.
	 */
	final public void load(String ID, FDBConceptDrugType type, String category)
	throws FDBSQLException, FDBUnknownIDException, FDBNotAvailableException {
		boolean clinicallyLinked = false;
		boolean loadClinicalLink = false;

		if (StringUtil.isEmpty(ID)) {
			throw new IllegalArgumentException("ID is required.");
		}

		if (type == null) {
			throw new IllegalArgumentException("Type is required.");
		}

		// fdbDTNotLoaded is the marker clear() uses for an unloaded drug, so it cannot be a load
		// target.
		if (type == FDBConceptDrugType.fdbDTNotLoaded) {
			throw new IllegalArgumentException("Invalid ID Type : \"" +
											   type.drugTypeValue + "\".");
		}

		// Clear values
		this.clear();

		// The raw ID is kept for getID, while the stripped ID drives the queries.
		m_strID = ID;
		m_effectiveID = stripLeadingZeros(ID, type);
		m_enuConceptType = type;
		m_enuIDType = type;
		m_strCategory = category;

		// Must run after the IDs and types are set: it reads getID and getEffectiveID and may
		// replace the effective ID and type with a custom mapping.
		loadCustomDrugType(category);

		// Name-based concept types with a code of 100 or less are rejected unless the connection
		// supports name-based concepts.
		if ((getEffectiveIDType().isNameBased()) &&
			(!GlobalObjectManager.isNameBasedConcept(m_connection)) &&
			(getEffectiveIDType().toInt() <= 100)) {
			throw new RuntimeException(ErrorMessages.nonNameBased);
		}

		SQLQuery query = new SQLQuery();
		String strPrefixedID = null;

		// Check for temporary drugs
		if (getEffectiveIDType().equals(FDBDrugType.fdbDTGCNSeqNo)) {
			// A negative GCN sequence number names a temporary drug, read through the temp table
			// join and treated as clinically linked; a non-negative one falls through to
			// fdb_drugvalidation with the "E-" prefixed ID.
			if (Integer.parseInt(getEffectiveID()) < 0) {
				query.selectAppend("fdb_generic_dispensable.*");
				query.fromAppend("fdb_generic_dispensable");
				query.fromAppend("fdb_generic_dispensable_temp");
				query.whereBind("fdb_generic_dispensable_temp.tempid", "=", Integer.parseInt(getEffectiveID()));
				query.whereAppend("fdb_generic_dispensable_temp.gcnseqno = fdb_generic_dispensable.gcnseqno");
				query.setDescription("ScreenDrug.load(fdbDTGCNSeqNo)");

				clinicallyLinked = true;
			}
			strPrefixedID = "E-" + getEffectiveID();
		} 
		
		else if (getEffectiveIDType().equals(FDBDrugType.fdbDTRtGen)) {
			// Load Routed Generic - Check for temporary drugs
			int lngRtGenID = (int) RoutedGenericConvert.convertRtGenIDStringToLong(getEffectiveID());
			if (lngRtGenID < 0) {
				query.selectAppend("fdb_generic_routeddrug.*");
				query.fromAppend("fdb_generic_routeddrug");
				query.fromAppend("fdb_generic_routeddrug_temp");
				query.whereBind("fdb_generic_routeddrug_temp.tempid", "=", lngRtGenID);
				query.whereAppend("fdb_generic_routeddrug_temp.rtgenid = fdb_generic_routeddrug.rtgenid");
				query.setDescription("ScreenDrug.load(fdbDTRtGen)");
			}

			// Set dosing ID information when dosing ID is the same as the ID passed in
			strPrefixedID = "G-" + lngRtGenID;
			// A routed generic is its own dosing concept.
			m_lngDosingID = lngRtGenID;
			m_enuDosingIDType = FDBConceptDrugType.fdbCDTRoutedGeneric;

			clinicallyLinked = true;
		} 
		
		else if (getEffectiveIDType().equals(FDBDrugType.fdbDTCompound)) {
			// Reads the compound with each of its routed generics, one row per routed generic,
			// including the status columns the status loop copies from the first row.
			query.selectAppend("fdb_compound.*");
			query.selectAppend("fdb_compound_rtgen.rtgenid");
			query.selectAppend("fdb_generic_routeddrug.hicl");
			query.selectAppend("fdb_generic_routeddrug.statusddcm");
			query.selectAppend("fdb_generic_routeddrug.statusddim");
			query.selectAppend("fdb_generic_routeddrug.statusdfim");
			query.selectAppend("fdb_generic_routeddrug.statusdt");
			query.selectAppend("fdb_generic_routeddrug.statusside");
			query.selectAppend("fdb_generic_routeddrug.statuspreclact");
			query.selectAppend("fdb_generic_routeddrug.statusprecpedi");
			query.selectAppend("fdb_generic_routeddrug.statusprecpreg");
			query.fromAppend("fdb_compound");
			query.fromAppend("fdb_compound_rtgen");
			query.fromAppend("fdb_generic_routeddrug");

			// A non-numeric compound ID throws NumberFormatException here, before any query runs.
			query.whereBind("fdb_compound_rtgen.compoundid", "=", Integer.parseInt(getEffectiveID()));
			query.whereAppend("fdb_compound_rtgen.compoundid = fdb_compound.compoundid");
			query.whereAppend("fdb_compound_rtgen.rtgenid = fdb_generic_routeddrug.rtgenid");

			query.setDescription("ScreenDrug.load(fdbDTCompound)");

			// No dosing ID for compound drugs
			m_lngDosingID = 0;
			m_enuDosingIDType = null;

			clinicallyLinked = true;
		} 
		
		else if (getEffectiveIDType().equals(FDBDrugType.fdbDTReferenceOnly)) {
			query.selectAppend("*");
			query.fromAppend("fdb_refitem");
			query.whereBind("refitemid", "=", Integer.parseInt(getEffectiveID()));
			query.setDescription("ScreenDrug.load(fdbDTReferenceOnly)");

			// No dosing ID for reference only drugs
			m_lngDosingID = 0;
			m_enuDosingIDType = null;

		} else if (getEffectiveIDType().equals(FDBDrugType.fdbDTRoutedDoseFormGeneric) ||
				   getEffectiveIDType().equals(FDBDrugType.fdbDTRoutedDrug) ||
				   getEffectiveIDType().equals(FDBDrugType.fdbDTRoutedDoseFormMedID)) {
            
			// Set dosing ID information when dosing ID is the same as the ID passed in
			m_lngDosingID = Integer.parseInt(getEffectiveID());
			m_enuDosingIDType = getEffectiveIDType();

		}

		// Only the branches above that built a query set a description. Every other type, and
		// non-temporary GCN and routed generic IDs, is looked up in fdb_drugvalidation by its
		// prefixed ID, and only on this path does the row's clinicallinkind decide
		// clinicallyLinked.
		if ("".equals(query.getDescription())) {
			if (strPrefixedID == null) {
				strPrefixedID = getEffectiveIDType().screeningPrefix + getEffectiveID();
			}

			query.selectAppend("*");
			query.fromAppend("fdb_drugvalidation");
			query.whereBind("drugid", "=", strPrefixedID);
			query.setDescription("ScreenDrug.load(default)");
			loadClinicalLink = true;
		}

		if (getEffectiveIDType().equals(FDBDrugType.fdbDTRoutedDoseFormGeneric)) 
			clinicallyLinked = true;

		String key = getEffectiveIDType().toString() + getEffectiveID();

		RecordSet recSet = null;
		FDBRowSet rs = null;
		// The row set is closed as soon as the RecordSet is built; everything after the try block
		// reads recSet.
		try {
			rs = m_connection.executeQuery(query);
			recSet = new RecordSet(m_connection, rs);
		} finally {
			if (rs != null) {
				rs.close();
			}
		}

		// An ID with no rows fails with FDBUnknownIDException carrying the ID as passed.
		if (recSet.size() <= 0) {
			throw new FDBUnknownIDException(ID, getEffectiveIDType().description + " ID not found : \"" + getEffectiveID() +
											"\".");
		}

		// return immediately if reference only
		if (getEffectiveIDType().equals(FDBConceptDrugType.fdbCDTReferenceOnlyDrug)) {
			return;
		}

		// Load values for this drug
		boolean first = true;

		Iterator iter = recSet.iterator();
		while (iter.hasNext()) {
			
			FDBFields flds = (FDBFields) iter.next();
				// Per-drug fields come from the first row; the description and module IDs are
				// gathered from every row, since a drug can have several rows, as a compound does
				// with one per routed generic.
				if (first) {
					// Only load these from the first record
					try {
						// Interning the status code is what lets addClinicalMessages compare it to
						// string literals with ==. Types that don't validate status codes get "0".
						// Any exception here is ignored: fields assigned before the failing read
						// keep their new values, and later ones keep the values clear() gave them.
						m_strStatusCode = getEffectiveIDType().validateStatusCode ? flds.getString("statuscode").intern() : "0";
						m_inactivePercentSurveyed =  flds.getDouble("percentsurveyed");
                        m_tallManDescription = flds.getString("tm_descdisplay");
					} catch (Exception e) {
					}

					first = false;

					// Compound rows lack these columns. Routed generics give only the
					// single-ingredient flag; other types give the GCN sequence number, which
					// becomes the dosing concept when m_lngDosingID is not yet positive or when
					// the type validates GCN sequence numbers.
					if (!getEffectiveIDType().equals(FDBConceptDrugType.fdbCDTCompoundDrug)) {
						if (getEffectiveIDType().equals(FDBConceptDrugType.fdbCDTRoutedGeneric)) {
							m_blnSingleIngredient = flds.getBoolean("singleingredientind");
						} else {
							m_lngGCNSeqNo = flds.getInt("gcnseqno");
							if (m_lngDosingID <= 0) {
								m_lngDosingID = m_lngGCNSeqNo;
								m_enuDosingIDType = FDBConceptDrugType.fdbCDTDispensableGeneric;
							}
							m_blnHasGestAgeDosing = flds.getBoolean("hasgestagedosingind");
							m_blnSingleIngredient = flds.getBoolean("singleingredientind");

							// A false single-route indicator makes a dose route mandatory for the
							// matching DRC check; load only ever sets these flags to true.
							if (!flds.getBoolean("drcsingledoserouteind")) {
								m_blnDoseRouteRequired = true;
							}

							if (!flds.getBoolean("neosingledoserouteind")) {
								m_doseRouteRequiredNeo = true;
							}

							if (loadClinicalLink) {
								clinicallyLinked = flds.getBoolean("clinicallinkind");
							}

							if (getEffectiveIDType().validateGCNSeqNo) {
								m_lngDosingID = m_lngGCNSeqNo;
								m_enuDosingIDType = FDBConceptDrugType.fdbCDTDispensableGeneric;
							}
						}
					}

					// Load Screening Statuses
					for (int i = 0; i < statusFields.length; i++) {
						key = statusFields[i].toLowerCase().intern();
						m_mapScreeningStatuses.put(key, new Integer(flds.getInt(key, 0)));
					}
				}

				// Must overwrite value if we have more than one record
				m_intlDescription = IString.getIStringFromFields(flds, "description");
				// The description is written only while it is still empty, so the first row that
				// gives one wins; when the connection enables tall-man descriptions and one was
				// loaded, the tall-man text replaces it.
				if (getDescription().length() == 0) {
					// Use the international description
					m_strDescription = m_intlDescription.getItem(1L);
					if (GlobalObjectManager.useTallManForDescriptions(m_connection)&&(this.m_tallManDescription.length()>0)){
                        m_strDescription = this.m_tallManDescription;
                    }
				}

				// Check if the drug is considered an "Inactive Interaction sensitive" drug, and if so push its ID
				if (getEffectiveIDType().isPMIDDrug && clinicallyLinked && this.m_inactivePercentSurveyed > 0.0){
				  this.m_astrIDsDDIMInteractive.add(getEffectiveID());
				}
						
				// Packaged, dispensable, GCN, manufactured and regional packaged drugs get module
				// IDs only when clinically linked. The allergy prefix depends on the type, and the
				// GCN type uses the row's gcnseqno instead of its own ID.
				if (getEffectiveIDType().equals(FDBDrugType.fdbDTPackagedDrug) ||
					getEffectiveIDType().equals(FDBDrugType.fdbDTDispensableDrug) ||
					getEffectiveIDType().equals(FDBDrugType.fdbDTGCNSeqNo) ||
					getEffectiveIDType().equals(FDBDrugType.fdbDTManufacturedDrug) ||
					getEffectiveIDType().equals(FDBDrugType.fdbDTRegionalPackagedDrug)) {

					if (clinicallyLinked) {
						m_astrIDsDI.add("C-" + flds.getString("hicl"));
						m_astrIDsPrecautions.add("A-" + flds.getString("gcnseqno"));
						m_astrIDsDT.add("B-" + flds.getString("gcnseqno"));
						m_astrIDsSIDEandDDCM.add("B-" + flds.getString("gcnseqno"));

						String strVal = flds.getString("rtgenid");
						// A non-numeric rtgenid makes new Long throw NumberFormatException and
						// aborts the load; if the dosing read finds no rtgenid, its "X" default
						// does the same.
						m_astrIDsDDIM.add(new Long(strVal));
						m_astrIDsDFIM.add(new Long(strVal));
						m_astrIDsDosing.add(new Long(flds.getString("rtgenid", "X")));

						if (getEffectiveIDType().equals(FDBDrugType.fdbDTDispensableDrug)) {
							m_astrIDsDAM.add("L-" + getEffectiveID());
						}

						if (getEffectiveIDType().equals(FDBDrugType.fdbDTPackagedDrug)) {
							m_astrIDsDAM.add("N-" + getEffectiveID());
						}
						if (getEffectiveIDType().equals(FDBDrugType.fdbDTManufacturedDrug)) {
							m_astrIDsDAM.add("M-" + getEffectiveID());
						}
						if (getEffectiveIDType().equals(FDBDrugType.fdbDTGCNSeqNo)) {
							m_astrIDsDAM.add("E-" + flds.getString("gcnseqno"));
						}

						if (getEffectiveIDType().equals(FDBDrugType.fdbDTRegionalPackagedDrug)) {
							m_astrIDsDAM.add("O-" + getEffectiveID());
						}
					}
				} else if (getEffectiveIDType().equals(FDBDrugType.fdbDTRoutedDoseFormMedID)) {
					if (clinicallyLinked) {
					// clinically linked must be true to do screening
						m_astrIDsDAM.add("K-" + getEffectiveID());
						m_astrIDsDI.add("B-" + getEffectiveID());
						m_astrIDsDT.add("E-" + getEffectiveID());
						m_astrIDsPrecautions.add("E-" + getEffectiveID());
						m_astrIDsSIDEandDDCM.add("E-" + getEffectiveID());

						String strVal = flds.getString("rtgenid");
						m_astrIDsDDIM.add(new Long(strVal));
						m_astrIDsDFIM.add(new Long(strVal));
						m_astrIDsDosing.add(new Long(flds.getString("rtdfgenid")));

						m_enuDosingIDTypeCustom = FDBConceptDrugType.fdbCDTRoutedDoseFormGeneric;
						
					}
				} 
				else if (getEffectiveIDType().equals(FDBDrugType.fdbDTRoutedDrug)) {  
				  
					// Routed med IDs follow the same pattern, with the routed generic as the
					// fallback dosing concept.
					if (clinicallyLinked) {
					// clinically linked must be true to do screening
						m_astrIDsDAM.add("B-" + getEffectiveID());
						m_astrIDsDI.add("A-" + getEffectiveID());
						m_astrIDsDT.add("C-" + getEffectiveID());
						m_astrIDsPrecautions.add("D-" + getEffectiveID());
						m_astrIDsSIDEandDDCM.add("C-" + getEffectiveID());

						String strVal = flds.getString("rtgenid");
						m_astrIDsDDIM.add(new Long(strVal));
						m_astrIDsDFIM.add(new Long(strVal));
						m_astrIDsDosing.add(new Long(flds.getString("rtgenid")));

						m_enuDosingIDTypeCustom = FDBConceptDrugType.fdbCDTRoutedGeneric;
                        
					}
				} 
				else if (getEffectiveIDType().equals(FDBDrugType.fdbDTRoutedDoseFormGeneric)) {
					m_astrIDsDAM.add("D-" + getEffectiveID());
					m_astrIDsDI.add("C-" + flds.getString("hicl"));
					m_astrIDsDT.add("D-" + getEffectiveID());
					m_astrIDsPrecautions.add("C-" + getEffectiveID());
					m_astrIDsSIDEandDDCM.add("D-" + getEffectiveID());

					String strVal = flds.getString("rtgenid");
					m_astrIDsDDIM.add(new Long(strVal));
					m_astrIDsDFIM.add(new Long(strVal));

					m_astrIDsDosing.add(new Long(flds.getString("rtgenid", "X")));
				} else if (getEffectiveIDType().equals(FDBDrugType.fdbDTRtGen) ||
						   getEffectiveIDType().equals(FDBDrugType.fdbDTCompound)) {

					// Routed generics and compounds take IDs from each row's rtgenid and hicl, so
					// a compound collects one entry per routed generic.
					m_astrIDsDAM.add("G-" + flds.getString("rtgenid"));
					m_astrIDsDI.add("C-" + flds.getString("hicl"));
					m_astrIDsDT.add("A-" + flds.getString("rtgenid"));
					m_astrIDsPrecautions.add("B-" + flds.getString("rtgenid"));
					m_astrIDsSIDEandDDCM.add("A-" + flds.getString("rtgenid"));

					String strVal = flds.getString("rtgenid");
					m_astrIDsDDIM.add(new Long(strVal));
					m_astrIDsDFIM.add(new Long(strVal));

					m_astrIDsDosing.add(new Long(flds.getString("rtgenid")));
				} else {
					// Any other effective type has no module mapping and fails on the first row.
					throw new FDBUnknownIDException("" + getEffectiveID());
				}
			}
		}

	/**
	 * Merges the statuses of several routed generics into the status map. The first value seen for
	 * a column is kept, and any later row with a different value sets it to 1: statusddim values 0
	 * and 0 stay 0, while 0 and 2 become 1. Since loadFromCompoundDrug cleared the map first, the
	 * first routed generic row sets the starting values.
	 */
	private void loadScreeningStatusesFromRtGenIDs(Set RtGenIDs)
		throws FDBException {
		SQLQuery query = new SQLQuery();
		query.setDescription("ScreenDrug.loadScreenableArrayFromRtGenIDs()");

		query.selectAppend("fdb_generic_routeddrug.statusddcm");
		query.selectAppend("fdb_generic_routeddrug.statusddim");
		query.selectAppend("fdb_generic_routeddrug.statusdfim");
		query.selectAppend("fdb_generic_routeddrug.statusdt");
		query.selectAppend("fdb_generic_routeddrug.statusside");
		query.selectAppend("fdb_generic_routeddrug.statusprecgeri");
		query.selectAppend("fdb_generic_routeddrug.statuspreclact");
		query.selectAppend("fdb_generic_routeddrug.statusprecpedi");
		query.selectAppend("fdb_generic_routeddrug.statusprecpreg");

		query.fromAppend("fdb_generic_routeddrug");

		// The routed generic IDs become an IN list on rtgenid.
		query.whereBind("fdb_generic_routeddrug.rtgenid", RtGenIDs);

		FDBRowSet rs = null;
		try {
			rs = m_connection.executeQuery(query);
			while (rs.next()) {
				FDBFields flds = rs.getFields();

				// Load Screening Statuses
				for (int j = 0 ; j < statusFields.length ; j++) {
					String key = statusFields[j].toLowerCase();
					Integer val0 = (Integer) m_mapScreeningStatuses.get(key);
					if (val0 == null) {
						m_mapScreeningStatuses.put(key, new Integer(flds.getInt(key, 0)));
					} else {
						int val1 = val0.intValue();
						int val2 = flds.getInt(key, 0);
						if (val1 != val2) {
							m_mapScreeningStatuses.put(key, new Integer(1));
						}
					}
				}
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
		}
	}

	protected final CompoundDrug getCompoundDrug() {
		return compound;
	}

	/**
	 * Builds the drug from an already loaded CompoundDrug instead of querying by ID. The compound
	 * is stored before validation, and clear() leaves it alone. Each routed generic adds Long IDs
	 * to the DDIM and DFIM sets and prefixed IDs to the others; the dosing set stays empty, and
	 * statuses are merged across the routed generics.
	 */
	final public void loadFromCompoundDrug(CompoundDrug drug) throws FDBException {
		compound = drug;
		clear();

		if (drug == null) {
			throw new IllegalArgumentException("Compound Drug cannot be null.");
		}

		if (drug.getID() <= 0) {
			throw new IllegalArgumentException("Compound Drug must be loaded.");
		}

		if (drug.getRoutedGenericDrugs().count() <= 0) {
			throw new IllegalArgumentException(
				"Compound Drug Routed Generics are required for screening.");
		}

		// Both type fields become compound; with no custom type this is also the effective type.
		m_enuIDType = m_enuConceptType = FDBConceptDrugType.fdbCDTCompoundDrug;
		m_strID = drug.getID() + "";
		m_effectiveID = m_strID;

		// Compound drugs never require a dose route, whatever an earlier load set.
		m_blnDoseRouteRequired = false;
		m_doseRouteRequiredNeo = false;
		m_blnSingleIngredient = false;

		Set RtGenIDs = new HashSet();

		for (int i = 0; i < drug.getRoutedGenericDrugs().count(); i++) {
			RoutedGeneric rtGen = drug.getRoutedGenericDrugs().item(i);

			// Integer IDs feed the status query, while the Long IDs go into the sets that
			// identifiesMe compares numerically.
			RtGenIDs.add(new Integer((int)rtGen.getID()));
			m_astrIDsDDIM.add(new Long(rtGen.getID()));
			m_astrIDsDFIM.add(new Long(rtGen.getID()));

			m_astrIDsDAM.add(("H-" + rtGen.getGenericDrugID()));
			m_astrIDsDI.add("C-" + rtGen.getGenericDrugID());
			m_astrIDsDT.add("A-" + rtGen.getID());
			m_astrIDsPrecautions.add("B-" + rtGen.getID());
			m_astrIDsSIDEandDDCM.add("A-" + rtGen.getID());
		}

		loadScreeningStatusesFromRtGenIDs(RtGenIDs);
	}

	//Return fdb_doseroute.* based on module (dosingmodule in arg.)
	final public DoseRoutes getDoseRoutes() throws FDBException {
		return getDoseRoutes(FDBDosingModuleType.fdbDMTDRC, "");
	}

	//Return fdb_doseroute.* based on module (dosingmodule in arg.)
	final public DoseRoutes getDoseRoutes(FDBDosingModuleType moduleType, String category)
		throws FDBSQLException, FDBNotAvailableException {

		// Requires a loaded drug and a positive dosing ID with a dosing type; a loaded drug
		// without them gets FDBNotAvailableException rather than an empty list.
		if (StringUtil.isEmpty(getEffectiveID())) {
			throw new IllegalStateException("Screen drug must be loaded first.");
		}

		if (m_lngDosingID > 0 && m_enuDosingIDType != null) {
			DoseRoutes retval = new DoseRoutes(m_connection);

			//first try the dosingID
			retval.loadByID(m_lngDosingID + "", m_enuDosingIDType, moduleType, category);

			// In custom modules, a routed med ID or routed dose form med ID with no routes of its
			// own falls back to the routes of the generic concepts it maps to in fdb_rmid_rtgenid
			// or fdb_rdfmid_rtdfgenid.
			if (retval.count() == 0 && moduleType.isCustom) {
				if (m_enuDosingIDType.equals(FDBConceptDrugType.fdbCDTRoutedMedID)) {
					return doseRouteLookupByRtMedID(moduleType, m_lngDosingID, m_enuDosingIDType, category);
				} else {
					if (m_enuDosingIDType.equals(FDBConceptDrugType.fdbCDTRoutedDoseFormMedID)) {
						return doseRouteLookupByRtDFMedID(moduleType, m_lngDosingID, m_enuDosingIDType, category);
					}
				}
			}

			return retval;
		}

		throw new FDBNotAvailableException(ErrorMessages.noClinicalInfo);
	}

	//Return fdb_dosetype.* based on module (dosingmodule in arg.)
	final public DoseTypes getDoseTypes(FDBDosingModuleType moduleType, String category)
		throws FDBSQLException, FDBNotAvailableException {

		// Same checks and fallback order as getDoseRoutes, for dose types.
		if (StringUtil.isEmpty(getEffectiveID())) {
			throw new IllegalStateException("Screen drug must be loaded first.");
		}

		if (m_lngDosingID > 0 && m_enuDosingIDType != null) {
			DoseTypes retval = new DoseTypes(m_connection);

			retval.loadByID(m_lngDosingID + "", m_enuDosingIDType, moduleType, category);

			if (retval.count() == 0 && moduleType.isCustom) {
				if (m_enuDosingIDType.equals(FDBConceptDrugType.fdbCDTRoutedMedID)) {
					return doseTypeLookupByRtMedID(moduleType, m_lngDosingID, m_enuDosingIDType, category);
				} else {
					if (m_enuDosingIDType.equals(FDBConceptDrugType.fdbCDTRoutedDoseFormMedID)) {
						return doseTypeLookupByRtDFMedID(moduleType, m_lngDosingID, m_enuDosingIDType, category);
					}
				}
			}

			return retval;
		}

		throw new FDBNotAvailableException(ErrorMessages.noClinicalInfo);
	}

	//Return the list of proxy conditions for a drug.
	final public ScreenProxies getProxyConditions() throws FDBSQLException {
		// Reads the SIDE and DDCM set directly; with no IDs the result is a ScreenProxies built
		// without the connection.
		if (StringUtil.isEmpty(getEffectiveID())) {
			throw new IllegalStateException("Screen drug must be loaded first.");
		}

		if (m_astrIDsSIDEandDDCM.size() == 0) {
			return new ScreenProxies();
		}

		return new ScreenProxies(m_astrIDsSIDEandDDCM, m_connection);
	}

	/**
	 * Lists the distinct routes recorded for one concept ID and type in the module's table,
	 * excluding one fixed route ID, in route ID order. The category filter is added only for
	 * custom modules when a category is given.
	 */
	DoseRoutes doseRouteLookupByGenericID(FDBDosingModuleType module, int drugID, FDBConceptDrugType normalType, String category)
		throws FDBSQLException {

		DoseRoutes retval = new DoseRoutes(m_connection);

		SQLQuery query = new SQLQuery();
		query.setDescription("ScreenDrug.doseRouteLookupByGenericID");
		query.setDistinct(true);
		query.selectAppend("fdb_doseroute.*");
		query.fromAppend("fdb_doseroute");
		query.fromAppend(module.tableName);

		query.whereBind(module.tableName + ".concepttype", "=", normalType.toInt());
		query.whereBind(module.tableName + ".conceptid", "=", drugID);
		query.whereAppend("fdb_doseroute.doserouteid <> '999'");
		query.whereAppend("fdb_doseroute.doserouteid = " + module.tableName +
						  ".doserouteid");

		query.orderByAppend("fdb_doseroute.doserouteid");

		if (module.isCustom && !StringUtil.isEmpty(category)) {
			query.whereBind(module.tableName + ".category", "=", category);
		}


		retval.loadFromQuery(query);
		return retval;

	}

	/**
	 * Like doseRouteLookupByGenericID, but joins fdb_rmid_rtgenid so that the routes come from the
	 * routed generic rows mapped to the routed med ID.
	 */
	DoseRoutes doseRouteLookupByRtMedID(FDBDosingModuleType module, long rtMedID, FDBConceptDrugType normalType, String category)
		throws FDBSQLException {

		DoseRoutes retval = new DoseRoutes(m_connection);

		SQLQuery query = new SQLQuery();
		query.setDescription("ScreenDrug.doseRouteLookupByGenericID");
		query.setDistinct(true);
		query.selectAppend("fdb_doseroute.*");
		query.fromAppend("fdb_doseroute");
		query.fromAppend("fdb_rmid_rtgenid");
		query.fromAppend(module.tableName);

		query.whereBind("fdb_rmid_rtgenid.rmid", "=", rtMedID);
		query.whereAppend(module.tableName + ".conceptid=fdb_rmid_rtgenid.rtgenid");
		query.whereBind(module.tableName + ".concepttype", "=", FDBConceptDrugType.fdbCDTRoutedGeneric.toInt());

		query.whereAppend("fdb_doseroute.doserouteid <> '999'");
		query.whereAppend("fdb_doseroute.doserouteid = " + module.tableName +
						  ".doserouteid");

		query.orderByAppend("fdb_doseroute.doserouteid");

		if (module.isCustom && !StringUtil.isEmpty(category)) {
			query.whereBind(module.tableName + ".category", "=", category);
		}

		retval.loadFromQuery(query);
		return retval;

	}

	/**
	 * Like doseRouteLookupByRtMedID, mapping a routed dose form med ID to its routed dose form
	 * generics through fdb_rdfmid_rtdfgenid.
	 */
	DoseRoutes doseRouteLookupByRtDFMedID(FDBDosingModuleType module, long rtMedID, FDBConceptDrugType normalType, String category)
		throws FDBSQLException {

		DoseRoutes retval = new DoseRoutes(m_connection);

		SQLQuery query = new SQLQuery();
		query.setDescription("ScreenDrug.doseRouteLookupByGenericID");
		query.setDistinct(true);
		query.selectAppend("fdb_doseroute.*");
		query.fromAppend("fdb_doseroute");
		query.fromAppend("fdb_rdfmid_rtdfgenid");
		query.fromAppend(module.tableName);

		query.whereBind("fdb_rdfmid_rtdfgenid.rdfmid", "=", rtMedID);
		query.whereAppend(module.tableName + ".conceptid=fdb_rdfmid_rtdfgenid.rtdfgenid");
		query.whereBind(module.tableName + ".concepttype", "=", FDBConceptDrugType.fdbCDTRoutedDoseFormGeneric.toInt());

		query.whereAppend("fdb_doseroute.doserouteid <> '999'");
		query.whereAppend("fdb_doseroute.doserouteid = " + module.tableName +
						  ".doserouteid");

		query.orderByAppend("fdb_doseroute.doserouteid");

		if (module.isCustom && !StringUtil.isEmpty(category)) {
			query.whereBind(module.tableName + ".category", "=", category);
		}

		retval.loadFromQuery(query);
		return retval;

	}

	/**
	 * Dose type counterpart of doseRouteLookupByGenericID, excluding one fixed dose type ID.
	 */
	DoseTypes doseTypeLookupByGenericID(FDBDosingModuleType module, int drugID, FDBConceptDrugType normalType, String category)
		throws FDBSQLException {

		DoseTypes retval = new DoseTypes(m_connection);

		SQLQuery query = new SQLQuery();
		query.setDescription("ScreenDrug.doseTypeLookupByGenericID");
		query.setDistinct(true);
		query.selectAppend("fdb_dosetype.*");
		query.fromAppend("fdb_dosetype");
		query.fromAppend(module.tableName);

		query.whereBind(module.tableName + ".concepttype", "=", normalType.toInt());
		query.whereBind(module.tableName + ".conceptid", "=", drugID);
		query.whereAppend("fdb_dosetype.dosetypeid <> '99'");
		query.whereAppend("fdb_dosetype.dosetypeid = " + module.tableName +
						  ".dosetypeid");

		query.orderByAppend("fdb_dosetype.dosetypeid");

		if (module.isCustom && !StringUtil.isEmpty(category)) {
			query.whereBind(module.tableName + ".category", "=", category);
		}


		retval.loadFromQuery(query);
		return retval;

	}

	/**
	 * Dose type counterpart of doseRouteLookupByRtMedID.
	 */
	DoseTypes doseTypeLookupByRtMedID(FDBDosingModuleType module, long rtMedID, FDBConceptDrugType normalType, String category)
		throws FDBSQLException {

		DoseTypes retval = new DoseTypes(m_connection);

		SQLQuery query = new SQLQuery();
		query.setDescription("ScreenDrug.doseTypeLookupByGenericID");
		query.setDistinct(true);
		query.selectAppend("fdb_dosetype.*");
		query.fromAppend("fdb_dosetype");
		query.fromAppend("fdb_rmid_rtgenid");
		query.fromAppend(module.tableName);

		query.whereBind("fdb_rmid_rtgenid.rmid", "=", rtMedID);
		query.whereAppend(module.tableName + ".conceptid=fdb_rmid_rtgenid.rtgenid");
		query.whereBind(module.tableName + ".concepttype", "=", FDBConceptDrugType.fdbCDTRoutedGeneric.toInt());
		query.whereAppend("fdb_dosetype.dosetypeid <> '99'");
		query.whereAppend("fdb_dosetype.dosetypeid = " + module.tableName +
						  ".dosetypeid");

		query.orderByAppend("fdb_dosetype.dosetypeid");

		if (module.isCustom && !StringUtil.isEmpty(category)) {
			query.whereBind(module.tableName + ".category", "=", category);
		}

		retval.loadFromQuery(query);
		return retval;

	}

	/**
	 * Dose type counterpart of doseRouteLookupByRtDFMedID.
	 */
	DoseTypes doseTypeLookupByRtDFMedID(FDBDosingModuleType module, long rtMedID, FDBConceptDrugType normalType, String category)
		throws FDBSQLException {

		DoseTypes retval = new DoseTypes(m_connection);

		final String NOT_OTHER = "fdb_dosetype.dosetypeid <> '99'";

		SQLQuery query = new SQLQuery();
		query.setDescription("ScreenDrug.doseTypeLookupByGenericID");
		query.setDistinct(true);
		query.selectAppend("fdb_dosetype.*");
		query.fromAppend("fdb_dosetype");
		query.fromAppend("fdb_rdfmid_rtdfgenid");
		query.fromAppend(module.tableName);

		query.whereBind("fdb_rdfmid_rtdfgenid.rdfmid", "=", rtMedID);
		query.whereAppend(module.tableName + ".conceptid=fdb_rdfmid_rtdfgenid.rtdfgenid");
		query.whereBind(module.tableName + ".concepttype", "=", FDBConceptDrugType.fdbCDTRoutedDoseFormGeneric.toInt());
		query.whereAppend(NOT_OTHER);
		query.whereAppend("fdb_dosetype.dosetypeid = " + module.tableName +
						  ".dosetypeid");

		query.orderByAppend("fdb_dosetype.dosetypeid");

		if (module.isCustom && !StringUtil.isEmpty(category)) {
			query.whereBind(module.tableName + ".category", "=", category);
		}


		retval.loadFromQuery(query);
		return retval;

	}
    
	/**
	 * Neonatal dose types for the dosing concept, without the custom fallback that getDoseTypes
	 * applies.
	 */
	final public DoseTypes getNeoDoseTypes() throws FDBSQLException, FDBNotAvailableException {
		if (StringUtil.isEmpty(getEffectiveID())) {
			throw new IllegalStateException("Screen drug must be loaded first.");
		}

		if (m_lngDosingID > 0 && m_enuDosingIDType != null) {
			DoseTypes retval = new DoseTypes(m_connection);
			retval.loadByID(m_lngDosingID + "", m_enuDosingIDType, FDBDosingModuleType.fdbDMTNeoDRC, "");
			return retval;
		}

		throw new FDBNotAvailableException("No clinical information available.");
	}

	final public DoseTypes getDoseTypes() throws FDBException {
		return getDoseTypes(FDBDosingModuleType.fdbDMTDRC, "");
	}

	/**
	 * Lists the categories in a custom dosing module for the dosing concept, sorted and
	 * de-duplicated by the TreeSet. When there are none and the concept type is a routed med or
	 * routed dose form med ID, the categories of its generic concepts in m_astrIDsDosing are
	 * collected instead. A null module type is rejected only after the loaded check passes.
	 */
	final public CustomCategories getDoseCategories(FDBCustomDosingModuleType type) throws FDBNotAvailableException, FDBSQLException {
		if (StringUtil.isEmpty(getEffectiveID())) {
			throw new IllegalStateException("Screen drug must be loaded first.");
		}

		if (m_lngDosingID > 0 && m_enuDosingIDType != null) {
			if (type == null) {
				throw new IllegalArgumentException("Invalid DosingModule : " + type);
			}

			Set retval = new TreeSet();

			String tableName = type.tableName;

			SQLQuery query = new SQLQuery();
			query.setDescription("ScreenDrug.getDoseCategories");
			query.selectAppend("category");
			query.fromAppend(tableName);
			query.whereBind("conceptid", "=", m_lngDosingID);
			query.whereBind("concepttype", "=", m_enuDosingIDType.toInt());
			query.orderByAppend("order by category");

			FDBRowSet rs = null;
			try {
				rs = m_connection.executeQuery(query);
				while (rs.next()) {
					retval.add(rs.getFields().getString("category"));
				}
			} finally {
				if (rs != null) {
					rs.close();
				}
			}

			if (retval.size() == 0 && (m_enuConceptType.equals(FDBConceptDrugType.fdbCDTRoutedMedID) ||
									   m_enuConceptType.equals(FDBConceptDrugType.fdbCDTRoutedDoseFormMedID))) {
				SQLQuery query2 = new SQLQuery();
				query2.setDescription("ScreenDrug.getDoseCategories(1)");
				query2.selectAppend("category");
				query2.fromAppend(tableName);
				query2.whereBind("conceptid", m_astrIDsDosing);
				query2.whereBind("concepttype", "=", m_enuDosingIDTypeCustom.toInt());

				rs = null;
				try {
					rs = m_connection.executeQuery(query2);
					while (rs.next()) {
						retval.add(rs.getFields().getString("category"));
					}
				} finally {
					if (rs != null) {
						rs.close();
					}
				}
			}

			return new CustomCategories(retval);
		}

		throw new FDBNotAvailableException("No clinical information available.");
	}

	/**
	 * Shortcut for a per-day dose rate with a duration counted in days.
	 */
	final public void setDose(double singleDoseAmount, String doseUnit, String frequency, long duration)
	throws FDBSQLException {
		setDoseInfo(singleDoseAmount, doseUnit, "DAY", frequency, duration, "DAY");
	}

	/**
	 * Validates and stores a dose, then derives administrations per day, the daily amount, the
	 * rate amount and the low/high comparison amount. Failed validation throws
	 * IllegalArgumentException after the raw rate, unit, duration rate and frequency fields were
	 * already written. Worked case: 500 MG, rate DAY, BID, 10 DAY gives 2 admins per day, a daily
	 * dose of 1000, a rate amount of 500 and a low/high amount of 1000 with rate dosing off.
	 */
	final public void setDoseInfo(double singleDoseAmount, String doseUnit, String doseRate, String frequency, long duration,
                                  String durationRate)
		throws FDBSQLException {
		double newDailyDose;
		double newAdminsPerDay;
		double conversion;
		int lngTempDur;
        
		boolean durationRequired;
        
		// Clean up values here
		m_strDoseRate = doseRate;
		m_strRateCheck = doseRate;
		m_strDosingUnit = doseUnit;
		m_strDurationRate = durationRate;
		m_strDoseFrequency = frequency;

		doseUnit = StringUtil.canonical(doseUnit);
		doseRate = StringUtil.canonical(doseRate);

		// An empty dose rate means per day, in the stored fields as well as the local copy.
		if ("".equals(doseRate)) {
			doseRate = "DAY";
			m_strDoseRate = "DAY";
			m_strRateCheck = "DAY";
		}
		frequency = StringUtil.canonical(frequency);
		durationRate = StringUtil.canonical(durationRate);

		// validate the values here.

		// Dose Amount Checks
		if (singleDoseAmount <= 0) {
			throw new IllegalArgumentException("Dose amount must be greater than zero.");
		}

		// Dose Unit Checks
		if (StringUtil.isEmpty(doseUnit)) {
			throw new IllegalArgumentException("Dose unit is required.");
		}
		// Units missing from fdb_doseunitstype come back as -1 and fail here.
		m_intDoseUnitType = getDoseUnitsType(doseUnit);
		if (m_intDoseUnitType <= 0) {
			throw new IllegalArgumentException("Unknown dose unit : \"" +
											   doseUnit + "\".");
		}
		// Rate checks
		if (StringUtil.isEmpty(doseRate)) {
			throw new IllegalArgumentException("Dose rate unit is required.");
		}
		if (!UnitRate.isDay(doseRate) &&
			!UnitRate.isHour(doseRate) &&
			!UnitRate.isMinute(doseRate)) {
			throw new IllegalArgumentException("Unknown dose rate unit : " + "\"" + m_strDoseRate + "\".");
		}

		// frequency checks
		if (StringUtil.isEmpty(frequency)) {
			throw new IllegalArgumentException("Frequency is required.");
		}

		// duration checks
		if (!UnitRate.isDay(doseRate) && (duration <= 0)) {
			throw new IllegalArgumentException("Duration must be greater than zero.");
		} else if (duration < 0) {
			throw new IllegalArgumentException("Duration must be greater than or equal to zero.");
		}

		// durationRate checks
		durationRequired = (duration > 0);
		if (durationRequired && StringUtil.isEmpty(durationRate)) {
			throw new IllegalArgumentException("Duration rate unit is required.");
		}

		if (durationRequired && !UnitRate.isDay(durationRate) && !UnitRate.isMinute(durationRate) && !UnitRate.isHour(durationRate)) {
			throw new IllegalArgumentException("Unknown duration rate unit : " + "\"" + durationRate + "\"" + ".");
		}

		//round to 2 decimal points.
		m_dblDoseAdminsPerDay = Math.round(calculateAdminsPerDay(frequency) * 100.0) / 100.0;

		if (m_dblDoseAdminsPerDay == 0) {
			throw new IllegalArgumentException("Unsupported frequency : \"" +
											   frequency + "\".");
		}

		// Calculate daily dose
		// dose per day = singledose/divide rate * multiply rate * admins per day

		newAdminsPerDay = 1;
		conversion = 0;
		lngTempDur = (int) duration;

		// The duration used for rate conversion is capped at one day's worth of its unit: 30 hours
		// becomes 24, 2000 minutes becomes 1440 and 5 days becomes 1.
		if (UnitRate.isHour(durationRate) && duration > 24) {
			lngTempDur = 24;
		}
		if (UnitRate.isMinute(durationRate) && duration > 1440) {
			lngTempDur = 1440;
		}
		if (UnitRate.isDay(durationRate) && duration > 1) {
			lngTempDur = 1;
		}

// now convert to another rate if necessary.
		if (!UnitRate.isDay(doseRate)) {

			// if rate == hour and duration == minute then do not swap rates, set order false
			boolean order = true;
			if (UnitRate.isHour(doseRate) && UnitRate.isMinute(durationRate)) {
				order = false;
			}

			if (order == true) {
				conversion = UnitRate.getConversion(
						UnitRate.normalizedTime(m_strDurationRate),
						UnitRate.normalizedTime(m_strDoseRate), m_connection);
				newAdminsPerDay = lngTempDur * conversion;
			} else {
				conversion = UnitRate.getConversion(UnitRate.normalizedTime(m_strDoseRate),
													UnitRate.normalizedTime(m_strDurationRate), m_connection);
				newAdminsPerDay = lngTempDur / conversion;
			}

			if (conversion == 0) {
				throw new IllegalArgumentException(
					"Unable to convert DoseRate units \"" + doseRate.toUpperCase() + "\" to Duration units \"" +
					durationRate.toUpperCase() + "\".");
			}

		}

		// at this point if divide rate is day, new admins per day is just the duration

		newAdminsPerDay = newAdminsPerDay * calculateAdminsPerDay(frequency);
		// With a per-day dose rate the base stays 1, so 500 given BID gives 1 × 2 = 2
		// administrations and a daily amount of 1000.
		newDailyDose = singleDoseAmount * newAdminsPerDay;

		m_dblDoseRateAmount = singleDoseAmount;

		// Prep Daily Rate Amount, only use if check is possible.
		if (UnitRate.isDay(doseRate) && !UnitRate.isDay(durationRate) &&
			durationRequired) {
			m_dblDoseRateAmount = singleDoseAmount / (double)lngTempDur;
			m_strRateCheck = durationRate;
		}

		// Load these values into the data class
		m_dblDoseAmtSingle = singleDoseAmount;
		m_dblDoseAmtDaily = newDailyDose;
		m_lngDoseDuration = (int)duration;

		// Precalculate Low High Comparison Amount and Rate usage
		m_dblDoseAmtLowHigh = singleDoseAmount;
		m_blnRateDosing = false;
		if (UnitRate.isDay(m_strDoseRate) && (UnitRate.isDay(m_strDurationRate) || !durationRequired)) {
			m_dblDoseAmtLowHigh = singleDoseAmount * m_dblDoseAdminsPerDay;
		} else {
			m_blnRateDosing = true;
		}

		m_blnRateDosing = true;
		if (UnitRate.isDay(m_strDoseRate) &&
			(UnitRate.isDay(m_strDurationRate) || !durationRequired)) {
			m_blnRateDosing = false;
			m_dblDoseAmtLowHigh = singleDoseAmount * m_dblDoseAdminsPerDay;
		}
	}

	/**
	 * Converts a frequency code to administrations per day, returning 0 for anything it does not
	 * recognize. Plain numbers, a fixed list of named codes and three- or four-character Q/X codes
	 * are accepted. setDoseInfo rejects an empty frequency before calling this, so the character
	 * reads below always see at least one character.
	 */
	private double calculateAdminsPerDay(String frequency) {
		frequency = StringUtil.safe(frequency).toUpperCase().intern();

		if (StringUtil.isNumeric(frequency)) {
			return Double.parseDouble(frequency);
		}

		// Comparing with == works because the frequency was interned above and string literals are
		// interned constants.
		if (frequency == "QD") {
			return 1;
		} else if (frequency == "BID") {
			return 2;
		} else if (frequency == "TID") {
			return 3;
		} else if (frequency == "QID") {
			return 4;
		} else if (frequency == "QAM") {
			// same as QD
			return 1;
		} else if (frequency == "QSHIFT") {
			return 3;
		} else if (frequency == "QOD") {
			return 0.5;
		} else if (frequency == "QHS") {
			return 1;
		} else if (frequency == "QPM") {
			// same as QD
			return 1;
		}

		int intLength = frequency.length();
		char chrFirst = frequency.charAt(0);
		char chrLast = frequency.charAt(intLength - 1);

		// Other codes must be 3 or 4 characters long and start with Q or X, with one or two digits
		// before the final unit letter.
		if ( (intLength > 4) || (intLength < 3)) {
			return 0;
		}

		if ( (chrFirst != 'Q') && (chrFirst != 'X')) {
			return 0;
		}

		// Variable to hold multiplier
		double dblMultiplier = 0;

		// Four-character codes carry two digits, so Q12H has a multiplier of 12; a non-digit in
		// either place returns 0.
		if (frequency.length() == 4) {
			// Q##N or X##N format
			String strTemp = frequency.substring(1, 3);
			char chrTemp1 = strTemp.charAt(0);
			char chrTemp2 = strTemp.charAt(1);
			int intTemp1 = chrTemp1 - '0';
			int intTemp2 = chrTemp2 - '0';

			if ( (intTemp1 < 0) || (intTemp1 > 9)) {
				return 0;
			}

			if ( (intTemp2 < 0) || (intTemp2 > 9)) {
				return 0;
			}

			int intTemp = Integer.parseInt(strTemp);
			dblMultiplier = (double)intTemp;
		} else {
			// Q#N or X#N format
			char chrTemp = frequency.charAt(1);
			int intTemp = chrTemp - '0';

			if ( (intTemp < 0) || (intTemp > 9)) {
				return 0;
			}

			dblMultiplier = (double)intTemp;
		}

		// Q divides by the multiplier: Q6H gives 24/6 = 4, Q2D gives 0.5, Q1W gives 1/7 and Q1L
		// gives 1/30. X multiplies: X3D gives 3, X2W gives 2/7, about 0.286, and X1L gives 1/30.
		// Any other final letter, or H after X, returns 0.
		switch (chrFirst) {
			case 'Q':
				switch (chrLast) {
					case 'D':
						return 1 / dblMultiplier;
					case 'L':
						return 1 / (dblMultiplier * 30);
					case 'W':
						return 1 / (dblMultiplier * 7);
					case 'H':
						return 24 / dblMultiplier;
					default:
						return 0;
				}
			case 'X':
				switch (chrLast) {
					case 'D':
						return dblMultiplier;
					case 'L':
						return dblMultiplier / 30;
					case 'W':
						return dblMultiplier / 7;
					default:
						return 0;
				}
			default:
				return 0;
		}
	}

	/**
	 * Returns the unit type for a dose unit, or -1 when unknown. The table is read once per database
	 * into a static cache, its entries keyed by cacheKey(); while it has no rows it is reread on
	 * every call.
	 */
	private int getDoseUnitsType(String unit)
		throws FDBSQLException {
		unit = StringUtil.safe(unit).toUpperCase();

		synchronized (m_mapDoseUnits) {
			// Confirm that dose units are populated
			if (!m_mapDoseUnits.containsKey(cacheKey())) {
				SQLQuery query = new SQLQuery();
				query.setDescription("ScreenDrug.getDoseUnitsType");
				query.selectAppend("units");
				query.selectAppend("unitstype");
				query.fromAppend("fdb_doseunitstype");

				FDBRowSet rs = null;
				try {
					rs = m_connection.executeQuery(query);
					while (rs.next()) {
						FDBFields flds = rs.getFields();
						m_mapDoseUnits.put(cacheKey(), null);
						// Units are stored uppercased so that the uppercased lookup key matches
						// whatever case the table uses.
						m_mapDoseUnits.put(cacheKey() + flds.getString("units").toUpperCase(),
										   new Integer(flds.getInt("unitstype")));
					}
				} finally {
					if (rs != null) {
						rs.close();
					}
				}
			}
		}

		Integer retval;
		synchronized (m_mapDoseUnits) {
			retval = (Integer) m_mapDoseUnits.get(cacheKey() + unit);
		}
		return (retval == null) ? -1 : retval.intValue();
	}

	/**
	 * Prefix of this database's entries in the static dose caches, built as the custom drug cache
	 * builds its keys; the prefix alone marks the database as read.
	 */
	private String cacheKey() {
		return m_connection.getDBURL() + m_connection.getUsername() + ":";
	}

	/**
	 * An empty ID clears the route. Known routes are cached statically per database on first use.
	 * The input is uppercased but cached IDs are kept as read, so only uppercase table values can
	 * match.
	 */
	final public void setDoseRoute(String doseRouteID)
		throws FDBSQLException {
		if (StringUtil.isEmpty(doseRouteID)) {
			m_strDoseRouteID = null;
			return;
		}

		// Uppercasing and interning let the stored route ID compare equal to other interned
		// uppercase IDs.
		doseRouteID = doseRouteID.toUpperCase().intern();

		synchronized (m_setDoseRoutes) {
			// Confirm that dose routes are populated
			if (!m_setDoseRoutes.contains(cacheKey())) {
				SQLQuery query = new SQLQuery();
				query.setDescription("ScreenDrug.setDoseRoute");
				query.selectAppend("doserouteid");
				query.fromAppend("fdb_doseroute");

				FDBRowSet rs = null;
				try {
					rs = m_connection.executeQuery(query);
					while (rs.next()) {
						FDBFields flds = rs.getFields();
						m_setDoseRoutes.add(cacheKey());
						m_setDoseRoutes.add(cacheKey() + flds.getString("doserouteid"));
					}
				} finally {
					if (rs != null) {
						rs.close();
					}
				}
			}
		}

		boolean known;
		synchronized (m_setDoseRoutes) {
			known = m_setDoseRoutes.contains(cacheKey() + doseRouteID);
		}
		if (known) {
			m_strDoseRouteID = doseRouteID;
			return;
		}

		throw new IllegalArgumentException("Unknown dose route: " + doseRouteID);
	}

	/**
	 * Validates a dose type against fdb_dosetype with the same per-database static caching as
	 * setDoseRoute. An empty ID clears the type, and an unknown one fails with a message that
	 * leaves out the ID.
	 */
	final public void setDoseType(String doseTypeID)
		throws FDBSQLException {
		if (StringUtil.isEmpty(doseTypeID)) {
			m_strDoseTypeID = null;
			return;
		}

		doseTypeID = doseTypeID.toUpperCase().intern();

		synchronized (m_setDoseTypes) {
			// Confirm that dose types are populated
			if (!m_setDoseTypes.contains(cacheKey())) {
				SQLQuery query = new SQLQuery();
				query.setDescription("ScreenDrug.setDoseType");
				query.selectAppend("dosetypeid");
				query.fromAppend("fdb_dosetype");

				FDBRowSet rs = null;
				try {
					rs = m_connection.executeQuery(query);
					while (rs.next()) {
						FDBFields flds = rs.getFields();
						m_setDoseTypes.add(cacheKey());
						m_setDoseTypes.add(cacheKey() + flds.getString("dosetypeid"));
					}
				} finally {
					if (rs != null) {
						rs.close();
					}
				}
			}
		}

		boolean known;
		synchronized (m_setDoseTypes) {
			known = m_setDoseTypes.contains(cacheKey() + doseTypeID);
		}
		if (known) {
			m_strDoseTypeID = doseTypeID;
			return;
		}

		throw new IllegalArgumentException("Unknown dose type.");
	}

	/**
	 * Overload without inactive-ingredient warnings.
	 */
	void addClinicalMessages(Messages messages, FDBMessageSource source, int index)
	throws FDBSQLException {
		addClinicalMessages(messages, source, index, false);
	}
	
	/**
	 * Adds a not-screened or warning message when this drug cannot take part in the module named
	 * by source. Compound drugs are refused for dose screening, unscreenable status codes blank
	 * the drug's clinicals, a code with one replacement only adds a warning, and a module with no
	 * IDs reports missing clinical information. When doInactive is set, inactive-ingredient
	 * warnings follow for the allergy and inactive DDIM modules.
	 */
	void addClinicalMessages(Messages messages, FDBMessageSource source, int index, boolean doInactive) {	  
		if (getConceptIDType().equals(FDBDrugType.fdbDTCompound)) {
			if (source == FDBMessageSource.fdbMSRDOSE) {
				messages.screenAddMessage("Dose screening not available for compound drug.",
										  source,
										  FDBMessageType.fdbMSTInvalidDrugType,
										  FDBMessageSeverity.fdbMSSNotScreened, this);
				return;
			}
		}

		// For types that validate status codes, codes "2" and "9" stop screening, and "1" depends
		// on whether exactly one replacement drug exists.
		if (getEffectiveIDType().validateStatusCode) {
			if (m_strStatusCode == "2" ||
				m_strStatusCode == "9") {
				messages.screenAddMessage("\"" + getDescription() + "\" : \"" +
										  getEffectiveID() + "\" status code is not valid for screening.",
										  source,
										  FDBMessageType.fdbMSTDataNotAvailable,
										  FDBMessageSeverity.fdbMSSNotScreened, this);
				// removeClinicals blanks every module in m_astrIDsAll, so later module lookups on
				// this drug find no IDs.
				this.removeClinicals();
				return;
			}

			if (m_strStatusCode == "1") {
				try {
					String replacementID = getReplacementID();
					// No replacement, or more than one, leaves nothing to screen with, as
					// getReplacementID returns an empty string in both cases.
					if (replacementID.length() == 0) {
						messages.screenAddMessage("\"" + getDescription() + "\" : \"" +
												  getEffectiveID() + "\" status code is not valid for screening.",
												  source,
												  FDBMessageType.fdbMSTDataNotAvailable,
												  FDBMessageSeverity.fdbMSSNotScreened, this);
						this.removeClinicals();
						return;
					} else {
						messages.screenAddMessage("\"" + getDescription() + "\" : \"" +
												  this.getEffectiveID() + "\" has been replaced with \"" +
												  replacementID + "\".", source,
												  FDBMessageType.fdbMSTUsedReplacedDrug,
												  FDBMessageSeverity.fdbMSSWarning, this);
						// A single replacement only adds the warning and returns without checking
						// the module's IDs.
						return;
					}
				} catch (Exception e) {
					// Replacement lookup failures are rethrown unchecked, since this overload
					// declares no checked exceptions.
					throw new RuntimeException(e);
				}
			}
		}

		// A null source means the allergy module.
		Set clinicalIDs = (Set) m_astrIDsAll.get ( source == null ? FDBScreeningType.DAM : source.screeningType );

		if (clinicalIDs == null || clinicalIDs.size() == 0) {
			//not clinically linked
			messages.screenAddMessage("No clinical information available for this item.",
									  source,
									  FDBMessageType.fdbMSTDataNotAvailable,
									  FDBMessageSeverity.fdbMSSNotScreened, this);
			return;
		}

	  // inactive ingredient warnings
	  if(doInactive)
	  {
		// For allergy screening, a drug with no surveyed inactive ingredients gets a review
		// warning.
		if(source == FDBMessageSource.fdbMSRDAM && this.getInactivePercentSurveyed() == 0.0 )
		{
			messages.screenAddMessage(ErrorMessages.inactiveIngredientsReview, source,
				FDBMessageType.fdbMSTDataPartiallyAvailable, FDBMessageSeverity.fdbMSSWarning, this);
		}
		else if(source == FDBMessageSource.fdbMSRDDIMInactive)
			{		
				
				// For inactive DDIM screening, manufactured, regional packaged and packaged drugs
				// are warned only when no inactive ingredients were surveyed; every other concept
				// type is always warned that only active ingredients were used.
				if(this.getConceptIDType() == FDBConceptDrugType.fdbCDTManufacturedDrug || this.getConceptIDType() ==
					FDBConceptDrugType.fdbCDTRegionalPackagedDrug || this.getConceptIDType() == FDBConceptDrugType.fdbCDTPackagedDrug)
				{
					if (this.getInactivePercentSurveyed() == 0.0)
						messages.screenAddMessage(ErrorMessages.inactiveIngredientsReview+
								" Only active ingredients where used for this drug."
							, source,
							FDBMessageType.fdbMSTDataPartiallyAvailable, FDBMessageSeverity.fdbMSSWarning, this);

				}
				else
				{
					messages.screenAddMessage("DDIMInactive ingredients are not available for this drug concept type.  Only " +
						"active ingredients where used for this drug."
						, source,
						FDBMessageType.fdbMSTDataPartiallyAvailable, FDBMessageSeverity.fdbMSSWarning, this);

				}
			}
	   }
	  }
    

	/**
	 * Finds the single replacement for an inactive dispensable, routed or routed dose form drug,
	 * using the type and raw ID given to load. It returns an empty string when there is no
	 * replacement, more than one, or the type is none of these three.
	 */
	private String getReplacementID()
	throws FDBSQLException, FDBUnknownIDException, FDBNotAvailableException {
		if (getIDType() == FDBDrugType.fdbDTDispensableDrug) {
			DispensableDrug drug = new DispensableDrug(m_connection);
			drug.load(Long.parseLong(getID()), FDBDispensableDrugLoadType.fdbDDLTMedID,"","","");
			DispensableDrugs drugs = drug.getReplacementDrugs();
			if (drugs.count() == 0) {
				return "";
			} else if (drugs.count() > 1) {
				return "";
			} else {
				return drugs.item(0).getID() + "";
			}
		} else if (getIDType() == FDBDrugType.fdbDTRoutedDrug) {
			RoutedDrug drug = new RoutedDrug(m_connection);
			drug.load(Long.parseLong(getID()), FDBRoutedDrugLoadType.fdbRDLTRMID,"","","");

			RoutedDrugs drugs = drug.getReplacementDrugs();
			if (drugs.count() == 0) {
				return "";
			} else if (drugs.count() > 1) {
				return "";
			} else {
				return drugs.item(0).getID() + "";
			}
		} else if (getIDType() == FDBDrugType.fdbDTRoutedDoseFormMedID) {
			RoutedDoseFormDrug drug = new RoutedDoseFormDrug(m_connection);
			drug.load(Long.parseLong(getID()), FDBRoutedDoseFormDrugLoadType.fdbRDFDLTRTDFMedID,"","","");

			RoutedDoseFormDrugs drugs = drug.getReplacementDrugs();
			if (drugs.count() == 0) {
				return "";
			} else if (drugs.count() > 1) {
				return "";
			} else {
				return drugs.item(0).getID() + "";
			}
		}
		return "";
	}

	/**
	 * Runs adult dose screening and adds its results and messages to retObj. Custom sources try
	 * fdb_custom_dosing first, from the specific condition to the default and from this concept to
	 * its generic concepts, stopping at the first hit. Standard screening in fdb_dosing runs when
	 * no custom record was used and the DRC status allows it. Missing dose, route or type inputs
	 * add a not-screened message and stop.
	 */
	void DOSECheckDrug(int ageInDays, double weightInKG, double BSAInM2,
					   FDBDOSESource doseSource, DOSEScreenResults retObj, String customCategory) throws FDBSQLException {
		boolean canScreenFDB = true;

		// When the DRC status forbids standard screening, non-custom sources return without any
		// message, while custom-capable sources go on with custom records only.
		if (!(doseSource == FDBDOSESource.fdbDSCustom)) {
			if (getScreeningStatus("DRC") == FDBScreenableValue.fdbSVCanNotBe) {
				canScreenFDB = false;

				if (!doseSource.isCustom()) {
					return; //if no screening allowed and only want fdb...
				}
			}
		}

		if ( (getSingleDoseAmount() <= 0) || StringUtil.isEmpty(getDoseUnit())) {
			retObj.getMessages().screenAddMessage("Dosing information not provided.",
												  FDBMessageSource.fdbMSRDOSE,
												  FDBMessageType.fdbMSTMissingInput,
												  FDBMessageSeverity.fdbMSSNotScreened, this);
			return;
		}

		// checkSupportDoseUnit adds its own message when the dose unit type cannot be screened for
		// this concept.
		if (!this.checkSupportDoseUnit(retObj.getMessages())) {
			return;
		}

		DosingData doseDataInput = new DosingData();
		doseDataInput.ageInDays = ageInDays;
		doseDataInput.BSA = BSAInM2;
		doseDataInput.category = StringUtil.safe(customCategory);
		doseDataInput.skipSemanticNetwork = true;
		doseDataInput.neoNatal = false;
        doseDataInput.weight = weightInKG;
		// A null condition type leaves the default condition ID empty.
		doseDataInput.defaultConditionID = (getTreatedConditionIDType() == null) ? "" :
										   getTreatedConditionIDType().defaultID;

		// Set once a custom record has been processed, which skips the standard lookup below.
		boolean recordFound = false;

		if (doseSource.isCustom()) {
			doseDataInput.FDBorCustom = FDBSource.fdbSCustom;
			doseDataInput.doseSource = FDBDOSESource.fdbDSCustom;
			doseDataInput.DRCLookupSource = DRCDosingSource.DSCustomOnly;
			doseDataInput.hitType = 1; //DRC

			// Custom screening needs both a route and a dose type; each missing input adds its own
			// message before returning.
			boolean bAbort = false;
			if (StringUtil.isEmpty(this.getDoseRouteID())) {
				retObj.getMessages().screenAddMessage(
					"Dose route required to perform custom dosing check.",
					FDBMessageSource.fdbMSRDOSE,
					FDBMessageType.fdbMSTMissingInput,
					FDBMessageSeverity.fdbMSSNotScreened, this);
				bAbort = true;
			}
			if (StringUtil.isEmpty(this.getDoseTypeID())) {
				retObj.getMessages().screenAddMessage(
					"Dose type required to perform custom dosing check.",
					FDBMessageSource.fdbMSRDOSE,
					FDBMessageType.fdbMSTMissingInput,
					FDBMessageSeverity.fdbMSSNotScreened, this);
				bAbort = true;
			}
			if (bAbort) {
				return;
			}


			DosingData doseData = null;
			SQLQuery query;
			FDBRowSet rs;

			//try on ID non-generic
			if (!StringUtil.isEmpty(getTreatedConditionID()) &&
				!doseDataInput.defaultConditionID.equals(getTreatedConditionID())){

				query = doseDataInput.DosingSQLBuild("fdb_custom_dosing", false, false);

				rs = null;
				try {
					rs = m_connection.executeQuery(query);
					if (rs.next()) {
						doseData = this.populateDoseDataTypeCustom(rs,doseDataInput, retObj.getMessages(), false);
					}
				} finally {
					if (rs != null) {
						rs.close();
					}
				}
			}

			//try on default non-generic
			if (doseData == null) {
				query = doseDataInput.DosingSQLBuild("fdb_custom_dosing", true, false);

				rs = null;
				try {
					rs = m_connection.executeQuery(query);
					if (rs.next()) {
						doseData = this.populateDoseDataTypeCustom(rs,doseDataInput, retObj.getMessages(), false);
					}
				} finally {
					if (rs != null) {
						rs.close();
					}
				}
			}

			//go to generic concept

			if (doseData == null && getEffectiveIDType().dosingTryGeneric()) {

				//try on ID generic
				if (!StringUtil.isEmpty(getTreatedConditionID()) &&
					!getTreatedConditionID().equals(doseDataInput.defaultConditionID)){

					query = doseDataInput.DosingSQLBuild("fdb_custom_dosing", false, true);

					rs = null;
					try {
						rs = m_connection.executeQuery(query);
						if (rs.next()) {
							doseData = this.populateDoseDataTypeCustom(rs,doseDataInput, retObj.getMessages(), false);
						}
					} finally {
						if (rs != null) {
							rs.close();
						}
					}
				}

				//try on default generic
				if (doseData == null) {
					query = doseDataInput.DosingSQLBuild("fdb_custom_dosing", true, true);

					rs = null;
					try {
						rs = m_connection.executeQuery(query);
						if (rs.next()) {
							doseData = this.populateDoseDataTypeCustom(rs,doseDataInput, retObj.getMessages(), false);
						}
					} finally {
						if (rs != null) {
							rs.close();
						}
					}
				}
			}

			// With no custom record, custom-only screening stops with a message; other
			// custom-capable sources fall through to standard dosing.
			if (doseData == null) {
				if (doseSource == FDBDOSESource.fdbDSCustom) {
					retObj.getMessages().screenAddMessage(
						"No custom dosing information found in database.",
						FDBMessageSource.fdbMSRDOSE,
						FDBMessageType.fdbMSTDataNotAvailable,
						FDBMessageSeverity.fdbMSSNotScreened, this);
					return;
				}
				//not found, try fdb Dosing later
			}else {
				// An aborted record means several distinct custom records matched, already
				// reported by populateDoseDataTypeCustom; only custom-only screening stops here.
				if (!doseData.blnAbort) {
					doseData.DOSECheckDrugProcessRecord(retObj,doseSource);
					recordFound = true;
				} else {
					if (doseSource == FDBDOSESource.fdbDSCustom) {
						return;
					}
				}
			}

		}


		if (canScreenFDB && !recordFound) {
			//go check fdb

			doseDataInput.DRCLookupSource = DRCDosingSource.DSFDBOnly;
			doseDataInput.FDBorCustom = FDBSource.fdbSFDB;


			// The MinMax source needs neither route nor type; other sources need a type, and a
			// route only when load marked it as required.
			if (doseSource != FDBDOSESource.fdbDSMinMax) {
				if (m_blnDoseRouteRequired && StringUtil.isEmpty(this.getDoseRouteID())) {
					retObj.getMessages().screenAddMessage(
						"Dose route required to perform DRC check.",
						FDBMessageSource.fdbMSRDOSE,
						FDBMessageType.fdbMSTMissingInput,
						FDBMessageSeverity.fdbMSSNotScreened, this);
					return;
				}
				if (StringUtil.isEmpty(this.getDoseTypeID())) {
					retObj.getMessages().screenAddMessage(
						"Dose type required to perform DRC check.",
						FDBMessageSource.fdbMSRDOSE,
						FDBMessageType.fdbMSTMissingInput,
						FDBMessageSeverity.fdbMSSNotScreened, this);
					return;
				}
			}

			SQLQuery query = this.DOSEBuildSQL(doseSource , doseDataInput.ageInDays);

			FDBRowSet rs = null;
			try {
				rs = m_connection.executeQuery(query);
				// DOSEBuildSQL orders by hittype, so only the first row, the lowest hit type, is
				// used.
				if (rs.next()) {
					FDBFields flds = rs.getFields();
					doseDataInput.hitType = flds.getInt("hittype");
					switch (doseDataInput.hitType) {
						// Hit types 1 and 3 carry dose limits and are processed as DRC or MinMax;
						// hit type 2 only warns about the patient's age, the warningcode choosing
						// between not recommended and not established.
						case 1:
						case 3:
							doseDataInput.doseSource = (doseDataInput.hitType==1) ? FDBDOSESource.fdbDSDRC : FDBDOSESource.fdbDSMinMax;
							doseDataInput.dosingFieldsLoad(flds);
							doseDataInput.DOSECheckDrugProcessRecord(retObj,doseSource);
							break;
						case 2:
							if (flds.getString("warningcode").equals("0")) {
								retObj.getMessages().screenAddMessage(
									"This drug is not recommended for a patient of this age.",
									FDBMessageSource.fdbMSRDOSE,
									FDBMessageType.fdbMSTNotRecommendedForAge,
									FDBMessageSeverity.fdbMSSWarning, this);
							} else {
								retObj.getMessages().screenAddMessage(
									"Dosing is not established for a patient of this age.",
									FDBMessageSource.fdbMSRDOSE,
									FDBMessageType.fdbMSTDoseNotEstablished,
									FDBMessageSeverity.fdbMSSWarning, this);
							}
							break;
					}
				} else {
					retObj.getMessages().screenAddMessage(
						"FDB dosing information is not available for this drug.",
						FDBMessageSource.fdbMSRDOSE,
						FDBMessageType.fdbMSTDataNotAvailable,
						FDBMessageSeverity.fdbMSSNotScreened, this);
				}
			} finally {
				if (rs != null) {
					rs.close();
				}
			}
		}
	}

	/**
	 * Neonatal counterpart of DOSECheckDrug. It uses fdb_custom_dosingneo and fdb_dosingneo, keeps
	 * only records whose gestational age and weight bounds fit the patient, and checks the route
	 * and type inputs before any custom lookup. Standard dosing tries the specific condition, then
	 * the default one, and the found record is processed by NeoDoseCheckDrugProcessRecord.
	 */
	void neoDoseCheckDrug(
		int ageInDays,
		double weightInGrams,
		double weightInKG,
		double BSAInM2,
		int GABInWeeks,
		NeoDoseScreenResults retObj,
		FDBDosingSource source,
		String customCategory) throws FDBSQLException {
		DosingData doseDataInput;
		boolean recordFound;
		boolean canScreenFDB = true;

		// As in DOSECheckDrug, a forbidding DRC status silently ends FDB-only screening and limits
		// other sources to custom records.
		if (source != FDBDosingSource.fdbDSCustomOnly) {
			if (getScreeningStatus("DRC") == FDBScreenableValue.fdbSVCanNotBe) {
				canScreenFDB = false;

				if (source == FDBDosingSource.fdbDSFDBOnly) {
					return; //if no screening allowed and only want fdb...
				}
			}
		}

		if ( (getSingleDoseAmount() <= 0) ||
			 StringUtil.isEmpty(getDoseUnit())) {
			retObj.getMessages().screenAddMessage("Dosing information not provided.",
												  FDBMessageSource.fdbMSRDOSE,
												  FDBMessageType.fdbMSTMissingInput,
												  FDBMessageSeverity.fdbMSSNotScreened, this);
			return;
		}

		if (!this.checkSupportDoseUnit(retObj.getMessages())) {
			return;
		}

		doseDataInput = new DosingData();
		doseDataInput.ageInDays = ageInDays;
		doseDataInput.BSA = BSAInM2;
		doseDataInput.category = StringUtil.safe(customCategory);
		doseDataInput.skipSemanticNetwork = true;
		doseDataInput.neoNatal = true;
		doseDataInput.GABinWeeks = GABInWeeks;
		doseDataInput.weight = weightInKG;
		doseDataInput.weightInGrams = weightInGrams;
		doseDataInput.defaultConditionID = getTreatedConditionIDType().defaultID;

		recordFound = false;


		// The route is mandatory only when load marked the drug as needing one for neonatal
		// dosing, but the dose type is always required here.
		if (getDoseRouteRequiredNeo() && StringUtil.isEmpty(this.getDoseRouteID())) {
			retObj.getMessages().screenAddMessage(
				"Dose route required to perform Neonatal/Infant DRC check.",
				FDBMessageSource.fdbMSRDOSE,
				FDBMessageType.fdbMSTMissingInput,
				FDBMessageSeverity.fdbMSSNotScreened, this);
			return;
		}
		if (StringUtil.isEmpty(this.getDoseTypeID())) {
			retObj.getMessages().screenAddMessage(
				"Dose type required to perform Neonatal/Infant DRC check.",
				FDBMessageSource.fdbMSRDOSE,
				FDBMessageType.fdbMSTMissingInput,
				FDBMessageSeverity.fdbMSSNotScreened, this);
			return;
		}

		if (source == FDBDosingSource.fdbDSFDBOnly) {
			//fdb only
		} else {

			doseDataInput.doseSource = FDBDOSESource.fdbDSCustom;
			doseDataInput.DRCLookupSource = DRCDosingSource.DSCustomOnly;
			doseDataInput.FDBorCustom = FDBSource.fdbSCustom;
			doseDataInput.hitType = 1; //DRC

			DosingData doseData = null;
			SQLQuery query;
			FDBRowSet rs;

			//try on ID non-generic
			if (!StringUtil.isEmpty(getTreatedConditionID()) &&
				!doseDataInput.defaultConditionID.equals(getTreatedConditionID())){

				query = doseDataInput.DosingSQLBuild("fdb_custom_dosingneo", false, false);

				rs = null;
				try {
					rs = m_connection.executeQuery(query);
					if (rs.next()) {
						doseData = this.populateDoseDataTypeCustom(rs,doseDataInput, retObj.getMessages(), true);
					}
				} finally {
					if (rs != null) {
						rs.close();
					}
				}
			}

			//try on default non-generic
			if (doseData == null) {
				query = doseDataInput.DosingSQLBuild("fdb_custom_dosingneo", true, false);

				rs = null;
				try {
					rs = m_connection.executeQuery(query);
					if (rs.next()) {
						doseData = this.populateDoseDataTypeCustom(rs,doseDataInput, retObj.getMessages(), true);
					}
				} finally {
					if (rs != null) {
						rs.close();
					}
				}
			}

			//go to generic concept

			if (doseData == null && getEffectiveIDType().dosingTryGeneric()) {

				//try on ID generic
				if (!StringUtil.isEmpty(getTreatedConditionID()) &&
					!getTreatedConditionID().equals(doseDataInput.defaultConditionID)){

					query = doseDataInput.DosingSQLBuild("fdb_custom_dosingneo", false, true);

					rs = null;
					try {
						rs = m_connection.executeQuery(query);
						if (rs.next()) {
							doseData = this.populateDoseDataTypeCustom(rs,doseDataInput, retObj.getMessages(), true);
						}
					} finally {
						if (rs != null) {
							rs.close();
						}
					}
				}

				//try on default generic
				if (doseData == null) {
					query = doseDataInput.DosingSQLBuild("fdb_custom_dosingneo", true, true);

					rs = null;
					try {
						rs = m_connection.executeQuery(query);
						if (rs.next()) {
							doseData = this.populateDoseDataTypeCustom(rs,doseDataInput, retObj.getMessages(), true);
						}
					} finally {
						if (rs != null) {
							rs.close();
						}
					}
				}
			}

			// With no custom record, custom-only screening stops with a message; other sources
			// fall through to standard neonatal dosing.
			if (doseData == null) {
				if (source == FDBDosingSource.fdbDSCustomOnly) {
					retObj.getMessages().screenAddMessage(
						"No custom dosing information found in database.",
						FDBMessageSource.fdbMSRDOSE,
						FDBMessageType.fdbMSTDataNotAvailable,
						FDBMessageSeverity.fdbMSSNotScreened, this);
					return;
				}
				//not found, try fdb Dosing later
			}else {
				if (!doseData.blnAbort) {
					doseData.NeoDoseCheckDrugProcessRecord(retObj);
					recordFound = true;
				} else {
					if (source == FDBDosingSource.fdbDSCustomOnly) {
						return;
					}
				}
			}

		}




		if (canScreenFDB && !recordFound) {
			//go check fdb
			doseDataInput.DRCLookupSource = DRCDosingSource.DSFDBOnly;
			doseDataInput.FDBorCustom = FDBSource.fdbSFDB;

			// Tries the given condition first and then the default one; neoDoseGetRecord loads the
			// fields of the first row that passes the neonatal filters.
			if (!StringUtil.isEmpty(getTreatedConditionID()) &&
				!getTreatedConditionID().equals(doseDataInput.defaultConditionID)){
				recordFound = doseDataInput.neoDoseGetRecord(false);
			}

			if (!recordFound) {
				recordFound = doseDataInput.neoDoseGetRecord(true);
			}

			if (! recordFound) {
				retObj.getMessages().screenAddMessage(
					"FDB dosing information is not available for this drug.",
					FDBMessageSource.fdbMSRDOSE,
					FDBMessageType.fdbMSTDataNotAvailable,
					FDBMessageSeverity.fdbMSSNotScreened, this);
			} else {
				doseDataInput.NeoDoseCheckDrugProcessRecord(retObj);
			}
		}
	}

	/**
	 * Builds the standard dosing query for the dosing concept. A specific non-ICD9 condition
	 * matches either itself or the default condition, while ICD9 conditions and no condition match
	 * only the default. The age must fall inside the row's range. DRC matches the exact type and
	 * hit type 1, MinMax matches fixed type and route IDs with hit types 2 and 3, and any other
	 * source accepts either the given or the fixed IDs.
	 */
	private SQLQuery DOSEBuildSQL(FDBDOSESource source , int ageInDays) {
		SQLQuery query = new SQLQuery();

		query.setDescription("ScreenDrug.DOSEBuildSQL");
		query.selectAppend("*");
		query.fromAppend("fdb_dosing");
		query.whereBind("conceptid", "=", m_lngDosingID);
		query.whereBind("concepttype", "=", m_enuDosingIDType.toInt());

		if (!StringUtil.isEmpty(getTreatedConditionID()) &&
			!getTreatedConditionID().equals(getTreatedConditionIDType().defaultID)) {
			if(getTreatedConditionIDType() != FDBMedicalConditionType.fdbMCTICD9){
				Set s = new TreeSet();
				s.add(this.getTreatedConditionIDType().defaultID);
				s.add(getTreatedConditionID());
				query.whereBind(getTreatedConditionIDType().whereField, s);
			}else {
				query.whereBind(getTreatedConditionIDType().whereField, "=", getTreatedConditionIDType().defaultID);
			}
		} else {
			query.whereBind(getTreatedConditionIDType().whereField, "=", getTreatedConditionIDType().defaultID);
		}

		query.whereBind("agelowindays", "<=", ageInDays);
		query.whereBind("agehighindays", ">=", ageInDays);

		if(source == FDBDOSESource.fdbDSDRC){
			query.whereBind("dosetypeid", "=", getDoseTypeID());
			query.whereAppend("hittype = 1");

			// An empty route adds no route filter, so rows for every route can match.
			if (!StringUtil.isEmpty(this.getDoseRouteID())) {
				query.whereBind("doserouteid", "=", this.getDoseRouteID());
			}

		}else if(source == FDBDOSESource.fdbDSMinMax){
			query.whereBind("dosetypeid","=", "99");
			query.whereBind("doserouteid", "=", "999");
			query.whereAppend("hittype in (2,3)");
		}else{
			Set s = new TreeSet();
			s.add(this.getDoseTypeID());
			s.add("99");
			query.whereBind("dosetypeid", s);
			if (!StringUtil.isEmpty(getDoseRouteID())) {
				s.clear();
				s.add(getDoseRouteID());
				s.add("999");
				query.whereBind("doserouteid", s);
			}
		}

		// Ordering by hittype makes DRC rows come before MinMax rows when both match.
		query.orderByAppend("order by hittype, fdbdx");

		return query;
	}



	/**
	 * Collects the custom records from the current row onward, because the caller already advanced
	 * to the first row. Each row that passes the optional neonatal filter is cloned from the input
	 * and loaded, then added to a set whose equality compares only dosing limits: rows with
	 * identical limits count once, and a second distinct record adds a not-unique message and
	 * returns an aborted record. If every row is filtered out the result is null.
	 */
	private DosingData populateDoseDataTypeCustom(FDBRowSet rs, DosingData doseData, Messages messages, boolean processingNeo) {
		HashSet s = new HashSet();
		DosingData retval = null;

		do{
			FDBFields flds = rs.getFields();

			if (processingNeo) {
				// In a do-while loop, continue jumps to rs.next(), so a filtered row is simply
				// skipped.
				if (!doseData.dosingPassedNeoFilters(flds))
					continue;
			}

			try {
				retval = (DosingData)doseData.clone();
			} catch (CloneNotSupportedException ex2) {
				throw new IllegalStateException("Internal Error: Problem cloning doseData");
			}
			retval.dosingFieldsLoad(flds);

			s.add(retval);
			if (s.size() > 1) {
				messages.screenAddMessage(
					"Multiple non-unique custom dosing records found for drug: " +
					this.getID() + " category: " + doseData.category,
					FDBMessageSource.fdbMSRDOSE,
					FDBMessageType.fdbMSTDataNotUnique,
						FDBMessageSeverity.fdbMSSNotScreened, this);
				retval.blnAbort = true;
				return retval;
			}
		} while (rs.next());


		return retval;
	}

	/**
	 * Dose form units, type 2, are supported only for med ID, packaged, dispensable generic,
	 * manufactured and regional packaged concepts. For other concepts the unit type is reset to 0
	 * and a not-screened message is added; it stays 0 until the next setDoseInfo.
	 */
	private boolean checkSupportDoseUnit(Messages messages) {
		if (m_intDoseUnitType == 2 &&
			!getEffectiveIDType().equals(FDBConceptDrugType.fdbCDTMedID) &&
			!getEffectiveIDType().equals(FDBConceptDrugType.fdbCDTPackagedDrug) &&
			!getEffectiveIDType().equals(FDBConceptDrugType.fdbCDTDispensableGeneric) &&
			!getEffectiveIDType().equals(FDBConceptDrugType.fdbCDTManufacturedDrug) &&
			!getEffectiveIDType().equals(FDBConceptDrugType.fdbCDTRegionalPackagedDrug)
			) {

			m_intDoseUnitType = 0;

			messages.screenAddMessage("Dosing for drug concept does not support dose unit : \"" +
									   this.getDoseUnit() + "\".",
									   FDBMessageSource.fdbMSRDOSE,
									   FDBMessageType.fdbMSTDataNotAvailable,
									   FDBMessageSeverity.fdbMSSNotScreened, this);

			return false;
		}

		return true;
	}
	/**
	 * Points every module at one shared empty set. The per-module fields keep their IDs, but
	 * identifiesMe, addClinicalMessages and clone see only the empty set.
	 */
	private void removeClinicals() {
		Set dummy = new TreeSet();

		for (Iterator i = m_astrIDsAll.keySet().iterator(); i.hasNext(); ) {
			m_astrIDsAll.put( i.next(), dummy );
		}
    }

	/**
	 * Holds one dosing lookup: the patient and condition inputs set by the dose check methods, and
	 * the record limits loaded by dosingFieldsLoad. Each candidate record is a shallow clone of
	 * the input, and equality compares only the limits, so duplicate custom records collapse in a
	 * HashSet.
	 */
	class DosingData implements Cloneable {
		int ageInDays = 0;
		double BSA = 0;

		String category = "";
		String medicalConditionID = "";
		FDBMedicalConditionType conditionType = FDBMedicalConditionType.fdbMCTDXID;
		String doseRoute = "";
		String doseType = "";
		int drugID = 0;
		FDBConceptDrugType drugType = null;
		int GABinWeeks = 0; //used for neonates
		boolean neoNatal = false;

		boolean blnAbort = false;
		boolean skipSemanticNetwork = false;
		String source = "";

        private double weight = 0.0;
        private double weightInGrams = 0.0;

        /**
         * Keeps both weights in step: 3.5 kg gives 3500 g, and 1200 g gives 1.2 kg.
         */
        void setWeightInKG(double weight){
            this.weight = weight;
            this.weightInGrams = weight * 1000.0;
        }

        void setWeightInGrams(double weight){
            this.weight = weight / 1000.0;
            this.weightInGrams = weight;
        }

		int hitType = 0;
		int sourceUsed = 0;

		FDBSource FDBorCustom = FDBSource.fdbSFDB;
		String defaultConditionID = "";

		FDBDOSESource doseSource = FDBDOSESource.fdbDSDRC;

		DRCDosingSource DRCLookupSource = null;

		double doseLow = 0;
		String doseLowUnit = "";
		double doseHigh = 0;
		String doseHighUnit = "";
		double maxSingleDose = 0;
		String maxSingleDoseUnit = "";
		double maxDailyDose = 0;
		String maxDailyDoseUnit = "";
		double freqLow = 0;
		double freqHigh = 0;
		int durationLow = 0;
		int durationHigh = 0;
		int maxDuration = 0;
		boolean hepaticImp = false;
		boolean renalImp = false;
		int CRCLThreshhold = 0;
		String CRCLThreshholdUnit = "";

		public final Object clone()
		throws CloneNotSupportedException {
			return super.clone();
		}

		/**
		 * Joins every record limit with '|' separators; equals and hashCode use this key, so two
		 * records that differ only in concept, route, type or category count as equal.
		 */
		String getKey() {
			StringBuffer sb = new StringBuffer(128);
			sb.append(doseLow);
			sb.append('|');
			sb.append(doseLowUnit);
			sb.append('|');
			sb.append(doseHigh);
			sb.append('|');
			sb.append(doseHighUnit);
			sb.append('|');
			sb.append(maxDailyDose);
			sb.append('|');
			sb.append(maxDailyDoseUnit);
			sb.append('|');
			sb.append(CRCLThreshhold);
			sb.append('|');
			sb.append(CRCLThreshholdUnit);
			sb.append('|');
			sb.append(durationHigh);
			sb.append('|');
			sb.append(durationLow);
			sb.append('|');
			sb.append(freqHigh);
			sb.append('|');
			sb.append(freqLow);
			sb.append('|');
			sb.append(hepaticImp);
			sb.append('|');
			sb.append(maxDuration);
			sb.append('|');
			sb.append(maxSingleDose);
			sb.append('|');
			sb.append(maxSingleDoseUnit);
			sb.append('|');
			sb.append(renalImp);
			return sb.toString();
		}
		public final boolean equals(Object o) {
			if (! (o instanceof DosingData)) {
				return false;
			}

			DosingData obj = (DosingData) o;
			return obj.getKey().equals(getKey());
		}
		
		public final int hashCode() {
			return getKey().hashCode();
		}
		/**
		 * Turns one loaded record into a DOSEScreenResult with single, daily, range, frequency and
		 * duration outcomes and adds it to retObj. Missing low or high limits only add a message.
		 * Hit type 1 runs every check plus the renal, hepatic and non-indication notes; other hit
		 * types check only the max daily and range doses and mark the rest unable to check.
		 */
		private void DOSECheckDrugProcessRecord(
			DOSEScreenResults retObj,
			FDBDOSESource vDoseSource
			)
		throws FDBSQLException {
			DOSEScreenResult retval;
			DoseCheckResults singleDoseResults = null;
			DoseCheckResults maxDailyDoseResults = null;
			DoseCheckResults rangeDoseResults = null;
			DoseCheckResults frequencyResults = null;
			DoseCheckResults durationResults = null;

			UnitRate ur;
			String tempUnit, maxSingleDoseUnitRate;

			if ( (doseLow == 0) || (doseHigh == 0) || StringUtil.isEmpty(doseLowUnit) ||
				StringUtil.isEmpty(doseHighUnit)) {
				retObj.getMessages().screenAddMessage(
					(FDBorCustom == FDBSource.fdbSCustom) ?
					"Invalid custom dosing information found in database." :
					"No dosing information found in database.",
						FDBMessageSource.fdbMSRDOSE,
						FDBMessageType.fdbMSTDataNotAvailable,
						FDBMessageSeverity.fdbMSSNotScreened, ScreenDrug.this);
				return;
			}

			retval = new DOSEScreenResult();
			retval.DRCLookupResult = this.DOSEGetLookupResult();

			if (hitType == 1) {
				// A per-day maximum single dose is compared with the single amount, unless the
				// dose is expressed per hour or minute with a non-zero maximum, which cannot be
				// compared; a maximum per hour or minute is compared as a rate.
				ur = new UnitRate(maxSingleDoseUnit);
				tempUnit = ur.drugUnit;
				maxSingleDoseUnitRate = ur.timeUnit;
				if (ur.isDay()) {
					if ( (!UnitRate.isDay(m_strRateCheck)) && maxSingleDose != 0) {
						singleDoseResults = new DoseCheckResults();
						singleDoseResults.message = "Unable to compare dose rate to single dose amount.";
						singleDoseResults.status = FDBDOSEStatus.fdbDSTUnableToCheck;
					} else {
						singleDoseResults = checkSingleDose();
					}
				} else {
					singleDoseResults = checkRate(false);
				}

				// A per-day maximum daily dose is compared with the daily total; otherwise it is
				// compared as a rate.
				ur = new UnitRate(maxDailyDoseUnit);
				if (ur.isDay()) {
					maxDailyDoseResults = checkMaxDailyDose();
				} else {
					maxDailyDoseResults = checkRate(true);
				}

				rangeDoseResults = checkRangeDose();
				frequencyResults = checkFrequency();
				durationResults = checkDuration();

				// if there is a frequency check and adminsperday < 1, then branch
				if ( (frequencyResults.status != FDBDOSEStatus.fdbDSTPassed) &&
					(frequencyResults.status != FDBDOSEStatus.fdbDSTUnableToCheck) &&
					( (DoubleMath.LT(freqHigh, 1) && DoubleMath.GE(getDoseAdminsPerDay(), 1)) || (DoubleMath.GE(freqLow, 1) && DoubleMath.LT(getDoseAdminsPerDay(), 1)))) {
					rangeDoseResults = new DoseCheckResults();
					rangeDoseResults.status = FDBDOSEStatus.fdbDSTUnableToCheck;
					rangeDoseResults.message = "Range dose check could not be done since frequency check failed.";

					maxDailyDoseResults = new DoseCheckResults();
					maxDailyDoseResults.status = FDBDOSEStatus.fdbDSTUnableToCheck;
					maxDailyDoseResults.message =
						"Maximum daily dose check could not be done since frequency check failed.";
				}

				String strHepaticMessage = null;
				String strRenalMessage = null;

				if (hepaticImp) {
					strHepaticMessage =
						"Hepatic function is important in this drug's metabolism. Dosing adjustment should be considered in patients with significant hepatic impairment.";
				}

				if (renalImp) {
					strRenalMessage =
						"Renal function is important in this drug's elimination. Dosing adjustment should be considered in patients with";
					// A threshold is quoted only when both its value and its unit are present.
					if ( (CRCLThreshhold > 0) && !StringUtil.isEmpty(CRCLThreshholdUnit)) {
						strRenalMessage += " an estimated creatinine clearance at or below " + CRCLThreshhold + " " +
							CRCLThreshholdUnit + ".";
					} else {
						strRenalMessage += " significant renal impairment.";
					}
				}

				if (strRenalMessage != null) {
					retObj.getMessages().screenAddMessage(strRenalMessage,
														  FDBMessageSource.fdbMSRDOSE,
														  FDBMessageType.fdbMSTRenalImpairment,
														  FDBMessageSeverity.fdbMSSInformation, ScreenDrug.this);
				}

				if (strHepaticMessage != null) {
					retObj.getMessages().screenAddMessage(strHepaticMessage,
														  FDBMessageSource.fdbMSRDOSE,
														  FDBMessageType.fdbMSTHepaticImpairment,
														  FDBMessageSeverity.fdbMSSInformation, ScreenDrug.this);
				}

				//warn if a treated condition was given, but default condition dosing was used
				if (!StringUtil.isEmpty(getTreatedConditionID()) &&
					!getTreatedConditionID().equals(defaultConditionID) &&
					StringUtil.safe(medicalConditionID).equals(defaultConditionID)) {

					retObj.getMessages().screenAddMessage(
						"No indication specific dosing information is available for the indication provided with this drug. Results are based on non-indication specific dosing information.",
						FDBMessageSource.fdbMSRDOSE,
						FDBMessageType.fdbMSTNonIndicationDosing,
						FDBMessageSeverity.fdbMSSInformation, ScreenDrug.this);
				}


			} else {
				maxDailyDoseResults = checkMaxDailyDose();
				rangeDoseResults = checkRangeDose();
				singleDoseResults = new DoseCheckResults();
				frequencyResults = new DoseCheckResults();
				durationResults = new DoseCheckResults();

				singleDoseResults.status = FDBDOSEStatus.fdbDSTUnableToCheck;
				frequencyResults.status = FDBDOSEStatus.fdbDSTUnableToCheck;
				durationResults.status = FDBDOSEStatus.fdbDSTUnableToCheck;

				if ( (vDoseSource == FDBDOSESource.fdbDSDRCAndMinMax) ||
					(vDoseSource == FDBDOSESource.fdbDSCustomDRCAndMinMax)) {
					singleDoseResults.message = "No dosing information specific to maximum single dose is available from the database.";
					frequencyResults.message = "No dosing information specific to frequency is available from the database.";
					durationResults.message = "No dosing information specific to duration is available from the database.";
				}
			}

			retval.setCategory(category);
			retval.setMaxDailyDose(maxDailyDoseResults.status,
								   maxDailyDoseResults.message);
			// The daily dose outcome takes the max daily result when it is exceeded. When the
			// range is exceeded but the maximum passed, the range message loses its final period
			// and gains maxDisplay, such as "... exceeds the dosing range of 250 MG/DAY to 750
			// MG/DAY, but is under the maximum daily dose amount of 4000 MG/DAY."
			if (maxDailyDoseResults.status == FDBDOSEStatus.fdbDSTExceedsMax) {
				retval.setDailyDose(maxDailyDoseResults.status,
									maxDailyDoseResults.message);
			} else {
				if (rangeDoseResults.status == FDBDOSEStatus.fdbDSTExceedsRecommended &&
					maxDailyDoseResults.status == FDBDOSEStatus.fdbDSTPassed) {
					retval.setDailyDose(rangeDoseResults.status,
										(rangeDoseResults.message.substring(0, rangeDoseResults.message.length() - 1) +
										 maxDailyDoseResults.maxDisplay));
				} else {
					retval.setDailyDose(rangeDoseResults.status,
										rangeDoseResults.message);
				}
			}
			// but if the frequency failed then set status to unable to check
			if ( (frequencyResults.status != FDBDOSEStatus.fdbDSTPassed) &&
				(frequencyResults.status != FDBDOSEStatus.fdbDSTUnableToCheck) &&
				( (DoubleMath.LT(freqHigh, 1) && DoubleMath.GE(getDoseAdminsPerDay(), 1)) || (DoubleMath.GE(freqLow, 1) && DoubleMath.LT(getDoseAdminsPerDay(), 1)))) {
				retval.setDailyDose(FDBDOSEStatus.fdbDSTUnableToCheck,
									"Daily dose check could not be done since frequency check failed.");
			}
			retval.setRangeDose(rangeDoseResults.status,
								rangeDoseResults.message);
			retval.setDoseSource(doseSource);
			retval.setDrugLink(ScreenDrug.this);
			retval.setDuration(durationResults.status, durationResults.message);
			retval.setFrequency(frequencyResults.status, frequencyResults.message);
			retval.setSingleDose(singleDoseResults.status, singleDoseResults.message);

			retObj.add(retval);
		}

		/**
		 * Neonatal counterpart of DOSECheckDrugProcessRecord. It always runs every check, uses
		 * neoDoseCheckRangeDose to detect a zero-width range, and copies the gestational age
		 * dosing flag and the zero range values into the result. The lookup result may be null
		 * when no neonatal lookup row matches.
		 */
		private void NeoDoseCheckDrugProcessRecord(NeoDoseScreenResults retObj)
		throws FDBSQLException {
			NeoDoseScreenResult retval;
			DoseCheckResults singleDoseResults = null;
			DoseCheckResults maxDailyDoseResults = null;
			DoseCheckResults rangeDoseResults = null;
			DoseCheckResults frequencyResults = null;
			DoseCheckResults durationResults = null;

			UnitRate ur;
			String tempUnit, maxSingleDoseUnitRate;

			if ( (doseLow == 0) || (doseHigh == 0) || StringUtil.isEmpty(doseLowUnit) ||
				StringUtil.isEmpty(doseHighUnit)) {
				retObj.getMessages().screenAddMessage(
					(FDBorCustom == FDBSource.fdbSCustom) ?
					"Invalid custom dosing information found in database." :
					"No dosing information found in database.",
					FDBMessageSource.fdbMSRDOSE,
					FDBMessageType.fdbMSTDataNotAvailable,
					FDBMessageSeverity.fdbMSSNotScreened, ScreenDrug.this);
				return;
			}

			retval = new NeoDoseScreenResult();
			retval.m_objDRCLookupResult = this.NeoDoseGetLookupResult();

			//1st single dose max
			ur = new UnitRate(maxSingleDoseUnit);
			tempUnit = ur.drugUnit;
			maxSingleDoseUnitRate = ur.timeUnit;
			if (ur.isDay()) {
				if ( (! UnitRate.isDay(m_strRateCheck)) && maxSingleDose != 0) {
					singleDoseResults = new DoseCheckResults();
					singleDoseResults.message = "Unable to compare dose rate to single dose amount.";
					singleDoseResults.status = FDBDOSEStatus.fdbDSTUnableToCheck;
				} else {
					singleDoseResults = checkSingleDose();
				}
			} else {
				singleDoseResults = checkRate(false);
			}

			//2nd max daily
			ur = new UnitRate(maxDailyDoseUnit);
			if (ur.isDay()) {
				maxDailyDoseResults = checkMaxDailyDose();
			} else {
				maxDailyDoseResults = checkRate(true);
			}

			//3rd range dose
			ZeroRange zr = new ZeroRange();
			rangeDoseResults = this.neoDoseCheckRangeDose(zr);
			frequencyResults = checkFrequency();
			durationResults = checkDuration();

			// if there is a frequency check and adminsperday < 1, then branch
			if ( (frequencyResults.status != FDBDOSEStatus.fdbDSTPassed) &&
				(frequencyResults.status != FDBDOSEStatus.fdbDSTUnableToCheck) &&
				( (DoubleMath.LT(freqHigh, 1) && DoubleMath.GE(getDoseAdminsPerDay(), 1)) || (DoubleMath.GE(freqLow, 1) && DoubleMath.LT(getDoseAdminsPerDay(), 1)))) {
				rangeDoseResults = new DoseCheckResults();
				rangeDoseResults.status = FDBDOSEStatus.fdbDSTUnableToCheck;
				rangeDoseResults.message = "Range dose check could not be done since frequency check failed.";

				maxDailyDoseResults = new DoseCheckResults();
				maxDailyDoseResults.status = FDBDOSEStatus.fdbDSTUnableToCheck;
				maxDailyDoseResults.message =
					"Maximum daily dose check could not be done since frequency check failed.";
			}

			String strHepaticMessage = null;
			String strRenalMessage = null;

			if (hepaticImp) {
				strHepaticMessage =
					"Hepatic function is important in this drug's metabolism. Dosing adjustment should be considered in patients with significant hepatic impairment.";
			}

			if (renalImp) {
				strRenalMessage =
					"Renal function is important in this drug's elimination. Dosing adjustment should be considered in patients with";
				if ( (CRCLThreshhold > 0) && !StringUtil.isEmpty(CRCLThreshholdUnit)) {
					strRenalMessage += " an estimated creatinine clearance at or below " + CRCLThreshhold + " " +
						CRCLThreshholdUnit + ".";
				} else {
					strRenalMessage += " significant renal impairment.";
				}
			}

			if (strRenalMessage != null) {
				retObj.getMessages().screenAddMessage(strRenalMessage,
													 FDBMessageSource.fdbMSRDOSE,
													 FDBMessageType.fdbMSTRenalImpairment,
													 FDBMessageSeverity.fdbMSSInformation, ScreenDrug.this);
			}

			if (strHepaticMessage != null) {
				retObj.getMessages().screenAddMessage(strHepaticMessage,
													 FDBMessageSource.fdbMSRDOSE,
													 FDBMessageType.fdbMSTHepaticImpairment,
													 FDBMessageSeverity.fdbMSSInformation, ScreenDrug.this);
			}

			//warn if a treated condition was given, but default condition dosing was used
			if (!StringUtil.isEmpty(getTreatedConditionID()) &&
				!getTreatedConditionID().equals(defaultConditionID) &&
				StringUtil.safe(medicalConditionID).equals(defaultConditionID)) {

				retObj.getMessages().screenAddMessage(
					"No indication specific dosing information is available for the indication provided with this drug. Results are based on non-indication specific dosing information.",
					FDBMessageSource.fdbMSRDOSE,
					FDBMessageType.fdbMSTNonIndicationDosing,
					FDBMessageSeverity.fdbMSSInformation, ScreenDrug.this);
			}

			retval.m_strCategory = category;
			retval.setMaxDailyDose(maxDailyDoseResults.status,
								   maxDailyDoseResults.message);
			retval.setRangeDose(rangeDoseResults.status,
								rangeDoseResults.message);
			if (maxDailyDoseResults.status == FDBDOSEStatus.fdbDSTExceedsMax) {
				retval.setDailyDose(maxDailyDoseResults.status,
									maxDailyDoseResults.message);
			} else {
				if (rangeDoseResults.status == FDBDOSEStatus.fdbDSTExceedsRecommended &&
					maxDailyDoseResults.status == FDBDOSEStatus.fdbDSTPassed) {
					retval.setDailyDose(rangeDoseResults.status,
										(rangeDoseResults.message.substring(0, rangeDoseResults.message.length() - 1) +
										 maxDailyDoseResults.maxDisplay));
				} else {
					retval.setDailyDose(rangeDoseResults.status,
										rangeDoseResults.message);
				}
			}
			// but if the frequency failed then set status to unable to check
			if ( (frequencyResults.status != FDBDOSEStatus.fdbDSTPassed) &&
				(frequencyResults.status != FDBDOSEStatus.fdbDSTUnableToCheck) &&
				( (DoubleMath.LT(freqHigh, 1) && DoubleMath.GE(getDoseAdminsPerDay(), 1)) || (DoubleMath.GE(freqLow, 1) && DoubleMath.LT(getDoseAdminsPerDay(), 1)))) {
				retval.setDailyDose(FDBDOSEStatus.fdbDSTUnableToCheck,
									"Daily dose check could not be done since frequency check failed.");
			}
			retval.setDoseSource(this.FDBorCustom);
			retval.setDrugLink(ScreenDrug.this);
			retval.setDuration(durationResults.status, durationResults.message);
			retval.setFrequency(frequencyResults.status, frequencyResults.message);
			retval.setSingleDose(singleDoseResults.status, singleDoseResults.message);

			retval.m_blnHasGestAgeDosing = ScreenDrug.this.getHasGestAgeDosing();

			retval.m_bZeroRange = zr.exists;
			retval.m_dblZeroRangeValue = zr.value;
			retval.m_dblZeroRangeDiffAmt = zr.diffAmt;
			retval.m_dblZeroRangeDiffPerc = zr.diffPct;


			retObj.add(retval);
		}
       
		/**
		 * Runs the neonatal dosing query for this concept and loads the fields of the first row
		 * that passes the gestational age and weight filters; returns false when none does.
		 */
		boolean neoDoseGetRecord(boolean useDefaultCondition) throws FDBSQLException {
			FDBRowSet rs;
			boolean retval = false;

			SQLQuery query = this.DosingSQLBuild("fdb_dosingneo", useDefaultCondition, false);
			rs = null;
			try {
				rs = m_connection.executeQuery(query);
				while (!retval && rs.next()) {
					FDBFields flds = rs.getFields();
					if (dosingPassedNeoFilters(flds)) {
						retval = true;
						this.dosingFieldsLoad(flds);
					}
				}
			} finally {
				if (rs != null) {
					rs.close();
				}
			}

			return retval;
		}


	    /**
	     * Builds a dosing query over the given table. The concept comes either from the dosing ID
	     * and type or, for the generic concept, from the IDs in m_astrIDsDosing with the custom
	     * dosing type. Age must fall inside the row's range, route and type must match exactly,
	     * and the condition is either the default ID or the drug's condition. Custom lookups also
	     * filter by a non-empty category and order by category first.
	     */
	    SQLQuery DosingSQLBuild(String dosingTable, boolean useDefaultConditionID, boolean useGenericConcept) {
			SQLQuery q = new SQLQuery();
			q.setDescription("ScreenDrug.DosingData.DosingSQLBuild");
			q.selectAppend("*");
			q.fromAppend (dosingTable);

			if (!useGenericConcept) {
				q.whereBind("conceptid", "=", ScreenDrug.this.m_lngDosingID);
				q.whereBind("concepttype", "=", ScreenDrug.this.m_enuDosingIDType.toInt());
			} else {
				q.whereBind("conceptid", ScreenDrug.this.m_astrIDsDosing);
				q.whereBind("concepttype", "=", ScreenDrug.this.m_enuDosingIDTypeCustom.toInt());
			}

			if (this.FDBorCustom == FDBSource.fdbSCustom &&
			   !StringUtil.isEmpty (this.category)) {
				q.whereBind("category" ,"=", this.category);
			}

			q.whereBind("agelowindays" ,"<=", ageInDays);
			q.whereBind("agehighindays" ,">=", ageInDays);

			q.whereBind("dosetypeid" ,"=", ScreenDrug.this.getDoseTypeID());

			q.whereBind("doserouteid" ,"=", ScreenDrug.this.getDoseRouteID());

			q.whereBind(ScreenDrug.this.getTreatedConditionIDType().whereField, "=",
					 useDefaultConditionID ? ScreenDrug.this.getTreatedConditionIDType().defaultID :
					 ScreenDrug.this.getTreatedConditionID());

			if (this.FDBorCustom == FDBSource.fdbSCustom) {
				q.orderByAppend("order by category, conceptid, fdbdx");
			} else {
				q.orderByAppend("order by conceptid, fdbdx");
			}

			return q;
		}


		/**
		 * Copies one record's limits into this object. Unit type 1 reads the "dose" columns, such
		 * as "doselow" and "maxdailydose", and any other type the "doseform" columns, such as
		 * "doseformlow" and "maxdailydoseform". A limit with value 0 and no unit is taken from the
		 * matching rate columns instead.
		 */
		void dosingFieldsLoad(FDBFields flds) {
			drugID = flds.getInt("conceptid");
			drugType = FDBConceptDrugType.getInstanceFromInt(flds.getInt("concepttype"));

			conditionType = ScreenDrug.this.getTreatedConditionIDType();
			medicalConditionID = flds.getString(ScreenDrug.this.getTreatedConditionIDType().whereField);

			doseRoute = flds.getString("doserouteid");
			doseType = flds.getString("dosetypeid");

			String doseDoseForm = ScreenDrug.this.getDoseUnitType()==1 ? "dose" : "doseform";

			doseLow = flds.getDouble(doseDoseForm + "low");
			doseLowUnit = flds.getString(doseDoseForm + "lowunits");
			doseHigh = flds.getDouble(doseDoseForm + "high");
			doseHighUnit = flds.getString( doseDoseForm + "highunits");
			maxDailyDose = flds.getDouble("maxdaily" + doseDoseForm);
			maxDailyDoseUnit = flds.getString("maxdaily" + doseDoseForm + "units");

			if (doseLow == 0 && StringUtil.isEmpty(doseLowUnit)) {
				doseLow = flds.getDouble(doseDoseForm + "ratelow");
				doseLowUnit = flds.getString(doseDoseForm + "ratelowunits");
			}
			if (doseHigh == 0 && StringUtil.isEmpty(doseHighUnit)) {
				doseHigh = flds.getDouble(doseDoseForm + "ratehigh");
				doseHighUnit = flds.getString( doseDoseForm + "ratehighunits");
			}
			if (maxDailyDose == 0 && StringUtil.isEmpty(maxDailyDoseUnit)) {
				maxDailyDose = flds.getDouble("maxdaily" + doseDoseForm + "rate");
				maxDailyDoseUnit = flds.getString("maxdaily" + doseDoseForm + "rateunits");
			}
			maxSingleDose = flds.getDouble("maxsingle" + doseDoseForm );
			maxSingleDoseUnit = flds.getString("maxsingle" + doseDoseForm + "units");
			if (maxSingleDose == 0 && StringUtil.isEmpty(maxSingleDoseUnit)) {
				maxSingleDose = flds.getDouble("maxsingle" + doseDoseForm + "rate");
				maxSingleDoseUnit = flds.getString("maxsingle" + doseDoseForm + "rateunits");
			}

			freqLow = flds.getDouble("frequencylow", 0.0);
			freqHigh = flds.getDouble("frequencyhigh", 0.0);
			durationLow = flds.getInt("durationlow", 0);
			durationHigh = flds.getInt("durationhigh", 0);
			maxDuration = flds.getInt("maxduration", 0);
			hepaticImp = flds.getBoolean("hepaticimpairmentind", false);
			renalImp = flds.getBoolean("renalimpairmentind", false);
			CRCLThreshhold = flds.getInt("crclthreshhold", 0);
			CRCLThreshholdUnit = flds.getString("crclthreshholdunits", "");

			// keep the current category when the record has none
			this.category = flds.getString("category", this.category);
 		}

		/**
		 * A record passes when the patient's gestational age and weight lie inside its bounds,
		 * where an upper bound of 0 means unbounded: a gestational age of 30 weeks passes a
		 * 28-to-0 range, but 1200 g fails a lower weight bound of 1500.
		 */
		boolean dosingPassedNeoFilters(FDBFields flds) {
			int GABlow = flds.getInt("gablowinweeks");
			int GABhigh = flds.getInt("gabhighinweeks");
			int weightLow = flds.getInt("weightlowingrams");
			int weightHigh = flds.getInt("weighthighingrams");

			return (this.GABinWeeks >= GABlow) &&
				   ( (this.GABinWeeks <= GABhigh) || (GABhigh == 0) ) &&
				   (this.weightInGrams >= weightLow) &&
				   ( (this.weightInGrams <= weightHigh) || (weightHigh == 0) );
		}

		/**
		 * Converts the record's maximum single dose into the dose unit, using weight and BSA, and
		 * compares it with the single amount. With no maximum, or a failed conversion whose status
		 * fill() copied, the check cannot be done. Example message: "Single dose amount of 600 MG
		 * exceeds the maximum single dose amount of 500 MG."
		 */
		DoseCheckResults checkSingleDose()
		throws FDBSQLException  {
			// The shared formatter is cloned because NumberFormat is not thread-safe; every check
			// does the same.
			NumberFormat nf = (NumberFormat) ScreenDrug.nf.clone();
			DoseCheckResults retval = new DoseCheckResults();
			if (maxSingleDose <= 0) {
				retval.message = "No dosing information specific to maximum single dose is available from the database.";
				retval.status = FDBDOSEStatus.fdbDSTUnableToCheck;
				return retval;
			}

			ConvertDBValue val = new ConvertDBValue(ScreenDrug.this.getDoseUnit(),
													maxSingleDose,
													maxSingleDoseUnit,
													this.weight,
													this.BSA,
													"",
													false,
													false,
													ScreenDrug.this.m_connection);
			retval.fill(val);
			if (!val.success) {
				return retval; // retval.status already set.
			}

			if (DoubleMath.GT(ScreenDrug.this.getSingleDoseAmount(), val.newValue)) {
				retval.message = "Single " + getDoseUnitTypeString() + " of " +
					nf.format(ScreenDrug.this.getSingleDoseAmount()) + " " +
					ScreenDrug.this.getDoseUnit().toUpperCase() + " exceeds the maximum single " + getDoseUnitTypeString() + " of " +
					nf.format(val.newValue) + " " + ScreenDrug.this.getDoseUnit().toUpperCase() + ".";
				retval.status = FDBDOSEStatus.fdbDSTExceedsMax;
			} else {
				retval.status = FDBDOSEStatus.fdbDSTPassed; // Passed
			}

			return retval;
		}

		/**
		 * Converts the maximum daily dose or the maximum single dose, as chosen by maxDaily, into
		 * a rate in m_strRateCheck units and compares it with m_dblDoseRateAmount, e.g. "The dose
		 * rate of 50 MG/HOUR exceeds the maximum dose rate of 40 MG/HOUR."
		 */
		DoseCheckResults checkRate(boolean maxDaily)
		throws FDBSQLException  {
			NumberFormat nf = (NumberFormat) ScreenDrug.nf.clone();
			DoseCheckResults retval = new DoseCheckResults();
			ConvertDBValue val = null;

			if (maxDaily) {
				val = new ConvertDBValue(ScreenDrug.this.getDoseUnit(),
										 this.maxDailyDose,
										 this.maxDailyDoseUnit,
										 this.weight,
										 this.BSA,
										 ScreenDrug.this.m_strRateCheck,
										 true,
										 ScreenDrug.this.m_blnRateDosing,
										 ScreenDrug.this.m_connection);
			} else {
				val = new ConvertDBValue(ScreenDrug.this.getDoseUnit(),
										 this.maxSingleDose,
										 this.maxSingleDoseUnit,
										 this.weight,
										 this.BSA,
										 ScreenDrug.this.m_strRateCheck,
										 true,
										 ScreenDrug.this.m_blnRateDosing,
										 ScreenDrug.this.m_connection);
			}
			retval.fill(val);
			if (!val.success) {
				return retval; // retval.status already set.
			}

			if (DoubleMath.GT(ScreenDrug.this.m_dblDoseRateAmount, val.newValue)) {
				retval.message = "The " + ScreenDrug.this.getDoseUnitTypeRateString() + " of " +
					nf.format(ScreenDrug.this.m_dblDoseRateAmount) + " " +
					ScreenDrug.this.getDoseUnit().toUpperCase() + "/" + ScreenDrug.this.m_strRateCheck.toUpperCase() +
					" exceeds the maximum " + ScreenDrug.this.getDoseUnitTypeRateString() + " of " +
					nf.format(val.newValue) + " " + ScreenDrug.this.getDoseUnit().toUpperCase() + "/" +
					ScreenDrug.this.m_strRateCheck.toUpperCase() + ".";
				retval.status = FDBDOSEStatus.fdbDSTExceedsMax;
			} else {
				retval.status = FDBDOSEStatus.fdbDSTPassed; // Passed
			}

			return retval;
		}

		/**
		 * Converts the maximum daily dose and compares it with the daily total. A pass stores
		 * maxDisplay for the daily dose message, and a record with no maximum is unable to check,
		 * without a message.
		 */
		DoseCheckResults checkMaxDailyDose()
		throws FDBSQLException  {
			NumberFormat nf = (NumberFormat) ScreenDrug.nf.clone();
			DoseCheckResults retval = new DoseCheckResults();
			ConvertDBValue val;

			if (this.maxDailyDose > 0) {
				val = new ConvertDBValue(ScreenDrug.this.getDoseUnit(),
										 this.maxDailyDose,
										 this.maxDailyDoseUnit,
										 this.weight,
										 this.BSA,
										 ScreenDrug.this.m_strRateCheck,
										 false,
										 false,
										 ScreenDrug.this.m_connection);

				retval.fill(val);
				if (!val.success) {
					return retval; // retval.status already set.
				}

				if (DoubleMath.GT(ScreenDrug.this.getDailyDoseAmount(), val.newValue)) {
					retval.message = "Total " + ScreenDrug.this.getDoseUnitTypeString() + " of " +
						nf.format(ScreenDrug.this.getDailyDoseAmount()) + " " +
						ScreenDrug.this.getDoseUnit().toUpperCase() + "/DAY exceeds the maximum daily " +
						ScreenDrug.this.getDoseUnitTypeString() + " of " + nf.format(val.newValue) + " " +
						ScreenDrug.this.getDoseUnit().toUpperCase() + "/" + "DAY.";
					retval.status = FDBDOSEStatus.fdbDSTExceedsMax;
					return retval;
				}
				retval.maxDisplay = ", but is under the maximum daily " + ScreenDrug.this.getDoseUnitTypeString() + " of " +
					nf.format(val.newValue) + " " +
					ScreenDrug.this.getDoseUnit().toUpperCase() + "/" + "DAY.";
				retval.status = FDBDOSEStatus.fdbDSTPassed;
			} else {
				retval.status = FDBDOSEStatus.fdbDSTUnableToCheck;
			}

			return retval;
		}

		/**
		 * Compares the dose with the record's low and high limits, both converted to the dose
		 * unit. With rate dosing and per-day limits the daily total is compared at DAY; otherwise
		 * the low/high amount is compared at the dose rate. Worked case: 500 MG BID per day gives
		 * 1000, which exceeds a 250 to 750 MG/DAY range.
		 */
		DoseCheckResults checkRangeDose()
		throws FDBSQLException  {
			NumberFormat nf = (NumberFormat) ScreenDrug.nf.clone();
			DoseCheckResults retval = new DoseCheckResults();
			String doseRate = null;
			double dblDoseAmountLowHigh = 0;

			if (ScreenDrug.this.m_blnRateDosing &&
				UnitRate.isDay(this.doseLowUnit) &&
				UnitRate.isDay(this.doseHighUnit)) {
				doseRate = "DAY";
				dblDoseAmountLowHigh = ScreenDrug.this.m_dblDoseAmtDaily;
			} else {
				doseRate = ScreenDrug.this.m_strDoseRate;
				dblDoseAmountLowHigh = ScreenDrug.this.m_dblDoseAmtLowHigh;
			}

			ConvertDBValue lowDose = new ConvertDBValue(ScreenDrug.this.getDoseUnit(),
														this.doseLow,
														this.doseLowUnit,
														this.weight,
														this.BSA,
														doseRate,
														true,
														ScreenDrug.this.m_blnRateDosing,
														ScreenDrug.this.m_connection);

			retval.fill(lowDose);
			if (!lowDose.success) {
				retval.status = FDBDOSEStatus.fdbDSTUnableToCheck;
				return retval;
			}

			ConvertDBValue highDose = new ConvertDBValue(ScreenDrug.this.getDoseUnit(),
														 this.doseHigh,
														 this.doseHighUnit,
														 this.weight,
														 this.BSA,
														 doseRate,
														 true,
														 ScreenDrug.this.m_blnRateDosing,
														 ScreenDrug.this.m_connection);

			retval.fill(highDose);
			if (!highDose.success) {
				retval.status = FDBDOSEStatus.fdbDSTUnableToCheck;
				return retval;
			}

			String strRateUnit =
				UnitRate.normalizedTime(ScreenDrug.this.getDoseRate());
			String strDoseUnitDisplay =
				ScreenDrug.this.getDoseUnit().toUpperCase() + "/" + strRateUnit.toUpperCase();
			String strDisplayDBLow =
				nf.format(lowDose.newValue) + " " + strDoseUnitDisplay;
			String strDisplayDBHigh =
				nf.format(highDose.newValue) + " " + strDoseUnitDisplay;


			// When the two limits came from different pre-conversion units, each limit with a
			// positive pre-conversion value is shown in that unit, inserted between the dose unit
			// and the rate unit unless the display already contains it.
			if (!lowDose.newValuePreWeightConvUnit.equals(
				highDose.newValuePreWeightConvUnit)) {

				if (lowDose.newValuePreWeightConv > 0) {
					strDisplayDBLow = "" +
						nf.format(lowDose.newValuePreWeightConv);
					if (strDoseUnitDisplay.indexOf(lowDose.newValuePreWeightConvUnit) < 0) {
						strDisplayDBLow += " " + ScreenDrug.this.getDoseUnit().toUpperCase() + "/" +
							lowDose.newValuePreWeightConvUnit + "/" + strRateUnit;
					} else {
						strDisplayDBLow += " " + strDoseUnitDisplay;
					}
				}

				if (highDose.newValuePreWeightConv > 0) {
					strDisplayDBHigh = "" +
						nf.format(highDose.newValuePreWeightConv);
					if (strDoseUnitDisplay.indexOf(highDose.newValuePreWeightConvUnit) < 0) {
						strDisplayDBHigh += " " + ScreenDrug.this.getDoseUnit().toUpperCase() + "/" +
							highDose.newValuePreWeightConvUnit + "/" + strRateUnit;
					} else {
						strDisplayDBHigh += " " + strDoseUnitDisplay;
					}
				}

			}

			String strTotalOrAverage;

			// Below one administration a day the amount is described as an average daily dose
			// rather than a total.
			if (DoubleMath.LT(ScreenDrug.this.getDoseAdminsPerDay(), 1)) {
				strTotalOrAverage = "Average daily ";
			} else {
				strTotalOrAverage = "Total ";
			}

			if (DoubleMath.GT(dblDoseAmountLowHigh, highDose.newValue)) {
				// total amount of mg/day (or ml/hour) exceeds
				retval.message = strTotalOrAverage + ScreenDrug.this.getDoseUnitTypeString() + " of " +
					nf.format(dblDoseAmountLowHigh) + " " + strDoseUnitDisplay.toUpperCase() +
					" exceeds the dosing range of " + strDisplayDBLow.toUpperCase() +
					" to " + strDisplayDBHigh.toUpperCase() + ".";
				retval.status = FDBDOSEStatus.fdbDSTExceedsRecommended;
			} else if (DoubleMath.LT(dblDoseAmountLowHigh, lowDose.newValue)) {
				retval.message = strTotalOrAverage + ScreenDrug.this.getDoseUnitTypeString() + " of " +
					nf.format(dblDoseAmountLowHigh) + " " + strDoseUnitDisplay.toUpperCase() +
					" is below the dosing range of " + strDisplayDBLow.toUpperCase() +
					" to " + strDisplayDBHigh.toUpperCase() + ".";
				retval.status = FDBDOSEStatus.fdbDSTBelowRecommended;
			} else {
				retval.status = FDBDOSEStatus.fdbDSTPassed; // Passed
			}
			return retval;
		}

		/**
		 * Same comparison as checkRangeDose for neonatal records, with one more step: a non-zero
		 * range whose low and high are equal is recorded in zero. With a value of 10 and a
		 * low/high amount of 12, diffAmt is 2 and diffPct is 20.
		 */
		DoseCheckResults neoDoseCheckRangeDose(ZeroRange zero)
		throws FDBSQLException  {
			NumberFormat nf = (NumberFormat) ScreenDrug.nf.clone();
			DoseCheckResults retval = new DoseCheckResults();
			String doseRate = null;
			double dblDoseAmountLowHigh = 0;

			if (ScreenDrug.this.m_blnRateDosing &&
				UnitRate.isDay(this.doseLowUnit) &&
				UnitRate.isDay(this.doseHighUnit)) {
				doseRate = "DAY";
				dblDoseAmountLowHigh = ScreenDrug.this.m_dblDoseAmtDaily;
			} else {
				doseRate = ScreenDrug.this.m_strDoseRate;
				dblDoseAmountLowHigh = ScreenDrug.this.m_dblDoseAmtLowHigh;
			}

			ConvertDBValue lowDose = new ConvertDBValue(ScreenDrug.this.getDoseUnit(),
														this.doseLow,
														this.doseLowUnit,
														this.weight,
														this.BSA,
														doseRate,
														true,
														ScreenDrug.this.m_blnRateDosing,
														ScreenDrug.this.m_connection);

			retval.fill(lowDose);
			if (!lowDose.success) {
				retval.status = FDBDOSEStatus.fdbDSTUnableToCheck;
				return retval;
			}

			ConvertDBValue highDose = new ConvertDBValue(ScreenDrug.this.getDoseUnit(),
														 this.doseHigh,
														 this.doseHighUnit,
														 this.weight,
														 this.BSA,
														 doseRate,
														 true,
														 ScreenDrug.this.m_blnRateDosing,
														 ScreenDrug.this.m_connection);

			retval.fill(highDose);
			if (!highDose.success) {
				retval.status = FDBDOSEStatus.fdbDSTUnableToCheck;
				return retval;
			}

			String strRateUnit =
				UnitRate.normalizedTime(ScreenDrug.this.getDoseRate());
			String strDoseUnitDisplay =
				ScreenDrug.this.getDoseUnit() + "/" + strRateUnit;
			String strDisplayDBLow =
				nf.format(lowDose.newValue) + " " + strDoseUnitDisplay;
			String strDisplayDBHigh =
				nf.format(highDose.newValue) + " " + strDoseUnitDisplay;


			if (!lowDose.newValuePreWeightConvUnit.equals(
				highDose.newValuePreWeightConvUnit)) {

				if (lowDose.newValuePreWeightConv > 0) {
					strDisplayDBLow = "" +
						nf.format(lowDose.newValuePreWeightConv);
					if (strDoseUnitDisplay.indexOf(lowDose.newValuePreWeightConvUnit) < 0) {
						strDisplayDBLow += " " + ScreenDrug.this.getDoseUnit().toUpperCase() + "/" +
							lowDose.newValuePreWeightConvUnit + "/" + strRateUnit;
					} else {
						strDisplayDBLow += " " + strDoseUnitDisplay;
					}
				}

				if (highDose.newValuePreWeightConv > 0) {
					strDisplayDBHigh = "" +
						nf.format(highDose.newValuePreWeightConv);
					if (strDoseUnitDisplay.indexOf(highDose.newValuePreWeightConvUnit) < 0) {
						strDisplayDBHigh += " " + ScreenDrug.this.getDoseUnit().toUpperCase() + "/" +
							highDose.newValuePreWeightConvUnit + "/" + strRateUnit;
					} else {
						strDisplayDBHigh += " " + strDoseUnitDisplay;
					}
				}

			}

			String strTotalOrAverage;

			if (DoubleMath.LT(ScreenDrug.this.getDoseAdminsPerDay(), 1)) {
				strTotalOrAverage = "Average daily ";
			} else {
				strTotalOrAverage = "Total ";
			}

			if (DoubleMath.GT(dblDoseAmountLowHigh, highDose.newValue)) {
				// total amount of mg/day (or ml/hour) exceeds
				retval.message = strTotalOrAverage + ScreenDrug.this.getDoseUnitTypeString() + " of " +
					nf.format(dblDoseAmountLowHigh) + " " + strDoseUnitDisplay.toUpperCase() +
					" exceeds the dosing range of " + strDisplayDBLow.toUpperCase() +
					" to " + strDisplayDBHigh.toUpperCase() + ".";
				retval.status = FDBDOSEStatus.fdbDSTExceedsRecommended;
			} else if (DoubleMath.LT(dblDoseAmountLowHigh, lowDose.newValue)) {
				retval.message = strTotalOrAverage + ScreenDrug.this.getDoseUnitTypeString() + " of " +
					nf.format(dblDoseAmountLowHigh) + " " + strDoseUnitDisplay.toUpperCase() +
					" is below the dosing range of " + strDisplayDBLow.toUpperCase() +
					" to " + strDisplayDBHigh.toUpperCase() + ".";
				retval.status = FDBDOSEStatus.fdbDSTBelowRecommended;
			} else {
				retval.status = FDBDOSEStatus.fdbDSTPassed; // Passed
			}

			//if range is 0 then deal with zero range warning
			if (lowDose.newValue == highDose.newValue && highDose.newValue != 0) {
				zero.exists = true;
				zero.value = highDose.newValue;
				zero.diffAmt = ScreenDrug.this.m_dblDoseAmtLowHigh - highDose.newValue;
				zero.diffPct = (zero.diffAmt * 100) / highDose.newValue;
			}


			return retval;

		}

		/**
		 * Compares administrations per day with the record's frequency range and reports
		 * exceeding, below, or passed, e.g. 6 per day against 1 to 4 exceeds.
		 */
		DoseCheckResults checkFrequency() {
			NumberFormat nf = (NumberFormat) ScreenDrug.nf.clone();
			DoseCheckResults retval = new DoseCheckResults();
			if (DoubleMath.GT(ScreenDrug.this.getDoseAdminsPerDay(), this.freqHigh)) {
				retval.message =
					"Frequency of " + nf.format(ScreenDrug.this.getDoseAdminsPerDay()) +
					" administrations per day exceeds the frequency range of " +
					nf.format(this.freqLow) + " administrations per day to " +
					nf.format(this.freqHigh) + " administrations per day.";
				retval.status = FDBDOSEStatus.fdbDSTExceedsRecommended;
			} else if (DoubleMath.LT(ScreenDrug.this.getDoseAdminsPerDay(), this.freqLow)) {
				retval.message =
					"Frequency of " + nf.format(ScreenDrug.this.getDoseAdminsPerDay()) +
					" administrations per day is below the frequency range of " +
					nf.format(this.freqLow) + " administrations per day to " +
					nf.format(this.freqHigh) + " administrations per day.";
				retval.status = FDBDOSEStatus.fdbDSTBelowRecommended;
			} else {
				retval.status = FDBDOSEStatus.fdbDSTPassed; // Passed
			}
			return retval;
		}

		/**
		 * Compares the duration, in the duration rate's units, with the record's maximum and range
		 * after converting the day-based limits to that unit. The limits are scaled in place, so a
		 * second call on the same object would scale them again. A maximum exceeded wins; then
		 * both bounds give a range check, a high bound alone a 0-to-high range, a low bound alone
		 * a low-to-indefinite range, and neither bound gives unable to check.
		 */
		DoseCheckResults checkDuration()
		throws FDBSQLException  {
			NumberFormat nf = (NumberFormat) ScreenDrug.nf.clone();
			DoseCheckResults retval = new DoseCheckResults();

			// No duration, 0 from setDoseInfo, means there is nothing to check.
			if (ScreenDrug.this.getDoseDuration() <= 0) {
				retval.status = FDBDOSEStatus.fdbDSTUnableToCheck;
				return retval;
			}

			double conversion = 1;

			if (UnitRate.isDay(ScreenDrug.this.getDurationRate())) {
				//don't convert time rate
			} else {
				conversion = UnitRate.getConversion("DAY",
													ScreenDrug.this.getDurationRate(),
													ScreenDrug.this.m_connection);
			}

			String displayDurRate;

			displayDurRate = "days";
			if (UnitRate.isHour(ScreenDrug.this.getDurationRate())) {
				displayDurRate = "hours";
			} else if (UnitRate.isMinute(ScreenDrug.this.getDurationRate())) {
				displayDurRate = "minutes";
			}

			if (this.maxDuration > 0) {
				// The int cast truncates the scaled limit.
				this.maxDuration = (int) (this.maxDuration * conversion);
				if (ScreenDrug.this.getDoseDuration() > this.maxDuration) {
					retval.message = "Duration of " + nf.format(ScreenDrug.this.getDoseDuration()) + " " + displayDurRate +
						" exceeds the maximum duration of " + nf.format(this.maxDuration) + " " + displayDurRate + ".";
					retval.status = FDBDOSEStatus.fdbDSTExceedsMax;
					return retval;
				}
			}

			boolean haveLow = false;
			if (this.durationLow > 0) {
				this.durationLow = (int) (this.durationLow * conversion);
				haveLow = true;
			}
			boolean haveHigh = false;
			if (this.durationHigh > 0) {
				this.durationHigh = (int) (this.durationHigh * conversion);
				haveHigh = true;
			}

			if (haveLow && haveHigh) {
				if (DoubleMath.GT(ScreenDrug.this.getDoseDuration(), this.durationHigh)) {
					retval.message = "Duration of " + nf.format(ScreenDrug.this.getDoseDuration()) + " " + displayDurRate +
						" exceeds the duration range of " + nf.format(this.durationLow) + " " + displayDurRate + " to " +
						nf.format(this.durationHigh) + " " + displayDurRate + ".";
					retval.status = FDBDOSEStatus.fdbDSTExceedsRecommended;
				} else if (DoubleMath.LT(ScreenDrug.this.getDoseDuration(), this.durationLow)) {
					retval.message = "Duration of " + nf.format(ScreenDrug.this.getDoseDuration()) + " " + displayDurRate +
						" is below the duration range of " + nf.format(this.durationLow) + " " + displayDurRate + " to " +
						nf.format(this.durationHigh) + " " + displayDurRate + ".";
					retval.status = FDBDOSEStatus.fdbDSTBelowRecommended;
				} else {
					retval.status = FDBDOSEStatus.fdbDSTPassed; // Passed
				}
			} else if (haveHigh) {
				if (DoubleMath.GT(ScreenDrug.this.getDoseDuration(), this.durationHigh)) {
					retval.message = "Duration of " + nf.format(ScreenDrug.this.getDoseDuration()) + " " + displayDurRate +
						" exceeds the duration range of " + "0 " + displayDurRate + " to " +
						nf.format(this.durationHigh) + " " + displayDurRate + ".";
					retval.status = FDBDOSEStatus.fdbDSTExceedsRecommended;
				} else {
					retval.status = FDBDOSEStatus.fdbDSTPassed;
				}
			} else if (haveLow) {
				if (DoubleMath.LT(ScreenDrug.this.getDoseDuration(), this.durationLow)) {
					retval.message = "Duration of " + nf.format(ScreenDrug.this.getDoseDuration()) + " " + displayDurRate +
						" is below the duration range of " + nf.format(this.durationLow) + " " + displayDurRate + " to " +
						"indefinitely.";
					retval.status = FDBDOSEStatus.fdbDSTBelowRecommended;
				} else {
					retval.status = FDBDOSEStatus.fdbDSTPassed;
				}
			} else {
				retval.message = "No dosing information specific to duration is available from the database.";
				retval.status = FDBDOSEStatus.fdbDSTUnableToCheck;
			}

			return retval;
		}

		/**
		 * Looks up the DRC record description for the matched record and returns the first match,
		 * or an empty placeholder result. ICD9 condition types are looked up as FDBDX.
		 */
		DRCLookupResult DOSEGetLookupResult()
		throws FDBSQLException {

			FDBMedicalConditionType lookupConditionType =
				FDBMedicalConditionType.getInstanceFromInt(this.conditionType.toInt());
			FDBDosingSource lookupSource =
				FDBDosingSource.getInstanceFromInt(this.DRCLookupSource.code);

			if (lookupConditionType == FDBMedicalConditionType.fdbMCTICD9) {
				lookupConditionType = FDBMedicalConditionType.fdbMCTFDBDX;
			}

			DRCLookupResults retval = new DRCLookupResults(ScreenDrug.this.m_connection, lookupConditionType,
				ScreenDrug.this.getTreatedConditionDescription(), this.medicalConditionID);

			retval.loadByID(this.drugID + "", this.drugType, this.doseRoute, this.doseType, this.medicalConditionID, lookupConditionType ,
							this.ageInDays, lookupSource, this.category, this.hitType);

			if (retval.count() > 0) {
				return retval.item(0);
			} else {
				return new DRCLookupResult(ScreenDrug.this.m_connection,
										   this.FDBorCustom,
										   "", //description
										   lookupConditionType ,
										   ScreenDrug.this.m_strTreatedConditionDescription);
			}
		}

		/**
		 * Neonatal counterpart of DOSEGetLookupResult, filtered by gestational age and weight in
		 * whole grams; it returns null instead of a placeholder when nothing matches.
		 */
		NeoDRCLookupResult NeoDoseGetLookupResult()
		throws FDBSQLException {

			FDBMedicalConditionType lookupConditionType =
				FDBMedicalConditionType.getInstanceFromInt(this.conditionType.toInt());
			FDBDosingSource lookupSource =
				FDBDosingSource.getInstanceFromInt(this.DRCLookupSource.code);

			if (lookupConditionType == FDBMedicalConditionType.fdbMCTICD9) {
				lookupConditionType = FDBMedicalConditionType.fdbMCTFDBDX;
			}

			NeoDRCLookupResults retval = new NeoDRCLookupResults(
				ScreenDrug.this.m_connection,
				lookupConditionType, this.medicalConditionID,
				ScreenDrug.this.m_strTreatedConditionDescription
				);

			retval.setLoadParameters(this.GABinWeeks, (int) this.weightInGrams);

			retval.loadByID(this.drugID + "", this.drugType, this.doseRoute, this.doseType, this.medicalConditionID, lookupConditionType ,
							this.ageInDays, lookupSource, category);

			if (retval.count() > 0) {
				return retval.item(0);
			} else {
				return null;
			}
		}


	}
}
