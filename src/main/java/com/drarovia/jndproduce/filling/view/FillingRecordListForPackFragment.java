/*
 * Lists the filling records belonging to one production id, taken from the "id" extra. The
 * presenter loads the table: `getData` passes false and pull-to-refresh passes true. It then calls
 * back `showTableData`, `jumpDetail` or `showTips`. Every path that opens a record adds the
 * organization id, which `FillingRecordFragment` reads and reuses in its picker bundles.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.text.SpannableString;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.produce.FillingInfoStatus;
import com.drarovia.jndproduce.filling.contract.IFillingRecordListForPackContract;
import com.drarovia.jndproduce.filling.presenter.FillingRecordListForPackPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.TitleBarView;

public class FillingRecordListForPackFragment extends BaseTableFragment implements IFillingRecordListForPackContract.View {
    private long mOrganizationId;
    private long mId;
    private IFillingRecordListForPackContract.Presenter mPresenter;

    @Override
    protected void onTableLoadMore() {

    }

    @Override
    protected void onTableRefresh() {
        mPresenter.getAllFillingInfoPackagingByProductProductionId(mId, true);
    }

    @Override
    protected void setup() {
        setAutoRefresh(true);
        setSmartTableNoMargin();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FillingRecordListForPackPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("灌装记录列表");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The base class handles the extras first; this method then reads its own two values.
        super.getBundleExtras(extras);
        mId = extras.getLong("id");
        mOrganizationId = extras.getLong("organization_id");
    }

    @Override
    protected void getData() {
        mPresenter.getAllFillingInfoPackagingByProductProductionId(mId, false);
    }

    @Override
    public void showTableData(TableData data) {
        showTable(data);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // `FillingRecordFragment` reads "organization_id" from this bundle, together with whatever
        // the presenter already put in it.
        bundle.putLong("organization_id", mOrganizationId);
        addFragment(new FillingRecordFragment(), bundle);
    }

    /**
     * A record in COUNTING_TIME opens at once. Any other status first asks for confirmation,
     * naming its creator, and opens only if confirmed. These paths add the organization id
     * to the bundle before passing it on.
     */
    @Override
    public void showTips(Integer originStatus, String currentName, Bundle bundle) {
        bundle.putLong("organization_id", mOrganizationId);
        if (originStatus == FillingInfoStatus.COUNTING_TIME.status) {
            addFragment(new FillingRecordFragment(), bundle);
        } else {
            SpannableString spanString = new SpannableString("该灌装记录创建人是"
                    + currentName + "，您是否确定代替他去编辑");
            JNDDialogUtils.showMessageDialog(getContext(), spanString, (dialog, isRight) -> {
                // The dialog is dismissed whichever button was pressed; only the confirming choice
                // opens the record.
                dialog.dismiss();
                if (isRight) {
                    addFragment(new FillingRecordFragment(), bundle);
                }
            });
        }
    }

}
