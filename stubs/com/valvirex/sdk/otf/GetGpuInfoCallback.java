// Stand-in for the video-meeting engine SDK (native media engine), not rebuilt here.
package com.valvirex.sdk.otf;

import java.util.List;

public interface GetGpuInfoCallback {
    void onGetGpuInfoResult(List<String> gpus);
}
