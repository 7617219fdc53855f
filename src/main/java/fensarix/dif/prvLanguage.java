package fensarix.dif;

import fensarix.database.FDBFields;

/**
 * Holds one language row; all values are set only by loadFromFields, after the constructor has set
 * defaults.
 */
class prvLanguage {

// <editor-fold defaultstate="collapsed" desc=" Private Variables ">

    private String m_strAbbrev;
    private long m_lngBaseLanguageID;
    private long m_lngID;
    private long m_lngLanguageArrayIndex;
    private int m_intAltSearchAlgorithm;

// </editor-fold>

    /**
     * <p>Constructor for the object.</p>
     *
     */

// <editor-fold defaultstate="collapsed" desc=" Constructors ">
    public prvLanguage() {
        clear();
    }
// </editor-fold>

// <editor-fold defaultstate="collapsed" desc=" Properties ">
    /**
     * <p>Gets the "abbreviation" of the language.</p>
     * @return String
     */
    public String getAbbrev() {
        return m_strAbbrev;
    }


    /**
     * <p>Gets the ID that points to the base language, if
     * this language is an extension of a base language.</p>
     * @return long
     */
    public long getBaseLanguageID() {
        return m_lngBaseLanguageID;
    }


    /**
     * <p>Gets the unique ID of the language within the database.</p>
     * @return long
     */
    public long getID() {
        return m_lngID;
    }

    /**
     * <p>Gets the index of the language in the Languages
     * ArrayList.</p>
     * @return long
     */
    public long getLanguageArrayIndex() {
        return m_lngLanguageArrayIndex;
    }


    /**
     * <p>Gets the default search algorithm to use when searching
     * using this language.</p>
     * @return int
     */
    public int getAltSearchAlgorithm() {
        return m_intAltSearchAlgorithm;
    }
// </editor-fold>

    /**
     * <p>Loads the <code>prvLanguage</code> from the Fields object.</p>
     *
     * @param flds
     * @see FDBFields
     */

// <editor-fold defaultstate="collapsed" desc=" Protected Methods ">
    protected void loadFromFields(FDBFields flds) {

        m_strAbbrev = flds.getString("abbrev");
        m_intAltSearchAlgorithm = flds.getInt("altsearchalgorithm");
        m_lngBaseLanguageID = flds.getLong("baselangid");
        m_lngID = flds.getLong("languageid");
        // Read from the row's column index field. It is not the position at which prvLanguages
        // appends this object.
        m_lngLanguageArrayIndex = flds.getLong("columnindex");

    }
// </editor-fold>

// <editor-fold defaultstate="collapsed" desc=" Private Methods ">
    private void clear() {
        // Uses an empty string rather than null, so getItemByAbbrev can call equals on an unloaded
        // object without a null check.
        m_strAbbrev = "";
        m_lngBaseLanguageID = 0;
        m_lngID = 0;
        m_lngLanguageArrayIndex = 0;
        m_intAltSearchAlgorithm = 0;

    }
// </editor-fold>

}
