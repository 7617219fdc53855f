package fensarix.dif;

import java.io.PrintStream;
import java.util.ArrayList;

/**
 * An individual geriatric precaution returned as part of a screening result.
 * This contains the gerontologic management recommendations.
 */

public final class GERIScreenResult extends ScreenDrugReference implements XMLOutputter {
    private String m_strAddComment;
    private String m_strDescription;
    private long m_lngID;
    private String m_strScreenMessage;
    private String m_strSeverityLevelCode;
    private boolean m_blnSystemCardioInd;
    private boolean m_blnSystemEndoInd;
    private boolean m_blnSystemHepaticInd;
    private boolean m_blnSystemNeuroInd;
    private boolean m_blnSystemPulmInd;
    private boolean m_blnSystemRenalInd;
    /**
     * These start as empty objects rather than null, because toXML calls getItem on them without
     * checking.
     */
    private IString IntlAddComment = new IString();
    private IString IntlDescription = new IString();

    /**
     * Two results are equal when they share ID, severity code and drug index. The comments,
     * messages and system flags are not compared. The other object's severity code must not be
     * null, or this throws NullPointerException.
     */
    public boolean equals(Object o) {
        if (o == null || !(o instanceof GERIScreenResult))
            return false;

        GERIScreenResult obj = (GERIScreenResult) o;
        return obj.getID() == this.getID() &&
                obj.getSeverityLevelCode().equals(this.getSeverityLevelCode()) &&
                obj.getDrugIndex() == this.getDrugIndex();
    }

    public int hashCode() {
        return (int) getID() * 31 + getDrugIndex();
    }

    /**
	 * This property contains the International text of the precaution.
	 * The default text is English. You should only use this object if
	 * you are targeting a non-English locale.
	 */
    public IString getIntlAddComment() {
        return IntlAddComment;
    }
    /**
     * Whatever is stored here is read by toXML, so it must not be null.
     */
    protected void setIntlAddComment(IString intlAddComment) {
        this.IntlAddComment = intlAddComment;
    }
    /**
	 * This property contains the International text of the condition category.
	 * The default text is English. You should only use this object if
	 * you are targeting a non-English locale.
	 */
    public IString getIntlDescription() {
        return IntlDescription;
    }
    protected void setIntlDescription(IString intlDescription) {
        this.IntlDescription = intlDescription;
    }
    /**
     * For use only by members of the package.
	 * This constructor creates a precaution object with empty values.
	 */
    protected GERIScreenResult() {
        // Every string starts as "" so the getters, equals and toXML never meet null on a new
        // object.
        m_strAddComment = "";
        m_strDescription = "";
        m_strScreenMessage = "";
        m_lngID = 0;
        m_strSeverityLevelCode = "";
        m_blnSystemCardioInd = false;
        m_blnSystemEndoInd = false;
        m_blnSystemHepaticInd = false;
        m_blnSystemNeuroInd = false;
        m_blnSystemPulmInd = false;
        m_blnSystemRenalInd = false;
    }

    /**
     * Contains additional information about the precaution identified by
     * this object, such as comments about the danger or severity associated
		 * with the precaution.
     * @return A text message describing the precaution.
     */
    public String getAddComment() {
        return m_strAddComment;
    }

    /**
     * Contains additional information about a precaution identified by
     * this object.
     * @return A text message describing the precaution.
     */
    public String getDescription() {
        return m_strDescription;
    }

    /**
     * Contains only the matching messaging to the condition selected
     * from the user's diagnoses for the drug order identified by this object.
     */
    public String getScreenMessage() {
        return m_strScreenMessage;
    }

    /**
     * Unique ID (based on type) of this precaution.  All precautins of
     * this type have a
     * unique ID assigned to them.
     */
    public long getID() {
        return m_lngID;
    }

    /**
     * Identifies the level of severity associated with the precaution identified
     * by this object.
     */
    public String getSeverityLevelCode() {
        return m_strSeverityLevelCode;
    }

    /**
     * Indicates whether or not the cardiovascular system is affected
     * by the precaution identified by this object.
     */
    public boolean getSystemCardioInd() {
        return m_blnSystemCardioInd;
    }

    /**
     * Indicates whether or not the Endocrine system is affected
     * by the precaution identified by this object.
     */
    public boolean getSystemEndoInd() {
        return m_blnSystemEndoInd;
    }

    /**
     * Indicates whether or not the Hepatic system is affected
     * by the precaution identified by this object.
     */
    public boolean getSystemHepaticInd() {
        return m_blnSystemHepaticInd;
    }

    /**
     * Indicates whether or not the Neurological system is affected
     * by the precaution identified by this object.
     */
    public boolean getSystemNeuroInd() {
        return m_blnSystemNeuroInd;
    }

    /**
     * Indicates whether or not the Pulmonary system is affected
     * by the precaution identified by this object.
     */
    public boolean getSystemPulmInd() {
        return m_blnSystemPulmInd;
    }

    /**
     * Indicates whether or not the Renal system is affected
     * by the precaution identified by this object.
     */
    public boolean getSystemRenalInd() {
        return m_blnSystemRenalInd;
    }

    /**
		 * For use by package members only
		 * <P>
		 * Sets the additional information about the precaution identified by
     * this object, such as comments about the danger or severity associated
     * with the precaution.
		 * @param aDesc A text message describing the precaution.
		 */
    protected void setAddComment(String aDesc) {
        m_strAddComment = aDesc;
    }

