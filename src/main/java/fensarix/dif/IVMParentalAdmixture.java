package fensarix.dif;

import java.util.Set;

/**
 * The admixture a compatibility check is made for: a description and its IV components.
 */
public final class IVMParentalAdmixture
{
	private String m_strDescription = "";
	private IVMComponents m_objComponents = new IVMComponents();

	/** Creates an empty parental admixture. */
	public IVMParentalAdmixture()
	{}

	/** Description of the admixture. */
	public String getDescription() { return m_strDescription; }

	/** Sets the description of the admixture. */
	public void setDescription(String val) { m_strDescription = StringUtil.safe(val); }

	/** The components of the admixture. */
	public IVMComponents getComponents() { return m_objComponents; }

	/** The component IDs of the admixture's components. */
	Set getComponentIDs() { return m_objComponents.getComponentIDs(); }
}
