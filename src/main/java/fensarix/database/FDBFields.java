package fensarix.database;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One row read from the database, detached from it: column name (any case) to value. SQL NULL
 * reads as "", 0 or false; a column the row does not have raises IllegalArgumentException.
 */
public class FDBFields
{
    private final Map m_mapValues = new LinkedHashMap();

    public FDBFields()
    {
    }

    /** Sets a column's value; the first value given for a name is kept. */
    public void put(String name, Object value)
    {
        String key = name.toLowerCase();
        if (!m_mapValues.containsKey(key))
            m_mapValues.put(key, value);
    }

    public boolean hasField(String name)
    {
        return m_mapValues.containsKey(name.toLowerCase());
    }

    /** The column's value as read, null for SQL NULL. */
    public Object getObject(String name)
    {
        String key = name.toLowerCase();
        if (!m_mapValues.containsKey(key))
            throw new IllegalArgumentException("No field " + name);
        return m_mapValues.get(key);
    }

    private static String text(Object value)
    {
        if (value == null)
            return "";
        if (value instanceof Double || value instanceof Float || value instanceof BigDecimal)
        {
            BigDecimal d = new BigDecimal(value.toString()).stripTrailingZeros();
            return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
        }
        return value.toString();
    }

    public String getString(String name)
    {
        return text(getObject(name));
    }

    public String getString(String name, String defaultValue)
    {
        Object value = hasField(name) ? getObject(name) : null;
        return value == null ? defaultValue : text(value);
    }

    public double getDouble(String name)
    {
        Object value = getObject(name);
        if (value instanceof Number)
            return ((Number) value).doubleValue();
        if (value instanceof Boolean)
            return ((Boolean) value).booleanValue() ? 1 : 0;
        String s = text(value).trim();
        return s.length() == 0 ? 0 : Double.parseDouble(s);
    }

    public double getDouble(String name, double defaultValue)
    {
        return hasField(name) && getObject(name) != null ? getDouble(name) : defaultValue;
    }

    public long getLong(String name)
    {
        Object value = getObject(name);
        if (value instanceof Number && !(value instanceof Double || value instanceof Float || value instanceof BigDecimal))
            return ((Number) value).longValue();
        return (long) getDouble(name);
    }

    public int getInt(String name)
    {
        return (int) getLong(name);
    }

    public int getInt(String name, int defaultValue)
    {
        return hasField(name) && getObject(name) != null ? getInt(name) : defaultValue;
    }

    public int getInteger(String name)
    {
        return getInt(name);
    }

    public short getShort(String name)
    {
        return (short) getLong(name);
    }

    /** True for a non-zero number, Boolean true, or 1, Y, YES, T, TRUE in any case. */
    public boolean getBoolean(String name)
    {
        Object value = getObject(name);
        if (value instanceof Boolean)
            return ((Boolean) value).booleanValue();
        if (value instanceof Number)
            return ((Number) value).doubleValue() != 0;
        String s = text(value).trim().toUpperCase();
        return s.equals("1") || s.equals("Y") || s.equals("YES") || s.equals("T") || s.equals("TRUE");
    }

    public boolean getBoolean(String name, boolean defaultValue)
    {
        return hasField(name) && getObject(name) != null ? getBoolean(name) : defaultValue;
    }

    /** A flag stored as a number. */
    public boolean getBooleanFromLong(String name)
    {
        return getLong(name) != 0;
    }

    /** Copies each column of the other row under prefix + its name, keeping columns already here. */
    public void add(FDBFields other, String prefix)
    {
        if (other == null)
            return;
        for (Iterator it = other.m_mapValues.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();
            put(prefix + entry.getKey(), entry.getValue());
        }
    }
}
