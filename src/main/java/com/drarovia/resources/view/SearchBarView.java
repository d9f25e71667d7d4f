/*
 * Inflates view_searchbar into a horizontal, skin-aware layout and wires up its edit field, search
 * area, clear icon and label. init reads the styled attributes, applying each colour only when its
 * attribute is set, and then installs the listeners; after that, each setter stores a value and
 * pushes it to the matching view. Searches go to one SearchClickListener: with the field text from
 * the search area or the keyboard's search action, and with an empty string from the clear icon.
 * Each edit has its full-width parentheses turned into ASCII ones before it reaches TextChange and
 * before it decides whether the clear icon shows.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.common.KeyboardUtil;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.resources.R;

import skin.support.widget.SkinCompatLinearLayout;

public class SearchBarView extends SkinCompatLinearLayout {

    private LinearLayout llSearch;
    private TextView tvSearch;
    private XEditText editText;
    private ImageView ivSearch;
    private ImageView ivClear;
    private int backgroundColor;
    private int searchTextColor;
    private int inputTextColor;
    private int hintTextColor;

    private String hintText;
    private String searchText;
    /**
     * Null until set; every report checks for null first.
     */
    private SearchClickListener searchClickListener;
    private TextChange textChange;

    private LinearLayout viewBackground;
    private int viewBackgroundResId;

    public void setHintText(String hintText) {
        this.hintText = hintText;
        editText.setHint(hintText);
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
        tvSearch.setText(searchText);
    }

    public void setEditText(String editTextStr) {
        editText.setText(editTextStr);
    }

    /**
     * setFilters replaces the whole filter array, so this single length limit takes the place of
     * whatever filters the field had before.
     */
    public void setSearchTextLen(int len) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(len)});
    }

    public void setSearchResource(int resId) {
        ivSearch.setImageResource(resId);
    }

    /**
     * Colours the bar itself, not the view_background child that holds the drawable.
     */
    public void setGlobalBackgroundColor(int color) {
        this.backgroundColor = color;
        setBackgroundColor(color);
    }

    public void setInputTextColor(int color) {
        this.inputTextColor = color;
        editText.setTextColor(color);
    }

    public void setHintTextColor(int color) {
        this.hintTextColor = color;
        editText.setHintTextColor(color);
    }

    public void setSearchTextColor(int color) {
        this.searchTextColor = color;
        tvSearch.setTextColor(color);
    }

    public void setOnSearchClickListener(SearchClickListener searchClickListener) {
        this.searchClickListener = searchClickListener;
    }

    public void setTextChange(TextChange textChange) {
        this.textChange = textChange;
    }

    public SearchBarView(Context context) {
        this(context, null);
    }

    /**
     * 构造方法中引入自定义属性的AttributeSet
     */
    public SearchBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_searchbar, this, true);
        // These lookups rely on the inflate above having attached the children of view_searchbar
        // to this layout.
        llSearch = findViewById(R.id.ll_search);
        tvSearch = findViewById(R.id.tv_search);
        editText = findViewById(R.id.editText);
        ivSearch = findViewById(R.id.iv_search);
        ivClear = findViewById(R.id.clear);
        viewBackground = findViewById(R.id.view_background);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SearchBarView);
        // Without an attribute the fields hold black and white, but only the colours that the
        // layout gives are applied, so a bar without colour attributes keeps the colours of
        // view_searchbar. The background drawable defaults to the black round outline.
        backgroundColor = typedArray.getColor(R.styleable.SearchBarView_backgroundColor, Color.BLACK);
        inputTextColor = typedArray.getColor(R.styleable.SearchBarView_inputTextColor, Color.WHITE);
        hintTextColor = typedArray.getColor(R.styleable.SearchBarView_hintTextColor, Color.WHITE);
        searchTextColor = typedArray.getColor(R.styleable.SearchBarView_searchTextColor, Color.WHITE);
        hintText = typedArray.getString(R.styleable.SearchBarView_hintText);
        searchText = typedArray.getString(R.styleable.SearchBarView_searchText);
        viewBackgroundResId = typedArray.getResourceId(R.styleable.SearchBarView_viewBackground, R.drawable.outline_background_black_round);
        if (typedArray.hasValue(R.styleable.SearchBarView_backgroundColor)) {
            setBackgroundColor(backgroundColor);
        }
        if (typedArray.hasValue(R.styleable.SearchBarView_inputTextColor)) {
            editText.setTextColor(inputTextColor);
        }
        if (typedArray.hasValue(R.styleable.SearchBarView_hintTextColor)) {
            editText.setHintTextColor(hintTextColor);
        }
        if (typedArray.hasValue(R.styleable.SearchBarView_searchTextColor)) {
            tvSearch.setTextColor(searchTextColor);
        }
        typedArray.recycle();
        // Unlike the colours, this is always applied, so the default outline replaces the layout's
        // own background when no attribute is given.
        viewBackground.setBackgroundResource(viewBackgroundResId);


        // setText("") runs the watcher, which sends "" to TextChange and hides this icon; the
        // search listener then also gets "".
        ivClear.setOnClickListener(v -> {
            editText.setText("");
            if (searchClickListener != null) {
                searchClickListener.onSearchClickListener("");
            }
        });

        llSearch.setOnClickListener(view -> {
            if (searchClickListener != null) {
                searchClickListener.onSearchClickListener(editText.getText().toString());
            }
        });

        editText.setMaxLengthFilter(500);
        editText.setHint(hintText);
        // Within this class, this watcher is the only place that changes the clear icon's
        // visibility.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // setText would call this watcher again, so the watcher is removed around the
                // write; the cursor is then put at the end of the converted text.
                if (str.contains("（")) {
                    str = str.replace("（", "(");
                    editText.removeTextChangedListener(this); // 移除监听器
                    editText.setText(str);
                    editText.addTextChangedListener(this); // 重新添加监听器
                    editText.setSelection(str.length());
                }
                // This checks the already converted str, so one edit holding both kinds is fully
                // handled: "a（b）" becomes "a(b）" above and "a(b)" here, with the field rewritten
                // each time.
                if (str.contains("）")) {
                    str = str.replace("）", ")");
                    editText.removeTextChangedListener(this); // 移除监听器
                    editText.setText(str);
                    editText.addTextChangedListener(this); // 重新添加监听器
                    editText.setSelection(str.length());
                }
                // Gets the text after conversion, and also fires for setEditText and the clear
                // icon, since both go through setText.
                if (textChange != null) {
                    textChange.onTextChange(str);
                }

                if (str.length() > 0) {
                    ivClear.setVisibility(VISIBLE);
                } else {
                    ivClear.setVisibility(GONE);
                }
            }
        });

        // Only the search action is consumed and reported; any other action returns false and gets
        // the default handling.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (searchClickListener != null) {
                    searchClickListener.onSearchClickListener(editText.getText().toString());
                }
                return true;
            }
            return false;
        });
        // Hides the soft keyboard as soon as the field loses focus.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                KeyboardUtil.hideKeyboard(editText);
            }

        });
        // Without a searchText attribute this is null, which TextView shows as empty.
        tvSearch.setText(searchText);
    }

    public interface SearchClickListener {
        void onSearchClickListener(String str);
    }


    public interface TextChange {
        void onTextChange(String str);
    }
}
