package KK;

/**
 * Holds a GetGroupMessagePageResponse returned through an out-parameter.
 */
public final class GetGroupMessagePageResponseHolder extends Ice.Holder<GetGroupMessagePageResponse>
{
    public GetGroupMessagePageResponseHolder()
    {
    }

    public GetGroupMessagePageResponseHolder(GetGroupMessagePageResponse value)
    {
        super(value);
    }
}
