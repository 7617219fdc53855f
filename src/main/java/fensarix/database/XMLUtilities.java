/*
 * Finds and parses the profiles XML afresh on every call; nothing is cached and the class holds no
 * state. readProfiles is the shared step: it resolves the source to a URL, parses it with the
 * platform DOM parser and returns every profile element. getAvailableProfileNames lists their name
 * attributes. readProfile turns the first profile whose name matches into a map from lower-cased
 * setting names to trimmed text, fills in defaults and wraps any failure in FDBSQLException.
 */
package fensarix.database;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the connection profiles file: the file named by the system property fensarix.profiles,
 * else the resource fensarix-profiles.xml on the class path. Each profile element has a name
 * attribute and the elements driver, url, user, password, debugging, pooling, poolsize, timeout.
 */
public final class XMLUtilities
{
    public static final String PROFILES_PROPERTY = "fensarix.profiles";
    public static final String PROFILES_RESOURCE = "fensarix-profiles.xml";

    /**
     * The private constructor means the class cannot be instantiated; its members are static.
     */
    private XMLUtilities()
    {
    }

    private static NodeList readProfiles() throws Exception
    {
        String path = System.getProperty(PROFILES_PROPERTY);
        URL url = null;
        // A value containing ":/" is opened as a URL. Any other value is treated as a file path
        // and is used only if that file exists, so a missing file leaves url null.
        if (path != null)
            url = path.indexOf(":/") >= 0 ? new URL(path) : (new File(path).exists() ? new File(path).toURI().toURL() : null);
        else
            url = XMLUtilities.class.getClassLoader().getResource(PROFILES_RESOURCE);
        if (url == null)
            throw new FileNotFoundException("Profile file not found: " + (path != null ? path : PROFILES_RESOURCE));
        InputStream in = url.openStream();
        try
        {
            // getElementsByTagName matches profile elements at any depth, in document order.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                .getDocumentElement().getElementsByTagName("profile");
        }
        finally
        {
            // The stream is closed whether or not parsing succeeds.
            in.close();
        }
    }

    /** The profile names, in file order. */
    public static ArrayList getAvailableProfileNames() throws Exception
    {
        NodeList profiles = readProfiles();
        ArrayList names = new ArrayList();
        for (int i = 0; i < profiles.getLength(); i++)
            names.add(((Element) profiles.item(i)).getAttribute("name"));
        return names;
    }

    /** The settings of the named profile, with defaults for the optional ones. */
    static Map readProfile(String name) throws FDBSQLException
    {
        NodeList profiles;
        try
        {
            profiles = readProfiles();
        }
        catch (Exception e)
        {
            // A missing file, a bad URL and a parse error all reach callers as this one checked
            // type.
            throw new FDBSQLException("Cannot read the connection profiles: " + e.getMessage(), e);
        }
        for (int i = 0; i < profiles.getLength(); i++)
        {
            Element profile = (Element) profiles.item(i);
            // Names are compared exactly and case-sensitively. If two profiles share a name, the
            // first one in file order is used.
            if (!profile.getAttribute("name").equals(name))
                continue;
            Map settings = new HashMap();
            // These are the defaults for the optional settings. url has no default, which is why
            // it is checked below.
            settings.put("driver", "");
            settings.put("user", "");
            settings.put("password", "");
            settings.put("debugging", "false");
            settings.put("pooling", "false");
            settings.put("poolsize", "1");
            settings.put("timeout", "0");
            // Each child element overrides the default stored under its lower-cased name, and a
            // repeated element keeps its last value. Elements with other names are stored as well,
            // and non-element children such as text and comments are skipped.
            for (Node n = profile.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element)
                    settings.put(n.getNodeName().toLowerCase(), n.getTextContent().trim());
            // An empty url element still passes this check, because only the key's presence is
            // tested.
            if (!settings.containsKey("url"))
                throw new FDBSQLException("Connection profile " + name + " has no url");
            return settings;
        }
        // This is also reached when the file contains no profile elements.
        throw new FDBSQLException("Unknown connection profile: " + name);
    }
}
