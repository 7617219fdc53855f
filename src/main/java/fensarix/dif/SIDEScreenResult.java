package fensarix.dif;

import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

import java.io.PrintStream;
import java.util.ArrayList;

/**Represents an FDBMedOne screen result from a DI:DE Screen utility. 
 * This class derives from ScreenDrugReference and links to the ScreenDrug and 
 *  Screencondition resulting from a screening call.
 * @see ScreenDrugReference
 * @see fensarix.dif.ScreenDrug
 * @see fensarix.dif.ScreenCondition
 * @see DIDE_API
 */
public final class SIDEScreenResult extends ScreenDrugReference implements XMLOutputter
{
    /**
     * Every field but the cached hash string is assigned once in the constructor. The message and
     * hash string are derived from these values, so they would go stale if any field were made
     * mutable.
     */
    private final int m_iConditionIndex;
    private final String m_strConditionDesc;
    private final String m_strConditionID;
    private final String m_strContactPhysicianCode;
    private final String m_strDescriptionCond;
    private final String m_strDescriptionDrug;
    private final String m_strFrequencyCode;
    private final boolean m_blnHypersensitivity;
    private final String conditionCustomID;
    private final long conditionInternalID;
    private final String m_strLabTestCode;
    private final String m_strSeverityLevelCode;
    private final String m_strVisibilityCode;
    private final String m_strHitConditionDescription;
    private final long m_lngHitConditionID;
    private final String m_strScreenMessage;    
    private final IString IntlDescriptionCond;
    private final IString IntlDescriptionDrug;
    private final IString IntlHitConditionDesc;
    private final String FMLNavCode;
    private final FDBMedicalConditionType conditionType;    
    /**
     * Filled lazily by getHashString on first use and reused afterwards.
     */
    private String m_strHashString = null;

    /**Returns the type of SIDE code identified
     * This value is used in addition to the condition ID.
     * For disease identifiers:
     *     i.e. if you call SetSIDECode with ConditionID = 434 and ConditionType = FDBMedicalConditionType.DiseaseID,
     *are you referring to SIDE disease ID #434, drug class 434, duplication 434?
     *The screen utility (as well as other methods) use these
     *  two values in conjunction to determine what the Condition ID represents.
     * @return  the enumeration value of the condition type.
     * @see FDBTakeHomeMessageCode
     * @see DIDE_API
     */
    public FDBMedicalConditionType getConditionType() {
        return conditionType;
    }

    /**Returns the alphanumeric custom identifier of the medical condition.
     * This value is considered immutable and will not be
     *  changed in future-releases of the DI:DE utility, unlike the underlying ID value for
     *  conditions, which may not be constant across releases and may not be maintained in non-US
     *  locales.  If a custom code was provided in the original list of conditions, the original value
     *  will be returned (in the case of casing changes).
     * @return  the custom identifier.
     * @see ScreenCondition
     * @see DIDE_API
     */
    public String getConditionCustomID() {
        return conditionCustomID;
    }

    /**Returns a 64-bit integer that is unique across FDB databases for conditions
     *  of the same type (allergy, DDI condition, drug class, etc.).
     * @return  the underlying ID value for the condition.
     * @see ScreenDrug
     * @see ScreenDisease
     * @see ScreenDrugClass
     * @see DIDE_API
     */
    public long getConditionInternalID() {
        return conditionInternalID;
    }

    /**Compares two SIDEScreenResult objects based on underlying drug, condition, and message
     * @param other an object to compare with
     * @return true iff the hash strings for the two objects are identical
     * @see #getHashString
     * @see DIDE_API 
     */
    public boolean equals(Object other){
        // Equality is decided only by the fields in the hash string. Two results that differ only
        // in custom ID, visibility code, lab test code or screen message compare equal.
        if (other == null || (!(other instanceof SIDEScreenResult)))
            return false;
        return this.getHashString().equals(((SIDEScreenResult)other).getHashString());
    }

    /**Returns a hash code consistent with equals, based on the hash string.
     * @return the hash code of the hash string
     * @see #getHashString
     */
    public int hashCode() {
        return getHashString().hashCode();
    }

