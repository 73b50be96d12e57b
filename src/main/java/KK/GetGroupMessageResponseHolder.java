package KK;

/**
 * Holds a GetGroupMessageResponse returned through an out-parameter.
 */
public final class GetGroupMessageResponseHolder extends Ice.Holder<GetGroupMessageResponse>
{
    public GetGroupMessageResponseHolder()
    {
    }

    public GetGroupMessageResponseHolder(GetGroupMessageResponse value)
    {
        super(value);
    }
}
