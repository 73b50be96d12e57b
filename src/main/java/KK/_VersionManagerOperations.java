/*
 * Declares the seven asynchronous version-manager operations, each taking a callback, a request
 * and the Ice.Current of the call. _VersionManagerDisp's dispatch helpers call these with the real
 * current, while its two-argument overloads call them with null.
 */
package KK;

public interface _VersionManagerOperations
{
    void checkVersion_async(AMD_VersionManager_checkVersion cb,
                            CheckVersionRequest request,
                            Ice.Current __current)
        throws KKException;

    void downloadPackage_async(AMD_VersionManager_downloadPackage cb,
                               DownloadPackageRequest request,
                               Ice.Current __current)
        throws KKException;

    void checkVersionNew_async(AMD_VersionManager_checkVersionNew cb,
                               CheckVersionNewRequest request,
                               Ice.Current __current)
        throws KKException;

    /**
     * Takes the same CheckVersionNewRequest as checkVersionNew_async but answers through a
     * different callback type.
     */
    void checkVersionNew2_async(AMD_VersionManager_checkVersionNew2 cb,
                                CheckVersionNewRequest request,
                                Ice.Current __current)
        throws KKException;

    void downloadPackageFinish_async(AMD_VersionManager_downloadPackageFinish cb,
                                     DownloadPackageFinishRequest request,
                                     Ice.Current __current)
        throws KKException;

    void getVersion_async(AMD_VersionManager_getVersion cb,
                          GetVersionRequest request,
                          Ice.Current __current)
        throws KKException;

    void getABMCode_async(AMD_VersionManager_getABMCode cb,
                          GetABMCodeRequest request,
                          Ice.Current __current)
        throws KKException;
}
