/*
 * Empty class with no members or behaviour.
 */
package com.lorretec.easymi.engine.thirdpartpush.oppo;

public class OppoReceiver {
}
