package KK;

/**
 * Holds a GetSsoTokenNewResponse returned through an out-parameter.
 */
public final class GetSsoTokenNewResponseHolder extends Ice.Holder<GetSsoTokenNewResponse>
{
    public GetSsoTokenNewResponseHolder()
    {
    }

    public GetSsoTokenNewResponseHolder(GetSsoTokenNewResponse value)
    {
        super(value);
    }
}
