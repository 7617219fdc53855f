package fensarix.dif;

/**
 * A filter that adds its condition to a query.
 */
public interface SQLFilter
{
    void addSQL(SQLQuery query);
}
