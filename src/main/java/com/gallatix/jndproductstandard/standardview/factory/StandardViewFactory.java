/*
 * Maps string keys for standard test items to the fully qualified class names of view classes,
 * then builds a fresh view for a key by reflection. The table is filled once in the static
 * initializer and afterwards is only read by getView. getView looks up the class name, loads the
 * class, finds its public constructor that takes one Context, and invokes it, and that constructor
 * runs the base view's layout inflation. Any Exception on that path is printed and turned into a
 * null return, so callers must check the result.
 */
package com.gallatix.jndproductstandard.standardview.factory;

import android.content.Context;
import android.util.ArrayMap;

import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.lang.reflect.Constructor;

/**
 * Has only static members. Because the class names are plain strings, renaming or moving a view
 * class still compiles, but its key then fails at runtime until the string here is updated.
 */
public class StandardViewFactory {
    /**
     * Keys are item identifiers and values are class names handed to Class.forName. A later put
     * with an existing key replaces the earlier value. Insertion order has no effect on lookup, so
     * entries can be grouped in any order, and several keys may share one value.
     */
    private static ArrayMap<String, String> keyMap = new ArrayMap<>();

    static {
        // Keys that share a category and number, such as the three physics_1_density entries here,
        // select separate classes. The suffix after the number is part of the key and must match
        // exactly, including case.
        keyMap.put("physics_1_density_differ", "com.gallatix.jndproductstandard.standardview.view.Physics1DensityDifferView");
        keyMap.put("physics_1_density_scope", "com.gallatix.jndproductstandard.standardview.view.Physics1DensityScopeView");
        keyMap.put("physics_1_density_double", "com.gallatix.jndproductstandard.standardview.view.Physics1DensityDoubleView");
        keyMap.put("physics_2_turbid", "com.gallatix.jndproductstandard.standardview.view.Physics2TurbidView");
        keyMap.put("physics_3_colour_stability", "com.gallatix.jndproductstandard.standardview.view.Physics3ColourStabilityView");
        keyMap.put("physics_4_ph_simple", "com.gallatix.jndproductstandard.standardview.view.Physics4PHSimpleView");
        keyMap.put("physics_4_ph_double", "com.gallatix.jndproductstandard.standardview.view.Physics4PHDoubleView");
        keyMap.put("physics_5_stability", "com.gallatix.jndproductstandard.standardview.view.Physics5StabilityView");
        keyMap.put("physics_6_hard_particle", "com.gallatix.jndproductstandard.standardview.view.Physics6HardParticleView");
        keyMap.put("physics_7_fluorine_scope", "com.gallatix.jndproductstandard.standardview.view.Physics7FluorineScopeView");
        keyMap.put("physics_7_fluorine_less", "com.gallatix.jndproductstandard.standardview.view.Physics7FluorineLessView");
        keyMap.put("physics_8_total_fluorine", "com.gallatix.jndproductstandard.standardview.view.Physics8TotalFluorineView");
        keyMap.put("physics_9_hot", "com.gallatix.jndproductstandard.standardview.view.Physics9HotView");
        keyMap.put("physics_9_hot_contain", "com.gallatix.jndproductstandard.standardview.view.Physics9HotContainView");
        keyMap.put("physics_10_cold", "com.gallatix.jndproductstandard.standardview.view.Physics10ColdView");
        keyMap.put("germ_1_bacterial", "com.gallatix.jndproductstandard.standardview.view.Germ1BacterialView");
        keyMap.put("germ_2_mould", "com.gallatix.jndproductstandard.standardview.view.Germ2MouldView");
        keyMap.put("germ_3_coliform", "com.gallatix.jndproductstandard.standardview.view.Germ3ColiformView");

        // Every sense key in this block except sense_13_color_stability resolves to the same
        // SenseView class. getView therefore returns a new, separate SenseView for each of them,
        // and since the constructor receives only the Context, those instances differ only through
        // calls made afterwards.
        keyMap.put("sense_1_colour", "com.gallatix.jndproductstandard.standardview.view.SenseView");
        keyMap.put("sense_2_fragrance", "com.gallatix.jndproductstandard.standardview.view.SenseView");
        keyMap.put("sense_3_definition", "com.gallatix.jndproductstandard.standardview.view.SenseView");
        keyMap.put("sense_4_pasty", "com.gallatix.jndproductstandard.standardview.view.SenseView");
        keyMap.put("sense_5_pasty_structure", "com.gallatix.jndproductstandard.standardview.view.SenseView");
        keyMap.put("sense_6_character", "com.gallatix.jndproductstandard.standardview.view.SenseView");
        keyMap.put("sense_7_form", "com.gallatix.jndproductstandard.standardview.view.SenseView");
        keyMap.put("sense_8_impurity", "com.gallatix.jndproductstandard.standardview.view.SenseView");
        keyMap.put("sense_9_appearance", "com.gallatix.jndproductstandard.standardview.view.SenseView");
        keyMap.put("sense_10_smell", "com.gallatix.jndproductstandard.standardview.view.SenseView");
        keyMap.put("sense_11_texture", "com.gallatix.jndproductstandard.standardview.view.SenseView");
        keyMap.put("sense_12_powder", "com.gallatix.jndproductstandard.standardview.view.SenseView");
        // Unlike its neighbours, this sense key names a dedicated class.
        keyMap.put("sense_13_color_stability", "com.gallatix.jndproductstandard.standardview.view.Sense13ColorStabilityView");
        keyMap.put("sense_14_blocktype", "com.gallatix.jndproductstandard.standardview.view.SenseView");
        keyMap.put("sense_15_sign", "com.gallatix.jndproductstandard.standardview.view.SenseView");
        keyMap.put("sense_16_clarify", "com.gallatix.jndproductstandard.standardview.view.SenseView");

        // Physics entries continue here with the higher numbers. The unit-like suffix in
        // physics_11_peroxide_mmol_kg is simply part of the key string and is never parsed.
        keyMap.put("physics_11_peroxide", "com.gallatix.jndproductstandard.standardview.view.Physics11PeroxideView");
        keyMap.put("physics_11_peroxide_mmol_kg", "com.gallatix.jndproductstandard.standardview.view.Physics11PeroxideMmolKgView");
        keyMap.put("physics_12_refraction", "com.gallatix.jndproductstandard.standardview.view.Physics12RefractionView");
        keyMap.put("physics_13_acid", "com.gallatix.jndproductstandard.standardview.view.Physics13AcidView");
        keyMap.put("physics_14_fastness", "com.gallatix.jndproductstandard.standardview.view.Physics14FastnessView");
        keyMap.put("physics_15_waterproof", "com.gallatix.jndproductstandard.standardview.view.Physics15WaterproofView");
        keyMap.put("physics_15_waterproof_two", "com.gallatix.jndproductstandard.standardview.view.Physics15WaterproofTwoView");
        keyMap.put("physics_16_use_property", "com.gallatix.jndproductstandard.standardview.view.Physics16UsePropertyView");
        keyMap.put("physics_17_centrifuge", "com.gallatix.jndproductstandard.standardview.view.Physics17CentrifugeView");
        // The four mercaptoacetic keys differ only in their suffix and map to four separate
        // classes. The last class name ends in a lowercase "one", which must match the class
        // exactly because Class.forName is case-sensitive.
        keyMap.put("physics_18_mercaptoacetic_39one", "com.gallatix.jndproductstandard.standardview.view.Physics18Mercaptoacetic39OneView");
        keyMap.put("physics_18_mercaptoacetic_39three", "com.gallatix.jndproductstandard.standardview.view.Physics18Mercaptoacetic39ThreeView");
        keyMap.put("physics_18_mercaptoacetic_39two", "com.gallatix.jndproductstandard.standardview.view.Physics18Mercaptoacetic39TwoView");
        keyMap.put("physics_18_mercaptoacetic_64one", "com.gallatix.jndproductstandard.standardview.view.Physics18Mercaptoacetic64oneView");
        keyMap.put("physics_19_hydrogen_scope", "com.gallatix.jndproductstandard.standardview.view.Physics19HydrogenScopeView");
        keyMap.put("physics_19_hydrogen_less", "com.gallatix.jndproductstandard.standardview.view.Physics19HydrogenLessView");
        keyMap.put("physics_20_bromate", "com.gallatix.jndproductstandard.standardview.view.Physics20BromateView");
        keyMap.put("physics_21_froth", "com.gallatix.jndproductstandard.standardview.view.Physics21FrothView");
        keyMap.put("physics_21_froth_three", "com.gallatix.jndproductstandard.standardview.view.Physics21FrothThreeView");
        keyMap.put("physics_22_valid", "com.gallatix.jndproductstandard.standardview.view.Physics22ValidView");
        keyMap.put("physics_23_activity", "com.gallatix.jndproductstandard.standardview.view.Physics23ActivityView");
        keyMap.put("physics_24_acidbase", "com.gallatix.jndproductstandard.standardview.view.Physics24AcidbaseView");
        keyMap.put("physics_25_fineness125", "com.gallatix.jndproductstandard.standardview.view.Physics25Fineness125View");
        keyMap.put("physics_25_fineness325", "com.gallatix.jndproductstandard.standardview.view.Physics25Fineness325View");
        keyMap.put("physics_26_erupt_rate", "com.gallatix.jndproductstandard.standardview.view.Physics26EruptRateView");
        keyMap.put("physics_27_leak", "com.gallatix.jndproductstandard.standardview.view.Physics27LeakView");
        keyMap.put("physics_28_internalpressure", "com.gallatix.jndproductstandard.standardview.view.Physics28InternalpressureView");
        keyMap.put("physics_29_erupt_count", "com.gallatix.jndproductstandard.standardview.view.Physics29EruptCountView");
        keyMap.put("physics_29_erupt_count_pump", "com.gallatix.jndproductstandard.standardview.view.Physics29EruptCountPumpView");
        keyMap.put("physics_30_water_volatile", "com.gallatix.jndproductstandard.standardview.view.Physics30WaterVolatileView");
        keyMap.put("physics_31_dye", "com.gallatix.jndproductstandard.standardview.view.Physics31DyeView");
        keyMap.put("physics_32_oxidizing", "com.gallatix.jndproductstandard.standardview.view.Physics32OxidizingView");

        // Each pack key maps to its own class. Several class names shorten or reword their key, so
        // the key text alone does not give the class name.
        keyMap.put("pack_1_printing", "com.gallatix.jndproductstandard.standardview.view.Pack1PrintingView");
        keyMap.put("pack_2_label", "com.gallatix.jndproductstandard.standardview.view.Pack2LabelView");
        keyMap.put("pack_3_tag", "com.gallatix.jndproductstandard.standardview.view.Pack3TagView");
        keyMap.put("pack_4_inner_packaging", "com.gallatix.jndproductstandard.standardview.view.Pack4InnerView");
        keyMap.put("pack_5_external_packaging", "com.gallatix.jndproductstandard.standardview.view.Pack5ExinterView");
        keyMap.put("pack_6_box", "com.gallatix.jndproductstandard.standardview.view.Pack6BoxView");

        // The physics_1_density_two keys below sit apart from the other physics_1 keys, and their
        // position makes no difference to lookup.
        keyMap.put("quantity_1_content", "com.gallatix.jndproductstandard.standardview.view.Quantity1ContentView");
        keyMap.put("physics_1_density_two_double", "com.gallatix.jndproductstandard.standardview.view.Physics1DensityTwoDoubleView");
        keyMap.put("physics_1_density_two_scope", "com.gallatix.jndproductstandard.standardview.view.Physics1DensityTwoScopeView");
        keyMap.put("physics_1_density_two_differ", "com.gallatix.jndproductstandard.standardview.view.Physics1DensityTwoDifferView");

        // The physics_58 keys come before physics_33 and the rest, and again only the key text
        // matters for lookup.
        keyMap.put("physics_58_total_activity_a", "com.gallatix.jndproductstandard.standardview.view.Physics58TotalActivityaView");
        keyMap.put("physics_58_total_activity_b", "com.gallatix.jndproductstandard.standardview.view.Physics58TotalActivitybView");
        keyMap.put("physics_33_solublesolid", "com.gallatix.jndproductstandard.standardview.view.Physics33SolublesolidView");
        keyMap.put("physics_34_polysaccharide", "com.gallatix.jndproductstandard.standardview.view.Physics34PolysaccharideView");
        keyMap.put("physics_35_absorbancy", "com.gallatix.jndproductstandard.standardview.view.Physics35AbsorbancyView");
        keyMap.put("physics_36_acetyl", "com.gallatix.jndproductstandard.standardview.view.Physics36AcetylView");
        keyMap.put("physics_37_ca_one", "com.gallatix.jndproductstandard.standardview.view.Physics37CaOneView");
        keyMap.put("physics_37_ca_two", "com.gallatix.jndproductstandard.standardview.view.Physics37CaTwoView");
        keyMap.put("physics_38_magnesium", "com.gallatix.jndproductstandard.standardview.view.Physics38MagnesiumView");
        keyMap.put("physics_39_barbaloin_one", "com.gallatix.jndproductstandard.standardview.view.Physics39BarbaloinOneView");
        keyMap.put("physics_39_barbaloin_two", "com.gallatix.jndproductstandard.standardview.view.Physics39BarbaloinTwoView");
        keyMap.put("physics_40_moisture", "com.gallatix.jndproductstandard.standardview.view.Physics40MoistureView");
        keyMap.put("physics_40_moisture_contain", "com.gallatix.jndproductstandard.standardview.view.Physics40MoistureContainView");
        keyMap.put("physics_41_saponification", "com.gallatix.jndproductstandard.standardview.view.Physics41SaponificationView");
        keyMap.put("physics_42_chlorine", "com.gallatix.jndproductstandard.standardview.view.Physics42ChlorineView");
        keyMap.put("physics_43_sulfide", "com.gallatix.jndproductstandard.standardview.view.Physics43SulfideView");
        keyMap.put("physics_44_performance", "com.gallatix.jndproductstandard.standardview.view.Physics44PerformanceView");
        keyMap.put("physics_45_solid", "com.gallatix.jndproductstandard.standardview.view.Physics45SolidView");
        keyMap.put("physics_46_inunction", "com.gallatix.jndproductstandard.standardview.view.Physics46InunctionView");
        keyMap.put("physics_47_fall", "com.gallatix.jndproductstandard.standardview.view.Physics47FallView");
        keyMap.put("physics_48_dewatering", "com.gallatix.jndproductstandard.standardview.view.Physics48DewateringView");
        keyMap.put("physics_49_dry", "com.gallatix.jndproductstandard.standardview.view.Physics49DryView");
        keyMap.put("physics_50_antiperspirant_one", "com.gallatix.jndproductstandard.standardview.view.Physics50AntiperspirantOneView");
        keyMap.put("physics_50_antiperspirant_two", "com.gallatix.jndproductstandard.standardview.view.Physics50AntiperspirantTwoView");
        keyMap.put("physics_51_fluorinion", "com.gallatix.jndproductstandard.standardview.view.Physics51FluorinionView");
        keyMap.put("physics_52_redissolve", "com.gallatix.jndproductstandard.standardview.view.Physics52RedissolveView");
        keyMap.put("physics_53_water_activity", "com.gallatix.jndproductstandard.standardview.view.Physics53WaterActivityView");
        keyMap.put("physics_54_volatile", "com.gallatix.jndproductstandard.standardview.view.Physics54VolatileView");
        keyMap.put("physics_55_caco3", "com.gallatix.jndproductstandard.standardview.view.Physics55Caco3View");
        keyMap.put("physics_56_nitrogen", "com.gallatix.jndproductstandard.standardview.view.Physics56NitrogenView");
        // The last entry in the table. Any key missing from the table yields a null class name in
        // getView.
        keyMap.put("physics_57_chloradine_acetate", "com.gallatix.jndproductstandard.standardview.view.Physics57ChloradineAcetateView");
    }

