/*
 * Holds a fixed list of fully qualified fragment class names, and getFragment answers whether a
 * given name is on it. The static initializer builds the list once, when the class is first used.
 * No shown method adds or removes entries, so the answer for a given name never changes while the
 * process runs. A lookup is a linear scan comparing with String.equals, so matching is exact and
 * case-sensitive, and its cost grows with the length of the list.
 */
package com.drarovia.resources.base;

import java.util.ArrayList;
import java.util.List;

public class UpdateFragmentFactory {

    /**
     * Despite the name this is an ArrayList, not a map: order is kept and duplicates would be
     * allowed, but neither affects the contains result. Being private, it can be read only through
     * this class.
     */
    private static final List<String> MAP = new ArrayList<>();

    static {
        // Entries must be full package-qualified names. Simple names repeat across packages:
        // ShipmentManagerFragment appears under both jndsale.shipment and
        // jndstorage.finishproduct.shipment, and only the package path tells them apart.
        MAP.add("com.drarovia.jndsystem.transactioncenter.view.TransactionCenterFragment");                      //  信息通知单
        // The trailing label comments on neighbouring lines are only notes; an entry with or
        // without one matches the same way.
        MAP.add("com.drarovia.jndsystem.usermanage.view.UserManageFragment");
        MAP.add("com.drarovia.jndsale.client.view.ClientManageFragment");     // 客户管理
        MAP.add("com.drarovia.jndsale.order.view.OrderListFragment");// 合同单
        MAP.add("com.drarovia.jndsale.proofing.view.BusinessProofingListFragment");// 打样信息管理——业务
        MAP.add("com.drarovia.jndsale.shipment.view.ShipmentManagerFragment");//  送货单
        MAP.add("com.drarovia.jndproduce.mark.view.MarkManagerFragment"); // 入库单
        MAP.add("com.drarovia.jndsale.proofing.view.DevelopmentProofingListFragment");   // 打样信息管理——研发
        MAP.add("com.drarovia.jndsale.basepack.view.BasePackManageFragment");             // 通用包材管理


        // Each class needing a true answer must be listed under its own name. ClientViewFragment
        // and ClientManageFragment are separate entries, and a subclass is not matched through its
        // parent's entry.
        MAP.add("com.drarovia.jndsale.client.view.ClientViewFragment");// 客户管理
        MAP.add("com.drarovia.jndsale.order.view.OrderListViewFragment");// 业务员:合同单
        MAP.add("com.drarovia.jndsale.order.view.OrderListPMCViewFragment");//PMC:合同单信息
        MAP.add("com.drarovia.jndexploit.plantmaterial.view.PlantMaterialManageFragment");// 原料：基础数据
        MAP.add("com.drarovia.jndexploit.materialtype.view.MaterialTypeManageFragment");  // 物料类别：基础数据
        MAP.add("com.drarovia.jndexploit.recipe.view.RecipeManageFragment");  //基准配方
        MAP.add("com.drarovia.jndexploit.orderrecipe.view.OrderRecipeManageFragment");   //  订单配方
        MAP.add("com.drarovia.jndexploit.packtype.view.PackTypeManageFragment");   // 包材：基础数据
        MAP.add("com.drarovia.jndexploit.command.view.CommandManageFragment"); //指令单
        MAP.add("com.drarovia.jndexploit.command.view.CommandViewFragment"); //指令单

        MAP.add("com.drarovia.purchase.material.supplier.view.PlantrawSupplierManageFragment");// 原料：物料供应商管理
        MAP.add("com.drarovia.purchase.pack.supplier.view.PackSupplierManageFragment");// 包材：物料供应商管理
        // OrderSubscribeFragment also appears under the pack package. The material and pack
        // variants are different strings, so each needs its own entry.
        MAP.add("com.drarovia.purchase.material.ordersubscribe.view.OrderSubscribeFragment");// 原料订单需求处理
        MAP.add("com.drarovia.purchase.material.storesubscribe.view.StoreSubscribeManagerFragment");// 原料库存需求处理
        MAP.add("com.drarovia.purchase.material.returnrecord.view.ReturnRecordManageFragment");// 原料补单处理
        MAP.add("com.drarovia.purchase.material.purchasesubscribe.view.PurchaseSubscribeManagerFragment");// 原料申购需求处理
        MAP.add("com.drarovia.purchase.material.orderpurchase.view.OrderPurchaseFragment");//原料订单采购
        // CheckManageFragment is listed here for material and again under pack; both full paths
        // are needed for both classes to match.
        MAP.add("com.drarovia.purchase.material.check.view.CheckManageFragment");//验货单
        MAP.add("com.drarovia.purchase.pack.ordersubscribe.view.OrderSubscribeFragment");// 包材订单需求处理
        MAP.add("com.drarovia.purchase.pack.storesubscribe.view.StoreSubscribeManagerFragment");// 包材库存需求处理
        MAP.add("com.drarovia.purchase.pack.returnrecord.view.ReturnRecordManageFragment");// 包材补单处理
        MAP.add("com.drarovia.purchase.pack.purchasesubscribe.view.PurchaseSubscribeManagerFragment");// 包材申购需求处理
        MAP.add("com.drarovia.purchase.pack.orderpurchase.view.OrderPurchaseFragment"); // 包材订单采购
        MAP.add("com.drarovia.purchase.pack.check.view.CheckManageFragment");//验货单


        // From here the storage entries follow the same rule: one full path per warehouse screen,
        // with no wildcard or prefix matching, so a new screen in an existing package still has to
        // be added by name.
        MAP.add("com.drarovia.jndstorage.plantraw.warehouse.view.PlantrawWarehouseSettingFragment");               //  仓库设置
        MAP.add("com.drarovia.jndstorage.plantraw.storage.view.PlantrawStorageManageFragment");                   //  原料仓库：管理
        MAP.add("com.drarovia.jndstorage.plantraw.receive.view.PlantrawReceiveManageFragment");                   //  原料仓库：接受信息
        MAP.add("com.drarovia.jndstorage.plantraw.returns.view.PlantrawReturnManageFragment");                    //  原料仓库：退货信息
        MAP.add("com.drarovia.jndstorage.pack.warehouse.view.PackWarehouseSettingFragment");                       //  包材仓库设置
        MAP.add("com.drarovia.jndstorage.pack.storage.view.PackStorageManageFragment");                       //  包材仓库设置管理
        MAP.add("com.drarovia.jndstorage.pack.receive.view.PackReceiveManageFragment");                            //  包材仓库：接受信息
        MAP.add("com.drarovia.jndstorage.pack.returns.view.PackReturnManageFragment");                   //  包材仓库：退货信息
        MAP.add("com.drarovia.jndstorage.half.warehouse.view.HalfWarehouseSettingFragment");                        //  半成品仓库：仓库设置
        MAP.add("com.drarovia.jndstorage.half.inputstorage.view.HalfInputStorageManageFragment");                               //  半成品仓库：投料管理
        MAP.add("com.drarovia.jndstorage.half.storage.view.HalfStorageManageFragment");                        //  半成品仓库：仓库管理
        MAP.add("com.drarovia.jndstorage.half.receive.view.HalfReceiveManageFragment");                        //  半成品仓库：剩余原料接受信息
        MAP.add("com.drarovia.jndstorage.half.returns.view.HalfReturnManageFragment");                        //  半成品仓库：余料退货
        MAP.add("com.drarovia.jndstorage.finishproduct.warehouse.view.WarehouseManagerFragment"); //成品仓库设置
        MAP.add("com.drarovia.jndstorage.finishproduct.inputstorage.view.FinishInputStorageFragment"); //成品投料
        MAP.add("com.drarovia.jndstorage.finishproduct.storage.view.FinishStorageFragment"); //成品仓库管理
        MAP.add("com.drarovia.jndstorage.finishproduct.shipment.view.ShipmentManagerFragment"); //送货
        MAP.add("com.drarovia.jndstorage.scraplist.view.ScrapWarehouseRawMaterialsFragment");       //  仓库原料报废单
        MAP.add("com.drarovia.jndstorage.scraplist.view.PackStorageScrapViewFragment");       //  仓库包材报废单
        MAP.add("com.drarovia.jndstorage.scraplist.view.HalfStorageScrapViewFragment");       //  仓库半成品报废单
        // Unlike its neighbours this entry has no Fragment suffix. Comparison is verbatim, so it
        // matches only a class whose full name is exactly this string.
        MAP.add("com.drarovia.jndstorage.scraplist.view.FinishedScrapManager");   //  仓库成品报废单
        MAP.add("com.drarovia.jndproduce.scraplist.view.ScrapPreparedRawMaterialsFragment");       //  调剂间原料报废单
        MAP.add("com.drarovia.jndproduce.scraplist.view.PackProduceScrapViewFragment");       //  生产包材报废单
        MAP.add("com.drarovia.jndproduce.scraplist.view.HalfProduceScrapViewFragment");       //  生产半成品报废单
        MAP.add("com.drarovia.jndproduce.scraplist.view.PreparationSemiFinishingScrapFragment");   //  调剂间半成品报废单
        MAP.add("com.drarovia.jndproduce.compound.view.OrderCompoundManageFragment");
        MAP.add("com.drarovia.jndproduce.filling.view.OrderFillingManageFragment"); //填充
        MAP.add("com.drarovia.jndproduce.pack.view.OrderPackManagerFragment");   // 包装


        // Packages here start with com.gallatix rather than com.drarovia. The list imposes no
        // common prefix, so any fully qualified name can be added.
        MAP.add("com.gallatix.jndproductstandard.half.record.view.HalfOriginalListFragment");  // 半成品：检验原始记录：
        MAP.add("com.gallatix.jndproductstandard.half.reprot.view.HalfReportListFragment");        // 半成品：检验报告记录
        MAP.add("com.gallatix.jndproductstandard.half.sample.view.HalfSampleListFragment");//半成品：日留样记录：

        MAP.add("com.gallatix.jndproductstandard.finished.record.view.OriginalListFragment");  // 成品：检验原始记录
        MAP.add("com.gallatix.jndproductstandard.finished.reprot.view.ReportListFragment");        // 成品：检验报告记录
        MAP.add("com.gallatix.jndproductstandard.finished.sample.view.SampleListFragment");//成品：日留样记录

        MAP.add("com.drarovia.jndproductionrelate.maintenancetype.view.EquipmentMaintenanceManageFragment"); //设备保养项目
        MAP.add("com.drarovia.jndproductionrelate.manage.view.EquipmentManageProductionLineFragment"); //设备产线设置
        MAP.add("com.drarovia.jndproductionrelate.production.view.EquipmentManageProductFragment"); // 设备管理
        MAP.add("com.drarovia.jndproductionrelate.production.view.EquipmentScheduleFragment"); // 设备保养计划

        MAP.add("com.drarovia.jndqualityrelate.calibrationinstitutions.view.CalibrationInstitutionManageFragment"); //校准机构
        MAP.add("com.drarovia.jndqualityrelate.instrument.view.InstrumentManageFragment"); //检测仪器
        // These two entries carry no label and work the same way.
        MAP.add("com.drarovia.jndsale.product.view.ProductManageFragment");
        MAP.add("com.drarovia.jndsale.productrecipe.view.ProductRecipeChangeManageFragment");

        MAP.add("com.gallatix.jndproductstandard.standard.view.StanderViewListFragment");// 成品执行标准
        MAP.add("com.gallatix.jndproductstandard.enterprisestandard.view.EnterpriseStandardListFragment");//企业标准

        // 初次确认
        MAP.add("com.drarovia.jndproduce.first.view.PackFirstConfirmManagerFragment"); // 包材初次确认
        MAP.add("com.drarovia.jndproduce.recheck.view.PackRecheckFragment"); // 包材复检
        MAP.add("com.drarovia.jndstorage.finishproduct.stockoverview.view.FinishOverviewFragment"); //成品库存概览
        MAP.add("com.drarovia.jndproduce.scraplist.view.PackScrapListFragment"); //包材报废单.
        MAP.add("com.drarovia.jndproduce.scraplist.view.FillingScrapViewFragment"); //填充报废单
        MAP.add("com.drarovia.jndproduce.recheck.view.FillingRecheckFragment"); //填充复检
        MAP.add("com.drarovia.jndproduce.first.view.FillingFirstConfirmManagerFragment"); // 填充初次确认
        // New names belong inside this static block. The list is private, and nothing outside can
        // add to it after the class has loaded.
        MAP.add("com.drarovia.jndproduce.check.view.PreparationTranslationCheckoutFragment");
    }
    
    /**
     * Returns the same list object, not a copy, so any change made through it would change what
     * getFragment reports for every caller.
     */
    private static List<String> getMap() {
        return MAP;
    }

    /**
     * Example: "com.drarovia.jndsale.order.view.OrderListFragment" gives true, while
     * "OrderListFragment" alone gives false because contains compares whole strings. A null
     * argument gives false, since no null element was added.
     */
    public static boolean getFragment(String fragment){
        // The if with its two returns gives the same result as returning MAP.contains(fragment)
        // directly.
        if (MAP.contains(fragment)){
            return true;
        }
        return false;
    }
}
