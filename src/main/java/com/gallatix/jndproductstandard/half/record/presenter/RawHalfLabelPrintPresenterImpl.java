package com.gallatix.jndproductstandard.half.record.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.gallatix.jndproductstandard.half.record.contract.IRawHalfLabelPrintContract;

/**
 * 半成品打印标签
 */
public class RawHalfLabelPrintPresenterImpl extends BasePresenterImpl<IRawHalfLabelPrintContract.View> implements IRawHalfLabelPrintContract.Presenter {

}
