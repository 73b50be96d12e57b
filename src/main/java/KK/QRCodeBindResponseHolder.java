package KK;

/**
 * Carries a QRCodeBindResponse back through an out parameter.
 */
public final class QRCodeBindResponseHolder extends Ice.Holder<QRCodeBindResponse>
{
    public
    QRCodeBindResponseHolder()
    {
    }

    public
    QRCodeBindResponseHolder(QRCodeBindResponse value)
    {
        super(value);
    }
}
