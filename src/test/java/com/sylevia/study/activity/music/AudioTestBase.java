/*
 * Base class for the audio tests. Before each test, seed() reads the SAMPLE dataset, reworks its
 * third course and writes the result to a temp file, which use() hands to ApiServerRule. Static
 * helpers sign a user in and open the course page, tap lesson rows and fill the review dialog.
 * cached and playCached write cache rows to DBManage for whichever user is signed in, so sign-in
 * must come first.
 */
package com.sylevia.study.activity.music;

import static com.sylevia.study.ApiServerRule.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sylevia.study.ApiServerRule;
import com.sylevia.study.R;
import com.sylevia.study.activity.VideoCacheListActivity;
import com.sylevia.study.db.DBManage;
import com.sylevia.study.media.FileCache;
import com.sylevia.study.media.MediaCacheInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

/**
 * The audio tests' base: the API stand-in seeded so that 晨读美文 (audio) has five lessons showing cover.png, ratings
 * 100/80/60/20 from others, twelve approved comments and 李四 as a member; helpers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AudioTestBase {
    /**
     * LISI_ID is the user id that seed adds as a member and that rating rows are matched against.
     */
    static final String READING = "c0a80101-0000-4000-8000-000000000003", KOTLIN = "c0a80101-0000-4000-8000-000000000002",
            LISI_ID = "8f1c2a4e-1b7d-4c3a-9e51-0a2b3c4d5e02";
    @Rule
    public final ApiServerRule api = new ApiServerRule();
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void seed() throws Exception {
        JSONObject d = JSON.parseObject(new String(Files.readAllBytes(Paths.get(SAMPLE)), UTF_8));
        // A real 16×16 PNG in the temp folder gives the image loading something it can decode.
        File cover = api.tmp.newFile("cover.png");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", cover);
        // The course at index 2 of "Courses" is the one reworked as the audio course.
        JSONObject audio = d.getJSONArray("Courses").getJSONObject(2);
        audio.put("AppImgUrl", cover.getPath());
        JSONArray videos = audio.getJSONArray("Videos");
        // Adds lessons 3 to 5, with ids a-0003-0003 to a-0003-0005 and vids vid-audio-03 to
        // vid-audio-05, to reach five lessons.
        for (int i = 3; i <= 5; i++)
            videos.add(o("Id", "a-0003-000" + i, "CourseVideoName", "第" + i + "篇", "CourseVideoLength", 45, "CourseVideoUrl", "vid-audio-0" + i, "CourseVideoOrder", i));
        for (Object v : videos) ((JSONObject) v).put("ImgUrl", cover.getPath());
        int[] rates = {100, 80, 60, 20};
        // The four ratings average to 65, from (100 + 80 + 60 + 20) / 4.
        for (int i = 0; i < rates.length; i++) d.getJSONArray("Ratings").add(o("UserId", "u-" + i, "CourseId", READING, "ReviewRate", rates[i]));
        // Twelve approved comments exceed a first page of ten, so load-more has two more to add.
        for (int i = 1; i <= 12; i++)
            d.getJSONArray("Comments").add(o("UserId", "u-" + i, "UserAccountName", "听众" + i, "ReviewType", 2, "RelationId", READING,
                    "ReviewContent", "评论" + i, "CreateTime", "now-" + i + "d"));
        d.getJSONArray("CourseUsers").add(o("UserId", LISI_ID, "CourseId", READING));
        File file = api.tmp.newFile("audio.json");
        Files.write(file.toPath(), d.toJSONString().getBytes(UTF_8));
        use(file.getPath());
    }

    private static JSONObject o(Object... keyValues) {
        // A fastjson JSONObject built with true keeps insertion order, so the written JSON keeps
        // the keys in the order given.
        JSONObject o = new JSONObject(true);
        // Arguments are read as key/value pairs. An odd count throws an
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) o.put((String) keyValues[i], keyValues[i + 1]);
        return o;
    }

    /** The course page as the page's goToAudioCourseDetail opens it, for the user of token, loaded. */
    static MusicDetailActivity detail(String token, String courseId) throws Exception {
        // Signing in before the page is built makes it load as that user. settle() then lets the
        // loading finish.
        signIn(token);
        MusicDetailActivity page = Robolectric.buildActivity(MusicDetailActivity.class, new Intent().putExtra("key1", courseId)).setup().get();
        settle();
        return page;
    }

    /** A finished cache row of a 晨读美文 lesson for the signed-in user. */
    FileCache cached(String mediaId, String name) {
        FileCache cache = new FileCache();
        cache.setCourseId(READING);
        cache.setMediaId(mediaId);
        cache.setMediaName(name);
        // The vid is derived from the name, for example "vid-春", and playCached uses it to attach
        // the save path.
        cache.setVid("vid-" + name);
        cache.setDownloadState("Complete");
        DBManage.getInstance(app).insertMediaCache(cache);
        return cache;
    }

    /** The signed-in user caches 春 (a 20 s file) and plays it from her offline cache list: a one-lesson local playlist. */
    void playCached() throws Exception {
        DBManage db = DBManage.getInstance(app);
        db.insertCourseInfo(MediaCacheInfo.getMediaCacheInfo(READING, "晨读美文", "", 1, "简介"));
        // Creates a 20-second file and stores its path on the cached row, matched by vid.
        db.updateMediaFileSavePath(medium(api.tmp.newFile("chun.mp3"), 20_000).getPath(), cached("a-0003-0001", "春").getVid());
        VideoCacheListActivity list = Robolectric.buildActivity(VideoCacheListActivity.class,
                new Intent().putExtra("key1", db.getAllMediaCacheInfo().get(0))).setup().get();
        shadowOf(list.getBinding().mListView).performItemClick(0);
        settle();
    }

    static View row(BaseAdapter adapter, ViewGroup list, int position) {
        return adapter.getView(position, null, list);
    }

    /** Taps a lesson row. */
    static void tap(BaseAdapter adapter, ViewGroup list, int position) {
        row(adapter, list, position).findViewById(R.id.layoutItem).performClick();
    }

    /** Fills the open review dialog (stars only when it takes them) and confirms; returns its rating bar. */
    static RatingBar review(float stars, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RatingBar bar = dialog.findViewById(R.id.mRatingBar);
        // A read-only bar means the user has already rated, so only the text is filled. The bar is
        // returned so callers can check which case applied.
        if (!bar.isIndicator()) bar.setRating(stars);
        ((EditText) dialog.findViewById(R.id.editComment)).setText(text);
        dialog.findViewById(R.id.btnDetermine).performClick();
        return bar;
    }
}
