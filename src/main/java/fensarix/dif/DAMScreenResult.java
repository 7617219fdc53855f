package fensarix.dif;

import java.io.PrintStream;
import java.util.ArrayList;

/**
 * Represents the result of a drug allergy / reaction pair match.
 */
@SuppressWarnings("unchecked")
public final class DAMScreenResult extends ScreenDrugReference {
	private String matchID;
	private String m_strInactiveHiclSeqNo;
	private int m_lAllergenIndex;
	private long m_lAllergenInternalID;
	private String m_strAllergenCustomID;
	private String m_strAllergenDescription;
	private FDBAllergyMatchType m_MatchType;
	private String m_strMatchDescription;
	private String m_strScreenMessage;
	private String m_strReaction;
	private double m_drugInactivePercentSurveyed = 0.0;
	/**
	 * Package-private with no setter in this class; this flag, not the HICL sequence number, is
	 * what equals compares.
	 */
	boolean m_hitBasedOnInactiveIngredientInformation;
	private IString m_istrIntlMatchDescription;

	/**
	 * Defaults keep every string getter non-null and the match type set to allergen class. The
	 * international match description stays null until setIntlMatchDescription is called.
	 */
	protected DAMScreenResult() {
		super();
		this.matchID = "";
		this.m_strInactiveHiclSeqNo = "";
		this.m_lAllergenIndex = 0;
		this.m_lAllergenInternalID = 0;
		this.m_strAllergenCustomID = "";
		this.m_strAllergenDescription = "";
		this.m_MatchType = FDBAllergyMatchType.fdbAMTAllergenClass;
		this.m_strMatchDescription = "";
		this.m_hitBasedOnInactiveIngredientInformation = false;
		this.m_strScreenMessage = "";
		this.m_strReaction = "";
	}
	
    
	/**
	 * Two results are equal when the drug index, allergen index and inactive-ingredient flag all
	 * match. IDs, descriptions, match type and messages are not compared. Anything that is not a
	 * DAMScreenResult, null included, is unequal.
	 */
	public boolean equals(Object o){
		if (!(o instanceof DAMScreenResult)) return false;
		DAMScreenResult res = (DAMScreenResult)o;
		if(res.getDrugIndex() != this.getDrugIndex()) return false;
		if(res.getAllergenIndex() != this.getAllergenIndex()) return false;
		if(res.getHitBasedOnInactiveIngredientInformation() != this.getHitBasedOnInactiveIngredientInformation()) return false;
		return true;
	}

	public int hashCode() {
		return getDrugIndex() * 31 + getAllergenIndex();
	}

		
	/** Used to return a unique identifier for this drug allergy match result object. **/
	public String getMatchID() { return this.matchID; }
	protected void setMatchID(String matchIDValue) { this.matchID = matchIDValue; }

	/** Returns the HICL sequence of the Inactive drug ingredient that triggered this hit.
	 * <b>Note:</b> If this allergy hit is not based on inactive drug ingredient information (i.e., the HitBasedOnInactiveHICL property is <b>false</b>) the value of this property will be <c>''</c>.
	 */
	public String getInactiveHICLSeqNo() {		
		return this.m_strInactiveHiclSeqNo;
	}
	/**
	 * the percentage data for this drug was available based on the number of excipients in which this was detected
	 */
	public double getDrugInactivePercentSurveyed(){
		return m_drugInactivePercentSurveyed;
	}
	void setDrugInactivePercentSurveyed(double val){
		m_drugInactivePercentSurveyed = val;
	}

	/**
	 *  Returns  <b>true</b> if the match of the drug to this allergen was determined from inactive ingredient information. 
	 */
	public boolean getHitBasedOnInactiveHICL() {
		// Derived from the HICL sequence number being non-empty, not from
		// m_hitBasedOnInactiveIngredientInformation. The two are set separately and can disagree.
		return !StringUtil.isEmpty(getInactiveHICLSeqNo());
	}

	/** Returns <b>true</b> if the match was determined from information about the inactive ingredients in the drug. */
	public boolean getHitBasedOnInactiveIngredientInformation() {
		return m_hitBasedOnInactiveIngredientInformation; 
	}
	
	/** Returns the index of the allergen screened against for the allergy hit. */
	public int getAllergenIndex() {
		return this.m_lAllergenIndex;
	}

