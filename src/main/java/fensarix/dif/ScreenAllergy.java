package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

import java.util.Set;
import java.util.TreeSet;

/**
 * An allergen to screen against, loaded by ID and type, that resolves into a set of clinical
 * allergen IDs used for screening hits.
 */
public class ScreenAllergy
implements Cloneable
{
	private String m_strID;
	private String m_effectiveID;
	private FDBAllergyType m_IDType;
	private String m_strDescription;
	private long m_lInternalID;
	private String m_strCustomID;
	private boolean m_bProspective;

	private String m_strReaction;
	private String m_tallManDescription = ""; //resolved description from the tm_descdisplay column
	private FDBDataManager m_connection;
	/**
	 * Sorted set, so duplicate IDs from several rows collapse to one. load and
	 * loadFromCompoundDrug empty it before adding, so IDs from an earlier load do not remain.
	 */
	private final Set m_colClinicalAllergenIDs = new TreeSet();
	private IString m_intlDescription;

	public IString getIntlDescription() { return m_intlDescription; }
	
	public ScreenAllergy()
	{
		super();
		this.clear();
		m_connection = FDBDataManager.getInstanceUsingProfile(Info.DEFAULT_PROFILE);
	}
	
	public ScreenAllergy(final FDBDataManager objCon)
	{
		super();
		this.clear();
		m_connection = objCon;
	}
	
	void clear()
	{
		m_intlDescription = new IString();
		m_strID = "";
		m_IDType = FDBAllergyType.fdbATAllergenGroup;
		m_strDescription = "";
		m_lInternalID = 0l;
		m_strCustomID = "";
		m_bProspective = false;
		m_strReaction = "";
		m_colClinicalAllergenIDs.clear();
	}
	
	/**
	 * Shallow copy: the clone shares the clinical allergen set, the IString and the connection
	 * with the original.
	 */
	public final Object clone()
	throws CloneNotSupportedException
	{
		return super.clone();
	}
	
	public final String getID() { return m_strID; }
	public final FDBAllergyType getIDType() { return m_IDType; }
	public final String getDescription() { return m_strDescription; }
	public final long getInternalID() { return m_lInternalID; }
	public final String getCustomID() { return m_strCustomID; }
	public final boolean getProspective() { return m_bProspective; }
	public final String getReaction() { return m_strReaction; }
	public final String getTallManDescription() { return m_tallManDescription; }
	public final boolean getTallManInd() { return getTallManDescription().length() > 0; } //returns: true if the Data File standard Allergy is TallMan (i.e. has m_tallManDescription)
	 
	final Set getClinicalAllergenID()
	{
		return m_colClinicalAllergenIDs;
	}
	
	public final void setDescription(String aDesc)
	{
		m_strDescription = aDesc;
	}
	public final void setInternalID(long aID)
	{
		m_lInternalID = aID;
	}
	public final void setCustomID(final String aID)
	{
		m_strCustomID = aID;
	}
	public final void setProspective(final boolean aFlag)
	{
		m_bProspective = aFlag;
	}
	public final void setReaction(final String aReaction)
	{
		m_strReaction = aReaction;
	}
	
	public final void load(String id, final FDBAllergyType allergyType)
	throws FDBUnknownIDException, FDBSQLException, FDBNotAvailableException
	{			
		// Stays null unless a row is read, so a failed or empty load leaves getIDType() returning
		// null.
		m_IDType = null;
		
		if (StringUtil.isEmpty(id))
			throw new IllegalArgumentException("ID is required.");
		if (allergyType == null)
			throw new IllegalArgumentException("Allergy Type is required.");
		
		if ((allergyType.isNameBased) && (!GlobalObjectManager.isNameBasedConcept(m_connection)))
			throw new RuntimeException("Name based concept data not available in this build.");

		m_strID = id;
		// A description set before load is kept; one filled in by an earlier load is replaced,
		// as are that load's tall man description and clinical allergen IDs.
		if (getDescription().equals(m_intlDescription.getItem(1L)) || getDescription().equals(m_tallManDescription))
			m_strDescription = "";
		m_tallManDescription = "";
		m_colClinicalAllergenIDs.clear();
		
		try
		{
			// Drug-code types keep the ID as given. Other types are normalised through a long, so
			// "007" becomes "7".
			if (allergyType == FDBAllergyType.fdbATPackagedDrug
				||	allergyType == FDBAllergyType.fdbATManufacturedDrug
				||	allergyType == FDBAllergyType.fdbATRegionalPackagedDrug
				||	allergyType == FDBAllergyType.fdbATDAC
				||	allergyType == FDBAllergyType.fdbATRtGen
			)
				m_effectiveID = id;
			else
				m_effectiveID = Long.parseLong(id) + "";
		}
		catch (NumberFormatException nfe)
		{
			//we ignore this, most likely we have a real allergenID that is not numeric
			m_effectiveID = id;
		}
		
		
		SQLQuery query = new SQLQuery();

		if (allergyType == FDBAllergyType.fdbATRtGen)
		{
			// A negative routed generic ID is a temporary entry looked up through the temp table.
			// A non-negative one builds no query here and falls through to the allergen table.
			int lngRtGenID = (int)RoutedGenericConvert.convertRtGenIDStringToLong(m_effectiveID);
			if (lngRtGenID < 0)
			{
				query.selectAppend("fdb_generic_routeddrug.*");
				query.fromAppend("fdb_generic_routeddrug");
				query.fromAppend("fdb_generic_routeddrug_temp");
				
				query.whereBind("fdb_generic_routeddrug_temp.tempid", "=", lngRtGenID);
				query.whereAppend("fdb_generic_routeddrug_temp.rtgenid = fdb_generic_routeddrug.rtgenid");
				
				query.setDescription("AcreenAllergy.load(fdbDTRtGen)");
			}
			m_effectiveID = lngRtGenID + "";
		}

		else if (allergyType == FDBAllergyType.fdbATCompound)
		{
			query.selectAppend("fdb_compound.*");
			query.selectAppend("fdb_compound_rtgen.rtgenid");
			query.selectAppend("fdb_generic_routeddrug.hicl");
			
			query.fromAppend("fdb_compound");
			query.fromAppend("fdb_compound_rtgen");
			query.fromAppend("fdb_generic_routeddrug");
			
			// m_effectiveID must be numeric here, or new Long throws NumberFormatException. Each
			// routed generic of the compound yields its own row.
			query.whereBind("fdb_compound_rtgen.compoundid", "=", new Long(m_effectiveID));
			
			//join the routed generics to get their hicl
			query.whereAppend("fdb_compound_rtgen.rtgenid = fdb_generic_routeddrug.rtgenid");
			query.whereAppend("fdb_compound_rtgen.compoundid = fdb_compound.compoundid");

			query.orderByAppend("fdb_compound_rtgen.rtgenid");
			
			query.setDescription("ScreenAllergy.load(Compound)");
		}

		 // No type-specific query was built, so look the ID up in the allergen table as type
		 // prefix plus effective ID.
		 if(query.getDescription().equals("")){
		query = new SQLQuery();
		query.setDescription("ScreenAllergy.load()");
		query.selectAppend("*");
		query.fromAppend("fdb_allergens_ii");
   		query.whereBind("allergenid", "=", allergyType.getIDPrefix() + m_effectiveID);
   		 }
		FDBRowSet rs = null;
		rs = m_connection.executeQuery(query);  
		
		try
		{
		boolean found = false;
		while (rs.next())
		{
			found = true;
			FDBFields flds = rs.getFields();
			
			m_IDType = allergyType;
			// Not every query returns tm_descdisplay. When the column is missing, it stays empty.
			try{m_tallManDescription = flds.getString("tm_descdisplay");}catch(Exception ex){}
			m_intlDescription = IString.getIStringFromFields(flds, "description");
			// A description set before load is kept. With several rows, only the first fills it
			// in.
			if (getDescription().length() == 0)
			{
				m_strDescription = m_intlDescription.getItem(1L);
				if (GlobalObjectManager.useTallManForDescriptions(m_connection))
				{
					if (m_tallManDescription.length() > 0) //can return non-null, empty string
						m_strDescription = m_tallManDescription;
				}
			}

			
			if ((allergyType.validateGCNSeqNo) && (flds.getInt("gcnseqno")==0))
				throw new FDBNotAvailableException(ErrorMessages.noClinicalInfo);
			if ((allergyType.validateClinicalInd) && (!flds.getBoolean("clinicallinkind")))
				throw new FDBNotAvailableException(ErrorMessages.noClinicalInfo);
			

			//status code level screening
			if (allergyType.validateStatusCode)
			{
				
				// Interned so the == comparisons below match the string literals by content.
				String statusCode = flds.getString("statuscode").intern();
				boolean isValid = false;
				// Drug concepts accept status 0 or 3, other types only 0. Status 1 tries a single
				// replacement, and any other status is rejected.
				if (getIDType().isDrugConcept())
				{
					if (statusCode == "0" || statusCode == "3") // just look for exact values for enum's
						isValid = true;
				}
				else
				{
					if (statusCode=="0")
						isValid = true;
				}
				if (!isValid)
				{
					//IF THE STATUS CODE WAS 1, then update our list of Clinicalid's 
					//(and use the effective id) so we can generate accurate hits
					if (statusCode=="1")
					{
						//Then look up the replacement ID
						String replacementID = getReplacementID();
						if (replacementID.length()==0)
							throw new FDBNotAvailableException("\"" + getIDType().description + "\" : \"" + getID() + "\" status code is not valid for screening.");
						else
						{
							//reset ID to refer to the new ID
							m_strID = replacementID;
							// The replacement also becomes the ID used for the clinical ID below
							// and in later error messages.
							m_effectiveID = replacementID;
						}
					}
					else
					{
						throw new FDBNotAvailableException("\"" + getIDType().description + "\" : \"" + getID() + "\" status code is not valid for screening.");
					}
				}
			}

			
			
				String clinicalID = allergyType.getClinicalPrefix() + m_effectiveID;
				try
				{
					// A negative numeric ID is a temporary routed generic, so the row's rtgenid is
					// used instead.
					if (Integer.parseInt(m_effectiveID) < 0)
						clinicalID = allergyType.getClinicalPrefix() + flds.getInt("rtgenid");
					//for our temporary drug.  Refer to rtgenid
				}
				catch (NumberFormatException nfe){} //ignore non-numeric ids

				//anything that uses H-, use the hicl (internally that is seq no)
				if (allergyType.getClinicalPrefix() == "H-")
				{
					if (allergyType != FDBAllergyType.fdbATHICLSeqNo) //hicl_seq_no entries, just use the effective id (which most likely is the hicl), we want to match that one
						clinicalID = "H-" + flds.getInt("hicl");
				}
				
				m_colClinicalAllergenIDs.add(clinicalID);
		}
		
		if (!found)
		{
			// Reports the normalised ID, so an input of "007" is reported as "7".
			throw new FDBUnknownIDException(m_effectiveID,
			allergyType.description + " not found : \"" + m_effectiveID + "\".");
		}
		}
		finally
		{
	
		rs.close();
		}
	}

	
	//Returns the ID of the single replacement for the loaded drug concept, ingredient or allergen group,
	//or "" if there is not exactly one replacement or the type is not handled
	private String getReplacementID() throws FDBSQLException, FDBUnknownIDException, FDBNotAvailableException
	{
	
		// The stored ID must parse as a long here. Types not matched below fall through to "".
		if (getIDType().isDrugConcept())
		{
			if (getIDType() == FDBAllergyType.fdbATDrugName)
			{
				DrugName drug = new DrugName(m_connection);
				drug.load(Long.parseLong(this.getID()),FDBDrugNameLoadType.fdbDNLTMNID,"","","");
				DrugNames drugs = drug.getReplacementDrugs();
				if (drugs.count() != 1)
					return "";
				else
					return drugs.item(0).getID() + "";
			}
			if (getIDType() == FDBAllergyType.fdbATDispensableDrug)
			{
				DispensableDrug drug = new DispensableDrug(m_connection);
				drug.load(Long.parseLong(this.getID()),FDBDispensableDrugLoadType.fdbDDLTMedID,"","","");
				DispensableDrugs drugs = drug.getReplacementDrugs();
				if (drugs.count() != 1)
					return "";
				else
					return drugs.item(0).getID() + "";
			}
			if (getIDType() == FDBAllergyType.fdbATRoutedDrug)
			{
				RoutedDrug drug = new RoutedDrug(m_connection);
				drug.load(Long.parseLong(this.getID()),FDBRoutedDrugLoadType.fdbRDLTRMID,"","","");
				RoutedDrugs drugs = drug.getReplacementDrugs();
				if (drugs.count() != 1)
					return "";
				else
					return drugs.item(0).getID() + "";
			}
			if (getIDType() == FDBAllergyType.fdbATRtDfDrug)
			{
				RoutedDoseFormDrug drug = new RoutedDoseFormDrug(m_connection);
				drug.load(Long.parseLong(this.getID()),FDBRoutedDoseFormDrugLoadType.fdbRDFDLTRTDFMedID,"","","");
				RoutedDoseFormDrugs drugs = drug.getReplacementDrugs();
				if (drugs.count() != 1)
					return "";
				else
					return drugs.item(0).getID() + "";
			}
		}
		else
		{
			//Ingredient:
			if (getIDType() == FDBAllergyType.fdbATIngredient)
			{
				Ingredient ingred = new Ingredient(m_connection);
				ingred.load(Long.parseLong(this.getID()));
				Ingredients ingreds = ingred.getReplacementIngredients();
				if (ingreds.count() != 1)
					return "";
				else
					return ingreds.item(0).getID() + "";
			}
			if (getIDType() == FDBAllergyType.fdbATAllergenGroup)
			{
				AllergenGroup allgrp = new AllergenGroup(m_connection);
				allgrp.load(Long.parseLong(this.getID()));
				AllergenGroups allgrps = allgrp.getReplacementAllergenGroups();
				if (allgrps.count() != 1)
					return "";
				else
					return allgrps.item(0).getID() + "";
			}
		}
			
		//else return nothing
		return "";
	
	}

	private CompoundDrug compound;
	protected final CompoundDrug getCompoundDrug() { return compound; }
	/**
	 * Fills the allergy from an already loaded compound without querying. Each routed generic adds
	 * an H- clinical ID.
	 */
	public final void loadFromCompoundDrug(CompoundDrug compound)
	{
		this.compound = compound;
		m_IDType = FDBAllergyType.fdbATCompound;
		m_strID = compound.getID() + "";
		m_effectiveID = compound.getID() + "";
		m_colClinicalAllergenIDs.clear();

		// Type and IDs are already assigned when this throws.
		if (compound.getRoutedGenericDrugs().count() == 0)
			throw new IllegalArgumentException("Compound Drugs Routed Generics are required for screening.");
		
		for (int i=0; i< compound.getRoutedGenericDrugs().count(); i++)
		{
			RoutedGeneric rg = compound.getRoutedGenericDrugs().item(i);
			m_colClinicalAllergenIDs.add("H-"+rg.getGenericDrugID());
		}

	}
	
}
