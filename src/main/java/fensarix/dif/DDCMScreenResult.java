/*
 * Builds one immutable drug-disease contraindication hit from a database row, the screened drug,
 * the match style and an optional screened condition. Every field is final and is assigned once in
 * the constructor, which first reads the row's columns, then the condition details (or
 * placeholders when there is no condition), then the proxy columns that only the Proxies style
 * needs. It then composes a readable screen message whose wording depends on the match style and
 * on the navcode column. Equality combines condition and drug indexes with severity, descriptions
 * and hit and proxy IDs, and toXML writes the inherited attributes followed by this class's own
 * attributes, with indexes shown one-based.
 */
package fensarix.dif;

import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

import java.io.PrintStream;
import java.util.ArrayList;

/**
 * Represents a screening result from a drug-disease contraindication check. 
 */
public final class DDCMScreenResult extends ScreenDrugReference {
    private final String conditionCustomID;
    private final String conditionDesc;
    private final String conditionID;
    private final int conditionIndex;
    private final int conditionInternalID;
    private final String descriptionDisease;
    private final String descriptionDrug;
    private final long hitConditionID;
    private final String hitConditionDesc;
    private final String screenMessage;
    private final FDBDDCMSeverityFilter severityLevelCode;
    private final IString intlDescriptionDisease;
    private final IString intlDescriptionDrug;
    private final IString intlHitConditionDesc;
    private final FDBMedicalConditionType conditionType;
    private final boolean m_blnProxyBasedResult;
    private final String FMLNavCode;
    private final String m_strProxyDrugDescription;
    private final int m_intProxyConditionID;
    private final String m_strProxyConditionDescription;
    final String hitConditionRelationshipCode;

    /**
     * Null when the result was built without a screened condition.
     */
    public FDBMedicalConditionType getConditionType() {
        return conditionType;
    }

    public String getConditionCustomID() {
        return conditionCustomID;
    }

    public String getConditionDescription() {
        return conditionDesc;
    }

    public String getConditionID() {
        return StringUtil.safe(conditionID);
    }

    /**
     * The index of the condition that was used to generate this screening result, or -1 if there was none.
     */
    public int getConditionIndex() {
        return conditionIndex;
    }

    /**
     * The internal ID was narrowed to int when stored, so this returns that narrowed value widened
     * back to long.
     */
    public long getConditionInternalID() {
        return conditionInternalID;
    }

    /**
     * <font color="red"><b>NOTE:</b> This value is only applicable when the screening operation was performed using the <i>Proxies</i> match style.</font>
     * <br/><br/>
     * Returns <b>true</b> if the drug-disease contraindication is a proxy-based match.
     */
    public boolean getProxyBasedResult() {
        return m_blnProxyBasedResult;
    }

    public String getDescriptionDisease() {
        return descriptionDisease;
    }

    public String getDescriptionDrug() {
        return descriptionDrug;
    }

    public String getHitConditionDescription() {
        return hitConditionDesc;
    }

    public long getHitConditionID() {
        return hitConditionID;
    }

    public IString getIntlDescriptionDisease() {
        return intlDescriptionDisease;
    }

    public IString getIntlDescriptionDrug() {
        return intlDescriptionDrug;
    }

    public IString getIntlHitConditionDescription() {
        return intlHitConditionDesc;
    }
    /**
     * Returns the message describing the drug-disease contraindication hit; its wording depends on the match style used.
     */
    public String getScreenMessage() {
        return screenMessage;
    }
    /** Returns the severity level code of the drug-disease contraindication as a string. */
    public String getSeverityLevelCode() {
        // Renders the severity's integer code as decimal text; for example, a code of 2 gives "2".
        return "" + severityLevelCode.toInt();
    }
    
    /**
     * The fields that hashCode uses (condition index, hit condition ID, proxy condition ID, drug
     * and disease descriptions) are all compared here, so equal results hash alike; severity, drug
     * index and proxy drug description affect only equality.
     */
    public boolean equals(Object o){
      if (!(o instanceof DDCMScreenResult)) return false;
      
      DDCMScreenResult obj=(DDCMScreenResult) o;
      if (obj.conditionIndex != this.conditionIndex) return false;
      if (obj.getDrugIndex() != this.getDrugIndex()) return false;
      if (!obj.severityLevelCode.equals(this.severityLevelCode)) return false;
      if (!obj.getDescriptionDrug().equals(this.getDescriptionDrug())) return false;
      if (obj.getHitConditionID() != this.getHitConditionID()) return false;
      if (obj.getProxyConditionID() != this.getProxyConditionID()) return false;
      if (!obj.getDescriptionDisease().equals(this.getDescriptionDisease())) return false;
      if (!obj.getProxyDrugDescription().equals(this.getProxyDrugDescription())) return false;
      
      return true;

    }

