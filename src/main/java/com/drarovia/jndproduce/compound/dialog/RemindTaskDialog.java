/*
 * Shows a reminder-task dialog with operation time, task name and task description fields, in
 * three overloads that differ in how fields are prefilled and how the result is reported. Each
 * builds its view from the same layout, applies input filters, then configures a JndDialog whose
 * button handlers dismiss it themselves. The left button reports a cancel. The right button
 * validates all three fields and reports their text only when every check passes. The first
 * overload reports through a three-string callback with nulls on cancel; the other two use a
 * callback whose leading Boolean is false on cancel and true on success.
 */
package com.drarovia.jndproduce.compound.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.base.tools.action.Action2;
import com.base.tools.action.Action3;
import com.drarovia.jndproduce.R;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndDialog;
import com.drarovia.resources.view.JndEditTextView;

import java.math.BigDecimal;

//提醒任务设置弹框
public class RemindTaskDialog {
    /**
     * Prefills only the description, from taskResources; the task name is not set by this
     * overload.
     */
    public static void showDialog(Context context, String taskResources, final Action2<String, String, String> callBack) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_remind_task_view, null);
        final JndEditTextView operationTime = dialogView.findViewById(R.id.operationTime);
        // Caps the operation time input at 24 * 60 = 1440.
        operationTime.setMaxmumFilter(24 * 60L, 0);
        final JndEditTextView taskName = dialogView.findViewById(R.id.taskName);
        final JndEditTextView taskDescription = dialogView.findViewById(R.id.taskDescription);
        // Limits the description to 100 characters.
        taskDescription.setMaxLengthFilter(100);
        // Auto-close is off so that a failed check in onRightButtonClick leaves the dialog open
        // with its hints shown. Because of this, every handler must call dismiss itself.
        new JndDialog.Builder(context).setTitleText("提醒任务设置")
                .setAutoCloseDialog(false)
                .setSupportEditText(true)
                .setContentView(dialogView)
                .initContentView(contentView -> {
                    // Runs while the content view is set up and fills the description from
                    // taskResources.
                    taskDescription.setText(taskResources);
                    // Places the cursor after whatever text the operation time field holds.
                    operationTime.getInputText().setSelection(operationTime.getText().length());

                }).setLeftButtonText("不设置").setLeftButtonBackgroundColor2(SkinUtil.getInstance().getColorResourceName(context, R.color.dialogCancelColor))
                .setRightButtonText("设置提醒任务")
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onLeftButtonClick(JndDialog dialog) {
                        // A cancel is reported as three nulls, so callers must treat a null time
                        // as "not set".
                        callBack.call(null, null, null);
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick(JndDialog dialog) {
                        // isValid stays true only when every field is valid. No
                        // check returns early, so all error hints appear together.
                        boolean isValid = true;
                        if (TextUtils.isEmpty(operationTime.getText())) {
                            operationTime.setErrorHint("操作时长不能为空");
                            isValid = false;
                        } else {
                            // compareTo ignores scale, so "0", "0.0" and "00" are all rejected.
                            // BigDecimal.equals would instead treat "0" and "0.0" as different
                            // values.
                            if (new BigDecimal(operationTime.getText()).compareTo(BigDecimal.ZERO) == 0) {
                                operationTime.setErrorHint("操作时长不能为0");
                                isValid = false;
                            }
                        }
                        if (TextUtils.isEmpty(taskName.getText())) {
                            taskName.setErrorHint("提醒任务名不能为空");
                            isValid = false;
                        }
                        if (TextUtils.isEmpty(taskDescription.getText())) {
                            taskDescription.setErrorHint("提醒任务描述不能为空");
                            isValid = false;
                        }
                        // Only a fully valid form reaches the callback and closes the dialog. For
                        // example, time 30 with an empty name shows one hint and the dialog stays
                        // open.
                        if (isValid) {
                            callBack.call(operationTime.getText(), taskName.getText(), taskDescription.getText());
                            dialog.dismiss();
                        }
                    }
                }).create().show();
    }

    /**
     * Prefills the name from defaultName and the description from defaultDescription, and reports
     * both outcomes through the leading Boolean.
     */
    public static void showDialog(Context context, String defaultName, String defaultDescription, final Action3<Boolean, String, String, String> callBack) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_remind_task_view, null);
        final JndEditTextView operationTime = dialogView.findViewById(R.id.operationTime);
        operationTime.setMaxmumFilter(24 * 60L, 0);
        final JndEditTextView taskName = dialogView.findViewById(R.id.taskName);
        taskName.setText(defaultName);
        final JndEditTextView taskDescription = dialogView.findViewById(R.id.taskDescription);
        taskDescription.setMaxLengthFilter(100);
        new JndDialog.Builder(context).setTitleText("提醒任务设置")
                .setAutoCloseDialog(false)
                .setSupportEditText(true)
                .setContentView(dialogView)
                .initContentView(contentView -> {
                    taskDescription.setText(defaultDescription);
                    operationTime.getInputText().setSelection(operationTime.getText().length());

                }).setLeftButtonText("不设置").setLeftButtonBackgroundColor2(SkinUtil.getInstance().getColorResourceName(context, R.color.dialogCancelColor))
                .setRightButtonText("设置提醒任务")
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onLeftButtonClick(JndDialog dialog) {
                        // false with three nulls marks the cancel case.
                        callBack.call(false, null, null, null);
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick(JndDialog dialog) {
                        // Runs the same checks as the first overload; none returns early, so all
                        // hints appear at once.
                        boolean isValid = true;
                        if (TextUtils.isEmpty(operationTime.getText())) {
                            operationTime.setErrorHint("操作时长不能为空");
                            isValid = false;
                        } else {
                            if (new BigDecimal(operationTime.getText()).compareTo(BigDecimal.ZERO) == 0) {
                                operationTime.setErrorHint("操作时长不能为0");
                                isValid = false;
                            }
                        }
                        if (TextUtils.isEmpty(taskName.getText())) {
                            taskName.setErrorHint("提醒任务名不能为空");
                            isValid = false;
                        }
                        if (TextUtils.isEmpty(taskDescription.getText())) {
                            taskDescription.setErrorHint("提醒任务描述不能为空");
                            isValid = false;
                        }
                        if (isValid) {
                            // true marks a confirmed task, and the three strings are the validated
                            // field texts.
                            callBack.call(true, operationTime.getText(), taskName.getText(), taskDescription.getText());
                            dialog.dismiss();
                        }
                    }
                }).create().show();
    }

    /**
     * Prefills the time with operationTime1 and the name with defaultName. The description is
     * derived from operationPresponse, used as a String.format template.
     */
    public static void showDialog(Context context, String defaultName, String operationTime1, String operationPresponse, final Action3<Boolean, String, String, String> callBack) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_remind_task_view, null);
        final JndEditTextView operationTime = dialogView.findViewById(R.id.operationTime);
        operationTime.setMaxmumFilter(24 * 60L, 0);
        final JndEditTextView taskDescription = dialogView.findViewById(R.id.taskDescription);
        taskDescription.setMaxLengthFilter(100);
        // the description is the format template filled with the current operation time
        operationTime.setOnTextChange((s, start, before, count) -> {
            // For example, template "check in %s" with time "30" gives "check in 30". A template
            // without a format specifier simply ignores the time. Any text typed into the
            // description is replaced on the next time change.
            taskDescription.setText(String.format(operationPresponse, s));
        });
        operationTime.setText(operationTime1);
        final JndEditTextView taskName = dialogView.findViewById(R.id.taskName);
        taskName.setText(defaultName);
        new JndDialog.Builder(context).setTitleText("提醒任务设置")
                .setAutoCloseDialog(false)
                .setSupportEditText(true)
                .setContentView(dialogView)
                .initContentView(contentView -> {
                    // Sets the starting description with the same format the listener uses, so it
                    // matches operationTime1.
                    taskDescription.setText(String.format(operationPresponse, operationTime1));
                    operationTime.getInputText().setSelection(operationTime.getText().length());

                }).setLeftButtonText("不设置").setLeftButtonBackgroundColor2(SkinUtil.getInstance().getColorResourceName(context, R.color.dialogCancelColor))
                .setRightButtonText("设置提醒任务")
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onLeftButtonClick(JndDialog dialog) {
                        // false with three nulls marks the cancel case, as in the second overload.
                        callBack.call(false, null, null, null);
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick(JndDialog dialog) {
                        boolean isValid = true;
                        if (TextUtils.isEmpty(operationTime.getText())) {
                            operationTime.setErrorHint("操作时长不能为空");
                            isValid = false;
                        } else {
                            if (new BigDecimal(operationTime.getText()).compareTo(BigDecimal.ZERO) == 0) {
                                operationTime.setErrorHint("操作时长不能为0");
                                isValid = false;
                            }
                        }
                        if (TextUtils.isEmpty(taskName.getText())) {
                            taskName.setErrorHint("提醒任务名不能为空");
                            isValid = false;
                        }
                        if (TextUtils.isEmpty(taskDescription.getText())) {
                            taskDescription.setErrorHint("提醒任务描述不能为空");
                            isValid = false;
                        }
                        if (isValid) {
                            // Reports the description as it currently stands. If the user edited
                            // it after the last time change, it may differ from the template
                            // output.
                            callBack.call(true, operationTime.getText(), taskName.getText(), taskDescription.getText());
                            dialog.dismiss();
                        }
                    }
                }).create().show();
    }
}
