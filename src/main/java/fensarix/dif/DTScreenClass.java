package fensarix.dif;

import java.util.ArrayList;

/**
 * @hidden
 */
class DTScreenClass
{

    // classification code of this class
    public long ClassId;

    public String Description;
    private IString m_istrIntlDescription;

    // whether or not the class has a prospective drug (user-entered)
    // included in it
    public boolean HaveProspectiveDrug;

    // whether or not the class has at least one non-prospective (global)
    // drug included in it
    protected boolean HaveNonProspectiveDrug;

    // the number of non-prospective (global) drugs for this class
    private long m_lngNonProspectiveDrugCount;

    // the allowance for this class
    public int Allowance;

    public IString getIntlDescription()
    {
        return m_istrIntlDescription;
    }

    public void setIntlDescription(IString newValue)
    {
        m_istrIntlDescription = newValue;
    }

    // collection of drugs that constitute this class
    private ArrayList m_colDrugItems = new ArrayList();

    /**
     * Every drug is kept in insertion order. Prospective drugs only set HaveProspectiveDrug. Other
     * drugs set HaveNonProspectiveDrug and are counted.
     */
    public void addDrug(DTScreenDrug newDrug)
    {
        m_colDrugItems.add(newDrug);
        if (newDrug.Prospective)
        {
            HaveProspectiveDrug = true;
        }
        else
        {
            HaveNonProspectiveDrug = true;
            // drugCount counts every drug, while this counts only non-prospective ones. For
            // example, 2 prospective and 3 global drugs give drugCount 5 and a non-prospective
            // count of 3.
            m_lngNonProspectiveDrugCount += 1;
        }
    }

    public long drugCount()
    {
        return m_colDrugItems.size();
    }

    public long getDrugCountNonProspective()
    {
        return m_lngNonProspectiveDrugCount;
    }

    public DTScreenDrug drugItem(int intIndex)
    {
        return (DTScreenDrug)m_colDrugItems.get(intIndex);
    }

    /**
     * Builds "A", "A and B", or "A, B, and C" from the drug descriptions, in insertion order. With
     * no drugs it returns "".
     */
    public String getDrugList()
    {
        String strOutput = "";

        if (m_colDrugItems.size() == 0)
            strOutput = "";
        else if (m_colDrugItems.size() == 1)
            strOutput = ((DTScreenDrug)
                m_colDrugItems.get(0)).Description;
        else if (m_colDrugItems.size() == 2)
            strOutput =
                ((DTScreenDrug)m_colDrugItems.get(0)).Description +
                " and " +
                ((DTScreenDrug)m_colDrugItems.get(1)).Description;
        else
        {
            int drugIndex;

            strOutput = ((DTScreenDrug)m_colDrugItems.get(0)).Description;

            // Only the middle items are handled here; the first and last are added outside the
            // loop.
            for (drugIndex = 1; drugIndex < m_colDrugItems.size() - 1;
                 drugIndex++)
            {
                strOutput = strOutput + ", " +
                    ((DTScreenDrug)m_colDrugItems.get(drugIndex)
                        ).Description;
            }

            strOutput = strOutput + ", and " +
                ((DTScreenDrug)m_colDrugItems.get(m_colDrugItems.size() -
                 1)).Description;
        }

        return strOutput;
    }

    private void clear()
    {
        m_colDrugItems = new ArrayList();
        HaveProspectiveDrug = false;
    }
}
