/*
 * Maps integer error codes to message text, filled once when the class loads. ArrayMap finds keys
 * by hash with a binary search, so the insertion order and the commented grouping below have no
 * effect on lookups.
 */
package com.drarovia.resources.base;

import android.util.ArrayMap;

import java.util.Map;

public class SignatureCodeFactory {


    /**
     * Public, so callers read it directly with code.get. A code that was never put returns null,
     * so callers need their own fallback text for unknown codes.
     */
    public static Map<Integer,String> code = new ArrayMap<>();

    static {
        //任务签名异常
        code.put(11201,"真实任务详情Id不能为空");
        code.put(11202,"Token不能为空");
        code.put(11203,"找不到真实任务详情");
        code.put(11204,"数据Id不可为空");
        code.put(11205,"任务是否完成不可为空");
        code.put(11206,"任务编号不能为空");
        code.put(11207,"签名图片不能为空");
        code.put(11208,"任务已处理");
        code.put(11209,"找不到需处理任务");
        code.put(11210,"没有处理该任务职位权限");
        code.put(11211,"该任务为私有资源任务无法代替处理");
        code.put(11212,"该任务无法跨组织处理");

        //签字异常 单据签字
        code.put(10000,"订单已签名，不能签名");
        // Message texts are not unique: 10001 and 10004 map to the same text, as do 10002 and
        // 10005. The message alone cannot tell those codes apart.
        code.put(10001,"订单已审核，不能签名");
        code.put(10002,"订单已失效，不能签名");
        code.put(10003,"订单未签名，不能签名");
        code.put(10004,"订单已审核，不能签名");
        code.put(10005,"订单已失效，不能签名");

        //签字异常 发起订单/单据
        code.put(22150,"订单已作废不能发起任务");
        code.put(22151,"订单已失效不能发起任务");
        code.put(22152,"订单任务已审核完成不能再发起任务");
        code.put(22153,"订单任务审核中不能再发起任务");
        code.put(22154,"订单已作废不存在需处理任务");
        code.put(22140,"订单已失效不存在需处理任务");
        code.put(22141,"订单已审核完成不存在需处理任务");
        code.put(22155,"订单未发起审核不存在需处理任务");

        //提交异常 打样单调用
        code.put(23627,"打样单已签名，不能提交任务");
        code.put(23618,"打样单已交样，不能提交任务");
        code.put(23619,"打样单已收样，不能提交任务");
        code.put(23647,"打样单未发起任务，不能审核任务");
        //提交异常 签名异常调用
        code.put(23643,"未签名不能签名");
        code.put(23644,"未交样不能签名");
        code.put(23646,"已收样不能签名");

        //提交异常 指令单接口调用抛出开始
        code.put(34505,"指令单已失效，不能签名");
        code.put(34509,"指令单任务已审核完成，不能签名");
        code.put(34508,"指令单已发起任务，不能重复发起");
        code.put(34515,"打样单未发起任务，不能审核");

        //提交异常 配方调用抛出
        code.put(34208,"当前订单配方已审核，不能签名");
        code.put(34209,"当前订单配方已失效，不能签名");
        code.put(34207,"当前订单配方已发起任务,不能重复发起");
        code.put(34216,"未提交任务不能审核");

        // Keys are Integer values, so a lookup must pass the number. Passing its string form, such
        // as "60913", finds nothing.
        code.put(60913,"订单原料需求处理已处理完成");
        code.put(60927,"申购单已作废");
        code.put(60928,"申购单已审核完成");
        code.put(62133,"原料订单已作废");
        code.put(62134,"原料订单已审核完成");

    }
}
