/*
 * Result event holding either an operation string or an int code, each optionally with a Bundle.
 */
package com.raltelin.asenbase.event;

import android.os.Bundle;

public class FragmentResult {
    public String operation;
    public int code;
    public Bundle mBundle;

    /**
     * Whichever of operation and code a constructor skips stays null or 0, and mBundle stays null
     * in the one-argument forms.
     */
    public FragmentResult(String operation) {
        this.operation = operation;
    }

    public FragmentResult(int code) {
        this.code = code;
    }

    public FragmentResult(int code, Bundle bundle) {
        this.code = code;
        this.mBundle = bundle;
    }

    public FragmentResult(String operation, Bundle bundle) {
        this.operation = operation;
        this.mBundle = bundle;
    }
}
