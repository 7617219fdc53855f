package fensarix.dif;

import java.io.PrintStream;

/**
 * An object that writes itself as XML.
 */
public interface XMLOutputter
{
	void toXML(PrintStream ps, String indent);
}
