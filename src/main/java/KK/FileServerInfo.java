/*
 * Holds the IP string and port number of a file server and moves them over an Ice BasicStream, IP
 * first and then port; equals and hashCode use the same two fields.
 */
package KK;

import IceInternal.BasicStream;
import IceInternal.HashUtil;

/**
 * 文件服务信息
 * 
 */
public class FileServerInfo implements Cloneable, java.io.Serializable
{
    /**
     * 文件服务IP
     */
    public String serverIP;

    /**
     * 文件服务端口
     */
    public int serverPort;

    public FileServerInfo()
    {
    }

    public FileServerInfo(String serverIP, int serverPort)
    {
        this.serverIP = serverIP;
        this.serverPort = serverPort;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        FileServerInfo _r = null;
        if(rhs instanceof FileServerInfo)
        {
            _r = (FileServerInfo)rhs;
        }

        if(_r != null)
        {
            // serverIP compares null-safely by content and serverPort as a plain int, so two
            // instances with equal IP text and the same port are equal even when the strings are
            // distinct objects.
            if(serverIP != _r.serverIP)
            {
                if(serverIP == null || _r.serverIP == null || !serverIP.equals(_r.serverIP))
                {
                    return false;
                }
            }
            if(serverPort != _r.serverPort)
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
        __h = HashUtil.hashAdd(__h, "::KK::FileServerInfo");
        __h = HashUtil.hashAdd(__h, serverIP);
        __h = HashUtil.hashAdd(__h, serverPort);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void __write(BasicStream __os)
    {
        // The string must precede the int here and in __read; the port is written as a full 32-bit
        // int with no range check, so any int value, 0 included, round-trips.
        __os.writeString(serverIP);
        __os.writeInt(serverPort);
    }

    public void __read(BasicStream __is)
    {
        serverIP = __is.readString();
        serverPort = __is.readInt();
    }

    public static final long serialVersionUID = 1709886470L;
}
