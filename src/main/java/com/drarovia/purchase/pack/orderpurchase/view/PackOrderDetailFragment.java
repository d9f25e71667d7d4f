/*
 * Detail screen for one pack purchase order, whose id is read from the bundle key "id". The
 * presenter loads the order and calls back into the view methods to fill the key/remark grid, the
 * item table with its total price, the contract files view and the signature panel. It also calls
 * showButton, which builds the title-bar buttons from the order status and permission paths. The
 * upload button opens QdUploadFragment with the same id, and when code 2517 arrives this page
 * reloads. A successful signing reloads the page and posts code 2512, which the order list handles
 * by reloading.
 */
package com.drarovia.purchase.pack.orderpurchase.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.purchase.out.pack.PackOrderDetail;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.orderpurchase.contract.IPackOrderDetailContract;
import com.drarovia.purchase.pack.orderpurchase.presenter.PackOrderDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndQdView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PackOrderDetailFragment extends JndFragment implements IPackOrderDetailContract.View {


    /**
     * Set in getBundleExtras before getData runs. It is used for loading, for the upload page's
     * bundle and as the signature data id.
     */
    private long mId;



    private IPackOrderDetailContract.Presenter mPresenter;

    private JndGridLayout mKeyRemark;

    private TableView mTable;

    private TextView mTvTotalPrice;

    private ContainerLayout mClQd;
    private JndQdView mQdview;

    private JndSignatureNoticeView<Object> mSignature;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackOrderDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("包材采购订单详情");

        titleBar.setOnLeftClickListener(() -> removeFragment(PackOrderDetailFragment.this));

    }

    @Override
    protected void getData() {
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_pack_fragment_material_purchase_detail;
    }

    @Override
    protected void onView(View rootView) {
        setRefreshAndLoadMoreEnable(false);

        mKeyRemark = rootView.findViewById(R.id.key_remark);
        mTable = rootView.findViewById(R.id.table);
        mTvTotalPrice = rootView.findViewById(R.id.tv_total_price);
        mClQd = rootView.findViewById(R.id.cl_qd);
        mQdview = rootView.findViewById(R.id.qdview);
        mSignature = rootView.findViewById(R.id.signature);
        mQdview.setFileName("合同文件(pdf)：");
        mTable.setMinTableWidth10dp();
        // Tapping an image in the contract view opens ShowPictureFragment at the tapped position.
        mQdview.setShowImageCall((imageList, position) -> showImage(imageList, position));
    }

    private void showImage(List<String> imageList, Integer position) {

        Bundle bundle = new Bundle();
        // The cast needs the view to hand over an ArrayList; any other List type would throw
        // ClassCastException here.
        bundle.putStringArrayList("picture_list", (ArrayList<String>) imageList);
        bundle.putInt("picture_pos", position);
        addFragment(new ShowPictureFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }


    @Override
    public void showButton(int orderStatus) {
        // Existing buttons are removed first so that calling this again does not stack duplicates.
        getTitleBar().removeButton();
        List<TitleBarRightView> list = new ArrayList<>();
        // Invalidate appears for any status other than 1 and 2, and upload only for status 1. Each
        // button also needs its permission path, so status 2 shows no buttons and a status-1 order
        // shows at most upload.
        if (orderStatus != 2 && orderStatus != 1 && SystemInfo.isAuthorization("/purchase-server/packOrder/invalidPackOrder")) {
            TitleBarRightView redButton = TitleBarRightView.getRedButton(getContext(), getString(R.string.purchase_purchase_material_order_detail_invlide));
            list.add(redButton);
        }
        if (orderStatus == 1 && SystemInfo.isAuthorization("/purchase-server/packOrder/upPackOrderContractPdfById")) {
            TitleBarRightView blueButton = TitleBarRightView.getBlueButton(getContext(), getString(R.string.purchase_material_order_detail_upload));
            list.add(blueButton);
        }

        // setRightButton takes an array, which is empty when neither condition holds.
        TitleBarRightView[] buttons = new TitleBarRightView[list.size()];
        list.toArray(buttons);
        getTitleBar().setRightButton(buttons);

        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String name, int position) {
                // Clicks are matched by button text, so these strings must match the labels used
                // to build the buttons.
                if (name.equals(getString(R.string.purchase_material_order_detail_upload))) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mId);
                    addFragment(new QdUploadFragment(), bundle);
                } else if (name.equals(getString(R.string.purchase_purchase_material_order_detail_invlide))) {
                    //作废
                    displayInvalidDialog();
                }
            }
        });
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> list) {
        mKeyRemark.setData(list);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        addFragment(new PurchaseDetailFragment(), bundle);
    }

    /**
     * The total is countPrice divided by 100, kept to two decimals and rounded down. For example,
     * 12345 shows 123.45 and 12345.9 also shows 123.45; exactly -1 shows the no-price text.
     */
    @Override
    public void showTable(TableData<PackOrderDetail> data, BigDecimal countPrice) {
        // price is in cents; -1 means no price
        mTvTotalPrice.setText(String.format("总价(元)：%s", countPrice.compareTo(new BigDecimal(-1)) != 0 ? countPrice.divide(new BigDecimal(100), 2, BigDecimal.ROUND_FLOOR).toString() : "暂无价格"));
        mTable.showTable(data);
    }

    @Override
    public void initSignatureView(String taskCode, Integer orderStatus) {
        mSignature.setDataId(String.valueOf(mId));
        mSignature.setTaskCode(taskCode);
        mSignature.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);

        // Passes true for every status except 1 and 2, the same two statuses that hide the
        // invalidate button.
        mSignature.setEndTask(!(orderStatus == 1 || orderStatus == 2));


        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // Only a successful signing reloads this page and posts 2512, so the order list
                // reloads as well.
                mSignature.showDialogGoSign(getActivity(), new Action0<Boolean>() {
                    @Override
                    public void call(Boolean isSuccess) {
                        if (isSuccess) {
                            getData();
                            EventBus.getDefault().post(new FragmentResult(2512));
                        }
                    }
                });
            }
        });

        // The exception refresh reloads and posts 2512 whatever Boolean it receives.
        mSignature.onSignatureExceptionRefresh(new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                getData();
                EventBus.getDefault().post(new FragmentResult(2512));
            }
        });
    }

    @Override
    public void setImageList(List<String> list) {
        mQdview.setImageList(list);
    }

    @Override
    public void setPdf(String pdf) {
        mQdview.setPdfPath(pdf);
    }

    @Override
    public void setQdEnable(boolean isShow) {
        if (isShow) {
            mClQd.setVisibility(View.VISIBLE);
        } else {
            mClQd.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPdfAndImageList(String pdf, List<String> list) {
        mQdview.setFilePathAndImageList(pdf, list);
    }

    /**
     * Clears the PDF by setting an empty path, while noImageList clears the images by passing
     * null; each leaves the other part as it is.
     */
    @Override
    public void noPdf() {
        mQdview.setPdfPath("");
    }

    @Override
    public void noImageList() {
        mQdview.setImageList(null);
    }

    @Override
    public void back() {
        removeFragment(PackOrderDetailFragment.this);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // contract files were changed on the upload page
        if (fragmentResult.code == 2517) {
            getData();
        }
    }

    private void displayInvalidDialog() {

        JNDDialogUtils.showCauseDialogWithTip("作废原因", "请输入作废原因"
                , "作废当前包材采购单与其相关的申购单也将会恢复到未处理状态，需要重新处理包材申购单，是否确定？"
                , getContext(), new Action1<String, Dialog>() {
                    @Override
                    public void call(String s, Dialog dialog) {
                        // The typed cause goes straight to the presenter's onfall.
                        mPresenter.onfall(s);
                    }
                });
    }

}
