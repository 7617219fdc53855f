/*
 * Base collection for screening results, whose elements are ScreenDrugReference objects matched by
 * their linked drug. toXML writes an element named by the subclass with a Count attribute, then
 * each result one space deeper, then the sorted messages.
 */
package fensarix.dif;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class ScreenResults
	extends
		FDBCollection
	implements
		ScreenCollection,
		XMLOutputter
{
	private final Messages m_objMessages = new Messages();
	
	ScreenResults()
	{
	}
	
	public final Messages getMessages()
	{
		return m_objMessages;
	}

	public boolean contains(ScreenDrug d)
	{
		for (Iterator i = iterator(); i.hasNext(); )
		{
			ScreenDrugReference sdr = (ScreenDrugReference)i.next();
			if (sdr.getDrugLink().equals(d))
				return true;
		}
		return false;
	}
	
	protected abstract String XMLTagName();
	public void toXML(PrintStream ps, String indent)
	{
		ArrayList attrs = new ArrayList(1);
		attrs.add(new XMLUtils.Attribute("Count", count()+""));
		ps.println(XMLUtils.getOpenTag(XMLTagName(), attrs, indent));
		
		for (int i = 0; i < count(); i++)
		{
			((XMLOutputter)get(i)).toXML(ps,indent+" ");
		}
		// The sort happens in place, so the stored messages stay in this order after output.
		getMessages().sort(new Messages.FDBComparator());
		getMessages().toXML(ps, " ");
		
		ps.println(XMLUtils.getCloseTag(XMLTagName(),""));
	}
	
	public void addItem(Object o)
	{
		add(o);
	}
}
