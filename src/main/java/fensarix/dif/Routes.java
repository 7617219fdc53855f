/*
 * Holds Route objects on one connection: each field set given to loadFromFields becomes a new
 * Route loaded from those fields and appended, and item casts an entry back by position.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * Collection of Routes of Administration
 */
public final class Routes extends LoadableSingleRowCollection
{

	protected Routes(FDBDataManager objCon)
	{
		super(objCon);
	}

	public Route item(int index)
	{
		return (Route) super.get(index);
	}

	protected void addItem(Route aItem)
	{
		super.add(aItem);
	}

	protected void loadFromFields(FDBFields flds) throws FDBSQLException
	{
		Route aRoute = new Route(getConnection());
		aRoute.loadFromFields(flds);
		addItem(aRoute);
	}

}
