/*
 * Attaches debounced click handlers: throttleFirst passes the first click and drops further clicks
 * for the given number of seconds, 1 by default.
 */
package com.base.tools;

import android.view.View;

import com.base.tools.action.Action0;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class ViewClickUtil {
    public static void onClick(View view, Action0<View> action0) {
        onClick(view, 1, action0);
    }

    public static void onClick(View view, int seconds, Action0<View> action0) {

        RxView.clicks(view)
                .throttleFirst(seconds, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    // A null action still consumes clicks and keeps throttling them.
                    if (action0 != null) {
                        action0.call(view);
                    }
                });
    }

}
