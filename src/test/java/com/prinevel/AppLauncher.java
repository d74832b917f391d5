package com.prinevel;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;

import com.google.firebase.FirebaseApp;
import com.prinevel.activities.BusinessListActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does what Android does when the app is launched, with Robolectric as the host.
 * The Application named in the manifest is created, the launcher activity is started, each activity
 * that it starts is followed (a result goes back to the activity that asked for it), and the one on
 * top is printed with the texts of its visible views. The stand-in back end (stubs/backend) runs on
 * port 8089 meanwhile. On a first start no business is chosen yet, so home sends the user to the
 * business list: the launcher picks the first business there, as a user would.
 * Not a test (Surefire's name patterns leave it out); run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        // Run through JUnit so that the Robolectric runner sets up the Android environment. The
        // exit status is 1 on any failure.
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // Port 8089 must be free. The server is stopped even when following fails.
        StandInServer server = StandInServer.start(8089);
        try {
            follow();
        } finally {
            server.stop();
        }
    }

    private void follow() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // Android's FirebaseInitProvider (declared in the manifest) does this; Robolectric creates no providers
        if (FirebaseApp.getApps(app).isEmpty())
            FirebaseApp.initializeApp(app);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
        // The first launcher activity found is taken. An empty list throws here.
        intent.setComponent(new ComponentName(app, launchers.get(0).activityInfo.name));
        Deque<Activity> stack = new ArrayDeque<>();
        boolean businessPicked = false;
        while (true) {
            if (intent != null) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("Starting " + cls.getName());
                // setup() takes the activity through create, start, postCreate, resume and
                // visible.
                stack.push(Robolectric.buildActivity(cls, intent).setup().get());
            }
            // Runs the queued work first, so activities started from callbacks are seen.
            settle();
            Activity top = stack.peek();
            // Taking the next started intent removes it, so each one is followed once.
            ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
            intent = next == null ? null : next.intent;
            if (intent != null) {
                // An activity that starts another and finishes is dropped, so no result goes back
                // to it.
                if (top.isFinishing())
                    stack.pop();
            } else if (top.isFinishing() && stack.size() > 1) {
                stack.pop();
                ShadowActivity finished = shadowOf(top);
                // The result goes to the activity below, matched by the intent that started the
                // finished one.
                shadowOf(stack.peek()).receiveResult(top.getIntent(), finished.getResultCode(), finished.getResultIntent());
                System.out.println("Back to " + stack.peek().getClass().getName());
            } else if (top instanceof BusinessListActivity && !businessPicked) {
                ListView list = top.findViewById(R.id.lstBusiness);
                System.out.println("No business is chosen yet: picking the first one, as a user would");
                // Picked only once, so a second return to the list ends the loop.
                list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
                businessPicked = true;
            } else {
                // Nothing was started, finished or picked, so the screen on top is final.
                break;
            }
        }
        Activity top = stack.peek();
        System.out.println("On top: " + top.getClass().getName());
        print(top.getWindow().getDecorView(), "  ");
    }

    /** Lets the main looper and the app's background work run for a while, as time passes on a device. */
    private static void settle() throws InterruptedException {
        // 40 rounds of 250 ms advance the main looper by 10 s of simulated time. The 25 ms real
        // sleeps, about 1 s in total, give background threads time to post their results.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(25);
        }
    }

    private static void print(View view, String indent) {
        // GONE and INVISIBLE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // For a web view that has loaded something, its URL is printed, not its content.
        if (view instanceof WebView && ((WebView) view).getUrl() != null) {
            System.out.println(indent + "[web page] " + ((WebView) view).getUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}
