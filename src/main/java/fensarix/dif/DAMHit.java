package fensarix.dif;

import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * One row of the allergy screen query: a screen drug ID and an allergen ID that share a hit.
 */
class DAMHit
{
	String drugAllergyID1;
	String drugAllergyID2;
	FDBAllergyMatchType allergyType;
	String hitID;
	/** True when either side matched through inactive ingredients. */
	boolean inactive;
	String inactiveHICLSeqNo;
	IString intHitDescription;

	DAMHit(FDBFields flds) throws FDBSQLException
	{
		drugAllergyID1 = flds.getString("drugallergyid1");
		drugAllergyID2 = flds.getString("drugallergyid2");
		allergyType = FDBAllergyMatchType.getInstanceFromInt(flds.getInt("hittype"));
		hitID = flds.getString("hitid");
		inactive = flds.getInt("drugallergy1inactiveind") != 0 || flds.getInt("drugallergy2inactiveind") != 0;
		inactiveHICLSeqNo = flds.getString("inactivehicls");
		intHitDescription = IString.getIStringFromFields(flds, "description");
	}

	/**
	 * Merges a repeat hit of the same pair and type into the first: the first is kept, taking
	 * the repeat's inactive HICL only when it has none.
	 */
	DAMHit(DAMHit first, DAMHit next)
	{
		drugAllergyID1 = first.drugAllergyID1;
		drugAllergyID2 = first.drugAllergyID2;
		allergyType = first.allergyType;
		hitID = first.hitID;
		inactive = first.inactive;
		inactiveHICLSeqNo = first.inactiveHICLSeqNo.length() > 0 ? first.inactiveHICLSeqNo : next.inactiveHICLSeqNo;
		intHitDescription = first.intHitDescription;
	}

	/** Drug ID, allergen ID and inactive flag: the hits of one key give one result per allergy. */
	Object getKey()
	{
		return drugAllergyID1 + "|" + drugAllergyID2 + "|" + inactive;
	}
}
