package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

import java.util.ArrayList;

/**
 * The results of an imprint search: one ImprintSearchResult per imprint row, or per packaged drug
 * when only representative imprints are wanted.
 */
public final class ImprintSearchResults
{
	private ArrayList m_results = new ArrayList();
	private FDBDataManager m_connection;

	protected ImprintSearchResults(FDBDataManager objCon)
	{
		m_connection = objCon;
	}

	/** Returns the item at the given 0-based position. */
	public ImprintSearchResult item(int index)
	{
		return (ImprintSearchResult) m_results.get(index);
	}

	/** Number of results. */
	public int count()
	{
		return m_results.size();
	}

	/**
	 * Builds the results from the rows of Navigation.imprintSearch (ordered pmid, startdate), stopping
	 * once maxResults results exist (0 or less: no limit). With representativeOnly, each pmid gives one
	 * result: its current imprint (currentimprintind = 1), else its latest one.
	 */
	protected void recordSetLoad(FDBRowSet rs, boolean representativeOnly, long maxResults) throws FDBSQLException
	{
		FDBFields pick = null;
		boolean more = rs.next();
		while (more && (maxResults <= 0 || count() < maxResults))
		{
			FDBFields flds = rs.getFields();
			more = rs.next();
			if (pick == null || pick.getInt("currentimprintind") != 1)
				pick = flds;
			if (!representativeOnly || !more || !rs.getFields().getString("pmid").equals(flds.getString("pmid")))
			{
				addFromFields(pick);
				pick = null;
			}
		}
	}

	/**
	 * Adds one result built from a search row, with its imprint, colors, text and image file name.
	 */
	private void addFromFields(FDBFields flds) throws FDBSQLException
	{
		String pmid = flds.getString("pmid");
		ImprintSearchResult aResult = new ImprintSearchResult(m_connection);
		aResult.setPackagedDrugID(pmid);
		aResult.setNDC(flds.getString("ndc"));
		aResult.setLabelerID(flds.getString("labelerid"));
		aResult.setLabelerName(flds.getString("mfgname"));
		aResult.setDescription(flds.getString("descdisplay"));
		aResult.setDispensableDrugID(flds.getLong("medid"));
		aResult.setDispensableDrugDescription(flds.getString("dispdrugdesc"));
		aResult.setRoutedDrugID(flds.getLong("rmid"));
		Imprint aImprint = new Imprint(m_connection);
		aImprint.loadFromFields(flds);
		aImprint.loadColors(pmid, aImprint.getEffectiveDate());
		aImprint.loadText(pmid, aImprint.getEffectiveDate());
		aResult.setImprint(aImprint);
		aResult.loadImageFilename(pmid, aImprint.getEffectiveDate());
		m_results.add(aResult);
	}
}