    /**Returns the concatenation of drug index, condition index, hit condition ID, severity,
     * frequency and drug description, separated by '|'.
     * Useful for ensuring uniqueness of two objects without having to compare fields individually.
     * @return string - the drug index, condition index, hit condition ID, severity, frequency and drug description concatenated
     * @see #equals
     * @see ScreenDrugReference#getDrugIndex
     * @see #getConditionIndex
     * @see #getSeverityLevelCode
     * @see DIDE_API
     */
    String getHashString() {
        // Built on the first call and reused afterwards. The drug index and drug description are
        // read at that moment, so the drug link must already be set.
        if (m_strHashString == null) {
            StringBuffer sb = new StringBuffer();
            sb.append(getDrugIndex());
            sb.append('|');
            sb.append(getConditionIndex());
            sb.append('|');
            sb.append(getHitConditionID());
            sb.append('|');
            sb.append(getSeverityLevelCode());
            sb.append('|');
            sb.append(getFrequencyCode());
            sb.append('|');
            sb.append(getDescriptionDrug());
            // For example, drug index 3, condition index 0, hit condition ID 0, severity "1",
            // frequency "2" and drug description "Aspirin" give "3|0|0|1|2|Aspirin".
            m_strHashString = sb.toString().intern();
        }
        return m_strHashString;
    }

    /**Returns a context for the conditions found as they relate to the identified drug/condition
     * as an IString object.
     * @return an IString object representing the context for the conditions found.
     * @see #getDescriptionCond
     * @see fensarix.util.IString
     * @see DIDE_API
     */
    public IString getIntlDescriptionCond() { return IntlDescriptionCond; }

    /**Returns a context for the drugs found as they relate to the identified drug/condition
     * as an IString object.
     * @return an IString object representing the context for the drugs found.
     * @see #getDescriptionDrug
     * @see fensarix.util.IString
     * @see DIDE_API
     */
    public IString getIntlDescriptionDrug() { return IntlDescriptionDrug; }

    /**Returns a description of the potential scheduled event associated with a drug or
     * condition that is taking place or has taken place for this drug/condition specified
     * as an IString object.
     * @return an IString object representing the hit condition description.
     * and a hit condition was recorded (sheduled event, i.e. elective surgery) this string will
     * contain the name of that condition.
     * @see #getHitConditionDescription
     * @see fensarix.util.IString
     * @see DIDE_API
     */
    public IString getIntlHitConditionDescription() { return IntlHitConditionDesc; }

    /**
     * Builds one result from a row of screen fields plus the drug and condition it links to. Both
     * drug and condition are dereferenced here, so neither may be null. The screen message is
     * assembled once, here, from values already set.
     */
    SIDEScreenResult(FDBFields flds, String strConditionID, String strDrugID,
        ScreenDrug drug, ScreenCondition condition, boolean processingExternal)
        throws FDBSQLException {
        super();

            m_strContactPhysicianCode = flds.getString("physcode");
            m_strDescriptionCond = flds.getString("desceffect1");
            m_strDescriptionDrug = flds.getString("descdrug1");
            m_strFrequencyCode = flds.getString("freqcode");
            // The hit condition ID is read as an int and widened into the long field.
            m_lngHitConditionID = flds.getInt("hitcondid");
            m_strHitConditionDescription = flds.getString("hitconddesc1");
            // Each IString is built from a field prefix. The plain strings above read the prefixed
            // column with suffix 1.
            IntlDescriptionCond = IString.getIStringFromFields(flds, "desceffect");
            IntlDescriptionDrug = IString.getIStringFromFields(flds, "descdrug");
            IntlHitConditionDesc= IString.getIStringFromFields(flds, "hitconddesc");
            m_strLabTestCode = flds.getString("labtestcode");
            m_strSeverityLevelCode = flds.getString("sevcode");
            m_strVisibilityCode = flds.getString("viscode");
            // Only a hypercode of "H" or "h" sets the flag; any other value leaves it false.
            m_blnHypersensitivity = flds.getString("hypercode").equalsIgnoreCase("H");
            // The drug link is set before the message below calls getDrugDescription.
            setDrugLink(drug);
        
        conditionCustomID = condition.getCustomID();
        m_strConditionDesc = condition.getDescription();
        m_strConditionID = condition.getID();
        // The index is read straight from the condition's m_index field. It stays zero-based here
        // and is shifted only in the XML output.
        m_iConditionIndex = condition.m_index;
        conditionInternalID = condition.getInternalID();
        // The condition's ID type is converted through its int value into the public enumeration.
        conditionType = FDBMedicalConditionType.getInstanceFromInt(condition.getIDType().toInt());
        FMLNavCode = flds.getString("navcode");
            StringBuffer sbMessage = new StringBuffer(128);
            sbMessage.append(getDrugDescription());
            // For a multi-ingredient drug the message names the ingredient that triggered the
            // result. For example: "Drug X (based on the ingredient Y) may cause ...".
            if (!drug.m_blnSingleIngredient) {
                sbMessage.append(" (based on the ingredient ");
                sbMessage.append(getDescriptionDrug());
                sbMessage.append(")");
            }
            String strCondDisplayText = getConditionDescription();
            // The condition description must be non-null here. An empty one is replaced by the ID
            // type text plus the condition ID, for example "<type text> Code C0005".
            if (strCondDisplayText.equals("")) {
                strCondDisplayText = condition.getIDType().text + " Code " + getConditionID();
            }
            sbMessage.append(" may cause ");
            // navigation code "01" names the condition directly; otherwise the hit condition is named first
            if ("01".equals(FMLNavCode)) {
                sbMessage.append(strCondDisplayText);
                sbMessage.append('.');
            }
            else {
                // Any navigation code other than "01", including null, takes this branch. The
                // result reads "... may cause <hit condition> a condition associated to
                // <condition>."
                sbMessage.append(getHitConditionDescription());
                sbMessage.append(" a condition associated to ");
                sbMessage.append(strCondDisplayText);
                sbMessage.append('.');
            }
            m_strScreenMessage = sbMessage.toString();

    }

