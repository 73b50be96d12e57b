/*
 * Wraps a GetAtMessageResponse so an Ice operation can return it through an out-parameter.
 */
package KK;

public final class GetAtMessageResponseHolder extends Ice.Holder<GetAtMessageResponse>
{
    public GetAtMessageResponseHolder()
    {
    }

    public GetAtMessageResponseHolder(GetAtMessageResponse value)
    {
        super(value);
    }
}
