/*
 * Shows a read-only record made of a key/value grid, a check table and a signature view, all
 * filled from data the presenter fetches for the bundle's id. onView binds the views, sizes the
 * table, starts the load and sets the title. The presenter then calls back with the table, the key
 * remarks, the signature setup or a failure. A successful signing reloads the record and posts
 * "list_refresh" so the list screen refreshes too.
 */
package com.gallatix.jndproductstandard.half.record.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.half.bean.PassBean;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.half.record.contract.IHalfPassDetailContract;
import com.gallatix.jndproductstandard.half.record.presenter.HalfPassDetailPresenterImpl;
import com.gallatix.jndproductstandard.util.TableWidthUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HalfPassDetailFragment
        extends JndFragment
        implements IHalfPassDetailContract.View {

    private JndGridLayout mKeyRemark;
    private TableView mCheckTable;
    private IHalfPassDetailContract.Presenter mPresenter;
    private String mId;
    private String taskCode;
    private JndSignatureNoticeView<Object> mSignatureView;
    private TitleBarView mTitleBar;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter= new HalfPassDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        // Only stores the bar. onView dereferences mTitleBar to set the title and back action, so
        // it relies on this hook having run first.
        this.mTitleBar = mTitleBar;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_half_pass_detail;
    }

    @Override
    protected void onView(View view) {

        mKeyRemark = view.findViewById(R.id.key_remark);
        mCheckTable = view.findViewById(R.id.check_table);
        mSignatureView = view.findViewById(R.id.signature_view);
        TableWidthUtil.setTableWidth(mCheckTable);
        mPresenter.getData(mId);
        mTitleBar.setTitle("半成品放行记录详情");
        mTitleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(HalfPassDetailFragment.this);
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getString(Constant.ID);
    }

    @Override
    public void showTable(TableData<PassBean> data) {

        mCheckTable.showTable(data);
    }

    @Override
    public void onFail() {
        // On a failed load only the table changes, showing its empty view; the grid and signature
        // view keep whatever they held.
        mCheckTable.showEmptyView();
    }

    @Override
    public void initSignatureView(String taskCode, int signStatus) {
        this.taskCode = taskCode;

        mSignatureView.setDataId(mId);
        mSignatureView.setTaskCode(taskCode);
        // The endpoint queries task details by the data id and task code set just above; its
        // loading callback drives this fragment's loading indicator.
        mSignatureView.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", isLoading -> {
            showLoading(isLoading);
        });
        mSignatureView.setOnSignatureClickListener(() -> {
            // Tapping sign opens the signing dialog, and its Boolean result goes to signBack.
            mSignatureView.showDialogGoSign(getActivity(), aBoolean -> signBack(aBoolean));
        });
        // End-task is turned off only when signStatus is 2; any other value, such as 0 or 1, turns
        // it on.
        mSignatureView.setEndTask(signStatus == 2 ? false : true);
    }

    private void signBack(Boolean success) {
        // Only a successful signing reloads this record and asks the list to refresh; a failed one
        // changes nothing.
        if (success) {
            mPresenter.getData(mId);
            EventBus.getDefault().post(new FragmentResult("list_refresh"));
        }
    }
    @Override
    public void setKeyRemark(String checkStatusStr, List<KeyValueBean> mList) {

        // Old child views are cleared before the new data is set, so repeated calls do not stack
        // rows.
        mKeyRemark.removeAllViews();
        mKeyRemark.setData(mList);
        mKeyRemark.setOnRenderListener(new JndGridLayout.OnRenderListener() {
            @Override
            public void onRenderItem(KeyLinerLayoutTextView view, KeyValueBean bean) {

                // The listener acts only on the "放行单号：" item, showing its value followed by a gray
                // label holding checkStatusStr. It does nothing for other keys.
                if ("放行单号：".equals(bean.getKey())) {
                    view.setKeyText(bean.getKey());
                    TextView textView = view.getTextView(bean.getValue());
                    textView.getPaint();
                    List<TextView> mViews = new ArrayList<>();
                    mViews.add(textView);
                    TextView textView1 = view.addGrayLabel(checkStatusStr);
                    mViews.add(textView1);
                    view.addTextView(mViews.toArray(new TextView[mViews.size()]));
                }
            }
        });
    }
}
