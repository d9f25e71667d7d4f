/*
 * Defines the fixed list of setup checks shown to administrators. Each constant carries a display
 * name, a severity from Level, a drawable resource, an initial in-progress flag, and a message
 * that names what is missing and gives numbered steps for adding it. Enum constants are single
 * shared instances, so every setter changes the state that all callers see for the life of the
 * process. Status and checking therefore carry over between screens until a caller resets them.
 * Status starts at -1 until setStatus records a result.
 */
package com.drarovia.jndsystem.system;

import com.drarovia.jndsystem.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 可用性检查项
 */
public enum UsabilityCheck {

    /**
     * The four SERIOUS checks are declared first, so values() and ordinal() list them ahead of
     * every WARNING check. This is the only constant constructed with checking set to true; all
     * the others start false.
     */
    PRODUCTION_LINE("产线", Level.SERIOUS, R.drawable.ic_production_line,
            true, "未发现有可用产线，将导致无法工作，请按照以下操作步骤添加公司产线\n" +
            "1. 拥有系统管理员职位的用户登录本系统。\n" +
            "2. 从系统设置 → 管理产线，进入到管理产线页面。\n" +
            "3. 按照公司实际情况添加产线信息。\n " +
            "\n" + "如有疑问请联系客服"),
    VALID_USER("有效用户", Level.SERIOUS, R.drawable.ic_user,
            false, "未发现有效用户，将导致无法工作，请按照以下操作步骤添加公司用户\n" +
            "1. 拥有系统管理员/人事管理职位的用户登录本系统。\n" +
            "2. 从人事管理 → 职员信息管理，进入到职员信息管理页面。\n" +
            "3. 将公司职员的信息添加到系统中。\n " +
            "\n" + "如有疑问请联系客服"),
    /**
     * This message reports vacant positions rather than a missing record. Its last step uses the
     * publish action to confirm that every position is filled.
     */
    APPOINT_COMPLETE("授权完整", Level.SERIOUS, R.drawable.ic_appoint_complete,
            false, "存在空岗位，将导致系统无法正常使用，请按照以下操作步骤完善系统职务\n" +
            "1. 拥有系统管理员职位的用户登录本系统。\n" +
            "2. 从系统设置 → 系统职务管理，进入到系统职务管理页面。\n" +
            "3. 按照系统职位管理的职责岗位逐一委任，授权完成后可点击右上角“发布”检验是否完善。\n " +
            "\n" + "如有疑问请联系客服"),
    /**
     * Although this check is SERIOUS, its message gives a narrower effect than the first three:
     * base packaging materials cannot be added without an inspection type.
     */
    PACK_CHECK_TYPE("包材检验类型", Level.SERIOUS, R.drawable.ic_pack_check_type,
            false, "未发现任何包材检验类型，将导致无法添加基础包材，请按照以下操作步骤添加包材检验类型\n" +
            "1. 拥有包材检验员职位的用户登录本系统。\n" +
            "2. 从包材检验类型 → 检验类型管理，进入到包材检验类型管理页面。\n" +
            "3. 点击右上角“添加检验类型”将本公司需要用到的包材检验类型添加到系统中。\n " +
            "\n" + "如有疑问请联系客服"),
    /**
     * This is the first WARNING check. From here on, each message opens with what was not found
     * and then gives the steps, mostly without saying that work stops.
     */
    CUSTOMER("客户", Level.WARNING, R.drawable.ic_customer,
            false, "未发现有效客户，可按照以下操作步骤添加客户信息\n" +
            "1. 指导拥有业务员职位的用户登录本系统。\n" +
            "2. 从业务员工作台 → 客户管理，进入到客户管理页面。\n" +
            "3. 点击右上角“添加客户”将公司现有客户信息添加到系统中（注意：业务员只能看到本人添加的客户信息，无法看到其他业务员的客户信息）。\n " +
            "\n" + "如有疑问请联系客服"),
    BASE_MATERIAL("基础包材", Level.WARNING, R.drawable.ic_base_material,
            false, "未发现任何基础包材，可按照以下操作步骤添加基础包材\n" +
            "1. 指导拥有业务员职位的用户登录本系统。\n" +
            "2. 从基础包材 → 基础包材管理 → 添加基础包材，进入到添加基础包材页面。\n" +
            "3. 将公司需要用到的基础包材添加到系统中，也可以在添加订单时根据需要添加。\n " +
            "\n" + "如有疑问请联系客服"),
    PLANTRAW_MATERIAL("工厂原料", Level.WARNING, R.drawable.ic_plantraw_material,
            false, "未发现任何工厂原料，可按照以下操作步骤添加工厂原料\n" +
            "1. 指导拥有研发员职位的用户登录本系统。\n" +
            "2. 从研发员工作台 → 工厂原料管理 → 添加工厂原料，进入到添加工厂原料页面，将公司需要用到的工厂原料添加到系统中。\n " +
            "\n" + "如有疑问请联系客服"),
    FORMULA_LIBRARY("配方库", Level.WARNING, R.drawable.ic_formula,
            false, "未发现可用配方，可按照以下操作步骤添加配方\n" +
            "1. 指导拥有研发员职位的用户登录本系统。\n" +
            "2. 从研发员工作台 → 配方管理 → 添加配方，进入到添加配方页面，将公司需要用到的配方添加到系统中。\n " +
            "\n" + "如有疑问请联系客服"),
    /**
     * This check shares the ic_supplier drawable with PACK_MATERIAL_SUPPLIER, so the icon alone
     * cannot tell the two apart. Its third step covers suppliers made unavailable by expired
     * certificates.
     */
    RAW_MATERIAL_SUPPLIER("原料供应商", Level.WARNING, R.drawable.ic_supplier,
            false, "未发现可用原料供应商，将会导致研发室无法添加工厂原料，可按照以下操作步骤添加原料供应商\n" +
            "1. 指导拥有原料采购员职位的用户登录本系统。\n" +
            "2. 从原料供应商管理 → 添加供应商，进入到添加原料供应商信息页面，将公司需要用到的原料供应商添加到系统中。\n" +
            "3.如果是因为供应商相关证件已过期导致不可用，请指导采购员做证件变更工作。\n" +
            "\n" + "如有疑问请联系客服"),
    PACK_MATERIAL_SUPPLIER("包材供应商", Level.WARNING, R.drawable.ic_supplier,
            false, "未发现可用包材供应商，可按照以下操作步骤添加包材供应商\n" +
            "1. 指导拥有包材采购员职位的用户登录本系统。\n" +
            "2. 从包材供应商管理 → 添加供应商，进入到添加包材供应商信息页面，将公司需要用到的包材供应商添加到系统中。\n" +
            "3.如果是因为供应商相关证件已过期导致不可用，请指导采购员做证件变更工作。\n " +
            "\n" + "如有疑问请联系客服"),
    /**
     * Four warehouse checks share the ic_warehouse drawable, so only the name tells them apart on
     * screen.
     */
    PACK_MATERIAL_WAREHOUSE("包材仓库", Level.WARNING, R.drawable.ic_warehouse,
            false, "未发现可用包材仓库，可按照以下操作步骤添加包材仓库\n" +
            "1. 指导拥有包材仓管员职位的用户登录本系统。\n" +
            "2. 从包材仓设置 → 添加包材仓库，进入到添加包材仓库信息页面，将公司的包材仓库信息添加到系统中。\n " +
            "\n" + "如有疑问请联系客服"),
    RAW_MATERIAL_WAREHOUSE("原料仓库", Level.WARNING, R.drawable.ic_warehouse,
            false, "未发现可用原料仓库，可按照以下操作步骤添加原料仓库\n" +
            "1. 指导拥有原料仓管员职位的用户登录本系统。\n" +
            "2. 从原料仓设置 → 添加原料仓库，进入到添加原料仓库信息页面，将公司的原料仓库信息添加到系统中。\n " +
            "\n" + "如有疑问请联系客服"),
    /**
     * This message reports that some production line lacks a semi-finished warehouse, not that
     * none exists at all.
     */
    SEMI_FINISHED_WAREHOUSE("产线半成品仓库", Level.WARNING, R.drawable.ic_warehouse,
            false, "存在产线没有半成品仓库，可按照以下操作步骤添加半成品仓库\n" +
            "1. 指导各产线拥有半成品仓管员职位的用户登录本系统。\n" +
            "2. 从半成品仓设置 → 添加半成品仓库，进入到添加半成品仓库信息页面，将公司的半成品仓库信息添加到系统中。\n " +
            "\n" + "如有疑问请联系客服"),
    FINISHED_GOODS_WAREHOUSE("成品仓库", Level.WARNING, R.drawable.ic_warehouse,
            false, "未发现可用成品仓库，可按照以下操作步骤添加成品仓库\n" +
            "1. 指导拥有成品仓管员职位的用户登录本系统。\n" +
            "2. 从成品仓设置 → 添加成品仓库，进入到添加成品仓库信息页面，将公司的成品仓库信息添加到系统中。\n " +
            "\n" + "如有疑问请联系客服"),
    INSTRUMENT_CALIBRATION_MECHANISM("仪器校准机构", Level.WARNING, R.drawable.ic_calibration_institutions,
            false, "未发现可用仪器校准机构，可按照以下操作步骤添加仪器校准机构\n" +
            "1. 指导拥有仪器管理员职位的用户登录本系统。\n" +
            "2. 从检验仪器 → 校准机构管理 → 添加校准机构，进入到添加校准机构信息页面，将公司需要用到的校准机构信息添加到系统中。\n" +
            "3.如果是因为校准机构相关证件已过期导致不可用，请指导仪器管理员做证件变更工作。\n" +
            "\n" + "如有疑问请联系客服"),
    EQUIPMENT_MAINTENANCE_TYPE("设备保养类型", Level.WARNING, R.drawable.ic_maintenance_types,
            false, "未发现可用设备保养类型，可按照以下操作步骤添加设备保养类型\n" +
            "1. 指导拥有维修员职位的用户登录本系统。\n" +
            "2. 从生产设备管理 → 保养类型管理 → 添加保养类型，进入到添加保养类型信息页面，将公司需要用到的设备保养类型信息添加到系统中。\n " +
            "\n" + "如有疑问请联系客服"),
    /**
     * This message covers both the inspection room and each production line. It adds a step for
     * instruments that are unavailable because calibration has lapsed.
     */
    TEST_INSTRUMENTS("检验仪器", Level.WARNING, R.drawable.ic_test_instruments,
            false, "检验室或产线缺少可用仪器，可按照以下操作步骤添加仪器\n" +
            "1. 指导拥有仪器管理员职位的用户登录本系统。\n" +
            "2. 从仪器管理 → 添加仪器，进入到添加仪器页面，将本公司需要用到的仪器添加到系统中（注意：检验室仪器，产线仪器需保证每条产线下的部门都有可用仪器）。\n" +
            "3. 如果是因为过期未校准导致不可用，请指导检验员做仪器校准工作。\n " +
            "\n" + "如有疑问请联系客服"),
    /**
     * The five equipment checks from here on share one three-step pattern. Each notes that
     * operators may use only equipment on their own line, and ends with a step for equipment that
     * is unavailable because maintenance has lapsed.
     */
    DISPENSING_EQUIPMENT("配制设备", Level.WARNING, R.drawable.ic_boiler_equipment,
            false, "产线缺少可用配制设备，可按照以下操作步骤添加配制设备\n" +
            "1. 指导相应的设备管理员登录本系统。\n" +
            "2. 设备（管理） → 添加设备，进入到添加设备信息页面，将本公司需要用到的配制设备添加到系统中（注意：每个产线的配制员只能使用自己本产线的配制设备工作）。\n" +
            "3. 如果是因为过期未保养导致配制设备不可用，请指导相关员工做设备保养工作。\n " +
            "\n" + "如有疑问请联系客服"),
    FILLING_EQUIPMENT("灌装设备", Level.WARNING, R.drawable.ic_filling_equipment,
            false, "产线缺少可用灌装设备，可按照以下操作步骤添加灌装设备\n" +
            "1. 指导相应的设备管理员登录本系统。\n" +
            "2. 设备（管理） → 添加设备，进入到添加设备信息页面，将本公司需要用到的灌装设备添加到系统中（注意：每个产线的灌装员只能使用自己本产线的灌装设备工作）。\n" +
            "3. 如果是因为过期未保养导致灌装设备不可用，请指导相关员工做设备保养工作。\n " +
            "\n" + "如有疑问请联系客服"),
    PACK_EQUIPMENT("包装设备", Level.WARNING, R.drawable.ic_packaging_equipment,
            false, "产线缺少可用包装设备，可按照以下操作步骤添加包装设备\n" +
            "1. 指导相应的设备管理员登录本系统。\n" +
            "2. 设备（管理） → 添加设备，进入到添加设备信息页面，将本公司需要用到的包装设备添加到系统中（注意：每个产线的包装员只能使用自己本产线的包装设备工作）。\n" +
            "3. 如果是因为过期未保养导致包装设备不可用，请指导相关员工做设备保养工作。\n " +
            "\n" + "如有疑问请联系客服"),
    PRINTING_EQUIPMENT("喷码设备", Level.WARNING, R.drawable.ic_printing_equipment,
            false, "产线缺少可用喷码设备，可按照以下操作步骤添加喷码设备\n" +
            "1. 指导相应的设备管理员登录本系统。\n" +
            "2. 设备（管理） → 添加设备，进入到添加设备信息页面，将本公司需要用到的喷码设备添加到系统中（注意：每个产线的包装员只能使用自己本产线的喷码设备工作）。\n" +
            "3. 如果是因为过期未保养导致喷码设备不可用，请指导相关员工做设备保养工作。\n " +
            "\n" + "如有疑问请联系客服"),
    /**
     * The semicolon after this last constant ends the constant list, so new checks must be
     * inserted before it.
     */
    PIPELINE_EQUIPMENT("流水线设备", Level.WARNING, R.drawable.ic_pipeline_equipment,
            false, "产线缺少可用流水线设备，可按照以下操作步骤添加流水线设备\n" +
            "1. 指导相应的设备管理员登录本系统。\n" +
            "2. 设备（管理） → 添加设备，进入到添加设备信息页面，将本公司需要用到的流水线设备添加到系统中（注意：每个产线的 灌装员、包装员只能使用自己本产线的流水线设备工作）。\n" +
            "3. 如果是因为过期未保养导致流水线设备不可用，请指导相关员工做设备保养工作。\n " +
            "\n" + "如有疑问请联系客服");

