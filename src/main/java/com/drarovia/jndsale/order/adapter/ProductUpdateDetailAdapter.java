/*
 * Drives an Android order-editing screen: a header with the order's basic-info form or a read-only
 * summary, one list row per product, and a footer with inner and outer packaging tables plus a
 * signature section. The presenter feeds data in through the public setters (client, brands, PMC
 * users, product lines, products, tables, order detail), and user actions go back to it through
 * IOrderUpdateContract.Presenter calls. The lock state is shared: lockUi shows the editable form
 * and disables the product, packaging and signature controls, while unLockUi does the reverse. The
 * title button switches between saving the form (onSaveBaseInfo) and reopening it
 * (onDetailButtonClick). suitType, markType, serviceOrderType and orderName are read by the radio
 * listeners, so they must be set before the radios are checked in code.
 */
package com.drarovia.jndsale.order.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.DiffUtil;

import com.base.tools.ListUtils;
import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.table.TableData;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.produce.ProductionStatus;
import com.drarovia.api.sale.in.OrderAddJoin;
import com.drarovia.api.sale.out.Brand;
import com.drarovia.api.sale.out.Client;
import com.drarovia.api.sale.out.GetOrderByIdOut;
import com.drarovia.api.sale.out.Product;
import com.drarovia.api.sale.out.ProductPicture;
import com.drarovia.api.sale.out.UsePack;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.api.system.out.User;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.order.contract.IOrderUpdateContract;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndLinearImageView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.DateChooseView;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * RecyclerView adapter whose items are the order's products; header and footer views are built
 * once in the constructor and kept in fields so the setters can update them in place.
 */
public class ProductUpdateDetailAdapter extends JndBaseAdapter<Product, ProductUpdateDetailAdapter.Vh> {

    private View mHeaderView;
    private View mFooterView;
    private ContainerLayout mContainerBaseInfo;
    private GridLayout mBaseInfoLayout;
    private SingleChooseView mChooseCustom;
    private SingleChooseView mChooseMake;
    private JndEditTextView mEtOrderNumber;
    private JndEditTextView mEtOrderName;
    private JndEditTextView mEtSpareNumber;
    private DateChooseView mChooseDeliveryDate;
    private SingleChooseView mChoosePmc;
    private SingleChooseView mChooseProductLine;
    private JndEditTextView mEtRemark;
    private ViewStub mVsBaseInfo;
    private JndGridLayout mKeyRemark;
    private ContainerHeadLayout mProduct;
    /**
     * Products keyed by id, kept alongside getData() so that setProduct can tell replace from
     * append, setProductList can carry over each row's image-expanded flag, and onDeleteProduct
     * can detect when the last product is gone.
     */
    private ArrayMap<Long, Product> mProductMap;
    private ContainerLayout mEmptyView;
    /**
     * Whether product rows are editable; convert reads it for icons and click handling, and
     * setEnable flips it from lockUi (false) and unLockUi (true).
     */
    private boolean mEnable = true;
    private ContainerLayout mContainerPackageIn;
    private TableView mInTable;
    private ContainerLayout mContainerPackageOut;
    private TableView mOutTable;
    /**
     * Signature section; its click and refresh callbacks read mOrder, so they rely on showDetail
     * having stored the order.
     */
    private JndSignatureNoticeView<Object> mSignature;//签名
    private TitleBarRightView mSaveInfo;
    private IOrderUpdateContract.Presenter mPresenter;
    private FragmentActivity mActivity;
    /**
     * True when setBaseInfoInput received upType 1; it then keeps the name field disabled, hides
     * the delete icon on every row and is passed to updateProduct.
     */
    private boolean isUpType = false;
    private LinearLayout radioGroupView;

    /**
     * 产品类型：0-独立产品，1-套装产品
     */
    private int suitType = 0;

    private TextView mTvSign;
    private TextView mTvSuit;
    private RadioButton mIvSign;
    private ImageView mIvSignTip;
    private ImageView mIvSuitTip;
    private RadioButton mIvSuit;
    private LinearLayout mLlSign;
    private LinearLayout mLlSuit;
    private TextView mTvSysMark;
    private ImageView mIvSysMarkTip;
    private RadioButton mIvSysMark;
    private TextView mTvCusMark;
    private RadioButton mIvCusMark;

    /**
     * 喷码格式：0-自定义，1-系统
     */
    private int markType = 1;

    /**
     * 基本信息
     */
    private OrderAddJoin mJoin;
    /**
     * Selections made in the header choosers, passed as-is to updateBaseInfo; each stays null
     * until the user picks an item or setClient is called.
     */
    private User mSelectUser;
    private Client mClientBean;
    private Brand mBrand;
    private CompanyOrganization mSelectOrganization;
    /**
     * Delivery date from the date chooser or setBaseInfoInput; null and 0 are both treated as
     * unset by checkBaseInfo.
     */
    private Long mDeliveryDate;
    /**
     * Set by onSaveBaseInfo so the next focus loss on the name field skips the duplicate-name
     * check once and clears the flag.
     */
    private boolean isSave = false;
    /**
     * Order name as loaded, used to refill the name field when the user switches back to the type
     * the order was loaded with.
     */
    private String orderName;
    /**
     * Order type as loaded from the server; it stays -1 until setBaseInfoInput or showDetail runs,
     * so neither radio branch refills the name before then.
     */
    private int serviceOrderType = -1;
    /**
     * Result of the duplicate-name check; every text change and type switch resets it to true, and
     * only showProductError can set it false, which then blocks checkBaseInfo.
     */
    private boolean isPassProductName = true;
    private GetOrderByIdOut mOrder;
    /**
     * Mirrors the last lockUi/unLockUi call so that setBaseInfoMulti and setBaseInfoSingle can
     * reapply the same state after changing buttons.
     */
    private boolean isLock;

