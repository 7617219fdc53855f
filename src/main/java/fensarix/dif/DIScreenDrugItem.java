package fensarix.dif;

import java.io.PrintStream;
import java.util.ArrayList;

//for DIScreen, get the drug links for a clean screen.
//inherited from ScreenDrugReference!

public final class DIScreenDrugItem extends ScreenDrugReference
{
	//only constructor

	DIScreenDrugItem(DIScreenDrug drug)
	{
		// Only the drug link is carried over; the prospective flag of the DIScreenDrug is not
		// kept.
		setDrugLink(drug.drugLink);
	}

	private void toXML(PrintStream ps,String indent)
	{
		String tagName = "DIScreenDrugItem";
		ArrayList attrs = new ArrayList();
		super.XMLAttributes(attrs);
		ps.println(XMLUtils.getOpenCloseTag(tagName, attrs, indent));
	}
}
