/*
 * Robolectric tests of the audio player page, the MusicPlayService playback it controls, the
 * service's notification and floating window, the listen-time reports and the manuscript page.
 * setUp turns off animations, fills the media store with 45-second files, and builds the service
 * from the start request the app itself recorded, so every test drives that one service instance.
 * play opens the course page as LISI, taps a lesson and waits the 1.2 s the play auth takes. Tests
 * then move time with later and check playback state through MusicPlayService's static fields, the
 * player's bindings and the notification's inflated view.
 */
package com.sylevia.study.activity.music;

import static com.sylevia.study.ApiServerRule.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSONObject;
import com.cydadex.library.view.CircularMusicProgressBar;
import com.cydadex.media.media.AliMediaManage;
import com.cydadex.media.media.MediaControl;
import com.cydadex.media.notice.MediaNoticeManage;
import com.cydadex.media.service.MusicPlayService;
import com.sylevia.study.R;
import com.sylevia.study.activity.ManuscriptDetailActivity;
import com.sylevia.study.adapters.music.MusicPlayListAdapter;
import com.sylevia.study.databinding.ActivityMusicPlayBinding;
import com.sylevia.study.media.QxyMusicService;
import com.sylevia.study.views.WindowFloatingMusicMenu;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;

/** The audio player, the playback service, its notification and floating window, the manuscript. */
public class MusicPlayTest extends AudioTestBase {
    /**
     * The service built from the app's own start intent; press, onDestroy and update act on it
     * directly because Robolectric does not deliver intents to a started service.
     */
    private MusicPlayService service;

