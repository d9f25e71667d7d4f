/*
 * Shows the read-only mark content of one production batch, loaded by the id passed in the "id"
 * argument. getData asks the presenter for the detail. The presenter's results come back through
 * the view methods showBatchRemark, showOrderRemark and setMark, which fill two key/value grids
 * and five mark lines. Clicking grid values opens the batch or order detail screens. The change
 * button hands control back to the presenter, and the two jump methods are the view's navigation
 * entry points for what it decides next.
 */
package com.drarovia.jndproduce.mark.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.view.ProductBatchDetailFragment;
import com.drarovia.jndproduce.mark.contract.IMarkDetailContract;
import com.drarovia.jndproduce.mark.presenter.MarkDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

public class MarkDetailFragment extends JndFragment implements IMarkDetailContract.View {

    /**
     * Created in initPresenter; getPresenter returns this same instance to the base class.
     */
    private IMarkDetailContract.Presenter mPresenter;

    private JndGridLayout mKeyOrderRemark;
    private JndGridLayout mKeyBatchRemark;
    private TextView mTvPrefix;
    private TextView mTvOne;
    private TextView mTvTwo;
    private TextView mTvThree;
    private TextView mTvSuffix;
    /**
     * Record id from the "id" argument; Bundle.getLong gives 0 when the key is absent, so the
     * detail request would then use 0.
     */
    private long mId;
    private ContainerLayout mClContent;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new MarkDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("喷码内容详情");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
              removeCurrentFragment();
            }
        });
    }

    @Override
    protected void getData() {
        // Only starts the load; nothing is drawn here, the results arrive later through the
        // contract methods below.
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_mark_detail;
    }

    @Override
    protected void onView(View view) {
        mKeyOrderRemark = (JndGridLayout) view.findViewById(R.id.key_order_remark);
        mKeyBatchRemark = (JndGridLayout) view.findViewById(R.id.key_batch_remark);
        mTvPrefix = (TextView) view.findViewById(R.id.tv_prefix);
        mTvOne = (TextView) view.findViewById(R.id.tv_one);
        mTvTwo = (TextView) view.findViewById(R.id.tv_two);
        mTvThree = (TextView) view.findViewById(R.id.tv_three);
        mTvSuffix = (TextView) view.findViewById(R.id.tv_suffix);
          mClContent = (ContainerLayout) view.findViewById(R.id.cl_content);
        setAutoRefresh(true);
    }

    @Override
    protected void getBundleExtras(Bundle data) {
        mId = data.getLong("id");
    }

    @Override
    public void showBatchRemark(List<KeyValueBean> beans, String unitName,Long id) {
        mKeyBatchRemark.setData(beans);
        mKeyBatchRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean bean, int row,  int col, int type) {
                // Rows are matched by comparing their key with the localized label text, so
                // changing that string resource also changes which row opens the batch detail.
                if(getContext().getString(R.string.produce_key_production_batch).equals(bean.getKey())){
                    Bundle bundle = new Bundle();
                    // id is the batch id handed in with this call, not mId, which is the record id
                    // of this screen.
                    bundle.putLong("id",id);
                    addFragment(new ProductBatchDetailFragment(),bundle);
                }
            }
        });
        mKeyBatchRemark.setOnImageClickListener(new JndGridLayout.OnImageClickListener() {
            @Override
            public void onImageClick(String key, int row, int col, int type) {
                // The label is formatted with unitName, so the key only matches when the grid was
                // built with the same unit text.
                if(getContext().getString(R.string.produce_key_total_filling_number,unitName).equals(key)){
                    displayTipDialog();
                }
            }
        });
        mClContent.addButton(TitleBarRightView.getBlueButton(getContext(),"变更喷码内容"));
        // The button does no navigation itself; it only notifies the presenter.
        mClContent.setButtonClickListener(button -> mPresenter.onChangeMark());
    }

    @Override
    public void showOrderRemark(List<KeyValueBean> beans,Long orderId) {
        mKeyOrderRemark.setData(beans);
        mKeyOrderRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean bean, int row,  int col, int type) {
                if(getContext().getString(R.string.produce_key_order_code).equals(bean.getKey())){
                    Bundle bundle = new Bundle();
                    bundle.putLong("id",orderId);
                    // The order detail screen is named by a class-name string rather than a type,
                    // so renaming that class is not caught at compile time.
                    addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"),bundle);
                }
            }
        });
    }

    @Override
    public void setMark(String prefix, String one, String two, String three, String suffix) {
        // The prefix is always set, even when empty; only the four lines below are hidden when
        // blank.
        mTvPrefix.setText(prefix);
        // Null or empty lines become GONE so they take no space, e.g. one="A", two="" shows "A"
        // and removes the second line; a hidden view keeps its earlier text.
        if (!TextUtils.isEmpty(one)) {
            mTvOne.setText(one);
            mTvOne.setVisibility(View.VISIBLE);
        } else {
            mTvOne.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(two)) {
            mTvTwo.setText(two);
            mTvTwo.setVisibility(View.VISIBLE);
        } else {
            mTvTwo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(three)) {
            mTvThree.setText(three);
            mTvThree.setVisibility(View.VISIBLE);
        } else {
            mTvThree.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(suffix)) {
            mTvSuffix.setText(suffix);
            mTvSuffix.setVisibility(View.VISIBLE);
        } else {
            mTvSuffix.setVisibility(View.GONE);
        }
    }

    @Override
    public void jumpMarkChangeList(Bundle bundle) {
        // Both jump methods stack a new fragment on top, leaving this detail screen underneath to
        // return to.
        addFragment(new MarkChangeListFragment(),bundle);
    }

    @Override
    public void jumpMarkChange(Bundle bundle) {
        addFragment(new MarkChangeAddFragment(),bundle);
    }

    private void displayTipDialog() {
        // Fixed tip text, shown only from the image click on the total filling quantity row.
        JNDDialogUtils.showSingleTipsDialog(getContext(), "本批次最大可灌装数量 = 实际配制重量 ÷ 单品重量");
    }
}
