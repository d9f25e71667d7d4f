/*
 * Android input filter that drops any insertion in which the emoji-java EmojiManager finds an
 * emoji; other text is kept through the null return.
 */
package com.raltelin.asenbase.view.edit_text.input_filter;

import android.text.InputFilter;
import android.text.Spanned;

import com.vdurmont.emoji.EmojiManager;

/**
 * @Description: 表情过滤器
 */
public class EmojiInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        if(!EmojiManager.containsEmoji(source.toString())) return null;

            // 过滤事件
            return "";
    }
}
