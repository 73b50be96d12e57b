package com.lorretec.eweixin.portalUI.utils.imagewithtext.utils;

/**
 * An easing curve: the value at time of a move from begin by change over duration.
 */
public interface Easing {
    double easeIn(double time, double begin, double change, double duration);

    double easeOut(double time, double begin, double change, double duration);

    double easeInOut(double time, double begin, double change, double duration);
}
