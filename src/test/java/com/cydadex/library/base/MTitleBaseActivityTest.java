/*
 * Builds a minimal MTitleBaseActivity subclass that registers one action in initViews and hosts a
 * BaseFragment, then sends broadcasts through the application under Robolectric. Both classes
 * override onReceiveBroadcast to append to a shared list, so the list's order shows who received
 * what.
 */
package com.cydadex.library.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cydadex.library.R;
import com.cydadex.library.application.BaseApplication;
import com.cydadex.library.databinding.ActivityListBinding;
import com.cydadex.library.viewmodel.OnViewModelCallback;
import com.cydadex.library.viewmodel.ViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Broadcasts an activity registers reach it and its BaseFragments (ClassDetailActivity -> ClassDetailFragment), until it is destroyed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MTitleBaseActivityTest {
    static final String ACTION = "action.update.comment.list";
    /**
     * Static because the nested activity and fragment classes are static and can only reach the
     * test's static state; it is cleared midway so the second assertion sees only deliveries made
     * after destroy.
     */
    static final List<String> received = new ArrayList<>();

    public static class ListFragment extends BaseFragment<ViewModel<OnViewModelCallback>, ActivityListBinding> {
        @Override protected int getLayoutId() { return R.layout.activity_list; }
        @Override protected void initViews() { }
        @Override protected void setListener() { }
        @Override public void onReceiveBroadcast(String action, Intent intent, Context context) { received.add("fragment " + action); }
    }

    public static class ListActivity extends MTitleBaseActivity<ViewModel<OnViewModelCallback>, ActivityListBinding> {
        @Override protected int getLayoutId() { return R.layout.activity_list; }
        /**
         * Only this action is registered, so the action.other broadcast must leave no trace.
         */
        @Override protected void initViews() { registerBroadcastAddAction(ACTION); }
        @Override protected void setListener() { }
        @Override public void onInit(Intent intent) {
            // commitNow attaches the fragment synchronously, so it exists before the first
            // broadcast is sent.
            getSupportFragmentManager().beginTransaction().add(getBinding().linearContentMore1.getId(), new ListFragment()).commitNow();
        }
        @Override public void onReceiveBroadcast(String action, Intent intent, Context context) { received.add("activity " + action); }
    }

    @Test
    public void registeredBroadcastReachesTheActivityAndItsFragments_notAfterDestroy() {
        // setup drives the activity through creation and resume, so initViews and onInit have run
        // by the next line.
        ActivityController<ListActivity> controller = Robolectric.buildActivity(ListActivity.class).setup();
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(ACTION));
        app.sendBroadcast(new Intent("action.other"));
        // Robolectric delivers broadcasts on the main looper, so idling it runs the pending
        // receivers before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        // Expects the activity entry first, then the fragment entry, and nothing for action.other.
        assertEquals("[activity " + ACTION + ", fragment " + ACTION + "]", received.toString());

        received.clear();
        // After destroy the same action must reach neither receiver, which shows the registrations
        // were removed.
        controller.destroy();
        app.sendBroadcast(new Intent(ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", received.toString());
    }
}
