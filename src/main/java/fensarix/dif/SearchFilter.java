/*
 * Holds the options of one search (two language IDs, a phonetic search mode and a search method)
 * together with the search text in two derived forms. setSearchText stores the raw text after
 * normalizeSearch upper-cases it and reduces it to words separated by single spaces.
 * generatePhoneticSearch must run afterwards, because it encodes the stored normalized text rather
 * than the raw input. phoneticEncode removes doubled letters, splits on spaces and hands each word
 * to phoneticWordEncode, which applies fixed letter rules using the small getNextChar, getPrevChar
 * and getNextTwoChars helpers. The static methods hold no state; only the instance methods read or
 * write the fields.
 */
package fensarix.dif;

import java.util.StringTokenizer;

/**
 * This class is a utility class which holds various information and
 * methods used during the search process.
 * 
 * Notes about normalizing.
 * "Joe-Smith" will be normalized as follows.
 *      Normalized would become JOE SMITH
 *      Phonetic search would become J SM0
 */
public final class SearchFilter
{
    /**
     * Both language IDs start at 0 and are only stored and returned; no method in this class reads
     * them.
     */
    private  long               m_lngBaseLanguageID = 0;
    private  long               m_lngLanguageID =     0;
    /**
     * These defaults are the same ones clear() restores, so the no-argument constructor yields
     * them too.
     */
    private  FDBPhoneticSearch  m_phoneticSearch =    FDBPhoneticSearch.fdbPSAfterEmpty;
    private  FDBSearchMethod    m_searchMethod =      FDBSearchMethod.fdbSMSimple;
    /**
     * Holds the normalizeSearch output of the last setSearchText call; never null, since it starts
     * empty and setSearchText fails on null before assigning.
     */
    private  String             m_strSearchTextNormalized =  "";
    /**
     * Filled only by generatePhoneticSearch, so it stays empty after setSearchText until that
     * method is called.
     */
    private  String             m_strSearchTextPhonetic =    "";
    
    
     /**
     *  Initialize the object
     * 
     */
    protected void clear()
    {
        // Restores the same defaults as the field initializers, leaving the object as if newly
        // built with no arguments.
        m_lngBaseLanguageID = 0;
        m_lngLanguageID =     0;
        m_phoneticSearch =    FDBPhoneticSearch.fdbPSAfterEmpty;
        m_searchMethod =      FDBSearchMethod.fdbSMSimple;
        m_strSearchTextNormalized =  "";
        m_strSearchTextPhonetic =  "";        
    }    
    
    
    /**
     * Sets only the options; the search text stays empty until setSearchText is called, and the
     * assignments below overwrite the four option fields that clear() just reset.
     */
    public SearchFilter(long baseLanguageID, long languageID,
                        FDBPhoneticSearch psearch, FDBSearchMethod method)
    {
        clear();
        m_lngBaseLanguageID = baseLanguageID;
        m_lngLanguageID =     languageID;
        m_phoneticSearch =    psearch;
        m_searchMethod =      method;
    }

    
    /**
     * Leaves both IDs at 0, fdbPSAfterEmpty, fdbSMSimple and empty texts.
     */
    public SearchFilter()
    {
        clear();
    }
    

