/*
 * Holds a flat table of request paths as public static final String fields, grouped by comment
 * headings into the storage, sell, exploit, quality-related, production-related, production,
 * standard, system and purchase servers. The values follow the form /server/controller/action: the
 * first segment names a backend service, the middle one a controller, and the last an operation
 * such as add, up, del, invalid, publish, dispose, renewal or clone. The class has no methods and
 * no state beyond these constants. Several values appear under more than one field name. Field
 * names mostly spell out the path as SERVER_CONTROLLER_ACTION, though many drop the server part.
 */
package com.drarovia.api.constant;

/**
 * Every member is a final String set from a literal, which makes each a compile-time constant.
 * Java copies such values into each class that refers to them, so a changed path only takes effect
 * in code that is recompiled against this class. Java supplies an implicit public no-argument
 * constructor here, but an instance would carry no data of its own, since all fields are static.
 */
public class AuthorizationConstant {

    /***
     * 成品出库管理: 新增成品出库信息
     */
    public static final String ADD_BASE_FINISHED_DELIVER = "/storage-server/finishedDeliver/addBaseFinishedDeliver";

    /***
     * 成品出库管理: 修改成品出库信息
     */
    public static final String UP_FINISHED_DELIVER_BY_ID = "/storage-server/finishedDeliver/upFinishedDeliverById";

    /***
     * 成品出库管理: 新增完善出库信息
     */
    public static final String ADD_FINISHED_DELIVER_DETAIL_BY_STORAGE = "/storage-server/finishedDeliverDetail/addFinishedDeliverDetailByStorage";

    /***
     * 成品出库管理: 新增成品送货车
     */
    public static final String ADD_FINISHED_DELIVER_CAR = "/storage-server/finishedDeliverCar/addFinishedDeliverCar";


    /***
     * 成品出库管理: 删除成品出库信息
     */
    public static final String DEL_FINISHED_DELIVER_BY_ID = "/storage-server/finishedDeliver/delFinishedDeliverById";


    /***
     * 成品出库管理:作废成品出库信息
     */
    public static final String INVALID_FINISHED_DELIVER_BY_ID = "/storage-server/finishedDeliver/invalidFinishedDeliverById";

    /**
     * 成品仓管理: 成品出库管理: 重发成品出库信息
     */
    public static final String RENEWAL_FINISHED_DELIVER = "/storage-server/finishedDeliver/renewalFinishedDeliver";

    /**
     * 库存管理: 成品库存: 新增导出凭证文件数据
     */
    public static final String ADD_FINISHED_DELIVER_VOUCHER_FILE = "/storage-server/finishedDeliverVoucherPicture/addFinishedDeliverVoucherFile";

    /***
     * 成品放置库位: 新增成品放置库位信息
     */
    public static final String ADD_FINISHED_PUT_STORAGE_LOCATION = "/storage-server/finishedPutStorageLocation/addFinishedPutStorageLocation";

    /**
     * 成品放置库位: 删除成品放置库位信息
     */
    public static final String DEL_FINISHED_PUT_STORAGE_LOCATION_BY_ID = "/storage-server/finishedPutStorageLocation/delFinishedPutStorageLocationById";


    /****
     * 成品库位: 新增成品仓库库位
     */
    public static final String ADD_FINISHED_STORAGE_LOCATION = "/storage-server/finishedStorageLocation/addFinishedStorageLocation";

    /****
     * 成品仓：删除成品仓库
     */
    public static final String DEL_FINISHED_WAREHOUSE_BY_ID = "/storage-server/finishedWarehouse/delFinishedWarehouseById";

    /**
     * 放置任务:新增成品仓库信息
     */
    public static final String ADD_FINISHED_WAREHOUSE = "/storage-server/finishedWarehouse/addFinishedWarehouse";

    /**
     * 放置任务:修改成品仓库信息
     */
    public static final String UP_FINISHED_WAREHOUSE_BY_ID = "/storage-server/finishedWarehouse/upFinishedWarehouseById";

    /**
     * 成品报损入库暂存管理: 新增任务
     */
    public static final String PUBLISH_FINISHED_STOR_SCRAP_TASK = "/storage-server/finishedStorScrap/publishFinishedStorScrapTask";

    /**
     * 成品报损入库暂存管理: 作废报损单
     */
    public static final String INVALID_FINISHED_STOR_SCRAP = "/storage-server/finishedStorScrap/invalidFinishedStorScrap";

    /**
     * 出库管理: 成品退货管理: 新增任务
     */
    public static final String PUBLISH_FINISHED_REWORK_TASK = "/storage-server/finishedRework/publishFinishedReworkTask";


    /***
     * 入库管理: 半成品入库管理: 处理完善信息
     */
    public static final String STORAGE_SERVER_HALF_RECEIVE_DISPOSE_HALF_RECEIVE_TASK_BY_GRANT = "/storage-server/halfReceiveDetail/upHalfReceiveDetailsById";

    /**
     * 入库管理: 半成品入库管理: 已发货管理: 新建任务
     */
    public static final String STORAGE_SERVER_HALF_RECEIVE_PUBLISH_HALF_RECEIVE_TASK = "/storage-server/halfReceive/publishHalfReceiveTask";

    /***
     * 入库管理: 半成品入库管理: 待发货管理: 作废入库信息
     */
    public static final String INVALID_HALF_RECEIVE_BY_ID = "/storage-server/halfReceive/invalidHalfReceiveById";

    /***
     * 放置库位管理: 处理半成品放置库位
     */
    public static final String STORAGE_SERVER_HALF_STORAGE_DISPOSE_HALF_STORAGE_TASK = "/storage-server/halfPutStorage/disposeHalfPutStorageTask";

    /**
     * 放置库位管理: 删除半成品放置库位
     */
    public static final String STORAGE_SERVER_HALF_STORAGE_DETAIL_LOCATION_DEL_HALF_STORAGE_DETAIL_LOCATION = "/storage-server/halfPutStorageLocation/delHalfPutStorageLocationById";


    /***
     * 放置库位管理: 新增半成品库位
     */
    public static final String STORAGE_SERVER_HALF_STORAGE_DETAIL_LOCATION_ADD_HALF_STORAGE_DETAIL_LOCATION = "/storage-server/halfStorageDetailLocation/addHalfStorageDetailLocation";

    /**
     * 半成品仓库管理: 修改半成品仓库信息
     */
    public static final String STORAGE_SERVER_HALF_WAREHOUSE_UP_HALF_WAREHOUSE_BY_ID = "/storage-server/halfWarehouse/upHalfWarehouseById";


    /***
     * 半成品仓库管理: 新增半成品仓库
     */
    public static final String STORAGE_SERVER_HALF_WAREHOUSE_ADD_HALF_WAREHOUSE = "/storage-server/halfWarehouse/addHalfWarehouse";

    /**
     * 半成品仓库管理: 删除半成品仓库信息
     */
    public static final String STORAGE_SERVER_HALF_WAREHOUSE_DEL_HALF_WAREHOUSE = "/storage-server/halfWarehouse/delHalfWarehouseById";

    /**
     * 包材入库管理: 新增包材入库信息
     */
    public static final String STORAGE_SERVER_PACK_RECEIVE_ADD_PACK_RECEIVE = "/storage-server/packReceive/addPackReceive";

    /***
     * 包材入库: 完结含报损申请的采购单
     */
    public static final String STORAGE_SERVER_PACK_RECEIVE_ADD_SCRAP_PACK_RECEIVE = "/storage-server/packReceive/addScrapPackReceive";

    /**
     * 包材入库管理: 新增包材入库信息
     */
    public static final String ADD_PACK_RECEIVE = "/storage-server/packReceive/addPackReceive";

    /**
     * 包材入库管理: 作废包材入库信息
     */
    public static final String INVALID_PACK_RECEIVE_BY_ID = "/storage-server/packReceive/invalidPackReceiveById";


    /***
     * 包材库存：仓库管理：仓库信息：新增仓库信息
     */
    public static final String STORAGE_SERVER_PACK_WAREHOUSE_ADD_PACK_WAREHOUSE = "/storage-server/packWarehouse/addPackWarehouse";

    /**
     * 包材库存：仓库管理: 仓库信息: 删除仓库信息
     */
    public static final String STORAGE_SERVER_PACK_WAREHOUSE_DEL_PACK_WAREHOUSE = "/storage-server/packWarehouse/delPackWarehouseById";

    /***
     * 包材库存：仓库管理: 仓库信息: 修改仓库信息
     */
    public static final String STORAGE_SERVER_PACK_WAREHOUSE_UP_PACK_WAREHOUSE = "/storage-server/packWarehouse/upPackWarehouseById";


    /***
     * 包材放置库位：新增包材库位任务
     */
    public static final String STORAGE_SERVER_PACK_STORAGE_DETAIL_LOCATION = "/storage-server/packStorageDetailLocation/addPackStorageDetailLocation";


