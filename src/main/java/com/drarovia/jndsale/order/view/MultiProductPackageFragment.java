/*
 * Lets the user pick one base packaging material for an order and edit the per-product need and
 * backup quantities of a list of products. The order id, order number and backup number come from
 * the arguments and go into the presenter, whose sum is the order-level quantity; PackEditAdapter
 * also gets that presenter, so getBundleExtras and initPresenter must both run before onView.
 * Picking a material opens BasePackChooseFragment, and the result comes back through
 * onFragmentResult. That result fills the name and specification, asks for its images, and reveals
 * the quantity tools. Tabs and the uniform-backup button send bulk edits to the presenter, and
 * Save sends the chosen material once checkData passes.
 */
package com.drarovia.jndsale.order.view;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.sale.bean.MultiProductPackageBean;
import com.drarovia.api.sale.out.BasicPack;
import com.drarovia.api.sale.out.Product;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.basepack.view.BasePackChooseFragment;
import com.drarovia.jndsale.order.adapter.PackEditAdapter;
import com.drarovia.jndsale.order.contract.IMultiProductPackageContract;
import com.drarovia.jndsale.order.presenter.MultiProductPackagePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndLinearImageView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.RecyclerViewTable;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.List;
import java.util.Objects;

public class MultiProductPackageFragment extends JndFragment implements IMultiProductPackageContract.View{

