/*
 * Holds the indication lookup results for one drug or one medical condition and fills them from
 * query rows. A factory fixes the mode and the shared context (drug ID, descriptions, concept and
 * condition types, or the condition) that every row's result is built with. loadByGCNSeqNo builds
 * a query shaped by the condition type and labeled filter, switches to drug mode and hands it to
 * the inherited loadFromQuery. For each row, loadFromFields makes one INDMLookupResult through the
 * factory matching the mode, lets it read its columns and appends it.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

public final class INDMLookupResults extends LoadableSubsets
{
		/**
		 * Selects which INDMLookupResult factory loadFromFields uses; only
		 * getInstanceForMedicalCondition sets it true, and loadByGCNSeqNo resets it to false.
		 */
		boolean m_blnLoadFromMedicalCondition = false;

		MedicalCondition m_condition;
		long m_drugID = 0;
		String m_drugDescription = "";

		FDBMedicalConditionType m_condType = null;
		FDBConceptDrugType m_drugType =null;		
		
		/**
		 * Starts as an empty IString, so condition-mode results, whose factory never sets it,
		 * still get a non-null drug description.
		 */
		IString m_intlDrugDescription = new IString();

		/**
		 * Empty means no Tall Man text; each result's getDrugTallManInd tests its length.
		 */
		String m_DrugTallManDescription = "";
	
		private INDMLookupResults(FDBDataManager objCon)
		{
			super(objCon);
		}

		
	
	protected	FDBConceptDrugType	getFDBConceptDrugType()
	{
		return this.m_drugType;
	}
	
	

  protected FDBConceptDrugType getExpectedConceptDrugType()
  {
      throw new RuntimeException("Not Implemented");
  }

  
  /**
   * The new empty collection shares the connection but not the mode or the drug and condition
   * context.
   */
  protected	LoadableSubsets 	newInstance()
  {
  	return new INDMLookupResults(getConnection());
  }

  

  	protected static INDMLookupResults getInstanceForDrug(FDBDataManager objCon, long drugID, String drugDescription, FDBConceptDrugType drugType, FDBMedicalConditionType condType, IString intlDrugDescription, String tallManDescription)
	{
		INDMLookupResults retObj = new INDMLookupResults(objCon);
		retObj.m_drugID = drugID;
		retObj.m_drugDescription = drugDescription;
		retObj.m_drugType = drugType;
		retObj.m_condType = condType;
		retObj.m_intlDrugDescription = intlDrugDescription;
		retObj.m_DrugTallManDescription = tallManDescription;
		return retObj;
	}


	/**
	 * Leaves m_condType null; condition-mode results take their condition type from
	 * condition.getIDType().
	 */
	protected static INDMLookupResults getInstanceForMedicalCondition(FDBDataManager objCon, MedicalCondition condition, FDBConceptDrugType conceptType)
	{
		INDMLookupResults retObj = new INDMLookupResults(objCon);
		retObj.m_drugType = conceptType;
		retObj.m_condition = condition;
		retObj.m_blnLoadFromMedicalCondition = true;
		return retObj;
	}


	public INDMLookupResult item(int index)
	{
	  return (INDMLookupResult)super.get(index);
	}


	protected void addItem(INDMLookupResult aResult)
	{
	  super.add(aResult);
	}


	protected void loadFromFields(FDBFields flds)
	throws FDBSQLException
	{
		INDMLookupResult aResult = null;

		if (m_blnLoadFromMedicalCondition)
		{
			aResult = INDMLookupResult.getInstanceForCondition(getConnection(), m_condition, m_drugType, m_intlDrugDescription);
		}
		else
		{
			aResult = INDMLookupResult.getInstanceForDrug(getConnection(), m_drugID, m_drugDescription, m_drugType, m_condType, m_intlDrugDescription, this.m_DrugTallManDescription);
		}
		// Drug-mode results read condid and conddescription columns, while condition-mode results
		// read drugid and drugdescription columns.
		aResult.loadFromFields(flds);
		super.add(aResult);

	}



/**
	 * Loads Contraindications/Indications that apply to the specified drug.
	 * @param vlngGCNSeqNo The GCNSeqNo of the drug to load Contraindications/Indications for.
	 * @param labeledFilter The types of Contraindications/Indications to load.
	 * @throws FDBSQLException Thrown if a SQL error occurs.
	 */
