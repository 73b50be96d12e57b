/*
 * Records one stored version of a file: the version id, the file id, the name, the editor's id and
 * name, a time, a size, a URI and an ext map. equals and hashCode cover all nine fields, and clone
 * is shallow. __write and __read stream the fields in one shared order. No field here is an enum,
 * so the no-argument constructor can leave everything at its default.
 */
package KK;

public class IMFileHis implements java.lang.Cloneable, java.io.Serializable
{
    public int fileVersionId;

    public int fileId;

    public java.lang.String fileName;

    public int editor;

    public java.lang.String editorName;

    public long lastUpdate;

    public long fileSize;

    public java.lang.String fileUri;

    public java.util.Map<String, String> ext;

    /**
     * Leaves the ids, the size and the time at 0, and the strings and the map null.
     */
    public IMFileHis()
    {
    }

    /**
     * Stores each argument unchanged. The ext map is shared with the caller.
     */
    public IMFileHis(int fileVersionId, int fileId, java.lang.String fileName, int editor, java.lang.String editorName, long lastUpdate, long fileSize, java.lang.String fileUri, java.util.Map<String, String> ext)
    {
        this.fileVersionId = fileVersionId;
        this.fileId = fileId;
        this.fileName = fileName;
        this.editor = editor;
        this.editorName = editorName;
        this.lastUpdate = lastUpdate;
        this.fileSize = fileSize;
        this.fileUri = fileUri;
        this.ext = ext;
    }

    /**
     * Returns true for the same instance, and false for null or any non-IMFileHis. Otherwise all
     * nine fields must match, with strings and the map compared in a null-safe way.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        IMFileHis _r = null;
        if(rhs instanceof IMFileHis)
        {
            _r = (IMFileHis)rhs;
        }

        if(_r != null)
        {
            if(this.fileVersionId != _r.fileVersionId)
            {
                return false;
            }
            if(this.fileId != _r.fileId)
            {
                return false;
            }
            if(this.fileName != _r.fileName && (this.fileName == null || _r.fileName == null || !this.fileName.equals(_r.fileName)))
            {
                return false;
            }
            if(this.editor != _r.editor)
            {
                return false;
            }
            if(this.editorName != _r.editorName && (this.editorName == null || _r.editorName == null || !this.editorName.equals(_r.editorName)))
            {
                return false;
            }
            if(this.lastUpdate != _r.lastUpdate)
            {
                return false;
            }
            // fileSize is a long compared exactly. Two versions with the same name but different
            // sizes are unequal.
            if(this.fileSize != _r.fileSize)
            {
                return false;
            }
            if(this.fileUri != _r.fileUri && (this.fileUri == null || _r.fileUri == null || !this.fileUri.equals(_r.fileUri)))
            {
                return false;
            }
            if(this.ext != _r.ext && (this.ext == null || _r.ext == null || !this.ext.equals(_r.ext)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Seeds with 5381, folds in the type name and the nine fields in equals order, so equal
     * versions hash alike.
     */
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::KK::IMFileHis");
        __h = IceInternal.HashUtil.hashAdd(__h, fileVersionId);
        __h = IceInternal.HashUtil.hashAdd(__h, fileId);
        __h = IceInternal.HashUtil.hashAdd(__h, fileName);
        __h = IceInternal.HashUtil.hashAdd(__h, editor);
        __h = IceInternal.HashUtil.hashAdd(__h, editorName);
        __h = IceInternal.HashUtil.hashAdd(__h, lastUpdate);
        __h = IceInternal.HashUtil.hashAdd(__h, fileSize);
        __h = IceInternal.HashUtil.hashAdd(__h, fileUri);
        __h = IceInternal.HashUtil.hashAdd(__h, ext);
        return __h;
    }

    /**
     * The clone shares its strings and ext map with the original, so changing the map through
     * either one changes both.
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
     * Sequence is two ints, fileName, editor, editorName, two longs, fileUri, then ext. __read
     * depends on this exact order.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(fileVersionId);
        __os.writeInt(fileId);
        __os.writeString(fileName);
        __os.writeInt(editor);
        __os.writeString(editorName);
        __os.writeLong(lastUpdate);
        __os.writeLong(fileSize);
        __os.writeString(fileUri);
        ExtMapHelper.write(__os, ext);
    }

    /**
     * Overwrites all nine fields in __write's order. Reading a stream written in any other order
     * would put values into the wrong fields.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        this.fileVersionId = __is.readInt();
        this.fileId = __is.readInt();
        this.fileName = __is.readString();
        this.editor = __is.readInt();
        this.editorName = __is.readString();
        this.lastUpdate = __is.readLong();
        this.fileSize = __is.readLong();
        this.fileUri = __is.readString();
        this.ext = ExtMapHelper.read(__is);
    }

    /**
     * Fixed serialization id; altering it stops previously serialized versions from deserializing.
     */
    public static final long serialVersionUID = -1381616839L;
}
