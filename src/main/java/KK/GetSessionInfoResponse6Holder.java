package KK;

/**
 * Holds a GetSessionInfoResponse6 returned through an out-parameter.
 */
public final class GetSessionInfoResponse6Holder extends Ice.Holder<GetSessionInfoResponse6>
{
    public GetSessionInfoResponse6Holder()
    {
    }

    public GetSessionInfoResponse6Holder(GetSessionInfoResponse6 value)
    {
        super(value);
    }
}
