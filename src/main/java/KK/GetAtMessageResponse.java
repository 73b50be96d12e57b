/*
 * Returns a code and an array of AtMessageInfo records; the array is streamed through
 * AtMessageListHelper after the int. equals uses Arrays.equals, which walks both arrays in step
 * and calls AtMessageInfo.equals on each pair.
 */
package KK;

public class GetAtMessageResponse implements java.lang.Cloneable, java.io.Serializable
{
    public int retCode;

    /**
     * Element order counts for equality: the same messages in a different order make equals return
     * false.
     */
    public AtMessageInfo[] msgList;

    public GetAtMessageResponse()
    {
    }

    public GetAtMessageResponse(int retCode, AtMessageInfo[] msgList)
    {
        this.retCode = retCode;
        this.msgList = msgList;
    }

    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetAtMessageResponse _r = null;
        if(rhs instanceof GetAtMessageResponse)
        {
            _r = (GetAtMessageResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(!java.util.Arrays.equals(msgList, _r.msgList))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetAtMessageResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, msgList);
        return __h;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the clone shares the msgList array and the AtMessageInfo objects in
            // it.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        AtMessageListHelper.write(__os, msgList);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        // AtMessageListHelper builds the array from the stream; the array held before is dropped.
        msgList = AtMessageListHelper.read(__is);
    }

    public static final long serialVersionUID = 394272117L;
}
