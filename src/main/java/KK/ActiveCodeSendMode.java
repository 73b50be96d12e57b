/*
 * Maps three active-code send modes to wire integers 0 to 2 and reads and writes them on an Ice
 * stream, failing on out-of-range input.
 */
package KK;

import Ice.MarshalException;

import IceInternal.BasicStream;

import java.io.Serializable;

public enum ActiveCodeSendMode implements Serializable
{
    SendThruSms(0),
    SendThruEmail(1),
    SendThruSmsAndEmail(2);

    public int
    value()
    {
        return __value;
    }

    public static ActiveCodeSendMode
    valueOf(int __v)
    {
        // Any number outside 0 to 2, for example 3, returns null instead of throwing.
        switch(__v)
        {
        case 0:
            return SendThruSms;
        case 1:
            return SendThruEmail;
        case 2:
            return SendThruSmsAndEmail;
        }
        return null;
    }

    private
    ActiveCodeSendMode(int __v)
    {
        __value = __v;
    }

    public void
    __write(BasicStream __os)
    {
        __os.writeEnum(__value, 2);
    }

    public static ActiveCodeSendMode
    __read(BasicStream __is)
    {
        // Reads with the same maximum, 2, that __write passes; a decoded 3 reaches __validate and
        // raises MarshalException.
        return __validate(__is.readEnum(2));
    }

    private static ActiveCodeSendMode
    __validate(int __v)
    {
        final ActiveCodeSendMode __e = valueOf(__v);
        if(__e == null)
	{
            throw new MarshalException("enumerator value " + __v + " is out of range");
	}
        return __e;
    }

    private final int __value;
}
