/*
 * Holds one ingredient's ID, plain description and IString description for the DI screen. The
 * constructor calls clear(), which sets these to 0, "" and a new IString, so the getters return no
 * null until a setter passes one. toXML prints a single self-closing element built from the
 * getters.
 */
package fensarix.dif;

import java.io.PrintStream;
import java.util.ArrayList;

//for DIScreen, only need str/id
public final class DIScreenIngredient
{
	//initializer

	protected void clear()
	{
		id = 0;
		description = "";
	    intlDescription = new IString();
	}

	//constructor

	protected DIScreenIngredient()
	{
		clear();
	}

	//getters

	long id;

	public String getDescription() {return description;}

	String description;

	//setters

	protected void setDescription(String descriptionValue)
  {
    description = descriptionValue;
  }

	IString intlDescription;

	public long getID() {return id;}

  protected void setID(long idValue)
  {
    id = idValue;
  }

	public IString getIntlDescription() {return intlDescription;}

  protected void setIntlDescription(IString intlDescriptionValue)
  {
    intlDescription = intlDescriptionValue;
  }

	private void toXML(PrintStream ps,String indent)
	{
		String tagName = "DIScreenIngredient";
		ArrayList attrs = new ArrayList();
		attrs.add(new XMLUtils.Attribute("Description",this.getDescription()));
		attrs.add(new XMLUtils.Attribute("ID",""+this.getID()));
		// Reads through getIntlDescription(), so a null passed to setIntlDescription would throw a
		// NullPointerException here.
		attrs.add(new XMLUtils.Attribute("IntlDescription",this.getIntlDescription().getItem(1L)));
		ps.println(XMLUtils.getOpenCloseTag(tagName, attrs, indent));
	}

}
