/*
 * Drives a screen for changing a production batch's marking (spray) code, with a presenter that
 * loads the record and saves the change. The fragment reads the record and batch ids from its
 * arguments and asks the presenter for details. It then shows the presenter's results: the current
 * code, any saved change, batch and order remarks, and system-generated values. Five edit fields
 * mirror live into preview text views. Saving snapshots the fields, checks them, asks for
 * confirmation and passes everything to the presenter. A signature control starts locked, can be
 * unlocked through unLockSignature and is locked again when editing starts. A successful signing
 * replaces this screen with the change detail screen.
 */
package com.drarovia.jndproduce.mark.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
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
import com.drarovia.jndproduce.mark.contract.IMarkChangeAddContract;
import com.drarovia.jndproduce.mark.presenter.MarkChangeAddPresenterImpl;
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

public class MarkChangeAddFragment extends JndFragment implements IMarkChangeAddContract.View{

    /**
     * Created in initPresenter; every data request, save and delete goes through it, so it must
     * exist before getData or any click handler runs.
     */
    private IMarkChangeAddContract.Presenter mPresenter;
    /**
     * Record id read from the arguments in getBundleExtras and passed to the presenter's detail
     * request.
     */
    private long mId;
    private JndSignatureNoticeView<Object> mSignature;
    private KeyLinerLayoutTextView mKlReason;
    private JndEditTextView mEtReason;
    private long mBatchId;
    private ContainerLayout mClBaseInfo;
    private JndGridLayout mKeyOrderRemark;
    private ContainerLayout mClProductInfo;
    private JndGridLayout mKeyBatchRemark;
    private ContainerLayout mClMarkInfo;
    private TextView mTvOlderPrefix;
    private TextView mTvOlderOne;
    private TextView mTvOlderTwo;
    private TextView mTvOlderThree;
    private TextView mTvOlderSuffix;
    private ContainerLayout mClNew;
    private TextView mTvNewPrefix;
    private TextView mTvNewOne;
    private TextView mTvNewTwo;
    private TextView mTvNewThree;
    private TextView mTvNewSuffix;
    private ContainerLayout mClEdit;
    private LinearLayout mLlSystem;
    private TextView mTvSystemPrefix;
    private TextView mTvLot;
    private TextView mTvExp;
    private LinearLayout mLlCustom;
    private JndEditTextView mEtPrefix;
    private JndEditTextView mEtOne;
    private JndEditTextView mEtTwo;
    private JndEditTextView mEtThree;
    private JndEditTextView mEtSuffix;
    private TextView mTvPrefix;
    private TextView mTvOne;
    private TextView mTvTwo;
    private TextView mTvThree;
    private TextView mTvSuffix;
    private MyNestedScrollView myNestedScrollView;
    private boolean isSystem = false;  //是否为系统赋码
    /**
     * Snapshot of the edit fields taken by checkData and read later inside the confirmation
     * callback. In system mode the first three are overwritten from the system text views before
     * the dialog opens.
     */
    private String mPrefix;
    private String mLineOne;
    private String mLineTwo;
    private String mLineThree;
    private String mSuffix;
    /**
     * Result-side copies of the system prefix and two lines, filled together with their edit-side
     * counterparts in setSystemMark.
     */
    private TextView mTvSystemPrefixRes;
    private TextView mTvLotRes;
    private TextView mTvExpRes;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new MarkChangeAddPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("喷码变更");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected void getData() {
        // Requests the record identified by mId, which was read from the fragment arguments.
        mPresenter.getDetail(mId);
    }

