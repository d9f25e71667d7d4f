/*
 * Maps string page keys to fully qualified fragment class names and builds the matching fragment
 * on request. The static initializer fills a single shared table once, when the class is first
 * initialized, and nothing in this class changes it afterwards. A caller passes a key to
 * getFragment, which looks up the class name, loads that class by reflection and creates it with
 * its no-argument constructor. No fragment classes are referenced directly here, only their names
 * as strings, so the link between key and page is checked only when getFragment runs. Any failure
 * along the way is printed and turned into a null result.
 */
package com.drarovia.zhuangsu;

import android.util.ArrayMap;

import androidx.fragment.app.Fragment;

/**
 * Has only static members, so callers use the class directly; no state is kept per instance and
 * each lookup creates a fresh fragment without caching.
 */
public class TransactionFragmentFactory {
    /**
     * Holds every key-to-class-name pair; both sides are plain strings, so a misspelled class name
     * compiles fine and surfaces only as a null from getFragment. Key lookup is exact and
     * case-sensitive. A second put with a key that already exists would silently replace the
     * earlier class name, so a new key must be checked against all groups below, including
     * families whose entries are split across more than one block.
     */
    private static final ArrayMap<String, String> ARRAY_MAP = new ArrayMap<>();

    static {
        //系统管理
        ARRAY_MAP.put("SYSTEM_001_WORKTASK_PAGE", "com.drarovia.jndsystem.corporateinformation.view.CorporateInformationFragment"); //系统管理-企业信息
        // Keys follow a pattern of category prefix, a three-digit number and a page kind.
        // WORKTASK_PAGE, TASK_PAGE_01 and REMINDTASK_PAGE are the kinds used. The same number may
        // appear under several kinds because the full string differs: SYSTEM_001_WORKTASK_PAGE is
        // its own entry.
        ARRAY_MAP.put("SYSTEM_002_WORKTASK_PAGE", "com.drarovia.jndsystem.usermanage.view.UserDetailFragment"); //系统管理-用户管理

        //营销
        ARRAY_MAP.put("SELL_001_WORKTASK_PAGE", "com.drarovia.jndexploit.orderrecipe.view.OrderRecipeUpdateFragment"); //营销-来样评估
        //研发
        ARRAY_MAP.put("EXPLOIT_001_WORKTASK_PAGE", "com.drarovia.jndexploit.command.view.CommandEditFragment"); //研发-新品提交
        // The key prefix does not restrict which package the class comes from; this EXPLOIT key
        // resolves to a class under the purchase package, and lookup treats it like any other
        // name.
        ARRAY_MAP.put("EXPLOIT_002_WORKTASK_PAGE", "com.drarovia.purchase.material.ordersubscribe.view.OrderSubscribeUpdateFragment"); //采购-采购批次提交
        ARRAY_MAP.put("EXPLOIT_003_WORKTASK_PAGE", "com.drarovia.purchase.pack.ordersubscribe.view.OrderSubscribeUpdateFragment"); //采购-包材批次提交
        //质量相关
        ARRAY_MAP.put("QUALITYRELATE_001_WORKTASK_PAGE", "com.drarovia.jndqualityrelate.instrument.view.InstrumentDetailFragment"); //仪器设备-仪器设备点检
        ARRAY_MAP.put("QUALITYRELATE_002_WORKTASK_PAGE", "com.drarovia.jndqualityrelate.calibrationinstitutions.view.CalibrationInstitutionDetailFragment"); //仪器设备-仪器校准
        //生产相关
        ARRAY_MAP.put("PRODUCTIONRELATE_001_WORKTASK_PAGE", "com.drarovia.jndproductionrelate.production.view.EquipmentDetailFragment"); //生产管理-设备日常点检
        //采购
        ARRAY_MAP.put("PURCHASE_001_WORKTASK_PAGE", "com.drarovia.purchase.material.storesubscribe.view.MaterialSubscribeDetailFragment"); //采购-原料采购提交
        ARRAY_MAP.put("PURCHASE_002_WORKTASK_PAGE", "com.drarovia.purchase.material.orderpurchase.view.MaterialOrderDetailFragment"); //采购-原料采购验货
        ARRAY_MAP.put("PURCHASE_003_WORKTASK_PAGE", "com.drarovia.purchase.material.returnrecord.view.ReturnRecordDetailFragment"); //采购-原料退货
        ARRAY_MAP.put("PURCHASE_004_WORKTASK_PAGE", "com.drarovia.purchase.material.check.view.EditInspectionReportFragment"); //采购-原料入库验收
        ARRAY_MAP.put("PURCHASE_005_WORKTASK_PAGE", "com.drarovia.purchase.material.returnrecord.view.GodownEntryEditFragment"); //采购-原料入库
        // Uses the same class name as PURCHASE_003_WORKTASK_PAGE, so both keys open the same
        // fragment type. getFragment passes nothing about which key chose it, so any difference
        // between the two pages is not made by this factory.
        ARRAY_MAP.put("PURCHASE_006_WORKTASK_PAGE", "com.drarovia.purchase.material.returnrecord.view.ReturnRecordDetailFragment"); //采购-原料领用
        // Number 017 sits out of numeric order; the position of an entry in this block has no
        // effect, since lookups go by key alone.
        ARRAY_MAP.put("PURCHASE_017_WORKTASK_PAGE", "com.drarovia.purchase.material.storesubscribe.view.MaterialAddSubscribeFragment"); //采购-原料补录

        // Keys 007 to 015 here have no trailing notes, but they are registered exactly like the
        // others and resolve the same way.
        ARRAY_MAP.put("PURCHASE_007_WORKTASK_PAGE", "com.drarovia.purchase.pack.storesubscribe.view.PackSubscribeDetailFragment");
        ARRAY_MAP.put("PURCHASE_008_WORKTASK_PAGE", "com.drarovia.purchase.pack.orderpurchase.view.PackOrderDetailFragment");
        ARRAY_MAP.put("PURCHASE_009_WORKTASK_PAGE", "com.drarovia.purchase.pack.returnrecord.view.ReturnRecordDetailFragment");
        ARRAY_MAP.put("PURCHASE_010_WORKTASK_PAGE", "com.drarovia.purchase.pack.check.view.EditInspectionReportFragment");
        ARRAY_MAP.put("PURCHASE_011_WORKTASK_PAGE", "com.drarovia.purchase.pack.returnrecord.view.GodownEntryEditFragment");
        ARRAY_MAP.put("PURCHASE_012_WORKTASK_PAGE", "com.drarovia.purchase.pack.returnrecord.view.ReturnRecordDetailFragment"); //领用
        ARRAY_MAP.put("PURCHASE_013_WORKTASK_PAGE", "com.drarovia.purchase.pack.ordersubscribe.view.OrderSubscribeDetailFragment");
        ARRAY_MAP.put("PURCHASE_014_WORKTASK_PAGE", "com.drarovia.purchase.material.supplier.view.PlantrawSupplierDetailFragment");
        ARRAY_MAP.put("PURCHASE_015_WORKTASK_PAGE", "com.drarovia.purchase.pack.supplier.view.PackSupplierDetailFragment");
        //复批
        ARRAY_MAP.put("PURCHASE_016_WORKTASK_PAGE", "com.drarovia.jndproduce.compound.view.OrderCompoundDetailFragment"); //复批

        //营销
        ARRAY_MAP.put("SELL_001_TASK_PAGE_01", "com.drarovia.jndsale.order.view.OrderDetailFragment"); //意向订单
        ARRAY_MAP.put("SELL_002_TASK_PAGE_01", "com.drarovia.jndsale.proofing.view.ProofingDetailFragment"); //客户提交的样品
        //研发
        ARRAY_MAP.put("EXPLOIT_002_TASK_PAGE_01", "com.drarovia.jndexploit.command.view.CommandDetailFragment"); //新品笔录详细页
        ARRAY_MAP.put("EXPLOIT_001_TASK_PAGE_01", "com.drarovia.jndexploit.orderrecipe.view.OrderRecipeDetailFragment"); //来样评估详细页
        //质量相关
        ARRAY_MAP.put("QUALITYRELATE_001_TASK_PAGE_01", "com.drarovia.jndqualityrelate.instrument.view.InstrumentScrapDetailFragment"); //仪器设备-仪器设备报废详情
        ARRAY_MAP.put("QUALITYRELATE_002_TASK_PAGE_01", "com.drarovia.jndqualityrelate.calibrationinstitutions.view.CalibrationInstitutionDetailFragment"); //仪器设备-仪器设备校准详情
        //生产相关
        ARRAY_MAP.put("PRODUCTIONRELATE_001_TASK_PAGE_01", "com.drarovia.jndproductionrelate.manage.view.SelectionReportDetailFragment"); //设备管理-设备选型申请
        ARRAY_MAP.put("PRODUCTIONRELATE_002_TASK_PAGE_01", "com.drarovia.jndproductionrelate.manage.view.EvaluationReportDetailFragment"); //设备管理-设备评估申请
        ARRAY_MAP.put("PRODUCTIONRELATE_003_TASK_PAGE_01", "com.drarovia.jndproductionrelate.manage.view.AcceptanceReportDetailFragment"); //设备管理-设备验收申请
        // This key and the next three all name the same maintenance detail class, so the four keys
        // return fragments of one type with the same no-argument construction.
        ARRAY_MAP.put("PRODUCTIONRELATE_004_TASK_PAGE_01", "com.drarovia.jndproductionrelate.production.view.EquipmentMaintenanceDetailFragment"); //生产管理-设备日常维修
        ARRAY_MAP.put("PRODUCTIONRELATE_005_TASK_PAGE_01", "com.drarovia.jndproductionrelate.production.view.EquipmentMaintenanceDetailFragment"); //生产管理-设备定期维修
        ARRAY_MAP.put("PRODUCTIONRELATE_006_TASK_PAGE_01", "com.drarovia.jndproductionrelate.production.view.EquipmentMaintenanceDetailFragment"); //生产管理-设备事故维修
        ARRAY_MAP.put("PRODUCTIONRELATE_007_TASK_PAGE_01", "com.drarovia.jndproductionrelate.production.view.EquipmentMaintenanceDetailFragment"); //生产管理-现场异常反馈
        // Another shared class across four keys, with the same effect as the maintenance group
        // above.
        ARRAY_MAP.put("PRODUCTIONRELATE_008_TASK_PAGE_01", "com.drarovia.jndproductionrelate.production.view.EquipmentScrapDetailFragment"); //生产管理-半成品报废详情
        ARRAY_MAP.put("PRODUCTIONRELATE_009_TASK_PAGE_01", "com.drarovia.jndproductionrelate.production.view.EquipmentScrapDetailFragment"); //生产管理-成品报废详情
        ARRAY_MAP.put("PRODUCTIONRELATE_010_TASK_PAGE_01", "com.drarovia.jndproductionrelate.production.view.EquipmentScrapDetailFragment"); //生产管理-包材报废详情
        ARRAY_MAP.put("PRODUCTIONRELATE_011_TASK_PAGE_01", "com.drarovia.jndproductionrelate.production.view.EquipmentScrapDetailFragment"); //生产管理-原料报废详情
        //采购
        ARRAY_MAP.put("PURCHASE_001_TASK_PAGE_01", "com.drarovia.purchase.material.supplier.view.PlantrawSupplierDetailFragment"); //采购-合格供应商确定(原料)
        ARRAY_MAP.put("PURCHASE_002_TASK_PAGE_01", "com.drarovia.purchase.material.storesubscribe.view.MaterialSubscribeDetailFragment"); //采购-采购订单确定(原料)
        ARRAY_MAP.put("PURCHASE_003_TASK_PAGE_01", "com.drarovia.purchase.material.orderpurchase.view.MaterialOrderDetailFragment"); //采购-来货验货(原料)
        ARRAY_MAP.put("PURCHASE_004_TASK_PAGE_01", "com.drarovia.purchase.material.check.view.InspectionReportDetailFragment"); //采购-入库验收(原料)
        ARRAY_MAP.put("PURCHASE_005_TASK_PAGE_01", "com.drarovia.purchase.pack.supplier.view.PackSupplierDetailFragment");
        ARRAY_MAP.put("PURCHASE_006_TASK_PAGE_01", "com.drarovia.purchase.pack.storesubscribe.view.PackSubscribeDetailFragment");
        ARRAY_MAP.put("PURCHASE_007_TASK_PAGE_01", "com.drarovia.purchase.pack.orderpurchase.view.PackOrderDetailFragment");
        ARRAY_MAP.put("PURCHASE_008_TASK_PAGE_01", "com.drarovia.purchase.pack.check.view.InspectionReportDetailFragment");

        //仓储
        //原料仓储
        ARRAY_MAP.put("PLANTRAW_STORAGE_001_WORKTASK_PAGE", "com.drarovia.jndstorage.plantraw.storage.view.PlantrawStorageDetailFragment"); //原料仓储-原料仓储提交(入库)
        ARRAY_MAP.put("PLANTRAW_STORAGE_002_WORKTASK_PAGE", "com.drarovia.jndstorage.plantraw.storage.view.PlantrawStorageDetailFragment"); //原料仓储-原料仓储超容提交(入库)
        ARRAY_MAP.put("PLANTRAW_STORAGE_003_WORKTASK_PAGE", "com.drarovia.jndstorage.plantraw.storage.view.PlantrawStorageDetailFragment"); //原料仓储-分装仓储提交(入库)
        ARRAY_MAP.put("PLANTRAW_STORAGE_004_WORKTASK_PAGE", "com.drarovia.jndstorage.plantraw.storage.view.PlantrawStorageDetailFragment"); //原料仓储-分装仓储超容提交(入库)
        //包材仓储
        ARRAY_MAP.put("PACK_STORAGE_001_WORKTASK_PAGE", "com.drarovia.jndstorage.pack.storage.view.PackStorageDetailFragment"); //包材直发
        ARRAY_MAP.put("PACK_STORAGE_002_WORKTASK_PAGE", "com.drarovia.jndstorage.pack.storage.view.PackStorageDetailFragment"); //包材采购入库
        ARRAY_MAP.put("PACK_STORAGE_003_WORKTASK_PAGE", "com.drarovia.jndstorage.pack.storage.view.PackStorageDetailFragment"); //包材复用
        ARRAY_MAP.put("PACK_STORAGE_004_WORKTASK_PAGE", "com.drarovia.jndstorage.pack.storage.view.PackStorageDetailFragment"); //包材出库
        //半成品仓储
        ARRAY_MAP.put("HALF_STORAGE_001_WORKTASK_PAGE", "com.drarovia.jndstorage.half.storage.view.HalfStorageDetailFragment"); //入半成品入库
        ARRAY_MAP.put("HALF_STORAGE_002_WORKTASK_PAGE", "com.drarovia.jndstorage.half.storage.view.HalfStorageDetailFragment"); //分装半成品入库
        ARRAY_MAP.put("HALF_STORAGE_003_WORKTASK_PAGE", "com.drarovia.jndproduce.compound.view.ProductCompoundDetailFragment"); //补录半成品出库
        //成品仓储
        ARRAY_MAP.put("FINISHED_STORAGE_001_WORKTASK_PAGE", "com.drarovia.jndstorage.finishproduct.storage.view.FinishStorageDetailFragment");
        ARRAY_MAP.put("FINISHED_STORAGE_002_WORKTASK_PAGE", "com.drarovia.jndstorage.finishproduct.storage.view.FinishStorageDetailFragment");

        //生产与标准
        //生产记录(稀配、灌装、包装)
        ARRAY_MAP.put("PRODUCTION_001_WORKTASK_PAGE", "com.gallatix.jndproductstandard.half.record.view.HalfOriginalEditFragment"); //工人填写稀配记录
        ARRAY_MAP.put("PRODUCTION_002_WORKTASK_PAGE", "com.gallatix.jndproductstandard.finished.record.view.OriginalEditFragment"); //工人填写灌装记录
        ARRAY_MAP.put("PRODUCTION_003_WORKTASK_PAGE", "com.drarovia.jndproduce.mark.view.MarkEditFragment");
        //生产与标准-包装记录（包材计划/出品质检）
        ARRAY_MAP.put("STANDARD_008_WORKTASK_PAGE", "com.drarovia.jndproduce.filling.view.OrderFillingDetailFragment"); //出品质检责任人填写
        ARRAY_MAP.put("STANDARD_009_WORKTASK_PAGE", "com.drarovia.jndproduce.pack.view.PackOrderDetailFragment"); //包材计划责任人填写
        //生产与标准-记录(原始、样品)
        ARRAY_MAP.put("STANDARD_001_WORKTASK_PAGE", "com.drarovia.jndproduce.filling.view.OrderFillingDetailFragment"); //分装工填写包装记录/分装工填写分装记录
        ARRAY_MAP.put("STANDARD_002_WORKTASK_PAGE", "com.drarovia.jndstorage.half.storage.view.HalfStorageDetailFragment"); //分装责任人填写半成品入库申请单
        ARRAY_MAP.put("STANDARD_003_WORKTASK_PAGE", "com.drarovia.jndstorage.half.inputstorage.view.HalfInputStorageDetailFragment"); //入半成品入库申请单
        ARRAY_MAP.put("STANDARD_004_WORKTASK_PAGE", "com.drarovia.jndstorage.finishproduct.storage.view.FinishStorageDetailFragment"); //分装责任人填写半成品入库申请单（成品）
        ARRAY_MAP.put("STANDARD_005_WORKTASK_PAGE", "com.drarovia.jndstorage.finishproduct.inputstorage.view.FinishInputStorageDetailFragment"); //入库责任人填写成品入库申请单（成品）
        ARRAY_MAP.put("STANDARD_006_WORKTASK_PAGE", "com.gallatix.jndproductstandard.half.sample.view.HalfSampleDetailFragment"); //填写半成品抽样记录表（m_half_sample）
        ARRAY_MAP.put("STANDARD_007_WORKTASK_PAGE", "com.gallatix.jndproductstandard.finished.sample.view.SampleDetailFragment"); //填写成品抽样记录表（m_sample）

        //仓储
        //原料仓储
        ARRAY_MAP.put("PLANTRAW_STORAGE_001_TASK_PAGE_01", "com.drarovia.jndstorage.plantraw.storage.view.PlantrawWarehouseScrapDetailFragment"); //原料仓储-仓储报废详情(原料)
        ARRAY_MAP.put("PLANTRAW_STORAGE_002_TASK_PAGE_01", "com.drarovia.jndstorage.plantraw.receive.view.PlantrawReceiveDetailFragment"); //原料仓储-仓储领用详情(原料)
        ARRAY_MAP.put("PLANTRAW_STORAGE_003_TASK_PAGE_01", "com.drarovia.jndstorage.plantraw.receive.view.PlantrawReceiveDetailFragment"); //原料仓储-分装领用详情
        ARRAY_MAP.put("PLANTRAW_STORAGE_004_TASK_PAGE_01", "com.drarovia.jndstorage.plantraw.returns.view.PlantrawReturnDetailFragment"); //原料仓储-仓储退货详情(原料)
        ARRAY_MAP.put("PLANTRAW_STORAGE_005_TASK_PAGE_01", "com.drarovia.jndstorage.plantraw.scrap.view.PlantrawOperationScrapDetailFragment"); //原料仓储-操作报废详情(原料)
        //包材仓储
        ARRAY_MAP.put("PACK_STORAGE_001_TASK_PAGE_01", "com.drarovia.jndstorage.pack.storage.view.PackWarehouseScrapDetailFragment"); //包材仓储报废
        ARRAY_MAP.put("PACK_STORAGE_002_TASK_PAGE_01", "com.drarovia.jndstorage.pack.receive.view.PackReceiveDetailFragment"); //包材仓储领用
        ARRAY_MAP.put("PACK_STORAGE_003_TASK_PAGE_01", "com.drarovia.jndstorage.pack.receive.view.PackReceiveDetailFragment"); //包材分装领用
        ARRAY_MAP.put("PACK_STORAGE_004_TASK_PAGE_01", "com.drarovia.jndstorage.pack.returns.view.PackReturnDetailFragment"); //包材仓储退货单状态提交
        ARRAY_MAP.put("PACK_STORAGE_005_TASK_PAGE_01", "com.drarovia.jndstorage.pack.returns.view.PackReturnDetailFragment"); //包材分装退货单
        ARRAY_MAP.put("PACK_STORAGE_006_TASK_PAGE_01", "com.drarovia.jndproduce.filling.view.InPackScrapDetailFragment"); //申请分装报废
        ARRAY_MAP.put("PACK_STORAGE_007_TASK_PAGE_01", "com.drarovia.jndproduce.pack.view.PackScrapDetailFragment"); //申请包装报废
        //半成品仓储
        ARRAY_MAP.put("HALF_STORAGE_001_TASK_PAGE_01", "com.drarovia.jndstorage.half.inputstorage.view.HalfPositionEditFragment"); //填写货位
        ARRAY_MAP.put("HALF_STORAGE_002_TASK_PAGE_01", "com.drarovia.jndstorage.half.storage.view.HalfStorageScrapDetailFragment"); //提交分装报废单
        ARRAY_MAP.put("HALF_STORAGE_003_TASK_PAGE_01", "com.drarovia.jndstorage.half.receive.view.HalfReceiveDetailFragment"); //提交分装领用详情
        ARRAY_MAP.put("HALF_STORAGE_004_TASK_PAGE_01", "com.drarovia.jndstorage.half.returns.view.HalfReturnDetailFragment"); //提交分装退货详情
        ARRAY_MAP.put("HALF_STORAGE_005_TASK_PAGE_01", "com.drarovia.jndproduce.filling.view.HalfScrapDetailFragment"); //申请稀配报废
        ARRAY_MAP.put("HALF_STORAGE_006_TASK_PAGE_01", "com.drarovia.jndstorage.half.storage.view.HalfReworkDetailFragment"); //提交半成品返工
        //成品仓储
        ARRAY_MAP.put("FINISHED_STORAGE_001_TASK_PAGE_01", "com.drarovia.jndstorage.finishproduct.inputstorage.view.FinishPositionEditFragment"); //分装填写货位(成品，分装生成)
        ARRAY_MAP.put("FINISHED_STORAGE_002_TASK_PAGE_01", "com.drarovia.jndstorage.finishproduct.storage.view.FinishScrapDetailFragment"); //提交分装报废(成品)
        ARRAY_MAP.put("FINISHED_STORAGE_003_TASK_PAGE_01", "com.drarovia.jndstorage.finishproduct.storage.view.FinishReworkDetailFragment");
        ARRAY_MAP.put("FINISHED_STORAGE_004_TASK_PAGE_01", "com.drarovia.jndstorage.finishproduct.shipment.view.SendOutDetailFragment");

        //生产与标准
        //生产记录(稀配、灌装、包装)
        ARRAY_MAP.put("STANDARD_001_TASK_PAGE_01", "com.gallatix.jndproductstandard.half.record.view.HalfOriginalDetailFragment"); //稀配生产记录(接收)
        ARRAY_MAP.put("STANDARD_002_TASK_PAGE_01", "com.gallatix.jndproductstandard.finished.record.view.OriginalDetailFragment"); //质检记录(接收)

        // Begins the REMINDTASK_PAGE family. PRODUCTION_004_REMINDTASK_PAGE and
        // PRODUCTION_004_WORKTASK_PAGE, added further down, are separate keys, though both resolve
        // to edit-recheck fragment classes in different packages.
        ARRAY_MAP.put("PRODUCTION_001_REMINDTASK_PAGE", "com.drarovia.jndproduce.compound.view.CompoundRecordFragment"); //调配记录录入不及时
        ARRAY_MAP.put("PRODUCTION_002_REMINDTASK_PAGE", "com.drarovia.jndproduce.filling.view.DisinfectRecordEditFragment"); //干燥+杀菌记录填写不及时
        ARRAY_MAP.put("PRODUCTION_003_REMINDTASK_PAGE", "com.drarovia.jndproduce.filling.view.FillingEditRecheckFragment"); //灌装个人防护复核不及时
        ARRAY_MAP.put("PRODUCTION_004_REMINDTASK_PAGE", "com.drarovia.jndproduce.pack.view.EditRecheckFragment"); //包装防护复核不及时
        // Shares its class name with PRODUCTION_001_WORKTASK_PAGE, so a reminder key and a
        // work-task key can open the same fragment type.
        ARRAY_MAP.put("STANDARD_001_REMINDTASK_PAGE", "com.gallatix.jndproductstandard.half.record.view.HalfOriginalEditFragment"); //稀释配料人填写半成品接收记录/无记录状态提醒
        ARRAY_MAP.put("STANDARD_002_REMINDTASK_PAGE", "com.gallatix.jndproductstandard.finished.record.view.OriginalEditFragment"); //包装记录

        //营销
        ARRAY_MAP.put("SELL_003_TASK_PAGE_01", "com.drarovia.jndsale.productrecipe.view.ProductRecipeChangeDetailFragment"); //新配方通知

        //生产记录(稀配、灌装、包装)
        ARRAY_MAP.put("PRODUCTION_001_TASK_PAGE_01", "com.drarovia.jndproduce.compound.view.HalfReceivePreparationScrapSheetDetailFragment");
        ARRAY_MAP.put("PRODUCTION_002_TASK_PAGE_01", "com.drarovia.jndproduce.mark.view.MarkChangeDetailFragment");

        // A lone SELL entry placed after the production block; its position changes nothing for
        // lookup.
        ARRAY_MAP.put("SELL_004_TASK_PAGE_01", "com.drarovia.jndsale.order.view.ConstraintOrderDetailFragment");

        //半成品和成品待建档，执行
        ARRAY_MAP.put("STANDARD_010_WORKTASK_PAGE", "com.drarovia.jndstorage.finishproduct.storage.view.FinishStorageDetailFragment");
        ARRAY_MAP.put("PRODUCTION_004_WORKTASK_PAGE", "com.drarovia.jndproduce.filling.view.FillingEditFirstConfirmFragment");
        ARRAY_MAP.put("PRODUCTION_007_WORKTASK_PAGE", "com.drarovia.jndproduce.filling.view.FillingEditRecheckFragment");
        ARRAY_MAP.put("PRODUCTION_006_WORKTASK_PAGE", "com.drarovia.jndproduce.compound.view.EditSelfInspectionFragment");
        ARRAY_MAP.put("PRODUCTION_005_WORKTASK_PAGE", "com.drarovia.jndproduce.pack.view.EditFirstConfirmFragment");
        ARRAY_MAP.put("PRODUCTION_008_WORKTASK_PAGE", "com.drarovia.jndproduce.pack.view.EditRecheckFragment");

        // The last entries in the initializer; once this block ends the table is complete, and
        // every later call to getFragment reads it without adding to it.
        ARRAY_MAP.put("PRODUCTION_003_TASK_PAGE_01", "com.drarovia.jndproduce.filling.view.FillingScrapDetailFragment");
        ARRAY_MAP.put("PRODUCTION_004_TASK_PAGE_01", "com.drarovia.jndproduce.pack.view.PackFinishScrapDetailFragment");
    }

