package fensarix.dif;

import java.io.PrintStream;
import java.util.ArrayList;

/**
 * DTScreenDrugItem is a ScreenDrugReference for which no additional
 * information is provided.
 * <p>
 * A DTScreenDrugItem indicates that a Drug object is a part of a DTScreenResult.
 */
public final class DTScreenDrugItem extends ScreenDrugReference
{
    /*
     * @hidden
     */
    private void toXML(PrintStream ps, String leadingspace)
    {
        String strTagName = "DTScreenDrugItem";
        ArrayList colAttrs = new ArrayList();

        // The attributes come from the base drug reference, and the tag is written as a single
        // open-close tag with no child content.
        XMLAttributes(colAttrs);

        ps.println(XMLUtils.getOpenCloseTag(strTagName, colAttrs, leadingspace));
    }
}
