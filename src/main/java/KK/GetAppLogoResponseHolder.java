package KK;

/**
 * Holds a GetAppLogoResponse returned through an out-parameter.
 */
public final class GetAppLogoResponseHolder extends Ice.Holder<GetAppLogoResponse>
{
    public GetAppLogoResponseHolder()
    {
    }

    public GetAppLogoResponseHolder(GetAppLogoResponse value)
    {
        super(value);
    }
}
