/*
 * Holds the fixed texts of the library's exception messages, plus IDMessage, which joins a message
 * prefix to a quoted ID.
 */
package fensarix.dif;

/**
 * Messages of the exceptions the library throws.
 */
final class ErrorMessages
{
	static final String categoryRequired = "Category is required.";
	static final String idRequired = "ID is required.";
	static final String searchText = "Search text is required.";
	static final String noClinicalInfo = "No clinical information is available for this drug.";
	static final String nonNameBased = "Name-based concept data is not available in this database.";
	/**
	 * Unlike idZeroOrGreater below, this text rules out zero as well as negative IDs.
	 */
	static final String idZero = "ID must be greater than zero.";
	static final String idZeroOrGreater = "ID must be zero or greater.";
	static final String inactiveIngredientsReview = "Inactive ingredients are not available for review for this drug.";
	static final String inactiveIngredientsNotEnabled = "Inactive ingredient data is not enabled in this database.";
	/**
	 * Ends with a colon and a space because it serves as the prefix for IDMessage, which adds the
	 * quoted ID straight after it.
	 */
	static final String invalidID = "Invalid ID: ";
	static final String nonLoadedObject = "Object must be loaded before this method can be called.";
	static final String genericInNameBased = "Generic concepts cannot be loaded in a name-based concept database.";
	static final String invalidAttrName = "Invalid attribute name.";
	static final String invalidAttrNameConceptLevel = "The attribute is not available at this concept level.";
	static final String invalidDrugs = "Drugs are required.";
	static final String invalidStatusCode = "The drug's status code does not allow it to be used.";

	/**
	 * Returns message followed by the quoted ID, e.g. Invalid ID: "12".
	 */
	static String IDMessage(String message, String id)
	{
		// The period comes after the closing quote, and a null id is written as the text null by
		// string concatenation.
		return message + "\"" + id + "\".";
	}
}
