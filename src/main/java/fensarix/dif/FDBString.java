package fensarix.dif;

/**
 * A simple wrapper for a string so that it can be passed into methods as a reference.
 * This also has a length method.
 */
public final class FDBString{
    /**
     * The value may be null if null was passed in; toString and length then throw
     * NullPointerException.
     */
    private String m_strValue;

    /**
     * Constructs an object with no assigned text. This is the same as "".
     *
     * @see #setValue
     * @see #getValue
     */
    public FDBString() {
        // Starts as "" rather than null, so length() returns 0 right away.
        m_strValue = "";
    }


    /**
     * Constructs an object with assigned text.
     *
     * @param aValue assigns the <code>aValue</code> string to this object
     * @see #setValue
     * @see #getValue
     */
    public FDBString(String aValue) {
        m_strValue = aValue;
    }

    /**
     *  Returns the String associated with this FDBString wrapper object
     *
     * @see #setValue
     * @see #getValue
     */
    public String getValue() {
        return m_strValue;
    }

    /**
     * Assign a new string value of wraps in this FDBString wrapper object
     *
     * @param aValue assigns the <code>aValue</code> string to this object
     * @see #setValue
     * @see #getValue
     */
    public void setValue(String aValue) {
        m_strValue = aValue;
    }

    /**
     * Converts the internally-stored String value into a String object
     * and then returns
     *
     * @see #setValue
     * @see #getValue
     */
    public String toString() {
        // Returns the held string itself, so this fails in the same way as length() when the value
        // is null.
        return m_strValue.toString();
    }


    /**
     * Returns the length of the internally stored String value
     */
    public int length() {
        return m_strValue.length();
    }
}
