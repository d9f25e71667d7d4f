/*
 * Shows a scrollable drop-down list of caller-supplied strings under an anchor view and passes the
 * tapped string to a callback. The constructor binds the list to an adapter and sizes the window
 * by entry count. onSelectText sets the callback the item clicks read. showPopupWindow replaces
 * any pending show with a new 500 ms post placed from window coordinates, and dismissPopupWindow
 * clears pending posts before closing.
 */
package com.drarovia.resources.view.popupwindow;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.base.tools.ScreenShotUtil;
import com.base.tools.action.Action0;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;

import java.util.List;

/**
 * 员工登记弹窗
 */

public class StaffRegistrationPopWindow extends PopupWindow {
    /**
     * Null until onSelectText; item taps made while it is null neither report nor close the
     * window.
     */
    private Action0<String> action = null;
    private final Handler showHandler = new Handler();

    public StaffRegistrationPopWindow(final Activity mContext, int width, List<String> data) {
        //设置布局文件
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.staff_registration_popup_dialog, null);
        this.setContentView(view);
        this.setWidth(width);
        //点击窗口外部时可关闭
        this.setOutsideTouchable(true);
        this.update();
        // 点击空白处时，隐藏掉pop窗口
        this.setBackgroundDrawable(ContextCompat.getDrawable(mContext, SkinUtil.getInstance().getDrawableResourceName(mContext, R.drawable.background_blank)));
        //设置动画
        this.setAnimationStyle(android.R.style.Animation_Dialog);

        LinearLayout ll_root = view.findViewById(R.id.ll_root);
        ListView list_view = view.findViewById(R.id.list_view);
        // 超过4项时限制高度，列表可滚动
        if (data.size() > 4) {
            this.setHeight(ScreenShotUtil.dip2px(mContext, 200.0F));
        } else {
            this.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        }
        // The adapter and the click handler use the same list, so a position from the list view
        // indexes data directly.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.simple_list_item, data);
        list_view.setAdapter(adapter);

        list_view.setOnItemClickListener((parent1, view1, position, id) -> {
            String getData = data.get(position);
            if (action != null) {
                action.call(getData);
                dismiss();
            }
        });

    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // The Handler is made with the window, on its creator's looper, so create and call this
            // on the UI thread. The window appears 500 ms later.
            showHandler.removeCallbacksAndMessages(null);
            showHandler.postDelayed(() -> {
                if (parent.getWindowToken() == null) {
                    return;
                }
                // 以下拉方式显示popupwindow
                int[] location = new int[2];
                // Window coordinates, unlike the screen coordinates used by the other pop windows,
                // so the offset is measured within the anchor's own window.
                parent.getLocationInWindow(location);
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
