/*
 * Runs the app's start path the way a device would, as a printing tool rather than a test. It
 * creates every content provider the manifest declares, then resolves the launcher intent. It
 * builds each activity, gives its main looper ten seconds, and follows the next activity it
 * started. This continues until MainActivity is reached, no activity is started, or five hops
 * pass. It then prints the process lifecycle state and the visible view tree of the last activity.
 */
package reels.movie.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.ProcessLifecycleOwner;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: starts the app from the manifest's launcher through ReelsApp, creating the manifest's providers as the
 * system does at the process's start, lets each screen run and follows the activities it starts until MainActivity
 * shows, then prints the process's lifecycle state and MainActivity's visible views. mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
  @Test
  public void run() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    // Each declared provider is instantiated by class name and created with its own ProviderInfo,
    // so its authority matches the manifest.
    for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers)
      Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Activity activity = null;
    // The loop ends after five hops, or earlier when a screen starts nothing. This keeps a chain
    // that never reaches MainActivity from looping forever.
    for (int i = 0; i < 5 && intent != null; i++) {
      Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      System.out.println("== " + cls.getName());
      activity = Robolectric.buildActivity(cls, intent).setup().get();
      // Ten seconds of looper time let a splash screen's timers fire before its next activity is
      // looked for.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
      if (cls.getSimpleName().equals("MainActivity")) break;
      // getNextStartedActivity removes the intent it returns, so each started activity is followed
      // only once.
      intent = shadowOf(activity).getNextStartedActivity();
    }
    System.out.println("process lifecycle: " + ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
    print(activity.getWindow().getDecorView(), 0);
  }

  private static void print(View v, int depth) {
    // A view that is GONE or INVISIBLE is skipped together with its whole subtree.
    if (v.getVisibility() != View.VISIBLE) return;
    String id = "";
    if (v.getId() != View.NO_ID) {
      // Ids not defined in resources, such as generated ones, throw NotFoundException and are
      // printed in hex instead.
      try {
        id = " #" + v.getResources().getResourceEntryName(v.getId());
      } catch (Resources.NotFoundException e) {
        id = " #0x" + Integer.toHexString(v.getId());
      }
    }
    // Only TextViews and their subclasses, such as buttons, print their text.
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    System.out.println("  ".repeat(depth) + v.getClass().getName() + id + text);
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), depth + 1);
  }
}
