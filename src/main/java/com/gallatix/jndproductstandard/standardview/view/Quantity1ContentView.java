/*
 * Shows a content-quantity standard with read-only fields. The request side has a marked content
 * field, a weight field, a g/ml unit chooser and a remark line. The result side has ten numbered
 * inputs and a height input. Every input is locked as soon as it is found. setRemark writes the
 * remark into the text view found by onFindRequestView.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.productstandard.enterprise_standard.bean.RequestBean;
import com.drarovia.api.productstandard.enterprise_standard.bean.ResultBean;
import com.drarovia.resources.view.SingleChooseTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容量实验
 */
public class Quantity1ContentView extends BaseStandardView {
    private XEditText mEt1;
    private XEditText mEt2;
    private XEditText mEt3;
    private XEditText mEt4;
    private XEditText mEt5;
    private XEditText mEt6;
    private XEditText mEt7;
    private XEditText mEt8;
    private XEditText mEt9;
    private XEditText mEt10;
    private XEditText mEtHeight;
    private XEditText mEtMarkContent;
    private XEditText mEtWeight;
    private SingleChooseTextView mSingleChooseTextView;
    private TextView mTvRemark;
    /**
     * Stays null until setRemark runs; after that it is never null.
     */
    private String mRemark;

    public Quantity1ContentView(Context context) {
        super(context);
    }

    public Quantity1ContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Quantity1ContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.fragment_quantity_1_content_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.fragment_quantity_1_content_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mEtMarkContent = view.findViewById(R.id.etMarkContent);
        mSingleChooseTextView = view.findViewById(R.id.singleChooseTextView);
        mEtWeight = view.findViewById(R.id.etWeight);
        mTvRemark = view.findViewById(R.id.tv_remark);

        // The unit chooser offers "g" and "ml" in that order, and "ml" is preselected before the
        // control is locked.
        List<String> list = new ArrayList<>();
        list.add("g");
        list.add("ml");
        mSingleChooseTextView.setData(list);
        mSingleChooseTextView.setText("ml");
        mSingleChooseTextView.setEnabled(false);
        // setEnableds(false) is applied to both request inputs, so this side cannot be edited.
        mEtMarkContent.setEnableds(false);
        mEtWeight.setEnableds(false);
    }

    @Override
    public void onFindResultView(View view) {
        mEt1 = view.findViewById(R.id.et1);
        mEt2 = view.findViewById(R.id.et2);
            mEt3 = view.findViewById(R.id.et3);
            mEt4 = view.findViewById(R.id.et4);
            mEt5 = view.findViewById(R.id.et5);
            mEt6 = view.findViewById(R.id.et6);
            mEt7 = view.findViewById(R.id.et7);
            mEt8 = view.findViewById(R.id.et8);
            mEt9 = view.findViewById(R.id.et9);
            mEt10 = view.findViewById(R.id.et10);
            mEtHeight = view.findViewById(R.id.etHeight);

            // All ten numbered inputs and the height input are locked the same way as the request
            // inputs.
            mEt1.setEnableds(false);
            mEt2.setEnableds(false);
            mEt3.setEnableds(false);
            mEt4.setEnableds(false);
            mEt5.setEnableds(false);
            mEt6.setEnableds(false);
            mEt7.setEnableds(false);
            mEt8.setEnableds(false);
            mEt9.setEnableds(false);
            mEt10.setEnableds(false);
            mEtHeight.setEnableds(false);

        }

        @Override
        public void setRequestData(List<RequestBean> requestBean) {

        }

        @Override
        public void setRemark(List<String> stringList) {
            // Only the first remark is shown; a null or empty list shows an empty line.
            if (!ListUtils.isNullOrEmpty(stringList)) {
                mRemark = stringList.get(0);
            } else {
                mRemark = "";
            }
            // mTvRemark is set in onFindRequestView, so that method must have run before
            // setRemark.
            mTvRemark.setText(mRemark);
        }

        @Override
        public void setResultData(List<ResultBean> list) {

        }
    }
