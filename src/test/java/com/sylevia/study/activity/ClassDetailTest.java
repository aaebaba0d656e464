package com.sylevia.study.activity;

import static com.sylevia.study.ApiServerRule.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.cydadex.library.databinding.ActivityListBinding;
import com.cydadex.library.prefs.SimplenessPreferenceUtils;
import com.cydadex.media.entity.MediaAdditionInfo;
import com.cydadex.media.media.AliMediaManage;
import com.cydadex.media.media.MediaList;
import com.cydadex.media.service.MusicPlayService;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sylevia.study.ApiServerRule;
import com.sylevia.study.R;
import com.sylevia.study.activity.music.MusicPlayActivity;
import com.sylevia.study.adapters.ClassVideoListAdapter;
import com.sylevia.study.databinding.FragmentClassDetailBinding;
import com.sylevia.study.databinding.FragmentVideoPlayBinding;
import com.sylevia.study.db.DBManage;
import com.sylevia.study.entity.ClassComment;
import com.sylevia.study.fragments.ClassCommentListFragment;
import com.sylevia.study.fragments.ClassDetailFragment;
import com.sylevia.study.fragments.VideoPlayFragment;
import com.sylevia.study.https.HttpUtils.H5Url;
import com.sylevia.study.media.FileCache;
import com.sylevia.study.media.MediaCacheInfo;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.imageio.ImageIO;

import io.reactivex.schedulers.Schedulers;
import stub.server.ApiServer;

/**
 * The class screen, started as the page's goToClassDetail does. Server clock 2024-06-01 10:00; the open
 * class (李四 member, 3600 s studied; a third member 7200 s; 13 comments), the class opening 2024-06-11 (张三 member)
 * and an ended one (李四 member).
 */
@RunWith(RobolectricTestRunner.class)
public class ClassDetailTest {
    /**
     * Ids of rows in the sample data, except ENDED, which setUp adds.
     */
    static final String OPEN = "k0a80101-0000-4000-8000-000000000001", LATER = "k0a80101-0000-4000-8000-000000000002",
            ENDED = "k-ended", JAVA = "c0a80101-0000-4000-8000-000000000001", READING = "c0a80101-0000-4000-8000-000000000003",
            ZHANGSAN_ID = "8f1c2a4e-1b7d-4c3a-9e51-0a2b3c4d5e01", LISI_ID = "8f1c2a4e-1b7d-4c3a-9e51-0a2b3c4d5e02",
            SUMMARY = "s-0001-0000-0000-000000000002";

