/*
 * Declares no members and adds no behaviour to BasePresenterImpl. It only binds that base class to
 * this contract's view and presenter types.
 */
package com.drarovia.purchase.material.check.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.purchase.material.check.contract.IRawMaterialLabelPrintContract;

public class RawMaterialLabelPrintPresenterImpl extends BasePresenterImpl<IRawMaterialLabelPrintContract.View> implements IRawMaterialLabelPrintContract.Presenter {


}
