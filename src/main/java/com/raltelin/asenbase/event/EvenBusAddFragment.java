/*
 * Event naming a fragment by string, plus an optional Bundle that stays null with the one-argument
 * constructor.
 */
package com.raltelin.asenbase.event;

import android.os.Bundle;

public class EvenBusAddFragment {
    public String fragment;
    public Bundle bundle;

    public EvenBusAddFragment(String fragment) {
        this.fragment = fragment;
    }

    public EvenBusAddFragment(String fragment, Bundle bundle) {
        this.fragment = fragment;
        this.bundle = bundle;
    }
}
