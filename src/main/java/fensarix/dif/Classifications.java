/*
 * Loads a list of Classification rows for one classification type and reads them back by index.
 * Each loader builds an SQLQuery against the type's main table, sorted by sortnumber. Each row
 * passed to loadFromFields becomes a Classification that shares this collection's connection and
 * type. The type given to the constructor decides the table names, whether IDs bind as numbers,
 * and whether a classtypecode condition is added, so it must be non-null before any loader runs.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * <p>Title: Classifications</p>
 * <p>Description: Provides access to a collection of classification objects.</p>
 */

public final class Classifications extends LoadableSingleRowCollection {
    //---------------------------------------------------------------------------
    // PRIVATE VARIABLES
    //---------------------------------------------------------------------------
    private FDBDataManager m_connection;
    /**
     * Read by every loader through getIDType(), so a null value makes those loaders fail with
     * NullPointerException.
     */
    private FDBClassificationsType m_idType;

    /**
     * Constructor method
     * @param objCon FDBDataManager
     * @param idType FDBClassificationsType
     */
    protected Classifications(FDBDataManager objCon, FDBClassificationsType idType) {
        super(objCon);
        m_connection = objCon;
        m_idType = idType;
    }

    private FDBClassificationsType getIDType() {
        return m_idType;
    }

    /**
     * This method returns the Classification object at the specified location in the
     * collection.
     * @param index int
     * @return Classification
     * @throws IndexOutOfBoundsException
     */
    public Classification item(int index) {
        // Throws ClassCastException if an element is not a Classification; addItem and
        // loadFromFields add only Classification objects.
        return (Classification) super.get(index);
    }

    protected void addItem(Classification aItem) {
        super.add(aItem);
    }

    protected void loadByParentID(String parentID) throws FDBSQLException {
        if (parentID == null || "".equals(parentID))
            throw new IllegalArgumentException("parentID cannot be null or empty.");

        SQLQuery query = new SQLQuery();
        query.setDescription("Classifications.loadByParentID");
        query.selectAppend("*");
        query.fromAppend(getIDType().mainTable);
        // For numeric-ID types the parent ID is parsed with Integer.parseInt, so text such as "A1"
        // throws NumberFormatException before any query runs.
        if (getIDType().numericID) {
            query.whereBind("parentid", "=", Integer.parseInt(parentID));
        }
        else {
            query.whereBind("parentid", "=", parentID);
        }
        // External types add a classtypecode condition, matching the filter Classification.load
        // uses, so only this type's rows are returned.
        if (getIDType().external) {
            query.whereBind("classtypecode", "=", getIDType().toInt());
        }
        query.orderByAppend("ORDER BY sortnumber");
        loadFromQuery(query);
    }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException {
        if (flds == null) {
            throw new IllegalArgumentException(getClass().getName() + ".loadFromFields(null)");
        }

        // Each child gets this collection's connection and type, so its own getChildren or
        // getParent calls query the same table.
        Classification aItem = new Classification(getConnection(), getIDType());
        aItem.loadFromFields(flds);
        super.add(aItem);
    }

    /**
     * This method loads the object with all the classification objects that
     * include the given concept ID at the specified concept level.
     * @param drugConceptID String - The drug object's concept ID
     * @param conceptLevel FDBConceptDrugType - Drug object's concept level
     * @throws FDBSQLException
     */
    protected void loadByDrug(String drugConceptID, FDBConceptDrugType conceptLevel) throws FDBSQLException {
        if (drugConceptID == null) {
            throw new IllegalArgumentException("drugConceptID==null");
        }
        if (conceptLevel == null) {
            throw new IllegalArgumentException("conceptLevel==null");
        }
        SQLQuery query = new SQLQuery();
        query.setDescription("Classifications.loadByDrug");
        String strTableName = getIDType().mainTable;
        String strDrugTable = getIDType().drugTable;
        // Manufactured and regional packaged drugs join through fdb_extclassification_idrugs
        // instead of the type's drugTable.
        if (conceptLevel == FDBConceptDrugType.fdbCDTManufacturedDrug ||
            conceptLevel == FDBConceptDrugType.fdbCDTRegionalPackagedDrug) {
            strDrugTable = "fdb_extclassification_idrugs";
        }

        //-----SELECT------------
        query.setDistinct(true);
        query.selectAppend(strTableName + ".*");
        // The link table's commonuseind and defaultuseind are selected so
        // Classification.loadFromFields can read them. In loadByParentID's plain select, if those
        // columns cannot be read they fall back to false.
        query.selectAppend(strDrugTable + ".commonuseind");
        query.selectAppend(strDrugTable + ".defaultuseind");

        //-----FROM--------------
        query.fromAppend(strDrugTable);
        query.fromAppend(strTableName);

        //-----WHERE
        if (!conceptLevel.isNumericID()) {
            query.whereBind(strDrugTable + ".conceptid", "=", drugConceptID);
        }
        else {
            query.whereBind(strDrugTable + ".conceptid", "=", Long.parseLong(drugConceptID));
        }
        query.whereBind(strDrugTable + ".concepttype", "=", conceptLevel.toInt());
        // Joins the link rows to their classification rows on classid. Without it the two FROM
        // tables would form a cross product.
        query.whereAppend(strDrugTable + ".classid = " + strTableName + ".classid");

        query.orderByAppend("ORDER BY " + strTableName + ".sortnumber");

        loadFromQuery(query);
    }

    protected void loadByNDC(String strPMID) throws FDBSQLException {
        // Both a null and an empty PMID are rejected.
        if (strPMID == null || "".equals(strPMID)) {
            throw new IllegalArgumentException("strPMID==null");
        }

        SQLQuery query = new SQLQuery();
        String strTableName = getIDType().mainTable;
        String strNDCTable = getIDType().NDCTable;
        query.setDistinct(true);
        query.selectAppend(strTableName + ".*");
        query.selectAppend(strNDCTable + ".commonuseind");
        query.selectAppend(strNDCTable + ".defaultuseind ");
        query.fromAppend(strNDCTable);
        query.fromAppend(strTableName);
        // The PMID is always bound as text, with no numeric parsing.
        query.whereBind(strNDCTable + ".pmid", "=", strPMID);
        query.whereAppend(strNDCTable + ".classid = " + strTableName + ".classid");
        if (getIDType().external) {
            query.whereBind(strTableName + ".classtypecode", "=", getIDType().toInt());
        }
        query.orderByAppend("ORDER BY " + strTableName + ".sortnumber");
        query.setDescription("Classifications.loadByNDC");

        loadFromQuery(query);
    }
}
