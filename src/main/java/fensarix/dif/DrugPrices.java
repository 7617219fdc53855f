/*
 * Loads a packaged drug's price history for one price type into DrugPrice objects, each stamped
 * with the table it came from. loadPriceHistory reads the custom pricing table first when the
 * pricing source allows it, and falls back to the FDB history table when that yields nothing and
 * custom-only was not requested. Before each query it sets the source field, which loadFromFields
 * copies onto every DrugPrice it creates from a row.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * Collection of DrugPrice objects.
 */
public final class DrugPrices extends LoadableSingleRowCollection
{

    /**
     * Copied onto each DrugPrice built in loadFromFields, so it must be set before loadFromQuery
     * runs.
     */
    private FDBSource source;

    
    protected DrugPrices(FDBDataManager objCon)
    {
        super(objCon);
    }

    
    protected void setSource(FDBSource aSource)
    {
        source = aSource;
    }

    public DrugPrice item(int index)
    {
        return (DrugPrice)super.get(index);
    } 

    protected void addItem(DrugPrice aItem)
    {
        super.add(aItem);
    } 
   
    protected void loadFromFields(FDBFields flds)
    {   
        DrugPrice aDrug = new DrugPrice(getConnection());
        aDrug.setSource(source);
        aDrug.loadFromFields(flds);
        super.add(aDrug);
    }

    /**
     * The source parameter hides the field of the same name: the tests below read the parameter,
     * while setSource writes the field.
     */
    protected void loadPriceHistory(String packagedDrugID, String priceTypeCode, FDBPricingSource source,
        String category) throws FDBSQLException
    {
        boolean found = false;
        SQLQuery query;
        // Both custom modes try the custom table first, newest effective date first. Category
        // filters those rows only when it is non-empty.
        if (source == FDBPricingSource.fdbPSCustomOnly ||
            source == FDBPricingSource.fdbPSCustomWithFDBDefault )
        {
            query = new SQLQuery();
            query.setDescription("DrugPrices.loadPriceHistory");
            query.selectAppend("*");
            query.fromAppend("fdb_custom_packageddrugpricing");
            query.whereBind("pmid", "=", packagedDrugID);
            query.whereBind("pricetypecode", "=", priceTypeCode);
            if (!StringUtil.isEmpty(category))
            {
                query.whereBind("category", "=", category);
            }
            query.orderByAppend("effectivedate desc, pmid, category");
            this.setSource(FDBSource.fdbSCustom);
            found = loadFromQuery(query);
        }
        // fdbPSCustomWithFDBDefault with no custom row leaves found false and reads the FDB
        // history. fdbPSCustomOnly never falls back, and any other pricing source goes straight to
        // the history table.
        if (!found && source != FDBPricingSource.fdbPSCustomOnly)
        {
            query = new SQLQuery();
            query.setDescription("DrugPrices.loadPriceHistory");
            query.selectAppend("*");
            query.fromAppend("fdb_packageddrugpricinghistory");
            query.whereBind("pmid", "=", packagedDrugID);
            query.whereBind("pricetypecode", "=", priceTypeCode);
            query.orderByAppend("effectivedate desc");
            this.setSource(FDBSource.fdbSFDB);
            loadFromQuery(query);
        }
    }

}
