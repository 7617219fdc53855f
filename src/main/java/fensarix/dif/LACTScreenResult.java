package fensarix.dif;

import java.io.PrintStream;
import java.util.ArrayList;

/**
 * This class represents a Lactation Potential Interaction Screen result.  It is derived from the Screen Drug 
 * Reference object, which provides the drug ID used in the screening query.
 * 
 *         
 */
public final class LACTScreenResult extends ScreenDrugReference implements XMLOutputter
{
	private String m_strAddComment;                 /** "Additional Comment" */
	private String m_strDescription;                /** "Description"        */
	private String m_strExcretionEffectCode;        /** "ExcretionEffectCode" */
	private long m_lngID;                           /** "ID"                 */
	private String m_strLactationEffectCode;        /** "LactationEffectCode" */
	private String m_strSeverityLevelCode;          /** "SeverityLevelCode"  */
	private String m_strScreenMessage;              /** "ScreenMessage"      */

	/**
	 * Two results are equal when ID, severity level code and drug index match. Comment,
	 * description and effect codes are ignored. A null severity code on either side throws
	 * NullPointerException.
	 */
	public boolean equals(Object o)
	{
		if (o == null || !(o instanceof LACTScreenResult))
			return false;
		else
		{
			LACTScreenResult obj = (LACTScreenResult)o;

			return obj.getID() == this.getID() && obj.getSeverityLevelCode().equals(this.getSeverityLevelCode()) && obj.getDrugIndex() == this.getDrugIndex();
		}
	}

	public int hashCode() {
		return (int) getID() * 31 + getDrugIndex();
	}

	/**
	 * Starts as an empty IString, so the getter returns non-null until a setter replaces it.
	 */
	private IString IntlAddComment = new IString();
	public IString getIntlAddComment()
	{
		return IntlAddComment;
	}
	protected void setIntlAddComment(IString intlAddComment)
	{
		IntlAddComment = intlAddComment;
	}
	private IString IntlDescription = new IString();
	public IString getIntlDescription()
	{
		return IntlDescription;
	}
	protected void setIntlDescription(IString intlDescription)
	{
		IntlDescription = intlDescription;
	}


	/**
	 * All strings start as "", so equals and toXML see non-null values unless a setter later
	 * passes null.
	 */
	protected LACTScreenResult()
	{
		m_strAddComment = "";
		m_strDescription = "";
		m_strExcretionEffectCode = "";
		m_lngID = 0;
		m_strLactationEffectCode = "";
		m_strSeverityLevelCode = "";
		m_strScreenMessage = "";
	}

	/**
	 *  Returns the "Additional Comment".
	 *  @return   Returns the "Additional Comment".
	 */
	public String getAddComment()
	{
		return m_strAddComment;
	}

	/**
	 *  Returns the "Description".
	 *  @return   Returns the "Description".
	 */
	public String getDescription()
	{
		return m_strDescription;
	}

	/**
	 *  Returns the "ExcretionEffectCode".
	 *  @return   Returns the "ExcretionEffectCode".
	 */
	public String getExcretionEffectCode()
	{
		return m_strExcretionEffectCode;
	}

	/**
	 *  Returns the "ID".
	 *  @return   Returns the "ID".
	 */
	public long getID()
	{
		return m_lngID;
	}

	/**
	 *  Returns the "LactationEffectCode".
	 *  @return   Returns the "LactationEffectCode".
	 */
	public String getLactationEffectCode()
	{
		return m_strLactationEffectCode;
	}

	/**
	 *  Returns the "SeverityLevelCode".
	 *  @return   Returns the "SeverityLevelCode".
	 */
	public String getSeverityLevelCode()
	{
		return m_strSeverityLevelCode;
	}
	
	/**
	 *  Returns the "ScreenMessage".
	 *  @return returns the "ScreenMessage".
	 */
	public String getScreenMessage()
	{
		return m_strScreenMessage;
	}
	
	/**
	 *  Sets the "Additional Comment".
	 *  @param    "Additional Comment".
	 */
	protected void setAddComment(String aDesc)
	{
		m_strAddComment = aDesc;
	}

	/**
	 *  Sets the "Description".
	 *  @param    "Description".
	 */
	protected void setDescription(String aDesc)
	{
		m_strDescription = aDesc;
	}

	/**
	 *  Sets the "ExcretionEffectCode".
	 *  @param    "ExcretionEffectCode".
	 */
	protected void setExcretionEffectCode(String aDesc)
	{
		m_strExcretionEffectCode = aDesc;
	}

	/**
	 *  Sets the "ID".
	 *  @param    "ID".
	 */
	protected void setID(long aID)
	{
		m_lngID = aID;
	}

	/**
	 *  Sets the "LactationEffectCode".
	 *  @param    "LactationEffectCode".
	 */
	protected void setLactationEffectCode(String aDesc)
	{
		m_strLactationEffectCode = aDesc;
	}

	/**
	 *  Sets the "SeverityLevelCode".
	 *  @param    aDesc - the "SeverityLevelCode".
	 */
	protected void setSeverityLevelCode(String aDesc)
	{
		m_strSeverityLevelCode = aDesc;
	}

	protected void setScreenMessage(String aMessage)
	{
		m_strScreenMessage = aMessage;
	}

	/**
	 * Writes the whole result as one tag line. The base class attributes come first, then this
	 * class's attributes in a fixed order. Only item 1 of each IString is written.
	 */
	public final void toXML(PrintStream ps, String indent)
	{
		final String tagName = "LACTScreenResult";

		ArrayList attrs = new ArrayList();
		super.XMLAttributes(attrs);
		attrs.add(new XMLUtils.Attribute("AddComment", getAddComment()));
		attrs.add(new XMLUtils.Attribute("Description", getDescription()));
		// Written as a decimal string, so an unset ID appears as "0".
		attrs.add(new XMLUtils.Attribute("ID", getID() + ""));
		attrs.add(new XMLUtils.Attribute("IntlAddComment", getIntlAddComment().getItem(1)));
		attrs.add(new XMLUtils.Attribute("IntlDescription", getIntlDescription().getItem(1)));
		attrs.add(new XMLUtils.Attribute("ScreenMessage", getScreenMessage()));
		attrs.add(new XMLUtils.Attribute("SeverityLevelCode", getSeverityLevelCode()));
		attrs.add(new XMLUtils.Attribute("ExcretionEffectCode", getExcretionEffectCode()));
		attrs.add(new XMLUtils.Attribute("LactationEffectCode", getLactationEffectCode()));

		ps.println(XMLUtils.getOpenCloseTag(tagName, attrs, indent));		
	}
}
