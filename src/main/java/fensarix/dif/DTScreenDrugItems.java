package fensarix.dif;

import java.io.PrintStream;
import java.util.ArrayList;

/**
 * A collection of DTScreenDrugItem objects.
 * The order in which items are added is kept; a favored item is moved
 * to the front.
 */
public final class DTScreenDrugItems
{
   /**
    * @hidden
    */
    private ArrayList m_listItems;

    /**
     * @hidden
     */
    protected DTScreenDrugItems()
    {
        m_listItems = new ArrayList();
    }

    /**
     * Returns the number of elements in the collection.
     */
    public int count()
    {
        return m_listItems.size();
    }

    /**
     * Returns the n-th (0 based) element in the collection.
     */
    public DTScreenDrugItem item(int index)
    {
        return (DTScreenDrugItem) m_listItems.get(index);
    }

    /**
     * @hidden
     */
    protected void addItem(DTScreenDrugItem aItem)
    {
        // A duplicate, as judged by the item's equals, is ignored, so adding the same item twice
        // keeps one entry.
        if(!m_listItems.contains(aItem))
            m_listItems.add(aItem);
    }

    /**
     * @hidden
     */
    void favor(ScreenDrug d)
    {
        // Moves the first item whose drug link equals d to the front and keeps the order of the
        // rest. If nothing matches, the list is unchanged. The loop returns right after the move
        // because the list was just modified.
        for(int i=0;i<m_listItems.size();i++)
        {
            DTScreenDrugItem item = this.item(i);
            if(item.getDrugLink().equals(d))
            {
                m_listItems.remove(item);
                m_listItems.add(0,item);
                return;
            }
        }
    }

    boolean contains(ScreenDrug d)
    {
        for(int i = 0; i < count(); i++)
            if(item(i).getDrugLink().equals(d))
                return true;
        return false;
    }

    /*
     * @hidden
     */
    private void toXML(PrintStream ps, String leadingspace)
    {
        String strTagName = "DTScreenDrugItems";
        ArrayList colAttrs = new ArrayList(1);

        // Only the count is written. The items themselves are not emitted between the open and
        // close tags.
        colAttrs.add(new XMLUtils.Attribute("Count", count() + ""));

        ps.println(XMLUtils.getOpenTag(strTagName, colAttrs, leadingspace));
        ps.println(XMLUtils.getCloseTag(strTagName, ""));
    }
}
