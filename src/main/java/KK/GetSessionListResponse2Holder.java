package KK;

/**
 * Holds a GetSessionListResponse2 returned through an out-parameter.
 */
public final class GetSessionListResponse2Holder extends Ice.Holder<GetSessionListResponse2>
{
    public GetSessionListResponse2Holder()
    {
    }

    public GetSessionListResponse2Holder(GetSessionListResponse2 value)
    {
        super(value);
    }
}
