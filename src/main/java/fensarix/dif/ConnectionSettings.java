package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBException;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;
import fensarix.database.FDBSQLQuery;
import fensarix.database.XMLUtilities;

import java.util.ArrayList;

/**
 * The ConnectionSettings object contains the information needed to connect to a particular
 * database, including connection pooling settings.
 *
 * ConnectionSettings implements several application-level methods, and extends FDBDataManager.
 */
public final class ConnectionSettings extends FDBDataManager
{
  private FDBDataManager manager;

  /**
   * Constructor.  Reads the connection settings for the given profile.
   */
  public ConnectionSettings(String strProfile) throws FDBSQLException
  {
    // All settings come from the named profile.
    super(strProfile);

  }
  /**
   * returns a connection settings object based on the default profile
   */
  public static ConnectionSettings getDefaultConnectionSettings() throws FDBSQLException
  {
    return new ConnectionSettings(Info.DEFAULT_PROFILE);
  }
  
  /**
   * verifies this object as a valid connection setting object
   */
  public void verifyThis() throws FDBSQLException
  {
    // do nothing... if the connection succeeds... we trust it is a valid connection
    // settings
  }
  
  /**
   * Constructor used to create a ConnectionSettings instance from explicit settings.
   *
   * @param strDriver        Database driver to be used.
   * @param strURL           URL representing location of data source where drugs will reside.
   * @param strUserName      UserName for log on.
   * @param strPassword      Password for log on.
   * @param bDebugging       Debugging flag for testing.
   * @param bPooling         Flag if connection will use a connection pool.
   * @param iPoolSize        Size of connection pool.
   * @param lTimeout         Timeout value.
   */
  public ConnectionSettings(
      String strDriver,
      String strURL,
      String strUserName,
      String strPassword,
      boolean bDebugging,
      boolean bPooling,
      int iPoolSize,
      long lTimeout)
  {
    // The argument after iPoolSize is fixed at 0 and the last argument at null, so callers of this
    // constructor cannot set them.
    super(strDriver, strURL, strUserName, strPassword, bDebugging, bPooling, iPoolSize, 0, lTimeout, null);
  }
  
  public boolean isNameBasedConcept() throws FDBSQLException  
  {
    return GlobalObjectManager.isNameBasedConcept(this);
  }
  
  public boolean isRxOTCFilterEnabled() throws FDBSQLException
  {
    return GlobalObjectManager.isRxOTCFilterEnabled(this);    
  }
  
  public FDBFields executeOneRowQuery(String query, String errorMsg) throws FDBSQLException
  {
    FDBSQLQuery sqlquery = new FDBSQLQuery(query, errorMsg);
    // Wraps the raw SQL text together with the error message used if the query fails.
    return executeOneRowQuery(sqlquery);
  }
  public FDBDataManager getConnection() throws FDBSQLException
  {
    // This object serves as its own connection.
    return this;
  }  
  /**
   * determines if a particular general message category is valid
   */
  public boolean generalMessageIsValid(final String category) throws FDBSQLException
  {
    return GlobalObjectManager.generalMessageIsValid(category,this);
  }
  
  /**
   * returns the list of available connection profile names
   */
  public static ArrayList getAvailableProfileNames() throws Exception
  {
    return XMLUtilities.getAvailableProfileNames();
  }
  
  public boolean generalAttributeIsValid(String name) throws FDBSQLException
  {
    return GlobalObjectManager.generalAttributeIsValid(name, this);
  }
  
  public FWStatus getStatus() throws FDBException
  {
    // Loads the status from fdb_version, as Navigation does.
    return new Navigation(this).getStatus();
  }
  
  public prvLanguages getLanguages() throws FDBSQLException
  {
    return GlobalObjectManager.getLanguagesFromDatabase(this);
  }
  
  /**
   * this method is used to determine if drugs exist in a subset.
   */
  public boolean subsetDrugDataExist(FilterDrugSubset subsetFilter) throws FDBSQLException
  {
    // verifyThis has an empty body, so this call performs no check before the query.
    this.verifyThis();
    return GlobalObjectManager.subsetDrugDataExist(subsetFilter, this);
  }



}
