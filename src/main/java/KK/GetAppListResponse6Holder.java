package KK;

/**
 * Holds a GetAppListResponse6 returned through an out-parameter.
 */
public final class GetAppListResponse6Holder extends Ice.Holder<GetAppListResponse6>
{
    public GetAppListResponse6Holder()
    {
    }

    public GetAppListResponse6Holder(GetAppListResponse6 value)
    {
        super(value);
    }
}