    @Before
    public void setUp() throws Exception {
        // animations off, as in the developer settings: the floating cover's endless rotation would move the clock
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        // Every stored file lasts 45,000 ms, and vid-audio-03 is left out of the store, which the
        // play-error case depends on.
        api.store(45_000, "vid-audio-01.mp3", "vid-audio-02.mp3", "vid-audio-04.mp3", "vid-audio-05.mp3");
        // the app starts the playback service itself; Robolectric only records it
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MusicPlayService.class.getName(), started.getComponent().getClassName());
        // Creating the service from the recorded intent gives it the same extras the app sent.
        service = Robolectric.buildService(MusicPlayService.class, started).create().get();
    }

    /** 李四 taps the lesson on the course page: the player opens, and the lesson starts once its play auth came. */
    private ActivityController<MusicPlayActivity> play(int position) throws Exception {
        MusicDetailActivity detail = detail(LISI, READING);
        tap(detail.getViewModel().getMMusicCourseAdapter(), detail.getBinding().mCourseListView, position);
        ActivityController<MusicPlayActivity> page = next(MusicPlayActivity.class);
        // The lesson starts only after its play auth arrives 1.2 s after the tap, so this wait
        // leaves it already playing.
        later(1200);
        return page;
    }

    private static int icon(View view) {
        // Returns the resource id the image's drawable was made from, so play and pause icons can
        // be compared with mipmap ids.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static String playing() {
        // Returns the service's playlist position and current media id as one string, for example
        // "1 a-0003-0002".
        return MusicPlayService.Companion.getMPlayPosition() + " " + MusicPlayService.Companion.getMCurrentPlayMedia().getId();
    }

    private NotificationManager notices() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The shown notification's own view. */
    private View notification() {
        // Notification 101 is the player notification; applying its RemoteViews inflates the real
        // view so its texts and buttons can be checked and clicked.
        return shadowOf(notices()).getNotification(101).contentView.apply(app, null);
    }

    /** Taps a notification button; the service gets its intent (the index put back: Robolectric's PendingIntents share one Intent). */
    private void press(int button, String index) {
        // Clearing the recorded starts first makes the next started service the one the button's
        // PendingIntent sent.
        shadowOf(app).clearStartedServices();
        notification().findViewById(button).performClick();
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(MusicPlayService.class.getName() + " " + MediaNoticeManage.ACTION_NOTIFICATION,
                sent.getComponent().getClassName() + " " + sent.getAction());
        service.onStartCommand(new Intent(sent).putExtra(MediaNoticeManage.BUTTON_INDEX, index), 0, 1);
    }

    @Test
    public void player_showsTheLesson_playsPausesSeeks_wrapsAround_picksFromTheList_andOpensTheManuscript() throws Exception {
        MusicPlayActivity page = play(1).get();
        ActivityMusicPlayBinding b = page.getBinding();
        assertEquals("晨读美文 <p>每日一篇美文朗读。</p>", text(b.textCourseName) + " " + text(b.textCourseIntroducation));
        MusicPlayListAdapter rows = page.getViewModel().getMMusicPlayListAdapter();
        // The play list shows all five lessons with the tapped one (position 1) selected.
        assertEquals("5 1", rows.getCount() + " " + rows.getSelectPosition());
        assertTrue(MusicPlayService.Companion.isPlaying());
        // The seek bar's maximum is the stored 45,000 ms length, which shows as 00:45.
        assertEquals("45000 00:45", b.mAudioSeekBar.getMax() + " " + text(b.textAudioTotalProgress));
        // The icon shows icon_play while playing and swaps to icon_pause once paused.
        assertEquals(R.mipmap.icon_play, icon(b.imagePlay));
        await(() -> b.imageCourseCover.getDrawable() != null && b.imageMusicBackground.getDrawable() != null);
        assertEquals(0.2f, b.imageMusicBackground.getAlpha(), 0);

        later(9000);
        b.imagePlay.performClick();
        assertFalse(MusicPlayService.Companion.isPlaying());
        assertEquals(R.mipmap.icon_pause, icon(b.imagePlay));
        later(3000);
        // Progress ticks after a pause keep the bar at 9 s, so it reads 9 and 00:09.
        assertEquals("9 00:09", b.mAudioSeekBar.getProgress() / 1000 + " " + text(b.textAudioProgress)); // paused at 9 s, ticks keep it
        b.imagePlay.performClick();
        assertTrue(MusicPlayService.Companion.isPlaying());
        SeekBar bar = b.mAudioSeekBar;
        // Calling the listener's start and stop tracking around setProgress stands in for a finger
        // dragging the thumb; the seek happens on stop.
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        bar.setProgress(30_000);
        later(2000); // ticks while the thumb is held there leave it
        assertEquals(30_000, bar.getProgress());
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        later(1000);
        int at = bar.getProgress(); // a tick within the second after the seek
        // The first tick after seeking to 30,000 lands within one second, for example 30,400.
        assertTrue(at + "", at >= 30_000 && at <= 31_000);
        // The label is built from whole seconds, so 30,400 shows as 00:30.
        assertEquals("00:" + at / 1000, text(b.textAudioProgress));

        // Next goes from position 1 to 2, a list tap jumps to 4, next wraps 4 to 0, and back wraps
        // 0 to 4.
        b.imagePlayNext.performClick();
        assertEquals("2 a-0003-0003", playing());
        shadowOf(b.mCourseListView).performItemClick(4);
        assertEquals("4 a-0003-0005", playing());
        b.imagePlayNext.performClick();
        assertEquals("0 a-0003-0001", playing());
        b.imagePlayBack.performClick();
        assertEquals("4 a-0003-0005", playing());
        b.imagePlayNext.performClick();
        // The waited play auth makes the wrapped-to lesson play, and the list selection follows
        // it.
        later(1200);
        assertEquals("0 a-0003-0001", playing());
        assertTrue(MusicPlayService.Companion.isPlaying());
        assertEquals(0, rows.getSelectPosition());

        // The manuscript opens for the current lesson, a-0003-0001, and loads its title and HTML
        // body.
        b.layoutManuscript.performClick();
        ManuscriptDetailActivity manuscript = next(ManuscriptDetailActivity.class).get();
        settle();
        assertEquals("春", text(manuscript.getBinding().textCourseName));
        WebView web = (WebView) manuscript.getBinding().mWebView.getView();
        assertEquals("<p>盼望着，盼望着，东风来了……</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void floatingWindow_showsCoverAndProgress_opensThePlayer_closingItStops_andAPlayErrorEndsThePlayer() throws Exception {
        // Granting overlay permission lets the floating music window attach when the player is
        // left.
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<MusicPlayActivity> first = play(0);
        // The floating window is read by reflection from the QxyMusicService singleton's field.
        WindowFloatingMusicMenu window = (WindowFloatingMusicMenu) field(QxyMusicService.Companion.getInstance(), "mWindowFloatingMusicMenu");
        CircularMusicProgressBar cover = window.getCircularMusicProgressBar();
        View floating = cover.getRootView();
        first.get().getBinding().imageBack.performClick();
        first.pause().stop().destroy();
        // After the player closes, the floating window stays attached while audio plays on.
        assertNotNull(floating.getParent());
        later(9000);
        // 9 s of a 45 s lesson is 0.2 of the way through, which is a value of 20.
        assertEquals(20, (int) field(cover, "mValue")); // 9 s of 45
        await(() -> field(cover, "mBitmap") != null);

        // Tapping the floating window reopens the player and detaches the window.
        floating.performClick();
        ActivityController<MusicPlayActivity> again = next(MusicPlayActivity.class);
        assertNull(floating.getParent());
        assertNotNull(shadowOf(notices()).getNotification(101));
        // Closing from the player stops playback, removes the notification and finishes the page.
        again.get().getBinding().textCloseMusicWindows.performClick();
        assertFalse(MusicPlayService.Companion.isPlaying());
        assertNull(shadowOf(notices()).getNotification(101));
        assertTrue(again.get().isFinishing());
        again.pause().stop().destroy();
        assertNull(floating.getParent());

        // A player opened with no extras still lists the loaded course, and picking lesson 2 (its
        // file missing) shows a play error.
        MusicPlayActivity last = Robolectric.buildActivity(MusicPlayActivity.class).setup().get();
        shadowOf(last.getBinding().mCourseListView).performItemClick(2); // not in the store
        later(1200);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("播放出错", text(error.findViewById(android.R.id.message)));
        // The error dialog cannot be cancelled, and its positive button finishes the player.
        assertFalse(shadowOf(error).isCancelable());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(last.isFinishing());
    }

    @Test
    public void service_reportsListenTimeEvery30sAndAtTheEnd_goesToTheNextLesson_andFollowsTheNotification() throws Exception {
        play(0);
        assertTrue(MusicPlayService.Companion.isPlaying());
        // After 30 s of playback one listen record exists for the lesson.
        later(30_000);
        assertEquals(1, rows("records", "CourseVideoId", "a-0003-0001").size());
        later(15_000); // the lesson ends: one more report, then the next lesson
        List<JSONObject> records = rows("records", "CourseVideoId", "a-0003-0001");
        JSONObject last = records.get(records.size() - 1);
        // Two records for the lesson, with the user and course filled in, ShowTime 30 on the last
        // one and no class id.
        assertEquals("2 " + LISI_ID + " " + READING + " 30 null", records.size() + " " + last.getString("UserId") + " "
                + last.getString("CourseId") + " " + last.getString("ShowTime") + " " + last.getString("ClassId"));
        assertEquals("1 a-0003-0002", playing());
        // After the auth delay the notification shows the new lesson's title and the playing-state
        // button.
        later(1200);
        View note = notification();
        assertEquals("荷塘月色", text(note.findViewById(R.id.music_name)));
        assertEquals(R.mipmap.note_btn_play, icon(note.findViewById(R.id.btn_play)));

        // Each press carries the index that the button's PendingIntent needs, which Robolectric's
        // shared Intent would otherwise lose.
        press(R.id.btn_play, "1");
        assertFalse(MusicPlayService.Companion.isPlaying());
        // Pausing from the notification swaps its button icon to note_btn_pause.
        assertEquals(R.mipmap.note_btn_pause, icon(notification().findViewById(R.id.btn_play)));
        press(R.id.btn_play, "1");
        assertTrue(MusicPlayService.Companion.isPlaying());
        // Next moves playback from 1 to 2, and prev moves it back to 1, whose title the
        // notification shows again.
        press(R.id.btn_next, "2");
        assertEquals("2 a-0003-0003", playing());
        press(R.id.btn_prev, "0");
        assertEquals("1 a-0003-0002", playing());
        assertEquals("荷塘月色", text(notification().findViewById(R.id.music_name)));
    }

    @Test
    public void aCachedAudioLesson_playsFromItsLocalFile() throws Exception {
        api.store(0); // an empty VOD store: only the local file can play
        signIn(LISI);
        // With the VOD store empty, the lesson plays from the cache, with the local file's 20,000
        // ms length.
        playCached();
        assertEquals("0 a-0003-0001", playing());
        assertTrue(MusicPlayService.Companion.isPlaying());
        assertEquals(20_000, MusicPlayService.Companion.getMTotalDuration());

        // the floating window's service first comes with the player, after the file was prepared
        next(MusicPlayActivity.class);
        // 9.5 s of playback on the player before the floating window's value is read.
        later(9500);
        CircularMusicProgressBar cover = ((WindowFloatingMusicMenu) field(QxyMusicService.Companion.getInstance(),
                "mWindowFloatingMusicMenu")).getCircularMusicProgressBar();
        // 9 s of 20 is 0.45, which gives the value 45.
        assertEquals(45, (int) field(cover, "mValue")); // 9 s of 20
    }

    @Test
    public void destroyedService_stopsThePlayer_dropsThePendingAuthAndLaterControls_andTheManuscriptOpensNothing() throws Exception {
        MusicPlayActivity page = play(0).get();
        page.getBinding().imagePlayNext.performClick(); // the next lesson's play auth is asked for 1.2 s later
        // Destroying the service while the next lesson's auth is pending should leave nothing
        // running afterwards.
        service.onDestroy();
        later(60_000); // no play auth comes, and the first lesson neither plays on nor ends
        // A direct play call after the service is gone must not throw; the test has no other check
        // on it.
        AliMediaManage.Companion.getInstance().getMediaOperation().play();
        shadowOf(app).clearNextStartedActivities();
        page.getBinding().layoutManuscript.performClick(); // no lesson now
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void afterAnotherAppTookTheAudioFocus_orAStop_playWorksAgain() throws Exception {
        ActivityMusicPlayBinding b = play(0).get().getBinding();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Firing the recorded focus listener with a loss pauses playback as another app taking the
        // audio would.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(MusicPlayService.Companion.isPlaying());
        b.imagePlay.performClick();
        // Progress read before the play press has to grow within 2 s, which shows playback really
        // resumed.
        int at = b.mAudioSeekBar.getProgress();
        later(2000);
        assertTrue(MusicPlayService.Companion.isPlaying() && b.mAudioSeekBar.getProgress() > at);

        // A stop control is passed to the service's update the way the media manager notifies it.
        MediaControl stop = new MediaControl();
        stop.setMMediaControlType(MediaControl.MediaControlType.stop);
        service.update(null, stop);
        shadowOf(b.mCourseListView).performItemClick(0); // the stopped lesson again
        later(1200);
        // Picking the stopped lesson again starts it from position 0 after the auth delay.
        assertEquals("0 a-0003-0001", playing());
        assertTrue(MusicPlayService.Companion.isPlaying());
    }
}
