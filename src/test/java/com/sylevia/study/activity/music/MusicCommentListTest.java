/*
 * Tests the audio course's comment list opened from the course page. open() signs in as 李四, opens
 * 晨读美文 and taps through to the list, keeping the course page so later checks can see it refresh.
 * The tests page through the seeded comments, check the empty hint for a course without comments,
 * and submit reviews, checking the ratings and counts read back from the server.
 */
package com.sylevia.study.activity.music;

import static com.sylevia.study.ApiServerRule.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.cydadex.library.databinding.ActivityListBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sylevia.study.R;
import com.sylevia.study.databinding.ActivityMusicDetailBinding;
import com.sylevia.study.entity.ClassComment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The audio course's comment list, opened from the course page. */
public class MusicCommentListTest extends AudioTestBase {
    private MusicDetailActivity course;

    private MusicCommentListActivity open() throws Exception {
        // The course page is kept in the field because the review test later checks that it was
        // refreshed.
        course = detail(LISI, READING);
        course.getBinding().textGoCommentList.performClick();
        MusicCommentListActivity page = next(MusicCommentListActivity.class).get();
        settle();
        return page;
    }

    private static double lisiRate() throws Exception {
        // Finds 李四's rating of the course among the server's rating rows. get() throws if he has
        // none.
        return rows("ratings", "CourseId", READING).stream().filter(r -> LISI_ID.equals(r.getString("UserId")))
                .findFirst().get().getDoubleValue("ReviewRate");
    }

    @Test
    public void list_pagesWithLoadMoreAndRefresh_andShowsTheEmptyHint() throws Exception {
        ActivityListBinding b = open().getBinding();
        // The first page shows ten of the twelve seeded comments.
        assertEquals(10, b.mListView.getAdapter().getCount());
        SmartRefreshLayout layout = b.mRefreshLayout;
        // The refresh listener is taken by reflection so load-more and refresh can be called
        // directly.
        OnRefreshLoadmoreListener pull = (OnRefreshLoadmoreListener) field(layout, "mListener");
        pull.onLoadmore(layout);
        settle();
        assertEquals(12, b.mListView.getAdapter().getCount());
        pull.onRefresh(layout);
        settle();
        // Refresh reloads only the first page, so the count drops back to ten.
        assertEquals(10, b.mListView.getAdapter().getCount());
        assertEquals(View.GONE, b.linearEmptyList.getVisibility());

        // KOTLIN has no comments, so the empty hint is shown.
        ActivityListBinding empty = Robolectric.buildActivity(MusicCommentListActivity.class,
                new Intent().putExtra("key1", KOTLIN)).setup().get().getBinding();
        settle();
        assertEquals(View.VISIBLE, empty.linearEmptyList.getVisibility());
        ImageView art = (ImageView) empty.linearEmptyList.getChildAt(0);
        assertEquals(R.mipmap.data_empty, shadowOf(art.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void review_ratesStarsTimes20OnlyWhileUnrated_andTheBroadcastsRefreshTheCoursePage() throws Exception {
        MusicCommentListActivity page = open();
        page.getRightView(0).performClick(); // 写评价
        assertFalse(review(3, "声音好听").isIndicator());
        settle();
        assertEquals("评论成功，正在审核中", ShadowToast.getTextOfLatestToast());
        // Three stars are stored as 60, because the rating is the star count times 20.
        assertEquals(60.0, lisiRate(), 0);
        ListView list = page.getBinding().mListView;
        assertEquals("声音好听", ((ClassComment) list.getAdapter().getItem(0)).getReviewContent());
        ActivityMusicDetailBinding detail = course.getBinding();
        // The score is (100 + 80 + 60 + 20 + 60) / 5 = 64, shown as 6.4. There are 12 seeded
        // comments plus the new one.
        assertEquals("13条评论 6.4", text(detail.textCommentNum) + " " + text(detail.textScore)); // 100, 80, 60, 20 and 60

        page.getRightView(0).performClick();
        // Once rated, the bar is read-only, so the five stars are ignored. The comment is still
        // added (14) but no rating row is, and 李四's rate stays 60.
        assertTrue(review(5, "再来一篇").isIndicator());
        settle();
        assertEquals("14条评论", text(detail.textCommentNum));
        assertEquals(5, rows("ratings", "CourseId", READING).size());
        assertEquals(60.0, lisiRate(), 0);
    }
}
