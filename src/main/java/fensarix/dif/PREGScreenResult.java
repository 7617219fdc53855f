package fensarix.dif;

import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

import java.io.PrintStream;
import java.util.ArrayList;

/**
 * Stores the results of a pregnancy screen.
 */
public final class PREGScreenResult extends ScreenDrugReference implements XMLOutputter
{
	/**
	 * The code Pregnancy Add Comment assiged to the indication;
	 * informational only. Not always available.
	 */
	private String m_strAddComment;
	
	/**
	 * The description of the Pregnancy indication; informational
	 * only. No always available.
	 */
	private String m_strDescription;
	
	/**
	 * Pregnancy Add Comment defaulted to the appropriate search language.
	 */
	private IString intlAddComment = new IString();
	
	/**
	 * Pregnancy Description defaulted to the appropriate search language.
	 */
	private IString intlDescription = new IString();
	
	/**
	 * The complete message text for the screen result. No always available.
	 */
	private String m_strScreenMessage;

	/**
	 * The unique internal identifier for the pregnancy precaution
	 * that has been violated.
	 */
	private long m_lngID;
	
	/**
	 * The primary code by which MC3 clients identify this type of
	 * significance level.  For valid values, see 
	 * FDBCodes#getSignificanceLevelCodes
	 */
	private String m_strSignificanceLevelCode;
	
	/**
	 *Constructs a PREGScreenResult object with default values.	 
	 */
	protected PREGScreenResult()
	{
		// String fields start as "" so the getters return non-null until a setter passes null.
		// equals calls getSignificanceLevelCode().equals and depends on this.
		super();
		
		m_strAddComment = "";
		m_strDescription = "";
		m_strScreenMessage = "";
		m_lngID = 0;
		m_strSignificanceLevelCode = "";
	}
	
	/**
	 * @see Object#equals(Object)
	 */
	public boolean equals(Object o)
	{
		if (o == null) return false;
		if (!(o instanceof PREGScreenResult)) return false;
		
		PREGScreenResult obj = (PREGScreenResult)o;
		// Equality uses only ID, significance level code and drug index. Comments, description and
		// message text are ignored.
		return (
			(obj.getID() == this.getID() )&&
			(obj.getSignificanceLevelCode().equals(this.getSignificanceLevelCode()))&&
			(obj.getDrugIndex() == this.getDrugIndex())
			);
	}	

	public int hashCode() {
		return (int) getID() * 31 + getDrugIndex();
	}

	/**
	 * Loads this results object from a record retrieved from the database.
	 * This should be held private from the end user!
	 */
	protected void loadFromFields(FDBFields flds) throws FDBSQLException 
	{
		// Only the international fields are read from the record. The plain string fields keep
		// their values until their setters are called.
		intlAddComment = IString.getIStringFromFields(flds, "addcomment");
		intlDescription = IString.getIStringFromFields(flds, "description");
	}
	
	/**
	 * @see #getAddComment()
	 */
	public IString getIntlAddComment() {
		return intlAddComment;
	}

	/**
	 * @see #getDescription()
	 */
	public IString getIntlDescription() {
		return intlDescription;
	}


	/**
	 * The code Pregnancy Add Comment assigned to the indication.
	 */
	public String getAddComment() {
		return m_strAddComment;
	}

	/**
	 * The Complete Pregnancy Message Text 
	 */
	public String getScreenMessage() {
		return m_strScreenMessage;
	}

	/**
	 * Retrieves the description of the pregnancy precaution screened.
	 */
	public String getDescription() {
		return m_strDescription;
	}

	/**
	 * The unique internal identifier for the pregnancy precaution that
	 * has been violated.
	 */
	public long getID() {
		return m_lngID;
	}

	/**
	 * * For valid values, see {@link FDBCodes#getSignificanceLevelCodes()}
	 */

	public String getSignificanceLevelCode() {
		return m_strSignificanceLevelCode;
	}

	/**
	 * @see #getAddComment()
	 */	
	protected void setAddComment(String aDesc) {
		m_strAddComment = aDesc;
	}

	/**
	 * @see #getScreenMessage()
	 */	
	protected void setScreenMessage(String aMessage) {
		m_strScreenMessage = aMessage;
	}

	/**
	 * @see #getDescription()
	 */
	protected void setDescription(String aDesc) {
		m_strDescription = aDesc;
	}

	/**
	 * @see #getID()
	 */
	protected void setID(long aID) {
		m_lngID = aID;
	}

	/**
	 * @see #getSignificanceLevelCode()
	 */
	protected void setSignificanceLevelCode(String aDesc) {
		m_strSignificanceLevelCode = aDesc;
	}

	public final void toXML(PrintStream ps, String indent) {
		//PREGScreenResult element tag
		String tagName = "PREGScreenResult"; 
		ArrayList attrs = new ArrayList();
		super.XMLAttributes(attrs);
		attrs.add(new XMLUtils.Attribute("AddComment", getAddComment()));
		attrs.add(new XMLUtils.Attribute("Description", getDescription()));
		attrs.add(new XMLUtils.Attribute("ID", "" + getID()));
		// The XML carries only item 1 of each IString, not every stored entry.
		attrs.add(new XMLUtils.Attribute("IntlAddComment", getIntlAddComment().getItem(1L)));
		attrs.add(new XMLUtils.Attribute("IntlDescription", getIntlDescription().getItem(1L)));
		attrs.add(new XMLUtils.Attribute("ScreenMessage", getScreenMessage()));
		attrs.add(new XMLUtils.Attribute("SignificanceLevelCode", getSignificanceLevelCode()));
		ps.println(XMLUtils.getOpenCloseTag(tagName, attrs, indent));
	}
}
