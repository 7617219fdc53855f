package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;

/**
 * A collection of the languages in the database.
 *
 * 
 */
public final class Languages extends LoadableSingleRowCollection
{

	protected Languages(FDBDataManager objCon)
	{
		super(objCon);
	}

	/**
	 * Returns the Language with the specified ID.  The return
	 * value is null if the item with that ID was not found.
	 * @param ID  the ID of the Language to return.
	 * @return  returns the Language with the specified ID.
	*/
	public Language getItemByID(long ID)
	{
		Language lang = null;
		Language tempLang = null;
		
		for (int i = 0; i < count(); i++)
		{
			tempLang = (Language)super.get(i);
			if (tempLang.getID() == ID)
			{
				lang = tempLang;
				break;
			}
		}
		return lang;
	}
	
	/**
	 * The long index is cast to int, so values beyond int range wrap.
	 */
	public Language item(long index)
	{
		return (Language)super.get((int)index);
	}
	
	/**
	 * Returns the Language with the specified Language Array Index.  The return
	 * value is null if the item with that Language Array Index was not found.
	 * @param languageArrayIndex  ID of the Language to return.
	 * @return   returns the Language with the specified Language Array Index.
	*/
	public Language getItemByArrayIndex(long languageArrayIndex)
	{
		Language lang = null;
		Language tempLang = null;
		
		for (int i = 0; i < count(); i++)
		{
			tempLang = (Language)super.get(i);
			if (tempLang.getLanguageArrayIndex() == languageArrayIndex)
			{
				lang = tempLang;
				break;
			}
		}
		return lang;
	}

	protected void addItem(Language lang)
	{
		super.add(lang);
	}
	/**
	 * Each row becomes one Language that shares this collection's connection.
	 */
	protected void loadFromFields(FDBFields flds)
	{
		Language lang = new Language(getConnection());
		lang.loadFromFields(flds);
		addItem(lang);
	}
}
