package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBSQLException;

/**
 * Base for objects loaded from a single row.
 */
abstract class LoadableSingleRow extends Loadable
{
	protected LoadableSingleRow()
	{
		super();
	}

	protected LoadableSingleRow(FDBDataManager objCon)
	{
		super(objCon);
	}

	/**
	 * Description in every language; drug concepts override it.
	 */
	IString getIntlDescription() throws FDBSQLException
	{
		return new IString();
	}

	/**
	 * Whether the item is a medical device; drug concepts override it.
	 */
	boolean getMedicalDevice()
	{
		return false;
	}

	/**
	 * The Rx/OTC code; drug concepts override it.
	 */
	String getRxOTCCode()
	{
		return "";
	}

	/**
	 * Whether the item has a single ingredient; drug concepts override it.
	 */
	boolean getSingleIngredient()
	{
		return false;
	}
}
