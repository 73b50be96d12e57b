package KK;

/**
 * Carries a DownloadPackageResponse back through an out parameter.
 */
public final class DownloadPackageResponseHolder extends Ice.Holder<DownloadPackageResponse>
{
    public DownloadPackageResponseHolder()
    {
    }

    public DownloadPackageResponseHolder(DownloadPackageResponse value)
    {
        super(value);
    }
}
