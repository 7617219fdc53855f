package fensarix.dif;

import java.io.PrintStream;
import java.util.ArrayList;

/**
 * This class represents a single screen result for the DI screen method.
 * <p>This class when fully loaded with a given connection, offers all the following data members:
 * <ul>
 * <ul><li><i>BaseIngredientDescription</i> (<b>ro</b>)</li>
 * <li><i>BaseIngredientID</i> (<b>ro</b>)</li>
 * <li><i>Ingredients</i> (<b>ro</b>)</li>
 * <li><i>ScreenMessage</i> (<b>ro</b>)</li>
 * </ul>
 * </p>
 * <p><b>Note:</b>This class's only installed constructor is internal/protected/inaccessible.</p>
 */

public final class DIScreenResult
{

  //protected data members to fill from member class

  protected String baseIngredientDescription;
  protected long baseIngredientID;
  protected DIScreenDrugItems m_objDrugItems;
  protected DIScreenIngredients ingredients;
  protected String m_strScreenMessage;
  protected IString intlBaseIngredientDescription;

  //various property getters to be used by clients

  /**
   * <b>(ro) Object value</b>. Ingredients that are duplicated in the screen result.
   *
   * @return All ingredients in the screen.
   */
  public DIScreenIngredients getIngredients()
  {
    return ingredients;
  }

  /**
   * <b>(ro) Short description value.</b>
   * The base ingredient description that represents the duplication in ingredients.
   *
   * @return ingredient description
   * @see #getIntlBaseIngredientDescription
   */
  public String getBaseIngredientDescription()
  {
    return baseIngredientDescription;
  }

  /**
   * <b>(ro) IString value.</b>
   * The base ingredient description that represents the duplication in ingredients.
   *
   * @return IString field value
   * @see #getBaseIngredientDescription
   */
  public IString getIntlBaseIngredientDescription()
  {
    return this.intlBaseIngredientDescription;
  }

  /**
   * <b>(ro) ID code value.</b>
   * The base ingredient ID code that represents the duplication in ingredients.
   *
   * @return base ingredient ID code
   */
  public long getBaseIngredientID()
  {
    return baseIngredientID;
  }

  /**
   * <b>(ro) Object value.</b> The drug items of this screen result.
   *
   * @return the drug items
   */
  public DIScreenDrugItems getDrugItems()
  {
    return this.m_objDrugItems;
  }

  /**
   * <b>(ro) Short description value (plain language).</b>
   * A natural language description of the screen result.
   *
   * @return The screening message
   */
  public String getScreenMessage()
  {
    return m_strScreenMessage;
  }



  //not meant to be used by clients; protected setter methods;

  protected void setBaseIngredientID(long baseIngredientID)
  {
    this.baseIngredientID = baseIngredientID;
  }

  protected void setScreenMessage(String message)
  {
    m_strScreenMessage = message;
  }

  protected void setBaseIngredientDescription(String desc)
  {
    baseIngredientDescription = desc;
  }

  protected void setIntlBaseIngredientDescription(IString idesc)
  {
    intlBaseIngredientDescription = idesc;
  }

  //initializer method, to be called by constructor

  private void clear()
  {
    baseIngredientDescription = "";
    baseIngredientID = 0;
    m_strScreenMessage = "";
    ingredients = new DIScreenIngredients();
    m_objDrugItems = new DIScreenDrugItems();
    intlBaseIngredientDescription = new IString();
  }

  //the sole constructor for DIScreenResult objects, built from the duplication data in a DIScreenClass

  protected DIScreenResult( DIScreenClass disc)
  {
    // clear() runs first so ingredients and drug items start as empty collections. The lines below
    // then overwrite the descriptions and ID with the class's values.
    clear();
    baseIngredientDescription = disc.getDescription();
    intlBaseIngredientDescription = disc.getIntlDescription();
    baseIngredientID = disc.getIngredientID();
    // Example: drugs A, B and C with base ingredient X give "Use of A, B, and C represents
    // duplication in ingredient based on their common ingredient X."
    m_strScreenMessage = "Use of " + disc.getEnglishDrugList() + " represents duplication in ingredient based on their common ingredient " + baseIngredientDescription + ".";
  }

  private void toXML(PrintStream ps, String indent)
    {
        String tagName = "DIScreenResult";
        ArrayList attrs = new ArrayList();

        //Output attributes
        attrs.add(new XMLUtils.Attribute("BaseIngredientDescription", getBaseIngredientDescription()));
        attrs.add(new XMLUtils.Attribute("BaseIngredientID", "" + getBaseIngredientID()));
        // Only item 1 of the international description is written.
        attrs.add(new XMLUtils.Attribute("IntlBaseIngredientDescription", "" + getIntlBaseIngredientDescription().getItem(1L)));

        attrs.add(new XMLUtils.Attribute("ScreenMessage", "" + getScreenMessage()));

        ps.println(XMLUtils.getOpenTag(tagName, attrs, indent));
        ps.println(XMLUtils.getCloseTag(tagName, indent));
    }

}
