/*
 * Names four device actions, each bound to a fixed int from 0 to 3 that is what an Ice stream
 * carries. valueOf(int) maps an int back, for example 2 to Init, and returns null for any other
 * int, which __read turns into a MarshalException.
 */
package KK;

public enum DeviceAction implements java.io.Serializable
{

    Lock(0),

    UnLock(1),

    Init(2),

    Clear(3);

    public int value()
    {
        return __value;
    }

    public static DeviceAction valueOf(int __v)
    {
        switch(__v)
        {
        case 0:
            return Lock;
        case 1:
            return UnLock;
        case 2:
            return Init;
        case 3:
            return Clear;
        default:
            return null;
        }
    }

    private
    DeviceAction(int __v)
    {
        __value = __v;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // 3 is Clear's value, the largest enumerator; adding an action means raising it here and
        // in __read.
        __os.writeEnum(value(), 3);
    }

    public static DeviceAction __read(IceInternal.BasicStream __is)
    {
        return __validate(__is.readEnum(3));
    }

    private static DeviceAction
    __validate(int val)
    {
        DeviceAction __e = valueOf(val);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + val + " is out of range");
        }
        return __e;
    }

    private final int __value;
}
