/*
 * MediatorLiveData subtype whose setValue and postValue overrides only forward to the parent.
 */
package com.raltelin.asenbase;

import androidx.lifecycle.MediatorLiveData;

public class EventLiveData<T> extends MediatorLiveData<T> {

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }
}
