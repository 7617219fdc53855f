package fensarix.dif;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * A list of codes for use in an external property filter.  Each code appears
 * at most once.  Duplicate codes will be ignored.
 */
public final class FilterCodes {

    /**
     * codes keeps insertion order for item() and the SQL list. codeSet gives fast duplicate
     * checks. Both must always hold the same codes.
     */
    private ArrayList codes = null;
    private TreeSet codeSet = null;

    public FilterCodes() {
        codes = new ArrayList();
        codeSet = new TreeSet();
    }

    /**
     * Returns a TreeSet that contains the codes as keys.
     */
	protected TreeSet getTreeSet() {
		return codeSet;
	}

	/**
     * Returns the number of items in this collection of codes.
     */
	public int size() {
        return codes.size();
	}

	/**
     * Returns the string value of the item held in this collection with the supplied ordinal
     * index value. (item 0 = first item in the list of items, item 1 = second item in the
     * list, item 2 = third item in the list, etc.).
     * @param index The ordinal index of the code desired.
     * @return A code value.
     */
	public String item(int index) {
        return (String) codes.get(index);
	}

    public void clear() {
        codes.clear();
        codeSet.clear();
    }

	/**
     * Returns a string useful in creating SQL statements - a comma-separated list of codes, within
     * single quotes.
     */
	protected String getSQLValues() {
        // Example: codes A and O'B give 'A','O''B'. An empty list gives "".
        String retVal = "";
		for (int i = 0; i < codes.size(); i++) {
			if (i > 0)
                retVal += ",";// separate each code with a comma.
            // embedded quotes are doubled so a code cannot end the literal
            retVal += "'" + String.valueOf(codes.get(i)).replace("'", "''") + "'";
		}
        return retVal;
	}

    public void addItem(String code) {
        // A code already present is ignored, so its first position is kept. A null code makes the
        // TreeSet throw NullPointerException.
        if (!codeSet.contains(code)) {
            codes.add(code);
            codeSet.add(code);
        }
    }

    public void removeItem(String code) {
        if (codeSet.contains(code)) {
            codeSet.remove(code);
            // Codes are unique, so removing the first equal entry removes the only one.
            codes.remove(code);
        }
    }
}
