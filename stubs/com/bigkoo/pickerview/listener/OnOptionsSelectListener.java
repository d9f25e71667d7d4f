// Stand-in for Android-PickerView's OnOptionsSelectListener (not served): the chosen indexes of up to three wheels.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
