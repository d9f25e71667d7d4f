/*
 * Builds an instrument picker in code as a vertical stack: a "no instrument" checkbox, a spacer, a
 * rounded box with the code text and a dropdown icon, and a name line. setDevice joins the
 * instruments' names and codes into the two labels behind a "label：" prefix, and getDeviceCode and
 * getDeviceName split that prefix off again. The text 无使用仪器, which is also the checkbox label,
 * marks the no-instrument state. Ticking the box hides the box and the name line, then reports the
 * state through the check callback. detailMode() replaces the stack with two read-only labels and
 * changes how the setters and clean() write text.
 */
package com.drarovia.resources.view.choose;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;

import java.util.List;

/**
 * 选择仪器的控件
 */
public class DeviceChooseTextView extends LinearLayout {
    private TextView tvDeviceCode;
    private TextView tvDeviceName;

    private CheckBox cbUnselectDevice;

    private ImageView icon;

    private FrameLayout frameLayout;

    /**
     * Receives the checkbox's new checked state after the labels and visibility have been updated.
     */
    private Action0<Boolean> call;


    public DeviceChooseTextView(Context context) {
        super(context);
        init();
    }

    public DeviceChooseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DeviceChooseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DeviceChooseTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    /**
     * A null list leaves the labels unchanged. Otherwise names and codes are joined in list order:
     * instruments A/X1 and B/X2 give "A,B" and "X1,X2". An empty list gives two empty strings,
     * which the setters turn into the prompt state.
     */
    public void setDevice(List<Instrument> list) {
        if (list == null) {
            return;
        }
        StringBuilder name = new StringBuilder();
        StringBuilder code = new StringBuilder();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Instrument instrument = list.get(i);
            name.append(instrument.getName());
            code.append(instrument.getCode());
            if (i != size - 1) {
                name.append(",");
                code.append(",");
            }
        }
        setDeviceName(name.toString());
        setDeviceCode(code.toString());
    }


    /**
     * 选中 回调事件
     *
     * @param call
     */
    public void setCheckChangeCall(Action0<Boolean> call) {
        this.call = call;
    }

    public void setClickCall(Action0<View> clickCall) {
        this.clickCall = clickCall;
    }

    /**
     * Called with the box view when it is tapped; it is wired only once setCanUnSelect has run.
     */
    private Action0<View> clickCall;

    public void setDeviceName(String name) {
        // clean() resets both labels and, outside detail mode, unticks the checkbox. The name is
        // then written over the reset name label.
        if (TextUtils.isEmpty(name)) {
            name = "";
            clean();
        }
        tvDeviceName.setText(String.format("仪器名：%s", name));
        // In detail mode an empty name shows a dash. The sentinel name disables the checkbox,
        // which detailMode() has already taken out of the layout.
        if (isDetailMode && TextUtils.isEmpty(name)) {
            tvDeviceName.setText("仪器名：-");
        } else if ("无使用仪器".equals(name) && isDetailMode) {
            cbUnselectDevice.setEnabled(false);
        }
        // Ticking the box fires its listener, which hides the fields and calls the check callback.
        if ("无使用仪器".equals(name) && !isDetailMode) {
            cbUnselectDevice.setChecked(true);
        }
    }

    public void setDeviceCode(String deviceCode) {
        if (TextUtils.isEmpty(deviceCode)) {
            // The prompt contains no "：", so getDeviceCode reads it as "".
            tvDeviceCode.setText("请选择");
        } else {
            tvDeviceCode.setText(String.format("仪器编号：%s", deviceCode));
        }
        if (isDetailMode && TextUtils.isEmpty(deviceCode)) {
            tvDeviceCode.setText("仪器编号：-");
            if (!TextUtils.isEmpty(deviceCode)&&"无使用仪器".equals(deviceCode)){
                cbUnselectDevice.setChecked(true);
                cbUnselectDevice.setEnabled(false);
            }
        }else if (!TextUtils.isEmpty(deviceCode)&&"无使用仪器".equals(deviceCode)&& isDetailMode){
            tvDeviceCode.setText("仪器编号：无使用仪器");
            tvDeviceName.setVisibility(GONE);
            cbUnselectDevice.setEnabled(false);
        }
        if (!TextUtils.isEmpty(deviceCode)&&"无使用仪器".equals(deviceCode)&& !isDetailMode){
            cbUnselectDevice.setChecked(true);
        }
    }

    /**
     * 清空仪器信息
     */
    public void clean() {
        // Detail mode shows dashes and leaves the checkbox alone.
        if (isDetailMode) {
            tvDeviceCode.setText("仪器编号：-");
            tvDeviceName.setText("仪器名：-");
            return;
        }
        // Unticking a ticked box fires its listener, which makes the fields visible again and
        // reports false.
        tvDeviceName.setText("仪器名：");
        tvDeviceCode.setText("请选择");
        cbUnselectDevice.setChecked(false);
    }

    //判断是否为详情模式
    private boolean isDetailMode = false;

    /**
     * 当前为详情
     * 不可编辑
     */
    public void detailMode() {
        // removeAllViews drops the checkbox, spacer and box. The fresh TextViews replace the
        // fields, so later setters write to them. Calling this after setDevice therefore discards
        // the shown values.
        isDetailMode = true;
        removeAllViews();
        tvDeviceCode = new TextView(getContext());
        tvDeviceCode.setText("仪器编号：-");

        // The colour resource is resolved through SkinUtil so that the active skin's variant is
        // used.
        tvDeviceCode.setTextColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)));
        tvDeviceCode.setTextSize(14);

        tvDeviceName = new TextView(getContext());
        tvDeviceName.setText("仪器名：-");

        tvDeviceName.setTextColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)));
        tvDeviceName.setTextSize(14);
        addView(tvDeviceCode);
        addView(tvDeviceName);
    }

    public void hideIcon() {
        // INVISIBLE keeps the icon's space, so the code text keeps its right margin.
        icon.setVisibility(INVISIBLE);
    }

    /**
     * The order of the addView calls at the end sets the vertical order: checkbox, spacer, box,
     * then name line.
     */
    private void init() {
        //容器方向 竖直方向
        setOrientation(VERTICAL);


        frameLayout = new FrameLayout(getContext());
        frameLayout.setBackgroundResource(SkinUtil.getInstance()
                .getDrawableResourceName(getContext(),R.drawable.edittext_round_background));
        tvDeviceCode = new TextView(getContext());
        tvDeviceCode.setText("请选择");

        tvDeviceCode.setTextColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)));
        tvDeviceCode.setTextSize(14);
        FrameLayout.LayoutParams tvDeviceCodeLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tvDeviceCodeLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        //边距
        tvDeviceCodeLayoutParams.setMargins(16, 16, 16 * 3, 16);
        tvDeviceCode.setLayoutParams(tvDeviceCodeLayoutParams);

        icon = new ImageView(getContext());
        icon.setImageResource(SkinUtil.getInstance().getDrawableResourceName(getContext(),R.drawable.icon_menu_bottom));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        layoutParams.width = 30;
        layoutParams.height = 30;
        layoutParams.setMargins(0, 0, 16, 0);
        icon.setLayoutParams(layoutParams);


        frameLayout.addView(tvDeviceCode);
        frameLayout.addView(icon);

        tvDeviceName = new TextView(getContext());
        tvDeviceName.setText("仪器名：");

        tvDeviceName.setTextColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)));
        tvDeviceName.setTextSize(14);


        cbUnselectDevice = new CheckBox(getContext());
        cbUnselectDevice.setText("无使用仪器");

        cbUnselectDevice.setTextColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)));
        cbUnselectDevice.setTextSize(14);

        cbUnselectDevice.setPadding(10, 0, 0, 0);

        cbUnselectDevice.setButtonDrawable(ContextCompat.getDrawable(getContext(),
                SkinUtil.getInstance().getDrawableResourceName(getContext(),R.drawable.checkbox_jnd_blue_stander)));

        // Hidden until setCanUnSelect(2) shows it.
        cbUnselectDevice.setVisibility(GONE);
        FrameLayout.LayoutParams cbLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cbLayoutParams.bottomMargin = 10;
        cbLayoutParams.gravity = Gravity.CENTER;
        cbUnselectDevice.setLayoutParams(cbLayoutParams);


        Space space = new Space(getContext());
        FrameLayout.LayoutParams spaceLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 20);
        space.setLayoutParams(spaceLayoutParams);

        //checkbox的相关选中点击问题

        cbUnselectDevice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Setting "1：无使用仪器" on both labels makes both getters return 无使用仪器, because the split
            // on "：" gives ["1", "无使用仪器"].
            if (isChecked) {
                tvDeviceCode.setText("1：无使用仪器");
                tvDeviceName.setText("1：无使用仪器");
                tvDeviceCode.setVisibility(GONE);
                tvDeviceName.setVisibility(GONE);
                frameLayout.setVisibility(GONE);
            } else {
                // Restores the prompts, which the getters read as "": "仪器名：".split("：") yields one
                // element, since trailing empty strings are dropped.
                tvDeviceCode.setText("请选择");
                tvDeviceName.setText("仪器名：");
                tvDeviceCode.setVisibility(VISIBLE);
                tvDeviceName.setVisibility(VISIBLE);
                frameLayout.setVisibility(VISIBLE);
            }
            // Runs for user taps and for programmatic setChecked calls alike.
            if (call != null) {
                call.call(isChecked);
            }
        });
        addView(cbUnselectDevice);
        addView(space);
        addView(frameLayout);
        addView(tvDeviceName);
    }

    /**
     * Only the value 2 shows the checkbox; any other value hides it. Each call also rewires the
     * box's click listener to clickCall.
     */
    public void setCanUnSelect(int canUnSelectDevice) {
        frameLayout.setOnClickListener(view -> {
            if (clickCall != null) {
                clickCall.call(view);
            }
        });
        if (canUnSelectDevice == 2) {
            cbUnselectDevice.setVisibility(VISIBLE);
            this.setOnClickListener(null);
        } else {
            cbUnselectDevice.setVisibility(GONE);
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The checkbox follows the enabled state only while it is visible. The box swaps to its
        // disabled background.
        if (cbUnselectDevice.getVisibility() == VISIBLE) {
            cbUnselectDevice.setEnabled(enabled);
        }
        if (enabled) {
            frameLayout.setBackgroundResource(SkinUtil.getInstance()
                    .getDrawableResourceName(getContext(),R.drawable.edittext_round_background));
        } else {
            frameLayout.setBackgroundResource(SkinUtil.getInstance()
                    .getDrawableResourceName(getContext(),R.drawable.edittext_round_background_enable));
        }
    }

    public String getDeviceCode() {
        // Splits on the full-width colon. For example, "仪器编号：X1,X2" gives "X1,X2". If the value
        // itself contains "：", only the part before that colon is returned.
        String[] temp = tvDeviceCode.getText().toString().split("：");
        return temp.length > 1 ? temp[1] : "";
    }

    public String getDeviceName() {
        String[] temp = tvDeviceName.getText().toString().split("：");
        return temp.length > 1 ? temp[1] : "";
    }

    /**
     * Triggers the checkbox listener when the state changes, just as a tap does.
     */
    public void setChecked(boolean ischecked) {
        cbUnselectDevice.setChecked(ischecked);
    }

    /**
     * 初始化一下设备
     */
    public void initDevice() {
        // Resets only the label texts; unlike clean(), it leaves the checkbox state and the
        // visibility unchanged.
        this.tvDeviceCode.setText("请选择");
        this.tvDeviceName.setText("仪器名：");
    }


}
