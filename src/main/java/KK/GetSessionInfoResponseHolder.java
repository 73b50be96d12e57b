package KK;

/**
 * Holds a GetSessionInfoResponse returned through an out-parameter.
 */
public final class GetSessionInfoResponseHolder extends Ice.Holder<GetSessionInfoResponse>
{
    public GetSessionInfoResponseHolder()
    {
    }

    public GetSessionInfoResponseHolder(GetSessionInfoResponse value)
    {
        super(value);
    }
}
