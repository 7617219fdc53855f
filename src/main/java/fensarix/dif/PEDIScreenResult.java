/*
 * Holds one pediatric screening result: an ID, a severity level code, an age range in days, a
 * description, an additional comment and a screen message, plus IString forms of the comment and
 * description. Package code fills it through the protected setters, and callers read it through
 * the public getters. Equality and hashing rest on the ID, the severity code, the inherited drug
 * index and the age bounds. toXML writes the inherited attributes and then these fields as one tag
 * line on the given stream.
 */
package fensarix.dif;

import java.io.PrintStream;
import java.util.ArrayList;

public final class PEDIScreenResult extends ScreenDrugReference implements XMLOutputter {
   private String m_strAddComment;
   private int m_intAgeInDaysHigh;
   private int m_intAgeInDaysLow;
   private String m_strDescription;
   private long m_lngID;
   private String m_strSeverityLevelCode;
   private String m_strScreenMessage;
   /**
    * Both IString fields start as empty objects, so toXML can call getItem(1L) on them unless a
    * setter has replaced them with null.
    */
   private IString IntlAddComment = new IString();
   private IString IntlDescription = new IString();

    public IString getIntlAddComment() {
        return IntlAddComment;
    }

    protected void setIntlAddComment(IString IntlAddComment) {
        this.IntlAddComment = IntlAddComment;
    }

    public IString getIntlDescription() {
        return IntlDescription;
    }

    protected void setIntlDescription(IString IntlDescription) {
        this.IntlDescription = IntlDescription;
    }

   /**
    * Strings start as "" and numbers as 0. equals calls getSeverityLevelCode().equals(...), so the
    * severity code must never be set to null.
    */
   protected PEDIScreenResult() {
      super();
      m_strAddComment = "";
      m_intAgeInDaysHigh = 0;
      m_intAgeInDaysLow = 0;
      m_strDescription = "";
      m_lngID = 0;
      m_strSeverityLevelCode = "";
      m_strScreenMessage = "";
   }

   //===============================================
   //
   //  public equals(Object o)
   //
   //  Considers all non-object attributes of the class,
   //  including AgeInDaysLow and AgeInDaysHigh
   //===============================================

   public boolean equals(Object o) {
      boolean retval = false;

      // Description, comment and message text are not compared, so two results that differ only in
      // wording are equal.
      if (o != null && o instanceof PEDIScreenResult) {
         PEDIScreenResult obj = (PEDIScreenResult) o;

         retval = (obj.getID() == this.getID() &&
                   obj.getSeverityLevelCode().equals(getSeverityLevelCode()) &&
                   obj.getDrugIndex() == this.getDrugIndex() &&
                   obj.getAgeInDaysHigh() == this.getAgeInDaysHigh() &&
                   obj.getAgeInDaysLow() == this.getAgeInDaysLow());
      }
      return retval;
   }

   public int hashCode() {
      // The long ID is cast to int, which keeps its low 32 bits, and the sum may wrap. For
      // example, ID 5 and drug index 7 give 5 * 31 + 7 = 162. Only fields that equals also
      // compares are used, so equal objects get equal hashes.
      return (int) getID() * 31 + getDrugIndex();
   }

   //====================================
   //  getAddComment
   //====================================

   public String getAddComment() {
      return m_strAddComment;
   }

   //===========================================
   //  getAgeInDaysHigh
   //===========================================

   public int getAgeInDaysHigh() {
      return m_intAgeInDaysHigh;
   }

   //===========================================
   //  getAgeInDaysLow
   //===========================================

   public int getAgeInDaysLow() {
      return m_intAgeInDaysLow;
   }

   //===========================================
   //  getDescription
   //===========================================

   public String getDescription() {
      return m_strDescription;
   }

   //===========================================
   //  getID
   //===========================================

   public long getID() {
      return m_lngID;
   }

   //===========================================
   //  getSeverityLevelCode
   //===========================================

   public String getSeverityLevelCode() {
      return m_strSeverityLevelCode;
   }

   //===========================================
   //  getScreenMessage
   //===========================================

   public String getScreenMessage() {
      return m_strScreenMessage;
   }

   //===========================================
   //  setAddComment
   //===========================================

   protected void setAddComment(String aDesc) {
      m_strAddComment = aDesc;
   }

   //===========================================
   //  setAgeInDaysHigh
   //===========================================

   protected void setAgeInDaysHigh(int aAge) {
      m_intAgeInDaysHigh = aAge;
   }

   //===========================================
   //  setAgeInDaysLow
   //===========================================

   protected void setAgeInDaysLow(int aAge) {
      m_intAgeInDaysLow = aAge;
   }

   //===========================================
   //  setDescription
   //===========================================

   protected void setDescription(String aDesc) {
      m_strDescription = aDesc;
   }

   //===========================================
   //  setID
   //===========================================

   protected void setID(long aID) {
      m_lngID = aID;
   }

   //===========================================
   //  setSeverityLevelCode
   //===========================================

   protected void setSeverityLevelCode(String aDesc) {
      m_strSeverityLevelCode = aDesc;
   }

   //===========================================
   //  setScreenMessage
   //===========================================

   protected void setScreenMessage(String aMsg) {
      m_strScreenMessage = aMsg;
   }

   public final void toXML(PrintStream ps, String indent) {
      final String tagName = "PEDIScreenResult";
      // The initial capacity is only a sizing hint. The list grows if the superclass adds more
      // attributes.
      ArrayList attrs = new ArrayList(13);

      // The superclass attributes are added first, so they come before this class's attributes in
      // the output.
      super.XMLAttributes(attrs);
      attrs.add(new XMLUtils.Attribute("AddComment", this.getAddComment()));
      // Appending to an empty StringBuffer turns the int into its decimal text, so 365 becomes
      // "365".
      attrs.add(new XMLUtils.Attribute("AgeInDaysHigh", (new StringBuffer().append("").append(this.getAgeInDaysHigh()).toString())));
      attrs.add(new XMLUtils.Attribute("AgeInDaysLow", (new StringBuffer().append("").append(this.getAgeInDaysLow()).toString())));
      attrs.add(new XMLUtils.Attribute("Description", this.getDescription()));
      attrs.add(new XMLUtils.Attribute("ID", (new StringBuffer().append("").append(this.getID()).toString())));
      // Only item 1 of each IString is written. Any other items it holds do not appear in the XML.
      attrs.add(new XMLUtils.Attribute("IntlAddComment", this.getIntlAddComment().getItem(1L)));
      attrs.add(new XMLUtils.Attribute("IntlDescription", this.getIntlDescription().getItem(1L)));
      attrs.add(new XMLUtils.Attribute("ScreenMessage", this.getScreenMessage()));
      attrs.add(new XMLUtils.Attribute("SeverityLevelCode", this.getSeverityLevelCode()));

      // Each result prints exactly one line, indented by the indent the caller passes in.
      ps.println(XMLUtils.getOpenCloseTag(tagName, attrs, indent));
   }
}
