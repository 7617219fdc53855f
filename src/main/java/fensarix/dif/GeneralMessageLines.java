package fensarix.dif;

import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

import java.util.ArrayList;

/**
 * Represents a collection of <tt>GeneralMessageLine</tt> instances which make
 * up a message. Instances of this class are obtained by calling
 * <tt>GeneralMessage.getMessageLines</tt>.
 *
 * @see GeneralMessage
 */
public final class GeneralMessageLines
{

  /**
   * The text is built up line by line in addItem, not assembled when it is requested.
   */
  private String messageText = "";
  private ArrayList m_lines;


  protected GeneralMessageLines()
  {
    clear();
  }

  protected void clear()
  {
    m_lines = new ArrayList();
    messageText = "";
  }

  /**
   * Gets the number of message lines in this <tt>GeneralMessageLines</tt>
   * instance.
   */
  public int count()
  {
    return size();
  }

  /**
   * Gets the number of message lines in this <tt>GeneralMessageLines</tt>
   * instance.
   */
  public int size()
  {
    return m_lines.size();
  }

  protected void loadFromFields( FDBFields flds ) throws FDBSQLException
  {
    GeneralMessageLine oLine = new GeneralMessageLine();
    oLine.loadFromFields(flds);
    addItem(oLine);
  }


  /**
   * Gets the entire text of this message, as a single string. The lines of
   * text are appended one after another; any line with the
   * <tt>getBeginParagraph</tt> method returning true is preceded by
   * "\r\n\r\n".
   *
   * @return the entire text of the message
   */
  protected String getMessageText()
  {
    return messageText;
  }

  /**
   * Gets the specified line of text in the message.
   *
   * @param  n the desired line index; the first line is number 0
   */
  public GeneralMessageLine item( int n )
  {
    // An index outside 0 to size()-1 throws IndexOutOfBoundsException.
    return (GeneralMessageLine)m_lines.get(n);
  }

  protected void addItem( GeneralMessageLine line )
  {
    m_lines.add(line);
    // The separator goes before a paragraph-starting line, even when it is the first line. For
    // example, lines "A" and then "B" with a paragraph start give "A\r\n\r\nB".
    if ( line.getBeginParagraph() )
      messageText += "\r\n\r\n";
    messageText += line.getLineText();
  }


}
