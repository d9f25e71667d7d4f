/*
 * Lists the boxes of a shipment as rows the user can tick, beneath a fixed header. The header
 * shows the order code, a key/value grid, a remark field, totals and a container that switches
 * between an empty view and an editable list. Header edits and row actions go to the presenter:
 * remark typing goes to onRemarkChange, checkbox taps to onCheck, the auto-select button to
 * onSelectAll and the shipping-number cell to jumpStorageDetail. Callers fill the header through
 * setBaseInfo, setSendInfo and setRemark.
 */
package com.drarovia.jndsale.shipment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseActivity;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.sale.out.GetFinishedDeliverDetailBoxByIdOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.shipment.contract.IEditSendContract;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.RecyclerViewTable;
import com.drarovia.resources.view.TitleBarRightView;

import java.util.List;

public class EditSendAdapter extends JndBaseAdapter<GetFinishedDeliverDetailBoxByIdOut, EditSendAdapter.Vh> {

    /**
     * These fields point into the header view. They are separate from the same-named fields in Vh,
     * which belong to each row.
     */
    private final View mHeaderView;
    private final KeyLinerLayoutTextView mKlOrderCode;
    private final JndGridLayout mKeyRemark;
    private final JndEditTextView mEtRemark;
    private final KeyLinerLayoutTextView mKlBox;
    private final KeyLinerLayoutTextView mKlNumber;
    private final ContainerLayout mClEmpty;
    private final ContainerHeadLayout mClEdit;
    private final LinearLayout mBg;
    private final TextView mTvSort;
    private final TextView mTvNo;
    private final TextView mTvDate;
    private final TextView mTvExpiryDate;
    private final TextView mTvSubNumber;
    private final View mLine;
    private IEditSendContract.Presenter mPresenter;
    private FragmentActivity mActivity;
    private Context mContext;
    private long mTime;
    private String mCurTip;
    private TitleBarRightView mTbrSelect;
    private RecyclerViewTable addViews;

