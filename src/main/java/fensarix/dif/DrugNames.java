/*
 * Collects DrugName objects, either loading the names linked to a given hicl id or narrowing an
 * existing collection by generic name id. loadByDrugNameID joins fdb_drugname to itself on
 * genericmnid, so each name comes with its generic's description. The link goes through
 * fdb_dnid_hicl, and the subset filter is passed to the inherited loader, which calls
 * loadFromFields once per row.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

import java.util.Iterator;

public final class DrugNames
  extends LoadableSubsets
{
  protected DrugNames(FDBDataManager objCon)
  {
    super(objCon);
  }

  protected LoadableSubsets newInstance()
  {
    return new DrugNames(getConnection());
  }

  protected void addItem(DrugName aItem)
  {
    super.add(aItem);
  }

  public DrugName item(int index)
  {
    return (DrugName)super.get(index);
  }

  protected FDBConceptDrugType getExpectedConceptDrugType()
    throws FDBSQLException
  {
    return FDBConceptDrugType.fdbCDTMedNameID;
  }

  protected FDBConceptDrugType getFDBConceptDrugType()
    throws FDBSQLException
  {
    // The reported concept type depends on the connection: med name ids for name-based concepts,
    // generic drug ids otherwise. getExpectedConceptDrugType always answers med name id.
    if (GlobalObjectManager.isNameBasedConcept(getConnection()))
        return FDBConceptDrugType.fdbCDTMedNameID;
    else
        return FDBConceptDrugType.fdbCDTGenericDrug;
  }

  protected void loadByDrugNameID(long ID, FilterDrugSubset subsetFilter) throws FDBSQLException
  {
    SQLQuery query = new SQLQuery();
    query.selectAppend("SELECT fdb_drugname.*");
    // Adds the generic's description, read from the self-joined alias fdb_drugname_1, under the
    // name genericdrugname.
    query.buildIStringSelectClause("fdb_drugname_1.description", "genericdrugname", getConnection(), 0);
    query.fromAppend(" from fdb_drugname, fdb_drugname fdb_drugname_1, fdb_dnid_hicl ");
    // The long ID is written into the SQL text as digits and matched against fdb_dnid_hicl.hicl.
    query.whereAppend(" fdb_dnid_hicl.hicl = " + ID);
    query.whereAppend(" fdb_drugname.mnid = fdb_dnid_hicl.mnid");
    query.whereAppend(" fdb_drugname.genericmnid = fdb_drugname_1.mnid");
    loadFromQuery(query, subsetFilter, false);
  }

  protected void loadFromFields(FDBFields flds) throws FDBSQLException
  {
    DrugName aDrug = new DrugName(getConnection());
    aDrug.loadFromFields(flds);
    addItem(aDrug);
  }

    protected DrugNames filterByGenericMNID(int genericMNID)
    {
        // A zero id or an empty collection returns this same instance, not a copy.
        if (genericMNID == 0 || this.count() == 0)
        {
            return this;
        }

        // Otherwise a new collection on the same connection receives the matching DrugName objects
        // themselves, so both collections share them; if nothing matches, it is empty.
        DrugNames retval = new DrugNames(this.getConnection());
        Iterator i = this.m_listItems.iterator();
        while (i.hasNext())
        {
            DrugName d = (DrugName)i.next();
            if (d.getGenericDrugNameID()==genericMNID)
            {
                retval.addItem(d);
            }
        }

        return retval;
    }
}
