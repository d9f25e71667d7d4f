/*
 * Runs the screen that moves clients from one salesperson to another. The presenter supplies the
 * salesperson list through setOnMember and the client rows through showTableData. The view keeps
 * the chosen source and target ids and names, and each pick in one chooser rebuilds the other
 * chooser without the picked person. Rows are ticked one by one or through the select-all toggle,
 * and after each change setSelectMemberButton works out again whether confirm may be pressed.
 * Confirm shows a dialog with both names highlighted, and only a confirmed dialog collects the
 * checked client ids and passes them to the presenter's addClientTransfer.
 */
package com.drarovia.jndsale.client.view;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.base.tools.LogUtil;
import com.base.tools.ScreenShotUtil;
import com.bin.david.form.JndTableConstant;
import com.bin.david.form.core.MySmartTable;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.style.LineStyle;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.sale.out.Client;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.client.contract.IClientTransferContract;
import com.drarovia.jndsale.client.presenter.ClientTransferPresenterImpl;
import com.drarovia.resources.base.JndBaseFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ClassicsFooter2;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClientTransferFragment extends JndBaseFragment implements IClientTransferContract.View {


    private IClientTransferContract.Presenter mPresenter;

    private TitleBarView mTitleBar;
    /**
     * 员工选择
     */
    private SingleChooseView<ChooseBaseBean> mOriginalMember, mNowMember;
    /**
     * 选择后的操作
     */
    private ContainerLayout mSelectMember;

    /**
     * 搜索栏
     */
    private SearchBarView mSearchBar;

    /**
     * 标签
     */
    private SegmentTabLayout mSegmentTabLayout, mSegmentTabLayout2;
    /**
     * 全选/取消全选
     */
    private TitleBarRightView mTitleBarSelect;

    /**
     * 刷新
     */
    private SmartRefreshLayout mSmartRefreshLayout;
    private ClassicsHeader mClassicsHeader;
    private ClassicsFooter2 mClassicsFooter;
    /**
     * 空页面
     */
    private LinearLayout mEmptyView;
    /**
     * 表格
     */
    private MySmartTable<Client> mSmartTable;

    /**
     * 业务员数据
     */
    private List<ChooseBaseBean> chooseBaseBeans;

    /**
     * -1L means no pick yet. setSelectMemberButton treats an editUserId of -1L as having no
     * target, while transfer only rejects null or 0L.
     */
    private Long originalEditUserId = -1L, editUserId = -1L;

    /**
     * Both names go into the confirm dialog text and to the presenter. An empty editUserName stops
     * onSelectMemberButtonClick before the dialog opens.
     */
    private String originalEditUserName, editUserName;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ClientTransferPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("转移客户");
        // Back closes this fragment without reporting a result.
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        // Only the salesperson list is loaded here; client rows are requested later, once a source
        // salesperson is picked.
        mPresenter.getAllUserByRoleCodeXS002();
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_transfer_client;
    }

    @Override
    protected void onView(View view) {

        mTitleBar = view.findViewById(R.id.title_bar);

        mOriginalMember = view.findViewById(R.id.original_member);

        mNowMember = view.findViewById(R.id.now_member);
        // The target chooser stays disabled until the source listener in setOnMember enables it.
        mNowMember.disEnable();

        mSelectMember = view.findViewById(R.id.select__member);

        mSearchBar = view.findViewById(R.id.search_bar);
        mSegmentTabLayout = view.findViewById(R.id.segment_tab_layout);
        mSegmentTabLayout2 = view.findViewById(R.id.segment_tab_layout2);

        mTitleBarSelect = view.findViewById(R.id.title_bar_select);

        mSmartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        mClassicsHeader = view.findViewById(R.id.classicsHeader);

        mEmptyView = view.findViewById(R.id.empty_view);

        mSmartTable = view.findViewById(R.id.smartTable);

        mClassicsFooter = view.findViewById(R.id.classicsFooter);

        initTitleBar(mTitleBar);
        initView();
        setupTable();
    }

    private void initView() {
        // A chooser that has no data asks the presenter to fetch the salesperson list again.
        mOriginalMember.setOnNoDataListener(() -> mPresenter.getAllUserByRoleCodeXS002());
        mNowMember.setOnNoDataListener(() -> mPresenter.getAllUserByRoleCodeXS002());
        mSearchBar.setOnSearchClickListener(mPresenter.onSearchClick());
        mSearchBar.setTextChange(mPresenter.onSearchBarTextChange());

        // The presenter's listener decides what each tab index filters; this view only supplies
        // the labels.
        String[] saleStatusArr = new String[]{"全部", "未下单", "活跃", "非活跃"};
        mSegmentTabLayout.setTabData(saleStatusArr);
        mSegmentTabLayout.setmBarStrokeColor(ContextCompat.getColor(getContext(), com.drarovia.resources.R.color.lineColor));

        mSegmentTabLayout.setOnTabSelectListener(mPresenter.onTabSelectListener());

        String[] saleStatusArr2 = new String[]{"全部", "完善", "未完善"};
        mSegmentTabLayout2.setTabData(saleStatusArr2);
        mSegmentTabLayout2.setmBarStrokeColor(ContextCompat.getColor(getContext(), com.drarovia.resources.R.color.lineColor));

        mSegmentTabLayout2.setOnTabSelectListener(mPresenter.onTabTwoSelectListener());


        mSelectMember.addButton(TitleBarRightView.getBlueButton(mSelectMember.getContext(), "确认转移"));
        // Confirm starts disabled, and setSelectMemberButton alone turns it back on.
        mSelectMember.setButtonEnable(false);

        mSelectMember.setButtonClickListener(this::onSelectMemberButtonClick);

        // A skin_2 value of 1 selects the white text colours; any other value uses the default
        // text colour.
        if (BaseApp.skin_2 == 1) {
            mClassicsHeader.getTitleText().setTextColor(ContextCompat.getColor(getContext(), com.drarovia.resources.R.color.textColor_white));
            mClassicsFooter.getTitleText().setTextColor(ContextCompat.getColor(getContext(), com.drarovia.resources.R.color.textColor_white));
        } else {
            mClassicsHeader.getTitleText().setTextColor(ContextCompat.getColor(getContext(), com.drarovia.resources.R.color.textColor));
            mClassicsFooter.getTitleText().setTextColor(ContextCompat.getColor(getContext(), com.drarovia.resources.R.color.textColor));
        }

        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.onTableRefresh());
        mSmartRefreshLayout.setOnLoadmoreListener(refreshLayout -> mPresenter.onTableLoadMore());
        // Load-more is marked finished until showTableData sets it from isLoadAll.
        mSmartRefreshLayout.setLoadmoreFinished(true);

        // Select-all stays disabled until showTableData receives a non-null table.
        mTitleBarSelect.setEnabled(false);
        mTitleBarSelect.setOnClickListener(v -> onTitleBarSelectClick());
    }


    private void setupTable() {
        TableConfig tableConfig = mSmartTable.getConfig();

        // The minimum width is the screen width minus dp_8 on each side; for example, a 1080 px
        // screen with dp_8 at 24 px gives 1080 - 48 = 1032.
        int mContentWidth = (int) (ScreenShotUtil.getScreenWidth(getContext()) - getResources().getDimension(com.drarovia.resources.R.dimen.dp_8) * 2);
        tableConfig.setMinTableWidth(mContentWidth);


        tableConfig
                .setFixedXSequence(true) //设置是否固定第一列递增序号
                .setFixedTitle(true) //设置是否冻结标题
                .setShowTableTitle(false) //设置是否显示表格标题
                .setShowXSequence(false) //设置是否x轴序列
                .setShowYSequence(false)
                .setColumnTitleVerticalPadding(JndTableConstant.TABLE_TITLE_VERTICAL_PADDING);
        if (BaseApp.skin_2 == 1) {
            tableConfig
                    .setTableTitleStyle(new FontStyle(JndTableConstant.TABLE_TITLE_SIZE, ContextCompat.getColor(getContext(), com.drarovia.resources.R.color.textColor_white)))
                    .setContentStyle(new FontStyle(JndTableConstant.CONTENT_TEXT_SIZE, ContextCompat.getColor(getContext(), com.drarovia.resources.R.color.textColor_white)))
                    .setColumnTitleStyle(new FontStyle(JndTableConstant.COLUMN_TITLE_SIZE, ContextCompat.getColor(getContext(), com.drarovia.resources.R.color.textColor_white)))
                    .setContentGridStyle(new LineStyle().setColor(ContextCompat.getColor(getContext(), com.drarovia.resources.R.color.lineColor_white)))
                    .setColumnTitleGridStyle(new LineStyle().setColor(ContextCompat.getColor(getContext(), com.drarovia.resources.R.color.lineColor_white)));
        } else {
            tableConfig
                    .setTableTitleStyle(new FontStyle(JndTableConstant.TABLE_TITLE_SIZE, ContextCompat.getColor(getContext(), com.drarovia.resources.R.color.textColor)))
                    .setContentStyle(new FontStyle(JndTableConstant.CONTENT_TEXT_SIZE, ContextCompat.getColor(getContext(), com.drarovia.resources.R.color.textColor)))
                    .setColumnTitleStyle(new FontStyle(JndTableConstant.COLUMN_TITLE_SIZE, ContextCompat.getColor(getContext(), com.drarovia.resources.R.color.textColor)))
                    .setContentGridStyle(new LineStyle().setColor(ContextCompat.getColor(getContext(), com.drarovia.resources.R.color.lineColor)))
                    .setColumnTitleGridStyle(new LineStyle().setColor(ContextCompat.getColor(getContext(), com.drarovia.resources.R.color.lineColor)));
        }
        tableConfig.setHorizontalPadding(JndTableConstant.TABLE_HOR_PADDING)
                .setColumnTitleHorizontalPadding(0)
                .setContentCellBackgroundFormat(new BaseCellBackgroundFormat<CellInfo>() {
                    @Override
                    public int getBackGroundColor(CellInfo cellInfo) {

                        // Rows alternate colours: rows 0, 2, 4 get formBgColor3 and odd rows get
                        // formBgColor, each in its white variant when skin_2 is 1.
                        if (cellInfo.row % 2 == 0) {
                            if (BaseApp.skin_2 == 1) {
                                return ContextCompat.getColor(BaseApp.getInstance(), com.drarovia.resources.R.color.formBgColor3_white);
                            } else {
                                return ContextCompat.getColor(BaseApp.getInstance(), com.drarovia.resources.R.color.formBgColor3);
                            }
                        } else {
                            if (BaseApp.skin_2 == 1) {
                                return ContextCompat.getColor(BaseApp.getInstance(), com.drarovia.resources.R.color.formBgColor_white);
                            } else {
                                return ContextCompat.getColor(BaseApp.getInstance(), com.drarovia.resources.R.color.formBgColor);
                            }
                        }
                    }
                });


    }

    /**
     * No arguments are read, so the screen always starts with no salesperson picked.
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {

    }


    @Override
    public void setOnMember(List<ChooseBaseBean> chooseBaseBeans) {
        // The list is kept by reference; the iterator below removes entries from this same list,
        // so later filtering in both listeners only sees what remains.
        this.chooseBaseBeans = chooseBaseBeans;

        // A source pick stores its id and name, loads that person's clients and enables the target
        // chooser. It then rebuilds the target list without the source, keeping the earlier target
        // selected if it is still in the list.
        mOriginalMember.setData(chooseBaseBeans, (index, bean) -> {

            originalEditUserId = bean.getSingleChooseId();
            originalEditUserName = bean.getSingleChooseName();
            mPresenter.getClientPageByUserId(bean.getSingleChooseId());

            setSelectMemberButton();

            mNowMember.enable();

            List<ChooseBaseBean> list = new ArrayList<>();

            ChooseBaseBean selectBean = null;

            for (ChooseBaseBean beanTmp : ClientTransferFragment.this.chooseBaseBeans) {
                if (originalEditUserId != beanTmp.getSingleChooseId()) {
                    list.add(beanTmp);
                    if (editUserId != null && editUserId == beanTmp.getSingleChooseId()) {
                        selectBean = beanTmp;
                    }
                }
            }
            mNowMember.setData(list);
            if (selectBean != null) {
                mNowMember.setSelectItem(selectBean);
            }
        });


        // Entries whose id equals originalEditUserId are dropped before the list goes to the
        // target chooser. On the first call that id is still -1L.
        Iterator<ChooseBaseBean> iterator = chooseBaseBeans.iterator();
        while (iterator.hasNext()) {
            if (originalEditUserId == iterator.next().getSingleChooseId()) {
                iterator.remove();
            }
        }

        // A target pick mirrors the source pick: it rebuilds the source list without the target
        // and reselects the current source. Unlike a source pick, it does not reload the table.
        mNowMember.setData(chooseBaseBeans, (index, bean) -> {
            editUserName = bean.getSingleChooseName();
            editUserId = bean.getSingleChooseId();
            setSelectMemberButton();

            List<ChooseBaseBean> list = new ArrayList<>();

            ChooseBaseBean selectBean = null;

            for (ChooseBaseBean beanTmp : ClientTransferFragment.this.chooseBaseBeans) {
                if (editUserId != beanTmp.getSingleChooseId()) {
                    list.add(beanTmp);
                    if (originalEditUserId != null && originalEditUserId == beanTmp.getSingleChooseId()) {
                        selectBean = beanTmp;
                    }
                }
            }
            mOriginalMember.setData(list);
            if (selectBean != null) {
                mOriginalMember.setSelectItem(selectBean);
            }
        });


    }

    @Override
    public void showTableData(TableData<Client> td, Boolean isLoadAll) {
        // Both refresh and load-more are finished with no delay, whichever one started the
        // request; an isLoadAll of true blocks further load-more.
        mSmartRefreshLayout.finishRefresh(0);
        mSmartRefreshLayout.finishLoadmore(0);
        mSmartRefreshLayout.setLoadmoreFinished(isLoadAll);

        if (td != null) {
            mEmptyView.setVisibility(View.GONE);
            mSmartTable.setVisibility(View.VISIBLE);
            mSmartTable.setTableData(td);
            mTitleBarSelect.setEnabled(true);
            // The label is set to 全选 when any row is unchecked; when every row is checked, the
            // label is left as it was.
            boolean isClickAll = true;
            List<Client> messageReads = td.getT();
            for (Client saleRecord : messageReads) {
                if (!saleRecord.isCheck()) {
                    isClickAll = false;
                    break;
                }
            }
            if (!isClickAll) {
                mTitleBarSelect.setText("全选");
            }
        } else {
            // A null table shows the empty view and resets and disables the toggle.
            mEmptyView.setVisibility(View.VISIBLE);
            mSmartTable.setVisibility(View.GONE);
            mTitleBarSelect.setEnabled(false);
            mTitleBarSelect.setText("全选");
        }
        // The rows were replaced, so whether confirm may be pressed is worked out again.
        setSelectMemberButton();

    }

    @Override
    public void setLoadStatus(int status) {

    }


    /**
     * Confirm is enabled only when both ids are non-null and non-zero, a target has been picked
     * (its id is no longer -1) and at least one table row is checked. Otherwise it is disabled.
     */
    private void setSelectMemberButton() {

        LogUtil.e("jimmy ", "setSelectMemberButton");
        boolean isSelect = false;
        // For example, a source of 12 with a target still at -1L disables confirm even when rows
        // are checked.
        if (originalEditUserId != null && originalEditUserId != 0L && this.editUserId != null
                && this.editUserId != 0L && this.editUserId != -1L && mSmartTable.getTableData() != null
                && mSmartTable.getTableData().getT() != null
                && mSmartTable.getTableData().getT().size() != 0) {
            LogUtil.e("jimmy ", "aaaaa");
            for (Client client : mSmartTable.getTableData().getT()) {
                if (client.isCheck()) {
                    isSelect = true;
                    break;
                }
            }
            LogUtil.e("jimmy ", "isCheck " + isSelect);
            mSelectMember.setButtonEnable(isSelect);


        } else {
            mSelectMember.setButtonEnable(false);
        }
    }


    @Override
    public void onSetSelectButton() {
        // An empty or missing table leaves the label alone and skips the confirm check.
        if (mSmartTable.getTableData() == null || mSmartTable.getTableData().getT() == null
                || mSmartTable.getTableData().getT().size() == 0) {
            return;
        }

        boolean isClickAll = true;
        List<Client> messageReads = mSmartTable.getTableData().getT();
        for (Client saleRecord : messageReads) {
            if (!saleRecord.isCheck()) {
                isClickAll = false;
                break;
            }
        }

        // The label shows 取消全选 only when every row is checked, otherwise 全选.
        if (isClickAll) {
            mTitleBarSelect.setText("取消全选");
        } else {
            mTitleBarSelect.setText("全选");
        }
        setSelectMemberButton();
    }


    private void onTitleBarSelectClick() {

        if (mSmartTable.getTableData() == null || mSmartTable.getTableData().getT() == null || mSmartTable.getTableData().getT().size() == 0) {
            return;
        }

        List<Client> messageReads = mSmartTable.getTableData().getT();
        for (Client saleRecord : messageReads) {
            // Every row becomes checked when the label reads 全选 and unchecked otherwise, so the
            // label must still hold its old text at this point.
            saleRecord.setCheck("全选".equals(mTitleBarSelect.getText()));
        }
        if (getContext().getString(R.string.sale_select_all).equals(mTitleBarSelect.getText())) {
            mTitleBarSelect.setText("取消全选");
        } else {
            mTitleBarSelect.setText("全选");
        }

        // The table must be redrawn, because the check flags were changed directly on the row
        // objects.
        mSmartTable.notifyDataChanged();

        setSelectMemberButton();
    }


    private void onSelectMemberButtonClick(int id) {
        // A missing target name shows a message, and no dialog opens.
        if (TextUtils.isEmpty(editUserName)) {
            showMessage("请选择现业务员");
            return;
        }


        // The first placeholder takes the source name and the second the target name, which is the
        // order the two highlight spans below assume.
        String tip = String.format("确定转移后，系统将会把属于%s业务员的客户，订单，打样单，发货单等资源转移到%s业务员资源下，是否确定？", originalEditUserName, editUserName);

        // 高亮两个业务员名字：前缀13个字符，两个名字之间相隔23个字符
        SpannableString spannablestring = new SpannableString(tip);
        // With a 2-character source name and a 3-character target name, the spans cover characters
        // 13 to 15 and 38 to 41 (15 + 23 = 38).
        spannablestring.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))), 13,
                13 + originalEditUserName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablestring.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))), 13 + originalEditUserName.length() + 23,
                13 + originalEditUserName.length() + 23 + editUserName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only a confirm runs the transfer; cancel just dismisses the dialog.
        JNDDialogUtils.showMessageDialog(getContext(), spannablestring, (dlg, confirm) -> {
            if (confirm) {
                transfer(id);
            } else {
                dlg.dismiss();
            }
        });
    }


    private void transfer(int id) {

        // Null or zero ids, or an empty table, end the method without calling the presenter.
        if( originalEditUserId == null || originalEditUserId == 0L
                || editUserId == null || editUserId == 0L || mSmartTable.getTableData() == null
                || mSmartTable.getTableData().getT() == null || mSmartTable.getTableData().getT().size() == 0){
            return;
        }
        // Only checked rows are collected, in table order; the list is empty when none are
        // checked.
        List<Long> clientIds = new ArrayList<>();
        for (Client client : mSmartTable.getTableData().getT()) {
            if (client.isCheck()) {
                clientIds.add(client.getId());
            }
        }

        mPresenter.addClientTransfer(originalEditUserId, originalEditUserName, editUserId, editUserName, clientIds);

    }
}
