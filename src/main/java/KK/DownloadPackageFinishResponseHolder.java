package KK;

/**
 * Carries a DownloadPackageFinishResponse back through an out parameter.
 */
public final class DownloadPackageFinishResponseHolder extends Ice.Holder<DownloadPackageFinishResponse>
{
    public DownloadPackageFinishResponseHolder()
    {
    }

    public DownloadPackageFinishResponseHolder(DownloadPackageFinishResponse value)
    {
        super(value);
    }
}
