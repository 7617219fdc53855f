/*
 * Screens a set of drugs for duplicate therapy, flagging each duplicate-therapy class whose linked
 * drugs outnumber what the class allows. The constructor builds one query that joins drug links to
 * class rows for the drugs' DT drug IDs and skips dtcid 99999999. get() runs that query through
 * getClasses, which groups the screen drugs into one ScreenClass per dtcid. It then asks each
 * class for a result, passing the custom-category map returned by getCustomCats. The allowance
 * mode and the prospective-only flag are read by the inner classes through the enclosing instance.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

class DuplicateTherapy
{
	/**
	 * Supplies both the DT drug ID set used in the queries and, per drug ID, the screen drugs that
	 * are grouped into classes.
	 */
	private final   ScreenDrugs                       m_objDrugs;
	private final   boolean                           m_bProspectiveOnly;
	private final   FDBDataManager                     m_objConnection;
	/**
	 * Null when there are no drugs; getClasses then returns an empty map without querying.
	 */
	private final   SQLQuery                           m_objQuery;
	private final   FDBDuplicateAllowance              m_enuUseDuplicateAllowance;
	private final   Map                                m_objCustomCats;
	private final   boolean                            m_bLoadCustomStrings;
	private final   String                             m_strCategory;

	DuplicateTherapy(ScreenDrugs drugs, boolean prospectiveOnly, FDBDuplicateAllowance useAllowance,
		boolean loadCustomStrings, String strCategory, FDBDataManager objConn) throws FDBSQLException
	{
		m_objDrugs = drugs;
		m_bProspectiveOnly = prospectiveOnly;
		m_bLoadCustomStrings = loadCustomStrings;
		m_strCategory = strCategory;
		m_enuUseDuplicateAllowance= useAllowance;
		m_objConnection = objConn;

		// A null or empty drug set leaves the query and the custom map null, so get() returns an
		// empty result.
		if ( drugs != null && drugs.size() > 0 )
		{
			m_objQuery = new SQLQuery();

			m_objQuery.setDescription( "DuplicateTherapy.DuplicateTherapy" );
			m_objQuery.selectAppend( "fdb_duplicatetherapy.*" );
			m_objQuery.selectAppend( "fdb_dtdruglink.drugid" );

			m_objQuery.fromAppend( "fdb_dtdruglink" );
			m_objQuery.fromAppend( "fdb_duplicatetherapy" );

			m_objQuery.whereBind ( "fdb_dtdruglink.drugid", drugs.getDrugIDSet( false, FDBScreeningType.DT ) );
			m_objQuery.whereAppend( "fdb_duplicatetherapy.dtcid = fdb_dtdruglink.dtcid" );
			m_objQuery.whereBind ( "fdb_duplicatetherapy.dtcid", "<>",  99999999 );

			// Rows come grouped by class, but getClasses keys classes by dtcid, so the grouping
			// does not depend on this order.
			m_objQuery.orderByAppend( "fdb_duplicatetherapy.dtcid" );
			m_objQuery.orderByAppend( "fdb_dtdruglink.drugid" );

			// getCustomCats reads the drugs, category, connection and allowance-mode fields, so
			// those must be assigned before this call.
			m_objCustomCats = getCustomCats();
		}
		else
		{
			m_objQuery = null;
			m_objCustomCats = null;
		}
	}

	/**
	 * Iterates the TreeMap in ascending dtcid order. With no classes the loop body never runs, so
	 * getCustomCats is never reached with a null drug set.
	 */
	DTScreenResults get() throws FDBSQLException
	{
		Iterator i;
		ScreenClass sc;
		Map classes;
		DTScreenResults retval;

		classes = getClasses();
		retval = new DTScreenResults();

		for ( i = classes.keySet().iterator() ; i.hasNext(); )
		{
			sc = (ScreenClass)classes.get( i.next() );
			retval.add( sc.get( getCustomCats() ) );
		}

		return retval;
	}

	private Map getCustomCats() throws FDBSQLException
	{
		SQLQuery query;
		FDBFields flds;
		FDBRowSet rs = null;
		Map retval = null;

		// Returns null when neither custom strings nor the custom-with-default mode is requested.
		// The map is created on the first row, so it is also null when no rows match.
		if ( ! m_bLoadCustomStrings && m_enuUseDuplicateAllowance != FDBDuplicateAllowance.fdbDACustomWithFDBDefault )
			return null;

		query = new SQLQuery();

		query.setDescription( "DuplicateTherapy.getCustomCats" );
		query.selectAppend( "fdb_custom_dtcat.*" );
		query.fromAppend( "fdb_dtdruglink" );
		query.fromAppend( "fdb_custom_dtcat" );

		query.whereBind ( "fdb_dtdruglink.drugid", m_objDrugs.getDrugIDSet( false, FDBScreeningType.DT ) );
		query.whereAppend( "fdb_dtdruglink.dtcid = fdb_custom_dtcat.dtcid" );
		query.whereBind( "fdb_custom_dtcat.category","=", m_strCategory );

		try
		{
			rs = m_objConnection.executeQuery( query );
			while( rs.next() )
			{
				flds = rs.getFields();
				if ( retval == null )
					retval = new HashMap();

				// The join yields one row per linked drug, so one dtcid can repeat; a later row
				// replaces the earlier entry under the same string key.
				retval.put( flds.getString( "dtcid" ), new UserCat( flds, m_bLoadCustomStrings ) );
			}
		}
		finally
		{
			// Closing in finally releases the row set even when reading a row throws.
			if ( rs != null )
				rs.close();
		}

		return retval;
	}

	private Map getClasses() throws FDBSQLException
	{
		Map retval = new TreeMap();
		FDBFields flds;
		FDBRowSet rs = null;
		Iterator i;
		Integer dtcid;
		ScreenClass sc;

		if ( m_objQuery == null )
			return retval;

		try
		{
			rs = m_objConnection.executeQuery( m_objQuery );

			while ( rs.next() )
			{
				flds = rs.getFields();

				dtcid = new Integer( flds.getInt("dtcid") );
				sc = (ScreenClass)retval.get( dtcid );

				// The first row of a class builds the ScreenClass from its class columns; later
				// rows for that dtcid only add drugs.
				if ( sc == null )
				{
					sc = new ScreenClass( flds );
					retval.put( dtcid, sc );
				}

				// One drug ID can stand for several screen drugs, and every one of them is added
				// to the class.
				for ( i = m_objDrugs.screenIterator(FDBScreeningType.DT, flds.getString("drugid")); i.hasNext(); )
					sc.items.add( i.next() );
			}
		}
		finally
		{
			if ( rs != null )
				rs.close();
		}

		return retval;
	}

	private class  ScreenClass
	{
		final int                allowance;
		final int                classID;
		final IString            intlDescription;
		final String             description;
		final ArrayList          items;

		ScreenClass(FDBFields flds) throws FDBSQLException
		{
			items = new ArrayList();
			allowance = flds.getInt( "duplicationallowance" );
			classID = flds.getInt( "dtcid" );
			intlDescription = IString.getIStringFromFields( flds, "description" );
			description = flds.getString( "description1" );
		}

		ScreenDrug get( int index ) { return (ScreenDrug)items.get(index); }

		/**
		 * Stops at the first prospective drug; an empty class yields false.
		 */
		private boolean hasProspective()
		{
			ScreenDrug d;
			Iterator i;

			for ( i=items.iterator(); i.hasNext(); )
			{
				d = (ScreenDrug)i.next();
				if ( d.getProspective() )
					return true;
			}
			return false;
		}


		/**
		 * Example: with a stored allowance of 1, the threshold is 2, so 3 drugs give a result and
		 * 2 give null. In custom mode with a custom allowance of 2 and 3 drugs, the custom value
		 * is used without adding one, so a result is returned. In the do-not-use mode the
		 * threshold is 1, so any two drugs give a result.
		 */
		DTScreenResult get(Map userCats)
		{
			DTScreenResult retval = null;
			UserCat uc;
			Iterator i;
			DTScreenDrugItem sdi;
			int intAllowance;
			FDBAllowanceSource allowanceSource;

			if ( m_bProspectiveOnly && ! hasProspective() )
				return retval;

			// The key is the decimal string of classID, which is the form getCustomCats stores.
			uc = userCats == null ? null : (UserCat)userCats.get( classID + "" );

			intAllowance = allowance+1;
			allowanceSource = FDBAllowanceSource.fdbASFDB;

			if ( m_enuUseDuplicateAllowance.equals( FDBDuplicateAllowance.fdbDACustomWithFDBDefault ) )
			{
				if ( uc != null && uc.useCustomAllowance )
				{
					intAllowance = uc.customAllowance;
					allowanceSource = FDBAllowanceSource.fdbASCustom;
				}
			}
			else if ( m_enuUseDuplicateAllowance.equals( FDBDuplicateAllowance.fdbDADoNotUse ) )
			{
				intAllowance = 1;
				allowanceSource = FDBAllowanceSource.fdbASNotUsed;
			}

			if ( items != null && items.size() > intAllowance )
			{
				retval = new DTScreenResult();

				// The result reports the stored database allowance, even when a custom or not-used
				// threshold decided the outcome.
				retval.m_intAllowance = allowance;
				retval.m_allowanceSource = allowanceSource;
				retval.m_strClassDescription = description;
				retval.m_istrClassDescription= intlDescription;
				retval.m_lngClassID= classID;
				// Without a user category, the category is "", the custom allowance is 0 and the
				// custom string is "".
				retval.m_strCategory= uc == null ? "" : uc.category ;
				retval.m_intCustomAllowance= uc == null ? 0 : uc.customAllowance ;
				retval.m_strCustomString= uc == null ? "" : uc.customString ;

				for ( i = items.iterator(); i.hasNext(); )
				{
					sdi = new DTScreenDrugItem();
					sdi.setDrugLink( (ScreenDrug)i.next() );
					retval.m_screenDrugItems.addItem( sdi );
				}
			}
			return retval;
		}
	}

	private class UserCat
	{
		final int DTCID;
		final String category;
		final String customString;
		final int customAllowance;
		final boolean useCustomAllowance;

		UserCat(FDBFields flds, boolean loadCustom)
		{
			DTCID = flds.getInt( "dtcid" );
			category = StringUtil.safe( flds.getString( "category" ) );
			customString = loadCustom ? StringUtil.safe( flds.getString( "customstring" ) ): "" ;

			// The custom allowance columns are read only in custom-with-default mode; otherwise 0
			// and false ensure ScreenClass.get never applies them.
			if ( m_enuUseDuplicateAllowance == FDBDuplicateAllowance.fdbDACustomWithFDBDefault )
			{
				customAllowance = flds.getInt( "customdupallowance" );
				useCustomAllowance = flds.getBoolean( "customdupallowind" );
			}
			else
			{
				customAllowance = 0;
				useCustomAllowance= false;
			}
		}
	}
}