    private long mOrderId;
    /**
     * Order quantity, summed with mOrderBackUpNumber and handed to the presenter; both are 0 when
     * the argument keys are absent.
     */
    private int mOrderNumber;
    private int mOrderBackUpNumber;
    private RecyclerView mRecyclerView;
    /**
     * Latest list pushed by either setRecyclerList overload; checkData and the uniform-backup
     * button test it for null or empty.
     */
    private List<MultiProductPackageBean> mRecyclerList;
    private SingleChooseView mChooseBasicPackage;
    private KeyLinerLayoutTextView mKlPackageName;
    private KeyLinerLayoutTextView mKlPackageCate;
    private JndLinearImageView mLinearImage;
    private ContainerLayout mProductContainer;
    private ContainerLayout mNeedNumberContainer;
    private IMultiProductPackageContract.Presenter mPresenter;
    private TableView mProductTable;
    private PackEditAdapter mAdapter;
    private RecyclerViewTable mRecyclerTable;
    /**
     * Column titles for the header row that initAdapter adds above the product rows.
     */
    private String[] strings = new String[]{"序号","产品名","产品数量","需求数量","备用数量","总需求量"};
    /**
     * Stays null until the chooser returns a result, and checkData rejects saving while it is
     * null.
     */
    private BasicPack mBasicBean;
    /**
     * Kept as a field so setRecyclerList can remove it before adding it again, so repeated calls
     * never stack dividers.
     */
    private DividerItemDecoration divider;
    private View mRecyclerEmptyView;
    private MyNestedScrollView mNested;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // The presenter gets the total order quantity, for example 1000 ordered plus 50 backup
        // gives 1050.
        mPresenter = new MultiProductPackagePresenterImpl(mOrderId,(mOrderNumber + mOrderBackUpNumber));
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        mTitleBar.setTitle(getString(R.string.sale_multi_title));
        mTitleBar.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(),getString(R.string.sale_multi_btn_save))});

        mTitleBar.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeCurrentFragment();
            }

            @Override
            public void onRightClick(int size) {
                // Saving needs both a base material and at least one product; checkData shows its
                // own message on failure, so nothing is sent.
                if(checkData()){
                    mPresenter.savePackage(mBasicBean);
                }
            }
        });
    }

    private boolean checkData(){
        if(mBasicBean == null){
            mChooseBasicPackage.setErrorHint("基础包材不能为空");
            return false;
        }
        if( mRecyclerList == null || mRecyclerList.size() == 0){
            showMessage("请选择产品");
            return false;
        }

        return true;
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_multi_product_package;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);

        mChooseBasicPackage = view.findViewById(R.id.choose_basic_package);
        mKlPackageName = view.findViewById(R.id.kl_package_name);
        mKlPackageCate = view.findViewById(R.id.kl_package_cate);
        mLinearImage = view.findViewById(R.id.linear_image);
        mProductContainer = view.findViewById(R.id.product_container);
        mProductTable = view.findViewById(R.id.product_table);
        mNeedNumberContainer = view.findViewById(R.id.need_number_container);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerEmptyView = view.findViewById(R.id.recycler_empty_view);
        mNested = view.findViewById(R.id.nested_scroll_view);
        initAdapter();
        initChooseBasicPackage();
        initProductContainer();
        initNumberEditContainer();
        // Nested scrolling is turned off on the list, the image strip and the product table, so
        // the outer MyNestedScrollView scrolls them as one page.
        mRecyclerView.setNestedScrollingEnabled(false);
        mLinearImage.setNestedScrollingEnabled(false);

        mProductTable.getSmartTable().setNestedScrollingEnabled(false);
        mProductTable.setNestedScrollingEnabled(false);
        mProductTable.setFocusable(false);
        mProductTable.setFocusableInTouchMode(false);




    }

    private void initNumberEditContainer() {
        mNeedNumberContainer.addButton(TitleBarRightView.getBlueButton(getContext(),"统一备用数量"));
        // Tab 0 sets each need to its product quantity and tab 1 sets it to the order quantity;
        // any other index is ignored.
        mNeedNumberContainer.setRightTabButton(new String[]{"需求=产品数量","需求=订单数量"});
        mNeedNumberContainer.setOnTabClickListener(new BaseTableFragment.OnTabClickListener() {
            @Override
            public void onTabClick(int postion, int item, String name) {
                if(item == 0){
                     mPresenter.onProductStandard();
                }else if(item == 1){
                    mPresenter.onOrderStandard();
                }
            }
        });
        // The uniform-backup dialog only opens once products are listed.
        mNeedNumberContainer.setButtonClickListener(position -> {
            if( mRecyclerList == null || mRecyclerList.size() == 0){
                showMessage("请先选择产品");
            }else {
                displayBackupDialog();
            }
        });

        // Hidden until a base material is chosen; onFragmentResult makes it visible.
        mNeedNumberContainer.setVisibility(View.GONE);
    }

    private void displayBackupDialog(){
        JNDDialogUtils.showNumberInputDialog( "统一设置备用数量","备用数量",getContext(), new Action1<String, Dialog>() {
            @Override
            public void call(String s, Dialog dialog) {
                // The raw dialog text is passed on as typed; any parsing or range check happens in
                // the presenter.
                mPresenter.uniteBackupNumber(s);
            }
        });
    }

    private void initProductContainer() {
        mProductTable.setMinTableWidth10dp();
    }

    private void initChooseBasicPackage() {
        mChooseBasicPackage.setOnClick(new Action0<View>() {
            @Override
            public void call(View o) {

                Bundle bundle = new Bundle();
                 // Opens the chooser with order_type 0; the pick returns through onFragmentResult.
                 bundle.putInt("order_type",0);
                addFragment(new BasePackChooseFragment(), bundle);
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mRecyclerView.getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        divider = new DividerItemDecoration(mRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        // Adapter edits go straight to the presenter, so mPresenter must already exist here.
        mAdapter = new PackEditAdapter(mPresenter);
        mRecyclerTable = new RecyclerViewTable(mRecyclerView.getContext());
        mRecyclerTable.addTextViews(strings);
        // The column titles are a header view, so they stay above the rows after each setList.
        mAdapter.addHeaderView(mRecyclerTable);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void getBundleExtras(Bundle args) {
        mOrderNumber = args.getInt("order_pack_number");
        mOrderBackUpNumber = args.getInt("order_pack_back_up");
        mOrderId = args.getLong("id");
    }

    @Override
    public void onFragmentResult(FragmentResult event) {
        // result of the base package chooser
        if(2506 == event.code){
            Bundle bundle = event.mBundle;
            // The chosen material replaces any earlier one in mBasicBean. Its name and
            // specification are appended as new text views, and its images are requested by id.
            mBasicBean = bundle.getParcelable("basic_bean");
            mChooseBasicPackage.setText(mBasicBean.getName());
            mKlPackageName.addTextView(mKlPackageName.getTextView(mBasicBean.getName()));
            mKlPackageCate.addTextView(mKlPackageCate.getTextView(mBasicBean.getSpecification()));
            mPresenter.getBasicPackageImage(mBasicBean.getId());
            mNeedNumberContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showImage(List<String> imageList) {
        mLinearImage.setData(imageList);
    }

    @Override
    public void showTable(TableData<Product> tableData) {
        mProductTable.showTable(tableData);
    }

    @Override
    public void setRecyclerList(List<MultiProductPackageBean> list) {
        mRecyclerList = list;
        // With no rows the list is hidden and the empty view shown, but the adapter still gets the
        // list so its contents match.
        if(mRecyclerList == null || mRecyclerList.size() == 0){
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerEmptyView.setVisibility(View.VISIBLE);
        }else {
            for (int i = 0; i < mRecyclerList.size(); i++) {
                MultiProductPackageBean productPackageBean = mRecyclerList.get(i);
                // Numbers rows from 1 in list order, so three products get sort values 1, 2 and 3.
                productPackageBean.setSort(i+1);
            }
            mRecyclerView.removeItemDecoration(divider);
            if(BaseApp.skin_2 == 1){
                // requireNonNull throws if the divider drawable cannot be loaded; skin_2 == 1
                // picks the white line.
                divider.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerView.getContext(), R.drawable.background_table_title_line_white)));
            }else {
                divider.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerView.getContext(), R.drawable.background_table_title_line)));
            }
            mRecyclerView.addItemDecoration(divider);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerEmptyView.setVisibility(View.GONE);
        }

        mAdapter.setList(list);
    }

    @Override
    public void setRecyclerList(List<MultiProductPackageBean> list, int position) {
        mRecyclerList = list;
        // Updates only the total of the row at position, found by its id, instead of resetting the
        // whole adapter; position must be a valid index into list.
        mAdapter.setTotalNumber(list.get(position).getId(),list.get(position).getTotalNumber());
    }



    @Override
    public void onBack() {
        // Closes this screen without saving.
        removeCurrentFragment();
    }
}