    /**
     * 包材放置库位：新增包材库位信息(后台)
     */
    public static final String STORAGE_SERVER_PACK_RETURN_ADD_PACK_RETURN_LOCATION = "/storage-server/packStorageDetailLocation/addPackStorageDetailLocation";

    /***
     * 包材报损管理(出库): 新增包材报损
     */
    public static final String STORAGE_SERVER_PACK_OPERATION_SCRAP_ADD_PACK_OPERATION_SCRAP = "/storage-server/packOperationScrap/addPackOperationScrap";

    /**
     * 包材报损管理(出库): 作废包材报损
     */
    public static final String STORAGE_SERVER_PACK_OPERATION_SCRAP_INVALID_PACK_OPERATION_SCRAP_BY_ID = "/storage-server/packOperationScrap/invalidPackOperationScrapById";

    /**
     * 包材报损管理(出库): 新增包材报损
     */
    public static final String ADD_PACK_OPERATION_SCRAP = "/storage-server/packOperationScrap/addPackOperationScrap";


    /**
     * 包材库存管理: 作废包材库存报损信息
     */
    public static final String STORAGE_SERVER_PACK_STORAGE_DETAIL_SCRAP_INVALID_PACK_STORAGE_DETAIL_SCRAP_BY_ID = "/storage-server/packStorageDetailScrap/invalidPackStorageDetailScrapById";

    /***
     * 包材库存管理: 新增包材库存报损信息
     */
    public static final String STORAGE_SERVER_PACK_STORAGE_DETAIL_SCRAP_ADD_PACK_STORAGE_DETAIL_SCRAP = "/storage-server/packStorageDetailScrap/addPackStorageDetailScrap";

    /**
     * 包材库存管理: 根据基础包材查询包材库存
     */
    public static final String STORAGE_SERVER_PACK_STORAGE_GET_PACK_STORAGE_BY_BASIC_PACK_ID = "/storage-server/packStorage/getPackStorageByBasicPackId";

    /**
     * 包材放置任务: 修改包材放置信息
     */
    public static final String STORAGE_SERVER_PACK_PUT_STORAGE_UP_PACK_PUT_STORAGE_BY_ID = "/storage-server/packPutStorage/upPackPutStorageById";

    /**
     * 包材消毒: 上传操作人签名图片
     */
    public static final String STORAGE_SERVER_PACK_DISINFECT_UP_OPERATOR_SIGNATURE_IMG_BY_ID = "/storage-server/packDisinfect/upOperatorSignatureImgById";

    /***
     * 定单任务：包材暂存退货入库管理: 新增任务
     */
    public static final String STORAGE_SERVER_PACK_RETURN_ADD_PACK_RETURN = "/storage-server/packReturn/addPackReturn";

    /***
     * 定单任务：包材暂存退货入库管理: 完销任务信息
     */
    public static final String STORAGE_SERVER_PACK_RETURN_DISPOSE_PARK_RETURN_TASK = "/storage-server/packReturn/disposePackReturnTask";

    /**
     * 包材暂存退货入库管理: 更新退货单信息(后台)
     */
    public static final String STORAGE_SERVER_PACK_RETURN_UPDATE_PACK_RETURN_BY_ID = "/storage-server/packReturn/updatePackReturnById";

    /**
     * 原辅料出库管理: 新增报损
     */
    public static final String STORAGE_SERVER_PLANTRAW_OPERATION_SCRAP_ADD_PLANTRAW_OPERATION_SCRAP = "/storage-server/plantrawOperationScrap/addPlantrawOperationScrap";

    /**
     * 原辅料出库管理: 作废原辅料出库报损信息
     */
    public static final String STORAGE_SERVER_PLANTRAW_OPERATIONSCRAP_INVALID_PLANTRAW_OPERATION_SCRAP_BY_ID = "/storage-server/plantrawOperationScrap/invalidPlantrawOperationScrapById";

    /**
     * 原辅料库位库存管理: 作废库位报损信息
     */
    public static final String STORAGE_SERVER_PLANTRAW_STORAGE_DETAIL_SCRAP_INVALID_PLANTRAW_STORAGE_DETAIL_SCRAP_BY_ID = "/storage-server/plantrawStorageDetailScrap/invalidPlantrawStorageDetailScrapById";

    /**
     * 原辅料库位库存管理: 新增库位报损信息
     */
    public static final String STORAGE_SERVER_PLANTRAW_STORAGE_DETAIL_SCRAP_ADD_PLANTRAW_STORAGE_DETAIL_SCRAP = "/storage-server/plantrawStorageDetailScrap/addPlantrawStorageDetailScrap";

    /**
     * 原辅料放置任务: 删除仓库信息
     */
    public static final String STORAGE_SERVER_PLANTRAW_WAREHOUSE_DEL_PLANTRAW_WAREHOUSE_BY_ID = "/storage-server/plantrawWarehouse/delPlantrawWarehouseById";

    /**
     * 原辅料放置任务: 修改仓库信息
     */
    public static final String STORAGE_SERVER_PLANTRAW_WAREHOUSE_UP_PLANTRAW_WAREHOUSE_BY_ID = "/storage-server/plantrawWarehouse/upPlantrawWarehouseById";

    /**
     * 原材料放置任务: 修改原材料放置库位
     */
    public static final String STORAGE_SERVER_PLANTRAW_PUT_STORAGE_UP_PLANTRAW_PUT_STORAGE_BY_ID = "/storage-server/plantrawPutStorage/upPlantrawPutStorageById";

    /**
     * 原辅料管理: 新建原辅料仓库
     */
    public static final String STORAGE_SERVER_PLANTRAW_WAREHOUSE_ADD_PLANTRAW_WAREHOUSE = "/storage-server/plantrawWarehouse/addPlantrawWarehouse";

    /**
     * 原辅料出库管理: 新增原辅料出库单任务
     */
    public static final String STORAGE_SERVER_PLANTRAW_GRANT_ADD_PLANTRAW_GRANT = "/storage-server/plantrawGrant/addPlantrawGrant";

    /**
     * 原辅料出库管理: 删除出库单任务
     */
    public static final String STORAGE_SERVER_PLANTRAW_GRANT_DEL_PLANTRAW_GRANT_BY_PLANTRAW_RECEIVE_DETAIL_ID = "/storage-server/plantrawGrant/delPlantrawGrantByPlantrawReceiveDetailId";

    /**
     * 原辅料入库暂停状态： 添加入库单
     */
    public static final String STORAGE_SERVER_PLANTRAW_RECEIVE_ADD_PLANTRAW_RECEIVE = "/storage-server/plantrawReceive/addPlantrawReceive";

    /**
     * 原辅料入库暂停状态：取消发货
     */
    public static final String STORAGE_SERVER_PLANTRAW_RECEIVE_IINVALID_PLANTRAW_RECEIVE_BY_ID = "/storage-server/plantrawReceive/iInvalidPlantrawReceiveById";

    /**
     * 原辅料入库任务：完销原辅料退货单
     */
    public static final String STORAGE_SERVER_PLANTRAW_RETURN_DISPOSE_PLANTRAW_RETURN_TASK = "/storage-server/plantrawReturn/disposePlantrawReturnTask";

    /**
     * 原辅料入库任务：更新原辅料退货单
     */
    public static final String STORAGE_SERVER_PLANTRAW_RETURN_UPDATE_PLANTRAW_RETURN_BU_ID = "/storage-server/plantrawReturn/updatePlantrawReturnById";

    /**
     * 原辅料入库采购单报损  新增原辅料报损单
     */
    public static final String STORAGE_SERVER_PLANTRAW_RECEIVE_ADD_SCRAP_PLANTRAW_RECEIVE = "/storage-server/plantrawReceive/addScrapPlantrawReceive";

    /**
     * 原辅料库存管理: 新增原辅料库位放置信息
     */
    public static final String STORAGE_SERVER_PLANTRAW_STORAGE_DETAIL_LOCATION_ADD_PLANTRAW_STORAGE_DETAIL_LOCATION = "/storage-server/plantrawStorageDetailLocation/addPlantrawStorageDetailLocation";

    /**
     * 原辅料退货管理: 新增退货单
     */
    public static final String STORAGE_SERVER_PLANTRAW_RETURN_ADD_PLANTRAW_RETURN = "/storage-server/plantrawReturn/addPlantrawReturn";

    /**
     * 包材出库管理: 新增包材出库单任务
     */
    public static final String STORAGE_SERVER_PACK_GRANT_ADD_PARK_GRANT = "/storage-server/packGrant/addPackGrant";

    /**
     * 包材出库管理: 删除出库单任务
     */
    public static final String DEL_PACK_GRANT = "/storage-server/packGrant/delPackGrantByPackReceiveDetailId";

