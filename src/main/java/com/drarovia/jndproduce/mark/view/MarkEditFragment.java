/*
 * Edits the mark content of one production batch, after loading the same order and batch grids as
 * the detail screen for the record in the "id" argument. A two-tab container switches between a
 * system format and a custom format. In the system format the presenter generates prefix, lot and
 * expiry text, delivered through setSystemMark. In the custom format five length-limited inputs
 * are each mirrored live into a preview line. Saving runs checkData, then a confirmation dialog,
 * and only on confirmation calls presenter.save with the isSystem flag. After that the presenter
 * may call back or jumpDetail.
 */
package com.drarovia.jndproduce.mark.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.pack.out.GetSystemCreateProductionBatchSmearByProductBatchIdOut;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.view.ProductBatchDetailFragment;
import com.drarovia.jndproduce.mark.contract.IMarkEditContract;
import com.drarovia.jndproduce.mark.presenter.MarkEditPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

public class MarkEditFragment extends JndFragment implements IMarkEditContract.View {

    private IMarkEditContract.Presenter mPresenter;

    private JndGridLayout mKeyOrderRemark;
    private JndGridLayout mKeyBatchRemark;
    /**
     * Holds the format tabs and the save button; its tab clicks decide which of mLlSystem or
     * mLlCustom is visible.
     */
    private ContainerLayout mClEdit;
    private LinearLayout mLlSystem;
    private TextView mTvLot;
    private TextView mTvExp;
    private TextView mTvLotRes;
    private TextView mTvExpRes;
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

