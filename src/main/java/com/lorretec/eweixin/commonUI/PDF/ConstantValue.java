package com.lorretec.eweixin.commonUI.PDF;

/**
 * Marks the PDF screens (the viewer screens and their controller), which share their values
 * through it.
 */
public interface ConstantValue {
}
