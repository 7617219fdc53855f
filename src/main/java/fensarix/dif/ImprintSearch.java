package fensarix.dif;

/**
 * The criteria of an imprint search (Navigation.imprintSearch). Empty codes and text, no colors
 * and a shape ID of 0 or less each set no condition.
 */
public final class ImprintSearch
{
	private long m_lShapeID;
	private ImprintSearchColors m_objColors = new ImprintSearchColors();
	private String m_strFlavorCode = "";
	private String m_strFormCode = "";
	private String m_strScoringCode = "";
	private String m_strCoatingCode = "";
	private String m_strImprintText = "";
	private boolean m_blnRepresentativeOnly;

	/** Shape palette ID (fdb_impshapepalette); 0 or less means any shape. */
	public long getShapeID()                    { return m_lShapeID; }
	public void setShapeID(long aID)            { m_lShapeID = aID; }

	/** The requested color palette IDs; add to this object to narrow the search. */
	public ImprintSearchColors getColors()      { return m_objColors; }

	/** Same object as getColors(). */
	public ImprintSearchColors getImprintSearchColors() { return m_objColors; }

	/** Flavor code; "" means any. */
	public String getFlavorCode()               { return m_strFlavorCode; }
	public void setFlavorCode(String aCode)     { m_strFlavorCode = aCode; }

	/** Form code; "" means any. */
	public String getFormCode()                 { return m_strFormCode; }
	public void setFormCode(String aCode)       { m_strFormCode = aCode; }

	/** Scoring code; "" means any. */
	public String getScoringCode()              { return m_strScoringCode; }
	public void setScoringCode(String aCode)    { m_strScoringCode = aCode; }

	/** Coating code; "" means any. */
	public String getCoatingCode()              { return m_strCoatingCode; }
	public void setCoatingCode(String aCode)    { m_strCoatingCode = aCode; }

	/** Imprint text; each word must appear in the imprint. */
	public String getImprintText()              { return m_strImprintText; }
	public void setImprintText(String aText)    { m_strImprintText = aText; }

	/** True returns one result per packaged drug instead of one per imprint row. */
	public boolean getRepresentativeOnly()      { return m_blnRepresentativeOnly; }
	public void setRepresentativeOnly(boolean aFlag) { m_blnRepresentativeOnly = aFlag; }
}
