package KK;

/**
 * Carries a QRLoginRspResponse back through an out parameter.
 */
public final class QRLoginRspResponseHolder extends Ice.Holder<QRLoginRspResponse>
{
    public
    QRLoginRspResponseHolder()
    {
    }

    public
    QRLoginRspResponseHolder(QRLoginRspResponse value)
    {
        super(value);
    }
}
