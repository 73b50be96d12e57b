package KK;

/**
 * Carries a DownloadAppPackageResponse back through an out parameter.
 */
public final class DownloadAppPackageResponseHolder extends Ice.Holder<DownloadAppPackageResponse>
{
    public DownloadAppPackageResponseHolder()
    {
    }

    public DownloadAppPackageResponseHolder(DownloadAppPackageResponse value)
    {
        super(value);
    }
}
