package fensarix.dif;

import java.io.PrintStream;
import java.util.ArrayList;

/**
 * A screening message about one screen drug: why it was not, or only partly, screened.
 */
public final class Message extends ScreenDrugReference implements XMLOutputter
{
	private String m_strText;
	private FDBMessageType m_enuType;
	private FDBMessageSeverity m_enuSeverity;
	private FDBMessageSource m_enuSource;

	Message(ScreenDrug drug, String text, FDBMessageType type, FDBMessageSeverity severity, FDBMessageSource source)
	{
		setDrugLink(drug);
		m_strText = text;
		m_enuType = type;
		m_enuSeverity = severity;
		m_enuSource = source;
	}

	/**
	 * The first clinical message the drug gives for the source; without one the type is
	 * fdbMSTInvalidDrugType, which callers take as "no message".
	 */
	Message(FDBMessageSource source, ScreenDrug drug)
	{
		Messages found = new Messages();
		drug.addClinicalMessages(found, source, drug.getIndex(), false);
		setDrugLink(drug);
		m_enuSource = source;
		m_enuType = FDBMessageType.fdbMSTInvalidDrugType;
		m_strText = "";
		if (found.count() > 0)
		{
			m_strText = found.item(0).m_strText;
			m_enuType = found.item(0).m_enuType;
			m_enuSeverity = found.item(0).m_enuSeverity;
		}
	}

	/** Returns the message text. */
	public String getMessageText() { return m_strText; }

	/** Returns the kind of message. */
	public FDBMessageType getMessageType() { return m_enuType; }

	/** Returns the severity of the message. */
	public FDBMessageSeverity getMessageSeverity() { return m_enuSeverity; }

	/** Returns the screen that raised the message (null for messages of no particular screen). */
	public FDBMessageSource getMessageSource() { return m_enuSource; }

	/** Writes the message as one tag, the drug attributes first. */
	public void toXML(PrintStream ps, String indent)
	{
		ArrayList attrs = new ArrayList();
		XMLAttributes(attrs);
		attrs.add(new XMLUtils.Attribute("MessageSeverity", m_enuSeverity == null ? "" : m_enuSeverity.toString()));
		attrs.add(new XMLUtils.Attribute("MessageSource", m_enuSource == null ? "" : m_enuSource.toString()));
		attrs.add(new XMLUtils.Attribute("MessageText", m_strText));
		attrs.add(new XMLUtils.Attribute("MessageType", m_enuType.toString()));
		ps.println(XMLUtils.getOpenCloseTag("Message", attrs, indent));
	}
}
