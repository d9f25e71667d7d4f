/*
 * Runs 22 server checks one after another. Each check adds its item to a shared list when it
 * starts and sets the item's pass or fail status when its response arrives, then pushes the whole
 * list to the view. The isChecking flag blocks a second run; it is set on subscription and cleared
 * on completion or error. On completion, the failures are graded by level and one of three summary
 * messages is shown. On error, the remaining checks never run and an error toast is shown instead.
 */
package com.drarovia.jndsystem.system.presenter;

import com.base.tools.LogUtil;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.Status;
import com.drarovia.jndhttp.ErrorUtils;
import com.drarovia.jndsystem.system.UsabilityCheck;
import com.drarovia.jndsystem.system.contract.ISystemUsabilityCheckContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 *
 * @description 系统可用性检测
 */

public class SystemUsabilityCheckPresenterImpl extends BasePresenterImpl<ISystemUsabilityCheckContract.View> implements ISystemUsabilityCheckContract.Presenter {

    /**
     * Milliseconds by which each check's result and completion are held back. Since the next check
     * starts only after the previous one completes, a full run of 22 checks takes at least 22
     * seconds plus request time.
     */
    private final int DELAY = 1000;//每秒检测一项

    /**
     * Holds the items in the order their checks started. The same list instance is passed to the
     * view on every update, and additions and status changes are made on the main thread.
     */
    private final List<UsabilityCheck> checkList = new ArrayList<>();
    /**
     * True from the moment the chain is subscribed until it completes or fails.
     */
    private boolean isChecking;

    @Override
    public void startCheck() {

        // A second call during a run only shows a toast and does not start another chain.
        if (isChecking) {
            BaseApp.getInstance().toast("正在检测中...");
            return;
        }

        // Drops the items from the previous run so that each run rebuilds the list from empty.
        checkList.clear();

        // concatArray subscribes to each source only after the previous one completes, so the
        // checks run strictly in this order. An error from any source ends the chain, and the
        // checks after it never start. observeOn moves the result, error and completion callbacks
        // onto the main thread.
        addDisposable(Observable.concatArray(
                detectionByOrganizationCodeZZJG014(),
                detectionUser(),
                detectionCompanyOrganization(),
                detectionPackType(),
                detectionClient(),
                detectionBasicPack(),
                detectionPlantraw(),
                detectionRecipe(),
                detectionPlantrawSupplier(),
                detectionPackSupplier(),
                detectionPackWarehouse(),
                detectionPlantrawWarehouse(),
                detectionHalfWarehouse(),
                detectionFinishedWarehouse(),
                detectionCalibrationCompany(),
                detectionCompanyMaintainType(),
                detectionInstrument(),
                detectionEquipmentByUseType0(),
                detectionEquipmentByUseType1(),
                detectionEquipmentByUseType2(),
                detectionEquipmentByUseType3(),
                detectionEquipmentByUseType4()
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNext, this::onError, this::onComplete, this::onSubscribe));
    }

    /**
     * Only logs; each item's status is set in its own check's doOnNext.
     */
    private void onNext(Status o) {
        LogUtil.d("XEditText", "onNext");
    }

    /**
     * Clears the running flag and shows the error text. Then it stops the running state of
     * whichever item was in progress, which is normally the failed one and keeps its previous
     * status, and redraws the list. No summary dialog is shown after an error.
     */
    private void onError(Throwable e) {
        LogUtil.e("XEditText", "onError");

        isChecking = false;
        BaseApp.getInstance().toast(ErrorUtils.getMessage(e));

        for (UsabilityCheck check : checkList) {
            if (check.isChecking()) {
                check.setChecking(false);
            }
        }
        getView().notifyData(checkList);
    }

    /**
     * Reached only after all 22 checks have emitted and completed.
     */
    private void onComplete() {
        isChecking = false;

        onCheckComplete();
    }

    /**
     * Runs synchronously during subscribe, so a startCheck call straight after this one already
     * sees the flag set.
     */
    private void onSubscribe(Disposable disposable) {
        isChecking = true;
    }

