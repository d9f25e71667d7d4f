/*
 * Shows the reject records of one data item as a vertical list. initDetailReject asks CommonApi
 * for the records and stores a caller callback. apiCallback then tells that callback whether any
 * records came back and, if so, fills the adapter. The Adapter binds one record per row and hides
 * the divider under the last row.
 */
package com.drarovia.resources.view.signaturenotice;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.CommonApi;
import com.drarovia.api.bean.RebutRecordBean;
import com.drarovia.resources.R;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.view.KeyLinerLayoutTextView;

import java.util.List;

public class RebutRecordView extends RecyclerView {
    private RebutRecordView.Adapter mAdapter;
    /**
     * 驳回记录加载结果的回调
     */
    private Action0<Boolean> mCallback;
    /**
     * The list is filled only when a callback is stored and the request succeeded with at least
     * one record. A failed or empty result reports false and leaves the current rows as they were.
     * With no callback stored, nothing happens at all.
     */
    private final Action1<List<RebutRecordBean>, Boolean> apiCallback = new Action1<List<RebutRecordBean>, Boolean>() {
        @Override
        public void call(List<RebutRecordBean> rebutRecordBeans, Boolean isSuccess) {
            if (mCallback != null){
                if (isSuccess && rebutRecordBeans != null && rebutRecordBeans.size() > 0){
                    mCallback.call(true);
                    mAdapter.setList(rebutRecordBeans);
                }else {
                    mCallback.call(false);
                }
            }
        }
    };
    /**
     * 初始化
     */
    public void initDetailReject(String dataId,String type,Action0<Boolean> callback) {
        CommonApi.goGetDetailRejectByDataId(dataId,type, apiCallback);
        // The callback is stored after the request is started, so apiCallback uses whatever
        // mCallback holds when the response arrives.
        mCallback = callback;
    }

    public RebutRecordView(@NonNull Context context) {
        // This constructor calls super directly, so init runs exactly once whichever constructor
        // is used.
        super(context);
        init(context, null, 0);
    }

    public RebutRecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RebutRecordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(mLayoutManager);
        mAdapter = new Adapter();
        EmptyUtils.setEmptyView(mAdapter, this);
        setAdapter(mAdapter);
        // Nested scrolling is turned off so that a scrolling parent takes the drags.
        setNestedScrollingEnabled(false);
    }

    public static class Adapter extends JndBaseAdapter<RebutRecordBean, BaseViewHolder> {
        public Adapter() {
            // Each row is inflated from adapter_item_rebut_record.
            super(R.layout.adapter_item_rebut_record);
        }

        @Override
        protected void convert(BaseViewHolder helper, RebutRecordBean item) {
            // The message is added as a text view, built by getTextView, into the
            // KeyLinerLayoutTextView. The other fields are bound only when the item is not null.
            KeyLinerLayoutTextView keyPdRemark = helper.getView(R.id.key_remark);
            if (item != null) {
                keyPdRemark.addTextView(keyPdRemark.getTextView(item.getMessage()));
                helper.setText(R.id.tv_name, item.getSendUserName());
                helper.setText(R.id.tv_name_post, item.getSendRoleName());
                helper.setText(R.id.tv_date, item.getDate());
                helper.setText(R.id.rebut_post, item.getAcceptRoleName());
            }
            //最后一个 隐藏底部的下划线
            helper.setGone(R.id.bottom_line, getData().size() == 1 || getData().indexOf(item) == (getData().size() - 1));
        }
    }
}
