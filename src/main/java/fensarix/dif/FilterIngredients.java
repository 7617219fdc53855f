package fensarix.dif;

import java.util.Set;

/**
 * Keeps or drops drugs by their ingredients: add the ingredient IDs (hicseqno) with addItem.
 */
public final class FilterIngredients extends FilterIDList
{
	private boolean m_blnUseInactiveInformation = false;
	private FDBIngredientFilterInclude m_enuIncludeOrExclude = FDBIngredientFilterInclude.includeItemsWhichContainIngredient;

	/**
	 * Returns the ingredient IDs as a set of Long.
	 */
	protected Set getHicSeqNoSet()
	{
		return getIDSet();
	}

	/**
	 * Whether inactive ingredients are considered too.
	 */
	public boolean getUseInactiveInformation()
	{
		return m_blnUseInactiveInformation;
	}

	public void setUseInactiveInformation(boolean useInactive)
	{
		m_blnUseInactiveInformation = useInactive;
	}

	/**
	 * Whether drugs with the ingredients are kept or dropped.
	 */
	public FDBIngredientFilterInclude getIncludeOrExclude()
	{
		return m_enuIncludeOrExclude;
	}

	/**
	 * Sets whether drugs with the ingredients are kept or dropped (not null).
	 */
	public void setIncludeOrExclude(FDBIngredientFilterInclude includeOrExclude)
	{
		m_enuIncludeOrExclude = includeOrExclude;
	}
}
