package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * One POEM result: an age range and medical condition of a drug, with the order strings that
 * apply to it.
 */
public final class POEMLookupResult
{
	private FDBMedicalConditionType m_enuIndicationIDType;
	private String m_strIndicationID;
	private String m_strIndicationDescription;
	private long m_lGCNSeqNo;
	private long m_lDXID;
	private long m_lAgeLowInDays;
	private long m_lAgeHighInDays;
	private IString m_istrMedCondDescription;
	private POEMOrderStrings m_objOrderStrings;

	/**
	 * Creates an empty result for the indication the lookup was made with.
	 */
	protected POEMLookupResult(FDBDataManager objCon, FDBMedicalConditionType condIDType, String indicationID, String indicationDesc)
	{
		m_enuIndicationIDType = condIDType;
		m_strIndicationID = indicationID;
		m_strIndicationDescription = indicationDesc;
		m_istrMedCondDescription = new IString();
		m_objOrderStrings = new POEMOrderStrings(objCon);
	}

	/**
	 * Reads an fdb_poem row with its medical condition description (medconddesc).
	 */
	protected void loadFromFields(FDBFields flds) throws FDBSQLException
	{
		m_lGCNSeqNo = flds.getLong("gcnseqno");
		m_lDXID = flds.getLong("dxid");
		m_lAgeLowInDays = flds.getLong("agelowindays");
		m_lAgeHighInDays = flds.getLong("agehighindays");
		m_istrMedCondDescription = IString.getIStringFromFields(flds, "medconddesc");
	}

	/** Type of the indication ID the lookup was made with. */
	public FDBMedicalConditionType getIndicationIDType() { return m_enuIndicationIDType; }

	/** Indication ID the lookup was made with. */
	public String getIndicationID() { return m_strIndicationID; }

	/** Indication description the lookup was made with. */
	public String getIndicationDescription() { return m_strIndicationDescription; }

	/** GCN sequence number of the drug. */
	public long getGCNSeqNo() { return m_lGCNSeqNo; }

	/** Medical condition (dxid) of the result. */
	public long getDXID() { return m_lDXID; }

	/** Lowest age in days the result applies to. */
	public long getAgeLowInDays() { return m_lAgeLowInDays; }

	/** Highest age in days the result applies to. */
	public long getAgeHighInDays() { return m_lAgeHighInDays; }

	/** Description of the medical condition in every language. */
	public IString getIntlMedicalConditionDescription() { return m_istrMedCondDescription; }

	/** Description of the medical condition in language 1. */
	public String getMedicalConditionDescription() { return m_istrMedCondDescription.getItem(1L); }

	/** The order strings of this result. */
	public POEMOrderStrings getOrderStrings() { return m_objOrderStrings; }
}
