package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

/**
 * The lines of one monograph section.
 */
public final class MonographLines extends LoadableSingleRowCollection
{
	private String m_strSectionID;

	/**
	 * Creates an empty collection for the given section code.
	 */
	protected MonographLines(String sectionID, FDBDataManager objCon)
	{
		super(objCon);
		m_strSectionID = sectionID;
	}

	/** Returns the line at the given index. */
	public MonographLine item(int index)
	{
		return (MonographLine) super.get(index);
	}

	/**
	 * Empty, because rows are consumed in loadFromRS instead.
	 */
	protected void loadFromFields(FDBFields flds)
	{}

	/**
	 * Entered on the section's first row; reads rows while sectioncode is this section's code and
	 * monographid (where the query selects it) is the first row's, and leaves the row set on the
	 * next row, or after the last row.
	 */
	protected void loadFromRS(FDBRowSet rs) throws FDBSQLException
	{
		String monoID = monographID(rs.getFields());
		do
		{
			FDBFields flds = rs.getFields();
			if (!m_strSectionID.equals(flds.getString("sectioncode")) || !monoID.equals(monographID(flds)))
				break;
			add(new MonographLine(flds));
		} while (rs.next());
	}

	/**
	 * The row's monographid as text, or "" where the query does not select it.
	 */
	private static String monographID(FDBFields flds)
	{
		try
		{
			return flds.getString("monographid");
		}
		catch (Exception e)
		{
			return "";
		}
	}
}
