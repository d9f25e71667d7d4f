// Stand-in for Android-PickerView's OnDismissListener (not served); o is the picker.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
