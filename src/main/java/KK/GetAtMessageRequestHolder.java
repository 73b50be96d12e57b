/*
 * Wraps a GetAtMessageRequest so an Ice operation can return it through an out-parameter.
 */
package KK;

public final class GetAtMessageRequestHolder extends Ice.Holder<GetAtMessageRequest>
{
    public GetAtMessageRequestHolder()
    {
    }

    public GetAtMessageRequestHolder(GetAtMessageRequest value)
    {
        super(value);
    }
}
