/*
 * Lets the user define a new zone in a warehouse: a name, a remark, whether it is multi-layer, and
 * counts and codes for the x, y and, when multi-layer, z axes. Pressing 保存 runs checkData, which
 * copies every input into the m-prefixed string fields, validates them and fills in defaults. Only
 * when it passes are those fields and the warehouse id from the bundle sent to the presenter's
 * saveZoneInfo. The multi-layer chooser sets isMulti and shows or hides the z inputs, and
 * checkData reads isMulti to decide how z is validated and sent. The presenter reports back
 * through onSaveSuccess, showNameError and isPassName.
 */
package com.drarovia.jndstorage.finishproduct.warehouse.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.base.tools.action.Action1;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.Api;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.warehouse.contract.IAddZoneContract;
import com.drarovia.jndstorage.finishproduct.warehouse.presenter.AddZonePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddZoneFragment extends JndFragment
        implements IAddZoneContract.View {
    /**
     * 中介者
     */
    private IAddZoneContract.Presenter mPresenter;
    /**
     * 名称
     */
    private JndEditTextView mEtName;
    /**
     * 多层分区
     */
    private SingleChooseView<ChooseBaseBean> mCtMulti;
    /**
     * 备注
     */
    private JndEditTextView mEtRemark;
    /**
     * x,y,z数量以及编码
     */
    private JndEditTextView mEtxNumber, mEtyNumber, mEtzNumber, mEtxCode, mEtyCode, mEtzCode;
    /**
     * 获取中介者
     */
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }
    /**
     * 初始化中介者
     */
    @Override
    public void initPresenter() {
        mPresenter = new AddZonePresenterImpl();
    }
    /**
     * 初始化标题
     */
    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("添加分区");
        titleBarView.setRightButton(TitleBarRightView.getBlueButton(getContext(), "保存"));
        titleBarView.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeFragment(AddZoneFragment.this);
            }
            @Override
            public void onRightClick(int buttonId) {
                // The values passed are the ones checkData has just copied and defaulted, so it
                // must run first within this same click.
                if (checkData()) {
                    mPresenter.saveZoneInfo(mName, mRemark, mxNumber, myNumber, mzNumber, mxCode, myCode, mzCode, isMulti, mId);
                }
            }
        });
    }
    /**
     * 检验数据
     */
    private boolean checkData() {
        // Every check runs even after one fails, so all invalid fields show their error hints at
        // once; result only records whether any check failed.
        boolean result = true;
        // The inputs are copied into fields because the save call in the title-bar listener reads
        // them after this method returns.
        mName = mEtName.getText();
        mRemark = mEtRemark.getText();
        mxNumber = mEtxNumber.getText();
        myNumber = mEtyNumber.getText();
        mzNumber = mEtzNumber.getText();
        mxCode = mEtxCode.getText();
        myCode = mEtyCode.getText();
        mzCode = mEtzCode.getText();
        //检验名称
        if (TextUtils.isEmpty(mName)) {
            mEtName.setErrorHint("分区名不能为空");
            result = false;
        }
        //检验x的数量
        if (TextUtils.isEmpty(mxNumber)) {
            mEtxNumber.setErrorHint("X数量不能为空");
            result = false;
        } else if (new BigDecimal(mxNumber).compareTo(BigDecimal.ZERO) == 0) {
            // BigDecimal.compareTo ignores scale, so 0 and 0.00 both count as zero and are
            // rejected, while 0.5 passes this check.
            mEtxNumber.setErrorHint("X数量不能为0");
            result = false;
        }
        //检验y的数量
        if (TextUtils.isEmpty(myNumber)) {
            mEtyNumber.setErrorHint("Y数量不能为空");
            result = false;
        } else if (new BigDecimal(myNumber).compareTo(BigDecimal.ZERO) == 0) {
            mEtyNumber.setErrorHint("Y数量不能为0");
            result = false;
        }
        //检验z的数量
        if (isMulti) {
            // The z count is required and must be non-zero only for a multi-layer zone.
            if (TextUtils.isEmpty(mzNumber)) {
                mEtzNumber.setErrorHint("Z数量不能为空");
                result = false;
            } else if (new BigDecimal(mzNumber).compareTo(BigDecimal.ZERO) == 0) {
                mEtzNumber.setErrorHint("Z数量不能为0");
                result = false;
            }
        }
        //备注为空,填充字符串
        if (TextUtils.isEmpty(mRemark)) {
            // A null or empty remark is sent as an empty string, so the presenter never receives
            // null for it.
            mRemark = "";
        }
        //编码默认为x,y
        if (TextUtils.isEmpty(mxCode)) {
            // Blank axis codes fall back to x and y. These defaults are applied even when
            // validation fails, but nothing is sent in that case.
            mxCode = "x";
        }
        if (TextUtils.isEmpty(myCode)) {
            myCode = "y";
        }
        //非多层时不需要z编码
        if (!isMulti) {
            // For a single-layer zone the z code is sent as null even if the hidden field holds
            // text. A multi-layer zone with a blank z code gets z.
            mzCode = null;
        } else if (TextUtils.isEmpty(mzCode)) {
            mzCode = "z";
        }
        return result;
    }
    /**
     * 初始化布局
     */
    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_add_zone;
    }
    /**
     * View处理
     */
    @Override
    protected void onView(View rootView) {
        mEtName = rootView.findViewById(R.id.et_name);
        mCtMulti = rootView.findViewById(R.id.ct_multi);
        mEtRemark = rootView.findViewById(R.id.et_remark);
        mEtxNumber = rootView.findViewById(R.id.et_x_number);
        mEtyNumber = rootView.findViewById(R.id.et_y_number);
        mEtzNumber = rootView.findViewById(R.id.et_z_number);
        mEtxCode = rootView.findViewById(R.id.et_x_code);
        mEtyCode = rootView.findViewById(R.id.et_y_code);
        mEtzCode = rootView.findViewById(R.id.et_z_code);
        //初始化输入框
        initInput();
        //初始化多层选项
        initMultiChoose();
    }
    /**
     * 初始化输入框
     */
    private void initInput() {
        //设置名称限制为200
        mEtName.setMaxLengthFilter(200);
        //备注限制为500
        mEtRemark.setMaxLengthFilter(500);
        //数量限制为10000
        mEtxNumber.setMaxmumFilter(new BigDecimal("10000"), 0);
        mEtyNumber.setMaxmumFilter(new BigDecimal("10000"), 0);
        mEtzNumber.setMaxmumFilter(new BigDecimal("10000"), 0);
        //编码最多10位
        mEtxCode.setMaxLengthFilter(10);
        mEtyCode.setMaxLengthFilter(10);
        mEtzCode.setMaxLengthFilter(10);
        //判断名称的唯一性
        ArrayMap<String, Object> params = new ArrayMap<>();
        // A null id marks a new zone for the uniqueness check, and warehouseId limits the check to
        // this warehouse. mId's current value goes into the map here, so getBundleExtras must
        // already have run for it to be set.
        params.put("id", null);
        params.put("warehouseId", mId);
        // The name field checks its text against this endpoint using the params, showing
        // 已存在相同的仓库分区 on a clash. isPassName later reads the outcome.
        mEtName.checkOnly(Api.URL_STORAGE + "/finishedWarehouseArea/verifyFinishedWarehouseAreaName",
                params, "已存在相同的仓库分区", "name");
    }
    /**
     * 是否多层
     */
    private boolean isMulti = false;

    /**
     * 初始化多层选项
     */
    private void initMultiChoose() {
        List<ChooseBaseBean> list = new ArrayList();
        // The item values 0 and 1 are not read; the callback decides by position, so 否 must stay
        // first and 是 second.
        list.add(new ChooseBaseBean("否", 0L));
        list.add(new ChooseBaseBean("是", 1L));
        mCtMulti.setData(list, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer position, ChooseBaseBean chooseBaseBean) {
                if (position == 0) {
                    //隐藏z轴
                    hideZ();
                    isMulti = false;
                } else {
                    //显示z轴
                    showZ();
                    isMulti = true;
                }
            }
        });
        // Selecting 否 and hiding z matches the initial isMulti of false. hideZ is called directly,
        // so the z fields are hidden whether or not setSelectItem fires the callback.
        mCtMulti.setSelectItem(list.get(0));
        //初始化后隐藏z轴
        hideZ();
    }
    /**
     * 名称
     */
    private String mName;
    /**
     * 备注
     */
    private String mRemark;
    /**
     * x数量
     */
    private String mxNumber;
    /**
     * y数量
     */
    private String myNumber;
    /**
     * z数量
     */
    private String mzNumber;
    /**
     * x编码
     */
    private String mxCode;
    /**
     * y编码
     */
    private String myCode;
    /**
     * z编码
     */
    private String mzCode;
    /**
     * 仓库id
     */
    private Long mId;
    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Bundle.getLong gives 0 when no id was supplied, and that value is boxed into mId.
        mId = bundle.getLong("id");
    }
    /**
     * 显示z轴
     */
    private void showZ() {
        mEtzCode.setVisibility(View.VISIBLE);
        mEtzNumber.setVisibility(View.VISIBLE);
    }
    /**
     * 隐藏z轴
     */
    private void hideZ() {
        // INVISIBLE rather than GONE keeps the space of the z fields in the layout, so toggling
        // multi-layer does not move the other inputs.
        mEtzCode.setVisibility(View.INVISIBLE);
        mEtzNumber.setVisibility(View.INVISIBLE);
    }
    /**
     * 加载数据
     */
    @Override
    protected void getData() {
    }
    /**
     * 保存成功后关闭当前fragment
     */
    @Override
    public void onSaveSuccess() {
        // The presenter calls this once the zone is saved, and it closes the screen.
        removeCurrentFragment();
    }
    /**
     * 显示名称错误
     *
     * @param error
     */
    @Override
    public void showNameError(String error) {
        mEtName.setErrorHint(error);
    }
    /**
     * 校验名称唯一性是否通过
     *
     * @return
     */
    @Override
    public boolean isPassName() {
        // Reports the outcome of the uniqueness check set up in initInput.
        return mEtName.isPassOnly(true);
    }
}
