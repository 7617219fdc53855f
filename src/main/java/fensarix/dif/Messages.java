package fensarix.dif;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * The messages of a screen. add() (inherited) ignores null and equal messages.
 */
public final class Messages extends FDBCollection implements XMLOutputter
{
	public Messages()
	{
	}

	/** Returns the message at index. */
	public Message item(int index)
	{
		return (Message) get(index);
	}

	void screenAddMessage(String text, FDBMessageSource source, FDBMessageType type, FDBMessageSeverity severity, ScreenDrug drug)
	{
		add(new Message(drug, text, type, severity, source));
	}

	void clear()
	{
		m_list.clear();
	}

	/** Writes the messages inside a Messages tag carrying their count. */
	public void toXML(PrintStream ps, String indent)
	{
		ArrayList attrs = new ArrayList(1);
		attrs.add(new XMLUtils.Attribute("Count", "" + count()));
		ps.println(XMLUtils.getOpenTag("Messages", attrs, indent));
		for (int i = 0; i < count(); i++)
		{
			item(i).toXML(ps, indent + " ");
		}
		ps.println(XMLUtils.getCloseTag("Messages", indent));
	}

	/**
	 * Orders messages by drug index. The sort is stable, so one drug's messages keep the order
	 * in which they were added.
	 */
	static class FDBComparator implements Comparator
	{
		public int compare(Object o1, Object o2)
		{
			return ((Message) o1).getDrugIndex() - ((Message) o2).getDrugIndex();
		}
	}
}