    //判断检测结果
    private void onCheckComplete() {
        // Only items with status 0 count. Level 0 marks an urgent item and level 1 a delayable
        // one; a failed item at any other level sets neither flag. For example, one failure at
        // level 1 and one at level 0 shows the urgent message, because that branch is tested
        // first.
        boolean hasUrgent = false;//是否有紧急处理项
        boolean hasDelayable = false;//是否有延迟处理项

        for (UsabilityCheck check : checkList) {
            if (check.getStatus()==0) {
                if(check.getLevel()==0){
                    hasUrgent = true;
                }else if(check.getLevel()==1){
                    hasDelayable = true;
                }
            }
        }

        // Urgent failures take precedence over delayable ones. If there are no failures at level 0
        // or 1, the all-normal message is shown.
        if (hasUrgent) {
            getView().showTipDialog("系统存在需立即处理的事项，请立即处理");
        } else if (hasDelayable) {
            getView().showTipDialog("系统存在可延缓处理的事项，请及时跟进");
        } else {
            getView().showTipDialog("系统很正常，请继续保持");
        }
    }

    /**
     * Template shared by every check. doOnSubscribe adds the item when concat reaches this source,
     * delay holds the result back, doOnError logs, and doOnNext records the outcome. Because delay
     * emits on a background scheduler, doOnNext, and the next source's doOnSubscribe, can run off
     * the main thread, which is why both helpers post their work to the main thread.
     */
    private Observable<Status> detectionByOrganizationCodeZZJG014() {
        return JndSystemApi.detectionByOrganizationCodeZZJG014()
                .doOnSubscribe(disposable -> addCheckType(UsabilityCheck.PRODUCTION_LINE))
                .delay(DELAY, TimeUnit.MILLISECONDS)
                .doOnError(e -> LogUtil.e("XEditText", e.getMessage()))
                .doOnNext(status -> updateStatus(status, UsabilityCheck.PRODUCTION_LINE));
    }

    /**
     * Same template, reporting into the valid-user item.
     */
    private Observable<Status> detectionUser() {
        return JndSystemApi.detectionUser()
                .doOnSubscribe(disposable -> addCheckType(UsabilityCheck.VALID_USER))
                .delay(DELAY, TimeUnit.MILLISECONDS)
                .doOnError(e -> LogUtil.e("XEditText", e.getMessage()))
                .doOnNext(status -> updateStatus(status, UsabilityCheck.VALID_USER));
    }

    private Observable<Status> detectionCompanyOrganization() {
        return JndSystemApi.detectionCompanyOrganization()
                .doOnSubscribe(disposable -> addCheckType(UsabilityCheck.APPOINT_COMPLETE))
                .delay(DELAY, TimeUnit.MILLISECONDS)
                .doOnError(e -> LogUtil.e("XEditText", e.getMessage()))
                .doOnNext(status -> updateStatus(status, UsabilityCheck.APPOINT_COMPLETE));
    }

    private Observable<Status> detectionPackType() {
        return JndSystemApi.detectionPackType()
                .doOnSubscribe(disposable -> addCheckType(UsabilityCheck.PACK_CHECK_TYPE))
                .delay(DELAY, TimeUnit.MILLISECONDS)
                .doOnError(e -> LogUtil.e("XEditText", e.getMessage()))
                .doOnNext(status -> updateStatus(status, UsabilityCheck.PACK_CHECK_TYPE));
    }

    /**
     * Same template, reporting into the customer item.
     */
    private Observable<Status> detectionClient() {
        return JndSystemApi.detectionClient()
                .doOnSubscribe(disposable -> addCheckType(UsabilityCheck.CUSTOMER))
                .delay(DELAY, TimeUnit.MILLISECONDS)
                .doOnError(e -> LogUtil.e("XEditText", e.getMessage()))
                .doOnNext(status -> updateStatus(status, UsabilityCheck.CUSTOMER));
    }

    private Observable<Status> detectionBasicPack() {
        return JndSystemApi.detectionBasicPack()
                .doOnSubscribe(disposable -> addCheckType(UsabilityCheck.BASE_MATERIAL))
                .delay(DELAY, TimeUnit.MILLISECONDS)
                .doOnError(e -> LogUtil.e("XEditText", e.getMessage()))
                .doOnNext(status -> updateStatus(status, UsabilityCheck.BASE_MATERIAL));
    }

    private Observable<Status> detectionPlantraw() {
        return JndSystemApi.detectionPlantraw()
                .doOnSubscribe(disposable -> addCheckType(UsabilityCheck.PLANTRAW_MATERIAL))
                .delay(DELAY, TimeUnit.MILLISECONDS)
                .doOnError(e -> LogUtil.e("XEditText", e.getMessage()))
                .doOnNext(status -> updateStatus(status, UsabilityCheck.PLANTRAW_MATERIAL));
    }

