package com.sylevia.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.sylevia.study.app.ChangDuApplication;
import com.sylevia.study.dialogs.PrivacyDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the API stand-in with its sample data, then the app from its launcher intent. Prints what the first
 * screen shows and saves it to target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    /** Starts the manifest's MAIN/LAUNCHER activity, after granting the manifest's permissions if grant. */
    public static Activity launch(boolean grant) throws Exception {
        // The application instance is the one Robolectric built from the manifest for this test.
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity, so the test follows the
        // manifest and never names the class itself.
        Intent intent = pm.getLaunchIntentForPackage(app.getPackageName());
        if (grant) {
            // GET_PERMISSIONS fills requestedPermissions with the manifest's permission list, so
            // each one the app asks for counts as already granted when the activity starts.
            shadowOf(app).grantPermissions(pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        }
        // Class.forName plus asSubclass turns the component's class name into a typed Class for
        // buildActivity. setup() drives the activity through create, start and resume, so a dialog
        // shown at start is already up when it returns.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** The installed app's version code, which the update check compares with the server's. */
    public static void installedVersion(int code) {
        Application app = RuntimeEnvironment.getApplication();
        // This edits the package info the shadow package manager returns, so later getPackageInfo
        // calls in the app see this version code.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(code);
    }

    @Test
    public void startsFromTheLauncherAndShowsThePrivacyDialogOnAFirstRun() throws Exception {
        // Confirms that Robolectric instantiated the manifest's application class, so the app's
        // own start-up code has run.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ChangDuApplication);
        Activity activity = launch(true);
        // getLatestDialog is the most recently created dialog; on a first run it must be the
        // privacy dialog, which must also still be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.textContent)).getText().toString();
        System.out.println("API stand-in: " + ApiServerRule.host());
        System.out.println("First screen: " + activity.getClass().getName() + " with " + dialog.getClass().getSimpleName());
        System.out.println("  " + text);
        System.out.println("  [" + ((TextView) dialog.findViewById(R.id.textNotAgree)).getText() + "] ["
                + ((TextView) dialog.findViewById(R.id.textAgree)).getText() + "]");
        // The path is relative to the working directory, normally the project folder.
        File png = screenshot(activity, dialog, new File("target", "app-start.png"));
        System.out.println("Screenshot: " + png.getAbsolutePath());
        // The shown text must equal the string resource exactly.
        assertEquals(activity.getString(R.string.privacy_agreement), text);
        assertTrue(png.length() > 0);
    }

    /** Draws the activity, dimmed, with the dialog centred on it, into a PNG file. */
    private static File screenshot(Activity activity, Dialog dialog, File png) throws Exception {
        View root = activity.getWindow().getDecorView(), top = dialog.getWindow().getDecorView();
        // A dialog window may not have had a layout pass in Robolectric, which leaves a width of
        // 0. It is then measured at most 90% of the activity's width and at most its full height,
        // and laid out at that size; for example, a 1080 px wide root allows up to 972 px.
        if (top.getWidth() == 0) {
            top.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth() * 9 / 10, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.AT_MOST));
            top.layout(0, 0, top.getMeasuredWidth(), top.getMeasuredHeight());
        }
        // The canvas is the size of the activity's decor view, so the dialog is drawn over the
        // full screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // Semi-transparent black painted over the drawn activity dims it the way a dialog's
        // backdrop does.
        canvas.drawColor(0x99000000);
        // Centres the dialog: with a 1080×1920 root and a 972×600 dialog, the canvas shifts by
        // (54, 660) before the dialog draws.
        canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
        top.draw(canvas);
        // Creates the target folder when it is missing, so the stream can open.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
