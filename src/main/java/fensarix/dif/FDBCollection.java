/*
 * Wraps an ArrayList as the base for typed collections: subclasses add, get, set and remove
 * through protected methods, while callers count, iterate, search and sort. add skips null and any
 * item already equal to one in the list, so items added that way stay distinct.
 */
package fensarix.dif;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

class FDBCollection implements Cloneable
{
	protected List m_list = new ArrayList();

	/**
	 * Object.clone copies fields shallowly, so the clone shares the same m_list as the original.
	 */
	public Object  clone() throws CloneNotSupportedException { return super.clone(); }

	public final int       count() { return m_list.size(); }

	public final Iterator  iterator() {  return new MyIterator( m_list.iterator() ); }

	public final void  sort( Comparator comp )
	{
		if ( comp == null ) throw new IllegalArgumentException( "Comparator cannot be null" );

		Collections.sort( m_list, comp );
	}

	public final int  indexOf( Object o )  {
	
		return m_list.indexOf( o );
	}

	public final boolean  contains( Object o )  { return indexOf( o ) >= 0; }

	protected Object  get( int idx )        { return m_list.get( idx );    }

	protected void    add( Object o )
	{
		if ( o == null )
			return;

		if ( ! m_list.contains( o ) )
			m_list.add( o );
	}

	protected void  remove( int idx )   { m_list.remove( idx );  }

	protected void  remove( Object o ) { if ( o != null ) m_list.remove( o );  }

	protected void  set( int idx, Object o ) { m_list.set( idx, o ); }

} // class FDBCollection
