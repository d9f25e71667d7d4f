/*
 * Binds each PackagingManhour to a row showing its position, operator name and operation step, and
 * lets the step be edited until the row is signed or the edit status reaches REAL_NUMBER. Each
 * editable row that has process choices gets its own StaffRegistrationPopWindow, which the field's
 * focus, click and text-change listeners open or close. The text-change listener writes each edit
 * back into the item, so the data list holds what the user typed. Row removal is handed to the
 * presenter rather than done on the adapter's own list. The status used for read-only rows is set
 * from outside through setStatus and read on each bind.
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
import com.drarovia.api.annotate.produce.PackEditStatus;
import com.drarovia.api.produce.pack.bean.PackagingManhour;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IStepOperationDetailContract;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.popupwindow.StaffRegistrationPopWindow;

import java.util.ArrayList;
import java.util.List;

public class StepOperationDetailAdapter extends JndBaseAdapter<PackagingManhour, StepOperationDetailAdapter.Vh> {

    /**
     * Popups built for bound rows; a holder's previous popup is removed from this list before a
     * new one is made, so rebinding a holder does not add a second entry for it.
     */
    private List<StaffRegistrationPopWindow> popupWindowList = new ArrayList<>();
    private FragmentActivity mActivity;
    private IStepOperationDetailContract.Presenter mPresenter;
    private int status;

    public StepOperationDetailAdapter(List<PackagingManhour> list,
                                      IStepOperationDetailContract.Presenter presenter,
                                      FragmentActivity activity) {
        super(R.layout.produce_adapter_step_detail_operation, list);
        mActivity = activity;
        this.mPresenter = presenter;
    }

    @Override
    protected void convert(Vh vh, PackagingManhour item) {
        vh.setIsRecyclable(true);
        // Adapter positions run one ahead of data indices here, as the minus one in the remove
        // call and the last-row check against getData().size() show, so the first data row
        // displays 1.
        vh.mTvSort.setText(vh.getAdapterPosition() + "");
        //这个方法需要在setText前加
        vh.mEtName.removeTextChangedListener();
        vh.mTbrRemove.setOnClickListener2(new Action0<View>() {
            @Override
            public void call(View view) {
                // Position is read at click time, not bind time, so it stays correct after earlier
                // rows are removed; minus one turns it into a data index.
                mPresenter.removeItem(vh.getAdapterPosition() - 1, item.getId());
            }
        });


        // A null or empty process is shown as a blank step rather than the text null.
        if (!TextUtils.isEmpty(item.getProcess())) {
            vh.mKlStep.setText(String.format("操作工序：%s", item.getProcess()));
            vh.mEtName.setText(item.getProcess());
        } else {
            vh.mKlStep.setText(String.format("操作工序：%s", ""));
            vh.mEtName.setText("");
        }

        vh.mKlName.setText(String.format("姓名：%s", item.getUserName()));

        //已签名后操作工序不能编辑
        if (TextUtils.isEmpty(item.getSignatureImg())) {
            // These two visibilities are set again by the status block at the end of convert,
            // which has the final say.
            vh.mKlStep.setVisibility(View.GONE);
            vh.mEtName.setVisibility(View.VISIBLE);
        } else {
            vh.mKlStep.setVisibility(View.VISIBLE);
            vh.mEtName.setVisibility(View.GONE);
        }

        StaffRegistrationPopWindow finalStaffRegistrationPopWindow = null;

        // Drops the popup this recycled holder carried for its previous item, and resets enabled,
        // before deciding whether the new item needs a popup.
        popupWindowList.remove(vh.mPopWindow);
        vh.mPopWindow = null;
        vh.mEtName.setEnabled(true);
        // A dropdown is built only for unsigned rows with process choices; otherwise the click and
        // text listeners below see a null popup and do nothing with it.
        if (!ListUtils.isNullOrEmpty(item.getProcessList()) && TextUtils.isEmpty(item.getSignatureImg())) {
            //列表弹窗
            final StaffRegistrationPopWindow staffRegistrationPopWindow = new StaffRegistrationPopWindow(mActivity, 0, item.getProcessList());
            finalStaffRegistrationPopWindow = staffRegistrationPopWindow;
            popupWindowList.add(staffRegistrationPopWindow);
            vh.mPopWindow = staffRegistrationPopWindow;
            final StaffRegistrationPopWindow finalStaffRegistrationPopWindow1 = staffRegistrationPopWindow;
            // Deferred until the field has been laid out, so its measured width is real and the
            // popup matches it; picking an entry fills the field and moves the cursor to the end.
            vh.mEtName.post(() -> {
                int width = vh.mEtName.getMeasuredWidth();
                finalStaffRegistrationPopWindow1.setWidth(width);
                finalStaffRegistrationPopWindow1.onSelectText(s -> {
                    vh.mEtName.setText(s);
                    vh.mEtName.getInputText().setSelection(s.length());
                });
            });
            //焦点监听
            vh.mEtName.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus && TextUtils.isEmpty(vh.mEtName.getText())) {
                    finalStaffRegistrationPopWindow1.showPopupWindow(vh.mEtName);
                }
            });
        } else {
            // A no-op listener replaces any focus listener left on this recycled holder.
            vh.mEtName.setOnFocusChangeListener((view, hasFocus) -> {
            });
        }
        final StaffRegistrationPopWindow finalStaffRegistrationPopWindow2 = finalStaffRegistrationPopWindow;
        vh.mEtName.getInputText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is null when none was built for this row; the isShowing check avoids a
                // second show call.
                if (finalStaffRegistrationPopWindow2 != null && TextUtils.isEmpty(vh.mEtName.getText())) {
                    if (!finalStaffRegistrationPopWindow2.isShowing()) {
                        finalStaffRegistrationPopWindow2.showPopupWindow(vh.mEtName);
                    }
                }
            }
        });
        vh.mEtName.setOnTextChangeByRemove(new JndEditTextView.OnTextChange() {

            @Override
            public void onTextChange(String text, int start, int before, int count) {
                // Clearing the field reopens the choices and any other text closes them; in both
                // cases the text is then stored on the item.
                if (TextUtils.isEmpty(text) && finalStaffRegistrationPopWindow2 != null) {
                    finalStaffRegistrationPopWindow2.showPopupWindow(vh.mEtName);
                } else if (finalStaffRegistrationPopWindow2 != null) {
                    finalStaffRegistrationPopWindow2.dismissPopupWindow();
                }
                item.setProcess(text);
            }
        });

        // The last data row, whose position equals the data size, gets a bordered background
        // matching the skin; other rows restore the background saved in Vh, since this holder may
        // have been the last row before.
        if (vh.getAdapterPosition() == getData().size()) {
            if (BaseApp.skin_2 == 1) {
                vh.mRoot.setBackgroundResource(R.drawable.produce_background_line_all_white);
            } else {
                vh.mRoot.setBackgroundResource(R.drawable.produce_background_line_all);
            }
        } else {
            vh.mRoot.setBackground(vh.mDefaultBackground);
        }

        // From REAL_NUMBER on every row is read-only; below it, signed rows stay read-only.
        if (status >= PackEditStatus.REAL_NUMBER.status) {
            vh.mTbrRemove.setVisibility(View.GONE);
            vh.mEtName.setVisibility(View.GONE);
            vh.mKlStep.setVisibility(View.VISIBLE);
        } else {
            vh.mTbrRemove.setVisibility(View.VISIBLE);
            vh.mEtName.setVisibility(TextUtils.isEmpty(item.getSignatureImg()) ? View.VISIBLE : View.GONE);
            vh.mKlStep.setVisibility(TextUtils.isEmpty(item.getSignatureImg()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Only stores the value; rows reflect it on their next bind.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    class Vh extends BaseViewHolder {
        private LinearLayout mRoot;
        private TextView mTvSort;
        private TextView mKlName;
        private TextView mKlStep;
        private JndEditTextView mEtName;
        private TitleBarRightView mTbrRemove;
        /**
         * Popup built for this holder's current item, or null; read at the next bind to remove it
         * from popupWindowList.
         */
        private StaffRegistrationPopWindow mPopWindow;
        private Drawable mDefaultBackground;

        public Vh(View vp) {
            super(vp);
            mRoot = (LinearLayout) vp.findViewById(R.id.root);
            // Saved before any bind changes it, so non-last rows can restore it.
            mDefaultBackground = mRoot.getBackground();
            mTvSort = (TextView) vp.findViewById(R.id.tv_sort);
            mKlName = (TextView) vp.findViewById(R.id.kl_name);
            mKlStep = (TextView) vp.findViewById(R.id.kl_step);
            mEtName = (JndEditTextView) vp.findViewById(R.id.et_name);
            mTbrRemove = (TitleBarRightView) vp.findViewById(R.id.tbr_remove);
        }
    }
}