    /***
     * 半成品检验: 重新提交半成品检验
     */
    public static final String STANDARD_SERVER_HALF_CHECK_ADD_HALF_CHECK = "/standard-server/halfCheck/addHalfCheckAgain";

    /***
     * 库存管理: 半成品库存: 作废半成品报损
     */
    public static final String STORAGE_SERVER_HALF_STOR_SCRAP_INVALID_HALF_STOR_SCRAP_BY_ID = "/storage-server/halfStorScrap/invalidHalfStorScrapById";

    /***
     * 库存管理: 半成品库存: 报损半成品
     */
    public static final String STORAGE_SERVER_HALF_STOR_SCRAP_PUBLISH_HALF_SCRAP_TASK = "/storage-server/halfStorScrap/publishHalfStorScrapTask";

    /***
     * 库存管理: 半成品业务报损: 作废报损
     */
    public static final String STORAGE_SERVER_HALF_OPERATION_SCRAP_INVALID_HALF_OPERATION_SCRAP_BY_ID = "/storage-server/halfOperationScrap/invalidHalfOperationScrapById";

    /***
     * 库存管理: 半成品业务报损: 新增报损任务
     */
    public static final String STORAGE_SERVER_HALF_OPERATION_SCRAP_PUBLISH_HALF_OPERATION_SCRAP_TASK = "/storage-server/halfOperationScrap/publishHalfOperationScrapTask";

    /***
     * 入库管理: 半成品入库暂存管理: 退货入库管理: 新增任务
     */
    public static final String STORAGE_SERVER_HALF_REWORK_PUBLISH_HALF_REWORK_TASK = "/storage-server/halfRework/publishHalfReworkTask";

    /***
     * 订单任务：半成品退货入库管理: 完销任务信息
     */
    public static final String STORAGE_SERVER_HALF_RETURN_DISPOSE_HALF_RETURN_TASK = "/storage-server/halfReturn/disposeHalfReturnTask";

    /***
     * 订单任务：半成品退货入库管理: 作废退货单
     */
    public static final String STORAGE_SERVER_HALF_RETURN_INVALID_HALF_RETURN_BY_ID = "/storage-server/halfReturn/invalidHalfReturnById";

    /***
     * 订单任务：半成品退货入库管理: 新增任务
     */
    public static final String STORAGE_SERVER_HALF_RETURN_PUBLISH_HALF_RETURN_TASK = "/storage-server/halfReturn/publishHalfReturnTask";

    /***
     * 入库管理: 半成品暂存退货入库管理: 新增库位
     */
    public static final String STORAGE_SERVER_HALF_RETURN_ADD_HALF_RETURN_LOCATION = "/storage-server/halfStorageDetailLocation/addHalfStorageDetailLocation";

    /***
     * 成品放置库位: 处理成品放置任务
     */
    public static final String DISPOSE_FINISHED_PUT_STORAGE_TASK = "/storage-server/finishedPutStorage/disposeFinishedPutStorageTask";

    /*** -----------------------------------------------------------销售服务接口开始--------------------------------------------------------------------*/

    /*** 客户管理*/
    public static final String SELL_SERVER_CLIENT_ADD_CLIENT = "/sell-server/client/addClient";
    /**
     * The delete and update entries name their action with a "ById" suffix, while the add entry
     * above has none. Matching is on the whole string, so these three are three distinct paths on
     * the same client controller.
     */
    public static final String SELL_SERVER_CLIENT_DEL_CLIENT_BY_ID = "/sell-server/client/delClientById";
    /**
     * Same /sell-server/client/ prefix as the two entries around it. Only the final action
     * segment, upClientById, sets it apart from delClientById.
     */
    public static final String SELL_SERVER_CLIENT_UP_CLIENT_BY_ID = "/sell-server/client/upClientById";
    /**
     * The middle segment here is clientTransfer, not client. So this path goes to a different
     * controller than the entries just above, even though its field name shares the
     * SELL_SERVER_CLIENT prefix.
     */
    public static final String SELL_SERVER_CLIENT_ADD_CLIENT_TRANSFER = "/sell-server/clientTransfer/addClientTransfer";

    /*** 客户权限分配管理*/
    public static final String SELL_SERVER_GET_CLIENT_PAGE = "/sell-server/client/getClientPage";
    /**
     * Both values under this heading are page reads (getClientPage, getBrowseClientPage), not
     * writes. The same two strings are held again by GET_CLIENT_PAGE and GET_BROWSE_CLIENT_PAGE
     * further down. Equal literals are interned, so == between the twins is true, but each field
     * is separate and editing one leaves the other unchanged.
     */
    public static final String SELL_SERVER_GET_BROWSE_CLIENT_PAGE = "/sell-server/client/getBrowseClientPage";

    /*** 基础包材管理*/
    public static final String SELL_SERVER_BASIC_PACK_UP_BASIC_PACK_BY_ID = "/sell-server/basicPack/upBasicPackById";
    /**
     * The basicPack entries run from here through the guard update below. All five share the
     * /sell-server/basicPack/ prefix and differ only in the action.
     */
    public static final String SELL_SERVER_BASIC_PACK_DEL_BASIC_PACK_BY_ID = "/sell-server/basicPack/delBasicPackById";
    /**
     * This action voids the record instead of deleting it. It sits beside delBasicPackById as a
     * separate path.
     */
    public static final String SELL_SERVER_BASIC_PACK_INVALIDE_BASIC_PACK_BY_ID = "/sell-server/basicPack/invalideBasicPackById";
    /**
     * Creation path for the basicPack controller. It is the only one of the five whose action
     * carries no "ById" suffix.
     */
    public static final String SELL_SERVER_BASIC_PACK_ADD_BASIC_PACK = "/sell-server/basicPack/addBasicPack";
    /**
     * upBasicPackGuardById is a separate path from upBasicPackById above. Neither string is a
     * prefix of the other, so an exact match on one never matches the other.
     */
    public static final String SELL_SERVER_BASIC_PACK_UP_BASIC_PACK_GUARD_BY_ID = "/sell-server/basicPack/upBasicPackGuardById";

    /*** 定单表*/
    public static final String SELL_SERVER_ORDER_UPORDERBYID = "/sell-server/order/upOrderById";

    /*** 打样单管理*/
    public static final String SELL_SERVER_SPECIMEN_DISPOSE_SPECIMEN_TASK_BY_SUBMIT_SAMPLE = "/sell-server/specimen/disposeSpecimenTaskBySubmitSample";
    /**
     * The specimen group runs from here through recurSpecimen. It shares /sell-server/specimen/
     * with the disposeSpecimenTaskBySubmitSample entry above.
     */
    public static final String SELL_SERVER_SPECIMEN_DEL_SPECIMEN_BY_ID = "/sell-server/specimen/delSpecimenById";
    public static final String SELL_SERVER_SPECIMEN_ADD_SPECIMEN = "/sell-server/specimen/addSpecimen";
    public static final String SELL_SERVER_SPECIMEN_UP_SPECIMEN_BY_ID = "/sell-server/specimen/upSpecimenById";
    /**
     * The status update has its own action, upSpecimenOrderStatusById, apart from the general
     * upSpecimenById on the line above. The two are not interchangeable as path values.
     */
    public static final String SELL_SERVER_SPECIMEN_UP_SPECIMEN_ORDER_STATUS_BY_ID = "/sell-server/specimen/upSpecimenOrderStatusById";
    /**
     * Clone and recur are two separate actions on the specimen controller. The order controller
     * below repeats the same pair as cloneOrder and recurOrder.
     */
    public static final String SELL_SERVER_SPECIMEN_CLONE_SPECIMEN = "/sell-server/specimen/cloneSpecimen";
    public static final String SELL_SERVER_SPECIMEN_RECUR_SPECIMEN = "/sell-server/specimen/recurSpecimen";


    /*** 订单管理*/
    public static final String ADD_ORDER = "/sell-server/order/addOrder";
    /**
     * These order fields drop the SELL_SERVER prefix that SELL_SERVER_ORDER_UPORDERBYID keeps.
     * Even so, all of them point at the same /sell-server/order/ controller.
     */
    public static final String DEL_ORDER = "/sell-server/order/delOrderById";
    /**
     * Voiding an order is its own action, invalidOrder. Unlike delOrderById just above, it carries
     * no "ById" suffix.
     */
    public static final String INVALID_ORDER = "/sell-server/order/invalidOrder";
    public static final String RECUR_ORDER = "/sell-server/order/recurOrder";
    public static final String CLONE_ORDER = "/sell-server/order/cloneOrder";
    /**
     * renewalOrder sits next to clone and recur on the order controller. Similar renewal actions
     * appear later for instructions, check reports, order recipes and finished deliveries, each
     * under its own server.
     */
    public static final String RENEWAL_ORDER = "/sell-server/order/renewalOrder";


