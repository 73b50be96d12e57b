package KK;

/**
 * Holds a GetMessage6eResponse returned through an out-parameter.
 */
public final class GetMessage6eResponseHolder extends Ice.Holder<GetMessage6eResponse>
{
    public GetMessage6eResponseHolder()
    {
    }

    public GetMessage6eResponseHolder(GetMessage6eResponse value)
    {
        super(value);
    }
}
