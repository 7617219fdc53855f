package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * This class holds the fields for a SIDE interaction record
 */
public final class SIDELookupResult extends LoadableSingleRow
{
	/**
	 * A result is built from either a medical condition or a drug. This flag picks which side
	 * loadFromFields reads from the row, while the factory presets the other side.
	 */
	private boolean m_bFromMedicalCondition;
	private FDBMedicalConditionType conditionType;
	private FDBConceptDrugType conceptDrugType;
	private String m_strConditionDesc;
	private String m_strConditionID;
	private String m_strContactPhysicianCode;
	private String m_strDescriptionCond;
	private String m_strDescriptionDrug;
    protected String m_drugTallManDescription;
	private String m_strDrugDesc;
	private long m_lDrugID;
	private String m_strFrequencyCode;
	private String m_strHitConditionDesc;
	private long m_lngHitConditionID;
	private boolean m_blnHypersensitivity;
	private String m_strLabTestCode;
	private String m_strSeverityLevelCode;
	private String m_strVisibilityCode;
	private IString m_istrIntlConditionDesc;
	private IString m_istrIntlDescriptionCond;
	private IString m_istrIntlDescriptionDrug;
	private IString m_istrIntlDrugDesc;
	private IString m_istrIntlHitConditionDesc;

	/**
	 * Return the description of the hit condition for the SIDE Interaction Result
	 * The returned description is US English. For International English, see getIntlHitConditionDescription
	 * @return
	 */
	public String getHitConditionDescription()
	{
		return m_strHitConditionDesc;
	}

	/**
	 * Return the id of the hit condition for the SIDE Interaction Result
	 * @return
	 */
	public long getHitConditionID()
	{
		return m_lngHitConditionID;
	}

	/**
	 * Retrieve an International English version of the condition description for the SIDE Interaction Result
	 * @return
	 */
	public IString getIntlConditionDescription()
	{
		return m_istrIntlConditionDesc;
	}

	/**
	 * Retrieve an International English version of the condition description component for the SIDE Interaction Result
	 * @return
	 */
	public IString getIntlDescriptionCond()
	{
		return m_istrIntlDescriptionCond;
	}

	/**
	 * Retrieve an International English version of the drug description component for the SIDE Interaction Result
	 * @return
	 */
	public IString getIntlDescriptionDrug()
	{
		return m_istrIntlDescriptionDrug;
	}

	/**
	 * Retrieve an International English version of the drug description for the SIDE Interaction Result
	 * @return
	 */
	public IString getIntlDrugDescription()
	{
		return m_istrIntlDrugDesc;
	}

	/**
	 * Retrieve an International English version of the hit condition description for the SIDE Interaction Result
	 * @return
	 */
	public IString getIntlHitConditionDescription()
	{
		return m_istrIntlHitConditionDesc;
	}


	/**
	 * Resets strings to empty and IStrings to new instances so the getters return non-null values
	 * before loading. The hit condition fields, both type fields and the source flag are left
	 * untouched.
	 */
	protected void clear()
	{
		m_strConditionDesc = "";
		m_strConditionID = "";
		m_strContactPhysicianCode = "";
		m_strDescriptionCond = "";
		m_strDescriptionDrug = "";
		m_strDrugDesc = "";
		m_lDrugID = 0;
        m_drugTallManDescription = "";
		m_strFrequencyCode = "";
        m_blnHypersensitivity = false;
		m_strLabTestCode = "";
		m_strSeverityLevelCode = "";
		m_strVisibilityCode = "";
		m_istrIntlConditionDesc = new IString();
		m_istrIntlDescriptionCond = new IString();
		m_istrIntlDescriptionDrug = new IString();
		m_istrIntlDrugDesc = new IString();
		m_istrIntlHitConditionDesc = new IString();
	}

	protected SIDELookupResult(FDBDataManager objCon)
	{
		super(objCon);
		clear();
	}

