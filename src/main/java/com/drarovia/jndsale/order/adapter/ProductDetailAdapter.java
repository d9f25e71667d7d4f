/*
 * Drives the order add/edit screen as a list adapter: the header holds the base-info form (client,
 * brand, quantities, name, delivery date, follower, product line, order type and mark format),
 * each row shows one product, and the footer holds the inner and outer packaging tables and the
 * electronic signature. The screen starts locked; saving the base info fills an OrderAddJoin and
 * hands it to the presenter, and once an Order arrives through setBaseInfoDetail the form is
 * swapped for a read-only summary and the product, packaging and signature actions unlock.
 * Presenter callbacks push lists back in (organizations, users, brands, products, tables), and
 * mProductMap, keyed by product id, mirrors the rows so the empty placeholder and image expansion
 * stay consistent across refreshes. mEnable, set by lockUi and unLockUi, gates the per-row edit,
 * delete and image actions.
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
import com.drarovia.api.sale.out.Order;
import com.drarovia.api.sale.out.Product;
import com.drarovia.api.sale.out.ProductPicture;
import com.drarovia.api.sale.out.UsePack;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.api.system.out.User;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.order.contract.IOrderAddContract;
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
 * Product rows are bound in convert through Vh holders. The header and footer are added once in
 * the constructor, so adapter positions are offset by the header count.
 */
public class ProductDetailAdapter extends JndBaseAdapter<Product, ProductDetailAdapter.Vh> {


    /**
     * Stays null until the first showDetail inflates the view stub, and doubles as the marker for
     * whether that inflation has happened.
     */
    private JndGridLayout mKeyRemark;
    /**
     * All navigation, messages, validation and saves go through this presenter.
     */
    private IOrderAddContract.Presenter mPresenter;
    /**
     * Null until showDetail runs; onProductClick, the signature callbacks and
     * setBaseInfoMulti/Single all read it, so they expect an order to have been shown first.
     */
    private Order mOrder;
    /**
     * Starts true, but the lockUi call at the end of init sets it to false before any row is
     * bound.
     */
    private boolean mEnable = true;
    /**
     * Written only by the date picker callback; null or 0 fails checkBaseInfo.
     */
    private Long mDeliveryDate;   //交货日期时间戳
    private User mSelectUser;     //选中跟单员
    private Brand mBrand;    //选中品牌
    private Client mClientBean;   //选中客户

    private TextView mTvSign;
    private TextView mTvSuit;
    private RadioButton mIvSign;
    private ImageView mIvSignTip;
    private RadioButton mIvSuit;
    private ImageView mIvSuitTip;
    private CompanyOrganization mSelectOrganization;   //选中产品线
    /**
     * Mirrors the adapter data by product id. setProduct uses it to choose between replace and
     * append, setProductList uses it to carry the image-expanded flag onto fresh instances, and
     * onDeleteProduct uses its size to detect the last removal.
     */
    private ArrayMap<Long, Product> mProductMap;
    /**
     * One request object reused for every save; each save overwrites the fields it sets.
     */
    private OrderAddJoin mJoin;
    private int suitType = 0;   //套装类型 1，独立类型 0
    private int markType = 0;   //喷码格式 系统 1，自定义 0
    /**
     * Set at the start of every save click so that the focus loss on the name field caused by the
     * click skips the duplicate-name check. Only the focus handler clears it.
     */
    private boolean isSave = false;   //是否保存
    /**
     * Forced back to true by any text change or type switch, set by showProductError from the
     * presenter's duplicate check; while false, checkBaseInfo rejects the save.
     */
    private boolean isPassProductName = true; //订单名是否通过重复校验
    /**
     * Name of the last shown order. The type switch restores it into the name field only when
     * switching to the type the server reported.
     */
    private String orderName = ""; //订单名

    private FragmentActivity mActivity;
    private View mHeaderView;
    private View mFooterView;
    private ContainerLayout mContainerBaseInfo;  //基本信息
    private GridLayout mBaseInfoLayout;
    private SingleChooseView mChooseCustom;  //客户
    private SingleChooseView mChooseMake;    //品牌
    private JndEditTextView mEtOrderNumber;  //订单数量
    private JndEditTextView mEtSpareNumber;  //备用数量
    private JndEditTextView mEtOrderName;  //产品名/套装名
    private DateChooseView mChooseDeliveryDate; //交货日期
    private SingleChooseView mChoosePmc;  //跟单员
    private SingleChooseView mChooseProductLine;  //出货产线
    private JndEditTextView mEtRemark;    //备注
    private ViewStub mVsBaseInfo;     //详情拉取的时候
    private ContainerHeadLayout mProduct;   //产品
    private ContainerLayout mEmptyView; //空视图
    private ContainerLayout mContainerPackageIn;   //内包装
    private TableView mInTable;
    private ContainerLayout mContainerPackageOut;   //外包装
    private TableView mOutTable;
    private JndSignatureNoticeView<Object> mSignature;  //电子签名

    private TextView mTvSysMark;
    private ImageView mIvSysMarkTip;
    private RadioButton mIvSysMark;
    private TextView mTvCusMark;
    private RadioButton mIvCusMark;

    /**
     * A single button used for both save and modify: its click handler is swapped between
     * onSaveBaseInfo and onDetailButtonClick.
     */
    private final TitleBarRightView mSaveInfo;

