/*
 * Shows a read-only detail page for an instrument scrap record, together with its audit and
 * signature section. The bundle supplies either an instrument id or a scrap id. getData asks the
 * presenter to load by instrument id when that id is non-zero, and by scrap id otherwise. The
 * presenter answers through setBaseInfo, which fills the code line and the remark grid and then
 * wires the signature view with the record's id, task code and check status. A completed signature
 * or a signature-error refresh calls getData again, so the page reloads the record.
 */
package com.drarovia.jndqualityrelate.instrument.view;

import android.os.Bundle;
import android.view.View;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.qualityrelate.out.InstrumentScrap;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.instrument.contract.IInstrumentScrapDetailContract;
import com.drarovia.jndqualityrelate.instrument.presenter.InstrumentScrapDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能概述：仪器报废详情
 *
 */
public class InstrumentScrapDetailFragment extends JndFragment implements IInstrumentScrapDetailContract.View {

    /**
     * Created in initPresenter; getData and the signature callbacks depend on it being set before
     * they run.
     */
    private IInstrumentScrapDetailContract.Presenter mPresenter;

    private KeyLinerLayoutTextView mKeyText;
    private JndGridLayout mKeyRemark;
    private JndSignatureNoticeView<Object> mAsAuditInformation;

    /**
     * Both ids come from Bundle.getLong, which returns 0 for a missing key, so after
     * getBundleExtras they hold 0 rather than null when absent.
     */
    private Long scrapId;
    private Long instrumentId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new InstrumentScrapDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.qualityrelate_instrument_scrap_detail));
        titleBarView.setOnLeftClickListener(()->{
            removeFragment(this) ;
        });
    }

    @Override
    protected void getData() {
        // The 0L test is the real "absent" check. For example, extras of {"id": 5} alone leave
        // instrumentId at 0, so the record loads by scrap id 5.
        if(instrumentId != null && instrumentId != 0L ){
            mPresenter.getInstrumentScrapByInstrumentId(instrumentId);
        }else{
            mPresenter.getInstrumentScrapById(scrapId);
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_instrument_scrap_detail;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mKeyText = view.findViewById(R.id.key_text);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mAsAuditInformation = view.findViewById(R.id.as_audit_information);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        scrapId = extras.getLong("id");
        instrumentId = extras.getLong("instrumentId");
    }

    @Override
    public void setBaseInfo(InstrumentScrap instrumentScrap, List<KeyValueBean> remarkKeyList) {
        mKeyText.setKeyText("仪器编号：");
        mKeyText.addTextView(mKeyText.getTextView(instrumentScrap.getCode()));
        mKeyRemark.setData(remarkKeyList);
        // The signature section is set up again on every setBaseInfo call, so a reload rewires it
        // with the fresh id, task code and status.
        initInstrumentScrapTask(instrumentScrap.getId(),instrumentScrap.getTaskCode(),
                instrumentScrap.getCheckStatus());
    }

    /**
     * The data id and task code are set before initTask, so they are in place when initTask runs
     * against the task-detail endpoint; showLoading is passed as its loading callback.
     */
    private void initInstrumentScrapTask(long instrumentScrapId, String taskCode,int status ) {
        mAsAuditInformation.setDataId(String.valueOf(instrumentScrapId));
        mAsAuditInformation.setTaskCode(taskCode);
        mAsAuditInformation.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode",
                this::showLoading);
        // A check status of exactly 2 is the only value that leaves the task open; every other
        // status marks it ended.
        mAsAuditInformation.setEndTask(status != 2);
        mAsAuditInformation.setOnSignatureClickListener(this::onSignatureClick);
        // When the signature view reports an error refresh, FragmentResult code 1508 is posted on
        // the default EventBus for other subscribers, and this page then reloads itself.
        mAsAuditInformation.onSignatureExceptionRefresh(jumpSign -> {
            EventBus.getDefault().post(new FragmentResult(1508));
            getData();
        });
    }

    private void onSignatureClick() {
        // The page reloads only when the dialog's callback reports true; a false result leaves the
        // page as it is.
        mAsAuditInformation.showDialogGoSign(getBaseActivity(), jumpSign -> {
            if (jumpSign) {
                getData();
            }
        });
    }
}
