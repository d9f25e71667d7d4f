/*
 * Adapts the Boolean Action0 callback to the primitive onSignSuccess that subclasses implement.
 */
package com.drarovia.resources.base;

import com.base.tools.action.Action0;

public abstract class OnSignListener implements Action0<Boolean> {

    @Override
    public void call(Boolean aBoolean) {
        // Unboxing happens here, so a null Boolean would throw NullPointerException before the
        // subclass is reached.
        onSignSuccess(aBoolean);
    }

    public abstract void onSignSuccess( boolean isSuccess);

}
