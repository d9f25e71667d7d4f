/*
 * Collects the four fields of a family member form through text-change listeners, checks them, and
 * posts them as a new family record. Each onX method returns a listener that copies the latest
 * text into its own field. checkData reports the empty fields to the view. saveInfo copies all
 * four fields into mJoin and sends the request. saveInfo does no checking of its own, so empty or
 * null values are sent unless checkData is consulted first. mJoin is created once in the
 * constructor with the user id and reused on every save.
 */
package com.drarovia.jndsystem.usermanage.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.in.AddUserFamilyJoin;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.usermanage.contract.IAddFamilyMemberContract;
import com.drarovia.resources.view.JndEditTextView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddFamilyMemberPresenterImpl extends BasePresenterImpl<IAddFamilyMemberContract.View>
        implements IAddFamilyMemberContract.Presenter {
    /**
     * Latest text of each form field; each one stays null until its listener has fired once.
     */
    private String mName;
    private String mRelationShip;
    private String mWorkDep;
    private String mPosition;
    AddUserFamilyJoin mJoin;

    /**
     * The user id is put on the request once here, so every later saveInfo posts under this user.
     */
    public AddFamilyMemberPresenterImpl(Long id) {
        mJoin = new AddUserFamilyJoin();
        mJoin.setUserId(id);
    }

    @Override
    public JndEditTextView.OnTextChange onName() {
        // Only the text argument is kept; the three int arguments are ignored, as in the other
        // three listeners.
        return ((string, i, i1, i2) -> {
            mName = string;
        });
    }

    @Override
    public JndEditTextView.OnTextChange onRelationShip() {
        return ((string, i, i1, i2) -> {
            mRelationShip = string;
        });
    }

    @Override
    public JndEditTextView.OnTextChange onWorkDep() {
        return ((string, i, i1, i2) -> {
            mWorkDep = string;
        });
    }

    @Override
    public JndEditTextView.OnTextChange onPosition() {
        return ((string, i, i1, i2) -> {
            mPosition = string;
        });
    }

    @Override
    public Boolean checkData() {
        // Collects the view ids of empty fields. For example, a form with every field filled
        // except the position gives [R.id.et_position].
        List<Integer> list = new ArrayList<>();
        if (TextUtils.isEmpty(mName)) {
            list.add(R.id.et_name);
        }
        if (TextUtils.isEmpty(mRelationShip)) {
            list.add(R.id.et_relation_ship);
        }
        if (TextUtils.isEmpty(mWorkDep)) {
            list.add(R.id.et_work_dep);
        }
        if (TextUtils.isEmpty(mPosition)) {
            list.add(R.id.et_position);
        }
        // The view receives the list on every call, including when it is empty.
        getView().showError(list);
        // True only when no field was empty.
        return list.size() > 0 ? false : true;
    }

    @Override
    public void saveInfo() {
        // Copies the listener-held values into the request just before sending; the relation-ship
        // text goes to relation and the work-department text goes to companyName.
        mJoin.setName(mName);
        mJoin.setRelation(mRelationShip);
        mJoin.setCompanyName(mWorkDep);
        mJoin.setPosition(mPosition);
        getView().startProgress(false);
        addDisposable(JndSystemApi.addUserFamily(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData<>(response.body(), null);
                // Only code 200 posts FragmentResult(824), shows the success message and closes
                // the screen.
                if (data.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(824));
                    getView().showMessage("添加成功");
                    getView().goBack(null);
                }
            }
        }));
    }
}
