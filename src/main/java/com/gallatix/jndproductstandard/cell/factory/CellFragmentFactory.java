/*
 * Maps each cell type key to a fragment class name and builds the matching fragment on demand. The
 * static initializer fills one shared map once, when the class is initialized, and getFragment
 * then only reads it. getFragment looks up the class name for the key, loads that class by
 * reflection, creates a new instance through its no-argument constructor and casts it to
 * JndBaseFragment. Any exception on that path, including one caused by an unknown key, is printed
 * and turned into a null result, so callers must check for null.
 */
package com.gallatix.jndproductstandard.cell.factory;

import android.util.ArrayMap;

import com.drarovia.resources.base.JndBaseFragment;

public class CellFragmentFactory {

    // Cell type key -> fully qualified class name of the fragment that shows it
    private static ArrayMap<String, String> keyMap;

    static {
        // ArrayMap finds keys by binary search over their hash codes, so the order of the put
        // calls below has no effect on lookup, and a repeated key would replace the earlier value.
        // The map holds class names rather than Class objects, so a fragment class is only loaded
        // when its key is first requested.
        keyMap = new ArrayMap<>();
        // Keys follow a group_number_variant pattern, and several keys share a group and number
        // but differ in the variant, each with its own fragment, as with the differ, scope and
        // double density keys here. Keys are matched by exact, case-sensitive string equality, so
        // Physics_1_density_differ would not be found.
        keyMap.put("physics_1_density_differ", "com.gallatix.jndproductstandard.cell.view.Physics1DensityDifferFragment");
        keyMap.put("physics_1_density_scope", "com.gallatix.jndproductstandard.cell.view.Physics1DensityScopeFragment");
        keyMap.put("physics_1_density_double", "com.gallatix.jndproductstandard.cell.view.Physics1DensityDoubleFragment");
        keyMap.put("physics_2_turbid", "com.gallatix.jndproductstandard.cell.view.Physics2TurbidFragment");
        keyMap.put("physics_3_colour_stability", "com.gallatix.jndproductstandard.cell.view.Physics3ColourStabilityFragment");
        keyMap.put("physics_4_ph_simple", "com.gallatix.jndproductstandard.cell.view.Physics4PHSimpleFragment");
        keyMap.put("physics_4_ph_double", "com.gallatix.jndproductstandard.cell.view.Physics4PHDoubleFragment");
        keyMap.put("physics_5_stability", "com.gallatix.jndproductstandard.cell.view.Physics5StabilityFragment");
        keyMap.put("physics_6_hard_particle", "com.gallatix.jndproductstandard.cell.view.Physics6HardParticleFragment");
        keyMap.put("physics_7_fluorine_scope", "com.gallatix.jndproductstandard.cell.view.Physics7FluorineScopeFragment");
        keyMap.put("physics_7_fluorine_less", "com.gallatix.jndproductstandard.cell.view.Physics7FluorineLessFragment");
        keyMap.put("physics_8_total_fluorine", "com.gallatix.jndproductstandard.cell.view.Physics8TotalFluorineFragment");
        keyMap.put("physics_9_hot", "com.gallatix.jndproductstandard.cell.view.Physics9HotFragment");
        keyMap.put("physics_9_hot_contain", "com.gallatix.jndproductstandard.cell.view.Physics9HotContainFragment");
        keyMap.put("physics_10_cold", "com.gallatix.jndproductstandard.cell.view.Physics10ColdFragment");
        // Each value must be the exact binary name of a class that extends JndBaseFragment and has
        // an accessible no-argument constructor. A typo, a renamed class or a missing constructor
        // is not caught at compile time and only shows up as a null from getFragment.
        keyMap.put("germ_1_bacterial", "com.gallatix.jndproductstandard.cell.view.Germ1BacterialFragment");
        keyMap.put("germ_2_mould", "com.gallatix.jndproductstandard.cell.view.Germ2MouldFragment");
        keyMap.put("germ_3_coliform", "com.gallatix.jndproductstandard.cell.view.Germ3ColiformFragment");
        // The sense group runs from 1 to 16 with exactly one key per number.
        keyMap.put("sense_1_colour", "com.gallatix.jndproductstandard.cell.view.Sense1ColourFragment");
        keyMap.put("sense_2_fragrance", "com.gallatix.jndproductstandard.cell.view.Sense2FragranceFragment");
        keyMap.put("sense_3_definition", "com.gallatix.jndproductstandard.cell.view.Sense3DefinitionFragment");
        keyMap.put("sense_4_pasty", "com.gallatix.jndproductstandard.cell.view.Sense4PastyFragment");
        keyMap.put("sense_5_pasty_structure", "com.gallatix.jndproductstandard.cell.view.Sense5PastyStructureFragment");
        keyMap.put("sense_6_character", "com.gallatix.jndproductstandard.cell.view.Sense6CharacterFragment");
        keyMap.put("sense_7_form", "com.gallatix.jndproductstandard.cell.view.Sense7FormFragment");
        keyMap.put("sense_8_impurity", "com.gallatix.jndproductstandard.cell.view.Sense8ImpurityFragment");
        keyMap.put("sense_9_appearance", "com.gallatix.jndproductstandard.cell.view.Sense9AppearanceFragment");
        keyMap.put("sense_10_smell", "com.gallatix.jndproductstandard.cell.view.Sense10SmellFragment");
        keyMap.put("sense_11_texture", "com.gallatix.jndproductstandard.cell.view.Sense11TextureFragment");
        keyMap.put("sense_12_powder", "com.gallatix.jndproductstandard.cell.view.Sense12PowderFragment");
        keyMap.put("sense_13_color_stability", "com.gallatix.jndproductstandard.cell.view.Sense13ColorStabilityFragment");
        keyMap.put("sense_14_blocktype", "com.gallatix.jndproductstandard.cell.view.Sense14BlocktypeFragment");
        keyMap.put("sense_15_sign", "com.gallatix.jndproductstandard.cell.view.Sense15SignFragment");
        keyMap.put("sense_16_clarify", "com.gallatix.jndproductstandard.cell.view.Sense16ClarifyFragment");
        // Numbers are not in order across the block, with physics_11 following the sense group,
        // which is harmless because lookup does not depend on insertion order.
        keyMap.put("physics_11_peroxide", "com.gallatix.jndproductstandard.cell.view.Physics11PeroxideFragment");
        keyMap.put("physics_11_peroxide_mmol_kg", "com.gallatix.jndproductstandard.cell.view.Physics11PeroxideMmolKgFragment");
        keyMap.put("physics_12_refraction", "com.gallatix.jndproductstandard.cell.view.Physics12RefractionFragment");
        keyMap.put("physics_13_acid", "com.gallatix.jndproductstandard.cell.view.Physics13AcidFragment");
        keyMap.put("physics_14_fastness", "com.gallatix.jndproductstandard.cell.view.Physics14FastnessFragment");
        keyMap.put("physics_15_waterproof", "com.gallatix.jndproductstandard.cell.view.Physics15WaterproofFragment");
        keyMap.put("physics_15_waterproof_two", "com.gallatix.jndproductstandard.cell.view.Physics15WaterproofTwoFragment");
        keyMap.put("physics_16_use_property", "com.gallatix.jndproductstandard.cell.view.Physics16UsePropertyFragment");
        keyMap.put("physics_17_centrifuge", "com.gallatix.jndproductstandard.cell.view.Physics17CentrifugeFragment");
        // The suffixes 39one, 39two, 39three and 64one are used as they stand, and the 64one class
        // name keeps a lowercase one where the 39 variants capitalise it, so class names must be
        // copied exactly rather than derived from the key.
        keyMap.put("physics_18_mercaptoacetic_39one", "com.gallatix.jndproductstandard.cell.view.Physics18Mercaptoacetic39OneFragment");
        keyMap.put("physics_18_mercaptoacetic_39three", "com.gallatix.jndproductstandard.cell.view.Physics18Mercaptoacetic39ThreeFragment");
        keyMap.put("physics_18_mercaptoacetic_39two", "com.gallatix.jndproductstandard.cell.view.Physics18Mercaptoacetic39TwoFragment");
        keyMap.put("physics_18_mercaptoacetic_64one", "com.gallatix.jndproductstandard.cell.view.Physics18Mercaptoacetic64oneFragment");
        keyMap.put("physics_19_hydrogen_scope", "com.gallatix.jndproductstandard.cell.view.Physics19HydrogenScopeFragment");
        keyMap.put("physics_19_hydrogen_less", "com.gallatix.jndproductstandard.cell.view.Physics19HydrogenLessFragment");
        keyMap.put("physics_20_bromate", "com.gallatix.jndproductstandard.cell.view.Physics20BromateFragment");
        keyMap.put("physics_21_froth", "com.gallatix.jndproductstandard.cell.view.Physics21FrothFragment");
        keyMap.put("physics_22_valid", "com.gallatix.jndproductstandard.cell.view.Physics22ValidFragment");
        keyMap.put("physics_23_activity", "com.gallatix.jndproductstandard.cell.view.Physics23ActivityFragment");
        keyMap.put("physics_24_acidbase", "com.gallatix.jndproductstandard.cell.view.Physics24AcidbaseFragment");
        keyMap.put("physics_25_fineness125", "com.gallatix.jndproductstandard.cell.view.Physics25Fineness125Fragment");
        keyMap.put("physics_25_fineness325", "com.gallatix.jndproductstandard.cell.view.Physics25Fineness325Fragment");
        keyMap.put("physics_26_erupt_rate", "com.gallatix.jndproductstandard.cell.view.Physics26EruptRateFragment");
        keyMap.put("physics_27_leak", "com.gallatix.jndproductstandard.cell.view.Physics27LeakFragment");
        keyMap.put("physics_28_internalpressure", "com.gallatix.jndproductstandard.cell.view.Physics28InternalpressureFragment");
        keyMap.put("physics_29_erupt_count", "com.gallatix.jndproductstandard.cell.view.Physics29EruptCountFragment");
        keyMap.put("physics_29_erupt_count_pump", "com.gallatix.jndproductstandard.cell.view.Physics29EruptCountPumpFragment");
        keyMap.put("physics_30_water_volatile", "com.gallatix.jndproductstandard.cell.view.Physics30WaterVolatileFragment");
        keyMap.put("physics_31_dye", "com.gallatix.jndproductstandard.cell.view.Physics31DyeFragment");
        keyMap.put("physics_32_oxidizing", "com.gallatix.jndproductstandard.cell.view.Physics32OxidizingFragment");
        keyMap.put("pack_1_printing", "com.gallatix.jndproductstandard.cell.view.Pack1PrintingFragment");
        keyMap.put("pack_2_label", "com.gallatix.jndproductstandard.cell.view.Pack2LabelFragment");
        keyMap.put("pack_3_tag", "com.gallatix.jndproductstandard.cell.view.Pack3TagFragment");
        // Class names are not always the key in camel case: pack_4_inner_packaging maps to
        // Pack4InnerFragment and the next key to Pack5ExinterFragment, so a new entry cannot be
        // built from its key by a rule.
        keyMap.put("pack_4_inner_packaging", "com.gallatix.jndproductstandard.cell.view.Pack4InnerFragment");
        keyMap.put("pack_5_external_packaging", "com.gallatix.jndproductstandard.cell.view.Pack5ExinterFragment");
        keyMap.put("pack_6_box", "com.gallatix.jndproductstandard.cell.view.Pack6BoxFragment");
        // The quantity group has this single key.
        keyMap.put("quantity_1_content", "com.gallatix.jndproductstandard.cell.view.Quantity1ContentFragment");
        keyMap.put("physics_21_froth_three", "com.gallatix.jndproductstandard.cell.view.Physics21FrothThreeFragment");
        keyMap.put("physics_1_density_two_double", "com.gallatix.jndproductstandard.cell.view.Physics1DensityTwoDoubleFragment");
        keyMap.put("physics_1_density_two_scope", "com.gallatix.jndproductstandard.cell.view.Physics1DensityTwoScopeFragment");
        keyMap.put("physics_1_density_two_differ", "com.gallatix.jndproductstandard.cell.view.Physics1DensityTwoDifferFragment");
        // Here the a and b variants become lowercase suffixes of the class names, giving
        // Physics58TotalActivityaFragment and Physics58TotalActivitybFragment.
        keyMap.put("physics_58_total_activity_a", "com.gallatix.jndproductstandard.cell.view.Physics58TotalActivityaFragment");
        keyMap.put("physics_58_total_activity_b", "com.gallatix.jndproductstandard.cell.view.Physics58TotalActivitybFragment");
        keyMap.put("physics_33_solublesolid", "com.gallatix.jndproductstandard.cell.view.Physics33SolublesolidFragment");
        keyMap.put("physics_34_polysaccharide", "com.gallatix.jndproductstandard.cell.view.Physics34PolysaccharideFragment");
        keyMap.put("physics_35_absorbancy", "com.gallatix.jndproductstandard.cell.view.Physics35AbsorbancyFragment");
        keyMap.put("physics_36_acetyl", "com.gallatix.jndproductstandard.cell.view.Physics36AcetylFragment");
        keyMap.put("physics_37_ca_one", "com.gallatix.jndproductstandard.cell.view.Physics37CaOneFragment");
        keyMap.put("physics_37_ca_two", "com.gallatix.jndproductstandard.cell.view.Physics37CaTwoFragment");
        keyMap.put("physics_38_magnesium", "com.gallatix.jndproductstandard.cell.view.Physics38MagnesiumFragment");
        keyMap.put("physics_39_barbaloin_one", "com.gallatix.jndproductstandard.cell.view.Physics39BarbaloinOneFragment");
        keyMap.put("physics_39_barbaloin_two", "com.gallatix.jndproductstandard.cell.view.Physics39BarbaloinTwoFragment");
        keyMap.put("physics_40_moisture", "com.gallatix.jndproductstandard.cell.view.Physics40MoistureFragment");
        keyMap.put("physics_40_moisture_contain", "com.gallatix.jndproductstandard.cell.view.Physics40MoistureContainFragment");
        keyMap.put("physics_41_saponification", "com.gallatix.jndproductstandard.cell.view.Physics41SaponificationFragment");
        keyMap.put("physics_42_chlorine", "com.gallatix.jndproductstandard.cell.view.Physics42ChlorineFragment");
        keyMap.put("physics_43_sulfide", "com.gallatix.jndproductstandard.cell.view.Physics43SulfideFragment");
        keyMap.put("physics_44_performance", "com.gallatix.jndproductstandard.cell.view.Physics44PerformanceFragment");
        keyMap.put("physics_45_solid", "com.gallatix.jndproductstandard.cell.view.Physics45SolidFragment");
        keyMap.put("physics_46_inunction", "com.gallatix.jndproductstandard.cell.view.Physics46InunctionFragment");
        keyMap.put("physics_47_fall", "com.gallatix.jndproductstandard.cell.view.Physics47FallFragment");
        keyMap.put("physics_48_dewatering", "com.gallatix.jndproductstandard.cell.view.Physics48DewateringFragment");
        keyMap.put("physics_49_dry", "com.gallatix.jndproductstandard.cell.view.Physics49DryFragment");
        keyMap.put("physics_50_antiperspirant_one", "com.gallatix.jndproductstandard.cell.view.Physics50AntiperspirantOneFragment");
        keyMap.put("physics_50_antiperspirant_two", "com.gallatix.jndproductstandard.cell.view.Physics50AntiperspirantTwoFragment");
        keyMap.put("physics_51_fluorinion", "com.gallatix.jndproductstandard.cell.view.Physics51FluorinionFragment");
        keyMap.put("physics_52_redissolve", "com.gallatix.jndproductstandard.cell.view.Physics52RedissolveFragment");
        keyMap.put("physics_53_water_activity", "com.gallatix.jndproductstandard.cell.view.Physics53WaterActivityFragment");
        keyMap.put("physics_54_volatile", "com.gallatix.jndproductstandard.cell.view.Physics54VolatileFragment");
        keyMap.put("physics_55_caco3", "com.gallatix.jndproductstandard.cell.view.Physics55Caco3Fragment");
        keyMap.put("physics_56_nitrogen", "com.gallatix.jndproductstandard.cell.view.Physics56NitrogenFragment");
        // keyMap is private and nothing else in this class writes to it, so a new cell type is
        // only reachable through getFragment once it has a put in this block.
        keyMap.put("physics_57_chloradine_acetate", "com.gallatix.jndproductstandard.cell.view.Physics57ChloradineAcetateFragment");
    }

    // Instantiates the fragment registered for the key by reflection; null if unknown or creation fails
    public static JndBaseFragment getFragment(String key) {
        // Starts as null so that every failing path below falls through to returning null.
        JndBaseFragment fragment = null;
        try {
            // For an unknown key keyMap.get returns null, and Class.forName(null) throws
            // NullPointerException. Class.forName can also throw ClassNotFoundException,
            // newInstance can throw InstantiationException or IllegalAccessException, and the cast
            // can throw ClassCastException. Example: physics_2_turbid yields the name ending in
            // Physics2TurbidFragment; that class is loaded and initialized on its first request
            // and a fresh instance is returned. Every call creates a new object and nothing is
            // cached.
            fragment = (JndBaseFragment)Class.forName(keyMap.get(key)).newInstance();
        } catch (Exception e) {
            // Catching Exception covers the cases above but not Errors such as
            // ExceptionInInitializerError or NoClassDefFoundError, which still reach the caller. A
            // caught failure is only printed, so the caller sees nothing but the null.
            e.printStackTrace();
        }
        // Null here means either an unregistered key or a registered class that could not be
        // created, and the two cases are not told apart.
        return fragment;
    }
}
