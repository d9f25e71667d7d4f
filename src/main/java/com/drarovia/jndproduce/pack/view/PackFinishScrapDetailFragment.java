/*
 * Shows one packaged-goods scrap document: its code and creation time, a remark grid, the scrap
 * count, department and reason, a line table and a signature panel. getData sends the id to the
 * presenter, which fills the view through setBaseInfo, setScrapInfo, showTableData,
 * initSignatureView and showButton. The title bar offers an invalidate button only in some check
 * states and only with permission, and the reason the user enters goes to the presenter's
 * onInvalid. A completed signature reloads the detail and posts a FragmentResult on the EventBus
 * so that subscribers are notified.
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;
import android.view.View;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.PackagingScrapCheckStatus;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IPackFinishScrapDetailContract;
import com.drarovia.jndproduce.pack.presenter.PackFinishScrapDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 已包装报废单详情
 */
public class PackFinishScrapDetailFragment extends JndFragment implements IPackFinishScrapDetailContract.View {
    /**
     * Boxed from bundle.getLong, so a missing key gives 0, not null.
     */
    private Long mId;
    private IPackFinishScrapDetailContract.Presenter mPresenter;
    private KeyLinerLayoutTextView mKlCode;
    private JndGridLayout mKeyRemark;
    private TableView mTable;
    private KeyLinerLayoutTextView mKlNumber;
    private KeyLinerLayoutTextView mKlDepartment;
    private KeyLinerLayoutTextView mKlReason;
    private JndSignatureNoticeView<Object> mSignature;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        //标题栏
        titleBarView.setTitle("已包装报废单");
        titleBarView.setOnLeftClickListener(() -> onLeftClick());
    }

    private void onLeftClick() {
        removeCurrentFragment();
    }

    @Override
    protected void getData() {
        //请求服务器数据内容
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_pack_finish_scrap_detail;
    }

    @Override
    protected void onView(View view) {
        mKlCode = view.findViewById(R.id.kl_code);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mKlNumber = view.findViewById(R.id.kl_number);
        mKlDepartment = view.findViewById(R.id.kl_department);
        mKlReason = view.findViewById(R.id.kl_reason);
        mSignature = view.findViewById(R.id.signature);
        mTable = view.findViewById(R.id.table);
        mTable.setMinTableWidth10dp();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    public void initPresenter() {
        //加载Presenter
        mPresenter = new PackFinishScrapDetailPresenterImpl();
    }

    @Override
    public void setBaseInfo(String code, List<KeyValueBean> remark, String createTime) {
        // The creation time is shown as a gray label next to the code.
        mKlCode.addTextView(mKlCode.getTextView(code), mKlCode.addGrayLabel(createTime));
        mKeyRemark.setData(remark);

    }

    @Override
    public void setScrapInfo(String count, String reason, String name) {
        mKlDepartment.addTextView(mKlDepartment.getTextView(name));
        mKlNumber.addTextView(mKlNumber.getTextView(count));
        mKlReason.addTextView(mKlReason.getTextView(reason));
    }

    @Override
    public void initSignatureView(Long id, String name, Integer status) {
        // The signature panel is keyed by this document id and the given task code, and it loads
        // its task details from the system-server endpoint, calling showLoading while it does.
        mSignature.setDataId(String.valueOf(id));
        mSignature.setTaskCode(name);
        mSignature.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        // End mode is set for every status except CHECK and LOSS, the same two statuses that hide
        // the invalidate button in showButton.
        mSignature.setEndTask(status.intValue() != PackagingScrapCheckStatus.CHECK.status && status.intValue() != PackagingScrapCheckStatus.LOSS.status);
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                mSignature.showDialogGoSign(getActivity(), new Action0<Boolean>() {
                    @Override
                    public void call(Boolean isSign) {
                        // Only a completed signature triggers the refresh: the detail is fetched
                        // again and FragmentResult 2512 is posted for subscribers.
                        if (isSign) {
                            getData();
                            EventBus.getDefault().post(new FragmentResult(2512));
                        }
                    }
                });
            }
        });
        //手动刷新
        mSignature.onSignatureExceptionRefresh(new Action0<Boolean>() {
            @Override
            public void call(Boolean isSign) {
                // Unlike the signature dialog, this refresh ignores the flag and always reloads
                // and posts.
                getData();
                EventBus.getDefault().post(new FragmentResult(2512));
            }
        });
    }


    @Override
    public void showButton(Integer status) {
        //状态为CHECK、LOSS或无作废权限时隐藏按钮
        if (status.intValue() == PackagingScrapCheckStatus.CHECK.status || status.intValue() == PackagingScrapCheckStatus.LOSS.status || !SystemInfo.isAuthorization("/production-server/packagingScrap/invalidPackagingScrapById")) {
            // For example, status CHECK hides the button even for a user with the invalidate
            // permission; the button shows only for a status other than CHECK or LOSS together
            // with that permission.
            getTitleBar().removeButton();
        } else {
            getTitleBar().setRightButton(TitleBarRightView.getRedButton(getContext(), getString(R.string.produce_tb_invalid)));
        }
        // The listener is attached in both branches; the dialog asks for a reason and passes only
        // that text to the presenter, and the dialog object is not used here.
        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String text, int position) {
                JNDDialogUtils.showCauseDialogWithTip("无效原因", "请输入无效原因", "当前包装报废单将会无效，无效后将无法恢复，是否确定？", getContext(), (reason, dialog) -> mPresenter.onInvalid(reason));
            }
        });
    }

    @Override
    public void back() {
        // Same effect as the title bar's back arrow.
        removeCurrentFragment();
    }

    @Override
    public void showTableData(TableData model) {
        mTable.showTable(model);
    }
}
