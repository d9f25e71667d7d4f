/*
 * Inflates a layout holding a number field, a clear icon and a text button, and reports the
 * field's text to one RightButtonEditTextListener, set through OnRightButtonEditTextListener.
 * Tapping the button, tapping clear, pressing Enter or pressing Back each send the current text;
 * clear sends it only after emptying the field. As the field's TextWatcher it shows the clear icon
 * only while the field holds text.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltelin.asenbase.view.XEditText;
import com.drarovia.resources.R;

public class RightButtonEditText extends LinearLayout implements View.OnClickListener, TextWatcher, View.OnKeyListener {
    private XEditText edtext;
    private ImageView clear;
    private TextView text;
    private RightButtonEditTextListener listener;

    public RightButtonEditText(Context context) {
        this(context, null);
    }

    public RightButtonEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightButtonEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_right_button_edittext, this);

        edtext = findViewById(R.id.edtext);
        clear = findViewById(R.id.clear);
        clear.setOnClickListener(this);
        text = findViewById(R.id.text);
        text.setOnClickListener(this);

        // Either attribute may be missing, in which case the hint or the button text is null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RightButtonEditText);
        String hintText = typedArray.getString(R.styleable.RightButtonEditText_edHintText);
        String buttonText = typedArray.getString(R.styleable.RightButtonEditText_buttonText);
        typedArray.recycle();


        edtext.setHint(hintText);
        edtext.addTextChangedListener(this);
        // The field accepts digits only, and the length filter caps it at 11 characters.
        edtext.setInputType(InputType.TYPE_CLASS_NUMBER);
        edtext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        edtext.setOnKeyListener(this);

        text.setText(buttonText);

    }

    @Override
    public void onClick(View view) {
        if (view == clear) {
            // Because the field is emptied first, the listener always receives an empty string
            // from this path.
            edtext.setText("");
            if (listener != null) {
                listener.onRightButtonClickListener(edtext.getText().toString());
            }
        }
        if (view == text) {
            if (listener != null) {
                listener.onRightButtonClickListener(edtext.getText().toString());
            }
        }
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Back is consumed whatever the event's action, so it never reaches the view's default key
        // handling.
        if (i == KeyEvent.KEYCODE_BACK) {
            if (listener != null) {
                listener.onRightButtonClickListener(edtext.getText().toString());
            }
            return true;
        } else if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) { // 回车
            // Only the down event of Enter reports and is consumed; the up event falls through to
            // return false.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (listener != null) {
                    listener.onRightButtonClickListener(edtext.getText().toString());
                }
                return true;
            }
        }

        return false;
    }

    public interface RightButtonEditTextListener {
        void onRightButtonClickListener(String value);
    }

    /**
     * Replaces any earlier listener; passing null stops all reports.
     */
    public void OnRightButtonEditTextListener(RightButtonEditTextListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after every edit, including setText("") from the clear icon, which hides the icon
        // again.
        if (editable.toString().length() > 0) {
            clear.setVisibility(VISIBLE);
        } else {
            clear.setVisibility(GONE);
        }
    }

    public XEditText getEdtext() {
        return edtext;
    }
}
