/*
 * Binds one row per PackagingManhour: a position label, the user name, a remove button that
 * forwards to the presenter, and the process text, which is either an editable field or a fixed
 * label depending on whether a signature image is present. When the item has a process list and is
 * unsigned, a suggestion popup is created for the row and shown while the field is empty, and
 * picking a suggestion fills the field. Typed text is written straight back into the item. Adapter
 * positions are used offset by one from data indices, and the row whose position equals the data
 * size gets a closing border.
 */
package com.drarovia.jndproduce.pack.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.produce.pack.bean.PackagingManhour;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IEditStepOperationContract;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.popupwindow.StaffRegistrationPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑操作工序
 */
public class EditStepOperationAdapter extends JndBaseAdapter<PackagingManhour, EditStepOperationAdapter.Vh> {
    private IEditStepOperationContract.Presenter mPresenter;
    /**
     * Activity that owns the suggestion popups created in convert.
     */
    private FragmentActivity mActivity;

    /**
     * Popups created for bound rows; each rebind removes the holder's previous popup before a new
     * one may be added, so a holder contributes at most one entry.
     */
    private List<StaffRegistrationPopWindow> popupWindowList = new ArrayList<>();

    public EditStepOperationAdapter(List<PackagingManhour> list, IEditStepOperationContract.Presenter presenter, FragmentActivity activity) {
        super(R.layout.produce_adapter_edit_step_operation, list);
        mActivity = activity;
        mPresenter = presenter;
    }

