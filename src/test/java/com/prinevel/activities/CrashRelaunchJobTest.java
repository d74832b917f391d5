/*
 * Robolectric tests that set up GiftCertiPrint or ActLocationDefault and then call the default
 * uncaught-exception handler by hand with a made-up IllegalStateException. The custom runner
 * routes System.exit calls in instrumented classes to ExitInterceptor, which throws
 * SecurityException. crash() catches that exception, and assertRelaunched checks the started
 * intent and the CommonFunctions statics. The JVM-wide default handler is shared state:
 * keepHandler saves it and restoreHandler puts it back.
 */
package com.prinevel.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.google.firebase.FirebaseApp;
import com.prinevel.CommonFunctions;
import com.prinevel.fragments.MasterFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.util.Function;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4, the crash relaunch: the handler that ActCommon (through GiftCertiPrint) and
 * ActLocationDefault install sends the relaunch intent, then ends the process. Robolectric hands
 * the activities' System.exit calls to ExitInterceptor, which throws instead.
 */
@RunWith(CrashRelaunchJobTest.ExitTrappingRunner.class)
@Config(instrumentedPackages = "com.prinevel.activities")
public class CrashRelaunchJobTest {

    /**
     * The process-wide handler from before the test, so the one an activity installs is not left
     * in place for later tests.
     */
    private Thread.UncaughtExceptionHandler handlerBefore;

    @Before
    public void keepHandler() {
        // This must be read before any activity is built, or the saved value would already be an
        // activity's handler.
        handlerBefore = Thread.getDefaultUncaughtExceptionHandler();
        Context app = RuntimeEnvironment.getApplication();
        // The default app is created only when none exists yet, so a second setup in the same
        // application does not try to create it twice.
        if (FirebaseApp.getApps(app).isEmpty())
            FirebaseApp.initializeApp(app);
        // no provider: ActLocationDefault saves the default at once
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // The seeds differ from what the tests expect afterwards (country code 3, and latitude 0
        // or 37.78222), so each expected value can only come from the crash path.
        CommonFunctions.iCountryCode = 1;
        CommonFunctions.Lattitude = 43.6532;
        CommonFunctions.Longtitude = -79.3832;
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore);
    }

    @Test
    public void giftCertificateScreenCrashRelaunchesHome() {
        // The extra holds a one-element list of strings under objGCList; the test only needs the
        // screen to reach setup.
        Intent start = new Intent().putExtra("objGCList", new ArrayList<>(Collections.singletonList("http://localhost:8089/gc/1.png")));
        Activity activity = Robolectric.buildActivity(GiftCertiPrint.class, start).setup().get();

        // After setup() the default handler is the one this activity left in place, so crash()
        // exercises it.
        crash();
        assertRelaunched(activity);
        // On this screen the seeded latitude 43.6532 must read 0 after the crash.
        assertEquals(0.0, CommonFunctions.Lattitude, 0);
    }

    @Test
    public void locationScreenCrashRelaunchesHomeWithSanFrancisco() {
        Activity activity = Robolectric.buildActivity(ActLocationDefault.class).setup().get();
        crash();
        assertRelaunched(activity);
        // Both providers are off, so the latitude expected here is the San Francisco value also
        // checked in DefaultLocationJobTest.
        assertEquals(37.78222, CommonFunctions.Lattitude, 1e-9);
    }

    /**
     * The handler is called directly on the test thread, so the thread survives the crash. If the
     * handler returns without exiting, fail throws an AssertionError, which this catch does not
     * take.
     */
    private static void crash() {
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            fail("the handler ends the process");
        } catch (SecurityException exit) {
            // ExitInterceptor.exit builds this message from the status, so it proves exit was
            // asked with status 0.
            assertEquals("System.exit(0)", exit.getMessage());
        }
    }

    private static void assertRelaunched(Activity activity) {
        // If nothing was started this is null, and the next line fails with a
        // NullPointerException.
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(MasterFragmentActivity.class.getName(), relaunch.getComponent().getClassName());
        // A bit test, so other flags may also be set.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
        assertEquals(3, CommonFunctions.iCountryCode);
    }

    /** Robolectric's runner, with System.exit in instrumented classes handed to ExitInterceptor. */
    public static class ExitTrappingRunner extends RobolectricTestRunner {
        public ExitTrappingRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected Collection<Interceptor> findInterceptors() {
            // The default interceptors are kept and ExitInterceptor is added after them.
            Collection<Interceptor> interceptors = new ArrayList<>(super.findInterceptors());
            interceptors.add(new ExitInterceptor());
            return interceptors;
        }
    }

    /** Made again by name inside the sandbox, so it needs a public no-argument constructor. */
    public static class ExitInterceptor extends Interceptor {
        public ExitInterceptor() {
            // The interception covers System.exit calls, only in classes Robolectric instruments:
            // here com.prinevel.activities, per @Config.
            super(new MethodRef(System.class, "exit"));
        }

        @Override
        public Function<Object, Object> handle(MethodSignature signature) {
            // params[0] holds the boxed exit status. exit always throws, so the null is never
            // returned.
            return (theClass, value, params) -> {
                exit((Integer) params[0]);
                return null;
            };
        }

        @Override
        public MethodHandle getMethodHandle(String methodName, MethodType type)
                throws NoSuchMethodException, IllegalAccessException {
            // The call site's type for System.exit is (int)void, which matches the static exit
            // below.
            return MethodHandles.lookup().findStatic(ExitInterceptor.class, "exit", type);
        }

        public static void exit(int status) {
            // Throwing means the process never ends, and the status travels in the message.
            throw new SecurityException("System.exit(" + status + ")");
        }
    }
}
