// Stand-in for SpannableTextView's Slice (com.mpt.android.stv, not served): one piece of text with its size, colour
// and super/subscript, made with Slice.Builder.
package com.mpt.android.stv;

public class Slice {
    final String text;
    final int textSize;
    final Integer textColor;
    final boolean superscript;
    final boolean subscript;

    private Slice(Builder builder) {
        this.text = builder.text == null ? "" : builder.text;
        this.textSize = builder.textSize;
        this.textColor = builder.textColor;
        this.superscript = builder.superscript;
        this.subscript = builder.subscript;
    }

    public static class Builder {
        private final String text;
        private int textSize;
        private Integer textColor;
        private boolean superscript;
        private boolean subscript;

        public Builder(String text) {
            this.text = text;
        }

        /** size in px */
        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder superscript() {
            this.superscript = true;
            return this;
        }

        public Builder subscript() {
            this.subscript = true;
            return this;
        }

        public Slice build() {
            return new Slice(this);
        }
    }
}
