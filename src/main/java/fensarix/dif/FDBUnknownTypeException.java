package fensarix.dif;

/**
 * Thrown when an enumeration has no constant for the given code or name.
 */
public class FDBUnknownTypeException extends RuntimeException
{
    public FDBUnknownTypeException()
    {
        super();
    }
}
