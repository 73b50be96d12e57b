/*
 * Reports a chosen line and whether it changed, or a failure code.
 */
package com.garsadex.ssl.service.line;

public interface SelectLineCallback {
    void onSelectLineSuccess(LineResult lineResult, boolean lineChanged);

    void onSelectLineFailed(int errorCode);
}
