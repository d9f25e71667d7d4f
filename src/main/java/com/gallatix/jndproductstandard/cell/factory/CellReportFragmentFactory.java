/*
 * Maps report-item keys to the fully qualified class names of report fragments, and creates a
 * fresh fragment for a key on request. A static initializer fills one shared map when the class is
 * first loaded. getFragment looks the key up, loads that class by name, and builds it through its
 * no-argument constructor. The result is cast to JndBaseFragment. Because every class is named by
 * a string, a missing or mistyped class still compiles and only fails at lookup time, where
 * getFragment turns the failure into a null result.
 */
package com.gallatix.jndproductstandard.cell.factory;

import android.util.ArrayMap;

import com.drarovia.resources.base.JndBaseFragment;

/**
 * Holds only static members, so callers use CellReportFragmentFactory.getFragment(key) directly
 * and never need an instance.
 */
public class CellReportFragmentFactory {

    /**
     * Written only by the static block below, and read only by getFragment. ArrayMap finds keys by
     * hash, so the order of the put calls does not affect lookup. A repeated key would keep only
     * the last class name given for it, because put replaces the earlier value.
     */
    private static ArrayMap<String, String> keyMap = new ArrayMap<>();

    static {
        // This block runs once, when the class is initialized, so every entry is in place before
        // the first getFragment call. Each density variant (differ, scope, double) has its own key
        // and its own fragment class.
        keyMap.put("physics_1_density_differ", "com.gallatix.jndproductstandard.cellreport.view.Physics1DensityDifferReportFragment");

        keyMap.put("physics_1_density_scope", "com.gallatix.jndproductstandard.cellreport.view.Physics1DensityScopeReportFragment");

        keyMap.put("physics_1_density_double", "com.gallatix.jndproductstandard.cellreport.view.Physics1DensityDoubleReportFragment");

        keyMap.put("physics_2_turbid", "com.gallatix.jndproductstandard.cellreport.view.Physics2TurbidReportFragment");

        keyMap.put("physics_3_colour_stability", "com.gallatix.jndproductstandard.cellreport.view.Physics3ColourStabilityReportFragment");

        // Each value is used exactly as written. The class must exist, must have a no-argument
        // constructor the factory can reach, and must extend JndBaseFragment. Otherwise
        // getFragment returns null for this key. Class names here do not all end in
        // ReportFragment.
        keyMap.put("physics_4_ph_simple", "com.gallatix.jndproductstandard.cellreport.view.Physics4PHSimpleDetailFragment");

        keyMap.put("physics_4_ph_double", "com.gallatix.jndproductstandard.cellreport.view.Physics4PHDoubleReportFragment");

        keyMap.put("physics_5_stability", "com.gallatix.jndproductstandard.cellreport.view.Physics5StabilityReportFragment");

        keyMap.put("physics_6_hard_particle", "com.gallatix.jndproductstandard.cellreport.view.Physics6HardParticleReportFragment");

        // The scope and less variants of the fluorine test are separate keys pointing to separate
        // classes. The caller picks the variant by passing the matching key.
        keyMap.put("physics_7_fluorine_scope","com.gallatix.jndproductstandard.cellreport.view.Physics7FluorineScopeDetailFragment");

        keyMap.put("physics_7_fluorine_less", "com.gallatix.jndproductstandard.cellreport.view.Physics7FluorineLessReportFragment");

        keyMap.put("physics_8_total_fluorine", "com.gallatix.jndproductstandard.cellreport.view.Physics8TotalFluorineReportFragment");

        keyMap.put("physics_9_hot", "com.gallatix.jndproductstandard.cellreport.view.Physics9HotReportFragment");

        keyMap.put("physics_9_hot_contain", "com.gallatix.jndproductstandard.cellreport.view.Physics9HotContainReportFragment");

        keyMap.put("physics_10_cold", "com.gallatix.jndproductstandard.cellreport.view.Physics10ColdReportFragment");

        // The three germ keys map to classes whose names begin with I. Class.forName needs that
        // exact spelling.
        keyMap.put("germ_3_coliform", "com.gallatix.jndproductstandard.cellreport.view.IGermColiformReportFragment");

        keyMap.put("germ_2_mould", "com.gallatix.jndproductstandard.cellreport.view.IGerm2MouldReportFragment");

        keyMap.put("germ_1_bacterial", "com.gallatix.jndproductstandard.cellreport.view.IGerm1BacterialReportFragment");

        // All sixteen sense keys, from sense_1_colour through sense_16_clarify, map to the same
        // class. Each call still builds a new instance. getFragment does not pass the key to that
        // instance, so the fragment cannot tell from this factory which sense item it was created
        // for.
        keyMap.put("sense_1_colour", "com.gallatix.jndproductstandard.cellreport.view.SenseReportFragment");

        keyMap.put("sense_2_fragrance", "com.gallatix.jndproductstandard.cellreport.view.SenseReportFragment");

        keyMap.put("sense_3_definition", "com.gallatix.jndproductstandard.cellreport.view.SenseReportFragment");

        keyMap.put("sense_4_pasty", "com.gallatix.jndproductstandard.cellreport.view.SenseReportFragment");

        keyMap.put("sense_5_pasty_structure", "com.gallatix.jndproductstandard.cellreport.view.SenseReportFragment");

        keyMap.put("sense_6_character", "com.gallatix.jndproductstandard.cellreport.view.SenseReportFragment");

        keyMap.put("sense_7_form", "com.gallatix.jndproductstandard.cellreport.view.SenseReportFragment");

        keyMap.put("sense_8_impurity", "com.gallatix.jndproductstandard.cellreport.view.SenseReportFragment");

        keyMap.put("sense_9_appearance", "com.gallatix.jndproductstandard.cellreport.view.SenseReportFragment");

        keyMap.put("sense_10_smell", "com.gallatix.jndproductstandard.cellreport.view.SenseReportFragment");

        keyMap.put("sense_11_texture", "com.gallatix.jndproductstandard.cellreport.view.SenseReportFragment");

        keyMap.put("sense_12_powder", "com.gallatix.jndproductstandard.cellreport.view.SenseReportFragment");

        keyMap.put("sense_13_color_stability", "com.gallatix.jndproductstandard.cellreport.view.SenseReportFragment");

        keyMap.put("sense_14_blocktype", "com.gallatix.jndproductstandard.cellreport.view.SenseReportFragment");

        keyMap.put("sense_15_sign", "com.gallatix.jndproductstandard.cellreport.view.SenseReportFragment");

        keyMap.put("sense_16_clarify", "com.gallatix.jndproductstandard.cellreport.view.SenseReportFragment");

        // Numbering of the physics keys continues here after the sense entries. Because lookup is
        // by hash, where an entry sits in this block has no effect.
        keyMap.put("physics_11_peroxide", "com.gallatix.jndproductstandard.cellreport.view.Physics11PeroxideReportFragment");

        keyMap.put("physics_11_peroxide_mmol_kg", "com.gallatix.jndproductstandard.cellreport.view.Physics11PeroxideMmolKgReportFragment");

        keyMap.put("physics_12_refraction", "com.gallatix.jndproductstandard.cellreport.view.Physics12RefractionReportFragment");

        keyMap.put("physics_13_acid", "com.gallatix.jndproductstandard.cellreport.view.Physics13AcidReportFragment");

        keyMap.put("physics_14_fastness", "com.gallatix.jndproductstandard.cellreport.view.Physics14FastnessReportFragment");

        keyMap.put("physics_15_waterproof", "com.gallatix.jndproductstandard.cellreport.view.Physics15WaterproofReportFragment");

        keyMap.put("physics_15_waterproof_two", "com.gallatix.jndproductstandard.cellreport.view.Physics15WaterproofTwoReportFragment");

        keyMap.put("physics_16_use_property", "com.gallatix.jndproductstandard.cellreport.view.Physics16UsePropertyReportFragment");

        keyMap.put("physics_17_centrifuge", "com.gallatix.jndproductstandard.cellreport.view.Physics17CentrifugeReportFragment");

        // Class.forName is case-sensitive, so each value must match its class name letter for
        // letter, including mixed forms such as 39one and 39Three. The key's own spelling does not
        // need to match the class name.
        keyMap.put("physics_18_mercaptoacetic_39one", "com.gallatix.jndproductstandard.cellreport.view.Physics18Mercaptoacetic39oneReportFragment");

        keyMap.put("physics_18_mercaptoacetic_39three", "com.gallatix.jndproductstandard.cellreport.view.Physics18Mercaptoacetic39ThreeReportFragment");

        keyMap.put("physics_18_mercaptoacetic_39two", "com.gallatix.jndproductstandard.cellreport.view.Physics18Mercaptoacetic39twoReportFragment");

        keyMap.put("physics_18_mercaptoacetic_64one", "com.gallatix.jndproductstandard.cellreport.view.Physics18Mercaptoacetic64oneReportFragment");

        keyMap.put("physics_19_hydrogen_scope", "com.gallatix.jndproductstandard.cellreport.view.Physics19HydrogenScopeReportFragment");

        keyMap.put("physics_19_hydrogen_less", "com.gallatix.jndproductstandard.cellreport.view.Physics19HydrogenLessReportFragment");

        keyMap.put("physics_20_bromate", "com.gallatix.jndproductstandard.cellreport.view.Physics20BromateReportFragment");

        keyMap.put("physics_21_froth", "com.gallatix.jndproductstandard.cellreport.view.Physics21FrothReportFragment");

        keyMap.put("physics_22_valid", "com.gallatix.jndproductstandard.cellreport.view.Physics22ValidReportFragment");

        keyMap.put("physics_23_activity", "com.gallatix.jndproductstandard.cellreport.view.Physics23ActivityReportFragment");

        keyMap.put("physics_24_acidbase", "com.gallatix.jndproductstandard.cellreport.view.Physics24AcidbaseReportFragment");

        keyMap.put("physics_25_fineness125", "com.gallatix.jndproductstandard.cellreport.view.Physics25Fineness125ReportFragment");

        keyMap.put("physics_25_fineness325", "com.gallatix.jndproductstandard.cellreport.view.Physics25Fineness325ReportFragment");

        keyMap.put("physics_26_erupt_rate", "com.gallatix.jndproductstandard.cellreport.view.Physics26EruptRateReportFragment");

        keyMap.put("physics_27_leak", "com.gallatix.jndproductstandard.cellreport.view.Physics27LeakReportFragment");

        keyMap.put("physics_28_internalpressure", "com.gallatix.jndproductstandard.cellreport.view.Physics28InternalpressureReportFragment");

        keyMap.put("physics_29_erupt_count", "com.gallatix.jndproductstandard.cellreport.view.Physics29EruptCountReportFragment");

        keyMap.put("physics_29_erupt_count_pump", "com.gallatix.jndproductstandard.cellreport.view.Physics29EruptCountPumpReportFragment");

        keyMap.put("physics_30_water_volatile", "com.gallatix.jndproductstandard.cellreport.view.Physics30WaterVolatileReportFragment");

        keyMap.put("physics_31_dye", "com.gallatix.jndproductstandard.cellreport.view.Physics31DyeReportFragment");

        keyMap.put("physics_32_oxidizing", "com.gallatix.jndproductstandard.cellreport.view.Physics32OxidizingReportFragment");

        // Packaging and quantity keys follow the same pattern: one key per fragment class, all in
        // the same view package.
        keyMap.put("pack_1_printing", "com.gallatix.jndproductstandard.cellreport.view.Pack1PrintingReportFragment");

        keyMap.put("pack_2_label", "com.gallatix.jndproductstandard.cellreport.view.Pack2LabelReportFragment");

        keyMap.put("pack_3_tag", "com.gallatix.jndproductstandard.cellreport.view.Pack3TagReportFragment");

        keyMap.put("pack_4_inner_packaging", "com.gallatix.jndproductstandard.cellreport.view.Pack4InnerPackagingReportFragment");

        keyMap.put("pack_5_external_packaging", "com.gallatix.jndproductstandard.cellreport.view.Pack5ExternalPackagingReportFragment");

        keyMap.put("pack_6_box", "com.gallatix.jndproductstandard.cellreport.view.Pack6BoxReportFragment");

        keyMap.put("quantity_1_content", "com.gallatix.jndproductstandard.cellreport.view.Quantity1ContentReportFragment");

        keyMap.put("physics_33_solublesolid", "com.gallatix.jndproductstandard.cellreport.view.Physics33SolublesolidReportFragment");

        keyMap.put("physics_34_polysaccharide", "com.gallatix.jndproductstandard.cellreport.view.Physics34PolysaccharideReportFragment");

        keyMap.put("physics_35_absorbancy", "com.gallatix.jndproductstandard.cellreport.view.Physics35AbsorbancyReportFragment");

        keyMap.put("physics_36_acetyl", "com.gallatix.jndproductstandard.cellreport.view.Physics36AcetylReportFragment");

        keyMap.put("physics_37_ca_one", "com.gallatix.jndproductstandard.cellreport.view.Physics37CaOneReportFragment");

        keyMap.put("physics_37_ca_two", "com.gallatix.jndproductstandard.cellreport.view.Physics37CaTwoReportFragment");

        keyMap.put("physics_38_magnesium", "com.gallatix.jndproductstandard.cellreport.view.Physics38MagnesiumReportFragment");

        keyMap.put("physics_39_barbaloin_one", "com.gallatix.jndproductstandard.cellreport.view.Physics39BarbaloinOneReportFragment");

        keyMap.put("physics_39_barbaloin_two", "com.gallatix.jndproductstandard.cellreport.view.Physics39BarbaloinTwoReportFragment");

        keyMap.put("physics_40_moisture", "com.gallatix.jndproductstandard.cellreport.view.Physics40MoistureReportFragment");

        keyMap.put("physics_40_moisture_contain", "com.gallatix.jndproductstandard.cellreport.view.Physics40MoistureContainReportFragment");

        keyMap.put("physics_41_saponification", "com.gallatix.jndproductstandard.cellreport.view.Physics41SaponificationReportFragment");

        keyMap.put("physics_42_chlorine", "com.gallatix.jndproductstandard.cellreport.view.Physics42ChlorineReportFragment");

        keyMap.put("physics_43_sulfide", "com.gallatix.jndproductstandard.cellreport.view.Physics43SulfideReportFragment");

        keyMap.put("physics_44_performance", "com.gallatix.jndproductstandard.cellreport.view.Physics44PerformanceReportFragment");

        keyMap.put("physics_45_solid", "com.gallatix.jndproductstandard.cellreport.view.Physics45SolidReportFragment");

        keyMap.put("physics_46_inunction", "com.gallatix.jndproductstandard.cellreport.view.Physics46InunctionReportFragment");

        keyMap.put("physics_47_fall", "com.gallatix.jndproductstandard.cellreport.view.Physics47FallReportFragment");

        keyMap.put("physics_48_dewatering", "com.gallatix.jndproductstandard.cellreport.view.Physics48DewateringReportFragment");

        keyMap.put("physics_49_dry", "com.gallatix.jndproductstandard.cellreport.view.Physics49DryReportFragment");

        keyMap.put("physics_50_antiperspirant_one", "com.gallatix.jndproductstandard.cellreport.view.Physics50AntiperspirantOneReportFragment");

        keyMap.put("physics_50_antiperspirant_two", "com.gallatix.jndproductstandard.cellreport.view.Physics50AntiperspirantTwoReportFragment");

        keyMap.put("physics_51_fluorinion", "com.gallatix.jndproductstandard.cellreport.view.Physics51FluorinionReportFragment");

        keyMap.put("physics_52_redissolve", "com.gallatix.jndproductstandard.cellreport.view.Physics52RedissolveReportFragment");

        keyMap.put("physics_53_water_activity", "com.gallatix.jndproductstandard.cellreport.view.Physics53WaterActivityReportFragment");

        keyMap.put("physics_54_volatile", "com.gallatix.jndproductstandard.cellreport.view.Physics54VolatileReportFragment");

        keyMap.put("physics_55_caco3", "com.gallatix.jndproductstandard.cellreport.view.Physics55Caco3ReportFragment");

        keyMap.put("physics_56_nitrogen", "com.gallatix.jndproductstandard.cellreport.view.Physics56NitrogenReportFragment");

        keyMap.put("physics_57_chloradine_acetate", "com.gallatix.jndproductstandard.cellreport.view.Physics57ChloradineAcetateReportFragment");

        // Adding a new report type takes one put here with the key and the exact class name.
        // Nothing else in this class needs to change.
        keyMap.put("physics_1_density_two_double", "com.gallatix.jndproductstandard.cellreport.view.Physics1DensityTwoDoubleReportFragment");

        keyMap.put("physics_1_density_two_scope", "com.gallatix.jndproductstandard.cellreport.view.Physics1DensityTwoScopeReportFragment");

        keyMap.put("physics_1_density_two_differ", "com.gallatix.jndproductstandard.cellreport.view.Physics1DensityTwoDifferReportFragment");

        keyMap.put("physics_58_total_activity_a", "com.gallatix.jndproductstandard.cellreport.view.Physics58TotalActivityaReportFragment");

        keyMap.put("physics_58_total_activity_b", "com.gallatix.jndproductstandard.cellreport.view.Physics58TotalActivitybReportFragment");

        // This froth variant has its own key and class, separate from physics_21_froth.
        keyMap.put("physics_21_froth_three", "com.gallatix.jndproductstandard.cellreport.view.Physics21FrothThreeReportFragment");

    }

    // Instantiates the report fragment registered for the key by reflection; null if the key is unknown or creation fails.
    public static JndBaseFragment getFragment(String key){
        // Several failures all end in the catch below: an unknown key makes keyMap.get return
        // null, and Class.forName(null) then throws NullPointerException. A missing class throws
        // ClassNotFoundException, and a class without an accessible no-argument constructor fails
        // in newInstance. A class that is not a JndBaseFragment throws ClassCastException. Errors
        // thrown while loading or initializing the class, such as ExceptionInInitializerError, are
        // not Exceptions and pass through uncaught.
        try {
            // Example: "sense_3_definition" resolves to the SenseReportFragment name, so a new
            // SenseReportFragment is returned. An unregistered key such as "physics_99" gives null
            // from get, the lookup then throws, and the method returns null. Class.forName also
            // initializes the target class on its first use.
            return (JndBaseFragment) Class.forName(keyMap.get(key)).newInstance();
        } catch (Exception e) {
            // The stack trace is printed, then the exception is dropped, so the caller only sees
            // null and cannot tell which step failed.
            e.printStackTrace();
            // Callers must check for null before using the result, because an unknown key and a
            // broken mapping both end here.
            return null;
        }
    }

}
