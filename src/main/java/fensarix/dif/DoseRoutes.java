/*
 * Loads the dose routes linked to one drug concept in a dosing module's table, one DoseRoute per
 * distinct fdb_doseroute row. Each loader builds a SQLQuery that joins the module table to
 * fdb_doseroute on doserouteid. It then filters by concept id and concept type, drops doserouteid
 * '999', sorts by doserouteid and, for custom modules, filters by category. loadFromQuery then
 * calls loadFromFields once per row, which builds a DoseRoute on the same connection and appends
 * it. The loaders differ only in how the concept is reached: directly, or through the
 * fdb_rmid_rtgenid or fdb_rdfmid_rtdfgenid mapping tables.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
  Collection of DoseRoute objects.
 */
public final class DoseRoutes extends LoadableSingleRowCollection
{
  protected DoseRoutes(FDBDataManager objCon)
  {
    super(objCon);
  }

  public DoseRoute item(int index)
  {
    return (DoseRoute)super.get(index);
  }
  
  /**
   * Treats the sequence number as a dispensable generic concept id. The long becomes its decimal
   * text, so 12345 is passed on as "12345" and parsed back to an Integer in loadByID, where values
   * beyond the int range throw NumberFormatException.
   */
  protected void loadByGCNSeqNo(long GCNSeqNo, FDBDosingModuleType module, String category) 
    throws FDBSQLException
  {
    this.loadByID(""+GCNSeqNo, FDBConceptDrugType.fdbCDTDispensableGeneric, module, category);
  }

  /**
    {@inheritDoc }
   */
  protected void loadByID(String ID, FDBConceptDrugType idType, FDBDosingModuleType module, String category)
      throws FDBSQLException
  {
    // Custom modules must be given a category. category must not be null in any case, as length()
    // is called on it before a query is built.
    if (module.isCustom && category.length() == 0)
      throw new IllegalArgumentException(ErrorMessages.categoryRequired);
    
    SQLQuery query = new SQLQuery();
    query.setDescription("DoseRoutes.loadByID");

    // DISTINCT keeps one copy of a route when several module rows for the concept point at the
    // same doserouteid.
    query.setDistinct(true);
    query.selectAppend("fdb_doseroute.*");
    query.fromAppend(module.tableName);
    query.fromAppend("fdb_doseroute");
    // ID must parse as an int: new Integer throws NumberFormatException for text such as "A1" or
    // "".
    query.whereBind(module.tableName + ".conceptid", "=", new Integer(ID));
    query.whereBind(module.tableName + ".concepttype", "=", idType.toInt());
    query.whereAppend("fdb_doseroute.doserouteid <>'999' ");  // exclude 999 doserouteid from the list.
    query.whereAppend("fdb_doseroute.doserouteid = " + module.tableName + ".doserouteid");
    query.orderByAppend("order by fdb_doseroute.doserouteid");

    // Category narrows the rows only for custom modules; for a standard module a non-empty
    // category is accepted and ignored.
    if (category.length() > 0 && module.isCustom)
      query.whereBind(module.tableName + ".category", "=", category);

    this.loadFromQuery(query);
  }

  /**
    {@inheritDoc }
   */
  protected void loadByRtMdID(String ID, FDBConceptDrugType idType, FDBDosingModuleType module, String category)
      throws FDBSQLException
  {
    if (module.isCustom && category.length() == 0)
      throw new IllegalArgumentException(ErrorMessages.categoryRequired);

    SQLQuery query = new SQLQuery();
    query.setDescription("DoseRoutes.loadByID");

    query.setDistinct(true);
    query.selectAppend("fdb_doseroute.*");
    query.fromAppend(module.tableName);
    query.fromAppend("fdb_doseroute");
    query.fromAppend("fdb_rmid_rtgenid");
    // The rmid is bound as a string and resolved to routed generic ids through fdb_rmid_rtgenid.
    // The concept type is fixed, so idType does not affect this query.
    query.whereBind("fdb_rmid_rtgenid.rmid", "=", ID);
    query.whereAppend(module.tableName + ".conceptid=fdb_rmid_rtgenid.rtgenid");
    query.whereBind(module.tableName + ".concepttype", "=", FDBConceptDrugType.fdbCDTRoutedGeneric.toInt());
    query.whereAppend("fdb_doseroute.doserouteid <>'999' ");  // exclude 999 doserouteid from the list.
    query.whereAppend("fdb_doseroute.doserouteid = " + module.tableName + ".doserouteid");
    query.orderByAppend("order by fdb_doseroute.doserouteid");

     if (category.length() > 0 && module.isCustom)
      query.whereBind(module.tableName + ".category", "=", category);

    this.loadFromQuery(query);
  }

  /**
    @param ID the rdfmid of the doseform route whose dose routes are to be loaded.
   */
  protected void loadByRtDFMdID(String ID, FDBConceptDrugType idType, FDBDosingModuleType module, String category) 
      throws FDBSQLException
  {
    if (module.isCustom && category.length() == 0)
      throw new IllegalArgumentException(ErrorMessages.categoryRequired);
    
    SQLQuery query = new SQLQuery();
    query.setDescription("DoseRoutes.loadByID");

    query.setDistinct(true);
    query.selectAppend("fdb_doseroute.*");
    query.fromAppend(module.tableName);
    query.fromAppend("fdb_doseroute");
    query.fromAppend("fdb_rdfmid_rtdfgenid");
    // The rdfmid is bound as a string and resolved through fdb_rdfmid_rtdfgenid to routed dose
    // form generic ids, again with a fixed concept type instead of idType.
    query.whereBind("fdb_rdfmid_rtdfgenid.rdfmid", "=", ID);
    query.whereAppend(module.tableName + ".conceptid=fdb_rdfmid_rtdfgenid.rtdfgenid");
    query.whereBind(module.tableName + ".concepttype", "=", FDBConceptDrugType.fdbCDTRoutedDoseFormGeneric.toInt());
    query.whereAppend("fdb_doseroute.doserouteid <>'999' ");  // exclude 999 doserouteid from the list.
    query.whereAppend("fdb_doseroute.doserouteid = " + module.tableName + ".doserouteid");
    query.orderByAppend("order by fdb_doseroute.doserouteid");
    
    if (category.length() > 0 && module.isCustom)
      query.whereBind(module.tableName + ".category", "=", category);
    
    this.loadFromQuery(query);
  }

  protected void addItem(DoseRoute aItem)
  {
    super.add(aItem);
  }

  /**
   This method creates a new DoseRoute object and loads it with data from the current row of flds
   */
  protected void loadFromFields(FDBFields flds) throws FDBSQLException
  {
    // The new DoseRoute shares this collection's connection, is filled from the current row, and
    // is appended in the query's doserouteid order.
    DoseRoute aRoute = new DoseRoute(getConnection());
    aRoute.loadFromFields(flds);
    addItem(aRoute);
  }
}
