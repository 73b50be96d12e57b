package KK;

/**
 * Carries a SaveCustomEmojiResponse back through an out parameter.
 */
public final class SaveCustomEmojiResponseHolder extends Ice.Holder<SaveCustomEmojiResponse>
{
    public
    SaveCustomEmojiResponseHolder()
    {
    }

    public
    SaveCustomEmojiResponseHolder(SaveCustomEmojiResponse value)
    {
        super(value);
    }
}
