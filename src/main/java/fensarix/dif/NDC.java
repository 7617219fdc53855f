package fensarix.dif;

/**
 * An NDC, whole or partial, written as digits with optional hyphens between the labeler,
 * product and package segments (e.g. "1234-5678-90"). The PMID of an NDC drug is the 11-digit
 * NDC: the segments left-padded with zeros to 5, 4 and 2 digits.
 * <p>
 * The search clauses are prefix matches written as ranges ("col >= 'p' and col < 'q'"), so that
 * SQLQuery.whereAppend binds their values instead of keeping them in the SQL text.
 */
final class NDC
{
    private static final int[] SEGMENT_WIDTHS = {5, 4, 2};

    /** The partial NDC reduced to its digits and hyphens. */
    private String m_strNDC;

    NDC(String partialNDC)
    {
        m_strNDC = partialNDC.replaceAll("[^0-9-]", "");
    }

    /**
     * The condition on fdb_packageddrug.pmid: the digits typed when there is no hyphen; else the
     * complete (hyphen-terminated) segments, padded. "" when that prefix is empty.
     */
    String getPMIDClause()
    {
        String[] segments = m_strNDC.split("-", -1);
        String prefix = segments.length == 1 ? segments[0] : padSegments(segments, segments.length - 1);
        return prefixClause("fdb_packageddrug.pmid", prefix);
    }

    /**
     * The condition on fdb_packageddrug.ndcformatted for a hyphenated NDC, which also fixes the
     * segment layout; "" for an NDC without hyphens.
     */
    String getFormattedCodeClause()
    {
        return m_strNDC.indexOf('-') < 0 ? "" : prefixClause("fdb_packageddrug.ndcformatted", m_strNDC);
    }

    /** The PMID of a full hyphenated NDC, e.g. "1234-5678-90" gives "01234567890". */
    static String formatPMIDFromNDCForLoad(String ndc)
    {
        String[] segments = ndc.split("-", -1);
        return padSegments(segments, segments.length);
    }

    /** The first count segments, each left-padded with zeros to its width, joined. */
    private static String padSegments(String[] segments, int count)
    {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < count; i++)
        {
            for (int n = segments[i].length(); i < SEGMENT_WIDTHS.length && n < SEGMENT_WIDTHS[i]; n++)
                buf.append('0');
            buf.append(segments[i]);
        }
        return buf.toString();
    }

    /**
     * "column >= 'prefix' and column < 'next'", where next is the first string after every string
     * starting with prefix; an all-'9' prefix has no upper bound. "" for an empty prefix.
     */
    private static String prefixClause(String column, String prefix)
    {
        if (prefix.length() == 0)
            return "";
        String clause = column + " >= '" + prefix + "'";
        String next = prefix;
        while (next.length() > 0 && next.charAt(next.length() - 1) == '9')
            next = next.substring(0, next.length() - 1);
        if (next.length() > 0)
        {
            char last = next.charAt(next.length() - 1);
            clause += " and " + column + " < '" + next.substring(0, next.length() - 1) + (char) (last + 1) + "'";
        }
        return clause;
    }
}
