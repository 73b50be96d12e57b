// Stand-in for the native PDF engine (renderer), not rebuilt here.
package com.sydanor.pdf.core;

public enum SPBoxEnum {
    MEDIA, CROP, BLEED, TRIM, ART;
}