    /*** 订单服务表*/
    public static final String ADD_PRODUCT_PICTURES = "/sell-server/productPicture/addProductPictures";


    /*** 包材使用管理*/
    public static final String UP_SEND_APPLY_DISPOSE_BY_ORDER_ID = "/sell-server/usePack/upSendApplyDisposeByOrderId";
    /**
     * The usePack entries run through addInnerUsePack. All share /sell-server/usePack/ and are
     * split into inner and out variants by action name.
     */
    public static final String ADD_MORE_PRODUCT_INNER_USE_PACK = "/sell-server/usePack/addMoreProductInnerUsePack";
    /**
     * One action, delOrCancelUsePackById, covers both outcomes its name describes. Unlike
     * basicPack and order, no separate del and invalid paths exist for this controller.
     */
    public static final String DEL_OR_CANCEL_USE_PACK_BY_ID = "/sell-server/usePack/delOrCancelUsePackById";
    public static final String ADD_OUT_USE_PACK = "/sell-server/usePack/addOutUsePack";
    /**
     * The inner and out update paths, upInnerUsePackById and upOutUsePackById, differ in a single
     * word. Together with their add counterparts they make two parallel pairs.
     */
    public static final String UP_INNER_USE_PACK_BY_ID = "/sell-server/usePack/upInnerUsePackById";
    public static final String UP_OUT_USE_PACK_BY_ID = "/sell-server/usePack/upOutUsePackById";
    public static final String ADD_INNER_USE_PACK = "/sell-server/usePack/addInnerUsePack";

    /*** 客户分页与订单购销处理*/
    public static final String GET_CLIENT_PAGE = "/sell-server/client/getClientPage";
    /**
     * Holds the same string as SELL_SERVER_GET_CLIENT_PAGE above, and the next line repeats
     * SELL_SERVER_GET_BROWSE_CLIENT_PAGE.
     */
    public static final String GET_BROWSE_CLIENT_PAGE = "/sell-server/client/getBrowseClientPage";
    /**
     * Although listed under a sell heading, this value and the next begin with /purchase-server/.
     * The first path segment, not the heading, names the service.
     */
    public static final String UP_ORDER_PACK_DISPOSE_BY_ID = "/purchase-server/orderPackDispose/upOrderPackDisposeById";
    /**
     * Counterpart of the pack dispose path above for the plantraw material kind, on the
     * orderPlantrawDispose controller.
     */
    public static final String UP_ORDER_PLANTRAW_DISPOSE_BY_ID = "/purchase-server/orderPlantrawDispose/upOrderPlantrawDisposeById";

    /*** 换单管理*/
    public static final String INVALID_CHANGE_RECIPE = "/sell-server/changeRecipe/invalidChangeRecipe";
    /**
     * The changeRecipe group is add, invalid and update. It has no delete path.
     */
    public static final String ADD_CHANGE_RECIPE = "/sell-server/changeRecipe/addChangeRecipe";
    /**
     * This is the only field in the changeRecipe group that keeps the SELL_SERVER prefix. All
     * three values sit on /sell-server/changeRecipe/.
     */
    public static final String SELL_SERVER_CHANGE_RECIPE_UP_CHANGE_RECIPE_BY_ID = "/sell-server/changeRecipe/upChangeRecipeById";

    /*** 强制完成订单*/
    public static final String FORCE_COMPLETE_ORDER_BY_ID = "/sell-server/orderForcecause/addOrderForcecause";

    /*** 订单强制中止管理*/
    public static final String INVALID_ORDER_FORCECAUSE = "/sell-server/orderForcecause/invalidOrderForcecause";

    /*** 原辅料与配方管理*/
    public static final String EXPLOIT_SERVER_PLANTRAW_UP_PLANTRAW_BY_ID = "/exploit-server/plantraw/upPlantrawById";
    /**
     * The plantraw entries from here to the add entry share /exploit-server/plantraw/. Further
     * entries for the same controller (guard update, invalid) appear under the later divider.
     */
    public static final String EXPLOIT_SERVER_PLANTRAW_DEL_PLANTRAW_BY_ID = "/exploit-server/plantraw/delPlantrawById";
    public static final String EXPLOIT_SERVER_PLANTRAW_CLONE_PLANTRAW = "/exploit-server/plantraw/clonePlantraw";
    public static final String EXPLOIT_SERVER_PLANTRAW_ADD_PLANTRAW = "/exploit-server/plantraw/addPlantraw";
    /**
     * The three EXPLOIT_SERVER_RACIPE fields point at the /exploit-server/recipe/ controller, as
     * the values show. Code must refer to them by their exact field names.
     */
    public static final String EXPLOIT_SERVER_RACIPE_ADD_RECIPE = "/exploit-server/recipe/addRecipe";
    public static final String EXPLOIT_SERVER_RACIPE_CLONE_RECIPE = "/exploit-server/recipe/cloneRecipe";
    public static final String EXPLOIT_SERVER_RACIPE_UP_RECIPE_BY_ID = "/exploit-server/recipe/upRecipeById";
    /**
     * Last of the recipe entries under this heading. The page read, invalid and transfer paths for
     * the same controller follow under the next divider.
     */
    public static final String EXPLOIT_SERVER_RACIPE_DEL_RECIPE_BY_ID = "/exploit-server/recipe/delRecipeById";

    /*** 规格型号管理*/
    public static final String EXPLOIT_SERVER_PACK_TYPE_ADD_PACK_TYPE = "/exploit-server/packType/addPackType";
    /**
     * The field name leaves out TYPE, but the value is on the packType controller
     * (clonePackTypeById), like its neighbours.
     */
    public static final String EXPLOIT_SERVER_PACK_CLONE_BY_ID = "/exploit-server/packType/clonePackTypeById";
    public static final String EXPLOIT_SERVER_PACK_TYPE_DEL_PACK_TYPE_BY_ID = "/exploit-server/packType/delPackTypeById";
    public static final String EXPLOIT_SERVER_PACK_TYPE_UP_PACK_TYPE_BY_ID = "/exploit-server/packType/upPackTypeById";


    /*-----配方与原辅料其他操作-------*/
    public static final String EXPLOIT_SERVER_RECIPE_GET_RECIPE_PAGE = "/exploit-server/recipe/getRecipePage";
    /**
     * upPlantrawGuardById is distinct from upPlantrawById earlier. This mirrors the basicPack
     * guard pair on the sell server.
     */
    public static final String EXPLOIT_SERVER_PLANTRAW_UP_PLANTRAW_GUARD_BY_ID = "/exploit-server/plantraw/upPlantrawGuardById";
    /**
     * The value's action is updatePlantrawSupplierRelById, on the plantrawSupplierRel controller.
     * That is a different controller from plantraw itself.
     */
    public static final String EXPLOIT_SERVER_PLANTRAW_SUPPLIER_REL_UP_DATE_PLANTRAW_SUPPLIER_REL_ID = "/exploit-server/plantrawSupplierRel/updatePlantrawSupplierRelById";
    /**
     * The EXPLOIT_SERVER_PLANTRAW_INVAID_PLANTRAW field holds
     * /exploit-server/plantraw/invalidPlantraw, with no "ById" suffix.
     */
    public static final String EXPLOIT_SERVER_PLANTRAW_INVAID_PLANTRAW = "/exploit-server/plantraw/invalidPlantraw";
    public static final String EXPLOIT_SERVER_RECIPE_INVALID_RECIPE = "/exploit-server/recipe/invalidRecipe";
    /**
     * transferRecipeByIds ends in a plural "ByIds", unlike the single-id actions elsewhere in this
     * group.
     */
    public static final String EXPLOIT_SERVER_RECIPE_TRANSFER_RECIPE_BY_IDS = "/exploit-server/recipe/transferRecipeByIds";

    /*** 配方类型管理*/
    public static final String ADD_COMPANY_RECIPE_TYPE = "/exploit-server/recipeType/addCompanyRecipeType";
    /**
     * The recipeType entries are named with a Company prefix in both field and action. There are
     * three: add, delete by id and update by id.
     */
    public static final String DEL_COMPANY_RECIPE_TYPE_BY_ID = "/exploit-server/recipeType/delCompanyRecipeTypeById";
    public static final String UP_COMPANY_RECIPE_TYPE_BY_ID = "/exploit-server/recipeType/upCompanyRecipeTypeById";

