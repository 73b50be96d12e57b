package KK;

/**
 * Carries a SubEmojiPackageResponse back through an out parameter.
 */
public final class SubEmojiPackageResponseHolder extends Ice.Holder<SubEmojiPackageResponse>
{
    public
    SubEmojiPackageResponseHolder()
    {
    }

    public
    SubEmojiPackageResponseHolder(SubEmojiPackageResponse value)
    {
        super(value);
    }
}
