/*
 * Answers whether a standard-edit item key may offer the negative filter. A fixed set of keys is
 * loaded into a static map once, when the class is loaded. enableNegative returns true for any key
 * outside that set and false for any key inside it. Only the keys matter; each maps to an empty
 * string that is never read.
 */
package com.drarovia.api.productstandard.enterprise_standard.bean;

import android.util.ArrayMap;

import java.util.Map;

/**
 * 标准编辑  筛选负极
 */
public class EnterpriseStandardNegativeUtil {

    /**
     * Android's ArrayMap, filled only by the static block below; it is private and nothing here
     * writes to it after class loading, so the set of excluded keys stays fixed at runtime.
     */
    private static Map<String, String> map = new ArrayMap<>();

    static {
        //单体抗跌落性(55°/135°跌落)
        map.put("stability_c", "");
        //模组抗跌落测试
        map.put("stability_f","");
        //堆芯绝缘阻抗test
        map.put("inunction_b","");
        //浸水时间
        map.put("waterproof_two_b","");
        //带电防水测试
        map.put("waterproof_two_d","");
        //热失控test
        map.put("hot_b","");
        //单体离心性能测试
        map.put("centrifuge_b","");
        //模组离心性能测试
        map.put("centrifuge_c","");
        //纽扣测试耐湿度
        map.put("waterproof_humidity_b","");
        //半电池24h  4.2V
        map.put("cold_c","");
        //模组固定结构性能测试
        map.put("solid_c","");
        //模组内压试验
        map.put("internalpressure_c","");
        //原液 - 菌落总数
        map.put("coliform_b","");
        //稀释液 - 菌落总数
        map.put("coliform_d","");
        //菌落总数(贮存)
        map.put("coliform_f","");
        //菌落总数(自定)
        map.put("coliform_h","");
        //模组防霉试验
        map.put("mould_c","");
        //颜色稳定性(贮存)
        map.put("colour_stability_b","");
        //气味稳定性(贮存)
        map.put("sense_colour_stability_b","");
        //皂化差(标准规定)
        map.put("density_differ_a","");
        //模组碱液泄露测试
        map.put("valid_c","");
        //模组未损坏更换检测
        map.put("valid_e","");
        //模组耐盐雾腐蚀性能测试
        map.put("bacterial_c","");
        //模组密封性能测试
        map.put("leak_c","");
        //烘干失重(7)
        map.put("dry_b","");
        //文章规定
        map.put("refraction_a","");
        //固含量(底涂)
        map.put("hot_contain_b","");
        //水分差标准规定
        map.put("density_two_differ_a","");

    }

    /**
     * Exact, case-sensitive lookup: enableNegative("hot_b") gives false because hot_b is listed,
     * while enableNegative("hot_a") gives true; a null key also gives true, since no null key is
     * stored.
     */
    public static boolean enableNegative(String key) {
        return !map.containsKey(key);
    }


}
