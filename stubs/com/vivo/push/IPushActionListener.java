// Stand-in for the vivo push switch callback.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
