/*
 * Shows the detail of one packing material used by a product in an order, and offers update and
 * delete actions on it. The ids and order quantities arrive in the bundle in getBundleExtras, and
 * getData passes the two ids to the presenter. Rendering happens through the contract's View
 * methods: key fields, product table, images and title-bar buttons. Title-bar clicks and the
 * number link go back through the presenter, which calls jumpPackageUpdate or jumpPackageDetail
 * with a bundle that this fragment then opens. A child fragment returning code 2511 makes the
 * screen reload.
 */
package com.drarovia.jndsale.order.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.sale.out.Product;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.basepack.view.BasePackDetailFragment;
import com.drarovia.jndsale.order.contract.IProductPackageDetailContract;
import com.drarovia.jndsale.order.presenter.ProductPackageDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndLinearImageView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.util.ArrayList;
import java.util.List;

public class ProductPackageDetailFragment extends JndFragment implements IProductPackageDetailContract.View {

    private IProductPackageDetailContract.Presenter mPresenter;
    private JndGridLayout mKeyRemarkA;
    private JndGridLayout mKeyRemarkB;
    private JndLinearImageView mLinearImage;

    private TableView mProductTable;
    /**
     * Id of the packing material record; sent with mOrderId on both load and delete.
     */
    private long mId;
    /**
     * Order status from the bundle; showButton adds no buttons when it is 3 or 4.
     */
    private int mCheckStatus;
    private int mOrderNumber;
    /**
     * Backup quantity from the order; with mOrderNumber it is only forwarded to the update screen
     * in jumpPackageUpdate.
     */
    private int mOrderBackUpNumber;
    private long mOrderId;
    /**
     * Stays 0 unless the caller supplies "product_status"; any non-zero value hides every
     * title-bar button.
     */
    private int mProductStatus = 0;


    /**
     * Set from the "DISTINGUISH_RESOURCE" extra; while false, showButton adds no buttons, whatever
     * the permissions.
     */
    private boolean isShowAllEditButton = false;//当前单据是否拥有编辑和作废按钮

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ProductPackageDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("产品灌装包材详情");
        titleBar.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onRightClick(int pos) {

            }

