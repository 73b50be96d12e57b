/*
 * Describes a file by its ids, its creator, its name, details of its latest version and editor, an
 * operation type, a state and an ext map. equals and hashCode cover all fourteen fields, and clone
 * shares references with the original. __write and __read move the fields through an Ice
 * BasicStream in one order. __write calls a method on state, so state must be set before writing.
 */
package KK;

public class IMFile implements java.lang.Cloneable, java.io.Serializable
{
    public int fileId;

    public int sessionId;

    public int msgId;

    public int creater;

    public java.lang.String fileName;

    public int lastVersionId;

    public int lastEditor;

    public java.lang.String lastEditorName;

    public long lastUpdate;

    public long lastSize;

    public java.lang.String lastUri;

    /**
     * 操作类型
     **/
    public int operType;

    public EState state;

    public java.util.Map<String, String> ext;

    /**
     * Unlike the member records, this constructor does not preset state, which stays null. Assign
     * state before calling __write, or that call will throw a NullPointerException.
     */
    public IMFile()
    {
    }

    /**
     * Stores the arguments as given. The ext map is kept by reference, and no range checks are
     * made on the ids or sizes.
     */
    public IMFile(int fileId, int sessionId, int msgId, int creater, java.lang.String fileName, int lastVersionId, int lastEditor, java.lang.String lastEditorName, long lastUpdate, long lastSize, java.lang.String lastUri, int operType, EState state, java.util.Map<String, String> ext)
    {
        this.fileId = fileId;
        this.sessionId = sessionId;
        this.msgId = msgId;
        this.creater = creater;
        this.fileName = fileName;
        this.lastVersionId = lastVersionId;
        this.lastEditor = lastEditor;
        this.lastEditorName = lastEditorName;
        this.lastUpdate = lastUpdate;
        this.lastSize = lastSize;
        this.lastUri = lastUri;
        this.operType = operType;
        this.state = state;
        this.ext = ext;
    }

    /**
     * Returns true for the same instance. Otherwise only an IMFile can match, and then its ints,
     * longs, strings, state and map must all agree.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        IMFile _r = null;
        if(rhs instanceof IMFile)
        {
            _r = (IMFile)rhs;
        }

        if(_r != null)
        {
            if(this.fileId != _r.fileId)
            {
                return false;
            }
            if(this.sessionId != _r.sessionId)
            {
                return false;
            }
            if(this.msgId != _r.msgId)
            {
                return false;
            }
            if(this.creater != _r.creater)
            {
                return false;
            }
            // A name matches when both are the same reference, including both null, or when both
            // are non-null and equals holds. For example, "a.txt" against null fails.
            if(this.fileName != _r.fileName && (this.fileName == null || _r.fileName == null || !this.fileName.equals(_r.fileName)))
            {
                return false;
            }
            if(this.lastVersionId != _r.lastVersionId)
            {
                return false;
            }
            if(this.lastEditor != _r.lastEditor)
            {
                return false;
            }
            if(this.lastEditorName != _r.lastEditorName && (this.lastEditorName == null || _r.lastEditorName == null || !this.lastEditorName.equals(_r.lastEditorName)))
            {
                return false;
            }
            if(this.lastUpdate != _r.lastUpdate)
            {
                return false;
            }
            // lastSize and lastUpdate are longs compared exactly, so a changed size alone makes
            // two records unequal.
            if(this.lastSize != _r.lastSize)
            {
                return false;
            }
            if(this.lastUri != _r.lastUri && (this.lastUri == null || _r.lastUri == null || !this.lastUri.equals(_r.lastUri)))
            {
                return false;
            }
            if(this.operType != _r.operType)
            {
                return false;
            }
            if(this.state != _r.state && (this.state == null || _r.state == null || !this.state.equals(_r.state)))
            {
                return false;
            }
            // Uses Map.equals, so maps with the same entries match even when they are different
            // instances.
            if(this.ext != _r.ext && (this.ext == null || _r.ext == null || !this.ext.equals(_r.ext)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Seeds with 5381, adds the type name, then the fourteen fields in the order equals checks
     * them, so equal files hash alike.
     */
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::IMFile");
        __h = IceInternal.HashUtil.hashAdd(__h, fileId);
        __h = IceInternal.HashUtil.hashAdd(__h, sessionId);
        __h = IceInternal.HashUtil.hashAdd(__h, msgId);
        __h = IceInternal.HashUtil.hashAdd(__h, creater);
        __h = IceInternal.HashUtil.hashAdd(__h, fileName);
        __h = IceInternal.HashUtil.hashAdd(__h, lastVersionId);
        __h = IceInternal.HashUtil.hashAdd(__h, lastEditor);
        __h = IceInternal.HashUtil.hashAdd(__h, lastEditorName);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        __h = IceInternal.HashUtil.hashAdd(__h, lastSize);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUri);
        __h = IceInternal.HashUtil.hashAdd(__h, operType);
        __h = IceInternal.HashUtil.hashAdd(__h, state);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    /**
     * Shallow copy: the clone shares fileName, lastUri, state and the ext map with the original.
     */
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

    /**
     * Sequence is four ints, fileName, two ints, lastEditorName, two longs, lastUri, operType,
     * state, then ext. Any change here needs the same change in __read.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(fileId);
        __os.writeInt(sessionId);
        __os.writeInt(msgId);
        __os.writeInt(creater);
        __os.writeString(fileName);
        __os.writeInt(lastVersionId);
        __os.writeInt(lastEditor);
        __os.writeString(lastEditorName);
        __os.writeLong(lastUpdate);
        __os.writeLong(lastSize);
        __os.writeString(lastUri);
        __os.writeInt(operType);
        this.state.__write(__os);
        ExtMapHelper.write(__os, ext);
    }

    /**
     * Consumes the stream in __write's order. Reading state through EState.__read gives a non-null
     * state after a successful read.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        this.fileId = __is.readInt();
        this.sessionId = __is.readInt();
        this.msgId = __is.readInt();
        this.creater = __is.readInt();
        this.fileName = __is.readString();
        this.lastVersionId = __is.readInt();
        this.lastEditor = __is.readInt();
        this.lastEditorName = __is.readString();
        this.lastUpdate = __is.readLong();
        this.lastSize = __is.readLong();
        this.lastUri = __is.readString();
        this.operType = __is.readInt();
        this.state = EState.__read(__is);
        this.ext = ExtMapHelper.read(__is);
    }

    /**
     * Fixed serialization id; changing it makes earlier serialized instances fail to load.
     */
    public static final long serialVersionUID = 746459542L;
}
