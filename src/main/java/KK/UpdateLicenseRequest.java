/*
 * Pairs an int id with a path string. It moves them through an Ice stream as an int followed by a
 * string, and reads them back in that order. equals and hashCode use both fields, and clone makes
 * a field-by-field copy.
 */
package KK;

public class UpdateLicenseRequest implements java.lang.Cloneable, java.io.Serializable
{
    
    public int corpID;
    
    public String licensePath;
    
    public UpdateLicenseRequest()
    {
    }
    
    public UpdateLicenseRequest(int corpID, String licensePath)
    {
        this.corpID = corpID;
        this.licensePath = licensePath;
    }
    
    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        UpdateLicenseRequest _r = null;
        if(rhs instanceof UpdateLicenseRequest)
        {
            _r = (UpdateLicenseRequest)rhs;
        }
        
        if(_r != null)
        {
            if(corpID != _r.corpID)
            {
                return false;
            }
            // Paths with the same reference, including both null, match at once. A null path never
            // equals a non-null one, and otherwise String.equals compares the text.
            if(licensePath != _r.licensePath)
            {
                if(licensePath == null || _r.licensePath == null || !licensePath.equals(_r.licensePath))
                {
                    return false;
                }
            }
            
            return true;
        }
        
        return false;
    }
    
    @Override
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::UpdateLicenseRequest");
        __h = IceInternal.HashUtil.hashAdd(__h, corpID);
        __h = IceInternal.HashUtil.hashAdd(__h, licensePath);
        return __h;
    }
    
    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }
    
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(corpID);
        __os.writeString(licensePath);
    }
    
    public void __read(IceInternal.BasicStream __is)
    {
        corpID = __is.readInt();
        licensePath = __is.readString();
    }
    
    /**
     * This value is fixed for Java serialization, and changing it makes instances serialized
     * earlier fail to deserialize.
     */
    public static final long serialVersionUID = -1300220155L;
}