    public int hashCode(){
      int h = conditionIndex;
      // Folds the 64-bit ID into 32 bits by XOR-ing its high and low halves, the same folding that
      // Long.hashCode uses.
      h = 31 * h + (int) (hitConditionID ^ (hitConditionID >>> 32));
      h = 31 * h + m_intProxyConditionID;
      h = 31 * h + (descriptionDrug == null ? 0 : descriptionDrug.hashCode());
      h = 31 * h + (descriptionDisease == null ? 0 : descriptionDisease.hashCode());
      return h;
    }
    
    /**
     * The drug link is set before the message is built, because the message reads the inherited
     * drug description.
     */
    protected DDCMScreenResult(ScreenDrug screenDrug, FDBFields flds, DDCMProcessingType processingType, ScreenCondition screenCondition ) throws FDBSQLException {
        super();

        this.descriptionDisease = flds.getString("descdisease1");
        this.descriptionDrug = flds.getString("descdrug1");
        this.hitConditionDesc = flds.getString("hitconddesc1");
        this.intlDescriptionDisease = IString.getIStringFromFields(flds, "descdisease");
        this.intlDescriptionDrug = IString.getIStringFromFields(flds, "descdrug");
        this.intlHitConditionDesc = IString.getIStringFromFields(flds, "hitconddesc");
        this.severityLevelCode = FDBDDCMSeverityFilter.getInstanceFromInt(flds.getInt("sevlevelcode"));
        this.hitConditionID = flds.getInt("hitcondid");
        // The navcode column is stored twice; the copy in FMLNavCode drives the message wording
        // below.
        this.hitConditionRelationshipCode = flds.getString("navcode");

        flds.getInt("contraindid");

        setDrugLink(screenDrug);

        // Without a screened condition, placeholders are used: empty strings, internal ID 0, null
        // type and index -1, which toXML writes as 0.
        if (screenCondition != null) {
            this.conditionCustomID = screenCondition.getCustomID();
            this.conditionDesc = screenCondition.getDescription();
            this.conditionID = screenCondition.getID();
            this.conditionIndex = screenCondition.m_index;
            // The condition's internal ID is cast to int, so values beyond the int range lose
            // their high bits.
            this.conditionInternalID = (int) screenCondition.getInternalID();
            this.conditionType = FDBMedicalConditionType.getInstanceFromInt(screenCondition.getIDType().toInt());
        } else {
            this.conditionCustomID = "";
            this.conditionDesc = "";
            this.conditionID = "";
            this.conditionIndex = -1;
            this.conditionInternalID = 0;
            this.conditionType = null;
        }

        // Proxy columns are read only in the Proxies style; other styles get "" and 0, so their
        // rows need not contain those columns.
        this.m_blnProxyBasedResult = (processingType == DDCMProcessingType.Proxies);
        this.m_strProxyConditionDescription = this.getProxyBasedResult() ? flds.getString("proxydxiddesc") : "";
        this.m_strProxyDrugDescription = this.getProxyBasedResult() ? flds.getString("proxydrugdesc") : "";
        this.m_intProxyConditionID = this.getProxyBasedResult() ? flds.getInt("conditionid") : 0;
        this.FMLNavCode = flds.getString("navcode");

        // Multi-ingredient drugs name the ingredient that matched; for example, drug "A" with
        // ingredient "B" becomes "A (based on the ingredient B)".
        String strDrugDescription = screenDrug.m_blnSingleIngredient
            ?
                                    this.getDrugDescription()
            : this.getDrugDescription() + " (based on the ingredient " + this.getDescriptionDrug() + ")";

        StringBuffer message = new StringBuffer(256);

        message.append(strDrugDescription);
        // The severity's own message text follows the drug description directly, and each style
        // branch below then appends its closing clause.
        message.append(this.severityLevelCode.getMessage());

        // Internal style: the condition is shown by its description, or as "DXID " plus its ID
        // when the description is empty. Navcode "01" yields the short form naming only that
        // condition, and any other code names the hit condition as related to it.
        if (processingType == DDCMProcessingType.Internal) {
            String condDisplayText = !StringUtil.isEmpty(this.getConditionDescription()) ? this.getConditionDescription() : "DXID " + this.getConditionID();

            if (this.FMLNavCode.equals("01")) {
                message.append(" when " + condDisplayText + " exists.");
            } else {
                message.append(" when " + this.getHitConditionDescription() + ", a condition related to " + condDisplayText + ", exists.");
            }
        } else if (processingType == DDCMProcessingType.External) {
            // External style labels the condition as an ICD-9 code, either "ICD-9 Code for
            // <description>" or "ICD-9 Code <ID>" when the description is empty, and always names
            // the hit condition in the message.
            String condDisplayText = !StringUtil.isEmpty(this.getConditionDescription())
                ?
                                     "ICD-9 Code for " + this.getConditionDescription()
                : "ICD-9 Code " + this.getConditionID();

            if (this.FMLNavCode.equals("01")) {
                message.append(" when " + this.getHitConditionDescription() + " (which is linked to " + condDisplayText + ") exists.");
            } else {
                message.append(" when " + this.getHitConditionDescription() + ", a condition related to " + condDisplayText + ", exists.");
            }
        } else if (this.getProxyBasedResult()) {
            if (this.FMLNavCode.equals("01")) {
                message.append(" when " + this.getHitConditionDescription());
            } else {
                message.append(" when " + this.getHitConditionDescription() + ", a condition related to " + this.getProxyConditionDescription());
            }

            message.append(", an indication for " + this.getProxyDrugDescription() + ", exists.");
        }

        this.screenMessage = message.toString();
    }

