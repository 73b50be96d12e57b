/*
 * Carries one server entry as a value object for an Ice stream and Java serialization. Its fields
 * are an id, a server type, a priority, a protocol, an instance name, a host, a port, a URL,
 * access credentials and a last-update stamp. Callers set the public fields and call __write, or
 * call __read on an instance to fill it. The field order inside those two methods is the wire
 * layout. equals and hashCode cover all eleven fields, so two entries match only when every field
 * matches, lastUpdate included.
 */
package KK;

//************************************************************
//机构的服务器地址
//************************************************************

public class CorpUrl implements Cloneable, java.io.Serializable
{
    public int serverID;

    public EServerType serverType;

    public int priority;

    public EProtocolType serverProtocol;

    public String instanceName;

    public String serverIP;

    public int port;

    public String url;

    public String accessUser;

    public String accessPwd;

    public long lastUpdate;

    /**
     * Both enum fields get defaults because __write calls a method on each of them; the string
     * fields stay null.
     */
    public CorpUrl()
    {
        this.serverType = EServerType.ChannelServer;
        this.serverProtocol = EProtocolType.SSL;
    }

    public CorpUrl(int serverID, EServerType serverType, int priority, EProtocolType serverProtocol, String instanceName, String serverIP, int port, String url, String accessUser, String accessPwd, long lastUpdate)
    {
        this.serverID = serverID;
        this.serverType = serverType;
        this.priority = priority;
        this.serverProtocol = serverProtocol;
        this.instanceName = instanceName;
        this.serverIP = serverIP;
        this.port = port;
        this.url = url;
        this.accessUser = accessUser;
        this.accessPwd = accessPwd;
        this.lastUpdate = lastUpdate;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CorpUrl _r = null;
        if(rhs instanceof CorpUrl)
        {
            _r = (CorpUrl)rhs;
        }

        if(_r != null)
        {
            if(serverID != _r.serverID)
            {
                return false;
            }
            // Enum equals is identity, so two different constants always fail this check. A null
            // on either side also fails, unless both sides are null.
            if(serverType != _r.serverType && (serverType == null || _r.serverType == null || !serverType.equals(_r.serverType)))
            {
                return false;
            }
            if(priority != _r.priority)
            {
                return false;
            }
            if(serverProtocol != _r.serverProtocol && (serverProtocol == null || _r.serverProtocol == null || !serverProtocol.equals(_r.serverProtocol)))
            {
                return false;
            }
            if(instanceName != _r.instanceName && (instanceName == null || _r.instanceName == null || !instanceName.equals(_r.instanceName)))
            {
                return false;
            }
            if(serverIP != _r.serverIP && (serverIP == null || _r.serverIP == null || !serverIP.equals(_r.serverIP)))
            {
                return false;
            }
            if(port != _r.port)
            {
                return false;
            }
            if(url != _r.url && (url == null || _r.url == null || !url.equals(_r.url)))
            {
                return false;
            }
            if(accessUser != _r.accessUser && (accessUser == null || _r.accessUser == null || !accessUser.equals(_r.accessUser)))
            {
                return false;
            }
            // accessPwd counts toward equality like any other string, so two entries that differ
            // only in password are unequal.
            if(accessPwd != _r.accessPwd && (accessPwd == null || _r.accessPwd == null || !accessPwd.equals(_r.accessPwd)))
            {
                return false;
            }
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
        // Mixes the type id and then every field, accessPwd included, in the same order equals
        // uses, which keeps equal entries on equal hashes.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::CorpUrl");
        __h = IceInternal.HashUtil.hashAdd(__h, serverID);
        __h = IceInternal.HashUtil.hashAdd(__h, serverType);
        __h = IceInternal.HashUtil.hashAdd(__h, priority);
        __h = IceInternal.HashUtil.hashAdd(__h, serverProtocol);
        __h = IceInternal.HashUtil.hashAdd(__h, instanceName);
        __h = IceInternal.HashUtil.hashAdd(__h, serverIP);
        __h = IceInternal.HashUtil.hashAdd(__h, port);
        __h = IceInternal.HashUtil.hashAdd(__h, url);
        __h = IceInternal.HashUtil.hashAdd(__h, accessUser);
        __h = IceInternal.HashUtil.hashAdd(__h, accessPwd);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        // Shallow copy: the clone holds the very same String and enum references as the original.
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // cannot happen, the class is Cloneable
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // Writes in declaration order. serverID, priority and port go out as 32-bit ints between
        // the enum and string fields, and lastUpdate goes last as a 64-bit long. __read must
        // mirror this order exactly.
        __os.writeInt(serverID);
        serverType.__write(__os);
        __os.writeInt(priority);
        serverProtocol.__write(__os);
        __os.writeString(instanceName);
        __os.writeString(serverIP);
        __os.writeInt(port);
        __os.writeString(url);
        __os.writeString(accessUser);
        __os.writeString(accessPwd);
        __os.writeLong(lastUpdate);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        serverID = __is.readInt();
        // Each enum value is rebuilt through its own static __read, which must consume what its
        // __write produced.
        serverType = EServerType.__read(__is);
        priority = __is.readInt();
        serverProtocol = EProtocolType.__read(__is);
        instanceName = __is.readString();
        serverIP = __is.readString();
        port = __is.readInt();
        url = __is.readString();
        accessUser = __is.readString();
        accessPwd = __is.readString();
        lastUpdate = __is.readLong();
    }

    /**
     * Java serialization id; changing it breaks deserializing instances stored under the old
     * value.
     */
    public static final long serialVersionUID = -686642604L;
}
