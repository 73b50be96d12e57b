/*
 * Maps the five accept types to fixed wire integers 0 to 4 and marshals them through an Ice
 * stream, rejecting unknown values on read.
 */
package KK;

import Ice.MarshalException;

import IceInternal.BasicStream;

import java.io.Serializable;

public enum AcceptType implements Serializable
{
    OnlineSend(0),
    MailSend(1),
    OfflineSend(2),
    Discard(3),
    SMSSend(4);

    public int
    value()
    {
        return __value;
    }

    public static AcceptType
    valueOf(int __v)
    {
        // Unknown numbers fall through to null rather than throwing; only __read turns that into
        // an error.
        switch(__v)
        {
        case 0:
            return OnlineSend;
        case 1:
            return MailSend;
        case 2:
            return OfflineSend;
        case 3:
            return Discard;
        case 4:
            return SMSSend;
        }
        return null;
    }

    private
    AcceptType(int __v)
    {
        __value = __v;
    }

    public void
    __write(BasicStream __os)
    {
        // The second argument is the largest enumerator, so reader and writer agree on the encoded
        // width.
        __os.writeEnum(__value, 4);
    }

    public static AcceptType
    __read(BasicStream __is)
    {
        return __validate(__is.readEnum(4));
    }

    private static AcceptType
    __validate(int __v)
    {
        final AcceptType __e = valueOf(__v);
        if(__e == null)
	{
            throw new MarshalException("enumerator value " + __v + " is out of range");
	}
        return __e;
    }

    private final int __value;
}
