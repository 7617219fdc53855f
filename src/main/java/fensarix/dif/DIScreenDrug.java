package fensarix.dif;

/**
 * A screen drug found in a duplicate ingredient class, with its prospective flag.
 */
class DIScreenDrug
{
	ScreenDrug drugLink;

	// whether this is a "prospective" or user-entered drug
	boolean prospective;
}
