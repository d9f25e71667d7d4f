/*
 * Shows four fixed text choices in a drop-down beneath an anchor view and hands the chosen text to
 * a callback. The constructor inflates the layout and attaches one click handler per choice, each
 * reading the callback stored by onSelectText. showPopupWindow delays the show by 500 ms on this
 * object's handler. dismissPopupWindow clears that handler before closing, so a dismiss made
 * during the wait prevents the show.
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

public class SelectPackDisinfectionWayPopWindow extends PopupWindow {
    /**
     * Read at tap time by every handler, so setting or replacing it after construction applies at
     * once.
     */
    private Action0<String> action = null;
    private final Handler showHandler = new Handler();

    public SelectPackDisinfectionWayPopWindow(final Activity mContext, int width) {
        //设置布局文件
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.select_pack_disinfection_way_popup_dialog, null);
        this.setContentView(view);
        this.setWidth(width);
        // Wrap content lets the four entries decide the height, while the caller's width is used
        // as given.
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
        TextView tv_text4 = (TextView) view.findViewById(R.id.tv_text4);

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
        // Same rule as the other choices: report the view's text, then close; with no callback the
        // tap does nothing.
        tv_text4.setOnClickListener(v -> {
            if (action != null) {
                action.call(tv_text4.getText().toString());
                dismiss();
            }
        });
    }

    public void showPopupWindow(View parent) {
        // Guards only the call itself; the window state is not checked again when the delayed show
        // runs.
        if (!this.isShowing()) {
            // The Handler is made with the window, on its creator's looper, so create and call this
            // on the UI thread. The window opens 500 ms later.
            showHandler.postDelayed(() -> {
                // Drops the show if the anchor was detached while the delay ran.
                if (parent.getWindowToken() == null) {
                    return;
                }
                // 以下拉方式显示popupwindow
                int[] location = new int[2];
                parent.getLocationOnScreen(location);
                // Uses the anchor's screen position shifted down by its height, so the window's
                // top edge meets the anchor's bottom.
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
