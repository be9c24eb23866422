/*
 * Tests the screens' data-binding foundation. It inflates each layout in MAPPED through
 * DataBindingUtil and checks the binding class it yields, its root tag and that none of its view
 * fields is null. It checks that the mapper refuses roots with a missing or foreign tag, and that
 * every unmapped layout file still inflates. It then checks how MainActivity and HomeFragment
 * attach their bindings, view models and lifecycle owners. Finally it checks that both popup base
 * classes fail inside Color.parseColor in their constructors.
 */
package reels.movie.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.ui.binding.*;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import reels.movie.video.screen.main.MainActivity;
import reels.movie.video.screen.main.MainViewModel;
import reels.movie.video.screen.main.home.HomeFragment;
import reels.movie.video.screen.main.home.HomeViewModel;
import reels.movie.video.screen.popup.ConfirmPop;
import reels.movie.video.screen.popup.DownloadMorePop;

/** Issue 5: the screens' base - the data-binding mapper chain, the layouts, the base screens, the popups. */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {
  // the 18 layouts of reels.movie.video.DataBinderMapperImpl and the binding each one gives
  private static final Object[][] MAPPED = {
    {R.layout.activity_develop, SettingsBindingImpl.class},
    {R.layout.activity_download, RecordListBindingImpl.class},
    {R.layout.activity_download_episode, DownloadListBindingImpl.class},
    {R.layout.activity_ebook, RootLayoutBindingImpl.class},
    {R.layout.activity_favorite, RefreshListBindingImpl.class},
    {R.layout.activity_local_vod_play, VideoThumbBindingImpl.class},
    {R.layout.activity_main, BottomNavBindingImpl.class},
    {R.layout.activity_normal_play, VideoDetailBindingImpl.class},
    {R.layout.activity_play, ViewPagerFrameBinding.class},
    {R.layout.activity_record, ListScreenBinding.class},
    {R.layout.activity_search, SearchBindingImpl.class},
    {R.layout.activity_splash, RootConstraintBinding.class},
    {R.layout.activity_subscribe, SimpleScreenBinding.class},
    {R.layout.fragment_home, SearchTabBindingImpl.class},
    {R.layout.fragment_home_item, SmartRefreshBindingImpl.class},
    {R.layout.fragment_mine, MineSettingsBindingImpl.class},
    {R.layout.fragment_repository, TabPagerBindingImpl.class},
    {R.layout.fragment_repository_item, HomeListBindingImpl.class},
  };

  /**
   * A plain AppCompatActivity taken through its lifecycle supplies the themed inflater and
   * resources every test uses. It is built once per test instance.
   */
  private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

  @Test
  public void mappedLayoutsInflateThroughTheMapperChainWithEveryBoundView() throws Exception {
    LayoutInflater inflater = activity.getLayoutInflater();
    for (Object[] m : MAPPED) {
      // The resource entry name becomes the assertion message, so a failure names the layout.
      String name = activity.getResources().getResourceEntryName((int) m[0]);
      // Inflating with no parent and no attach gives each binding a standalone root.
      ViewDataBinding binding = DataBindingUtil.inflate(inflater, (int) m[0], null, false);
      assertNotNull(name, binding);
      assertEquals(name, m[1], binding.getClass());
      // getBinding on the root finds the same object only if the binding tagged its root view.
      assertSame(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
      // every view the binding class holds is found in the layout (a missing id leaves a null field)
      for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
        for (Field f : c.getDeclaredFields()) {
          // Only instance fields typed as View or a subclass are checked. Static fields and
          // non-view fields such as variables are skipped.
          if (!Modifier.isStatic(f.getModifiers()) && View.class.isAssignableFrom(f.getType())) {
            f.setAccessible(true);
            assertNotNull(name + " " + f.getName(), f.get(binding));
          }
        }
      }
    }
    // a layout the mapper does not know gives no binding
    assertNull(DataBindingUtil.inflate(inflater, R.layout.item_speed, null, false));
  }

  @Test
  public void rootWithoutTheLayoutsTagIsRefused() {
    // The mapper is called directly, with no component, to reach its tag check.
    DataBinderMapperImpl mapper = new DataBinderMapperImpl();
    View root = new LinearLayout(activity);
    Exception noTag = assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, root, R.layout.activity_main));
    // The class is compared exactly, so a subclass such as IllegalArgumentException would fail
    // here. That keeps the untagged case apart from the mismatched-tag case below.
    assertEquals(RuntimeException.class, noTag.getClass());
    root.setTag("layout/other");
    assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, root, R.layout.activity_main));
  }

  @Test
  public void everyOtherLayoutInflates() {
    Set<String> mapped = new HashSet<>();
    for (Object[] m : MAPPED) mapped.add(activity.getResources().getResourceEntryName((int) m[0]) + ".xml");
    // The path is relative to the working directory, so this test needs to run from the module
    // directory.
    String[] files = new File("src/main/res/layout").list();
    // This guards against an empty or wrong directory, which would make the loop below check
    // nothing.
    assertTrue(files.length > mapped.size());
    ViewGroup parent = new FrameLayout(activity);
    for (String file : files) {
      if (mapped.contains(file)) continue;
      // The four characters removed are ".xml", leaving the resource name.
      String name = file.substring(0, file.length() - 4);
      // getIdentifier returns 0 for an unknown name, and inflating 0 would throw rather than
      // return null.
      int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
      // The FrameLayout parent supplies layout params without attaching the inflated view.
      assertNotNull(name, activity.getLayoutInflater().inflate(id, parent, false));
    }
  }

  @Test
  public void baseScreensBindTheirLayoutViewModelAndLifecycle() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // A second of main-looper time lets posted work and fragment transactions run before the
    // binding is inspected.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertTrue(main.getBinding() instanceof BottomNavBindingImpl);
    assertSame(main, main.getBinding().getLifecycleOwner());
    // The content frame's first child being the binding root shows the activity set its content
    // from the binding.
    assertSame(((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0), main.getBinding().getRoot());
    assertTrue(main.getViewModel() instanceof MainViewModel);

    // get() throws if no HomeFragment was added, so a missing fragment fails here.
    HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof HomeFragment).findFirst().get();
    assertTrue(home.getMBinding() instanceof SearchTabBindingImpl);
    assertSame(home.getView(), home.getMBinding().getRoot());
    // A fragment binding should follow the view's lifecycle, not the fragment's, so it stops
    // observing when the view is destroyed.
    assertSame(home.getViewLifecycleOwner(), home.getMBinding().getLifecycleOwner());
    assertTrue(home.getMViewModel() instanceof HomeViewModel);
  }

  @Test
  public void popupCreationStopsAtTheHiddenBackgroundColour() {
    // BasePop.kt:15 and BasePopWithAnim.kt:46: Color.parseColor(StringHelper.combine("", "")) reads the first
    // character of "" - every popup's constructor stops there, before its layout is made
    assertStopsAtParseColor(() -> new ConfirmPop(activity), "BasePop");
    assertStopsAtParseColor(() -> new DownloadMorePop(activity), "BasePopWithAnim");
  }

  /**
   * The helper expects a StringIndexOutOfBoundsException. The first stack frame outside java.* and
   * android.graphics.Color is the code that called parseColor, and it must be the named base
   * class's constructor.
   */
  private static void assertStopsAtParseColor(ThrowingRunnable create, String base) {
    Exception e = assertThrows(StringIndexOutOfBoundsException.class, create);
    StackTraceElement caller = Arrays.stream(e.getStackTrace())
        .filter(f -> !f.getClassName().startsWith("java.") && !f.getClassName().equals("android.graphics.Color"))
        .findFirst().get();
    // This confirms that the exception came through a parseColor call and not from some other
    // string access.
    assertTrue(Arrays.stream(e.getStackTrace()).anyMatch(f -> f.getMethodName().endsWith("parseColor")));
    assertEquals("reels.movie.video.screen.popup." + base + ".<init>", caller.getClassName() + "." + caller.getMethodName());
  }
}
