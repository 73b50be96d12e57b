package KK;

/**
 * Holds a GetSessionInfoNew6eResponse returned through an out-parameter.
 */
public final class GetSessionInfoNew6eResponseHolder extends Ice.Holder<GetSessionInfoNew6eResponse>
{
    public GetSessionInfoNew6eResponseHolder()
    {
    }

    public GetSessionInfoNew6eResponseHolder(GetSessionInfoNew6eResponse value)
    {
        super(value);
    }
}
