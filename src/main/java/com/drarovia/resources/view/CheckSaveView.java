/*
 * Holds a warning text and a save button inflated from view_check_save; callers set the text,
 * enable the button and attach its click handler through this view.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarovia.resources.R;

import skin.support.widget.SkinCompatFrameLayout;

public class CheckSaveView extends SkinCompatFrameLayout {

    private TitleBarRightView mBtn;
    private TextView mText;
    public CheckSaveView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CheckSaveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CheckSaveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // Inflates with this view as the parent, so the children attach directly and the lookups
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.view_check_save,this);
        mText = findViewById(R.id.text);
        mBtn = findViewById(R.id.save_btn);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        mBtn.setOnClickListener(l);
    }

    public void setBtnEnable(boolean enable){
        mBtn.setEnabled(enable);
    }

    public void setWarningText(String warning){
        mText.setText(warning);
    }
}