    /**
		 * For use by package members only
		 * <P>
		 * sets the description element of this precaution
		 * It's a text message describing the precaution.
		 * @param aDesc A text message describing the precaution.
		 */
    protected void setDescription(String aDesc) {
        m_strDescription = aDesc;
    }

    /**
		 * For use by package members only
		 * <P>
		 * Sets the element that contains only the matching messaging to the disease / condition selected
		 * from the user's diagnoses for the drug order identified.
     * <P>
		 * @param aMessage The screen message.
		 */
    protected void setScreenMessage(String aMessage) {
        m_strScreenMessage = aMessage;
    }

    /**
		 * For use by package members only
     * <P>
     * Unique ID (based on type) of this precaution.  All precautins of
		 * this type have a
		 * unique ID assigned to them.
		 * <P>
		 * @param aID The value to set as the unique ID for this precaution.
		 */
    protected void setID(long aID) {
        // The ID is one of the three values equals compares.
        m_lngID = aID;
    }

    /**
		 * For use by package members only
     * <P>
     * Sets the value that represents the level of severity associated with
		 * this precaution.
     * <P>
		 * @param aDesc Level of severity for this precaution.
		 * @see #getSeverityLevelCode
		 */
    protected void setSeverityLevelCode(String aDesc) {
        // The severity code is compared by equals, and a null value there makes equals throw when
        // called on another result.
        m_strSeverityLevelCode = aDesc;
    }

    /**
		 * For use by package members only
     * <P>
		 * Sets the value of whether or not the cardiovascular system is affected
     * by the precaution identified by this object.
     * <P>
		 * @param aValue Whether the cardiovascular system is affected by
		 *		this precaution.
		 */
    protected void setSystemCardioInd(boolean aValue) {
        m_blnSystemCardioInd = aValue;
    }

    /**
		 * For use by package members only
     * <P>
		 * Sets the value of whether or not the Endocrine system is affected
     * by the precaution identified by this object.
     * <P>
		 * @param aValue Whether the Endocrine system is affected by
		 *		this precaution.
		 */
    protected void setSystemEndoInd(boolean aValue) {
        m_blnSystemEndoInd = aValue;
    }

    /**
		 * For use by package members only
     * <P>
		 * Sets the value of whether or not the Hepatic system is affected
     * by the precaution identified by this object.
     * <P>
		 * @param aValue Whether the Hepatic system is affected by
		 *		this precaution.
		 */
    protected void setSystemHepaticInd(boolean aValue) {
        m_blnSystemHepaticInd = aValue;
    }

    /**
		 * For use by package members only
     * <P>
		 * Sets the value of whether or not the Neurological system is affected
     * by the precaution identified by this object.
     * <P>
		 * @param aValue Whether the Neurological system is affected by
		 *		this precaution.
		 */
    protected void setSystemNeuroInd(boolean aValue) {
        m_blnSystemNeuroInd = aValue;
    }

    /**
		 * For use by package members only
     * <P>
		 * Sets the value of whether or not the Pulmonary system is affected
     * by the precaution identified by this object.
     * <P>
		 * @param aValue Whether the Pulmonary system is affected by
		 *		this precaution.
		 */
    protected void setSystemPulmInd(boolean aValue) {
        m_blnSystemPulmInd = aValue;
    }

    /**
		 * For use by package members only
     * <P>
		 * Sets the value of whether or not the Renal system is affected
     * by the precaution identified by this object.
     * <P>
		 * @param aValue Whether the Renal system is affected by
		 *		this precaution.
		 */
    protected void setSystemRenalInd(boolean aValue) {
        m_blnSystemRenalInd = aValue;
    }

    /**
     * Writes one line holding a single tag. The drug reference attributes from the base class come
     * first, followed by these in the fixed order below.
     */
    public final void toXML(PrintStream ps, String indent) {
        String tagName = "GERIScreenResult";
        ArrayList attrs = new ArrayList();
        super.XMLAttributes(attrs);
        attrs.add(new XMLUtils.Attribute("AddComment", getAddComment()));
        attrs.add(new XMLUtils.Attribute("Description", getDescription()));
        // Numbers and booleans are written in Java's default text form, such as "42" and "true".
        attrs.add(new XMLUtils.Attribute("ID", "" + getID()));
        // Only item 1 of each international string is written.
        attrs.add(new XMLUtils.Attribute("IntlAddComment", getIntlAddComment().getItem(1L)));
        attrs.add(new XMLUtils.Attribute("IntlDescription", getIntlDescription().getItem(1L)));
        attrs.add(new XMLUtils.Attribute("ScreenMessage", getScreenMessage()));
        attrs.add(new XMLUtils.Attribute("SeverityLevelCode", getSeverityLevelCode()));
        attrs.add(new XMLUtils.Attribute("SystemCardioInd", "" + getSystemCardioInd()));
        // Hepatic is written before Endocrine. Readers that depend on attribute order must allow
        // for this.
        attrs.add(new XMLUtils.Attribute("SystemHepaticInd", "" + getSystemHepaticInd()));
        attrs.add(new XMLUtils.Attribute("SystemEndoInd", "" + getSystemEndoInd()));
        attrs.add(new XMLUtils.Attribute("SystemNeuroInd", "" + getSystemNeuroInd()));
        attrs.add(new XMLUtils.Attribute("SystemPulmInd", "" + getSystemPulmInd()));
        attrs.add(new XMLUtils.Attribute("SystemRenalInd", "" + getSystemRenalInd()));
        ps.println(XMLUtils.getOpenCloseTag(tagName, attrs, indent));
    }
}
