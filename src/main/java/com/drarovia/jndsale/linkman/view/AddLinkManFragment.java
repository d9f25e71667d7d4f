/*
 * Collects a new contact for the company whose id arrives in the fragment arguments. The form
 * holds name, phone, email, street address, a province/city/area choice and whether the contact is
 * primary. onView wires the views, loads the region data, shows its first province, city and area,
 * and sets up the two-tab primary switch. Tapping the region row opens a picker that starts at the
 * stored indices ops1–ops3. One picker callback writes the chosen names into the text views and
 * another saves the indices for the next opening. The confirm button passes everything to the
 * presenter's addLinkman, and field errors come back through setError.
 */
package com.drarovia.jndsale.linkman.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.base.tools.common.KeyboardUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.linkman.contract.IAddLinkManContract;
import com.drarovia.jndsale.linkman.presenter.AddLinkManPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.pickcitydialog.GetJsonDataUtil;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.drarovia.resources.view.tablayout.listener.OnTabSelectListener;

import java.util.List;

/**
 * Describe: 添加联系人页面
 */
public class AddLinkManFragment extends JndFragment implements IAddLinkManContract.View, View.OnClickListener {
    private JndEditTextView mEtName;                //联系人姓名
    private JndEditTextView mEtPhone;               //电话
    private JndEditTextView mEtEmail;               //邮箱
    /**
     * Never editable or clickable; it exists only to show the address error hint, because setError
     * routes the et_address key here instead of to mEtAddress.
     */
    private JndEditTextView mEtAddressWarning;      //占位的
    private JndEditTextView mEtAddress;             //联系人地址
    private CardView mBtnConfirm;                   // 确定按钮
    private LinearLayout mLlAddress;                //地址布局
    private SegmentTabLayout mSegmentTabLayout;     //联系人称谓tab
    private View mCityView;                         //城市三级联动布局
    private TextView mTvProvince;                   //省
    private TextView mTvCity;                       //市
    private TextView mTvArea;                       //区
    /**
     * The three key labels are hidden by setAddress as soon as any region names are shown.
     */
    private TextView mTvProvinceKey;                //省
    private TextView mTvCityKey;                    //市
    private TextView mTvAreaKey;                    //区

