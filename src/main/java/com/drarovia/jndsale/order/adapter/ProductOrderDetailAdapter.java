/*
 * Drives the screen for one order as a list: a header shows the order's fields and status labels,
 * one row per product shows that product's details and pictures, and a footer holds the packaging
 * tables, the signature view and the send button. The presenter pushes data in through the public
 * methods, and each click is passed back to the presenter. showDetail, reached through
 * setBaseInfoDetail, stores the order in mOrder. The table colorers, convert and showButton all
 * read that field, so the order must be set before product rows or tables render. Which buttons
 * and labels appear depends on the order's check status, its production status and permission
 * paths checked through SystemInfo.isAuthorization.
 */
package com.drarovia.jndsale.order.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;

import com.base.tools.ListUtils;
import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.table.TableData;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.produce.ProductionStatus;
import com.drarovia.api.sale.out.GetOrderByIdOut;
import com.drarovia.api.sale.out.Product;
import com.drarovia.api.sale.out.ProductPicture;
import com.drarovia.api.sale.out.UsePack;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.order.contract.IOrderDetailContract;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndLinearImageView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose data items are the order's products; header and footer views are built once in the
 * constructor and kept in fields so later calls can update them in place.
 */
public class ProductOrderDetailAdapter extends JndBaseAdapter<Product, ProductOrderDetailAdapter.Vh> {
    private ContainerLayout mClEmpty;
    private ContainerHeadLayout mProduct;
    private IOrderDetailContract.Presenter mPresenter;
    private JndGridLayout mKeyRemark;
    private View mHeaderView;
    private View mFooterView;
    private FragmentActivity mActivity;
    private ContainerLayout mContainerPackageIn;
    private ContainerLayout mContainerPackageOut;
    private TitleBarRightView mTbrSend;//发送给处理


    private TableView mInTable;
    private TableView mOutTable;
    /**
     * Product lookup keyed by product id, filled by setProductList; created in init, so it is null
     * until the constructor finishes.
     */
    private ArrayMap<Long, Product> mProductMap;
    private JndSignatureNoticeView<Object> mSignature;
    /**
     * Order last passed to showDetail; read by the cell colorers, convert and showButton, none of
     * which check it for null.
     */
    private GetOrderByIdOut mOrder;
    /**
     * Set only by showButton and read by convert to decide whether the picture edit icon is shown,
     * so rows bound before showButton is called see false.
     */
    private boolean isShowAllEditButton;//是否可以显示编辑
    private ContainerLayout mContainerBaseInfo;//基础信息

    public ProductOrderDetailAdapter(Context context, List<Product> data, IOrderDetailContract.Presenter presenter, FragmentActivity activity) {
        // The item layout is inflated by the base adapter for each product row, while the header
        // and footer below are inflated here once.
        super(R.layout.sale_view_product_detail, data);
        mPresenter = presenter;
        mActivity = activity;
        mHeaderView = View.inflate(context, R.layout.sale_view_header_product_order_detail, null);

        mContainerBaseInfo = mHeaderView.findViewById(R.id.container_base_info);
        mKeyRemark = mHeaderView.findViewById(R.id.key_remark);
        mClEmpty = mHeaderView.findViewById(R.id.cl_product_empty);
        mFooterView = View.inflate(context, R.layout.sale_view_footer_product_order_detail, null);
        mContainerPackageIn = mFooterView.findViewById(R.id.container_package_in);
        mInTable = mFooterView.findViewById(R.id.in_table);
        mContainerPackageOut = mFooterView.findViewById(R.id.container_package_out);
        mOutTable = mFooterView.findViewById(R.id.out_table);
        mSignature = mFooterView.findViewById(R.id.signature);
        mProduct = mHeaderView.findViewById(R.id.product);
        mTbrSend = mFooterView.findViewById(R.id.tbr_send);
        mTbrSend.setText("发送给仓库申购处理");
        // Adding exactly one header shifts every product's adapter position by one, which convert
        // relies on for its row number and last-row check.
        addHeaderView(mHeaderView);
        addFooterView(mFooterView);
        // init must run after the footer views are found, because it attaches listeners to them
        // and creates mProductMap.
        init(context);
    }


