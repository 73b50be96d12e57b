package KK;

/**
 * Carries a RemoveCustomEmojiResponse back through an out parameter.
 */
public final class RemoveCustomEmojiResponseHolder extends Ice.Holder<RemoveCustomEmojiResponse>
{
    public
    RemoveCustomEmojiResponseHolder()
    {
    }

    public
    RemoveCustomEmojiResponseHolder(RemoveCustomEmojiResponse value)
    {
        super(value);
    }
}
