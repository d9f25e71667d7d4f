/*
 * Drives an editable purchase-order screen built from pack subscription rows. The header holds
 * base info, key remarks, a reference table, a date chooser and a container with a select-all
 * button, and the footer holds the grand total and a signature view. Each list row edits purchase
 * quantity and unit price for one AddPackOrderDetailJoin; edits are written straight into the
 * item, the row total is recomputed, and setTotalPrice re-sums every row. Prices and totals are
 * longs in hundredths of the displayed amount, with -1 meaning no price. The presenter sets screen
 * state through the public methods and receives select-all taps, the chosen date via checkData,
 * and signature results.
 */
package com.drarovia.purchase.pack.purchasesubscribe.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.base.tools.action.Action2;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.table.TableData;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.purchase.in.AddPackOrderDetailJoin;
import com.drarovia.api.purchase.out.pack.PackApplyDetail;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.purchasesubscribe.contract.IPackSubscribeEditContract;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.choose.DateChooseView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PackEditAdapter extends JndBaseAdapter<AddPackOrderDetailJoin, PackEditAdapter.Vh> {
    private IPackSubscribeEditContract.Presenter mPresenter;
    private FragmentActivity mActivity;
    /**
     * Chosen date in milliseconds, or 0 when none is set; written by the date chooser and by
     * setMinDate, and passed to checkData before signing.
     */
    private long mTime;
    private Context mContext;
    private View mHeaderView;
    private View mFooterView;
    private ContainerLayout mClBaseInfo;
    private JndGridLayout mKeyRemark;
    private ContainerLayout mClPurchase;
    private TableView mTable;
    private DateChooseView mCtDate;
    private ContainerLayout mClEmpty;
    private ContainerHeadLayout mClEdit;
    private TextView mTvTotalPrice;
    private JndSignatureNoticeView<Object> mSignature;
    private TitleBarRightView mRightView;
    /**
     * Text currently on the select button, so setButtonTip only rewrites the label when the
     * requested text differs.
     */
    private String mCurTip;

    public PackEditAdapter(Context context, List<AddPackOrderDetailJoin> data,
                           IPackSubscribeEditContract.Presenter presenter, FragmentActivity activity) {
        super(R.layout.purchase_pack_view_material_edit, data);
        mPresenter = presenter;
        mActivity = activity;
        mContext = context;
        mHeaderView = View.inflate(context, R.layout.purchase_pack_view_material_edit_header, null);
        mClBaseInfo = mHeaderView.findViewById(R.id.cl_base_info);
        mKeyRemark = mHeaderView.findViewById(R.id.key_remark);
        mClPurchase = mHeaderView.findViewById(R.id.cl_purchase);
        mTable = mHeaderView.findViewById(R.id.table);
        mCtDate = mHeaderView.findViewById(R.id.ct_date);
        mClEmpty = mHeaderView.findViewById(R.id.cl_empty);
        mClEdit = mHeaderView.findViewById(R.id.cl_edit);
        mFooterView = View.inflate(context, R.layout.purchase_pack_view_material_edit_footer, null);
        mTvTotalPrice = mFooterView.findViewById(R.id.tv_total_price);
        mSignature = mFooterView.findViewById(R.id.signature);
        mTable.setMinTableWidth10dp();
        mRightView = TitleBarRightView.getBlueButton(context, "全选");
        addHeaderView(mHeaderView);
        addFooterView(mFooterView);
        // Runs after every header and footer view is cached, because each init step uses those
        // fields; initEmptyView checks the list given to the constructor.
        init();
    }

    private void init() {
        initEmptyView();
        initContainer();
        initChooseTextView();
        initSignatureView();
    }

    private void initSignatureView() {
        mSignature.initTask("/purchase-server/packOrder/getInitPackOrderTask", mPresenter::showLoading);
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // The signature dialog opens only when the presenter accepts the current mTime; on
                // success only the image path is forwarded to the presenter.
                if (mPresenter.checkData(mTime)) {
                    mSignature.showDialog(mActivity, new Action1<String, String>() {
                        @Override
                        public void call(String voucherId, String voucherImagePath) {
                            mPresenter.onSignatureSuccess(voucherImagePath);
                        }
                    });
                }
            }
        });
    }

    private void initChooseTextView() {
        mCtDate.setTimeCallback(new Action2<Date, String, Long>() {
            @Override
            public void call(Date date, String dateStr, Long time) {
                mTime = time;
            }
        });
    }

    private void initContainer() {
        mClPurchase.setTitleLeftText("以下数据是（同一建议供应商）未采购的申购单明细",
                ContextCompat.getColor(mContext,
                        SkinUtil.getInstance().getColorResourceName(mContext, R.color.fillColor)));
        mClPurchase.addButton(mRightView);
        mCurTip = "全选";
        // The button starts in select-all mode; setButtonTip later swaps this listener between
        // selecting and deselecting all rows.
        mClPurchase.setButtonClickListener(i -> allButtonCall(i));
    }

    private void allButtonCall(int i) {
        mPresenter.selectAll(true);
    }

    private void initEmptyView() {
        List<AddPackOrderDetailJoin> list = getData();
        // An initially empty list hides the edit container and shows the empty container instead.
        if (list.size() == 0) {
            showEmpty();
        } else {
            hideEmpty();
        }
    }

    @Override
    protected void convert(Vh helper, final AddPackOrderDetailJoin item) {
        helper.setIsRecyclable(true);
        item.init();
        // Rows alternate two backgrounds by adapter position; the header view occupies position 0,
        // so the first data row is position 1 and also shows 1 as its sort number.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(),
                    SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_formbgcolor)));
        } else {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(),
                    SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_formbgcolor3)));
        }
        helper.mTvSort.setText(helper.getAdapterPosition() + "");
        // A missing code, name, specification or subscribed weight is shown as "-".
        helper.mTvNo.setText(TextUtils.isEmpty(item.getBasicPackCode()) ? "-" : item.getBasicPackCode());
        helper.mTvDate.setText(TextUtils.isEmpty(item.getBasicPackName()) ? "-" : item.getBasicPackName());
        helper.mTvExpiryDate.setText(item.getSpecification() == null || TextUtils.isEmpty(item.getSpecification() + "") ? "-" : item.getSpecification() + "");
        helper.mTvSubNumber.setText(item.getSubscribeWeightStr() == null || TextUtils.isEmpty(item.getSubscribeWeightStr() + "") ? "-" : item.getSubscribeWeightStr() + "");
        helper.mEtWeight.setValueRangeFloatBigDecimalFilter(new BigDecimal(1), new BigDecimal("1008998001"), 0);
        // A stored weight numerically equal to zero is shown as plain "0", so "0.00" becomes "0";
        // any other value is shown as stored.
        helper.mEtWeight.setTextAndAddTextWatcherByRecycler(new BigDecimal(item.getPurchaseWeightStr()).compareTo(BigDecimal.ZERO) == 0 ? "0" : item.getPurchaseWeightStr() + "", new Action0<String>() {
            @Override
            public void call(String text) {
                String result = text.toString();
                if (!TextUtils.isEmpty(result)) {
                    item.setPurchaseWeightStr(result);
                    // intValue drops any fraction, so a typed "2.7" stores a quantity of 2.
                    item.setPurchaseQuantity(new BigDecimal(result).intValue());
                    // Without a price, the row total is the -1 sentinel and the row shows the
                    // no-price text.
                    if (item.getPurchasePrice() == null || item.getPurchasePrice() == -1) {
                        helper.mTvTotalPrice.setText("暂无价格");
                        item.setTotalPrice(-1L);
                    } else {
                        // The total is weight times price in hundredths: weight "3" with price
                        // 1250 gives 3750, shown floored as "37.50". Totals above Long.MAX_VALUE
                        // become no price, so longValue never wraps.
                        BigDecimal totalPrice = new BigDecimal(item.getPurchaseWeightStr()).multiply(new BigDecimal(item.getPurchasePrice()));
                        if (totalPrice.compareTo(new BigDecimal(Long.MAX_VALUE)) > 0) {
                            helper.mTvTotalPrice.setText("暂无价格");
                            item.setTotalPrice(-1L);
                        } else {
                            helper.mTvTotalPrice.setText(totalPrice.divide(new BigDecimal(100), 2, RoundingMode.FLOOR).toString());
                            item.setTotalPrice(totalPrice.longValue());
                        }
                    }
                } else {
                    // Clearing the weight resets it to "0" and marks the row total as no price,
                    // which keeps the grand total on the no-price text until the field is filled
                    // again.
                    item.setPurchaseWeightStr("0");
                    item.setPurchaseQuantity(new BigDecimal(0).intValue());
                    helper.mTvTotalPrice.setText("暂无价格");
                    item.setTotalPrice(-1L);
                }
                // Every weight edit reruns the grand total across all rows.
                setTotalPrice();
            }
        });

        // A null price is normalised to -1 before binding, so the watcher and setTotalPrice only
        // ever see -1 for a missing price.
        if (item.getPurchasePrice() == null || item.getPurchasePrice() == -1) {
            item.setPurchasePrice(-1L);
        }
        // The field shows the stored hundredths converted back to display units, and is blank when
        // there is no price.
        helper.mEtPurchasePrice.setTextAndAddTextWatcherByRecycler(item.getPurchasePrice() == null || item.getPurchasePrice() == -1 ? "" : MathUtil.stripTrailingZeros(MathUtil.divide(new BigDecimal(item.getPurchasePrice()), new BigDecimal(100))), new Action0<String>() {
            @Override
            public void call(String text) {
                String result = text.toString();
                if (!TextUtils.isEmpty(result)) {
                    BigDecimal decimal = new BigDecimal(result);
                    // The typed price is scaled by 100 and longValue truncates the rest: "12.5"
                    // stores 1250 and "12.345" stores 1234.
                    item.setPurchasePrice(decimal.multiply(new BigDecimal(100)).longValue());
                    // The row total needs a non-empty weight string; otherwise the row falls back
                    // to the no-price sentinel.
                    if (!TextUtils.isEmpty(item.getPurchaseWeightStr())) {
                        BigDecimal totalPrice = new BigDecimal(item.getPurchasePrice()).multiply(new BigDecimal(item.getPurchaseWeightStr()));
                        if (totalPrice.compareTo(new BigDecimal(Long.MAX_VALUE)) > 0) {
                            helper.mTvTotalPrice.setText("暂无价格");
                            item.setTotalPrice(-1L);
                        } else {
                            helper.mTvTotalPrice.setText(totalPrice.divide(new BigDecimal(100), 2, RoundingMode.FLOOR).toString());
                            item.setTotalPrice(totalPrice.longValue());
                        }
                    } else {
                        helper.mTvTotalPrice.setText("暂无价格");
                        item.setTotalPrice(-1L);
                    }
                } else {
                    // Clearing the price sets both price and total to -1, so the grand total shows
                    // no price.
                    helper.mTvTotalPrice.setText("暂无价格");
                    item.setPurchasePrice(-1L);
                    item.setTotalPrice(-1L);
                }
                setTotalPrice();
            }
        });
        helper.mEtPurchasePrice.setMaxmumFilter(92233720368547758L, 2);

    }

    /**
     * Sums every row total in hundredths. An empty list, or any row with a null or -1 total,
     * leaves the total null and shows the no-price text. Rows with totals 3750 and 1200 give 4950,
     * shown as "49.50".
     */
    private void setTotalPrice() {
        BigDecimal total = null;
        List<AddPackOrderDetailJoin> data = getData();
        if (data.size() != 0) {
            BigDecimal sum = BigDecimal.ZERO;
            // The total is only shown when every row has a price
            boolean complete = true;
            for (AddPackOrderDetailJoin item : getData()) {
                if (item.getTotalPrice() != null && item.getTotalPrice() != -1) {
                    sum = sum.add(new BigDecimal(item.getTotalPrice()));
                } else {
                    complete = false;
                    break;
                }
            }
            if (complete) {
                total = sum;
            }
        }
        mTvTotalPrice.setText(String.format("总价(元)：%s", total == null ? "暂无价格"
                : total.divide(new BigDecimal(100), 2, RoundingMode.FLOOR).toString()));
    }

    public void showTable(TableData<PackApplyDetail> data) {
        mTable.showTable(data);
    }

    public void setKeyRemark(List<KeyValueBean> list) {
        mKeyRemark.setData(list);
    }

    public void showEmpty() {
        mClEdit.setVisibility(View.GONE);
        mClEmpty.setVisibility(View.VISIBLE);
    }

    public void hideEmpty() {
        mClEdit.setVisibility(View.VISIBLE);
        mClEmpty.setVisibility(View.GONE);
    }

    public void setButtonTip(String tip) {
        // The label changes only when the text differs and the button still exists. The listener
        // is reassigned on every call.
        if (!mCurTip.equals(tip)) {
            if (mRightView != null) {
                mRightView.setText(tip);
                mCurTip = tip;
            }
        }
        // "全选" wires the button to select all rows; any other text wires it to deselect them.
        if ("全选".equals(tip)) {
            mClPurchase.setButtonClickListener(i -> allButtonCall(i));
        } else {
            mClPurchase.setButtonClickListener(i -> allNoCall(i));
        }
    }

    private void allNoCall(int i) {
        mPresenter.selectAll(false);
    }

    public void setMinDate(long minTime) {
        // A minTime of 0 means no date: the chooser is cleared, set to the current time, and mTime
        // is reset.
        if (minTime != 0) {
            mCtDate.setText(DateUtil.getDateYYYYMMDD_java(minTime), minTime);
            Date date = new Date();
            date.setTime(minTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The given time is shown as the date and set as the chooser's end date.
            mCtDate.setEndDate(calendar);
            mCtDate.setCurrentTime(false);
            mTime = minTime;
        } else {
            mCtDate.setText("", 0L);
            mCtDate.setCurrentTime(true);
            mTime = 0L;
        }
    }

    public void setDateError(String errorHint) {
        mCtDate.setErrorHint(errorHint);
    }

    public void scrollToSelect(int top) {
        // Scroll distance is the base-info height minus top; a 400 px section with top 100 scrolls
        // by 300.
        int pos = mClBaseInfo.getHeight() - top;
        getRecyclerView().smoothScrollBy(0, pos);
    }

    public void scrollToEdit(int top, int i) {
        // Row height is estimated as the list height divided by the row count. With sections of
        // 400, 120 and 80, a 1000 px list of 5 rows, i = 1 and top = 50, this gives 400 + 120 + 80
        // + 200 × 2 − 50 = 950.
        int pos = mClBaseInfo.getHeight() + mCtDate.getHeight() + mClPurchase.getHeight()
                + getRecyclerView().getHeight() / getData().size() * (i + 1) - top;
        getRecyclerView().smoothScrollBy(0, pos);
    }

    public void scrollToChoose(int top) {
        // Scrolls past the base-info and purchase containers, less the given top offset.
        int pos = mClBaseInfo.getHeight() + mClPurchase.getHeight() - top;
        getRecyclerView().smoothScrollBy(0, pos);
    }

    public void hideButton() {
        mClPurchase.removerButton();
        // With the button reference cleared, later setButtonTip calls no longer touch the label
        // text.
        mRightView = null;
    }

    /**
     * Caches each row's views once per holder, so convert can rebind them for recycled rows.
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

        public Vh(View view) {
            super(view);
            mBg = view.findViewById(R.id.bg);
            mTvSort = view.findViewById(R.id.tv_sort);
            mTvNo = view.findViewById(R.id.tv_no);
            mTvDate = view.findViewById(R.id.tv_date);
            mTvExpiryDate = view.findViewById(R.id.tv_expiry_date);
            mTvSubNumber = view.findViewById(R.id.tv_sub_number);
            mEtWeight = view.findViewById(R.id.et_weight);
            mEtPurchasePrice = view.findViewById(R.id.et_purchase_price);
            mTvTotalPrice = view.findViewById(R.id.tv_total_price);
        }
    }
}
