package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

import java.util.ArrayList;
import java.util.Iterator;

//INTERNAL ONLY!!

class DIScreenClasses
{
	ArrayList  items; //Array of DIScreenClass objects

	//our owning connection object

	FDBDataManager m_connection;

	protected DIScreenClasses(FDBDataManager conn)
	{
		m_connection = conn;
		items = new ArrayList();
	}

	public int count()
	{
		return items.size();
	}

	public DIScreenClass item(int index)
	{
		return (DIScreenClass) items.get(index);
	}

	protected void addItem(DIScreenClass aItem)
	{
		items.add(aItem);
	}

	// Compare the drug IDs for the query drugs and the class drugs
	protected boolean compareDrugIDS(ScreenDrug drug, String drugID, FDBScreeningType screenType)
	{
		if (drug.getEffectiveIDType().equals(FDBDrugType.fdbDTCompound))
		{
			String compoundIDList = "";
			if (compoundIDList.indexOf(drugID) != -1)
				return true;
		}
		else
		{
			if (drug.identifiesMe(screenType, drugID))
				return true;
		}
		return false;
	}

	/**
	 * Rows are grouped by adjacency. A new DIScreenClass starts whenever baseid differs from the
	 * previous row's value, so the rows of one base ingredient must arrive together.
	 */
	protected void loadFromQuery(SQLQuery query) throws FDBSQLException
	{

		long baseIngredientID = 0;
		String drugID = "";
		long saltID = 0;
		long baseIngredientIDLast = 0;
		long saltIDLast = 0;

		FDBFields flds = null;
		FDBRowSet rs = null;

		try
		{
			rs = m_connection.executeQuery(query);

			 DIScreenClass newClassItem = null;

			while (rs.next())
			{
				flds = rs.getFields();
				baseIngredientID = flds.getLong("baseid");
				drugID = flds.getString("drugid");
				saltID = flds.getLong("saltid");

			   // Check to see if this is base ingredient duplication or a first time add
				if (baseIngredientID != baseIngredientIDLast)
				{
					newClassItem = new DIScreenClass();
					newClassItem.ingredientID = baseIngredientID;
					newClassItem.m_description = flds.getString("basedesc1");
					newClassItem.m_IntlDescription = IString.getIStringFromFields(flds, "basedesc");

					addItem(newClassItem);
					baseIngredientIDLast = baseIngredientID;
				}

				// Check to see if this is salt ingredient duplication of first addition
				if (saltID != saltIDLast)
				{
					DIScreenIngredient ing = new DIScreenIngredient();
					ing.id = saltID;
					ing.description = flds.getString("saltdesc1");
					ing.intlDescription = IString.getIStringFromFields(flds, "saltdesc");
					newClassItem.addIngredient(ing);
					saltIDLast = saltID;
				}

				// Every row adds its drug ID, so a class can hold the same ID more than once.
				newClassItem.m_drugIDs.add(drugID);
			}

		}
		finally
		{
			// The row set is closed even when a field read throws.
			if (rs != null)
				rs.close();
		}

	}

	// Adds all drugs to the result nodes based on the given drug codes

	protected void addScreenDrugs(ScreenDrugs drugs)
	{
		for (int classIt = 0; classIt < items.size(); classIt++)
		{
			DIScreenClass screenClass = (DIScreenClass) items.get(classIt);
			for (int drugIt = 0; drugIt < screenClass.m_drugIDs.size(); drugIt++)
			{
				String drugID = (String) screenClass.m_drugIDs.get(drugIt);
				// Each matching screen drug is wrapped in a new DIScreenDrug. addDrug drops any
				// whose drug index the class already holds.
				Iterator i = drugs.screenIterator(FDBScreeningType.DI, drugID);
				while (i.hasNext())
				{
					ScreenDrug drug = (ScreenDrug)i.next();
					//a new DIScreenDrug for every matching drug
					DIScreenDrug newDrug = new DIScreenDrug();
					newDrug.drugLink = drug;
					newDrug.prospective = drug.getProspective();
					screenClass.addDrug(newDrug);
				}
			}
		}
	}

}
