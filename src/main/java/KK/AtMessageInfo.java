/*
 * Holds two ints, msgID and state, that are written and read as 8 bytes on an Ice stream. equals
 * and hashCode cover both fields, and clone gives a copy that shares nothing.
 */
package KK;

public class AtMessageInfo implements Cloneable, java.io.Serializable
{
    public int msgID;

    public int state;

    public AtMessageInfo()
    {
    }

    /**
     * Stores both ints unchanged; no range is checked.
     */
    public AtMessageInfo(int msgID, int state)
    {
        this.msgID = msgID;
        this.state = state;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        AtMessageInfo _r = null;
        if(rhs instanceof AtMessageInfo)
        {
            _r = (AtMessageInfo)rhs;
        }

        if(_r != null)
        {
            if(msgID != _r.msgID)
            {
                return false;
            }
            if(state != _r.state)
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        int __h = 5381;
        // The type name is mixed in first, then msgID and state in the order equals compares them.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::AtMessageInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, msgID);
        __h = IceInternal.HashUtil.hashAdd(__h, state);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone does not throw here because the class is Cloneable.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // Exactly two 4-byte ints, the fixed size AtMessageListHelper uses when it checks sequence
        // lengths.
        __os.writeInt(msgID);
        __os.writeInt(state);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        msgID = __is.readInt();
        state = __is.readInt();
    }

    /**
     * Java serialization checks this id, so changing it invalidates earlier serialized data.
     */
    public static final long serialVersionUID = 1201666392L;
}
