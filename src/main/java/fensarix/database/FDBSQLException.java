package fensarix.database;

/**
 * Thrown when a query, the connection or the connection profile fails.
 */
public class FDBSQLException extends FDBException
{
    public FDBSQLException(String message)
    {
        super(message);
    }

    public FDBSQLException(String message, Throwable cause)
    {
        super(0, message, cause);
    }
}
