/*
 * Builds an in-storage editing screen inside one list: a header with box count and quantity
 * inputs, an average button, a print button and a striped table heading; one editable row per
 * storage item; and a footer holding a signature view. Input changes, keyboard closing, the
 * average button and the print button each hand the current box and quantity texts to the
 * presenter. Printing and signing go ahead only when presenter.checkData accepts those texts. The
 * signature view is set up only after setOrganizationId is called, and onDestory releases the
 * keyboard listener created when the adapter is attached.
 */
package com.drarovia.jndproduce.pack.adapter;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.base.tools.SoftKeyboardStateHelper;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.produce.pack.bean.InStorageEditBean;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IEditInStorageContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.RecyclerViewTable;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class EditInStorageAdapter extends JndBaseAdapter<InStorageEditBean, EditInStorageAdapter.Vh> {

    private IEditInStorageContract.Presenter mPresenter;
    private Context mContext;
    private FragmentActivity mActivity;
    private View mHeaderView;
    private ContainerLayout mClStorage;
    private JndEditTextView mEtNumber;
    private JndEditTextView mEtBox;
    private TitleBarRightView mTbrAvg;

    /**
     * These views are found in the header layout, not in the rows; mBg is the table heading that
     * setRecyclerList shows or hides.
     */
    private LinearLayout mBg;
    private TextView mTvSort;
    private TextView mTvNo;
    private TextView mTvDate;

    private View mLine;
    /**
     * Null until the adapter is attached to a RecyclerView.
     */
    SoftKeyboardStateHelper mSoftKeyboardStateHelper;
    private JndSignatureNoticeView<Object> mSignature;
    private Long mOrganizationId;
    private View mFooterView;
    private String mCurTip;
    private long mTime;
    private RecyclerViewTable addViews;

    public EditInStorageAdapter(Context mContext, List<InStorageEditBean> mList, IEditInStorageContract.Presenter mPresenter, FragmentActivity mActivity) {
        super(R.layout.produce_adapter_edit_in_storage, mList);
        this.mPresenter = mPresenter;
        this.mActivity = mActivity;
        this.mContext = mContext;
        mHeaderView = View.inflate(mContext, R.layout.produce_adapter_edit_in_storage_header, null);
        mClStorage = (ContainerLayout) mHeaderView.findViewById(R.id.cl_storage);
        mEtNumber = (JndEditTextView) mHeaderView.findViewById(R.id.et_number);
        mEtBox = (JndEditTextView) mHeaderView.findViewById(R.id.et_box);
        mTbrAvg = (TitleBarRightView) mHeaderView.findViewById(R.id.tbr_avg);
        mBg = (LinearLayout) mHeaderView.findViewById(R.id.bg);
        mTvSort = (TextView) mHeaderView.findViewById(R.id.tv_sort);
        mTvNo = (TextView) mHeaderView.findViewById(R.id.tv_no);
        mTvDate = (TextView) mHeaderView.findViewById(R.id.tv_date);
        mLine = mHeaderView.findViewById(R.id.line);
        mFooterView = View.inflate(mContext, R.layout.produce_adapter_add_pack_return_footer, null);
        mSignature = (JndSignatureNoticeView) mFooterView.findViewById(R.id.signature);
        addHeaderView(mHeaderView);
        addFooterView(mFooterView);
        // The print button reads both header inputs at click time and prints only if checkData
        // returns true for them.
        mClStorage.addButton(TitleBarRightView.getBlueButton(mContext, "打印入库标签"));
        mClStorage.setButtonClickListener(o -> {
            if (mPresenter.checkData(mEtBox.getText(), mEtNumber.getText())) {
                mPresenter.printInStorage(mEtBox.getText(), mEtNumber.getText());
            }
        });
        mTbrAvg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.avg(mEtBox.getText(), mEtNumber.getText());
            }
        });
        init();
    }

    private void init() {

        initInput();
    }

    private void initInput() {
        // Box count gets a maximum of 1000 and quantity a maximum of 100000000, both with 0
        // decimal places.
        mEtBox.setMaxmumFilter(new BigDecimal(1000), 0);
        mEtNumber.setMaxmumFilter(new BigDecimal(100000000), 0);

        mEtNumber.setOnTextChange(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String s, int start, int before, int count) {
                mPresenter.onNumberChange(s);
            }
        });

        mEtBox.setOnTextChange(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String s, int start, int before, int count) {
                mPresenter.onBoxChange(s);
            }
        });
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Built after super.onAttachedToRecyclerView so that getRecyclerView() returns the list
        // just attached.
        mSoftKeyboardStateHelper = new SoftKeyboardStateHelper(getRecyclerView());
        mSoftKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                // Closing the keyboard sends the current box and quantity texts to the presenter,
                // whichever field was being edited.
                mPresenter.onSoftHide(mEtBox.getText(), mEtNumber.getText());
            }
        });
    }

    public void onDestory() {
        // The helper exists only if the adapter was attached, hence the null check.
        if (mSoftKeyboardStateHelper != null) {
            mSoftKeyboardStateHelper.onDestory();
        }
    }


    private void initSignatureView() {

        // organizationId carries whatever setOrganizationId last stored, which may be null;
        // showLoading is passed in as the view's loading callback.
        Map<String, Object> params = new ArrayMap<>();
        params.put("organizationId", mOrganizationId);
        mSignature.initTask("/storage-server/finishedPutStorage/getInitFinishedPutStorageTask", params, mPresenter::showLoading);

        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // The same check that gates the print button gates the signature dialog, and only
                // the second value the dialog returns reaches onSignatureSuccess.
                if (mPresenter.checkData(mEtBox.getText(), mEtNumber.getText())) {
                    mSignature.showDialog(mActivity, new Action1<String, String>() {
                        @Override
                        public void call(String s1, String s) {
                            mPresenter.onSignatureSuccess(s);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void convert(Vh vh, InStorageEditBean item) {
        vh.setIsRecyclable(true);
        if (vh.getAdapterPosition() % 2 == 0) {
            vh.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor)));
        } else {
            vh.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.produce_background_two_line_formbgcolor3)));
        }

        // The header holds adapter position 0, so the first data row shows 1 and takes the
        // odd-position background.
        vh.mTvSort.setText(vh.getAdapterPosition() + "");
        vh.mTvNo.setText(item.getBoxSort());
        vh.mEtWeight.setTextAndAddTextWatcherByRecycler(item.getNumber(), new Action0<String>() {
                    @Override
                    public void call(String s) {
                        String s1 = s.toString();
                        // The raw text, including an empty string, is written back to the bound
                        // item on each change.
                        item.setNumber(s1);
                    }
                }
        );
    }


    public void setRecyclerList(List<InStorageEditBean> recyclerList) {
        // The heading row is hidden for a null or empty list, so no heading appears above an empty
        // table.
        if (ListUtils.isNullOrEmpty(recyclerList)) {
            mBg.setVisibility(View.GONE);
        } else {
            mBg.setVisibility(View.VISIBLE);
        }

        setList(recyclerList);

    }

    public void setNumberError(String s) {
        mEtNumber.setErrorHint(s);

    }

    public void setBoxError(String s) {
        mEtBox.setErrorHint(s);

    }

    /**
     * Scrolls by an estimate that treats the list height divided by the item count as one row's
     * height. For example, height 1000 with 5 items gives 200; for pos 2, a quantity field 100
     * tall and viewHeight 300, y = 200*3 + 100 - 300 = 400 pixels.
     */
    public void scrollToEdit(int viewHeight, int pos){
        int recyclerHeight = getRecyclerView().getHeight();
        int axis = recyclerHeight / getData().size();
        int y=axis*(pos+1)+ mEtNumber.getHeight();

        y=y -viewHeight;
        getRecyclerView().smoothScrollBy(0,y);

    }

    /**
     * Each call re-runs the signature setup with the new id and replaces the signature click
     * listener.
     */
    public void setOrganizationId(Long organizationId) {
        mOrganizationId = organizationId;
        initSignatureView();
    }

    /**
     * Row holder whose mBg is the row's own background, separate from the header's heading mBg.
     */
    class Vh extends BaseViewHolder {

        private LinearLayout mBg;
        private TextView mTvSort;
        private TextView mTvNo;
        private XEditText mEtWeight;
        private View mLine;

        public Vh(View itemView) {
            super(itemView);
            mBg = (LinearLayout) itemView.findViewById(R.id.bg);
            mTvSort = (TextView) itemView.findViewById(R.id.tv_sort);
            mTvNo = (TextView) itemView.findViewById(R.id.tv_no);
            mEtWeight = (XEditText) itemView.findViewById(R.id.et_weight);
            mLine = itemView.findViewById(R.id.line);
        }
    }
}
