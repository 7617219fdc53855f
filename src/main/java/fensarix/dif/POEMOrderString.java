package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * A POEM order string: a dose route and dose type with the full order text, its instructions and
 * its administration rates.
 */
public final class POEMOrderString
{
	private FDBDataManager m_connection;
	private long m_lID;
	private long m_lOrderTextID;
	private String m_strDoseRouteID;
	private String m_strDoseTypeID;
	private IString m_istrDoseRouteDesc;
	private IString m_istrDoseTypeDesc;
	private String m_strOrderText;
	private POEMInstructions m_objInstructions;
	private POEMAdminRates m_objAdminRates;

	/**
	 * Creates an empty order string on the given connection.
	 */
	public POEMOrderString(FDBDataManager objCon)
	{
		m_connection = objCon;
		m_strDoseRouteID = "";
		m_strDoseTypeID = "";
		m_istrDoseRouteDesc = new IString();
		m_istrDoseTypeDesc = new IString();
		m_strOrderText = "";
		m_objInstructions = new POEMInstructions(objCon);
		m_objAdminRates = new POEMAdminRates(objCon);
	}

	/**
	 * Reads an fdb_poem_orderstring row (with doseroutedesc and dosetypedesc) and attaches the
	 * order string's full text, instructions and admin rates.
	 */
	void loadFromObjects(FDBFields flds, FullOrderTexts texts, POEMInstructions instructions, POEMAdminRates rates) throws FDBSQLException
	{
		m_lID = flds.getLong("orderstringid");
		m_lOrderTextID = flds.getLong("ordertextid");
		m_strDoseRouteID = flds.getString("doserouteid");
		m_strDoseTypeID = flds.getString("dosetypeid");
		m_istrDoseRouteDesc = IString.getIStringFromFields(flds, "doseroutedesc");
		m_istrDoseTypeDesc = IString.getIStringFromFields(flds, "dosetypedesc");
		// The texts come in language order and the name points to the last one, so the first text
		// of this order string is taken: its language 1 text.
		FullOrderText text = null;
		for (int i = 0; text == null && i < texts.count(); i++)
			text = ((FullOrderText) texts.get(i)).id == m_lID ? (FullOrderText) texts.get(i) : null;
		m_strOrderText = text == null ? "" : text.getText();
		m_objInstructions = instructions.itemsByOrderID(m_lID);
		m_objAdminRates = rates.itemsByOrderID(m_lID);
	}

	/**
	 * Loads the default order of a drug: the first order string of the drug's POEM results for
	 * any indication and age, which come ordered by age range, dxid and order string ID.
	 *
	 * @throws FDBNotAvailableException the drug has no POEM order
	 */
	public void loadDefaultByGCNSeqNo(long GCNSeqNo) throws FDBSQLException, FDBNotAvailableException
	{
		POEMLookupResults results = new POEMLookupResults(m_connection, FDBMedicalConditionType.fdbMCTDXID);
		results.loadCommonByGCNSeqNo(GCNSeqNo, "", "", "", FDBMedicalConditionType.fdbMCTDXID, "", 0);
		if (results.count() == 0 || results.item(0).getOrderStrings().count() == 0)
			throw new FDBNotAvailableException("No POEM order is available for GCNSeqNo " + GCNSeqNo + ".");
		POEMOrderString def = results.item(0).getOrderStrings().item(0);
		m_lID = def.m_lID;
		m_lOrderTextID = def.m_lOrderTextID;
		m_strDoseRouteID = def.m_strDoseRouteID;
		m_strDoseTypeID = def.m_strDoseTypeID;
		m_istrDoseRouteDesc = def.m_istrDoseRouteDesc;
		m_istrDoseTypeDesc = def.m_istrDoseTypeDesc;
		m_strOrderText = def.m_strOrderText;
		m_objInstructions = def.m_objInstructions;
		m_objAdminRates = def.m_objAdminRates;
	}

	/** Order string ID. */
	public long getID() { return m_lID; }

	/** ID of the order text (fdb_poemtext.poemtextid). */
	public long getOrderTextID() { return m_lOrderTextID; }

	/** Dose route ID. */
	public String getDoseRouteID() { return m_strDoseRouteID; }

	/** Dose type ID. */
	public String getDoseTypeID() { return m_strDoseTypeID; }

	/** Dose route description in language 1. */
	public String getDoseRouteDescription() { return m_istrDoseRouteDesc.getItem(1L); }

	/** Dose route description in every language. */
	public IString getIntlDoseRouteDescription() { return m_istrDoseRouteDesc; }

	/** Dose type description in language 1. */
	public String getDoseTypeDescription() { return m_istrDoseTypeDesc.getItem(1L); }

	/** Dose type description in every language. */
	public IString getIntlDoseTypeDescription() { return m_istrDoseTypeDesc; }

	/** The full order text, its lines joined. */
	public String getOrderText() { return m_strOrderText; }

	/** The instructions of the order string. */
	public POEMInstructions getInstructions() { return m_objInstructions; }

	/** The administration rates of the order string. */
	public POEMAdminRates getAdminRates() { return m_objAdminRates; }
}