    @Override
    public void setMark(String prefix, String lineOne, String lineTwo, String lineThree, String suffix) {
        // The prefix is always written, even when empty. Each of the four other parts is shown
        // only when non-empty, so a missing line leaves no blank row. For example, lineTwo ""
        // hides mTvOlderTwo and leaves its old text untouched.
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
    public void setChangeMark(String prefix, String lineOne, String lineTwo, String lineThree, String suffix,
                              String changeReason) {
        // Shows an already saved change in the read-only panel and hides the editor. The added
        // button switches back to the editor.
        mClNew.setVisibility(View.VISIBLE);
        mClEdit.setVisibility(View.GONE);
        mClNew.addButton(TitleBarRightView.getBlueButton(getContext(), "修改喷码内容"));
        mClNew.setButtonClickListener(view -> {
            mClNew.setVisibility(View.GONE);
            mClEdit.setVisibility(View.VISIBLE);
            // Entering edit mode locks signing again, so content that has not been saved yet
            // cannot be signed.
            mSignature.setEndTask(false);
        });

        // The same visibility rule as setMark applies: the prefix is always set, and each other
        // empty part is hidden.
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

        // The change reason is appended as a text view in the key-value row, not set as a value.
        mKlReason.addTextView(mKlReason.getTextView(changeReason));
    }

    @Override
    public void unLockSignature() {
        // The only shown place that enables the signature button; it is locked at init and
        // whenever the editor is opened.
        mSignature.setEndTask(true);
    }

    @Override
    public void showButton() {
        // The red delete button is added only when the user is authorized for the delete endpoint
        // path.
        if (SystemInfo.isAuthorization("/production-server/productionBatchSmearChange/delProductionBatchSmearChangeById")) {
            getTitleBar().setRightButton(TitleBarRightView.getRedButton(getContext(), "删除"));
        }
        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String str, int index) {
                // 删除前弹出二次确定框
                JNDDialogUtils.showCloseDialog(getContext(), new Action0<Dialog>() {
                    @Override
                    public void call(Dialog dialog) {
                        // Deletion is requested only from the confirmation dialog's callback,
                        // never directly from the title-bar click.
                        mPresenter.onDeleteMark();
                    }
                });
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_mark_chage_add;
    }

    @Override
    protected void onView(View view) {
        mClBaseInfo = (ContainerLayout) view.findViewById(R.id.cl_base_info);
        mKeyOrderRemark = (JndGridLayout) view.findViewById(R.id.key_order_remark);
        mClProductInfo = (ContainerLayout) view.findViewById(R.id.cl_product_info);
        mKeyBatchRemark = (JndGridLayout) view.findViewById(R.id.key_batch_remark);
        mClMarkInfo = (ContainerLayout) view.findViewById(R.id.cl_mark_info);
        mTvOlderPrefix = (TextView) view.findViewById(R.id.tv_older_prefix);
        mTvOlderOne = (TextView) view.findViewById(R.id.tv_older_one);
        mTvOlderTwo = (TextView) view.findViewById(R.id.tv_older_two);
        mTvOlderThree = (TextView) view.findViewById(R.id.tv_older_three);
        mTvOlderSuffix = (TextView) view.findViewById(R.id.tv_older_suffix);
        mClNew = (ContainerLayout) view.findViewById(R.id.cl_new);
        mTvNewPrefix = (TextView) view.findViewById(R.id.tv_new_prefix);
        mTvNewOne = (TextView) view.findViewById(R.id.tv_new_one);
        mTvNewTwo = (TextView) view.findViewById(R.id.tv_new_two);
        mTvNewThree = (TextView) view.findViewById(R.id.tv_new_three);
        mTvNewSuffix = (TextView) view.findViewById(R.id.tv_new_suffix);
        mKlReason = (KeyLinerLayoutTextView) view.findViewById(R.id.kl_reason);
        mClEdit = (ContainerLayout) view.findViewById(R.id.cl_edit);
        mLlSystem = (LinearLayout) view.findViewById(R.id.ll_system);
        mTvSystemPrefix = (TextView) view.findViewById(R.id.tv_system_prefix);
        mTvLot = (TextView) view.findViewById(R.id.tv_lot);
        mTvExp = (TextView) view.findViewById(R.id.tv_exp);
        mTvSystemPrefixRes = (TextView) view.findViewById(R.id.tv_system_prefix_res);
        mTvLotRes = (TextView) view.findViewById(R.id.tv_lot_res);
        mTvExpRes = (TextView) view.findViewById(R.id.tv_exp_res);
        mLlCustom = (LinearLayout) view.findViewById(R.id.ll_custom);
        mEtPrefix = (JndEditTextView) view.findViewById(R.id.et_prefix);
        mEtOne = (JndEditTextView) view.findViewById(R.id.et_one);
        mEtTwo = (JndEditTextView) view.findViewById(R.id.et_two);
        mEtThree = (JndEditTextView) view.findViewById(R.id.et_three);
        mEtSuffix = (JndEditTextView) view.findViewById(R.id.et_suffix);
        mTvPrefix = (TextView) view.findViewById(R.id.tv_prefix);
        mTvOne = (TextView) view.findViewById(R.id.tv_one);
        mTvTwo = (TextView) view.findViewById(R.id.tv_two);
        mTvThree = (TextView) view.findViewById(R.id.tv_three);
        mTvSuffix = (TextView) view.findViewById(R.id.tv_suffix);
        mEtReason = (JndEditTextView) view.findViewById(R.id.et_reason);
        mSignature = (JndSignatureNoticeView) view.findViewById(R.id.signature);
        myNestedScrollView = (MyNestedScrollView) view.findViewById(R.id.nested_scroll_view);

        // The change reason is limited to 500 characters.
        mEtReason.setMaxLengthFilter(500);

        // Order matters: initContainer puts the screen in custom-input mode and adds the save
        // button, and initSignatureView finishes by locking the signature button.
        initContainer();
        initInput();
        initSignatureView();
    }

    private void initSignatureView() {
        // Binds the control to the task-initialization endpoint and uses showLoading as its
        // loading callback.
        mSignature.initTask("/production-server/productionBatchSmearChange/getInitProductionBatchSmearChangeTask", this::showLoading);

        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // The data id is read from the presenter at click time rather than from mId, so
                // signing targets whatever id the presenter holds at that moment.
                mSignature.setDataId(String.valueOf(MarkChangeAddFragment.this.mPresenter.getId()));
                // No extra parameters are sent with the signing request.
                ArrayMap extraParams = new ArrayMap();
                mSignature.showDialogGoSignJson(getActivity(), extraParams, new Action0<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        //签批后,跳转(关闭当前页,打开详情页)
                        if (aBoolean) {
                            // The bundle uses the same "id" and "Product_Batch_Id" keys that
                            // getBundleExtras reads, taking both values from the presenter.
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", mPresenter.getId());
                            bundle.putLong("Product_Batch_Id", mPresenter.getBatchId());
                            removeFragmentAndAddFragment(MarkChangeAddFragment.this, new MarkChangeDetailFragment(), bundle);
                        }
                    }
                });
            }
        });

        mSignature.setEndTask(false);  //初始默认锁住签批按钮
    }

    private void initInput() {
        mEtPrefix.setTitle("前缀内容");
        mEtOne.setTitle("第一行内容");
        mEtTwo.setTitle("第二行内容");
        mEtThree.setTitle("第三行内容");
        mEtSuffix.setTitle("后缀内容");


        // Each marking part accepts at most 20 characters.
        mEtPrefix.setMaxLengthFilter(20);
        mEtOne.setMaxLengthFilter(20);
        mEtTwo.setMaxLengthFilter(20);
        mEtThree.setMaxLengthFilter(20);
        mEtSuffix.setMaxLengthFilter(20);

        // Each edit field forwards its text to a handler that mirrors it into the matching preview
        // text view below the inputs.
        mEtPrefix.setOnTextChange((charSequence, i, i1, i2) -> {
            onPrefixChange(charSequence, i, i1, i2);
        });

        mEtOne.setOnTextChange((charSequence, i, i1, i2) -> {
            onOneChange(charSequence, i, i1, i2);
        });

        mEtTwo.setOnTextChange((charSequence, i, i1, i2) -> {
            onTwoChange(charSequence, i, i1, i2);
        });

        mEtThree.setOnTextChange((charSequence, i, i1, i2) -> {
            onThreeChange(charSequence, i, i1, i2);
        });

        mEtSuffix.setOnTextChange((charSequence, i, i1, i2) -> {
            onSuffixChange(charSequence, i, i1, i2);
        });
    }

    /**
     * Mirrors the suffix field into its preview. An empty field hides the preview instead of
     * showing a blank row. The four handlers below follow the same rule for their own line, and
     * the position arguments are passed through but not read.
     */
    private void onSuffixChange(String content, int start, int before, int count) {
        if (TextUtils.isEmpty(content)) {
            mTvSuffix.setVisibility(View.GONE);
        } else {
            mTvSuffix.setVisibility(View.VISIBLE);
            mTvSuffix.setText(content);
        }
    }

    private void onThreeChange(String content, int start, int before, int count) {
        if (TextUtils.isEmpty(content)) {
            mTvThree.setVisibility(View.GONE);
        } else {
            mTvThree.setVisibility(View.VISIBLE);
            mTvThree.setText(content);
        }
    }

    private void onTwoChange(String content, int start, int before, int count) {
        if (TextUtils.isEmpty(content)) {
            mTvTwo.setVisibility(View.GONE);
        } else {
            mTvTwo.setVisibility(View.VISIBLE);
            mTvTwo.setText(content);
        }
    }

    private void onOneChange(String content, int start, int before, int count) {
        if (TextUtils.isEmpty(content)) {
            mTvOne.setVisibility(View.GONE);
        } else {
            mTvOne.setVisibility(View.VISIBLE);
            mTvOne.setText(content);
        }
    }

    private void onPrefixChange(String content, int start, int before, int count) {
        if (TextUtils.isEmpty(content)) {
            mTvPrefix.setVisibility(View.GONE);
        } else {
            mTvPrefix.setVisibility(View.VISIBLE);
            mTvPrefix.setText(content);
        }
    }

    /**
     * This is the only shown place that sets the input mode, and it always selects custom input:
     * the system panel is hidden and isSystem is false.
     */
    private void initContainer() {
        mLlSystem.setVisibility(View.GONE);
        mLlCustom.setVisibility(View.VISIBLE);
        isSystem = false;

        // The save button opens the confirmation dialog only after checkData passes, and checkData
        // has already stored the field snapshot used by displayDialog.
        mClEdit.addButton(TitleBarRightView.getBlueButton(getContext(), "保存喷码内容"));
        mClEdit.setButtonClickListener(view -> {
            if (checkData()) {
                displayDialog();
            }
        });
    }

    private void displayDialog() {
        // In system mode the dialog previews only the system prefix and two lines, passing null
        // for line three and the suffix.
        if (isSystem) {
            mPrefix = mTvSystemPrefix.getText().toString();
            mLineOne = mTvLot.getText().toString();
            mLineTwo = mTvExp.getText().toString();
            JNDDialogUtils.showMarkDialog(mPrefix, mLineOne, mLineTwo, null, null, getContext(), new Action0<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        // Save runs only when the dialog reports confirmation. The reason is read
                        // from the field at that moment, not from the snapshot.
                        mPresenter.save(mPrefix, mLineOne, mLineTwo, mLineThree, mSuffix, isSystem, mEtReason.getText());
                    }
                }
            });
        } else {
            // In custom mode the dialog previews all five parts exactly as checkData captured
            // them.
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

        // The fields are captured before validation, so the values checked here are the same
        // values the dialog later shows and saves.
        mPrefix = mEtPrefix.getText();
        mLineOne = mEtOne.getText();
        mLineTwo = mEtTwo.getText();
        mLineThree = mEtThree.getText();
        mSuffix = mEtSuffix.getText();

        // A missing reason shows an inline error and scrolls to the area below the three info
        // containers. For example, heights of 300, 400 and 200 scroll to y = 900.
        if (TextUtils.isEmpty(mEtReason.getText())) {
            mEtReason.setErrorHint("变更原因不能为空");

            int index = mClBaseInfo.getHeight() + mClProductInfo.getHeight() + mClMarkInfo.getHeight();
            myNestedScrollView.smoothScrollTo(0, index);

            return false;
        }

        // In custom mode at least one of the five parts must be non-empty. For example, only a
        // suffix "A" passes, and all five empty shows the message and blocks saving.
        if (!isSystem &&
                TextUtils.isEmpty(mPrefix)
                && TextUtils.isEmpty(mLineOne)
                && TextUtils.isEmpty(mLineTwo)
                && TextUtils.isEmpty(mLineThree)
                && TextUtils.isEmpty(mSuffix)) {

            showMessage("请填写最少一条的喷码信息");
            return false;
        }
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong returns 0 for a missing key, so absent arguments yield id 0 rather than
        // an error.
        mId = extras.getLong("id");
        mBatchId = extras.getLong("Product_Batch_Id");
    }

    @Override
    public void showBatchRemark(List<KeyValueBean> data, String unitName, Long id) {
        // Fills the batch remark grid. The grid reacts to two targets: the value of the
        // production-batch row and the question-mark image of the total-filling row.
        mKeyBatchRemark.setData(data);

        mKeyBatchRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValueBean, int i, int i1, int i2) {
                // The row is recognized by comparing its key with a localized string resource, so
                // changing that string changes which row navigates. The id passed in opens the
                // batch detail.
                if (getContext().getString(R.string.produce_key_production_batch).equals(keyValueBean.getKey())) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", id);
                    addFragment(new ProductBatchDetailFragment(), bundle);
                }
            }
        });

        mKeyBatchRemark.setOnImageClickListener(new JndGridLayout.OnImageClickListener() {
            @Override
            public void onImageClick(String text, int i, int i1, int i2) {
                // 根据文字判断是否是点击了问号
                if (getContext().getString(R.string.produce_key_total_filling_number, unitName).equals(text)) {
                    // Opens the tip that explains how the maximum fillable quantity is computed.
                    displayTipDialog();
                }
            }
        });
    }

    @Override
    public void showOrderRemark(List<KeyValueBean> data, Long id) {
        // Fills the order remark grid. Only the order-code row navigates.
        mKeyOrderRemark.setData(data);

        mKeyOrderRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValueBean, int i, int i1, int i2) {
                if (getContext().getString(R.string.produce_key_order_code).equals(keyValueBean.getKey())) {

                    Bundle bundle = new Bundle();
                    bundle.putLong("id", id);
                    // The order detail fragment is created by class name through getFragment
                    // instead of a direct reference, and it receives the order id under "id".
                    addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"), bundle);
                }
            }
        });
    }

    @Override
    public void setSystemMark(GetSystemCreateProductionBatchSmearByProductBatchIdOut out) {
        // Each system value is written to both the edit-side view, which displayDialog reads in
        // system mode, and its result-side copy.
        mTvSystemPrefix.setText(out.getPrefix());
        mTvSystemPrefixRes.setText(out.getPrefix());
        mTvLot.setText(out.getOneBody());
        mTvExp.setText(out.getTwoBody());
        mTvLotRes.setText(out.getOneBody());
        mTvExpRes.setText(out.getTwoBody());
    }

    @Override
    public void back() {
        // Closes this screen without opening another.
        removeCurrentFragment();
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // Replaces this screen with the marking detail screen, which differs from the change
        // detail screen opened after signing.
        removeFragmentAndAddFragment(MarkChangeAddFragment.this, new MarkDetailFragment(), bundle);
    }

    private void displayTipDialog(){
        // The tip states that the batch's maximum fillable quantity is the actual prepared weight
        // divided by the single-item weight. For example, 1000 ÷ 0.5 gives 2000 units.
        JNDDialogUtils.showSingleTipsDialog(getContext(), "本批次最大可灌装数量 = 实际配制重量 ÷ 单品重量");
    }
}