    public EditSendAdapter(Context context, List<GetFinishedDeliverDetailBoxByIdOut> data, IEditSendContract.Presenter presenter, FragmentActivity fragmentActivity) {
        super(R.layout.sale_adapter_edit_send, data);
        mPresenter = presenter;
        mActivity = fragmentActivity;
        mContext = context;

        // The header is inflated without a parent. It is attached to the list by addHeaderView
        // below.
        mHeaderView = View.inflate(context, R.layout.sale_adapter_edit_send_header, null);
        mKlOrderCode = (KeyLinerLayoutTextView) mHeaderView.findViewById(R.id.kl_order_code);
        mKeyRemark = (JndGridLayout) mHeaderView.findViewById(R.id.key_remark);
        mEtRemark = (JndEditTextView) mHeaderView.findViewById(R.id.et_remark);
        mKlBox = (KeyLinerLayoutTextView) mHeaderView.findViewById(R.id.kl_box);
        mKlNumber = (KeyLinerLayoutTextView) mHeaderView.findViewById(R.id.kl_number);
        mClEmpty = (ContainerLayout) mHeaderView.findViewById(R.id.cl_empty);
        mClEdit = (ContainerHeadLayout) mHeaderView.findViewById(R.id.cl_edit);
        mBg = (LinearLayout) mHeaderView.findViewById(R.id.bg);
        mTvSort = (TextView) mHeaderView.findViewById(R.id.tv_sort);
        mTvNo = (TextView) mHeaderView.findViewById(R.id.tv_no);
        mTvDate = (TextView) mHeaderView.findViewById(R.id.tv_date);
        mTvExpiryDate = (TextView) mHeaderView.findViewById(R.id.tv_expiry_date);
        mTvSubNumber = (TextView) mHeaderView.findViewById(R.id.tv_sub_number);
        mLine = (View) mHeaderView.findViewById(R.id.line);

        mEtRemark.setMaxLengthFilter(500);
        mEtRemark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the remark field loses focus, the static BaseActivity.isPass flag is set to
                // true. That flag is shared with every other user of BaseActivity.
                if (!hasFocus) {
                    BaseActivity.isPass = true;
                }
            }
        });

        // The header is added before init runs, so the empty and edit containers already belong to
        // the list when initEmptyView toggles them.
        addHeaderView(mHeaderView);
        init();
    }


    private void init() {
        initEmptyView();
        mEtRemark.setOnTextChange(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String s, int i, int i1, int i2) {
                // Every text change is passed to the presenter at once, so the presenter always
                // holds the current remark.
                mPresenter.onRemarkChange(s);
            }
        });
    }

    private void initEmptyView() {
        // This check runs only once, from the constructor, against the list passed in then. Later
        // changes to the data need showEmpty or hideEmpty called explicitly.
        if (getData().size() == 0) {
            showEmpty();
        } else {
            hideEmpty();
        }
    }

    @Override
    protected void convert(Vh helper, GetFinishedDeliverDetailBoxByIdOut item) {
        helper.setIsRecyclable(true);
        // item.init() runs on every bind, before any of the item's getters are read.
        item.init();
        // Row colours alternate by adapter position. The header takes position 0, so the first box
        // row is at position 1, gets the second background and shows 1 in the sort column.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_formbgcolor)));
        } else {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_formbgcolor3)));
        }
        helper.mTvSort.setText("" + helper.getAdapterPosition());
        // A null sort falls back to the first-box label. Otherwise the sort value is placed in the
        // box label format.
        helper.mTvNo.setText(item.getSort() == null ? "第1箱" : String.format("第%s箱", item.getSort()));
        // A null quantity shows as 0. A null or empty status shows as "-".
        helper.mTvDate.setText(item.getQuantity() == null ? "0" : item.getQuantity() + "");
        helper.mTvExpiryDate.setText(item.getStatusStr() == null || TextUtils.isEmpty(String.valueOf(item.getStatusStr()))?"-":String.valueOf(item.getStatusStr()));

        // The icon is drawn from the item's own checked state, so a recycled holder always matches
        // the row it is now bound to.
        if (item.getChecked()) {
            helper.mCheckbox.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_checkbox_pitchon));
        } else {
            helper.mCheckbox.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_checkbox_unselected));
        }

        // The listener is set again on every bind. Its item therefore always refers to the row the
        // holder currently shows.
        helper.mCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCheck = item.getChecked();
                if (isCheck) {
                    helper.mCheckbox.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_checkbox_unselected));
                } else {
                    helper.mCheckbox.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_checkbox_pitchon));
                }
                // The model is flipped before the presenter is told. The presenter receives the
                // new state together with the box's quantity and id.
                item.setChecked(!isCheck);
                mPresenter.onCheck(!isCheck, item.getQuantity(), item.getId());
            }
        });

    }

    /**
     * showEmpty and hideEmpty always set the two containers to opposite visibility, so only one of
     * them is shown.
     */
    public void showEmpty() {
        mClEdit.setVisibility(View.GONE);
        mClEmpty.setVisibility(View.VISIBLE);
    }

    public void hideEmpty() {
        mClEdit.setVisibility(View.VISIBLE);
        mClEmpty.setVisibility(View.GONE);
    }


    public void showButton() {
        // Adds an auto-select button to the edit container. A tap on it asks the presenter to
        // select boxes through onSelectAll.
        mTbrSelect = TitleBarRightView.getBlueButton(getContext(), "自动选箱");
        mClEdit.addButton(mTbrSelect);
        mClEdit.setButtonClickListener((ContainerHeadLayout.ButtonClickListener) button -> mPresenter.onSelectAll());
    }


    public void setBaseInfo(String orderCode, List<KeyValueBean> keyValueBeans) {
        mKlOrderCode.addTextView(mKlOrderCode.getTextView(orderCode));
        mKeyRemark.setData(keyValueBeans);
        mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValueBean, int row, int col, int index) {
                // Only the grid cell whose key matches the shipping-number string opens storage
                // detail. Taps on any other cell do nothing.
                if (getContext().getString(R.string.sale_key_shipping_num).equals(keyValueBean.getKey())) {
                    mPresenter.jumpStorageDetail();
                }
            }
        });
    }


    /**
     * Shows the box count and shipment quantity in the header as text.
     */
    public void setSendInfo(String offerQuantity, String offerShipmentQuantity) {
        mKlBox.addTextView(mKlBox.getTextView(offerQuantity));
        mKlNumber.addTextView(mKlNumber.getTextView(offerShipmentQuantity));
    }

    public void setRemark(String remark) {
        mEtRemark.setText(remark);
    }

    /**
     * Holds the row views found once in the constructor, so convert can reuse them without looking
     * them up again.
     */
    class Vh extends BaseViewHolder {
        private LinearLayout mBg;
        private TextView mTvSort;
        private TextView mTvNo;
        private TextView mTvDate;
        private TextView mTvExpiryDate;
        private ImageView mCheckbox;
        private View mLine;

        public Vh(View itemView) {
            super(itemView);

            mBg = (LinearLayout) itemView.findViewById(R.id.bg);
            mTvSort = (TextView) itemView.findViewById(R.id.tv_sort);
            mTvNo = (TextView) itemView.findViewById(R.id.tv_no);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mTvExpiryDate = (TextView) itemView.findViewById(R.id.tv_expiry_date);
            mCheckbox = (ImageView) itemView.findViewById(R.id.checkbox);
            mLine = (View) itemView.findViewById(R.id.line);
        }
    }
}
