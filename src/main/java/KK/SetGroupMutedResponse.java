/*
 * Carries a response's integer code and a string-to-string map, with value equality, hashing,
 * shallow cloning and stream encoding. __write puts retCode and then ext on the stream, and __read
 * takes them back in that same order, so the two methods must change together.
 */
package KK;

/**
 * 返回结果
 **/
public class SetGroupMutedResponse implements Cloneable, java.io.Serializable
{
    /**
    * 返回错误码
    **/
    public int retCode;
    
    /**
    * 扩展字段
    **/
    public java.util.Map<String, String> ext;

    public SetGroupMutedResponse()
    {
    }

    public SetGroupMutedResponse(int retCode, java.util.Map<String, String> ext)
    {
        this.retCode = retCode;
        this.ext = ext;
    }

    /**
     * Equal only to another SetGroupMutedResponse with the same retCode and an ext map that is the
     * same reference, both null, or equal by Map.equals. A null or any other type gives false.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SetGroupMutedResponse _r = null;
        if(rhs instanceof SetGroupMutedResponse)
        {
            _r = (SetGroupMutedResponse)rhs;
        }

        if(_r != null)
        {
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(ext != _r.ext)
            {
                if(ext == null || _r.ext == null || !ext.equals(_r.ext))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        // Mixes in the type id string before the fields, then each field in declaration order.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::SetGroupMutedResponse");
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            // Object.clone copies fields one by one, so the clone shares the same ext map with the
            // original.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class implements Cloneable
        }
        return o;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(retCode);
        KK.ExtMapHelper.write(__os, ext);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        retCode = __is.readInt();
        ext = KK.ExtMapHelper.read(__is);
    }

    public static final long serialVersionUID = 1551927007L;
}
