/*
 * Tells whether a save key belongs to one of two fixed sets: six keys for isContainCode, three of
 * which also count for isContainCodeByDouble.
 */
package com.drarovia.api;

import android.util.ArrayMap;

import java.util.Map;

public class MaxRemarkStandardUtil {
    private static Map<String, Integer> map;
    private static Map<String, Integer> doubleMap;

    public static boolean isContainCode(String saveKey) {
        // The map is created on first use and the fixed keys are put again on every call. Since
        // put replaces existing entries, the set never changes, and repeated calls give the same
        // answer.
        if (map == null) {
            map = new ArrayMap<>();
        }
        map.put("physics_1_density_double", 1);
        map.put("physics_4_ph_double", 1);
        map.put("physics_1_density_two_double", 1);
        map.put("pack_3_tag", 1);
        map.put("pack_4_inner_packaging", 1);
        map.put("pack_5_external_packaging", 1);


        return map.containsKey(saveKey);
    }
    public static boolean isContainCodeByDouble(String saveKey) {
        // separate map so keys added by isContainCode are not matched here
        if (doubleMap == null) {
            doubleMap = new ArrayMap<>();
        }
        doubleMap.put("physics_1_density_double", 1);
        doubleMap.put("physics_4_ph_double", 1);
        doubleMap.put("physics_1_density_two_double", 1);

        return doubleMap.containsKey(saveKey);
    }
}
