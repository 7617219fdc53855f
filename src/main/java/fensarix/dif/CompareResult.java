package fensarix.dif;

import java.io.PrintStream;
import java.util.ArrayList;

/**
 * Base object handling a compare results settings.
 */
public final class CompareResult
{

	/**
	 * Relation to the drug  
	 */
	ScreenDrug m_objScreenDrug;
	
	/**
	 * Each collection is created in clear() and is never null unless replaced with null.
	 */
	private DAMScreenResults DAMResults;
	private DDCMScreenResults DDCMResults;
	private DDIMScreenResults DDIMResults;
	private DTScreenResults DTResults;

	/**
	 * Constructor to clear changes to defaults
	 */
	protected CompareResult ()
	{
		// clear() leaves the drug null, so the drug property readers throw until a drug is
		// assigned.
		clear();
	}


	/**
	 * Constructor to assign a screened drug
	 */
	protected CompareResult (ScreenDrug drug, int passedIndex)
	{
		// clear() nulls the drug reference, so the assignment has to come after it.
		clear();
		m_objScreenDrug = drug;
	}


	/**
	 * Resets the drug reference and creates empty result collections.
	 */
	protected void clear()
	{
		m_objScreenDrug = null;
		DAMResults = new DAMScreenResults();
		DDCMResults = new DDCMScreenResults();
		DDIMResults = new DDIMScreenResults();
		DTResults = new DTScreenResults();
	}

	
	/**
	 * True as soon as at least one DAM result is held.
	 */
	public boolean getHasDAMResult()
	{
		if (DAMResults.count() > 0) 
		{ return true; }
		return false;
	}

	public boolean getHasDDCMResult()
	{
		if (DDCMResults.count() > 0)
		{ return true; }
		return false;
	}
	
	public boolean getHasDDIMResult()
	{
		if (DDIMResults.count() > 0)
		{ return true; }
		return false;
	}
	
	public boolean getHasDTResult()
	{
		if (DTResults.count() > 0)
		{ return true; }
		return false;
	}
	
	/**
	 * Property reading the screen drug external ID.
	 */
	public String getDrugCustomID()
	{
		// Needs a drug. With the no-argument constructor this throws NullPointerException.
		return m_objScreenDrug.getCustomID();
	}

	/**
	 * Property reading the screen drug description.
	 */
	public String getDrugDescription()
	{
		return m_objScreenDrug.getDescription();
	}

	/**
	 * Property reading the screen drug internal ID.
	 */
	public long getDrugInternalID()
	{
		return m_objScreenDrug.getInternalID();	
	}

	/**
	 * Property reading the screen drug index.
	 */
	public int getDrugIndex()
	{
		return m_objScreenDrug.getIndex();	
	}

	
	/**
	 * Property reading the screen DAM result object.
	 */
	public DAMScreenResults getDAMResults()
	{ return DAMResults; }
	
	
	/**
	 * Property reading the screen DDCM result object.
	 */
	public DDCMScreenResults getDDCMResults()
	{ return DDCMResults;}

	/**
	 * Property reading the screen DDIM result object.
	 */
	public DDIMScreenResults getDDIMResults()
	{ return DDIMResults;}

	/**
	 * Property reading the screen DT result object.
	 */
	public DTScreenResults getDTResults()
	{ return DTResults;}

	/**
	 * Replaces the DT collection. Passing null makes getHasDTResult and toXML throw.
	 */
	void setDTScreenResults(DTScreenResults x){DTResults = x;}


	/**
	 * Writes one CompareResult element with attributes, then the DAM, DDCM, DDIM and DT children
	 * in that order. Each child is indented one more space. A drug must be set.
	 */
	private void toXML(PrintStream ps, String indent){
		String tagName = "CompareResult";
		ArrayList attrs = new ArrayList();
		attrs.add(new XMLUtils.Attribute("DrugCustomID", getDrugCustomID()));
		attrs.add(new XMLUtils.Attribute("DrugDescription", getDrugDescription()));
		// The stored index is zero-based but is written one-based. For example, index 0 is written
		// as "1".
		attrs.add(new XMLUtils.Attribute("DrugIndex", (getDrugIndex()+1)+"")); //Adding 1 to the drug index.
		attrs.add(new XMLUtils.Attribute("DrugInternalID", getDrugInternalID()+""));
		attrs.add(new XMLUtils.Attribute("HasDAMResult",getHasDAMResult()+""));
		attrs.add(new XMLUtils.Attribute("HasDDCMResult",getHasDDCMResult()+""));
		attrs.add(new XMLUtils.Attribute("HasDDIMResult",getHasDDIMResult()+""));
		attrs.add(new XMLUtils.Attribute("HasDTResult",getHasDTResult()+""));
		ps.println(XMLUtils.getOpenTag(tagName, attrs, indent));
		this.getDAMResults().toXML(ps,indent+" ");
		this.getDDCMResults().toXML(ps,indent+" ");
		this.getDDIMResults().toXML(ps,indent+" ");
		this.getDTResults().toXML(ps,indent+" ");
		ps.println(XMLUtils.getCloseTag(tagName, indent));

	}


}
