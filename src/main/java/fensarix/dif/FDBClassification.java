/*
 * Holds one node of a classification hierarchy from fdb_class_fdb: its ID, hic3 code,
 * descriptions, parent ID and a has-children flag. load builds a query on the ID and passes it to
 * the inherited loadFromQuery; a false return raises FDBUnknownIDException. loadFromFields maps a
 * row's columns onto the fields. getParent and getChildren create new objects on the same
 * connection to walk up or down the tree. The drug-list getters pass this classification's ID as a
 * string to each list type's loader. An ID of zero marks the unloaded state: clear() sets it and
 * verifyLoaded rejects it.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

public final class FDBClassification extends LoadableSingleRow
{
	private long                     m_ID;
	private String                   m_strDescription;
	private long                     m_parentID;
	private boolean                  m_bHasChildren;
	private IString                  m_istrIntlDescription;
	/**
	 * Filled from the hic3 column; it is an empty string until loaded.
	 */
	private String                   GC3;

	/**
	 * Resets to the unloaded state. A fresh IString ensures getIntlDescription never returns null
	 * before a load.
	 */
	protected void    clear()
	{
		m_ID              = 0L;
		GC3               = "";
		m_strDescription  = "";
		m_parentID        = 0L;
		m_bHasChildren    = false;
		m_istrIntlDescription = new IString();
	}

	public FDBClassification ( FDBDataManager objCon )
	{
		super ( objCon );
		// Both constructors call clear, so a new object starts unloaded and the drug getters throw
		// until an ID is set.
		clear();
	}

	public FDBClassification ()
	{
		super ();
		clear();
	}

	/**
	 * Gets the classification's unique internal ID
	 * @return classification's unique ID
	 */
	public long      getID()          { return m_ID;             }

	/**
	 * 3-Character General Classification
	 * @return classification's GC3
	 */
	public String    getGC3()         { return GC3;              }

	/**
	 * Decimal string form of the ID, which is the form each loadByTypeFromOldClassification call
	 * receives.
	 */
	private String   getStringID()    { return m_ID + "";   } 

	public String    getDescription() { return m_strDescription; }

	public IString   getIntlDescription() { return m_istrIntlDescription; }

	/**
	 * Gets the parent classification
	 * @return parent ID
	 */
	public long      getParentID()    { return m_parentID; }

	/**
	 * Gets whether or not the Classification has any children
	 */
	public boolean   getHasChildren() { return m_bHasChildren; }

	/**
	 * Setting a nonzero ID here is enough to satisfy verifyLoaded, even without running a query.
	 */
	protected void setID( long aID )                       { m_ID = aID;             }
	protected void setDescription( String aDesc )          { m_strDescription = aDesc; }
	protected void setParentID( long aID )                 { m_parentID = aID;         }
	protected void setHasChildren( boolean aFlag )         { m_bHasChildren = aFlag;   }

	// overriden from LoadableSingleRow
	protected void loadFromFields( FDBFields flds )  throws FDBSQLException
	{
		m_ID                 = flds.getLong( "fdbclassid" );
		GC3                  = flds.getString( "hic3" );
		m_strDescription     = flds.getString( "description1" );
		m_istrIntlDescription= IString.getIStringFromFields( flds, "description" );
		m_parentID           = flds.getLong( "parentid" );
		// The flag is stored as a number and converted here; getChildren relies on it to skip the
		// child query.
		m_bHasChildren       = flds.getBooleanFromLong( "haschildrenind" );
	}

	/**
	 * Loads this object with the specified classification
	 * @param id the classification unique ID
	 * @throws FDBUnknownIDException if the classification ID was not found
	 */
	public void load( long id )
		throws FDBSQLException, FDBUnknownIDException
	{
		SQLQuery query = new SQLQuery();

		query.selectAppend ( "SELECT *" );
		query.fromAppend   ( " FROM fdb_class_fdb " );
		query.whereAppend  ( " fdbclassid = " + id );

		// Reports the missing classification by its ID in decimal string form.
		if (  ! loadFromQuery( query ) )
			throw new FDBUnknownIDException ( id + "" );
	}

	//
	// Children
	//

	/**
	 * Gets the children
	 * @return child classifications   will be empty object if no children
	 */
	public FDBClassifications  getChildren() throws FDBSQLException
	{
		// When the flag is false, the returned collection is empty and no query runs; the
		// collection shares this object's connection.
		FDBClassifications retObj = new FDBClassifications( getConnection() );
		if ( m_bHasChildren )
			retObj.loadByParentID( m_ID );
		return retObj;
	}

	//
	// Parent
	//

	/**
	 * Gets the parent classification
	 * @return  parent classification
	 * @throws FDBNotAvailableException if there is no parent
	 */
	public FDBClassification  getParent( ) throws FDBSQLException, FDBUnknownIDException, FDBNotAvailableException
	{
		// A parent ID of zero means the node has no parent, so a root classification throws here
		// instead of querying.
		if ( m_parentID == 0 )
			throw new FDBNotAvailableException( "No parent ID available." );

		FDBClassification retObj = new FDBClassification( getConnection() );
		// Can throw FDBUnknownIDException if no row exists for the stored parent ID.
		retObj.load( m_parentID );
		return retObj;
	}

	//
	// Child object getter methods
	//

	public DrugNames  getDrugNames( DrugSearchFilter   drugFilter ) throws FDBSQLException
	{
		// Each drug getter checks first, so an unloaded object throws IllegalStateException before
		// any query is built.
		verifyLoaded( "getDrugNames" );

		DrugNames retObj = new DrugNames( getConnection() );
		// Every drug getter makes this same call, passing the string ID, the fdbCTFDB type, the
		// caller's filter and an empty final argument.
		retObj.loadByTypeFromOldClassification( getStringID(), FDBClassificationsType.fdbCTFDB, drugFilter, "" );
		return retObj;
	}

	public DispensableDrugs  getDispensableDrugs( DrugSearchFilter   drugFilter ) throws FDBSQLException
	{
		verifyLoaded( "getDispensableDrugs" );

		DispensableDrugs retObj = new DispensableDrugs( getConnection() );
		retObj.loadByTypeFromOldClassification( getStringID(), FDBClassificationsType.fdbCTFDB, drugFilter, "" );
		return retObj;
	}

	public RoutedDrugs  getRoutedDrugs( DrugSearchFilter   drugFilter ) throws FDBSQLException
	{
		verifyLoaded( "getRoutedDrugs" );

		RoutedDrugs retObj = new RoutedDrugs( getConnection() );
		retObj.loadByTypeFromOldClassification( getStringID(), FDBClassificationsType.fdbCTFDB, drugFilter, "" );
		return retObj;
	}

	public RoutedDoseFormDrugs  getRoutedDoseFormDrugs( DrugSearchFilter   drugFilter ) throws FDBSQLException
	{
		verifyLoaded( "getRoutedDoseFormDrugs" );

		RoutedDoseFormDrugs retObj = new RoutedDoseFormDrugs( getConnection() );
		retObj.loadByTypeFromOldClassification( getStringID(), FDBClassificationsType.fdbCTFDB, drugFilter, "" );
		return retObj;
	}

	public RoutedDoseFormGenerics  getRoutedDoseFormGenerics( DrugSearchFilter   drugFilter ) throws FDBSQLException
	{
		verifyLoaded( "getRoutedDoseFormGenerics" );

		RoutedDoseFormGenerics retObj = new RoutedDoseFormGenerics( getConnection() );
		retObj.loadByTypeFromOldClassification( getStringID(), FDBClassificationsType.fdbCTFDB, drugFilter, "" );
		return retObj;
	}

	public GenericDrugs  getGenericDrugs( DrugSearchFilter   drugFilter ) throws FDBSQLException
	{
		verifyLoaded( "getGenericDrugs" );

		GenericDrugs retObj = new GenericDrugs( getConnection() );
		retObj.loadByTypeFromOldClassification( getStringID(), FDBClassificationsType.fdbCTFDB, drugFilter, "" );
		return retObj;
	}

	public RoutedGenerics  getRoutedGenerics( DrugSearchFilter   drugFilter ) throws FDBSQLException
	{
		verifyLoaded( "getRoutedGenerics" );

		RoutedGenerics retObj = new RoutedGenerics( getConnection() );
		retObj.loadByTypeFromOldClassification( getStringID(), FDBClassificationsType.fdbCTFDB, drugFilter, "" );
		return retObj;
	}

	public DispensableGenerics  getDispensableGenerics( DrugSearchFilter   drugFilter ) throws FDBSQLException
	{
		verifyLoaded( "getDispensableGenerics" );

		DispensableGenerics retObj = new DispensableGenerics( getConnection() );
		retObj.loadByTypeFromOldClassification( getStringID(), FDBClassificationsType.fdbCTFDB, drugFilter, "" );
		return retObj;
	}

	/**
	 * Checks only that the ID is nonzero; methodName does not appear in the message.
	 */
	protected void  verifyLoaded( String methodName )
	{
		if ( m_ID == 0 )
			throw new IllegalStateException( "Classification must be loaded before this method can be called." );
	}

} // class FDBClassification
