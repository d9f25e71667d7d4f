/*
 * Builds the scrolling edit screen for a purchase order's material lines: a header with base info,
 * remarks, a table, a date chooser and a select/deselect-all button; one row per line with
 * editable weight and unit price; and a footer with the grand total and a signature view. Prices
 * are kept as hundredths of the displayed unit and shown divided by 100. Each edit in a row
 * recomputes that row's total and then the footer total, with -1 meaning "no price". The date
 * picked in the header is held in mTime and must pass the presenter's checkData before the
 * signature dialog opens.
 */
package com.drarovia.purchase.material.purchasesubscribe.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.table.TableData;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.purchase.in.AddPlantrawOrderDetailJoin;
import com.drarovia.api.purchase.out.PlantrawApplyDetail;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.purchasesubscribe.contract.IMaterialSubscribeEditContract;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.choose.DateChooseView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MaterialEditAdapter extends JndBaseAdapter<AddPlantrawOrderDetailJoin, MaterialEditAdapter.Vh> {
    private IMaterialSubscribeEditContract.Presenter mPresenter;
    private ContainerLayout mClBaseInfo;
    private JndGridLayout mKeyRemark;
    private ContainerLayout mClPurchase;
    private TableView mTable;
    private DateChooseView mCtDate;
    private ContainerLayout mClEmpty;
    private ContainerHeadLayout mClEdit;
    private TextView mTvTotalPrice;
    private JndSignatureNoticeView<Object> mSignature;
    private Context mContext;
    private FragmentActivity mActivity;
    private View mHeaderView;
    private View mFooterView;
    private TitleBarRightView mRightView;
    /**
     * Label currently shown on the select button, compared in setButtonTip so the button text is
     * only rewritten when it really changes.
     */
    private String mCurTip;

    /**
     * Header and footer views are looked up before setTotalPrice and init run, because both read
     * those fields; mRightView is also created first since initContainer attaches it to the
     * purchase container.
     */
    public MaterialEditAdapter(Context context, List<AddPlantrawOrderDetailJoin> data,
                               IMaterialSubscribeEditContract.Presenter presenter, FragmentActivity activity) {
        super(R.layout.purchase_view_material_edit, data);
        mPresenter = presenter;
        mActivity = activity;
        mContext = context;

        mHeaderView = View.inflate(context, R.layout.purchase_view_material_edit_header, null);
        mClBaseInfo = mHeaderView.findViewById(R.id.cl_base_info);
        mKeyRemark = mHeaderView.findViewById(R.id.key_remark);
        mClPurchase = mHeaderView.findViewById(R.id.cl_purchase);
        mTable = mHeaderView.findViewById(R.id.table);
        mCtDate = mHeaderView.findViewById(R.id.ct_date);
        mClEmpty = mHeaderView.findViewById(R.id.cl_empty);
        mClEdit = mHeaderView.findViewById(R.id.cl_edit);

        mFooterView = View.inflate(context, R.layout.purchase_view_material_edit_footer, null);
        mTvTotalPrice = mFooterView.findViewById(R.id.tv_total_price);
        mSignature = mFooterView.findViewById(R.id.signature);
        setTotalPrice();
        mTable.setMinTableWidth10dp();
        mRightView = TitleBarRightView.getBlueButton(context, "全选");

        addHeaderView(mHeaderView);
        addFooterView(mFooterView);
        init();
    }

    private void init() {
        initEmptyView();
        initContainer();
        initChooseTextView();
        initSignatureView();
    }

    private void initSignatureView() {
        // The presenter's showLoading is handed over as the loading callback for the task request
        // made by the signature view.
        mSignature.initTask("/purchase-server/plantrawOrder/getInitPlantrawOrderTask", mPresenter::showLoading);
        mSignature.setOnSignatureClickListener(() -> {
            // The signature dialog opens only when the presenter accepts the current date, which
            // is 0 if none has been chosen; the signed image then goes back to the presenter.
            if (mPresenter.checkData(mTime)) {
                mSignature.showDialog(mActivity, (view, image) -> mPresenter.onSignatureSuccess(image));
            }
        });
    }

    private void initChooseTextView() {
        // Keeps the picked time so the signature check above sees the latest choice.
        mCtDate.setTimeCallback((message, sdate, time) -> mTime = time);
    }

    private void initContainer() {
        mClPurchase.setTitleLeftText("以下数据是（同一建议供应商）未采购的申购单明细",
                ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(mContext, R.color.fillColor)));
        mClPurchase.addButton(mRightView);
        mCurTip = "全选";
        mClPurchase.setButtonClickListener(this::allButtonCall);
    }

    /**
     * The button type argument is ignored; this listener always asks the presenter to select every
     * row.
     */
    private void allButtonCall(int type) {
        mPresenter.selectAll(true);
    }

    private void initEmptyView() {
        // Checked once at construction, so later changes to the data need an explicit showEmpty or
        // hideEmpty call.
        if (getData().size() == 0) {
            showEmpty();
        } else {
            hideEmpty();
        }
    }

    /**
     * Sums every row's stored total; one row with a null or -1 total, or an empty list, makes the
     * whole sum unknown and the footer shows the no-price text.
     */
    private void setTotalPrice() {
        BigDecimal result = BigDecimal.ZERO;
        if (getData().size() != 0) {
            for (AddPlantrawOrderDetailJoin item : getData()) {
                // any item without a valid total makes the whole total unknown
                if (item.getTotalPrice() == null || item.getTotalPrice() == -1L) {
                    result = null;
                    break;
                }
                result = result.add(new BigDecimal(item.getTotalPrice()));
            }
        } else {
            result = null;
        }

        // Totals are held in hundredths, so they are divided by 100 and rounded down to two
        // places; for example, row totals 1234 and 566 sum to 1800 and display as "18.00".
        mTvTotalPrice.setText(String.format("总价(元)：%s", (result == null) ? "暂无价格" : result.divide(new BigDecimal(100), 2, BigDecimal.ROUND_FLOOR).toString()));
    }

    @Override
    protected void convert(Vh helper, AddPlantrawOrderDetailJoin item) {
        helper.setIsRecyclable(true);
        item.init();

        // The adapter position counts the header view as well, so the alternating row backgrounds
        // and the sort number shown below are offset by it.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(),
                    SkinUtil.getInstance().getDrawableResourceName(getContext(),
                            R.drawable.purchase_background_two_line_formbgcolor)));
        } else {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(),
                    SkinUtil.getInstance().getDrawableResourceName(getContext(),
                            R.drawable.purchase_background_two_line_formbgcolor3)));
        }

        helper.mTvSort.setText(helper.getAdapterPosition() + "");
        helper.mTvNo.setText(TextUtils.isEmpty(item.getPlantrawCode()) ? "-" : item.getPlantrawCode());
        helper.mTvDate.setText(TextUtils.isEmpty(item.getGoodsName()) ? "-" : item.getGoodsName());
        helper.mTvExpiryDate.setText(item.getChineseName() == null || TextUtils.isEmpty(String.valueOf(item.getChineseName())) ? "-" : String.valueOf(item.getChineseName()));
        helper.mTvSubNumber.setText(item.getSubscribeWeightStr() != null && !TextUtils.isEmpty(String.valueOf(item.getSubscribeWeightStr())) ? String.valueOf(item.getSubscribeWeightStr()) : "-");

        // A weight that equals zero numerically is shown as plain "0"; any other value is shown
        // exactly as stored.
        helper.mEtWeight.setTextAndAddTextWatcherByRecycler(new BigDecimal(item.getPurchaseWeightStr()).compareTo(new BigDecimal("0")) != 0 ? item.getPurchaseWeightStr() + "" : "0", new Action0<String>() {
            @Override
            public void call(String o) {
                String message = o.toString();
                if (!TextUtils.isEmpty(message)) {
                    item.setPurchaseWeightStr(message);
                    // The numeric weight is kept as the entered value times 1000, so "2.5" becomes
                    // 2500.
                    item.setPurchaseWeight(new BigDecimal(message).multiply(new BigDecimal(1000)));
                    // Without a unit price the row total cannot be computed, so it is marked
                    // unknown with -1.
                    if (item.getPurchasePrice() == null || item.getPurchasePrice() == -1) {
                        helper.mTvTotalPrice.setText("暂无价格");
                        item.setTotalPrice(-1L);
                    } else {
                        // Weight times price in hundredths gives the total in hundredths; for
                        // weight 2.5 and stored price 1250, the result is 3125, displayed as
                        // "31.25".
                        BigDecimal result = new BigDecimal(item.getPurchaseWeightStr())
                                .multiply(new BigDecimal(item.getPurchasePrice()));
                        // A product above Long.MAX_VALUE could not be held in the long total, so
                        // the row is marked unknown instead.
                        if (result.compareTo(new BigDecimal(Long.MAX_VALUE)) > 0) {
                            helper.mTvTotalPrice.setText("暂无价格");
                            item.setTotalPrice(-1L);
                        } else {
                            helper.mTvTotalPrice.setText(result.divide(new BigDecimal(100), 2, BigDecimal.ROUND_FLOOR).toString());
                            // longValue drops any fraction, so a product of 3125.5 is stored as
                            // 3125.
                            item.setTotalPrice(result.longValue());
                        }

                    }
                } else {
                    // Clearing the field resets the weight to zero and makes the total unknown.
                    item.setPurchaseWeightStr("0");
                    item.setPurchaseWeight(new BigDecimal(0));
                    helper.mTvTotalPrice.setText("暂无价格");
                    item.setTotalPrice(-1L);
                }
                // Every edit also refreshes the footer grand total from all rows.
                setTotalPrice();
            }
        });

        // Normalises a missing price to the -1 sentinel that the price watcher and the totals test
        // for.
        if (item.getPurchasePrice() == null || item.getPurchasePrice() == -1) {
            item.setPurchasePrice(-1L);
        }

        // A known price is shown as its stored value divided by 100 without trailing zeros, so
        // 1250 appears as "12.5"; an unknown price leaves the field empty.
        helper.mEtPurchasePrice.setTextAndAddTextWatcherByRecycler(item.getPurchasePrice() == null || item.getPurchasePrice() == -1 ? "" : MathUtil.stripTrailingZeros(MathUtil.divide(new BigDecimal(item.getPurchasePrice()), new BigDecimal(100))), new Action0<String>() {
            @Override
            public void call(String o) {
                String message = o.toString();
                if (!TextUtils.isEmpty(message)) {
                    // The entered price is scaled to hundredths and truncated, so "12.345" is
                    // stored as 1234.
                    item.setPurchasePrice(new BigDecimal(message).multiply(new BigDecimal(100)).longValue());
                    // The weight watcher sets the string to "0" when its field is cleared, so an
                    // empty string here means no weight has been set at all.
                    if (!TextUtils.isEmpty(item.getPurchaseWeightStr())) {
                        BigDecimal result = new BigDecimal(item.getPurchasePrice())
                                .multiply(new BigDecimal(item.getPurchaseWeightStr()));
                        if (result.compareTo(new BigDecimal(Long.MAX_VALUE)) > 0) {
                            helper.mTvTotalPrice.setText("暂无价格");
                            item.setTotalPrice(-1L);
                        } else {
                            helper.mTvTotalPrice.setText(result.divide(new BigDecimal(100), 2, BigDecimal.ROUND_FLOOR).toString());
                            item.setTotalPrice(result.longValue());
                        }
                    } else {
                        helper.mTvTotalPrice.setText("暂无价格");
                        item.setTotalPrice(-1L);
                    }
                } else {
                    helper.mTvTotalPrice.setText("暂无价格");
                    // Clearing the price puts both the price and the row total back to the -1
                    // sentinel.
                    item.setPurchasePrice(-1L);
                    item.setTotalPrice(-1L);
                }
                setTotalPrice();
            }
        });

        // Input limits are applied on every bind because holders are recycled across rows.
        helper.mEtWeight.setValueRangeFloatBigDecimalFilter(new BigDecimal("0.0000000001001"), new BigDecimal("1513480489517.997"), 13);
        helper.mEtPurchasePrice.setMaxmumFilter(92233720368547758L, 2);
    }

    public void showTable(TableData<PlantrawApplyDetail> data) {
        mTable.showTable(data);
    }

    public void setKeyRemark(List<KeyValueBean> mKeyValueBeanList) {
        mKeyRemark.setData(mKeyValueBeanList);
    }

    public void showEmpty() {
        mClEdit.setVisibility(View.GONE);
        mClEmpty.setVisibility(View.VISIBLE);
    }

    public void hideEmpty() {
        mClEdit.setVisibility(View.VISIBLE);
        mClEmpty.setVisibility(View.GONE);
    }

    /**
     * The text is updated only when it differs and the button still exists. The click listener is
     * switched in every case: the select-all label maps to selecting every row, and any other
     * label maps to deselecting.
     */
    public void setButtonTip(String message) {
        if (!mCurTip.equals(message)) {
            if (mRightView != null) {
                mRightView.setText(message);
                mCurTip = message;
            }
        }

        if ("全选".equals(message)) {
            mClPurchase.setButtonClickListener(this::allButtonCall);
        } else {
            mClPurchase.setButtonClickListener(this::allNoCall);
        }
    }

    private void allNoCall(int type) {
        mPresenter.selectAll(false);
    }

    /**
     * Chosen order date in milliseconds, with 0 meaning none; it is set by the date chooser
     * callback and by setMinDate.
     */
    private long mTime;

    /**
     * A non-zero time fills the chooser's text, becomes the chooser's end date and is stored in
     * mTime. Zero clears the text, switches the chooser to current time and resets mTime.
     */
    public void setMinDate(long time) {
        if (time != 0) {
            mCtDate.setText(DateUtil.getDateYYYYMMDD_java(time), time);

            java.util.Date date = new Date();
            date.setTime(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            mCtDate.setEndDate(calendar);
            mCtDate.setCurrentTime(false);
            mTime = time;
        } else {
            mCtDate.setText("", 0L);
            mCtDate.setCurrentTime(true);
            mTime = 0;
        }
    }

    public void setDateError(String message) {
        mCtDate.setErrorHint(message);
    }

    public void scrollToSelect(int dy) {
        // The scroll distance is the base-info block's height minus the offset the caller has
        // already scrolled.
        int moveHeight = mClBaseInfo.getHeight() - dy;
        getRecyclerView().smoothScrollBy(0, moveHeight);
    }

    public void scrollToEdit(int dy, int index) {
        // Row height is estimated as the list height divided by the row count. For example, with
        // base info 200, date 100 and purchase block 150, a 1000-high list of 5 rows, index 1 and
        // dy 300, the scroll is 200+100+150+400-300 = 550.
        int moveHeight = mClBaseInfo.getHeight() + mCtDate.getHeight() + mClPurchase.getHeight() + getRecyclerView().getHeight() / getData().size() * (index + 1) - dy;
        getRecyclerView().smoothScrollBy(0, moveHeight);
    }

    public void scrollToChoose(int dy) {
        // Scrolls past the base-info and purchase blocks, less the offset already scrolled.
        int moveHeight = mClBaseInfo.getHeight() + mClPurchase.getHeight() - dy;
        getRecyclerView().smoothScrollBy(0, moveHeight);
    }

    /**
     * Holds one row's views, found once per inflated row, so convert can rebind them directly.
     */
    class Vh extends BaseViewHolder {
        private LinearLayout mBg;
        private TextView mTvSort;
        private TextView mTvNo;
        private TextView mTvDate;
        private TextView mTvExpiryDate;
        private TextView mTvSubNumber;
        private XEditText mEtWeight;
        private XEditText mEtPurchasePrice;
        private TextView mTvTotalPrice;

        public Vh(View itemView) {
            super(itemView);

            mBg = itemView.findViewById(R.id.bg);
            mTvSort = itemView.findViewById(R.id.tv_sort);
            mTvNo = itemView.findViewById(R.id.tv_no);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mTvExpiryDate = itemView.findViewById(R.id.tv_expiry_date);
            mTvSubNumber = itemView.findViewById(R.id.tv_sub_number);
            mEtWeight = itemView.findViewById(R.id.et_weight);
            mEtPurchasePrice = itemView.findViewById(R.id.et_purchase_price);
            mTvTotalPrice = itemView.findViewById(R.id.tv_total_price);
        }
    }

    /**
     * Nulling mRightView after removing the button makes later setButtonTip calls leave the label
     * and mCurTip unchanged, while still switching the listener.
     */
    public void hideButton() {
        mClPurchase.removerButton();
        mRightView = null;
    }
}
