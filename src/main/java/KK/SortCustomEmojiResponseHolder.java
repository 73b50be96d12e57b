package KK;

/**
 * Carries a SortCustomEmojiResponse back through an out parameter.
 */
public final class SortCustomEmojiResponseHolder extends Ice.Holder<SortCustomEmojiResponse>
{
    public
    SortCustomEmojiResponseHolder()
    {
    }

    public
    SortCustomEmojiResponseHolder(SortCustomEmojiResponse value)
    {
        super(value);
    }
}