    /**
     * Inflates the header and footer, caches their child views, attaches them to the list and
     * picks the product container or empty placeholder from the initial list size. init runs last
     * because it wires listeners onto these cached views and finally calls lockUi, which calls
     * into the presenter.
     */
    public ProductUpdateDetailAdapter(List<Product> data, Context context, IOrderUpdateContract.Presenter presenter, FragmentActivity activity) {
        super(R.layout.sale_view_product_detail, data);
        mPresenter = presenter;
        mActivity = activity;
        mProductMap = new ArrayMap<>();
        mJoin = new OrderAddJoin();

        mHeaderView = View.inflate(context, R.layout.sale_view_header_product_update, null);
        mContainerBaseInfo = mHeaderView.findViewById(R.id.container_base_info);
        mBaseInfoLayout = mHeaderView.findViewById(R.id.base_info_layout);
        mChooseCustom = mHeaderView.findViewById(R.id.choose_custom);
        mChooseMake = mHeaderView.findViewById(R.id.choose_make);
        mEtOrderNumber = mHeaderView.findViewById(R.id.et_order_number);
        mEtOrderName = mHeaderView.findViewById(R.id.et_order_name);
        mEtSpareNumber = mHeaderView.findViewById(R.id.et_spare_number);
        mChooseDeliveryDate = mHeaderView.findViewById(R.id.choose_delivery_date);
        mChoosePmc = mHeaderView.findViewById(R.id.choose_pmc);
        mChooseProductLine = mHeaderView.findViewById(R.id.choose_product_line);
        mEtRemark = mHeaderView.findViewById(R.id.et_remark);
        mVsBaseInfo = mHeaderView.findViewById(R.id.vs_base_info);
        mProduct = mHeaderView.findViewById(R.id.product);
        mEmptyView = mHeaderView.findViewById(R.id.empty_view);
        mTvSysMark = mHeaderView.findViewById(R.id.tv_sys_mark);
        mIvSysMarkTip = mHeaderView.findViewById(R.id.iv_sys_mark_tip);
        mIvSysMark = mHeaderView.findViewById(R.id.iv_sys_mark);
        mTvCusMark = mHeaderView.findViewById(R.id.tv_cus_mark);
        mIvCusMark = mHeaderView.findViewById(R.id.iv_cus_mark);

        mFooterView = View.inflate(context, R.layout.sale_view_footer_product_update, null);
        mContainerPackageIn = mFooterView.findViewById(R.id.container_package_in);
        mInTable = mFooterView.findViewById(R.id.in_table);
        mContainerPackageOut = mFooterView.findViewById(R.id.container_package_out);
        mOutTable = mFooterView.findViewById(R.id.out_table);
        mSignature = mFooterView.findViewById(R.id.signature);

        addHeaderView(mHeaderView);
        addFooterView(mFooterView);

        // An empty initial list shows the placeholder with its own add-product button instead of
        // the empty product container.
        if (data.size() == 0) {
            mProduct.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mProduct.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }

        init(context);
    }

