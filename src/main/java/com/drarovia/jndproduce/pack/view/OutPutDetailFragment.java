/*
 * Shows the actual output of one packaging batch as a number field and two tables, one of batch
 * packagings and one of physical inventory check rows. getData passes the id from the launch
 * bundle to the presenter, which then calls setNumber, showSuitTable and showCheckTable with the
 * results.
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.out.GetPackagingInfoPhysicalInventoryBatchCheckByIdOut;
import com.drarovia.api.produce.pack.bean.BatchPackaging;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IOutPutDetailContract;
import com.drarovia.jndproduce.pack.presenter.OutPutDetailPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;

/**
 * 实际产量详情
 */
public class OutPutDetailFragment extends JndFragment implements IOutPutDetailContract.View {

    private IOutPutDetailContract.Presenter mPresenter;
    private long mId;
    private KeyLinerLayoutTextView mKlNumber;
    private TableView mSuitTable;
    private TableView mCheckTable;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void getData() {
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_out_put_detail;
    }

    @Override
    protected void onView(View view) {
        mKlNumber = view.findViewById(R.id.kl_number);
        mSuitTable = view.findViewById(R.id.suit_table);
        mCheckTable = view.findViewById(R.id.check_table);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("实际产量详情");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(OutPutDetailFragment.this);
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A missing id key reads as 0, which getData would then request.
        mId = bundle.getLong("id");
    }

    @Override
    public void initPresenter() {
        mPresenter = new OutPutDetailPresenterImpl();
    }

    @Override
    public void setNumber(Integer number) {
        // The skin utility returns a color resource id for the current skin, which ContextCompat
        // turns into the color value; number must be non-null because toString is called on it.
        mKlNumber.addTextView(mKlNumber.getTextView(number.toString(),
                ContextCompat.getColor(getContext(), SkinUtil.getInstance().
                        getColorResourceName(getContext(), R.color.textColor))));
    }

    @Override
    public void showCheckTable(TableData<GetPackagingInfoPhysicalInventoryBatchCheckByIdOut> tableData) {
        mCheckTable.showTable(tableData);
    }

    @Override
    public void showSuitTable(TableData<BatchPackaging> tableData) {
        mSuitTable.showTable(tableData);
    }
}
