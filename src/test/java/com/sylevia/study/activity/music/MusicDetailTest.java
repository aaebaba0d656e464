/*
 * Robolectric tests of the audio course page (MusicDetailActivity) and the chapter audio page
 * (CourseMusicDetailActivity), using the users and course ids statically imported from
 * ApiServerRule. Each test opens a page through the base class's detail helper or the local
 * chapter helper, then drives it with clicks, adapter taps or real touch events, and waits with
 * settle or await. It then checks the bound views, the server rows that rows reads back, the
 * shared AliMediaManage playlist and MusicPlayService's current media. Tests that play a lesson
 * first build MusicPlayService so that tapping a lesson can open the player.
 */
package com.sylevia.study.activity.music;

import static com.sylevia.study.ApiServerRule.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydadex.media.entity.MediaAdditionInfo;
import com.cydadex.media.media.AliMediaManage;
import com.cydadex.media.media.MediaList;
import com.cydadex.media.service.MusicPlayService;
import com.sylevia.study.R;
import com.sylevia.study.activity.H5WebActivity;
import com.sylevia.study.activity.ManuscriptDetailActivity;
import com.sylevia.study.adapters.music.MusicCourseAdapter;
import com.sylevia.study.databinding.ActivityMusicDetailBinding;
import com.sylevia.study.db.DBManage;
import com.sylevia.study.entity.ClassComment;
import com.sylevia.study.media.FileCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

/** The audio course page and the chapter audio course. */
public class MusicDetailTest extends AudioTestBase {
    /**
     * Gives the lesson adapter held by the page's view model; its count is the number of lesson
     * rows the list shows, so it changes when the list is folded or unfolded.
     */
    private static MusicCourseAdapter lessons(MusicDetailActivity page) {
        return page.getViewModel().getMMusicCourseAdapter();
    }