            @Override
            public void onLeftClick() {
                removeCurrentFragment();
            }
        });
        // Right buttons are matched by their label text, so the strings compared here must equal
        // the labels that showButton creates.
        titleBar.setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String str, int pos) {
                //修改包材
                if (str.equals(getString(R.string.sale_order_package_detail_update))) {
                    mPresenter.jumpPackageUpdate();
                    //删除
                } else if (str.equals(getString(R.string.sale_delete_pack)) || str.equals(getString(R.string.sale_cancel_pack))) {
                    displayDeleteDialog();
                }
            }
        });
        titleBar.setTitleDrawable();
        titleBar.setOnTitleClickListener(() -> {
            onTipImageClick();
        });
    }


    /**
     * 展示删除dialog
     */
    private void displayDeleteDialog() {
        // deletePackage runs only when the dialog's confirm callback fires; closing the dialog
        // sends no request.
        JNDDialogUtils.showCloseDialog( getContext(), "删除或取消使用包材后不可恢复，是否操作?", new Action0<Dialog>() {
            @Override
            public void call(Dialog dialog) {
                mPresenter.deletePackage( mId, mOrderId);
            }
        });
    }

    /**
     * Runs on every load, including the reload triggered from onResult.
     */
    @Override
    protected void getData() {
        mPresenter.getPackageDetail( mId, mOrderId);
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_product_package_detail;
    }


    @Override
    protected void onView(View v) {
        setRefreshAndLoadMoreEnable(false);
        mKeyRemarkA = v.findViewById(R.id.key_remark_a);
        mKeyRemarkB = v.findViewById(R.id.key_remark_b);
        mLinearImage = v.findViewById(R.id.linear_image);
        mProductTable = v.findViewById(R.id.product_table);
        // Refresh and load-more are turned off because the whole detail arrives in one request.
        mProductTable.setMinTableWidth10dp();
    }

    /**
     * 总需求数量单击事件
     */
    private void onNeedNumberClick() {
        JNDDialogUtils.showSingleTipsDialog( getContext(), "总需求数量 = 订单需求数量 + 备用数量");
    }

    /**
     * 标题提示图标单击事件
     */
    private void onTipImageClick(){
        JNDDialogUtils.showSingleTipsDialog( getContext(),getString(R.string.sale_inner_package_tip));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Missing keys read as 0 (or false below), so a caller that omits "package_id" or "id"
        // makes the presenter query with id 0.
        mId = extras.getLong("package_id");
        mOrderId = extras.getLong("id");
        mOrderNumber = extras.getInt("order_pack_number");
        mOrderBackUpNumber = extras.getInt("order_pack_back_up");
        mCheckStatus = extras.getInt("order_status");
        mProductStatus = extras.getInt("product_status", 0);
        isShowAllEditButton = extras.getBoolean("DISTINGUISH_RESOURCE", false);
    }

    /**
     * The click callback opens the full-screen viewer at the tapped position.
     */
    @Override
    public void showImage(List<String> images) {
        mLinearImage.setData(images);
        mLinearImage.setDetailCallBack((strings, integer) -> {
            Bundle bundle = new Bundle();
            // The cast assumes the view hands back an ArrayList; putStringArrayList accepts only
            // that type.
            ArrayList<String> files = (ArrayList<String>) strings;
            bundle.putStringArrayList("picture_list", files);
            bundle.putInt("picture_pos", integer);
            addFragment(new ShowPictureFragment(), bundle);
        });
    }

    /**
     * Each early return below leaves the title bar with no right buttons; all three checks must
     * pass before permissions are looked at.
     */
    @Override
    public void showButton(Integer totalUse, Boolean distinct) {
        if (mCheckStatus == 3 || mCheckStatus == 4) {
            return;
        }
        // When nothing of this material is in use yet, no update or delete is offered.
        if (totalUse == 0) {
            return;
        }

        if (mProductStatus != 0) {
            return;
        }

        // Holding both the update and the delete-or-cancel permission gives the widest set of
        // buttons. When distinct is true, that means delete plus update. Otherwise it means a
        // single cancel button.
        if (isShowAllEditButton && SystemInfo.isAuthorization("/sell-server/usePack/upInnerUsePackById") && SystemInfo.isAuthorization("/sell-server/usePack/delOrCancelUsePackById")) {
            TitleBarRightView delete;
            if (distinct) {
                delete = TitleBarRightView.getRedButton( getContext(), getString(R.string.sale_delete_pack));
                TitleBarRightView update = TitleBarRightView.getBlueButton( getContext(), getString(R.string.sale_product_package_update));
                getTitleBar().setRightButton( new TitleBarRightView[]{delete, update});
            } else {
                delete = TitleBarRightView.getRedButton( getContext(), getString(R.string.sale_cancel_pack));
                getTitleBar().setRightButton( new TitleBarRightView[]{delete});
            }
        } else if (isShowAllEditButton && SystemInfo.isAuthorization("/sell-server/usePack/delOrCancelUsePackById")) {
            TitleBarRightView delete;
            if (distinct) {
                delete = TitleBarRightView.getRedButton( getContext(), getString(R.string.sale_delete_pack));
            } else {
                delete = TitleBarRightView.getRedButton( getContext(), getString(R.string.sale_cancel_pack));
            }
            getTitleBar().setRightButton( new TitleBarRightView[]{delete});

        } else if (isShowAllEditButton && SystemInfo.isAuthorization("/sell-server/usePack/upInnerUsePackById")) {
            if (distinct) {
                TitleBarRightView update = TitleBarRightView.getBlueButton( getContext(), getString(R.string.sale_product_package_update));
                getTitleBar().setRightButton( new TitleBarRightView[]{update});
            }
        }
    }

    @Override
    public void showProductTable(TableData<Product> productTableData) {
        mProductTable.showTable(productTableData);
    }

    /**
     * Fills two grids. The first holds identity fields, with the number rendered as a link. The
     * second holds the quantities labelled with productUnit. For example, a unit of "箱" gives
     * "需求数量(箱)：".
     */
    @Override
    public void showKeyText(String number, String productName,
                            Integer orderNum, Integer backUpNum,
                            Integer totalNum, String spec, String status, String distinct, String productUnit) {
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        keyValueBeans.add( new KeyValueBean("包材编号：", number));
        keyValueBeans.add( new KeyValueBean("包材类型：", distinct));
        keyValueBeans.add( new KeyValueBean("包材名：", productName));
        keyValueBeans.add( new KeyValueBean("规格：", spec));
        mKeyRemarkA.setData( keyValueBeans);

        // Only the number row gets custom rendering; every other row keeps the grid's default
        // look.
        mKeyRemarkA.setOnRenderListener(new JndGridLayout.OnRenderListener() {
            @Override
            public void onRenderItem(KeyLinerLayoutTextView keyLinerLayoutTextView, KeyValueBean keyValueBean) {
                if ("包材编号：".equals(keyValueBean.getKey())) {
                    TextView textView = keyLinerLayoutTextView.getTextView(keyValueBean.getValue(), ContextCompat.getColor(
                            getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.jumpPackageDetail();
                        }
                    });
                    // A red status label is added beside the link only when the status text is
                    // exactly "取消使用".
                    if ("取消使用".equals(status)) {
                        keyLinerLayoutTextView.addTextViewWithoutClick(textView, keyLinerLayoutTextView.addRedLabel(status));
                    } else {
                        keyLinerLayoutTextView.addTextViewWithoutClick(textView);
                    }

                }
            }
        });

        List<KeyValueBean> keyValueBeans2 = new ArrayList<>();
        keyValueBeans2.add( new KeyValueBean( String.format("需求数量(%s)：", productUnit),orderNum));
        keyValueBeans2.add( new KeyValueBean(String.format("备用数量(%s)：", productUnit),backUpNum));
        // The third argument marks this row to carry a clickable image. Its key has no trailing
        // colon, unlike the other two rows.
        keyValueBeans2.add( new KeyValueBean(String.format("总需求数量(%s)", productUnit),totalNum,true));
        mKeyRemarkB.setData(keyValueBeans2);
        mKeyRemarkB.setOnImageClickListener(new JndGridLayout.OnImageClickListener() {
            @Override
            public void onImageClick(String item, int lineNum, int fragmentIndex, int position) {
                // The tapped row is found by comparing its key with the formatted resource string,
                // so both must produce the same text for the hint dialog to show.
                if (getContext().getString(R.string.sale_key_total_need_num, productUnit).equals(item)) {
                    onNeedNumberClick();
                }
            }
        });
    }

    /**
     * Adds the order's quantity and backup count to the presenter's bundle before opening the
     * update screen.
     */
    @Override
    public void jumpPackageUpdate(Bundle bundle) {
        bundle.putInt("order_pack_number",mOrderNumber);
        bundle.putInt("order_pack_back_up",mOrderBackUpNumber);
        addFragment( new ProductPackageUpdateFragment(), bundle);
    }

    @Override
    public void jumpPackageDetail(Bundle bundle) {
        addFragment( new BasePackDetailFragment(), bundle);
    }

    @Override
    public void onBack() {
        removeCurrentFragment();
    }

    /**
     * Only code 2511 triggers a reload; any other result code is ignored.
     */
    @Override
    protected void onResult(FragmentResult fragmentResult) {
        if (fragmentResult.code == 2511) {
            getData();
        }
    }
}
