package KK;

/**
 * Holds a GetSessionMessage6eResponse returned through an out-parameter.
 */
public final class GetSessionMessage6eResponseHolder extends Ice.Holder<GetSessionMessage6eResponse>
{
    public GetSessionMessage6eResponseHolder()
    {
    }

    public GetSessionMessage6eResponseHolder(GetSessionMessage6eResponse value)
    {
        super(value);
    }
}