    /*** 指令单管理*/
    public static final String EXPLOIT_SERVER_INSTRUCT_DETAIL_ADD_INSTRUCT_DETAIL = "/exploit-server/instructDetail/addInstructDetail";
    /**
     * The value names the instructProductHalfStorage controller. The field name's ending, STOR,
     * refers to that same path.
     */
    public static final String EXPLOIT_SERVER_INSTRUCT_PRODUCT_ADD_INSTRUCT_PRODUCT_STOR = "/exploit-server/instructProductHalfStorage/addInstructProductHalfStorage";
    /**
     * Renewal path on the instruct controller. Its sibling above uses the instructDetail
     * controller instead.
     */
    public static final String EXPLOIT_SERVER_INSTRUCT_RENEWAL_INSTRUCT = "/exploit-server/instruct/renewalInstruct";

    /*** 计量器具管理*/
    public static final String QUALITYRELATE_SERVER_CALIBRATION_COMPANY_UP_CALIBRATION_COMPANY_BY_ID = "/qualityrelate-server/calibrationCompany/upCalibrationCompanyById";

    /**
     * changeCalibrationCompany is a separate action from upCalibrationCompanyById on the line
     * above. Both sit on the same qualityrelate-server controller.
     */
    public static final String QUALITYRELATE_SERVER_CALIBRATION_COMPANY_CHANGE_CALIBRATION_COMPANY = "/qualityrelate-server/calibrationCompany/changeCalibrationCompany";

    /**
     * Delete path for calibrationCompany. The add path follows on the next field.
     */
    public static final String QUALITYRELATE_SERVER_CALIBRATION_COMPANY_DEL_CALIBRATION_COMPANY_BY_ID = "/qualityrelate-server/calibrationCompany/delCalibrationCompanyById";

    public static final String QUALITYRELATE_SERVER_CALIBRATION_COMPANY_ADD_CALIBRATION_COMPANY = "/qualityrelate-server/calibrationCompany/addCalibrationCompany";

    /**
     * The instrument entries start here and run through cloneInstrument, all on
     * /qualityrelate-server/instrument/.
     */
    public static final String QUALITYRELATE_SERVER_INSTRUMENT_UP_INSTRUMENT_BY_ID = "/qualityrelate-server/instrument/upInstrumentById";

    public static final String QUALITYRELATE_SERVER_INSTRUMENT_ADD_INSTRUMENT = "/qualityrelate-server/instrument/addInstrument";

    public static final String QUALITYRELATE_SERVER_INSTRUMENT_DEL_INSTRUMENT_BY_ID = "/qualityrelate-server/instrument/delInstrumentById";

    /**
     * Clone action for instruments. It follows the same clone pattern as the plantraw, recipe,
     * packType and equipment controllers.
     */
    public static final String QUALITYRELATE_SERVER_INSTRUMENT_CLONE_INSTRUMENT = "/qualityrelate-server/instrument/cloneInstrument";

    /**
     * The controller here is instrumentScrap, with a publish action. It sits apart from the
     * instrument controller above.
     */
    public static final String QUALITYRELATE_SERVER_INSTRUMENT_SCRAP_PUBLISH_INSTRUMENT_TASK = "/qualityrelate-server/instrumentScrap/publishInstrumentScrapTask";

    /**
     * Calibration records have their own controller, instrumentCalibration. It is separate from
     * the calibrationCompany controller at the top of this group.
     */
    public static final String QUALITYRELATE_SERVER_INSTRUMENT_CALIBRATION_ADD_INSTRUMENT_CALIBRATION = "/qualityrelate-server/instrumentCalibration/addInstrumentCalibration";

    /*** 原辅料种类管理*/
    public static final String EXPLOIT_SERVER_COMPANY_PLANTRAW_TYPE_UP_COMPANY_PLANTRAW_TYPE_BY_ID = "/exploit-server/companyPlantrawType/upCompanyPlantrawTypeById";
    /**
     * The exploit_server_company_Plantraw_Type_del_Company_Plantraw_Type_By_Id field is written in
     * mixed case, unlike the upper-case fields around it. Its value is the delete path on the
     * companyPlantrawType controller.
     */
    public static final String exploit_server_company_Plantraw_Type_del_Company_Plantraw_Type_By_Id = "/exploit-server/companyPlantrawType/delCompanyPlantrawTypeById";
    /**
     * Add path on the same companyPlantrawType controller as the two fields above.
     */
    public static final String EXPLOIT_SERVER_COMPANY_PLANTRAW_TYPE_ADD_COMPANY_PLANTRAW_TYPE = "/exploit-server/companyPlantrawType/addCompanyPlantrawType";

    /*** 设备标准库管理*/
    public static final String PRODUCTIONRELATE_SERVER_EQUIPMENT_MAINTAIN_ADD_EQUIPMENT_MAINTAIN = "/productionrelate-server/equipmentMaintain/addEquipmentMaintain";
    /**
     * The publish entries here use separate controllers for scrap, repair, receive, filtrate and
     * evaluate. Each has its own path even though all sit on productionrelate-server.
     */
    public static final String PRODUCTIONRELATE_SERVER_EQUIPMENT_SCRAP_PULISH_EQUIPMENT_SCRAP_TASK = "/productionrelate-server/equipmentScrap/publishEquipmentScrapTask";
    public static final String PRODUCTIONRELATE_SERVER_EQUIPMENT_REPAIR_PULISH_EQUIPMENT_REPAIR_TASK = "/productionrelate-server/equipmentRepair/publishEquipmentRepairTask";
    public static final String PRODUCTIONRELATE_SERVER_EQUIPMENT_RECEIVE_PULISH_EQUIPMENT_RECEIVE_TASK = "/productionrelate-server/equipmentReceive/publishEquipmentReceiveTask";
    /**
     * Each publish action in this group is read from its own literal. Changing the spelling of one
     * action does not affect the others.
     */
    public static final String PRODUCTIONRELATE_SERVER_EQUIPMENT_FILTRATE_PULISH_EQUIPMENT_FILTRATE_TASK = "/productionrelate-server/equipmentFiltrate/pulishEquipmentFiltrateTask";
    public static final String PRODUCTIONRELATE_SERVER_EQUIPMENT_EVALUATE_PULISH_EQUIPMENT_EVALUATE_TASK = "/productionrelate-server/equipmentEvaluate/publishEquipmentEvaluateTask";
    /**
     * From here through invalidEquipment the entries share the /productionrelate-server/equipment/
     * controller, covering update, delete, clone, add and invalid.
     */
    public static final String PRODUCTIONRELATE_SERVER_EQUIPMENT_UP_EQUIPMENT_BY_ID = "/productionrelate-server/equipment/upEquipmentById";
    public static final String PRODUCTIONRELATE_SERVER_EQUIPMENT_DEL_EQUIPMENT_BY_ID = "/productionrelate-server/equipment/delEquipmentById";
    public static final String PRODUCTIONRELATE_SERVER_EQUIPMENT_CLONE_EQUIPMENT = "/productionrelate-server/equipment/cloneEquipment";
    public static final String PRODUCTIONRELATE_SERVER_EQUIPMENT_ADD_EQUIPMENT = "/productionrelate-server/equipment/addEquipment";
    /**
     * invalidEquipment has no "ById" suffix, while the update and delete paths above do.
     */
    public static final String PRODUCTIONRELATE_SERVER_EQUIPMENT_INVALID_EQUIPMENT = "/productionrelate-server/equipment/invalidEquipment";

    /*** 设备保养类型管理*/
    public static final String PRODUCTIONRELATE_SERVER_COMPANY_MAINTAIN_TYPE_UP_COMPANY_MAINTAIN_TYPE_BY_ID = "/productionrelate-server/companyMaintainType/upCompanyMaintainTypeById";
    /**
     * companyMaintainType is a separate controller from equipmentMaintain above. The two are
     * unrelated paths despite similar names.
     */
    public static final String PRODUCTIONRELATE_SERVER_COMPANY_MAINTAIN_TYPE_DEL_COMPANY_MAINTAIN_TYPE_BY_ID = "/productionrelate-server/companyMaintainType/delCompanyMaintainTypeById";
    /**
     * Add path for maintenance types, completing the update, delete and add trio on
     * companyMaintainType.
     */
    public static final String PRODUCTIONRELATE_SERVER_COMPANY_MAINTAIN_TYPE_ADD_COMPANY_MAINTAIN_TYPE = "/productionrelate-server/companyMaintainType/addCompanyMaintainType";

    /*** 灌装生产管理*/
    public static final String PRODUCTION_SERVER_FILLING_PRODUCT_SCRAP_INVALID_FILIING_PRODUCT_SCRAP_BY_ID = "/production-server/fillingProductScrap/invalidFillingProductScrapById";
    /**
     * The publish and invalid paths for filling scrap share
     * /production-server/fillingProductScrap/. The fillingInfo pair that follows uses a different
     * controller.
     */
    public static final String PRODUCTION_SERVER_FILLING_PRODUCT_SCRAP_PUBLISH_FILIING_PRODUCT_SCRAP_TASK = "/production-server/fillingProductScrap/publishFillingProductScrapTask";
    /**
     * The fillingInfo add path. Its delete partner on the next line uses delFillingInfoById.
     */
    public static final String PRODUCTION_SERVER_FILLIN_INFO_ADD_FILLING_INFO = "/production-server/fillingInfo/addFillingInfo";
    /**
     * Delete path on fillingInfo. The later video and signature paths for fillingInfo sit under
     * the production service divider.
     */
    public static final String PRODUCTION_SERVER_FILLIN_INFO_DEL_FILLING_INFO = "/production-server/fillingInfo/delFillingInfoById";

