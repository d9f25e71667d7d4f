/*
 * Clickable text view that opens a choice dialog and shows the chosen value. Option lists are
 * generated as exact BigDecimal ranges by fillRange and stored as strings in mData. A click calls
 * showChooser, which offers either that list or, when mMaxScope is set, a free numeric input.
 * Either path ends in select, which sets the text and then notifies the listener. onDraw adds a
 * small downward triangle in the right padding that the constructor reserved.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 单选文本：点击弹出选项列表，选中项显示为文字。
 * 温度选项由 newInitTemperature 等方法生成；温度范围不限(setMaxScope(true))时改为输入温度。
 */
public class SingleChooseTextView extends AppCompatTextView {

    public interface OnItemSelectListener {
        void onItemSelect(String item);
    }

    /**
     * Option strings; setData and fillRange replace them as a whole.
     */
    private final List<String> mData = new ArrayList<>();
    private OnItemSelectListener mListener;
    private boolean mMaxScope;
    private boolean mShowIcon = true;
    private final Paint mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mIconPath = new Path();
    /**
     * 8 dp in pixels; it sets both the triangle size and its distance from the right edge.
     */
    private final float mIconSize;

    public SingleChooseTextView(Context context) {
        this(context, null);
    }

    public SingleChooseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIconSize = 8 * getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER_VERTICAL);
        // Widens the right padding by two icon sizes so the text stays clear of the triangle drawn
        // in onDraw.
        setPadding(getPaddingLeft(), getPaddingTop(), (int) (getPaddingRight() + mIconSize * 2), getPaddingBottom());
        setOnClickListener(v -> showChooser());
    }

    /**
     * 当前显示的文字
     */
    @Override
    public String getText() {
        // Narrows the return type to String, turning null into "".
        CharSequence text = super.getText();
        return text == null ? "" : text.toString();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.mListener = listener;
    }

    public void setData(List<String> data) {
        // Copies the given items; null simply leaves the list empty.
        mData.clear();
        if (data != null) mData.addAll(data);
    }

    /**
     * 温度范围不限时为 true，点击改为输入温度
     */
    public void setMaxScope(boolean maxScope) {
        this.mMaxScope = maxScope;
    }

    /**
     * 温度选项：center - range 到 center + range，range 不小于 1 时步长为 1，否则为 0.1
     */
    public void newInitTemperature(BigDecimal center, BigDecimal range) {
        // Worked cases: center 25 and range 2 use step 1 and give 23 to 27; range 0.5 uses step
        // 0.1 and gives 24.5 to 25.5.
        BigDecimal step = range.compareTo(BigDecimal.ONE) >= 0 ? BigDecimal.ONE : new BigDecimal("0.1");
        fillRange(center.subtract(range), center.add(range), step);
    }

    /**
     * 温度选项：min 到 max，步长 0.1
     */
    public void initTemperatureByFloat(BigDecimal min, BigDecimal max) {
        fillRange(min, max, new BigDecimal("0.1"));
    }

    /**
     * 温度选项：min 到 max 的整数（可为负数）
     */
    public void initTemperatureMinus(int min, int max) {
        fillRange(new BigDecimal(min), new BigDecimal(max), BigDecimal.ONE);
    }

    private void fillRange(BigDecimal min, BigDecimal max, BigDecimal step) {
        // Swaps reversed bounds, so initTemperatureMinus(10, -5) lists -5 to 10.
        if (min.compareTo(max) > 0) {
            BigDecimal t = min;
            min = max;
            max = t;
        }
        List<String> data = new ArrayList<>();
        // 起点取到步长的整数倍，例如 34.5 步长 1 从 35 开始
        BigDecimal value = min.divide(step, 0, BigDecimal.ROUND_CEILING).multiply(step);
        // BigDecimal addition is exact, so repeated 0.1 steps never drift the way float addition
        // would.
        for (; value.compareTo(max) <= 0; value = value.add(step)) {
            // toPlainString keeps plain digits: 20 strips to 2E+1 but prints as "20", and 24.50
            // prints as "24.5". Zero is written as "0" directly.
            data.add(value.compareTo(BigDecimal.ZERO) == 0 ? "0" : value.stripTrailingZeros().toPlainString());
        }
        setData(data);
    }

    /**
     * 不显示右侧的下拉图标
     */
    public void hideIcon() {
        mShowIcon = false;
        invalidate();
    }

    private void showChooser() {
        // A disabled view opens nothing; the listener in the constructor does not check this
        // itself.
        if (!isEnabled()) return;
        if (mMaxScope) {
            EditText input = new EditText(getContext());
            // The keyboard allows a sign and a decimal point, so negative and fractional
            // temperatures can be typed.
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            new AlertDialog.Builder(getContext()).setView(input)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> {
                        String value = input.getText().toString().trim();
                        // Only blank input is skipped; any other text is passed on unchanged.
                        if (!TextUtils.isEmpty(value)) select(value);
                    }).show();
            return;
        }
        if (mData.isEmpty()) return;
        String[] items = mData.toArray(new String[0]);
        // The array is a snapshot, so which indexes the list as it was when the dialog opened.
        new AlertDialog.Builder(getContext()).setItems(items, (dialog, which) -> select(items[which])).show();
    }

    private void select(String item) {
        setText(item);
        // The text is set before notifying, so the listener already sees the new value through
        // getText.
        if (mListener != null) mListener.onItemSelect(item);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mShowIcon) return;
        // The triangle is mIconSize wide and two-thirds of it tall, pointing down, and sits one
        // icon size in from the right edge, centered vertically.
        float right = getWidth() - mIconSize;
        float cy = getHeight() / 2f;
        mIconPath.reset();
        mIconPath.moveTo(right - mIconSize, cy - mIconSize / 3);
        mIconPath.lineTo(right, cy - mIconSize / 3);
        mIconPath.lineTo(right - mIconSize / 2, cy + mIconSize / 3);
        mIconPath.close();
        // Follows the current text color, so the triangle changes with text color states.
        mIconPaint.setColor(getCurrentTextColor());
        canvas.drawPath(mIconPath, mIconPaint);
    }
}
