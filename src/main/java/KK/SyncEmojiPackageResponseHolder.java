package KK;

/**
 * Carries a SyncEmojiPackageResponse back through an out parameter.
 */
public final class SyncEmojiPackageResponseHolder extends Ice.Holder<SyncEmojiPackageResponse>
{
    public
    SyncEmojiPackageResponseHolder()
    {
    }

    public
    SyncEmojiPackageResponseHolder(SyncEmojiPackageResponse value)
    {
        super(value);
    }
}