    /*** 包装生产管理*/
    public static final String INVALID_PACKAGING_SCRAP_BY_ID = "/production-server/packagingScrap/invalidPackagingScrapById";
    /**
     * Packaging scrap has both a publish path and the invalid path above, mirroring the filling
     * scrap pair.
     */
    public static final String PUBLISH_PACKAGING_SCRAP_TASK = "/production-server/packagingScrap/publishPackagingScrapTask";
    public static final String ADD_PACKAGING_INFO = "/production-server/packagingInfo/addPackagingInfo";
    /**
     * unpackagingPackagingBoxById is on the packagingBox controller, apart from packagingInfo. It
     * is the only entry for that controller here.
     */
    public static final String UNPACKAGING_PACKAGING_BOX_BY_ID = "/production-server/packagingBox/unpackagingPackagingBoxById";
    public static final String DEL_PACKAGING_INFO_BY_ID = "/production-server/packagingInfo/delPackagingInfoById";
    /**
     * Packaging checks are on their own packagingCheck controller inside the production server.
     * They do not go through the standard server's check controllers.
     */
    public static final String ADD_PACKAGING_CHECK = "/production-server/packagingCheck/addPackagingCheck";
    public static final String ADD_PACKAGING_IMG = "/production-server/packagingImg/addPackagingImg";
    /**
     * Delete path for packaging images. The matching add path is on the line above.
     */
    public static final String DEL_PACKAGING_IMG_BY_ID = "/production-server/packagingImg/delPackagingImgById";

    /*** 灌装检验*/
    public static final String ADD_FILLING_CHECK = "/production-server/fillingCheck/addFillingCheck";

    /*** 生产批次管理*/
    public static final String PRODUCTION_SERVER_HALF_CONFECT_SCRAP_INVALID_HALF_CONFECT_SCRAP = "/production-server/halfConfectScrap/invalidHalfConfectScrap";
    /**
     * Delete path for production batches. The invalid path for halfConfectScrap just above is on a
     * different controller.
     */
    public static final String PRODUCTION_SERVER_PRODUCTION_BATCH_DEL_PRODUCTION_BATCH_BY_ID = "/production-server/productionBatch/delProductionBatchById";
    public static final String PRODUCTION_SERVER_PRODUCTION_BATCH_UP_PRODUCTION_BATCH_BY_ID = "/production-server/productionBatch/upProductionBatchById";
    public static final String PRODUCTION_SERVER_PRODUCTION_BATCH_ADD_PRODUCTION_BATCH = "/production-server/productionBatch/addProductionBatch";
    /**
     * addConfectInfo is on the confectInfo controller. Later entries for the same controller cover
     * signature images and equipment updates.
     */
    public static final String PRODUCTION_SERVER_CONFECT_INFO_ADD_CONFECT_INFO = "/production-server/confectInfo/addConfectInfo";
    /**
     * The productionBatchSmearChange entries (delete, update, and add below) sit apart from
     * productionBatchSmear. Only the add path exists for productionBatchSmear.
     */
    public static final String DEL_PRODUCTION_BATCH_SMEAR_CHANGE_BY_ID = "/production-server/productionBatchSmearChange/delProductionBatchSmearChangeById";
    /**
     * The UPP_RODUCTION_BATCH_SMEAR_CHANGE_BY_ID field holds the update path
     * upProductionBatchSmearChangeById. Code must refer to it by that exact field name.
     */
    public static final String UPP_RODUCTION_BATCH_SMEAR_CHANGE_BY_ID = "/production-server/productionBatchSmearChange/upProductionBatchSmearChangeById";

    /*** 灌装信息生产管理*/
    public static final String ADD_FILLING_IMG = "/production-server/fillingImg/addFillingImg";

    /*** 生产批次涂抹记录*/
    public static final String ADD_PRODUCTION_BATCH_SMEAR = "/production-server/productionBatchSmear/addProductionBatchSmear";
    /**
     * Add path for smear changes. Its update and delete partners are the two fields just above the
     * filling image entry.
     */
    public static final String ADD_PRODUCTION_BATCH_SMEAR_CHANGE = "/production-server/productionBatchSmearChange/addProductionBatchSmearChange";

    /*** 克隆国家标准到企业标准*/
    public static final String CLONE_NATIONAL = "/standard-server/companyStandard/cloneNational";

    /*** 企业产品标准表*/
    public static final String DEL_COMPANY_STANDARD_BY_ID = "/standard-server/companyStandard/delCompanyStandardById";

    /**
     * Invalid path for company standards. It is separate from the delete path on the line above.
     */
    public static final String INVALID_COMPANY_STANDARD_BY_ID = "/standard-server/companyStandard/invalidCompanyStandardById";

    /**
     * Add path for company standards. cloneNational above is another way to create entries on the
     * same companyStandard controller.
     */
    public static final String ADD_COMPANY_STANDARD = "/standard-server/companyStandard/addCompanyStandard";

    /**
     * Update path on companyStandard, completing delete, invalid, add and update for that
     * controller.
     */
    public static final String UP_COMPANY_STANDARD_BY_ID = "/standard-server/companyStandard/upCompanyStandardById";

    /*** 企业产品检验项目表*/
    public static final String DEL_COMPANY_ITEM_BY_ID = "/standard-server/companyItem/delCompanyItemById";

    /**
     * Update path on companyItem. Unlike companyStandard, this controller has no invalid entry
     * here.
     */
    public static final String UP_COMPANY_ITEM_BY_ID = "/standard-server/companyItem/upCompanyItemById";

    /**
     * Add path on companyItem, the last of its three entries.
     */
    public static final String ADD_COMPANY_ITEM = "/standard-server/companyItem/addCompanyItem";

    /*** 成品与半成品检验及留样观察*/
    public static final String ADD_FINISHED_CHECK = "/standard-server/finishedCheck/addFinishedCheck";

    /**
     * addFinishedCheckAgain is separate from addFinishedCheck above. The half-check counterpart,
     * addHalfCheckAgain, is held by STANDARD_SERVER_HALF_CHECK_ADD_HALF_CHECK in the storage
     * section.
     */
    public static final String ADD_FINISHED_CHECK_AGAIN = "/standard-server/finishedCheck/addFinishedCheckAgain";

    /**
     * The ADD_HALF_CHECK field holds addHalfCheck, while STANDARD_SERVER_HALF_CHECK_ADD_HALF_CHECK
     * holds addHalfCheckAgain. The similar field names carry different paths.
     */
    public static final String ADD_HALF_CHECK = "/standard-server/halfCheck/addHalfCheck";

    /**
     * The reserved-observe paths for finished and half products are on two separate controllers.
     */
    public static final String ADD_FINISHED_RESERVED_OBSERVE = "/standard-server/finishedReservedObserve/addFinishedReservedObserve";

    /**
     * Half-product reserved observe path. It pairs with the finished-product path on the line
     * above.
     */
    public static final String ADD_HALF_RESERVED_OBSERVE = "/standard-server/halfReservedObserve/addHalfReservedObserve";

    /*** 产品与订单配方*/
    public static final String CONFECT_PRODUCT_RECIPE = "/exploit-server/productRecipe/confectProductRecipe";

    /**
     * Order recipe renewal is on the exploit server's orderRecipe controller. It is separate from
     * order renewal on the sell server.
     */
    public static final String RENEWAL_ORDER_RECIPE = "/exploit-server/orderRecipe/renewalOrderRecipe";

    /*** 其他配置*/

    public static final String SYSTEM_SERVER_COMPANY_ORGANIZATION_UP_COMPANY_ORGANIZATION_BY_ID = "/system-server/companyOrganization/upCompanyOrganizationById";


