package KK;

/**
 * Holds a GetSessionMessageResponse returned through an out-parameter.
 */
public final class GetSessionMessageResponseHolder extends Ice.Holder<GetSessionMessageResponse>
{
    public GetSessionMessageResponseHolder()
    {
    }

    public GetSessionMessageResponseHolder(GetSessionMessageResponse value)
    {
        super(value);
    }
}