    private Observable<Status> detectionRecipe() {
        return JndSystemApi.detectionRecipe()
                .doOnSubscribe(disposable -> addCheckType(UsabilityCheck.FORMULA_LIBRARY))
                .delay(DELAY, TimeUnit.MILLISECONDS)
                .doOnError(e -> LogUtil.e("XEditText", e.getMessage()))
                .doOnNext(status -> updateStatus(status, UsabilityCheck.FORMULA_LIBRARY));
    }

    /**
     * Supplier checks for raw and packing materials follow, each reporting into its own item.
     */
    private Observable<Status> detectionPlantrawSupplier() {
        return JndSystemApi.detectionPlantrawSupplier()
                .doOnSubscribe(disposable -> addCheckType(UsabilityCheck.RAW_MATERIAL_SUPPLIER))
                .delay(DELAY, TimeUnit.MILLISECONDS)
                .doOnError(e -> LogUtil.e("XEditText", e.getMessage()))
                .doOnNext(status -> updateStatus(status, UsabilityCheck.RAW_MATERIAL_SUPPLIER));
    }

    private Observable<Status> detectionPackSupplier() {
        return JndSystemApi.detectionPackSupplier()
                .doOnSubscribe(disposable -> addCheckType(UsabilityCheck.PACK_MATERIAL_SUPPLIER))
                .delay(DELAY, TimeUnit.MILLISECONDS)
                .doOnError(e -> LogUtil.e("XEditText", e.getMessage()))
                .doOnNext(status -> updateStatus(status, UsabilityCheck.PACK_MATERIAL_SUPPLIER));
    }

    /**
     * The four warehouse checks cover packing material, raw material, semi-finished goods and
     * finished goods, in that order.
     */
    private Observable<Status> detectionPackWarehouse() {
        return JndSystemApi.detectionPackWarehouse()
                .doOnSubscribe(disposable -> addCheckType(UsabilityCheck.PACK_MATERIAL_WAREHOUSE))
                .delay(DELAY, TimeUnit.MILLISECONDS)
                .doOnError(e -> LogUtil.e("XEditText", e.getMessage()))
                .doOnNext(status -> updateStatus(status, UsabilityCheck.PACK_MATERIAL_WAREHOUSE));
    }

    private Observable<Status> detectionPlantrawWarehouse() {
        return JndSystemApi.detectionPlantrawWarehouse()
                .doOnSubscribe(disposable -> addCheckType(UsabilityCheck.RAW_MATERIAL_WAREHOUSE))
                .delay(DELAY, TimeUnit.MILLISECONDS)
                .doOnError(e -> LogUtil.e("XEditText", e.getMessage()))
                .doOnNext(status -> updateStatus(status, UsabilityCheck.RAW_MATERIAL_WAREHOUSE));
    }

    private Observable<Status> detectionHalfWarehouse() {
        return JndSystemApi.detectionHalfWarehouse()
                .doOnSubscribe(disposable -> addCheckType(UsabilityCheck.SEMI_FINISHED_WAREHOUSE))
                .delay(DELAY, TimeUnit.MILLISECONDS)
                .doOnError(e -> LogUtil.e("XEditText", e.getMessage()))
                .doOnNext(status -> updateStatus(status, UsabilityCheck.SEMI_FINISHED_WAREHOUSE));
    }

    private Observable<Status> detectionFinishedWarehouse() {
        return JndSystemApi.detectionFinishedWarehouse()
                .doOnSubscribe(disposable -> addCheckType(UsabilityCheck.FINISHED_GOODS_WAREHOUSE))
                .delay(DELAY, TimeUnit.MILLISECONDS)
                .doOnError(e -> LogUtil.e("XEditText", e.getMessage()))
                .doOnNext(status -> updateStatus(status, UsabilityCheck.FINISHED_GOODS_WAREHOUSE));
    }

    /**
     * Same template, reporting into the instrument calibration item.
     */
    private Observable<Status> detectionCalibrationCompany() {
        return JndSystemApi.detectionCalibrationCompany()
                .doOnSubscribe(disposable -> addCheckType(UsabilityCheck.INSTRUMENT_CALIBRATION_MECHANISM))
                .delay(DELAY, TimeUnit.MILLISECONDS)
                .doOnError(e -> LogUtil.e("XEditText", e.getMessage()))
                .doOnNext(status -> updateStatus(status, UsabilityCheck.INSTRUMENT_CALIBRATION_MECHANISM));
    }