    /**
     * Normalize the specified search text.  Normalizing the search will
     * upper-case the text, drop quotes, periods, '%', '#' and '*', and
     * collapse other punctuation and white space into single spaces.
     * 
     * Note: Each word in the source string is separated by a space
     */
    protected static String normalizeSearch(String aSource)
    {
        String strSearchString;
        String strPreviousCharacter = " " ;
        String strNewCharacter      = " " ;
        String retString;
    
        // Null passes through as null; an empty string yields an empty result.
        if (aSource == null) return null;
        
        strSearchString = aSource.toUpperCase();
        // The buffer and strPreviousCharacter both start as a space, so separators before the
        // first letter or digit are dropped; that leading space is removed by trim at the end.
        StringBuffer objNormalizedBuf = new StringBuffer(" ");
        
        for (int iIndex = 0; iIndex < strSearchString.length(); iIndex++)
        {
            char cCurrent = strSearchString.charAt(iIndex);
    
            // Letters and digits are kept, including non-ASCII letters that
            // Character.isLetterOrDigit accepts, and each one re-arms the next separator.
            if (Character.isLetterOrDigit(cCurrent))
            {
                strNewCharacter = new Character(cCurrent).toString();
                strPreviousCharacter = strNewCharacter;
            }
            else if (     (cCurrent == '"')
                       || (cCurrent == '\'') 
                       || (cCurrent == '.')
                       || (cCurrent == '%')
                       || (cCurrent == '#')
                       || (cCurrent == '*')      )
            {
                // These marks vanish without splitting the word and without touching
                // strPreviousCharacter, so "O'Brien" becomes OBRIEN and "A.B" becomes AB.
                strNewCharacter = "";
            }
            else
            {
                // Any other character is a separator: it becomes one space only right after a
                // letter or digit, so a run like " - " collapses to a single space and "Joe-Smith"
                // builds " JOE SMITH".
                if (strPreviousCharacter.equals(" "))
                {
                    strNewCharacter = "";
                }
                else
                {
                    strNewCharacter = " ";
                    strPreviousCharacter = " ";
                }
            }
            if (strNewCharacter.length() > 0)
                objNormalizedBuf.append(strNewCharacter);
        }
    
        retString = objNormalizedBuf.toString();
        // trim strips the initial space and a trailing space left by a final separator, so "Smith,
        // " gives "SMITH".
        retString = retString.trim();
        
        return retString;
    }
    
    
    /**
     * Turns raw text into space-separated phonetic codes, one per word whose code is not empty; it
     * normalizes its input itself, and null returns null.
     */
    protected static String phoneticEncode(String aSource)
    {
        String strNormalized;
        StringTokenizer objTokenList;
        StringBuffer objBuf;
        char cCurrent;
        int iIndex;
            
        if (aSource == null) return null;
        strNormalized = normalizeSearch(aSource);
    
        // First remove double consecutive letters
        objBuf = new StringBuffer(strNormalized);
        // Deletes the first of each equal adjacent pair without advancing, so a run of any length
        // shrinks to one letter ("MILLL" becomes "MIL"). C and G pairs are kept for
        // phoneticWordEncode: GG becomes one G, and in "ACCEPT" the first C gives K and the second
        // reads CE as S, giving "AKSPT".
        iIndex = 0;
        while (iIndex < objBuf.length())
        {
            cCurrent = objBuf.charAt(iIndex);
            if (     (iIndex < objBuf.length() - 1)
                  && (cCurrent == objBuf.charAt(iIndex + 1))
                  && (cCurrent != 'C')   
                  && (cCurrent != 'G')     )
                objBuf.deleteCharAt(iIndex);
            else
                iIndex++;
        }
        strNormalized = objBuf.toString();
    
        // Each word is encoded on its own, so context rules never look across a space.
        objTokenList = new StringTokenizer(strNormalized, " ");
        objBuf = new StringBuffer();
        
        boolean first = true;
        while (objTokenList.hasMoreTokens())
        {
            String encoded = phoneticWordEncode(objTokenList.nextToken());
            // Words whose code is empty, such as digit-only words like "123" whose digits are all
            // dropped, are left out so no double spaces appear; "Joe-Smith" yields "J SM0".
            if (encoded.length() > 0) {
                if (first) {
                    objBuf.append(encoded);
                    first = false;
                }
                else
                    objBuf.append(" " + encoded);
            }
        }
        return objBuf.toString();
    }

    
    /**
     * Phonetically encode the normalized search text.
     */
    protected void generatePhoneticSearch()
    {
        // Reads the normalized field, so setSearchText must run first or the result is the empty
        // string; phoneticEncode normalizes that text once more before encoding.
        m_strSearchTextPhonetic = phoneticEncode(m_strSearchTextNormalized);
        // Drop a trailing space.
        if (    (m_strSearchTextPhonetic.length() > 0)
             && (m_strSearchTextPhonetic.charAt(m_strSearchTextPhonetic.length() -1) == ' ')     )
        {            
            m_strSearchTextPhonetic = m_strSearchTextPhonetic.substring(0, m_strSearchTextPhonetic.length()-1);
        }
    }
    
    /**
     *  Given the raw search text, store the normalized text
     */
    protected void setSearchText(String searchText)
        throws IllegalArgumentException
    {
        // Null raises NullPointerException here and empty raises IllegalArgumentException, but
        // text made only of dropped or separator characters, such as "***", passes and stores an
        // empty normalized string.
        if (searchText.length() == 0)
            throw new IllegalArgumentException(ErrorMessages.searchText);
        m_strSearchTextNormalized = normalizeSearch(searchText);
    }
    
