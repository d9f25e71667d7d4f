/*
 * Edits an existing contact received as the Parcelable "linkman_bean" argument, reusing the
 * add-contact layout. initPresenter hands that contact to the presenter, so getBundleExtras must
 * have run first for the presenter to see it. onView wires the views, and setData then prefills
 * the fields and shows the saved region. setData also finds the picker indices that match the
 * saved province, city and area, and selects the second tab for a non-primary contact. Tab changes
 * go to a listener supplied by the presenter. The confirm button passes the edited values, with
 * the contact's client id and its own id, to upLinkmanById.
 */
package com.drarovia.jndsale.linkman.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.base.tools.common.KeyboardUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.sale.out.Linkman;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.linkman.contract.IEditLinkManContract;
import com.drarovia.jndsale.linkman.presenter.EditLinkManPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.pickcitydialog.GetJsonDataUtil;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

import java.util.List;

/**
 * Describe: 联系人编辑 页面
 */
public class EditLinkManFragment extends JndFragment implements IEditLinkManContract.View, View.OnClickListener {
    private JndEditTextView mEtName;            //联系人姓名
    private JndEditTextView mEtPhone;           //电话
    private JndEditTextView mEtEmail;           //邮箱
    /**
     * Never editable or clickable; it only shows the address error, which setError routes here for
     * the et_address key.
     */
    private JndEditTextView mEtAddressWarning;  //占位的
    private JndEditTextView mEtAddress;         //联系人地址
    private CardView mBtnConfirm;             // 确定按钮
    private SegmentTabLayout mSegmentTabLayout; //联系人称谓tab
    private LinearLayout mLlAddress;            //地址布局
    private View cityView;                      //城市三级联动布局
    private TextView mTvProvince;               //省
    private TextView mTvCity;                   //市
    private TextView mTvArea;                   //区
    private TextView mTvProvinceKey;            //省
    private TextView mTvCityKey;                //市
    private TextView mTvAreaKey;                //区

