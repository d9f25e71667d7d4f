/*
 * Lists three fixed text choices in a drop-down anchored under a view and reports the tapped one's
 * text to a callback. onSelectText supplies the callback the click handlers read. showPopupWindow
 * schedules the show 500 ms out, and dismissPopupWindow cancels that schedule before closing. The
 * window takes its width from the caller and its height from the content.
 */
package com.drarovia.resources.view.popupwindow;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;

public class SelectPackCleanWayPopWindow extends PopupWindow {
    /**
     * Stays null until onSelectText; taps before then leave the window open and report nothing.
     */
    private Action0<String> action = null;
    private final Handler showHandler = new Handler();

    public SelectPackCleanWayPopWindow(final Activity mContext, int width) {
        //设置布局文件
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent is passed, so the window's own width and height set below size the content
        // view.
        View view = inflater.inflate(R.layout.select_pack_clean_way_popup_dialog, null);
        this.setContentView(view);
        this.setWidth(width);
        this.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        //点击窗口外部时可关闭
        this.setOutsideTouchable(true);
        this.update();
        // 点击空白处时，隐藏掉pop窗口
        this.setBackgroundDrawable(ContextCompat.getDrawable(mContext, SkinUtil.getInstance().getDrawableResourceName(mContext, R.drawable.background_blank)));
        //设置动画
        this.setAnimationStyle(android.R.style.Animation_Dialog);

        TextView tv_text1 = (TextView) view.findViewById(R.id.tv_text1);
        TextView tv_text2 = (TextView) view.findViewById(R.id.tv_text2);
        TextView tv_text3 = (TextView) view.findViewById(R.id.tv_text3);

        // Reports the text first and dismisses second; if the callback throws, the window stays
        // open.
        tv_text1.setOnClickListener(v -> {
            if (action != null) {
                action.call(tv_text1.getText().toString());
                dismiss();
            }
        });
        tv_text2.setOnClickListener(v -> {
            if (action != null) {
                action.call(tv_text2.getText().toString());
                dismiss();
            }
        });
        tv_text3.setOnClickListener(v -> {
            if (action != null) {
                action.call(tv_text3.getText().toString());
                dismiss();
            }
        });
    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // The Handler is made with the window, on its creator's looper, so create and call this
            // on the UI thread. The window appears after 500 ms.
            showHandler.postDelayed(() -> {
                // A null token means the anchor is no longer attached, so the post ends without
                // showing.
                if (parent.getWindowToken() == null) {
                    return;
                }
                // 以下拉方式显示popupwindow
                int[] location = new int[2];
                parent.getLocationOnScreen(location);
                // Uses the anchor's screen coordinates plus its height: an anchor at (0, 200) that
                // is 50 px tall places the window at (0, 250).
                showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] + parent.getHeight());
            }, 500);
        }
    }

    public void dismissPopupWindow() {
        showHandler.removeCallbacksAndMessages(null);
        if (this.isShowing()) {
            dismiss();
        }
    }

    public void onSelectText(Action0<String> action) {
        this.action = action;
    }
}