    private IAddLinkManContract.Presenter mPresenter;
    /**
     * Indices into the picker's province list, the city list of that province and the area list of
     * that city. 0,0,0 selects the first entry of each, and onShengShiQuPos overwrites them after
     * each pick.
     */
    private int ops1 = 0;
    private int ops2 = 0;
    private int ops3 = 0;
    /**
     * Sent to addLinkman as the primary flag: 1 for the first tab and 0 for the second, starting
     * at 1.
     */
    private int mDefault = 1;
    /**
     * Stays -1 only if getBundleExtras never runs; when it does run, a missing "id" key yields 0
     * from Bundle.getLong.
     */
    private long mClientId = -1;                     //公司Id

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.sale_add_contacts));
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }


    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_add_contacts;
    }

    @Override
    protected void onView(View rootView) {
        mEtName = rootView.findViewById(R.id.et_name);
        mEtPhone = rootView.findViewById(R.id.et_phone);
        mEtEmail = rootView.findViewById(R.id.et_email);
        mEtAddress = rootView.findViewById(R.id.et_address);
        mLlAddress = rootView.findViewById(R.id.ll_address);
        mEtAddressWarning = rootView.findViewById(R.id.et_address_warning);
        mEtAddressWarning.setClickable(false);
        mEtAddressWarning.setEdit(false);
        // Reads mPresenter, so initPresenter has to have run before onView or this throws a
        // NullPointerException.
        mEtAddress.setOnTextChange(mPresenter.onTextChange());
        mBtnConfirm = rootView.findViewById(R.id.btn_confirm);
        mSegmentTabLayout = rootView.findViewById(R.id.segmentTabLayout);
        // Limits phone input through the edit view's telephone filter.
        mEtPhone.getInputText().setTelFilter();
        // Clicks on the address row reach onClick, where the ll_address case takes no action.
        mLlAddress.setOnClickListener(this);
        setupCityView(rootView);
        setupSegmentTabLayout();
        initClickListener();
        setRefreshAndLoadMoreEnable(false);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onResult(FragmentResult result) {

    }

    @Override
    protected void getBundleExtras(Bundle arguments) {
        // Assumes arguments is non-null.
        mClientId = arguments.getLong("id");
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddLinkManPresenterImpl();
    }

    @Override
    public void setError(List<Integer> keys, List<String> values) {
        // keys and values are parallel lists: values.get(i) is the message for the view id
        // keys.get(i), so values needs at least keys.size() entries. Ids other than the four
        // fields are skipped. For example, keys [et_phone] with values ["bad"] sets only the phone
        // hint.
        for (int i = 0; i < keys.size(); i++) {
            int key = keys.get(i);
            if (key == R.id.et_name) {
                mEtName.setErrorHint(values.get(i));
            }
            if (key == R.id.et_phone) {
                mEtPhone.setErrorHint(values.get(i));
            }
            if (key == R.id.et_address) {
                mEtAddressWarning.setErrorHint(values.get(i));
            }
            if (key == R.id.et_email) {
                mEtEmail.setErrorHint(values.get(i));
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            // The region arguments are read from the text views in area, city, province order. If
            // no pick was made, they carry the first entries loaded in setupCityView.
            mPresenter.addLinkman(mDefault, mEtAddress.getText(), mTvArea.getText().toString(), mTvCity.getText().toString(), mTvProvince.getText().toString(),
                    mClientId, mEtEmail.getText(), mEtName.getText(), mEtPhone.getText());
        }
        switch (v.getId()) {
            case R.id.ll_address:
                break;
        }
    }

    private void initClickListener() {
        mBtnConfirm.setOnClickListener(this);
    }

    /**
     * 初始化城市
     */
    private void setupCityView(View rootView) {
        mCityView = rootView.findViewById(R.id.ll_city);
        mTvProvince = rootView.findViewById(R.id.tv_sheng);
        mTvCity = rootView.findViewById(R.id.tv_shi);
        mTvArea = rootView.findViewById(R.id.tv_qu);
        mTvProvinceKey = rootView.findViewById(R.id.tv_key1);
        mTvCityKey = rootView.findViewById(R.id.tv_key2);
        mTvAreaKey = rootView.findViewById(R.id.tv_key3);
        // The lists are nested by index: options2 is indexed by province, and options3 by province
        // then city. With ops1–ops3 at 0 this reads the first province, its first city and that
        // city's first area, and it fails if any of those lists is empty.
        GetJsonDataUtil.WrapData data = GetJsonDataUtil.initJsonData(getContext());
        String sheng = data.getOptions1Items().get(ops1).getName();
        String shi = data.getOptions2Items().get(ops1).get(ops2);
        String qu = data.getOptions3Items().get(ops1).get(ops2).get(ops3);

        setAddress(sheng, shi, qu);

        mCityView.setOnClickListener(view -> {
            // The keyboard is closed so it does not sit over the picker.
            KeyboardUtil.hideKeyboard(getBaseActivity());
            // The picker opens at the last saved indices. The first callback gets the chosen names
            // and the second gets their indices; both are needed so the display and the next
            // opening agree.
            JNDDialogUtils.selectProvinceCityArea(getActivity(), ops1, ops2, ops3,
                    (options1, options2, options3) -> {
                        setAddress(options1, options2, options3);
                    },
                    (options1, options2, options3) -> {
                        onShengShiQuPos(options1, options2, options3);
                    });
        });
    }

    /**
     * 初始化 联系人 称谓 布局
     */
    private void setupSegmentTabLayout() {
        String[] titles = {"主要联系人", "非主要联系人"};
        mSegmentTabLayout.setTabData(titles);
        mSegmentTabLayout.setmBarStrokeColor(ContextCompat.getColor(getContext(), com.drarovia.resources.R.color.lineColor));
        mSegmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 maps to mDefault 1 and tab 1 maps to 0; reselecting a tab changes nothing.
                if (position == 0) {
                    mDefault = 1;
                } else if (position == 1) {
                    mDefault = 0;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Also hides the key labels and clears the address error, since a region is now shown.
     */
    private void setAddress(String sheng, String shi, String qu) {
        mTvProvince.setText(sheng);
        mTvCity.setText(shi);
        mTvArea.setText(qu);
        mTvProvinceKey.setVisibility(View.GONE);
        mTvCityKey.setVisibility(View.GONE);
        mTvAreaKey.setVisibility(View.GONE);
        clearError();
    }

    /**
     * The parameters shadow the fields, so this. is required to store them.
     */
    private void onShengShiQuPos(int ops1, int ops2, int ops3) {
        this.ops1 = ops1;
        this.ops2 = ops2;
        this.ops3 = ops3;
    }

    @Override
    public void clearError() {
        // An empty hint removes the error shown on the address placeholder.
        mEtAddressWarning.setErrorHint("");
    }
}
