/*
 * Holds one dose type, with its id, plain description and international description, filled either
 * from a collection's field set or by a direct lookup on fdb_dosetype by dosetypeid.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

public final class DoseType extends LoadableSingleRow
{
  private String m_strID;
  private String m_strDescription;
  private IString intlDescription;

  protected static String selectFields
      = " fdb_dosetype.dosetypeid,  fdb_dosetype.description ";

  /**
   * Both constructors call this, so before any load the getters return empty strings and an empty
   * IString.
   */
  void clear()
  {
    m_strID = "";
    m_strDescription = "";
    intlDescription = new IString();
  }

  public DoseType(FDBDataManager objCon)
  {
    super(objCon);

    clear();
  }

  public DoseType()
  {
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

  void setID(String aValue)
  {
    m_strID = aValue;
  }

  void setDescription(String aValue)
  {
    m_strDescription = aValue;
  }

  void setIntlDescription( IString aValue)
  {
    intlDescription = aValue;
  }

  protected void loadFromFields(FDBFields flds)
      throws FDBSQLException
  {
    // The plain description comes from the description1 column, while the IString is built by
    // IString.getIStringFromFields from the "description" name, so the two are read separately.
    m_strID = flds.getString("dosetypeid");
    m_strDescription = flds.getString("description1");
    intlDescription = IString.getIStringFromFields(flds, "description");
  }

  /**
    Loads up this object given a dosetypeid.

    @param aID a dosetypeid.
    @throws IllegalArgumentException ID is null or empty
    @throws FDBSQLException a failure occurred retrieving the data
    @throws FDBUnknownIDException a DoseType with the specified ID was not found
   */
  public void load(String aID) throws FDBUnknownIDException, FDBSQLException
  {
    if (StringUtil.isEmpty(aID))
      throw new IllegalArgumentException("aID==null");

    SQLQuery query = new SQLQuery();
    query.setDescription("DoseType.load");
    query.selectAppend("*");
    query.fromAppend("fdb_dosetype");
    query.whereBind("dosetypeid", "=", aID);

    // loadFromQuery returns false when no row matches; that is turned into FDBUnknownIDException
    // carrying the requested id.
    if (!this.loadFromQuery(query))
    {
      throw new FDBUnknownIDException(aID);
    }
  }
}
