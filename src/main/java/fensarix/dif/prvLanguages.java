package fensarix.dif;

import fensarix.database.FDBRowSet;

import java.util.ArrayList;

/**
 * The raw list is meant to hold only prvLanguage objects; every lookup casts its elements to that
 * type.
 */
class prvLanguages {

// <editor-fold defaultstate="collapsed" desc=" Private Variables ">

    private java.util.ArrayList m_prvLanguages;

// </editor-fold>

// <editor-fold defaultstate="collapsed" desc=" Constructors ">

    /**
     * <p>Constructor for the object.</p>
     *
     */
    public prvLanguages() {
        m_prvLanguages = new ArrayList();
    }

// </editor-fold>

// <editor-fold defaultstate="collapsed" desc=" Public Methods ">

    public long count() {
        return m_prvLanguages.size();
    }


    /**
     * <p>Finds and returns the first <code>prvLanguage</code> object
     * with the specified abbreviation.</p>
     * @param abbrev
     * @return prvLanguage
     * @see prvLanguage
     */
    public prvLanguage getItemByAbbrev(String abbrev) {

        // Stays null when the list is empty or nothing matches.
        prvLanguage lang = null;
        prvLanguage tempLang = null;

        for (int i = 0; i < m_prvLanguages.size(); i++) {
            tempLang = (prvLanguage) m_prvLanguages.get(i);
            // The comparison is case-sensitive, and a null abbrev never matches. The first match
            // in load order wins over any duplicates.
            if (tempLang.getAbbrev().equals(abbrev)) {
                lang = tempLang;
                break;
            }
        }

        return lang;
    }


    /**
     * <p>Finds and returns the prvLanguage with the specified ID.</p>
     * @param ID
     * @return prvLanguage
     * @see prvLanguage
     */
    public prvLanguage getItemByID(long ID) {

        prvLanguage lang = null;
        prvLanguage tempLang = null;

        for (int i = 0; i < m_prvLanguages.size(); i++) {
            tempLang = (prvLanguage) m_prvLanguages.get(i);
            // If IDs repeat, the earliest loaded item is returned.
            if (tempLang.getID() == ID) {
                lang = tempLang;
                break;
            }
        }

        return lang;
    }


    /**
     * <p>Returns the prvLanguage at the specified index in the collection.</p>
     * @param languageArrayIndex
     * @return prvLanguage
     * @see prvLanguage
     */
    public prvLanguage getItemByArrayIndex(long languageArrayIndex) {
        // Looks up by position in the list, which follows row order, not the loaded column index
        // value. An index outside the range 0 to count()-1 throws IndexOutOfBoundsException.
        return (prvLanguage) m_prvLanguages.get((int) languageArrayIndex);
    }

// </editor-fold>

// <editor-fold defaultstate="collapsed" desc=" Protected Methods ">

    protected void addItem(prvLanguage lang) {
        m_prvLanguages.add(lang);
    }


    /**
     * <p>Loads the <code>prvLanguages</code> collection from the database.</p>
     *
     * @param rs
     * @see FDBRowSet
     * @see prvLanguage
     */
    protected void loadFromRS(FDBRowSet rs) {

        prvLanguage lang = null;

        try {
            while (rs.next()) {

                lang = new prvLanguage();
                lang.loadFromFields(rs.getFields());
                addItem(lang);

            }
        } catch (Exception e) {
            // Rows added before the failure stay in the collection.
            throw new RuntimeException(e);
        }

    }
// </editor-fold>

}
