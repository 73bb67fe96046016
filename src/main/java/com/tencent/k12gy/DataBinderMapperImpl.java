/*
 * Maps the app's layout resources to their binding classes, so the data binding library can build
 * the right binding object for an inflated view. A layout resource id is first turned into a local
 * number from 1 to 30 through INTERNAL_LAYOUT_ID_LOOKUP, and that number picks a switch case. The
 * case checks that the view's root tag equals the one expected "layout/<name>_0" string before it
 * constructs the binding. Tag strings are turned back into resource ids by one nested holder
 * table, and numeric variable ids are turned into names by another. Layouts not listed here give
 * null or 0, which leaves them to other mappers such as those from collectDependencies.
 */
package com.tencent.k12gy;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.k12gy.databinding.ActivityCocosBindingImpl;
import com.tencent.k12gy.databinding.ActivityCommonActionBarBindingImpl;
import com.tencent.k12gy.databinding.ActivityDevBindingImpl;
import com.tencent.k12gy.databinding.ActivityExamWebBindingImpl;
import com.tencent.k12gy.databinding.ActivityFeedbackWebBindingImpl;
import com.tencent.k12gy.databinding.ActivityLoginBindingImpl;
import com.tencent.k12gy.databinding.ActivityPdfWebBindingImpl;
import com.tencent.k12gy.databinding.ActivitySettingBindingImpl;
import com.tencent.k12gy.databinding.ActivitySplashBindingImpl;
import com.tencent.k12gy.databinding.ActivityVideoBindingImpl;
import com.tencent.k12gy.databinding.LayoutErrorPanelBindingImpl;
import com.tencent.k12gy.databinding.LayoutExamEncouragePanelBindingImpl;
import com.tencent.k12gy.databinding.LayoutFeedbackPanelBindingImpl;
import com.tencent.k12gy.databinding.LayoutFindPwdBindingImpl;
import com.tencent.k12gy.databinding.LayoutLoginVerifyCodeBindingImpl;
import com.tencent.k12gy.databinding.LayoutNoteItemBindingImpl;
import com.tencent.k12gy.databinding.LayoutNoteListBindingImpl;
import com.tencent.k12gy.databinding.LayoutNoteListTitleBindingImpl;
import com.tencent.k12gy.databinding.LayoutRgDefinitionBindingImpl;
import com.tencent.k12gy.databinding.LayoutSegmentItemBindingImpl;
import com.tencent.k12gy.databinding.LayoutSegmentPanelBindingImpl;
import com.tencent.k12gy.databinding.LayoutSegmentTitleBindingImpl;
import com.tencent.k12gy.databinding.LayoutSettingPanelBindingImpl;
import com.tencent.k12gy.databinding.LayoutVideoContainerBindingImpl;
import com.tencent.k12gy.databinding.LayoutVideoControllerBindingImpl;
import com.tencent.k12gy.databinding.LayoutVideoEncouragePanelBindingImpl;
import com.tencent.k12gy.databinding.LayoutVideoEndingPanelBindingImpl;
import com.tencent.k12gy.databinding.LayoutVideoGuideWithoutControllerBindingImpl;
import com.tencent.k12gy.databinding.LayoutVideoLayerBindingImpl;
import com.tencent.k12gy.databinding.LayoutVideoSpeedGroupBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A layout is handled here only if it appears in four places, all kept in step: a LAYOUT_
 * constant, INTERNAL_LAYOUT_ID_LOOKUP, a switch case in getDataBinder, and InnerLayoutIdLookup.
 * Adding it to only some of them breaks either binding creation or tag lookup for that layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 30 and must stay positive and distinct. SparseIntArray.get returns 0
   * for a missing key, so 0 is kept free to mean "not one of this module's layouts". A duplicate
   * value would send two layouts to the same switch case.
   */
  private static final int LAYOUT_ACTIVITYCOCOS = 1;

  private static final int LAYOUT_ACTIVITYCOMMONACTIONBAR = 2;

  private static final int LAYOUT_ACTIVITYDEV = 3;

  private static final int LAYOUT_ACTIVITYEXAMWEB = 4;

  private static final int LAYOUT_ACTIVITYFEEDBACKWEB = 5;

  private static final int LAYOUT_ACTIVITYLOGIN = 6;

  private static final int LAYOUT_ACTIVITYPDFWEB = 7;

  private static final int LAYOUT_ACTIVITYSETTING = 8;

  private static final int LAYOUT_ACTIVITYSPLASH = 9;

  private static final int LAYOUT_ACTIVITYVIDEO = 10;

  private static final int LAYOUT_LAYOUTERRORPANEL = 11;

  private static final int LAYOUT_LAYOUTEXAMENCOURAGEPANEL = 12;

  private static final int LAYOUT_LAYOUTFEEDBACKPANEL = 13;

  private static final int LAYOUT_LAYOUTFINDPWD = 14;

  private static final int LAYOUT_LAYOUTLOGINVERIFYCODE = 15;

  private static final int LAYOUT_LAYOUTNOTEITEM = 16;

  private static final int LAYOUT_LAYOUTNOTELIST = 17;

  private static final int LAYOUT_LAYOUTNOTELISTTITLE = 18;

  private static final int LAYOUT_LAYOUTRGDEFINITION = 19;

  private static final int LAYOUT_LAYOUTSEGMENTITEM = 20;

  private static final int LAYOUT_LAYOUTSEGMENTPANEL = 21;

  private static final int LAYOUT_LAYOUTSEGMENTTITLE = 22;

  private static final int LAYOUT_LAYOUTSETTINGPANEL = 23;

  private static final int LAYOUT_LAYOUTVIDEOCONTAINER = 24;

  private static final int LAYOUT_LAYOUTVIDEOCONTROLLER = 25;

  private static final int LAYOUT_LAYOUTVIDEOENCOURAGEPANEL = 26;

  private static final int LAYOUT_LAYOUTVIDEOENDINGPANEL = 27;

  private static final int LAYOUT_LAYOUTVIDEOGUIDEWITHOUTCONTROLLER = 28;

  private static final int LAYOUT_LAYOUTVIDEOLAYER = 29;

  private static final int LAYOUT_LAYOUTVIDEOSPEEDGROUP = 30;

  /**
   * Resource id to local id; the initial capacity of 30 matches the number of entries put in the
   * static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

  static {
    // Keys are the R.layout resource ids and values are the local constants above. For example,
    // R.layout.activity_login maps to 6, and 6 selects the LAYOUT_ACTIVITYLOGIN case in
    // getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cocos, LAYOUT_ACTIVITYCOCOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_common_action_bar, LAYOUT_ACTIVITYCOMMONACTIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dev, LAYOUT_ACTIVITYDEV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exam_web, LAYOUT_ACTIVITYEXAMWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback_web, LAYOUT_ACTIVITYFEEDBACKWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pdf_web, LAYOUT_ACTIVITYPDFWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video, LAYOUT_ACTIVITYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_error_panel, LAYOUT_LAYOUTERRORPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_exam_encourage_panel, LAYOUT_LAYOUTEXAMENCOURAGEPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_feedback_panel, LAYOUT_LAYOUTFEEDBACKPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_find_pwd, LAYOUT_LAYOUTFINDPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_login_verify_code, LAYOUT_LAYOUTLOGINVERIFYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_note_item, LAYOUT_LAYOUTNOTEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_note_list, LAYOUT_LAYOUTNOTELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_note_list_title, LAYOUT_LAYOUTNOTELISTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_rg_definition, LAYOUT_LAYOUTRGDEFINITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_segment_item, LAYOUT_LAYOUTSEGMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_segment_panel, LAYOUT_LAYOUTSEGMENTPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_segment_title, LAYOUT_LAYOUTSEGMENTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_setting_panel, LAYOUT_LAYOUTSETTINGPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_video_container, LAYOUT_LAYOUTVIDEOCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_video_controller, LAYOUT_LAYOUTVIDEOCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_video_encourage_panel, LAYOUT_LAYOUTVIDEOENCOURAGEPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_video_ending_panel, LAYOUT_LAYOUTVIDEOENDINGPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_video_guide_without_controller, LAYOUT_LAYOUTVIDEOGUIDEWITHOUTCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_video_layer, LAYOUT_LAYOUTVIDEOLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_video_speed_group, LAYOUT_LAYOUTVIDEOSPEEDGROUP);
  }

  /**
   * The library also asks these mappers for layouts and variable ids that this class does not
   * list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 is exactly the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // This is the base adapters mapper from the data binding library itself.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // This mapper comes from the architecture package and covers the layouts defined there. A new
    // instance is created on every call, so the list is not shared between callers.
    result.add(new com.tencent.architecture.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. It returns null when the layout id is unknown here,
   * and it throws when the layout is known but the view's tag is missing or does not match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0 here. That fails the check below and falls through to the final
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Every constant is at least 1, so any value that passes this check has a matching case in the
    // switch.
    if(localizedLayoutId > 0) {
      // The tag is read once and reused both for the equality test and for the error messages
      // below.
      final Object tag = view.getTag();
      // A known layout with no tag cannot be matched to a layout variant, so the method fails with
      // a RuntimeException rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case follows the same pattern: an exact string match on the tag constructs the
      // binding, and any other tag throws an IllegalArgumentException that includes the tag it
      // received.
      switch(localizedLayoutId) {
        // For example, a view inflated from activity_cocos whose root tag is
        // "layout/activity_cocos_0" gets an ActivityCocosBindingImpl. The same view with any other
        // tag text throws.
        case  LAYOUT_ACTIVITYCOCOS: {
          // The literal is compared against the tag with equals, so a tag that is not a String, or
          // a String differing in even one character, fails the match.
          if ("layout/activity_cocos_0".equals(tag)) {
            return new ActivityCocosBindingImpl(component, view);
          }
          // The message names the layout and prints the received tag, which is what tells a
          // mismatch apart from a missing binding.
          throw new IllegalArgumentException("The tag for activity_cocos is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMMONACTIONBAR: {
          if ("layout/activity_common_action_bar_0".equals(tag)) {
            return new ActivityCommonActionBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_common_action_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEV: {
          if ("layout/activity_dev_0".equals(tag)) {
            return new ActivityDevBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dev is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXAMWEB: {
          if ("layout/activity_exam_web_0".equals(tag)) {
            return new ActivityExamWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_exam_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACKWEB: {
          if ("layout/activity_feedback_web_0".equals(tag)) {
            return new ActivityFeedbackWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback_web is invalid. Received: " + tag);
        }
        // Only the "_0" variant of activity_login is accepted. Another suffix, such as
        // "layout/activity_login_1", reaches the throw.
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPDFWEB: {
          if ("layout/activity_pdf_web_0".equals(tag)) {
            return new ActivityPdfWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEO: {
          if ("layout/activity_video_0".equals(tag)) {
            return new ActivityVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTERRORPANEL: {
          if ("layout/layout_error_panel_0".equals(tag)) {
            return new LayoutErrorPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_error_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEXAMENCOURAGEPANEL: {
          if ("layout/layout_exam_encourage_panel_0".equals(tag)) {
            return new LayoutExamEncouragePanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_exam_encourage_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFEEDBACKPANEL: {
          if ("layout/layout_feedback_panel_0".equals(tag)) {
            return new LayoutFeedbackPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_feedback_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFINDPWD: {
          if ("layout/layout_find_pwd_0".equals(tag)) {
            return new LayoutFindPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_find_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOGINVERIFYCODE: {
          if ("layout/layout_login_verify_code_0".equals(tag)) {
            return new LayoutLoginVerifyCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_login_verify_code is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNOTEITEM: {
          if ("layout/layout_note_item_0".equals(tag)) {
            return new LayoutNoteItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_note_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNOTELIST: {
          if ("layout/layout_note_list_0".equals(tag)) {
            return new LayoutNoteListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_note_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNOTELISTTITLE: {
          if ("layout/layout_note_list_title_0".equals(tag)) {
            return new LayoutNoteListTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_note_list_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRGDEFINITION: {
          if ("layout/layout_rg_definition_0".equals(tag)) {
            return new LayoutRgDefinitionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_rg_definition is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSEGMENTITEM: {
          if ("layout/layout_segment_item_0".equals(tag)) {
            return new LayoutSegmentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_segment_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSEGMENTPANEL: {
          if ("layout/layout_segment_panel_0".equals(tag)) {
            return new LayoutSegmentPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_segment_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSEGMENTTITLE: {
          if ("layout/layout_segment_title_0".equals(tag)) {
            return new LayoutSegmentTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_segment_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSETTINGPANEL: {
          if ("layout/layout_setting_panel_0".equals(tag)) {
            return new LayoutSettingPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_setting_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVIDEOCONTAINER: {
          if ("layout/layout_video_container_0".equals(tag)) {
            return new LayoutVideoContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_video_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVIDEOCONTROLLER: {
          if ("layout/layout_video_controller_0".equals(tag)) {
            return new LayoutVideoControllerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_video_controller is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVIDEOENCOURAGEPANEL: {
          if ("layout/layout_video_encourage_panel_0".equals(tag)) {
            return new LayoutVideoEncouragePanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_video_encourage_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVIDEOENDINGPANEL: {
          if ("layout/layout_video_ending_panel_0".equals(tag)) {
            return new LayoutVideoEndingPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_video_ending_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVIDEOGUIDEWITHOUTCONTROLLER: {
          if ("layout/layout_video_guide_without_controller_0".equals(tag)) {
            return new LayoutVideoGuideWithoutControllerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_video_guide_without_controller is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVIDEOLAYER: {
          if ("layout/layout_video_layer_0".equals(tag)) {
            return new LayoutVideoLayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_video_layer is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVIDEOSPEEDGROUP: {
          if ("layout/layout_video_speed_group_0".equals(tag)) {
            return new LayoutVideoSpeedGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_video_speed_group is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout is not in INTERNAL_LAYOUT_ID_LOOKUP. Known layouts either
    // return a binding or throw inside the switch.
    return null;
  }

  /**
   * Reverses the tag lookup: it takes a root tag string and returns the R.layout id for it, using
   * InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 directly, because a HashMap lookup would only report it as absent
    // anyway.
    if (tag == null) {
      return 0;
    }
    // This first access to InnerLayoutIdLookup triggers its static initializer, so that table is
    // built on demand rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag gives 0. A found Integer is auto-unboxed, for example "layout/activity_dev_0"
    // gives R.layout.activity_dev.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric variable id into its name through InnerBrLookup. For example, 7 gives
   * "noteInfo".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so any id outside 0 to 13, or a negative id,
    // gives null to the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * This overload takes several root views for one layout. It validates only the first view's tag
   * and returns null in every case.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same resource-id translation is used as in the single-view overload; 0 means the layout
    // is not listed here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout, a missing tag on the first view throws, matching the single-view
      // method's rule.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // A known layout whose first view has a tag also ends here, so no binding is ever built
    // through this overload.
    return null;
  }

  /**
   * Holder for the variable id to name table. Its static initializer runs the first time sKeys is
   * read in convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * There are 14 entries with the dense keys 0 through 13; the capacity matches that count.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      // Id 0 maps to "_all", and the remaining ids follow the alphabetical order of the names,
      // from 1 for "closeProxy" through 13 for "webBridge".
      sKeys.put(0, "_all");
      sKeys.put(1, "closeProxy");
      sKeys.put(2, "cocos2NativeImpl");
      sKeys.put(3, "cocosBridge");
      sKeys.put(4, "dialogView");
      sKeys.put(5, "hideSystemTouchProxy");
      sKeys.put(6, "layervm");
      sKeys.put(7, "noteInfo");
      sKeys.put(8, "player");
      sKeys.put(9, "segmentInfo");
      sKeys.put(10, "touchProxy");
      sKeys.put(11, "videovm");
      sKeys.put(12, "vm");
      sKeys.put(13, "webBridge");
    }
  }

  /**
   * Holder for the tag to layout table, built on its first use in getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    /**
     * There are 30 entries, one per layout constant; a HashMap is used because the keys are
     * strings.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      // Each key must be exactly the tag string tested in the matching getDataBinder case. If the
      // two differ, getLayoutId and getDataBinder disagree about which tags are valid.
      sKeys.put("layout/activity_cocos_0", R.layout.activity_cocos);
      sKeys.put("layout/activity_common_action_bar_0", R.layout.activity_common_action_bar);
      sKeys.put("layout/activity_dev_0", R.layout.activity_dev);
      sKeys.put("layout/activity_exam_web_0", R.layout.activity_exam_web);
      sKeys.put("layout/activity_feedback_web_0", R.layout.activity_feedback_web);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_pdf_web_0", R.layout.activity_pdf_web);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_video_0", R.layout.activity_video);
      sKeys.put("layout/layout_error_panel_0", R.layout.layout_error_panel);
      sKeys.put("layout/layout_exam_encourage_panel_0", R.layout.layout_exam_encourage_panel);
      sKeys.put("layout/layout_feedback_panel_0", R.layout.layout_feedback_panel);
      sKeys.put("layout/layout_find_pwd_0", R.layout.layout_find_pwd);
      sKeys.put("layout/layout_login_verify_code_0", R.layout.layout_login_verify_code);
      sKeys.put("layout/layout_note_item_0", R.layout.layout_note_item);
      sKeys.put("layout/layout_note_list_0", R.layout.layout_note_list);
      sKeys.put("layout/layout_note_list_title_0", R.layout.layout_note_list_title);
      sKeys.put("layout/layout_rg_definition_0", R.layout.layout_rg_definition);
      sKeys.put("layout/layout_segment_item_0", R.layout.layout_segment_item);
      sKeys.put("layout/layout_segment_panel_0", R.layout.layout_segment_panel);
      sKeys.put("layout/layout_segment_title_0", R.layout.layout_segment_title);
      sKeys.put("layout/layout_setting_panel_0", R.layout.layout_setting_panel);
      sKeys.put("layout/layout_video_container_0", R.layout.layout_video_container);
      sKeys.put("layout/layout_video_controller_0", R.layout.layout_video_controller);
      sKeys.put("layout/layout_video_encourage_panel_0", R.layout.layout_video_encourage_panel);
      sKeys.put("layout/layout_video_ending_panel_0", R.layout.layout_video_ending_panel);
      sKeys.put("layout/layout_video_guide_without_controller_0", R.layout.layout_video_guide_without_controller);
      sKeys.put("layout/layout_video_layer_0", R.layout.layout_video_layer);
      sKeys.put("layout/layout_video_speed_group_0", R.layout.layout_video_speed_group);
    }
  }
}
