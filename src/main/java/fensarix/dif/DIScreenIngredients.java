/*
 * Keeps ingredients in the order they are added and drops any whose description was already added,
 * so the first ingredient with a given description wins; toXML writes only the Count attribute.
 */
package fensarix.dif;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;

public final class DIScreenIngredients
{
	private ArrayList  m_listItems = new ArrayList();

	//descriptions of the ingredients already added
	private HashSet m_alreadyUsed = new HashSet();

	protected DIScreenIngredients()
	{
	}

	public int count() { return m_listItems.size(); }

	public DIScreenIngredient item(int index)
	{
		// Copies the list to a new array on each call; an index outside 0 to count()-1 throws
		// ArrayIndexOutOfBoundsException.
		return (DIScreenIngredient)m_listItems.toArray()[index];
	}

	protected void addItem(DIScreenIngredient aIngredient)
	{
		if (!m_alreadyUsed.contains(aIngredient.getDescription()))
		{
			m_listItems.add(aIngredient);
			m_alreadyUsed.add(aIngredient.getDescription());
		}
	}

	private void toXML(PrintStream ps,String indent)
	{
		String tagName = "DIScreenIngredients";
		ArrayList attrs = new ArrayList(1);
		attrs.add(new XMLUtils.Attribute("Count", ""+this.count() ));
		ps.println(XMLUtils.getOpenTag(tagName, attrs, indent));
		ps.println(XMLUtils.getCloseTag(tagName, ""));
	}

}
