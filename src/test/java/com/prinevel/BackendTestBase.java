package com.prinevel;

import android.os.Looper;

import backend.StandInServer;

import com.google.firebase.FirebaseApp;
import com.prinevel.beans.LoginUser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the stand-in back end: a fresh server (seeded from
 * stubs/backend/backend-data.json) on the port that the app's settings name, and the app's static
 * state as a new process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

    protected StandInServer server;
    /** The app's activities install a crash handler that ends the process; the JVM keeps its own. */
    private Thread.UncaughtExceptionHandler jvmHandler;

    @Before
    public void startBackend() throws Exception {
        jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Android's FirebaseInitProvider (declared in the manifest) does this; Robolectric creates no providers
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty())
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        server = StandInServer.start(8089);
        CommonFunctions.objLoginUser = new LoginUser();
        CommonFunctions.COOKIE = "";
        Constants.businessId = 0;
        Constants.businessDataLocal = null;
        RealmController.getInstance().deleteAllCacheData();
        RealmController.getInstance().truncateDBForBrandedApp();
    }

    @After
    public void stopBackend() {
        server.stop();
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
    }

    /** Runs the main looper until the condition holds, while the app's background threads work. */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
