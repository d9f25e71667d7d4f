// Stand-in for the AREditor rich-text editor (not served): an edit text without the formatting
// toolbar that reads and gives back its content as HTML.
package com.chinalwb.are;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class AREditor extends FrameLayout {
    private final EditText editText;

    public AREditor(Context context) {
        this(context, null);
    }

    public AREditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getARE() {
        return editText;
    }

    /**
     * The content as a whole HTML document; an empty editor gives "<html><body></body></html>".
     */
    public String getHtml() {
        return "<html><body>" + Html.toHtml(editText.getText(), Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE) + "</body></html>";
    }

    public void fromHtml(String html) {
        editText.setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY));
    }

    /** The fragment that would receive image-pick results; this editor inserts no images. */
    public void setFragment(Fragment fragment) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
