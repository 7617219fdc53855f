/*
 * Loads one ingredient by its ID, joined to its base ingredient ID, and lets a loaded ingredient
 * look up its allergen groups, generic drugs and replacement ingredients. load builds the query,
 * and loadFromQuery fills the fields through loadFromFields. In clear, an ID of zero marks an
 * unloaded object. The lookup methods refuse to run while the ID is zero, and the allergen and
 * generic-drug lookups also require status code "0".
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBException;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
* <p>
* Contains information regarding an ingredient such
* as the ingredient's base ingredient, allergen class(es),
* replacement (common/alternate/related) ingredients, and 
* the generic drugs that contain the ingredient.
* </p>
*/
public final class Ingredient 
    extends LoadableSingleRow
{
    private boolean m_blnBaseIngredientInd;
    private long m_lngBaseIngredientID;
    private String m_strDescription;
    private long m_lngID; // hic seq no
    private IString m_istrIntlDescription;
    private boolean m_potentiallyInactiveInd;
    private String m_statusCode;
    
    public Ingredient(FDBDataManager objCon)
    {
        super(objCon);
    }
    
    public Ingredient()
    {
        
    }
    public String getStatusCode(){
        return this.m_statusCode;
    }
    
    public boolean getBaseIngredient()
    {
        return m_blnBaseIngredientInd;
    }
    
    public long getBaseIngredientID()
    {
        return m_lngBaseIngredientID;
    }
    
    public String getDescription()
    {
        return m_strDescription;
    }
    
    public long getID()
    {
        return m_lngID;
    }
    
    public IString getIntlDescription()
    {
        return m_istrIntlDescription;
    }
    
    public boolean getPotentiallyInactive()
    {
        return m_potentiallyInactiveInd;
    }
    
    protected String getStringID()
    {
        return Long.toString(m_lngID);
    }
    
    /**
     * A zero ID means nothing was loaded, because clear resets the ID to 0. This throws
     * IllegalStateException rather than an FDB exception.
     */
    protected void verifyLoaded(String methodName)
        throws FDBSQLException
    {
        if (this.getID() == 0)
        {
            throw new IllegalStateException(
                "drug must be loaded before this method can be called.");
        } 
    }

    /**
     * Returns a collection of the allergen groups that the current ingredient belongs to.
     */
    public AllergenGroups getAllergenGroups()
            throws FDBSQLException, FDBUnknownIDException, FDBNotAvailableException
    {
        verifyLoaded("Ingredients.getAllergenGroups");
        // Only status code "0" allows the lookup. Any other value throws FDBNotAvailableException
        // before any query runs.
        if(getStatusCode().equals("0") == false){
            throw new FDBNotAvailableException("Invalid status code.");
        }
        
        
        AllergenGroups objResults = new AllergenGroups (getConnection());
        objResults.loadByHICSeqNo(getID());
        return objResults;
    }
    
    public GenericDrugs getGenericDrugs(FilterDrugSubset filter)
        throws FDBException
    {
        verifyLoaded("Ingredients.getGenericDrugs");
        if(getStatusCode().equals("0") == false){
            throw new FDBNotAvailableException("Invalid status code.");
        }
        GenericDrugs objResults = new GenericDrugs (getConnection());
        // The filter is passed on unchanged together with this ingredient's ID.
        objResults.loadByIngredientID(getID(), filter);
        return objResults;
    }
    
     
    public void load(long ID)
        throws FDBUnknownIDException, FDBSQLException
    {
        SQLQuery query = new SQLQuery();
        query.setDescription("Ingredient.load");
        query.selectAppend("fdb_ingredient.*");
        query.selectAppend("fdb_hicseqno_baseingredient.baseingredientid");
        query.fromAppend("fdb_ingredient");
        query.fromAppend("fdb_hicseqno_baseingredient");
        query.whereBind("fdb_ingredient.hicseqno", "=", ID);
        query.whereAppend("fdb_ingredient.hicseqno = fdb_hicseqno_baseingredient.hicseqno");

        // If loadFromQuery finds no row, there is no ingredient with this ID that also has a
        // base-ingredient row. That case is reported as FDBUnknownIDException, with the ID as its
        // message.
        if ( ! loadFromQuery(query) )
            throw new FDBUnknownIDException(ID + "");
    }
    
    
    protected void loadFromFields(FDBFields flds)
        throws FDBSQLException
    {
        m_potentiallyInactiveInd = flds.getBoolean("potentiallyinactiveind");
        m_statusCode = flds.getString("statuscode");
        // This value comes from the joined base-ingredient table, so every query that feeds this
        // method must select baseingredientid, as load and getReplacementIngredients both do.
        m_lngBaseIngredientID = flds.getLong("baseingredientid");
        m_strDescription = flds.getString("description1");
        m_lngID = flds.getLong("hicseqno");
        // An ingredient whose base ingredient ID equals its own ID is a base ingredient.
        m_blnBaseIngredientInd = m_lngBaseIngredientID == m_lngID;
        
        m_istrIntlDescription = IString.getIStringFromFields(flds, "description");
    }
    
    
    public Ingredients getReplacementIngredients()
        throws FDBSQLException
    {
        Ingredients ingredients = new Ingredients(getConnection());
        
        // An unloaded object throws IllegalArgumentException here, unlike the
        // IllegalStateException from verifyLoaded.
        if(m_lngID == 0)
        {
            throw new IllegalArgumentException(ErrorMessages.nonLoadedObject);
        }
        
        SQLQuery query = new SQLQuery();
        // Distinct collapses rows that repeat when the replacement table links the same
        // replacement more than once.
        query.setDistinct(true);
        query.selectAppend("fdb_ingredient.*, fdb_hicseqno_baseingredient.baseingredientid");
        query.fromAppend("fdb_ingredient, fdb_hicseqno_baseingredient, fdb_replacementingredients");
        // Rows are selected where this ingredient is the replaced one, and each replacement ID is
        // then joined to its ingredient row.
        query.whereAppend(
            "fdb_replacementingredients.replacedid = "+m_lngID);
        query.whereAppend(
            "fdb_replacementingredients.replacementid = fdb_ingredient.hicseqno"
        );        
        
        query.whereAppend(
            "fdb_ingredient.hicseqno = fdb_hicseqno_baseingredient.hicseqno"
        );
        
        query.orderByAppend("fdb_ingredient.hicseqno");
        ingredients.loadFromQuery(query);
        
        return ingredients;
    }
  
    protected void clear()
    {
        // The ingredient counts as potentially inactive until a loaded row says otherwise.
        m_potentiallyInactiveInd = true;
        m_statusCode = "";
        m_lngBaseIngredientID = 0l;
        m_blnBaseIngredientInd = false;
        m_strDescription = "";
        m_lngID = 0l;
        m_istrIntlDescription = new IString();
    }
    
}
