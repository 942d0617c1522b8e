/*
 * The start: runs the app in its host, Robolectric, as a user's device would. It starts the
 * backend stand-in, lets Robolectric create GlobalApplication, grants the permissions the splash
 * asks for, launches SplashActivity and follows the app to GuideActivity (first run), through its
 * pages to MainActivity, whose mall tab shows what the stand-in served. It prints what each screen
 * shows. Run: mvn -B test -Dtest=AppStart
 */
package lemai.backend;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.ui.guide.GuideActivity;
import com.prirelix.lemai.ui.main.MainActivity;
import com.prirelix.lemai.ui.splash.SplashActivity;

import butterknife.internal.DebouncingOnClickListener;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = startBackendForApp();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Starts the backend stand-in and points the app's requests at it. */
    public static BackendServer startBackendForApp() throws Exception {
        BackendServer backend = BackendServer.start();
        RetrofitUrlManager.getInstance().setGlobalDomain(backend.url());
        // A ButterKnife click blocks the next until the main looper runs its re-enable, which a
        // test that ended right after a click left undone.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Application app = RuntimeEnvironment.getApplication();
        // The user allows what the splash asks for; a normal permission is granted at install.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        return backend;
    }

    @Test
    public void start() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash);
        Activity guide = follow(splash);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            idle();
            System.out.println("-- guide page " + (page + 1) + " of " + pager.getAdapter().getCount());
        }
        show(guide);
        guide.findViewById(R.id.iv_enter).performClick();
        Activity main = follow(guide);
        idleUntil(() -> texts(main).size() > 12, 15000);
        show(main);
        // The user scrolls the mall tab's feed down to the hot goods.
        RecyclerView feed = (RecyclerView) shown(main.getWindow().getDecorView(), R.id.recycle_view);
        feed.scrollToPosition(5);
        idle();
        show(main);
    }

    /** The shown view with this id, or null. */
    public static View shown(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Launches the activity that the given one started last, as the system would. */
    public static Activity follow(Activity from) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 10000);
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main thread's pending work, and waits for background work until the condition holds. */
    public static void idleUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            idle();
        }
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the shown text views, top to bottom as the views are laid out in the tree. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            out.add("[" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static void show(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getSimpleName());
        for (String text : texts(activity)) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}
