/*
 * Screen for revising an existing mark change record, identified by the "id" and
 * "Product_Batch_Id" bundle values. getData asks the presenter for the record. The presenter then
 * fills the view through setMark (current mark), setChangeMark (saved new mark and reason),
 * setSystemMark, the two remark grids, showButton and unLockSignature. Pressing the edit button
 * swaps the read-only panel for an input form, where each field updates a preview as the user
 * types. Saving runs checkData, which copies the inputs into the mPrefix…mSuffix fields.
 * displayDialog then reads those same fields for its confirm dialog and the presenter's save call,
 * so the two must run in that order.
 */
package com.drarovia.jndproduce.mark.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.produce.pack.out.GetSystemCreateProductionBatchSmearByProductBatchIdOut;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.view.ProductBatchDetailFragment;
import com.drarovia.jndproduce.mark.contract.IMarkChangeUpdateContract;
import com.drarovia.jndproduce.mark.presenter.MarkChangeUpdatePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

/**
 * 喷码变更
 */
public class MarkChangeUpdateFragment extends JndFragment implements IMarkChangeUpdateContract.View {

    /**
     * Section containers; checkData adds the heights of the first three to find where the reason
     * input starts.
     */
    private ContainerLayout mClBaseInfo;
    private ContainerLayout mClProductInfo;
    private ContainerLayout mClMarkInfo;
    /**
     * Read-only panel for the saved change; setChangeMark shows it and its button swaps it for
     * mClEdit.
     */
    private ContainerLayout mClNew;
    /**
     * Edit form panel, hidden until the user presses the button in mClNew; it carries the save
     * button added in initContainer.
     */
    private ContainerLayout mClEdit;
    private JndGridLayout mKeyOrderRemark;
    private JndGridLayout mKeyBatchRemark;
    /**
     * Shows the current mark as returned by setMark; empty lines other than the prefix are hidden.
     */
    private TextView mTvOlderPrefix;
    private TextView mTvOlderOne;
    private TextView mTvOlderTwo;
    private TextView mTvOlderThree;
    private TextView mTvOlderSuffix;
    private KeyLinerLayoutTextView mKlReason;
    /**
     * Input fields for custom content, each limited to 20 characters in initInput and prefilled by
     * setChangeMark when not in system mode.
     */
    private JndEditTextView mEtPrefix;
    private JndEditTextView mEtOne;
    private JndEditTextView mEtTwo;
    private JndEditTextView mEtThree;
    private JndEditTextView mEtSuffix;
    private JndEditTextView mEtReason;
    /**
     * Signature notice bound to mId; setEndTask(false) is set when editing starts and
     * setEndTask(true) when the presenter calls unLockSignature.
     */
    private JndSignatureNoticeView<Object> mSignature;

    /**
     * Lines produced by the system; setSystemMark fills each one together with its matching *Res
     * copy.
     */
    private TextView mTvLot;
    private TextView mTvExp;
    private TextView mTvLotRes;
    private TextView mTvExpRes;

    private TextView mTvSystemPrefix;
    private TextView mTvSystemPrefixRes;
    private TextView mTvNewPrefix;
    private TextView mTvNewOne;
    private TextView mTvNewTwo;
    private TextView mTvNewThree;
    private TextView mTvNewSuffix;

    /**
     * Live preview of the custom inputs, kept in step by the on*Change handlers.
     */
    private TextView mTvPrefix;
    private TextView mTvOne;
    private TextView mTvTwo;
    private TextView mTvThree;
    private TextView mTvSuffix;


    private IMarkChangeUpdateContract.Presenter mPresenter;

    private LinearLayout mLlSystem;
    private LinearLayout mLlCustom;

    /**
     * Both ids come from getBundleExtras and default to 0 if the key is absent; they go to
     * getDetail, the signature data id and the detail screen's bundle.
     */
    private long mId;
    private long mBatchId;
    /**
     * Chooses system-generated content over custom inputs in checkData and displayDialog;
     * initContainer sets it to false.
     */
    private boolean isSystem = false;
    private MyNestedScrollView mNestedScrollView;
    /**
     * Snapshot of the mark being saved, written by checkData and read later inside the confirm
     * dialog's callback.
     */
    private String mPrefix;
    private String mLineOne;
    private String mLineTwo;
    private String mLineThree;
    private String mSuffix;