    /**Returns the zero-based index of the condition in the list.
     * This value matches this value of condition found in the list returned from calls to the
     * GetFoundConditions method of the ScreenDrugCondition class.
     * @return the array-point of this condition in the Condition array of the last-sent set of arrays.
     * @see ScreenCondition#getIndex
     * @see ScreenDrug#getConditions
     * @see DIDE_API
     */
    public int getConditionIndex() {
        return m_iConditionIndex;
    }

    /**Returns a description of the condition as a string.
     * Will be empty if the value was not available in the requested language, especially true
     * of allergy conditions.
     * @return a description of the row condition.
     * @see #getDescriptionCond
     * @see DIDE_API
     */
    public String getConditionDescription() {
        return m_strConditionDesc;
    }

    /**Returns the ID from the underlying condition, as a string.
     * All conditions are assigned a human-readable ID (for example, C0005 for the condition of Arthritis).
     * @return a human-readable ID for the condition.
     * @see #getConditionDescription
     * @see ScreenCondition#getID
     * @see DIDE_API
     */
    public String getConditionID() {
        return m_strConditionID;
    }

    /**Returns an indicator of the importance of contacting a physician when the identified
     * condition occurs as an adverse reaction to drug therapy, as a string.
     * The code can be mapped to more descriptive strings, such as the ones returned from the
     * GetStringMapE method of DI:DE.
     * @return the physician contact code for the condition found to occur form the supplied drug.
     * @see SIDEIndex#getMapString
     * @see DIDE_API
     */
    public String getContactPhysicianCode() {
        return m_strContactPhysicianCode;
    }

    /**Returns the internal description of the condition leading to an adverse drug reaction.
     * Use the overload to return this value in an IString for appropriate globalization.
     * @return a description of the adverse drug reaction and the inducing the condition, if known.
     * @see #getIntlDescriptionCond
     * @see DIDE_API
     */
    public String getDescriptionCond() {
        return m_strDescriptionCond;
    }

    /**Returns an internal description of the drug or ingredient that would lead to a potential
     * adverse reaction based on the condition as a string.
     * Use the overload to return this value in an IString for appropriate globalization.
     * @return a description of the ingredient leading to the adverse drug reaction.
     * @see #getIntlDescriptionDrug
     * @see DIDE_API
     */
    public String getDescriptionDrug() {
        return m_strDescriptionDrug;
    }

    /**Returns an code indicating the frequency with which the given adverse drug reaction occurs, as a string.
     * These codes can be converted to a meaningful string using GetStringMapE.
     * @return the frequency with which an adverse reaction/condition occurs given the drug supplied.
     * @see SIDEIndex#getMapString
     * @see DIDE_API
     */
    public String getFrequencyCode() {
        return m_strFrequencyCode;
    }

    /**Returns a boolean indicating that the condition would cause permanent sensitivity/reaction
     * to a drug or ingredient.  This is common in drug allergy checking.
     * @return an indication that the row condition is potentially allergy-related.
     * @see SIDEScreenResult documentation
     * @see DIDE_API
     */
    public boolean getHypersensitivity() {
        return m_blnHypersensitivity;
    }

    /**Returns an code indicating the laboratory test associated with a given adverse drug
     * reaction.  These codes can be converted to a meaningful string using GetStringMapE.
     * @return a code signifying the lab test (if applicable) associated with the row found condition or an empty string if no label test is clinically relevant for this
     * condition code.
     * @see SIDEIndex.getMapString
     * @see DIDE_API 
     */
    public String getLabTestCode() {
        return m_strLabTestCode;
    }

    /**Returns an code indicating the potential severity of a potential adverse drug
     * reaction, as a string.  This code can be interpreted with GetStringMap or GetStringMapE
     * @return the reported severity level for the row condition.
     * @see SIDEIndex#getMapString
     * @see DIDE_API
     */
    public String getSeverityLevelCode() {
        return m_strSeverityLevelCode;
    }

