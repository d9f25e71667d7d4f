/*
 * Binds each operator row of an editable step-operation list: operator name, process text as an
 * editable field or a fixed label, a signature view and a remove button. Unsigned rows show the
 * field and signed rows show the label. When an unsigned item has process choices, a popup sized
 * to the field offers them. The popup opens when the field is focused, tapped or emptied while
 * blank, and closes when text appears. Typed text is written straight back into the item and
 * refreshes the signature view. Signature capture and removal are reported to the presenter.
 */
package com.drarovia.jndproduce.filling.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.produce.bean.FillingManhour;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IFillingEditStepOperationContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.popupwindow.StaffRegistrationPopWindow;
import com.drarovia.resources.view.signaturenotice.JndSignatureView;

import java.util.ArrayList;
import java.util.List;

public class FillingEditStepOperationAdapter extends JndBaseAdapter<FillingManhour, FillingEditStepOperationAdapter.Vh> {
    private final IFillingEditStepOperationContract.Presenter mPresenter;
    /**
     * Holds at most one popup, because convert clears the list before each new popup is added.
     */
    private List<StaffRegistrationPopWindow> popupWindowList = new ArrayList<>();

    private FragmentActivity mActivity;

    public FillingEditStepOperationAdapter(List<FillingManhour> data, IFillingEditStepOperationContract.Presenter presenter, FragmentActivity activity) {
        super(R.layout.produce_adapter_edit_step_operation_filling, data);
        mActivity = activity;
        mPresenter = presenter;
    }

