package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

import java.io.PrintStream;
import java.util.ArrayList;

public final class IVMTestComponents extends FDBCollection implements XMLOutputter {

	/**
	 * Constructor for contained components.
	 */
	IVMTestComponents() {
		;
	}

	/**
	 * Loads the test components of the given tests and removes the tests
	 * that have no admixtures for the parental admixture.
	 */
	IVMTestComponents(FDBDataManager conn, IVMTests tests, IVMParentalAdmixture parentalAdmixture) throws FDBSQLException {
		// Only do this if we have data
		if (tests.count() > 0) {
	
			// Get the components
			SQLQuery query = new SQLQuery();
			query.setDescription("IVMTests.(constructor)");
			query.selectAppend("fdb_ivm.*");
			query.selectAppend("fdb_ivm_mfgdesc.description");
			query.selectAppend("fdb_ivm_compdesc.description", "compdescription");
			query.selectAppend("fdb_ivm_compdesc.tpnind");
			query.selectAppend("fdb_ivm_remarks.remark");
			query.selectAppend("fdb_ivm_remarklink.seqno");
			query.fromAppend("fdb_ivm");
			query.fromAppend("fdb_ivm_mfgdesc");
			query.fromAppend("fdb_ivm_compdesc");
			query.fromAppend("fdb_ivm_remarklink");
			query.fromAppend("fdb_ivm_remarks");
			query.whereBind("fdb_ivm.grouptestid", tests.getIDs());
			// These are inner joins, so a component whose test has no remark link row is not
			// returned.
			query.whereAppend("fdb_ivm.compid = fdb_ivm_compdesc.compid");
			query.whereAppend("fdb_ivm.mfgid = fdb_ivm_mfgdesc.mfgid");
			query.whereAppend("fdb_ivm.grouptestid = fdb_ivm_remarklink.grouptestid");
			query.whereAppend("fdb_ivm_remarklink.remarkid = fdb_ivm_remarks.remarkid");
			// The ordering keeps the rows of one test component together, with remarks arriving in
			// seqno order.
			query.orderByAppend("fdb_ivm.grouptestid");
			query.orderByAppend("fdb_ivm.admix");
			query.orderByAppend("fdb_ivm.compid");
			query.orderByAppend("fdb_ivm_remarklink.seqno");
			
			FDBRowSet rs = null;
			try {
			
				// Load data.
				rs = conn.executeQuery(query);
				query = null;
				// Each row carries one remark. Rows for a test component already in the list add
				// their remark to it instead of creating a new entry.
				while (rs.next()) {
					// Add test component to collection.
					FDBFields flds = rs.getFields();
					
					//see if we have it.
					IVMTestComponent newTC = new IVMTestComponent(flds);
					int idx = this.indexOf(newTC);
					if (idx >= 0) {
						newTC = item(idx);
					} else {
						//If we didn't already have it add it.
						this.add(newTC);
					}
					
					// Add to the remarks.
					newTC.addRemarks(flds.getString("remark"));
				}
			} finally {
				// The row set is closed even when loading throws.
				if (rs != null) {
					rs.close();
				}
			}
				
			//Add each test component to the test it belongs to.
			for (int i = 0; i < this.count(); i++) {
				IVMTestComponent tc = item(i);
				// Attaches each component to its owning test, looked up by the component's test
				// ID.
				tests.item(tc.getTestID()).getIVMTestComponents().add(tc);
			}
			
			//Remove tests that have no admixtures for the parental admixture.
			for (int i = 0; i < tests.count(); i++) {
				if (tests.item(i).getAdmixtures(parentalAdmixture) == null) {
					// Stepping the index back after a removal makes the next pass check the
					// element that shifted into this slot.
					tests.remove(i--);
				}
			}
		}
	}
	
	/**
	 * Return the test component specified.
	 */
	public IVMTestComponent item(int index) {
		return (IVMTestComponent)this.get(index);
	}
	

	/**
	 * Serialize information to an XML Stream.
	 * 
	 * @see XMLOutputter#toXML
	 */
	public final void toXML(PrintStream ps, String indent) {
		String tagName = "IVMTestComponents";
		
		ArrayList attrs = new ArrayList();
		attrs.add(new XMLUtils.Attribute("Count", ""+this.count()));
		
		ps.println(XMLUtils.getOpenTag(tagName, attrs, indent));
		for(int i = 0; i < this.count(); i++) {
			this.item(i).toXML(ps, indent + " ");
		}
		ps.println(XMLUtils.getCloseTag(tagName, indent));		
	}
}
