package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * One price of a packaged drug, from fdb_custom_packageddrugpricing or fdb_packageddrugpricinghistory.
 */
public final class DrugPrice extends LoadableSingleRow
{
	private String m_strPMID = "";
	private String m_strPriceTypeCode = "";
	private String m_strEffectiveDate = "";
	private String m_strCategory = "";
	private double m_dblPrice;
	private FDBSource m_objSource;

	protected DrugPrice(FDBDataManager objCon)
	{
		super(objCon);
	}

	/** The packaged drug ID (pmid). */
	public String getPackagedDrugID()  { return m_strPMID; }

	/** The price type code. */
	public String getPriceTypeCode()   { return m_strPriceTypeCode; }

	/** The date the price took effect. */
	public String getEffectiveDate()   { return m_strEffectiveDate; }

	/** The custom pricing category; "" for FDB prices. */
	public String getCategory()        { return m_strCategory; }

	/** The price amount. */
	public double getPrice()           { return m_dblPrice; }

	/** Whether the price came from the custom or the FDB table. */
	public FDBSource getSource()       { return m_objSource; }

	protected void setSource(FDBSource aSource)
	{
		m_objSource = aSource;
	}

	protected void loadFromFields(FDBFields flds)
	{
		m_strPMID = flds.getString("pmid");
		m_strPriceTypeCode = flds.getString("pricetypecode");
		m_strEffectiveDate = flds.getString("effectivedate");
		m_dblPrice = flds.getDouble("price");
		// Only the custom table has a category column.
		try { m_strCategory = flds.getString("category"); } catch (IllegalArgumentException ex) {}
	}

	/**
	 * Loads the current price: the newest entry of the price history, read with the same
	 * custom-then-FDB rules as DrugPrices.loadPriceHistory.
	 * @throws FDBNotAvailableException if the drug has no price of that type
	 */
	void loadCurrent(String pmid, String priceTypeCode, FDBPricingSource source, String category)
		throws FDBSQLException, FDBNotAvailableException
	{
		DrugPrices history = new DrugPrices(getConnection());
		history.loadPriceHistory(pmid, priceTypeCode, source, category);
		if (history.count() == 0)
			throw new FDBNotAvailableException("No current price available.");
		DrugPrice newest = history.item(0);
		m_strPMID = newest.m_strPMID;
		m_strPriceTypeCode = newest.m_strPriceTypeCode;
		m_strEffectiveDate = newest.m_strEffectiveDate;
		m_strCategory = newest.m_strCategory;
		m_dblPrice = newest.m_dblPrice;
		m_objSource = newest.m_objSource;
	}
}
