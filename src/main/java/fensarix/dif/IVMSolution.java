/*
 * Resolves an IV solution to an IVM component ID through database lookups. The two-argument load
 * queries a HICL or TPN ID directly. The three-argument load first maps a custom ID and category
 * to a HICL or TPN concept, then runs the same lookup. Both keep the ID, the ID type and the row's
 * compid, and reject a compid of 0. getComponentID returns that number as six zero-padded digits,
 * or null before a type is set.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

import java.text.DecimalFormat;

public class IVMSolution {
	private String m_strID;
	private String m_strDescription;
	/**
	 * Holds the compid of the matched row; load throws when it is 0, which it treats as no IVM
	 * data.
	 */
	private int m_intComponentID;
	private FDBIVMIDType m_enuIDType;
	private FDBDataManager m_connection;
	private FDBIVMIDType m_enuMappedConceptType;
	/**
	 * Pads the component ID to six digits, e.g. 1234 becomes "001234".
	 */
	private static final DecimalFormat nf = new DecimalFormat("000000");

	/**
	 * Default constructor.  Will use default connection profile.
	 */
	public IVMSolution() {
		m_connection = FDBDataManager.getInstanceUsingProfile(Info.DEFAULT_PROFILE);
	}

	/**
	 * Use the specified connection object.
	 */
	public IVMSolution(FDBDataManager objCon) {
		m_connection = objCon;
	}

	public String getID() {
		return m_strID;
	}

	public String getDescription() {
		return m_strDescription;
	}

	String getComponentID() {
		// m_enuIDType starts as null, so this returns null until load or setIDType runs;
		// fdbITNotLoaded is also treated as unloaded.
		if (getIDType() == null || getIDType() == FDBIVMIDType.fdbITNotLoaded) {
			return null;
		} else {
			return nf.format(m_intComponentID);
		}
	}

	public FDBIVMIDType getIDType() {
		return m_enuIDType;
	}

	/**
	 * After a custom load this holds the resolved HICL or TPN type, while getIDType keeps the
	 * custom type.
	 */
	protected FDBIVMIDType getMappedConceptType() {
		return m_enuMappedConceptType;
	}

	protected void setID(String aID) {
		m_strID = aID;
	}

	public void setDescription(String aDesc) {
		m_strDescription = aDesc;
	}

	protected void setComponentID(int aCompID) {
		m_intComponentID = aCompID;
	}

	protected void setIDType(FDBIVMIDType aIDType) {
		m_enuIDType = aIDType;
	}

	public void load(String aID, FDBIVMIDType aIDType) throws FDBSQLException, FDBUnknownIDException {
		// Surrounding spaces are trimmed before the lookup, so " 123 " is queried as "123"; a
		// blank ID is rejected.
		String strID = aID.trim();
		if (strID.length() == 0) {
			throw new IllegalArgumentException("ID is required.");
		}
		// Assigned before the type check, so an unsupported type still leaves this field changed
		// when the exception is thrown.
		m_enuMappedConceptType = aIDType;

		SQLQuery sqlQuery = new SQLQuery();
		sqlQuery.setDescription("IVMSolution.load");
		// A HICL ID is matched on hicl in the generic drug name table, and a TPN ID on compid in
		// the component description table.
		if (m_enuMappedConceptType.equals(FDBIVMIDType.fdbITHICL)) {
			sqlQuery.selectAppend("*");
			sqlQuery.fromAppend("fdb_generic_drugname");
			sqlQuery.whereBind("hicl", "=", strID);
		} else if (m_enuMappedConceptType.equals(FDBIVMIDType.fdbITTPN)) {
			sqlQuery.selectAppend("*");
			sqlQuery.fromAppend("fdb_ivm_compdesc");
			sqlQuery.whereBind("compid", "=", strID);
		} else {
			throw new IllegalArgumentException(new StringBuffer()
					.append("Invalid IDType: ")
					.append(m_enuMappedConceptType).toString());
		}
		FDBFields flds = m_connection.executeOneRowQuery(sqlQuery);
		// A null result means no row matched the ID.
		if (flds == null) {
			throw new IllegalArgumentException(
					new StringBuffer()
							.append("Invalid ID: ")
							.append(strID)
							.append(" - ")
							.append(m_enuMappedConceptType).toString());
		}
		// These fields are stored before the compid check, so they stay set even when the next
		// check throws.
		m_strID = strID;
		m_enuIDType = aIDType;
		m_intComponentID = flds.getInt("compid");
		if (m_intComponentID == 0) {
			throw new IllegalArgumentException(
					new StringBuffer()
							.append("No IVM Data for: ")
							.append(strID)
							.append(" - ")
							.append(m_enuMappedConceptType).toString());
		}
	}

	/**
	 * Accepts only the custom type; HICL and TPN IDs passed here throw and must go through the
	 * two-argument load.
	 */
	public void load(String aID, FDBIVMIDType aIDType, String aCategory) throws FDBSQLException, FDBUnknownIDException {
		SQLQuery compQuery;
		FDBFields compFlds;
		int intIDType = 0;
		String strID = aID.trim();
		if (strID.length() == 0) {
			throw new IllegalArgumentException("ID is required.");
		}
		m_enuMappedConceptType = aIDType;
		if (m_enuMappedConceptType.equals(FDBIVMIDType.fdbITCustom)) {
			SQLQuery sqlQuery = new SQLQuery();
			sqlQuery.setDescription("IVMSolution.load");
			sqlQuery.selectAppend("*");
			sqlQuery.fromAppend("fdb_custom_drugmapping");
			sqlQuery.whereBind("customdrugid", "=", strID);
			// The category is bound as given, with no empty check; together with the ID it selects
			// one mapping row.
			sqlQuery.whereBind("category", "=", aCategory);
			FDBFields flds = m_connection.executeOneRowQuery(sqlQuery);
			if (flds != null) {
				// The mapped concept ID replaces the custom ID, so m_strID ends up holding the
				// concept ID.
				strID = flds.getString("conceptidstring");
				intIDType = flds.getInteger("concepttype");
				// The mapping's concept type decides the lookup: a generic drug maps to HICL, TPN
				// maps to TPN, and any other value is rejected.
				if (intIDType == FDBConceptDrugType.fdbCDTGenericDrug.toInt()) {
					m_enuMappedConceptType = FDBIVMIDType.fdbITHICL;
				} else if (intIDType == FDBConceptDrugType.fdbDTTPN.toInt()) {
					m_enuMappedConceptType = FDBIVMIDType.fdbITTPN;
				} else {
					throw new IllegalArgumentException("Invalid custom mapping.");
				}
				compQuery = new SQLQuery();
				compQuery.setDescription("IVMSolution.load");
				if (m_enuMappedConceptType.equals(FDBIVMIDType.fdbITHICL)) {
					compQuery.selectAppend("*");
					compQuery.fromAppend("fdb_generic_drugname");
					compQuery.whereBind("hicl", "=", strID);
				} else if (m_enuMappedConceptType.equals(FDBIVMIDType.fdbITTPN)) {
					compQuery.selectAppend("*");
					compQuery.fromAppend("fdb_ivm_compdesc");
					compQuery.whereBind("compid", "=", strID);
				} else {
					throw new IllegalArgumentException(new StringBuffer()
							.append("Invalid IDType: ")
							.append(m_enuMappedConceptType).toString());
				}
				compFlds = m_connection.executeOneRowQuery(compQuery);
				if (compFlds == null) {
					throw new IllegalArgumentException(
							new StringBuffer()
									.append("Invalid ID: ")
									.append(strID)
									.append(" - ")
									.append(m_enuMappedConceptType).toString());
				}
				m_strID = strID;
				// The ID type stays custom even though the lookup ran against the resolved HICL or
				// TPN concept.
				m_enuIDType = aIDType;
				m_intComponentID = compFlds.getInt("compid");
				if (m_intComponentID == 0) {
					throw new IllegalArgumentException(
							new StringBuffer()
									.append("No IVM Data for: ")
									.append(strID)
									.append(" - ")
									.append(m_enuMappedConceptType).toString());
				}
			} else {
				throw new IllegalArgumentException("Custom mapping not found in database.");
			}
		} else {
			throw new IllegalArgumentException(
					new StringBuffer()
							.append("Invalid IDType: ")
							.append(m_enuMappedConceptType).toString());
		}
	}
}
