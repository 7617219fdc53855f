package fensarix.dif;

/**
 * The dose form IDs a drug search keeps; an empty list keeps every dose form.
 */
public final class FilterDoseForms extends FilterIDList
{
}
