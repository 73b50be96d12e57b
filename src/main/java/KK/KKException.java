package KK;

/**
 * The user exception that every KK operation may raise. It carries no data members.
 */
public class KKException extends Ice.UserException
{
    public KKException()
    {
    }

    public KKException(Throwable __cause)
    {
        super(__cause);
    }

    public String
    ice_name()
    {
        return "KK::KKException";
    }

    protected void
    __writeImpl(IceInternal.BasicStream __os)
    {
        __os.startWriteSlice("::KK::KKException", -1, true);
        __os.endWriteSlice();
    }

    protected void
    __readImpl(IceInternal.BasicStream __is)
    {
        __is.startReadSlice();
        __is.endReadSlice();
    }

    public static final long serialVersionUID = -1775352637L;
}
