package com.almetix.sdk.handwriting;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A line listener of the handwriting engine together with the target it draws or writes into;
 * each implementation uses the setters it needs.
 */
public interface KGHandwritingListener extends AlmetixHandwriting.OnLineListener {
    void setCanvas(Canvas canvas);

    void setPaint(Paint paint);

    void setPath(Path path);

    void setPDFStr(StringBuilder pdfStrBuf);
}
