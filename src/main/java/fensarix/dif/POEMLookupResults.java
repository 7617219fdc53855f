package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

import java.util.ArrayList;

/**
 * A collection of results returned by performing an instance of a POEM 
 * lookup.
 */
public final class POEMLookupResults
{
	/**
	 *	The collection of results.
	 */
	private ArrayList m_results;
	
	/**
	 * The {@link FDBDataManager} used to create this object.
	 */
	private FDBDataManager m_connection;
	
	/**
	 * The {@link FDBMedicalConditionType} of this POEMLookupResult. 
	 */
	private FDBMedicalConditionType m_indicationIDType;
	
	/**
	 *	Creates an empty collection of POEM lookup results. 
	 **/
	protected POEMLookupResults(FDBDataManager objCon, FDBMedicalConditionType condIDType)
	{
		m_connection = objCon;
		m_results = new ArrayList();
		m_indicationIDType = condIDType;
	}	
	
	/**
	 *	Gets one {@link POEMLookupResult} from the array in this object.
	 */
	public POEMLookupResult item(int index)
	{
		return (POEMLookupResult)(m_results.get(index));
	}
	
	/**
	 *	Gets the number of {@link POEMLookupResult} in the array in this object.
	 */
	public int count()
	{
		return m_results.size();
	}
	
	/**
	 * 	Adds an {@link POEMLookupResult} object to the collection of results.
	 */
	protected void addItem(POEMLookupResult aResult)
	{
		m_results.add(aResult);
	}
	
	/**
	 * Create semantic filter for POEM query.
	 */
	protected static SQLQuery createSemanticFilter(FDBMedicalConditionType condIDType, String vID, String clinicalCode, String vDXIDLinkTo)
	{
		SQLQuery query = new SQLQuery();
		
		// A null vID throws NullPointerException here. An empty vID returns a query with no
		// clauses, so merging it leaves the caller's filter unchanged.
		if (vID.length() == 0)
		{
			// No ID given, so there is nothing to filter on
			return query;
		}
		
		// Quotes are doubled so the ID stays one SQL string literal, e.g. O'Brien becomes
		// 'O''Brien'. vDXIDLinkTo names the table whose dxid or fdbdx column is compared.
		if (condIDType == FDBMedicalConditionType.fdbMCTDXID)
		{
			query.whereAppend(vDXIDLinkTo + ".dxid = '" + vID.replace("'", "''") +"'");
		}

		if (condIDType == FDBMedicalConditionType.fdbMCTFDBDX)
		{
			query.whereAppend(vDXIDLinkTo + ".fdbdx = '" + vID.replace("'", "''") +"'");
		}

		// External vocabulary IDs are matched in hexadecimal form against
		// fdb_extvocab_relateddxid. The final join maps them back to a dxid on the linked table.
		if (condIDType.isExternal())
		{
			query.fromAppend("fdb_extvocab_relateddxid");
			query.whereAppend("fdb_extvocab_relateddxid.hexid = '" + StringUtil.getHexadecimal(vID) +"'");
			query.whereAppend("fdb_extvocab_relateddxid.vocabtypecode = '" + condIDType.toDatabaseCode() +"'");
			query.whereAppend(" fdb_extvocab_relateddxid.clinicalcode = '" + clinicalCode +"'");
			query.whereAppend(vDXIDLinkTo + ".dxid = fdb_extvocab_relateddxid.relateddxid");
		}
		
		return query;
	}
	
