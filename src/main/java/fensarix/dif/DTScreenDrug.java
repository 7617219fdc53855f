package fensarix.dif;

/**
 * @hidden
 */
class DTScreenDrug
{

    public long Index;

    // whether this is a "prospective" or user-entered drug
    public boolean Prospective;

    public String ClinicalDrugID;
    public String CustomID;
    /**
     * This is the text joined into DTScreenClass.getDrugList.
     */
    public String Description;
    public long InternalID;

}