    @Override
    protected void convert(Vh vh, FillingManhour item) {
        // Detaches the text listener from an earlier binding before the field's text is set below,
        // so restoring text does not write into a previous row's item.
        vh.mEtName.removeTextChangedListener();
        vh.setIsRecyclable(true);
        // The sort number is the adapter position itself, and removal below subtracts one, so
        // position 1 pairs with data index 0.
        vh.mTvSort.setText(vh.getAdapterPosition() + "");
        List<SigningMessagesBean> signingMessagesBeanList = new ArrayList<>();
        // One signing record per row, built from the item's signature image, user name and
        // creation date. The same record is reused by the text listener below.
        SigningMessagesBean signingMessagesBean = new SigningMessagesBean();
        signingMessagesBean.setSignatureImg(item.getSignatureImg());
        signingMessagesBean.setName("操作人");
        signingMessagesBean.setRoleName(String.format("%s",item.getUserName()));
        if (item.getCreateDate() != null) {
            signingMessagesBean.setFinishDate(item.getCreateDate());
        }
        signingMessagesBeanList.add(signingMessagesBean);
        // The second argument is whether the item has process text; it is recomputed with the same
        // record on every text change below.
        vh.mSignature.setData(signingMessagesBean,!TextUtils.isEmpty(item.getProcess()),false);
        vh.mSignature.setOnSignatureClickListener(new JndSignatureView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // After a capture, the second callback value is stored as the item's signature
                // image before the presenter is told, so the presenter receives the updated item.
                vh.mSignature.showDialog(mActivity, mPresenter::showLoading, new Action1<String, String>() {
                    @Override
                    public void call(String data1, String data2) {
                        item.setSignatureImg(data2);
                        mPresenter.onSignatureSuccess(item);
                    }
                });
            }
        });
        vh.mTbrRemove.setOnClickListener2(new Action0<View>() {
            @Override
            public void call(View view) {
                // Sends the data index (adapter position minus one) and the record id; the row at
                // adapter position 3 removes index 2.
                mPresenter.removeItem(vh.getAdapterPosition() - 1,item.getId());
            }
        });

        if(!TextUtils.isEmpty(item.getProcess())){
            vh.mKlStep.setText(String.format("操作工序：%s",
                    item.getProcess()));
            vh.mEtName.setText(item.getProcess());
        } else {
            vh.mKlStep.setText(String.format("操作工序：%s", ""));
            vh.mEtName.setText("");
        }

        vh.mKlName.setText(String.format("姓名：%s",
                item.getUserName()));
        // Unsigned rows show the editable field; once a signature exists the fixed label replaces
        // it and the process can no longer be typed.
        if(TextUtils.isEmpty(item.getSignatureImg())) {
            vh.mKlStep.setVisibility(View.GONE);
            vh.mEtName.setVisibility(View.VISIBLE);
        } else {
            vh.mKlStep.setVisibility(View.VISIBLE);
            vh.mEtName.setVisibility(View.GONE);
        }

        // Stays null unless a popup is built, and every listener below checks for null before
        // using it.
        StaffRegistrationPopWindow finalStaffRegistrationPopWindow = null;
        vh.mEtName.setEnabled(true);
        // Clears a focus listener a recycled holder may still carry from a row that had a popup.
        vh.mEtName.setOnFocusChangeListener(null);
        // Choices are offered only while the row is unsigned and the item has a non-empty process
        // list.
        if(!ListUtils.isNullOrEmpty(item.getProcessList()) && TextUtils.isEmpty(item.getSignatureImg())){
            StaffRegistrationPopWindow staffRegistrationPopWindow =
                    new StaffRegistrationPopWindow(mActivity, 0,
                            item.getProcessList());
            finalStaffRegistrationPopWindow = staffRegistrationPopWindow;
            popupWindowList.clear();
            popupWindowList.add(staffRegistrationPopWindow);
            // Posted so the field has been laid out and its measured width is known. The popup is
            // given that width, and picking an entry fills the field and puts the cursor at its
            // end.
            vh.mEtName.post(() -> {
                int measuredWidth = vh.mEtName.getMeasuredWidth();
                staffRegistrationPopWindow.setWidth(measuredWidth);
                staffRegistrationPopWindow.onSelectText(text -> {
                    vh.mEtName.setText(text);
                    vh.mEtName.getInputText().setSelection(text.length());
                });
            });

            // Focus opens the choices only when the field is empty; a field that already has text
            // stays as it is.
            vh.mEtName.setOnFocusChangeListener((v, hasFocus) -> {

                if (hasFocus) {
                    if (TextUtils.isEmpty(vh.mEtName.getText())) {
                        staffRegistrationPopWindow.showPopupWindow(vh.mEtName);
                    }
                }
            });
        }
        // A second final reference is needed because the variable above is reassigned, so it
        // cannot be captured by the inner classes.
        StaffRegistrationPopWindow finalStaffRegistrationPopWindow1 = finalStaffRegistrationPopWindow;
        // Tapping the inner input opens the choices only when a popup exists, the field is empty
        // and the popup is not already showing.
        vh.mEtName.getInputText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(finalStaffRegistrationPopWindow1 != null) {
                    if (TextUtils.isEmpty(vh.mEtName.getText())) {
                        if (!finalStaffRegistrationPopWindow1.isShowing())
                            finalStaffRegistrationPopWindow1.showPopupWindow(vh.mEtName);
                    }
                }
            }
        });
        // Emptying the field reopens the choices and any other text closes them. In both cases the
        // text is written into the item and the signature view is refreshed from whether the text
        // is empty.
        vh.mEtName.setOnTextChangeByRemove(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String text, int start, int len, int end) {
                if (TextUtils.isEmpty(text) && finalStaffRegistrationPopWindow1 != null) {
                    finalStaffRegistrationPopWindow1.showPopupWindow(vh.mEtName);
                } else {
                    if (finalStaffRegistrationPopWindow1 != null) {
                        finalStaffRegistrationPopWindow1.dismissPopupWindow();
                    }
                }
                item.setProcess(text);
                vh.mSignature.setData(signingMessagesBean,!TextUtils.isEmpty(text),false);


            }
        });


        // The last data row sits at an adapter position equal to the data size; with 4 items it is
        // at position 4. That row gets the closing border in the skin-selected variant. Every
        // other row gets back the background captured when its holder was created.
        if (vh.getAdapterPosition() == getData().size()) {
            if (BaseApp.skin_2 == 1) {
                vh.mRoot.setBackgroundResource(R.drawable.produce_background_line_all_white);
            } else {
                vh.mRoot.setBackgroundResource(R.drawable.produce_background_line_all);
            }

        } else {
            vh.mRoot.setBackground(vh.mDefaultBackground);
        }

    }

    class Vh extends BaseViewHolder{
        private LinearLayout mRoot;

        private TextView mTvSort;

        private TextView mKlName;

        private TextView mKlStep;

        private JndEditTextView mEtName;

        private JndSignatureView mSignature;

        private TitleBarRightView mTbrRemove;

        /**
         * Layout background saved at creation, so a recycled holder that was the last row can be
         * reset to it.
         */
        private Drawable mDefaultBackground;

        public Vh(View view) {
            super(view);
            mRoot = (LinearLayout) view.findViewById(R.id.root);
            mDefaultBackground = mRoot.getBackground();
            mTvSort = (TextView) view.findViewById(R.id.tv_sort);
            mKlName = (TextView) view.findViewById(R.id.kl_name);
            mKlStep = (TextView) view.findViewById(R.id.kl_step);

            mEtName = (JndEditTextView) view.findViewById(R.id.et_name);
            mSignature = (JndSignatureView) view.findViewById(R.id.signature);
            mTbrRemove = (TitleBarRightView) view.findViewById(R.id.tbr_remove);
        }
    }
}
