/*
 * Interface declaring a single no-argument dispose() method that implementers must provide.
 */
package com.lorretec.eweixin.portalUI.utils.imagewithtext.utils.utils;

public interface IDisposable
    {
        void dispose();
    }
