package fensarix.dif;

/**
 * Common shape of the enumeration classes: each constant has a name and an integer code.
 */
public interface FDBEnumeration
{
    int toInt();

    String toString();
}
