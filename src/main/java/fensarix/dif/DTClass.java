package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * This class represents duplicate therapy classes in First Databank data.
 * A duplicate therapy class represents a group of drugs that should be
 * screened for inter-drug duplications by name.
 * <p>This class when fully loaded with a given connection, offers all the following data members:
 * <ul><li><i>Description</i> (<b>ro</b>)</li>
 * <li><i>DuplicateAllowance</i> (<b>ro</b>)</li>
 * <li><i>ID</i> (<b>ro</b>)</li>
 * </ul>
 * </p>
 */
public final class DTClass extends LoadableSingleRow
{

  //custom values, filled by loadCustomValues

  private DTClassCustomValues m_customValues;

  //standard filled data properties

  private String m_strDescription;
  /**
   * Stored as int; getDuplicateAllowance widens it to long.
   */
  private int m_intDuplicateAllowance;
  private long m_lngID;
  private IString m_istrIntlDescription;

  //standard public constructor

  /**
   * Constructor using the given database connection.
   * @param objCon database connection class
   */
  public DTClass(FDBDataManager objCon)
  {
    // The connection reaches the superclass before clear(), because clear() builds the custom
    // values from getConnection().
    super(objCon);
    clear();
  }

  //standard generic constructor

  /**
   * Constructor without a database connection.
   */
  public DTClass()
  {
    // No connection is passed on; clear() still runs so every field holds its empty value.
    clear();
  }
    //various property getters to be used by clients

    /**
     * <b>(ro) Short description value.</b> A plain language description of the duplicate
     * therapy class.
     *
     * @return a plain language description
     * @see #getIntlDescription
     */
    public String getDescription()
    {
        return m_strDescription;
    }

    /**
     * <b>(ro) Integer value.</b> The duplicate allowance for this duplicate
     * therapy class. This allowance represents the number of permissible drugs from this group.
     *
     * @return the allowance
     */
    public long getDuplicateAllowance()
    {
        return m_intDuplicateAllowance;
    }

    /**
     * <b>(ro) Long value.</b> The duplicate therapy class ID
     *
     * @return the ID
     */
    public long getID()
    {
            return m_lngID;
    }

    public DTClassCustomValues getCustomValues() { return m_customValues; }
    public void setCustomValues( DTClassCustomValues values) { m_customValues = values; }

    /**
     * <b>(ro) IString object.</b> Provides the internationalized
     * value of the Description field.
     * @see #getDescription
     * @return the Description field as a IString object
     */
    public IString getIntlDescription()
    {
        return m_istrIntlDescription;
    }

    //collection fetchers

    /**
     * Loads and returns the routed generics affected by this duplicate therapy class.
     * The returned object contains objects that list the identity of the drug and its
     * route.
     * @param subsetFilter drug subset filter applied to the results
     * @throws FDBSQLException a database error occured
     * @return a db-fetched class collection
     */
    
    public RoutedGenerics getRoutedGenerics(FilterDrugSubset subsetFilter) throws FDBSQLException
    {
        RoutedGenerics objResults = new RoutedGenerics(getConnection());

      SQLQuery query = new SQLQuery();

      query.setDescription("DTClass.getRoutedGenerics");
      // ID 0 is the unloaded state set by clear(), so calling this before a successful load throws
      // before any query runs.
      if (this.getID() == 0)
      {
        throw new IllegalStateException("Object must be loaded before this method can be called.");
      }
            query.selectAppend("fdb_generic_routeddrug.*");
            query.selectAppend("fdb_route.abbrev", "routeabbrev");
            query.buildIStringSelectClause("fdb_route.description", "routedesc", getConnection());
            query.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", getConnection());
            query.fromAppend("fdb_generic_routeddrug");
            query.fromAppend("fdb_route");
            query.fromAppend("fdb_generic_drugname");
            query.fromAppend("fdb_duplicatetherapy");
            query.fromAppend("fdb_dtdruglink");
            // The bound dtcid selects the class. The joins below reach routed generics through
            // fdb_dtdruglink, then add each one's route and generic name.
            query.whereBind("fdb_duplicatetherapy.dtcid", "=", this.getID());
            query.whereAppend("fdb_duplicatetherapy.dtcid = fdb_dtdruglink.dtcid");
            query.whereAppend("fdb_dtdruglink.rtgenid = fdb_generic_routeddrug.rtgenid");
            query.whereAppend("fdb_generic_routeddrug.rtid = fdb_route.rtid");
            query.whereAppend("fdb_generic_routeddrug.hicl = fdb_generic_drugname.hicl");
            // Results come back ordered by rtgenid.
            query.orderByAppend("fdb_generic_routeddrug.rtgenid");
      objResults.loadFromQuery(query, subsetFilter, false);

        return objResults;
    }

