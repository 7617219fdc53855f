package fensarix.dif;

import fensarix.database.FDBFields;

/**
 * One text line of a monograph section (sectioncode, formatcode, linetext, sequencenumber).
 */
public final class MonographLine
{
	private String m_strSectionCode;
	private String m_strFormatCode;
	private String m_strLineText;
	private long m_lSequenceNumber;

	/**
	 * Reads the line from one monograph row.
	 */
	MonographLine(FDBFields flds)
	{
		m_strSectionCode = flds.getString("sectioncode");
		m_strFormatCode = flds.getString("formatcode");
		m_strLineText = flds.getString("linetext");
		m_lSequenceNumber = flds.getLong("sequencenumber");
	}

	/** Code of the section the line belongs to. */
	public String getSectionCode() { return m_strSectionCode; }

	/** Format code: "1" new line, "2" new line with indent, "3" no break after the section. */
	public String getFormatCode() { return m_strFormatCode; }

	/** Text of the line. */
	public String getLineText() { return m_strLineText; }

	/** Position of the line within the monograph. */
	public long getSequenceNumber() { return m_lSequenceNumber; }
}
