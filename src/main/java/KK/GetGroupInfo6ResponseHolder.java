package KK;

/**
 * Holds a GetGroupInfo6Response returned through an out-parameter.
 */
public final class GetGroupInfo6ResponseHolder extends Ice.Holder<GetGroupInfo6Response>
{
    public GetGroupInfo6ResponseHolder()
    {
    }

    public GetGroupInfo6ResponseHolder(GetGroupInfo6Response value)
    {
        super(value);
    }
}
