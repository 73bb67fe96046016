/*
 * Maps data-binding layout tags and binding ids for a module whose lookup tables hold no layouts,
 * while collectDependencies hands lookups on to the base adapters mapper. getLayoutId and
 * convertBrIdToString read the nested tables, and both getDataBinder overloads consult
 * layoutsRequiringTag before returning null.
 */
package com.tencent.architecture;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty, so get returns the default 0 for every layout id, and each getDataBinder overload takes
   * its else branch.
   */
  private static final SparseIntArray layoutsRequiringTag = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the same value as a tag missing from the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIdByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Only id 0 has a name, "_all"; any other id gives null.
    String tmpVal = BrNames.brIdNames.get(id);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    if (layoutsRequiringTag.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    } else {
      return null;
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checked first so views[0] is never read from an empty array.
    if(views == null || views.length == 0) {
          return null;
    }
    if (layoutsRequiringTag.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    } else {
      return null;
    }
    return null;
  }

  private static class BrNames {
    private static final SparseArray<String> brIdNames = new SparseArray<String>(1);

    static {
      brIdNames.put(0, "_all");
    }
  }

  private static class LayoutIds {
    private static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(0);
  }
}
