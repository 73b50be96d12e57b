package KK;

/**
 * Holds a GetSysNotifyUnReadResponse returned through an out-parameter.
 */
public final class GetSysNotifyUnReadResponseHolder extends Ice.Holder<GetSysNotifyUnReadResponse>
{
    public GetSysNotifyUnReadResponseHolder()
    {
    }

    public GetSysNotifyUnReadResponseHolder(GetSysNotifyUnReadResponse value)
    {
        super(value);
    }
}
