/*
 * Maps this module's five data-binding layouts to their binding classes and names the mappers it
 * depends on. getDataBinder turns an R.layout id into a local constant from 1 to 5 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected
 * "layout/<name>_0" string before it builds the matching binding. getLayoutId goes the other way,
 * from tag string to resource id, through InnerLayoutIdLookup. convertBrIdToString resolves
 * variable ids through InnerBrLookup. Both layout tables must list the same five layouts, or a
 * layout resolves in only one direction.
 */
package com.gallatix.jndproductstandard;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gallatix.jndproductstandard.databinding.FragmentPhysics25Fineness125BindingImpl;
import com.gallatix.jndproductstandard.databinding.ViewPack1PrintingBindingImpl;
import com.gallatix.jndproductstandard.databinding.ViewPack1PrintingDetailBindingImpl;
import com.gallatix.jndproductstandard.databinding.ViewPack5ExternalPackagingBindingImpl;
import com.gallatix.jndproductstandard.databinding.ViewPack5ExternalPackagingDetailBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * means the id is not one of these layouts.
   */
  private static final int LAYOUT_FRAGMENTPHYSICS25FINENESS125 = 1;

  private static final int LAYOUT_VIEWPACK1PRINTING = 2;

  private static final int LAYOUT_VIEWPACK1PRINTINGDETAIL = 3;

  private static final int LAYOUT_VIEWPACK5EXTERNALPACKAGING = 4;

  private static final int LAYOUT_VIEWPACK5EXTERNALPACKAGINGDETAIL = 5;

  /**
   * Keyed by R.layout resource id, with a local constant as each value; its capacity of 5 matches
   * the five puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.gallatix.jndproductstandard.R.layout.fragment_physics_25_fineness125, LAYOUT_FRAGMENTPHYSICS25FINENESS125);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.gallatix.jndproductstandard.R.layout.view_pack_1_printing, LAYOUT_VIEWPACK1PRINTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.gallatix.jndproductstandard.R.layout.view_pack_1_printing_detail, LAYOUT_VIEWPACK1PRINTINGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.gallatix.jndproductstandard.R.layout.view_pack_5_external_packaging, LAYOUT_VIEWPACK5EXTERNALPACKAGING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.gallatix.jndproductstandard.R.layout.view_pack_5_external_packaging_detail, LAYOUT_VIEWPACK5EXTERNALPACKAGINGDETAIL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id yields 0, which skips the whole block and returns null rather than
    // throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A layout that is known here but has no tag on its root view fails with a RuntimeException
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own tag with the suffix _0. For example, the
      // view_pack_1_printing id maps to 2, and a root tagged "layout/view_pack_1_printing_1"
      // reaches the IllegalArgumentException instead of getting a binding.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTPHYSICS25FINENESS125: {
          if ("layout/fragment_physics_25_fineness125_0".equals(tag)) {
            return new FragmentPhysics25Fineness125BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_physics_25_fineness125 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPACK1PRINTING: {
          if ("layout/view_pack_1_printing_0".equals(tag)) {
            return new ViewPack1PrintingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_pack_1_printing is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPACK1PRINTINGDETAIL: {
          if ("layout/view_pack_1_printing_detail_0".equals(tag)) {
            return new ViewPack1PrintingDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_pack_1_printing_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPACK5EXTERNALPACKAGING: {
          if ("layout/view_pack_5_external_packaging_0".equals(tag)) {
            return new ViewPack5ExternalPackagingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_pack_5_external_packaging is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPACK5EXTERNALPACKAGINGDETAIL: {
          if ("layout/view_pack_5_external_packaging_detail_0".equals(tag)) {
            return new ViewPack5ExternalPackagingDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_pack_5_external_packaging_detail is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from the table; a known id with a wrong tag throws before this
    // line.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup. For a known id with a tagged first
    // view, the method still returns null, since none of the five layouts is built from several
    // roots here.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, so callers cannot tell the two cases apart.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0, because InnerBrLookup holds only one entry.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list and new mapper instances on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Mappers for the data binding base adapters, com.chad.library and com.drarovia.resources, in that
    // order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.drarovia.resources.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder class, this table is built only when the class is first used, not when the
   * outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 matches BR._all.
      sKeys.put(0, "_all");
    }
  }

  /**
   * The reverse of INTERNAL_LAYOUT_ID_LOOKUP; its keys are the same "_0" tag strings that
   * getDataBinder compares against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/fragment_physics_25_fineness125_0", com.gallatix.jndproductstandard.R.layout.fragment_physics_25_fineness125);
      sKeys.put("layout/view_pack_1_printing_0", com.gallatix.jndproductstandard.R.layout.view_pack_1_printing);
      sKeys.put("layout/view_pack_1_printing_detail_0", com.gallatix.jndproductstandard.R.layout.view_pack_1_printing_detail);
      sKeys.put("layout/view_pack_5_external_packaging_0", com.gallatix.jndproductstandard.R.layout.view_pack_5_external_packaging);
      sKeys.put("layout/view_pack_5_external_packaging_detail_0", com.gallatix.jndproductstandard.R.layout.view_pack_5_external_packaging_detail);
    }
  }
}
