package KK;

/**
 * Holds a GetGroupInfoByBizResponse returned through an out-parameter.
 */
public final class GetGroupInfoByBizResponseHolder extends Ice.Holder<GetGroupInfoByBizResponse>
{
    public GetGroupInfoByBizResponseHolder()
    {
    }

    public GetGroupInfoByBizResponseHolder(GetGroupInfoByBizResponse value)
    {
        super(value);
    }
}
