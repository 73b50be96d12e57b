package KK;

/**
 * Holds a GetEmojisFromPackageResponse returned through an out-parameter.
 */
public final class GetEmojisFromPackageResponseHolder extends Ice.Holder<GetEmojisFromPackageResponse>
{
    public GetEmojisFromPackageResponseHolder()
    {
    }

    public GetEmojisFromPackageResponseHolder(GetEmojisFromPackageResponse value)
    {
        super(value);
    }
}
