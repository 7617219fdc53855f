/*
 * Holds one drug image record (start date, stop date and image file name), filled from the current
 * row of a field set.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;

public final class DrugImage  extends LoadableSingleRow
{
  private String m_strStartDate;
  private String m_strStopDate;
  private String m_strImageFileName;

  protected void clear()
  {
    m_strStartDate = "";
    m_strStopDate = "";
    m_strImageFileName = "";
  }

  /**
   * The constructor does not call clear, so the three fields stay null until loadFromFields or
   * clear runs.
   */
  protected DrugImage(FDBDataManager objCon)
  {
    super(objCon);
  }

    public String getStartDate()
  {
    return m_strStartDate;
  }

  public String getStopDate()
  {
    return m_strStopDate;
  }

  public String getImageFileName()
  {
    return m_strImageFileName;
  }

  protected void setStartDate(String aValue)
  {
    m_strStartDate = aValue;
  }

  protected void setStopDate(String aValue)
  {
    m_strStopDate = aValue;
  }

  protected void setImageFileName(String aValue)
  {
    m_strImageFileName = aValue;
  }
  
  protected void loadFromFields(FDBFields flds)
  {
    // The three columns are stored exactly as getString returns them, and the getters hand them
    // back unchanged.
    m_strStartDate = flds.getString("startdate");
    m_strStopDate = flds.getString("stopdate");
    m_strImageFileName = flds.getString("imagefilename");
  }
}
