package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

import java.util.HashSet;
import java.util.Iterator;

/**
 * A collection of DispensableDrug objects.
 */
public final class DispensableDrugs extends LoadableSubsets
{
    protected DispensableDrugs(FDBDataManager objCon)
    {
        super(objCon);
    }

    public DispensableDrug item(int index)
    {
        return (DispensableDrug) super.get(index);
    }

    protected void addItem(DispensableDrug aItem)
    {
        super.add(aItem);
    }

    protected LoadableSubsets newInstance()
    {
        return new DispensableDrugs(getConnection());
    }

    protected FDBConceptDrugType getExpectedConceptDrugType() throws FDBSQLException
    {
        return FDBConceptDrugType.fdbCDTMedID;
    }

    /** MedID on a name-based database, dispensable generic otherwise. */
    protected FDBConceptDrugType getFDBConceptDrugType() throws FDBSQLException
    {
        if (GlobalObjectManager.isNameBasedConcept(getConnection()))
            return FDBConceptDrugType.fdbCDTMedID;
        return FDBConceptDrugType.fdbCDTDispensableGeneric;
    }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        DispensableDrug aDrug = new DispensableDrug(getConnection());
        aDrug.loadFromFields(flds);
        addItem(aDrug);
    }

    /**
     * The drugs of the given routed dose form drug, sharing the items; 0 or an empty collection
     * returns this collection.
     */
    protected DispensableDrugs filterByRoutedDoseFormID(int routedDoseFormID)
    {
        if (routedDoseFormID == 0 || count() == 0)
            return this;
        DispensableDrugs retval = new DispensableDrugs(getConnection());
        for (Iterator i = m_listItems.iterator(); i.hasNext();)
        {
            DispensableDrug d = (DispensableDrug) i.next();
            if (d.getRoutedDoseFormDrugID() == routedDoseFormID)
                retval.addItem(d);
        }
        return retval;
    }

    /**
     * After a load of a brand name together with its generic name, removes each generic-named
     * drug whose GCNSeqNo is also held by a drug of another name type, so only unique generics
     * stay.
     */
    protected void removeDuplicateGenerics()
    {
        String generic = FDBDrugNameTypeFilter.fdbDNTFGeneric.toCode();
        HashSet otherSeqNos = new HashSet();
        for (Iterator i = m_listItems.iterator(); i.hasNext();)
        {
            DispensableDrug d = (DispensableDrug) i.next();
            if (!generic.equals(d.getNameTypeCode()))
                otherSeqNos.add(Long.valueOf(d.getGCNSeqNo()));
        }
        for (Iterator i = m_listItems.iterator(); i.hasNext();)
        {
            DispensableDrug d = (DispensableDrug) i.next();
            if (generic.equals(d.getNameTypeCode()) && otherSeqNos.contains(Long.valueOf(d.getGCNSeqNo())))
                i.remove();
        }
    }
}
