/*
 * Adds a packaging material to an order. getBundleExtras reads the order id and the order's need
 * and backup counts. The need field is prefilled with the sum of those counts, and the same sum is
 * kept in mCalTotal as the baseline for the suit check. The basic material is picked in
 * BasePackChooseFragment and comes back in onFragmentResult, which fills the labels and asks the
 * presenter for images that return through showImage. Saving runs checkData first, which also
 * captures the field texts that saveOrderPack sends; the presenter closes the form through onBack.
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
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.basepack.view.BasePackChooseFragment;
import com.drarovia.jndsale.order.contract.IOrderPackageAddContract;
import com.drarovia.jndsale.order.presenter.OrderPackageAddPresenterImpl;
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

public class OrderPackageAddFragment extends JndFragment implements IOrderPackageAddContract.View {
    private IOrderPackageAddContract.Presenter mPresenter;
    private TextView mKlPackageName,mKlCate,mKlType,mKlNeedNumber,mTvNeedNumberTip;
    // 配套包装包
    private SingleChooseView mChooseSuitPackage;
    // 基础包材
    private SingleChooseView mChooseBasicPackage;
    // 需求数量
    private JndEditTextView mEtOrderNumber;
    // 备用数量
    private JndEditTextView mEtOrderBackup;
    private JndLinearImageView mLinearImage;
    // 订单传入的需求数量、备用数量及两者合计
    private int mOrderNumber,mOrderBackUpNumber,mCalTotal;
    // 合计算法说明
    private LinearLayout mLlNeedNumber;
    // 订单id
    private long mOrderId;
    // 0配套包装包 1不配套包装包
    private int mSuitIndex = 0;
    // 基础包装包数据
    private BasicPack mBasicBean;
    // 接口提交值
    private String mNeedNumber,mPackBackUp;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new OrderPackageAddPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("添加订单包装包材");
        // 右保存
        titleBarView.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(),getString(R.string.sale_order_package_add_save))});
        titleBarView.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeCurrentFragment();
            }

            @Override
            public void onRightClick(int postion) {
                // checkData must run before saving, because it is what copies the need and backup
                // texts into mNeedNumber and mPackBackUp.
                if(checkData())
                    mPresenter.saveOrderPack(mOrderId,mBasicBean,mSuitIndex,mNeedNumber,mPackBackUp);
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_order_package_add;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mChooseSuitPackage = view.findViewById(R.id.choose_suit_package);
        mChooseBasicPackage = view.findViewById(R.id.choose_basic_package);
        mEtOrderNumber = view.findViewById(R.id.et_order_number);
        mEtOrderBackup = view.findViewById(R.id.et_order_backup);
        mKlPackageName = view.findViewById(R.id.kl_package_name);
        mKlCate = view.findViewById(R.id.kl_cate);
        mKlType = view.findViewById(R.id.kl_type);
        mKlNeedNumber = view.findViewById(R.id.kl_need_number);
        mLinearImage = view.findViewById(R.id.linear_image);
        mLlNeedNumber = view.findViewById(R.id.ll_need_number);
        mTvNeedNumberTip = view.findViewById(R.id.tv_need_number_tip);
        initNeedNumber();
        initChooseBasicPackage();
        // initInputLimit reads mOrderNumber and mOrderBackUpNumber, so the bundle values must
        // already be read; otherwise the prefilled total is 0.
        initChooseSuitPackage();
        initInputLimit();
    }

    /**
     * 输入限制及初始值
     */
    private void initInputLimit() {
        mEtOrderNumber.isNumberInput(1008988002);
        // 备用数最多9999
        mEtOrderBackup.getInputText().setMaxmumFilter(new BigDecimal("9999"),0);
        // Example: an order need of 100 and a backup of 20 prefill the need field and the total
        // label with 120, and mCalTotal becomes 120.
        int init = mOrderBackUpNumber+mOrderNumber;
        mEtOrderNumber.setText(init+"");
        mKlNeedNumber.setText("："+init);
        mCalTotal = init;
        // 需求数量
        mEtOrderNumber.setOnTextChange(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String text, int start, int before, int count) {
                calTotal();
            }
        });
        // 备用数
        mEtOrderBackup.setOnTextChange(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String text, int start, int before, int count) {
                calTotal();
            }
        });
        // 默认给值不可以编辑
        mEtOrderNumber.setEnabled(false);
    }

    /**
     * 合计 = 需求数量 + 备用数量
     */
    private void calTotal(){
        String used = mEtOrderNumber.getText();
        String backUp = mEtOrderBackup.getText();
        // Empty fields count as zero. Need "120" with an empty backup shows "：120", both empty
        // shows "：0", and "120" plus "30" shows "：150".
        if(!TextUtils.isEmpty(used) && !TextUtils.isEmpty(backUp)){
            int sub = Integer.parseInt(used);
            int back = Integer.parseInt(backUp);
            int total = sub + back;
            mKlNeedNumber.setText("："+total);
        }else if(!TextUtils.isEmpty(used)){
            mKlNeedNumber.setText("："+used);
        }else if(!TextUtils.isEmpty(backUp)){
            mKlNeedNumber.setText("："+backUp);
        }else{
            mKlNeedNumber.setText("："+0);
        }
    }

    /**
     * 配套/非配套选择
     */
    private void initChooseSuitPackage() {
        List<ChooseBaseBean> list = new ArrayList<>();
        list.add(new ChooseBaseBean("配套",0L));
        list.add(new ChooseBaseBean("非配套",1L));
        mChooseSuitPackage.setData(list, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer integer, ChooseBaseBean chooseBaseBean) {
                mSuitIndex = integer;
                // Non-suit clears the need field and lets the user type it. Suit restores the
                // order total and locks the field again, and calTotal then refreshes the label.
                if("非配套".equals(chooseBaseBean.getSingleChooseName())){
                    mEtOrderNumber.setText("");
                    mEtOrderNumber.setEnabled(true);
                }else {
                    int init = mOrderBackUpNumber+mOrderNumber;
                    mEtOrderNumber.setText(init+"");
                    mKlNeedNumber.setText("："+init);
                    // 不可编辑
                    mEtOrderNumber.setEnabled(false);
                }
                calTotal();
            }
        });
        // This preselects the entry at mSuitIndex, which starts at 0, so the form opens in suit
        // mode.
        mChooseSuitPackage.setSelectItem(list.get(mSuitIndex));
    }

    /**
     * 基础包材
     */
    private void initChooseBasicPackage() {
        mChooseBasicPackage.setOnClick(new Action0<View>() {
            @Override
            public void call(View view) {
                Bundle bundle = new Bundle();
                // The chooser returns its pick as a FragmentResult with code 2506, which
                // onFragmentResult handles.
                bundle.putInt("order_type",1);
                addFragment(new BasePackChooseFragment(),bundle);
            }
        });
    }

    private void initNeedNumber() {
        Drawable nav_up = ContextCompat.getDrawable(getContext(), R.drawable.icon_tips);
        // setCompoundDrawablesRelative uses the bounds already set on the drawable rather than its
        // intrinsic size, so the icon is sized to 30 by 30 here and placed after the text.
        nav_up.setBounds(0, 0, 30, 30);
        mTvNeedNumberTip.setCompoundDrawablesRelative(null,null, nav_up,null);
        mLlNeedNumber.setOnClickListener(this::onNeedNumberClick);
    }

    private void onNeedNumberClick(View view){
        JNDDialogUtils.showSingleTipsDialog(getContext(),"总需求数量 = 需求数量 + 备用数量");
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // 获取订单包装包需求和备用数量
        mOrderNumber = bundle.getInt("order_pack_number");
        mOrderBackUpNumber = bundle.getInt("order_pack_back_up");
        mOrderId = bundle.getLong("id");
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onFragmentResult(FragmentResult result) {
        if(2506 == result.code){
            mBasicBean = result.mBundle.getParcelable("basic_bean");
            mBasicBean.init();
            mChooseBasicPackage.setText(mBasicBean.getName());
            mKlPackageName.setText(mBasicBean.getName());
            // The chosen material's unit name goes into the need, backup and total titles. The
            // image request by id answers through showImage.
            mEtOrderBackup.setTitle(String.format("备用数量(%s)",mBasicBean.getUnitName()));
            mEtOrderNumber.setTitle(String.format("需求数量(%s)",mBasicBean.getUnitName()));
            mTvNeedNumberTip.setText(String.format("总需求数量(%s)",mBasicBean.getUnitName()));
            mKlCate.setText(mBasicBean.getSpecification());
            mKlType.setText(mBasicBean.getTypeStr());
            mPresenter.getBasicPackageImage(mBasicBean.getId());
        }
    }

    @Override
    public void showImage(List<String> urls) {
        mLinearImage.setData(urls);
        mLinearImage.setDetailCallBack(new Action1<List<String>, Integer>() {
            @Override
            public void call(List<String> strings, Integer integer) {
                Bundle bundle = new Bundle();
                // Opens the image viewer at the tapped position with the full list of urls.
                bundle.putStringArrayList("picture_list", (ArrayList<String>) strings);
                bundle.putInt("picture_pos", integer);
                addFragment(new ShowPictureFragment(),bundle);
            }
        });
    }

    @Override
    public void onBack() {
        removeCurrentFragment();
    }

    /**
     * 检测值
     */
    private boolean checkData() {
        boolean isCheck = true;
        // No check returns early, so every failing field shows its error hint at once.
        if(mBasicBean == null){
            isCheck = false;
            mChooseBasicPackage.setErrorHint("基础包材不能为空");
        }
        mNeedNumber = mEtOrderNumber.getText();
        if(TextUtils.isEmpty(mNeedNumber)){
            isCheck = false;
            mEtOrderNumber.setErrorHint("需求数量不能为空");
        }else if(Integer.parseInt(mNeedNumber) == 0){
            isCheck = false;
            mEtOrderNumber.setErrorHint("需求数量不能为0");
        }
        mPackBackUp = mEtOrderBackup.getText();
        // This runs only in suit mode, and only when the earlier checks passed, so the need is
        // neither empty nor 0. The need must divide the order total or be a multiple of it. With
        // mCalTotal 120, a need of 40 passes (120 % 40 = 0) and a need of 240 passes (240 % 120 =
        // 0). A need of 50 fails (50 % 120 = 50, 120 % 50 = 20) and shows the tip dialog.
        if(mSuitIndex == 0 && isCheck){
            int order_b = Integer.parseInt(mNeedNumber);
            if(order_b % mCalTotal != 0 && mCalTotal % Integer.parseInt(mNeedNumber) != 0){
                isCheck = false;
                displayTipDialog();
            }
        }
        return isCheck;
    }

    /**
     * 需求数量无法和总数量配套包装
     */
    private void displayTipDialog(){
        JNDDialogUtils.showSingleTipsDialog(getContext(),"需求数量无法和总数量配套包装，请修改需求数量或修改为非配套");
    }

}
