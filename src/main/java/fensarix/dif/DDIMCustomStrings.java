package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBSQLException;

import java.util.Set;

/**
 * The custom strings of DDIM interactions for one category,
 * read from fdb_custom_ddimstring. Items are DDIMCustomValue objects.
 */
public final class DDIMCustomStrings extends DDIMCustomValues
{
    /**
     * An empty collection (the default of a screen result).
     */
    public DDIMCustomStrings()
    {
        this(null);
    }

    DDIMCustomStrings(FDBDataManager objCon)
    {
        super(objCon, "fdb_custom_ddimstring", "customstring");
    }

    /**
     * Loads the custom strings of the interactions between drugs of the two rtgenid sets.
     */
    static DDIMCustomStrings loadFromDB(Set drugIDs1, Set drugIDs2, String category, FDBDataManager objCon)
        throws FDBSQLException
    {
        return (DDIMCustomStrings) new DDIMCustomStrings(objCon).loadByDrugSets(drugIDs1, drugIDs2, category);
    }

    /**
     * Loads the custom strings of the interactions of one prefixed drug ID.
     */
    static DDIMCustomStrings loadFromDB(String drugID, String category, FDBDataManager objCon)
        throws FDBSQLException
    {
        return (DDIMCustomStrings) new DDIMCustomStrings(objCon).loadByDrugID(drugID, category);
    }

    /**
     * Returns a new collection with the custom strings of one interaction.
     */
    DDIMCustomStrings subsetByInteractionID(int interactionID)
    {
        return (DDIMCustomStrings) new DDIMCustomStrings(getConnection()).addSubset(this, interactionID);
    }
}