    /**-------权限服务---------*/
    public static final String SYSTEM_SERVER_USER_UP_USER_STATUS_BY_ID = "/system-server/user/upUserStatusById";
    /**
     * The user entries run through upUserSelfById on the /system-server/user/ controller. The
     * field name says DELETE, but the action in the value is delUserById.
     */
    public static final String SYSTEM_SERVER_USER_DELETE_USER_BY_ID = "/system-server/user/delUserById";
    public static final String SYSTEM_SERVER_USER_UP_USER_BY_ID = "/system-server/user/upUserById";
    /**
     * forceModifyPassword has no "ById" suffix. It is a separate path from upUserById and
     * upUserSelfById.
     */
    public static final String SYSTEM_SERVER_USER_FORCE_MODIFY_PASSWORD = "/system-server/user/forceModifyPassword";
    public static final String SYSTEM_SERVER_USER_ADD_USER = "/system-server/user/addUser";
    /**
     * upUserSelfById and upUserById above are different strings, so they remain two distinct
     * paths.
     */
    public static final String SYSTEM_SERVER_USER_UP_USER_SELF_BY_ID = "/system-server/user/upUserSelfById";
    /**
     * The userRole controller has delete and add paths but no update path.
     */
    public static final String SYSTEM_SERVER_USER_ROLE_DEL_USER_ROLE = "/system-server/userRole/delUserRole";
    public static final String SYSTEM_SERVER_USER_ROLE_ADD_USER_ROLE = "/system-server/userRole/addUserRole";
    public static final String SYSTEM_SERVER_COMPANY_ROLE_UP_COMPANY_ROLE_NAME_BY_ID = "/system-server/companyRole/upCompanyRoleNameById";
    /**
     * The field name says UP_DATE, while the value names the companyUpdate controller and its
     * addCompanyUpdate action.
     */
    public static final String SYSTEM_SERVER_COMPANY_UP_DATE_ADD_COMPANY_UP_DATE = "/system-server/companyUpdate/addCompanyUpdate";
    public static final String SYSTEM_SERVER_COMPANY_ORGANIZATION_ADD_COMPANY_ORGANIZATION = "/system-server/companyOrganization/addCompanyOrganization";
    /**
     * checkCompanyOrganization is a third action on companyOrganization. The update path for the
     * same controller is in the section above.
     */
    public static final String SYSTEM_SERVER_COMPANY_ORGANIZATION_CHECK_COMPANY_ORGANIZATION = "/system-server/companyOrganization/checkCompanyOrganization";
    public static final String SYSTEM_SERVER_COMPANY_UPPERMISSIONIMG = "/system-server/company/upPermissionImg";
    public static final String SYSTEM_SERVER_COMPANY_UP_COMPANY_LOGO_IMG_BY_ID = "/system-server/company/upCompanyLogoImgById";
    /**
     * Unlike the writes around it, this value names a read, getCompanyRoleById, on the companyRole
     * controller.
     */
    public static final String SYSTEM_SERVER_COMPANY_ROLE_GET_COMPANY_ROLE_BY_ID = "/system-server/companyRole/getCompanyRoleById";
    public static final String ADD_USER_HEALTH = "/system-server/userHealth/addUserHealth";
    /**
     * Health and illness records are on two controllers, userHealth and userIll, each with only an
     * add path.
     */
    public static final String ADD_USER_ILL = "/system-server/userIll/addUserIll";

    /**--------生产服务-------*/

    public static final String DEL_FILLING_INFO_VEDIO_BY_ID = "/production-server/fillingInfo/delFillingInfoVedioById";

    /**
     * Video upload and delete for filling info are held here. The matching packaging pair follows
     * on the next two fields.
     */
    public static final String UPLOAD_FILLING_INFO_VEDIO = "/production-server/fillingInfo/uploadFillingInfoVedio";

    public static final String DEL_PACKAGING_INFO_VEDIO_BY_ID = "/production-server/packagingInfo/delPackagingInfoVedioById";

    /**
     * Packaging video upload path. It pairs with the delete path on the line above.
     */
    public static final String UPLOAD_PACKAGING_INFO_VEDIO = "/production-server/packagingInfo/uploadPackagingInfoVedio";

    /**
     * Delete path for filling images. The matching add path, ADD_FILLING_IMG, is in the earlier
     * production section.
     */
    public static final String DEL_FILLING_IMG_BY_ID = "/production-server/fillingImg/delFillingImgById";

    /**
     * This signature update is on the confectInfo controller. The next fields move to fillingInfo
     * and packagingInfo.
     */
    public static final String UP_CHECK_USER_SIGNATURE_IMG_BY_ID = "/production-server/confectInfo/upCheckUserSignatureImgById";

    /**
     * fillingInfo has check, affirm, and combined check-and-affirm signature paths, each with its
     * own action name.
     */
    public static final String UP_FILLLING_INFO_CHECK_USER_SIGNATURE_IMG_BY_ID = "/production-server/fillingInfo/upFillingInfoCheckUserSignatureImgById";

    /**
     * Affirm-signature path for fillingInfo. The value spells the action
     * upFillingInfoAffirmUserSignatureImgById.
     */
    public static final String UP_FILLLING_INFO_AFFIRNM_USER_SIGNATURE_IMG_BY_ID = "/production-server/fillingInfo/upFillingInfoAffirmUserSignatureImgById";

    /**
     * The packagingInfo affirm and check signature paths mirror the fillingInfo pair. They have no
     * combined variant here.
     */
    public static final String UP_PACKAGING_INFO_AFFIRM_USER_SIGNATURE_IMG_BY_ID = "/production-server/packagingInfo/upPackagingInfoAffirmUserSignatureImgById";

    public static final String UP_PACKAGING_INFO_CHECK_USER_SIGNATURE_IMG_BY_ID = "/production-server/packagingInfo/upPackagingInfoCheckUserSignatureImgById";

    /**
     * Combined check-and-affirm signature path for fillingInfo. It is a separate action from the
     * single check and affirm paths above.
     */
    public static final String UP_FILLLING_INFO_UP_FILLING_INFO_CHECK_AFFIRNM_USER_SIGNATURE_IMG_BY_ID = "/production-server/fillingInfo/upFillingInfoCheckAffirmUserSignatureImgById";

    /**
     * Equipment update keyed on a confect info id, on the confectInfo controller
     * (upEquimentByConfectInfoId).
     */
    public static final String UP_EQUIMENT_BY_CONFECT_INFO_ID = "/production-server/confectInfo/upEquimentByConfectInfoId";

    /**--------采购服务-------*/

    public static final String UP_PACK_COLLECT_BY_ID = "/purchase-server/packCollect/upPackCollectById";
    /**
     * The one-key purchase status update is on packCollect, beside the plain update on the line
     * above.
     */
    public static final String UP_PACK_COLLECT_STATUS_ONE_KEY_PURCHASE_BY_ID = "/purchase-server/packCollect/upPackCollectStatusOneKeyPurchaseById";

    /**
     * Three packOrder entries follow: contract PDF update, invalid and add. The same trio exists
     * for plantrawOrder after them.
     */
    public static final String UP_PACK_ORDER_CONTRACT_PDF_BY_ID = "/purchase-server/packOrder/upPackOrderContractPdfById";
    public static final String INVALID_PACK_ORDER = "/purchase-server/packOrder/invalidPackOrder";
    public static final String ADD_PACK_ORDER = "/purchase-server/packOrder/addPackOrder";
    /**
     * The plantrawOrder group mirrors the packOrder group above. It lists invalid, add and the
     * contract PDF update, in that order.
     */
    public static final String INVALID_PLANTRAW_ORDER = "/purchase-server/plantrawOrder/invalidPlantrawOrder";
    public static final String ADD_PLANTRAW_ORDER = "/purchase-server/plantrawOrder/addPlantrawOrder";
    public static final String UP_PLANTRAW_ORDER_CONTRACT_PDF_BY_ID = "/purchase-server/plantrawOrder/upPlantrawOrderContractPdfById";
    /**
     * The productPlantrawCollect controller has a one-key purchase status path and a general
     * update path. This matches the packCollect pair.
     */
    public static final String UP_PRODUCT_PLANTRAW_COLLECT_STATUS_ONE_KEY_PURCHASE_BY_ID = "/purchase-server/productPlantrawCollect/upProductPlantrawCollectStatusOneKeyPurchaseById";
    public static final String PURCHASE_SERVER_PRODUCT_PLANTRAW_COLLECT_UP_PRODUCT_PLANTRAW_COLLECT_BY_ID = "/purchase-server/productPlantrawCollect/upProductPlantrawCollectById";
    /**
     * The packApply entries are add, delete and invalid, and packApplyDetail has add and delete.
     * The plantraw apply entries after them follow the same pattern.
     */
    public static final String ADD_PACK_APPLY = "/purchase-server/packApply/addPackApply";
    public static final String DEL_PACK_APPLY_BY_ID = "/purchase-server/packApply/delPackApplyById";
    public static final String INVALID_PACK_APPLY = "/purchase-server/packApply/invalidPackApply";
    public static final String ADD_PACK_APPLY_DETAIL = "/purchase-server/packApplyDetail/addPackApplyDetail";
    public static final String DEL_PACK_APPLY_DETAIL_BY_ID = "/purchase-server/packApplyDetail/delPackApplyDetailById";
    /**
     * Add and delete for plantrawApply. Its invalid, update and extra-add paths appear under the
     * purchase application heading below.
     */
    public static final String ADD_PLANTRAW_APPLY = "/purchase-server/plantrawApply/addPlantrawApply";
    public static final String DEL_PLANTRAW_APPLY_BY_ID = "/purchase-server/plantrawApply/delPlantrawApplyById";
    public static final String ADD_PLANTRAW_APPLY_DETAIL = "/purchase-server/plantrawApplyDetail/addPlantrawApplyDetail";
    public static final String DEL_PLANTRAW_APPLY_DETAIL_BY_ID = "/purchase-server/plantrawApplyDetail/delPlantrawApplyDetailById";
    /**
     * The companyPlantrawSupplierCheck controller has delete, update and add paths.
     */
    public static final String DEL_COMPANY_PLANTRAW_SUPPLIER_CHECK_BY_ID = "/purchase-server/companyPlantrawSupplierCheck/delCompanyPlantrawSupplierCheckById";
    public static final String UP_COMPANY_PLANTRAW_SUPPLIER_CHECK_BY_ID = "/purchase-server/companyPlantrawSupplierCheck/upCompanyPlantrawSupplierCheckById";
    public static final String ADD_COMPANY_PLANTRAW_SUPPLIER_CHECK = "/purchase-server/companyPlantrawSupplierCheck/addCompanyPlantrawSupplierCheck";
    /**
     * The dispose action is on a separate controller, plantrawSupplierCheckRecord, not on
     * companyPlantrawSupplierCheck.
     */
    public static final String DISPOSE_PLANTRAW_SUPPLIER_CHECK_RECORD = "/purchase-server/plantrawSupplierCheckRecord/disposePlantrawSupplierCheckRecord";

