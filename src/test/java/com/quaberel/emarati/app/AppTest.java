package com.quaberel.emarati.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import com.quaberel.emarati.app.SplashScreen1.SplashScreenActivity;
import com.quaberel.emarati.app.helper.Constant;
import com.quaberel.emarati.app.paypal.PaypalMainActivity;
import com.quaberel.emarati.app.retrofit.APIClient;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import billing.Billing;
import stub.SvcHelpMeServer;

/**
 * Base of the job tests: a fresh stand-in web service per test, and the steps a user takes from
 * the splash screen on.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected SvcHelpMeServer server;
    protected MainActivity activity;
    private ServerSocket failing;

    @Before
    public void startServer() {
        // The phone installs the manifest's providers; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = SvcHelpMeServer.start(0);
        PaypalMainActivity.selected_radio_button = "PayPal";
        Billing.setPaid(false);
        Constant.push = false;
        APIClient.BASE_URL = "http://localhost:" + server.port() + "/";
    }

    @After
    public void stopServer() throws IOException {
        server.stop();
        if (failing != null) {
            failing.close();
        }
    }

    /**
     * Points the app at a local port that closes each connection unanswered, so every request
     * fails; counts the connections.
     */
    protected AtomicInteger failEveryRequest() {
        AtomicInteger connections = new AtomicInteger();
        try {
            failing = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        new Thread(() -> {
            try {
                while (true) {
                    failing.accept().close();
                    connections.incrementAndGet();
                }
            } catch (IOException closed) {
                // the test is over
            }
        }).start();
        APIClient.BASE_URL = "http://localhost:" + failing.getLocalPort() + "/";
        return connections;
    }

    /** Taps a language on the splash screen and starts MainActivity as the splash asks. */
    protected void launch(int language, Intent splashIntent) {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, splashIntent).setup().get();
        splash.findViewById(language).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
    }

    protected void launch() {
        launch(R.id.tvEnglish, null);
    }

    /** Launches in English, continues from the intro and logs in; returns on the reply. */
    protected void loginAs(String user, String password) {
        loginAs(R.id.tvEnglish, user, password);
    }

    protected void loginAs(int language, String user, String password) {
        launch(language, null);
        tap("Continue");
        type(R.id.editTextName, user);
        type(R.id.editTextPassword, password);
        click(R.id.buttonLogIn);
        // The login screen clears both fields when the reply comes.
        await(() -> activity.findViewById(R.id.editTextName) == null
                || ((EditText) activity.findViewById(R.id.editTextName)).length() == 0);
    }

    protected Fragment shown() {
        return activity.getFragmentManager().findFragmentById(R.id.fragmentPlace);
    }

    /** The row at this position of a list, once the list has shown it. */
    protected View row(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The number of rows a list holds, -1 before it has an adapter. */
    protected int rows(int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(listId)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** Taps a row of a list the way a finger does, for lists that watch touches. */
    protected void tapRow(int listId, int position) {
        View row = row(listId, position);
        RecyclerView list = activity.findViewById(listId);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.getLeft() + 5, row.getTop() + 5, 0));
        }
        idle();
    }

    protected String text(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps the first clickable view that shows this text, or holds a label that shows it. */
    protected void tap(String text) {
        find(activity.getWindow().getDecorView(), text).performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (ViewParent parent = view.getParent(); !view.isClickable() && parent instanceof View; parent = parent.getParent()) {
                view = (View) parent;
            }
            return view.isClickable() ? view : null;
        }
        return null;
    }

    protected void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    /** Calls a web method of the stand-in directly, to see what the app left on the server. */
    protected String post(String method, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(APIClient.BASE_URL + "svchelpme.asmx/" + method).openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            try (Scanner reply = new Scanner(connection.getInputStream(), "UTF-8")) {
                return reply.useDelimiter("\\A").next();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for this long, as replies and failures arrive. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() >= end);
    }

    /** Runs the main looper until the condition holds, as replies from the server arrive. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
