/*
 * Wraps a GetABMCodeResponse so an Ice operation can return it through an out-parameter.
 */
package KK;

public final class GetABMCodeResponseHolder extends Ice.Holder<GetABMCodeResponse>
{
    public GetABMCodeResponseHolder()
    {
    }

    public GetABMCodeResponseHolder(GetABMCodeResponse value)
    {
        super(value);
    }
}