    /**
     * Rebinds every listener and visibility state from scratch because holders are recycled; each
     * listener captures this call's item and popup, so stale ones must be replaced or cleared.
     */
    @Override
    protected void convert(Vh helper, PackagingManhour item) {
        helper.setIsRecyclable(true);
        // Shows the raw adapter position, not position + 1, in line with the one-row offset used
        // for removal below.
        helper.mTvSort.setText(helper.getAdapterPosition() + "");
        // Cleared before the setText calls below, which run before this item's text listener is
        // attached near the end.
        helper.mEtName.removeTextChangedListener();

        helper.mTbrRemove.setOnClickListener2(new Action0<View>() {
            @Override
            public void call(View o) {
                // Converts the adapter position back to a data index; for example the row at
                // position 3 removes data index 2.
                mPresenter.removeItem(helper.getAdapterPosition() - 1, item.getId());
            }
        });
        //显示操作工序------未签名时可以输入，否则只展示
        if (!TextUtils.isEmpty(item.getProcess())) {
            helper.mKlStep.setText(String.format("操作工序：%s", item.getProcess()));
            helper.mEtName.setText(item.getProcess());

        } else {
            helper.mKlStep.setText("操作工序：");
            helper.mEtName.setText("");
        }
        helper.mKlName.setText(String.format("姓名：%s", item.getUserName()));

        // An unsigned row is editable; once a signature image exists the process is only shown in
        // the label.
        if (TextUtils.isEmpty(item.getSignatureImg())) {
            helper.mKlStep.setVisibility(View.GONE);
            helper.mEtName.setVisibility(View.VISIBLE);
        } else {
            helper.mKlStep.setVisibility(View.VISIBLE);
            helper.mEtName.setVisibility(View.GONE);
        }


        StaffRegistrationPopWindow popupWindow = null;
        // Drops the popup this holder created on its previous bind; popupWindow stays null when
        // this item gets no popup.
        popupWindowList.remove(helper.mPopupWindow);
        //输入框
        helper.mEtName.setEnabled(true);
        // Cleared so a row that gets no popup keeps no focus listener from an earlier item.
        helper.mEtName.setOnFocusChangeListener(null);
        // A popup is made only when there are suggestions and the row is still editable.
        if (!ListUtils.isNullOrEmpty(item.getProcessList()) && TextUtils.isEmpty(item.getSignatureImg())) {
            popupWindow = new StaffRegistrationPopWindow(mActivity, 0, item.getProcessList());
            //保存popupWindow对象
            popupWindowList.add(popupWindow);
            StaffRegistrationPopWindow finalStaffWindow = popupWindow;
            // Posted because the field's measured width is known only after layout; the selection
            // callback is attached in the same step.
            helper.mEtName.post(() -> {
                int width = helper.mEtName.getMeasuredWidth();
                //弹框宽度与输入框宽度一致
                finalStaffWindow.setWidth(width);
                //设置回调方法，每个item都设置自己回调，
                finalStaffWindow.onSelectText(text -> {
                    helper.mEtName.setText(text);
                    // Moves the cursor to the end of the chosen text.
                    helper.mEtName.getInputText().setSelection(text.length());
                });
            });
            //输入框获取焦点且为空的时候，显示弹框
            helper.mEtName.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    if (TextUtils.isEmpty(helper.mEtName.getText())) {
                        finalStaffWindow.showPopupWindow(helper.mEtName);
                    }
                }
            });
        }

        // Captured for the listeners below; when no popup was created it is null and they leave
        // the popup alone.
        StaffRegistrationPopWindow finalStaffWindow1 = popupWindow;
        helper.mPopupWindow = popupWindow;
        // A tap on an empty field opens the popup if it is not already showing, which covers a
        // field that already had focus and so gets no focus-change event.
        helper.mEtName.getInputText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalStaffWindow1 != null) {
                    if (TextUtils.isEmpty(helper.mEtName.getText())) {
                        boolean showing = finalStaffWindow1.isShowing();
                        if (!showing) {
                            finalStaffWindow1.showPopupWindow(helper.mEtName);
                        }
                    }

                }
            }
        });
        // Shows suggestions when the text becomes empty and hides them once anything is typed; in
        // both cases the current text is stored as the item's process.
        helper.mEtName.setOnTextChangeByRemove(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String oldText, int start, int before, int end) {
                StaffRegistrationPopWindow popupWindowTmp;
                if (TextUtils.isEmpty(oldText)) {
                    popupWindowTmp = finalStaffWindow1;
                    if (popupWindowTmp != null)
                        popupWindowTmp.showPopupWindow(helper.mEtName);
                } else {
                    popupWindowTmp = finalStaffWindow1;
                    if (popupWindowTmp != null) {
                        popupWindowTmp.dismissPopupWindow();
                    }
                }
                item.setProcess(oldText);
            }
        });

        // With the one-row offset, a position equal to the data size marks the last data row,
        // which gets an all-sides border chosen by skin_2; other rows restore the background
        // captured when the holder was made, undoing that border on reuse.
        if (helper.getAdapterPosition() == getData().size()) {

            if (BaseApp.skin_2 == 1)
                helper.mRoot.setBackgroundResource(R.drawable.produce_background_line_all_white);
            else
                helper.mRoot.setBackgroundResource(R.drawable.produce_background_line_all);
        } else {
            helper.mRoot.setBackground(helper.mDefaultBackground);
        }


    }

    class Vh extends BaseViewHolder {
        private LinearLayout mRoot;
        private TextView mTvSort;
        private TextView mKlName;
        private TextView mKlStep;
        private JndEditTextView mEtName;
        private TitleBarRightView mTbrRemove;
        /**
         * Popup made on the last bind, kept so the next bind can remove it from the shared list.
         */
        private StaffRegistrationPopWindow mPopupWindow;
        private Drawable mDefaultBackground;

        public Vh(View itemView) {
            super(itemView);
            mRoot = itemView.findViewById(R.id.root);
            mTvSort = itemView.findViewById(R.id.tv_sort);
            mKlName = itemView.findViewById(R.id.kl_name);
            mKlStep = itemView.findViewById(R.id.kl_step);
            mEtName = itemView.findViewById(R.id.et_name);
            mTbrRemove = itemView.findViewById(R.id.tbr_remove);
            // Captured once so rows that lose the last-row border get the layout's own background
            // back.
            mDefaultBackground = mRoot.getBackground();

        }
    }


}
