// Stand-in for the loader of the native PDF/OFD engine libraries, not shipped here.
package com.sydanor.pdf.core;

public class SPJNIInitializer {
    private static boolean sLoaded;

    /** Loads the OFD engine library once; returns whether it is there. */
    public static synchronized boolean loadOFDSo() {
        if (!sLoaded) {
            try {
                System.loadLibrary("kgofd");
                sLoaded = true;
            } catch (UnsatisfiedLinkError e) {
                sLoaded = false;
            }
        }
        return sLoaded;
    }
}
