package com.sylavex.synycs.aplledu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.StubServer;

/**
 * Runs each test against a fresh backend stand-in, and reads the OTPs it prints (its SMS) the way
 * a user reads a phone.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private static final PrintStream console = System.out;

    protected static PrintStream console() {
        return console;
    }
    protected StubServer server;
    private HttpServer replacement;
    private final Map<String, Object[]> replies = new LinkedHashMap<>();
    private final Set<String> held = ConcurrentHashMap.newKeySet();
    private volatile CountDownLatch released = new CountDownLatch(0);

    @Before
    public void startServer() {
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                printed.write(b);
                console.write(b);
            }
        }, true));
        server = StubServer.start(0);
        System.setProperty("apll.baseUrl", "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        if (replacement != null) {
            released.countDown();
            replacement.stop(0);
        }
        server.stop();
        System.setOut(console);
    }

    /**
     * From now on a server takes the stand-in's port and answers each request whose path holds
     * pathPart (the first such part given) with this status and JSON; status 0 closes the
     * connection unanswered, as a network failure does. Any other path gets 404.
     */
    protected void reply(String pathPart, int status, String json) {
        replies.put(pathPart, new Object[]{status, json});
        if (replacement != null) return;
        try {
            int port = server.port();
            server.stop();
            replacement = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        replacement.setExecutor(Executors.newCachedThreadPool());
        replacement.createContext("/", ex -> {
            Object[] answer = {404, "{}"};
            for (Map.Entry<String, Object[]> r : replies.entrySet()) {
                if (!ex.getRequestURI().getPath().contains(r.getKey())) continue;
                answer = r.getValue();
                try {
                    CountDownLatch gate = released;
                    if (held.contains(r.getKey())) gate.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                break;
            }
            if ((int) answer[0] == 0) {
                ex.close();
                return;
            }
            byte[] out = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders((int) answer[0], out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        replacement.start();
    }

    /** Requests on that path part wait unanswered until release(). */
    protected void hold(String pathPart) {
        if (held.isEmpty()) released = new CountDownLatch(1);
        held.add(pathPart);
    }

    /** Answers the held requests, and runs the main looper for a second while their replies arrive. */
    protected void release() {
        held.clear();
        released.countDown();
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until the condition holds, as replies arrive from the server. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The last OTP the stand-in sent to that user. */
    protected static String otp(String user) {
        Matcher m = Pattern.compile("OTP for " + user + " is (\\d+)").matcher(printed.toString());
        String otp = null;
        while (m.find()) otp = m.group(1);
        return otp;
    }

    /** Waits for the activity to start another, and opens that one. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!started[0].getComponent().getClassName().equals(type.getName())) {
            fail("started " + started[0].getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text the view shows, in layout order. */
    public static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
