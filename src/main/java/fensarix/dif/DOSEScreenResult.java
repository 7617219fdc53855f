package fensarix.dif;

import java.io.PrintStream;
import java.util.ArrayList;

/**
 * This class represents a single screen result for the dose screen method.
 * <p>This class when fully loaded with a given connection, offers all the following data members:
 * <ul>
 * <ul><li><i>Category</i> (<b>ro</b>)</li>
 * <li><i>DailyDoseMessage</i> (<b>ro</b>)</li>
 * <li><i>DailyDoseStatus</i> (<b>ro</b>)</li>
 * <li><i>DoseRecord</i> (<b>ro</b>)</li>
 * <li><i>DoseSource</i> (<b>ro</b>)</li>
 * <li><i>DurationMessage</i> (<b>ro</b>)</li>
 * <li><i>DurationStatus</i> (<b>ro</b>)</li>
 * <li><i>FrequencyMessage</i> (<b>ro</b>)</li>
 * <li><i>FrequencyStatus</i> (<b>ro</b>)</li>
 * <li><i>MaxDailyDoseMessage</i> (<b>ro</b>)</li>
 * <li><i>MaxDailyDoseStatus</i> (<b>ro</b>)</li>
 * <li><i>RangeDoseMessage</i> (<b>ro</b>)</li>
 * <li><i>RangeDoseStatus</i> (<b>ro</b>)</li>
 * <li><i>SingleDoseMessage</i> (<b>ro</b>)</li>
 * <li><i>SingleDoseStatus</i> (<b>ro</b>)</li>
 * </ul>
 * </p>
 * <p><b>Note:</b>This class's only installed constructor is internal/protected/inaccessible.</p>
 */
public final class DOSEScreenResult extends ScreenDrugReference
{
    //data members to fill from member class

    private String category;

    /**
     * These four checks start as passed with empty messages, so a check that is never set reads as
     * passed.
     */
    private FDBDOSEStatus m_SingleDoseStatus = FDBDOSEStatus.fdbDSTPassed;
    private String m_strSingleDoseMessage = "";

    private FDBDOSEStatus m_DailyDoseStatus  = FDBDOSEStatus.fdbDSTPassed;
    private String m_strDailyDoseMessage = "";

    private FDBDOSEStatus m_FrequencyStatus = FDBDOSEStatus.fdbDSTPassed;
    private String m_strFrequencyMessage = "";

    private FDBDOSEStatus m_DurationStatus = FDBDOSEStatus.fdbDSTPassed;
    private String m_strDurationMessage = "";

    /**
     * Range dose is initialized in the constructor. Max daily dose status and message stay null
     * until setMaxDailyDose runs.
     */
    private FDBDOSEStatus m_RangeDoseStatus;
    private String m_strRangeDoseMessage;

    private FDBDOSEStatus m_MaxDailyDoseStatus;
    private String m_strMaxDailyDoseMessage;

    private FDBDOSESource m_DoseSource;
    /**
     * The field has the same name as its type. Where an expression is expected inside this class,
     * the plain name refers to the field.
     */
    DRCLookupResult DRCLookupResult;

    //Constructor; nulls out the single DRCLookupResult member
    protected DOSEScreenResult()
    {
        category ="";
        // Dose source stays fdbDSDRCAndMinMax unless setDoseSource changes it.
        m_DoseSource = FDBDOSESource.fdbDSDRCAndMinMax;
        m_strRangeDoseMessage = "";
        m_RangeDoseStatus = FDBDOSEStatus.fdbDSTPassed;
        // Null means no dose record was found. doseRecord() and getDoseRecord() both return this
        // field.
        DRCLookupResult = null;
    }

    //Public property getters
    public String getCategory() { return category; }

    /**
     * <b>(ro) Object value. </b> This is a single DRCLookupResult object, as fetched as part of this
     * screen result.
     * @return DRCLookupResult object
     */
    public DRCLookupResult doseRecord() { return  DRCLookupResult; }

    /**
     * <b>(ro) Enumerated value (dose status).</b> Provides the single dose screening data method status.
     * @see FDBDOSEStatus
     * @return  FDBDOSEStatus
     */
    public FDBDOSEStatus getSingleDoseStatus() { return this.m_SingleDoseStatus; }

    /**
     * <b>(ro) Short description value (plain language).</b> Provides the single dose
     * screening data method result message.
     * @return  The screening message
     */
    public String getSingleDoseMessage() { return m_strSingleDoseMessage; }

    /**
     * <b>(ro) Enumerated value (dose status).</b> Provides the daily dose screening data method status.
     * @see FDBDOSEStatus
     * @return  FDBDOSEStatus
     */
    public FDBDOSEStatus getDailyDoseStatus() { return this.m_DailyDoseStatus; }

    /**
     * <b>(ro) Short description value (plain language).</b> Provides the daily dose
     * screening data method result message.
     * @return  The screening message
     */
    public String getDailyDoseMessage() { return m_strDailyDoseMessage; }

    /**
     * <b>(ro) Enumerated value (dose status).</b> Provides the max daily dose screening data method status.
     * @see FDBDOSEStatus
     * @return FDBDOSEStatus
     */
    public FDBDOSEStatus getMaxDailyDoseStatus() { return this.m_MaxDailyDoseStatus; }

    /**
     * <b>(ro) Short description value (plain language).</b> Provides the max daily dose
     * screening data method result message.
     * @return  The screening message
     */
    public String getMaxDailyDoseMessage() { return m_strMaxDailyDoseMessage; }
    
