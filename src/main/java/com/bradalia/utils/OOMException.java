/*
 * Checked wrapper for an OutOfMemoryError that keeps only the error's cause.
 */
package com.bradalia.utils;

public class OOMException extends Exception {

    public OOMException(OutOfMemoryError e) {
        super(e.getCause());
    }
}
