/*
 * Tests offline caching end to end. Each test writes generated media files into the server's
 * store, has the download engine copy them into the cache folder, and drives the folder-list and
 * cache-list activities opened through the page's bridge. Background io is redirected into the io
 * list and run by drain one task at a time, interleaved with the main looper, so a test decides
 * exactly when downloads progress. Download state and save paths are read back from DBManage rows
 * through row and state. signIn changes which user's rows the database calls return.
 */
package com.sylevia.study.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aliyun.vodplayer.downloader.AliyunDownloadInfoListener;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.cydadex.media.media.AliMediaManage;
import com.cydadex.media.media.MediaList;
import com.sylevia.study.ApiServerRule;
import com.sylevia.study.R;
import com.sylevia.study.activity.music.MusicPlayActivity;
import com.sylevia.study.aliyun.QxuAliyunDownloadManage;
import com.sylevia.study.db.DBManage;
import com.sylevia.study.entity.VideoItem;
import com.sylevia.study.media.FileCache;
import com.sylevia.study.media.MediaCacheInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import io.reactivex.schedulers.Schedulers;

/** The offline cache: folder list, a course's cache list, and the download engine with its database. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCacheTest {
    /**
     * download() builds the course name from the id's last three characters, so JAVA appears as
     * 课程001, KOTLIN as 课程002 and READING as 课程003.
     */
    private static final String JAVA = "c0a80101-0000-4000-8000-000000000001", KOTLIN = "c0a80101-0000-4000-8000-000000000002",
            READING = "c0a80101-0000-4000-8000-000000000003";
    @Rule
    public final ApiServerRule api = new ApiServerRule();
    /** the stand-in's io work, run by drain() */
    private final List<Runnable> io = new Vector<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private DBManage db;
    private QxuAliyunDownloadManage engine;
    private File store;

    @Before
    public void setUp() throws Exception {
        store = api.store(0);
        // Routing the app's io scheduler into the list means no io work runs until drain pulls it.
        ApiServerRule.ioOn(Schedulers.from(io::add));
        ApiServerRule.signIn(ApiServerRule.ZHANGSAN);
        db = DBManage.getInstance(app);
        engine = QxuAliyunDownloadManage.Companion.getInstance(app);
    }

    /** Runs the main looper and the io work, one task at a time, until done holds. */
    private void drain(BooleanSupplier done) throws InterruptedException {
        ApiServerRule.await(() -> {
            if (done.getAsBoolean()) return true;
            // Only one queued task runs per poll, so the condition is re-checked after each step
            // and intermediate states such as Start can be observed.
            if (!io.isEmpty()) io.remove(0).run();
            return false;
        });
    }

    /** Puts the medium of vid into the VOD store; returns its bytes. */
    private byte[] put(String file) throws Exception {
        // The 150,000 bytes follow a pattern seeded by the name's length. For "vid-java-01.mp4"
        // (15 characters), byte 0 is 15 and byte 1 is 46, so a byte-for-byte comparison shows
        // which file was copied.
        byte[] bytes = new byte[150_000];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 31 + file.length());
        Files.write(new File(store, file).toPath(), bytes);
        return bytes;
    }

    private static VideoItem item(String courseId, String vid, String name) {
        // The media id is the vid with an "m-" prefix, the same form the tests use elsewhere, such
        // as m-vid-kt-01.
        return new VideoItem("m-" + vid, name, courseId, 60, vid, "", 1, 0);
    }

    /** What a course page does on download: the course row, then the engine's download of the chosen media. */
    private void download(String courseId, String cover, int type, VideoItem... items) {
        db.insertCourseInfo(MediaCacheInfo.getMediaCacheInfo(courseId, "课程" + courseId.substring(33), cover, type, "简介"));
        engine.download(Arrays.asList(items), type);
    }

    private FileCache row(String courseId, String vid) {
        // Linear scan over the course's rows. It returns null when the vid has no row, and state
        // passes that null on.
        for (FileCache c : db.getFileCache(courseId)) if (c.getVid().equals(vid)) return c;
        return null;
    }

    private String state(String courseId, String vid) {
        FileCache c = row(courseId, vid);
        return c == null ? null : c.getDownloadState();
    }

    private static String cachePath(String file) {
        // The location where the engine's saved files are expected, under external storage.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Qxu/VideoCache/" + file;
    }

    /** The next activity started, created and resumed. */
    private Activity next() throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Robolectric only records started intents, so the activity is built from the intent and
        // taken through setup to be usable.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** The page's openVideoCacheList: the folder list. */
    private VideoCacheFolderListActivity openFolders() throws Exception {
        // A freshly built H5WebActivity serves only as the host for the bridge call.
        ApiServerRule.js(Robolectric.buildActivity(H5WebActivity.class).setup().get()).openVideoCacheList();
        return (VideoCacheFolderListActivity) next();
    }

    private static View rowView(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void folderList_showsTheUsersCachedCoursesWithLabelNameCountCover_andRestartsFailedDownloads() throws Exception {
        put("vid-java-01.mp4");
        put("vid-java-02.mp4");
        put("vid-audio-01.mp3");
        File cover = new File(store, "cover.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", cover);
        download(JAVA, cover.getPath(), 0, item(JAVA, "vid-java-01", "环境搭建"), item(JAVA, "vid-java-02", "变量"));
        download(READING, "", 1, item(READING, "vid-audio-01", "春"));
        download(KOTLIN, "", 0, item(KOTLIN, "vid-kt-01", "协程")); // not in the store: fails
        // Waits until both existing files are Complete and the missing KOTLIN medium is marked
        // Error.
        drain(() -> "Complete".equals(state(JAVA, "vid-java-02")) && "Complete".equals(state(READING, "vid-audio-01"))
                && "Error".equals(state(KOTLIN, "vid-kt-01")));
        // The file appears only after the failure, so the Complete awaited below can only come
        // from the folder list restarting the failed download.
        put("vid-kt-01.mp4");

        VideoCacheFolderListActivity page = openFolders();
        drain(() -> "Complete".equals(state(KOTLIN, "vid-kt-01")));
        assertEquals(cachePath("vid-kt-01.mp4"), row(KOTLIN, "vid-kt-01").getSavePath());
        assertTrue(new File(cachePath("vid-kt-01.mp4")).isFile());

        ListView list = page.getBinding().mListView;
        assertEquals(3, list.getAdapter().getCount());
        int[] labels = {R.mipmap.icon_cache_video_label, R.mipmap.icon_cache_audio_label, R.mipmap.icon_cache_video_label};
        // Expected rows in order: JAVA (video), READING (audio), KOTLIN (video). The counts are
        // finished lessons per course.
        String[] names = {"课程001", "课程003", "课程002"}, counts = {"已缓存 2", "已缓存 1", "已缓存 1"};
        for (int i = 0; i < 3; i++) {
            View row = rowView(list, i);
            assertEquals(labels[i], shadowOf(((ImageView) row.findViewById(R.id.imageMediaType)).getDrawable()).getCreatedFromResId());
            assertEquals(names[i], text(row, R.id.textFolderName));
            assertEquals(counts[i], text(row, R.id.textChildFileSize));
        }
        ImageView pic = rowView(list, 0).findViewById(R.id.imagePic);
        // The cover loads asynchronously, so the test drains until the JAVA row's image is set.
        drain(() -> pic.getDrawable() != null);
        assertEquals(View.GONE, page.getBinding().mEmptyLayout.getVisibility());
    }

    @Test
    public void folderList_dropsCoursesWithoutMedia_andShowsNoCacheWhenNoneLeft() throws Exception {
        // 李四 caches the lesson first, so 张三 starts with no media of his own.
        ApiServerRule.signIn(ApiServerRule.LISI);
        put("vid-java-01.mp4");
        download(JAVA, "", 0, item(JAVA, "vid-java-01", "环境搭建"));
        drain(() -> "Complete".equals(state(JAVA, "vid-java-01")));
        ApiServerRule.signIn(ApiServerRule.ZHANGSAN);
        // 张三 gets a course row with no media rows at all, which the folder list is expected to
        // drop.
        db.insertCourseInfo(MediaCacheInfo.getMediaCacheInfo(KOTLIN, "Kotlin", "", 0, ""));

        VideoCacheFolderListActivity page = openFolders();
        assertEquals(0, page.getBinding().mListView.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.getBinding().mEmptyLayout.getVisibility());
        assertTrue(shadowOf(page.getBinding().mEmptyLayout).innerText().contains("暂无缓存"));
        // the empty course was deleted: a medium cached for it later does not bring it back
        FileCache late = new FileCache();
        late.setCourseId(KOTLIN);
        late.setVid("vid-kt-01");
        late.setMediaId("m-vid-kt-01");
        late.setDownloadState("Complete");
        db.insertMediaCache(late);
        // The late media row is stored, but with its course row gone the user has no course
        // listed.
        assertTrue(db.getAllMediaCacheInfo().isEmpty());

        // 张三 caches 李四's lesson too: each keeps own rows and count; his 删除 empties his course only, and the shared file stays
        download(JAVA, "", 0, item(JAVA, "vid-java-01", "环境搭建"));
        drain(() -> "Complete".equals(state(JAVA, "vid-java-01")));
        assertEquals("已缓存 1", text(rowView(openFolders().getBinding().mListView, 0), R.id.textChildFileSize));
        ApiServerRule.signIn(ApiServerRule.LISI);
        // 李四's count stays at 1, so 张三's download did not touch his rows.
        assertEquals(1, db.getAllMediaCacheInfo().get(0).getCacheSize());
        ApiServerRule.signIn(ApiServerRule.ZHANGSAN);
        shadowOf(openFolders().getBinding().mListView).performItemClick(0);
        ListView list = ((VideoCacheListActivity) next()).getBinding().mListView;
        // Long-press the only lesson row, then confirm the delete dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(db.getAllMediaCacheInfo().isEmpty());
        ApiServerRule.signIn(ApiServerRule.LISI);
        assertEquals(1, db.getAllMediaCacheInfo().size());
        assertTrue(new File(cachePath("vid-java-01.mp4")).isFile());
    }

    @Test
    public void cacheList_showsDownloadsAndFiles_stopsAndStartsFromTheRow_deletesByLongPress_opensVideo() throws Exception {
        byte[] first = put("vid-java-01.mp4");
        put("vid-java-02.mp4");
        download(JAVA, "", 0, item(JAVA, "vid-java-02", "变量"));
        drain(() -> "Complete".equals(state(JAVA, "vid-java-02")));
        download(JAVA, "", 0, item(JAVA, "vid-java-01", "环境搭建"));
        drain(() -> "Start".equals(state(JAVA, "vid-java-01"))); // started, nothing copied yet

        VideoCacheFolderListActivity folders = openFolders();
        shadowOf(folders.getBinding().mListView).performItemClick(0);
        VideoCacheListActivity page = (VideoCacheListActivity) next();
        ListView list = page.getBinding().mListView;
        assertEquals(2, list.getAdapter().getCount());
        // The downloading lesson is listed first and the finished one second.
        View downloading = rowView(list, 0), finished = rowView(list, 1);
        // The downloading row shows the file name, while the finished row below shows the lesson
        // name.
        assertEquals("vid-java-01.mp4", text(downloading, R.id.textName));
        assertEquals(View.VISIBLE, downloading.findViewById(R.id.mDownProgressView).getVisibility());
        assertEquals(View.GONE, downloading.findViewById(R.id.imageArraws).getVisibility());
        assertEquals("变量", text(finished, R.id.textName));
        assertEquals(View.VISIBLE, finished.findViewById(R.id.imageArraws).getVisibility());

        // Tapping the progress view stops the download, and the state is in the database right
        // away, with no drain.
        downloading.findViewById(R.id.mDownProgressView).performClick();
        assertEquals("Stop", state(JAVA, "vid-java-01"));
        // A new row view is built so that it reflects the Stop state, and tapping it starts the
        // download again.
        rowView(list, 0).findViewById(R.id.mDownProgressView).performClick();
        assertEquals("Start", state(JAVA, "vid-java-01"));
        drain(() -> "Complete".equals(state(JAVA, "vid-java-01")));
        // Advancing the clock 800 ms lets the posted list updates run before the row is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(View.VISIBLE, rowView(list, 0).findViewById(R.id.imageArraws).getVisibility());
        assertArrayEquals(first, Files.readAllBytes(new File(cachePath("vid-java-01.mp4")).toPath()));

        // long press the finished 变量: its file and record go
        int at = "变量".equals(text(rowView(list, 0), R.id.textName)) ? 0 : 1;
        list.getOnItemLongClickListener().onItemLongClick(list, null, at, at);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(cachePath("vid-java-02.mp4")).exists());
        assertNull(row(JAVA, "vid-java-02"));
        assertEquals(1, list.getAdapter().getCount());

        // Only 环境搭建 remains, so position 0 is that lesson.
        shadowOf(list).performItemClick(0);
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player intent carries the cached file path in key1 and the lesson name in key2.
        assertEquals(cachePath("vid-java-01.mp4"), player.getStringExtra("key1"));
        assertEquals("环境搭建", player.getStringExtra("key2"));
        // and that screen plays the file
        VideoPlayerActivity video = Robolectric.buildActivity(VideoPlayerActivity.class, player).setup().get();
        // Two seconds of looper time let playback advance past position zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(video.getBinding().mVideoView.getCurrentPosition() > 0);
    }

    @Test
    public void cacheList_opensAnAudioFileInTheAudioPlayer_withTheCourseAsLocalPlayList() throws Exception {
        put("vid-audio-01.mp3");
        put("vid-audio-02.mp3");
        download(READING, "", 1, item(READING, "vid-audio-01", "春"), item(READING, "vid-audio-02", "荷塘月色"));
        drain(() -> "Complete".equals(state(READING, "vid-audio-02")) && "Complete".equals(state(READING, "vid-audio-01")));

        shadowOf(openFolders().getBinding().mListView).performItemClick(0);
        VideoCacheListActivity page = (VideoCacheListActivity) next();
        // Tapping the second lesson builds a playlist of the whole course, with the tapped lesson
        // at index 1.
        shadowOf(page.getBinding().mListView).performItemClick(1);
        assertEquals(MusicPlayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        AliMediaManage media = AliMediaManage.Companion.getInstance();
        List<MediaList> playList = media.getPlayList();
        assertEquals(2, playList.size());
        assertTrue(playList.get(1).getLocalSource());
        assertEquals(cachePath("vid-audio-02.mp3"), playList.get(1).getSavePath());
        assertEquals(READING, media.getMMediaAdditionInfo().getId());
        assertTrue(media.getMMediaAdditionInfo().getLocalCourse());
    }

    @Test
    public void engine_picksTheQualityOrFormat_savesUnderTheCacheFolder_andKeepsStateAndPathInTheDatabase() throws Exception {
        byte[] video = put("vid-java-01.mp4"), audio = put("vid-audio-01.mp3");
        // vid-java-02 has no file in the store, so its download ends in Error.
        download(JAVA, "", 0, item(JAVA, "vid-java-01", "环境搭建"), item(JAVA, "vid-java-02", "变量"));
        download(READING, "", 1, item(READING, "vid-audio-01", "春"));
        drain(() -> "Complete".equals(state(JAVA, "vid-java-01")) && "Complete".equals(state(READING, "vid-audio-01"))
                && "Error".equals(state(JAVA, "vid-java-02")));
        assertEquals(cachePath("vid-java-01.mp4"), row(JAVA, "vid-java-01").getSavePath());
        assertArrayEquals(video, Files.readAllBytes(new File(cachePath("vid-java-01.mp4")).toPath()));
        assertEquals(cachePath("vid-audio-01.mp3"), row(READING, "vid-audio-01").getSavePath());
        assertArrayEquals(audio, Files.readAllBytes(new File(cachePath("vid-audio-01.mp3")).toPath()));
        // the failed one is dropped from the manager, ready for reloadDownload
        assertNull(row(JAVA, "vid-java-02").getSavePath());
        for (AliyunDownloadMediaInfo info : engine.getDownloadingMedias()) assertFalse("vid-java-02".equals(info.getVid()));

        // a queued download (the SDK's onWait; the stand-in has no queue) is kept as Wait
        AliyunDownloadMediaInfo waiting = engine.getDownloadingMedias().get(0);
        // The manager's listener list is read by reflection, and calling onWait on each listener
        // simulates the download being queued.
        List<AliyunDownloadInfoListener> listeners = ApiServerRule.field(AliyunDownloadManager.getInstance(app), "mListeners");
        for (AliyunDownloadInfoListener l : listeners) l.onWait(waiting);
        // The course is chosen from the vid, because either download may be first in the list.
        assertEquals("Wait", state(waiting.getVid().contains("audio") ? READING : JAVA, waiting.getVid()));
    }
}
