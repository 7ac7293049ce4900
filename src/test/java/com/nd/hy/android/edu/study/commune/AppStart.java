/*
 * Launches one activity of the app under Robolectric from a command-line description, then walks a
 * scripted sequence of typing and taps, printing the visible texts after each screen settles.
 * start parses the start property into the launch Intent, its extras and a list of steps. show and
 * settle run the main looper until the gathered texts stop changing. find and clickable locate the
 * target in the activity or in the latest showing dialog. On x86_64 Linux each screen is also
 * drawn to a PNG under target.
 */
package com.nd.hy.android.edu.study.commune;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.commons.util.code.MD5;
import com.nd.hy.android.commune.data.DataLayer;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts one screen of the app in Robolectric, as `am start` would, and prints what it shows:
 * mvn -q test -Dtest=AppStart -Dstart="[activity | tag:TAG] [--es|--ei|--el|--ez key value]... [--login user:password]
 * [--wifi] [--type HINT TEXT | --click TEXT]..."; --wifi puts the host on Wi-Fi (it starts on mobile data);
 * then, in order, each --type fills the field whose hint is HINT, and each --click taps the view showing
 * TEXT (or its clickable parent) and shows
 * the screen that this opens, as a user would go on from there.
 * against the backend stand-in on 127.0.0.1:8090 (-Dstart.host=host:port for another).
 * Not part of the normal test run (surefire excludes it).
 */
@RunWith(AppStart.Runner.class)
public class AppStart {

    /** Native graphics (real pixels, a PNG) only where Robolectric ships them for: x86_64 Linux. */
    static final boolean NATIVE = System.getProperty("os.name").startsWith("Linux")
            && System.getProperty("os.arch").matches("amd64|x86_64");