    /**
     * <b>(ro) Enumerated value (dose status).</b> Provides the frequency screening data method status.
     * @see FDBDOSEStatus
     * @return  FDBDOSEStatus
     */
    public FDBDOSEStatus getFrequencyStatus() { return this.m_FrequencyStatus; }

    /**
     * <b>(ro) Short description value (plain language).</b> Provides the frequency
     * screening data method result message.
     * @return  The screening message
     */
    public String getFrequencyMessage() { return m_strFrequencyMessage; }

    /**
     * <b>(ro) Enumerated value (dose status).</b> Provides the duration screening data method status.
     * @see FDBDOSEStatus
     * @return  FDBDOSEStatus
     */
    public FDBDOSEStatus getDurationStatus() { return this.m_DurationStatus; }
    
    /**
     * <b>(ro) Enumerated value (dose status).</b> Provides the dose range screening data method status.
     * @see FDBDOSEStatus
     * @return  FDBDOSEStatus
     */
    public FDBDOSEStatus getRangeDoseStatus() { return this.m_RangeDoseStatus; }


    /**
     * <b>(ro) object value (full drug class).</b> Provides the full dose record object associated with this
     * screened drug result, or null if no record could be found.
     *
     * @see DRCLookupResult
     * @return  DRCLookupResult complete dose record detail
     */
    public final DRCLookupResult getDoseRecord() { return DRCLookupResult; }
    
    /**
     * <b>(ro) Short description value (plain language).</b> Provides the duration
     * screening data method result message.
     * @return  The screening message
     */
    public String getDurationMessage() { return this.m_strDurationMessage; }
    
    /**
     * <b>(ro) Short description value (plain language).</b> Provides the dose range
     * screening data method result message.
     * @return  The screening message
     */
    public String getRangeDoseMessage() { return this.m_strRangeDoseMessage; }

    /**
     * <b>(ro) Enumerated value (dose status).</b> Provides the nature of the doses referenced by this object.
     * @see FDBDOSESource
     * @return  FDBDOSESource
     */
    public FDBDOSESource getDoseSource() { return m_DoseSource; }

    //setter methods
    //-----------------------
    
    void setSingleDose(FDBDOSEStatus dosestatus, String fstrMessage)
    {
    	// Each setter writes a status and its message together as a pair.
    	this.m_SingleDoseStatus = dosestatus;
    	this.m_strSingleDoseMessage = fstrMessage;
    }

    void setMaxDailyDose(FDBDOSEStatus dosestatus, String fstrMessage)
    {
    	this.m_MaxDailyDoseStatus = dosestatus;
    	this.m_strMaxDailyDoseMessage = fstrMessage;
    }
    
    void setDailyDose(FDBDOSEStatus dosestatus, String fstrMessage)
    {
    	this.m_DailyDoseStatus = dosestatus;
    	this.m_strDailyDoseMessage = fstrMessage;
    }
    
    void setFrequency(FDBDOSEStatus dosestatus, String fstrMessage)
    {
    	this.m_FrequencyStatus = dosestatus;
    	this.m_strFrequencyMessage = fstrMessage;
    }
        
    protected void setCategory(String category)
    {
        this.category = category;
    }

    protected void setDuration(FDBDOSEStatus dosestatus, String fstrMessage)
    {
    	this.m_DurationStatus = dosestatus;
    	this.m_strDurationMessage = fstrMessage;
    }

    protected void setRangeDose(FDBDOSEStatus dosestatus, String fstrMessage)
    {
    	this.m_RangeDoseStatus = dosestatus;
    	this.m_strRangeDoseMessage = fstrMessage;
    }
   
    protected void setDoseSource(FDBDOSESource aSource)
    {
       m_DoseSource = aSource;
    }

    private void toXML(PrintStream ps,String indent)
    {
        String tagName = "DOSEScreenResult";
        ArrayList attrs = new ArrayList();
        // Superclass attributes go first, then the dose attributes in alphabetical order of name.
        super.XMLAttributes(attrs);

        //Output attributes
        attrs.add(new XMLUtils.Attribute("Category", getCategory()));
        attrs.add(new XMLUtils.Attribute("DailyDoseMessage", getDailyDoseMessage()));
        // toString is called on every status and on the source, so each must be non-null when this
        // runs, including max daily dose, which has no default.
        attrs.add(new XMLUtils.Attribute("DailyDoseStatus", getDailyDoseStatus().toString()));
        attrs.add(new XMLUtils.Attribute("DoseSource", getDoseSource().toString()));
        attrs.add(new XMLUtils.Attribute("DurationMessage", getDurationMessage()));
        attrs.add(new XMLUtils.Attribute("DurationStatus", getDurationStatus().toString()));
        attrs.add(new XMLUtils.Attribute("FrequencyMessage", getFrequencyMessage()));
        attrs.add(new XMLUtils.Attribute("FrequencyStatus", getFrequencyStatus().toString()));
        attrs.add(new XMLUtils.Attribute("MaxDailyDoseMessage", getMaxDailyDoseMessage()));
        attrs.add(new XMLUtils.Attribute("MaxDailyDoseStatus", getMaxDailyDoseStatus().toString()));
        attrs.add(new XMLUtils.Attribute("RangeDoseMessage", getRangeDoseMessage()));
        attrs.add(new XMLUtils.Attribute("RangeDoseStatus", getRangeDoseStatus().toString()));
        attrs.add(new XMLUtils.Attribute("SingleDoseMessage", getSingleDoseMessage()));
        attrs.add(new XMLUtils.Attribute("SingleDoseStatus", getSingleDoseStatus().toString()));

        ps.println(XMLUtils.getOpenTag(tagName, attrs, indent));
        // The element is written with no content between its tags.
        ps.println(XMLUtils.getCloseTag(tagName, indent));
    }
}