    private IEditLinkManContract.Presenter mPresenter;
    /**
     * Picker indices, starting at 0. setData replaces them with the positions that match the saved
     * region, and onShengShiQuPos replaces them after each pick.
     */
    private int ops1 = 0;
    private int ops2 = 0;
    private int ops3 = 0;
    /**
     * Null when the argument is missing; in that case setData fills nothing and confirm does
     * nothing.
     */
    private Linkman mClientLinkMansBean;


    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.sale_edit_contacts));
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        // Same layout as the add screen, so both screens share view ids and the setError mapping.
        return R.layout.sale_fragment_add_contacts;
    }

    @Override
    protected void onView(View rootView) {
        mEtAddressWarning = rootView.findViewById(R.id.et_address_warning);
        mEtAddressWarning.setClickable(false);
        mEtAddressWarning.setEdit(false);
        mEtName = rootView.findViewById(R.id.et_name);
        mEtPhone = rootView.findViewById(R.id.et_phone);
        mEtEmail = rootView.findViewById(R.id.et_email);
        mEtAddress = rootView.findViewById(R.id.et_address);
        mBtnConfirm = rootView.findViewById(R.id.btn_confirm); // 确定按钮
        mSegmentTabLayout = rootView.findViewById(R.id.segmentTabLayout);
        // Needs mPresenter already created by initPresenter.
        mEtAddress.setOnTextChange(mPresenter.onTextChange());
        mLlAddress = rootView.findViewById(R.id.ll_address);
        mLlAddress.setOnClickListener(this);
        setupCityView(rootView);
        setupSegmentTabLayout();
        initClickListener();
        setRefreshAndLoadMoreEnable(false);
        // Runs last because it uses the region text views from setupCityView. It also calls
        // setCurrentTab, which needs the tab data set in setupSegmentTabLayout.
        setData();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onResult(FragmentResult result) {

    }

    @Override
    protected void getBundleExtras(Bundle arguments) {
        // getParcelable returns null if the key is absent.
        mClientLinkMansBean = arguments.getParcelable("linkman_bean");
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditLinkManPresenterImpl();
        mPresenter.setClientLinkMansBean(mClientLinkMansBean);
    }

    /**
     * 初始化城市
     */
    private void setupCityView(View rootView) {
        cityView = rootView.findViewById(R.id.ll_city);
        mTvProvince = rootView.findViewById(R.id.tv_sheng);
        mTvCity = rootView.findViewById(R.id.tv_shi);
        mTvArea = rootView.findViewById(R.id.tv_qu);
        mTvProvinceKey = rootView.findViewById(R.id.tv_key1);
        mTvCityKey = rootView.findViewById(R.id.tv_key2);
        mTvAreaKey = rootView.findViewById(R.id.tv_key3);
        // Unlike the add screen, no default region is loaded here; the region shown comes from
        // setData.
        cityView.setOnClickListener(view -> {
            KeyboardUtil.hideKeyboard(getBaseActivity());
            // Opens at the indices found by setData, so the picker starts on the contact's saved
            // region when that region matched the data.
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
        // Tab selection is handled by the presenter, so onClick sends no primary flag.
        mSegmentTabLayout.setOnTabSelectListener(mPresenter.onTabSelectListener());
    }

    private void setAddress(String sheng, String shi, String qu) {
        mTvProvince.setText(sheng);
        mTvCity.setText(shi);
        mTvArea.setText(qu);
        mTvProvinceKey.setVisibility(View.GONE);
        mTvCityKey.setVisibility(View.GONE);
        mTvAreaKey.setVisibility(View.GONE);
        clearError();
    }

    private void onShengShiQuPos(int ops1, int ops2, int ops3) {
        this.ops1 = ops1;
        this.ops2 = ops2;
        this.ops3 = ops3;
    }

    @Override
    public void setError(List<Integer> keys, List<String> values) {
        // Parallel lists, as on the add screen: values.get(i) belongs to view id keys.get(i), and
        // unknown ids are ignored. The address error goes to the placeholder view.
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
            // Without the contact there is no client id or contact id to update, so the tap is
            // ignored.
            if (mClientLinkMansBean == null) {
                return;
            }
            // Region values are read from the text views in area, city, province order. The two
            // ids come from the bean, not from the form.
            mPresenter.upLinkmanById(mEtAddress.getText(),
                    mTvArea.getText().toString(),
                    mTvCity.getText().toString(),
                    mTvProvince.getText().toString(),
                    mClientLinkMansBean.getClientId(),
                    mClientLinkMansBean.getId(),
                    mEtEmail.getText(),
                    mEtName.getText(),
                    mEtPhone.getText());
        }
        switch (v.getId()) {
            case R.id.ll_address:
                break;
        }
    }

    private void setData() {
        if (mClientLinkMansBean != null) {
            // Empty saved values leave the field as it is.
            if (!TextUtils.isEmpty(mClientLinkMansBean.getLinkman())) {
                mEtName.setText(mClientLinkMansBean.getLinkman());
            }
            if (!TextUtils.isEmpty(mClientLinkMansBean.getLinkmanphone())) {
                mEtPhone.setText(mClientLinkMansBean.getLinkmanphone());
            }
            // An email of "-" is treated like no email and is not prefilled.
            if (!TextUtils.isEmpty(mClientLinkMansBean.getEmail()) && !"-".equals(mClientLinkMansBean.getEmail())) {
                mEtEmail.setText(mClientLinkMansBean.getEmail());
            }
            if (!TextUtils.isEmpty(mClientLinkMansBean.getAddress())) {
                mEtAddress.setText(mClientLinkMansBean.getAddress());
            }
            // Shows the saved names as they are, even if they do not appear in the region data.
            setAddress(mClientLinkMansBean.getProvince(), mClientLinkMansBean.getCity(), mClientLinkMansBean.getArea());
            GetJsonDataUtil.WrapData data = GetJsonDataUtil.initJsonData(getContext());
            // The loop has no break, so the last matching province wins. If none matches, ops1
            // stays at its previous value, which is 0 on first load. For example, a province not
            // in the data leaves ops1 at 0, so the city search below runs in the first province.
            for (int i = 0; i < data.getOptions1Items().size(); i++) {
                if (data.getOptions1Items().get(i).getName().equals(mClientLinkMansBean.getProvince())) {
                    ops1 = i;
                }
            }
            // Cities are searched only under province ops1, and areas below only under city ops2.
            // An unmatched level leaves its index unchanged, and the next search uses that
            // position.
            for (int j = 0; j < data.getOptions2Items().get(ops1).size(); j++) {
                if (data.getOptions2Items().get(ops1).get(j).equals(mClientLinkMansBean.getCity())) {
                    ops2 = j;
                }
            }
            for (int k = 0; k < data.getOptions3Items().get(ops1).get(ops2).size(); k++) {
                if (data.getOptions3Items().get(ops1).get(ops2).get(k).equals(mClientLinkMansBean.getArea())) {
                    ops3 = k;
                }
            }
            // Only 0 selects the second (non-primary) tab; any other value leaves the tab layout's
            // current tab.
            if (mClientLinkMansBean.get_default() == 0) {
                mSegmentTabLayout.setCurrentTab(1);
            }

        }
    }

    private void initClickListener() {
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void clearError() {
        // Clears the address error shown on the placeholder; setAddress calls this after each
        // region change.
        mEtAddressWarning.setErrorHint("");
    }
}
