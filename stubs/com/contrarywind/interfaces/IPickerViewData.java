// Stand-in for Android-PickerView's wheel item interface (com.contrarywind, not served): the text a picker shows.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
