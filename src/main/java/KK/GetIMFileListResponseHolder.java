package KK;

/**
 * Holds a GetIMFileListResponse returned through an out-parameter.
 */
public final class GetIMFileListResponseHolder extends Ice.Holder<GetIMFileListResponse>
{
    public GetIMFileListResponseHolder()
    {
    }

    public GetIMFileListResponseHolder(GetIMFileListResponse value)
    {
        super(value);
    }
}
