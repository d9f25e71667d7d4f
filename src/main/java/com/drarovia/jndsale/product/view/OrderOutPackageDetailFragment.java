/*
 * Shows the details of one order packaging-material record identified by the long "id" bundle
 * extra. getData passes that id to the presenter, and the results come back through the contract
 * callbacks that fill a key/value grid and an image strip. Tapping the pack-number value asks the
 * presenter to navigate; the presenter then drives jumpPackageDetail(Bundle), which opens the base
 * pack detail. Tapping an image opens a full-screen picture viewer. A fragment result with code
 * 2510 reloads the record.
 */
package com.drarovia.jndsale.product.view;

import android.os.Bundle;
import android.view.View;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.basepack.view.BasePackDetailFragment;
import com.drarovia.jndsale.product.contract.IOrderOutPackageDetailContract;
import com.drarovia.jndsale.product.presenter.OrderOutPackageDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndLinearImageView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderOutPackageDetailFragment extends JndFragment implements IOrderOutPackageDetailContract.View {

    /**
     * Created in initPresenter and used by getData and the grid click handler, so initPresenter
     * must run before either.
     */
    private IOrderOutPackageDetailContract.Presenter mPresenter;
    private JndGridLayout mKeyRemark;
    private JndLinearImageView mLinearImage;
    /**
     * Record id read in getBundleExtras; Bundle.getLong yields 0 when "id" is absent, and that 0
     * is what gets sent to the presenter.
     */
    private long mId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new OrderOutPackageDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("订单包装包材详情");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        // Uses mId, so getBundleExtras must already have run.
        mPresenter.getRecordUsePackById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_order_out_package_detail;
    }

    @Override
    protected void onView(View view) {
        mKeyRemark = view.findViewById(R.id.key_remark);
        mLinearImage = view.findViewById(R.id.linear_image);
        // Configures the screen for pull-to-refresh only, since one record is shown and there is
        // nothing more to page in.
        setOnlyRefresh();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    public void showKeyRemark(List<KeyValueBean> keyValueBeans) {
        // Each call replaces the grid data and re-registers the click listener, so a reload does
        // not stack listeners.
        mKeyRemark.setData(keyValueBeans);
        mKeyRemark.setOnValueClickListener((keyValueBean, row, column, position) -> {
            // Only the row whose key matches the sale_basic_pack_no string reacts to clicks; the
            // match is exact, so a key with different text or spacing is ignored.
            if (getContext().getString(R.string.sale_basic_pack_no).equals(keyValueBean.getKey())) {
                // The presenter supplies the arguments for the next screen; this view only
                // forwards the tap.
                mPresenter.jumpPackageDetail();
            }
        });
    }

    @Override
    public void showImage(List<String> pictureList) {
        mLinearImage.setData(pictureList);
        mLinearImage.setDetailCallBack((pictures, position) -> {
            Bundle bundle = new Bundle();
            // putStringArrayList needs an ArrayList, so the callback's list is cast; this works
            // only if the list handed over really is an ArrayList.
            bundle.putStringArrayList("picture_list", (ArrayList) pictures);
            // The tapped index lets the viewer open on that picture, not on the first one.
            bundle.putInt("picture_pos", position);
            addFragment(new ShowPictureFragment(), bundle);
        });
    }

    @Override
    public void jumpPackageDetail(Bundle bundle) {
        // Opened on top of this fragment, so returning from it comes back to this record.
        addFragment(new BasePackDetailFragment(), bundle);
    }

    @Override
    public void onBack() {
        removeCurrentFragment();
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only code 2510 causes a reload; every other result is ignored.
        switch (result.code) {
            case 2510:
                getData();
                break;
            default:
                break;
        }
    }
}