    public long getBaseLanguageID()
    {
        return m_lngBaseLanguageID;
    }
    public long getLanguageID()
    {
        return m_lngLanguageID;
    }
    public FDBPhoneticSearch getPhoneticSearch()
    {
        return m_phoneticSearch;
    }
    public FDBSearchMethod getSearchMethod()
    {
        return m_searchMethod;
    }
    protected String getSearchTextNormalized()
    {
        return m_strSearchTextNormalized;
    }
    protected String getSearchTextPhonetic()
    {
        return m_strSearchTextPhonetic;
    }
    public void setBaseLanguageID(long aValue)
    {
        m_lngBaseLanguageID = aValue;
    }
    public void setLanguageID(long aValue)
    {
        m_lngLanguageID = aValue;
    }
    public void setPhoneticSearch (FDBPhoneticSearch aValue)
    {
        m_phoneticSearch = aValue;
    }
    public void setSearchMethod(FDBSearchMethod aValue)
    {
        m_searchMethod = aValue;
    }
    

    
    /**
     * Encodes one upper-case word with no spaces by scanning left to right. The helpers return 0
     * or a shorter string at the word edges, so no rule reads past either end. Each letter A to Z
     * falls into exactly one of the vowel, non-transform or switch branches, and every branch
     * advances iIndex by at least one, so the loop always ends.
     */
    private static String phoneticWordEncode(String aSource)
    {
        StringBuffer objBuf ;
        char cCurrent;
        int iIndex;
        boolean fContextMatch;
        
        objBuf = new StringBuffer();
    
        // Step 1: Preliminary Operations
        if (      aSource.startsWith("AE")
               || aSource.startsWith("GN")
               || aSource.startsWith("KN")
               || aSource.startsWith("PN")
               || aSource.startsWith("WR")         )
        {
            aSource = aSource.substring(1, aSource.length());
        }
    
        // WH keeps only the W, which the loop then keeps only if a vowel follows.
        if (aSource.startsWith("WH"))
        {
            aSource = "W" + aSource.substring(2, aSource.length());
        }
    
        // A leading X becomes S; an X elsewhere becomes KS in the loop.
        if (aSource.startsWith("X"))
        {
            aSource = "S" + aSource.substring(1, aSource.length());
        }
    
        // A final MB loses its B, so "LAMB" encodes as "LM".
        if (aSource.endsWith("MB"))
        {
            aSource = aSource.substring(0, aSource.length() - 1);
        }
        
        iIndex = 0;
        while (iIndex < aSource.length())
        {
            cCurrent = aSource.charAt(iIndex);
            
            // Step 2: Vowel Operations
            if (isVowel(cCurrent))
            {
                // A vowel is kept only as the first letter, where getPrevChar returns 0; "ADAM"
                // gives "ATM".
                if (getPrevChar(aSource, iIndex) == 0)
                    objBuf.append(cCurrent);
    
                iIndex++;
            }
            else if (isNonTransform(cCurrent))
            {
                objBuf.append(cCurrent);
                iIndex++;
            }
            else
            {
                // Step 3: Transformation.
                switch (cCurrent)
                {
                case 'C':
                    if (getNextTwoChars(aSource, iIndex).equals("IA"))
                    {
                        // CIA -> X
                        objBuf.append("X");
                        iIndex = iIndex + 3;
                    }
                    else
                    {
                        switch (getNextChar(aSource, iIndex))
                        {
                        case 'I': // CI goes to S
                        case 'E': // CE goes to S
                        case 'Y': // CY goes to S
                            if (getPrevChar(aSource, iIndex) != 'S')
                            {
                                objBuf.append("S");
                                iIndex++;   // Move past C
                                iIndex++;   // Move past I, or E or Y
                            }
                            else
                            {
                                iIndex++;   // Skip the C
                            }
                            break;
    
                        case 'H':
                            // SCH reads as K, so "SCHOOL" (already "SCHOL" after the
                            // doubled-letter pass) gives "SKL"; any other CH gives X, and the H is
                            // consumed either way.
                            if (getPrevChar(aSource, iIndex) == 'S')
                                objBuf.append("K");
                            else
                                objBuf.append("X");
    
                            iIndex++;
                            iIndex++;
                            break;
    
                        default:
                            // CX goes to K
                            objBuf.append("K");
                            // Any other C, including the first of CC and a final C where
                            // getNextChar returns 0, gives K.
                            iIndex++;   // Just skip over the C
                            break;
                        }
                    }
                    break;
    
                case 'D':
                    // DGE  goes to J
                    // DGI  goes to J
                    // DGY  goes to J
                    if (    (getNextTwoChars(aSource, iIndex).equals("GE"))
                         || (getNextTwoChars(aSource, iIndex).equals("GI"))
                         || (getNextTwoChars(aSource, iIndex).equals("GY"))     )
                    {
                        objBuf.append("J");
                        iIndex++;   // Skip the D
                        iIndex++;   // Skip the G
                        iIndex++;   // Skip the E, I or Y
                    }
                    else
                    {
                        // D goes to T
                        objBuf.append("T");
                        iIndex++;
                    }
                    break;
    
                case 'G':
                    switch (getNextChar(aSource, iIndex))
                    {
                    // Only the G is consumed, and the vowel is then handled by the vowel rule;
                    // "GEM" gives "JM".
                    case 'E':
                    case 'I':
                    case 'Y':
                        // G goes to J
                        objBuf.append("J");
                        iIndex++;   // Move past G
                        break;
    
                    // GG appends the letter G, unlike the lone-G default which appends K; "EGG"
                    // gives "EG".
                    case 'G':
                        // GG goes to G
                        objBuf.append("G");
                        iIndex++;   // Move past G
                        iIndex++;   // Move past G
                        break;
    
                    case 'H':
                        // GH goes to F unless an H three or four letters
                        // back, or a B or D three letters back, is found
                        fContextMatch = false;
                        // The look-back tests only start once the G is at index 6 or later (H four
                        // back), 5 or later (H three back) or 4 or later (B or D three back). In
                        // short words like "LAUGH", with G at index 3, GH always gives F, so
                        // "LAUGH" gives "LF". Each test reads the word after Step 1, not the
                        // output.
                        if (iIndex > 5)
                        {
                            if (aSource.charAt(iIndex - 4) == 'H')
                                fContextMatch = true;
                        }
                        if (!fContextMatch)
                        {
                            if (iIndex > 4)
                            {
                                if (aSource.charAt(iIndex - 3) == 'H')
                                    fContextMatch = true;
                            }
                        }
                        if (!fContextMatch)
                        {
                            if (iIndex > 3)
                            {
                                if (    (aSource.charAt(iIndex - 3) == 'B')
                                     || (aSource.charAt(iIndex - 3) == 'D')    )
                                    fContextMatch = true;
                            }
                        }
                        if (!fContextMatch)
                            objBuf.append("F");
    
                        iIndex++;   // Skip the G
                        iIndex++;   // Skip the H
                        break;
    
                    // Only the G is skipped, so the N is then copied by the non-transform rule:
                    // "SIGN" gives "SN".
                    case 'N':
                        // GN goes to nothing
                        // Step 1 took care of a leading GN.
                        iIndex++;   // Just skip the G
                        break;
    
                    default:
                        // G goes to K
                        objBuf.append("K");
                        iIndex++;   // Just skip the G
                        break;
                    }
                    break;
    
                case 'H':
                    // At the word end getNextChar returns 0, which is not a vowel, so a final H is
                    // dropped.
                    if (isVowel(getNextChar(aSource, iIndex)))
                        objBuf.append("H");
    
                    iIndex++;
                    break;
    
                case 'K':
                    // After C the K is silent because the C already produced K: "BACK" gives "BK".
                    if (getPrevChar(aSource, iIndex) != 'C')
                        objBuf.append("K");
                    iIndex++;
                    break;
    
                case 'P':
                    if (getNextChar(aSource, iIndex) == 'H')
                    {
                        // PH goes to F
                        objBuf.append("F");
                        iIndex++;   // Skip the P
                        iIndex++;   // Skip the H
                    }
                    else
                    {
                        // P goes to P
                        objBuf.append("P");
                        iIndex++;
                    }
                    break;
    
                case 'Q':
                    // Q goes to K
                    objBuf.append("K");
                    iIndex++;
                    break;
    
                case 'S':
                    if (getNextChar(aSource, iIndex) == 'H')
                    {
                        // SH goes to X
                        objBuf.append("X");
                        iIndex++;   // Skip the S
                        iIndex++;   // Skip the H
                    }
                    else
                    {
                        // SIA and SIO consume three letters and give X, so "MISSION", reduced to
                        // "MISION" by the doubled-letter pass, gives "MXN".
                        if (  (getNextTwoChars(aSource, iIndex).equals("IA"))
                            ||(getNextTwoChars(aSource, iIndex).equals("IO")) )
                        {
                            // SIA goes to X
                            // SIO goes to X
                            objBuf.append("X");
                            iIndex++;   // Skip the S
                            iIndex++;   // Skip the I
                            iIndex++;   // Skip the A or O
                        }
                        else
                        {
                            objBuf.append("S");
                            iIndex++;   // Just skip the S
                        }
                    }
                    break;
    
                case 'T':
                    // TIA goes to X
                    // TIO goes to X
                    if (  (getNextTwoChars(aSource, iIndex).equals("IA"))
                        ||(getNextTwoChars(aSource, iIndex).equals("IO")) )
                    {
                        objBuf.append("X");
                        iIndex++;   // Skip the T
                        iIndex++;   // Skip the I
                        iIndex++;   // Skip the A or O
                    }
                    else
                    {
                        // TH goes to 0
                        if (getNextChar(aSource, iIndex) == 'H')
                        {
                            // TH is encoded as the digit 0, so codes can contain a digit even
                            // though digits in the input are dropped.
                            objBuf.append("0");
                            iIndex++;   // Skip the T
                            iIndex++;   // Skip the H
                        }
                        else
                        {
                            objBuf.append("T");
                            iIndex++;
                        }
                    }
                    break;
    
                case 'V':
                    // V goes to F
                    objBuf.append("F");
                    iIndex++;
                    break;
    
                case 'W':
                    // W, like Y below, is kept only when a vowel follows.
                    if (isVowel(getNextChar(aSource, iIndex)))
                        objBuf.append("W");
                    iIndex++;
                    break;
    
                case 'X':
                    // X goes to KS
                    objBuf.append("KS");
                    iIndex++;   // Skip the X
                    break;
    
                case 'Y':
                    if (isVowel(getNextChar(aSource, iIndex)))
                        objBuf.append("Y");
                    iIndex++;
                    break;
    
                case 'Z':
                    // Z goes to S
                    objBuf.append("S");
                    iIndex++;
                    break;
    
                // Reached by digits and by letters outside A to Z, which are dropped.
                default:
                    iIndex++;
                    break;
                }
            }
        }
    
        return objBuf.toString();
    }
      

