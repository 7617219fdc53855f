/*
 * Prints an error block with location, message and the exception's toString to standard output.
 */
package fensarix.dif;

class Logger {

	public Logger() {}

	public static void log(String msg, Exception e, String location) {

		System.out.println("+--------------------------------------------------------+");
		System.out.println("An error occurred in " + location);
		System.out.println("Details: ");
		System.out.println(msg);
		System.out.println(e.toString());
		System.out.println("");
		System.out.println("");
	}
}
