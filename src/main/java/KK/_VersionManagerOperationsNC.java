/*
 * Declares the same seven version-manager operations without the Ice.Current parameter; each takes
 * only a callback and a request and reports its result through the callback.
 */
package KK;

public interface _VersionManagerOperationsNC
{
    /**
     * These signatures match the final two-argument methods in _VersionManagerDisp.
     */
    void checkVersion_async(AMD_VersionManager_checkVersion cb,
                            CheckVersionRequest request)
        throws KKException;

    void downloadPackage_async(AMD_VersionManager_downloadPackage cb,
                               DownloadPackageRequest request)
        throws KKException;

    void checkVersionNew_async(AMD_VersionManager_checkVersionNew cb,
                               CheckVersionNewRequest request)
        throws KKException;

    void checkVersionNew2_async(AMD_VersionManager_checkVersionNew2 cb,
                                CheckVersionNewRequest request)
        throws KKException;

    void downloadPackageFinish_async(AMD_VersionManager_downloadPackageFinish cb,
                                     DownloadPackageFinishRequest request)
        throws KKException;

    void getVersion_async(AMD_VersionManager_getVersion cb,
                          GetVersionRequest request)
        throws KKException;

    void getABMCode_async(AMD_VersionManager_getABMCode cb,
                          GetABMCodeRequest request)
        throws KKException;
}
