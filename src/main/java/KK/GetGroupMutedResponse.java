/*
 * Answers a mute query with a result code, an int array of user ids, an EState value and a string
 * map of extras. __write sends them in that order, using a helper for the int sequence, EState's
 * own writer and a map helper, and __read restores them in matching order. equals compares the
 * user id array by content and the other references with null-tolerant checks.
 */
package KK;

public class GetGroupMutedResponse implements Cloneable, java.io.Serializable
{
    public int retCode;

    public int[] userIDList;

    public EState mutedState;

    public java.util.Map<String, String> ext;

    public GetGroupMutedResponse()
    {
    }

    public GetGroupMutedResponse(int retCode, int[] userIDList, EState mutedState, java.util.Map<String, String> ext)
    {
        this.retCode = retCode;
        this.userIDList = userIDList;
        this.mutedState = mutedState;
        this.ext = ext;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GetGroupMutedResponse _r = null;
        if(rhs instanceof GetGroupMutedResponse)
        {
            _r = (GetGroupMutedResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            // The same ids in the same order are required: {1,2} and {2,1} are not equal.
            if(!java.util.Arrays.equals(userIDList, _r.userIDList))
            {
                return false;
            }
            // EState.equals is called only when both sides are non-null and are different
            // references.
            if(mutedState != _r.mutedState && (mutedState == null || _r.mutedState == null || !mutedState.equals(_r.mutedState)))
            {
                return false;
            }
            if(ext != _r.ext && (ext == null || _r.ext == null || !ext.equals(_r.ext)))
            {
                return false;
            }
            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::GetGroupMutedResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, userIDList);
        __h = IceInternal.HashUtil.hashAdd(__h, mutedState);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the user id array and the ext map are shared with the clone.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // not reachable: the class implements Cloneable
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        Ice.IntSeqHelper.write(__os, userIDList);
        // mutedState must be non-null here; a null value throws NullPointerException before ext is
        // written.
        mutedState.__write(__os);
        ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        userIDList = Ice.IntSeqHelper.read(__is);
        // EState.__read builds the value from the stream, so both __write and __read must keep it
        // third.
        mutedState = EState.__read(__is);
        ext = ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = 2025687535L;
}