    /**Returns an code indicating whether the condition is associated to an observable
     * adverse effect, no adverse effect, or exists as a confirmed drug-induced condition.
     * Note that this is not the same as whether the condition was specified by the user in the SetConditions call;
     * this refers specifically to whether this particular condition code is related clinically to this drug safety
     * issue.
     * @return  the visibility code associated with the row condition and drug.
     * @see SIDEIndex.getMapString
     * @see DIDE_API
     */
    public String getVisibilityCode() {
        return m_strVisibilityCode;
    }

    /**Returns a description of a hit condition for a drug or condition, as a string.
     * This is the same string returned by a call to SIDEScreenResult.getIntlHitConditionDescription,
     * except returned in the default language setting, as opposed to the IString format.
     * @return  the hit condition description.
     * @see #getIntlHitConditionDescription
     * @see DIDE_API
     */
    public String getHitConditionDescription() {
        return m_strHitConditionDescription;
    }

    /**Returns a code associated with a hit condition for a drug or condition, as a long.
     * hit conditions indicate when a drug, treatment or potentially harmful condition can occur for a given drug.
     * For example, a given drug may be potentially dangerous for a patient that is simultaneously receiving anesthesia,
     * or may pose a threat to a patient who has recently been treated for an ischemic stroke.
     * @return  the hit condition code for the row.
     * @see #getIntlHitConditionDescription
     * @see DIDE_API
     */
    public long getHitConditionID() {
        return m_lngHitConditionID;
    }

    /**Returns a fully-formed screen message, with drug and condition names interpolated, as a string.
     * This message can be shown to a user for a general notification of the interaction.
     * @return  a fully formed message based on the user's choice of language, drug, and result condition.
     * @see DIDE_API
     */
    public String getScreenMessage() {
        return m_strScreenMessage;
    }

    /**
     * Writes this result as a single element named SIDEScreenResult, with every value carried as
     * an attribute.
     */
    public void toXML(PrintStream ps, String indent) {
        String tagName = "SIDEScreenResult";
        ArrayList attrs = new ArrayList();
        // The attributes from the drug reference come first, so they precede this class's
        // attributes in the output.
        this.XMLAttributes(attrs);
        attrs.add(new XMLUtils.Attribute("ConditionCustomID", getConditionCustomID()));
        attrs.add(new XMLUtils.Attribute("ConditionDescription", getConditionDescription()));
        attrs.add(new XMLUtils.Attribute("ConditionID", getConditionID()));
        // The condition index is written one-based, so index 0 appears as "1".
        attrs.add(new XMLUtils.Attribute("ConditionIndex", "" + (getConditionIndex() + 1)));
        attrs.add(new XMLUtils.Attribute("ConditionInternalID", "" + getConditionInternalID()));
        attrs.add(new XMLUtils.Attribute("ConditionType", getConditionType().toString()));
        attrs.add(new XMLUtils.Attribute("ContactPhysicianCode", getContactPhysicianCode()));
        attrs.add(new XMLUtils.Attribute("DescriptionCond", getDescriptionCond()));
        attrs.add(new XMLUtils.Attribute("DescriptionDrug", getDescriptionDrug()));
        attrs.add(new XMLUtils.Attribute("FrequencyCode", getFrequencyCode()));
        attrs.add(new XMLUtils.Attribute("HitConditionDescription", getHitConditionDescription()));
        attrs.add(new XMLUtils.Attribute("HitConditionID", "" + getHitConditionID()));
        attrs.add(new XMLUtils.Attribute("Hypersensitivity", "" + getHypersensitivity()));
        // Only item 1 of each IString is written; other items are left out of the XML.
        attrs.add(new XMLUtils.Attribute("IntlDescriptionCond", getIntlDescriptionCond().getItem(1L)));
        attrs.add(new XMLUtils.Attribute("IntlDescriptionDrug", getIntlDescriptionDrug().getItem(1L)));
        attrs.add(new XMLUtils.Attribute("IntlHitConditionDescription", IntlHitConditionDesc.getItem(1L)));
        attrs.add(new XMLUtils.Attribute("LabTestCode", getLabTestCode()));
        attrs.add(new XMLUtils.Attribute("ScreenMessage", getScreenMessage()));
        attrs.add(new XMLUtils.Attribute("SeverityLevelCode", getSeverityLevelCode()));
        attrs.add(new XMLUtils.Attribute("VisibilityCode", getVisibilityCode()));
        ps.println(XMLUtils.getOpenCloseTag(tagName, attrs, indent));
    }
}
