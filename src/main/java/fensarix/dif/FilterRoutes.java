package fensarix.dif;

/**
 * The route IDs a drug search keeps; an empty list keeps every route.
 */
public final class FilterRoutes extends FilterIDList
{
}