    /**
     * Returns the shared table itself, not a copy, so any caller inside this class that changed
     * the result would change what every later lookup sees.
     */
    private static ArrayMap<String, String> getArrayMap() {
        return ARRAY_MAP;
    }


    // Instantiates the fragment registered for the page key by reflection; null if the key is unknown or creation fails.
    public static Fragment getFragment(String key) {
        // The whole lookup-and-create sequence is wrapped so that every failure mode ends at the
        // same null return instead of propagating.
        try {
            // For an unknown key the map returns null, and Class.forName with a null name throws
            // NullPointerException, which the catch below absorbs. For a known key whose class
            // cannot be found, ClassNotFoundException is thrown instead. Both cases end in a null
            // result.
            Class<?> clazz = Class.forName(getArrayMap().get(key));
            // Requires an accessible no-argument constructor; a class without one, an abstract
            // class or a constructor that throws all land in the catch. If the named class is not
            // a Fragment, the cast throws ClassCastException, which is also caught. For example,
            // "PURCHASE_016_WORKTASK_PAGE" yields a new fragment of the compound detail class,
            // created once per call.
            return (Fragment) clazz.newInstance();
        } catch (Exception e) {
            // Prints the stack trace only; the caller gets no exception and must treat a null
            // result as the sole signal that the key or its class did not work.
            e.printStackTrace();
        }
        // Reached only after a caught exception, because a successful creation returns from inside
        // the try.
        return null;
    }

}