	/**
	 *	Loads the POEM results for a GCNSeqNo, optionally filtered by dose
	 *	route, dose type, indication and age.
	 */
	protected void loadCommonByGCNSeqNo(long GCNSeqNo, String doseRoute, String doseType, String indicationID, FDBMedicalConditionType condIDType, String indicationDesc, long ageInDays) throws FDBSQLException
	{
		FDBRowSet POEMLookupRS = null;
		FDBRowSet orderStringRS = null;
		FDBRowSet addTextRS = null;
		FDBRowSet adminRatesRS = null;
		SQLQuery poemSemanticFilter;
		SQLQuery poemFilter;
		SQLQuery orderStringFilter;
		
		// Negative ages are rejected before any query runs. Zero is accepted and means no age
		// filtering.
		if (ageInDays < 0)
		{
			throw new IllegalArgumentException("Age must be greater than or equal to 0.");
		}
		
		try
		{
			// Filter on Dose Route & Dose Type Code
			orderStringFilter = new SQLQuery();
			orderStringFilter.fromAppend("fdb_poem_orderstring");
			// The FROM on fdb_poem_orderstring is always added, even with no route or type, so the
			// later merges can always join through it.
			if (doseType.length()+doseRoute.length() > 0)
			{
				if (doseRoute.length() > 0)
				{
					orderStringFilter.whereAppend("fdb_poem_orderstring.doserouteid = " + StringUtil.sqlFilter(doseRoute));
				}
				if (doseType.length() > 0)
				{
					orderStringFilter.whereAppend("fdb_poem_orderstring.dosetypeid = " + StringUtil.sqlFilter(doseType));
				}
			}
			
			// Check for semanitc filter for DXID or FDBDX value
			poemSemanticFilter = createSemanticFilter(condIDType, indicationID, "05", "fdb_poem");

			// Filter on GCNSeqNo and Age
			poemFilter = new SQLQuery();
			poemFilter.fromAppend("fdb_poem");
			
			poemFilter.whereAppend("fdb_poem.gcnseqno = " + GCNSeqNo);

			// Filter on Age 			
			if (ageInDays > 0)
			{
				// Both bounds are inclusive: an age of 30 matches a row with agelowindays 0 and
				// agehighindays 365.
				poemFilter.whereAppend("fdb_poem.agelowindays <= " + ageInDays);
				poemFilter.whereAppend("fdb_poem.agehighindays >= " + ageInDays);
			}	
				
			// --- Filter on Medical Condition ID ---
			poemFilter.mergeQuery(poemSemanticFilter, "");

			{
				// Get Instructional Text (if available)
				addTextRS = getInstructionResults(poemFilter);
			
				// Get LookupRS -- THIS is where getPOEMResults is.
				POEMLookupRS = getPOEMResults(poemFilter, orderStringFilter);
				
				// Get Order Strings
				orderStringRS = getOrderStringResults(poemFilter, orderStringFilter);
			
				// Get Full Text OrderStrings
				FullOrderTexts fullOrderTexts = getFullTextResults(poemFilter, orderStringFilter);
			
				// Get Admin Rates RS
				adminRatesRS = getAdminRateResults(poemFilter);
			
				// Every rowset is fetched before loading so loadFromRS can match order strings,
				// texts, rates and instructions by orderstringid.
				loadFromRS(POEMLookupRS, orderStringRS, fullOrderTexts, adminRatesRS, addTextRS, indicationID, indicationDesc);
			}
		}
		finally
		{
			// Runs even when a later query or the load throws, closing whichever rowsets were
			// already opened. fullOrderTexts is not closed here.
			if (POEMLookupRS != null)
			{
				POEMLookupRS.close();
			}
			if (orderStringRS != null)
			{
				orderStringRS.close();
			}
			if (addTextRS != null)
			{
				addTextRS.close();
			}
			if (adminRatesRS != null)
			{
				adminRatesRS.close();
			}
		}			
	}	

	/**
	 *	Gets the result from the database as a rowset.
	 */
	public FDBRowSet getPOEMResults(SQLQuery poemFilter, SQLQuery orderStringFilter) throws FDBSQLException
	{		
		FDBRowSet retObj = null;

		SQLQuery query = new SQLQuery();
		query.selectAppend("fdb_poem.*");
		query.buildIStringSelectClause("fdb_medcond.description", "medconddesc", m_connection);
		query.fromAppend("fdb_poem, fdb_medcond");
		query.whereAppend("fdb_poem.dxid = fdb_medcond.dxid");
		// This ordering keeps rows with the same age range and dxid adjacent, which loadFromRS
		// relies on to group them into one result.
		query.orderByAppend("ORDER BY fdb_poem.agelowindays, fdb_poem.agehighindays, fdb_poem.dxid, fdb_poem.orderstringid");
		query.mergeQuery(poemFilter, "");		
		// A null order string filter is allowed here. When present it is joined on orderstringid,
		// restricting results to matching routes and types.
		if (orderStringFilter != null)
		{
			query.mergeQuery(orderStringFilter, "fdb_poem.orderstringid = fdb_poem_orderstring.orderstringid");		
		}

		query.setDescription("POEMLookupResults.getPOEMResults");
		retObj = m_connection.executeQuery(query);		
		
		return retObj;
	}	
	
