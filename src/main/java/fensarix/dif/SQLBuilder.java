/*
 * Builds SQL query text and returns it as a string, without running it.
 */
package fensarix.dif;

class SQLBuilder
{
    /**
     * The private constructor keeps the class from being instantiated, so its static method is the
     * only entry point.
     */
    private SQLBuilder() {}

    /**
     * Joins the drug's rtgenid rows to interaction links and then to user categories with type
     * code 'F', giving distinct interaction ID and category pairs ordered by interaction ID.
     */
    protected static String getDFIMUserCategoryQuery(String drugID)
    {
        StringBuffer sqlCat = new StringBuffer("");
        sqlCat.append("SELECT distinct fdb_dfimdruglink.interactionid,");
        sqlCat.append("       fdb_user_interaction_category.uicategory as interactioncategory");
        sqlCat.append(" FROM fdb_drug_rtgenid, fdb_dfimdruglink, fdb_user_interaction_category");
        sqlCat.append(" WHERE     fdb_drug_rtgenid.drugid = " + StringUtil.sqlFilter(drugID));
        sqlCat.append("       AND fdb_user_interaction_category.interactiontypecode = 'F'");
        sqlCat.append("       AND fdb_drug_rtgenid.rtgenid = fdb_dfimdruglink.rtgenid");
        sqlCat.append("       AND fdb_dfimdruglink.interactionid = " + "fdb_user_interaction_category.interactionid");
        sqlCat.append(" ORDER BY fdb_dfimdruglink.interactionid");

        return sqlCat.toString();
    }
}
