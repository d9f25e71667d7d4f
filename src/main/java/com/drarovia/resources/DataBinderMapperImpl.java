/*
 * Maps layout resource ids and root-view tags to the data-binding classes for five layouts in this
 * module. A static table turns each R.layout id into a local number from 1 to 5. getDataBinder
 * looks up that number, checks the root view's tag against the expected "layout/<name>_0" string
 * and builds the matching binding. A separate string-to-layout table serves getLayoutId in the
 * other direction. Layout ids not in the table yield null, and collectDependencies names the two
 * further mappers this module depends on.
 */
package com.drarovia.resources;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarovia.resources.databinding.ViewHumiditytemperatureTitleBindingImpl;
import com.drarovia.resources.databinding.ViewResultContentBindingImpl;
import com.drarovia.resources.databinding.ViewResultTitleBindingImpl;
import com.drarovia.resources.databinding.ViewTestView4BindingImpl;
import com.drarovia.resources.databinding.ViewTestView6BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 stands
   * for "not one of ours" in the > 0 checks below.
   */
  private static final int LAYOUT_VIEWHUMIDITYTEMPERATURETITLE = 1;

  private static final int LAYOUT_VIEWRESULTCONTENT = 2;

  private static final int LAYOUT_VIEWRESULTTITLE = 3;

  private static final int LAYOUT_VIEWTESTVIEW4 = 4;

  private static final int LAYOUT_VIEWTESTVIEW6 = 5;

  /**
   * Sized for its five entries, one per layout constant above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_humiditytemperature_title, LAYOUT_VIEWHUMIDITYTEMPERATURETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_result_content, LAYOUT_VIEWRESULTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_result_title, LAYOUT_VIEWRESULTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_test_view4, LAYOUT_VIEWTESTVIEW4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_test_view6, LAYOUT_VIEWTESTVIEW6);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0 here, skips the whole block and ends at the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout must come from an inflated binding layout, whose root carries a tag naming
      // the layout and its variant suffix.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWHUMIDITYTEMPERATURETITLE: {
          // For example, view_humiditytemperature_title with the tag
          // "layout/view_humiditytemperature_title_0" returns its binding, and any other tag
          // throws IllegalArgumentException with the received value.
          if("layout/view_humiditytemperature_title_0".equals(tag)) {
            return new ViewHumiditytemperatureTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_humiditytemperature_title is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWRESULTCONTENT: {
          if("layout/view_result_content_0".equals(tag)) {
            return new ViewResultContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_result_content is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWRESULTTITLE: {
          if("layout/view_result_title_0".equals(tag)) {
            return new ViewResultTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_result_title is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTESTVIEW4: {
          if("layout/view_test_view4_0".equals(tag)) {
            return new ViewTestView4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_test_view4 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTESTVIEW6: {
          if("layout/view_test_view6_0".equals(tag)) {
            return new ViewTestView6BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_test_view6 is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the layout lookup, so views[0] below always
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so even a known layout with a tagged first view reaches the null
      // return.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for a null tag without touching the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives 0 instead of unboxing null; the values are the same R.layout ids used as
    // keys in INTERNAL_LAYOUT_ID_LOOKUP.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns "_all" for 0 and null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the base-adapters mapper and the chad library's mapper as dependencies.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class, so this table is built by the JVM on the first call to
   * convertBrIdToString rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys must match, character for character, the tag strings that getDataBinder compares
     * against.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/view_humiditytemperature_title_0", R.layout.view_humiditytemperature_title);
      sKeys.put("layout/view_result_content_0", R.layout.view_result_content);
      sKeys.put("layout/view_result_title_0", R.layout.view_result_title);
      sKeys.put("layout/view_test_view4_0", R.layout.view_test_view4);
      sKeys.put("layout/view_test_view6_0", R.layout.view_test_view6);
    }
  }
}
