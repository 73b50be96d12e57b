/*
 * Maps four device and data control actions to the wire values 0 to 3 and encodes them on an Ice
 * stream, rejecting other values on read.
 */
package KK;

public enum EControlType implements java.io.Serializable
{
    DeviceLock(0),
    DeviceUnLock(1),
    ClearDeviceData(2),
    ClearUserData(3);

    public int
    value()
    {
        return _value;
    }

    public static EControlType
    valueOf(int v)
    {
        // Returns null for any value outside 0 to 3, for example 4. A new action must get a case
        // here as well as its constant, or it cannot be read back.
        switch (v)
        {
        case 0:
            return DeviceLock;
        case 1:
            return DeviceUnLock;
        case 2:
            return ClearDeviceData;
        case 3:
            return ClearUserData;
        }
        return null;
    }

    private
    EControlType(int v)
    {
        _value = v;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // The bound 3 is the highest constant and must equal the bound in __read.
        __os.writeEnum(value(), 3);
    }

    public static EControlType
    __read(IceInternal.BasicStream __is)
    {
        return __validate(__is.readEnum(3));
    }

    private static EControlType
    __validate(int val)
    {
        EControlType __e = valueOf(val);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + val + " is out of range");
        }
        return __e;
    }

    private final int _value;
}
