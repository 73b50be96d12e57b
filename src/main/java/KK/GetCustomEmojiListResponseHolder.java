package KK;

/**
 * Holds a GetCustomEmojiListResponse returned through an out-parameter.
 */
public final class GetCustomEmojiListResponseHolder extends Ice.Holder<GetCustomEmojiListResponse>
{
    public GetCustomEmojiListResponseHolder()
    {
    }

    public GetCustomEmojiListResponseHolder(GetCustomEmojiListResponse value)
    {
        super(value);
    }
}
