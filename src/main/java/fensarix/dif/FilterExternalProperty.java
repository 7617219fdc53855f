package fensarix.dif;

import java.util.HashSet;

/**
 * A filter based on external property codes.  These codes provide a way to
 * subset the drug file by a property name and a list of values.
 */
public final class FilterExternalProperty {

    private String m_name;
    private FilterCodes m_codes;

    public FilterExternalProperty() {
        clear();
    }

    private void clear() {
        m_name = "";
        m_codes = new FilterCodes();
    }

    /**
     * Returns the external property name.
     */
	public String getName() {
		return m_name;
	}

    /**
     * Sets the external property name.
     * @param name The external property name.
     */
	public void setName(String name) {
        m_name = name;
	}

    /**
     * A FilterCodes object contains the values to be extracted by this filter.
     * @see fensarix.dif.FilterCodes
     * @return The FilterCodes object.
     */
	public FilterCodes getValues() {
        // Returns the live object, so codes added through it change this filter.
        return m_codes;
	}

    /**
     * Sets the FilterCodes object containing the values to be extracted by this filter.
     */
	public void setValues(FilterCodes codes) {
        // The object is kept by reference, not copied. If null is passed, getSQLValues fails when
        // it calls size().
        m_codes = codes;
	}

    /**
     * Returns the set of codes as a HashSet.
     */
    protected HashSet getSQLValues() {

        // A filter with a name but no values is rejected here, with the property name in the
        // message.
        if (m_codes.size() == 0)
			throw new IllegalArgumentException(
                "ExtProperty value is required for filtering on " + m_name + ".");

        // The HashSet drops the insertion order kept by FilterCodes.
        HashSet set = new HashSet();
		for (int i = 0; i < m_codes.size(); i++)
			set.add(m_codes.item(i));
        return set;
    }
}