    /**
     * Snapshot of the values to save; checkData fills all five from the inputs, and in system mode
     * displayDialog then overwrites the first three from the generated text.
     */
    private String mPrefix;
    private String mLineOne;
    private String mLineTwo;
    private String mLineThree;
    private String mSuffix;
    private long mId;
    /**
     * True while the system tab is active; it decides both whether checkData validates and which
     * values displayDialog sends.
     */
    private boolean isSystem=false;
    private TextView mTvSystemPrefix;
    private TextView mTvSystemPrefixRes;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new MarkEditPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("编辑喷码内容");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
              removeCurrentFragment();
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_edit_mark;
    }

    @Override
    protected void onView(View view) {
        mKeyOrderRemark = (JndGridLayout) view.findViewById(R.id.key_order_remark);
        mKeyBatchRemark = (JndGridLayout) view.findViewById(R.id.key_batch_remark);
        mClEdit = (ContainerLayout) view.findViewById(R.id.cl_edit);
        mLlSystem = (LinearLayout) view.findViewById(R.id.ll_system);
        mTvLot = (TextView) view.findViewById(R.id.tv_lot);
        mTvExp = (TextView) view.findViewById(R.id.tv_exp);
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
        mTvSystemPrefix = (TextView) view.findViewById(R.id.tv_system_prefix);
        mTvSystemPrefixRes = (TextView) view.findViewById(R.id.tv_system_prefix_res);
        initContainer();
        initInput();
    }

    private void initInput() {
        mEtPrefix.setTitle("前缀内容");
        mEtOne.setTitle("第一行内容");
        mEtTwo.setTitle("第二行内容");
        mEtThree.setTitle("第三行内容");
        mEtSuffix.setTitle("后缀内容");
        // Every input is capped at 20 characters.
        mEtPrefix.setMaxLengthFilter(20);
        mEtOne.setMaxLengthFilter(20);
        mEtTwo.setMaxLengthFilter(20);
        mEtThree.setMaxLengthFilter(20);
        mEtSuffix.setMaxLengthFilter(20);
        // Each input drives only its own preview line; the handlers use the full text and ignore
        // the start, before and count values.
        mEtPrefix.setOnTextChange((text, start, before, count) -> onPrefixChange(text, start, before, count));
        mEtOne.setOnTextChange((text, start, before, count) -> onOneChange(text, start, before, count));
        mEtTwo.setOnTextChange((text, start, before, count) -> onTwoChange(text, start, before, count));
        mEtThree.setOnTextChange((text, start, before, count) -> onThreeChange(text, start, before, count));
        mEtSuffix.setOnTextChange((text, start, before, count) -> onSuffixChange(text, start, before, count));
    }

    private void onSuffixChange(String text, int start, int before, int count) {
        // Unlike setMark on the detail screen, every preview line here, prefix included, is hidden
        // when its input is empty.
        if (TextUtils.isEmpty(text)) {
            mTvSuffix.setVisibility(View.GONE);
        } else {
            mTvSuffix.setVisibility(View.VISIBLE);
            mTvSuffix.setText(text);
        }
    }

    private void onThreeChange(String text, int start, int before, int count) {
        if (TextUtils.isEmpty(text)) {
            mTvThree.setVisibility(View.GONE);
        } else {
            mTvThree.setVisibility(View.VISIBLE);
            mTvThree.setText(text);
        }
    }

    private void onTwoChange(String text, int start, int before, int count) {
        if (TextUtils.isEmpty(text)) {
            mTvTwo.setVisibility(View.GONE);
        } else {
            mTvTwo.setVisibility(View.VISIBLE);
            mTvTwo.setText(text);
        }
    }

    private void onOneChange(String text, int start, int before, int count) {
        if (TextUtils.isEmpty(text)) {
            mTvOne.setVisibility(View.GONE);
        } else {
            mTvOne.setVisibility(View.VISIBLE);
            mTvOne.setText(text);
        }
    }

    private void onPrefixChange(String text, int start, int before, int count) {
        if (TextUtils.isEmpty(text)) {
            mTvPrefix.setVisibility(View.GONE);
        } else {
            mTvPrefix.setVisibility(View.VISIBLE);
            mTvPrefix.setText(text);
        }
    }

    private void initContainer() {
        // Tab index 1 is selected first, and the panels and isSystem are set by hand to the custom
        // state so the view agrees with it before any tab click.
        mClEdit.setLeftTabButton(new String[]{"系统格式", "自定义格式"}, 1);
        mLlSystem.setVisibility(View.GONE);
        mLlCustom.setVisibility(View.VISIBLE);
        isSystem=false;
        mClEdit.setOnTabClickListener(new BaseTableFragment.OnTabClickListener() {
            @Override
            public void onTabClick(int type, int position, String title) {
                // Position 0 is the system tab. Text is requested from the presenter on every
                // switch to it and arrives through setSystemMark.
                if (position == 0) {
                    mLlSystem.setVisibility(View.VISIBLE);
                    mLlCustom.setVisibility(View.GONE);
                    isSystem=true;
                    mPresenter.createSystemInfo();
                } else {
                    mLlSystem.setVisibility(View.GONE);
                    mLlCustom.setVisibility(View.VISIBLE);
                    // Leaving the system tab keeps any generated text in its views; only the flag
                    // and visibility change.
                    isSystem=false;
                }
            }
        });
        mClEdit.addButton(TitleBarRightView.getBlueButton(getContext(),"保存喷码内容"));
        mClEdit.setButtonClickListener(button -> {
            // The dialog opens only after checkData has refreshed the snapshot fields and accepted
            // them.
            if(checkData()){
                displayDialog();
            }
        });
    }

    private void displayDialog() {
        if(isSystem){
            // The generated text is read from the views filled by setSystemMark. The dialog gets
            // null for the third line and suffix, while save also receives the current isSystem
            // value.
            mPrefix = mTvSystemPrefix.getText().toString();
            mLineOne = mTvLot.getText().toString();
            mLineTwo = mTvExp.getText().toString();
            JNDDialogUtils.showMarkDialog(mPrefix,mLineOne,mLineTwo,null,null,getContext(), new Action0<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if(aBoolean){
                        // Save runs only when the dialog reports true; a false result leaves the
                        // screen unchanged.
                        mPresenter.save(mPrefix,mLineOne,mLineTwo,mLineThree,mSuffix,isSystem);
                    }
                }
            });
        }else{
            JNDDialogUtils.showMarkDialog(mPrefix,mLineOne,mLineTwo,mLineThree,mSuffix,getContext(), new Action0<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if(aBoolean){
                        mPresenter.save(mPrefix,mLineOne,mLineTwo,mLineThree,mSuffix,isSystem);
                    }
                }
            });
        }
    }

    private boolean checkData() {
        // Inputs are copied even in system mode, so that displayDialog can send the third line and
        // suffix from them.
        mPrefix = mEtPrefix.getText();
        mLineOne = mEtOne.getText();
        mLineTwo = mEtTwo.getText();
        mLineThree = mEtThree.getText();
        mSuffix = mEtSuffix.getText();
        // Only custom mode is checked, and it fails only when all five are empty, e.g. just a
        // suffix "X" passes; system mode always passes.
        if(!isSystem&&TextUtils.isEmpty(mPrefix)&&TextUtils.isEmpty(mLineOne)&&TextUtils.isEmpty(mLineTwo)&&TextUtils.isEmpty(mLineThree)&&TextUtils.isEmpty(mSuffix)){
            showMessage("请填写最少一条的喷码信息");
            return false;
        }
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle data) {
        mId = data.getLong("id");
    }

    @Override
    public void showBatchRemark(List<KeyValueBean> beans, String unitName,Long id) {
        mKeyBatchRemark.setData(beans);
        mKeyBatchRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean bean, int row,  int col, int type) {
                if(getContext().getString(R.string.produce_key_production_batch).equals(bean.getKey())){
                    Bundle bundle = new Bundle();
                    bundle.putLong("id",id);
                    addFragment(new ProductBatchDetailFragment(),bundle);
                }
            }
        });
        mKeyBatchRemark.setOnImageClickListener(new JndGridLayout.OnImageClickListener() {
            @Override
            public void onImageClick(String key, int row, int col, int type) {
                if(getContext().getString(R.string.produce_key_total_filling_number,unitName).equals(key)){
                    displayTipDialog();
                }
            }
        });
    }

    @Override
    public void showOrderRemark(List<KeyValueBean> beans,Long orderId) {
        mKeyOrderRemark.setData(beans);
        mKeyOrderRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean bean, int row,  int col, int type) {
                if(getContext().getString(R.string.produce_key_order_code).equals(bean.getKey())){
                    Bundle bundle = new Bundle();
                    bundle.putLong("id",orderId);
                    addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"),bundle);
                }
            }
        });
    }

    @Override
    public void setSystemMark(GetSystemCreateProductionBatchSmearByProductBatchIdOut out) {
        // Each generated value is written twice, to the views that displayDialog reads and to the
        // matching *_res views, so what is shown is what gets saved.
        mTvSystemPrefix.setText(out.getPrefix());
        mTvSystemPrefixRes.setText(out.getPrefix());
        mTvLot.setText(out.getOneBody());
        mTvExp.setText(out.getTwoBody());
        mTvLotRes.setText(out.getOneBody());
        mTvExpRes.setText(out.getTwoBody());
    }

    @Override
    public void back() {
       // Pops this edit screen without opening anything else.
       removeCurrentFragment();
    }

    @Override
    public void jumpDetail(Bundle bundle) {
      // Passes this fragment as the one to remove while adding the detail screen, so the edit
      // screen is not left underneath it.
      removeFragmentAndAddFragment(this,new MarkDetailFragment(),bundle);
    }

    private void displayTipDialog() {
        JNDDialogUtils.showSingleTipsDialog(getContext(), "本批次最大可灌装数量 = 实际配制重量 ÷ 单品重量");
    }
}