    /**
     * Builds a new instance on every call with no caching, so the caller owns the returned view
     * and may attach it to a parent. Returns null in any of these cases: the key is absent, the
     * class cannot be loaded, the class has no public constructor taking exactly a Context, the
     * constructor throws, or the class is not a BaseStandardView. For example,
     * getView("sense_4_pasty", ctx) loads SenseView and calls new SenseView(ctx).
     */
    public static BaseStandardView getView(String key, Context context) {
        // Stays null unless every reflective step below succeeds.
        BaseStandardView view = null;
        try {

            // For an unknown key, keyMap.get returns null and Class.forName then throws a
            // NullPointerException, which the catch below absorbs. A name that cannot be loaded
            // throws a ClassNotFoundException.
            Class<?> clazz = Class.forName(keyMap.get(key));
            // getConstructor finds only public constructors whose parameter list is exactly
            // (Context). A class that offers only (Context, AttributeSet) throws a
            // NoSuchMethodException here.
            Constructor<?> constructor = clazz.getConstructor(new Class[]{Context.class});
            // Invoking the constructor runs BaseStandardView.init, so inflation and the subclass
            // binding hooks all happen inside this call. An exception thrown there arrives wrapped
            // in an InvocationTargetException. The cast throws a ClassCastException if the named
            // class is not a BaseStandardView subclass.
            view = (BaseStandardView) constructor.newInstance(new Object[]{context});
        } catch (Exception e) {
            // Any Exception is only printed here, never rethrown, so callers see nothing but the
            // null result. Errors, such as those raised while a class initializes, are not caught
            // and still propagate.
            e.printStackTrace();
        }
        return view;

    }

}
