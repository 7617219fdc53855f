package fensarix.dif;

import java.io.PrintStream;
import java.util.ArrayList;

//for DIScreen, get the drugs that had a dup.

public final class DIScreenDrugItems
{
	private ArrayList  m_listItems = new ArrayList();

	public int count() { return m_listItems.size(); }

	public DIScreenDrugItem item(int index)
	{
		return (DIScreenDrugItem)m_listItems.get(index);
	}

	//not meant to be used by clients

	protected void addItem(DIScreenDrugItem newItem)
	{
		m_listItems.add(newItem);
	}

	//constructor

	protected DIScreenDrugItems()
	{
	}

	/**
	 * Writes only the Count attribute and an empty element; the items themselves are not written.
	 */
	private void toXML(PrintStream ps,String indent)
	{
		String tagName = "DIScreenDrugItems";
		ArrayList attrs = new ArrayList(1);
		attrs.add(new XMLUtils.Attribute("Count", ""+count() ));
		ps.println(XMLUtils.getOpenTag(tagName, attrs, indent));
		ps.println(XMLUtils.getCloseTag(tagName, ""));
	}

}
