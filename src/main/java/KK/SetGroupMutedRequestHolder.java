package KK;

import Ice.Holder;

/**
 * Holder类用于存储介绍中的类型，目的是用于对out，inout参数的传递
 **/
public final class SetGroupMutedRequestHolder extends Holder<SetGroupMutedRequest>
{
    /**
     * Starts with no value; the call that fills the out parameter sets it.
     */
    public
    SetGroupMutedRequestHolder()
    {
    }

    public
    SetGroupMutedRequestHolder(SetGroupMutedRequest value)
    {
        super(value);
    }
}
