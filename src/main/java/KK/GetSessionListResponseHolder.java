package KK;

/**
 * Holds a GetSessionListResponse returned through an out-parameter.
 */
public final class GetSessionListResponseHolder extends Ice.Holder<GetSessionListResponse>
{
    public GetSessionListResponseHolder()
    {
    }

    public GetSessionListResponseHolder(GetSessionListResponse value)
    {
        super(value);
    }
}
