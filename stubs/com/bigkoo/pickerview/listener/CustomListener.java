// Stand-in for Android-PickerView's CustomListener (not served): wires the picker's own layout once inflated.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
