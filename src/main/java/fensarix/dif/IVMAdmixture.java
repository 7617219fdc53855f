package fensarix.dif;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Admixture built from IV components. Equality and hashing use the set of component IDs, with
 * equality also checking the parental admixture index and the description.
 */
public final class IVMAdmixture implements Cloneable, XMLOutputter {
	private String m_strDescription = null;
	private IVMComponents m_objComponents = new IVMComponents();
	int PAIndex = -1;
	Set m_setCompIDs = null;
	int m_intHashCode = 0;
		
	/**
	 * Default constructor.
	 */	
	public IVMAdmixture() {
		;
	}
	
	/**
	 * Copies the description and parental admixture index, but not the components.
	 */
	IVMAdmixture(IVMAdmixture original) {
		m_strDescription = original.m_strDescription;
		PAIndex = original.PAIndex;
	}
	
	/**
	 * Duplicate this object.
	 */
	public Object clone() throws CloneNotSupportedException {
		IVMAdmixture o;
		o = (IVMAdmixture)super.clone();
		o.m_objComponents = (IVMComponents)getComponents().clone();
		return o;
	}	
	
	/**
	 * Compare two admixture objects to check for equality.  
	 * Includes parental admixture index, components and description.
	 */
	public boolean equals(Object o) {
		if (o == this) {
			return true;
        } else if ((o == null) || (!(o instanceof IVMAdmixture))) {
        	return false;
        } else if (o.hashCode() != this.hashCode()) {
        	return false;
		}
        
        boolean retval = true;
        IVMAdmixture obj = (IVMAdmixture)o;
        retval = (obj.PAIndex == PAIndex);
        retval = retval && (obj.getDescription().equals(getDescription()));
        retval = retval && (obj.getComponentIDs().equals(getComponentIDs()));
        return retval;
	}

	/**
	 * Overridden per specification for Object.hashCode()
	 */
	public int hashCode()  {
		String[] arr;
		StringBuffer sb;
		Set ids = getComponentIDs();
		// Computed once and kept until the component IDs change. A result of 0 is recomputed on every call.
		if (m_intHashCode == 0) {
			arr = (String[])ids.toArray(new String[0]);
			Arrays.sort(arr);
			sb = new StringBuffer();
			for (int i = 0; i < arr.length; i++) {
				sb.append(arr[i]);
			}
			m_intHashCode = sb.toString().hashCode();
		}
		return m_intHashCode;
	}

	/**
	 * Get/Set the description.
	 */	
	public String getDescription() {
		return StringUtil.safe(m_strDescription);
	}
	public void setDescription(String val) {
		m_strDescription = val;
	}
	
	public String toString() {
		return getDescription();
	}
	
	/** Get the admixture's IVMComponents. */
	public IVMComponents getComponents() {
		return m_objComponents;
	}

	/**
	 * Serialize information to an XML Stream.
	 * 
	 * @see XMLOutputter#toXML
	 */
	public final void toXML(PrintStream ps, String indent) {
		String tagName = "IVMAdmixture";
		
		ArrayList attrs = new ArrayList();
		attrs.add(new XMLUtils.Attribute("Description", this.getDescription()));
		
		ps.println(XMLUtils.getOpenTag(tagName, attrs, indent));
		this.getComponents().toXML(ps, indent + " ");
		ps.println(XMLUtils.getCloseTag(tagName, indent));		
	}
	
	/**
	 * Built from the components on each call; the kept set and hash code are replaced when the IDs change.
	 */
	Set getComponentIDs() {
		Set ids = new HashSet();
		ids.addAll(this.getComponents().getComponentIDs());
		if (!ids.equals(m_setCompIDs)) {
			m_setCompIDs = ids;
			m_intHashCode = 0;
		}
		return m_setCompIDs;
	}
	
	/**
	 * Returns whether the current admixture is a superset of the given admixture.
	 */
	boolean isSuperset(IVMAdmixture admixture) {
		return this.getComponentIDs().containsAll(admixture.getComponentIDs());
	}
	
	/**
	 * Returns true if the admixture's components IDs are a superset of what is listed.
	 */
	boolean isSuperset(Set componentIDs) {			
		return this.getComponentIDs().containsAll(componentIDs);
	}
	
	/**
	 * Returns true if componentID is contained in current set.
	 */
	boolean isSuperset(String componentID) {
		return this.getComponentIDs().contains(componentID);
	}	
	
	/**
	 * Returns an IVMAdmixture with only the components contained in the Set
	 * passed or null if all are not contained.
	 */
	IVMAdmixture filterByCompIDs(Set compIDs) {
		// Immediately return NULL if not a superset.
		if (!this.isSuperset(compIDs)) return null;

		// Add components.
		IVMAdmixture retval = new IVMAdmixture(this);
		IVMComponent drug;
		for(int i = 0; i < this.getComponents().count(); i++) {
			drug = this.getComponents().item(i);
			if (compIDs.contains(drug.getComponentID())) {
				try {
					retval.getComponents().addItem(drug);
				} catch(IVMComponents.DuplicateComponentID ex) {
					// A duplicate ID is rethrown as an unchecked exception, so callers need not
					// declare it.
					throw new IllegalStateException(ex.getMessage());
				}
			}
		}
		return retval;
	}
	
	/**
	 * Checks to see if the "soft" attributes match</br>
	 * - parental admixture index
	 */
	boolean softMatch(IVMAdmixture admixture) {
		if (this.PAIndex != admixture.PAIndex) {
			return false;
		}
		return true;
	}
}
