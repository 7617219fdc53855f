package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;

/**
 * Concatenates all lines of an order string into one text (text property)
 * for a certain language.
 */
class FullOrderText extends LoadableMultiRow {
	private String text;
    protected long id;
    // id and langID together act as the unique key for this object
    private long langID;

    FullOrderText(FDBDataManager objCon) {
        super(objCon);
        clear();
    }

    FullOrderText() {
        clear();
    }

	String getText() { return text; }

    protected void clear() {
		// Only the text is reset; id and langID keep the values from the last row read.
		text = "";
    }

    /**
     * Consecutive rows belong to this object while both the order string id and the language id
     * match.
     */
    protected boolean isForThisObject(FDBFields flds) {
        return id == flds.getLong("orderstringid") &&
			langID == flds.getLong("languageid");
    }

    protected void loadFromFields(FDBFields flds) {
        id = flds.getLong("orderstringid");
		langID = flds.getLong("languageid");
		// Lines are appended in row order with no separator, so row order decides the final text.
		text += flds.getString("lineText");
    }
}
