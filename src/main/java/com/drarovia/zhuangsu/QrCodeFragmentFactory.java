/*
 * Maps single-letter scan tags to fragment class names and builds a new instance of the chosen
 * class by reflection. JndPresenterImpl uses it to pick the screen for a scanned code.
 */
package com.drarovia.zhuangsu;

import android.util.ArrayMap;

import androidx.fragment.app.Fragment;

public class QrCodeFragmentFactory {

    /**
     * Filled once in the static block with eleven tags, a to k, each naming a fragment class in
     * one of the feature modules.
     */
    private static final ArrayMap<String, String> ARRAY_MAP;

    static {
        ARRAY_MAP = new ArrayMap<>();
        ARRAY_MAP.put("a", "com.drarovia.jndstorage.plantraw.storage.view.PlantrawStorageDetailFragment");
        ARRAY_MAP.put("b", "com.drarovia.jndproduce.compound.view.CompoundRecordFragment");
        ARRAY_MAP.put("c", "com.drarovia.jndstorage.half.inputstorage.view.HalfInputStorageDetailFragment");
        ARRAY_MAP.put("d", "com.drarovia.jndstorage.finishproduct.storage.view.FinishStorageDetailFragment");
        ARRAY_MAP.put("e", "com.drarovia.jndsale.proofing.view.ProofingDetailFragment");
        ARRAY_MAP.put("f", "com.drarovia.jndstorage.half.storage.view.HalfStorageDetailFragment");
        ARRAY_MAP.put("g", "com.gallatix.jndproductstandard.finished.sample.view.SampleDetailFragment");
        ARRAY_MAP.put("h", "com.gallatix.jndproductstandard.half.record.view.HalfOriginalEditFragment");
        ARRAY_MAP.put("i", "com.gallatix.jndproductstandard.half.sample.view.HalfSampleDetailFragment");
        ARRAY_MAP.put("j", "com.drarovia.purchase.material.check.view.InspectionReportDetailFragment");
        ARRAY_MAP.put("k", "com.drarovia.jndstorage.pack.storage.view.PackStorageDetailFragment");
    }

    private static ArrayMap<String, String> getArrayMap() {
        return ARRAY_MAP;
    }


    public static Fragment getFragment(String tag) {
        try {
            // An unknown tag gives a null class name, and Class.forName then throws. That case, a
            // missing class and a failed no-argument constructor all end in a printed trace and a
            // null result, which callers treat as no screen.
            String className = getArrayMap().get(tag);
            Class<?> cls = Class.forName(className);
            return (Fragment) cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
