/*
 * Edits one zone of a warehouse. getData loads the zone named by the "zone_id" extra, and setInfo
 * fills in the name, remark, X/Y/Z counts and codes, and the multilayer choice. Choosing the
 * second option in the single-choice view sets isMulti and shows the Z fields, and choosing the
 * first hides them. On save, checkData copies every input into the string fields and validates
 * them. Only when it passes are those values and both ids handed to the presenter's updateZone,
 * and onUpdateSuccess then closes the screen. When the name field loses focus, the presenter
 * checks the name, and errors come back through showNameError.
 */
package com.drarovia.jndstorage.finishproduct.warehouse.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.tools.action.Action1;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.finish.out.FinishWarehouseArea;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.warehouse.contract.IUpdateZoneContract;
import com.drarovia.jndstorage.finishproduct.warehouse.presenter.UpdateZonePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class UpdateZoneFragment extends JndFragment implements IUpdateZoneContract.View {

    private JndEditTextView mEtName;
    private SingleChooseView<ChooseBaseBean> mCtMulti;
    private JndEditTextView mEtRemark;
    private JndEditTextView mEtxNumber;
    private JndEditTextView mEtyNumber;
    private JndEditTextView mEtzNumber;
    private JndEditTextView mEtxCode;
    private JndEditTextView mEtyCode;
    private JndEditTextView mEtzCode;

    private IUpdateZoneContract.Presenter mPresenter;

    /**
     * isMulti decides whether checkData validates the Z count, and it is sent with the update.
     * Both the choice listener and setInfo set it.
     */
    private boolean isMulti=false;

    private long mId;
    private long mZoneId;

    /**
     * These strings are filled only by checkData, just before updateZone is called. At other times
     * they do not track what the inputs show.
     */
    private String mName;
    private String mRemark;
    private String mxNumber;
    private String myNumber;
    private String mzNumber;
    private String mxCode;
    private String myCode;
    private String mzCode;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter=new UpdateZonePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {

        titleBar.setTitle("修改分区");
        TitleBarRightView blueButton = TitleBarRightView.getBlueButton(getContext(), "保存");
        titleBar.setRightButton(blueButton);
        titleBar.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeFragment(UpdateZoneFragment.this);
            }

            @Override
            public void onRightClick(int position) {
                // checkData refreshes the m-fields and sets error hints on the inputs as a side
                // effect, so it must run before updateZone reads those fields.
                if(checkData())
                    mPresenter.updateZone(mName,mRemark,mxNumber,myNumber, mzNumber,mxCode,myCode,mzCode,isMulti,mId,mZoneId);
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getZoneDetail(mZoneId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_product_update_zone;
    }

    @Override
    protected void onView(View view) {
        mEtName=view.findViewById(R.id.et_name);
        mCtMulti=view.findViewById(R.id.ct_multi);
        mEtRemark=view.findViewById(R.id.et_remark);
        mEtxNumber=view.findViewById(R.id.et_x_number);
        mEtyNumber=view.findViewById(R.id.et_y_number);
        mEtzNumber=view.findViewById(R.id.et_z_number);
        mEtxCode=view.findViewById(R.id.et_x_code);
        mEtyCode=view.findViewById(R.id.et_y_code);
        mEtzCode=view.findViewById(R.id.et_z_code);

        initInput();

        initMultiChoose();
    }

    private void initInput(){
        // Name input is capped at 200 characters, remark at 500, and each axis code at 10. The
        // count fields get a maximum of 10000 through setMaxmumFilter.
        mEtName.setMaxLengthFilter(200);
        mEtRemark.setMaxLengthFilter(500);

        mEtxNumber.setMaxmumFilter(new BigDecimal("10000"),0);
        mEtyNumber.setMaxmumFilter(new BigDecimal("10000"),0);
        mEtzNumber.setMaxmumFilter(new BigDecimal("10000"),0);

        mEtxCode.setMaxLengthFilter(10);
        mEtyCode.setMaxLengthFilter(10);
        mEtzCode.setMaxLengthFilter(10);

        mEtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The check runs only when focus leaves the field, and it passes the warehouse id
                // mId, not the zone id.
                if(!hasFocus)
                    mPresenter.verifyName(mEtName.getText(),mId);
            }
        });
    }

    private void initMultiChoose(){
        List<ChooseBaseBean> monthList=new ArrayList<>();
        // The listener tests the position, not the bean's value, so position 0 ("否", value 0)
        // hides Z and position 1 ("是", value 1) shows it. Reordering this list would swap that
        // behaviour.
        monthList.add(new ChooseBaseBean("否",0l));
        monthList.add(new ChooseBaseBean("是",1l));
        mCtMulti.setData(monthList, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer integer, ChooseBaseBean chooseBaseBean) {
                if(0==integer) {
                    hideZ();
                    isMulti=false;
                }
                else{
                    showZ();
                    isMulti=true;
                }
            }
        });
    }

    private void showZ(){
        mEtzCode.setVisibility(View.VISIBLE);
        mEtzNumber.setVisibility(View.VISIBLE);
    }

    private void hideZ(){
        // INVISIBLE keeps the fields' space in the layout. The hidden fields also keep their text,
        // and checkData still reads mzNumber and mzCode from them.
        mEtzCode.setVisibility(View.INVISIBLE);
        mEtzNumber.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
        mZoneId=extras.getLong("zone_id");
    }

    private boolean checkData(){

        mName=mEtName.getText();
        mRemark=mEtRemark.getText();
        mxNumber=mEtxNumber.getText();
        myNumber=mEtyNumber.getText();
        mzNumber=mEtzNumber.getText();
        mxCode=mEtxCode.getText();
        myCode=mEtyCode.getText();
        mzCode=mEtzCode.getText();

        // Every check runs even after an earlier failure, so each bad field gets its own error
        // hint in one pass. success can only go from true to false.
        boolean success=true;
        if(TextUtils.isEmpty(mName)){
            success=false;
            mEtName.setErrorHint("分区名不能为空");
        }


        if(TextUtils.isEmpty(mxNumber)){
            success=false;
            mEtxNumber.setErrorHint("X数量不能为空");
        }else{
            BigDecimal x=new BigDecimal(mxNumber);
            // compareTo ignores scale, so "0", "00" and "0.0" all count as zero and are rejected.
            // For example, "00" becomes BigDecimal 0, compareTo returns 0, and the zero-count hint
            // is shown.
            if(x.compareTo(BigDecimal.ZERO)==0){
                success=false;
                mEtxNumber.setErrorHint("X数量不能为0");
            }
        }
        if(TextUtils.isEmpty(myNumber)){
            success=false;
            mEtyNumber.setErrorHint("Y数量不能为空");
        }else{
            BigDecimal y=new BigDecimal(myNumber);
            if(y.compareTo(BigDecimal.ZERO)==0){
                success=false;
                mEtyNumber.setErrorHint("Y数量不能为0");
            }
        }

        // When isMulti is false, the Z count is not validated and its current text is still passed
        // to updateZone unchanged, even if empty.
        if(isMulti) {
            if (TextUtils.isEmpty(mzNumber)) {
                success=false;
                mEtzNumber.setErrorHint("Z数量不能为空");
            } else {
                BigDecimal z = new BigDecimal(mzNumber);
                if (z.compareTo(BigDecimal.ZERO) == 0) {
                    success=false;
                    mEtzNumber.setErrorHint("Z数量不能为0");
                }
            }
        }

        // An empty remark is sent as "", while empty axis codes are sent as null.
        // TextUtils.isEmpty treats null and "" the same here.
        if(TextUtils.isEmpty(mRemark))
            mRemark="";

        if(TextUtils.isEmpty(mxCode))
            mxCode=null;

        if(TextUtils.isEmpty(myCode))
            myCode=null;

        if(TextUtils.isEmpty(mzCode))
            mzCode=null;
        return success;
    }

    @Override
    public void setInfo(FinishWarehouseArea area) {
        mEtName.setText(area.getName());
        mEtRemark.setText(area.getRemark());
        mEtxCode.setText(area.getxName());
        mEtyCode.setText(area.getyName());
        mEtzCode.setText(area.getzName());

        // A null quantity leaves its input untouched. For Z, a stored 0 is treated like null, so a
        // single-layer zone with zQuantity 0 shows a blank field instead of "0".
        if(area.getxQuantity()!=null)
            mEtxNumber.setText(area.getxQuantity().toString());
        if(area.getyQuantity()!=null)
            mEtyNumber.setText(area.getyQuantity().toString());
        if(area.getzQuantity()!=null) {
            if(area.getzQuantity()!=0)
                mEtzNumber.setText(area.getzQuantity().toString());
        }


        // Any multilayer value other than 1 is shown as "否" and sets isMulti to false. The
        // selection is built from that value, not taken from the list in initMultiChoose.
        mCtMulti.setSelectItem(new ChooseBaseBean((area.getMultilayer()==1?"是":"否"),(long)area.getMultilayer()));
        isMulti=area.getMultilayer()==1;
        if(area.getMultilayer()==1)
            showZ();
        else
            hideZ();
    }

    @Override
    public void onUpdateSuccess() {
        // Closing happens here and not right after updateZone, so the form stays open until
        // success is reported.
        removeCurrentFragment();
    }

    @Override
    public void showNameError(String error) {
        // Used both for the focus-loss name check and for server replies, and it replaces any
        // earlier hint on the name field.
        mEtName.setErrorHint(error);
    }
}
