/*
 * Holds the per-language order texts loaded from a row set. getNewLoadableObject supplies
 * FullOrderText objects that share this collection's connection, and add files each one under its
 * order string id, written as text.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

import java.util.HashMap;

class FullOrderTexts extends LoadableMultiRowCollection {
    // represents the orderstringid which links the contents
	long id;
    // language of the texts
    long languageID;
	private HashMap textMap;

	long getID() { return id; }
    long getLanguageID() { return languageID; }

    protected void clear() {
		id = 0;
        languageID = 0;
		textMap = new HashMap();
    }

    FullOrderTexts(FDBDataManager objCon) {
        super(objCon);
        clear();
    }

    protected void loadFromFields(FDBFields flds) {
    }

    protected Loadable getNewLoadableObject() {
		return new FullOrderText(getConnection());
    }

    /**
     * Passes the current row's fields to loadFromFields before handing the row set to the
     * superclass, though loadFromFields does nothing here.
     */
    protected void loadFromRS(FDBRowSet rs) throws FDBSQLException {
		loadFromFields(rs.getFields());
        super.loadFromRS(rs);
    }

    /**
     * The empty-string prefix turns the long id into the name key, so an id of 42 is stored as
     * "42".
     */
    protected void add(Object obj) {
        // stored under the order string id
        addNamed("" + ((FullOrderText)obj).id, obj);
    }
}