    @Test
    public void detail_showsScoreSharesFoldedLessonsAndComments_playingAsksToJoin_collectsAndJoins() throws Exception {
        // ZHANGSAN has not joined READING, which is why the play tap further down asks to join
        // instead of playing.
        MusicDetailActivity page = detail(ZHANGSAN, READING);
        ActivityMusicDetailBinding b = page.getBinding();
        assertEquals("晨读美文 <p>每日一篇美文朗读。</p>", text(b.textCourseName) + " " + text(b.textFlexible));
        // ratings 100, 80, 60, 20: grade 65 → ⌈3.25⌉ stars, 6.5; 2 good, 1 medium, 1 bad
        assertEquals(4f, b.mRatingBar.getRating(), 0);
        // The percentages are shares of the four ratings: 2 of 4 gives 50%, 1 of 4 gives 25%.
        assertEquals("6.5 50% 25% 25%", text(b.textScore) + " " + text(b.textGoodReputation) + " " + text(b.textMediumReview)
                + " " + text(b.textNegativeComment));
        // The negative-review bar takes the same 25 as the percentage text.
        assertEquals(25, b.progressNegativeComment.getProgress());
        assertEquals("收藏", text(b.textCollect));
        await(() -> b.imageCover.getDrawable() != null);

        ListView list = b.mCourseListView;
        assertEquals(3, lessons(page).getCount());
        // The ListView's adapter wraps the lesson adapter, so position 3, one past the three
        // folded lessons, returns the footer row that holds the fold toggle.
        TextView fold = list.getAdapter().getView(3, null, list).findViewById(R.id.textListExpandCollapse);
        fold.performClick();
        // Unfolding shows all five lessons, and a second click folds the list back to three.
        assertEquals("5 收起全部", lessons(page).getCount() + " " + text(fold));
        fold.performClick();
        assertEquals("3 展开全部", lessons(page).getCount() + " " + text(fold));
        // The comment list holds 10 rows while the count text reports 12 comments.
        assertEquals(10, b.mCommentListView.getAdapter().getCount());
        assertEquals("12条评论", text(b.textCommentNum));

        // Tapping a lesson before joining brings up the join prompt, and nothing is loaded into
        // the player's playlist.
        tap(lessons(page), list, 0);
        assertEquals("未加入课程不能播放，是否加入课程?", message());
        assertTrue(AliMediaManage.Companion.getInstance().getPlayList().isEmpty());

        // Collecting toggles: the first click adds a collections row and the second removes it,
        // and the label follows each change.
        b.textCollect.performClick();
        settle();
        assertEquals("已收藏 1", text(b.textCollect) + " " + rows("collections", "CourseId", READING).size());
        b.textCollect.performClick();
        settle();
        assertEquals("收藏 0", text(b.textCollect) + " " + rows("collections", "CourseId", READING).size());

        // Joining changes the button text and sends the web-reload broadcast that any open
        // H5WebActivity listens for.
        b.layoutJoinCourse.performClick();
        settle();
        assertEquals("已加入", text(b.textBtn));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> H5WebActivity.UPDATE_RELOAD_WEB.equals(i.getAction())));
    }

    @Test
    public void scrolledAsAUserWould_theBottomBarStaysOnTheScreen_andCollectAndJoinWorkByTouch() throws Exception {
        MusicDetailActivity page = detail(ZHANGSAN, READING);
        ActivityMusicDetailBinding b = page.getBinding();
        // The scroll view is the comment list's grandparent; scrolling it fully down checks that
        // the bottom bar does not scroll away with the content.
        ScrollView scroll = (ScrollView) b.mCommentListView.getParent().getParent();
        scroll.fullScroll(View.FOCUS_DOWN);
        settle();
        assertTrue(scroll.getScrollY() > 0);
        // The touch helper asserts that the view's centre lies inside the window, so these taps
        // fail if scrolling pushed the bar off the screen.
        touch(page, b.textCollect);
        settle();
        assertEquals("已收藏 1", text(b.textCollect) + " " + rows("collections", "CourseId", READING).size());
        touch(page, b.layoutJoinCourse);
        settle();
        assertEquals("已加入 2", text(b.textBtn) + " " + rows("courseUsers", "CourseId", READING).size()); // 李四 and now 张三
    }

    /** A finger's tap on the middle of the view where it lies on the screen. */
    private static void touch(MusicDetailActivity page, View view) {
        // The view's window position plus half its size gives the point a finger would press.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View screen = page.getWindow().getDecorView();
        // A zero height or a centre below the decor view's bottom edge means the view is not laid
        // out or not on screen, and a dispatched touch would miss it.
        assertTrue(view.getHeight() > 0 && y < screen.getHeight());
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 50 ms apart, go through the whole view tree, so the
        // click reaches the view only if hit-testing finds it there.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void withoutTheCourseDetail_commentCollectAndDownloadDoNothing() throws Exception {
        ActivityMusicDetailBinding b = detail(LISI, "c0a80101-0000-4000-8000-0000000000ff").getBinding(); // no detail comes
        b.layoutWriteComment.performClick();
        b.textCollect.performClick();
        b.textDownloadCourse.performClick();
        // None of the three buttons opens a dialog while the course detail is missing.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void join_ofACourseNotOpenToTheUser_saysItCannotBeJoined() throws Exception {
        MusicDetailActivity page = detail(ZHANGSAN, KOTLIN); // paid, not bought
        assertEquals(0, page.getBinding().mCourseListView.getFooterViewsCount()); // one lesson: nothing to unfold
        page.getBinding().layoutJoinCourse.performClick();
        // The refusal message appears at once; the settle that follows confirms that no membership
        // row was written.
        assertEquals("暂不能加入课程!", message());
        settle();
        assertEquals(0, rows("courseUsers", "CourseId", KOTLIN).size());
    }

    @Test
    public void review_needsJoining_checksTextAndStars_sendsCommentAndStarsTimes20_thenReloads() throws Exception {
        ActivityMusicDetailBinding b = detail(ZHANGSAN, READING).getBinding();
        b.layoutWriteComment.performClick();
        assertEquals("未加入课程不能评论，是否加入课程?", message());
        // Accepting the prompt joins the course, so the next write-comment click opens the review
        // form.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("已加入", text(b.textBtn));

        b.layoutWriteComment.performClick();
        // Submitting with four stars and empty text is refused with a toast.
        review(4, "");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        b.layoutWriteComment.performClick();
        // Stars are still editable (not an indicator) before the user has rated, and zero stars
        // are refused.
        assertFalse(review(0, "好听").isIndicator());
        assertEquals("请选择一星及以上评论!", ShadowToast.getTextOfLatestToast());
        b.layoutWriteComment.performClick();
        review(4, "好听");
        settle();
        // Four stars are sent as 4 × 20 = 80.
        assertEquals(80.0, rows("ratings", "UserId", "8f1c2a4e-1b7d-4c3a-9e51-0a2b3c4d5e01").get(0).getDoubleValue("ReviewRate"), 0);
        // Five ratings that sum to 340 give a mean of 68, which is shown as 6.8.
        assertEquals("6.8 13条评论", text(b.textScore) + " " + text(b.textCommentNum)); // 100, 80, 60, 20 and 80
        assertEquals(4f, b.mCommentRatingBar.getRating(), 0);
        assertEquals("好听", ((ClassComment) b.mCommentListView.getAdapter().getItem(0)).getReviewContent());

        b.layoutWriteComment.performClick(); // rated now: the stars are fixed and only the text goes
        assertTrue(review(1, "再听一遍").isIndicator());
        settle();
        // The score stays at 6.8 and there are still 5 rating rows, so the second review adds only
        // a comment and no new rating.
        assertEquals("6.8 14条评论", text(b.textScore) + " " + text(b.textCommentNum));
        assertEquals(5, rows("ratings", "CourseId", READING).size());
    }

    @Test
    public void downloadMode_marksCachedLessons_andHandsThePickedOnesToTheDownloadManager() throws Exception {
        ioOn(Schedulers.from(r -> { })); // the engine's copying is not run here
        signIn(LISI);
        DBManage db = DBManage.getInstance(app);
        // The first lesson is marked as already cached before the page opens, so download mode
        // treats it differently from the rest.
        cached("a-0003-0001", "春");
        MusicDetailActivity page = detail(LISI, READING);
        ActivityMusicDetailBinding b = page.getBinding();
        ListView list = b.mCourseListView;

        b.textDownloadCourse.performClick();
        // Entering download mode relabels the mode button and turns the join button into the
        // download button.
        assertEquals("完成 下载", text(b.textDownloadCourse) + " " + text(b.textBtn));
        // A cached lesson shows its cached marker with no checkbox, and tapping it only shows a
        // toast.
        View first = row(lessons(page), list, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.textFileDownload).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.checkDownloadSelect).getVisibility());
        first.findViewById(R.id.layoutItem).performClick();
        assertEquals("已缓存", ShadowToast.getTextOfLatestToast());
        tap(lessons(page), list, 1);
        tap(lessons(page), list, 2);
        // The select map keys lesson positions: the cached lesson 0 stays unticked and the tapped
        // lessons 1 and 2 are ticked.
        assertEquals("{0=false, 1=true, 2=true}", lessons(page).getSelectMap().toString());

        // Pressing download leaves download mode and hands over the ticked lessons.
        b.layoutJoinCourse.performClick();
        assertEquals("下载课程", text(b.textDownloadCourse));
        await(() -> db.getFileCache(READING).size() == 3);
        // The cache records hold the pre-cached lesson plus the two picked ones, which is three
        // ids in all.
        assertEquals("[a-0003-0001, a-0003-0002, a-0003-0003]",
                db.getFileCache(READING).stream().map(FileCache::getMediaId).sorted().toList().toString());
        assertEquals("晨读美文 1", db.getAllMediaCacheInfo().get(0).getCourseName() + " " + db.getAllMediaCacheInfo().get(0).getMediaType());

        b.textDownloadCourse.performClick(); // the started download's ticks are gone: 下载 with none ticked does nothing
        b.layoutJoinCourse.performClick();
        // With nothing ticked, download does not leave the mode, so the label stays at the done
        // text.
        assertEquals("完成", text(b.textDownloadCourse));
    }

    @Test
    public void playingALesson_buildsThePlaylistAndOpensThePlayer_thenOnlyMovesWithinTheLoadedCourse() throws Exception {
        // The playback service has to exist before a lesson tap can start playing.
        Robolectric.buildService(MusicPlayService.class).create();
        signIn(LISI);
        playCached(); // the player holds the local playlist of the course's cache
        MusicDetailActivity page = detail(LISI, READING);
        ListView list = page.getBinding().mCourseListView;
        // Tapping the second lesson loads all five lessons into the playlist, not just the three
        // folded rows, and makes the second one current.
        tap(lessons(page), list, 1);
        started(MusicPlayActivity.class);
        AliMediaManage media = AliMediaManage.Companion.getInstance();
        List<MediaList> playList = media.getPlayList();
        MediaList second = playList.get(1);
        assertEquals("5 a-0003-0002 荷塘月色 vid-audio-02 420 " + READING, playList.size() + " " + second.getId() + " "
                + second.getCourseName() + " " + second.getCourseVideoUrl() + " " + second.getCourseVideoLength() + " " + second.getCourseId());
        MediaAdditionInfo info = media.getMMediaAdditionInfo();
        // The addition info carries the course id and name and marks the course as already joined,
        // since LISI is a member.
        assertEquals(READING + " 晨读美文 true", info.getId() + " " + info.getCourseName() + " " + info.isAlreadyAddedCourseEnable());
        assertSame(second, MusicPlayService.Companion.getMCurrentPlayMedia());

        // A later tap keeps the same addition info object and the five-entry playlist, and only
        // moves the current media to that position.
        tap(lessons(page), list, 3);
        started(MusicPlayActivity.class);
        assertSame(info, media.getMMediaAdditionInfo());
        assertSame(playList.get(3), MusicPlayService.Companion.getMCurrentPlayMedia());
        assertEquals(5, media.getPlayList().size());

        // The row's more button opens the manuscript page with the lesson id and the course name
        // as extras.
        row(lessons(page), list, 0).findViewById(R.id.layoutMore).performClick();
        Intent manuscript = started(ManuscriptDetailActivity.class);
        assertEquals("a-0003-0001 晨读美文", manuscript.getStringExtra("key1") + " " + manuscript.getStringExtra("key2"));
    }

    @Test
    public void chapterAudioCourse_playsOnlyWithTheChaptersPlayPermission() throws Exception {
        Robolectric.buildService(MusicPlayService.class).create();
        signIn(ZHANGSAN);
        CourseMusicDetailActivity locked = chapter("ch-0002");
        // Chapter ch-0002 gives ZHANGSAN no play permission, so a tap shows a refusal and leaves
        // the playlist empty.
        tap(locked.getViewModel().getMMusicCourseAdapter(), locked.getBinding().mCourseListView, 0);
        assertEquals("无权限播放!", message());
        assertTrue(AliMediaManage.Companion.getInstance().getPlayList().isEmpty());

        playCached(); // the player holds the local playlist of the course's cache
        CourseMusicDetailActivity page = chapter("ch-0001");
        assertTrue(page.getViewModel().isPlayPermission());
        // With permission, the chapter page builds the same five-lesson playlist and plays the
        // tapped position.
        tap(page.getViewModel().getMMusicCourseAdapter(), page.getBinding().mCourseListView, 2);
        started(MusicPlayActivity.class);
        AliMediaManage media = AliMediaManage.Companion.getInstance();
        assertEquals(5, media.getPlayList().size());
        assertSame(media.getPlayList().get(2), MusicPlayService.Companion.getMCurrentPlayMedia());
        assertTrue(media.getMMediaAdditionInfo().isAddedCourseEnable() && media.getMMediaAdditionInfo().isAlreadyAddedCourseEnable());
    }

    /**
     * Opens the chapter page with the course id as key1 and the chapter id as key2, then settles
     * so the loaded chapter data is shown.
     */
    private static CourseMusicDetailActivity chapter(String chapterId) throws Exception {
        CourseMusicDetailActivity page = Robolectric.buildActivity(CourseMusicDetailActivity.class,
                new Intent().putExtra("key1", READING).putExtra("key2", chapterId)).setup().get();
        settle();
        return page;
    }
}
