/*
 * Builds a table header row one column at a time: the caller sets titles and column weights, then
 * calls addTextView for each column index, which adds a one-pixel divider followed by a centered,
 * weighted title cell, and addLine can add a closing divider. Cells and dividers are kept in two
 * lists so their colors can be reapplied later. Colors come from BaseApp.skin_2 (1 selects the
 * resources ending in _white), and the row reapplies them on attach, then listens to
 * SkinCompatManager until it is detached.
 */
package com.drarovia.resources.table;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.asenbase.BaseApp;
import com.drarovia.resources.R;

import java.util.ArrayList;
import java.util.List;

import skin.support.SkinCompatManager;
import skin.support.observe.SkinObservable;
import skin.support.observe.SkinObserver;
import skin.support.widget.SkinCompatLinearLayout;

public class TableHeader extends SkinCompatLinearLayout implements SkinObserver {

    /**
     * Title cells created by addTextView, walked by updateSkin to reset their text color.
     */
    private List<View> mList;
    /**
     * Every divider created by addTextView or addLine, kept so updateSkin can recolor them.
     */
    private List<View> mLine;
    /**
     * Per-column layout weights, indexed like headerTitles; must be set before addTextView, since
     * createLayoutParams reads weights[index].
     */
    private float[] weights;
    private String[] headerTitles;

    /**
     * Pixel height used for both title cells and dividers; changing it only affects views created
     * afterwards.
     */
    private int defaultHeaderHeight = 60;
    private int defaultTextSize = 16;//SP
    private int defaultTextColor = Color.parseColor("#f2f2f2");

    public void setWeights(float[] weights) {
        this.weights = weights;
    }

    public void setDefaultHeaderHeight(int defaultHeaderHeight) {
        this.defaultHeaderHeight = defaultHeaderHeight;
    }

    public void setDefaultTextSize(int defaultTextSize) {
        this.defaultTextSize = defaultTextSize;
    }

    public void setDefaultTextColor(int defaultTextColor) {
        this.defaultTextColor = defaultTextColor;
    }

    public void setHeaderTitles(String[] headerTitles) {
        this.headerTitles = headerTitles;
    }

    public TableHeader(Context context) {
        super(context);
        init();
    }

    public TableHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TableHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only sets up the lists and the background; no child views exist until the caller adds
     * columns.
     */
    private void init() {
        mList = new ArrayList<>();
        mLine = new ArrayList<>();
        if(BaseApp.skin_2 == 1){
            this.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.bgColor_white));
        }else {
            this.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor));
        }
    }
    /**
     * Creates a divider 1 pixel wide and as tall as the header, colored for the current skin; the
     * caller decides where it is added.
     */
    private View getLine(){
        View deliver = new View(getContext());
        deliver.setLayoutParams(new LayoutParams(1, defaultHeaderHeight));
        if(BaseApp.skin_2 == 1){
            deliver.setBackgroundColor(BaseApp.getInstance().getResourcesColor(R.color.lineColor_white));
        }else {
            deliver.setBackgroundColor(BaseApp.getInstance().getResourcesColor(R.color.lineColor));
        }
        return deliver;
    }
    /**
     * Adds a lone divider, for example after the last column, since addTextView places its divider
     * before the cell.
     */
    public void addLine() {
        View line = getLine();
        mLine.add(line);
        addView(line);
    }

    /**
     * Requires headerTitles and weights to hold an entry at index, otherwise an
     * ArrayIndexOutOfBoundsException or NullPointerException is thrown. The divider is added
     * before the cell, so indices 0, 1, 2 give |A|B|C with addLine supplying the last bar.
     */
    public void addTextView(int index) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(defaultTextSize);
        textView.setText(headerTitles[index]);
        if(BaseApp.skin_2 == 1){
            defaultTextColor =   ContextCompat.getColor(getContext(),R.color.textColor_white) ;
        }else {
            defaultTextColor =   ContextCompat.getColor(getContext(),R.color.textColor) ;
        }
        textView.setTextColor(defaultTextColor);
        textView.setLayoutParams(createLayoutParams(index));
        textView.setGravity(Gravity.CENTER);
        mList.add(textView);
        View line = getLine();
        mLine.add(line);
        addView(line);
        addView(textView);
    }

    /**
     * Width 0 with a weight lets the row split its spare width by weight: weights {1, 2, 1} give
     * the middle column half and each outer column a quarter of what remains after the 1-pixel
     * dividers.
     */
    private LayoutParams createLayoutParams(int index) {
        LayoutParams lp = new LayoutParams(0, defaultHeaderHeight);
        lp.weight = weights[index];
        return lp;
    }


    /**
     * Reapplies skin colors to every cell, the row background and every divider; it reads
     * BaseApp.skin_2 rather than its arguments, so it works when called with nulls.
     */
    @Override
    public void updateSkin(SkinObservable observable, Object arg) {
        if(BaseApp.skin_2 == 1){
            defaultTextColor =   ContextCompat.getColor(getContext(),R.color.textColor_white) ;
        }else {
            defaultTextColor =   ContextCompat.getColor(getContext(),R.color.textColor) ;
        }
        for (int i = 0; i < mList.size(); i++) {
            View view = mList.get(i);
            if(view instanceof  TextView){
                TextView  skinCompatTextView  = (TextView) view;
                skinCompatTextView.setTextColor(defaultTextColor);
            }
        }
        if(BaseApp.skin_2 == 1){
            this.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.bgColor_white));
        }else {
            this.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor));
        }
        for (int i = 0; i < mLine.size(); i++) {
            View line = mLine.get(i);
            if(BaseApp.skin_2 == 1){
                line.setBackgroundColor(BaseApp.getInstance().getResourcesColor(R.color.lineColor_white));
            }else {
                line.setBackgroundColor(BaseApp.getInstance().getResourcesColor(R.color.lineColor));
            }
        }

    }
    /**
     * Unregistering here stops the skin manager from notifying a row that is no longer attached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SkinCompatManager.getInstance().deleteObserver(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Colors are refreshed before registering, so a skin change made while the row was
        // detached is picked up on reattach.
        updateSkin(null, null);

        SkinCompatManager.getInstance().addObserver(this);
    }

}
