/*
 * Loads the dose types linked to one drug concept in a dosing module's table, one DoseType per
 * distinct fdb_dosetype row. Each loader joins the module table to fdb_dosetype on dosetypeid,
 * filters by concept id and concept type, excludes dosetypeid '99', and orders by dosetypeid.
 * Custom modules also filter by category. loadFromQuery feeds each row to loadFromFields, which
 * builds a DoseType on the same connection and appends it. loadByGCNSeqNo reuses loadByID, while
 * loadByRtMdID and loadByRtDFMdID reach the concept through mapping tables.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
  Collection of DoseType objects.
 */
public final class DoseTypes
    extends LoadableSingleRowCollection
{
  DoseTypes(FDBDataManager objCon)
  {
    super(objCon);
  }

  public DoseType item(int index)
  {
    return (DoseType)super.get(index);
  }

  protected void addItem(DoseType aItem)
  {
    super.add(aItem);
  }

  /**
   This method creates a new DoseType object and loads it with data from the current row of flds.
   */
  protected void loadFromFields(FDBFields flds)
      throws FDBSQLException
  {
    // Each row yields a fresh DoseType sharing this collection's connection, appended in result
    // order.
    DoseType aType = new DoseType(getConnection());
    aType.loadFromFields(flds);
    addItem(aType);
  }

  /**
    {@inheritDoc }
  */
  protected void loadByID(String ID, FDBConceptDrugType idType, FDBDosingModuleType module, String category)
      throws FDBSQLException
  {
    // Custom modules need a non-empty category. category must never be null, since length() is
    // called on it first.
    if (module.isCustom && category.length() == 0)
      throw new IllegalArgumentException(ErrorMessages.categoryRequired);

    SQLQuery query = new SQLQuery();
    query.setDescription("DoseTypes.loadByID");

    query.setDistinct(true);
    query.selectAppend("fdb_dosetype.*");
    query.fromAppend(module.tableName);
    query.fromAppend("fdb_dosetype");
    // ID must be numeric text: new Integer throws NumberFormatException for "" or "X12".
    query.whereBind(module.tableName + ".conceptid", "=", new Integer(ID));
    query.whereBind(module.tableName + ".concepttype", "=", idType.toInt());
    // Dose type '99' is left out of every loader's result, compared against a quoted literal.
    query.whereAppend("fdb_dosetype.dosetypeid <>'99' ");
    // For a standard module a supplied category is ignored rather than rejected.
    if (category.length() > 0 && module.isCustom)
      query.whereBind(module.tableName + ".category", "=", category);
    query.whereAppend("fdb_dosetype.dosetypeid = " + module.tableName + ".dosetypeid");
    query.orderByAppend("order by fdb_dosetype.dosetypeid");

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
    query.setDescription("DoseTypes.loadByID");

    query.setDistinct(true);
    query.selectAppend("fdb_dosetype.*");
    query.fromAppend(module.tableName);
    query.fromAppend("fdb_dosetype");
    query.fromAppend("fdb_rmid_rtgenid");
    // The rmid is bound as a string and mapped to routed generic ids via fdb_rmid_rtgenid. The
    // concept type is fixed here, so idType is not consulted.
    query.whereBind("fdb_rmid_rtgenid.rmid", "=", ID);
    query.whereAppend(module.tableName + ".conceptid=fdb_rmid_rtgenid.rtgenid");
    query.whereBind(module.tableName + ".concepttype", "=", FDBConceptDrugType.fdbCDTRoutedGeneric.toInt());
    query.whereAppend("fdb_dosetype.dosetypeid <>'99' ");  
    query.whereAppend("fdb_dosetype.dosetypeid = " + module.tableName + ".dosetypeid");
    query.orderByAppend("order by fdb_dosetype.dosetypeid");
    
    if (category.length() > 0 && module.isCustom)
      query.whereBind(module.tableName + ".category", "=", category);

    this.loadFromQuery(query);
  }

    /**
     * @param ID the rdfmid of the doseform route whose dose types are to be loaded.
     */
  protected void loadByRtDFMdID(String ID, FDBConceptDrugType idType, FDBDosingModuleType module, String category)
      throws FDBSQLException
  {
    if (module.isCustom && category.length() == 0)
      throw new IllegalArgumentException(ErrorMessages.categoryRequired);
    
    SQLQuery query = new SQLQuery();
    query.setDescription("DoseTypes.loadByID");

    query.setDistinct(true);
    query.selectAppend("fdb_dosetype.*");
    query.fromAppend(module.tableName);
    query.fromAppend("fdb_dosetype");
    query.fromAppend("fdb_rdfmid_rtdfgenid");
    // The rdfmid is bound as a string and mapped to routed dose form generic ids via
    // fdb_rdfmid_rtdfgenid, with the concept type fixed instead of taken from idType.
    query.whereBind("fdb_rdfmid_rtdfgenid.rdfmid", "=", ID);
    query.whereAppend(module.tableName + ".conceptid=fdb_rdfmid_rtdfgenid.rtdfgenid");
    query.whereBind(module.tableName + ".concepttype", "=", FDBConceptDrugType.fdbCDTRoutedDoseFormGeneric.toInt());
    query.whereAppend("fdb_dosetype.dosetypeid <>'99' ");
    query.whereAppend("fdb_dosetype.dosetypeid = " + module.tableName + ".dosetypeid");
    query.orderByAppend("order by fdb_dosetype.dosetypeid");

    if (category.length() > 0 && module.isCustom)
      query.whereBind(module.tableName + ".category", "=", category);
    
    this.loadFromQuery(query);
  }

  /**
   * Delegates with the sequence number turned into decimal text, so 4021 becomes "4021" and the
   * int-parsing rule in loadByID applies.
   */
  protected void loadByGCNSeqNo(long vlngGCNSeqNo, FDBDosingModuleType module, String category) 
    throws FDBSQLException
  {
    this.loadByID(""+vlngGCNSeqNo, FDBConceptDrugType.fdbCDTDispensableGeneric, module, category);
  }
}
