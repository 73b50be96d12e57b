package KK;

/**
 * Carries a QueryCustomEmojiResponse back through an out parameter.
 */
public final class QueryCustomEmojiResponseHolder extends Ice.Holder<QueryCustomEmojiResponse>
{
    public
    QueryCustomEmojiResponseHolder()
    {
    }

    public
    QueryCustomEmojiResponseHolder(QueryCustomEmojiResponse value)
    {
        super(value);
    }
}
