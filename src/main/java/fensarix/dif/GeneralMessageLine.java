package fensarix.dif;

import fensarix.database.FDBFields;

/**
 * One line of text of a general message.
 */
public final class GeneralMessageLine
{
	private long m_lLineNumber;
	private String m_strLineText = "";
	private boolean m_blnBeginParagraph;

	GeneralMessageLine()
	{}

	/**
	 * Reads linenumber, linetext and beginparagraphind of a message row.
	 */
	void loadFromFields(FDBFields flds)
	{
		m_lLineNumber = flds.getLong("linenumber");
		m_strLineText = flds.getString("linetext");
		m_blnBeginParagraph = flds.getBoolean("beginparagraphind");
	}

	/** Position of the line within the message. */
	public long getLineNumber() { return m_lLineNumber; }

	/** Text of the line. */
	public String getLineText() { return m_strLineText; }

	/** Whether the line starts a new paragraph. */
	public boolean getBeginParagraph() { return m_blnBeginParagraph; }
}