    /**
     * Copies the list into a new one while indexing each product by id; a later product with the
     * same id replaces the earlier map entry but both stay in the shown list. A null list fails on
     * size().
     */
    public void setProductList(List<Product> list) {
        List<Product> mProductList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Product info = list.get(i);
            mProductMap.put(info.getId(), info);
            mProductList.add(info);
        }

        // Both identity and content checks use equals, so a product counts as the same item only
        // when equals matches.
        setDiffCallback(new DiffUtil.ItemCallback<Product>() {
            @Override
            public boolean areItemsTheSame(Product oldItem, Product newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(Product oldItem, Product newItem) {
                return oldItem.equals(newItem);
            }
        });
        // The header switches between the empty placeholder and the product section; an empty list
        // shows the placeholder and hides the product container.
        if (ListUtils.isNullOrEmpty(mProductList)) {
            mClEmpty.setVisibility(View.VISIBLE);
            mProduct.setVisibility(View.GONE);
        } else {
            mClEmpty.setVisibility(View.GONE);
            mProduct.setVisibility(View.VISIBLE);
        }
        setList(mProductList);
    }

    /**
     * Entry point for the order header; delegates to showDetail, which also stores the order that
     * the other methods read.
     */
    public void setBaseInfoDetail(GetOrderByIdOut order) {
        showDetail(order);
    }


    /**
     * Installs a cell colorer and then shows the outbound packaging table; the colorer runs when
     * cells are drawn, so it reads mOrder at draw time, not at this call.
     */
    public void showOutTable(TableData<UsePack> tableData) {
        mOutTable.getSmartTable().getConfig().setContentCellBackgroundFormat(new BaseCellBackgroundFormat<CellInfo>() {
            @Override
            public int getBackGroundColor(CellInfo cellInfo) {
                // Even rows fall back to formBgColor3 and odd rows to formBgColor, giving striped
                // rows; for example, row 0 uses formBgColor3 and row 1 uses formBgColor unless
                // highlighted.
                if (cellInfo.row % 2 == 0) {
                    UsePack usePack = tableData.getT().get(cellInfo.row);
                    Integer checkStatus = mOrder.getCheckStatus();
                    // A row is highlighted with tableBGColor only when its pack status equals 1,
                    // its another flag equals 1, and the order's check status is neither 3 nor 4;
                    // a null another value skips the highlight.
                    if (usePack.getStatus().equals(1) && !(checkStatus == 3 || checkStatus == 4) && usePack.getAnother() != null && usePack.getAnother() == 1) {
                        return ContextCompat.getColor(BaseApp.getInstance(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.tableBGColor));
                    } else {
                        return ContextCompat.getColor(BaseApp.getInstance(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.formBgColor3));
                    }
                } else {
                    UsePack usePack = tableData.getT().get(cellInfo.row);
                    Integer checkStatus = mOrder.getCheckStatus();
                    if (usePack.getStatus().equals(1) && !(checkStatus == 3 || checkStatus == 4) && usePack.getAnother() != null && usePack.getAnother() == 1) {
                        return ContextCompat.getColor(BaseApp.getInstance(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.tableBGColor));
                    } else {
                        return ContextCompat.getColor(BaseApp.getInstance(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.formBgColor));
                    }
                }
            }
        });
        mOutTable.showTable(tableData);
    }

    /**
     * Same coloring rules as showOutTable, applied to the inbound packaging table.
     */
    public void setInnerTable(TableData<UsePack> tableData) {
        mInTable.getSmartTable().getConfig().setContentCellBackgroundFormat(new BaseCellBackgroundFormat<CellInfo>() {
            @Override
            public int getBackGroundColor(CellInfo cellInfo) {
                if (cellInfo.row % 2 == 0) {
                    UsePack usePack = tableData.getT().get(cellInfo.row);
                    Integer checkStatus = mOrder.getCheckStatus();
                    if (usePack.getStatus().equals(1) && !(checkStatus == 3 || checkStatus == 4) && usePack.getAnother() != null && usePack.getAnother() == 1) {
                        return ContextCompat.getColor(BaseApp.getInstance(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.tableBGColor));
                    } else {
                        return ContextCompat.getColor(BaseApp.getInstance(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.formBgColor3));
                    }
                } else {
                    UsePack usePack = tableData.getT().get(cellInfo.row);
                    Integer checkStatus = mOrder.getCheckStatus();
                    if (usePack.getStatus().equals(1) && !(checkStatus == 3 || checkStatus == 4) && usePack.getAnother() != null && usePack.getAnother() == 1) {
                        return ContextCompat.getColor(BaseApp.getInstance(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.tableBGColor));
                    } else {
                        return ContextCompat.getColor(BaseApp.getInstance(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.formBgColor));
                    }
                }
            }
        });
        mInTable.showTable(tableData);
    }