	/**
	 *	Gets the result from the database as a rowset.
	 */
	public FDBRowSet getOrderStringResults(SQLQuery poemFilter, SQLQuery orderStringFilter) throws FDBSQLException
	{		
		FDBRowSet retObj = null;

		SQLQuery query = new SQLQuery();
		// DISTINCT because several fdb_poem rows can share one order string.
		query.selectAppend("select distinct fdb_poem_orderstring.*");
		query.buildIStringSelectClause("fdb_doseroute.description", "doseroutedesc", m_connection);
		query.buildIStringSelectClause("fdb_dosetype.description", "dosetypedesc", m_connection);
		query.fromAppend(" from fdb_poem,fdb_poem_orderstring, fdb_doseroute, fdb_dosetype");
		query.whereAppend(" fdb_poem_orderstring.doserouteid = fdb_doseroute.doserouteid");
		query.whereAppend(" fdb_poem_orderstring.dosetypeid = fdb_dosetype.dosetypeid");
		query.whereAppend(" fdb_poem.orderstringid = fdb_poem_orderstring.orderstringid");

		query.mergeQuery(poemFilter, "fdb_poem.orderstringid = fdb_poem_orderstring.orderstringid");
		query.mergeQuery(orderStringFilter, "");
				
		query.orderByAppend(" order by fdb_poem_orderstring.orderstringid");
		
		query.setDescription("POEMLookupResults.getOrderStringResults");
		retObj = m_connection.executeQuery(query);		
		
		return retObj;
	}	
	
	/**
	 *	Gets the full order texts from the database.
	 */
	public FullOrderTexts getFullTextResults(SQLQuery poemFilter, SQLQuery orderStringFilter) throws FDBSQLException
	{		
		FullOrderTexts fullOrderTexts = new FullOrderTexts(m_connection);
		
		// Get Full Order Strings
		SQLQuery query = new SQLQuery();
		query.selectAppend("select distinct fdb_poem.orderstringid,fdb_poemtext.linenumber");
		query.selectAppend(", fdb_poemtext.linetext, fdb_poemtext.languageid");
		query.fromAppend(" from fdb_poemtext");
		query.mergeQuery(orderStringFilter, "  fdb_poem_orderstring.ordertextid = fdb_poemtext.poemtextid");
		query.mergeQuery(poemFilter, "  fdb_poem.orderstringid = fdb_poem_orderstring.orderstringid");
		// Lines arrive grouped by language and order string, in line order, so each text can be
		// assembled sequentially.
		query.orderByAppend(" order by fdb_poemtext.languageid, fdb_poem.orderstringid, fdb_poemtext.linenumber");

		fullOrderTexts.loadFromQuery(query);		
		
		return fullOrderTexts;
	}	
	
	/**
	 *	Gets the result from the database as a rowset.
	 */
	public FDBRowSet getAdminRateResults(SQLQuery poemFilter) throws FDBSQLException
	{		
		FDBRowSet retObj = null;
		
		SQLQuery query = new SQLQuery();
		query.selectAppend("select DISTINCT fdb_poem.orderstringid, fdb_poem_adminrates.*");
		query.fromAppend("from fdb_poem_adminrates");

		query.mergeQuery(poemFilter, "fdb_poem.orderstringid = fdb_poem_adminrates.orderstringid");
		// Rates for each order string come out in sequencenumber order.
		query.orderByAppend(" order by fdb_poem.orderstringid, fdb_poem_adminrates.sequencenumber");
		
		query.setDescription("POEMLookupResults.getAdminRateResults");
		retObj = m_connection.executeQuery(query);		
		
		return retObj;
	}	
	