    //public methods

    /**
     * To load a given object, given its ID value.
     *
     * @param ID duplicate therapy class ID
     * @throws FDBSQLException a database error occured
     * @throws FDBUnknownIDException ID value specified does not exist
     * @throws IllegalArgumentException the ID value is zero or invalid
     * @see #load(long, boolean, String)
     */
    public void load(long ID) throws FDBSQLException, FDBUnknownIDException
    {
      // Custom values are not loaded with this overload.
      load(ID, false, "");
    }

    /**
     * To load a given object, given its ID value, and possibly its custom values. When the latter is specified, users
     * may optionally specify a value for <i>category</i> to load only custom values belonging to a given category. An
     * empty/null/unspecified (the default) <i>category</i> implies that users want to load ALL available custom values.
     *
     * @param ID duplicate therapy class ID
     * @param loadcustomvalues whether or not custom values must also be loaded
     * @param category the category by which to filter these custom values
     * @throws FDBSQLException a database error occured
     * @throws FDBUnknownIDException the specified ID does not exist
     * @throws IllegalArgumentException the ID value is zero or negative
     */
    public void load(long ID, boolean loadcustomvalues, String category) throws FDBSQLException, FDBUnknownIDException
    {
      // Zero and negative IDs are rejected before any query runs.
      if (ID <= 0)
      {
        throw new IllegalArgumentException(ErrorMessages.idZero);
      }
      // A loaded object is reset first, so a load that finds no row leaves the object unloaded
      // with ID 0 rather than holding the old row.
      if (getID() > 0)
      {
        clear();
      }
      SQLQuery query = new SQLQuery();
      query.selectAppend("* ");
      query.fromAppend("fdb_duplicatetherapy");
      query.whereBind("dtcid", "=", ID);
      // False means no row matched the ID.
      if (!loadFromQuery(query))
      {
        //raise DB-type unknown ID error:
        throw new FDBUnknownIDException(ID + "");
      }
      if (loadcustomvalues)
      {
        // Custom values load only after the main row, because their query binds getID().
        loadCustomValues(category);
      }
    }

    protected void loadCustomValues(String category) throws FDBSQLException
    {
      SQLQuery query = new SQLQuery();
      query.selectAppend("*");
      query.fromAppend("fdb_custom_dtcat");
      query.whereBind("dtcid", "=", this.getID());
      // An empty or null category adds no filter, so every category for this class is loaded.
      if ( !StringUtil.isEmpty(category))
      {
        query.whereBind("category", "=", category);
      }
      query.orderByAppend("fdb_custom_dtcat.category");

      // The existing custom values are cleared before the new rows are loaded into them.
      m_customValues.clear();
      m_customValues.loadFromQuery(query);

    }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
      m_strDescription = flds.getString("description1");
      m_intDuplicateAllowance = flds.getInteger("duplicationallowance");
      m_lngID = flds.getLong("dtcid");

      //localization and related

      m_istrIntlDescription = IString.getIStringFromFields(flds, "description");
    }

    protected void clear()
    {
      // A new custom values object is created on each clear, bound to the current connection.
      m_customValues = new DTClassCustomValues(getConnection());

      m_strDescription = "";
      m_intDuplicateAllowance = 0;
      m_lngID = 0;

      //localization and related

      m_istrIntlDescription = new IString();
    }

}
