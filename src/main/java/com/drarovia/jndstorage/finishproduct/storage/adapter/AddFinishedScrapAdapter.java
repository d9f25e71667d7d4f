/*
 * Drives the form for scrapping finished-product boxes as a list adapter. A header holds the code
 * row, the department chooser, a remark grid, the reason field and a select bar; each list row is
 * one box; a footer holds a signature control. Row checkboxes flip each box's select flag and
 * report every change to the presenter, which also handles the select-all button that showButton
 * adds. After initSignatureView, a signature click first runs checkData, which needs a reason, a
 * department chosen through setDepartment and at least one selected box. Only then does the signed
 * acceptance id reach the presenter, together with the reason and department.
 */
package com.drarovia.jndstorage.finishproduct.storage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.base.tools.action.Action1;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.storage.finish.out.GetFinishedStorScrapEditBoxDetailByFinishedStorageIdOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.storage.contract.IAddFinishScrapContract;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

/**
 * Row data are box details for one finished-storage record, and each item's select flag is the
 * selection state that checkData scans.
 */
public class AddFinishedScrapAdapter extends JndBaseAdapter<GetFinishedStorScrapEditBoxDetailByFinishedStorageIdOut, AddFinishedScrapAdapter.Vh> {
    private IAddFinishScrapContract.Presenter mPresenter;

    private Context mContext;

    private String mCurTip;
    private long mTime;
    private String mReason;
    private ChooseBaseBean mDepartment;
    private FragmentActivity mActivity;

    private View mHeaderView;
    private View mFooterView;

    private JndSignatureNoticeView<Object> mSignature;


    private KeyLinerLayoutTextView mKlCode;
    private SingleChooseView<ChooseBaseBean> mScDepartment;
    private JndGridLayout mKeyRemark;
    private ContainerLayout mClScrap;
    private JndEditTextView mEtReason;
    private ContainerHeadLayout mClSelect;
    private View mLine;
    private ContainerLayout mClEmpty;
    private TitleBarRightView mTbrSelect;

    /**
     * The header and footer are inflated with no parent and added before their widgets are looked
     * up, so every form control lives in those two views. init must run after the lookups because
     * it toggles mClSelect and mClEmpty.
     */
    public AddFinishedScrapAdapter(Context context, List<GetFinishedStorScrapEditBoxDetailByFinishedStorageIdOut> list, IAddFinishScrapContract.Presenter presenter, FragmentActivity activity) {
        super(R.layout.storage_adapter_add_scrap, list);
        this.mPresenter = presenter;
        mContext = context;
        mActivity = activity;
        mHeaderView = View.inflate(context, R.layout.storage_adapter_add_scrap_header, null);
        mFooterView = View.inflate(context, R.layout.storage_adapter_add_scrap_footer, null);
        addHeaderView(mHeaderView);
        addFooterView(mFooterView);

        mSignature = mFooterView.findViewById(R.id.signature);

        mKlCode = mHeaderView.findViewById(R.id.kl_code);
        mScDepartment = mHeaderView.findViewById(R.id.ct_department);
        mKeyRemark = mHeaderView.findViewById(R.id.key_remark);
        mClScrap = mHeaderView.findViewById(R.id.cl_scrap);
        mEtReason = mHeaderView.findViewById(R.id.et_reason);
        mClSelect = mHeaderView.findViewById(R.id.cl_select);
        mLine = mHeaderView.findViewById(R.id.line);
        mClEmpty = mHeaderView.findViewById(R.id.cl_empty);

        // Caps the scrap reason at 500 characters.
        mEtReason.setMaxLengthFilter(500);
        init();
    }

    private void init() {
        initEmptyView();
    }

    /**
     * mTbrSelect is assigned only here, so setButtonInfo works only after showButton has been
     * called. Clicking the button leaves the select-all logic to the presenter.
     */
    public void showButton() {
        TitleBarRightView view = TitleBarRightView.getBlueButton(getContext(), "全选");
        mTbrSelect = view;
        mClSelect.addButton(view);
        mClSelect.setButtonClickListener((ContainerHeadLayout.ButtonClickListener) v -> mPresenter.onSelectAll());
    }

    /**
     * Uses the list size at construction time: an empty list hides the select bar and shows the
     * empty container, and any rows do the reverse.
     */
    private void initEmptyView() {
        if (getData().size() == 0) {
            showEmpty();
        } else {
            hideEmpty();
        }
    }

