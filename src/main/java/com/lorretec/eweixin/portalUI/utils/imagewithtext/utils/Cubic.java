/*
 * Cubic easing curves: each method maps elapsed time within duration to a value going from begin
 * to begin plus change along a t-cubed shape.
 */
package com.lorretec.eweixin.portalUI.utils.imagewithtext.utils;

public class Cubic implements Easing {
  public double easeIn(double time, double begin, double change, double duration) {
    return change * (time /= duration) * time * time + begin;
  }

  public double easeOut(double time, double begin, double change, double duration) {
    return change * ( (time = time / duration - 1) * time * time + 1) + begin;
  }

  public double easeInOut(double time, double begin, double change, double duration) {
    // Example: time 1, duration 4 gives t 0.5, below 1, so the result is change/2 * 0.125 + begin.
    return ( (time /= duration / 2) < 1) ?
        change / 2 * time * time * time + begin : change / 2 *
         ( (time -= 2) * time * time +
          2) + begin;
  }
}
