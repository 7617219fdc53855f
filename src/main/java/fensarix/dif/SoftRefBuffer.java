package fensarix.dif;

import java.io.PrintStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class is a buffer that maintains data in soft references.  The
 * put method inserts the data into a HashMap while the get method fetches
 * it.  This object is similar to hashes that can be found in other languages.
 * The put method maintains the master reference by putting a
 * SoftReference to the data value.  By doing this, the data value is available
 * through normal soft reference terms (see SoftReference in java docs).
 */
class SoftRefBuffer
{
    /**
     * The map backing this buffer map->map->soft refs
     */
    private Map m_objMap = new HashMap();

    /**
     * The number of hits for this buffer
     */
    private int m_intHits = 0;

    /**
     * The number of misses for this buffer
     */
    private int m_intMisses = 0;

    /**
     * The fairly accurate calculation of size.  This field is used
     * to buffer the call to size; -1 means it must be recalculated
     */
    private int m_intSize = -1;
    
    /**
     * A hard reference to the last few objects
     */
    private Object m_objRetain[] = new Object[100];

    /**
     * The last location put into
     */
    private int m_intRetainIdx = 0;
    
    /**
     * Constructor
     */
    public SoftRefBuffer()
    {
    }

    /**
     * Insert or update the specified value within the cache.
     * @param aCategory the category id
     * @param aKey The key to the value
     * @param aValue The value itself
     */
    public synchronized void put(Object aCategory, Object aKey, Object aValue)
    {
        // Entries are grouped per category, and the inner map is created on the first put. A put
        // replaces any earlier value for the key and invalidates the cached size.
        Map map = (Map) m_objMap.get(aCategory);

        if (map == null)
        {
            map = new HashMap();
            m_objMap.put(aCategory, map);
        }

        map.put(aKey, new SoftReference(aValue));
        m_intSize = -1;
    }

    /**
     * Fetch the value from the map, adding it to the set of retained
     * values if necessary.  Note: Cleaning takes place every 1000 gets.
     * @param aCategory the category id
     * @param aKey The key to the value
     * @return The value of the object identified by the key or
     * null if the key is not present, the reference has been cleared, or
     * the value is null.
     */
    public synchronized Object get(Object aCategory, Object aKey)
    {
        // Hits plus misses is 0 on the very first call, so a Cleaner thread starts then and after
        // every 1000 further gets, counting misses as well as hits. The thread waits for this
        // lock, so it only runs after get returns.
        if ((m_intHits + m_intMisses) % 1000 == 0)
            new Thread(new Cleaner()).start();

        Map map = (Map) m_objMap.get(aCategory);

        if (map == null)
        {
            m_intMisses++;
            return null;
            
        }
        SoftReference sr = (SoftReference) map.get(aKey);
        if (sr == null)
        {
            m_intMisses++;
            return null;
        }

        Object v = sr.get();
        if (v == null)
        {
            m_intMisses++;
        }
        else
        {
            m_intHits++;

            // The ring keeps hard references to recently hit values so the collector cannot clear
            // them; a value hit twice in a row takes one slot. The index advances before writing,
            // so it always points at the newest value.
            if (m_objRetain[m_intRetainIdx] != v)
            {
                m_intRetainIdx = (m_intRetainIdx + 1) % m_objRetain.length;
                m_objRetain[m_intRetainIdx] = v;
            }
        }

        return v;
    }

    /**
     * Clear the contents of all categories
     */
    public synchronized void clear()
    {
        m_objMap = new HashMap();
        m_intSize = -1;
    }

    /**
     * Clear the contents of this category
     */
    public synchronized void clear(Object aCategory)
    {
        // The category's map is emptied but kept, so later puts reuse it.
        Map map = (Map) m_objMap.get(aCategory);

        if (map != null)
        {
            map.clear();
            m_intSize = -1;
        }
    }
    
    /**
     * Get the buffer hits
     */
    public synchronized int getHits()
    {
        return m_intHits;
    }
    
    /**
     * Get the buffer misses
     */
    public synchronized int getMisses()
    {
        return m_intMisses;
    }
    
