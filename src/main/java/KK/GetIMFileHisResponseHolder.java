package KK;

/**
 * Holds a GetIMFileHisResponse returned through an out-parameter.
 */
public final class GetIMFileHisResponseHolder extends Ice.Holder<GetIMFileHisResponse>
{
    public GetIMFileHisResponseHolder()
    {
    }

    public GetIMFileHisResponseHolder(GetIMFileHisResponse value)
    {
        super(value);
    }
}