    /**
     * SOURCE retention means the compiler discards this annotation. It only documents which int
     * values the constructor's level parameter expects and has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Level {
        int SERIOUS = 0;
        int WARNING = 1;
        /**
         * No constant here uses NORMAL; a level can take this value only through setLevel.
         */
        int NORMAL = 2;
    }

    /**
     * 用于存储检查项对应的图片资源
     */
    private int imageResId;

    /**
     * 表示检查项是否正在检查中
     */
    private boolean checking;
    /**
     * 当前检查项的名称
     */
    private String name;
    /**
     * 操作步骤
     */
    private String message;
    /**
     * 重要程度
     */
    private int level;
    /**
     * 检查结果，-1表示未检查
     */
    private int status = -1;

    /**
     * The parameter order is name, level, image, checking, message, which differs from the order
     * of assignment. Status is not a parameter, so every constant begins unchecked at -1.
     */
    UsabilityCheck(String name, @Level int level, int imageResId, boolean checking, String message) {
        this.imageResId = imageResId;
        this.checking = checking;
        this.name = name;
        this.message = message;
        this.level = level;
    }

    public int getImageResId() {
        return imageResId;
    }

    /**
     * Replacing the icon changes it for every holder of this constant, not just the current
     * screen.
     */
    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public boolean isChecking() {
        return checking;
    }

    /**
     * The flag lives on the shared constant, so a caller that sets it while a check runs must
     * clear it afterwards.
     */
    public void setChecking(boolean checking) {
        this.checking = checking;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getLevel() {
        return level;
    }

    /**
     * This setter takes a plain int without the Level annotation, so the value is not limited to
     * SERIOUS, WARNING or NORMAL.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * A result of -1 means the check has not run. Any other value is whatever a caller last passed
     * to setStatus.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Nothing here sets status back to -1, so a caller must pass -1 itself to mark a check as
     * unchecked again before a rerun.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
