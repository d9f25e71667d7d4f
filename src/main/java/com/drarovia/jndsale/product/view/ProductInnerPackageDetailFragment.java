/*
 * Shows one product filling-packaging-material record identified by the "id" bundle extra. The
 * presenter loads it and pushes back three parts: a key/value grid, a material table and an image
 * strip. Tapping the pack-number value sends the presenter into the base pack detail through
 * jumpPackageDetail(Bundle), and tapping an image opens the picture viewer at that position.
 * Result code 2511 reloads the record.
 */
package com.drarovia.jndsale.product.view;

import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.basepack.view.BasePackDetailFragment;
import com.drarovia.jndsale.product.contract.IProductInnerPackageDetailContract;
import com.drarovia.jndsale.product.presenter.ProductInnerPackageDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndLinearImageView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.util.ArrayList;
import java.util.List;

public class ProductInnerPackageDetailFragment extends JndFragment implements IProductInnerPackageDetailContract.View {

    private JndGridLayout mKeyRemark;
    private JndLinearImageView mLinearImage;
    private IProductInnerPackageDetailContract.Presenter mPresenter;
    private TableView mProductTable;
    /**
     * Bundle.getLong yields 0 if "id" is missing, and getData then requests that id.
     */
    private long mId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ProductInnerPackageDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("产品灌装包材详情");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        mPresenter.getRecordUsePackById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_product_inner_package_detail;
    }

    @Override
    protected void onView(View view) {
        // Both refresh and load-more are turned off here, so data arrives only from getData and
        // from a 2511 result.
        setRefreshAndLoadMoreEnable(false);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mLinearImage = view.findViewById(R.id.linear_image);
        mProductTable = view.findViewById(R.id.product_table);
        // Gives the table a minimum width before any data is shown, so the first showProductTable
        // already uses it.
        mProductTable.setMinTableWidth10dp();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    public void showImage(List<String> pictureList) {
        mLinearImage.setData(pictureList);
        mLinearImage.setDetailCallBack((pictures, position) -> {
            Bundle bundle = new Bundle();
            // The list is cast to ArrayList for putStringArrayList; the cast only holds if the
            // callback supplies an ArrayList.
            bundle.putStringArrayList("picture_list", (ArrayList) pictures);
            bundle.putInt("picture_pos", position);
            addFragment(new ShowPictureFragment(), bundle);
        });
    }

    @Override
    public void showProductTable(TableData data) {
        mProductTable.showTable(data);
    }

    @Override
    public void showKeyText(List<KeyValueBean> keyValueBeans) {
        mKeyRemark.setData(keyValueBeans);
        mKeyRemark.setOnValueClickListener((keyValueBean, row, column, position) -> {
            // Clicks are matched by the exact key text from sale_basic_pack_no; every other grid
            // value is inert.
            if (getContext().getString(R.string.sale_basic_pack_no).equals(keyValueBean.getKey())) {
                mPresenter.jumpPackageDetail();
            }
        });
    }

    @Override
    public void jumpPackageDetail(Bundle bundle) {
        addFragment(new BasePackDetailFragment(), bundle);
    }

    @Override
    public void onBack() {
        removeCurrentFragment();
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only 2511 triggers a reload; the sibling order package screen uses 2510 for the same
        // purpose.
        switch (result.code) {
            case 2511:
                getData();
                break;
            default:
                break;
        }
    }
}