    /*** 采购申请*/
    public static final String PURCHASE_SERVER_PACK_APPLY_ADD_EXTRA_PACK_APPLY = "/purchase-server/packApply/addExtraPackApply";
    /**
     * addExtraPlantrawApply and addExtraPackApply are separate from the plain addPlantrawApply and
     * addPackApply paths in the section above.
     */
    public static final String PURCHASE_SERVER_PLANTRAW_APPLY_ADD_EXTRA_PLANTRAW_APPLY = "/purchase-server/plantrawApply/addExtraPlantrawApply";
    public static final String PURCHASE_SERVER_PLANTRAW_APPLY_INVALID_PLANTRAW_APPLY = "/purchase-server/plantrawApply/invalidPlantrawApply";
    /**
     * updatePlantrawApplyById spells out "update", while most update paths in this class use "up".
     */
    public static final String PURCHASE_SERVER_PLANTRAW_APPLY_UPDATE_PLANTRAW_APPLY_BY_ID = "/purchase-server/plantrawApply/updatePlantrawApplyById";
    /**
     * A read path, getFifteenDaysHalfScrap, on the plantrawApply controller. Like the other get
     * entries, it sits among write paths.
     */
    public static final String GET_FIFTEEN_DAYS_HALF_SCRAP = "/purchase-server/plantrawApply/getFifteenDaysHalfScrap";

    /*** 化验报告*/
    public static final String PURCHASE_SERVER_PACK_CHECK_REPORT_ADD_PACK_CHECK_REPORTS = "/purchase-server/packCheckReport/addPackCheckReports";
    /**
     * In these paths the add action is plural (addPackCheckReports), while renewal and update are
     * singular. Only the field names use REPORTS throughout.
     */
    public static final String PURCHASE_SERVER_PACK_CHECK_REPORT_RENEWAL_PACK_CHECK_REPORTS = "/purchase-server/packCheckReport/renewalPackCheckReport";
    public static final String PURCHASE_SERVER_PACK_CHECK_REPORT_UP_PACK_CHECK_REPORTS = "/purchase-server/packCheckReport/upPackCheckReportById";
    /**
     * The plantrawCheckReport paths follow the packCheckReport ones above in the same add, renewal
     * and update order.
     */
    public static final String PURCHASE_SERVER_PLANTRAW_CHECK_REPORT_ADD_PLANTRAW_CHECK_REPORTS = "/purchase-server/plantrawCheckReport/addPlantrawCheckReports";
    public static final String PURCHASE_SERVER_PLANTRAW_CHECK_REPORT_RENEWAL_PLANTRAW_CHECK_REPORTS = "/purchase-server/plantrawCheckReport/renewalPlantrawCheckReport";
    public static final String PURCHASE_SERVER_PLANTRAW_CHECK_REPORT_UP_PLANTRAW_CHECK_REPORTS = "/purchase-server/plantrawCheckReport/upPlantrawCheckReportById";

    /*** 放置信息*/
    public static final String PURCHASE_SERVER_PACK_PUT_INFO_ADD_PACK_PUT_INFO = "/purchase-server/packPutInfo/addPackPutInfo";
    /**
     * The packPutInfo controller has add, delete, reject and update. The plantrawPutInfo group
     * below adds a COA PDF upload as well.
     */
    public static final String PURCHASE_SERVER_PACK_PUT_INFO_DEL_PACK_PUT_INFO = "/purchase-server/packPutInfo/delPackPutInfoById";
    /**
     * The reject action is spelled rejectePackPutInfo in the value. Matching depends on that exact
     * spelling.
     */
    public static final String PURCHASE_SERVER_PACK_PUT_INFO_REJECT_PACK_PUT_INFO = "/purchase-server/packPutInfo/rejectePackPutInfo";
    public static final String PURCHASE_SERVER_PACK_PUT_INFO_UP_PACK_PUT_INFO = "/purchase-server/packPutInfo/upPackPutInfoById";
    /**
     * The plantraw put info field names use LANTRAW, while the values use the plantrawPutInfo
     * controller.
     */
    public static final String PURCHASE_SERVER_PLANTRAW_PUT_INFO_ADD_LANTRAW_PUT_INFO = "/purchase-server/plantrawPutInfo/addPlantrawPutInfo";
    public static final String PURCHASE_SERVER_PLANTRAW_PUT_INFO_DEL_LANTRAW_PUT_INFO = "/purchase-server/plantrawPutInfo/delPlantrawPutInfoById";
    public static final String PURCHASE_SERVER_PLANTRAW_PUT_INFO_REJECT_PLANTRAW_PUT_INFO = "/purchase-server/plantrawPutInfo/rejectePlantrawPutInfo";
    /**
     * The COA PDF upload exists only for plantrawPutInfo. The packPutInfo group has no matching
     * path.
     */
    public static final String PURCHASE_SERVER_PLANTRAW_PUT_INFO_UPLOAD_COA_PDF = "/purchase-server/plantrawPutInfo/uploadPlantrawPutInfoCoaPdf";
    public static final String PURCHASE_SERVER_PLANTRAW_PUT_INFO_UP_LANTRAW_PUT_INFO = "/purchase-server/plantrawPutInfo/upPlantrawPutInfoById";

    /*** 供应商管理*/
    public static final String PURCHASE_SERVER_PACK_SUPPLIER_ADD_PACK_SUPPLIER = "/purchase-server/packSupplier/addPackSupplier";
    /**
     * changePackSupplier is separate from upPackSupplierById two lines down. This follows the
     * changeCalibrationCompany and upCalibrationCompanyById pair.
     */
    public static final String PURCHASE_SERVER_PACK_SUPPLIER_CHANGE_PACK_SUPPLIER = "/purchase-server/packSupplier/changePackSupplier";
    public static final String PURCHASE_SERVER_PACK_SUPPLIER_DEL_PACK_SUPPLIER_BY_ID = "/purchase-server/packSupplier/delPackSupplierById";
    public static final String PURCHASE_SERVER_PACK_SUPPLIER_UP_PACK_SUPPLIER_BY_ID = "/purchase-server/packSupplier/upPackSupplierById";
    /**
     * The plantrawSupplier entries mirror the packSupplier entries above: add, change, delete and
     * update.
     */
    public static final String PURCHASE_SERVER_PLANTRAW_SUPPLIER_ADD_PLANTRAW_SUPPLIER = "/purchase-server/plantrawSupplier/addPlantrawSupplier";
    public static final String PURCHASE_SERVER_PLANTRAW_SUPPLIER_CHANGE_PLANTRAW_SUPPLIER = "/purchase-server/plantrawSupplier/changePlantrawSupplier";
    public static final String PURCHASE_SERVER_PLANTRAW_SUPPLIER_DEL_PLANTRAW_SUPPLIER_BY_ID = "/purchase-server/plantrawSupplier/delPlantrawSupplierById";
    /**
     * Update path for plantraw suppliers, the last constant in the class.
     */
    public static final String PURCHASE_SERVER_PLANTRAW_SUPPLIER_UP_PLANTRAW_SUPPLIER_BY_ID = "/purchase-server/plantrawSupplier/upPlantrawSupplierById";
}
