/*
 * Checks that when a crash session's directory does not exist, the paths NativeCrashReporter
 * collects for it leave CrashFileAdapter with no minidump file to return.
 */
package app.crash;

import static org.junit.Assert.assertNull;

import app.storage.FileLocator;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A crash session's files as the uploader reads them. */
@RunWith(RobolectricTestRunner.class)
public class CrashFileAdapterTest {

  @Test
  public void aMissingSessionDirectoryHasNoMinidump() {
    // The locator points each session at a directory under /nope, which does not exist on the test
    // host, and answers every file lookup with null.
    FileLocator locator = new FileLocator() {
      @Override public File getSessionDir(String sessionId) { return new File("/nope/" + sessionId); }
      @Override public File getSessionFile(String sessionId, String fileName) { return null; }
    };
    StoragePaths paths = new NativeCrashReporter(null, null, locator).collectSessionData("s");
    assertNull(new CrashFileAdapter(paths).getMinidumpFile());
  }
}
