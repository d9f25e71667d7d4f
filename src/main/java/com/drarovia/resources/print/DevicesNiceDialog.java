/*
 * Shows a bottom dialog that searches for nearby Bluetooth devices and connects to the one the
 * user taps, through XPrinterManager.connect. Before anything is shown, Bluetooth and location
 * must be usable. The dialog's view setup builds the list adapter and then starts a search whose
 * callbacks fill that list. Each named device appears once per search, keyed on its address, and a
 * successful connection closes the dialog. One NiceDialog instance is kept across calls, so a
 * request made while it is showing is ignored.
 */
package com.drarovia.resources.print;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.LogUtil;
import com.base.tools.action.Action0;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.drarovia.resources.R;
import com.drarovia.resources.adapter.DeviceAdapter;

import com.jiayou.asenbluetooth.BluetoothBleManager;
import java.util.ArrayList;
import java.util.List;

import nice.dialog.BaseNiceDialog;
import nice.dialog.NiceDialog;
import nice.dialog.ViewConvertListener;
import nice.dialog.ViewHolder;

public class DevicesNiceDialog {

    /**
     * Kept across calls so that isDialogFragmentShowing can tell whether the same dialog is
     * already on screen.
     */
    private static NiceDialog niceDialog;

    /**
     * showLoading is not used here; it is handed to XPrinterManager.connect, which calls it with
     * true before connecting and with false when the attempt ends.
     */
    public static void scanDeviceDialog(FragmentManager fm, Action0<Boolean> showLoading) {

        // isEnabled may open the Bluetooth-enable or location settings screen and return false;
        // the dialog is then not shown, and the user must call this again.
        if (!XPrinterManager.isEnabled()) {
            return;
        }

        if (niceDialog == null) {
            niceDialog = NiceDialog.init();
        } else if (niceDialog.isDialogFragmentShowing()) {
            return;
        }

        // A new convert listener is created on each call, so its device lists start empty every
        // time the dialog opens.
        niceDialog.setLayoutId(R.layout.dialog_nice_devices)
                .setConvertListener(new ViewConvertListener() {
                    private RecyclerView mRecyclerView;
                    private DeviceAdapter mAdapter;
                    // mData is the adapter's backing list, and row positions index into it; macs
                    // holds the addresses already in mData, in step with it.
                    private List<BluetoothDevice> mData = new ArrayList<>();
                    private List<String> macs = new ArrayList<>();

                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        mRecyclerView = holder.getView(R.id.recycler_view);
                        final ImageView view = holder.getView(R.id.btn_close);
                        // The adapter is built before the search starts, because the search
                        // callbacks call mAdapter.notifyDataSetChanged.
                        init(dialog);
                        BluetoothBleManager.startSearch(mSearchResponse);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }

                    private void init(final BaseNiceDialog dialog) {

                        mAdapter = new DeviceAdapter(R.layout.devices_view_item, mData);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
                        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                        mRecyclerView.setLayoutManager(linearLayoutManager);
                        mRecyclerView.setAdapter(mAdapter);
                        mAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                                // The tapped position indexes mData, the list the adapter shows,
                                // so it yields that row's device address.
                                XPrinterManager.connect(mData.get(position).getAddress(), new Action0<Boolean>() {
                                    @Override
                                    public void call(Boolean b) {
                                        // On failure the dialog stays open so another device can
                                        // be tried; XPrinterManager shows the failure toast.
                                        if (b) {
                                            dialog.dismiss();
                                        }
                                    }
                                }, showLoading);


                            }
                        });
                    }

                    /**
                     * 搜索蓝牙设备
                     */
                    private SearchResponse mSearchResponse = new SearchResponse() {
                        @Override
                        public void onSearchStarted() {
                            // Both lists are cleared together so that macs stays a record of
                            // exactly what mData holds for this search.
                            mData.clear();
                            macs.clear();
                        }

                        @Override
                        public void onDeviceFounded(SearchResult device) {
                            LogUtil.d("BlueDevice", device.device.toString());
                            // Devices that report no name are never listed.
                            if (null == device.device.getName()) {
                                return;
                            }
                            // Example: a printer reported three times in one search is added on
                            // the first report only.
                            if (macs.contains(device.getAddress()))
                                return;
                            macs.add(device.getAddress());
                            mData.add(device.device);
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onSearchStopped() {
                            // Final refresh of the list once the search ends.
                            mAdapter.notifyDataSetChanged();

                        }

                        @Override
                        public void onSearchCanceled() {
                        }
                    };
                })
                .setDimAmount(0.3f)
                .setShowBottom(true)
                .setOutCancel(true)
                .show(fm);
    }

}