    /**
     * Replaces the product at that data position, so the base adapter rebinds that row through
     * convert.
     */
    public void showProductImage(int position, Product info) {
        setData(position, info);
    }

    /**
     * Points the signature view at this order's id and task code, then loads its task details
     * through the given endpoint path, using the presenter's loading display while it runs.
     */
    public void initSignatureView(GetOrderByIdOut order) {
        mSignature.setDataId(String.valueOf(order.getId()));
        mSignature.setTaskCode(order.getTaskCode());
        mSignature.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", mPresenter::showLoading);
        Integer checkStatus = order.getCheckStatus();
        // Task is treated as not ended unless the check status is 2, 3 or 4; for example status 1
        // gives setEndTask(true).
        mSignature.setEndTask(!(checkStatus == 3 || checkStatus == 4 || checkStatus == 2));
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // The dialog reports a Boolean; only true notifies the presenter, and false or
                // dismissal does nothing.
                mSignature.showDialogGoSign(mActivity, new Action0<Boolean>() {
                    @Override
                    public void call(Boolean o) {
                        if (o) {
                            mPresenter.onSignatureSuccess();
                        }
                    }
                });
            }
        });
    }

    /**
     * Index 0 matches the first button added in showDetail when both pack-in buttons exist, the
     * multi-product one; any other index opens the single-product screen.
     */
    private void onPackInButtonClick(int position) {
        if (position == 0) {
            mPresenter.jumpOrderInMultiPackage();
        } else {
            mPresenter.jumpOrderInPackage();
        }
    }

    /**
     * The outbound container has at most one button, so the index is not needed.
     */
    private void onPackOutButtonClick(int position) {
        mPresenter.jumpOrderOutPackage();
    }

    private void init(Context context) {
        // Tapping either container's title opens a tip dialog explaining that packaging section.
        mContainerPackageIn.setTitleTextOnClickListener(this::onPackInClick);
        mContainerPackageOut.setTitleTextOnClickListener(this::onPackOutClick);


        // Both tables get the same minimum width before any data is shown.
        mInTable.setMinTableWidth10dp();
        mOutTable.setMinTableWidth10dp();

        mProductMap = new ArrayMap<>();
        // The same highlight hint is written above both packaging tables in the fill color; it
        // describes the rows that the cell colorers paint with tableBGColor.
        mContainerPackageIn.setTitleLeftText("提示：黄色的数据是指令单审核完成后添加的包材并且未发送给仓管员处理", ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context, R.color.fillColor)));
        mContainerPackageOut.setTitleLeftText("提示：黄色的数据是指令单审核完成后添加的包材并且未发送给仓管员处理", ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context, R.color.fillColor)));

        // The send button only asks the presenter to send; its visibility and enabled state are
        // managed by showSendMessage and hideSendMessage.
        mTbrSend.setOnClickListener2(new Action0<View>() {
            @Override
            public void call(View o) {
                mPresenter.sendMessage();
            }
        });
    }

    private void onPackOutClick(View it) {
        JNDDialogUtils.showSingleTipsDialog(getContext(), mActivity.getString(R.string.sale_out_pack_tip));
    }

    /**
     * 进仓包材
     */
    private void onPackInClick(View it) {
        JNDDialogUtils.showSingleTipsDialog(getContext(), mActivity.getString(R.string.sale_in_pack_tip));
    }


    /**
     * Builds the status labels, fills the header grid, then adds or removes the packaging buttons;
     * it stores the order first so later code reading mOrder sees it.
     */
    private void showDetail(GetOrderByIdOut order) {
        mOrder = order;
        order.init();
        // Labels are added in a fixed order: check status, order type, then first or repeat order,
        // production status and spray-code format, each only when its code matches a known value.
        List<KeyValueLabelBean> labelList = new ArrayList<>();
        //状态
        KeyValueLabelBean keyValueLabelBean1 = new KeyValueLabelBean(order.getCheckStatusStr());
        labelList.add(keyValueLabelBean1);
        //标识
        KeyValueLabelBean keyValueLabelBean2 = new KeyValueLabelBean(order.getOrderTypeStr());
        labelList.add(keyValueLabelBean2);
        //首单 返单
        Integer type = order.getUpType();
        // getUpType is unboxed here, so a null type fails; values other than 0 or 1 add no label.
        if (type == 0) {
            KeyValueLabelBean keyValueLabelBean3 = new KeyValueLabelBean("首单");
            labelList.add(keyValueLabelBean3);
        } else if (type == 1) {
            // The repeat-order label takes an extra argument 4005, as does the forced-completion
            // label below; the other labels use the one-argument constructor.
            KeyValueLabelBean keyValueLabelBean6 = new KeyValueLabelBean("返单", 4005);
            labelList.add(keyValueLabelBean6);
        }
        //生产状态
        Integer productionStatus = order.getProductionStatus();
        if (productionStatus == 0) {
            KeyValueLabelBean keyValueLabelBean4 = new KeyValueLabelBean("在做");
            labelList.add(keyValueLabelBean4);

        } else if (productionStatus == 1) {
            KeyValueLabelBean keyValueLabelBean4 = new KeyValueLabelBean("完成");
            labelList.add(keyValueLabelBean4);
        } else if (productionStatus == 2) {
            KeyValueLabelBean keyValueLabelBean4 = new KeyValueLabelBean("强制完成", 4005);
            labelList.add(keyValueLabelBean4);
        }
        //喷码格式
        int format = order.getFormat();
        if (format == 0) {
            KeyValueLabelBean keyValueLabelBean5 = new KeyValueLabelBean("自定义喷码格式");
            labelList.add(keyValueLabelBean5);
        } else if (format == 1) {
            KeyValueLabelBean keyValueLabelBean5 = new KeyValueLabelBean("系统喷码格式");
            labelList.add(keyValueLabelBean5);
        }

        //填充备注数据
        handleRemarkData(order, labelList);
        List<Product> orderProductList = order.getProducts();


        //判断已审核是否已强制完成,强制完成状态不显示
        Integer checkStatus = order.getCheckStatus();
        // Packaging buttons are offered only while the check status is neither 3 nor 4 and
        // production status is 0; otherwise both containers lose their buttons.
        if (!(checkStatus == 3 || checkStatus == 4) && productionStatus == 0) {
            // With more than one product, the buttons and their handler depend on which of the two
            // add permissions the user has; button order matters because onPackInButtonClick maps
            // index 0 to the multi-product screen.
            if (orderProductList.size() > 1) {
                // Example: three products and both permissions give two buttons, index 0
                // multi-product and index 1 single-product; with only the single permission, one
                // button opens the single-product screen.
                if (SystemInfo.isAuthorization("/sell-server/usePack/addMoreProductInnerUsePack") && SystemInfo.isAuthorization("/sell-server/usePack/addInnerUsePack")) {
                    mContainerPackageIn.addButton(TitleBarRightView.getBlueButton(getContext(), "多产品添加灌装包材"), TitleBarRightView.getBlueButton(getContext(), "添加灌装包材"));
                    mContainerPackageIn.setButtonClickListener(this::onPackInButtonClick);
                } else if (SystemInfo.isAuthorization("/sell-server/usePack/addInnerUsePack")) {
                    mContainerPackageIn.addButton(TitleBarRightView.getBlueButton(getContext(), "添加灌装包材"));
                    mContainerPackageIn.setButtonClickListener(this::onPackInSingleButtonClick);
                } else if (SystemInfo.isAuthorization("/sell-server/usePack/addMoreProductInnerUsePack")) {
                    mContainerPackageIn.addButton(TitleBarRightView.getBlueButton(getContext(), "多产品添加灌装包材"));
                    mContainerPackageIn.setButtonClickListener(this::onPackInButtonClickMulti);
                }
            } else {
                // With one product or none only the single-product button can appear, yet the
                // click handler is set either way.
                if (SystemInfo.isAuthorization("/sell-server/usePack/addInnerUsePack")) {
                    mContainerPackageIn.addButton(TitleBarRightView.getBlueButton(getContext(), "添加灌装包材"));
                }
                mContainerPackageIn.setButtonClickListener(this::onPackInSingleButtonClick);
            }


            // The outbound add button needs its own permission; its click always opens the
            // outbound packaging screen.
            if (SystemInfo.isAuthorization("/sell-server/usePack/addOutUsePack")) {
                mContainerPackageOut.addButton(TitleBarRightView.getBlueButton(getContext(), "添加包装包材"));
            }

            mContainerPackageOut.setButtonClickListener(this::onPackOutButtonClick);
        } else {
            // Clears any buttons added by an earlier call, so a status change on reload hides
            // them.
            mContainerPackageIn.removerButton();
            mContainerPackageOut.removerButton();
        }
    }

    /**
     * Used when only the multi-product permission is present, so its single button, index 0, must
     * open the multi-product screen.
     */
    private void onPackInButtonClickMulti(int position) {
        mPresenter.jumpOrderInMultiPackage();
    }


    /**
     * 订单基础信息仅仅显示备注产品相关
     */
    private void handleRemarkData(GetOrderByIdOut order, List<KeyValueLabelBean> labelList) {
        // Calls init on the order again before reading its derived strings; showDetail already did
        // so once.
        order.init();
        List<KeyValueBean> mKeyRemarkList = new ArrayList<>();
        // Client name is shown in the clickable color when either client-page permission is held,
        // matching the check in the value-click listener below.
        int color = R.color.textColor;
        if (SystemInfo.isAuthorization("/sell-server/client/getClientPage") || SystemInfo.isAuthorization("/sell-server/client/getBrowseClientPage")) {
            color = R.color.textClickableColor;
        }
        // The order-number entry spans 3 columns and carries the status labels built in
        // showDetail.
        mKeyRemarkList.add(new KeyValueBean.Builder().setKey("订单号：").setValue(order.getCode()).setColumn(3).setLabelList(labelList).build());
        mKeyRemarkList.add(new KeyValueBean("客户名：", order.getClientName(), color));
        mKeyRemarkList.add(new KeyValueBean("品牌：", order.getBrandName()));
        mKeyRemarkList.add(new KeyValueBean("订单名：", order.getName()));
        // Quantity and spare quantity are unboxed directly, so null values fail here, while
        // shipped quantity below falls back to 0 when null.
        mKeyRemarkList.add(new KeyValueBean("订单数量：", order.getQuantity().intValue()));
        // The third argument marks this entry with an image; its tap is handled by the image-click
        // listener below, which shows an explanatory tip.
        mKeyRemarkList.add(new KeyValueBean("订单备用数量", order.getSpareQuantity().intValue(), true));
        mKeyRemarkList.add(new KeyValueBean("下单日期：", order.getIssueDateStr()));
        mKeyRemarkList.add(new KeyValueBean("要求交货日期：", order.getDeliveryDateStr()));
        mKeyRemarkList.add(new KeyValueBean("跟单员：", order.getXs003UserName()));
        mKeyRemarkList.add(new KeyValueBean("业务员：", order.getXs002UserName()));
        mKeyRemarkList.add(new KeyValueBean("出货产线：", order.getOrganizationName()));
        mKeyRemarkList.add(new KeyValueBean("备注：", order.getRemark()));
        mKeyRemarkList.add(new KeyValueBean("已发货数量：", order.getOutQuantity() == null ? 0 : order.getOutQuantity().intValue()));
        Long finishDate = order.getFinishDate();
        // Finish date is shown only when present and non-zero; for example null or 0 omits the
        // row, and any other value is formatted as a date.
        if (!(finishDate == null || finishDate == 0)) {
            mKeyRemarkList.add(new KeyValueBean("订单完成日期：", DateUtil.getDateYYYYMMDD_java(finishDate)));
        }

        //显示已强制完成原因
        String fallcause = order.getFallcause();
        // An empty or null reason adds nothing; otherwise the key depends on whether production
        // status equals the STOP status.
        if (!TextUtils.isEmpty(fallcause)) {
            if (order.getProductionStatus().intValue() == ProductionStatus.STOP.status) {
                mKeyRemarkList.add(new KeyValueBean("订单强制完成原因：", fallcause));
            } else {
                mKeyRemarkList.add(new KeyValueBean("作废/重做原因：", fallcause));
            }

        }

        mKeyRemark.setData(mKeyRemarkList);
        mKeyRemark.setOnLabelClickListener(new JndGridLayout.OnLabelClickListener() {
            @Override
            public void onLabelClick(String key, String value) {
                // Labels are matched by their text against string resources, so the label text
                // must stay equal to those resources for the clicks to work.
                if (getContext().getString(R.string.sale_label_fan_dan).equals(value)) {
                    mPresenter.jumpOverBooking();
                } else if (getContext().getString(R.string.sale_tab_stop).equals(value)) {
                    mPresenter.constraintOrder("");
                }
            }
        });

        mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValueBean, int row, int column, int position) {
                // Client detail opens only when the tapped key matches the client-name resource
                // and the same permission used for the clickable color is still held.
                if (getContext().getString(R.string.sale_clent_name).equals(keyValueBean.getKey())) {
                    if (SystemInfo.isAuthorization("/sell-server/client/getClientPage") || SystemInfo.isAuthorization("/sell-server/client/getBrowseClientPage")) {
                        mPresenter.jumpToClientDetail();
                    }
                }

            }
        });

        mKeyRemark.setOnImageClickListener(new JndGridLayout.OnImageClickListener() {
            @Override
            public void onImageClick(String key, int row, int column, int position) {
                // Only the spare-quantity key reacts; its text is compared with a string resource.
                if (getContext().getString(R.string.sale_key_order_backup_num).equals(key)) {
                    JNDDialogUtils.showSingleTipsDialog(getContext(), "订单备用数量为除订单数量外，必须生产出来的数量，备用数量有可能用于留样、抽样等各种非出货的其它用途！");
                }
            }
        });
    }

    /**
     * Handler for the single-product add button, whatever its index.
     */
    private void onPackInSingleButtonClick(int position) {
        mPresenter.jumpOrderInPackage();
    }

    @Override
    protected void convert(Vh helper, Product item) {
        // With one header the first product is at adapter position 1, so rows show 1-based
        // numbers.
        helper.mTvSort.setText(helper.getAdapterPosition() + "");
        //填充备注数据
        String orderRequire = item.getOrderRequire();
        // A missing requirement is shown as "-" instead of an empty value.
        if (TextUtils.isEmpty(orderRequire)) {
            orderRequire = "-";
        }
        List<KeyValueBean> mKeyRemarkList = new ArrayList<>();
        mKeyRemarkList.add(new KeyValueBean("产品名：", item.getName()));
        mKeyRemarkList.add(new KeyValueBean("最小包装数量：", item.getElementQuantity() + "\t" + item.getUnitName()));
        mKeyRemarkList.add(new KeyValueBean("产品数量：", item.getTotalQuantity() + "\t" + item.getUnitName(), true));
        mKeyRemarkList.add(new KeyValueBean("规格：", item.getSpecification()));
        mKeyRemarkList.add(new KeyValueBean("产品要求：", orderRequire));
        mKeyRemarkList.add(new KeyValueBean("产品有效期：", item.getValidity() + "\t月"));
        mKeyRemarkList.add(new KeyValueBean("生产产线：", item.getOrganizationName()));
        mKeyRemarkList.add(new KeyValueBean("单品重：", MathUtil.stripTrailingZeros(item.getSimpleWeight()) + "\tg"));
        // Recipe rows appear only when a recipe code exists; the code is drawn in the clickable
        // color only when the order's check status is 2.
        if (!TextUtils.isEmpty(item.getRecipeCode())) {
            if (mOrder.getCheckStatus() == 2) {
                mKeyRemarkList.add(new KeyValueBean("配方编号：", item.getRecipeCode(), R.color.textClickableColor));
            } else {
                mKeyRemarkList.add(new KeyValueBean("配方编号：", item.getRecipeCode()));
            }
            mKeyRemarkList.add(new KeyValueBean("配方名：", item.getRecipeName()));
        }
        helper.mKeyRemark.setData(mKeyRemarkList);
        helper.mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValueBean, int row, int column, int position) {
                // Recipe screen opens only for the recipe-code key and only at check status 2, the
                // same condition that colors the value as clickable; the bundle carries product
                // and order ids.
                if (getContext().getString(R.string.sale_key_repice_code).equals(keyValueBean.getKey())) {
                    if (mOrder.getCheckStatus() == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("product_id", item.getId());
                        bundle.putLong("order_id", item.getOrderId());
                        mPresenter.jumpOrderRecipe(bundle);
                    }
                }
            }
        });


        helper.mKeyRemark.setOnImageClickListener(new JndGridLayout.OnImageClickListener() {
            @Override
            public void onImageClick(String key, int row, int column, int position) {
                if (getContext().getString(R.string.sale_key_product_num).equals(key)) {
                    mPresenter.displayTipDialog();
                }
            }
        });

        List<ProductPicture> productPictureList = item.getProductPictures();
        // Without pictures both the toggle and the picture strip are hidden, and no click listener
        // is set on the toggle.
        if (productPictureList == null || productPictureList.size() == 0) {
            helper.mShowLayout.setVisibility(View.GONE);
            helper.mLiDetail.setVisibility(View.GONE);
        } else {
            helper.mShowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subtracting the header count turns the adapter position into the data index;
                    // for example adapter position 2 with one header gives index 1.
                    mPresenter.showProductImage(helper.getAdapterPosition() - getHeaderLayoutCount());
                }
            });
            helper.mShowLayout.setVisibility(View.VISIBLE);
        }


        Integer checkStatus = mOrder.getCheckStatus();
        // Edit icon needs the check status to be neither 3 nor 4, the picture permission, and the
        // flag stored by showButton; the click listener is attached even when the icon is hidden.
        if (!(checkStatus == 3 || checkStatus == 4) && SystemInfo.isAuthorization("/sell-server/productPicture/addProductPictures") && isShowAllEditButton) {
            helper.mIvEdit.setVisibility(View.VISIBLE);
            helper.mIvEdit.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_deit));
        } else {
            helper.mIvEdit.setVisibility(View.GONE);
        }
        helper.mIvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.jumpProductImageEdit(item.getId(), item.getOrderId());
            }
        });
        // Production-batch products show a button that requests the batch for this product id;
        // others hide it.
        if (item.isProductionBatch()) {
            helper.mTbrMark.setVisibility(View.VISIBLE);
            helper.mTbrMark.setText("生产批次");
            helper.mTbrMark.setOnClickListener2(new Action0<View>() {
                @Override
                public void call(View o) {
                    mPresenter.getBatch(item.getId());
                }
            });
        } else {
            helper.mTbrMark.setVisibility(View.GONE);
        }

        // Pictures are expanded only when the product's show flag is set and it has pictures; the
        // toggle icon and text are switched to match each state.
        if (item.isShowImage() && (productPictureList != null && productPictureList.size() > 0)) {
            List<String> data = new ArrayList<>();
            // Each picture's specimen image is passed to the strip in list order.
            for (int i = 0; i < productPictureList.size(); i++) {
                data.add(productPictureList.get(i).getSpecimenImg());
            }
            helper.mLiDetail.setData(data);
            helper.mLiDetail.setVisibility(View.VISIBLE);
            helper.mIvShow.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.icon_menu_bottom)));
            helper.mTvShow.setText("图片缩起");
        } else {
            helper.mLiDetail.setVisibility(View.GONE);
            helper.mIvShow.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.icon_menu_right)));
            helper.mTvShow.setText("图片展开");
        }

        // Deleting is never offered in this detail view.
        helper.mIvDelete.setVisibility(View.GONE);

        helper.mLiDetail.setDetailCallBack(mPresenter::showBigProductImage);

        // With one header, the last product sits at adapter position equal to the data size; for
        // example three products put the last at position 3, which gets the background with a
        // bottom edge.
        if (helper.getAdapterPosition() == getData().size()) {
            // BaseApp.skin_2 equal to 1 selects the white variant of each background.
            if (BaseApp.skin_2 == 1) {
                helper.mRoot.setBackgroundResource(R.drawable.sale_background_two_line_in_left_right_bottom_white);
            } else {
                helper.mRoot.setBackgroundResource(R.drawable.sale_background_two_line_in_left_right_bottom);
            }
        } else {
            if (BaseApp.skin_2 == 1) {
                helper.mRoot.setBackgroundResource(R.drawable.background_two_line_in_left_right_white);
            } else {
                helper.mRoot.setBackgroundResource(R.drawable.background_two_line_in_left_right);
            }
        }
    }


    /**
     * Removes the packaging add buttons from both containers, as showDetail does for finished
     * orders.
     */
    public void removeButton() {
        mContainerPackageIn.removerButton();
        mContainerPackageOut.removerButton();
    }

    /**
     * 是否显示发库
     *
     * @param checkState 生产状态
     * @param value      判断发库数据是否发完
     */
    public void showSendMessage(Integer checkState, boolean value) {
        // Send button shows only when the permission is held and value is true; it is then
        // disabled when checkState equals the STOP production status.
        if (SystemInfo.isAuthorization("/sell-server/usePack/upSendApplyDisposeByOrderId") && value) {
            mTbrSend.setVisibility(View.VISIBLE);
            if (checkState == ProductionStatus.STOP.status) {
                mTbrSend.setEnabled(false);
            } else {
                mTbrSend.setEnabled(true);
            }
        } else {
            mTbrSend.setVisibility(View.GONE);
        }
    }

    public void hideSendMessage() {
        mTbrSend.setVisibility(View.GONE);
    }

    /**
     * @param status              生产状态
     * @param isShowAllEditButton 是否存在权限
     */
    public void showButton(Integer status, boolean isShowAllEditButton, boolean isStopOrder) {
        this.isShowAllEditButton = isShowAllEditButton;
        // mOrder is read here, so showDetail must have run first.
        if (mOrder.getCheckStatus() == 2 && status == ProductionStatus.DOING.status && SystemInfo.isAuthorization("/sell-server/orderForcecause/addOrderForcecause")
                && isShowAllEditButton) {
            // Existing buttons are removed before adding, so repeated calls keep a single button.
            mContainerBaseInfo.removerButton();
            if (isStopOrder) {
                mContainerBaseInfo.addButton(TitleBarRightView.getBlueButton(getContext(), "强制完成订单审核中"));
            } else {
                mContainerBaseInfo.addButton(TitleBarRightView.getRedButton(getContext(), "强制完成订单"));
            }

        } else {
            mContainerBaseInfo.removerButton();
        }
        // The listener is set whether or not a button exists; either button, including the
        // pending-review one, asks the presenter to force-complete.
        mContainerBaseInfo.setButtonClickListener(index -> {
            mPresenter.constraintOrder("");
        });
    }


    /**
     * Holds one product row's views, looked up once so convert can rebind them without searching
     * the layout again.
     */
    class Vh extends BaseViewHolder {

        private TextView mTvSort;

        private ImageView mIvEdit;

        private ImageView mIvDelete;
        private TextView mTvShow;
        /**
         * Picture strip; convert gives it the image URLs and the large-image callback.
         */
        private JndLinearImageView mLiDetail;
        private ImageView mIvShow;
        private LinearLayout mShowLayout;
        private JndGridLayout mKeyRemark;
        /**
         * Row container whose background convert changes for the last row and for the skin
         * setting.
         */
        private LinearLayout mRoot;
        private TitleBarRightView mTbrMark;

        public Vh(View view) {
            super(view);

            mTvSort = view.findViewById(R.id.tv_sort);

            mIvEdit = view.findViewById(R.id.iv_edit);

            mIvDelete = view.findViewById(R.id.iv_delete);
            mTvShow = view.findViewById(R.id.tv_show);
            mLiDetail = view.findViewById(R.id.li_detail);
            mIvShow = view.findViewById(R.id.iv_show);
            mShowLayout = view.findViewById(R.id.ll_show);
            mKeyRemark = view.findViewById(R.id.key_remark);
            mRoot = view.findViewById(R.id.root);
            mTbrMark = view.findViewById(R.id.tbr_mark);

        }
    }

}
