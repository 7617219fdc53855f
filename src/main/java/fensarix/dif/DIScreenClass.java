/*
 * Collects, for one base ingredient, the drug IDs it covers, the screened drugs matched to it and
 * its salt and base ingredients, and turns the drugs or the ingredients into an English list. The
 * constructor calls clear(), which sets up every collection, so adds work on a new object. addDrug
 * drops repeats by drug index and records whether any added drug is prospective, while
 * addIngredient drops repeats by List.contains.
 */
package fensarix.dif;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

//INTERNAL ONLY!!
class DIScreenClass
{
	//our linked/loaded drug items

	private ArrayList m_listDrugItems;

	//initializer to clear links and the like

	protected void clear()
	{
		// Runs from the constructor and replaces the collections made by field initializers;
		// calling it again also resets haveProspectiveDrug to false.
		m_listDrugItems = new ArrayList();
		m_drugIDs = new ArrayList();
		haveProspectiveDrug = false;
		ingredients = new ArrayList();
		drugIndexes = new HashSet();
	}

	//constructor

	protected DIScreenClass()
	{
		clear();
	}

	//internal helpers to work for other methods

	protected ArrayList m_drugIDs;

	protected Iterator getDrugIDsIt() { return m_drugIDs.iterator(); }

	//data members
	protected String m_description;
	public IString getIntlDescription() {return m_IntlDescription;}
	protected IString m_IntlDescription;
	public String getDescription() {return m_description;}
	public long getIngredientID() {return ingredientID;}
	public long ingredientID;

	protected int allowance;

	//keys ("K" + drug index) of the drugs already added
	HashSet drugIndexes = new HashSet();

	protected void addDrug(DIScreenDrug drug)
	{
		// The key is "K" plus the index, so index 7 gives "K7"; a second drug with the same index
		// is ignored, and the first one's prospective flag is the one counted.
		if (drugIndexes.contains("K"+drug.drugLink.getIndex()))
			return;
		m_listDrugItems.add(drug);
		drugIndexes.add("K"+drug.drugLink.getIndex());
		if (drug.prospective)
			haveProspectiveDrug = true;
	}
	protected boolean haveProspectiveDrug;

	protected int drugCount()
	{
		return m_listDrugItems.size();
	}

	public DIScreenDrug drugItem(int index)
	{
		return (DIScreenDrug) m_listDrugItems.get(index);
	}

	public String getEnglishDrugList()
	{
		String strOutput = "";

		if (m_listDrugItems.size() == 0)
			return "";

		// Check for one item only
		if (m_listDrugItems.size() == 1)
			return drugItem(0).drugLink.getDescription();

		// Check for two items only
		if (m_listDrugItems.size() == 2)
			strOutput = drugItem(0).drugLink.getDescription() +
								" and " +
								drugItem(1).drugLink.getDescription();
		else
		{
			// Multiple items
			strOutput = drugItem(0).drugLink.getDescription();
			// The loop covers only the middle items: for A, B, C, D it appends B and C, giving "A,
			// B, C", and the next line adds ", and D".
			for (int i = 1; i < m_listDrugItems.size() - 1; i ++)
				strOutput = strOutput + ", " + drugItem(i).drugLink.getDescription();
			strOutput = strOutput + ", and " + drugItem(m_listDrugItems.size() - 1).drugLink.getDescription();
		}

		return strOutput;
	}

	public void addIngredient(DIScreenIngredient ingredient)
	{
		// DIScreenIngredient has no equals override, so contains matches only the same object, and
		// two objects with equal id are both kept.
		if (!ingredients.contains(ingredient))
			ingredients.add(ingredient);
	}

	private List ingredients;//all ingredients (salt and base)

	public int ingredientCount()
	{
		return ingredients.size();
	}

	public DIScreenIngredient ingredientItem(int index)
	{
		return (DIScreenIngredient)ingredients.get(index);
	}

	public String getEnglishIngredientList()
	{
		String strOutput = "";

		if (ingredients.size() == 0)
			return "";
		else if (ingredients.size() == 1)
			return ingredientItem(0).description;
		else if (ingredients.size() == 2)
			strOutput = ingredientItem(0).description + " and " + ingredientItem(1).description;
		else
		{
			strOutput = ingredientItem(0).description;
			for (int i = 1; i < ingredients.size() - 1; i ++)
				strOutput += ", " + ingredientItem(i).description;
			strOutput += ", and " + ingredientItem(ingredients.size() - 1).description;
		}

		return strOutput;
	}
}
