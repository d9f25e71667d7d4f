/*
 * Shows a modal reminder-task form with a read-only time field and editable mission and
 * description fields, each pre-filled from the caller's arguments. The two showDialog overloads
 * build the same dialog, except that the longer one also sets a title on the time field. When
 * status equals ShowSaveAnnotation.HAS.status, neither overload shows anything and the callback is
 * never invoked. Otherwise the result reaches the caller only through the Action2 callback, after
 * the dialog has been dismissed by one of its two buttons.
 */
package com.gallatix.jndproductstandard.cell.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action2;
import com.drarovia.api.annotate.product_stander.ShowSaveAnnotation;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndDialog;
import com.drarovia.resources.view.JndEditTextView;
import com.gallatix.jndproductstandard.R;

public class RecheckDialog {

    public static final int TYPE_BOTTLE = 1;
    public static final int TYPE_PACK = 2;

    /**
     * Each call inflates a fresh view_recheck1 layout, so the anonymous button handler captures
     * only this call's field references, and nothing is kept between calls.
     */
    public static void showDialog(Context context, String time, String mission, String description, String title, int status, Action2<Boolean, String, String> call) {
        // This early exit gives the caller no callback at all, not a false result, so code that
        // waits on the callback must handle this status itself.
        if (status == ShowSaveAnnotation.HAS.status) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_recheck1, null);
        JndEditTextView mDialogMissionInput = view.findViewById(R.id.dialog_mission_input);
        JndEditTextView timeInput = view.findViewById(R.id.jnd_time);
        JndEditTextView mDialogDisInput = view.findViewById(R.id.dialog_dis_input);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        // The time is displayed but disabled, so the value passed in cannot be edited here and is
        // not returned through the callback.
        timeInput.setEnabled(false);
        timeInput.setText(time);
        timeInput.setTitle(title);
        mDialogMissionInput.setText(mission);
        mDialogDisInput.setText(description);
        // The edit views' length filters cap the mission at 50 characters and the description at
        // 500.
        mDialogMissionInput.setMaxLengthFilter(50);
        mDialogDisInput.setMaxLengthFilter(500);
        new JndDialog.Builder(context)
                .setTitleText("提醒任务设置")
                .setAutoCloseDialog(false)
                .setLeftButtonText("不设置")
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance()
                                .getColorResourceName(context, R.color.dialogCancelColor)))
                .setRightButtonText("设置提醒任务")
                .setContentView(view)
                .setSupportEditText(true)
                .initContentView(view1 -> {
                })
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onLeftButtonClick(JndDialog curDialog) {
                        curDialog.dismiss();
                        // Declining reports false with two empty strings instead of the pre-filled
                        // mission and description, so any edits made in the dialog are discarded.
                        call.call(false,"","");
                    }

                    @Override
                    public void onRightButtonClick(JndDialog curDialog) {
                        curDialog.dismiss();
                        // Confirming reports true with the two fields' text as read at the moment
                        // of the press, including any edits made in the dialog.
                        call.call(true,mDialogMissionInput.getText(),mDialogDisInput.getText());
                    }
                })
                .create().show();
    }

    /**
     * Follows the same flow as the overload above but omits the setTitle call, so the time field
     * keeps whatever title the layout gives it.
     */
    public static void showDialog(Context context, String time, String mission, String description, int status, Action2<Boolean, String, String> call) {
        if (status == ShowSaveAnnotation.HAS.status) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_recheck1, null);
        JndEditTextView mDialogMissionInput = view.findViewById(R.id.dialog_mission_input);
        JndEditTextView timeInput = view.findViewById(R.id.jnd_time);
        JndEditTextView mDialogDisInput = view.findViewById(R.id.dialog_dis_input);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        timeInput.setEnabled(false);
        timeInput.setText(time);
        mDialogMissionInput.setText(mission);
        mDialogDisInput.setText(description);
        mDialogMissionInput.setMaxLengthFilter(50);
        mDialogDisInput.setMaxLengthFilter(500);
        new JndDialog.Builder(context)
                .setTitleText("提醒任务设置")
                .setAutoCloseDialog(false)
                .setLeftButtonText("不设置")
                .setLeftButtonBackgroundColor(ContextCompat.getColor(context, SkinUtil.getInstance()
                                .getColorResourceName(context, R.color.dialogCancelColor)))
                .setRightButtonText("设置提醒任务")
                .setContentView(view)
                .setSupportEditText(true)
                .initContentView(view1 -> {
                })
                .setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onLeftButtonClick(JndDialog curDialog) {
                        curDialog.dismiss();
                        call.call(false,"","");
                    }

                    @Override
                    public void onRightButtonClick(JndDialog curDialog) {
                        curDialog.dismiss();
                        call.call(true,mDialogMissionInput.getText(),mDialogDisInput.getText());
                    }
                })
                .create().show();
    }


}
