package fensarix.dif;

/**
 * A single result of the neonatal dose screen: the status and message of each dose check, the
 * dosing record used, and whether that record's range had equal low and high limits.
 */
public final class NeoDoseScreenResult extends ScreenDrugReference
{
	/** The dosing record the checks used, or null if none was found. */
	NeoDRCLookupResult m_objDRCLookupResult;
	String m_strCategory = "";
	boolean m_blnHasGestAgeDosing;
	boolean m_bZeroRange;
	double m_dblZeroRangeValue;
	double m_dblZeroRangeDiffAmt;
	double m_dblZeroRangeDiffPerc;

	private FDBDOSEStatus m_SingleDoseStatus = FDBDOSEStatus.fdbDSTPassed;
	private String m_strSingleDoseMessage = "";
	private FDBDOSEStatus m_DailyDoseStatus = FDBDOSEStatus.fdbDSTPassed;
	private String m_strDailyDoseMessage = "";
	private FDBDOSEStatus m_MaxDailyDoseStatus = FDBDOSEStatus.fdbDSTPassed;
	private String m_strMaxDailyDoseMessage = "";
	private FDBDOSEStatus m_RangeDoseStatus = FDBDOSEStatus.fdbDSTPassed;
	private String m_strRangeDoseMessage = "";
	private FDBDOSEStatus m_FrequencyStatus = FDBDOSEStatus.fdbDSTPassed;
	private String m_strFrequencyMessage = "";
	private FDBDOSEStatus m_DurationStatus = FDBDOSEStatus.fdbDSTPassed;
	private String m_strDurationMessage = "";
	private FDBSource m_DoseSource;

	NeoDoseScreenResult()
	{
	}

	/** Returns the dosing record the checks used, or null if none was found. */
	public NeoDRCLookupResult getDoseRecord() { return m_objDRCLookupResult; }

	/** Returns the custom dosing category, "" for built-in dosing. */
	public String getCategory() { return m_strCategory; }

	/** Returns whether the drug has dosing by gestational age. */
	public boolean getHasGestAgeDosing() { return m_blnHasGestAgeDosing; }

	/** Returns whether the dosing range had equal low and high limits. */
	public boolean getZeroRange() { return m_bZeroRange; }

	/** Returns the limit of a zero-width range. */
	public double getZeroRangeValue() { return m_dblZeroRangeValue; }

	/** Returns how much the ordered amount differs from the zero-width range limit. */
	public double getZeroRangeDiffAmount() { return m_dblZeroRangeDiffAmt; }

	/** Returns that difference as a percent of the limit. */
	public double getZeroRangeDiffPercent() { return m_dblZeroRangeDiffPerc; }

	/** Returns whether built-in or custom dosing was used. */
	public FDBSource getDoseSource() { return m_DoseSource; }

	/** Returns the status of the single dose check. */
	public FDBDOSEStatus getSingleDoseStatus() { return m_SingleDoseStatus; }
	/** Returns the message of the single dose check. */
	public String getSingleDoseMessage() { return m_strSingleDoseMessage; }
	/** Returns the status of the daily dose check. */
	public FDBDOSEStatus getDailyDoseStatus() { return m_DailyDoseStatus; }
	/** Returns the message of the daily dose check. */
	public String getDailyDoseMessage() { return m_strDailyDoseMessage; }
	/** Returns the status of the maximum daily dose check. */
	public FDBDOSEStatus getMaxDailyDoseStatus() { return m_MaxDailyDoseStatus; }
	/** Returns the message of the maximum daily dose check. */
	public String getMaxDailyDoseMessage() { return m_strMaxDailyDoseMessage; }
	/** Returns the status of the dose range check. */
	public FDBDOSEStatus getRangeDoseStatus() { return m_RangeDoseStatus; }
	/** Returns the message of the dose range check. */
	public String getRangeDoseMessage() { return m_strRangeDoseMessage; }
	/** Returns the status of the frequency check. */
	public FDBDOSEStatus getFrequencyStatus() { return m_FrequencyStatus; }
	/** Returns the message of the frequency check. */
	public String getFrequencyMessage() { return m_strFrequencyMessage; }
	/** Returns the status of the duration check. */
	public FDBDOSEStatus getDurationStatus() { return m_DurationStatus; }
	/** Returns the message of the duration check. */
	public String getDurationMessage() { return m_strDurationMessage; }

	void setSingleDose(FDBDOSEStatus status, String message)
	{
		m_SingleDoseStatus = status;
		m_strSingleDoseMessage = message;
	}

	void setDailyDose(FDBDOSEStatus status, String message)
	{
		m_DailyDoseStatus = status;
		m_strDailyDoseMessage = message;
	}

	void setMaxDailyDose(FDBDOSEStatus status, String message)
	{
		m_MaxDailyDoseStatus = status;
		m_strMaxDailyDoseMessage = message;
	}

	void setRangeDose(FDBDOSEStatus status, String message)
	{
		m_RangeDoseStatus = status;
		m_strRangeDoseMessage = message;
	}

	void setFrequency(FDBDOSEStatus status, String message)
	{
		m_FrequencyStatus = status;
		m_strFrequencyMessage = message;
	}

	void setDuration(FDBDOSEStatus status, String message)
	{
		m_DurationStatus = status;
		m_strDurationMessage = message;
	}

	void setDoseSource(FDBSource source)
	{
		m_DoseSource = source;
	}
}
