package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 *<p>
 * Contains information regarding a drug's imprint 
 * descriptions, colors, and attributes such as shape 
 * and coating. This class contains a collection of 
 * color objects that describe the colors associated 
 * with the imprint and the ImprintDescrption objects 
 * that describe the text description of the drug. 
 * </p>
 */
public final class Imprint
	extends LoadableSingleRow
{
	/**
	 * After clear every string field is empty and the shape ID is 0. loadFromFields overwrites
	 * each code from the row, but fills a description only when its code is non-empty.
	 */
	private String m_strEffectiveDate;
	private String m_strImprint1;
	private String m_strImprint2;
	private long m_lShape;
	private String m_strShapeDescription;
	private String m_strFlavor;
	private String m_strFlavorDescription;
	private String m_strForm;
	private String m_strFormDescription;
	private String m_strCoating;
	private String m_strCoatingDescription;
	private String m_strClarity;
	private String m_strClarityDescription;
	private String m_strScoring;
	private String m_strScoringDescription;
	
	private ImprintColors m_imprintColors;
	private ImprintDescriptions m_imprintDescriptions;
	
	private FDBDataManager m_connection;
	
	/**
	 * This method sets all class level variable to their
	 * default state. This method does not attempt to reset the 
	 * database connection. 
	 */
    protected void clear(){
        this.m_strEffectiveDate = "";
        this.m_strImprint1 = "";
        this.m_strImprint2 = "";
        this.m_lShape = 0l;
        this.m_strShapeDescription = "";
        this.m_strFlavor = "";
        this.m_strFlavorDescription = "";
        this.m_strForm = "";
        this.m_strFormDescription = "";
        this.m_strCoating = "";
        this.m_strCoatingDescription = "";
        this.m_strClarity = "";
        this.m_strClarityDescription = "";
        this.m_strScoring = "";
        this.m_strScoringDescription = "";
        // New, empty collections replace any earlier ones, so colors and descriptions from a
        // previous load do not carry over. Both use the connection held by the superclass.
        m_imprintColors = new ImprintColors(getConnection());
        m_imprintDescriptions = new ImprintDescriptions(getConnection());
    }
    
    /**
	 * Creates the Imprint object
	 */
	protected Imprint(FDBDataManager objCon){
	    super(objCon);
	    // clear runs after super so that getConnection already returns the connection passed in
	    // when the two collections are built.
	    clear();
    }
    
	/**
	 * Returns the effective date associated with the imprint
	 * @return The effective date associated with the imprint
	 */
	public String getEffectiveDate(){
	    return this.m_strEffectiveDate;
    }
    
    /**
	 * Returns the first line of text from the
	 * label on the drug. This will be the
	 * first line of text that appears on the drug. 
	 * @return The first line of text associated with the drug
	 */
    public String getImprint1(){
	    return this.m_strImprint1;
	}
	
	/**
	 * Returns the second line of text from the
	 * label on the drug. This will be the
	 * second line of text that appears on the drug. 
	 * @return The second line of text associated with the drug
	 */
    public String getImprint2(){
	    return this.m_strImprint2;
	}
	
	/**
	 * Returns the shape ID.
	 * @return The shape id that represents the shape of the drug. 
	 */
    public long getShapeID(){
	    return this.m_lShape;
	}
	
	/**
	 * Returns the text description associated with a drug's shape.
	 * @return The text shape description
	 */
    public String getShapeDescription(){
	    return this.m_strShapeDescription;
	}
	
	/**
	 * Returns the flavor code associated with
	 * a drug's flavor. 
	 * @return The flavor code
	 */
    public String getFlavorCode(){
	    return this.m_strFlavor;
	}
	
	/**
	 * Returns the text description associated with the 
	 * flavor code of the drug. 
	 * @return The text description
	 */
    public String getFlavorDescription(){
	    return this.m_strFlavorDescription;
	}
	
	/**
	 * Returns the form code associated with this drug. 
	 * @return The form code.
	 */
    public String getFormCode(){
	    return this.m_strForm;
	}
	
	/**
	 * Returns the text description associated with the form code
	 * This code idenitfies the actual physical form for the drug. 
	 * @return The form description
	 */
    public String getFormDescription(){
	    return this.m_strFormDescription;
	}
	
	/**
	 * Gets the coating code associated with this drug.
	 * @return The coating code.
	 */
    public String getCoatingCode(){
	    return this.m_strCoating;
	}
	
	/**
	 * Gets the text description that describes how
	 * the drug is coated. 
	 * @return The text description for the coating code
	 */
    public String getCoatingDescription(){
	    return this.m_strCoatingDescription;
	}
	
	/**
	 * Gets the code associated with the clarity attribute
	 * This attribute identifies whether or not a drug is opaque
	 * or clear. 
	 * @return The clarity code
	 */
    public String getClarityCode(){
	    return this.m_strClarity;
	}
	
	/**
	 * Gets the text description for the drugs clarity attribute.
	 * This attribute identifies whether or not a drug is opaque
	 * or clear. 
	 * @return The clarity description
	 */
    public String getClarityDescription(){
	    return this.m_strClarityDescription;
	}
	
	/**
	 * Gets the scoring attribute associated with a drug. This
	 * attributes describes whether a drug is scored, multiple 
	 * pieces, a line, not a line, no score, score multiple pieces
	 * or unusual marking. 
	 * @return The Scoring code
	 */
    public String getScoringCode(){
	    return this.m_strScoring;
	}
	
	/**
	 * Gets the scoring code description associated with a drug. This
	 * attributes describes whether a drug is scored, multiple 
	 * pieces, a line, not a line, no score, score multiple pieces
	 * or unusual marking. 
	 * @return The Scoring code description
	 */
    public String getScoringDescription(){
	    return this.m_strScoringDescription;
	}
	
	/**
	 * Returns the ImprintColor collection associated 
	 * with the Imprint object. 
	 * @return The ImprintColors collection
	 */
    public ImprintColors getColors(){
	    return this.m_imprintColors;
	}
	
	/**
	 * Returns the text descriptions associated with
	 * the Imprint object.
	 * @return a collection of ImprintDescription objects
	 */
    public ImprintDescriptions getImprintDescriptions(){
	    return this.m_imprintDescriptions;
	}
	
	/**
	 * Sets the effective date 
	 * @param aValue
	 */
    protected void setEffectiveDate(String aValue){
	    this.m_strEffectiveDate = aValue;
	}
	
	/**
	 * Sets the first line of text from the label
	 * in the imprint
	 * @param aValue
	 */
	 protected void setImprint1(String aValue){
	    this.m_strImprint1 = aValue;
	}
	
	/**
	 * Sets the second line of text from the label
	 * in the imprint
	 * @param aValue
	 */
    protected void setImprint2(String aValue){
        this.m_strImprint2 = aValue;
    }
	
	/**
	 * Sets the shape id associate with the imprint
	 * @param aValue
	 */
	protected void setShape(long aValue){
	    this.m_lShape = aValue;
	}
	
	/**
	 * Sets the text description associate with the
	 * shape of the drug
	 * @param aValue
	 */
    protected void setShapeDescription(String aValue){
	    this.m_strShapeDescription = aValue;
	}
	
	/**
	 * Sets the flavor code associated with the drug
	 * @param aDesc
	 */
    protected void setFlavor(String aDesc){
        this.m_strFlavor = aDesc;
    }
	
	/**
	 * Sets the text description for the flavor code
	 * @param aDesc
	 */
	 
    protected void setFlavorDescription(String aDesc){
        this.m_strFlavorDescription = aDesc;
    }
    
    /**
	 * Sets the form code associated with the drug
	 * @param aForm
	 */
    protected void setForm(String aForm){
        this.m_strForm = aForm;
    }
    
    /**
	 * Sets the text description associated with the 
	 * drugs form code
	 * @param aForm
	 */
    protected void setFormDescription(String aForm){
        this.m_strFormDescription = aForm;
    }
    /**
	 * Sets the coating code
	 * @param aCoating
	 */
    protected void setCoating(String aCoating){
        this.m_strCoating = aCoating;
    }
    /**
	 * Sets the text description for the coating code
	 * @param aCoating
	 */
    protected void setCoatingDescription(String aCoating){
        this.m_strCoatingDescription = aCoating;
    }
    
    /**
	 * Sets the clarity code associated with the drug
	 * @param aClarity
	 */
    protected void setClarity(String aClarity){
        this.m_strClarity = aClarity;
    }
    
    /**
	 * Sets the text description for the clarity code
	 * @param aDesc
	 */
    protected void setClarityDescription(String aDesc){
        this.m_strClarityDescription = aDesc;
    }
    
    protected void setScoring(String aScoring){
        this.m_strScoring = aScoring;
    }
    
    protected void setScoringDescription(String aScoring){
        this.m_strScoringDescription = aScoring;
    }
    
    /**
	 * Conevnience method used to load the internal properties of 
	 * the Imprint object. 
	 */
	protected void loadFromFields(FDBFields fields) throws FDBSQLException		
	{
	    // All code-to-description lookups below go through the CodeDescriptions object obtained
	    // for this connection.
	    CodeDescriptions codeDesc = CodeDescriptions.getInstance(getConnection());
	    
        m_strEffectiveDate = fields.getString("startdate");
    
	    m_strImprint1 = fields.getString("imprint1");
	    m_strImprint2 = fields.getString("imprint2");
        
        m_strFlavor = fields.getString("flavorcode");
        // An empty code skips the lookup, so the description keeps its prior value. On a new
        // Imprint that value is the empty string set by clear. Form, coating, scoring and clarity
        // follow the same rule.
        if(m_strFlavor.length() != 0)
            m_strFlavorDescription = codeDesc.getFlavorDescription(m_strFlavor);
         
        m_strForm = fields.getString("formcode");
        if(m_strForm.length() != 0)
            m_strFormDescription = codeDesc.getFormDescription(m_strForm);
        
        m_strCoating = fields.getString("coatingcode");
        if(m_strCoating.length() != 0)
            m_strCoatingDescription = codeDesc.getCoatingDescription(m_strCoating);
        
        m_strScoring = fields.getString("scoringcode");
        if(m_strScoring.length() != 0)
            m_strScoringDescription = codeDesc.getScoringDescription(m_strScoring);
        
        m_strClarity = fields.getString("claritycode");
        if(m_strClarity.length() != 0)
            m_strClarityDescription = codeDesc.getClarityDescription(m_strClarity);
        
        m_lShape = fields.getLong("shapeid");
        // Only a positive shape ID has a description to look up
        if(m_lShape > 0){
            // The lookup key is the decimal text of the ID, so shape 14 is looked up as "14".
            m_strShapeDescription = codeDesc.getShapeDescription(Long.toString(m_lShape));
        }
    }
	
	/**
	 * Appends without checking for duplicates. Imprints uses this to attach the color found for
	 * the imprint's pmid and start date.
	 */
	public void addColor(ImprintColor aColor){
		this.m_imprintColors.addItem(aColor);
    }
	/**
	 * Returns the current imprint associated with a packaged drug.
	 * @param packagedDrugID The unique identifier of the packaged drug
	 * @return The current Imprint associated with the packaged drug.
	 */
	protected static Imprint getCurrent(String packagedDrugID,FDBDataManager objCon) 
		throws FDBSQLException, FDBNotAvailableException
 	{
		// Only rows flagged currentimprintind = 1 for the packaged drug qualify. If several match,
		// only item(0) is returned. A false result from loadFromQuery raises
		// FDBNotAvailableException. An empty collection after a successful load yields a blank
		// Imprint from clear rather than null.
		SQLQuery query = new SQLQuery();
		Imprint retObj;
		query.setDescription("Imprint.getCurrent");
		query.selectAppend("fdb_imprint.*");
		query.fromAppend("fdb_imprint");
		query.whereBind("fdb_imprint.pmid", "=", packagedDrugID);
		query.whereBind("fdb_imprint.currentimprintind", "=", 1);
		
		Imprints ipObj = new Imprints(objCon);
        if( ! ipObj.loadFromQuery(query) ){
         throw new FDBNotAvailableException("No current imprint available.");
		}
        if(ipObj.count() > 0){
            retObj = ipObj.item(0);
        }
        else{
            retObj = new Imprint(objCon);
        }
		return retObj;
	}
	
	/**
	 * Loads the text lines of the imprint for the given packaged drug and start date into the
	 * description collection.
	 */
	protected void loadImprintDescriptions(String PMID, String effectiveDate)
	throws FDBSQLException
	{
	    SQLQuery query = new SQLQuery();
	    query.setDescription("Imprint.loadImprintDescriptions");
	    query.selectAppend("fdb_imprintdescription.startdate");
        query.selectAppend("fdb_imprintdescription.imptextid");
        query.selectAppend("fdb_imprintdesctext.linenumber");
        query.selectAppend("fdb_imprintdesctext.linetext");
	    query.fromAppend("fdb_imprintdescription");
	    query.fromAppend("fdb_imprintdesctext");
	    query.whereBind("fdb_imprintdescription.pmid", "=", PMID);
	    query.whereBind("fdb_imprintdescription.startdate", "=", effectiveDate);
	    query.whereAppend("fdb_imprintdescription.imptextid = fdb_imprintdesctext.imptextid");
	    // Sorting by text ID and then line number is required. ImprintDescription.loadFromRS
	    // merges consecutive rows that share an imptextid, so without this order one text could
	    // split into several descriptions or have its lines out of sequence.
	    query.orderByAppend("fdb_imprintdescription.imptextid");
	    query.orderByAppend("fdb_imprintdesctext.linenumber");
	    
	    getImprintDescriptions().loadFromQuery(query);
	}
	
	/**
	 * Loads the color rows for the packaged drug and start date. ImprintColors turns each color ID
	 * into an ImprintColor with its description.
	 */
	protected void loadColors(String aID, String aDate)
	throws FDBSQLException
	{
	    SQLQuery query = new SQLQuery();
	    query.setDescription("Impreint.loadColors");
	    query.selectAppend("fdb_impdesccolors.*");
		query.fromAppend("fdb_impdesccolors");
		query.whereBind("fdb_impdesccolors.pmid","=",aID);
		query.whereBind("fdb_impdesccolors.startdate","=",aDate);
		query.orderByAppend("fdb_impdesccolors.pmid");
		m_imprintColors.loadFromQuery(query);
	}
	/**
	 * Runs the same join as loadImprintDescriptions, and the same ordering rule applies, since
	 * descriptions are built by grouping consecutive rows.
	 */
	protected void loadText(String aID, String aDate)
	throws FDBSQLException
	{
	    SQLQuery query = new SQLQuery();
	    query.setDescription("Imprint.loadText");
	    query.selectAppend("fdb_imprintdescription.startdate");
		query.selectAppend("fdb_imprintdescription.imptextid");
		query.selectAppend("fdb_imprintdesctext.linenumber");
		query.selectAppend("fdb_imprintdesctext.linetext");
		query.fromAppend("fdb_imprintdescription");
		query.fromAppend("fdb_imprintdesctext");
		query.whereBind("fdb_imprintdescription.pmid","=",aID);
		query.whereBind("fdb_imprintdescription.startdate", "=", aDate);
		query.whereAppend("fdb_imprintdescription.imptextid = fdb_imprintdesctext.imptextid ");
		query.orderByAppend("fdb_imprintdescription.imptextid");
		query.orderByAppend("fdb_imprintdesctext.linenumber");
		m_imprintDescriptions.loadFromQuery(query);
	}  
}
