/*
 * Shows the duplicate-order record for the order id passed in "id". getData asks the presenter for
 * it, and the presenter fills four count rows through setTopInfo and an order table through
 * showTable. From the table, the presenter can open an order's detail or update screen. Both are
 * opened with is_back set so they know they were reached from here.
 */
package com.drarovia.jndsale.order.view;

import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.sale.out.Order;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.order.contract.IOverbookingContract;
import com.drarovia.jndsale.order.presenter.OverbookingPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;

public class OverbookingFragment extends JndFragment implements IOverbookingContract.View {

    private IOverbookingContract.Presenter mPresenter;
    private KeyLinerLayoutTextView mKlBookingNumber;
    private KeyLinerLayoutTextView mKlOrderNumber;
    private KeyLinerLayoutTextView mKlSendNumber;
    private KeyLinerLayoutTextView mKlUnsendNumber;
    private TableView mTableOverbooking;
    private long mId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new OverbookingPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("重复下单记录");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getOverbooking(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_overbooking;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mKlBookingNumber = view.findViewById(R.id.kl_booking_number);
        mKlOrderNumber = view.findViewById(R.id.kl_order_number);
        mKlSendNumber = view.findViewById(R.id.kl_send_number);
        mKlUnsendNumber = view.findViewById(R.id.kl_unsend_number);
        mTableOverbooking = view.findViewById(R.id.table_overbooking);
        // Turns on auto refresh for this screen.
        setAutoRefresh(true);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }


    @Override
    public void setTopInfo(int unsend, int orderNumber, int bookingNumber, int sendNumber) {
         // Negative unsent counts are clamped, e.g. -3 is shown as 0; the other counts are shown
         // as given.
         unsend = (unsend < 0) ? 0 : unsend;
        // All four text views are created with mKlBookingNumber.getTextView, then each is added to
        // its own row.
        mKlBookingNumber.addTextView(mKlBookingNumber.getTextView(bookingNumber + ""));
        mKlOrderNumber.addTextView(mKlBookingNumber.getTextView(orderNumber + ""));
        mKlSendNumber.addTextView(mKlBookingNumber.getTextView(sendNumber + ""));

        mKlUnsendNumber.addTextView(mKlBookingNumber.getTextView(unsend + ""));
    }

    @Override
    public void jumpOrderDetail(Bundle bundle) {
        // OrderDetailFragment receives is_back = true along with the caller's bundle.
        bundle.putBoolean("is_back", true);
        addFragment(new OrderDetailFragment(), bundle);
    }

    @Override
    public void showTable(TableData<Order> table) {
        mTableOverbooking.showTable(table);
    }

    @Override
    public void jumpOrderUpdate(Bundle bundle) {
        // OrderUpdateFragment reads is_back and forwards it to its presenter.
        bundle.putBoolean("is_back", true);
        addFragment(new OrderUpdateFragment(), bundle);
    }


}