    /**
     * The static block runs when this runner class loads, before Robolectric builds its sandbox,
     * so both properties are already set when the graphics mode and the app's host are read.
     */
    public static class Runner extends RobolectricTestRunner {
        static {
            System.setProperty("robolectric.graphicsMode", NATIVE ? "NATIVE" : "LEGACY");
            // The tests' own backend port (pom) is not the stand-in started by hand.
            System.setProperty("commune.host", System.getProperty("start.host", "127.0.0.1:8090"));
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String name = null;
        List<String> args = new ArrayList<>();
        List<String[]> steps = new ArrayList<>();
        // A token is a double-quoted run, a single-quoted run or a run without whitespace, and the
        // quotes are dropped, so --type "user name" alice yields the three tokens --type, user
        // name and alice.
        Matcher m = Pattern.compile("\"([^\"]*)\"|'([^']*)'|(\\S+)").matcher(System.getProperty("start", ""));
        while (m.find()) {
            args.add(m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3));
        }
        // Extras collect in a separate Intent and are copied onto the launch Intent at the end, so
        // they apply whichever launch target comes later in the arguments.
        Intent extras = new Intent();
        for (int i = 0; i < args.size(); i++) {
            String a = args.get(i);
            // Login runs at once during parsing and blocks on the first answer; a failure is only
            // printed, and the run goes on without a session.
            if (a.equals("--login")) {
                // The value must contain a colon because up[1] is read; limit 2 keeps any further
                // colons inside the password, which is sent as its MD5.
                String[] up = args.get(++i).split(":", 2);
                try {
                    DataLayer.getInstance().getUserService().login(up[0], MD5.toMd5(up[1])).toBlocking().first();
                    System.out.println("logged in as " + up[0]);
                } catch (RuntimeException e) {
                    System.out.println("login failed: " + e.getMessage());
                }
            } else if (a.equals("--wifi")) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            } else if (a.equals("--click")) {
                // A one-element step is a click; the step's length tells the two kinds apart in
                // the loop below.
                steps.add(new String[]{args.get(++i)});
            } else if (a.equals("--type")) {
                // A two-element step is a type: the hint first, then the text to enter.
                steps.add(new String[]{args.get(++i), args.get(++i)});
            } else if (a.startsWith("--e")) {
                String key = args.get(++i);
                String value = args.get(++i);
                switch (a) {
                    case "--es": extras.putExtra(key, value); break;
                    case "--ei": extras.putExtra(key, Integer.parseInt(value)); break;
                    case "--el": extras.putExtra(key, Long.parseLong(value)); break;
                    case "--ez": extras.putExtra(key, Boolean.parseBoolean(value)); break;
                    default: throw new IllegalArgumentException("unknown option " + a);
                }
            } else if (a.startsWith("tag:")) {
                // For example, tag:home_work opens ContainerActivity with that fragment tag, and
                // home_work also becomes the base of the picture file names.
                name = a.substring(4);
                intent = new Intent(context, ContainerActivity.class)
                        .putExtra(ContainerActivity.FRAGMENT_TAG, name);
            } else {
                // Short names resolve against the package: with package p, both Main and .Main
                // become p.Main, while a name already starting with p is used unchanged.
                String cls = a.startsWith(context.getPackageName()) ? a
                        : context.getPackageName() + (a.startsWith(".") ? "" : ".") + a;
                intent = new Intent(context, Class.forName(cls));
            }
        }
        // Without an activity or tag argument, the intent stays the package's launcher intent.
        intent.putExtras(extras);
        String cls = intent.getComponent().getClassName();
        if (name == null) {
            name = cls.substring(cls.lastIndexOf('.') + 1);
        }
        // setup takes the activity through create, start and resume, so its first requests are
        // already under way when show starts polling.
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(cls), intent)
                .setup().get();

        show(activity, name);
        for (String[] step : steps) {
            String click = step[0];
            // The activity is searched first; a showing dialog is searched only when the activity
            // has no match.
            View view = find(activity.getWindow().getDecorView(), click, step.length > 1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (view == null && dialog != null && dialog.isShowing()) {
                view = find(dialog.getWindow().getDecorView(), click, step.length > 1);
            }
            // A found field gets the text and the step ends there; a field that is not found falls
            // through to clickable(null), which stops the run below.
            if (view != null && step.length > 1) {
                ((TextView) view).setText(step[1]);
                continue;
            }
            // The tap goes to the matched view or its nearest ancestor with a click listener.
            view = clickable(view);
            if (view == null) {
                System.out.println("nothing shows " + click);
                return;
            }
            view.performClick();
            settle(activity);
            // If the tap started an activity, that activity is built and set up, and later steps
            // run there; otherwise steps stay on the current one.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                cls = next.getComponent().getClassName();
                activity = Robolectric.buildActivity((Class<Activity>) Class.forName(cls), next).setup().get();
            }
            // Picture names chain the click texts, for example home_work-Submit for a tap on
            // Submit.
            show(activity, name + "-" + click);
        }
    }

    /** Lets the main looper run until the shown texts stay the same, then prints them. */
    private static void show(Activity activity, String name) throws Exception {
        // The (finished) mark shows an activity that a tap has closed.
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        for (String text : settle(activity)) {
            System.out.println(text);
        }
        if (NATIVE) {
            System.out.println("picture: " + picture(activity, name));
        }
    }

    private static List<String> settle(Activity activity) throws Exception {
        List<String> texts = texts(activity);
        // settle returns once the texts have stayed equal for 1.5 s of real time, or after 15 s in
        // all if they keep changing.
        long start = System.currentTimeMillis();
        long stable = start;
        while (System.currentTimeMillis() - stable < 1500 && System.currentTimeMillis() - start < 15000) {
            Thread.sleep(50);
            // Fake time follows real time, so delayed posts (hiding an overlay later) run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            List<String> now = texts(activity);
            // Any change restarts the 1.5 s window from now.
            if (!now.equals(texts)) {
                texts = now;
                stable = System.currentTimeMillis();
            }
        }
        return texts;
    }

    /** The shown field whose hint is text, or the shown TextView with that text that can be tapped. */
    private static View find(View view, String text, boolean field) {
        // A hidden view and all its children are skipped.
        if (!view.isShown()) {
            return null;
        }
        // In field mode the hint must match; otherwise the text must match and the view or a
        // parent must be clickable. Only the view's value is trimmed, and String.valueOf turns a
        // null hint into "null".
        if (view instanceof TextView && String.valueOf(field ? ((TextView) view).getHint()
                : ((TextView) view).getText()).trim().equals(text) && (field || clickable(view) != null)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order: the first match wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text, field);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view itself, or its nearest parent, that has a click listener. */
    private static View clickable(View view) {
        while (view != null && !view.hasOnClickListeners()) {
            // Climbs parents until a view with a click listener is found; at the top the parent is
            // not a View, so null is returned.
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        // Only the latest dialog is read, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.add("-- dialog:");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            texts.add("-- toast: " + toast);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString().trim();
            // A password field prints one dot per character, which keeps its length but not its
            // content.
            if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                text = text.replaceAll(".", "•");
            }
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static String picture(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            // An alpha of 0x80 out of 0xFF dims the activity by about half; the dialog is then
            // centred, so a 1080-wide screen and a 900-wide dialog give an x offset of 90.
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        // The file path is relative to the working directory, and a later screen with the same
        // name overwrites the earlier picture.
        File file = new File("target", "screen-" + name + ".png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
