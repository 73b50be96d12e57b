package KK;

/**
 * Holds a GetSysNotifyResponse returned through an out-parameter.
 */
public final class GetSysNotifyResponseHolder extends Ice.Holder<GetSysNotifyResponse>
{
    public GetSysNotifyResponseHolder()
    {
    }

    public GetSysNotifyResponseHolder(GetSysNotifyResponse value)
    {
        super(value);
    }
}
