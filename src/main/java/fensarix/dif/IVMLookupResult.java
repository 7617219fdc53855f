/*
 * Declares an empty public class with no fields or methods.
 */
package fensarix.dif;

public class IVMLookupResult {

}
