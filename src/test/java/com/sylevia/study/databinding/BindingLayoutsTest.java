/*
 * Checks that every data-bound layout listed inflates through DataBindingUtil into its generated
 * binding implementation, and that every View field of the binding class is set to a view whose id
 * name matches the field name. Each entry is turned into the binding class name and the R.layout
 * id by reflection, so adding a layout only needs a new string in the array.
 */
package com.sylevia.study.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.sylevia.study.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** Each data-bound layout inflates through DataBindingUtil and the mappers into its binding, with every view field found. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingLayoutsTest {
    /**
     * Plain names are this app's layouts; a "module:" prefix marks a layout from the
     * com.cydadex.library module, whose binding lives in that module's databinding package.
     */
    static final String[] LAYOUTS = {
            "activity_class_detail", "activity_course_detail_player", "activity_course_music_detail", "activity_main",
            "activity_manuscript_detail", "activity_music_detail", "activity_music_play", "activity_video_cache_list",
            "activity_video_player", "authentication_activity", "class_comment_edit", "class_comment_list_item",
            "course_detail_list_item", "course_list_data_item", "course_list_title_item", "dialog_music_course_comment",
            "dialog_music_course_grade", "dialog_offline_train_comment", "dialog_privacy", "fragment_class_course",
            "fragment_class_detail", "fragment_course_detail", "fragment_course_video_intruduction", "fragment_video_play",
            "music_comment_item", "music_course_item", "music_course_list_footer", "music_play_list_item",
            "red_title_layout", "video_cache_folder_item", "com.cydadex.library:activity_list"};

    @Test
    public void everyBindingLayoutInflatesIntoItsBindingWithItsViews() throws Exception {
        // Inflating through the app theme lets layouts resolve their theme attributes.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        for (String entry : LAYOUTS) {
            boolean library = entry.contains(":");
            String name = library ? entry.substring(entry.indexOf(':') + 1) : entry;
            StringBuilder cls = new StringBuilder(library ? "com.cydadex.library.databinding." : "com.sylevia.study.databinding.");
            // Each underscore-separated part is capitalised and joined, so "activity_music_detail"
            // becomes ActivityMusicDetailBinding.
            for (String part : name.split("_")) cls.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            Class<?> bindingClass = Class.forName(cls.append("Binding").toString());
            // The merged R.layout includes library layouts, so both kinds of entry resolve here.
            int layoutId = R.layout.class.getField(name).getInt(null);

            // The layout is inflated without a parent and not attached, so its root is the
            // binding's root.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, null, false);
            // The generated implementation is named after the binding class with "Impl" added; a
            // different class means another path inflated the layout.
            assertEquals(name, bindingClass.getName() + "Impl", binding.getClass().getName());
            // The binding has to be retrievable from its root view as the same instance.
            assertSame(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
            for (Field field : bindingClass.getFields()) {
                if (View.class.isAssignableFrom(field.getType())) {
                    View view = (View) field.get(binding);
                    assertNotNull(name + "." + field.getName(), view);
                    // The binding field name has to equal the entry name of the view's id, so each
                    // field points at the view whose id carries that name.
                    assertEquals(name + "." + field.getName(), field.getName(), binding.getRoot().getResources().getResourceEntryName(view.getId()));
                }
            }
        }
    }
}
