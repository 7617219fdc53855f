package fensarix.dif;

import fensarix.database.FDBException;

/**
 * Thrown when a concept has no unique ID of the requested kind.
 */
public class FDBNonUniqueIDException extends FDBException
{
	public FDBNonUniqueIDException(String message)
	{
		super(message);
	}

	/**
	 * The concept of type from has no unique concept of type to.
	 */
	public FDBNonUniqueIDException(FDBConceptDrugType from, FDBConceptDrugType to)
	{
		super(from + " has no unique " + to + " ID.");
	}
}