    @Override
    public BasePresenter getPresenter() {
        // Returns null until initPresenter has run.
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new MarkChangeUpdatePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("修改喷码变更");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                // The back arrow closes this fragment without saving.
                removeCurrentFragment();
            }
        });

    }

    @Override
    protected void getData() {
        // Loads the record and its batch; results arrive asynchronously through the view callbacks
        // below.
        mPresenter.getDetail(mId, mBatchId);
    }

    @Override
    public void setMark(String prefix, String lineOne, String lineTwo, String lineThree, String suffix) {
        // The prefix is always set, even when empty. The other lines use TextUtils.isEmpty, which
        // treats null like "", so a lineTwo of "" or null leaves mTvOlderTwo GONE.
        mTvOlderPrefix.setText(prefix);
        if (!TextUtils.isEmpty(lineOne)) {
            mTvOlderOne.setText(lineOne);
            mTvOlderOne.setVisibility(View.VISIBLE);
        } else {
            mTvOlderOne.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(lineTwo)) {
            mTvOlderTwo.setText(lineTwo);
            mTvOlderTwo.setVisibility(View.VISIBLE);
        } else {
            mTvOlderTwo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(lineThree)) {
            mTvOlderThree.setText(lineThree);
            mTvOlderThree.setVisibility(View.VISIBLE);
        } else {
            mTvOlderThree.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(suffix)) {
            mTvOlderSuffix.setText(suffix);
            mTvOlderSuffix.setVisibility(View.VISIBLE);
        } else {
            mTvOlderSuffix.setVisibility(View.GONE);
        }
    }

    @Override
    public void setChangeMark(String prefix, String lineOne, String lineTwo, String lineThree, String suffix, String reason) {
        // Opens in read-only mode; the edit form appears only after the button below is pressed.
        mClNew.setVisibility(View.VISIBLE);
        mClEdit.setVisibility(View.GONE);
        mKlReason.addTextView(mKlReason.getTextView(reason));
        // In system mode the edit fields stay blank, because the content then comes from
        // setSystemMark rather than from user input.
        if (!isSystem) {
            mEtPrefix.setText(prefix);
            mEtOne.setText(lineOne);
            mEtTwo.setText(lineTwo);
            mEtThree.setText(lineThree);
            mEtSuffix.setText(suffix);
        }
        mEtReason.setText(reason);
        // Each call adds another "修改喷码内容" button to mClNew.
        mClNew.addButton(TitleBarRightView.getBlueButton(getContext(), "修改喷码内容"));
        mClNew.setButtonClickListener(view -> {
            mClNew.setVisibility(View.GONE);
            mClEdit.setVisibility(View.VISIBLE);
            // Re-arms the signature task when the user switches to editing.
            mSignature.setEndTask(false);
        });
        // Same hide-when-empty rule as setMark, applied to the read-only copy of the new mark.
        mTvNewPrefix.setText(prefix);
        if (!TextUtils.isEmpty(lineOne)) {
            mTvNewOne.setText(lineOne);
            mTvNewOne.setVisibility(View.VISIBLE);
        } else {
            mTvNewOne.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(lineTwo)) {
            mTvNewTwo.setText(lineTwo);
            mTvNewTwo.setVisibility(View.VISIBLE);
        } else {
            mTvNewTwo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(lineThree)) {
            mTvNewThree.setText(lineThree);
            mTvNewThree.setVisibility(View.VISIBLE);
        } else {
            mTvNewThree.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(suffix)) {
            mTvNewSuffix.setText(suffix);
            mTvNewSuffix.setVisibility(View.VISIBLE);
        } else {
            mTvNewSuffix.setVisibility(View.GONE);
        }
        mKlReason.addTextView(mKlReason.getTextView(reason));
    }

    @Override
    public void unLockSignature() {
        // Called by the presenter to mark the signature task as ended.
        mSignature.setEndTask(true);
    }

    @Override
    public void showButton() {
        // The delete button is added only when the user holds the permission for this endpoint
        // path.
        if (SystemInfo.isAuthorization("/production-server/productionBatchSmearChange/delProductionBatchSmearChangeById")) {
            getTitleBar().setRightButton(new TitleBarRightView[]{TitleBarRightView.getRedButton(getContext(), "删除")});
        }
        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String text, int position) {
                // Deletion happens only after the user confirms the close dialog; the presenter
                // performs the request.
                JNDDialogUtils.showCloseDialog(getContext(), new Action0<Dialog>() {
                    @Override
                    public void call(Dialog dialog) {
                        mPresenter.onDeleteMark();
                    }
                });
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_mark_chage_update;
    }

    @Override
    protected void onView(View view) {
        // Views are bound before the init helpers below, which all use them.
        mNestedScrollView = view.findViewById(R.id.nested_scroll_view);
        mClBaseInfo = view.findViewById(R.id.cl_base_info);
        mKeyOrderRemark = view.findViewById(R.id.key_order_remark);
        mClProductInfo = view.findViewById(R.id.cl_product_info);
        mKeyBatchRemark = view.findViewById(R.id.key_batch_remark);
        mClMarkInfo = view.findViewById(R.id.cl_mark_info);
        mTvOlderPrefix = view.findViewById(R.id.tv_older_prefix);
        mTvOlderOne = view.findViewById(R.id.tv_older_one);
        mTvOlderTwo = view.findViewById(R.id.tv_older_two);
        mTvOlderThree = view.findViewById(R.id.tv_older_three);
        mTvOlderSuffix = view.findViewById(R.id.tv_older_suffix);
        mClNew = view.findViewById(R.id.cl_new);
        mTvNewPrefix = view.findViewById(R.id.tv_new_prefix);
        mTvNewOne = view.findViewById(R.id.tv_new_one);
        mTvNewTwo = view.findViewById(R.id.tv_new_two);
        mTvNewThree = view.findViewById(R.id.tv_new_three);
        mTvNewSuffix = view.findViewById(R.id.tv_new_suffix);
        mKlReason = view.findViewById(R.id.kl_reason);
        mClEdit = view.findViewById(R.id.cl_edit);
        mLlSystem = view.findViewById(R.id.ll_system);
        mTvSystemPrefix = view.findViewById(R.id.tv_system_prefix);
        mTvLot = view.findViewById(R.id.tv_lot);
        mTvExp = view.findViewById(R.id.tv_exp);
        mTvSystemPrefixRes = view.findViewById(R.id.tv_system_prefix_res);
        mTvLotRes = view.findViewById(R.id.tv_lot_res);
        mTvExpRes = view.findViewById(R.id.tv_exp_res);

        mLlCustom = view.findViewById(R.id.ll_custom);
        mEtPrefix = view.findViewById(R.id.et_prefix);
        mEtOne = view.findViewById(R.id.et_one);
        mEtTwo = view.findViewById(R.id.et_two);
        mEtThree = view.findViewById(R.id.et_three);
        mEtSuffix = view.findViewById(R.id.et_suffix);
        mTvPrefix = view.findViewById(R.id.tv_prefix);
        mTvOne = view.findViewById(R.id.tv_one);
        mTvTwo = view.findViewById(R.id.tv_two);
        mTvThree = view.findViewById(R.id.tv_three);
        mTvSuffix = view.findViewById(R.id.tv_suffix);

        mEtReason = view.findViewById(R.id.et_reason);

        mSignature = view.findViewById(R.id.signature);
        // The change reason accepts up to 500 characters, while mark lines accept 20.
        mEtReason.setMaxLengthFilter(500);
        initContainer();
        initInput();
        // Reads mId, so the signature gets the right data id only if getBundleExtras ran before
        // onView.
        initSignatureView();
    }

    private void initSignatureView() {
        // Starts the signature task from this endpoint, passing showLoading as its progress
        // callback.
        mSignature.initTask("/production-server/productionBatchSmearChange/getInitProductionBatchSmearChangeTask", this::showLoading);
        mSignature.setDataId(String.valueOf(mId));
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // If the user agrees to sign, this screen is replaced by MarkChangeDetailFragment,
                // using the same two bundle keys that this fragment reads.
                mSignature.showDialogGoSign(getActivity(), new Action0<Boolean>() {
                    @Override
                    public void call(Boolean value) {
                        if (value) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", mId);
                            bundle.putLong("Product_Batch_Id", mBatchId);
                            removeFragmentAndAddFragment(MarkChangeUpdateFragment.this, new MarkChangeDetailFragment(), bundle);
                        }
                    }
                });
            }
        });
        // The signature task starts as not ended; unLockSignature later flips it.
        mSignature.setEndTask(false);
    }

    /**
     * 输入框标题、长度限制及预览联动
     */
    private void initInput() {
        mEtPrefix.setTitle("前缀内容");
        mEtOne.setTitle("第一行内容");
        mEtTwo.setTitle("第二行内容");
        mEtThree.setTitle("第三行内容");
        mEtSuffix.setTitle("后缀内容");
        mEtPrefix.setMaxLengthFilter(20);
        mEtOne.setMaxLengthFilter(20);
        mEtTwo.setMaxLengthFilter(20);
        mEtThree.setMaxLengthFilter(20);
        mEtSuffix.setMaxLengthFilter(20);

        // Each field forwards its full current text to its own handler, which updates one preview
        // view.
        mEtPrefix.setOnTextChange(((s, start, before, count) -> onPrefixChange(s, start, before, count)));
        mEtOne.setOnTextChange(((s, start, before, count) -> onOneChange(s, start, before, count)));
        mEtTwo.setOnTextChange(((s, start, before, count) -> onTwoChange(s, start, before, count)));
        mEtThree.setOnTextChange(((s, start, before, count) -> onThreeChange(s, start, before, count)));
        mEtSuffix.setOnTextChange(((s, start, before, count) -> onSuffixChange(s, start, before, count)));
    }

    private void onSuffixChange(String text, int start, int before, int count) {
        // Empty input hides the preview line instead of showing a blank row; non-empty input shows
        // it with the new text.
        if (TextUtils.isEmpty(text)) {
            mTvSuffix.setVisibility(View.GONE);
        } else {
            mTvSuffix.setVisibility(View.VISIBLE);
            mTvSuffix.setText(text);
        }
    }

    private void onThreeChange(String text, int start, int before, int count) {
        // Same rule as the suffix preview, applied to the third line.
        if (TextUtils.isEmpty(text)) {
            mTvThree.setVisibility(View.GONE);
        } else {
            mTvThree.setVisibility(View.VISIBLE);
            mTvThree.setText(text);
        }
    }

    private void onTwoChange(String text, int start, int before, int count) {
        // Same rule, applied to the second line.
        if (TextUtils.isEmpty(text)) {
            mTvTwo.setVisibility(View.GONE);
        } else {
            mTvTwo.setVisibility(View.VISIBLE);
            mTvTwo.setText(text);
        }
    }

    private void onOneChange(String text, int start, int before, int count) {
        // Same rule, applied to the first line.
        if (TextUtils.isEmpty(text)) {
            mTvOne.setVisibility(View.GONE);
        } else {
            mTvOne.setVisibility(View.VISIBLE);
            mTvOne.setText(text);
        }
    }

    private void onPrefixChange(String text, int start, int before, int count) {
        // Same rule, applied to the prefix.
        if (TextUtils.isEmpty(text)) {
            mTvPrefix.setVisibility(View.GONE);
        } else {
            mTvPrefix.setVisibility(View.VISIBLE);
            mTvPrefix.setText(text);
        }
    }

    private void initContainer() {

        // Shows the custom input layout and hides the system layout, matching isSystem = false.
        mLlSystem.setVisibility(View.GONE);
        mLlCustom.setVisibility(View.VISIBLE);
        isSystem = false;
        mClEdit.addButton(TitleBarRightView.getBlueButton(getContext(), "保存喷码内容"));
        mClEdit.setButtonClickListener(view -> {
            // The confirm dialog opens only after validation passes; checkData also refreshes the
            // snapshot fields the dialog reads.
            if (checkData()) {
                displayDialog();
            }
        });
    }

    /**
     * 显示弹窗
     */
    private void displayDialog() {
        if (isSystem) {
            // System mode overwrites the snapshot's prefix and first two lines with the system
            // text views; the third line and suffix remain whatever checkData captured from the
            // edit fields.
            mPrefix = mTvSystemPrefix.getText().toString();
            mLineOne = mTvLot.getText().toString();
            mLineTwo = mTvExp.getText().toString();
            // The dialog preview receives null for the third line and suffix in system mode, but
            // save still receives mLineThree and mSuffix.
            JNDDialogUtils.showMarkDialog(mPrefix, mLineOne, mLineTwo, null, null, getContext(), new Action0<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        // The reason is read when the user confirms, not when validation ran.
                        mPresenter.save(mPrefix, mLineOne, mLineTwo, mLineThree, mSuffix, isSystem, mEtReason.getText());
                    }
                }
            });
        } else {
            // Custom mode shows and saves exactly the five values captured by checkData.
            JNDDialogUtils.showMarkDialog(mPrefix, mLineOne, mLineTwo, mLineThree, mSuffix, getContext(), new Action0<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        mPresenter.save(mPrefix, mLineOne, mLineTwo, mLineThree, mSuffix, isSystem, mEtReason.getText());
                    }
                }
            });
        }
    }

    private boolean checkData() {
        // The inputs are captured before validation, so the snapshot is refreshed even when the
        // check fails.
        mPrefix = mEtPrefix.getText();
        mLineOne = mEtOne.getText();
        mLineTwo = mEtTwo.getText();
        mLineThree = mEtThree.getText();
        mSuffix = mEtSuffix.getText();
        // An empty reason blocks saving. The view then scrolls to the sum of the first three
        // section heights, e.g. 300 + 400 + 200 = 900 px, which brings the reason input into view.
        if (TextUtils.isEmpty(mEtReason.getText())) {
            mEtReason.setErrorHint("变更原因不能为空");
            int viewHeight = mClBaseInfo.getHeight() + mClProductInfo.getHeight() + mClMarkInfo.getHeight();
            mNestedScrollView.smoothScrollTo(0, viewHeight);
            return false;
        }
        // Custom mode requires at least one of the five fields to be non-empty; for example, only
        // a suffix "A" passes. System mode skips this check.
        if (!isSystem && TextUtils.isEmpty(mPrefix) && TextUtils.isEmpty(mLineOne) && TextUtils.isEmpty(mLineTwo) &&
                TextUtils.isEmpty(mLineThree) && TextUtils.isEmpty(mSuffix)) {
            showMessage("请填写最少一条的喷码信息");
            return false;
        }
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Bundle.getLong returns 0 for a missing key, so a missing id silently becomes 0.
        mId = bundle.getLong("id");
        mBatchId = bundle.getLong("Product_Batch_Id");
    }

    @Override
    public void showBatchRemark(List<KeyValueBean> batchList, String unitName, Long batchId) {
        // Tapping the production batch key opens that batch's detail. Tapping the image next to
        // the total filling label, formatted with unitName, explains how that total is computed.
        mKeyBatchRemark.setData(batchList);
        mKeyBatchRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValueBean, int position, int rowIndex, int columnIndex) {
                if (getContext().getString(R.string.produce_key_production_batch).equals(keyValueBean.getKey())) {
                    Bundle bundle = new Bundle();
                    // putLong unboxes batchId, so a null id throws when the batch key is tapped.
                    bundle.putLong("id", batchId);
                    addFragment(new ProductBatchDetailFragment(), bundle);
                }
            }
        });
        mKeyBatchRemark.setOnImageClickListener(new JndGridLayout.OnImageClickListener() {
            @Override
            public void onImageClick(String text, int position, int rowIndex, int columnIndex) {
                if (getContext().getString(R.string.produce_key_total_filling_number, unitName).equals(text)) {
                    displayTipDialog();
                }
            }
        });
    }

    @Override
    public void showOrderRemark(List<KeyValueBean> orderList, Long orderId) {
        // The grid's row whose key is the order code opens the order detail; that fragment is
        // looked up by class name through getFragment.
        mKeyOrderRemark.setData(orderList);
        mKeyOrderRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValueBean, int position, int rowIndex, int columnIndex) {
                if (getContext().getString(R.string.produce_key_order_code).equals(keyValueBean.getKey())) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", orderId);
                    addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"), bundle);
                }
            }
        });
    }

    @Override
    public void setSystemMark(GetSystemCreateProductionBatchSmearByProductBatchIdOut data) {
        // The same prefix and two bodies go both to the system layout and to its result copies.
        mTvSystemPrefix.setText(data.getPrefix());
        mTvSystemPrefixRes.setText(data.getPrefix());
        mTvLot.setText(data.getOneBody());
        mTvExp.setText(data.getTwoBody());
        mTvLotRes.setText(data.getOneBody());
        mTvExpRes.setText(data.getTwoBody());
    }

    @Override
    public void back() {
        // Presenter callback that closes the screen, for example after a delete.
        removeCurrentFragment();
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // Replaces this screen with MarkDetailFragment instead of stacking on top of it, so going
        // back skips the editor.
        removeFragmentAndAddFragment(this, new MarkDetailFragment(), bundle);
    }

    private void displayTipDialog() {
        // The tip states the formula: for example, an actual prepared weight of 1000 g with a unit
        // weight of 50 g allows at most 20 fills.
        JNDDialogUtils.showSingleTipsDialog(getContext(), "本批次最大可灌装数量 = 实际配制重量 ÷ 单品重量");
    }
}