    /**
     * Get the buffer hit ratio as the number of hits / total requests.
     * The value will be between 0 and 1 inclusive, or NaN when there
     * have been no requests.
     */
    public synchronized double getHitRatio()
    {
        double total = getHits() + getMisses();
        return getHits() / total;
    }

    /**
     * Calculate the number of items in the buffer.  Note: This
     * calculation may not be accurate depending on how the underlying
     * references are handled.
     */
    public synchronized int size()
    {
        // The cached count lasts until put or clear. Cleaner removals don't reset it, and entries
        // whose values were collected still count until removed.
        if (m_intSize >= 0)
            return m_intSize;

        m_intSize = 0;

        for (Iterator i = m_objMap.values().iterator(); i.hasNext();)
        {
            Map map = (Map) i.next();
            m_intSize += map.size();
        }

        return m_intSize;
    }

    /**
     * Write out the table to the specified print stream. The rows
     * are written enclosed in a SoftRefBuffer root element.
     */
    public synchronized void toXML(PrintStream aPS)
    {
        aPS.println("<SoftRefBuffer>");

        for (Iterator i = m_objMap.keySet().iterator(); i.hasNext();)
        {
            Object key = i.next();
            Map map = (Map) m_objMap.get(key);

            aPS.println(" <Category Key=\""
                        + XMLUtils.XMLConvertString(key.toString()) + "\">");

            for (Iterator j = map.keySet().iterator(); j.hasNext();)
            {
                Object entKey = j.next();
                SoftReference ref = (SoftReference)map.get(entKey);
                // Collected values are written as an empty Value attribute.
                Object v = (ref == null) ? null : ref.get();
                String value = (v == null) ? "" : v.toString();

                aPS.println("  <Entry Key=\""
                            + XMLUtils.XMLConvertString(entKey.toString())
                            + "\" Value=\""
                            + XMLUtils.XMLConvertString(value) + "\"/>");
            }

            aPS.println(" </Category>");
        }

        aPS.println("</SoftRefBuffer>");
    }

    /**
     * Get the number of items that will be retained
     */
    public synchronized int getRetainSize()
    {
        return m_objRetain.length;
    }

    /**
     * Set the number of items that will be retained.  If the current number
     * of retained items is different from the specified number, then the
     * retained size will be set to the specified value. Existing items are
     * copied in order; if the size is increased, the new elements are null.
     *
     * @param aSize The number of items to retain
     */
    public synchronized void setRetainSize(int aSize)
    {
        if (getRetainSize() == aSize)
            return;

        // Sizes below 1 are ignored; a zero-length ring would make the modulo in get throw
        // ArithmeticException.
        if (aSize < 1)
            return;

        Object newRetain[] = new Object[aSize];
        System.arraycopy( m_objRetain, 0, newRetain, 0, Math.min(m_objRetain.length, newRetain.length) );
        m_objRetain = newRetain;

        // The index wraps into the new range, so index 57 with size 10 becomes 7, pointing at
        // whatever was copied into slot 7.
        m_intRetainIdx = m_intRetainIdx % m_objRetain.length;
    }

    /**
     * Cleaning to determine what references have been cleared.  Note:
     * Depending on the garbage collection algorithm used, this method is
     * not likely to do much.  See the JDK's SoftReference documentation
     * for more information.
     */
    private class Cleaner implements Runnable
    {
        public void run()
        {
            // Lock the cache and loop through the maps
            synchronized (SoftRefBuffer.this)
            {
                // Holding the buffer's lock blocks put and get for the whole scan.
                for( Iterator i = m_objMap.values().iterator(); i.hasNext();)
                {
                    Map m = (Map)i.next();
                    // Keys are gathered first and removed afterwards, since removing from a map
                    // while iterating its keySet would throw ConcurrentModificationException.
                    // Emptied category maps are kept.
                    ArrayList list = new ArrayList();

                    for( Iterator j = m.keySet().iterator(); j.hasNext();)
                    {
                        Object key = j.next();
                        SoftReference ref = (SoftReference)m.get( key );
                        if (   ref == null
                            || ref.get() == null)
                            list.add(key);
                    }

                    for( Iterator j = list.iterator(); j.hasNext();)
                    {
                        m.remove( j.next() );
                    }
                }
            }
        }
    }
}