    /**
     * Applies input limits, wires every header, footer and radio listener, builds the order-type
     * radio row (which also hosts the save button), sets up the spray-code radios through
     * initMark, and ends in the locked (editing) state.
     */
    private void init(Context context) {
        // Order quantity is capped at 999999 and spare quantity at 9999, which keeps the later
        // Integer.parseInt in onSaveBaseInfo within int range.
        mEtOrderNumber.isNumberInput(999999);
        mEtSpareNumber.isNumberInput(9999);
        mEtRemark.getInputText().setMaxLengthFilter(500);
        mEtOrderName.getInputText().setMaxLengthFilter(100);

        mChooseDeliveryDate.setTimeCallback((o, o1, o2) -> onDeliveryDateSelect(o, o1, o2));
        mSaveInfo = TitleBarRightView.getBlueButton(context, "保存基本信息");
        // The first click target is save; showDetail later replaces it with onDetailButtonClick
        // and onDetailButtonClick puts save back.
        mSaveInfo.setOnClickListener2(view -> onSaveBaseInfo(view));

        mChooseCustom.setOnClick(new Action0<View>() {
            @Override
            public void call(View view) {
                mPresenter.jumpChooseClient();
            }
        });

        mInTable.setMinTableWidth10dp();
        mOutTable.setMinTableWidth10dp();

        // The signature view is given the order-init task path and the presenter's loading
        // callback to show progress while that task runs.
        mSignature.initTask("/sell-server/order/getInitOrderTask", mPresenter::showLoading);
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // 签名前校验
                if (mPresenter.checkSignatureData(suitType)) {
                    // 弹窗并签名
                    mSignature.showDialogGoSign(mActivity, new Action0<Boolean>() {
                        @Override
                        public void call(Boolean success) {
                            if (success) {
                                mPresenter.onSignatureSuccess(mOrder.getId());
                            }
                        }
                    });
                }
            }
        });
        // When the signature view reports an exception, this opens the order detail and posts a
        // FragmentResult event carrying the order id so that a listening screen can react.
        mSignature.onSignatureExceptionRefresh(new Action0<Boolean>() {
            @Override
            public void call(Boolean success) {
                mPresenter.jumpOrderDetail();
                Bundle bundle = new Bundle();
                bundle.putLong("id", mOrder.getId());
                EventBus.getDefault().post(new FragmentResult(2512, bundle));
            }
        });

        mContainerPackageIn.setTitleTextOnClickListener(view -> onPackInClick(view));
        mContainerPackageOut.setTitleTextOnClickListener(view -> onPackOutClick(view));

        // The add buttons for outer and inner packaging are added only when the user holds the
        // matching permission path.
        if (SystemInfo.isAuthorization("/sell-server/usePack/addOutUsePack")) {
            mContainerPackageOut.addButton(TitleBarRightView.getBlueButton(context, "添加包装包材"));
        }
        if (SystemInfo.isAuthorization("/sell-server/usePack/addInnerUsePack")) {
            mContainerPackageIn.addButton(TitleBarRightView.getBlueButton(context, "添加灌装包材"));
        }
        mProduct.addButton(TitleBarRightView.getBlueButton(context, "添加产品"));
        mEmptyView.addButton(TitleBarRightView.getBlueButton(context, "添加产品"));

        // The product container and the empty placeholder each have one add-product button, so
        // both route to onProductClick regardless of position.
        mProduct.setButtonClickListener((ContainerHeadLayout.ButtonClickListener) position -> onProductClick(position));
        mEmptyView.setButtonClickListener(position -> onProductClick(position));
        mContainerPackageOut.setButtonClickListener(position -> onPackOutButtonClick(position));
        // Inner packaging starts with the single-product handler; setBaseInfoMulti may later swap
        // in a two-button layout whose handler reads the position.
        mContainerPackageIn.setButtonClickListener(position -> onPackInSingleButtonClick(position));

        mContainerBaseInfo.setTitleLeftText("提示：修改订单数量，系统会自动更新产品数量和配套包材数量", ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context, R.color.fillColor)));

        radioGroupView = (LinearLayout) View.inflate(context, R.layout.sale_view_header_product_radio, null);
        mTvSign = radioGroupView.findViewById(R.id.tv_sign);
        mIvSignTip = radioGroupView.findViewById(R.id.iv_sign_tip);
        mIvSign = radioGroupView.findViewById(R.id.iv_sign);
        mTvSuit = radioGroupView.findViewById(R.id.tv_suit);
        mIvSuitTip = radioGroupView.findViewById(R.id.iv_suit_tip);
        mIvSuit = radioGroupView.findViewById(R.id.iv_suit);
        mLlSign = radioGroupView.findViewById(R.id.ll_sign);
        mLlSuit = radioGroupView.findViewById(R.id.ll_suit);

        // The save button sits inside the radio row, so it appears in the base-info container's
        // title area next to the type choice.
        radioGroupView.addView(mSaveInfo);
        mContainerBaseInfo.getRadioButtonLayout().addView(radioGroupView);
        // The single-product type is checked by default. Because the sign listener only fires on a
        // state change, this call does nothing when the radio is already checked, and in that case
        // setBaseInfoInput sets the name text directly.
        mIvSign.setChecked(true);

        mEtOrderName.setTitle("产品名");
        mEtOrderName.setEnabled(false);
        mEtOrderName.setFillHint("(添加产品名后获取)");
        mEtOrderName.setHintText("");

        // Clicking the single-product label runs the same switch as its radio. It is allowed only
        // with zero or one product; for example, with two products in getData() it shows a message
        // and unchecks the radio instead of changing suitType.
        mTvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Product> products = getData();
                if (ListUtils.isNullOrEmpty(products) || products.size() <= 1) {//没有产品和一个产品切换
                    mIvSign.setChecked(true);
                    suitType = 0;
                    mPresenter.onOrderTypeChange(suitType);
                    mIvSuit.setChecked(false);
                    mEtOrderName.setTitle("产品名");
                    mEtOrderName.setEnabled(false);
                    mEtOrderName.setFillHint("(添加产品名后获取)");
                    mEtOrderName.setErrorHint("");
                    mEtOrderName.setHintText("");
                    // The name field is refilled only if the order was loaded as type 0; otherwise
                    // it is cleared, because in single mode the name comes from the first product
                    // when saving.
                    if (serviceOrderType == 0) {//原本是独立产品才会回填
                        mEtOrderName.setText(orderName);
                    } else {
                        mEtOrderName.setText("");
                    }
                } else {
                    mPresenter.showMessage("有多个产品不允许切换到独立产品");
                    mIvSign.setChecked(false);
                }
            }
        });

        // Handles both user taps and programmatic setChecked(true) calls, for example from
        // setBaseInfoInput. The early return ignores the unchecking that the other radio's handler
        // causes, and the inner setChecked(true) on an already checked button does not re-enter
        // this listener.
        mIvSign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without this guard, the suit handler's mIvSign.setChecked(false) would run the
                // single-product switch again.
                if (!isChecked) return;
                List<Product> products = getData();
                if (ListUtils.isNullOrEmpty(products) || products.size() <= 1) {//没有产品和一个产品切换
                    isPassProductName = true;
                    mIvSign.setChecked(true);
                    suitType = 0;
                    mPresenter.onOrderTypeChange(suitType);
                    mIvSuit.setChecked(false);
                    mEtOrderName.setTitle("产品名");
                    mEtOrderName.setEnabled(false);
                    mEtOrderName.setFillHint("(添加产品名后获取)");
                    mEtOrderName.setErrorHint("");
                    mEtOrderName.setHintText("");
                    if (serviceOrderType == 0) {//原本是独立产品才会回填
                        mEtOrderName.setText(orderName);
                    } else {
                        mEtOrderName.setText("");
                    }
                } else {
                    mPresenter.showMessage("有多个产品不允许切换到独立产品");
                    mIvSign.setChecked(false);
                }

            }
        });

        // Switching to the suit type is always allowed. The name field becomes a required suit
        // name, and it is editable only for non-reorder orders.
        mTvSuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvSuit.setChecked(true);
                suitType = 1;
                mPresenter.onOrderTypeChange(suitType);
                mIvSign.setChecked(false);
                mEtOrderName.setTitle("套装名");
                // The name field is enabled only when setBaseInfoInput did not mark the order as a
                // reorder.
                if (!isUpType && suitType == 1) {
                    mEtOrderName.setEnabled(true);
                }
                mEtOrderName.setFillHint("(必填)");
                mEtOrderName.setHintText("请输入");
                if (serviceOrderType == 1) {//原本是套装产品才会回填
                    mEtOrderName.setText(orderName);
                } else {
                    mEtOrderName.setText("");
                }
            }
        });

        // Programmatic and user checks of the suit radio run the same switch as the label click,
        // and also reset the duplicate-name result because the name text is replaced.
        mIvSuit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) return;
                isPassProductName = true;
                mIvSuit.setChecked(true);
                suitType = 1;
                mPresenter.onOrderTypeChange(suitType);
                mIvSign.setChecked(false);
                mEtOrderName.setTitle("套装名");
                if (!isUpType && suitType == 1) {
                    mEtOrderName.setEnabled(true);
                }
                mEtOrderName.setFillHint("(必填)");
                mEtOrderName.setHintText("请输入");
                if (serviceOrderType == 1) {//原本是套装产品才会回填
                    mEtOrderName.setText(orderName);
                } else {
                    mEtOrderName.setText("");
                }

            }
        });

        mIvSignTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JNDDialogUtils.showSingleTipsDialog(context, "独立产品：是指有完整的独立外包装，并需单独喷码，单独备案销售的产品！");
            }
        });

        mIvSuitTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JNDDialogUtils.showSingleTipsDialog(context, "套装产品：是指单个产品没有独立的外包装，外包装、喷码、备案、都是以套盒为最小销售单位进行销售的产品！");
            }
        });

        // initMark runs after the type radios so that both radio pairs are wired before lockUi and
        // any later setBaseInfoInput call check them in code.
        initMark(context);

        // Asks the presenter to check for a duplicate name when a non-empty suit name loses focus.
        // Skipping the check while focused, when empty or in single mode avoids requests for names
        // that are not user-entered; the answer comes back through showProductError.
        mEtOrderName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                String orderName = mEtOrderName.getText();
                if (hasFocus || TextUtils.isEmpty(orderName) || suitType != 1) {
                    return;
                }

                // A focus loss that comes with pressing save is consumed here, so the save path's
                // own validation decides on that pass.
                if (isSave) {
                    isSave = false;
                    return;
                }

                mPresenter.checkOrderName(orderName);
            }
        });

        // Any edit invalidates the previous duplicate result until the next check reports back.
        mEtOrderName.setOnTextChange(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String text, int start, int before, int count) {
                isPassProductName = true;
            }
        });

        lockUi();

    }

    /**
     * Wires the spray-code format pair so that exactly one of the system (markType 1) and custom
     * (markType 0) radios is checked. Label clicks and radio checks do the same work, and the
     * checked listeners ignore unchecks for the same reason as the order-type radios.
     */
    private void initMark(Context context) {
        mTvSysMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvSysMark.setChecked(true);
                markType = 1;
                mIvCusMark.setChecked(false);
            }
        });

        mIvSysMark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) return;
                mIvSysMark.setChecked(true);
                markType = 1;
                mIvCusMark.setChecked(false);
            }
        });

        mTvCusMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvSysMark.setChecked(false);
                markType = 0;
                mIvCusMark.setChecked(true);
            }
        });

        mIvCusMark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) return;
                mIvSysMark.setChecked(false);
                markType = 0;
                mIvCusMark.setChecked(true);
            }
        });

        // Only the system format has an info icon; it opens a dedicated dialog from
        // JNDDialogUtils.
        mIvSysMarkTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JNDDialogUtils.showSystemMarkDialog(context);
            }
        });
    }

    /**
     * Validates the form, copies it into the shared mJoin and hands it with the chooser selections
     * to the presenter. isSave is set before validation so the focus-loss check triggered by this
     * tap is skipped even when validation fails.
     */
    private void onSaveBaseInfo(View view) {
        isSave = true;
        if (checkBaseInfo()) {
            // The numeric fields are parsed only after checkBaseInfo has confirmed they are
            // non-empty.
            mJoin.setQuantity(Integer.parseInt(mEtOrderNumber.getText()));
            mJoin.setSpareQuantity(Integer.parseInt(mEtSpareNumber.getText()));
            mJoin.setDeliveryDate(mDeliveryDate);
            mJoin.setRemark(mEtRemark.getText());

            // A suit order takes its name from the field. A single order uses the first product's
            // name, for example "Lotion A" when getData() holds one product, or "" when there are
            // none.
            if (suitType == 1) {
                mJoin.setName(mEtOrderName.getText());
            } else if (suitType == 0) {
                List<Product> data = getData();
                if (ListUtils.isNullOrEmpty(data)) {
                    mJoin.setName("");
                } else if (data.size() > 0) {//判断有没有产品
                    Product product = data.get(0);
                    mJoin.setName(product.getName());
                }
            }
            mJoin.setOrderType(suitType);
            mJoin.setFormat(markType);
            mPresenter.updateBaseInfo(mJoin, mClientBean, mBrand, mSelectOrganization, mSelectUser);
        }
    }

    /**
     * Checks every field instead of stopping at the first failure, so all invalid fields show
     * their hint at once; the order name is required only for suits (suitType 1).
     */
    private boolean checkBaseInfo() {
        boolean flag = true;
        if (TextUtils.isEmpty(mEtOrderNumber.getText())) {
            mEtOrderNumber.setErrorHint("订单数量不能为空");
            flag = false;
        }
        if (TextUtils.isEmpty(mEtOrderName.getText()) && suitType == 1) {
            mEtOrderName.setErrorHint("订单名不能为空");
            flag = false;
        }
        if (TextUtils.isEmpty(mEtSpareNumber.getText())) {
            mEtSpareNumber.setErrorHint("订单备用数量不能为空");
            flag = false;
        }
        // A date that is null or 0 counts as missing, and otherwise it must be later than the
        // current time according to DateUtil.
        if (mDeliveryDate == null || mDeliveryDate == 0) {
            mChooseDeliveryDate.setErrorHint("要求交货日期不能为空");
            flag = false;
        } else if (!DateUtil.isTargetTimeGreaterThanCurrentTime(mDeliveryDate)) {
            mChooseDeliveryDate.setErrorHint("要求交货日期必需大于当前时间");
            flag = false;
        }
        if (!isPassProductName) {
            mEtOrderName.setErrorHint("订单名重复");
            flag = false;
        }
        return flag;
    }

    /**
     * Enters edit mode for the base info: product, packaging, table and signature actions are
     * disabled, the order-type radios and their tips are shown, the button reads as save, and the
     * presenter is told. setEnable(false) rebinds every row to its disabled icons.
     */
    private void lockUi() {
        isLock = true;
        mContainerPackageOut.setButtonEnable(false);
        mContainerPackageIn.setButtonEnable(false);
        mProduct.setButtonEnable(false);
        mEmptyView.setButtonEnable(false);
        mOutTable.setButtonEnable(false);
        mInTable.setButtonEnable(false);
        mSignature.setIsSignClick(false);
        mTvSign.setVisibility(View.VISIBLE);
        mTvSuit.setVisibility(View.VISIBLE);
        mIvSign.setVisibility(View.VISIBLE);
        mIvSuitTip.setVisibility(View.VISIBLE);
        mIvSuit.setVisibility(View.VISIBLE);
        mIvSignTip.setVisibility(View.VISIBLE);
        mSaveInfo.setText("保存基本信息");
        mPresenter.lockUi();
        setEnable(false);
    }

    /**
     * Leaves edit mode: the list, packaging, tables and signature become usable, the type radios
     * and tips are hidden, the button reads as modify, and setEnable(true) rebinds rows with their
     * active icons.
     */
    private void unLockUi() {
        isLock = false;
        mContainerPackageOut.setButtonEnable(true);
        mContainerPackageIn.setButtonEnable(true);
        mProduct.setButtonEnable(true);
        mEmptyView.setButtonEnable(true);
        mOutTable.setButtonEnable(true);
        mInTable.setButtonEnable(true);
        mSignature.setIsSignClick(true);
        mTvSign.setVisibility(View.GONE);
        mTvSuit.setVisibility(View.GONE);
        mIvSign.setVisibility(View.GONE);
        mIvSuitTip.setVisibility(View.GONE);
        mIvSuit.setVisibility(View.GONE);
        mIvSignTip.setVisibility(View.GONE);
        mSaveInfo.setText("修改基本信息");
        mPresenter.unLockUi();
        setEnable(true);
    }

    /**
     * The date chooser passes its values as Object; the third one is taken as the Long date that
     * is stored for validation and saving.
     */
    private void onDeliveryDateSelect(Object type, Object dateName, Object date) {
        mDeliveryDate = (Long) date;
    }

    /**
     * Used only with the two-button layout from setBaseInfoMulti, where position 0 is the
     * multi-product button and position 1 is the single one.
     */
    private void onPackInButtonClick(int position) {
        if (position == 0) {
            mPresenter.jumpOrderInMultiPackage();
        } else {
            mPresenter.jumpOrderInPackage();
        }
    }

    private void onPackOutButtonClick(int position) {
        mPresenter.jumpOrderOutPackage();
    }

    /**
     * Opens the add-product screen with the order id, production line and quantities from mOrder,
     * so it needs showDetail to have run. The buttons that call it start disabled by lockUi until
     * unLockUi enables them.
     */
    private void onProductClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mOrder.getId());
        bundle.putString("organization_name", mOrder.getOrganizationName());
        bundle.putLong("organization_id", mOrder.getOrganizationId());
        bundle.putInt("order_number", mOrder.getQuantity());
        bundle.putInt("order_backup_number", mOrder.getSpareQuantity());
        mPresenter.jumpOrderProductAdd(bundle);
    }


    private void onPackOutClick(View view) {
        JNDDialogUtils.showSingleTipsDialog(getContext(), mActivity.getString(R.string.sale_out_pack_tip));
    }

    private void onPackInClick(View view) {
        JNDDialogUtils.showSingleTipsDialog(getContext(), mActivity.getString(R.string.sale_in_pack_tip));
    }

    /**
     * Switches the header to the read-only summary for the given order and stores it as mOrder.
     * The first call inflates the stub, assigns the summary grid and hides the form once the first
     * layout pass has run, then removes that listener; later calls just toggle visibility.
     * mKeyRemark must be assigned before initLabel, which fills it through handleRemarkData.
     */
    private void showDetail(GetOrderByIdOut order) {
        // The local copy only decides whether this is the first call; the field is assigned inside
        // the branch for later use.
        JndGridLayout mKeyRemark = this.mKeyRemark;
        if (mKeyRemark == null) {
            View inflate = mVsBaseInfo.inflate();
            inflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mBaseInfoLayout.setVisibility(View.GONE);
                    inflate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            this.mKeyRemark = mHeaderView.findViewById(R.id.key_remark);
        } else {
            mKeyRemark.setVisibility(View.VISIBLE);
            mBaseInfoLayout.setVisibility(View.GONE);
        }
        order.init();
        this.mOrder = order;

        // The order's name and type are saved as the loaded values, so switching radios back can
        // refill the name.
        orderName = order.getName() == null ? "" : order.getName();
        suitType = order.getOrderType();
        serviceOrderType = order.getOrderType();

        initLabel(order, order.getOrderTypeStr());
        unLockUi();
        // Once the summary is shown, the title button reopens the form instead of saving.
        mSaveInfo.setOnClickListener2(view -> onDetailButtonClick(view));
        mSignature.setDataId(String.valueOf(mOrder.getId()));
        List<Product> data = getData();
        // A single-product order that already has products loses its add button, since single mode
        // allows at most one product. Otherwise the button is added back, except for reorders
        // (upType 1).
        if (!ListUtils.isNullOrEmpty(data) && data.size() > 0 && suitType == 0) {
            mProduct.removerButton();
        } else if (order.getUpType() != 1) {
            mProduct.addButton(TitleBarRightView.getBlueButton(getContext(), "添加产品"));
        }
    }

    /**
     * Builds the label chips shown next to the order number: check status, the given type text,
     * first or reorder, production status and spray-code format. It also copies the order's format
     * into markType, so a later save keeps the stored format unless the user changes it.
     */
    private void initLabel(GetOrderByIdOut order, String type) {
        List<KeyValueLabelBean> label = new ArrayList<>();
        label.add(new KeyValueLabelBean(order.getCheckStatusStr()));
        label.add(new KeyValueLabelBean(type));
        if (order.getUpType() == 0) {
            label.add(new KeyValueLabelBean("首单"));
        } else if (order.getUpType() == 1) {
            label.add(new KeyValueLabelBean("返单", 4005));
        }
        Integer productionStatus = order.getProductionStatus();
        if (productionStatus == ProductionStatus.DOING.status) {
            label.add(new KeyValueLabelBean("在做"));
        } else if (productionStatus == ProductionStatus.COMPLETE.status) {
            label.add(new KeyValueLabelBean("完成"));
        } else if (productionStatus == ProductionStatus.STOP.status) {
            label.add(new KeyValueLabelBean("中止"));
        }

        markType = order.getFormat();
        if (markType == 0) {
            label.add(new KeyValueLabelBean("自定义喷码格式"));
        } else if (markType == 1) {
            label.add(new KeyValueLabelBean("系统喷码格式"));
        }

        handleRemarkData(order, label);
    }

    private void onDetailButtonClick(View view) {
        lockUi();
        if (mKeyRemark != null) {
            mKeyRemark.setVisibility(View.GONE);
        }
        mBaseInfoLayout.setVisibility(View.VISIBLE);
        mSaveInfo.setOnClickListener2(view1 -> onSaveBaseInfo(view1));
    }

    /**
     * Fills the summary grid with the order's key/value rows and wires its label, value and icon
     * taps. The client name is shown in the clickable colour, and taps on it open the client
     * detail, only when the user has one of the two client-page permissions.
     */
    private void handleRemarkData(GetOrderByIdOut data, List<KeyValueLabelBean> label) {
        data.init();
        List<KeyValueBean> list = new ArrayList<>();
        int color = SystemInfo.isAuthorization("/sell-server/client/getClientPage")
                || SystemInfo.isAuthorization("/sell-server/client/getBrowseClientPage")
                ? R.color.textClickableColor
                : R.color.textColor;
        list.add(new KeyValueBean.Builder().setKey("订单号：").setValue(data.getCode()).setLabelList(label).setColumn(3).build());
        list.add(new KeyValueBean("客户名：", data.getClientName(), color));
        list.add(new KeyValueBean("品牌：", data.getBrandName()));
        list.add(new KeyValueBean("订单名：", data.getName()));
        list.add(new KeyValueBean("订单数量：", data.getQuantity().intValue()));
        list.add(new KeyValueBean("订单备用数量", data.getSpareQuantity().intValue()));
        list.add(new KeyValueBean("下单日期：", data.getIssueDateStr()));
        list.add(new KeyValueBean("要求交货日期：", data.getDeliveryDateStr()));
        list.add(new KeyValueBean("跟单员：", data.getXs003UserName()));
        list.add(new KeyValueBean("业务员：", data.getXs002UserName()));
        list.add(new KeyValueBean("出货产线：", data.getOrganizationName()));
        list.add(new KeyValueBean("备注：", data.getRemark()));
        // A missing shipped quantity is shown as 0, while the completion date and the void/redo
        // reason rows appear only when they have a value.
        list.add(new KeyValueBean("已发货数量：", data.getOutQuantity() == null ? 0 : data.getOutQuantity().intValue()));
        Long finishDate = data.getFinishDate();
        if (finishDate != null && finishDate != 0) {
            list.add(new KeyValueBean("订单完成日期：", DateUtil.getDateYYYYMMDD_java(finishDate)));
        }
        String fallcause = data.getFallcause();
        if (!TextUtils.isEmpty(fallcause)) {
            list.add(new KeyValueBean("作废/重做原因：", fallcause));
        }

        mKeyRemark.setData(list);
        mKeyRemark.setOnLabelClickListener(new JndGridLayout.OnLabelClickListener() {
            @Override
            public void onLabelClick(String type, String label) {
                // Only the label whose text matches the reorder string resource opens the
                // over-booking screen; taps on other labels do nothing.
                if (getContext().getString(R.string.sale_label_fan_dan).equals(label)) {
                    mPresenter.jumpOverBooking();
                }
            }
        });
        mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValueBean, int valuePosition, int rowPosition, int columnPosition) {
                if (getContext().getString(R.string.sale_clent_name).equals(keyValueBean.getKey()) &&
                        (SystemInfo.isAuthorization("/sell-server/client/getClientPage")
                                || SystemInfo.isAuthorization("/sell-server/client/getBrowseClientPage"))) {
                    mPresenter.jumpToClientDetail();
                }
            }
        });
        mKeyRemark.setOnImageClickListener(new JndGridLayout.OnImageClickListener() {
            @Override
            public void onImageClick(String type, int valuePosition, int rowPosition, int columnPosition) {
                if (getContext().getString(R.string.sale_key_order_backup_num).equals(type)) {//订单备用数量点击提示
                    JNDDialogUtils.showSingleTipsDialog(getContext(), "订单备用数量为除订单数量外，必须生产出来的数量，备用数量有可能用于留样、抽样等各种非出货的其它用途！");
                }
            }
        });
    }

    /**
     * Sets the inner-packaging buttons for multi-product orders according to permissions. With
     * both permissions two buttons are added, multi first, so position 0 maps to the multi screen
     * in onPackInButtonClick; with one permission a single button goes to its screen. It then
     * refreshes the summary labels and reapplies the current lock state.
     */
    public void setBaseInfoMulti() {
        if (SystemInfo.isAuthorization("/sell-server/usePack/addMoreProductInnerUsePack") && SystemInfo.isAuthorization("/sell-server/usePack/addInnerUsePack")) {
            mContainerPackageIn.addButton(TitleBarRightView.getBlueButton(getContext(), "多产品添加灌装包材"), TitleBarRightView.getBlueButton(getContext(), "添加灌装包材"));
            mContainerPackageIn.setButtonClickListener(position -> onPackInButtonClick(position));
        } else if (SystemInfo.isAuthorization("/sell-server/usePack/addInnerUsePack")) {
            mContainerPackageIn.addButton(TitleBarRightView.getBlueButton(getContext(), "添加灌装包材"));
            mContainerPackageIn.setButtonClickListener(position -> onPackInSingleButtonClick(position));
        } else if (SystemInfo.isAuthorization("/sell-server/usePack/addMoreProductInnerUsePack")) {
            mContainerPackageIn.addButton(TitleBarRightView.getBlueButton(getContext(), "多产品添加灌装包材"));
            mContainerPackageIn.setButtonClickListener(position -> onPackInButtonClickMulti(position));
        }

        // The summary exists only after showDetail, so the type label is refreshed from suitType
        // only once the grid has been created.
        if (mKeyRemark != null) {
            if (suitType == 0) {
                initLabel(mOrder, "独立产品");
            } else if (suitType == 1) {
                initLabel(mOrder, "套装产品");
            }
        }

        if (isLock) lockUi();
        else unLockUi();
    }

    private void onPackInButtonClickMulti(int position) {
        mPresenter.jumpOrderInMultiPackage();
    }

    /**
     * Single-product counterpart of setBaseInfoMulti: it adds at most the plain inner-packaging
     * button, always routes taps to the single screen, refreshes the type label and reapplies the
     * lock state.
     */
    public void setBaseInfoSingle() {
        if (SystemInfo.isAuthorization("/sell-server/usePack/addInnerUsePack")) {
            mContainerPackageIn.addButton(TitleBarRightView.getBlueButton(getContext(), "添加灌装包材"));
        }
        mContainerPackageIn.setButtonClickListener(position -> onPackInSingleButtonClick(position));

        if (mKeyRemark != null) {
            if (suitType == 0) {
                initLabel(mOrder, "独立产品");
            } else if (suitType == 1) {
                initLabel(mOrder, "套装产品");
            }
        }

        if (isLock) lockUi();
        else unLockUi();
    }

    private void onPackInSingleButtonClick(int position) {
        mPresenter.jumpOrderInPackage();
    }

    public void setBaseInfoDetail(GetOrderByIdOut data) {
        showDetail(data);
    }

    /**
     * Fills the production-line chooser. The position given by the chooser indexes the same list,
     * so the two lists must stay in the same order; an empty chooser asks the presenter to load
     * organizations again.
     */
    public void setCompanyOrganizations(List<CompanyOrganization> companyOrganizations) {
        List<ChooseBaseBean> list = new ArrayList<>();
        for (int i = 0; i < companyOrganizations.size(); i++) {
            list.add(new ChooseBaseBean(companyOrganizations.get(i).getName(), companyOrganizations.get(i).getId()));
        }

        mChooseProductLine.setData(list, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer position, ChooseBaseBean chooseBaseBean) {
                mSelectOrganization = companyOrganizations.get(position);
            }
        });
        mChooseProductLine.setOnNoDataListener(new SingleChooseView.OnNoDataListener() {
            @Override
            public void onNoData() {
                mPresenter.getAllCompanyOrganization(false);
            }
        });
    }

    /**
     * Fills the PMC user chooser, selecting by matching list position; an empty chooser makes the
     * presenter fetch the users again.
     */
    public void setPmcUser(List<User> users) {
        List<ChooseBaseBean> names = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            names.add(new ChooseBaseBean(users.get(i).getName(), users.get(i).getId()));
        }

        mChoosePmc.setData(names, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer position, ChooseBaseBean chooseBaseBean) {
                mSelectUser = users.get(position);
            }
        });
        mChoosePmc.setOnNoDataListener(new SingleChooseView.OnNoDataListener() {
            @Override
            public void onNoData() {
                mPresenter.getPmcUser();
            }
        });
    }

    /**
     * Scrolls so that the product section starts at the top: for example, a 900 px base-info
     * container with 300 px already scrolled gives a 600 px smooth scroll.
     */
    public void scrollToProduct(int currentY) {
        int height = mContainerBaseInfo.getHeight() - currentY;
        getRecyclerView().smoothScrollBy(0, height);
    }

    public void setClient(Client client) {
        this.mClientBean = client;
        mChooseCustom.setText(client.getName());
    }

    /**
     * With clearFlag false, any previously chosen brand is cleared before the new list is shown. A
     * null list gives an empty chooser, whose no-data tap reports either that no client is chosen
     * or that there are no brands.
     */
    public void setBrandList(List<Brand> brands, boolean clearFlag) {
        //清除数据
        if (!clearFlag) {
            mChooseMake.setText("");
            mBrand = null;
        }
        List<ChooseBaseBean> names = new ArrayList<>();
        if (brands != null) {
            for (int i = 0; i < brands.size(); i++) {
                names.add(new ChooseBaseBean(brands.get(i).getName(), brands.get(i).getId()));
            }
        }

        mChooseMake.setData(names, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer position, ChooseBaseBean chooseBaseBean) {
                mBrand = brands.get(position);
            }
        });
        mChooseMake.setOnNoDataListener(new SingleChooseView.OnNoDataListener() {
            @Override
            public void onNoData() {
                if (mClientBean == null) {
                    mPresenter.showMessage("请先选择客户");
                } else {
                    mPresenter.showMessage("暂无数据");
                }
            }
        });
    }

    /**
     * Adds or refreshes one product. Membership is checked before put: a product whose id is
     * already in the map replaces the row at the given position, and a new one is appended and
     * hides the empty placeholder. A null product changes nothing.
     */
    public void setProduct(Product product, int position) {
        if (mProductMap == null) {
            mProductMap = new ArrayMap<>();
        }
        boolean contains = false;
        if (product != null) {
            contains = mProductMap.containsKey(product.getId());

            mEmptyView.setVisibility(View.GONE);
            mProduct.setVisibility(View.VISIBLE);
            mProductMap.put(product.getId(), product);
            if (contains) {
                setData(position, product);
            } else {
                addData(product);
            }
        }
    }

    public void showInnerTable(TableData<UsePack> tableData) {
        mInTable.showTable(tableData);
    }

    public void showOutTable(TableData<UsePack> tableData) {
        mOutTable.showTable(tableData);
    }

    /**
     * Rebinds one row, for example after the presenter toggles its image-expanded flag.
     */
    public void showProductImage(int position, Product product) {
        setData(position, product);
    }

    /**
     * Removes the row at the data position and its map entry; when the map is empty afterwards,
     * the placeholder replaces the product container.
     */
    public void onDeleteProduct(int position, Product product) {
        removeAt(position);
        mProductMap.remove(product.getId());
        if (mProductMap.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mProduct.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化基本信息数据
     */
    public void setBaseInfoInput(String clientName, ChooseBaseBean brandName, Integer quantity,
                                 Integer spareQuantity, Long deliveryDate, ChooseBaseBean pmc, ChooseBaseBean organization,
                                 String remark, Integer upType, String name, Integer orderType, Integer markType) {
        // upType 1 locks the client and brand, removes both add-product buttons, disables the name
        // field and hides the type choice; any other value restores them, with the name field
        // editable only for suits.
        if (upType == 1) {
            isUpType = true;
            mChooseCustom.disEnable();
            mChooseMake.disEnable();
            mProduct.removerButton();
            mEmptyView.removerButton();
            mEtOrderName.setEnabled(false);
            mLlSign.setVisibility(View.GONE);
            mLlSuit.setVisibility(View.GONE);
        } else {
            isUpType = false;
            mChooseCustom.setEnabled(true);
            mChooseMake.setEnabled(true);
            if (suitType == 1) {
                mEtOrderName.setEnabled(true);
            }
            mLlSign.setVisibility(View.VISIBLE);
            mLlSuit.setVisibility(View.VISIBLE);
        }

        mChooseCustom.setText(clientName);
        // A brand name of "-" stands for no brand and leaves the chooser blank.
        if ("-".equals(brandName.getSingleChooseName())) {
            mChooseMake.setText("");
        } else {
            mChooseMake.setSelectItem(brandName);
        }

        // When DateUtil formats the date as "-", the chooser is cleared and given 0, which
        // checkBaseInfo treats as missing.
        if ("-".equals(DateUtil.getDateYYYYMMDD_java(deliveryDate))) {
            mChooseDeliveryDate.setText("", 0l);
        } else {
            mChooseDeliveryDate.setText(DateUtil.getDateYYYYMMDD_java(deliveryDate), deliveryDate);
        }
        mChoosePmc.setSelectItem(pmc);
        mChooseProductLine.setSelectItem(organization);
        mEtOrderNumber.setText(String.valueOf(quantity));
        mEtSpareNumber.setText(String.valueOf(spareQuantity));
        mEtRemark.setText(remark);
        mEtOrderName.setText(name == null ? "" : name);

        //基本信息
        mDeliveryDate = deliveryDate;

        this.serviceOrderType = orderType;
        this.suitType = orderType;
        this.orderName = name == null ? "" : name;
        // Checking a radio in code fires its listener, which sets suitType again, notifies the
        // presenter and refills or clears the name field based on serviceOrderType.
        if (suitType == 1) {
            mIvSuit.setChecked(true);
        } else if (suitType == 0) {
            mIvSign.setChecked(true);
        }

        this.markType = markType;
        if (markType == 0) {
            mIvCusMark.setChecked(true);
        } else if (markType == 1) {
            mIvSysMark.setChecked(true);
        }
    }

    /**
     * Replaces the whole product list. A null or empty list only switches to the placeholder and
     * leaves the current rows and map unchanged. Otherwise each product inherits the
     * image-expanded flag of its previous entry with the same id, the map is updated and the list
     * is diffed in.
     */
    public void setProductList(List<Product> data) {
        if (data == null || data.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mProduct.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mProduct.setVisibility(View.VISIBLE);
            List<Product> newList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                Product product = data.get(i);
                Product productTemp = mProductMap.get(product.getId());
                if (productTemp != null) {
                    product.setShowImage(productTemp.isShowImage());
                }
                mProductMap.put(product.getId(), product);
                newList.add(product);
            }

            // Both identity and content comparison use Product.equals, so any difference makes
            // DiffUtil treat the row as a different item.
            setDiffCallback(new DiffUtil.ItemCallback<Product>() {
                @Override
                public boolean areItemsTheSame(Product o, Product o1) {
                    return o.equals(o1);
                }

                @Override
                public boolean areContentsTheSame(Product o, Product o1) {
                    return o.equals(o1);
                }
            });
            setDiffNewData(newList);
        }
    }

    public void setSingleProduct() {
        setBaseInfoSingle();
    }

    public void setMultiProduct() {
        setBaseInfoMulti();
    }

    /**
     * Holds the views of one product row, looked up once when the row is created.
     */
    class Vh extends BaseViewHolder {
        private LinearLayout mShowLayout;
        private ImageView mIvShow;
        private TextView mTvShow;
        private JndLinearImageView mLiDetail;
        private JndGridLayout mKeyRemark;
        private ImageView mIvEdit;
        private ImageView mIvDelete;
        private TextView mTvSort;
        private LinearLayout mRoot;

        public Vh(View itemView) {
            super(itemView);
            mTvSort = (TextView) itemView.findViewById(R.id.tv_sort);
            mKeyRemark = itemView.findViewById(R.id.key_remark);
            mIvEdit = itemView.findViewById(R.id.iv_edit);
            mIvDelete = itemView.findViewById(R.id.iv_delete);
            mTvShow = itemView.findViewById(R.id.tv_show);
            mLiDetail = itemView.findViewById(R.id.li_detail);
            mIvShow = itemView.findViewById(R.id.iv_show);
            mShowLayout = itemView.findViewById(R.id.ll_show);
            mRoot = (LinearLayout) itemView.findViewById(R.id.root);
        }
    }

    /**
     * Binds one product row: it builds the key/value grid, sets the edit and delete icons from
     * mEnable, shows the image toggle only when pictures exist and the list is enabled, expands
     * the pictures when isShowImage is true, and picks the bottom-edge background for the last
     * row.
     */
    @Override
    protected void convert(Vh vh, final Product item) {
        // The adapter position counts the header row, so with one header row the first product
        // shows 1.
        vh.mTvSort.setText(vh.getAdapterPosition() + "");
        String productRequire = item.getOrderRequire();
        if (TextUtils.isEmpty(productRequire)) {
            productRequire = "-";
        }
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("产品名：", item.getName()));
        list.add(new KeyValueBean("最小包装数量：", item.getElementQuantity() + "\t" + item.getUnitName()));
        list.add(new KeyValueBean("产品数量：", item.getTotalQuantity() + "\t" + item.getUnitName(), true));
        list.add(new KeyValueBean("规格：", item.getSpecification()));
        list.add(new KeyValueBean("产品要求：", productRequire));
        list.add(new KeyValueBean("产品有效期：", item.getValidity() + "\t月"));
        list.add(new KeyValueBean("生产产线：", item.getOrganizationName()));
        list.add(new KeyValueBean("单品重：", MathUtil.stripTrailingZeros(item.getSimpleWeight()) + "\t" + "g"));

        List<ProductPicture> productPictures = item.getProductPictures();
        // When disabled, the image toggle is hidden and grey icons are shown; the picture check
        // below can still hide the toggle when enabled.
        if (mEnable) {
            vh.mShowLayout.setVisibility(View.VISIBLE);
            vh.mIvEdit.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_deit));
            vh.mIvDelete.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_but_delete));
        } else {
            vh.mShowLayout.setVisibility(View.GONE);
            vh.mIvEdit.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_deit_disable));
            vh.mIvDelete.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_but_delete_grey));
        }
        if (productPictures == null || productPictures.size() == 0) {
            vh.mShowLayout.setVisibility(View.GONE);
            vh.mLiDetail.setVisibility(View.GONE);
        } else {
            vh.mShowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mEnable) {
                        // The position is read at click time, minus the header count, so it stays
                        // right after rows move, for example adapter position 3 with one header
                        // row becomes data index 2.
                        mPresenter.showProductImage(vh.getAdapterPosition() - getHeaderLayoutCount());
                    }
                }
            });
            if (mEnable) {
                vh.mShowLayout.setVisibility(View.VISIBLE);
            }
        }

        // Expanded rows show every product picture's specimen image and an arrow pointing down;
        // collapsed rows hide them and show a right arrow.
        if (item.isShowImage() && productPictures != null && productPictures.size() > 0) {
            List<String> images = new ArrayList<>();
            for (int i = 0; i < productPictures.size(); i++) {
                images.add(productPictures.get(i).getSpecimenImg());
            }
            vh.mLiDetail.setData(images);
            vh.mLiDetail.setVisibility(View.VISIBLE);
            vh.mIvShow.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.icon_menu_bottom)));
            vh.mTvShow.setText("图片缩起");
        } else {
            vh.mLiDetail.setVisibility(View.GONE);
            vh.mIvShow.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.icon_menu_right)));
            vh.mTvShow.setText("图片展开");
        }
        vh.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEnable) {
                    // Reorders never delete from here; the presenter receives the product id and
                    // data index and decides whether to delete.
                    if (!isUpType) {
                        mPresenter.deleteProductBefore(item.getId(), vh.getAdapterPosition() - getHeaderLayoutCount());
                    }
                }
            }
        });

        vh.mIvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEnable) {
                    mPresenter.updateProduct(item, isUpType);
                }
            }
        });

        vh.mLiDetail.setDetailCallBack(mPresenter::showBigProductImage);
        // Recipe code and name rows are added only when a recipe code exists, after the fixed
        // eight rows.
        if (!TextUtils.isEmpty(item.getRecipeCode())) {
            list.add(new KeyValueBean("配方编号：", item.getRecipeCode()));
            list.add(new KeyValueBean("配方名：", item.getRecipeName()));
        }
        vh.mKeyRemark.setData(list);
        vh.mKeyRemark.setOnImageClickListener(new JndGridLayout.OnImageClickListener() {
            @Override
            public void onImageClick(String type, int valuePosition, int rowPosition, int columnPosition) {
                if (getContext().getString(R.string.sale_key_product_num).equals(type)) {//产品数量点击提示
                    mPresenter.displayTipDialog();
                }
            }
        });
        // With one header row, adapter position equal to the data size is the last product, which
        // gets the background with a bottom border.
        if (vh.getAdapterPosition() == getData().size()) {
            if (BaseApp.skin_2 == 1) {
                vh.mRoot.setBackgroundResource(R.drawable.sale_background_two_line_in_left_right_bottom_white);
            } else {
                vh.mRoot.setBackgroundResource(R.drawable.sale_background_two_line_in_left_right_bottom);
            }
        } else {
            if (BaseApp.skin_2 == 1) {
                vh.mRoot.setBackgroundResource(R.drawable.background_two_line_in_left_right_white);
            } else {
                vh.mRoot.setBackgroundResource(R.drawable.background_two_line_in_left_right);
            }
        }
        // The edit icon is always visible; only reorders hide delete.
        if (isUpType) {
            vh.mIvEdit.setVisibility(View.VISIBLE);
            vh.mIvDelete.setVisibility(View.GONE);
        } else {
            vh.mIvEdit.setVisibility(View.VISIBLE);
            vh.mIvDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebinds every row so that convert picks up the new icons and click behaviour.
     */
    public void setEnable(boolean enable) {
        mEnable = enable;
        notifyDataSetChanged();
    }

    /**
     * Receives the presenter's duplicate-name result; a false value shows the hint and makes
     * checkBaseInfo reject until the name text changes.
     */
    public void showProductError(boolean isPassProductName) {
        this.isPassProductName = isPassProductName;
        if (!isPassProductName) {
            mEtOrderName.setErrorHint("订单名重复");
        }
    }
}
