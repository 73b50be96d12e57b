package com.almetix.iapppdf;

public class KGPdfPrintDocumentAdapter {

}
