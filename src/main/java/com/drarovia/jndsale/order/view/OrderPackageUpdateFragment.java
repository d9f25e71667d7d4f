/*
 * Edits the packaging material of an order. getData loads the current values, and setInput fills
 * the form and attaches the change listeners. The user may pick another base pack, which comes
 * back through onFragmentResult with code 2506. The user may also switch between "配套" (index 0)
 * and "非配套" (index 1). Editing either count recomputes the total label through calTotal. Save runs
 * checkData, which copies the field texts into mNeedNumber and mPackBackUp before the presenter
 * receives them together with mBasicBean and mSuitIndex. mCalTotal, the original demand plus
 * spare, is the reference for the matched-packaging check.
 */
package com.drarovia.jndsale.order.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.sale.out.BasicPack;
import com.drarovia.api.sale.out.GetUsePackByIdOut;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.basepack.view.BasePackChooseFragment;
import com.drarovia.jndsale.order.contract.IOrderPackageUpdateContract;
import com.drarovia.jndsale.order.presenter.OrderPackageUpdatePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndLinearImageView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderPackageUpdateFragment extends JndFragment implements IOrderPackageUpdateContract.View {
    private long mOrderId;
    private long mPackageId;
    private JndLinearImageView mLinearImage;
    private JndEditTextView mEtOrderNumber;
    private JndEditTextView mEtOrderBackup;
    /**
     * Stays null until a base pack is chosen in this screen, and is passed to the save call as it
     * is.
     */
    private BasicPack mBasicBean;
    private TextView mKlPackageName, mKlNeedNumber, mKlType, mKlCate;
    private int mOrderNumber;
    private int mOrderBackUpNumber;
    /**
     * Original demand + spare from the arguments, e.g. 10 + 2 = 12. In matched mode the new demand
     * must divide it or be divisible by it.
     */
    private int mCalTotal;
    //选择包装
    private ArrayList<ChooseBaseBean> mSuitList;
    /**
     * Position in mSuitList: 0 is matched and 1 is unmatched. It is set by the selector callback
     * and by setInput from packCategory.
     */
    private int mSuitIndex = 0;
    private GetUsePackByIdOut mBean;
    /**
     * Text of the demand and spare fields. setInput sets them first, and checkData overwrites them
     * just before saving.
     */
    private String mNeedNumber;
    private String mPackBackUp;
    private TextView mTvNeedNumberTip;
    private IOrderPackageUpdateContract.Presenter mPresenter;
    private LinearLayout mLlNeedNumber;
    private SingleChooseView mChooseBasicPackage;
    private SingleChooseView mChooseSuitPackage;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new OrderPackageUpdatePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("修改订单包装包材");
        TitleBarRightView saveRight = TitleBarRightView.getBlueButton(getContext(), getString(R.string.sale_order_package_update_save));
        titleBar.setRightButton(new TitleBarRightView[]{saveRight});
        titleBar.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeCurrentFragment();
            }

            @Override
            public void onRightClick(int index) {
                // checkData must run first, because it refreshes mNeedNumber and mPackBackUp from
                // the fields. Without it, the values loaded in setInput would be saved.
                if (checkData()) {
                    //保存包装包材
                    mPresenter.updateOrderPackage(mOrderId, mBasicBean, mSuitIndex, mNeedNumber, mPackBackUp);
                }
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getPackageDetail(mPackageId, mOrderId);
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_order_package_update;
    }

    @Override
    protected void onView(View mContentView) {
        setRefreshAndLoadMoreEnable(false);
        mChooseSuitPackage = (SingleChooseView) mContentView.findViewById(R.id.choose_suit_package);
        mChooseBasicPackage = (SingleChooseView) mContentView.findViewById(R.id.choose_basic_package);
        mEtOrderNumber = (JndEditTextView) mContentView.findViewById(R.id.et_order_number);
        mEtOrderBackup = (JndEditTextView) mContentView.findViewById(R.id.et_order_backup);
        mKlPackageName = (TextView) mContentView.findViewById(R.id.kl_package_name);
        mKlNeedNumber = (TextView) mContentView.findViewById(R.id.kl_need_number);
        mKlType = (TextView) mContentView.findViewById(R.id.kl_type);
        mKlCate = (TextView) mContentView.findViewById(R.id.kl_cate);
        mLinearImage = (JndLinearImageView) mContentView.findViewById(R.id.linear_image);
        mLlNeedNumber = mContentView.findViewById(R.id.ll_need_number);
        mTvNeedNumberTip = mContentView.findViewById(R.id.tv_need_number_tip);

        initNeedNumber();

        initChooseBasicPackage();

        // Builds mSuitList, which setInput later indexes, so it has to run during view setup.
        initChooseSuitPackage();

        initInputLimit();
    }

    private void initInputLimit() {
        mEtOrderNumber.isNumberInput(1008988002);
        mEtOrderBackup.getInputText().setMaxmumFilter(new BigDecimal(9999), 0);
        // Demand starts locked, which matches the default matched selection (mSuitIndex 0).
        mEtOrderNumber.setEnabled(false);
    }

    /**
     * 初始化包材是否套装
     */
    private void initChooseSuitPackage() {
        mSuitList = new ArrayList<>();
        mSuitList.add(new ChooseBaseBean("配套", 0L));
        mSuitList.add(new ChooseBaseBean("非配套", 1L));
        mChooseSuitPackage.setData(mSuitList, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer integer, ChooseBaseBean chooseBaseBean) {
                mSuitIndex = integer;
                //非配套状态下，可以编辑需求数量
                String name = chooseBaseBean.getSingleChooseName();
                if ("非配套".equals(name)) {
                    // Switching to unmatched clears the demand so the user enters it. The total
                    // label is then updated only through calTotal.
                    mEtOrderNumber.setText("");
                    mEtOrderNumber.setEnabled(true);
                } else {
                    // Matched mode refills demand with the original total. For example, 10 + 2
                    // gives a demand of 12 and the label "：12".
                    int orderTotal = mOrderBackUpNumber + mOrderNumber;//配套总需求数量
                    mEtOrderNumber.setText(orderTotal + "");
                    mKlNeedNumber.setText("：" + orderTotal);
                    mEtOrderNumber.setEnabled(false);
                }
            }
        });

        // Preselects the first option ("配套") until setInput selects the loaded category.
        mChooseSuitPackage.setSelectItem(mSuitList.get(mSuitIndex));
    }

    /**初始化基础包材
     *
     */
    private void initChooseBasicPackage() {
        mChooseBasicPackage.setOnClick(new Action0<View>() {
            @Override
            public void call(View view) {
                Bundle bundle = new Bundle();
                // Opens the base pack chooser with order_type 1. The picked pack returns with
                // result code 2506.
                bundle.putInt("order_type", 1);
                addFragment(new BasePackChooseFragment(), bundle);
            }
        });
    }

    /**总需求数量点击事件
     *
     */
    private void initNeedNumber() {
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_tips);
        // setCompoundDrawablesRelative uses the drawable's own bounds, so they must be set or the
        // icon is not drawn at a size.
        drawable.setBounds(0, 0, 30, 30);
        mTvNeedNumberTip.setCompoundDrawablesRelative(null, null, drawable, null);
        mLlNeedNumber.setOnClickListener(view -> onNeedNumberClick(view));
    }

    /**
     * 操作提示弹窗
     */
    private void onNeedNumberClick(View view) {
        JNDDialogUtils.showSingleTipsDialog(getContext(), "总需求数量 = 需求数量 + 备用数量");
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mOrderId = extras.getLong("id");
        mPackageId = extras.getLong("package_id");
        mOrderNumber = extras.getInt("order_pack_number");
        mOrderBackUpNumber = extras.getInt("order_pack_back_up");
        // Total demand equals demand plus spare, for example 10 + 2 = 12.
        mCalTotal = mOrderNumber + mOrderBackUpNumber;//总需求数量公式，等于需求数量加备用数量
    }

    @Override
    public void onFragmentResult(FragmentResult result) {
        if (2506 == result.code) {
            // The chosen pack replaces mBasicBean. All unit-bearing titles are rebuilt with its
            // unit, and then its images are requested.
            mBasicBean = result.mBundle.getParcelable("basic_bean");
            mBasicBean.init();
            mChooseBasicPackage.setText(mBasicBean.getName());
            mKlPackageName.setText(mBasicBean.getName());
            mEtOrderBackup.setTitle(String.format("备用数量(%s)", mBasicBean.getUnitName()));
            mEtOrderNumber.setTitle(String.format("需求数量(%s)", mBasicBean.getUnitName()));
            mTvNeedNumberTip.setText(String.format("总需求数量(%s)", mBasicBean.getUnitName()));
            mKlCate.setText(mBasicBean.getSpecification());
            mKlType.setText(mBasicBean.getTypeStr());
            mPresenter.getBasicPackageImage(mBasicBean.getId());
        }
    }

    @Override
    public void showImage(List<String> listImage) {
        mLinearImage.setData(listImage);
        mLinearImage.setDetailCallBack(new Action1<List<String>, Integer>() {
            @Override
            public void call(List<String> t, Integer integer) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("picture_list", (ArrayList<String>) t);
                bundle.putInt("picture_pos", integer);
                addFragment(new ShowPictureFragment(), bundle);
            }
        });
    }

    @Override
    public void setInput(Integer packCategory, String packageCode, String baseCode, Integer orderDemandNumber, Integer orderSpareNumber,
                         Integer orderPackTotalNumber, String unitName, String specification, String typeName) {
        // packCategory is used directly as an index into mSuitList, so it is expected to be 0 or
        // 1.
        mSuitIndex = packCategory;
        mNeedNumber = String.valueOf(orderDemandNumber);
        mPackBackUp = String.valueOf(orderSpareNumber);
        mEtOrderBackup.setTitle(String.format("备用数量(%s)", unitName));
        mEtOrderNumber.setTitle(String.format("需求数量(%s)", unitName));
        mTvNeedNumberTip.setText(String.format("总需求数量(%s)", unitName));
        mKlCate.setText(specification);
        mChooseSuitPackage.setSelectItem(mSuitList.get(mSuitIndex));
        mChooseBasicPackage.setText(baseCode);
        mEtOrderNumber.setText(mNeedNumber);
        mEtOrderBackup.setText(mPackBackUp);
        mKlPackageName.setText(baseCode);
        mKlType.setText(typeName);
        mKlNeedNumber.setText("：" + orderPackTotalNumber);
        // Demand can be edited only in unmatched mode.
        if (mSuitIndex == 0) {
            mEtOrderNumber.setEnabled(false);
        } else {
            mEtOrderNumber.setEnabled(true);
        }
        // The listeners are attached after the fields are filled, so the initial values keep the
        // server's total in the label instead of a recomputed one.
        mEtOrderNumber.setOnTextChange(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String s, int start, int before, int count) {
                calTotal();
            }
        });
        mEtOrderBackup.setOnTextChange(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String s, int start, int before, int count) {
                calTotal();
            }
        });
    }

    @Override
    public void onBack() {
        removeFragment(this);
    }

    /**
     * 算总需求数量
     */

    private void calTotal() {
        // Empty fields count as absent. "8" and "2" give "：10", "8" alone gives "：8", and both
        // empty gives "：0".
        String needNumber = mEtOrderNumber.getText();
        String backUpNumber = mEtOrderBackup.getText();
        if (!TextUtils.isEmpty(needNumber) && !TextUtils.isEmpty(backUpNumber)) {
            int total = Integer.parseInt(needNumber) + Integer.parseInt(backUpNumber);
            mKlNeedNumber.setText("：" + total);
        } else if (!TextUtils.isEmpty(needNumber)) {
            mKlNeedNumber.setText("：" + needNumber);
        } else if (!TextUtils.isEmpty(backUpNumber)) {
            mKlNeedNumber.setText("：" + backUpNumber);
        } else {
            mKlNeedNumber.setText("：0");
        }
    }

    /**
     * 验证输入
     */
    private boolean checkData() {
        // All checks run before returning, so every field with an error gets its hint at once.
        boolean result = true;
        mNeedNumber = mEtOrderNumber.getText();
        if (TextUtils.isEmpty(mNeedNumber)) {
            mEtOrderNumber.setErrorHint("需求数量不能为空");
            result = false;
        }else{
            // A demand of 0 is rejected just like an empty one.
            if (Integer.parseInt(mNeedNumber) == 0) {
                mEtOrderNumber.setErrorHint("需求数量不能为0");
                result = false;
            }
        }

        // Spare is read but not validated, so it may be empty when saved.
        mPackBackUp = mEtOrderBackup.getText();

        if(mSuitIndex == 0 && result){
            // With total 12, a demand of 4 (12 % 4 == 0) or 24 (24 % 12 == 0) passes. A demand of
            // 5 fails and shows the tip dialog. The empty branch means the check passed.
            if(Integer.parseInt(mNeedNumber) % mCalTotal == 0 || mCalTotal % Integer.parseInt(mNeedNumber) == 0){

            }else{
                result = false;
                displayTipDialog();
            }
        }
        return result;
    }

    /**
     * 显示提示信息
     */
    private void displayTipDialog() {
        JNDDialogUtils.showSingleTipsDialog(getContext(), "需求数量无法和总数量配套包装，请修改需求数量或修改为非配套");
    }
}
