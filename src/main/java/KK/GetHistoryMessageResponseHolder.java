package KK;

/**
 * Holds a GetHistoryMessageResponse returned through an out-parameter.
 */
public final class GetHistoryMessageResponseHolder extends Ice.Holder<GetHistoryMessageResponse>
{
    public GetHistoryMessageResponseHolder()
    {
    }

    public GetHistoryMessageResponseHolder(GetHistoryMessageResponse value)
    {
        super(value);
    }
}
