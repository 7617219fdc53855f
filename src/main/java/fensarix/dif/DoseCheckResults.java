package fensarix.dif;

/**
 * The outcome of one dose check: status, message, and (for a passed maximum daily check) the
 * text that names the maximum.
 */
class DoseCheckResults
{
	FDBDOSEStatus status = FDBDOSEStatus.fdbDSTPassed;
	String message = "";
	String maxDisplay = "";

	/** A failed conversion makes the check unable to run, with the conversion's reason. */
	void fill(ConvertDBValue value)
	{
		if (!value.success)
		{
			status = FDBDOSEStatus.fdbDSTUnableToCheck;
			message = value.message;
		}
	}
}
