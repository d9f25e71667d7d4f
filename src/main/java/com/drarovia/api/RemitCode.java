/*
 * Holds a static lookup table from server error codes to the Chinese messages shown for them,
 * filled once by the static block when the class is first loaded. Keys are numeric strings of five
 * or six digits.
 */
package com.drarovia.api;

import androidx.collection.ArrayMap;

/**
 * 服务端错误码与提示信息的对应表
 */
public class RemitCode {

    /**
     * Public and mutable, so any later put with an existing key replaces its message.
     */
    public static ArrayMap<String, String> codeMap = new ArrayMap<>();

    static {
        codeMap.put("10017", "该营业执照注册审核中请勿重复提交");
        codeMap.put("10015", "该公司名称已经存在");
        codeMap.put("12124", "您的账号存在风险，请通过手机验证码和密码登录");
        codeMap.put("12117", "账号或密码有误");
        codeMap.put("12118", "密码过于简单，请修改密码后重新登录");
        codeMap.put("10032", "该营业执照未审核完成无法登录");
        codeMap.put("10023", "该营业执照审核不通过无法登录");
        codeMap.put("12119", "组织架构未完善请联系管理员完善组织架构");
        codeMap.put("12189", "功能分配未完成");
        codeMap.put("12190", "审核任务配置未完成");
        codeMap.put("12191", "工作任务配置未完成");
        codeMap.put("10021", "该营业执照存在注册审核不通过记录，请联系客服");

        codeMap.put("10303", "产线已存在");

        codeMap.put("33008", "该配方存在没有供应商得工厂原料组成，将会导致无法采购，请喂工厂原料选择供应商");

        // This message and the next each hold two %s placeholders, so the text needs two values
        // filled in before it reads correctly.
        codeMap.put("22432", "系统无法确定%s的订单需求数量，您可以先删除%s,再进行修改最小包装数量");
        codeMap.put("22427", "该产品和其他产品共用灌装包材%s,不允许修改该产品最小包装数量，您可以先删除共用的%s，再进行修改最小包装数量");

        codeMap.put("40002", "设备保养类型名存在");
        codeMap.put("40305", "设备保养条例项目存在");

        codeMap.put("50904", "校准机构资质图片超过最大数量");

        codeMap.put("51504", "校准记录图片超过最大数量");

        codeMap.put("64505", "原料供应商资质照片超过最大数量");

        codeMap.put("65108", "包材供应商资质照片超过最大数量");

        // Two separate codes, 85702 and 86007, are given the same warehouse-name message.
        codeMap.put("85702", "仓库名称已存在");
        codeMap.put("86007", "仓库名称已存在");

        codeMap.put("92409", "公司产品标准编号重复");
        codeMap.put("92410", "公司产品标准名重复");
        codeMap.put("92418", "公司产品标准名非法");
        codeMap.put("92419", "公司产品标准编号非法");

        codeMap.put("12165", "二维码已过期");
        codeMap.put("12166", "您不是业务总监，请业务总监登录后扫码");
        codeMap.put("12167", "您不是产线管理，请产线管理登录后扫码");
        codeMap.put("12168", "您不是配制员，请配制员登录后扫码");
        codeMap.put("12169", "您不是灌装员，请灌装员登录后扫码");
        codeMap.put("12170", "您不是包装员，请包装员登录后扫码");
        codeMap.put("12171", "您不是检验员，请检验员登录后扫码");
        codeMap.put("12172", "您不是研发员，请研发员登录后扫码");
        codeMap.put("12173", "二维码已扫描");
        codeMap.put("12174", "二维码未扫码");

        codeMap.put("22162", "订单名重复");

        codeMap.put("36003", "已存在相同原料类型编号");
        codeMap.put("36004", "已存在相同原料类型名称");
        codeMap.put("36604", "已存在相同配方类型名称");
        codeMap.put("36605", "已存在相同配方类型编号");


        // Codes from here on are six digits long.
        codeMap.put("102737", "存在未审核完成生产半成品报废申请");
        codeMap.put("100022", "正在生成批次溯源文件，请稍等");
        codeMap.put("105111", "已完成投料");
    }
}
