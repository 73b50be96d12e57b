package KK;

/**
 * Holds a GetEmojiPackageResponse returned through an out-parameter.
 */
public final class GetEmojiPackageResponseHolder extends Ice.Holder<GetEmojiPackageResponse>
{
    public GetEmojiPackageResponseHolder()
    {
    }

    public GetEmojiPackageResponseHolder(GetEmojiPackageResponse value)
    {
        super(value);
    }
}
