package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * Represents one of the general usage messages. Message entries in the
 * database have multiple lines, so multiple data rows are required to actually
 * load the complete message.
 *
 * @see GMIDCategory
 * @see GMIDLanguage
 * @see DiagnosticClassMessages
 * @see DrugMessages
 * @see DrugPackageMessages
 * @see RouteMessages
 */
public final class GeneralMessage extends LoadableMultiRow
{

  private String m_categoryID;
  private String m_categoryDesc;
  private long m_lngLanguageID;
  private long m_lngMessageID;
  private GeneralMessageLines m_objMessageLines;
  private String m_strText;


  protected GeneralMessage( FDBDataManager objCon )
  {
    super(objCon);
    clear();
  }

  /**
   * Gets the category ID.
   *
   * @return the category ID
   */
  public String getCategory()
  {
    return m_categoryID;
  }

  /**
   * Gets the category description.
   *
   * @return the category description
   */
  public String getCategoryDescription()
  {
    return m_categoryDesc;
  }

  /**
   * Gets the message ID.
   *
   * @return the message ID
   */
  public long getID()
  {
    return m_lngMessageID;
  }

  protected void setID( long ID )
  {
    m_lngMessageID = ID;
  }

  /**
   * Gets the language ID.
   *
   * @return the language ID
   */
  public long getLanguageID()
  {
    return m_lngLanguageID;
  }

  /**
   * Gets an object representing the individual lines of text of the message.
   *
   * @return the lines of text of the message
   */
  public GeneralMessageLines getMessageLines()
  {
    return m_objMessageLines;
  }

  /**
   * Gets the entire message text as a single string.  Equivalent to
   * <tt>getMessageLines().getMessageText()</tt>.
   *
   * @return the entire text of the message
   */
  public String getText()
  {
    return m_strText;
  }


  protected void clear()
  {
    m_lngLanguageID = 0;
    // -1 marks that no row has been read yet. loadFromFields checks for it to decide whether to
    // copy the header fields.
    m_lngMessageID = -1;
    m_categoryID = "";
    m_categoryDesc = "";
    m_strText = "";
    // A fresh collection is created so that a reload does not append lines onto the previous
    // message.
    m_objMessageLines = new GeneralMessageLines();
  }

  protected boolean isForThisObject( FDBFields flds )
  {
    return (flds.getLong("messageid") == getID());
  }

  protected void loadFromFields( FDBFields flds ) throws FDBSQLException
  {
    // Language, category and ID are taken only from the first row read while the ID is still -1.
    // Later rows contribute only their line text.
    if ( m_lngMessageID == -1 )
    {
      m_lngLanguageID = flds.getLong("languageid");
      m_categoryID = flds.getString("categoryid");
      m_categoryDesc = flds.getString("description");
      m_lngMessageID = flds.getLong("messageid");
    }
    GeneralMessageLine oLine = new GeneralMessageLine();
    oLine.loadFromFields(flds);
    m_objMessageLines.addItem(oLine);
    // The text is refreshed after every line, so getText always matches the lines read so far.
    m_strText = m_objMessageLines.getMessageText();
  }


}
