package fensarix.dif;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The IV components of an admixture; no two share a component ID.
 */
public final class IVMComponents extends FDBCollection implements XMLOutputter, Cloneable
{
	/**
	 * Thrown by addItem when a component with the same component ID is already present.
	 */
	public static class DuplicateComponentID extends Exception
	{
		public DuplicateComponentID(String message)
		{
			super(message);
		}
	}

	/** Creates an empty collection. */
	public IVMComponents()
	{}

	/**
	 * Copies the collection; the copy has its own list of the same components.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		IVMComponents copy = (IVMComponents) super.clone();
		copy.m_list = new ArrayList(m_list);
		return copy;
	}

	/** Returns the component at the given index. */
	public IVMComponent item(int index)
	{
		return (IVMComponent) get(index);
	}

	/**
	 * Adds a component.
	 *
	 * @throws DuplicateComponentID a component with the same component ID is already present
	 */
	public void addItem(IVMComponent component) throws DuplicateComponentID
	{
		if (getComponentIDs().contains(component.getComponentID()))
			throw new DuplicateComponentID("Duplicate component ID: \"" + component.getComponentID() + "\" (" + component + ").");
		add(component);
	}

	/**
	 * The component IDs of all components.
	 */
	Set getComponentIDs()
	{
		Set ids = new HashSet();
		for (int i = 0; i < count(); i++)
			ids.add(item(i).getComponentID());
		return ids;
	}

	/**
	 * Serialize information to an XML Stream.
	 *
	 * @see XMLOutputter#toXML
	 */
	public final void toXML(PrintStream ps, String indent)
	{
		String tagName = "IVMComponents";
		ArrayList attrs = new ArrayList();
		attrs.add(new XMLUtils.Attribute("Count", "" + count()));
		ps.println(XMLUtils.getOpenTag(tagName, attrs, indent));
		for (int i = 0; i < count(); i++)
			item(i).toXML(ps, indent + " ");
		ps.println(XMLUtils.getCloseTag(tagName, indent));
	}
}
