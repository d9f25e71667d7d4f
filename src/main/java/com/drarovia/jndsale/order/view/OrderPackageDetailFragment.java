/*
 * Shows the detail of one packaging material used on an order and the actions allowed on it.
 * getBundleExtras reads the ids, counts and status flags from the arguments, and getData then asks
 * the presenter for the detail using mId and mOrderId. The contract's view methods showKeyRemark,
 * showImage and showButton fill the key/value grid, the image strip and the title-bar buttons.
 * Title-bar clicks are routed by label text back to the presenter for update or delete.
 * jumpUpdate, jumpPackageDetail and onBack open the next screens or close this one. A fragment
 * result with code 2510 reloads the detail.
 */
package com.drarovia.jndsale.order.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.basepack.view.BasePackDetailFragment;
import com.drarovia.jndsale.order.contract.IOrderPackageDetailContract;
import com.drarovia.jndsale.order.presenter.OrderPackageDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndLinearImageView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderPackageDetailFragment extends JndFragment implements IOrderPackageDetailContract.View {
    private long mId;
    private long mOrderId;
    /**
     * Demand and spare counts from the arguments; they are only forwarded to the update screen in
     * jumpUpdate.
     */
    private int mOrderNumber;
    private int mOrderBackUpNumber;
    /**
     * Order status from the arguments; the values 3 and 4 make showButton add no buttons.
     */
    private int mCheckStatus;
    /**
     * Any value other than 0 hides all title-bar actions in showButton.
     */
    private int mProductStatus = 0;

    private JndGridLayout mKeyRemark;
    private JndLinearImageView mLinearImage;
    IOrderPackageDetailContract.Presenter mPresenter;
    /**
     * Read from the "DISTINGUISH_RESOURCE" argument; while false, showButton adds nothing.
     */
    private boolean isShowAllEditButton = false;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new OrderPackageDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("订单包装包材详情");
        titleBar.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeCurrentFragment();
            }

            @Override
            public void onRightClick(int index) {

            }
        });
        titleBar.setTitleDrawable();
        titleBar.setOnTitleClickListener(() -> onTipImageClick());
        titleBar.setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String title, int index) {

                // Buttons are told apart only by their label text compared with string resources,
                // so a label change must be matched here. Delete and cancel both lead to the same
                // confirmation dialog.
                if (title.equals(getString(R.string.sale_order_package_detail_update))) {
                    mPresenter.jumpUpdate();
                } else if (title.equals(getString(R.string.sale_delete_pack)) || title.equals(getString(R.string.sale_cancel_pack))) {
                    displayDeleteDialog();
                }
            }
        });
    }

    /**
     * 操作删除弹窗
     */
    private void displayDeleteDialog() {
        JNDDialogUtils.showCloseDialog(getContext(), "删除或取消使用包材后不可恢复，是否操作?", new Action0<Dialog>() {
            @Override
            public void call(Dialog dialog) {
                // Runs only after the user confirms the dialog, and sends both the package id and
                // the order id.
                mPresenter.deletePackage(mId, mOrderId);
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getPackageDetail(mId, mOrderId);
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_order_package_detail;
    }

    @Override
    protected void onView(View mContentView) {
        mKeyRemark = (JndGridLayout) mContentView.findViewById(R.id.key_remark);
        mLinearImage = (JndLinearImageView) mContentView.findViewById(R.id.linear_image);
        setOnlyRefresh();
    }

    /**
     * 操作提示弹窗
     */
    private void onTipImageClick() {
        JNDDialogUtils.showSingleTipsDialog(getContext(), getString(R.string.sale_out_package_tip));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

        // The package id comes from "package_id" and the order id from "id". A missing key leaves
        // the value at 0, which is Bundle's default.
        mId = extras.getLong("package_id");
        mOrderNumber = extras.getInt("order_pack_number");
        mOrderBackUpNumber = extras.getInt("order_pack_back_up");
        mCheckStatus = extras.getInt("order_status");
        mProductStatus = extras.getInt("product_status");
        mOrderId = extras.getLong("id");
        isShowAllEditButton = extras.getBoolean("DISTINGUISH_RESOURCE", false);
    }

    @Override
    public void showKeyRemark(List<KeyValueBean> data, final String unitName, final String status) {
        mKeyRemark.setData(data);
        mKeyRemark.setOnImageClickListener(new JndGridLayout.OnImageClickListener() {
            @Override
            public void onImageClick(String text, int row, int col, int position) {
                // Only the total-demand row reacts to its tip icon. The label is rebuilt with the
                // unit, so unitName "kg" must match the text "总需求数量(kg)" exactly.
                if (text.equals(String.format("总需求数量(%s)", unitName))) {
                    displayTipDialog();
                }
            }
        });
        mKeyRemark.setOnRenderListener((view, item) -> {
            if (item != null) {
                // Only the package-code row gets custom rendering: its value is drawn in the
                // clickable text colour and opens the base pack detail.
                if ("包材编号：".equals(item.getKey())) {
                    view.setKeyText(item.getKey());
                    TextView textView = view.getTextView(item.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
                    // The red status label is always built but only attached when the status is
                    // "取消使用". Any other status shows just the value.
                    TextView colorLabel = view.addRedLabel(status);
                    if ("取消使用".equals(status)) {
                        view.addTextView(textView, colorLabel);
                    } else {
                        view.addTextView(textView);
                    }
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.jumpPackageDetail();
                        }
                    });
                }
            }
        });
    }

    /**
     * 显示提示信息
     */
    private void displayTipDialog() {
        JNDDialogUtils.showSingleTipsDialog(getContext(), "总需求数量 = 需求数量 + 备用数量");
    }

    @Override
    public void setUnit(String unitName) {

    }

    @Override
    public void showImage(List<String> listImage) {
        mLinearImage.setData(listImage);
        // Tapping an image opens ShowPictureFragment with the whole list and the tapped index.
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
    public void showButton(Integer isDeleteFlag, Boolean delete) {
        // Any one of these conditions leaves the title bar without buttons. For example,
        // mCheckStatus 4, an isDeleteFlag of 0, a nonzero mProductStatus, or a missing
        // DISTINGUISH_RESOURCE flag each return early.
        if (mCheckStatus == 3 || mCheckStatus == 4 || isDeleteFlag == 0 || mProductStatus != 0 || !isShowAllEditButton) {
            return;
        }

        // With both permissions, delete == true gives a red delete button and a blue update
        // button, while delete == false gives only a red cancel button.
        if (SystemInfo.isAuthorization("/sell-server/usePack/upOutUsePackById") &&
                SystemInfo.isAuthorization("/sell-server/usePack/delOrCancelUsePackById")) {
            if (delete) {
                TitleBarRightView titleBarColorButton = TitleBarRightView
                        .getRedButton(getContext(), getString(R.string.sale_delete_pack));

                TitleBarRightView blueButton = TitleBarRightView
                        .getBlueButton(getContext(), getString(R.string.sale_product_package_update));
                getTitleBar().setRightButton(new TitleBarRightView[]{titleBarColorButton, blueButton});
            } else {
                TitleBarRightView titleBarColorButton = TitleBarRightView
                        .getRedButton(getContext(), getString(R.string.sale_cancel_pack));
                getTitleBar().setRightButton(new TitleBarRightView[]{titleBarColorButton});
            }
        } else if (SystemInfo.isAuthorization("/sell-server/usePack/delOrCancelUsePackById")) {
            TitleBarRightView titleBarColorButton;
            if (delete) {
                titleBarColorButton = TitleBarRightView
                        .getRedButton(getContext(), getString(R.string.sale_delete_pack));

            } else {
                titleBarColorButton = TitleBarRightView
                        .getRedButton(getContext(), getString(R.string.sale_cancel_pack));
            }
            getTitleBar().setRightButton(new TitleBarRightView[]{titleBarColorButton});
        } else if (SystemInfo.isAuthorization("/sell-server/usePack/upOutUsePackById")
                && delete) {
            TitleBarRightView blueButton = TitleBarRightView
                    .getBlueButton(getContext(), getString(R.string.sale_product_package_update));
            getTitleBar().setRightButton(new TitleBarRightView[]{blueButton});
        }
    }

    @Override
    public void jumpUpdate(Bundle bundle) {
        // Adds the original demand and spare counts to the presenter's bundle so the update screen
        // can work out the matched total.
        bundle.putInt("order_pack_number", mOrderNumber);
        bundle.putInt("order_pack_back_up", mOrderBackUpNumber);
        addFragment(new OrderPackageUpdateFragment(), bundle);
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
        // Code 2510 triggers a full reload of the detail. Other result codes are ignored.
        if (result.code == 2510) {
            getData();
        }

    }
}