	/**
	 *	Gets the result from the database as a rowset.
	 */
	public FDBRowSet getInstructionResults(SQLQuery poemFilter) throws FDBSQLException
	{		
		FDBRowSet retObj = null;

		// Get Instruction Text for this LookupRS with joins 
		SQLQuery query = new SQLQuery();
		query.selectAppend("select distinct  fdb_poem.orderstringid,fdb_poem_orderstring_addltext.textlocationcode, fdb_poemtext.poemtextid,");
		query.selectAppend(" fdb_poemtext.linenumber, fdb_poemtext.linetext, fdb_poemtext.languageid");
		query.fromAppend(" from fdb_poem_orderstring_addltext, fdb_poemtext");
		query.whereAppend(" fdb_poem_orderstring_addltext.poemtextid = fdb_poemtext.poemtextid");
		query.mergeQuery(poemFilter, "fdb_poem.orderstringid = fdb_poem_orderstring_addltext.orderstringid");
		// Instruction lines are grouped by order string, text location and text ID, in line order.
		query.orderByAppend(" order by fdb_poem.orderstringid, fdb_poem_orderstring_addltext.textlocationcode,");
		query.orderByAppend(" fdb_poemtext.poemtextid, fdb_poemtext.linenumber, fdb_poemtext.languageid");
 
		query.setDescription("POEMLookupResults.getInstructionResults");
		retObj = m_connection.executeQuery(query);		
		
		return retObj;

	}	

	
	/**
	 *	Loads this from a {@link FDBRowSet}.
	 */
	protected void loadFromRS(FDBRowSet lookupResultRS, FDBRowSet ordStringRS, FullOrderTexts fullOrderTexts, FDBRowSet adminRateRS, FDBRowSet instructionRS, String indicationID, String indicationDesc) throws FDBSQLException
	{
		long lngAgeLow = 0;
		long lngAgeLowLast = 0;
		long lngAgeHigh = 0;
		long lngAgeHighLast = 0;
		long dxidLast = 0;
		long dxid = 0;
		long lngOrderStringID = 0;
		FDBFields flds = null;
		
		// Load POEM instructions
		POEMInstructions objInstructions = new POEMInstructions(m_connection);
		// Instructions and admin rates are loaded first because the order strings are built from
		// them.
		objInstructions.loadMultiFromRS(instructionRS);
		
		// Load POEM AdminRates
		POEMAdminRates objAdminRates = new POEMAdminRates(m_connection);
		objAdminRates.loadMultiFromRS(adminRateRS);
		
		// Load POEM Order Strings
		POEMOrderStrings objOrderStrings = new POEMOrderStrings(m_connection);
		objOrderStrings.loadFromObjects(ordStringRS, fullOrderTexts, objInstructions, objAdminRates);
		
		// Load POEM results		
		if (lookupResultRS.next())
		{
			POEMLookupResult objResult = null;
			POEMLookupResult objTemp = null;
			
			do
			{
				flds = lookupResultRS.getFields();
				lngOrderStringID = flds.getLong("orderstringid");
				lngAgeLow = flds.getLong("agelowindays");
				lngAgeHigh = flds.getLong("agehighindays");
				dxid = flds.getLong("dxid");
				// A new result starts whenever the age range or dxid differs from the previous
				// row. For rows (0-365, dx 5, os 1), (0-365, dx 5, os 2), (366-730, dx 5, os 3),
				// two results are created, the first holding order strings 1 and 2.
				if (lngAgeLow != lngAgeLowLast || lngAgeHigh != lngAgeHighLast || dxid != dxidLast)
				{
					// Create new and assign highlevel information from {@link FDBFields}.
					objResult = new POEMLookupResult(m_connection, m_indicationIDType, indicationID, indicationDesc);
					objResult.loadFromFields(flds);
				
					// Add the object to the ArryList of results
					addItem(objResult);
				}
				// Lookup and add POEM Order Strings
				objResult.getOrderStrings().addItem(objOrderStrings.itemByOrderStringID(lngOrderStringID));
				
				lngAgeLowLast = lngAgeLow;
				lngAgeHighLast = lngAgeHigh;
				dxidLast = dxid;
			} while (lookupResultRS.next());
		}
	}
		
}
