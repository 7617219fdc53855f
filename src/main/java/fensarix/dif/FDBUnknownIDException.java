package fensarix.dif;

import fensarix.database.FDBException;

/**
 * Thrown when no item has the requested ID.
 */
public class FDBUnknownIDException extends FDBException
{
	private final String m_strID;

	/**
	 * The ID is also the message.
	 */
	public FDBUnknownIDException(String id)
	{
		this(id, id);
	}

	public FDBUnknownIDException(String id, String message)
	{
		super(message);
		m_strID = id;
	}

	/**
	 * Returns the requested ID.
	 */
	public String getID()
	{
		return m_strID;
	}
}
