/*
 * Helpers for the Android soft keyboard and its text fields: they show or hide the input method
 * through InputMethodManager, detect keyboard show and hide from changes in the window's visible
 * height or a view's bottom edge, and set up IME action buttons, focus chains, emoji filters and
 * length limits. Only setOnKeyboardStateListener writes the shared statics screenHeight and
 * keyHeight, and its layout listener reads keyHeight on every change, so a later call also changes
 * the threshold for listeners already registered. addKeyboardNextEditText calls getMaxLength to
 * keep a field's existing length limit before it replaces that field's filters.
 */
package com.base.tools.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeyboardUtil {

    /**
     * Both are set only by setOnKeyboardStateListener; keyHeight is a third of screenHeight and is
     * the smallest layout move read as the keyboard opening or closing.
     */
    private static int screenHeight = 0;//屏幕高度
    private static int keyHeight = 0;//软件盘弹起后所占高度阀值

    /**
     * Any exception during the service lookup or the isActive call is printed, and the result
     * falls back to false.
     */
    public static boolean getKeyboardState(Activity act) {
        try {
            InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            return imm.isActive();        // 返回从该方法之前调用true，如果软键盘是开放的
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  false;
    }

    /**
     * Hides only when getKeyboardState reports active and a focused view with a window token
     * exists, since hideSoftInputFromWindow needs that token; otherwise nothing happens.
     */
    public static void hideKeyboard(Activity act) {
        boolean isOpen = getKeyboardState(act);
        if (isOpen) {
            InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (act.getCurrentFocus() != null && act.getCurrentFocus().getWindowToken() != null) {
                // 关闭软键盘
                imm.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * <b>Note:</b>
     * 开启软键盘
     */
    public static void showKeyboard(EditText edtText) {
        // Focus is requested first so that the input method targets this field when showSoftInput
        // runs.
        edtText.requestFocus();

        // 调用系统输入法
        InputMethodManager inputManager =
                (InputMethodManager) edtText.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(edtText, 0);
    }

    /**
     * <b>Note:</b>
     * 关闭软键盘
     *
     * @param edtText 控件
     */
    public static void hideKeyboard(EditText edtText) {

        // 调用系统输入法
        InputMethodManager inputManager =
                (InputMethodManager) edtText.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
        // 清除焦点
        edtText.clearFocus();

        // 关闭软键盘
        inputManager.hideSoftInputFromWindow(edtText.getWindowToken(), 0);
    }

    /**
     * 软键盘监听
     */
    public static void setKeyboardListener(final EditText edtText, final IKeyboard keyboard) {
        // Keeps its own baseline of visible height. The first layout only records it, and changes
        // of 200 pixels or less are ignored without moving the baseline. A larger drop or rise
        // reports show or hide with the new height, which then becomes the baseline. Example: with
        // a baseline of 1800, a frame of 1000 is a drop of 800, so keyBoardShow(1000) runs; a
        // later 1800 calls keyBoardHide(1800). A null keyboard still moves the baseline.
        edtText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            int rootViewVisibleHeight;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                edtText.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                // 根视图显示高度没有变化，可以看作软键盘显示/隐藏状态没有改变
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }

                // 根视图显示高度变小，超过200，可以看作软键盘显示了
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    if (keyboard != null)
                        keyboard.keyBoardShow(visibleHeight);
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                // 根视图显示高度变大，超过200，可以看作软键盘隐藏了
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (keyboard != null)
                        keyboard.keyBoardHide(visibleHeight);
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
            }
        });
    }

    /**
     * 获取软键盘高度判断键盘是否关闭
     */
    public static void setOnKeyboardStateListener(final Activity act, View contentView, OnKeyboardStateListener listener){
        // The threshold is a third of the display height, so 1920 gives a keyHeight of 640.
        screenHeight = act.getWindowManager().getDefaultDisplay().getHeight();
        final OnKeyboardStateListener keyboardStateListener = listener;
        keyHeight = screenHeight/3;

        // Shrinking by more than keyHeight means the keyboard is shown; growing by more means it
        // is hidden. A zero old or new bottom, such as on a first layout, skips both checks.
        // Example: a bottom moving from 1920 to 1100 is 820, which is more than 640, so
        // onKeyboardShow runs. The listener must be non-null once such a move happens.
        contentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {

                //old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值//键盘弹出, 面板隐藏
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
                    keyboardStateListener.onKeyboardShow();
                }else if(oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight){//键盘收起

                    keyboardStateListener.onKeyboardHide();
                }
            }
        });
    }

    /**软键盘监听*/
    public interface OnKeyboardStateListener{
        void onKeyboardShow();
        void onKeyboardHide();
    }

    /**
     * 设置软键盘回车键为“发送”，并监听
     */
    public static void setOnEditTextKeyboardListener(EditText... edtTexts) {
        // Send, Done or an Enter key-down hide the keyboard and are consumed by returning true;
        // other actions return false so the default handling runs.
        for (int i = 0; i < edtTexts.length; i++) {
            final EditText editText = edtTexts[i];
            editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEND
                            || actionId == EditorInfo.IME_ACTION_DONE
                            || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                            && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        // hideKeyboard(EditText) clears focus, so focus is requested again here to
                        // leave the cursor in this field.
                        KeyboardUtil.hideKeyboard(editText);
                        editText.requestFocus();
                        editText.setFocusable(true);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 限制字数
     * @param editText
     */
    public static void setEditTextMaxLength(EditText editText,int maxLength,final TextView maxTextHint){
        editText.getText().toString().length();
        // Within the limit, the hint shows the current length. Past it, the text is cut to the
        // first maxLength characters and the cursor moves to the end. setText re-enters
        // onTextChanged with the cut text, which then updates the hint. Example: with a limit of
        // 10, a 12-character paste leaves 10 characters and a hint of 10.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() <= maxLength){
                    maxTextHint.setText(String.valueOf(s.length()));
                }else{
                    editText.setText(s.subSequence(0, maxLength));
                    editText.setSelection(editText.getText().toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 设置"下一项"，过滤表情并限制长度
     */
    public static void addKeyboardNextEditText(final OnEditDoneListener listener, EditText... edits) {
        // Fields are chained in argument order: each one but the last gets Next, with forward
        // focus set to the following field's id, and the last gets Done.
        for (int i = 0; i < edits.length; i++) {
            EditText edt = edits[i];
            if (i < edits.length - 1) {
                edt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                edt.setNextFocusForwardId(edits[i + 1].getId());
            } else {
                edt.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }

            // Only Done reaches the listener, which must then be non-null; returning false leaves
            // the framework's own handling of the action in place.
            edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    if(actionId == EditorInfo.IME_ACTION_DONE) {
                        listener.actionDone((EditText) v);
                    }

                    return false;
                }
            });

            // Replaces any existing filters. getMaxLength runs while the array is built, before
            // setFilters, so a limit the field already had is kept, and 200 is used if it had
            // none. If any character falls in the surrogate-pair ranges or U+2600 to U+27FF, the
            // emoji filter drops the whole inserted text, not only those characters; null accepts
            // the insert unchanged.
            edt.setFilters(new InputFilter[]{new InputFilter() {
                Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                        Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    Matcher emojiMatcher = emoji.matcher(source);
                    if (emojiMatcher.find()) {
                        return "";
                    }
                    return null;
                }
            }, new InputFilter.LengthFilter(getMaxLength(edt))});
        }
    }

    /**编辑框编辑完成*/
    public interface OnEditDoneListener {
        void actionDone(EditText edt);
    }


    /**
     * 获取EditText最大字符
     */
    public static int getMaxLength(EditText et) {
        // Finds a LengthFilter by its class name and reads its private mMax by reflection. When
        // there are several, the last one wins. When there are none, or reflection fails and the
        // exception is printed, the value found so far, 200 by default, is returned.
        InputFilter[] filters = et.getFilters();
        int maxLength = 200;  //默认值
        try {
            for (InputFilter f : filters) {
                Class<?> c = f.getClass();
                if (c.getName().equals("android.text.InputFilter$LengthFilter")) {
                    Field[] declaredFields = c.getDeclaredFields();
                    for (Field field : declaredFields) {
                        if ("mMax".equals(field.getName())) {
                            field.setAccessible(true); // 设置参数是否允许访问，为true则将对象的访问检查取消
                            maxLength = (int) field.get(f);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxLength;
    }

    /**
     * 判断软键盘是否弹出
     *
     * @param moveUpHeight 动画头部距离
     */
    public static boolean isSoftShowing(Activity activity, int moveUpHeight) {
        //获取当屏幕显示的大小
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        //获取当前视图的大小
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // Example: a 1920-pixel screen gives 1280; a frame bottom of 1000 with moveUpHeight 1500
        // compares 1280 > 1000, so the result is true. A small moveUpHeight alone is enough to
        // make it true.
        return screenHeight * 2 / 3 > Math.min(rect.bottom,moveUpHeight);
    }
}
