package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

/**
 * Base for objects read from the database over one connection.
 */
abstract class Loadable
{
	private FDBDataManager m_objCon;

	/**
	 * Builds an object with no connection.
	 */
	protected Loadable()
	{
	}

	/**
	 * Builds an object that reads over the given connection.
	 */
	protected Loadable(FDBDataManager objCon)
	{
		m_objCon = objCon;
	}

	/**
	 * Returns the connection this object reads over.
	 */
	protected final FDBDataManager getConnection()
	{
		return m_objCon;
	}

	/**
	 * Loads one row's fields. The default does nothing.
	 */
	void loadFromFields(FDBFields flds) throws FDBSQLException
	{
	}

	/**
	 * Loads the current row only; the row set is not advanced.
	 */
	protected void loadFromRS(FDBRowSet rs) throws FDBSQLException
	{
		loadFromFields(rs.getFields());
	}

	/**
	 * Runs the query and loads from its first row on; returns false when it gives no row.
	 * Nothing loaded before is cleared, so a second load appends.
	 */
	protected boolean loadFromQuery(SQLQuery query) throws FDBSQLException
	{
		FDBRowSet rs = getConnection().executeQuery(query);
		try
		{
			if (!rs.next())
				return false;
			loadFromRS(rs);
			return true;
		}
		finally
		{
			rs.close();
		}
	}
}
