package fensarix.dif;

import java.util.Iterator;

/**
 * Read-only view of another iterator (remove() keeps the default, which throws).
 */
final class MyIterator implements Iterator
{
	private final Iterator m_objIterator;

	MyIterator(Iterator it)
	{
		m_objIterator = it;
	}

	public boolean hasNext()
	{
		return m_objIterator.hasNext();
	}

	public Object next()
	{
		return m_objIterator.next();
	}
}
