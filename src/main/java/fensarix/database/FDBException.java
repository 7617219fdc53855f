package fensarix.database;

/**
 * Base of the library's checked exceptions, with an optional error code.
 */
public class FDBException extends Exception
{
    private final int m_iErrorCode;

    public FDBException(String message)
    {
        this(0, message, null);
    }

    public FDBException(int code, String message)
    {
        this(code, message, null);
    }

    public FDBException(int code, String message, Throwable cause)
    {
        super(message, cause);
        m_iErrorCode = code;
    }

    public int getErrorCode()
    {
        return m_iErrorCode;
    }
}
