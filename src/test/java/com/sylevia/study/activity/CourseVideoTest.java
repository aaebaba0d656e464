/*
 * Drives the course detail page and the chapter video player end to end under Robolectric against
 * the ApiServerRule server, whose tables the tests seed beforehand and read back as rows to check
 * what the app stored. Each test opens a page the way the web page's JavaScript bridge does,
 * signed in as one of two users. It then clicks views, lets time pass with later for playback, the
 * 30 s trial limit and the 30 s watch records, and asserts on bindings, dialogs, toasts and
 * tables. open and chapter keep the launched page's controller in a shared field so a test can
 * later pause, stop and destroy that page.
 */
package com.sylevia.study.activity;

import static com.sylevia.study.ApiServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState;
import com.cydadex.library.databinding.ActivityListBinding;
import com.cydadex.library.prefs.SimplenessPreferenceUtils;
import com.cydadex.pay.manage.PayManage;
import com.cydadex.pay.weixin.WeiXinResp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sylevia.study.ApiServerRule;
import com.sylevia.study.R;
import com.sylevia.study.databinding.FragmentCourseDetailBinding;
import com.sylevia.study.db.DBManage;
import com.sylevia.study.entity.ClassComment;
import com.sylevia.study.fragments.CourseVideoListFragment;
import com.sylevia.study.https.HttpUtils;
import com.sylevia.study.prefs.VideoPreferenceUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import io.reactivex.schedulers.Schedulers;

