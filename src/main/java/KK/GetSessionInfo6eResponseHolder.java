package KK;

/**
 * Holds a GetSessionInfo6eResponse returned through an out-parameter.
 */
public final class GetSessionInfo6eResponseHolder extends Ice.Holder<GetSessionInfo6eResponse>
{
    public GetSessionInfo6eResponseHolder()
    {
    }

    public GetSessionInfo6eResponseHolder(GetSessionInfo6eResponse value)
    {
        super(value);
    }
}
