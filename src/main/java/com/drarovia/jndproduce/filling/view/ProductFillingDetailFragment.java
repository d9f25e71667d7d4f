/*
 * Shows the detail of one filling record and routes the user from it to related pages. The record
 * id comes from the bundle and is sent to the presenter on data load. Results come back through
 * the show* callbacks, which fill the info grids and the two tables, and through the setBtn*Enable
 * callbacks, which toggle the half-area buttons. Button clicks and QR scan events go to the
 * presenter, and the jump* callbacks each open a fragment with the bundle they are given. Scan
 * results arrive as EventBus events on the main thread.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.CodeJumpEvent;
import com.raltelin.asenbase.event.ScanCodeEvent;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.bean.scan.SemiFinishedQrCodeBean;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.view.ProductBatchDetailFragment;
import com.drarovia.jndproduce.filling.contract.IProdutFillingDetailContract;
import com.drarovia.jndproduce.filling.presenter.ProductFillingDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductFillingDetailFragment extends JndFragment implements IProdutFillingDetailContract.View {
    /**
     * Bundle.getLong returns 0 when the "id" key is missing, so the presenter would then be asked
     * for record 0.
     */
    private long mId;//灌装记录id
    private JndGridLayout mKeyRemark;
    private JndGridLayout mPackInfo;
    private TableView mBatchTable;
    private TableView mHalfTable;
    private ContainerLayout mClHalf;
    private ContainerLayout mClBatch;//灌装批次表容器
    private TextView mTvTotalCount;
    /**
     * Created in initPresenter and used by every click, scan and load path below.
     */
    private IProdutFillingDetailContract.Presenter mPresenter;
    /**
     * These three buttons live in the half-finished container. The order they are added in decides
     * the index that onContainerHalfButtonClick receives.
     */
    private TitleBarRightView mBtnReturn;
    private TitleBarRightView mBtnScrap;
    private TitleBarRightView mBtnAddReceive;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }


    @Override
    public void initPresenter() {
        mPresenter = new ProductFillingDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("产品灌装详情");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        //获取灌装记录
        mPresenter.getProductProductionFillingById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_product_filling_detail;
    }

    @Override
    protected void onView(View notifyView) {
        setAutoRefresh(true);
        mKeyRemark = notifyView.findViewById(R.id.key_remark);
        mPackInfo = notifyView.findViewById(R.id.pack_info);
        mBatchTable = notifyView.findViewById(R.id.batch_table);
        mHalfTable = notifyView.findViewById(R.id.half_table);
        mClHalf = notifyView.findViewById(R.id.cl_half);
        mClBatch = notifyView.findViewById(R.id.cl_batch);
        mTvTotalCount = notifyView.findViewById(R.id.tv_total_count);
        mBatchTable.setMinTableWidth10dp();
        mHalfTable.setMinTableWidth10dp();
        // The batch container only ever holds the single button added by setButton, so its click
        // handler ignores the index.
        mClBatch.setButtonClickListener(this::onContainerBatchButtonClick);
        mBtnReturn = TitleBarRightView.getBlueButton(getContext(), "退料");
        mBtnScrap = TitleBarRightView.getBlueButton(getContext(), "报废");
        mBtnAddReceive = TitleBarRightView.getBlueButton(getContext(), "添加领料");
        // List order fixes the click indexes: 0 is return, 1 is scrap and 2 is add receive.
        List<TitleBarRightView> btns = new ArrayList<>();
        btns.add(mBtnReturn);
        btns.add(mBtnScrap);
        // The add-receive button is created in every case but only shown with this authorization.
        // Without it, index 2 never arrives, yet setBtnAddReceiveEnable still works on the hidden
        // instance.
        if (SystemInfo.isAuthorization("/storage-server/halfReceive/publishHalfReceiveTask")) {
            btns.add(mBtnAddReceive);
        }
        if (btns.size() > 0) {
            mClHalf.addButton(btns.toArray(new TitleBarRightView[btns.size()]));
        }
        mClHalf.setButtonClickListener(this::onContainerHalfButtonClick);
        // Tapping the container title explains when each of the three buttons is enabled.
        mClHalf.setTitleTextOnClickListener(v -> displayPickDialog());
    }

    //显示对话框
    private void displayPickDialog() {
        JNDDialogUtils.showSingleTipsDialog(getContext(),
                "添加领料：有合格半成品库存的场景下开放。\n" +
                        "退料：有领料剩余的场景下开放。\n" +
                        "报废：有领料剩余的场景下开放。");
    }

    //点击全部灌装记录按钮
    private void onContainerBatchButtonClick(int index) {
        mPresenter.jumpFillingRecordList();
    }

    @Override
    public void jumpFillingRecordList(Bundle bundle) {
        addFragment(new FillingRecordListFragment(), bundle);
    }

    //点击半成品区按钮
    private void onContainerHalfButtonClick(int index) {
        // Indexes match the order of btns in onView. Any other index is ignored.
        if (index == 0) {
            //退料记录
            mPresenter.clickReturn();
        } else if (index == 1) {
            //报废记录
            mPresenter.clickScrap();
        } else if (index == 2) {
            //添加领料
            mPresenter.clickAddReceive();
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");

    }

    @Override
    public void showBasicInfo(List<KeyValueBean> keyValueBeans) {
        mKeyRemark.setData(keyValueBeans);
    }

    @Override
    public void showInPack(String hisRemainInpack, String sterilizeInpack, String inPack) {
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        keyValueBeans.add(new KeyValueBean(String.format("已领料剩余灌装包材可灌装数量(%s)：", inPack), hisRemainInpack));
        keyValueBeans.add(new KeyValueBean(String.format("已消毒灌装包材可灌装数量(%s)：", inPack), sterilizeInpack));
        keyValueBeans.add(new KeyValueBean("", ""));
        mPackInfo.setData(keyValueBeans);
    }

    @Override
    public void showBatchTableData(TableData batchTableData, Integer totalCount) {
        mBatchTable.showTable(batchTableData);
        // %s renders a null totalCount as the text "null".
        mTvTotalCount.setText(String.format("总灌装数量：%s", totalCount));
    }

    @Override
    public void showHalfTableData(TableData halfTablaData){
        mHalfTable.showTable(halfTablaData);
    }


    /**
     * Class name resolved at runtime by getFragment, so the detail page opens without a
     * compile-time reference to its class.
     */
    public static final String HALF_RECEIVE_DETAIL = "com.drarovia.jndstorage.half.receive.view.HalfReceiveDetailFragment";

    @Override
    public void jumpHalfReceiveDetail(Bundle bundle) {
        addFragment(getFragment(HALF_RECEIVE_DETAIL), bundle);
    }

    /**
     * Opens the same page as jumpHalfReceiveDetail; only the bundle supplied by the caller
     * differs.
     */
    @Override
    public void jumpHalfHasReceiveDetail(Bundle bundle) {
        addFragment(getFragment(HALF_RECEIVE_DETAIL), bundle);
    }

    //退料记录
    @Override
    public void jumpReturn(Bundle bundle) {
        addFragment(new FillingReturnRecordFragment(), bundle);
    }

    //报废记录
    @Override
    public void jumpScrap(Bundle bundle) {
        addFragment(new ScrapRecordFragment(), bundle);
    }


    //添加领料
    @Override
    public void jumpAddReceive(Bundle bundle) {
        addFragment(new AddHalfReceiveFragment(), bundle);

    }

    /**
     * Asks for confirmation before filling a batch. Cancelling only closes the dialog. Confirming
     * either re-checks the code through the presenter, or posts a ScanCodeEvent(true) when i is
     * not 1.
     */
    @Override
    public void showTips(String code, Long productionFillingBatchId, Integer i) {

        SpannableString spannableString = new SpannableString(
                 "发现您的同事也在灌装本批次，您是否确定也需要灌装本批次？"
        );


        JNDDialogUtils.showMessageDialog(getContext(), spannableString, (dialog, click) -> {

            dialog.dismiss();

            if (click) {

                //跳转灌装记录明细
                if (i != null && i == 1) {

                    mPresenter.checkConfectInfoCode(code);

                } else {

                    //发送扫码事件
                    EventBus.getDefault().post(new ScanCodeEvent(true));
                }
            }


        });
    }

    //灌装记录
    @Override
    public void jumpFillingRecord(Bundle bundle) {
        addFragment(new FillingRecordFragment(), bundle);
    }

    //关闭当前页并跳转灌装记录
    @Override
    public void removeAndJumpFillingRecord(Bundle bundle) {
        // Unlike jumpFillingRecord, this passes the current fragment for removal together with the
        // new one.
        removeFragmentAndAddFragment(this, new FillingRecordFragment(), bundle);
    }

    //跳转至批次详情
    @Override
    public void jumpProductBatchDetail(Bundle bundle) {
        addFragment(new ProductBatchDetailFragment(), bundle);
    }

    /**
     * The Boolean is unboxed by setEnabled, so a null value throws NullPointerException. The same
     * holds for the two setters below.
     */
    @Override
    public void setBtnReturnEnable(Boolean enable) {
        mBtnReturn.setEnabled(enable);
    }

    @Override
    public void setBtnScrapEnable(Boolean enable) {
        mBtnScrap.setEnabled(enable);
    }

    @Override
    public void setBtnAddReceiveEnable(Boolean enable) {
        mBtnAddReceive.setEnabled(enable);
    }

    //扫描二维码结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void check(CodeJumpEvent codeJumpEvent) {

        // Only type 6 carries a SemiFinishedQrCodeBean, whose getP value is checked as the code.
        // Every other type just shows the wrong-code message.
        if (codeJumpEvent.type == 6) {

                //灌装记录明细
                SemiFinishedQrCodeBean workbench = (SemiFinishedQrCodeBean) codeJumpEvent.d;
                mPresenter.checkConfectInfoCode(workbench.getP());

        } else {

            //提示
            showMessage("请确认是否扫错二维码了");
        }


    }

    //批次不正确
    @Override
    public void showScanErrorTips() {
        JNDDialogUtils.showCloseDialog(getContext(), "订单生产批次不正确，无法灌装，请确认是否有误", dialog -> {
            dialog.dismiss();
        });
    }

    @Override
    public void setButton(Boolean showRecord) {
        // Existing buttons are removed first, so repeated calls never stack several copies of the
        // button.
        mClBatch.removerButton();
        if (showRecord) {
            mClBatch.addButton(TitleBarRightView.getBlueButton(getContext(),"全部灌装记录"));
        }
    }
}
