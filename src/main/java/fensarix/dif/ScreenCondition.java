package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

/**
 * A medical condition to screen against, loaded either from the internal condition table or from
 * an external vocabulary.
 */
public class ScreenCondition
implements Cloneable
{
 
	private String m_strID;
	private String m_strDescription;
	private IString m_intlDescription;
	private long m_lInternalID;
	private String m_strCustomID;
	private boolean m_bProspective;
	private FDBDataManager m_connection;
	private FDBScreenConditionType m_IDType;

	private String clinicalConditionID;
	protected final String getClinicalConditionID() { return clinicalConditionID==null?"":clinicalConditionID; }
	private final void setClinicalConditionID(String val) { clinicalConditionID = val; }
	
	
	public IString getIntlDescription() { return m_intlDescription; }
	
	/**
	 * Set only when the unlinked external lookup is used. A successful load sets or resets it; clear() resets it.
	 */
	boolean blnNotUSScreenable;
	
	//package level, since it is only set by ScreenConditions
	int m_index; //index back into ScreenConditions (needed as screening hit -- to set the allergy or condition)
	
	public ScreenCondition()
	{
		super();
		this.clear();
		m_connection = FDBDataManager.getInstanceUsingProfile(Info.DEFAULT_PROFILE);
	}
	
	public ScreenCondition(FDBDataManager objCon)
	{
		super();
		this.clear();
		m_connection = objCon;
	}

	void clear()
	{
		m_intlDescription = new IString();
		m_strID = "";
		m_IDType = null;
		m_strDescription = "";
		m_lInternalID = 0;
		m_strCustomID = "";
		m_bProspective = false;
		
		blnNotUSScreenable = false;
		
	}

	public final Object clone()
	throws CloneNotSupportedException
	{
		return super.clone();
	}

	public final String getID() { return m_strID; }
	public final String getDescription() { return m_strDescription; }
	public final long getInternalID() { return m_lInternalID; }
	public final String getCustomID() { return m_strCustomID; }
	public final boolean getProspective() { return m_bProspective; }
	public final FDBScreenConditionType getIDType() { return m_IDType; }
	
	public final void setID(String aID) { m_strID = aID; }
	public final void setDescription(String aDesc) { m_strDescription = aDesc; }
	public final void setInternalID(long aID) { m_lInternalID = aID; }
	public final void setCustomID(String aID) { m_strCustomID = aID; }
	public final void setProspective(boolean aFlag) { m_bProspective = aFlag; }
	public final void setIDType(FDBScreenConditionType aType) { m_IDType = aType; }
	

	public final void load(String ID, FDBScreenConditionType IDType)
	throws FDBSQLException, FDBUnknownIDException
	{						
		if (ID == null || "".equals(ID)) throw new IllegalArgumentException("ID is required.");
		// A null type passes this check and then fails at IDType.isExternal with a
		// NullPointerException.
		if (IDType == FDBScreenConditionType.fdbSCTNotLoaded)
			throw new IllegalArgumentException("Invalid ID Type : \"" + IDType.toInt() + "\".");
		
		FDBRowSet rs = null;
		try
		{
		SQLQuery query = new SQLQuery();
		query.setDescription("ScreenCondition.load()");
		
		boolean blnConditionFound = false;
		boolean blnUnlinked = false;
		
		if (!IDType.isExternal)
		{
			//dxid is aliased as clinicalid
			query.selectAppend("dxid", "clinicalid");
			query.buildIStringSelectClause("fdb_medcond.description", "", m_connection);
			query.fromAppend("fdb_medcond");
			// FDBDX codes are matched trimmed and upper-cased, DXIDs trimmed only.
			if (IDType == FDBScreenConditionType.fdbSCTDXID)
				query.whereBind("dxid", "=", ID.trim());
			else if (IDType == FDBScreenConditionType.fdbSCTFDBDX)
				query.whereBind("fdbdx", "=", ID.trim().toUpperCase());

			
			rs = m_connection.executeQuery(query);
			blnConditionFound = rs.next();
		}
		else
		{
			//CASE 1: passed in VOCAB ID and matching VOCAB type code, linked to the external vocab table
			query.selectAppend("fdb_medcondextvocablink.hexid", "clinicalid");
			query.buildIStringSelectClause("fdb_medcondextvocab.descprimary", "description", m_connection);
			query.selectAppend("fdb_medcondextvocablink.vocabtypecode");
			query.fromAppend("fdb_medcondextvocablink,fdb_medcondextvocab");
			// External IDs are matched by their hexadecimal form.
			query.whereBind("fdb_medcondextvocablink.hexid", "=", StringUtil.getHexadecimal(ID));
			query.whereBind("fdb_medcondextvocablink.vocabtypecode", "=", IDType.vocabTypeCode);
			query.whereAppend("fdb_medcondextvocablink.hexid = fdb_medcondextvocab.hexid");
			query.whereAppend("fdb_medcondextvocablink.vocabtypecode = fdb_medcondextvocab.vocabtypecode");

			rs = m_connection.executeQuery(query);
			blnConditionFound = rs.next();

			
			//CASE 2: if we found one bring back, done
			//CASE 3: not linked, look in the external vocab table only (not US screenable)
			if (!blnConditionFound)
			{
				// Close the first row set before replacing it, because the finally block closes
				// only the last one.
				rs.close();
				rs = null;
				query = new SQLQuery();
				query.selectAppend("hexid", "clinicalid");
				query.selectAppend("vocabtypecode");
				query.buildIStringSelectClause("fdb_medcondextvocab.descprimary", "description", m_connection);
				query.fromAppend("fdb_medcondextvocab");
				query.whereBind("hexid", "=", StringUtil.getHexadecimal(ID));
				query.whereBind("vocabtypecode", "=", IDType.vocabTypeCode);
				
				rs = m_connection.executeQuery(query);
				blnConditionFound = rs.next();
				
				blnUnlinked = true;
				

			}
			
		}
		
		// On both paths, a missing condition is reported as FDBUnknownIDException.
		if (!blnConditionFound)
			throw new FDBUnknownIDException(IDType.text + " not found : \"" + ID + "\".");
		
		// Only the first matching row is used.
		FDBFields fld = rs.getFields();
		
		// Type and ID change only after a row is found, so a failed load keeps the previous
		// values.
		setIDType(IDType);
		setID(ID);
		blnNotUSScreenable = blnUnlinked;
		setClinicalConditionID(fld.getString("clinicalid"));
		
		// A description set before load is kept; one filled in by the previous load is replaced.
		if (getDescription().equals(m_intlDescription.getItem(1L)))
			m_strDescription = "";
		m_intlDescription = IString.getIStringFromFields(fld, "description");
		if (getDescription().length() == 0)
		{
			m_strDescription = m_intlDescription.getItem(1L);
		}
		
		//External clinical IDs are prefixed with the hex of "<vocabtypecode>-"
		if (IDType.isExternal)
			setClinicalConditionID(StringUtil.getHexadecimal(IDType.vocabTypeCode+"-")+getClinicalConditionID());

		
		} finally { if (rs != null) rs.close(); }
	}
}