    /**
     * Every view is looked up before init runs, because init registers listeners on them. The list
     * passed in decides whether the product header or the empty placeholder is shown first.
     */
    public ProductDetailAdapter(List<Product> mProducts, Context context, FragmentActivity activity, IOrderAddContract.Presenter presenter) {
        super(R.layout.sale_view_product_detail, mProducts);
        mPresenter = presenter;
        mProductMap = new ArrayMap<>();
        mJoin = new OrderAddJoin();
        mActivity = activity;
        //头部尾部初始化
        mHeaderView = View.inflate(context, R.layout.sale_view_header_product_detail, null);
        mFooterView = View.inflate(context, R.layout.sale_view_footer_product_detail, null);
        mContainerBaseInfo = mHeaderView.findViewById(R.id.container_base_info);
        mBaseInfoLayout = mHeaderView.findViewById(R.id.base_info_layout);
        mChooseCustom = mHeaderView.findViewById(R.id.choose_custom);
        mChooseMake = mHeaderView.findViewById(R.id.choose_make);
        mEtOrderNumber = mHeaderView.findViewById(R.id.et_order_number);
        mEtSpareNumber = mHeaderView.findViewById(R.id.et_spare_number);
        mEtOrderName = mHeaderView.findViewById(R.id.et_order_name);
        mChooseDeliveryDate = mHeaderView.findViewById(R.id.choose_delivery_date);
        mChoosePmc = mHeaderView.findViewById(R.id.choose_pmc);
        mChooseProductLine = mHeaderView.findViewById(R.id.choose_product_line);
        mEtRemark = mHeaderView.findViewById(R.id.et_remark);
        mVsBaseInfo = mHeaderView.findViewById(R.id.vs_base_info);
        mProduct = mHeaderView.findViewById(R.id.product);
        mEmptyView = mHeaderView.findViewById(R.id.empty_view);
        mContainerPackageIn = mFooterView.findViewById(R.id.container_package_in);
        mInTable = mFooterView.findViewById(R.id.in_table);
        mContainerPackageOut = mFooterView.findViewById(R.id.container_package_out);
        mOutTable = mFooterView.findViewById(R.id.out_table);
        mSignature = mFooterView.findViewById(R.id.signature);
        mTvSysMark = mHeaderView.findViewById(R.id.tv_sys_mark);
        mIvSysMarkTip = mHeaderView.findViewById(R.id.iv_sys_mark_tip);
        mIvSysMark = mHeaderView.findViewById(R.id.iv_sys_mark);
        mTvCusMark = mHeaderView.findViewById(R.id.tv_cus_mark);
        mIvCusMark = mHeaderView.findViewById(R.id.iv_cus_mark);

        addHeaderView(mHeaderView);
        addFooterView(mFooterView);
        mContainerPackageIn.setTitleTextOnClickListener(this::onPackInClick);
        mContainerPackageOut.setTitleTextOnClickListener(this::onPackOutClick);
        //按钮初始化
        mSaveInfo = TitleBarRightView.getBlueButton(context, "保存基本信息");
        // Each packaging add button is created only when the user holds the matching permission
        // path.
        if (SystemInfo.isAuthorization("/sell-server/usePack/addOutUsePack")) {
            mContainerPackageOut.addButton(TitleBarRightView.getBlueButton(context, "添加包装包材"));
        }
        if (SystemInfo.isAuthorization("/sell-server/usePack/addInnerUsePack")) {
            mContainerPackageIn.addButton(TitleBarRightView.getBlueButton(context, "添加灌装包材"));
        }

        // The product header and the empty placeholder each get their own add button, both routed
        // to onProductClick, because only one of the two is visible at a time.
        mProduct.addButton(TitleBarRightView.getBlueButton(context, "添加产品"));
        mEmptyView.addButton(TitleBarRightView.getBlueButton(context, "添加产品"));

        mProduct.setButtonClickListener((ContainerHeadLayout.ButtonClickListener) this::onProductClick);
        mEmptyView.setButtonClickListener(this::onProductClick);
        mContainerPackageOut.setButtonClickListener(this::onPackOutButtonClick);
        mContainerPackageIn.setButtonClickListener(this::onPackInSingleButtonClick);

        // An empty starting list shows the placeholder instead of the product header.
        if (mProducts.size() == 0) {
            mProduct.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mProduct.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
        init(context);
    }


    /**
     * Wires the base-info form, order-type radios, mark-format radios, signature and name
     * validation. It ends with lockUi, so a new screen starts with product, packaging and
     * signature actions disabled.
     */
    private void init(Context context) {
        //基本信息初始化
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
        mEtOrderNumber.isNumberInput(999999);
        mEtSpareNumber.isNumberInput(9999);
        mEtRemark.getInputText().setMaxLengthFilter(500);
        mEtOrderName.getInputText().setMaxLengthFilter(100);
        mChooseDeliveryDate.setTimeCallback(this::onDeliveryDateSelect);
        // The save button starts in save mode; showDetail later rebinds it to onDetailButtonClick.
        mSaveInfo.setOnClickListener2(this::onSaveBaseInfo);

        //点击事件初始化
        mChooseCustom.setOnClick(new Action0<View>() {
            @Override
            public void call(View view) {
                mPresenter.jumpChooseClient();
            }
        });
        //电子签名初始化
        mSignature.initTask("/sell-server/order/getInitOrderTask", mPresenter::showLoading);
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // Signing proceeds only when the presenter accepts the data for the current
                // suitType. A successful signature reports mOrder's id, so this path needs a shown
                // order.
                if (!mPresenter.checkSignatureData(suitType)) return;
                mSignature.showDialogGoSign(mActivity, new Action0<Boolean>() {
                    @Override
                    public void call(Boolean val) {
                        if (val) {
                            //签名成功
                            mPresenter.onSignatureSuccess(mOrder.getId());
                        }
                    }
                });

            }
        });
        // After a signature error, opens the order detail and posts FragmentResult 2512 carrying
        // the order id on the default EventBus for any subscriber of that code.
        mSignature.onSignatureExceptionRefresh(new Action0<Boolean>() {
            @Override
            public void call(Boolean val) {
                mPresenter.jumpOrderDetail();
                Bundle bundle = new Bundle();
                bundle.putLong("id", mOrder.getId());
                EventBus.getDefault().post(new FragmentResult(2512, bundle));
            }
        });

        //表格
        mInTable.setMinTableWidth10dp();
        mOutTable.setMinTableWidth10dp();
        //标题
        mContainerBaseInfo.setTitleLeftText("提示：修改订单数量，系统会自动更新产品数量和配套包材数量",
                ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context, R.color.fillColor)));
        //切换按钮
        LinearLayout radioLayout = (LinearLayout) View.inflate(context, R.layout.sale_view_header_product_radio, null);
        mTvSign = radioLayout.findViewById(R.id.tv_sign);
        mIvSignTip = radioLayout.findViewById(R.id.iv_sign_tip);
        mIvSign = radioLayout.findViewById(R.id.iv_sign);
        mTvSuit = radioLayout.findViewById(R.id.tv_suit);
        mIvSuitTip = radioLayout.findViewById(R.id.iv_suit_tip);
        mIvSuit = radioLayout.findViewById(R.id.iv_suit);
        radioLayout.addView(mSaveInfo);
        mContainerBaseInfo.getRadioButtonLayout().addView(radioLayout);
        mIvSign.setChecked(true);
        // Initial name-field state for the independent type: read-only, with the name taken from
        // the product at save time.
        mEtOrderName.setTitle("产品名");
        mEtOrderName.setEnabled(false);
        mEtOrderName.setFillHint("(添加产品名后获取)");
        mEtOrderName.setHintText("");

        //独立
        mTvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Product> products = getData();
                if (!ListUtils.isNullOrEmpty(products) && products.size() > 1) {
                    mPresenter.showMessage("有多个产品不允许切换到独立产品");
                    mIvSign.setChecked(false);
                    return;
                }
                suitType = 0;
                mPresenter.onOrderTypeChange(suitType);
                mIvSign.setChecked(true);
                mIvSuit.setChecked(false);
                mEtOrderName.setTitle("产品名");
                mEtOrderName.setEnabled(false);
                mEtOrderName.setFillHint("(添加产品名后获取)");
                mEtOrderName.setErrorHint("");
                mEtOrderName.setHintText("");
                mEtOrderName.setText("");
                // The stored name is restored only if the server reported an independent order.
                // With serviceOrderType 1, or -1 before any order is shown, the field is left
                // empty.
                if (serviceOrderType == 0) {
                    mEtOrderName.setText(orderName);
                } else {
                    mEtOrderName.setText("");
                }
            }
        });
        // Same switch as the label tap, and it also clears the duplicate-name flag. Calling
        // setChecked(true) on an already checked CompoundButton does not fire this listener again,
        // so there is no recursion.
        mIvSign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) return;
                List<Product> products = getData();
                if (!ListUtils.isNullOrEmpty(products) && products.size() > 1) {
                    mPresenter.showMessage("有多个产品不允许切换到独立产品");
                    // Unchecking here re-enters the listener with b false, and the early return at
                    // its top absorbs that call.
                    mIvSign.setChecked(false);
                    return;
                }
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
                mEtOrderName.setText("");
                if (serviceOrderType == 0) {
                    mEtOrderName.setText(orderName);
                } else {
                    mEtOrderName.setText("");
                }
            }
        });
        //套装
        mTvSuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIvSuit.setChecked(true);
                suitType = 1;
                mPresenter.onOrderTypeChange(suitType);
                mIvSign.setChecked(false);
                mEtOrderName.setTitle("套装名");
                mEtOrderName.setEnabled(true);
                mEtOrderName.setFillHint("(必填)");
                mEtOrderName.setHintText("请输入");
                mEtOrderName.setText("");
                // Mirrors the independent rule: the server name comes back only if the server
                // order was a suit.
                if (serviceOrderType == 1) {
                    mEtOrderName.setText(orderName);
                } else {
                    mEtOrderName.setText("");
                }
            }
        });

        // The checked-change path repeats the label tap and also resets the duplicate-name flag,
        // so a name that was flagged under one type does not block the other.
        mIvSuit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) return;
                isPassProductName = true;
                mIvSuit.setChecked(true);
                suitType = 1;
                mPresenter.onOrderTypeChange(suitType);
                mIvSign.setChecked(false);
                mEtOrderName.setTitle("套装名");
                mEtOrderName.setEnabled(true);
                mEtOrderName.setFillHint("(必填)");
                mEtOrderName.setHintText("请输入");
                mEtOrderName.setText("");
                if (serviceOrderType == 1) {
                    mEtOrderName.setText(orderName);
                } else {
                    mEtOrderName.setText("");
                }
            }
        });


        //提示信息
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

        //喷码
        initMark(context);

        // When the field loses focus with text, a suit name is sent to the presenter's duplicate
        // check. The answer comes back through showProductError. The local orderName shadows the
        // field of the same name.
        mEtOrderName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                String orderName = mEtOrderName.getText();
                if (!b && !TextUtils.isEmpty(orderName)) {
                    //套装名失去焦点时校验是否重复，保存触发的失焦跳过
                    if (suitType == 1) {
                        if (isSave) {
                            isSave = false;
                            return;
                        }
                        mPresenter.checkOrderName(orderName);
                    }


                }
            }
        });
        // Any edit clears an earlier duplicate verdict so a stale error cannot block saving; the
        // check runs again on the next focus loss.
        mEtOrderName.setOnTextChange(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String str, int start, int before, int count) {
                isPassProductName = true;
            }
        });
        //锁定界面
        lockUi();
    }

    /**
     * Each label and each radio sets markType and keeps the two radios exclusive by checking one
     * and unchecking the other; 1 is system format, 0 is custom.
     */
    private void initMark(Context context) {
        mTvSysMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIvSysMark.setChecked(true);
                markType = 1;
                mIvCusMark.setChecked(false);
            }
        });
        mIvSysMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIvSysMark.setChecked(true);
                markType = 1;
                mIvCusMark.setChecked(false);
            }
        });
        mTvCusMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIvSysMark.setChecked(false);
                markType = 0;
                mIvCusMark.setChecked(true);
            }
        });
        mIvCusMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIvSysMark.setChecked(false);
                markType = 0;
                mIvCusMark.setChecked(true);
            }
        });
        mIvSysMarkTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JNDDialogUtils.showSystemMarkDialog(context);
            }
        });

    }


    /**
     * isSave is set before validation, so it stays set even when checkBaseInfo fails. All fields
     * are copied into mJoin only after every check has passed.
     */
    private void onSaveBaseInfo(View view) {
        isSave = true;
        if (!checkBaseInfo()) {
            return;
        }
        // checkBaseInfo has already rejected a null client, follower and organization, so the
        // dereferences here and below rely on it.
        mJoin.setClientId(mClientBean.getId());
        mJoin.setClientName(mClientBean.getName());
        // The brand is optional: without one, the request carries brand id 0 and an empty name.
        if (mBrand != null) {
            mJoin.setBrandId(mBrand.getId());
            mJoin.setBrandName(mBrand.getName());
        } else {
            mJoin.setBrandName("");
            mJoin.setBrandId(0L);
        }
        // Relies on checkBaseInfo having rejected empty text, since Integer.parseInt throws
        // NumberFormatException on an empty string.
        mJoin.setQuantity(Integer.parseInt(mEtOrderNumber.getText()));
        mJoin.setSpareQuantity(Integer.parseInt(mEtSpareNumber.getText()));
        mJoin.setDeliveryDate(mDeliveryDate);

        // A suit takes the typed name. An independent order takes the first product's name, for
        // example a single product "A" gives "A", or an empty string when there are no products.
        if (suitType == 1) {
            mJoin.setName(mEtOrderName.getText());
        } else if (suitType == 0) {
            List<Product> products = getData();
            if (ListUtils.isNullOrEmpty(products)) {
                mJoin.setName("");
            } else {
                if (products.size() > 0) {
                    Product product = products.get(0);
                    mJoin.setName(product.getName());
                }
            }
        }
        mJoin.setXs003UserId(this.mSelectUser.getId());
        mJoin.setXs003UserName(mSelectUser.getName());
        mJoin.setRemark(mEtRemark.getText());
        mJoin.setOrganizationId(mSelectOrganization.getId());
        mJoin.setOrganizationName(mSelectOrganization.getName());
        // The format comes from the mark radios (or from initLabel after a detail load) and the
        // order type from suitType.
        mJoin.setFormat(markType);
        mJoin.setOrderType(suitType);
        mPresenter.saveBaseInfo(mJoin);
    }

    /**
     * Runs every check instead of returning at the first failure, so all error hints show at once.
     * The name is required only for suit type, and a failed duplicate check also blocks.
     */
    private boolean checkBaseInfo() {
        boolean flag = true;
        if (mClientBean == null) {
            flag = false;
            mChooseCustom.setErrorHint("客户不能为空");
        }
        if (TextUtils.isEmpty(mEtOrderNumber.getText())) {
            flag = false;
            mEtOrderNumber.setErrorHint("订单数量不能为空");
        }
        if (TextUtils.isEmpty(mEtOrderName.getText()) && suitType == 1) {
            flag = false;
            mEtOrderName.setErrorHint("订单名不能为空");
        }
        if (TextUtils.isEmpty(mEtSpareNumber.getText())) {
            flag = false;
            mEtSpareNumber.setErrorHint("订单备用数量不能为空");
        }
        // A null or 0 timestamp both count as unset. Any other value must be later than now
        // according to DateUtil, so a time earlier today is rejected.
        if (mDeliveryDate == null || mDeliveryDate == 0) {
            flag = false;
            mChooseDeliveryDate.setErrorHint("要求交货日期不能为空");
        } else if (!DateUtil.isTargetTimeGreaterThanCurrentTime(mDeliveryDate)) {
            flag = false;
            mChooseDeliveryDate.setErrorHint("要求交货日期必需大于当前时间");
        }
        if (mSelectUser == null) {
            flag = false;
            mChoosePmc.setErrorHint("跟单员不能为空");
        }
        if (mSelectOrganization == null) {
            flag = false;
            mChooseProductLine.setErrorHint("出货产线不能为空");
        }
        if (!isPassProductName) {
            flag = false;
            mEtOrderName.setErrorHint("订单名重复");
        }
        return flag;
    }


    /**
     * 界面锁定
     */
    private void lockUi() {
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
        setEnable(false);
        mPresenter.lockUi();

    }

    /**
     * 界面解锁
     */
    private void unLockUi() {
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
        setEnable(true);
        mPresenter.unLockUi();
    }

    /**
     * The picker reports three values; only the third is used, cast to a Long timestamp.
     */
    private void onDeliveryDateSelect(Object val1, Object val2, Object val3) {
        mDeliveryDate = (Long) val3;
    }

    /**
     * Used with the two-button layout from setBaseInfoMulti: position 0 is the multi-product
     * button, any other position is the single one.
     */
    private void onPackInButtonClick(int pos) {
        if (pos == 0) {
            mPresenter.jumpOrderInMultiPackage();
        } else {
            mPresenter.jumpOrderInPackage();
        }

    }

    private void onPackOutButtonClick(int pos) {
        mPresenter.jumpOrderOutPackage();
    }

    /**
     * Passes the saved order's id, organization and quantities to the product-add screen, so
     * mOrder must already be set.
     */
    private void onProductClick(int pos) {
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
     * The first call inflates the summary stub and hides the edit form after the next layout pass
     * using a one-shot global-layout listener that removes itself. Later calls only toggle
     * visibility. It then refreshes the labels, unlocks, applies the add-button rule, puts the
     * save button in modify mode and records the server name and type.
     */
    private void showDetail(Order order) {
        mSignature.setDataId(String.valueOf(order.getId()));
        if (mKeyRemark == null) {
            View inflate = mVsBaseInfo.inflate();
            inflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mBaseInfoLayout.setVisibility(View.GONE);
                    inflate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            mKeyRemark = mHeaderView.findViewById(R.id.key_remark);
        } else {
            mKeyRemark.setVisibility(View.VISIBLE);
            mBaseInfoLayout.setVisibility(View.GONE);
        }

        order.init();
        mOrder = order;

        initLabel(order, order.getOrderTypeStr());

        unLockUi();

        List<Product> datas = getData();
        // An independent order that already has a product loses its add button; any other case
        // gets one. For example, type 0 with 1 product removes it, and type 1 with 3 products adds
        // it.
        if (!ListUtils.isNullOrEmpty(datas) && datas.size() > 0 && mOrder.getOrderType() == 0) {
            mProduct.removerButton();
        } else {
            mProduct.addButton(TitleBarRightView.getBlueButton(getContext(), "添加产品"));
        }

        mSaveInfo.setText("修改基本信息");
        mSaveInfo.setOnClickListener2(this::onDetailButtonClick);

        // A null server name becomes an empty string, so the type switch later restores empty text
        // instead of null.
        orderName = mOrder.getName() == null ? "" : mOrder.getName();
        suitType = mOrder.getOrderType();
        serviceOrderType = mOrder.getOrderType();
        mEtOrderName.setText(orderName);

    }

    /**
     * -1 until the first order is shown; the type-switch listeners compare it with 0 and 1 by
     * unboxing.
     */
    private Integer serviceOrderType = -1;  //服务器返回的订单类型

    /**
     * Builds the status chips: check status, type text, first or repeat order (repeat uses style
     * 4005), production status and mark format. Values that match no branch add no chip. It also
     * copies the order's format into markType so a later save keeps it.
     */
    private void initLabel(Order order, String orderType) {
        List<KeyValueLabelBean> status = new ArrayList<>();
        status.add(new KeyValueLabelBean(order.getCheckStatusStr()));
        status.add(new KeyValueLabelBean(orderType));
        Integer upType = order.getUpType();
        if (upType == 0) {
            status.add(new KeyValueLabelBean("首单"));
        } else if (upType == 1) {
            status.add(new KeyValueLabelBean("返单", 4005));
        }
        Integer state = order.getProductionStatus();
        if (state.intValue() == ProductionStatus.DOING.status) {
            status.add(new KeyValueLabelBean("在做"));
        } else if (state.intValue() == ProductionStatus.COMPLETE.status) {
            status.add(new KeyValueLabelBean("完成"));
        } else if (state.intValue() == ProductionStatus.STOP.status) {
            status.add(new KeyValueLabelBean("中止"));
        }

        markType = order.getFormat();
        if (markType == 0) {
            status.add(new KeyValueLabelBean("自定义喷码格式"));
        } else if (markType == 1) {
            status.add(new KeyValueLabelBean("系统喷码格式"));
        }

        handleRemarkData(order, status);
    }

    /**
     * Returns to edit mode: relocks, hides the summary, shows the form again and points the button
     * back at onSaveBaseInfo.
     */
    private void onDetailButtonClick(View view) {
        lockUi();
        if (mKeyRemark != null) {
            mKeyRemark.setVisibility(View.GONE);
        }
        mBaseInfoLayout.setVisibility(View.VISIBLE);
        mSaveInfo.setOnClickListener2(this::onSaveBaseInfo);
    }

    /**
     * The client name is drawn in the clickable color only when the user holds one of the two
     * client-page permissions, and the click handler checks the same permissions before
     * navigating. Keys are matched against string resources.
     */
    private void handleRemarkData(Order order, List<KeyValueLabelBean> status) {
        order.init();
        List<KeyValueBean> list = new ArrayList<>();
        int color = R.color.textColor;
        if (SystemInfo.isAuthorization("/sell-server/client/getClientPage") || SystemInfo.isAuthorization("/sell-server/client/getBrowseClientPage")) {
            color = R.color.textClickableColor;
        }

        list.add(new KeyValueBean.Builder().setKey("订单号：").setValue(order.getCode()).setLabelList(status).setColumn(3).build());
        list.add(new KeyValueBean("客户名：", order.getClientName(), color));
        list.add(new KeyValueBean("品牌：", order.getBrandName()));
        list.add(new KeyValueBean("订单名：", order.getName()));
        list.add(new KeyValueBean("订单数量：", order.getQuantity().intValue()));
        list.add(new KeyValueBean("订单备用数量", order.getSpareQuantity().intValue()));
        list.add(new KeyValueBean("下单日期：", order.getIssueDateStr()));
        list.add(new KeyValueBean("要求交货日期：", order.getDeliveryDateStr()));
        list.add(new KeyValueBean("跟单员：", order.getXs003UserName()));
        list.add(new KeyValueBean("业务员：", order.getXs002UserName()));
        list.add(new KeyValueBean("出货产线：", order.getOrganizationName()));
        list.add(new KeyValueBean("备注：", order.getRemark()));

        // A null shipped quantity shows as 0. The finish date appears only when it is non-null and
        // non-zero, and the void/redo reason only when it is non-empty.
        Integer deliverSum = order.getOutQuantity();
        int sum = 0;
        if (deliverSum != null) sum = deliverSum;
        list.add(new KeyValueBean("已发货数量：", sum));
        Long finishMi = order.getFinishDate();
        if (finishMi != null && finishMi != 0) {
            list.add(new KeyValueBean("订单完成日期：", DateUtil.getDateYYYYMMDD_java(finishMi)));
        }
        String msg = order.getFallcause();
        if (!TextUtils.isEmpty(msg)) {
            list.add(new KeyValueBean("作废/重做原因：", msg));
        }
        mKeyRemark.setData(list);
        mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValueBean, int index, int row, int column) {
                if (getContext().getString(R.string.sale_clent_name).equals(keyValueBean.getKey())
                        && (SystemInfo.isAuthorization("/sell-server/client/getClientPage")
                        || SystemInfo.isAuthorization("/sell-server/client/getBrowseClientPage"))) {
                    mPresenter.jumpToClientDetail();
                }
            }
        });

        mKeyRemark.setOnImageClickListener(new JndGridLayout.OnImageClickListener() {
            @Override
            public void onImageClick(String key, int index, int row, int column) {
                if (getContext().getString(R.string.sale_key_order_backup_num).equals(key)) {
                    JNDDialogUtils.showSingleTipsDialog(getContext(), "订单备用数量为除订单数量外，必须生产出来的数量，备用数量有可能用于留样、抽样等各种非出货的其它用途！");
                }
            }
        });

    }

    /**
     * Inner-packaging buttons depend on permissions. With both, two buttons are routed by position
     * through onPackInButtonClick; with only one permission, a single button gets the matching
     * handler; with neither, nothing changes. The labels are then rebuilt from mOrder using
     * suitType's type text.
     */
    public void setBaseInfoMulti() {
        if (SystemInfo.isAuthorization("/sell-server/usePack/addMoreProductInnerUsePack")
                && SystemInfo.isAuthorization("/sell-server/usePack/addInnerUsePack")
        ) {
            mContainerPackageIn.addButton(
                    TitleBarRightView.getBlueButton(getContext(), "多产品添加灌装包材"),
                    TitleBarRightView.getBlueButton(getContext(), "添加灌装包材")
            );
            mContainerPackageIn.setButtonClickListener(this::onPackInButtonClick);
        } else if (SystemInfo.isAuthorization("/sell-server/usePack/addInnerUsePack")) {
            mContainerPackageIn.addButton(
                    TitleBarRightView.getBlueButton(getContext(), "添加灌装包材")
            );
            mContainerPackageIn.setButtonClickListener(this::onPackInSingleButtonClick);
        } else if (SystemInfo.isAuthorization("/sell-server/usePack/addMoreProductInnerUsePack")) {
            mContainerPackageIn.addButton(
                    TitleBarRightView.getBlueButton(getContext(), "多产品添加灌装包材")
            );
            mContainerPackageIn.setButtonClickListener(this::onPackInButtonClickMulti);
        }
        if (suitType == 0) {
            initLabel(mOrder, "独立产品");
        } else if (suitType == 1) {
            initLabel(mOrder, "套装产品");
        }

    }

    private void onPackInButtonClickMulti(int pos) {
        mPresenter.jumpOrderInMultiPackage();
    }

    /**
     * Unlike the multi variant, the single-add handler is installed even when the button was not
     * added.
     */
    public void setBaseInfoSingle() {
        if (SystemInfo.isAuthorization("/sell-server/usePack/addInnerUsePack")) {
            mContainerPackageIn.addButton(
                    TitleBarRightView.getBlueButton(getContext(), "添加灌装包材")
            );

        }

        mContainerPackageIn.setButtonClickListener(this::onPackInSingleButtonClick);

        if (suitType == 0) {
            initLabel(mOrder, "独立产品");
        } else if (suitType == 1) {
            initLabel(mOrder, "套装产品");
        }
    }

    private void onPackInSingleButtonClick(int pos) {
        mPresenter.jumpOrderInPackage();
    }

    public void setBaseInfoDetail(Order order) {
        showDetail(order);

    }

    /**
     * The choice beans are built in the same order as the list, so the selected index maps
     * straight back to companyOrganizations. The first entry is preselected. An empty list leaves
     * any earlier selection in place, and tapping the empty picker asks the presenter to reload
     * with false.
     */
    public void setCompanyOrganizations(List<CompanyOrganization> companyOrganizations) {
        List<ChooseBaseBean> data = new ArrayList<>();
        for (int i = 0; i < companyOrganizations.size(); i++) {
            data.add(new ChooseBaseBean(companyOrganizations.get(i).getName(), companyOrganizations.get(i).getId()));
        }
        mChooseProductLine.setData(data, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer integer, ChooseBaseBean chooseBaseBean) {
                mSelectOrganization = companyOrganizations.get(integer);
            }
        });
        mChooseProductLine.setOnNoDataListener(new SingleChooseView.OnNoDataListener() {
            @Override
            public void onNoData() {
                mPresenter.getAllCompanyOrganization(false);
            }
        });
        if (data.size() > 0) {
            mChooseProductLine.setSelectItem(data.get(0));
            mSelectOrganization = companyOrganizations.get(0);
        }
    }

    /**
     * Same pattern as the product lines: index-aligned beans, first user preselected, and a reload
     * request when the picker is empty.
     */
    public void setPmcUser(List<User> users) {
        List<ChooseBaseBean> data = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            data.add(new ChooseBaseBean(users.get(i).getName(), users.get(i).getId()));
        }
        mChoosePmc.setData(data, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer integer, ChooseBaseBean chooseBaseBean) {
                mSelectUser = users.get(integer);
            }
        });
        mChoosePmc.setOnNoDataListener(new SingleChooseView.OnNoDataListener() {
            @Override
            public void onNoData() {
                mPresenter.getPmcUser();
            }
        });
        if (data.size() > 0) {
            mChoosePmc.setSelectItem(data.get(0));
            mSelectUser = users.get(0);
        }
    }

    public void setClient(Client client) {
        mClientBean = client;
        mChooseCustom.setText(client.getName());
    }

    /**
     * Each call clears the chosen brand and its text, since the list belongs to a newly chosen
     * client. A null list yields an empty picker whose no-data tap shows a message.
     */
    public void setBrandList(List<Brand> brands) {
        mChooseMake.setText("");
        mBrand = null;
        List<ChooseBaseBean> list = new ArrayList<>();
        if (brands != null) {
            for (int i = 0; i < brands.size(); i++) {
                list.add(new ChooseBaseBean(brands.get(i).getName(), brands.get(i).getId()));
            }
        }
        mChooseMake.setData(list, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer integer, ChooseBaseBean chooseBaseBean) {
                mBrand = brands.get(integer);
            }
        });

    }

    /**
     * A known id replaces the item at pos, and a new id is appended; the map is updated in both
     * cases. A null product changes nothing, and pos must be a data index, not an adapter
     * position.
     */
    public void setProduct(Product product, int pos) {
        if (mProductMap == null) {
            mProductMap = new ArrayMap<>();
        }
        if (product != null) {
            boolean flag = mProductMap.containsKey(product.getId());
            mEmptyView.setVisibility(View.GONE);
            mProduct.setVisibility(View.VISIBLE);
            mProductMap.put(product.getId(), product);
            if (flag) {
                setData(pos, product);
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

    public void setSingleProduct() {
        setBaseInfoSingle();
    }

    public void setMultiProduct() {
        setBaseInfoMulti();
    }

    /**
     * An empty or null list only switches to the placeholder and returns without touching adapter
     * data or mProductMap. Otherwise each new instance inherits the image-expanded flag of the old
     * one with the same id before the diff is applied.
     */
    public void setProductList(List<Product> products) {
        if (products == null || products.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mProduct.setVisibility(View.GONE);
            return;
        }
        mEmptyView.setVisibility(View.GONE);
        mProduct.setVisibility(View.VISIBLE);
        List<Product> newProducts = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            Product product = products.get(i);
            //保留原有的图片展开状态
            Product oldProduct = mProductMap.get(product.getId());
            if (oldProduct != null) {
                product.setShowImage(oldProduct.isShowImage());
            }
            mProductMap.put(product.getId(), product);
            newProducts.add(product);
        }
        // Both identity and content use equals, so the diff treats an item as unchanged only when
        // the two objects are equal.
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
        setDiffNewData(newProducts);
        // Same add-button rule as showDetail, but based on the local suitType.
        if (!ListUtils.isNullOrEmpty(newProducts) && newProducts.size() > 0 && suitType == 0) {
            mProduct.removerButton();
        } else {
            mProduct.addButton(TitleBarRightView.getBlueButton(getContext(), "添加产品"));
        }
    }

    /**
     * Scrolls by the base-info container height minus offset; for example, a height of 600 px and
     * an offset of 100 gives a 500 px scroll down.
     */
    public void scrollToProduct(int offset) {
        int distance = mContainerBaseInfo.getHeight() - offset;
        getRecyclerView().smoothScrollBy(0, distance);
    }

    /**
     * The sort number is the raw adapter position, which counts the header, so with one header the
     * first product shows 1.
     */
    @Override
    protected void convert(Vh helper, Product item) {

        helper.mTvSort.setText(helper.getAdapterPosition() + "");

        String proDuct = item.getOrderRequire();
        if (TextUtils.isEmpty(proDuct)) {
            proDuct = "-";
        }
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("产品名：", item.getName()));
        list.add(new KeyValueBean("最小包装数量：", item.getElementQuantity() + "\t" + item.getUnitName()));
        list.add(new KeyValueBean(getContext().getString(R.string.sale_key_product_num), item.getTotalQuantity() + "\t" + item.getUnitName(), true));
        list.add(new KeyValueBean("规格：", item.getSpecification()));
        list.add(new KeyValueBean("产品要求：", proDuct));
        list.add(new KeyValueBean("产品有效期：", item.getValidity() + "\t月"));
        list.add(new KeyValueBean("生产产线：", item.getOrganizationName()));
        list.add(new KeyValueBean("单品重：", MathUtil.stripTrailingZeros(item.getSimpleWeight()) + "\tg"));

        helper.mKeyRemark.setData(list);

        helper.mKeyRemark.setOnImageClickListener(new JndGridLayout.OnImageClickListener() {
            @Override
            public void onImageClick(String key, int index, int row, int column) {
                if (getContext().getString(R.string.sale_key_product_num).equals(key)) {
                    mPresenter.displayTipDialog();
                }
            }
        });


        List<ProductPicture> product_tips = item.getProductPictures();


        // mEnable picks the active or greyed edit and delete icons and the default visibility of
        // the image toggle.
        if (mEnable) {
            helper.mShowLayout.setVisibility(View.VISIBLE);
            helper.mIvEdit.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_deit));
            helper.mIvDelete.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_but_delete));
        } else {
            helper.mShowLayout.setVisibility(View.GONE);
            helper.mIvEdit.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_deit_disable));
            helper.mIvDelete.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_but_delete_grey));
        }

        // Without pictures, the image toggle and the picture strip are hidden regardless of
        // mEnable.
        if (product_tips == null || product_tips.size() == 0) {
            helper.mShowLayout.setVisibility(View.GONE);
            helper.mLiDetail.setVisibility(View.GONE);
        } else {
            helper.mShowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mEnable) {
                        // Subtracting the header count turns the adapter position into the data
                        // index the presenter uses.
                        mPresenter.showProductImage(helper.getAdapterPosition() - getHeaderLayoutCount());
                    }
                }
            });
            helper.mShowLayout.setVisibility(View.VISIBLE);
        }

        // The strip is expanded only when the item's flag is set and it has pictures; otherwise it
        // is collapsed with the right-pointing icon.
        if (item.isShowImage() && product_tips != null && product_tips.size() > 0) {
            List<String> imageUrls = new ArrayList<>();
            for (int i = 0; i < product_tips.size(); i++) {
                imageUrls.add(product_tips.get(i).getSpecimenImg());
            }
            helper.mLiDetail.setData(imageUrls);
            helper.mLiDetail.setVisibility(View.VISIBLE);
            helper.mIvShow.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.icon_menu_bottom)));
            helper.mTvShow.setText("图片缩起");
        } else {
            helper.mLiDetail.setVisibility(View.GONE);
            helper.mIvShow.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.icon_menu_right)));
            helper.mTvShow.setText("图片展开");
        }
        helper.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEnable) {
                    // The deletion is left to the presenter, which is expected to call
                    // onDeleteProduct with the same data index once it is confirmed.
                    mPresenter.deleteProductBefore(item.getId(), helper.getAdapterPosition() - getHeaderLayoutCount());
                }

            }
        });
        helper.mIvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEnable) {
                    mPresenter.updateProduct(item);
                }

            }
        });
        helper.mLiDetail.setDetailCallBack(mPresenter::showBigProductImage);

        // With one header, the last product's adapter position equals the data size; for example,
        // with 3 products the last one is at position 3 and gets the bottom-edged background.
        // skin_2 equal to 1 selects the white variants.
        if (helper.getAdapterPosition() == getData().size()) {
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
     * Removes the row and its map entry; when the map becomes empty, the placeholder replaces the
     * product header.
     */
    public void onDeleteProduct(int pos, Product product) {
        removeAt(pos);
        mProductMap.remove(product.getId());
        if (mProductMap.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mProduct.setVisibility(View.GONE);

        }


    }

    /**
     * Only stores the flag; rows read it when they are next bound.
     */
    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    /**
     * Replacing the item at pos rebinds that row, so a changed image-expanded flag takes effect.
     */
    public void showProductImage(int pos, Product product) {
        setData(pos, product);
    }


    /**
     * Holds the views of one product row; convert rebinds every field and listener on each bind.
     */
    class Vh extends BaseViewHolder {
        private TextView mTvSort;   //排序
        private ImageView mIvEdit;  //编辑
        private ImageView mIvDelete; //删除
        private TextView mTvShow;
        private JndLinearImageView mLiDetail;
        private ImageView mIvShow;
        private LinearLayout mShowLayout;
        private JndGridLayout mKeyRemark;
        private LinearLayout mRoot;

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
        }
    }

    /**
     * The presenter's duplicate-name verdict. true lifts the save block without clearing a hint
     * already shown, and false shows the duplicate error.
     */
    public void showProductError(boolean b) {
        isPassProductName = b;

        if (!isPassProductName) {
            mEtOrderName.setErrorHint("订单名重复");
        }
    }


}
