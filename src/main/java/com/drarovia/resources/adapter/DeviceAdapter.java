/*
 * Shows Bluetooth devices in a list, one row per BluetoothDevice, through a holder that caches its
 * name, address and connect views.
 */
package com.drarovia.resources.adapter;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.resources.R;

import java.util.List;

public class DeviceAdapter extends JndBaseAdapter<BluetoothDevice,DeviceAdapter.Vh> {

    public DeviceAdapter(int layoutResId, List<BluetoothDevice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(Vh helper, BluetoothDevice item) {
        // A null item leaves the row's views as they were last bound.
        if(item!=null){
            // A device that reports no name shows an empty label.
            helper.mTvName.setText(item.getName()==null?"":item.getName());
            // String.format prints "null" when the device has no address.
            helper.mTvAddress.setText(String.format("%s",item.getAddress()));
        }
    }

    static class Vh extends BaseViewHolder {

        TextView mTvName;
        TextView mTvAddress;
        /**
         * Looked up here but not configured in convert.
         */
        TextView mBtnConnect;
        public Vh(View view) {
            super(view);
            mTvName=    view.findViewById(R.id.tv_name);
            mTvAddress= view.findViewById(R.id.tv_address);
            mBtnConnect=view.findViewById(R.id.btn_connect);
        }
    }
}
