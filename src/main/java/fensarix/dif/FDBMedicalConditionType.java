/*
 * Keeps an open-ended set of medical condition types, each with a name, numeric code, one-letter
 * database code, external flag, default ID and where-field. The static block adds the three
 * constants to the shared m_list. After that, prvGetInstance returns the entry for a known code,
 * or creates and appends an external one for an unknown code, so lookups by number never fail.
 * getInstanceFromString tries names first, then reads a single character as a database code.
 */
package fensarix.dif;

import java.util.ArrayList;
import java.util.List;

/**
 * Specifies what a medical condition type key is.
 * 
 */
public final class FDBMedicalConditionType implements FDBEnumeration {

	/**
	 * Not final, so prvGetInstance can assign a name to an entry that has none.
	 */
	private String name;
	private final int number;
	private final char databaseCode;
	private final boolean external;
	final String defaultID, whereField;

	private FDBMedicalConditionType(String name, int number,
			char databaseCode, boolean external, String defaultID,
			String whereField) {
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
	
	public static final FDBMedicalConditionType 
		getInstance(int code,String name){
		return prvGetInstance(code,name);
	}

	public static final FDBMedicalConditionType 
		getInstance(int code){
		return prvGetInstance(code,null);
	}

	/**
	 * Declared ahead of the static block, which registers the constants into it; grows whenever
	 * an unknown code is looked up.
	 */
	private static final List m_list=new ArrayList();
	
	/**
	 * Copies the current list into a new array; types registered later do not appear in an earlier
	 * result.
	 */
	public static final FDBMedicalConditionType[] list(){
		return (FDBMedicalConditionType[])m_list.toArray(
				new FDBMedicalConditionType[0]);
	}
	
	public static final FDBMedicalConditionType fdbMCTFDBDX = new FDBMedicalConditionType(
			"fdbMCTFDBDX", 1, 'A', false,
			"999", "fdbdx");

	public static final FDBMedicalConditionType fdbMCTICD9 = new FDBMedicalConditionType(
			"fdbMCTICD9", 2, 'B',
			true, "999", "fdbdx");

	public static final FDBMedicalConditionType fdbMCTDXID = new FDBMedicalConditionType(
			"fdbMCTDXID", 3, 'C', false, "4892",
			"dxid");
	
	static {
		// Runs after the three constants are initialized, so the list holds codes 1, 2 and 3 in
		// that order before any lookup.
		m_list.add(fdbMCTFDBDX);
		m_list.add(fdbMCTICD9);
		m_list.add(fdbMCTDXID);
	}
		
	
	/**
	 * Linear scan by number. On a miss, the new entry is named "fdbMCT"+code unless a name is
	 * passed, gets database code code+'A'-1 and gets the defaults "999"/"fdbdx". For example,
	 * getInstance(4) yields "fdbMCT4" with code 'D', and a second getInstance(4) returns that same
	 * object.
	 */
	private static final FDBMedicalConditionType prvGetInstance(int code,String name){
		FDBMedicalConditionType type=null;
		
		for(int i=0;i<m_list.size();i++){
			type=(FDBMedicalConditionType)m_list.get(i);
			if(type.number==code){
				//Name specification but name not yet set
				 if(name !=null && type.name==null)
					type.name=name;
				return type;
			}
		}
		
		// unknown code: register a new type derived from it
		type=new FDBMedicalConditionType(
				name==null ? "fdbMCT"+code :name,
				code,
				(char)(code+'A'-1),
				true,
				"999",
				"fdbdx");
		m_list.add(type);
		return type;
	}
	
	public static final FDBMedicalConditionType getInstanceFromInt(int index){
		return prvGetInstance(index,null);
	}
	
	public static final FDBMedicalConditionType getInstanceFromString(String index)
	throws FDBUnknownTypeException{
		FDBMedicalConditionType type=null;
		for(int i=0;i<m_list.size();i++){
			type=(FDBMedicalConditionType)m_list.get(i);
 			// Uses equals rather than ==, so the argument needs no interning; names created by
 			// earlier lookups, such as "fdbMCT4", also match.
 			if(type.name.equals(index)){
 				return type;
 			}
 		}
 		// "C" resolves to 'C'-'A'+1 = 3, which is fdbMCTDXID. A letter with no type, such as "Z"
 		// (26), registers a new one.
 		if(index.length()==1){
 			// possible database code
 			return getInstance(index.charAt(0)-'A'+1);
 		}
 		// Only unmatched strings whose length is not one get here.
 		throw new FDBUnknownTypeException();
 	}

	
}
