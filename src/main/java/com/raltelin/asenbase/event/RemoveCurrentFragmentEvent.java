/*
 * Stateless event class with an empty no-argument constructor.
 */
package com.raltelin.asenbase.event;

public class RemoveCurrentFragmentEvent {
    public RemoveCurrentFragmentEvent() {

    }
}
