package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBSQLException;

/**
 * The patient counseling messages of a drug in one language, by priority.
 * @see fensarix.dif.PCMLookupResult
 */
public final class PCMLookupResults extends LoadableMultiRowCollection
{
    protected PCMLookupResults(FDBDataManager objCon)
    {
        super(objCon);
    }

    /**
     * Returns the message at the given position (0 = first).
     */
    public PCMLookupResult item(int index)
    {
        return (PCMLookupResult) super.get(index);
    }

    protected Loadable getNewLoadableObject()
    {
        return new PCMLookupResult(getConnection());
    }

    /**
     * Loads the messages of a GCNSeqNo (fdb_gcnseqno_pcm) in a language (fdb_pcmtext); a
     * language ID of 0 means the core language 1.
     */
    void loadByGCNSeqNo(long GCNSeqNo, long languageID) throws FDBSQLException
    {
        SQLQuery query = new SQLQuery();
        query.setDescription("PCMLookupResults.loadByGCNSeqNo");
        query.setDistinct(true);
        query.selectAppend("fdb_pcmtext.*");
        query.selectAppend("fdb_gcnseqno_pcm.priority");
        query.fromAppend("fdb_gcnseqno_pcm");
        query.fromAppend("fdb_pcmtext");
        query.whereBind("fdb_gcnseqno_pcm.gcnseqno", "=", GCNSeqNo);
        query.whereAppend("fdb_gcnseqno_pcm.pcmid = fdb_pcmtext.pcmid");
        query.whereBind("fdb_pcmtext.languageid", "=", languageID == 0 ? Language.ENGLISH_LANGUAGEID : languageID);
        // Rows of one message must be adjacent and in line order for PCMLookupResult.
        query.orderByAppend("fdb_gcnseqno_pcm.priority, fdb_pcmtext.pcmid, fdb_pcmtext.sequencenumber");
        loadFromQuery(query);
    }
}