    /**
     * <font color="red"><b>NOTE:</b> This value is only applicable when the screening operation was performed using the <i>Proxies</i> match style.</font>
     * 
     * Returns the description of the Proxy drug screened against for the drug-disease hit.
     */
    public String getProxyDrugDescription() {
        return this.m_strProxyDrugDescription;
    }

    /**
     * <font color="red"><b>NOTE:</b> This value is only applicable when the screening operation was performed using the <i>Proxies</i> match style.</font>
     * 
     * Returns the DXID of the Proxy Condition that triggered the hit.
     */
    public int getProxyConditionID() {
        return this.m_intProxyConditionID;
    }

    /**
     * <font color="red"><b>NOTE:</b> This value is only applicable when the screening operation was performed using the <i>Proxies</i> match style.</font>
     * 
     * Returns the description of the Proxy Condition that triggered the hit.
     */
    public String getProxyConditionDescription() {
        return this.m_strProxyConditionDescription;
    }
    /**
     * Inherited drug attributes come first, then this class's attributes; a null condition type is
     * written as an empty string.
     */
    private void toXML(PrintStream ps, String indent) {
    	String tagName = "DDCMScreenResult";
    	ArrayList attrs = new ArrayList();
    	this.XMLAttributes(attrs);
    	attrs.add(new XMLUtils.Attribute ("ConditionCustomID",getConditionCustomID()));
    	attrs.add(new XMLUtils.Attribute ("ConditionDescription",getConditionDescription()));
    	attrs.add(new XMLUtils.Attribute ("ConditionID",getConditionID()));
    	// Written one-based, so the -1 stored when there is no condition appears as 0.
    	attrs.add(new XMLUtils.Attribute ("ConditionIndex","" + (getConditionIndex()+1)));
    	attrs.add(new XMLUtils.Attribute ("ConditionInternalID","" + getConditionInternalID()));
    	attrs.add(new XMLUtils.Attribute ("ConditionType",getConditionType() == null ? "" : getConditionType().toString()));
    	attrs.add(new XMLUtils.Attribute ("DescriptionDisease",getDescriptionDisease()));
    	attrs.add(new XMLUtils.Attribute ("DescriptionDrug",getDescriptionDrug()));
    	attrs.add(new XMLUtils.Attribute ("HitConditionDescription",getHitConditionDescription()));
    	attrs.add(new XMLUtils.Attribute ("HitConditionID","" + getHitConditionID()));
    	attrs.add(new XMLUtils.Attribute ("IntlDescriptionDisease",getIntlDescriptionDisease().getItem(1L)));
    	attrs.add(new XMLUtils.Attribute ("IntlDescriptionDrug",getIntlDescriptionDrug().getItem(1L)));
    	attrs.add(new XMLUtils.Attribute ("IntlHitConditionDescription",getIntlHitConditionDescription().getItem(1L)));
    	attrs.add(new XMLUtils.Attribute ("ProxyBasedResult","" + getProxyBasedResult()));
    	attrs.add(new XMLUtils.Attribute ("ScreenMessage",getScreenMessage()));
    	attrs.add(new XMLUtils.Attribute ("SeverityLevelCode", getSeverityLevelCode()));
    	attrs.add(new XMLUtils.Attribute ("ProxyDrugDescription",getProxyDrugDescription()));
    	attrs.add(new XMLUtils.Attribute ("ProxyConditionID","" + getProxyConditionID()));
    	attrs.add(new XMLUtils.Attribute ("ProxyConditionDescription",getProxyConditionDescription()));
    	ps.println(XMLUtils.getOpenCloseTag(tagName,attrs,indent));
    }
}
