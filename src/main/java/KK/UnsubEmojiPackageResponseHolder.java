package KK;

/**
 * Carries a UnsubEmojiPackageResponse back through an out parameter.
 */
public final class UnsubEmojiPackageResponseHolder extends Ice.Holder<UnsubEmojiPackageResponse>
{
    public
    UnsubEmojiPackageResponseHolder()
    {
    }

    public
    UnsubEmojiPackageResponseHolder(UnsubEmojiPackageResponse value)
    {
        super(value);
    }
}
