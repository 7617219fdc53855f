package fensarix.dif;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Identifies the system that was used to evaluate the drugs present in a user's
 * medication list against specific conditions present in the user's medical record.
 * This is used for advanced screening.
 *
 * For example, <code>fdbSCTFDBDX</code> means that First DataBank's own
 * coding system was used to screen a user's medication list against patient diagnoses.
 * <code>fdbSCTDXID</code> identifies a similar situation for the DXID
 * coding system.
 */
public final class FDBScreenConditionType implements FDBEnumeration {
    /**
     * name is what toString returns and what getInstanceFromString matches against.
     */
    private final String name;
    private final int number;

    final String vocabTypeCode;
    /** isExternal signifies that this type is not sourced in FDBDX.
     */
    final boolean isExternal;
    /**
     * The literal value used by the screening database to signify this code.
     */
    final String text;

    /**
     * Constructs a system ID.
     *
     * @param vocabTypeCode the one character code used by screening xml and API.
     */
    private FDBScreenConditionType(String name, int number, String vocabTypeCode, boolean isExternal, String text) {
        this.name = name;
        this.number = number;
        if (vocabTypeCode != null) {
            this.vocabTypeCode = vocabTypeCode;
        } else {
            char[] val = new char[1];
            // With no code given, the code is the character number places after '@'. For example,
            // 0 gives "@" and 5 gives "E".
            val[0] = (char)('@' + number);
            this.vocabTypeCode = String.copyValueOf(val);
        }
        this.isExternal = isExternal;
        this.text = text;
        // Only non-negative numbers are registered, so getArray never lists a negative one and
        // getInstance builds a new, unregistered element for it on every call.
        if (number >= 0)
            m_list.put(new Integer(number), this);
    }

    public String toString() {
        return name;
    }

    /**
     * Returns the internal number representing this enumeration element.
     *
     * @return The internal number representing this enumeration element.
     */
    public int toInt() {
        return number;
    }

    /**
     * This must stay declared above the constants below. Their constructors put themselves into it
     * during static initialization, and they would find it null if it came later. Being a TreeMap,
     * it keeps getArray in ascending number order.
     */
    private final static Map m_list = Collections.synchronizedMap(new TreeMap());


    /**
     * Not loaded from the screening database.
     */
    public static final FDBScreenConditionType fdbSCTNotLoaded = new FDBScreenConditionType("fdbSCTNotLoaded", 0, null, false, null);


    /**
     * Indicates that a medication list was screened against conditions
     * identified using First DataBank's proprietary coding system.
     */
    public static final FDBScreenConditionType fdbSCTFDBDX = new FDBScreenConditionType("fdbSCTFDBDX", 1, "A", false, "FDBDX");

    /**
     * Indicates that the diagnosis ID uses ICD-9 codes.
     */
    public static final FDBScreenConditionType fdbSCTICD9 = new FDBScreenConditionType("fdbSCTICD9", 2, "B", true, "ICD-9");

    /**
     * Indicates that a medication list was screened against conditions
     * identified using the DXID coding system.
     */
    public static final FDBScreenConditionType fdbSCTDXID = new FDBScreenConditionType("fdbSCTDXID", 3, "C", false, "DXID");




    /**
     * Returns an array containing of the FDBScreenConditionType object from
     * which to choose an enumeration element.
     *
     * @return An array of <code>FDBScreenConditionType</code> objects.
     */
    public static final FDBScreenConditionType[] getArray() {
        // The array is sized from the map, so it holds every registered element, including ones
        // created by getInstance for unknown codes.
        synchronized (m_list) {
            FDBScreenConditionType[] retval = new FDBScreenConditionType[m_list.size()];
            int idx = 0;
            for (Iterator i = m_list.values().iterator(); i.hasNext();) {
                retval[idx++] = (FDBScreenConditionType)i.next();
            }
            return retval;
        }
    }

    public static final FDBScreenConditionType getInstance(int code) {
        for (int i=0; i<m_list.size(); ++i) {
            FDBScreenConditionType item = (FDBScreenConditionType)m_list.get(new Integer(code));
            if (item != null && item.number == code)
                return item;
        }
        // No registered element has this number, so one is created for it.
        return getInstance(code, null);
    }

    public static final FDBScreenConditionType getInstance(int code, String name) {
        for (int i=0; i<m_list.size(); ++i) {
            FDBScreenConditionType item = (FDBScreenConditionType)m_list.get(new Integer(code));
            if (item != null && item.number == code)
                return item;
        }
        // An unknown code yields a new external element. Its name is "fdbSCT" plus the code unless
        // one is given, and its text is the given name, possibly null. For example, code 7 with no
        // name gives "fdbSCT7" with code "G". Codes of zero or more are registered, so later
        // lookups return this same object.
        return new FDBScreenConditionType((name == null) ? ("fdbSCT" + code) : name, code, null, true, name);
    }

    /**
     * Matches on the name from toString, not on text. A null or unmatched name throws
     * IllegalArgumentException.
     */
    public static final FDBScreenConditionType getInstanceFromString(String name) {
        synchronized (m_list) {
            for (Iterator i = m_list.values().iterator(); i.hasNext();) {
                    FDBScreenConditionType t =  (FDBScreenConditionType)i.next();
                    if (t.toString().equals(name))
                            return t;
            }
        }
        throw new IllegalArgumentException("Unknown FDBScreenConditionType:" + name);
    }
}
