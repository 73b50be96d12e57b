package com.almetix.iapppdf.listener;

import com.almetix.ireader.core.KgOfdSignature;
import com.sydanor.pdf.core.SPAnnotation;

/**
 * A tap on a signature of a PDF or an OFD document.
 */
public interface OnClickSignatureListener {
    void onClickSignature(SPAnnotation spAnnot);

    void onClickOFDSignature(KgOfdSignature ofdSignature);
}
