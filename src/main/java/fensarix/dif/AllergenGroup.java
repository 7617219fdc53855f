package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * One allergen group, loaded from a row of fdb_allergengroup_ii.
 */
public final class AllergenGroup extends LoadableSingleRow
{
	private long m_lID;
	private String m_strDescription = "";
	private IString m_istrIntlDescription = new IString();

	public AllergenGroup(FDBDataManager objCon)
	{
		super(objCon);
	}

	/** The allergen group ID (agid). */
	public long getID()                { return m_lID; }

	/** The description (language 1). */
	public String getDescription()     { return m_strDescription; }

	/** The description in every loaded language. */
	public IString getIntlDescription() { return m_istrIntlDescription; }

	protected void loadFromFields(FDBFields flds) throws FDBSQLException
	{
		m_lID = flds.getLong("agid");
		m_strDescription = flds.getString("description1");
		m_istrIntlDescription = IString.getIStringFromFields(flds, "description");
	}

	/**
	 * Loads the allergen group with the given ID.
	 * @throws FDBUnknownIDException if no group has that ID
	 */
	public void load(long agid) throws FDBSQLException, FDBUnknownIDException
	{
		SQLQuery query = new SQLQuery();
		query.setDescription("AllergenGroup.load");
		query.selectAppend("*");
		query.fromAppend("fdb_allergengroup_ii");
		query.whereBind("agid", "=", agid);
		if (!loadFromQuery(query))
			throw new FDBUnknownIDException(agid + "");
	}

	/**
	 * The groups that replace this one, found through fdb_replacementallergengroups.
	 */
	public AllergenGroups getReplacementAllergenGroups() throws FDBSQLException
	{
		if (m_lID == 0)
			throw new IllegalArgumentException(ErrorMessages.nonLoadedObject);
		AllergenGroups groups = new AllergenGroups(getConnection());
		SQLQuery query = new SQLQuery();
		query.setDescription("AllergenGroup.getReplacementAllergenGroups");
		query.selectAppend("fdb_allergengroup_ii.*");
		query.fromAppend("fdb_allergengroup_ii");
		query.fromAppend("fdb_replacementallergengroups");
		query.whereBind("fdb_replacementallergengroups.replacedid", "=", m_lID);
		query.whereAppend("fdb_replacementallergengroups.replacementid = fdb_allergengroup_ii.agid");
		query.orderByAppend("fdb_allergengroup_ii.agid");
		groups.loadFromQuery(query);
		return groups;
	}
}