    /**
     * Returns the two characters after aIndex, only one when aIndex is second to last, and an
     * empty string at the last index; callers compare with two-letter strings, so a short result
     * never matches. In "SMITH", index 3 gives "H".
     */
    private static String getNextTwoChars(String aSource, int aIndex)
    {
        String strResult = "";
    
        if (aIndex < (aSource.length() - 2))
        {
            strResult = aSource.substring(aIndex + 1, aIndex + 3);
        }
        else if (aIndex == (aSource.length() - 2))
        {
            strResult = aSource.substring(aIndex + 1, aIndex + 2);
        }
        return strResult;
    }


    private static String getPrevTwoChars(String aSource, int aIndex)
    {
        String strResult = "";
    
        if (aIndex > 1)
        {
            strResult = aSource.substring(aIndex - 2, aIndex);
        }
        else if (aIndex == 1)
        {
            strResult = aSource.substring(0, 1);
        }
        return strResult;
    }


    /**
     * Returns 0 at the last index; 0 is neither a vowel nor any letter a rule tests for.
     */
    private static char getNextChar(String aSource, int aIndex)
    {
        char cResult = 0;
        if (aIndex < (aSource.length() - 1))
        {
            cResult = aSource.charAt(aIndex + 1);
        }
        return cResult;
    }

    
    /**
     * Returns 0 at index 0, which the vowel rule uses to detect the first letter.
     */
    private static char getPrevChar(String aSource, int aIndex)
    {
        char cResult = 0;
    
        if (aIndex > 0)
        {
            cResult = aSource.charAt(aIndex - 1);
        }
        return cResult;
    }


    /**
     * Y is not counted as a vowel; the upper-casing makes the test case-insensitive.
     */
    private static boolean isVowel(char aSource)
    {
        boolean fResult = false;
        
        switch (Character.toUpperCase(aSource))
        {
        case 'A':
        case 'E':
        case 'I':
        case 'O':
        case 'U':
            fResult = true;
            break;
    
        default:
            break;
        }
    
        return fResult;
    }


    /**
     * B, F, J, L, M, N and R are copied to the code unchanged wherever they appear.
     */
    private static boolean isNonTransform(char aSource)
    {
        boolean fResult = false;
    
        switch (Character.toUpperCase(aSource))
        {
        case ' ':
        case 'B':
        case 'F':
        case 'J':
        case 'L':
        case 'M':
        case 'N':
        case 'R':
            fResult = true;
            break;
    
        default:
            break;
        }
    
        return fResult;
    }
    
}
