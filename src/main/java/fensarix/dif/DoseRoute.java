package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
  DoseRoute
 */
public final class DoseRoute extends LoadableSingleRow
{
  private String m_strID;
  private String m_strDescription;
  private IString intlDescription;

  /**
   * Resets every field to an empty string or an empty IString, so a new object holds no nulls
   * until a setter stores one.
   */
  protected void clear()
  {
    m_strID = "";
    m_strDescription = "";
    intlDescription = new IString();
  }


  public DoseRoute()
  {
    clear();
  }

  public DoseRoute(FDBDataManager objCon)
  {
    super(objCon);

    clear();
  }

  public String getID()
  {
    return StringUtil.safe(m_strID);
  }

  public String getDescription()
  {
    return StringUtil.safe(m_strDescription);
  }

  public IString getIntlDescription()
  {
    return this.intlDescription;
  }

  protected void setID(String aValue)
  {
    m_strID = aValue;
  }

  protected void setDescription(String aValue)
  {
    m_strDescription = aValue;
  }

  protected void setIntlDescription( IString aValue)
  {
    intlDescription = aValue;
  }

  /**
   * Reads one result row: description1 fills the plain description, while the "description" prefix
   * feeds the language-specific text.
   */
  protected void loadFromFields(FDBFields flds)
      throws FDBSQLException
  {
    m_strID = flds.getString("doserouteid");
    m_strDescription = flds.getString("description1");
    intlDescription = IString.getIStringFromFields(flds, "description");
  }

  /**
    Loads a DoseRoute from the data manager's data source.

    @param aID an id by which to search for a DoseRoute
    @throws IllegalArgumentException ID is null or empty
    @throws FDBSQLException a failure occurred retrieving the data
    @throws FDBUnknownIDException a DoseRoute with the specified ID was not found
   */
  public void load(String aID) throws FDBSQLException, FDBUnknownIDException
  {
    // Null and empty IDs are both rejected before any query is built.
    if (StringUtil.isEmpty(aID))
      throw new IllegalArgumentException("aID==null");

    SQLQuery query = new SQLQuery();
    query.setDescription("DoseRoute.load");
    query.selectAppend("*");
    query.fromAppend("fdb_doseroute");
    query.whereBind("doserouteid", "=", aID);

    // A false result from loadFromQuery means no row matched the ID.
    if (!this.loadFromQuery(query))
    {
      throw new FDBUnknownIDException(aID);
    }
  }
}
