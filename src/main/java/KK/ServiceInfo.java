/*
 * Describes one service: a number, a code, names in three language fields, a description, four
 * enum-typed status fields, a logo string, a priority, a menu flag and a last-update time. __write
 * sends every field in declaration order, and __read must read them back in that same order.
 * equals compares all fourteen fields. hashCode mixes in the type name and then all fourteen
 * fields in that order. clone gives a copy that shares every reference with the original.
 */
package KK;

public class ServiceInfo implements Cloneable, java.io.Serializable
{
    public int serviceID;

    public String serviceCode;

    public String serviceName;

    public String serviceNameEN;

    public String serviceNameTC;

    public String serviceDesc;

    /**
     * The four enum fields start with default constants, so an instance built with the no-argument
     * constructor can be written at once. The full constructor can set any of them to null.
     */
    public EState state = EState.Valid;

    public EServiceType serviceType = EServiceType.NormalService;

    public String serviceLogo;

    public EServiceState serviceState = EServiceState.Subscription;

    public int priority;

    public boolean menuFlag;

    public EServiceSubType subType = EServiceSubType.NormalSub;

    public long lastUpdate;

    public ServiceInfo()
    {
    }

    /**
     * The arguments are stored as given, with no checks. A null passed for state, serviceType,
     * serviceState or subType makes a later __write fail, because each of those enums writes
     * itself.
     */
    public ServiceInfo(int serviceID, String serviceCode, String serviceName, String serviceNameEN, String serviceNameTC, String serviceDesc, EState state, EServiceType serviceType, String serviceLogo, EServiceState serviceState, int priority, boolean menuFlag, EServiceSubType subType, long lastUpdate)
    {
        this.serviceID = serviceID;
        this.serviceCode = serviceCode;
        this.serviceName = serviceName;
        this.serviceNameEN = serviceNameEN;
        this.serviceNameTC = serviceNameTC;
        this.serviceDesc = serviceDesc;
        this.state = state;
        this.serviceType = serviceType;
        this.serviceLogo = serviceLogo;
        this.serviceState = serviceState;
        this.priority = priority;
        this.menuFlag = menuFlag;
        this.subType = subType;
        this.lastUpdate = lastUpdate;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        ServiceInfo _r = null;
        if(rhs instanceof ServiceInfo)
        {
            _r = (ServiceInfo)rhs;
        }

        if(_r != null)
        {
            if(serviceID != _r.serviceID)
            {
                return false;
            }
            // Each String field passes when both references are identical, including both null.
            // Otherwise both must be non-null and String.equals must agree.
            if(serviceCode != _r.serviceCode)
            {
                if(serviceCode == null || _r.serviceCode == null || !serviceCode.equals(_r.serviceCode))
                {
                    return false;
                }
            }
            if(serviceName != _r.serviceName)
            {
                if(serviceName == null || _r.serviceName == null || !serviceName.equals(_r.serviceName))
                {
                    return false;
                }
            }
            if(serviceNameEN != _r.serviceNameEN)
            {
                if(serviceNameEN == null || _r.serviceNameEN == null || !serviceNameEN.equals(_r.serviceNameEN))
                {
                    return false;
                }
            }
            if(serviceNameTC != _r.serviceNameTC)
            {
                if(serviceNameTC == null || _r.serviceNameTC == null || !serviceNameTC.equals(_r.serviceNameTC))
                {
                    return false;
                }
            }
            if(serviceDesc != _r.serviceDesc)
            {
                if(serviceDesc == null || _r.serviceDesc == null || !serviceDesc.equals(_r.serviceDesc))
                {
                    return false;
                }
            }
            // Enum constants are single instances, so the reference check settles equal values.
            // The inner test only rejects cases where exactly one side is null or the constants
            // differ.
            if(state != _r.state)
            {
                if(state == null || _r.state == null || !state.equals(_r.state))
                {
                    return false;
                }
            }
            if(serviceType != _r.serviceType)
            {
                if(serviceType == null || _r.serviceType == null || !serviceType.equals(_r.serviceType))
                {
                    return false;
                }
            }
            if(serviceLogo != _r.serviceLogo)
            {
                if(serviceLogo == null || _r.serviceLogo == null || !serviceLogo.equals(_r.serviceLogo))
                {
                    return false;
                }
            }
            if(serviceState != _r.serviceState)
            {
                if(serviceState == null || _r.serviceState == null || !serviceState.equals(_r.serviceState))
                {
                    return false;
                }
            }
            // priority and menuFlag are primitives compared by value; either mismatch ends the
            // comparison with false.
            if(priority != _r.priority)
            {
                return false;
            }
            if(menuFlag != _r.menuFlag)
            {
                return false;
            }
            if(subType != _r.subType)
            {
                if(subType == null || _r.subType == null || !subType.equals(_r.subType))
                {
                    return false;
                }
            }
            // lastUpdate is a long compared by value, and on the wire it takes eight bytes.
            if(lastUpdate != _r.lastUpdate)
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
        // The type name is mixed in first, so a ServiceInfo and another type with matching field
        // values start the hash from different points.
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::ServiceInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, serviceID);
        __h = IceInternal.HashUtil.hashAdd(__h, serviceCode);
        __h = IceInternal.HashUtil.hashAdd(__h, serviceName);
        __h = IceInternal.HashUtil.hashAdd(__h, serviceNameEN);
        __h = IceInternal.HashUtil.hashAdd(__h, serviceNameTC);
        __h = IceInternal.HashUtil.hashAdd(__h, serviceDesc);
        __h = IceInternal.HashUtil.hashAdd(__h, state);
        __h = IceInternal.HashUtil.hashAdd(__h, serviceType);
        __h = IceInternal.HashUtil.hashAdd(__h, serviceLogo);
        __h = IceInternal.HashUtil.hashAdd(__h, serviceState);
        __h = IceInternal.HashUtil.hashAdd(__h, priority);
        __h = IceInternal.HashUtil.hashAdd(__h, menuFlag);
        __h = IceInternal.HashUtil.hashAdd(__h, subType);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // The copy is shallow. Since strings and enum constants cannot change, sharing them
            // does not link the two objects' states.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // impossible
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // Wire order is serviceID, serviceCode, the three name fields, serviceDesc, state,
        // serviceType, serviceLogo, serviceState, priority, menuFlag, subType, lastUpdate. __read
        // follows this same sequence exactly.
        __os.writeInt(serviceID);
        __os.writeString(serviceCode);
        __os.writeString(serviceName);
        __os.writeString(serviceNameEN);
        __os.writeString(serviceNameTC);
        __os.writeString(serviceDesc);
        // An enum writes itself through its instance method and is read back through that enum
        // type's static __read, so the value here must be non-null.
        state.__write(__os);
        serviceType.__write(__os);
        __os.writeString(serviceLogo);
        serviceState.__write(__os);
        __os.writeInt(priority);
        // menuFlag goes out as a boolean between priority and subType, and __read must call
        // readBool at the same point.
        __os.writeBool(menuFlag);
        subType.__write(__os);
        __os.writeLong(lastUpdate);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        serviceID = __is.readInt();
        serviceCode = __is.readString();
        serviceName = __is.readString();
        serviceNameEN = __is.readString();
        serviceNameTC = __is.readString();
        serviceDesc = __is.readString();
        // Each enum field is replaced by the constant that the matching enum type decodes from the
        // stream, in the same slot that __write used.
        state = EState.__read(__is);
        serviceType = EServiceType.__read(__is);
        serviceLogo = __is.readString();
        serviceState = EServiceState.__read(__is);
        priority = __is.readInt();
        menuFlag = __is.readBool();
        subType = EServiceSubType.__read(__is);
        lastUpdate = __is.readLong();
    }

    /**
     * serialVersionUID stays fixed so that Java serialization can read back previously stored
     * instances; changing it makes them unreadable.
     */
    public static final long serialVersionUID = -1327993354L;
}
