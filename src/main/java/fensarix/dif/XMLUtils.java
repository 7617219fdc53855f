package fensarix.dif;

import java.util.Iterator;
import java.util.List;

/**
 * Builds XML tags. Attributes are written in list order with escaped values; no newline is added.
 */
final class XMLUtils
{
	/**
	 * One attribute of a tag.
	 */
	public static class Attribute
	{
		private final String m_strName;
		private final String m_strValue;

		public Attribute(String name, String value)
		{
			m_strName = name;
			m_strValue = value;
		}
	}

	/**
	 * Returns indent + &lt;tag a="v" ...&gt;.
	 */
	public static String getOpenTag(String tag, List attrs, String indent)
	{
		return indent + "<" + tag + attributes(attrs) + ">";
	}

	/**
	 * Returns indent + &lt;tag a="v" .../&gt;.
	 */
	public static String getOpenCloseTag(String tag, List attrs, String indent)
	{
		return indent + "<" + tag + attributes(attrs) + "/>";
	}

	/**
	 * Returns indent + &lt;/tag&gt;.
	 */
	public static String getCloseTag(String tag, String indent)
	{
		return indent + "</" + tag + ">";
	}

	/**
	 * Escapes &amp; &lt; &gt; " and ' for XML; null gives "".
	 */
	public static String XMLConvertString(String s)
	{
		if (s == null)
			return "";
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	private static String attributes(List attrs)
	{
		StringBuilder sb = new StringBuilder();
		for (Iterator i = attrs.iterator(); i.hasNext(); )
		{
			Attribute attr = (Attribute) i.next();
			sb.append(' ').append(attr.m_strName).append("=\"").append(XMLConvertString(attr.m_strValue)).append('"');
		}
		return sb.toString();
	}
}