	/** Returns the allergen ID from FDB Reference Data for the allergy hit. */
	public long getAllergenInternalID() {
		return this.m_lAllergenInternalID;
	}

	public String getAllergenCustomID() {
		return this.m_strAllergenCustomID;
	}
	
	public String getAllergenDescription() {
		return this.m_strAllergenDescription;
	}

	/**
	 * Returns the type of allergy match.
	 */
	public FDBAllergyMatchType getMatchType() { return this.m_MatchType; }

	/**
	 * Returns the description of the match.
	 */
	public String getMatchDescription() { return this.m_strMatchDescription; }

	/**
	 * Returns the allergy screen message.
	 */
	public String getScreenMessage() { return this.m_strScreenMessage; }

	/**
	 * Returns the reaction screened against for the allergy hit.
	 */
	public String getReaction() { return this.m_strReaction; }

	
	protected void setInactiveHICLSeqNo(String aID) {
		this.m_strInactiveHiclSeqNo = aID;
	}

	protected void setAllergenIndex(int aIndex) {
		this.m_lAllergenIndex = aIndex;
	}

	protected void setAllergenInternalID(long aID) {
		this.m_lAllergenInternalID = aID;
	}
	
	protected void setAllergenCustomID(String aID) {
		this.m_strAllergenCustomID = aID;
	}
	
	protected void setAllergenDescription(String aDesc) {
		this.m_strAllergenDescription = aDesc;
	}

	protected void setMatchType(FDBAllergyMatchType aType) {
		this.m_MatchType = aType;
	}

	protected void setMatchDescription(String aDesc) {
		this.m_strMatchDescription = aDesc;
	}

	protected void setScreenMessage(String aMessage) {
		this.m_strScreenMessage = aMessage;
	}

	protected void setReaction(String aReaction) {
		this.m_strReaction = aReaction;
	}

	public IString getIntlMatchDescription() { 
		return this.m_istrIntlMatchDescription;
	}
	
	protected void setIntlMatchDescription(IString intlMatchDescription) {
		this.m_istrIntlMatchDescription = intlMatchDescription;
	}
	private void toXML(PrintStream ps, String indent) {
    	String tagName = "DAMScreenResult";
    	ArrayList attrs = new ArrayList(17);
    	attrs.add(new XMLUtils.Attribute ("AllergenCustomID",getAllergenCustomID()));
    	attrs.add(new XMLUtils.Attribute ("AllergenDescription",getAllergenDescription()));
    	// Indexes are written one-based, so a stored allergen index of 0 appears as 1. The drug
    	// index below follows the same rule.
    	attrs.add(new XMLUtils.Attribute ("AllergenIndex","" + (getAllergenIndex()+1)));
    	attrs.add(new XMLUtils.Attribute ("AllergenInternalID","" + getAllergenInternalID()));
    	attrs.add(new XMLUtils.Attribute ("DrugCustomID",getDrugCustomID()));
    	attrs.add(new XMLUtils.Attribute ("DrugDescription",getDrugDescription()));
    	attrs.add(new XMLUtils.Attribute ("DrugIndex","" + (getDrugIndex()+1)));
    	attrs.add(new XMLUtils.Attribute ("DrugInternalID","" + getDrugInternalID()));
    	attrs.add(new XMLUtils.Attribute ("HitBasedOnInactiveHICL","" + getHitBasedOnInactiveHICL()));
    	attrs.add(new XMLUtils.Attribute ("InactiveHICLSeqNo",getInactiveHICLSeqNo()));
    	// Needs setIntlMatchDescription to have run, because the field starts null. Only item 1 of
    	// the international string is written.
    	attrs.add(new XMLUtils.Attribute ("IntlMatchDescription",getIntlMatchDescription().getItem(1L)));
    	attrs.add(new XMLUtils.Attribute ("MatchDescription",getMatchDescription()));
    	attrs.add(new XMLUtils.Attribute ("MatchID",getMatchID()));
    	attrs.add(new XMLUtils.Attribute ("MatchType",getMatchType().toString()));
    	attrs.add(new XMLUtils.Attribute ("Reaction",getReaction()));
    	attrs.add(new XMLUtils.Attribute ("ScreenMessage",getScreenMessage()));
    	ps.println(XMLUtils.getOpenCloseTag(tagName,attrs,indent));
    }
}