/** The video course page and the chapter video player, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CourseVideoTest {
    /**
     * Course ids for the free Java course and the paid Kotlin course, and the user ids that server
     * rows carry. ZHANGSAN and LISI are the sign-in tokens of the same two users, taken from
     * ApiServerRule.
     */
    private static final String JAVA = "c0a80101-0000-4000-8000-000000000001", KOTLIN = "c0a80101-0000-4000-8000-000000000002",
            ZHANGSAN_ID = "8f1c2a4e-1b7d-4c3a-9e51-0a2b3c4d5e01", LISI_ID = "8f1c2a4e-1b7d-4c3a-9e51-0a2b3c4d5e02";
    /**
     * A new server and its tables for each test, so rows written by one test never reach another.
     */
    @Rule
    public final ApiServerRule api = new ApiServerRule();
    /**
     * Shared by the preference reads and writes and by the broadcast check.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open and chapter to the page last launched; the play tests destroy it to check the
     * position saved on leaving.
     */
    private ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        // Three video files of 50 000 ms each, the length the play tests count on when they wait
        // for a video to end.
        api.store(50_000, "vid-java-01.mp4", "vid-java-02.mp4", "vid-kt-01.mp4");
    }

    // ---------------------------------------------------------------- course page

    @Test
    public void detail_showsTheCourseAndItsType_andAPickedRecommendationReloadsTheScreen_withAWorkingJoinButtonAfterAPaidOne() throws Exception {
        // ZHANGSAN has not joined JAVA, so the page opens in its not-joined state.
        CourseDetailPlayerActivity page = open(ZHANGSAN, JAVA);
        FragmentCourseDetailBinding b = detail(page);
        assertEquals("Java 入门|<p>从零开始学习 Java。</p>|王老师|1", text(b.textCourseName) + "|" + text(b.textCourseIntroducation)
                + "|" + text(b.textName) + "|" + text(b.textStudentNum));
        // one rating of 90 (李四): 1 of 1 good, 9.0, ⌈4.5⌉ stars
        assertEquals("100.0% 9.0", text(b.textGoodReputation) + " " + text(b.textScore));
        assertEquals(5f, b.mCommentRatingBar.getRating(), 0);
        assertEquals("收藏", text(b.textCollect));
        assertEquals(View.GONE, b.linearTest.getVisibility()); // free: no cart, no order
        assertEquals("加入课程", text(b.btnPrice));

        RecyclerView recommended = b.mHorizontalListView;
        assertEquals(View.VISIBLE, b.linearTestInfo.getVisibility());
        assertEquals(2, recommended.getAdapter().getItemCount()); // both 编程 video courses
        // Index 1 of the two recommendations is the paid Kotlin course, and index 0 is Java again.
        tapItem(recommended, 1);
        later(1000);
        assertEquals("Kotlin 进阶", text(b.textCourseName));
        assertEquals("¥ 29.90/月 立即购买", text(b.btnPrice) + " " + text(b.btnNowPay));
        assertEquals(View.VISIBLE, b.btnAddShopping.getVisibility());
        // Row 0 of the video list is the download header, so subtracting 1 leaves the Kotlin
        // course's single video.
        assertEquals(1, videos(page).getAdapter().getCount() - 1);
        // The first video of the newly picked course is chosen and starts playing even though the
        // course is unpaid, which is the trial.
        assertEquals("v-0002-0001", page.getViewModel().getMVideoCurrentItem().getId());
        assertEquals(PlayerState.Started, player(page).getPlayerState());

        tapItem(recommended, 0); // back to the free one
        later(1000);
        assertEquals("Java 入门 加入课程", text(b.textCourseName) + " " + text(b.btnPrice));
        // On the free course, the join button asks for confirmation before joining anything.
        b.btnPrice.performClick();
        assertEquals("未加入课程，是否加入课程?", message());
    }

    @Test
    public void paidCourse_collects_addsToCart_andBuyNowOrTheCommentsBuyOfferOpenTheCart() throws Exception {
        CourseDetailPlayerActivity page = open(ZHANGSAN, KOTLIN);
        FragmentCourseDetailBinding b = detail(page);
        // Collecting toggles on each click: the first click adds one collections row and sends the
        // reload broadcast to the web pages, and the second click removes the row.
        b.textCollect.performClick();
        settle();
        assertEquals("已收藏", text(b.textCollect));
        assertEquals(1, rows("collections", "UserId", ZHANGSAN_ID).size());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> H5WebActivity.UPDATE_RELOAD_WEB.equals(i.getAction())));
        b.textCollect.performClick();
        settle();
        assertEquals("收藏", text(b.textCollect));
        assertEquals(0, rows("collections", "UserId", ZHANGSAN_ID).size());

        b.btnAddShopping.performClick();
        settle();
        assertEquals("加入购物车成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(KOTLIN, rows("cart", "UserId", ZHANGSAN_ID).get(0).getString("CourseId"));
        // For an unpaid course, buy now opens the shopping-cart web page instead of paying
        // directly.
        b.btnNowPay.performClick();
        settle();
        assertEquals(HttpUtils.H5Url.MY_SHOPING_CART(), started(H5WebActivity.class).getStringExtra("newUrl"));

        // Commenting needs a purchase here, so the send is answered with an offer to buy rather
        // than a stored comment.
        ActivityListBinding comments = page.getMCourseCommentListFragment().getBinding();
        send(comments, "想学");
        assertEquals("购买课程才能评论，是否购买", message());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(HttpUtils.H5Url.MY_SHOPING_CART(), started(H5WebActivity.class).getStringExtra("newUrl"));
        // The cart still holds one row after the offer opens it again, and no comment was stored.
        assertEquals(1, rows("cart", "UserId", ZHANGSAN_ID).size());
        assertEquals(0, rows("comments", "UserId", ZHANGSAN_ID).size());
    }

    @Test
    public void paidCourse_trialEndsWithoutAJoinButton_andAPaymentResultReloadsTheDetail() throws Exception {
        CourseDetailPlayerActivity page = open(ZHANGSAN, KOTLIN);
        // 31 s is past the 30 s trial, so the player is paused at the limit and the dialog
        // appears.
        later(31_000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("试看已结束，购买课程后可观看完整内容", message());
        // On a paid course, the trial dialog has no join button, because the course can only be
        // bought.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(PlayerState.Paused, player(page).getPlayerState());

        // errCode -2 is a cancelled payment: nothing reloads and buy now stays.
        PayManage.getPayManage().setWeiXinPayResult(false, weiXin(-2)); // cancelled
        settle();
        assertEquals("立即购买", text(detail(page).btnNowPay));
        // the order was paid on the server; the payment SDK reports success
        table("purchases").add(new JSONObject().fluentPut("UserId", ZHANGSAN_ID).fluentPut("CourseId", KOTLIN));
        // errCode 0 is a success: the detail is fetched again and now finds the purchases row
        // added just above.
        PayManage.getPayManage().setWeiXinPayResult(true, weiXin(0));
        settle();
        assertEquals("续费", text(detail(page).btnNowPay));
        assertEquals(View.GONE, detail(page).btnAddShopping.getVisibility());
        // The position stays at the 30 000 ms where the trial paused the player.
        assertEquals(30_000, player(page).getCurrentPosition()); // the video was not reloaded
    }

    @Test
    public void renewal_byABuyer_storesACartRowAndOpensTheCart_ofTheTenantNowChecked() throws Exception {
        HttpUtils.H5Url.MY_SHOPING_CART(); // links were read under the tenant signed in before
        SimplenessPreferenceUtils.setPrefString(app, "domain", "tenant-b");
        // LISI has bought KOTLIN, so the button reads renew; renewing stores a cart row and then
        // opens the cart.
        FragmentCourseDetailBinding b = detail(open(LISI, KOTLIN)); // bought
        assertEquals("续费", text(b.btnNowPay));
        b.btnNowPay.performClick();
        settle();
        assertEquals(KOTLIN, rows("cart", "UserId", LISI_ID).get(0).getString("CourseId"));
        // The cart link must be built from the tenant stored in the domain preference when the
        // button is clicked, not from the link read at the top of the test.
        assertEquals("https://tenant-b.learncloud.example/app/#/myShopingCart?native=1", started(H5WebActivity.class).getStringExtra("newUrl"));
    }

    @Test
    public void rating_offersJoiningFirst_thenSendsStarsTimes20AndReloads_thenShowsTheRatingReadOnly() throws Exception {
        CourseDetailPlayerActivity page = open(ZHANGSAN, JAVA);
        FragmentCourseDetailBinding b = detail(page);
        // Confirming the join offer stores one courseUsers row, and the button turns into rating.
        b.btnPrice.performClick();
        assertEquals("未加入课程，是否加入课程?", message());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(1, rows("courseUsers", "UserId", ZHANGSAN_ID).size());
        assertEquals("评分", text(b.btnPrice));

        b.btnPrice.performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        RatingBar bar = rate.findViewById(R.id.mRatingBar);
        // The first rating dialog is editable.
        assertFalse(bar.isIndicator());
        bar.setRating(4);
        // Four stars times 20 gives the stored ReviewRate of 80.
        rate.findViewById(R.id.btnDetermine).performClick();
        settle();
        assertEquals("评分成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(80.0, rows("ratings", "UserId", ZHANGSAN_ID).get(0).getDoubleValue("ReviewRate"), 0);
        // The score averages the two stored rates and divides by 10: (90 + 80) / 2 = 85, shown as
        // 8.5, and the student count rises to 2.
        assertEquals("我的评分 8.5 2", text(b.btnPrice) + " " + text(b.textScore) + " " + text(b.textStudentNum)); // 90 and 80

        // Once rated, the button opens a read-only dialog showing the user's 4 stars without the
        // title.
        b.btnPrice.performClick();
        Dialog mine = ShadowDialog.getLatestDialog();
        assertTrue(((RatingBar) mine.findViewById(R.id.mRatingBar)).isIndicator());
        assertEquals(4f, ((RatingBar) mine.findViewById(R.id.mRatingBar)).getRating(), 0);
        assertEquals(View.GONE, mine.findViewById(R.id.textTitle).getVisibility());
    }

    @Test
    public void comments_pageWithLoadMoreAndRefresh_andPostingOffersJoiningFirst() throws Exception {
        // Twelve approved comments (ReviewAuditState 1) of type 2 on JAVA, written by other users,
        // give more than one page.
        for (int i = 1; i <= 12; i++)
            table("comments").add(new JSONObject().fluentPut("UserId", "u-" + i).fluentPut("ReviewType", 2).fluentPut("RelationId", JAVA)
                    .fluentPut("ReviewContent", "评论" + i).fluentPut("CreateTime", "2024-06-" + (10 + i) + " 08:00:00").fluentPut("ReviewAuditState", 1));
        CourseDetailPlayerActivity page = open(ZHANGSAN, JAVA);
        ActivityListBinding b = page.getMCourseCommentListFragment().getBinding();
        ListView list = b.mListView;
        // The first page holds 10 comments.
        assertEquals(10, list.getAdapter().getCount());
        SmartRefreshLayout layout = b.mRefreshLayout;
        OnRefreshLoadmoreListener pull = field(layout, "mListener");
        // Load more appends the next page instead of replacing the first, which brings the count
        // to 13. Refresh then replaces the list with the first page of 10.
        pull.onLoadmore(layout);
        settle();
        assertEquals(13, list.getAdapter().getCount());
        pull.onRefresh(layout);
        settle();
        assertEquals(10, list.getAdapter().getCount());

        // The user has not joined JAVA, so posting is answered with an offer to join; confirming
        // joins the course and then posts the pending text.
        send(b, "讲得好");
        assertEquals("加入课程才能评论,是否加入?", message());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(1, rows("courseUsers", "UserId", ZHANGSAN_ID).size());
        assertEquals("评论成功，正在审核中", ShadowToast.getTextOfLatestToast());
        // The newest comment is shown at the top of the list, even while it awaits approval.
        assertEquals("讲得好", ((ClassComment) list.getAdapter().getItem(0)).getReviewContent());
        assertEquals("评分", text(detail(page).btnPrice)); // the page reloaded as joined

        // Now that the user has joined, a second send posts at once and clears the edit box. The
        // comments table keeps both posts in the order they were sent.
        send(b, "再说一句");
        settle();
        assertEquals("", b.linearContentMore2.<TextView>findViewById(R.id.editComment).getText().toString());
        List<String> mine = rows("comments", "UserId", ZHANGSAN_ID).stream().map(c -> c.getString("ReviewContent")).collect(Collectors.toList());
        assertEquals("[讲得好, 再说一句]", mine.toString());
        assertEquals("再说一句", ((ClassComment) list.getAdapter().getItem(0)).getReviewContent());
    }

    @Test
    public void fullPlay_startsTheFirstVideoAtItsSavedPosition_recordsEvery30sAndAtTheEnd_andRowsSwitch_aFinishedVideoKeeping0() throws Exception {
        // Saved position for the first video, in ms; playback must resume from it.
        VideoPreferenceUtils.setPrefInt(app, "v-0001-0001", 5000);
        CourseDetailPlayerActivity page = open(LISI, JAVA);
        assertEquals("v-0001-0001", page.getViewModel().getMVideoCurrentItem().getId());
        assertEquals(PlayerState.Started, player(page).getPlayerState());
        assertEquals(5000, player(page).getCurrentPosition());
        // Playback starts at 5 s, so after 32 s the video is at about 37 s, past one 30 s record.
        later(32_000);
        assertEquals(1, records("v-0001-0001"));
        // About 51 s is past the 50 s end, so the video completes. Completion adds a second record
        // and resets the saved position to 0.
        later(14_000); // 50 s video ends
        assertEquals(PlayerState.Completed, player(page).getPlayerState());
        assertEquals(2, records("v-0001-0001"));
        assertEquals(0, VideoPreferenceUtils.getPrefInt(app, "v-0001-0001", -1));
        // A finished video adds no more records, however long the page stays open.
        later(60_000);
        assertEquals(2, records("v-0001-0001"));

        ListView rows = videos(page);
        // LISI has joined JAVA, so the download header shows.
        assertEquals(View.VISIBLE, header(rows).getVisibility());
        // Position 2 is the second video, since position 0 is the header.
        rows.performItemClick(null, 2, 0);
        later(1300);
        assertEquals("v-0001-0002", page.getViewModel().getMVideoCurrentItem().getId());
        assertEquals(PlayerState.Started, player(page).getPlayerState());
        // Switching away from a finished video keeps its saved position at 0, not the 50 s it
        // ended at.
        assertEquals(0, VideoPreferenceUtils.getPrefInt(app, "v-0001-0001", -1));
        later(50_000);
        // Destroying the page after the second video has ended still saves 0 for it.
        controller.pause().stop().destroy(); // leaving after the end
        assertEquals(0, VideoPreferenceUtils.getPrefInt(app, "v-0001-0002", -1));
    }

    @Test
    public void trial_stopsAfter30sWithTheServersMessage_andJoiningReloadsAndPlaysOn() throws Exception {
        CourseDetailPlayerActivity page = open(ZHANGSAN, JAVA);
        ListView rows = videos(page);
        // The download header is hidden from a user who has not joined.
        assertEquals(View.GONE, header(rows).getVisibility());
        // A non-member tapping the second video gets the no-permission toast, and the first video
        // keeps playing its trial.
        rows.performItemClick(null, 2, 0);
        assertEquals("暂无查看权限!", ShadowToast.getTextOfLatestToast());
        later(31_000);
        assertEquals(PlayerState.Paused, player(page).getPlayerState());
        assertEquals("试看已结束，加入课程后可观看完整内容", message());
        // Trial playback stores no watch records.
        assertEquals(0, records("v-0001-0001"));

        // Joining from the trial dialog resumes playback and shows the download header. The 30 s
        // that follow then store the first record.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(1, rows("courseUsers", "UserId", ZHANGSAN_ID).size());
        assertEquals(PlayerState.Started, player(page).getPlayerState());
        assertEquals(View.VISIBLE, header(rows).getVisibility());
        later(31_000);
        assertEquals(1, records("v-0001-0001"));
    }

    @Test
    public void download_recordsTheVideoAndHandsItToTheDownloadManager_onceOnly() throws Exception {
        // The trampoline scheduler runs the io work on the calling thread, so it completes inside
        // the click.
        ioOn(Schedulers.trampoline());
        CourseDetailPlayerActivity page = open(LISI, JAVA);
        JSONObject video = rows("courses", "Id", JAVA).get(0).getJSONArray("Videos").getJSONObject(0);
        // A failed download attempt must store nothing, which is why the same video can be offered
        // again afterwards.
        video.put("CourseVideoUrl", "vid-gone"); // no play auth: nothing is recorded, so it may be asked again
        // Threads alive before the click; any new thread with the default Thread- name was started
        // by the download request and is joined below, so its result is in before the cache is
        // checked.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        header(videos(page)).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        for (Thread t : Thread.getAllStackTraces().keySet()) if (!before.contains(t) && t.getName().startsWith("Thread-")) t.join(10_000); // the request's
        assertEquals(0, DBManage.getInstance(app).getFileCache(JAVA).size());
        video.put("CourseVideoUrl", "vid-java-01");
        later(1000);
        // With a playable vid restored, confirming the download both stores a file-cache row for
        // the video and hands its vid to the download manager.
        header(videos(page)).performClick();
        assertEquals("是否确认离线缓存当前视频?", message());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DBManage db = DBManage.getInstance(app);
        AliyunDownloadManager manager = AliyunDownloadManager.getInstance(app);
        // The download manager fills its list asynchronously, so the test polls until it is no
        // longer empty.
        await(() -> !manager.getDownloadingMedias().isEmpty());
        assertEquals("vid-java-01", manager.getDownloadingMedias().get(0).getVid());
        assertEquals("v-0001-0001", db.getFileCache(JAVA).get(0).getMediaId());
        assertEquals("Java 入门", db.getAllMediaCacheInfo().get(0).getCourseName());

        // The player view keeps its own download button in the mDownloadButton field, which is
        // read here.
        View button = (View) field(page.getBinding().mVideoView, "mDownloadButton"); // the player's own download button
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // A second download of a video already cached is refused with a toast, and the cache keeps
        // its single row.
        assertEquals("该视频已缓存", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getFileCache(JAVA).size());
    }

    // ---------------------------------------------------------------- chapter video player

    @Test
    public void chapterPlayer_refusesWithoutThePlayPermission_elseShowsTheCourseAndPlaysWithRecords() throws Exception {
        // chapter does not sign in by itself, so the user is signed in first.
        signIn(ZHANGSAN);
        CourseVideoPlayerActivity locked = chapter(JAVA, "ch-0002"); // the chapter has no Java
        assertEquals("无权限播放!", message());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Confirming the no-permission message closes the page without choosing any video.
        assertTrue(locked.isFinishing());
        assertNull(locked.getViewModel().getMVideoCurrentItem());

        // Saved position of the chapter's second video, in ms.
        VideoPreferenceUtils.setPrefInt(app, "v-0001-0002", 8000);
        CourseVideoPlayerActivity page = chapter(JAVA, "ch-0001");
        View intro = page.getMCourseVideoIntruductionFragment().getView();
        assertEquals("Java 入门 <p>从零开始学习 Java。</p>", text(intro.findViewById(R.id.textCourseName)) + " " + text(intro.findViewById(R.id.textCourseIntroducation)));
        ListView rows = page.getMCourseVideoListFragment().getBinding().mListView;
        // The chapter lists two videos, plus the header row at position 0.
        assertEquals(2, rows.getAdapter().getCount() - 1);
        assertEquals(View.GONE, header(rows).getVisibility()); // no download here
        assertEquals("v-0001-0001", page.getViewModel().getMVideoCurrentItem().getId());
        rows.performItemClick(null, 2, 0);
        later(1300);
        AliyunVodPlayer player = player(page.getBinding());
        assertEquals(PlayerState.Started, player.getPlayerState());
        // Switching to the second video resumes at its saved 8 s.
        assertEquals(8000, player.getCurrentPosition());
        later(31_000);
        assertEquals(1, records("v-0001-0002"));
        // Playback started at 8 s, so after 31 s plus 11 s it has passed the 50 s end. Switching
        // back to row 1 afterwards leaves the finished video's saved position at 0.
        later(11_000); // ends at 50 s; a switch and a leave after the end keep 0
        rows.performItemClick(null, 1, 0);
        later(1300);
        assertEquals(0, VideoPreferenceUtils.getPrefInt(app, "v-0001-0002", -1));
        later(50_000);
        // Leaving after the first video has ended saves 0 for it too.
        controller.pause().stop().destroy();
        assertEquals(0, VideoPreferenceUtils.getPrefInt(app, "v-0001-0001", -1));
    }

    // ---------------------------------------------------------------- helpers

    /** The course page as the web page's goToCourseDetail opens it, for the user of token, loaded. */
    private CourseDetailPlayerActivity open(String token, String courseId) throws Exception {
        // Signs in before the web page is built, so the bridge call runs as that user.
        signIn(token);
        // The course id is passed inside a JSON object with an Id field, the shape the bridge call
        // expects.
        js(Robolectric.buildActivity(H5WebActivity.class).setup().get()).goToCourseDetail("{\"Id\":\"" + courseId + "\"}", 1);
        // Keeps the controller so the test can drive the page's lifecycle later; settle then lets
        // the page finish loading before it is returned.
        CourseDetailPlayerActivity page = (CourseDetailPlayerActivity) (controller = next(CourseDetailPlayerActivity.class)).get();
        settle();
        return page;
    }

    /** The chapter player as the web page's gotoEasyVideoCouseDetail opens it, loaded. */
    private CourseVideoPlayerActivity chapter(String courseId, String chapterId) throws Exception {
        js(Robolectric.buildActivity(H5WebActivity.class).setup().get()).gotoEasyVideoCouseDetail(courseId, chapterId);
        CourseVideoPlayerActivity page = (CourseVideoPlayerActivity) (controller = next(CourseVideoPlayerActivity.class)).get();
        settle();
        return page;
    }

    private static FragmentCourseDetailBinding detail(CourseDetailPlayerActivity page) {
        // Bindings of the course-detail fragment inside the page.
        return page.getMCourseDetailFragment().getBinding();
    }

    private static ListView videos(CourseDetailPlayerActivity page) {
        CourseVideoListFragment list = page.getMCourseVideoListFragment();
        return list.getBinding().mListView;
    }

    /** The list's download header. */
    private static View header(ListView list) {
        // Inflates row 0 afresh on each call, so the header's visibility always reflects the
        // adapter's current state.
        return list.getAdapter().getView(0, null, list).findViewById(R.id.textDownload);
    }

    private static AliyunVodPlayer player(CourseDetailPlayerActivity page) throws Exception {
        return player(page.getBinding());
    }

    private static AliyunVodPlayer player(com.sylevia.study.databinding.ActivityCourseDetailPlayerBinding b) throws Exception {
        // The player is read from the video view's mPlayer field.
        return (AliyunVodPlayer) field(b.mVideoView, "mPlayer");
    }

    private static void tapItem(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds a fresh holder for position instead of searching the RecyclerView's
        // children, then clicks the holder's linearItem view.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.findViewById(R.id.linearItem).performClick();
    }

    private static void send(ActivityListBinding comments, String text) {
        ((TextView) comments.linearContentMore2.findViewById(R.id.editComment)).setText(text);
        comments.linearContentMore2.findViewById(R.id.btnSend).performClick();
    }

    private static WeiXinResp weiXin(int errCode) {
        WeiXinResp resp = new WeiXinResp();
        // Only errCode is set; the payment result handlers read success or failure from this code.
        resp.errCode = errCode;
        return resp;
    }

    /** Watch records of 30 s the server holds for a video. */
    private static long records(String videoId) throws Exception {
        // Counts only rows whose ShowTime is 30 for the video, the records that the play tests
        // expect.
        return table("records").stream().map(o -> (JSONObject) o)
                .filter(r -> videoId.equals(r.getString("CourseVideoId")) && r.getIntValue("ShowTime") == 30).count();
    }

}
