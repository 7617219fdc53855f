package fensarix.dif;

/**
 *	Class specifically for generating WHERE clauses.
 */
class FilterMethods {

    /**
     * This default (no-args) constructor can be called when creating
     * an object in this class
     */
	public FilterMethods() {
	}

    /**
        * Create SQL line to use during WHERE search to filter the list of
        * routes that should be included in the drug results.
        * @param vstrRouteField This is the name of the route field being queried
        * in the main SQL statement.  The filtering criteria will be added
        * to this name.
        * @param vobjFilter Value supplied by the programmer during the API
        * call to specify filtering options.
        */
public static String buildQueryFilterRouteConditions(String vstrRouteField,
		DrugSearchFilter vobjFilter) {
		// With no included routes the result is "", so callers can leave the condition out
		// entirely.
		String retObj = "";
		FilterRoutes objFilterRts = vobjFilter.getIncludeRoutes();
		int count = objFilterRts.count();

		if (count > 0) {
			retObj = vstrRouteField + " IN (";
			for (int i = 0; i < count; i++) {
				if (i > 0)
					retObj = retObj + ", ";
				// Each item is appended as-is, without quotes. For example, field r.route with
				// items 1 and 2 gives "r.route IN (1, 2)".
				retObj = retObj + objFilterRts.item(i);
			}
			retObj = retObj + ")";
		}
		return retObj;
	}

    /**
        * Create SQL line to use during WHERE search to filter the list of
        * dose forms that should be included in the drug results.
        * @param vstrDoseFormField This is the name of the dose form field being queried
        * in the main SQL statement.  The filtering criteria will be added
        * to this name.
        * @param vobjFilter Value supplied by the programmer during the API
        * call to specify filtering options.
        */
public static String buildQueryFilterDoseFormConditions(String vstrDoseFormField, DrugSearchFilter vobjFilter) {
		// As with routes, an empty dose form list yields "".
		String retObj = "";
		FilterDoseForms objFilterDose = vobjFilter.getIncludeDoseForms();
		int count = objFilterDose.count();

		if (count > 0) {
			retObj = vstrDoseFormField + " IN (";
			for (int i = 0; i < count; i++) {
				if (i > 0)
					retObj = retObj + ", ";
				retObj = retObj + objFilterDose.item(i);

			}
			retObj = retObj + ")";
		}
		return retObj;
	}

    /**
        * Returns the SQL value list of side effect frequency codes for the
        * given filter, or an empty string if no frequency filter applies.
        * @param inputValue Value supplied by the programmer during the API
        * call to specify filtering options.
        */
public static String filterSIDEFreq(FDBSIDEFreqFilter inputValue) {
		String retObj = "";
		// These are identity comparisons. The more frequent filter allows only code '0', and the
		// less frequent filter allows '0' and '1'. Any other value, including null, gives "". The
		// parentheses are included so the result can follow IN.
		if (inputValue == FDBSIDEFreqFilter.fdbSIDEFFMoreFrequent)
			retObj = "('0')";
		else if (inputValue == FDBSIDEFreqFilter.fdbSIDEFFLessFrequent)
			retObj = "('0','1')";
		else
			retObj = "";
		return retObj;
	}

}