	/**
	 * The condition side is fixed from cond, including its ID type. The drug and hit condition
	 * come from each row.
	 */
	protected static SIDELookupResult getInstanceForCondition(FDBDataManager objCon, MedicalCondition cond, FDBConceptDrugType vConceptType)
	{
		SIDELookupResult retObj = new SIDELookupResult(objCon);
		retObj.m_bFromMedicalCondition = true;
		retObj.m_strConditionDesc = cond.getPrimaryDescription();
		retObj.m_istrIntlConditionDesc = cond.getIntlPrimaryDescription();
		retObj.m_strConditionID = cond.getID();
		retObj.conceptDrugType = vConceptType;
		retObj.conditionType = cond.getIDType();

		return retObj;
	}

	/**
	 * The drug side is fixed from the arguments, and conditions come from fdb_medcond rows by
	 * dxid, hence the DXID condition type. tallMan must not be null, since getDrugTallManInd calls
	 * length() on it.
	 */
	protected static SIDELookupResult getInstanceForDrug(FDBDataManager objCon, long drugID, String drugDesc, IString intlDrugDescription, FDBConceptDrugType vConceptType, String tallMan)
	{
		SIDELookupResult retObj = new SIDELookupResult(objCon);
		retObj.m_bFromMedicalCondition = false;
		retObj.m_strDrugDesc = drugDesc;
		retObj.m_lDrugID = drugID;
		retObj.m_istrIntlDrugDesc = intlDrugDescription;
		retObj.conceptDrugType = vConceptType;
		retObj.conditionType = FDBMedicalConditionType.fdbMCTDXID;
        retObj.m_drugTallManDescription = tallMan;
		return retObj;
	}

	protected void setConditionDesc(String strConditionDesc)
	{
		m_strConditionDesc = strConditionDesc;
	}

	protected void setConditionID(String strConditionID)
	{
		m_strConditionID = strConditionID;
	}

	protected void setDrugDesc(String strDrugDesc)
	{
		m_strDrugDesc = strDrugDesc;
	}

	protected void setDrugID(long lngDrugID)
	{
		m_lDrugID = lngDrugID;
	}

    public String getDrugTallManDescription()
    {
        return m_drugTallManDescription;
    }

    /**
     * Is there a Tall-Man Lettering representation of this drug's name?
     * @return Does this drug have a Tall-Man description?
     */
    public boolean getDrugTallManInd()
    {
        // An empty string means there is no tall-man form. clear sets "", so this holds until a
        // factory or load replaces it.
        return (m_drugTallManDescription.length() > 0);
    }

	/**
	 * Retrieve the condition description of the SIDE Interaction Result
	 * @return
	 */
	public String getConditionDescription()
	{
		return m_strConditionDesc;
	}

	/**
	 * Retrieve the condition ID of the SIDE Interaction Result
	 * @return
	 */
	public String getConditionID()
	{
		return m_strConditionID;
	}

	/**
	 * Retrieve the contact physician code of the SIDE Interaction Result
	 * @return
	 */
	public String getContactPhysicianCode()
	{
		return m_strContactPhysicianCode;
	}

	/**
	 * Retrieve the condition description component of the SIDE Interaction Result
	 * @return
	 */
	public String getDescriptionCond()
	{
		return m_strDescriptionCond;
	}

	/**
	 * Retrieve the drug description component of the SIDE Interaction Result
	 * @return
	 */
	public String getDescriptionDrug()
	{
		return m_strDescriptionDrug;
	}

	/**
	 * Retrieve an FDBConceptDrugType representing how the drug is identified
     * in this interaction.
	 * @return
	 */
	public FDBConceptDrugType getConceptType()
	{
		return conceptDrugType;
	}

	/**
	 * Retrieve an FDBMedicalConditionType representing how the medical condition
     * that the drug interacts with is identified.
	 * @return
	 */
	public FDBMedicalConditionType getConditionType()
	{
		return conditionType;
	}

	/**
	 * Retrieve the drug description for the SIDE Interaction Result
	 * @return
	 */
	public String getDrugDescription()
	{
		return m_strDrugDesc;
	}

