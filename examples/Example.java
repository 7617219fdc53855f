/*
 * Runs a single main method from top to bottom, printing everything to standard output. It first
 * picks connection settings, then runs a raw SQL script through them, and only then reads
 * configuration flags, languages, a name search and an interaction screen. Every later call
 * receives the same settings object, cs. The three result collections are all walked the same way,
 * with count() and a zero-based item(i).
 */
import fensarix.database.FDBSQLQuery;
import fensarix.dif.ConnectionSettings;
import fensarix.dif.DDIMScreenResult;
import fensarix.dif.DDIMScreenResults;
import fensarix.dif.DispensableDrugs;
import fensarix.dif.DrugSearchFilter;
import fensarix.dif.FDBDDIMSeverityFilter;
import fensarix.dif.FDBDrugType;
import fensarix.dif.GlobalObjectManager;
import fensarix.dif.Language;
import fensarix.dif.Languages;
import fensarix.dif.Navigation;
import fensarix.dif.ScreenDrug;
import fensarix.dif.ScreenDrugs;
import fensarix.dif.Screening;
import fensarix.dif.SearchFilter;

/**
 * Opens the default connection profile (or the one named on the command line), fills its H2
 * database with the rows of examples/example-data.sql, and prints the database's settings and
 * languages, the dispensable drugs a search by name finds and the drug-drug interactions that a
 * screen of two of them finds.
 */
public class Example
{
    public static void main(String[] args) throws Exception
    {
        // The first command-line argument, when present, is used as a profile name, and any
        // further arguments are ignored.
        ConnectionSettings cs = args.length > 0 ? new ConnectionSettings(args[0])
            : ConnectionSettings.getDefaultConnectionSettings();
        // The single-argument FDBSQLQuery constructor keeps this text as raw SQL. getSQL()
        // therefore returns it unchanged, and no values are bound.
        cs.executeQuery(new FDBSQLQuery("RUNSCRIPT FROM 'examples/example-data.sql'"));

        System.out.println("Profiles: " + ConnectionSettings.getAvailableProfileNames());
        System.out.println("Name-based concepts:     " + cs.isNameBasedConcept());
        System.out.println("Rx/OTC filter:           " + cs.isRxOTCFilterEnabled());
        System.out.println("No unit abbreviations:   " + GlobalObjectManager.doNotUseUnitAbbreviations(cs));
        System.out.println("Inactive ingredients:    " + GlobalObjectManager.inactiveIngredientsEnabled(cs));
        System.out.println("3.0 user DDIM tables:    " + GlobalObjectManager.use30CustomDDIMInteraction(cs));
        System.out.println("Dose unit translations:  " + GlobalObjectManager.useDoseUnitTranslations(cs));
        System.out.println("Tall-man descriptions:   " + GlobalObjectManager.useTallManForDescriptions(cs));

        Navigation nav = new Navigation(cs);
        Languages languages = nav.languagesLoad(false);
        for (int i = 0; i < languages.count(); i++)
        {
            Language language = languages.item(i);
            System.out.println("Language " + language.getID() + ": " + language.getAbbrev() + " "
                + language.getDescription() + " (column " + language.getLanguageArrayIndex() + ")");
        }

        DispensableDrugs drugs = nav.dispensableDrugSearch("aspirin", new SearchFilter(), new DrugSearchFilter());
        for (int i = 0; i < drugs.count(); i++)
            System.out.println("Dispensable drug " + drugs.item(i).getID() + ": " + drugs.item(i).getDescription());

        ScreenDrugs screenDrugs = new ScreenDrugs();
        // The two IDs are passed as strings to load, in this order.
        for (String medID : new String[] {"104", "101"})
        {
            // Each drug gets its own ScreenDrug built on cs and is loaded before it is added, so
            // DDIMScreen receives both drugs already loaded.
            ScreenDrug drug = new ScreenDrug(cs);
            drug.load(medID, FDBDrugType.fdbDTDispensableDrug);
            screenDrugs.addItem(drug);
        }
        DDIMScreenResults interactions = new Screening(cs).DDIMScreen(screenDrugs, false,
            FDBDDIMSeverityFilter.fdbDDIMSFModerate, false, false);
        for (int i = 0; i < interactions.count(); i++)
        {
            DDIMScreenResult r = interactions.item(i);
            System.out.println("Interaction " + r.getInteractionID() + " (severity " + r.getSeverityLevelCode() + "): "
                + r.getScreenMessage());
        }
    }
}
