package KK;

/**
 * Holds a GetGroupPersonResponse returned through an out-parameter.
 */
public final class GetGroupPersonResponseHolder extends Ice.Holder<GetGroupPersonResponse>
{
    public GetGroupPersonResponseHolder()
    {
    }

    public GetGroupPersonResponseHolder(GetGroupPersonResponse value)
    {
        super(value);
    }
}
