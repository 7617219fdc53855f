package fensarix.dif;

import java.io.PrintStream;
import java.util.ArrayList;

/**
 * A duplicate therapy result is the result of a duplicate therapy screen.
 */

public final class DTScreenResult implements Cloneable
{
    // class ID value
    long m_lngClassID;
    String m_strClassDescription;
    IString m_istrClassDescription;

    // the allowance (number) for this class.
    int m_intAllowance = 0;

    // the drugs involved in this duplication
    DTScreenDrugItems m_screenDrugItems;

    // explanation string for this object
    private String m_strScreenMessage = null;
    String m_strCategory = null;
    String m_strCustomString = null;
    int m_intCustomAllowance = 0;
    /**
     * Results start with FDB as the allowance source.
     */
    FDBAllowanceSource m_allowanceSource = FDBAllowanceSource.fdbASFDB;

    /**
     * Returns the category associated with the duplicate therapy alert,
     * or an empty string if there is none.
     *
     * @return the category associated with the duplicate therapy alert
     */
    public final String getCategory() { return StringUtil.safe(m_strCategory); }

    /**
     * This property provides a short string, intended for display to
     * the user.
     *
     * @return the custom string
     */
    public final String getCustomString() { return StringUtil.safe(m_strCustomString); }

    /**
     * Returns the custom allowance for this result.
     *
     * @return the custom allowance, or 0
     */
    public final int getCustomAllowance() { return m_intCustomAllowance; }

    public final FDBAllowanceSource getAllowanceSource() { return m_allowanceSource; }

    /**
     * Constructs a DTScreenResult. This is intended to be used
     * internally.
     */
    DTScreenResult()
    {
        m_lngClassID = 0;
        m_strClassDescription = "";
        // This overrides the field initializer, so a new result reports an allowance of 1, not 0.
        m_intAllowance = 1;

        m_screenDrugItems = new DTScreenDrugItems();
        // Leaving the message null lets getScreenMessage build it on first use.
        m_strScreenMessage = null;
    }

    /**
     * Returns the numeric identifier for this duplicate therapy class.
     */
    public long getClassID() { return m_lngClassID; }

    /**
     * Shallow copy this result.
     */
    public Object clone() throws CloneNotSupportedException
    {
        // Shallow copy: the clone shares the drug item collection, so favor on either copy
        // reorders both. A message already cached is copied as is.
        return super.clone();
    }

    /**
     * Returns a description of the class.
     */
    public String getClassDescription() { return m_strClassDescription; }

    /**
     * Returns an internationalization-enhanced representation of getClassDescription().
     */
    public IString getIntlClassDescription() { return m_istrClassDescription; }

    /**
     * Returns the allowance for this class; 1 unless set otherwise.
     */
    public long getAllowance() { return m_intAllowance; }

    /**
     * Returns a collection of clinical drug references that are related to
     * this duplicate therapy class.
     */
    public DTScreenDrugItems getDrugItems() { return m_screenDrugItems; }

    /**
     * The text of the alert that is suitable for display to an end user.
     * @return an end user suitable message
     */
    public String getScreenMessage()
    {
        // The message is built once and then cached. Reordering drugs with favor after the first
        // call does not change it.
        if (m_strScreenMessage != null)
            return m_strScreenMessage;

        //  construct a description of the alert
        m_strScreenMessage = "Use of " +
            this.getDrugList() +
            " may represent a duplication in therapy based on their association to the therapeutic drug class " +
                this.getClassDescription() +
                ".";

        return m_strScreenMessage;
    }

    /**
     * Formats drug descriptions for the message, for example "A, B, and C" for three items.
     */
    private String getDrugList()
    {
        String strOutput = "";

        //  if only 1 item then the list just contains that 1 item
        if (this.getDrugItems().count() == 1)
        {
            strOutput = this.getDrugItems().item(0).getDrugDescription();
        }
        //  if 2 items then the list contains both items joined by an "and"
        else if (this.getDrugItems().count() == 2)
        {
            strOutput = this.getDrugItems().item(0).getDrugDescription() +
                " and " + this.getDrugItems().item(1).getDrugDescription();
        }
        //  if more than 2 items then the list is created by putting each
        //  item on the end of the current list and separating with commas
        //  and then before the last item adding the word "and"
        //  ex) 1 item = "1"
        //      2 items = "1 and 2"
        //      3 items = "1, 2, and 3"
        //      4 items = "1, 2, 3, and 4"
        else
        {
            // This branch also handles an empty collection. The loop then does not run and the
            // list is "".
            StringBuffer sb = new StringBuffer();

            for (int intCounter = 0; intCounter <
                 this.getDrugItems().count(); ++intCounter)
            {
                //  if not first item then add a comma before adding this item
                if (intCounter > 0)
                    //  check if second-to-last item
                    if (intCounter < this.getDrugItems().count() - 1)
                        sb.append(", ");
                    else
                        sb.append(", and ");

                sb.append(this.getDrugItems().item(intCounter).getDrugDescription());
            }

            strOutput = sb.toString();
        }

        return strOutput;
    }

    /**
     * Moves d's item to the front so it is named first, but only in a message that has not been
     * cached yet.
     */
    void favor(ScreenDrug d)
    {
        getDrugItems().favor(d);
    }

    /*
     * @hidden
     */
    private void toXML(PrintStream ps, String leadingspace)
    {
        String strTagName = "DTScreenResult";
        ArrayList colAttrs = new ArrayList();

        colAttrs.add(new XMLUtils.Attribute("AllowanceSource", this.getAllowanceSource().toString()));
        colAttrs.add(new XMLUtils.Attribute("Allowance", this.getAllowance() + ""));
        colAttrs.add(new XMLUtils.Attribute("Category", this.getCategory()));
        colAttrs.add(new XMLUtils.Attribute("ClassDescription", this.getClassDescription()));
        colAttrs.add(new XMLUtils.Attribute("ClassID", this.getClassID() + ""));
        colAttrs.add(new XMLUtils.Attribute("CustomAllowance", this.getCustomAllowance() +""));
        colAttrs.add(new XMLUtils.Attribute("CustomString", this.getCustomString()));
        // A class description IString must have been set, or this call fails on null.
        colAttrs.add(new XMLUtils.Attribute("IntlClassDescription", this.getIntlClassDescription().getItem(1L)));
        // Reading the message here also caches it.
        colAttrs.add(new XMLUtils.Attribute("ScreenMessage", this.getScreenMessage()));

        ps.println(XMLUtils.getOpenTag(strTagName, colAttrs, leadingspace));
        ps.println(XMLUtils.getCloseTag(strTagName, leadingspace));
    }
}
