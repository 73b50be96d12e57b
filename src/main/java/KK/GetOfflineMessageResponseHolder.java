package KK;

/**
 * Holds a GetOfflineMessageResponse returned through an out-parameter.
 */
public final class GetOfflineMessageResponseHolder extends Ice.Holder<GetOfflineMessageResponse>
{
    public GetOfflineMessageResponseHolder()
    {
    }

    public GetOfflineMessageResponseHolder(GetOfflineMessageResponse value)
    {
        super(value);
    }
}
