/*
 * Wraps a GetABMCodeRequest so an Ice operation can return it through an out-parameter.
 */
package KK;

public final class GetABMCodeRequestHolder extends Ice.Holder<GetABMCodeRequest>
{
    public GetABMCodeRequestHolder()
    {
    }

    public GetABMCodeRequestHolder(GetABMCodeRequest value)
    {
        super(value);
    }
}
