/*
 * TextWatcher base that leaves the before and after hooks empty and forwards onTextChanged to a
 * one-argument abstract method.
 */
package com.drarovia.resources.base;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any exception thrown by the subclass handler is caught and printed here, so it does not
        // propagate out of the text-change callback.
        try {
            // 跳过空串和单独输入的小数点
            if (s != null && !"".equals(s) && !".".equals(s))
                onTextChanged(s);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public abstract void onTextChanged( CharSequence s);
}
