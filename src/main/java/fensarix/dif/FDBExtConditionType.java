/*
 * Keeps an open-ended set of external condition-type keys, each with a name, numeric code,
 * one-letter database code, external flag, default ID and where-field. The shared m_list starts
 * with fdbECTICD9 from the static block and grows whenever prvGetInstance meets an unknown code.
 * Every lookup by number therefore succeeds and returns the same object for the same code.
 * getInstanceFromString matches names first, then reads a single character as a database code.
 */
package fensarix.dif;

import java.util.ArrayList;
import java.util.List;

/**
 * Specifies what a medical condition type key is.
 * 
 */
public final class FDBExtConditionType implements FDBEnumeration {

	/**
	 * Not final, so prvGetInstance can assign a name to an entry that has none.
	 */
	private String name;
	private final int number;
	private final char databaseCode;
	private final boolean external;
	/**
	 * Package-private: other classes in fensarix.dif read these directly, without accessors.
	 */
	final String defaultID, whereField;

	private FDBExtConditionType(String name, int number, char databaseCode,
			boolean external, String defaultID, String whereField) {
		this.name = name;
		this.number = number;
		this.databaseCode = databaseCode;
		this.external = external;
		this.defaultID = defaultID;
		this.whereField = whereField;
	}

	public boolean isExternal() {
		return external;
	}

	public String toString() {
		return name;
	}

	public char toDatabaseCode() {
		return databaseCode;
	}

	public int toInt() {
		return number;
	}
	
	public static final FDBExtConditionType 
		getInstance(int code,String name){
		return prvGetInstance(code,name);
	}

	public static final FDBExtConditionType 
		getInstance(int code){
		return prvGetInstance(code,null);
	}

	/**
	 * Declared ahead of the static block, which registers fdbECTICD9 into it.
	 */
	private static final List m_list=new ArrayList();
	
	/**
	 * Builds a new array from the list's current contents; types registered afterwards do not
	 * appear in an array already returned.
	 */
	public static final FDBExtConditionType[] list(){
		return (FDBExtConditionType[])m_list.toArray(
				new FDBExtConditionType[0]);
	}
	
	public static final FDBExtConditionType fdbECTICD9 = new FDBExtConditionType(
			"fdbECTICD9", 2, 'B',
			true, "999", "fdbdx");
	
	static {
		m_list.add(fdbECTICD9);
	}
		
	
	/**
	 * Scans m_list by number and returns the first hit. On a miss it builds an external entry
	 * whose database code is code+'A'-1, e.g. code 3 gives 'C', and appends it.
	 */
	private static final FDBExtConditionType prvGetInstance(int code,String name){
		FDBExtConditionType type=null;
		
		for(int i=0;i<m_list.size();i++){
			type=(FDBExtConditionType)m_list.get(i);
			if(type.number==code){
				//Name specification but name not yet set
				 if(name !=null && type.name==null)
					type.name=name;
				return type;
			}
		}
		
		// unknown code: register a new type derived from it
		type=new FDBExtConditionType(
				name==null ? "fdbECT"+code:name,
				code,
				(char)(code+'A'-1),
				true,
				"999",
				"fdbdx");
		// Appending makes the new type visible to list() and to later lookups, so a second call
		// with the same code returns this object.
		m_list.add(type);
		return type;
	}
	
	public static final FDBExtConditionType getInstanceFromInt(int index){
		return prvGetInstance(index,null);
	}
	
	public static final FDBExtConditionType getInstanceFromString(String index)
	throws FDBUnknownTypeException{
		FDBExtConditionType type=null;
		for(int i=0;i<m_list.size();i++){
			type=(FDBExtConditionType)m_list.get(i);
 			// Uses equals rather than ==, so the argument needs no interning. A null index matches
 			// no name here and then throws NullPointerException at the length check.
 			if(type.name.equals(index)){
 				return type;
 			}
 		}
 		// An unmatched one-character string becomes a code: "B" gives 'B'-'A'+1 = 2 and returns
 		// fdbECTICD9, while "E" registers a new type with code 5.
 		if(index.length()==1){
 			// possible database code
 			return getInstance(index.charAt(0)-'A'+1);
 		}
 		// Reached only by unmatched strings whose length is not one, including the empty string.
 		throw new FDBUnknownTypeException();
 	}

	
}
