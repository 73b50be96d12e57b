/*
 * Describes a stored file: summary bytes, a 64-bit size and a URI. __write sends the summary, size
 * and URI in that order, and __read reads them back the same way. equals compares the summary by
 * content, the size by value and the URI as a string, with two nulls treated as equal.
 */
package KK;

import Ice.ByteSeqHelper;

import java.io.Serializable;

public class DFSFileInfo implements java.lang.Cloneable, Serializable
{
    public DFSFileInfo()
    {
    }

    public DFSFileInfo(byte[] summary, long size, String uri)
    {
        this.summary = summary;
        this.size = size;
        this.uri = uri;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        DFSFileInfo _r = null;
        if(rhs instanceof DFSFileInfo)
        {
            _r = (DFSFileInfo)rhs;
        }

        if(_r != null)
        {
            // Arrays.equals checks the lengths and then each byte, so summaries of different
            // length never match.
            if(!java.util.Arrays.equals(summary, _r.summary))
            {
                return false;
            }
            if(size != _r.size)
            {
                return false;
            }
            if(uri != _r.uri)
            {
                if(uri == null || _r.uri == null || !uri.equals(_r.uri))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::DFSFileInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, summary);
        __h = IceInternal.HashUtil.hashAdd(__h, size);
        __h = IceInternal.HashUtil.hashAdd(__h, uri);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // The shallow copy shares the summary array with the original.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen: the class implements Cloneable
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        ByteSeqHelper.write(__os, summary);
        // size is written as a long, so values past the int range, such as 5,000,000,000, survive
        // the trip.
        __os.writeLong(size);
        __os.writeString(uri);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        summary = ByteSeqHelper.read(__is);
        size = __is.readLong();
        uri = __is.readString();
    }

    /**
     * The field order below matches the stream order used by __write and __read.
     */
    public byte[] summary;

    public long size;

    public String uri;

    public static final long serialVersionUID = 1446799346L;
}
