package com.nd.hy.android.edu.study.commune;

import android.os.Looper;

import com.nd.hy.android.commune.data.base.Config;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in, run in the test JVM on Config's port (surefire points Config at
 * 127.0.0.1:18090, so a stand-in started by hand on 8090 does not clash), and the waits for the
 * answers that loopj and Retrofit hand back through the main looper.
 */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    /**
     * Starts the stand-in once, then brings its data back to the seed. The fast-click guard's last
     * tap is forgotten too: it outlives a test, while the host's clock starts again with each one.
     */
    public static void reset() {
        if (server == null) {
            int port = Integer.parseInt(Config.HOST.substring(Config.HOST.lastIndexOf(':') + 1));
            server = BackendServer.start(port, "stubs/server/seed.json");
        }
        server.reset();
        ReflectionHelpers.setStaticField(FastClickUtils.class, "hasClicked", false);
    }

    /** Runs the main looper until done holds, for at most 10 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the backend's answer");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the screens' delayed work (their 300 ms hides) run. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
