package fensarix.dif;

/**
 * Type-safe enumerator for FDBAllowanceSource DataMember values
 * FDBAllowanceSource Java typesafe enumeration.
 * @stereotype enum
 */
public final class FDBAllowanceSource
{
	private final String name;
	private FDBAllowanceSource(String name)
	{
		this.name = name;
	}

	public String toString(){return name;}

	/**
	 * Returns the enumerator value that matches the string value passed in.
	 */
	public static final FDBAllowanceSource getInstanceFromString( String index ) throws FDBUnknownTypeException
	{
		if( index == null )
			throw new IllegalArgumentException("FDBAllowanceSource.getInstanceFromString(null)");

		// Interning lets the == test below match the literal names given to the constructor.
		// Matching uses the name strings, such as "fdbASFDBAllowance", not the field names.
		String s = index.intern();

		for( int i = 0;  i < FDBAllowanceSource.getList().length;  i++ )
			if( s == FDBAllowanceSource.getList()[i].toString() )
				return FDBAllowanceSource.getList()[i];

		throw new FDBUnknownTypeException();
	}

	/**
	 * Must stay declared above the constants. Static initializers run in textual order, so moving
	 * it below them would make the assignments into it throw during class initialization.
	 */
	private static final FDBAllowanceSource[] m_list = new FDBAllowanceSource[3];
	/**
	 * Returns all the values for this datum
	 */
	public static final FDBAllowanceSource[] getList(){ return m_list; }

   /**
    * Allowance not used
    */
   public static final FDBAllowanceSource fdbASNotUsed = m_list[0] =
      new FDBAllowanceSource( "fdbASNotUsed" );

   /**
    * Use FDB Allowance
    */
   public static final FDBAllowanceSource fdbASFDB = m_list[1] =
      new FDBAllowanceSource( "fdbASFDBAllowance" );

   /**
    * Use custom allowance
    */
   public static final FDBAllowanceSource fdbASCustom = m_list[2] =
      new FDBAllowanceSource( "fdbASCustomAllowance" );

} // class FDBAllowanceSource
