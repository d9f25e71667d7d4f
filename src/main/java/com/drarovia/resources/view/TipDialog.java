/*
 * Wraps JndDialog.Builder in a fluent builder whose setters pass straight through to it, starting
 * with left and right button texts "取消" and "确定". setButtonClick adapts JndDialog's three button
 * callbacks to a two-method listener. create applies skin-resolved button background colours and
 * then builds the JndDialog.
 */
package com.drarovia.resources.view;

import android.app.AlertDialog;
import android.content.Context;

import com.raltelin.asenbase.BaseApp;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;
import com.drarovia.resources.base.JndDialog;

public final class TipDialog {

    public static class Builder {
        /**
         * The wrapped builder that receives every setting; each setter returns this so calls can
         * be chained.
         */
        private final JndDialog.Builder builder;
        public Builder(Context context) {
            builder = new JndDialog.Builder(context);
            builder.setLeftButtonText("取消");
            builder.setRightButtonText("确定");
        }

        /**
         * 设置是否只显示单个按钮
         */
        public Builder setSingleButton(boolean singleButton) {
            builder.setSingleButton(singleButton);
            return this;
        }

        /**
         * 设置对话框标题的文本
         */
        public Builder setTitle(String text) {
            builder.setTitleText(text);
            return this;
        }

        /**
         * 设置对话框消息的文本
         */
        public Builder setMessage(String text) {
            builder.setMessage(text);
            return this;
        }

        /**
         * setBackText sets the left button's text, and setEnterText sets the right button's text.
         */
        public Builder setBackText(String text) {
            builder.setLeftButtonText(text);
            return this;
        }
        public Builder setEnterText(String text) {
            builder.setRightButtonText(text);
            return this;
        }

        /**
         * 设置确定和取消按钮的点击事件
         */
        public Builder setButtonClick(ButtonClickListener buttonClickListener) {
            // A null listener is accepted, because each callback checks for it and then does
            // nothing. A single-button click is reported as onEnter, the same as the right button.
            builder.setButtonClick(new JndDialog.ButtonClick() {
                @Override
                public void onLeftButtonClick(JndDialog dialog) {
                    if (buttonClickListener != null) {
                        buttonClickListener.onBack(dialog);
                    }
                }

                @Override
                public void onRightButtonClick(JndDialog dialog) {
                    if (buttonClickListener != null) {
                        buttonClickListener.onEnter(dialog);
                    }
                }

                @Override
                public void onSingleButtonClick(JndDialog dialog) {
                    if (buttonClickListener != null) {
                        buttonClickListener.onEnter(dialog);
                    }
                }
            });
            return this;
        }

        public JndDialog create() {

            // Button colors are applied last. The button texts default to "取消" and "确定" in the
            // constructor, so setBackText and setEnterText replace them. The colors are resolved
            // against BaseApp's instance, not the context passed to the builder.
            builder.setLeftButtonBackgroundColor2(SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.dialogCancelColor));
            builder.setRightButtonBackgroundColor2(SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            return builder.create();
        }
    }

    /**
     * 确定和取消监听
     */
    public interface ButtonClickListener {

        /**
         * Receives the clicked JndDialog typed as AlertDialog. onBack comes from the left button,
         * and onEnter comes from the right or the single button.
         */
        void onBack(AlertDialog dialog);

        void onEnter(AlertDialog dialog);
    }
}
