/*
 * Collects a box count and a per-box pack count, has the presenter generate matching details from
 * them, and then saves. The fragment only gathers input and shows results: the presenter loads
 * data for the ids read from the bundle, then calls back into setRecyclerView, showTable,
 * showButton, setMaxInput and back. Input is checked locally in checkData before createSuit or
 * onSave is sent. The save button appears only once the presenter calls showButton, and saving
 * also needs the presenter to confirm that details were generated.
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.out.GetPackagingInfoEditBatchByIdOut;
import com.drarovia.api.produce.out.GetPackagingInfoEditProductByIdOut;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.adapter.AddBoxAdapter;
import com.drarovia.jndproduce.pack.contract.IAddBoxContract;
import com.drarovia.jndproduce.pack.presenter.AddBoxPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddBoxFragment extends JndFragment implements IAddBoxContract.View {
    private IAddBoxContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    /**
     * mClEdit hosts the generate button; mClSuit is the list section whose title carries a hint
     * tinted with the skin's fill colour.
     */
    private ContainerLayout mClEdit, mClSuit;
    private Long mId, mPackInfoId;
    private LinearLayout mLlEdit;
    private View mEmptyView;
    private JndEditTextView mEtBox, mEtPack;
    private TableView mTable;
    private AddBoxAdapter mAdapter;
    /**
     * Packaging counts from the bundle. checkData keeps box times pack at or below
     * mOutPackageNumber minus mPackagingNumber, unless mOutPackageNumber is -1, -2 or -3.
     */
    private int mPackagingNumber, mOutPackageNumber;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddBoxPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("\u6dfb\u52a0\u7bb1");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected void getData() {
        // Both ids come from getBundleExtras and read as 0 when the bundle lacks their keys, since
        // Bundle.getLong defaults to 0.
        mPresenter.getData(mId, mPackInfoId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_add_box;
    }

    @Override
    protected void onView(View view) {
        mClEdit = view.findViewById(R.id.cl_edit);
        mEtBox = view.findViewById(R.id.et_box);
        mEtPack = view.findViewById(R.id.et_pack);
        mTable = view.findViewById(R.id.table);
        mLlEdit = view.findViewById(R.id.ll_edit);
        mEmptyView = view.findViewById(R.id.view_empty);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mClSuit = view.findViewById(R.id.cl_suit);
        mTable.setMinTableWidth10dp();
        mClEdit.addButton(TitleBarRightView.getBlueButton(getContext(), "\u751f\u6210\u914d\u5957\u4fe1\u606f"));
        // Validation runs with isSave false, so details can be generated before any exist; the raw
        // text of both fields is passed on.
        mClEdit.setButtonClickListener(index -> {
            if (checkData(false)) {
                mPresenter.createSuit(mEtBox.getText(), mEtPack.getText());
            }
        });
        mEtPack.setOnTextChange(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String string, int start, int before, int count) {
                mPresenter.onTextChange(string);
            }
        });
        initRecyclerView();
        initOnTextChange();
    }

    /**
     * Makes both quantity fields report every edit to the presenter through onBaseInfoTextChange.
     */
    private void initOnTextChange() {
        mEtBox.setOnTextChange(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String string, int start, int before, int count) {
                mPresenter.onBaseInfoTextChange();
            }
        });
        mEtPack.setOnTextChange(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String string, int start, int before, int count) {
                mPresenter.onBaseInfoTextChange();
            }
        });
    }

    private void initRecyclerView() {
        List<GetPackagingInfoEditBatchByIdOut> orderDetails = new ArrayList<>();
        // The adapter starts with an empty list; setRecyclerView later replaces it with loaded
        // data.
        mAdapter = new AddBoxAdapter(getContext(), orderDetails, mPresenter,getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mClSuit.setTitleLeftText("\u63d0\u793a\uff1a\u9ec4\u8272\u4e3a\u5269\u4f59\u704c\u88c5\u4ea7\u54c1\u6570\u91cf\u4e0d\u8db3\uff0c\u5982\u679c\u60a8\u7ee7\u7eed\u5305\u88c5\uff0c\u7cfb\u7edf\u9ed8\u8ba4\u4e3a\u8fb9\u704c\u88c5\u8fb9\u5305\u88c5\u5de5\u4f5c\u6a21\u5f0f\uff0c\u8bf7\u52a1\u5fc5\u548c\u704c\u88c5\u7ec4\u7ebf\u4e0b\u6c9f\u901a\u597d",
                ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));
    }

    /**
     * Returns true only when both quantities are non-empty and non-zero, the presenter's check
     * passes when isSave is true, and box times pack fits the remaining capacity. Both fields are
     * checked before the early return, so each can show its own error hint at the same time.
     */
    private boolean checkData(boolean isSave) {
        String strBox = mEtBox.getText();
        String strPack = mEtPack.getText();
        boolean isCheck = true;
        if (TextUtils.isEmpty(strBox)) {
            mEtBox.setErrorHint("\u7bb1\u6570\u91cf\u4e0d\u80fd\u4e3a\u7a7a");
            isCheck = false;
        } else if (new BigDecimal(strBox).compareTo(BigDecimal.ZERO) == 0) {
            mEtBox.setErrorHint("\u7bb1\u6570\u91cf\u4e0d\u80fd\u4e3a0");
            isCheck = false;
        }
        if (TextUtils.isEmpty(strPack)) {
            isCheck = false;
            mEtPack.setErrorHint("\u5305\u88c5\u6570\u91cf\u4e0d\u80fd\u4e3a\u7a7a");
        } else if (new BigDecimal(strPack).compareTo(BigDecimal.ZERO) == 0) {
            isCheck = false;
            mEtPack.setErrorHint("\u5305\u88c5\u6570\u91cf\u4e0d\u80fd\u4e3a0");
        }
        if (!isCheck) {
            return false;
        }
        // Only the save path needs the presenter to confirm generated details; generating passes
        // false here.
        if (isSave && !mPresenter.checkData()) {
            showMessage("\u8bf7\u5148\u751f\u6210\u914d\u5957\u660e\u7ec6");
            return false;
        }
        // These three values skip the capacity check entirely.
        if (mOutPackageNumber == -1 || mOutPackageNumber == -2 || mOutPackageNumber == -3) {
            return true;
        }
        // Example: mOutPackageNumber 100 and mPackagingNumber 40 give leftPack 60. Five boxes of
        // 12 make 60 and pass; five boxes of 13 make 65 and are rejected, with 60 shown in the
        // message.
        BigDecimal packNumber = new BigDecimal(strPack).multiply(new BigDecimal(strBox));
        int leftPack = mOutPackageNumber - mPackagingNumber;
        BigDecimal bigDecimal = new BigDecimal(leftPack);
        if (packNumber.compareTo(bigDecimal) > 0) {
            showMessage(String.format("\u5305\u88c5\u5305\u6750\u6570\u91cf\u4e0d\u8db3\uff0c\u5f53\u524d\u5305\u88c5\u6700\u5927\u53ef\u5305\u88c5\u6570\uff1a%s", leftPack));
            return false;
        }
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Missing long or int keys read as 0.
        mId = bundle.getLong("id");
        mPackInfoId = bundle.getLong("order_id");
        mPackagingNumber = bundle.getInt("packaging_number");
        mOutPackageNumber = bundle.getInt("out_package_number");
    }

    @Override
    public void setRecyclerView(List<GetPackagingInfoEditBatchByIdOut> list) {
        // A null or empty list hides the edit area and shows the empty view; the adapter still
        // receives the list as given.
        if (ListUtils.isNullOrEmpty(list)) {
            mLlEdit.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mLlEdit.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
        mAdapter.setList(list);
    }

    @Override
    public void showTable(TableData<GetPackagingInfoEditProductByIdOut> tableData) {
        mTable.showTable(tableData);
    }

    @Override
    public void showButton() {
        // The save click revalidates with isSave true, so onSave also requires generated details
        // and the capacity check.
        getTitleBar().setRightButton(TitleBarRightView.getBlueButton(getContext(), "\u4fdd\u5b58"));
        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String string, int index) {
                if (checkData(true)) {
                    mPresenter.onSave();
                }
            }
        });
    }

    @Override
    public void setMaxInput(int maxInput) {
        // maxInput must be non-zero because it is an integer divisor. The pack limit keeps pack
        // times maxInput at or below 2147483646; for example, maxInput 1000 gives a pack limit of
        // 2147483.
        mEtPack.getInputText().setValueRangeIntFilter(0, 2147483646 / maxInput);
        mEtBox.getInputText().setValueRangeIntFilter(0, 2147483646L);
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }
}
