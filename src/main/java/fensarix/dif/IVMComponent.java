package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

import java.io.PrintStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * This class defines a component (drug) suitable for IV use.
 * <p/>
 * An IVMComponent is defined by an ID, and a type indicating
 * the type of ID.  This allows the component to be mapped through one
 * of the following concepts:
 * <pre>
 *  1) HICL (Hierarchical Ingredient Code List)
 *  2) Custom
 *  3) TPN (some TPN's are available)
 * </pre>
 * Will throw IllegalArgumentException in the case that  one of the above
 * 1-3 mapping concepts is not used.
 * <p/>
 * IVM data is only available for the HICL and TPN mapping concepts.  The
 * getIVMInformationAvailable can be used to detect whether IVM information
 * is available for the mapped concept type.
 * <pre>
 * <b>NOTE:</b> Information for a given concept may be split across multiple
 * components.  In that case, getIVMInformationAvailable will only return
 * true for one of the components.  These components contain a group of
 * products that are typically used together.  
 * </pre> 
 */
public final class IVMComponent implements Cloneable, XMLOutputter {

	/**
	 * m_strID and m_enuIDType keep the ID and type as passed to load. m_enuMappedConceptType holds
	 * the concept type after any custom mapping, and m_componentID holds the resolved component
	 * ID.
	 */
	private String m_strID;
	private String m_strDescription;
	private String m_componentID;
	private FDBIVMIDType m_enuIDType = FDBIVMIDType.fdbITNotLoaded;
	private FDBIVMIDType m_enuMappedConceptType = FDBIVMIDType.fdbITNotLoaded;
	private final FDBDataManager m_connection;
	private static final DecimalFormat nf = new DecimalFormat("000000");

	/**
	 * Default constructor.
	 * This constructor is not usable until load() is called.
	 */
	public IVMComponent() {
		// Uses the default profile's connection for all later queries.
		m_connection = FDBDataManager.getInstanceUsingProfile(Info.DEFAULT_PROFILE);
	}

	/**
	 * The objCon argument should be the connection that has sufficient
	 * privileges to read this object's data.
	 */
	public IVMComponent(FDBDataManager objCon) {
		m_connection = objCon;
	}

	/**
	 * Duplicate this object.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Gets the ID originally assigned.
	 */
	public String getID() {
		return StringUtil.safe(m_strID);
	}

	/* 
	 * Return the description of the object, or
	 * the ID if no description is available.
	 */
	public String toString() {
		// The not-loaded check comes first so an unloaded component never falls through to the ID
		// text.
		if (this.getIDType() == FDBIVMIDType.fdbITNotLoaded) {
			return "(not loaded)";	
		} else if (StringUtil.isEmpty(this.getDescription())) {
			return new StringBuffer()
					.append("ID \"")
					.append(this.getID())
					.append("\"")
					.toString();
		}
		return this.getDescription();
	}

	/**
	 * Two IVMComponents are the same if their ID types and IDs are the same.
	 */
	public boolean equals(Object o) {
		if ((o == null) || (!(o instanceof IVMComponent))) {
			return false;
		} else {
			IVMComponent obj = (IVMComponent)o;
			// hashCode uses the ID alone, so objects equal here always share a hash code.
			return this.getIDType() == obj.getIDType() && this.getID().equals(obj.getID());
		}
	}

	/**
	 * Return the hash code of the component.
	 */
	public int hashCode() {
		return this.getID().hashCode();
	}

	/**
	 * The description of the original IVMComponent.
	 */
	public String getDescription() {
		return StringUtil.safe(m_strDescription);
	}

	/**
	 * Set description of original IVMComponent.
	 */
	public void setDescription(String aDesc) {
		m_strDescription = aDesc;
	}

	/**
	 * This IVMComponent's type, any of the above listed values.
	 */
	public FDBIVMIDType getIDType() {
		return m_enuIDType;
	}

	/**
	 * Returns whether IVM information is available for the current ID Type.
	 * This will return true when a component ID has been mapped.
	 * 
	 * NOTE:  Information for a given concept may be split across multiple
	 * components.  In that case, getIVMInformationAvailable will only return
	 * true for one of the components.
	 *
	 * @see #getIDType
	 */
	public boolean getIVMInformationAvailable() {
		// Empty until a load succeeds, since m_componentID is only set on the success paths.
		return !StringUtil.isEmpty(m_componentID);
	}

	/**
	 * Load information for a given ID.
	 * 
	 * @see #load(String id, FDBIVMIDType idType, String category)
	 */	
	public void load(String ID, FDBIVMIDType IDType) throws FDBSQLException {
		this.load(ID, IDType, null);
	}

	/**
	 * Load information for a given ID.
	 * Category is only required for custom ID types.
	 * It's ID is used as an extension key to the customdrugid.
	 */	
	public void load(String ID, FDBIVMIDType IDType, String category) throws FDBSQLException {
		SQLQuery sqlQuery;
		FDBFields flds;

		// The mapped type is set before any query. A load that throws partway therefore still
		// causes a later load call to fail here.
		if (m_enuIDType != FDBIVMIDType.fdbITNotLoaded || m_enuMappedConceptType != FDBIVMIDType.fdbITNotLoaded) {
			throw new IllegalStateException("Already loaded.");
		} else if (StringUtil.isEmpty(ID)) {
			throw new IllegalArgumentException("ID is required.");
		}

		// Get the concept type.
		m_enuMappedConceptType = IDType;

		// Check for custom.
		String strID = ID;
		// A custom ID is first translated through the mapping table into a concept ID and concept
		// type. The branches below then run on that translated value.
		if (m_enuMappedConceptType == FDBIVMIDType.fdbITCustom) {
			if (StringUtil.isEmpty(category)) {
				throw new IllegalArgumentException("Custom ID Type must have category.");
			}
			sqlQuery = new SQLQuery();
			sqlQuery.setDescription("IVMComponent.load (custom)");
			sqlQuery.selectAppend("conceptidstring, concepttype");
			sqlQuery.fromAppend("fdb_custom_drugmapping");
			sqlQuery.whereBind("customdrugid", "=", ID);
			sqlQuery.whereBind("category", "=", category);
			flds = m_connection.executeOneRowQuery(sqlQuery);
			if (flds == null) {
				throw new IllegalArgumentException("Custom mapping not found in database.");
			}

			// Get the string id and concept type.
			strID = flds.getString("conceptidstring");
			m_enuMappedConceptType = FDBIVMIDType.getInstanceFromInt(flds.getInteger("concepttype"));
		}

		// Get ID for HICL or TPN.
		if (m_enuMappedConceptType == FDBIVMIDType.fdbITTPN) {
			//Get componentID for TPN.
			SQLQuery sql = new SQLQuery();
			sql.setDescription("IVMComponent.load");
			sql.selectAppend("compid");
			sql.fromAppend("fdb_ivm_compdesc");
			// Only rows flagged as TPN qualify. For a TPN the component ID is the concept ID
			// itself.
			sql.whereBind("compid", "=", strID);
			sql.whereBind("tpnind", "=", 1);
			flds = m_connection.executeOneRowQuery(sql);
			if (flds == null) {
				throw new IllegalArgumentException(
						new StringBuffer()
								.append("ID not found : \"")
								.append(strID)
								.append("\".")
								.toString());
			}
			m_componentID = strID;
			m_strID = ID;
			m_enuIDType = IDType;
			return;
		} else if (m_enuMappedConceptType == FDBIVMIDType.fdbITHICL) {
			//Get componentID for HICL.
			SQLQuery query = new SQLQuery();
			query.setDescription("IVMDrug.load");
			query.selectAppend("compid");
			query.fromAppend("fdb_generic_drugname");
			// A non-numeric HICL throws NumberFormatException from the Integer constructor.
			query.whereBind("hicl", "=", new Integer(strID));
			flds = m_connection.executeOneRowQuery(query);
			if (flds == null) {
				throw new IllegalArgumentException(
						new StringBuffer()
								.append("ID not found : \"")
								.append(ID)
								.append("\".")
								.toString());
			}
			m_strID = ID;
			m_enuIDType = IDType;
			m_componentID = flds.getString("compid");
			return;
		} else {
			throw new IllegalArgumentException(
					new StringBuffer()
							.append("Invalid IDType: ")
							.append(m_enuMappedConceptType)
							.toString());
		}
	}

	/**
	 * Serialize information to an XML Stream.
	 * 
	 * @see XMLOutputter#toXML
	 */
	public final void toXML(PrintStream ps, String indent) {
		String tagName = "IVMComponent";
		
		ArrayList attrs = new ArrayList();
		attrs.add(new XMLUtils.Attribute("Description", this.getDescription()));
		attrs.add(new XMLUtils.Attribute("IDType", "" + this.getIDType()));
		attrs.add(new XMLUtils.Attribute("ID", this.getID()));
		attrs.add(new XMLUtils.Attribute("IVMInformationAvailable", "" + this.getIVMInformationAvailable()));
		
		ps.println(XMLUtils.getOpenCloseTag(tagName, attrs, indent));
	}

	/* Get the component id. */
	String getComponentID() {
		// Null before load. After load, an empty string if no component ID was found.
		if (m_enuMappedConceptType == FDBIVMIDType.fdbITNotLoaded) {
			return null;
		} else {
			return StringUtil.safe(m_componentID);
		}
	}
}
