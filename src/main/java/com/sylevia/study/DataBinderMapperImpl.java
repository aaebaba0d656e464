/*
 * Maps this app's layout resource ids to ViewDataBinding objects for Android data binding, and
 * maps tag strings back to those ids. getDataBinder turns a resource id into a private number from
 * 1 to 30 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the single
 * tag string expected for that layout and builds the matching *BindingImpl on the view.
 * getLayoutId goes the other way, from a tag string to a resource id through InnerLayoutIdLookup,
 * and convertBrIdToString turns the ids declared in BR into their names.
 */
package com.sylevia.study;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.sylevia.study.databinding.ActivityClassDetailBindingImpl;
import com.sylevia.study.databinding.ActivityCourseDetailPlayerBindingImpl;
import com.sylevia.study.databinding.ActivityCourseMusicDetailBindingImpl;
import com.sylevia.study.databinding.ActivityMainBindingImpl;
import com.sylevia.study.databinding.ActivityManuscriptDetailBindingImpl;
import com.sylevia.study.databinding.ActivityMusicDetailBindingImpl;
import com.sylevia.study.databinding.ActivityMusicPlayBindingImpl;
import com.sylevia.study.databinding.ActivityVideoCacheListBindingImpl;
import com.sylevia.study.databinding.ActivityVideoPlayerBindingImpl;
import com.sylevia.study.databinding.AuthenticationActivityBindingImpl;
import com.sylevia.study.databinding.ClassCommentEditBindingImpl;
import com.sylevia.study.databinding.ClassCommentListItemBindingImpl;
import com.sylevia.study.databinding.CourseDetailListItemBindingImpl;
import com.sylevia.study.databinding.CourseListDataItemBindingImpl;
import com.sylevia.study.databinding.CourseListTitleItemBindingImpl;
import com.sylevia.study.databinding.DialogMusicCourseCommentBindingImpl;
import com.sylevia.study.databinding.DialogMusicCourseGradeBindingImpl;
import com.sylevia.study.databinding.DialogOfflineTrainCommentBindingImpl;
import com.sylevia.study.databinding.DialogPrivacyBindingImpl;
import com.sylevia.study.databinding.FragmentClassCourseBindingImpl;
import com.sylevia.study.databinding.FragmentClassDetailBindingImpl;
import com.sylevia.study.databinding.FragmentCourseDetailBindingImpl;
import com.sylevia.study.databinding.FragmentCourseVideoIntruductionBindingImpl;
import com.sylevia.study.databinding.FragmentVideoPlayBindingImpl;
import com.sylevia.study.databinding.MusicCommentItemBindingImpl;
import com.sylevia.study.databinding.MusicCourseItemBindingImpl;
import com.sylevia.study.databinding.MusicCourseListFooterBindingImpl;
import com.sylevia.study.databinding.MusicPlayListItemBindingImpl;
import com.sylevia.study.databinding.RedTitleLayoutBindingImpl;
import com.sylevia.study.databinding.VideoCacheFolderItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static and filled by its class's static initializer
 * before its first read, so any instance answers every lookup the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Numbering starts at 1 because SparseIntArray.get returns 0 for a key it does not hold.
   * getDataBinder reads 0 as a layout this mapper does not handle, so no layout may use 0.
   */
  private static final int LAYOUT_ACTIVITYCLASSDETAIL = 1;

  private static final int LAYOUT_ACTIVITYCOURSEDETAILPLAYER = 2;

  private static final int LAYOUT_ACTIVITYCOURSEMUSICDETAIL = 3;

  private static final int LAYOUT_ACTIVITYMAIN = 4;

  private static final int LAYOUT_ACTIVITYMANUSCRIPTDETAIL = 5;

  private static final int LAYOUT_ACTIVITYMUSICDETAIL = 6;

  private static final int LAYOUT_ACTIVITYMUSICPLAY = 7;

  private static final int LAYOUT_ACTIVITYVIDEOCACHELIST = 8;

  private static final int LAYOUT_ACTIVITYVIDEOPLAYER = 9;

  private static final int LAYOUT_AUTHENTICATIONACTIVITY = 10;

  private static final int LAYOUT_CLASSCOMMENTEDIT = 11;

  private static final int LAYOUT_CLASSCOMMENTLISTITEM = 12;

  private static final int LAYOUT_COURSEDETAILLISTITEM = 13;

  private static final int LAYOUT_COURSELISTDATAITEM = 14;

  private static final int LAYOUT_COURSELISTTITLEITEM = 15;

  private static final int LAYOUT_DIALOGMUSICCOURSECOMMENT = 16;

  private static final int LAYOUT_DIALOGMUSICCOURSEGRADE = 17;

  private static final int LAYOUT_DIALOGOFFLINETRAINCOMMENT = 18;

  private static final int LAYOUT_DIALOGPRIVACY = 19;

  private static final int LAYOUT_FRAGMENTCLASSCOURSE = 20;

  private static final int LAYOUT_FRAGMENTCLASSDETAIL = 21;

  private static final int LAYOUT_FRAGMENTCOURSEDETAIL = 22;

  private static final int LAYOUT_FRAGMENTCOURSEVIDEOINTRUDUCTION = 23;

  private static final int LAYOUT_FRAGMENTVIDEOPLAY = 24;

  private static final int LAYOUT_MUSICCOMMENTITEM = 25;

  private static final int LAYOUT_MUSICCOURSEITEM = 26;

  private static final int LAYOUT_MUSICCOURSELISTFOOTER = 27;

  private static final int LAYOUT_MUSICPLAYLISTITEM = 28;

  private static final int LAYOUT_REDTITLELAYOUT = 29;

  /**
   * The highest number, 30, equals the layout count. INTERNAL_LAYOUT_ID_LOOKUP and
   * InnerLayoutIdLookup are both created with capacity 30 to hold one entry per layout.
   */
  private static final int LAYOUT_VIDEOCACHEFOLDERITEM = 30;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ constants above. The table is filled
   * once in the static block that follows and is only read afterwards, by both getDataBinder
   * overloads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

  static {
    // Each put here must be paired with a case in getDataBinder and a tag in InnerLayoutIdLookup.
    // An id added here alone makes getDataBinder read the view's tag and then return null, since
    // no case matches.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_class_detail, LAYOUT_ACTIVITYCLASSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_course_detail_player, LAYOUT_ACTIVITYCOURSEDETAILPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_course_music_detail, LAYOUT_ACTIVITYCOURSEMUSICDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manuscript_detail, LAYOUT_ACTIVITYMANUSCRIPTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_music_detail, LAYOUT_ACTIVITYMUSICDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_music_play, LAYOUT_ACTIVITYMUSICPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_cache_list, LAYOUT_ACTIVITYVIDEOCACHELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_player, LAYOUT_ACTIVITYVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.authentication_activity, LAYOUT_AUTHENTICATIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.class_comment_edit, LAYOUT_CLASSCOMMENTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.class_comment_list_item, LAYOUT_CLASSCOMMENTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_detail_list_item, LAYOUT_COURSEDETAILLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_list_data_item, LAYOUT_COURSELISTDATAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_list_title_item, LAYOUT_COURSELISTTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_music_course_comment, LAYOUT_DIALOGMUSICCOURSECOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_music_course_grade, LAYOUT_DIALOGMUSICCOURSEGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_offline_train_comment, LAYOUT_DIALOGOFFLINETRAINCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_privacy, LAYOUT_DIALOGPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_class_course, LAYOUT_FRAGMENTCLASSCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_class_detail, LAYOUT_FRAGMENTCLASSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_detail, LAYOUT_FRAGMENTCOURSEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_video_intruduction, LAYOUT_FRAGMENTCOURSEVIDEOINTRUDUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_play, LAYOUT_FRAGMENTVIDEOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.music_comment_item, LAYOUT_MUSICCOMMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.music_course_item, LAYOUT_MUSICCOURSEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.music_course_list_footer, LAYOUT_MUSICCOURSELISTFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.music_play_list_item, LAYOUT_MUSICPLAYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.red_title_layout, LAYOUT_REDTITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_cache_folder_item, LAYOUT_VIDEOCACHEFOLDERITEM);
  }

  /**
   * Builds the binding for a layout with one root view. For a layoutId this mapper does not list,
   * it returns null and never reads the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId comes back as 0 here and fails the test below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked only for layouts this mapper knows. For those layouts, a view without
      // any tag is an error rather than a miss.
      final Object tag = view.getTag();
      if(tag == null) {
        // This check runs before any case is chosen, so a missing tag fails the same way for all
        // 30 layouts.
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: it accepts exactly one tag string ending in _0, and
      // otherwise throws IllegalArgumentException naming the layout file and echoing the tag
      // received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCLASSDETAIL: {
          // tag is an Object, and the match needs it to be a String equal to this literal. A tag
          // of any other type, or a String naming a different layout, reaches the throw.
          if ("layout/activity_class_detail_0".equals(tag)) {
            return new ActivityClassDetailBindingImpl(component, view);
          }
          // The message includes the received tag, so a view inflated from another layout file
          // shows which tag it actually carried.
          throw new IllegalArgumentException("The tag for activity_class_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOURSEDETAILPLAYER: {
          if ("layout/activity_course_detail_player_0".equals(tag)) {
            return new ActivityCourseDetailPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_course_detail_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOURSEMUSICDETAIL: {
          if ("layout/activity_course_music_detail_0".equals(tag)) {
            return new ActivityCourseMusicDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_course_music_detail is invalid. Received: " + tag);
        }
        // Worked case: R.layout.activity_main gives 4 and lands here. With tag
        // layout/activity_main_0 it returns an ActivityMainBindingImpl; with tag
        // layout/dialog_privacy_0 it throws, even though that tag is valid for case 19.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMANUSCRIPTDETAIL: {
          if ("layout/activity_manuscript_detail_0".equals(tag)) {
            return new ActivityManuscriptDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_manuscript_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMUSICDETAIL: {
          if ("layout/activity_music_detail_0".equals(tag)) {
            return new ActivityMusicDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_music_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMUSICPLAY: {
          if ("layout/activity_music_play_0".equals(tag)) {
            return new ActivityMusicPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_music_play is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOCACHELIST: {
          if ("layout/activity_video_cache_list_0".equals(tag)) {
            return new ActivityVideoCacheListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_cache_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOPLAYER: {
          if ("layout/activity_video_player_0".equals(tag)) {
            return new ActivityVideoPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_player is invalid. Received: " + tag);
        }
        case  LAYOUT_AUTHENTICATIONACTIVITY: {
          if ("layout/authentication_activity_0".equals(tag)) {
            return new AuthenticationActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for authentication_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CLASSCOMMENTEDIT: {
          if ("layout/class_comment_edit_0".equals(tag)) {
            return new ClassCommentEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for class_comment_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_CLASSCOMMENTLISTITEM: {
          if ("layout/class_comment_list_item_0".equals(tag)) {
            return new ClassCommentListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for class_comment_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSEDETAILLISTITEM: {
          if ("layout/course_detail_list_item_0".equals(tag)) {
            return new CourseDetailListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for course_detail_list_item is invalid. Received: " + tag);
        }
        // Cases 14 and 15 cover two layouts whose names differ only in data versus title. A view
        // from one passed with the other's id fails the tag check and throws.
        case  LAYOUT_COURSELISTDATAITEM: {
          if ("layout/course_list_data_item_0".equals(tag)) {
            return new CourseListDataItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for course_list_data_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSELISTTITLEITEM: {
          if ("layout/course_list_title_item_0".equals(tag)) {
            return new CourseListTitleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for course_list_title_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMUSICCOURSECOMMENT: {
          if ("layout/dialog_music_course_comment_0".equals(tag)) {
            return new DialogMusicCourseCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_music_course_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMUSICCOURSEGRADE: {
          if ("layout/dialog_music_course_grade_0".equals(tag)) {
            return new DialogMusicCourseGradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_music_course_grade is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOFFLINETRAINCOMMENT: {
          if ("layout/dialog_offline_train_comment_0".equals(tag)) {
            return new DialogOfflineTrainCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_offline_train_comment is invalid. Received: " + tag);
        }
        // Case 19's tag layout/dialog_privacy_0 is also the key getLayoutId maps back to
        // R.layout.dialog_privacy.
        case  LAYOUT_DIALOGPRIVACY: {
          if ("layout/dialog_privacy_0".equals(tag)) {
            return new DialogPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLASSCOURSE: {
          if ("layout/fragment_class_course_0".equals(tag)) {
            return new FragmentClassCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_class_course is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLASSDETAIL: {
          if ("layout/fragment_class_detail_0".equals(tag)) {
            return new FragmentClassDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_class_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSEDETAIL: {
          if ("layout/fragment_course_detail_0".equals(tag)) {
            return new FragmentCourseDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSEVIDEOINTRUDUCTION: {
          if ("layout/fragment_course_video_intruduction_0".equals(tag)) {
            return new FragmentCourseVideoIntruductionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_video_intruduction is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOPLAY: {
          if ("layout/fragment_video_play_0".equals(tag)) {
            return new FragmentVideoPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_play is invalid. Received: " + tag);
        }
        case  LAYOUT_MUSICCOMMENTITEM: {
          if ("layout/music_comment_item_0".equals(tag)) {
            return new MusicCommentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for music_comment_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MUSICCOURSEITEM: {
          if ("layout/music_course_item_0".equals(tag)) {
            return new MusicCourseItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for music_course_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MUSICCOURSELISTFOOTER: {
          if ("layout/music_course_list_footer_0".equals(tag)) {
            return new MusicCourseListFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for music_course_list_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_MUSICPLAYLISTITEM: {
          if ("layout/music_play_list_item_0".equals(tag)) {
            return new MusicPlayListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for music_play_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_REDTITLELAYOUT: {
          if ("layout/red_title_layout_0".equals(tag)) {
            return new RedTitleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for red_title_layout is invalid. Received: " + tag);
        }
        // Last of 30 cases. Numbers 1 to 30 each have exactly one case, so every value the lookup
        // can return either returns a binding or throws.
        case  LAYOUT_VIDEOCACHEFOLDERITEM: {
          if ("layout/video_cache_folder_item_0".equals(tag)) {
            return new VideoCacheFolderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_cache_folder_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a layoutId absent from INTERNAL_LAYOUT_ID_LOOKUP, since every case above
    // returns or throws.
    return null;
  }

  /**
   * Overload for a binding built over several root views. For an unknown layoutId it returns null.
   * For a known one it requires a tag on the first view and then still returns null, because its
   * switch lists no layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read; reading it from an empty array
    // would throw ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is inspected; the other views are not checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same rule as the single-view overload: a known layout whose first view has no tag fails
        // before the switch.
        throw new RuntimeException("view must have a tag");
      }
      // With no cases, control always falls through to the final return null, whatever the tag.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP: maps a root tag string to its R.layout id. For example,
   * layout/dialog_privacy_0 gives R.layout.dialog_privacy, while layout/dialog_privacy_1 or any
   * unlisted string gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // null maps to 0, the same value this class uses elsewhere for a layout it does not know.
      return 0;
    }
    // First use of InnerLayoutIdLookup loads that nested class and runs its static block. So the
    // 30-entry map is built on the first getLayoutId call, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null check. Unboxing a null Integer directly would throw
    // NullPointerException for every unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so only ids 0 and 1 give names. Any other
    // id, including a negative one, gives null to the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a fresh list on every call, holding a new instance of each of two other mappers: the
   * base adapters mapper from the data binding library and com.cydadex.library's mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two adds below, so the list never grows here.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cydadex.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Name table for the ids in BR. Keys 0 and 1 must stay equal to BR._all and BR.mViewModel, or
   * convertBrIdToString reports the wrong name. It sits in a holder class so the table loads on
   * first use.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 3 with two entries; SparseArray grows if more are added, so the figure only
     * presizes storage.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "mViewModel");
    }
  }

  /**
   * Its keys are the very strings getDataBinder compares against, one per layout. getLayoutId and
   * getDataBinder agree only as long as both lists are edited together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      // Each key has the form layout/<layout file name>_0, matching the R.layout field on the same
      // line. A HashMap keeps only the last value for a repeated key, so each tag must appear
      // once.
      sKeys.put("layout/activity_class_detail_0", R.layout.activity_class_detail);
      sKeys.put("layout/activity_course_detail_player_0", R.layout.activity_course_detail_player);
      sKeys.put("layout/activity_course_music_detail_0", R.layout.activity_course_music_detail);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_manuscript_detail_0", R.layout.activity_manuscript_detail);
      sKeys.put("layout/activity_music_detail_0", R.layout.activity_music_detail);
      sKeys.put("layout/activity_music_play_0", R.layout.activity_music_play);
      sKeys.put("layout/activity_video_cache_list_0", R.layout.activity_video_cache_list);
      sKeys.put("layout/activity_video_player_0", R.layout.activity_video_player);
      sKeys.put("layout/authentication_activity_0", R.layout.authentication_activity);
      sKeys.put("layout/class_comment_edit_0", R.layout.class_comment_edit);
      sKeys.put("layout/class_comment_list_item_0", R.layout.class_comment_list_item);
      sKeys.put("layout/course_detail_list_item_0", R.layout.course_detail_list_item);
      sKeys.put("layout/course_list_data_item_0", R.layout.course_list_data_item);
      sKeys.put("layout/course_list_title_item_0", R.layout.course_list_title_item);
      sKeys.put("layout/dialog_music_course_comment_0", R.layout.dialog_music_course_comment);
      sKeys.put("layout/dialog_music_course_grade_0", R.layout.dialog_music_course_grade);
      sKeys.put("layout/dialog_offline_train_comment_0", R.layout.dialog_offline_train_comment);
      sKeys.put("layout/dialog_privacy_0", R.layout.dialog_privacy);
      sKeys.put("layout/fragment_class_course_0", R.layout.fragment_class_course);
      sKeys.put("layout/fragment_class_detail_0", R.layout.fragment_class_detail);
      sKeys.put("layout/fragment_course_detail_0", R.layout.fragment_course_detail);
      sKeys.put("layout/fragment_course_video_intruduction_0", R.layout.fragment_course_video_intruduction);
      sKeys.put("layout/fragment_video_play_0", R.layout.fragment_video_play);
      sKeys.put("layout/music_comment_item_0", R.layout.music_comment_item);
      sKeys.put("layout/music_course_item_0", R.layout.music_course_item);
      sKeys.put("layout/music_course_list_footer_0", R.layout.music_course_list_footer);
      sKeys.put("layout/music_play_list_item_0", R.layout.music_play_list_item);
      sKeys.put("layout/red_title_layout_0", R.layout.red_title_layout);
      sKeys.put("layout/video_cache_folder_item_0", R.layout.video_cache_folder_item);
    }
  }
}
