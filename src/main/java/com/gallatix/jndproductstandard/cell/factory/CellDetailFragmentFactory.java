/*
 * Maps string keys that name detail items to the fully qualified class names of their detail
 * fragments, and creates a new fragment for a key by reflection. The table is filled once in the
 * static initializer and only read afterwards, so getFragment depends on nothing but the key it is
 * given. Keys fall into prefix groups (physics_, germ_, sense_, pack_, quantity_), and several
 * keys can share one fragment class. Any lookup failure comes back as a null return plus a printed
 * stack trace rather than a thrown exception, so callers must check for null.
 */
package com.gallatix.jndproductstandard.cell.factory;

import android.util.ArrayMap;

import com.drarovia.resources.base.JndBaseFragment;

/**
 * All members are static, so the class is used without creating an instance.
 */
public class CellDetailFragmentFactory {

    /**
     * The values are class names stored as plain strings, not class literals. A renamed or moved
     * fragment class is therefore not caught at compile time and only shows up as a null result
     * from getFragment. A later put with an existing key replaces the earlier value, so each key
     * resolves to exactly one class name.
     */
    private static ArrayMap<String,String> keyMap = new ArrayMap<>();

    static {
        // The density entries differ only in their suffix (differ, scope, double), and each suffix
        // selects its own fragment class, so the full key string, suffix included, must match
        // exactly.
        keyMap.put("physics_1_density_differ","com.gallatix.jndproductstandard.celldetail.view.Physics1DensityDifferDetailFragment");
        keyMap.put("physics_1_density_scope","com.gallatix.jndproductstandard.celldetail.view.Physics1DensityScopeDetailFragment");
        keyMap.put("physics_1_density_double","com.gallatix.jndproductstandard.celldetail.view.Physics1DensityDoubleDetailFragment");
        keyMap.put("physics_2_turbid","com.gallatix.jndproductstandard.celldetail.view.Physics2TurbidDetailFragment");
        keyMap.put("physics_3_colour_stability","com.gallatix.jndproductstandard.celldetail.view.Physics3ColourStabilityDetailFragment");
        keyMap.put("physics_4_ph_simple","com.gallatix.jndproductstandard.celldetail.view.Physics4PHSimpleDetailFragment");
        keyMap.put("physics_4_ph_double","com.gallatix.jndproductstandard.celldetail.view.Physics4PHDoubleDetailFragment");
        keyMap.put("physics_5_stability","com.gallatix.jndproductstandard.celldetail.view.Physics5StabilityDetailFragment");
        keyMap.put("physics_6_hard_particle","com.gallatix.jndproductstandard.celldetail.view.Physics6HardParticleDetailFragment");
        keyMap.put("physics_7_fluorine_scope","com.gallatix.jndproductstandard.celldetail.view.Physics7FluorineScopeDetailFragment");
        keyMap.put("physics_7_fluorine_less","com.gallatix.jndproductstandard.celldetail.view.Physics7FluorineLessDetailFragment");
        keyMap.put("physics_8_total_fluorine","com.gallatix.jndproductstandard.celldetail.view.Physics8TotalFluorineDetailFragment");
        keyMap.put("physics_9_hot","com.gallatix.jndproductstandard.celldetail.view.Physics9HotDetailFragment");
        keyMap.put("physics_9_hot_contain","com.gallatix.jndproductstandard.celldetail.view.Physics9HotContainDetailFragment");
        keyMap.put("physics_10_cold","com.gallatix.jndproductstandard.celldetail.view.Physics10ColdDetailFragment");

        // The germ keys are put in with 3 before 2, but ArrayMap lookup goes by key, so insertion
        // order has no effect on results.
        keyMap.put("germ_1_bacterial","com.gallatix.jndproductstandard.celldetail.view.Germ1BacterialDetailFragment");
        keyMap.put("germ_3_coliform","com.gallatix.jndproductstandard.celldetail.view.Germ3ColiformDetailFragment");
        keyMap.put("germ_2_mould","com.gallatix.jndproductstandard.celldetail.view.Germ2MouldDetailFragment");

        // Most sense keys share SenseDetailFragment, and getFragment constructs it without passing
        // the key, so nothing in this factory tells those instances apart.
        keyMap.put("sense_1_colour","com.gallatix.jndproductstandard.celldetail.view.SenseDetailFragment");
        keyMap.put("sense_2_fragrance","com.gallatix.jndproductstandard.celldetail.view.SenseDetailFragment");
        keyMap.put("sense_3_definition","com.gallatix.jndproductstandard.celldetail.view.SenseDetailFragment");
        keyMap.put("sense_4_pasty","com.gallatix.jndproductstandard.celldetail.view.SenseDetailFragment");
        keyMap.put("sense_5_pasty_structure","com.gallatix.jndproductstandard.celldetail.view.SenseDetailFragment");
        keyMap.put("sense_6_character","com.gallatix.jndproductstandard.celldetail.view.SenseDetailFragment");
        keyMap.put("sense_7_form","com.gallatix.jndproductstandard.celldetail.view.SenseDetailFragment");
        keyMap.put("sense_8_impurity","com.gallatix.jndproductstandard.celldetail.view.SenseDetailFragment");
        keyMap.put("sense_9_appearance","com.gallatix.jndproductstandard.celldetail.view.SenseDetailFragment");
        keyMap.put("sense_10_smell","com.gallatix.jndproductstandard.celldetail.view.SenseDetailFragment");
        keyMap.put("sense_11_texture","com.gallatix.jndproductstandard.celldetail.view.SenseDetailFragment");
        keyMap.put("sense_12_powder","com.gallatix.jndproductstandard.celldetail.view.SenseDetailFragment");
        // sense_13_color_stability maps to its own class instead of the shared sense fragment.
        keyMap.put("sense_13_color_stability","com.gallatix.jndproductstandard.celldetail.view.Sense13ColorStabilityDetailFragment");
        keyMap.put("sense_14_blocktype","com.gallatix.jndproductstandard.celldetail.view.SenseDetailFragment");
        keyMap.put("sense_15_sign","com.gallatix.jndproductstandard.celldetail.view.SenseDetailFragment");
        keyMap.put("sense_16_clarify","com.gallatix.jndproductstandard.celldetail.view.SenseDetailFragment");

        // These keys reuse the density item number with a two_ infix and map to classes without
        // the DetailFragment suffix. Class names therefore cannot be derived from keys by a naming
        // rule, and this table is the only source.
        keyMap.put("physics_1_density_two_double","com.gallatix.jndproductstandard.celldetail.view.Physics1DensityTwoDoubleFragment");
        keyMap.put("physics_1_density_two_scope","com.gallatix.jndproductstandard.celldetail.view.Physics1DensityTwoScopeFragment");
        keyMap.put("physics_1_density_two_differ","com.gallatix.jndproductstandard.celldetail.view.Physics1DensityTwoDifferFragment");
        // The _a and _b variants map to classes whose names end in a lowercase a and b, matching
        // the key suffix.
        keyMap.put("physics_58_total_activity_a","com.gallatix.jndproductstandard.celldetail.view.Physics58TotalActivityaFragment");
        keyMap.put("physics_58_total_activity_b","com.gallatix.jndproductstandard.celldetail.view.Physics58TotalActivitybFragment");
        keyMap.put("physics_11_peroxide","com.gallatix.jndproductstandard.celldetail.view.Physics11PeroxideDetailFragment");
        // A key that extends another key, such as physics_11_peroxide_mmol_kg beside
        // physics_11_peroxide, is a separate entry, because lookup is exact-match and never by
        // prefix.
        keyMap.put("physics_11_peroxide_mmol_kg","com.gallatix.jndproductstandard.celldetail.view.Physics11PeroxideMmolKgDetailFragment");
        keyMap.put("physics_12_refraction","com.gallatix.jndproductstandard.celldetail.view.Physics12RefractionDetailFragment");
        keyMap.put("physics_13_acid","com.gallatix.jndproductstandard.celldetail.view.Physics13AcidDetailFragment");
        keyMap.put("physics_14_fastness","com.gallatix.jndproductstandard.celldetail.view.Physics14FastnessFragment");
        keyMap.put("physics_15_waterproof","com.gallatix.jndproductstandard.celldetail.view.Physics15WaterproofDetailFragment");
        keyMap.put("physics_15_waterproof_two","com.gallatix.jndproductstandard.celldetail.view.Physics15WaterproofDetail2Fragment");
        keyMap.put("physics_16_use_property","com.gallatix.jndproductstandard.celldetail.view.Physics16UsePropertyDetailFragment");
        keyMap.put("physics_17_centrifuge","com.gallatix.jndproductstandard.celldetail.view.Physics17CentrifugeFragment");
        keyMap.put("physics_18_mercaptoacetic_39one","com.gallatix.jndproductstandard.celldetail.view.Physics18Mercaptoacetic39OneDetailFragment");
        keyMap.put("physics_18_mercaptoacetic_39three","com.gallatix.jndproductstandard.celldetail.view.Physics18Mercaptoacetic39ThreeDetailFragment");
        keyMap.put("physics_18_mercaptoacetic_39two","com.gallatix.jndproductstandard.celldetail.view.Physics18Mercaptoacetic39TwoDetailFragment");
        keyMap.put("physics_18_mercaptoacetic_64one","com.gallatix.jndproductstandard.celldetail.view.Physics18Mercaptoacetic64oneDetailFragment");
        keyMap.put("physics_19_hydrogen_scope","com.gallatix.jndproductstandard.celldetail.view.Physics19HydrogenScopeDetailFragment");
        keyMap.put("physics_19_hydrogen_less","com.gallatix.jndproductstandard.celldetail.view.Physics19HydrogenLessDetailFragment");

        keyMap.put("physics_20_bromate","com.gallatix.jndproductstandard.celldetail.view.Physics20BromateDetailFragment");
        keyMap.put("physics_21_froth","com.gallatix.jndproductstandard.celldetail.view.Physics21FrothDetailFragment");
        keyMap.put("physics_22_valid","com.gallatix.jndproductstandard.celldetail.view.Physics22ValidDetailFragment");
        keyMap.put("physics_23_activity","com.gallatix.jndproductstandard.celldetail.view.Physics23ActivityDetailFragment");
        keyMap.put("physics_24_acidbase","com.gallatix.jndproductstandard.celldetail.view.Physics24AcidbaseDetailFragment");

        // The trailing digits are part of the key text and select different classes.
        keyMap.put("physics_25_fineness125","com.gallatix.jndproductstandard.celldetail.view.Physics25Fineness125Fragment");
        keyMap.put("physics_25_fineness325","com.gallatix.jndproductstandard.celldetail.view.Physics25Fineness325Fragment");
        keyMap.put("physics_26_erupt_rate","com.gallatix.jndproductstandard.celldetail.view.Physics26EruptRateFragment");
        keyMap.put("physics_27_leak","com.gallatix.jndproductstandard.celldetail.view.Physics27LeakFragment");
        keyMap.put("physics_28_internalpressure","com.gallatix.jndproductstandard.celldetail.view.Physics28InternalpressureFragment");
        keyMap.put("physics_29_erupt_count","com.gallatix.jndproductstandard.celldetail.view.Physics29EruptCountFragment");
        // physics_29_erupt_count_pump is its own entry next to physics_29_erupt_count, and the two
        // resolve to different classes.
        keyMap.put("physics_29_erupt_count_pump","com.gallatix.jndproductstandard.celldetail.view.Physics29EruptCountPumpFragment");
        keyMap.put("physics_30_water_volatile","com.gallatix.jndproductstandard.celldetail.view.Physics30WaterVolatileFragment");
        keyMap.put("physics_31_dye","com.gallatix.jndproductstandard.celldetail.view.Physics31DyeFragment");
        keyMap.put("physics_32_oxidizing","com.gallatix.jndproductstandard.celldetail.view.Physics32OxidizingFragment");

        // The pack entries form their own prefix group. pack_5_external_packaging maps to a class
        // named Pack5ExinterDetailFragment, so class names must be copied from here, not inferred
        // from the key.
        keyMap.put("pack_1_printing","com.gallatix.jndproductstandard.celldetail.view.Pack1PrintingDetailFragment");
        keyMap.put("pack_2_label","com.gallatix.jndproductstandard.celldetail.view.Pack2LabelDetailFragment");
        keyMap.put("pack_3_tag","com.gallatix.jndproductstandard.celldetail.view.Pack3TagDetailFragment");
        keyMap.put("pack_4_inner_packaging","com.gallatix.jndproductstandard.celldetail.view.Pack4InnerDetailFragment");
        keyMap.put("pack_5_external_packaging","com.gallatix.jndproductstandard.celldetail.view.Pack5ExinterDetailFragment");
        keyMap.put("pack_6_box","com.gallatix.jndproductstandard.celldetail.view.Pack6BoxDetailFragment");

        // quantity_1_content is the only key with the quantity_ prefix.
        keyMap.put("quantity_1_content","com.gallatix.jndproductstandard.celldetail.view.Quantity1ContentDetailFragment");
        // physics_21_froth_three is registered here, apart from physics_21_froth earlier in the
        // block, and its position has no effect on lookup.
        keyMap.put("physics_21_froth_three","com.gallatix.jndproductstandard.celldetail.view.Physics21FrothThreeDetailFragment");
        keyMap.put("physics_33_solublesolid","com.gallatix.jndproductstandard.celldetail.view.Physics33SolublesolidDetailFragment");
        keyMap.put("physics_34_polysaccharide","com.gallatix.jndproductstandard.celldetail.view.Physics34PolysaccharideDetailFragment");
        keyMap.put("physics_35_absorbancy","com.gallatix.jndproductstandard.celldetail.view.Physics35AbsorbancyDetailFragment");
        keyMap.put("physics_36_acetyl","com.gallatix.jndproductstandard.celldetail.view.Physics36AcetylDetailFragment");
        keyMap.put("physics_37_ca_one","com.gallatix.jndproductstandard.celldetail.view.Physics37CaOneDetailFragment");
        keyMap.put("physics_37_ca_two","com.gallatix.jndproductstandard.celldetail.view.Physics37CaTwoDetailFragment");
        keyMap.put("physics_38_magnesium","com.gallatix.jndproductstandard.celldetail.view.Physics38MagnesiumDetailFragment");
        keyMap.put("physics_39_barbaloin_one","com.gallatix.jndproductstandard.celldetail.view.Physics39BarbaloinOneDetailFragment");
        keyMap.put("physics_39_barbaloin_two","com.gallatix.jndproductstandard.celldetail.view.Physics39BarbaloinTwoDetailFragment");

        // From here to the end, class names follow the pattern Physics, then the item number and
        // name, then DetailFragment. Adding a key takes one put line with the exact fully
        // qualified name, and a typo only shows at runtime as a null result.
        keyMap.put("physics_40_moisture","com.gallatix.jndproductstandard.celldetail.view.Physics40MoistureDetailFragment");
        keyMap.put("physics_40_moisture_contain","com.gallatix.jndproductstandard.celldetail.view.Physics40MoistureContainDetailFragment");
        keyMap.put("physics_41_saponification","com.gallatix.jndproductstandard.celldetail.view.Physics41SaponificationDetailFragment");
        keyMap.put("physics_42_chlorine","com.gallatix.jndproductstandard.celldetail.view.Physics42ChlorineDetailFragment");
        keyMap.put("physics_43_sulfide","com.gallatix.jndproductstandard.celldetail.view.Physics43SulfideDetailFragment");
        keyMap.put("physics_44_performance","com.gallatix.jndproductstandard.celldetail.view.Physics44PerformanceDetailFragment");
        keyMap.put("physics_45_solid","com.gallatix.jndproductstandard.celldetail.view.Physics45SolidDetailFragment");
        keyMap.put("physics_46_inunction","com.gallatix.jndproductstandard.celldetail.view.Physics46InunctionDetailFragment");
        keyMap.put("physics_47_fall","com.gallatix.jndproductstandard.celldetail.view.Physics47FallDetailFragment");
        keyMap.put("physics_48_dewatering","com.gallatix.jndproductstandard.celldetail.view.Physics48DewateringDetailFragment");
        keyMap.put("physics_49_dry","com.gallatix.jndproductstandard.celldetail.view.Physics49DryDetailFragment");
        keyMap.put("physics_50_antiperspirant_one","com.gallatix.jndproductstandard.celldetail.view.Physics50AntiperspirantOneDetailFragment");
        keyMap.put("physics_50_antiperspirant_two","com.gallatix.jndproductstandard.celldetail.view.Physics50AntiperspirantTwoDetailFragment");
        keyMap.put("physics_51_fluorinion","com.gallatix.jndproductstandard.celldetail.view.Physics51FluorinionDetailFragment");
        keyMap.put("physics_52_redissolve","com.gallatix.jndproductstandard.celldetail.view.Physics52RedissolveDetailFragment");

        keyMap.put("physics_53_water_activity","com.gallatix.jndproductstandard.celldetail.view.Physics53WaterActivityDetailFragment");
        keyMap.put("physics_54_volatile","com.gallatix.jndproductstandard.celldetail.view.Physics54VolatileDetailFragment");
        keyMap.put("physics_55_caco3","com.gallatix.jndproductstandard.celldetail.view.Physics55Caco3DetailFragment");
        keyMap.put("physics_56_nitrogen","com.gallatix.jndproductstandard.celldetail.view.Physics56NitrogenDetailFragment");
        keyMap.put("physics_57_chloradine_acetate","com.gallatix.jndproductstandard.celldetail.view.Physics57ChloradineAcetateDetailFragment");

    }

    /**
     * Returns a new fragment on every call, built through the class's no-argument constructor, and
     * nothing is cached, so repeated calls with the same key give distinct instances. For example,
     * germ_1_bacterial resolves to the Germ1BacterialDetailFragment name. Class.forName then loads
     * and initializes that class, newInstance constructs it, and the cast returns it as a
     * JndBaseFragment.
     */
    public static JndBaseFragment getFragment(String key){
        try {
            // Every failure path here is caught below. An unknown or null key yields a null name,
            // and Class.forName then throws NullPointerException. A misspelled name throws
            // ClassNotFoundException. A class without an accessible no-argument constructor throws
            // InstantiationException or IllegalAccessException. A class that is not a
            // JndBaseFragment throws ClassCastException.
            return (JndBaseFragment)Class.forName(keyMap.get(key)).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is the single failure signal, so the caller can tell an unknown key from a broken
        // class only through the printed stack trace.
        return null;
    }
}