protected void loadByGCNSeqNo(long vlngGCNSeqNo, FDBINDMLabeledFilter labeledFilter)
	throws FDBSQLException
{
	SQLQuery query = new SQLQuery();

	// fdbINDMLFAll keeps every row whose labeledcode is not 'P'; any other filter keeps only rows
	// equal to its toCode(), which is concatenated into the SQL text.
	if ( labeledFilter == FDBINDMLabeledFilter.fdbINDMLFAll )
		query.whereAppend(" fdb_ind.labeledcode <> 'P' ");
	else
		query.whereAppend(" fdb_ind.labeledcode = '" + labeledFilter.toCode() + "' " );

	// This branch and the next differ only in the column aliased as condid: fdb_ind.dxid here,
	// fdb_ind.fdbdx there; both take hitdesc and conddescription from fdb_medcond.description.
	if (m_condType == FDBMedicalConditionType.fdbMCTDXID)
	{
		query.selectAppend("select distinct fdb_ind.*, fdb_ind.dxid as condid");
		query.buildIStringSelectClause("fdb_medcond.description", "hitdesc", getConnection());
		query.buildIStringSelectClause("fdb_medcond.description", "conddescription", getConnection());
		query.fromAppend(" from fdb_inddruglink, fdb_ind, fdb_medcond");
		query.whereAppend(" fdb_inddruglink.indid = fdb_ind.indid");
		query.whereAppend(" fdb_ind.dxid = fdb_medcond.dxid");

		//*** Set Drug key.
		query.whereAppend(" fdb_inddruglink.gcnseqno = " + vlngGCNSeqNo);

		//*** Set "order by" clause.
		query.orderByAppend(" order by fdb_ind.fdbdx, fdb_ind.indid, fdb_ind.sequencenumber");
	}
	else if (m_condType == FDBMedicalConditionType.fdbMCTFDBDX)
	{
		query.selectAppend("select distinct fdb_ind.*, fdb_ind.fdbdx as condid");
		query.buildIStringSelectClause("fdb_medcond.description", "hitdesc", getConnection());
		query.buildIStringSelectClause("fdb_medcond.description", "conddescription", getConnection());
		query.fromAppend(" from fdb_inddruglink, fdb_ind, fdb_medcond");
		query.whereAppend(" fdb_inddruglink.indid = fdb_ind.indid");
		query.whereAppend(" fdb_ind.dxid = fdb_medcond.dxid");

		//*** Set Drug key.
		query.whereAppend(" fdb_inddruglink.gcnseqno = " + vlngGCNSeqNo);

		//*** Set "order by" clause.
		query.orderByAppend(" order by fdb_ind.fdbdx, fdb_ind.indid, fdb_ind.sequencenumber");
	}
	else
	{
		//*** Set values to retrieve.
		query.selectAppend("select distinct fdb_ind.*, fdb_medcondextvocab.extvocabid as condid");
		// Any other condition type goes through the external vocabulary tables; the secondary and
		// tertiary columns are needed because results read them when the condition type
		// isExternal().
		query.buildIStringSelectClause("fdb_medcond.description", "hitdesc", getConnection());
		query.buildIStringSelectClause("fdb_medcondextvocab.descprimary", "conddescription", getConnection());
		query.buildIStringSelectClause("fdb_medcondextvocab.descsecondary", "conddescsecondary", getConnection());
		query.buildIStringSelectClause("fdb_medcondextvocab.desctertiary", "conddesctertiary", getConnection());

		query.fromAppend(" from fdb_inddruglink, fdb_ind, fdb_medcond, fdb_medcondextvocab, fdb_medcondextvocablink");
		query.whereAppend(" fdb_inddruglink.indid = fdb_ind.indid");
		query.whereAppend(" fdb_ind.fdbdx = fdb_medcond.fdbdx");
		query.whereAppend(" fdb_inddruglink.gcnseqno = " + vlngGCNSeqNo);
		query.whereAppend(" fdb_ind.dxid = fdb_medcondextvocablink.dxid");
		query.whereAppend("  fdb_medcondextvocablink.hexid = fdb_medcondextvocab.hexid");
		// Limits the links to the vocabulary of the requested condition type.
		query.whereAppend("  fdb_medcondextvocablink.vocabtypecode = '" + m_condType.toDatabaseCode() + "'");
		query.whereAppend("  fdb_medcondextvocablink.extvocabid = fdb_medcondextvocab.extvocabid");
		query.whereAppend("  fdb_medcondextvocablink.vocabtypecode = fdb_medcondextvocab.vocabtypecode");

		query.orderByAppend(" order by fdb_ind.dxid, fdb_medcondextvocab.extvocabid, fdb_ind.indid, fdb_ind.sequencenumber");
	}
	
    // Forces drug mode so each row is read through the condid and conddescription aliases this
    // query produces, even if the collection came from getInstanceForMedicalCondition.
    m_blnLoadFromMedicalCondition = false;

	loadFromQuery(query);
}


}
