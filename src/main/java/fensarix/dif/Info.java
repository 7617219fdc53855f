package fensarix.dif;

/**
 * Library-wide settings.
 */
public final class Info
{
	/**
	 * The connection profile the no-argument constructors use.
	 */
	public static final String DEFAULT_PROFILE = "default";
}
