package fensarix.dif;

import fensarix.database.FDBException;

/**
 * Thrown when the requested information is not available for an item or in this database.
 */
public class FDBNotAvailableException extends FDBException
{
	public FDBNotAvailableException(String message)
	{
		super(message);
	}
}
