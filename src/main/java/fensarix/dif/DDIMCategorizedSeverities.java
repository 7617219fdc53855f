package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBSQLException;

import java.util.Set;

/**
 * The categorized (user custom) severity level codes of DDIM interactions for one category,
 * read from fdb_custom_ddimseverity. Items are DDIMCustomValue objects.
 */
public final class DDIMCategorizedSeverities extends DDIMCustomValues
{
    /**
     * An empty collection (the default of a screen result).
     */
    public DDIMCategorizedSeverities()
    {
        this(null);
    }

    DDIMCategorizedSeverities(FDBDataManager objCon)
    {
        super(objCon, "fdb_custom_ddimseverity", "severitylevelcode");
    }

    /**
     * Loads the severities of the interactions between drugs of the two rtgenid sets.
     */
    static DDIMCategorizedSeverities loadFromDB(Set drugIDs1, Set drugIDs2, String category, FDBDataManager objCon)
        throws FDBSQLException
    {
        return (DDIMCategorizedSeverities) new DDIMCategorizedSeverities(objCon).loadByDrugSets(drugIDs1, drugIDs2, category);
    }

    /**
     * Loads the severities of the interactions of one prefixed drug ID.
     */
    static DDIMCategorizedSeverities loadFromDB(String drugID, String category, FDBDataManager objCon)
        throws FDBSQLException
    {
        return (DDIMCategorizedSeverities) new DDIMCategorizedSeverities(objCon).loadByDrugID(drugID, category);
    }

    /**
     * Returns a new collection with the severities of one interaction.
     */
    DDIMCategorizedSeverities subsetByInteractionID(int interactionID)
    {
        return (DDIMCategorizedSeverities) new DDIMCategorizedSeverities(getConnection()).addSubset(this, interactionID);
    }
}
