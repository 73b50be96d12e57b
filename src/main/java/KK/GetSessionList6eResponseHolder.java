package KK;

/**
 * Holds a GetSessionList6eResponse returned through an out-parameter.
 */
public final class GetSessionList6eResponseHolder extends Ice.Holder<GetSessionList6eResponse>
{
    public GetSessionList6eResponseHolder()
    {
    }

    public GetSessionList6eResponseHolder(GetSessionList6eResponse value)
    {
        super(value);
    }
}