    private Observable<Status> detectionCompanyMaintainType() {
        return JndSystemApi.detectionCompanyMaintainType()
                .doOnSubscribe(disposable -> addCheckType(UsabilityCheck.EQUIPMENT_MAINTENANCE_TYPE))
                .delay(DELAY, TimeUnit.MILLISECONDS)
                .doOnError(e -> LogUtil.e("XEditText", e.getMessage()))
                .doOnNext(status -> updateStatus(status, UsabilityCheck.EQUIPMENT_MAINTENANCE_TYPE));
    }

    private Observable<Status> detectionInstrument() {
        return JndSystemApi.detectionInstrument()
                .doOnSubscribe(disposable -> addCheckType(UsabilityCheck.TEST_INSTRUMENTS))
                .delay(DELAY, TimeUnit.MILLISECONDS)
                .doOnError(e -> LogUtil.e("XEditText", e.getMessage()))
                .doOnNext(status -> updateStatus(status, UsabilityCheck.TEST_INSTRUMENTS));
    }

    /**
     * The five equipment checks call one endpoint with use types 0 to 4. Each type reports into
     * its own item: 0 dispensing, 1 filling, 2 packing, 3 printing and 4 pipeline.
     */
    private Observable<Status> detectionEquipmentByUseType0() {
        return JndSystemApi.detectionEquipmentByUseType(0)
                .doOnSubscribe(disposable -> addCheckType(UsabilityCheck.DISPENSING_EQUIPMENT))
                .delay(DELAY, TimeUnit.MILLISECONDS)
                .doOnError(e -> LogUtil.e("XEditText", e.getMessage()))
                .doOnNext(status -> updateStatus(status, UsabilityCheck.DISPENSING_EQUIPMENT));
    }

    private Observable<Status> detectionEquipmentByUseType1() {
        return JndSystemApi.detectionEquipmentByUseType(1)
                .doOnSubscribe(disposable -> addCheckType(UsabilityCheck.FILLING_EQUIPMENT))
                .delay(DELAY, TimeUnit.MILLISECONDS)
                .doOnError(e -> LogUtil.e("XEditText", e.getMessage()))
                .doOnNext(status -> updateStatus(status, UsabilityCheck.FILLING_EQUIPMENT));
    }

    private Observable<Status> detectionEquipmentByUseType2() {
        return JndSystemApi.detectionEquipmentByUseType(2)
                .doOnSubscribe(disposable -> addCheckType(UsabilityCheck.PACK_EQUIPMENT))
                .delay(DELAY, TimeUnit.MILLISECONDS)
                .doOnError(e -> LogUtil.e("XEditText", e.getMessage()))
                .doOnNext(status -> updateStatus(status, UsabilityCheck.PACK_EQUIPMENT));
    }


    private Observable<Status> detectionEquipmentByUseType3() {
        return JndSystemApi.detectionEquipmentByUseType(3)
                .doOnSubscribe(disposable -> addCheckType(UsabilityCheck.PRINTING_EQUIPMENT))
                .delay(DELAY, TimeUnit.MILLISECONDS)
                .doOnError(e -> LogUtil.e("XEditText", e.getMessage()))
                .doOnNext(status -> updateStatus(status, UsabilityCheck.PRINTING_EQUIPMENT));
    }

    private Observable<Status> detectionEquipmentByUseType4() {
        return JndSystemApi.detectionEquipmentByUseType(4)
                .doOnSubscribe(disposable -> addCheckType(UsabilityCheck.PIPELINE_EQUIPMENT))
                .delay(DELAY, TimeUnit.MILLISECONDS)
                .doOnError(e -> LogUtil.e("XEditText", e.getMessage()))
                .doOnNext(status -> updateStatus(status, UsabilityCheck.PIPELINE_EQUIPMENT));
    }


    /**
     * Posts to the main thread, where it marks the item as running, appends it and redraws. The
     * matching updateStatus is posted at least DELAY later, so an item is already in the list
     * before its status is set.
     */
    private void addCheckType(UsabilityCheck check) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            check.setChecking(true);
            checkList.add(check);
            getView().notifyData(checkList);
        });
    }

    /**
     * Maps success true to status 1, shown green, and false to status 0, shown red or yellow
     * depending on level. It clears the running mark on the main thread and then pushes the whole
     * list.
     */
    private void updateStatus(Status status, UsabilityCheck check) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            check.setChecking(false);
            check.setStatus(status.getSuccess() ? 1 : 0);

            getView().notifyData(checkList);
        });
    }

    @Override
    public boolean isChecking() {
        // Lets the view tell whether a run is in progress, for example to decide whether to start
        // another.
        return isChecking;
    }
}
