/*
 * Shows one raw-material purchase order: a grid of key fields, a table of detail rows with a total
 * price, a contract PDF and image area, and a signature panel. The order id arrives in the bundle
 * under "id". getData asks the presenter to load it, and the presenter calls back through the View
 * methods here. The title-bar buttons depend on the order status and on permission paths.
 * Invalidate opens a reason dialog whose text goes to the presenter's onfall, and upload opens
 * QdUploadFragment with the same id. The fragment reloads on result 2517 and posts 2512 after a
 * signature, which makes OrderPurchaseFragment refresh its list.
 */
package com.drarovia.purchase.material.orderpurchase.view;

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
import com.drarovia.api.purchase.out.PlantrawOrderDetail;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.orderpurchase.contract.IMaterialOrderDetailContract;
import com.drarovia.purchase.material.orderpurchase.presenter.MaterialOrderDetailPresenterImpl;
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

/**
 * 原料采购订单详情
 */
public class MaterialOrderDetailFragment extends JndFragment implements IMaterialOrderDetailContract.View {

    private IMaterialOrderDetailContract.Presenter mPresenter;
    private JndGridLayout mKeyRemark;
    private TableView mTable;
    private TextView mTvTotalPrice;
    private ContainerLayout mClQd;
    /**
     * Read from the "id" extra. Bundle.getLong returns 0 when the key is absent.
     */
    private long mId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new MaterialOrderDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("原料采购订单详情");
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_material_purchase_detail;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mTable = view.findViewById(R.id.table);
        mTvTotalPrice = view.findViewById(R.id.tv_total_price);
        mClQd = view.findViewById(R.id.cl_qd);
        // mQdview and mSignature are declared further down, next to initSignatureView.
        mQdview = view.findViewById(R.id.qdview);
        mSignature = view.findViewById(R.id.signature);

        mQdview.setFileName("合同文件(pdf)：");
        mTable.setMinTableWidth10dp();
        // Tapping an image opens a full-screen viewer at the tapped position.
        mQdview.setShowImageCall((list, pos) -> showImage(list, pos));
    }

    /**
     * 显示图片
     *
     * @param list 当前图片集合
     * @param pos  图片坐标
     */
    private void showImage(List<String> list, Integer pos) {
        Bundle bundle = new Bundle();
        // The list and index are put under "picture_list" and "picture_pos" for
        // ShowPictureFragment.
        bundle.putStringArrayList("picture_list", (ArrayList) list);
        bundle.putInt("picture_pos", pos);
        addFragment(new ShowPictureFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
    }

    @Override
    public void showButton(int status) {
        // Old buttons are removed first, so calling this again on each reload does not stack
        // duplicates.
        getTitleBar().removeButton();
        List<TitleBarRightView> buttons = new ArrayList<>();
        // Example: status 0 with the invalidate permission shows only the red invalidate button.
        // Status 1 with the upload permission shows only the upload button. Status 2 shows
        // neither. Status 1 can never be invalidated from here.
        if (status != 2
                && status != 1
                && SystemInfo.isAuthorization("/purchase-server/plantrawOrder/invalidPlantrawOrder")) {
            buttons.add(TitleBarRightView.getRedButton(getContext(), getString(R.string.purchase_purchase_material_order_detail_invlide)));
        }
        if (status == 1 && SystemInfo.isAuthorization("/purchase-server/plantrawOrder/upPlantrawOrderContractPdfById")) {
            buttons.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.purchase_material_order_detail_upload)));
        }
        TitleBarRightView[] views = new TitleBarRightView[buttons.size()];
        buttons.toArray(views);
        getTitleBar().setRightButton(views);
        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String text, int pos) {
                // Buttons are matched by their label text, so these checks must use the same
                // string resources as the buttons added above.
                if (text.equals(getString(R.string.purchase_material_order_detail_upload))) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mId);
                    addFragment(new QdUploadFragment(), bundle);
                } else if (text.equals(getString(R.string.purchase_purchase_material_order_detail_invlide))) {
                    displayInvalidDialog();
                }
            }
        });

    }

    @Override
    public void setKeyRemark(List<KeyValueBean> keyValueBeans) {
        mKeyRemark.setData(keyValueBeans);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        addFragment(new PurchaseDetailFragment(), bundle);
    }

    @Override
    public void showTable(TableData<PlantrawOrderDetail> table, BigDecimal totalPrice) {
        // totalPrice is divided by 100 and floored to two decimals, so 12345 shows 123.45. A value
        // equal to -1 shows the no-price text instead.
        mTvTotalPrice.setText(String.format("总价(元)：%s", totalPrice.compareTo(new BigDecimal(-1)) != 0 ? totalPrice.divide(new BigDecimal(100), 2, BigDecimal.ROUND_FLOOR).toString() : "暂无价格"));
        mTable.showTable(table);
    }

    private JndQdView mQdview;
    private JndSignatureNoticeView<Object> mSignature;

    @Override
    public void initSignatureView(String taskCode,Integer status) {
        mSignature.setDataId(String.valueOf(mId));
        mSignature.setTaskCode(taskCode);
        mSignature.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        // The signature task is shown as ended unless the status is 1 or 2.
        mSignature.setEndTask(status != 1 && status != 2);
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                mSignature.showDialogGoSign(getActivity(), new Action0<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Only a successful signature reloads this order and posts 2512, so the
                        // order list also refreshes.
                        if (aBoolean){
                            getData();
                            EventBus.getDefault().post(new FragmentResult(2512));
                        }
                    }
                });
            }
        });
        mSignature.onSignatureExceptionRefresh(new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Unlike the signing callback, this reloads and posts 2512 whatever the flag
                // value.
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

    /**
     * 是否显示图片和pdf布局
     *
     * @param isShow true 显示
     */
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

    @Override
    public void noPdf() {
        // Clears the PDF with an empty path; noImageList clears the images by passing null.
        mQdview.setPdfPath("");
    }

    @Override
    public void noImageList() {
        mQdview.setImageList(null);
    }

    @Override
    public void back() {
        removeFragment(this);
    }

    /**
     * 作废弹窗
     */
    private void displayInvalidDialog() {

        JNDDialogUtils.showCauseDialogWithTip("作废原因", "请输入作废原因", "作废当前原料采购单与其相关的申购单也将会恢复到未处理状态，需要重新处理原料申购单，是否确定？", getContext(), new Action1<String, Dialog>() {
            @Override
            public void call(String s, Dialog dialog) {
                // The reason typed in the dialog is passed unchanged to the presenter.
                mPresenter.onfall(s);
            }
        });
    }

    @Override
    protected void onResult(FragmentResult result) {
        // 2517 is posted by QdUploadPresenterImpl.event after an upload or delete succeeds.
        if (result.code == 2517) {
            getData();
        }
    }

}
