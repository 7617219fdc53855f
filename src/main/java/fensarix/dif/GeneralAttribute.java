package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * Represents a particular custom attribute value associated with a particular
 * diagnostic class or administration route.
 * <p>
 * Instances of this class should be created using the contructor, and then
 * loaded by calling the <tt>load</tt> method.
 *
 * @see GeneralAttributes
 * @see DiagnosticClasses
 * @see Routes
 */
public final class GeneralAttribute extends LoadableSingleRow
{

  private String m_strAttributeID;
  private String m_strAttributeName;
  private String m_strValue;


  /**
   * Constructs a <tt>GeneralAttribute</tt> instance associated with the
   * specified database controller instance.
   */
  public GeneralAttribute( FDBDataManager objCon )
  {
    super(objCon);
    clear();
  }

  /**
   * Constructs a <tt>GeneralAttribute</tt> instance without a database
   * controller instance.
   */
  public GeneralAttribute()
  {
    clear();
  }


  public String getAttributeID()
  {
    return m_strAttributeID;
  }

  public String getAttributeName()
  {
    return m_strAttributeName;
  }

  /**
   * Gets the custom attribute value.
   *
   * @return the attribute value.  This might be the empty string, not null.
   */
  public String getValue()
  {
    return m_strValue;
  }


  /**
   * Loads the custom attribute value object.
   *
   * @param  name the name of the attribute.  This must match the name stored
   *              in the database.
   * @param  conceptID the diagnostic class or administration route ID
   * @param  conceptType the concept type (diagnostic class or administration
   *              route) indicator.
   * @return whether a matching attribute value was in fact found.
   */
  public boolean load( String name, String conceptID,
                       FDBConceptDrugType conceptType )
      throws FDBSQLException
  {
    SQLQuery query = new SQLQuery();
    query.setDescription("GeneralAttribute.load");
    // A null name fails here with a NullPointerException. An empty name is rejected before any
    // query text is built.
    if ( name.length() == 0 )
      throw new IllegalArgumentException(ErrorMessages.invalidAttrName);
    query.selectAppend("fdb_custom_attributevalues.*");
    // The attribute name comes from the names table, and loadFromFields reads it back as
    // "description".
    query.selectAppend("fdb_custom_attributenames.description");
    query.fromAppend("fdb_custom_attributevalues");
    query.fromAppend("fdb_custom_attributenames");
    query.whereBind("fdb_custom_attributevalues.conceptidstring","=",
                    conceptID);
    query.whereBind("fdb_custom_attributevalues.concepttype","=",
                    conceptType.toInt());
    query.whereBind("fdb_custom_attributenames.description","=",name);
    // This join keeps each value row paired with its own name row. Without it, every value would
    // be matched against every name that has the requested description.
    query.whereAppend("fdb_custom_attributevalues.attributeid = "
                          +"fdb_custom_attributenames.attributeid");
    // If several rows match, they come back in attribute ID order, so repeated loads see them in
    // the same sequence.
    query.orderByAppend("fdb_custom_attributevalues.attributeid");

    return loadFromQuery(query);
  }

  protected void loadFromFields( FDBFields flds )
  {
    m_strAttributeID = flds.getString("attributeid");
    m_strAttributeName = flds.getString("description");
    m_strValue = flds.getString("attributevalue");
  }


  /**
   * Fields start as empty strings, so the getters return "" rather than null before a load or when
   * nothing matched.
   */
  protected void clear()
  {
    m_strAttributeName = "";
    m_strAttributeID = "";
    m_strValue = "";
  }


}
