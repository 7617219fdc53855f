package fensarix.dif;

import fensarix.dif.XMLUtils.Attribute;

import java.io.PrintStream;
import java.util.ArrayList;

/**
 * DFIMScreenResult is the item for one DFIM interaction found while screening or
 * evaluating therapies using DFIMLookup.
 * All the public properties available are read-only.
 */
public final class DFIMScreenResult extends ScreenDrugReference
	{
	/**
	 * The constructor sets every String field to "", so the getters return "" rather than null
	 * unless a setter stores null.
	 */
	private long m_lInteractionID;
	private String m_strSignificanceLevelCode;
	private long m_lMonographID;
	private String m_strClinicalResult;
	private IString intlClinicalResult = new IString();
	private String m_strAdviceMessage;
	private IString intlAdviceMessage = new IString();
	private String m_strInteractor;
	private String m_strUserCategory;
	private String m_strScreenMessage;
	private IString intlUserCategory = new IString();

	/**
	 * Equality of two DFIMScreenResult, items.  They are considered equal if
	 * they identify the same ingredient, significance level, and interaction ID.
	 * @param o Object to be tested for equality.
	 * @return True if the two objects are identical.
	 */
	public boolean equals(Object o)
		{
		// Two results are equal when the drug index, the significance level code and the
		// interaction ID all match. Monograph, messages and interactor are ignored. The
		// significance level must not be null, or the comparison throws.
		if (
			(o == null) ||
			!(o instanceof DFIMScreenResult)
			)
			return false;
		DFIMScreenResult obj = (DFIMScreenResult)o;
		return
			(obj.getDrugIndex() == getDrugIndex()) &&
			(obj.getSignificanceLevelCode().equals(getSignificanceLevelCode())) &&
			(obj.getInteractionID() == getInteractionID());
		}

	public int hashCode()
		{
		return getDrugIndex() * 31 + (int) getInteractionID();
		}


	public IString getIntlClinicalResult()
		{
		return intlClinicalResult;
		}

	protected void setIntlClinicalResult(IString intlClinicalResultValue)
		{
		intlClinicalResult = intlClinicalResultValue;
		}

	public IString getIntlUserCategory()
		{
		return intlUserCategory;
		}

	protected void setIntlUserCategory(IString intlUserCategoryValue)
		{
		intlUserCategory = intlUserCategoryValue;
		}

	public IString getIntlAdviceMessage()
		{
		return intlAdviceMessage;
		}

	protected void setIntlAdviceMessage(IString intlAdviceMessageValue)
		{
		intlAdviceMessage = intlAdviceMessageValue;
		}

	/**
	 * Starts every text field as "" and every ID as 0. The protected setters then fill in the
	 * values.
	 */
	protected DFIMScreenResult()
		{
		super();
		m_lInteractionID = 0;
		m_strSignificanceLevelCode = "";
		m_lMonographID = 0;
		m_strClinicalResult = "";
		m_strAdviceMessage = "";
		m_strInteractor = "";
		m_strUserCategory = "";
		m_strScreenMessage = "";
		}

	// Contents of fdb_dfiminteraction collection item
	/**
	Returns the interaction ID, an interaction identifier within the fdb_dfiminteraction table.
	@return The fdb_dfiminteraction.interactionid associated with the pair of properties involved
	in this interaction.
	*/
	public long getInteractionID()
		{
		return m_lInteractionID;
		}
	/**
	Returns the significance level code, an abbreviation used by FDB to denote how severe the interaction is.
	@return the significance level code of the interaction.
	*/
	public String getSignificanceLevelCode()
		{
		return m_strSignificanceLevelCode;
		}
	/**
	Returns the monograph reference code.  This can be used with the FDBMonographReference class to retrieve full text references of why an interaction occurs.
	@return The monograph reference code (fdb_monographreference.monographref) which can be used to retrieve the full references and/or monograph that cause the interaction.
	*/
	public long getMonographID()
		{
		return m_lMonographID;
		}
	/**
	Returns the clinical result text, the major part of the interaction description that tells what will happen to a person taking the two properties in conjunction (it doesn't tell what you do about the interaction; use getAdviceMessage for that).
	@return the text description of the result (e.g., "The activities of both the food and dietary supplement increase.").
	@see #getAdviceMessage
	*/
	public String getClinicalResult()
		{
		return m_strClinicalResult;
		}
	/**
	Returns the advice message text, a brief part of the interaction description (also shown in screen message) that tells the user about the actions needed to correct or guard against the interaction (it doesn't tell what actually happens in the interaction; use getClinicalResult for that).
	@return the text description of what to do in order to guard about the interaction (e.g., "Concurrent use should be avoided.").
	@see #getClinicalResult
	*/
	public String getAdviceMessage()
		{
		return m_strAdviceMessage;
		}
	/**
	Returns the interactor property, one of the two properties that creates the interaction.  In the case of a food/supplement interaction, this is the supplement
	@return the second of the two properties that creates the interaction.
	@see #getDrugIndex
	*/
	public String getInteractor()
		{
		return m_strInteractor;
		}
	/**
	Returns the user category for the interaction, if one has been set.
	@return The user category.
	*/
	public String getUserCategory()
		{
		return m_strUserCategory;
		}
	/**
	Returns the screen message text, which combines the drug name, interactor name, and clinical results into a descriptive message describing the result of the interaction.
	@return the text message describing the interaction.
	*/
	public String getScreenMessage()
		{
		return m_strScreenMessage;
		}
	/**
	Sets the interaction ID.
	@param aID interaction ID
	*/
	protected void setInteractionID(long aID)
		{
		m_lInteractionID = aID;
		}
	/**
	Sets the significance level code.
	@param aLevel Interaction significance level
	*/
	protected void setSignificanceLevelCode(String aLevel)
		{
		m_strSignificanceLevelCode = aLevel;
		}
	/**
	Sets the monograph reference code.
	@param aID monograph ID
	*/
	protected void setMonographID(long aID)
		{
		m_lMonographID = aID;
		}
	/**
	Sets the interaction description
	@param aResult interaction description part.
	*/
	protected void setClinicalResult(String aResult)
		{
		m_strClinicalResult = aResult;
		}
	/**
	Sets the advice message.
	@param aMessage advice message part of interaction description.
	*/
	protected void setAdviceMessage(String aMessage)
		{
		m_strAdviceMessage = aMessage;
		}
	/**
	Sets the definition for the interactor drug.
	@param aInteractor definition string describing interactor drug.
	*/
	protected void setInteractor(String aInteractor)
		{
		m_strInteractor = aInteractor;
		}
	/**
	Sets the user category.
	@param aCategory User category.
	*/
	protected void setUserCategory(String aCategory)
		{
		m_strUserCategory = aCategory;
		}
	/**
	Set the screen message.
	@param aMessage Screen message.
	*/
	protected void setScreenMessage(String aMessage)
		{
		m_strScreenMessage = aMessage;
		}
	/**
	private void toXML
	<br>Output DFIMScreenResult as an XML fragment with no children.
	@param ps Output stream to use
	@param indent String indent to use, nominally "".
	 */
	private void toXML(PrintStream ps, String indent)
	    {
	    String tagName = "DFIMScreenResult";
	    ArrayList attrs = new ArrayList();
	    // The drug reference attributes from the superclass come first, followed by this class's
	    // attributes in alphabetical order.
	    super.XMLAttributes(attrs);
	    attrs.add(new Attribute("AdviceMessage", getAdviceMessage()));
	    attrs.add(new Attribute("ClinicalResult", getClinicalResult()));
	    attrs.add(new Attribute("InteractionID", "" + getInteractionID()));
	    attrs.add(new Attribute("Interactor", getInteractor()));
	    attrs.add(new Attribute("IntlAdviceMessage", getIntlAdviceMessage().getItem(1L)));
	    attrs.add(new Attribute("IntlClinicalResult", getIntlClinicalResult().getItem(1L)));
	    attrs.add(new Attribute("IntlUserCategory", getIntlUserCategory().getItem(1L)));
	    attrs.add(new Attribute("MonographID", "" + getMonographID()));
	    attrs.add(new Attribute("ScreenMessage", getScreenMessage()));
	    attrs.add(new Attribute("SignificanceLevelCode", getSignificanceLevelCode()));
	    attrs.add(new Attribute("UserCategory", getUserCategory()));
	  
	    // Unlike the DDIM result, this writes a single combined open-close tag.
	    ps.println(XMLUtils.getOpenCloseTag(tagName, attrs, indent));
	    }

	}
