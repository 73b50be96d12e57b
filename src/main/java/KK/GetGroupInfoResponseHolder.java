package KK;

/**
 * Holds a GetGroupInfoResponse returned through an out-parameter.
 */
public final class GetGroupInfoResponseHolder extends Ice.Holder<GetGroupInfoResponse>
{
    public GetGroupInfoResponseHolder()
    {
    }

    public GetGroupInfoResponseHolder(GetGroupInfoResponse value)
    {
        super(value);
    }
}
