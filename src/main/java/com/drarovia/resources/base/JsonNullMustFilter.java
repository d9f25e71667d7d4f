/*
 * Keeps a fixed set of fully qualified fragment class names and reports whether a given name is
 * one of them. The names are stored as map keys whose values are all empty strings, and only
 * whether a key is present is ever checked. The static initializer fills the set once when the
 * class loads. The shown code never adds or removes entries afterwards, so every containKey call
 * sees the same sixteen names.
 */
package com.drarovia.resources.base;

import android.util.ArrayMap;

import java.util.Map;

public class JsonNullMustFilter {

    private static Map<String, String> map = new ArrayMap<>();

    static {
                map.put("com.drarovia.jndstorage.plantraw.storage.view.PlantrawStorageDetailFragment", "");
                map.put("com.drarovia.jndproduce.compound.view.CompoundRecordFragment", "");
                map.put("com.drarovia.jndproduce.pack.view.PackRecordFragment", "");
                map.put("com.gallatix.jndproductstandard.half.sample.view.HalfSampleDetailFragment", "");
                map.put("com.drarovia.purchase.material.check.view.InspectionReportDetailFragment", "");
                map.put("com.gallatix.jndproductstandard.finished.sample.view.SampleDetailFragment", "");
                map.put("com.drarovia.purchase.material.ordersubscribe.view.MaterialPurchaseHandleFragment", "");
                map.put("com.drarovia.purchase.material.ordersubscribe.view.OrderSubscribeDetailFragment", "");
                map.put("com.drarovia.purchase.material.ordersubscribe.view.OrderSubscribeUpdateFragment", "");
                map.put("com.drarovia.purchase.pack.ordersubscribe.view.OrderSubscribeDetailFragment", "");
                map.put("com.drarovia.purchase.pack.ordersubscribe.view.OrderSubscribeUpdateFragment", "");
                map.put("com.drarovia.purchase.pack.ordersubscribe.view.PackPurchaseHandleFragment", "");
                map.put("com.drarovia.purchase.pack.storesubscribe.view.PackAddSubscribeFragment", "");
                map.put("com.drarovia.jndstorage.finishproduct.storage.view.FinishStorageDetailFragment", "");
                map.put("com.drarovia.jndstorage.half.storage.view.HalfStorageDetailFragment", "");
                map.put("com.drarovia.jndstorage.pack.storage.view.PackStorageDetailFragment", "");
    }

    /**
     * Compares the whole string exactly and case-sensitively. For example, the full
     * com.drarovia.jndproduce.pack.view.PackRecordFragment gives true, while the bare
     * PackRecordFragment gives false.
     */
    public static boolean containKey(String key) {
        return map.containsKey(key);
    }

}
