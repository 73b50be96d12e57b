package KK;

/**
 * Holds a GetMessageResponse returned through an out-parameter.
 */
public final class GetMessageResponseHolder extends Ice.Holder<GetMessageResponse>
{
    public GetMessageResponseHolder()
    {
    }

    public GetMessageResponseHolder(GetMessageResponse value)
    {
        super(value);
    }
}