    @Rule
    public final ApiServerRule api = new ApiServerRule();
    /**
     * Set by open to the screen built last, so a test can pause and resume that screen.
     */
    private ActivityController<ClassDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The data is read fresh from SAMPLE in every test, so edits made by an earlier test never
        // carry over.
        JSONObject d = JSON.parseObject(new String(Files.readAllBytes(Paths.get(SAMPLE)), UTF_8));
        d.put("Now", "2024-06-01 10:00:00");
        File cover = api.tmp.newFile("cover.png");
        // A real 8×8 PNG, so the cover decodes and the detail test's wait for imageCover's
        // drawable can end.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", cover);
        JSONArray classes = d.getJSONArray("Classes");
        classes.getJSONObject(0).put("AppImgUrl", cover.getPath());
        // The later class gets a video course and an audio course, which the preview and audio
        // tests pick from.
        classes.getJSONObject(1).put("CourseIds", new JSONArray().fluentAdd(JAVA).fluentAdd(READING));
        // Its end time lies before the clock, which makes this class the ended one.
        classes.add(JSON.parseObject("{'Id':'" + ENDED + "','ClassName':'冬季班','ClassBeginTime':'now-60d','ClassEndTime':'now-1d','CourseIds':['" + READING + "']}"));
        // The later class gains a member, the ended class gains a member, and OPEN gains a third
        // member whose record is added next.
        d.getJSONArray("ClassUsers").fluentAdd(member(ZHANGSAN_ID, LATER)).fluentAdd(member(LISI_ID, ENDED)).fluentAdd(member("u-3", OPEN));
        // A record shaped like a membership plus course, lesson and 7200 s of study time, which
        // pulls OPEN's average up.
        d.getJSONArray("Records").add(member("u-3", OPEN).fluentPut("CourseId", JAVA).fluentPut("CourseVideoId", "v-0001-0001").fluentPut("ShowTime", 7200));
        // Twelve class comments (ReviewType 1) on OPEN, each i days old, join the seed's one for
        // 13 in total: a first page of 10, then 3.
        for (int i = 3; i <= 14; i++)
            d.getJSONArray("Comments").add(new JSONObject().fluentPut("UserId", "u-" + i).fluentPut("UserAccountName", "同学" + i)
                    .fluentPut("ReviewType", 1).fluentPut("RelationId", OPEN).fluentPut("ReviewContent", "评论" + i).fluentPut("CreateTime", "now-" + i + "d"));
        // Saved to a file so use() can reseed from it; the comments test later reloads it to
        // restore this state.
        File file = api.tmp.newFile("class.json");
        Files.write(file.toPath(), d.toJSONString().getBytes(UTF_8));
        use(file.getPath());
    }

    /**
     * The membership row shape; the record row in setUp starts from it.
     */
    private static JSONObject member(String userId, String classId) {
        return new JSONObject().fluentPut("UserId", userId).fluentPut("ClassId", classId);
    }

    // ---------------------------------------------------------------- helpers

    /** The class screen as the page's goToClassDetail starts it, for the user of token, loaded. */
    private ClassDetailActivity open(String token, String classId) throws Exception {
        // Signs in directly, without a web page.
        signIn(token);
        // A plain Activity is the caller, as the page's goToClassDetail would be.
        ClassDetailActivity.Companion.start(Robolectric.buildActivity(Activity.class).setup().get(), classId);
        // next takes the started intent and builds the screen; settle then waits until its
        // requests have answered.
        controller = next(ClassDetailActivity.class);
        settle();
        return controller.get();
    }

    private static String h5() {
        // The newUrl extra of the last H5WebActivity intent; started throws when no such intent
        // exists.
        return started(H5WebActivity.class).getStringExtra("newUrl");
    }

    private static <T extends Fragment> T fragment(ClassDetailActivity page, Class<T> type) {
        // The first attached fragment of the type; get() throws when none is attached.
        return page.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }

    private static FragmentClassDetailBinding detail(ClassDetailActivity page) {
        return fragment(page, ClassDetailFragment.class).getBinding();
    }

    /** Taps lesson child of course group in the detail's course tree. */
    private static void pick(ClassDetailActivity page, int group, int child) throws Exception {
        ExpandableListView list = detail(page).mCourseListView;
        // Children of a collapsed group have no flat position, so the group is expanded first.
        list.expandGroup(group);
        // Packed child position maps to a list row: with group 0 expanded, group 0 child 1 is flat
        // row 2, after the group row and child row 0.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        settle();
    }

    private static JSONObject openClass() throws Exception {
        return rows("classes", "Id", OPEN).get(0);
    }

    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    }

    private static int icon(ClassVideoListAdapter tree, ExpandableListView list, int group) {
        TextView name = tree.getGroupView(group, false, null, list).findViewById(R.id.textCourseName);
        // Index 0 is the left drawable; its resource id tells the video icon from the audio icon.
        return shadowOf(name.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    private static boolean reloadSent() {
        // Looks for the broadcast that asks the web shell to reload.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> H5WebActivity.UPDATE_RELOAD_WEB.equals(i.getAction()));
    }

    /** Opens the comment list from "更多评论" and sends text. */
    private static ClassCommentListFragment comment(ClassDetailActivity page, String text) throws Exception {
        // The "more comments" link opens the list fragment.
        detail(page).textCommentMore.performClick();
        settle();
        ClassCommentListFragment list = fragment(page, ClassCommentListFragment.class);
        list.getCommentDatabinding().editComment.setText(text);
        list.getCommentDatabinding().btnSend.performClick();
        settle();
        return list;
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void detail_showsTheClassStageHoursExamByStateCourseTreeAndOneComment() throws Exception {
        // The LISI user is a member of OPEN and has studied.
        FragmentClassDetailBinding b = detail(open(LISI, OPEN));
        assertEquals("2024 春季编程班|刘班主任|<p>四周完成 Java 与 Kotlin 基础。</p>",
                text(b.textClassName) + "|" + text(b.textClassAdminName) + "|" + text(b.textClassIntroduce));
        assertEquals(3f, (Float) field(b.mTimeLineView, "progress"), 0); // 学习: a member who has studied
        // The cover loads asynchronously, so the test waits for it.
        await(() -> b.imageCover.getDrawable() != null);
        assertEquals(View.GONE, b.btnJoinClass.getVisibility());
        // Study hours: LISI 3600 s is 1.00 h; with the third member's 7200 s (2 h) the average is
        // (1 + 2) / 2 = 1.50 over 2 members.
        assertEquals("1.00 1.50 2", text(b.textMyStudyNum) + " " + text(b.textAgerageStudyNum) + " " + text(b.textClassPersonNum));
        assertEquals("测试时间: 2024-05-31 10:00至2024-06-08 10:00 时限: 60分钟", text(b.textTestTime) + " " + text(b.textTimeLimit));
        assertEquals("0 85.0", text(b.textCount) + " " + text(b.textTestState));
        assertEquals(View.GONE, b.textStartTest.getVisibility());
        // The tree's groups are the class's courses in order: the video course first, the audio
        // course second.
        ClassVideoListAdapter tree = (ClassVideoListAdapter) b.mCourseListView.getExpandableListAdapter();
        assertEquals("Java 入门 2 晨读美文 2", tree.getMGroupList().get(0).getCourseName() + " " + tree.getChildrenCount(0)
                + " " + tree.getMGroupList().get(1).getCourseName() + " " + tree.getChildrenCount(1));
        assertEquals(R.mipmap.icon_video_course, icon(tree, b.mCourseListView, 0));
        assertEquals(R.mipmap.icon_class_course_item_audio, icon(tree, b.mCourseListView, 1));
        assertEquals(1, b.mCourseCommentList.getAdapter().getCount());
        assertEquals("班主任很负责！", ((ClassComment) b.mCourseCommentList.getAdapter().getItem(0)).getReviewContent());

        // An exam result in state 1 shows as awaiting marking after a reopen, with no start-test
        // link.
        openClass().getJSONObject("Exam").getJSONArray("Results").getJSONObject(0).put("ExamState", 1);
        FragmentClassDetailBinding marking = detail(open(LISI, OPEN));
        assertEquals("0 待阅卷", text(marking.textCount) + " " + text(marking.textTestState));
        assertEquals(View.GONE, marking.textStartTest.getVisibility());

        // Without an Exam, the whole exam block is hidden.
        openClass().remove("Exam");
        assertEquals(View.GONE, detail(open(LISI, OPEN)).linearExamInfo.getVisibility());
    }

    @Test
    public void join_asksFirst_thenJoinsReloadsTheDetailAndTellsThePage() throws Exception {
        ClassDetailActivity page = open(ZHANGSAN, OPEN);
        FragmentClassDetailBinding b = detail(page);
        // A non-member sees no statistics.
        assertEquals(View.GONE, b.linearStatistics.getVisibility());
        // Picking a lesson as a non-member shows the join-first alert instead of playing.
        pick(page, 0, 0);
        assertEquals("必须加入了班级之后才能观看所有内容", message());
        // Declining leaves the user outside the class.
        answer(DialogInterface.BUTTON_NEGATIVE);

        b.btnJoinClass.performClick();
        assertEquals("未加入当前班级，是否加入?", message());
        answer(DialogInterface.BUTTON_POSITIVE);
        settle();
        // The positive answer adds exactly one OPEN membership for the ZHANGSAN user.
        assertEquals(1, rows("classUsers", "UserId", ZHANGSAN_ID).stream().filter(m -> OPEN.equals(m.getString("ClassId"))).count());
        assertTrue(page.isJoinClass());
        assertEquals(View.GONE, b.btnJoinClass.getVisibility());
        assertEquals(View.VISIBLE, b.linearStatistics.getVisibility());
        assertEquals(View.VISIBLE, b.btnRandomTest.getVisibility());
        assertEquals(View.VISIBLE, b.linearTest.getVisibility()); // the row that holds it
        // After joining, the page is told to reload through the broadcast.
        assertTrue(reloadSent());
    }

    @Test
    public void comments_pageWithLoadMoreAndRefresh_andAPostReloadsTheListAndThePreview() throws Exception {
        ClassDetailActivity page = open(LISI, OPEN);
        // Used to open the list; the text is whitespace only.
        ClassCommentListFragment list = comment(page, "  ");
        ActivityListBinding b = list.getBinding();
        // The first page holds 10 of the 13 comments.
        assertEquals(10, b.mListView.getAdapter().getCount());
        // The refresh layout's private listener, called directly in place of a swipe.
        OnRefreshLoadmoreListener pull = (OnRefreshLoadmoreListener) field(b.mRefreshLayout, "mListener");
        ApiServer.stop(); // a load-more that fails, then one that works, gets page 2
        pull.onLoadmore(b.mRefreshLayout);
        settle();
        // Reseeds from class.json on the same port, so the next load-more can succeed.
        use(new File(api.tmp.getRoot(), "class.json").getPath());
        pull.onLoadmore(b.mRefreshLayout);
        settle();
        // 10 + 3 = 13 after page 2.
        assertEquals(13, b.mListView.getAdapter().getCount());
        pull.onRefresh(b.mRefreshLayout);
        settle();
        // A refresh goes back to the first page of 10.
        assertEquals(10, b.mListView.getAdapter().getCount());

        comment(page, " 收获很大 ");
        assertEquals("评论成功，正在审核中", ShadowToast.getTextOfLatestToast());
        JSONObject sent = rows("comments", "UserId", LISI_ID).stream().filter(c -> OPEN.equals(c.getString("RelationId"))
                && c.getIntValue("ReviewAuditState") == 0).findFirst().get();
        // The stored text is trimmed and typed as a class comment (1).
        assertEquals("收获很大 1", sent.getString("ReviewContent") + " " + sent.getIntValue("ReviewType"));
        assertEquals("收获很大", ((ClassComment) b.mListView.getAdapter().getItem(0)).getReviewContent());
        // The new comment leads both the full list and the detail's preview.
        assertEquals("收获很大", ((ClassComment) detail(page).mCourseCommentList.getAdapter().getItem(0)).getReviewContent());

        // Back hides the list and shows the detail again.
        b.linearContentMore1.findViewById(R.id.textBack).performClick();
        settle();
        assertTrue(list.isHidden() && !fragment(page, ClassDetailFragment.class).isHidden());
    }

    @Test
    public void comments_beforeTheClassBeginsAreRefused_andANonMemberIsAskedToJoinFirst() throws Exception {
        // The later class has not begun, so comments are refused and nothing is stored.
        comment(open(ZHANGSAN, LATER), "你好");
        assertEquals("当前未开班", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows("comments", "RelationId", LATER).size());

        ClassDetailActivity page = open(ZHANGSAN, OPEN);
        comment(page, "想加入");
        assertEquals("未加入当前班级，是否加入?", message());
        // Agreeing joins the class, then the comment is sent.
        answer(AlertDialog.BUTTON_POSITIVE);
        settle();
        assertTrue(page.isJoinClass());
        assertTrue(reloadSent());
        assertEquals("评论成功，正在审核中", ShadowToast.getTextOfLatestToast());
        assertEquals("想加入", rows("comments", "UserId", ZHANGSAN_ID).get(0).getString("ReviewContent"));
    }

    @Test
    public void h5Tasks_testSummaryByStateAndExam_openTheirPages() throws Exception {
        // No results means not yet tested, inside the exam window.
        openClass().getJSONObject("Exam").getJSONArray("Results").clear(); // not tested yet, inside the exam window
        ClassDetailActivity page = open(LISI, OPEN);
        FragmentClassDetailBinding b = detail(page);
        assertEquals("1 未测试", text(b.textCount) + " " + text(b.textTestState));
        b.textStartTest.performClick();
        // The start-test address is filled with the exam id and the paper id.
        assertEquals(String.format(H5Url.BEGIN_TESTING(), "e-0001", "p-0001"), h5());
        b.btnRandomTest.performClick();
        assertEquals(String.format(H5Url.FOLLOW_UP_TEXT(), OPEN), h5());
        b.btnSummary.performClick();
        assertEquals(String.format(H5Url.WRITE_REPORT(), SUMMARY), h5());

        // Edits the live summary row while the screen is open.
        openClass().getJSONArray("Summaries").getJSONObject(0).put("AuditState", 1); // written while the page was open
        // Resuming fetches the detail again, so the summary button now opens the report.
        controller.pause().resume();
        settle();
        b.btnSummary.performClick();
        assertEquals(String.format(H5Url.REPORT_INFO(), SUMMARY), h5());

        // The tenant domain is read on each tap, so the address follows the new domain.
        SimplenessPreferenceUtils.setPrefString(page, "domain", "tenant-b"); // another tenant, checked after a log-out
        b.btnRandomTest.performClick();
        assertTrue(h5().startsWith("https://tenant-b."));
    }

    @Test
    public void video_forAMemberOfAnOpenClass_playsInFullFromTheSavedPosition_recordingEvery30sAndAtTheEnd_eachLessonKeepingItsOwn() throws Exception {
        // Two local files lasting 65 s each serve both Java lessons.
        api.store(65_000, "vid-java-01.mp4", "vid-java-02.mp4");
        // The second lesson has a saved position of 20 s.
        VideoPreferenceUtils.setPrefInt(RuntimeEnvironment.getApplication(), "v-0001-0002", 20_000);
        ClassDetailActivity page = open(LISI, OPEN);
        // Child 1 is the second lesson.
        pick(page, 0, 1);
        later(100); // the lesson switches after 100 ms
        VideoPlayFragment play = fragment(page, VideoPlayFragment.class);
        AliyunVodPlayerView view = play.getAliyunVodPlayerView();
        // Playback resumes at the saved 20 s.
        assertEquals(20_000, view.getCurrentPosition());
        assertEquals("Java 入门", text(play.getBinding().textCourseName));
        assertEquals(View.VISIBLE, play.getBinding().textDownload.getVisibility());
        assertEquals(1, rows("records", "UserId", LISI_ID).size()); // the seed's

        // After 30 s of playback one record is posted with ShowTime 30.
        later(32_000);
        List<JSONObject> records = rows("records", "UserId", LISI_ID);
        assertEquals(2, records.size());
        JSONObject r = records.get(1);
        assertEquals(OPEN + " " + JAVA + " v-0001-0002 30", r.getString("ClassId") + " " + r.getString("CourseId")
                + " " + r.getString("CourseVideoId") + " " + r.getIntValue("ShowTime"));
        assertTrue(reloadSent());
        // 20 s + 0.1 s + 32 s + 14 s ≈ 66 s passes the 65 s end, which posts the final record.
        later(14_000); // ends at 65 s
        assertEquals(3, rows("records", "UserId", LISI_ID).size());
        // A finished lesson's saved position is reset to 0.
        assertEquals(0, VideoPreferenceUtils.getPrefInt(RuntimeEnvironment.getApplication(), "v-0001-0002", -1));

        play.getBinding().imageBack.performClick(); // back to the detail, then the first lesson
        pick(page, 0, 0);
        later(100);
        assertEquals(0, VideoPreferenceUtils.getPrefInt(RuntimeEnvironment.getApplication(), "v-0001-0002", -1)); // still finished
        // The first lesson has no saved position, so it starts at 0.
        assertEquals(0, view.getCurrentPosition());
        later(10_000);
        play.getBinding().imageBack.performClick();
        pick(page, 0, 1);
        later(100);
        // After 10 s the first lesson has saved about 10 000 ms, within 100 ms.
        assertEquals(10_000, VideoPreferenceUtils.getPrefInt(RuntimeEnvironment.getApplication(), "v-0001-0001", -1), 100); // its own place
        assertEquals(0, view.getCurrentPosition()); // the finished lesson starts from the beginning
    }

    @Test
    public void video_forAMemberBeforeTheClassOpens_previewsTheFirstLessonFor30s_thenSaysWhenItOpens() throws Exception {
        // One 600 s file, long enough that only the preview limit stops playback.
        api.store(600_000, "vid-java-01.mp4");
        ClassDetailActivity page = open(ZHANGSAN, LATER);
        pick(page, 0, 1);
        later(100); // the lesson switches after 100 ms
        FragmentVideoPlayBinding b = fragment(page, VideoPlayFragment.class).getBinding();
        assertEquals("本班级尚未开课，仅可预览第一节内容", text(b.textClassHint));
        // Playlist row 1 is locked before the class opens.
        b.mPlayListView.performItemClick(null, 1, 0);
        assertEquals("暂无查看权限!", ShadowToast.getTextOfLatestToast());

        b.textPreview.performClick();
        settle();
        assertEquals(View.VISIBLE, b.mVideoView.getVisibility());
        // Preview stops at 30 s and the alert gives the opening time.
        later(31_000);
        assertEquals(30_000, b.mVideoView.getCurrentPosition());
        assertEquals("请在开班后观看,开班时间: 2024-06-11 10:00", message());
        later(5_000);
        // The position stays at 30 s, and no study record is made for a preview.
        assertEquals(30_000, b.mVideoView.getCurrentPosition());
        assertEquals(0, rows("records", "UserId", ZHANGSAN_ID).size());
    }

    @Test
    public void audio_buildsTheClassPlaylistAndOpensThePlayer_aNewOneForItsOtherAudioCourse_orSaysWhenTheClassOpensOrThatItEnded() throws Exception {
        Robolectric.buildService(MusicPlayService.class).create();
        // A copy of the reading course, renamed with one lesson, becomes a third group of OPEN.
        JSONObject poems = (JSONObject) rows("courses", "Id", READING).get(0).clone();
        poems.fluentPut("Id", "c-poems").fluentPut("CourseName", "唐诗").put("Videos", JSON.parseArray("[{'Id':'a-poem-01','CourseVideoName':'静夜思',"
                + "'CourseVideoLength':60,'CourseVideoUrl':'vid-poem-01','CourseVideoOrder':1}]"));
        table("courses").add(poems);
        openClass().getJSONArray("CourseIds").add("c-poems");
        ClassDetailActivity page = open(LISI, OPEN);
        // Child 1 of group 1 is the audio course's second lesson.
        pick(page, 1, 1);
        started(MusicPlayActivity.class);
        AliMediaManage media = AliMediaManage.Companion.getInstance();
        List<MediaList> playList = media.getPlayList();
        // The playlist holds the audio course's two lessons.
        assertEquals(2, playList.size());
        MediaList second = playList.get(1);
        assertEquals("a-0003-0002 " + READING + " 荷塘月色 vid-audio-02 420", second.getId() + " " + second.getCourseId() + " "
                + second.getCourseName() + " " + second.getCourseVideoUrl() + " " + second.getCourseVideoLength());
        MediaAdditionInfo info = media.getMMediaAdditionInfo();
        assertEquals(OPEN + " true 晨读美文 http://127.0.0.1/img/c3-app.png",
                info.getId() + " " + info.isClass() + " " + info.getCourseName() + " " + info.getImageUrl());
        assertSame(second, MusicPlayService.Companion.getMCurrentPlayMedia());
        pick(page, 1, 0);
        started(MusicPlayActivity.class);
        // The same course keeps the same addition info and switches only the current item.
        assertSame(info, media.getMMediaAdditionInfo());
        assertSame(playList.get(0), MusicPlayService.Companion.getMCurrentPlayMedia());
        // Another audio course replaces the playlist and its info.
        pick(page, 2, 0); // the class's other audio course
        started(MusicPlayActivity.class);
        assertEquals("a-poem-01 唐诗", MusicPlayService.Companion.getMCurrentPlayMedia().getId() + " " + media.getMMediaAdditionInfo().getCourseName());

        // The later class is not open yet; the ended class reports that it has ended.
        pick(open(ZHANGSAN, LATER), 1, 0);
        assertEquals("请在开班后观看,开班时间: 2024-06-11 10:00", message());
        pick(open(LISI, ENDED), 0, 0);
        assertEquals("班级已结束", message());
    }

    @Test
    public void download_isRefusedWithoutStorageOrWhenCached_elseRecordedAndHandedToTheDownloadManager() throws Exception {
        // Trampoline runs io work on the calling thread, so the download completes inside the
        // test.
        ioOn(Schedulers.trampoline());
        api.store(600_000, "vid-java-01.mp4");
        ClassDetailActivity page = open(LISI, OPEN);
        pick(page, 0, 0);
        later(100); // the lesson switches after 100 ms
        View download = fragment(page, VideoPlayFragment.class).getBinding().textDownload;
        // With storage removed, the tap only shows a toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        download.performClick();
        assertEquals("请插入外置SD卡!", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        download.performClick();
        assertEquals("是否确认离线缓存当前视频?", message());
        answer(DialogInterface.BUTTON_POSITIVE);
        DBManage db = DBManage.getInstance(RuntimeEnvironment.getApplication());
        // Waits for one cache row of OPEN whose state is Complete.
        await(() -> db.getFileCache(OPEN).size() == 1 && "Complete".equals(db.getFileCache(OPEN).get(0).getDownloadState()));
        FileCache cached = db.getFileCache(OPEN).get(0);
        // Media type 0 marks a video.
        assertEquals("v-0001-0001 vid-java-01 0", cached.getMediaId() + " " + cached.getVid() + " " + cached.getMediaType());
        assertTrue(new File(cached.getSavePath()).isFile());
        MediaCacheInfo course = db.getAllMediaCacheInfo().get(0);
        assertEquals("2024 春季编程班 0", course.getCourseName() + " " + course.getMediaType());

        // A second tap finds the cache row and refuses.
        download.performClick();
        assertEquals("该视频已缓存", ShadowToast.getTextOfLatestToast());
    }
}
