// Stand-in for the Longmai USB key application interface (the hardware key and its driver are not available here).
package com.longmai.security.plugin;

public interface SOF_AppLib {
    int SOF_DigestData(int digestType, byte[] data, int dataLen, byte[] digest, int[] digestLen);

    int SOF_SignData(String containerName, int keySpec, int digestType, byte[] digest, int digestLen, byte[] sign, int[] signLen);

    int SOF_ExportUserCert(String containerName, int keySpec, byte[] cert, int[] certLen);

    int SOF_GetLastError();
}