    /**
     * Adapter positions count the header, which sits at position 0. The first box is therefore
     * position 1, gets the odd background and shows "1" as its sort number.
     */
    @Override
    protected void convert(Vh helper, GetFinishedStorScrapEditBoxDetailByFinishedStorageIdOut item) {
        helper.setIsRecyclable(true);
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_formbgcolor)));
        } else {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_formbgcolor3)));
        }

        item.init();

        helper.mTvSort.setText(helper.getAdapterPosition() + "");
        // A null sort shows the first-box label; otherwise the sort fills the pattern, so a sort
        // of 3 gives "第3箱".
        helper.mTvNo.setText(item.getSort() == null ? "第一箱" : String.format("第%s箱", item.getSort()));
        // A null quantity is shown as "0".
        helper.mTvDate.setText(item.getQuantity() == null ? "0" : "" + item.getQuantity());
        helper.mTvExpiryDate.setText(item.getStatusStr());

        // The checkbox drawable is set from the item's flag on every bind, so a recycled row never
        // keeps the previous box's mark.
        if (item.isSelect()) {
            helper.mCheckbox.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_checkbox_pitchon));
        } else {
            helper.mCheckbox.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_checkbox_unselected));
        }

        // The click updates the drawable and the item's flag directly, without notifying the
        // adapter. It then passes the new state, the box id and its quantity to the presenter so
        // it can track the selection.
        helper.mCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean select = item.isSelect();
                if (select) {
                    helper.mCheckbox.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_checkbox_unselected));
                } else {
                    helper.mCheckbox.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_checkbox_pitchon));
                }
                item.setSelect(!select);
                mPresenter.onSelect(!select, item.getId(), item.getQuantity());
            }
        });
    }

    /**
     * Holder for one box row, with its views looked up once when the holder is created.
     */
    class Vh extends BaseViewHolder {
        private LinearLayout mBg;
        private TextView mTvSort;
        private TextView mTvNo;
        private TextView mTvDate;
        private TextView mTvExpiryDate;
        private ImageView mCheckbox;
        private View mLine;

        public Vh(View view) {
            super(view);
            mBg = view.findViewById(R.id.bg);
            mTvSort = view.findViewById(R.id.tv_sort);
            mTvNo = view.findViewById(R.id.tv_no);
            mTvDate = view.findViewById(R.id.tv_date);
            mTvExpiryDate = view.findViewById(R.id.tv_expiry_date);
            mCheckbox = view.findViewById(R.id.checkbox);
            mLine = view.findViewById(R.id.line);
        }
    }

    /**
     * Hides the select bar and shows the empty placeholder, the same state init picks for an empty
     * list.
     */
    public void showEmpty() {
        mClSelect.setVisibility(View.GONE);
        mClEmpty.setVisibility(View.VISIBLE);
    }

    public void hideEmpty() {
        mClSelect.setVisibility(View.VISIBLE);
        mClEmpty.setVisibility(View.GONE);
    }

    /**
     * Passes the key/value pairs to the remark grid in the header.
     */
    public void setKeyRemark(List<KeyValueBean> keyRemark) {
        mKeyRemark.setData(keyRemark);
    }

    /**
     * Builds a text view for the code, coloured with the current skin's text colour, and adds it
     * to the code row.
     */
    public void setCode(String code) {
        TextView textView = mKlCode.getTextView(code, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
        mKlCode.addTextView(textView);
    }

    /**
     * Starts the signature control's task from the fixed server path and uses the presenter's
     * showLoading as its loading callback. The dialog opens only when checkData passes. Its
     * callback ignores the advices argument and sends the acceptance id with mReason and
     * mDepartment as they stood at check time.
     */
    public void initSignatureView() {
        mSignature.initTask("/storage-server/finishedStorScrap/getInitFinishedScrapTask", mPresenter::showLoading);
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                if (checkData()) {
                    mSignature.showDialog(mActivity, new Action1<String, String>() {
                        @Override
                        public void call(String advices, String acceptanceId) {
                            mPresenter.onSignatureSuccess(acceptanceId, mReason, mDepartment);
                        }
                    });
                }
            }
        });
    }

    /**
     * Both header checks run before returning, so a missing reason and a missing department show
     * their hints together. mReason is assigned here as a side effect, and that value is the one
     * sent on signature success.
     */
    private boolean checkData() {
        boolean checkData = true;
        if (TextUtils.isEmpty(mReason = mEtReason.getText())) {
            checkData = false;
            mEtReason.setErrorHint("报废原因不能为空");
            // Scrolling to position 0 brings the header, with its error hint, into view.
            getRecyclerView().scrollToPosition(0);
        }
        if (mDepartment == null) {
            checkData = false;
            mScDepartment.setErrorHint("请选择责任部门");
            getRecyclerView().scrollToPosition(0);
        }
        if (!checkData) {
            return false;
        }

        // The box check runs only after the header fields pass. It stops at the first selected
        // item.
        boolean select = false;
        for (GetFinishedStorScrapEditBoxDetailByFinishedStorageIdOut out : getData()) {
            if (out.isSelect()) {
                select = true;
                break;
            }
        }

        if (!select) {
            mPresenter.showMessage("请先选择需要报废的箱");
            // Position 1 is the first box row, just below the header.
            getRecyclerView().scrollToPosition(1);
            return false;
        }
        return true;
    }

    /**
     * Changes the select-all button label; this depends on showButton having run first.
     */
    public void setButtonInfo(String isSelectAll) {
        mTbrSelect.setText(isSelectAll);
    }

    /**
     * Old options are cleared first. Picking an option stores that bean in mDepartment, which
     * checkData requires. When the chooser reports that it has no data, the presenter is asked to
     * load departments with true.
     */
    public void setDepartment(List<ChooseBaseBean> department) {
        mScDepartment.clearData();
        mScDepartment.setData(department, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer integer, ChooseBaseBean key) {
                mDepartment = key;
            }
        });
        mScDepartment.setOnNoDataListener(new SingleChooseView.OnNoDataListener() {
            @Override
            public void onNoData() {
                mPresenter.getDepartment(true);
            }
        });
    }
}