	/**
	 * Retrieve the drug id for the SIDE Interaction Result
     * @return Drug ID (RmID or RtGenID)
	 */
	public long getDrugID()
	{
		return m_lDrugID;
	}

	/**
	 * Retrieve the frequency code for the SIDE Interaction Result
	 * @return
	 */
	public String getFrequencyCode()
	{
		return m_strFrequencyCode;
	}

	/**
	 * Retrieve a value indicating whether or not this interaction
     * represents a hypersensitivity
	 * @return Is this  interaction a hypersensitivity reaction?
	 */
	public boolean getHypersensitivity()
	{
		return m_blnHypersensitivity;
	}

	/**
	 * Retrieve the Laboratory Test code for the SIDE Interaction Result
	 * @return String containing laboratory test code.
	 */
	public String getLabTestCode()
	{
		return m_strLabTestCode;
	}

	/**
	 * Retrieve the severity code for the SIDE Interaction Result
	 * @return
	 */
	public String getSeverityLevelCode()
	{
		return m_strSeverityLevelCode;
	}

	/**
	 * Retrieve the visibility code for the SIDE Interaction Result
	 * @return
	 */
	public String getVisibilityCode()
	{
		return m_strVisibilityCode;
	}

	protected void loadFromFields(FDBFields fields) throws FDBSQLException
	{
		if (m_bFromMedicalCondition)
		{
			m_strDrugDesc = fields.getString("drugdescription1");
			m_lDrugID = fields.getLong("drugid");
			m_strHitConditionDesc = fields.getString("hitdesc1");
			// The hit condition ID is read as an int and widened to long.
			m_lngHitConditionID = fields.getInt("dxid");
			m_istrIntlHitConditionDesc = IString.getIStringFromFields(fields, "hitdesc");
            // On a name-based database the row may carry a tall-man column. If reading it fails,
            // the exception is swallowed and the earlier value stays.
            if (GlobalObjectManager.isNameBasedConcept(getConnection()))
            {
                try
                {
                    m_drugTallManDescription = fields.getString("tm_descdisplay");
                }
                catch (Exception ex) {}
                m_istrIntlDrugDesc = IString.getIStringFromFields(fields, "drugdescription", 1);
            }
            else
                m_istrIntlDrugDesc = IString.getIStringFromFields(fields, "drugdescription");
        }
		else
		{
			// From a drug, the row's condition serves as both the condition and the hit condition,
			// so both read the same columns.
			m_strConditionDesc = fields.getString("description1");
			m_strConditionID = fields.getString("dxid");
			m_strHitConditionDesc = fields.getString("description1");
			m_lngHitConditionID = fields.getInt("dxid");
			m_istrIntlConditionDesc = IString.getIStringFromFields(fields, "description");
			m_istrIntlHitConditionDesc = IString.getIStringFromFields(fields, "description");

		}
		m_strContactPhysicianCode = fields.getString("physcode");
		m_strDescriptionCond = fields.getString("desceffect1");
		m_strDescriptionDrug = fields.getString("descdrug1");
		m_strFrequencyCode = fields.getString("freqcode");
		m_strLabTestCode = fields.getString("labtestcode");
		m_strSeverityLevelCode = fields.getString("sevcode");
		m_strVisibilityCode = fields.getString("viscode");
		m_istrIntlDescriptionCond = IString.getIStringFromFields(fields, "desceffect");
		m_istrIntlDescriptionDrug =  IString.getIStringFromFields(fields, "descdrug");
        // Only "H", in any case, sets the flag. Nothing here clears it, so it is false only as
        // left by clear().
        if (fields.getString("hypercode").equalsIgnoreCase("H"))
            m_blnHypersensitivity = true;

		//if the tall man lettering information is available,
		//and this property is true, return that as the description
		//instead.
		if (GlobalObjectManager.useTallManForDescriptions(getConnection()) && m_drugTallManDescription.length()  > 0)
			m_strDrugDesc = m_drugTallManDescription;
	}

}
