package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;

/**
 * The ingredients of one TPN, in the order their rows were read.
 */
public final class TPNIngredients extends LoadableSingleRowCollection
{
	protected TPNIngredients(FDBDataManager objCon)
	{
		super(objCon);
	}

	protected void addItem(TPNIngredient item)
	{
		super.add(item);
	}

	/** Returns the ingredient at the given index. */
	public TPNIngredient item(int index)
	{
		return (TPNIngredient) super.get(index);
	}

	/**
	 * One ingredient per row, on this collection's connection.
	 */
	protected void loadFromFields(FDBFields flds)
	{
		TPNIngredient item = new TPNIngredient(getConnection());
		item.loadFromFields(flds);
		addItem(item);
	}
}
