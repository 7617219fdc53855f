package fensarix.dif;

/**
*   This interface marks classes that are valid for looking up PMID information.
*/
public interface PMIDDrug {
}
