/*
 * Tests the geo lookup chain and the VPN status check in IpChecker. The first test calls check()
 * as the splash screen does and checks that it returns to its caller. It then drives each lookup
 * callback by hand. An error or an empty answer in one lookup starts the next, each of which stops
 * with OkHttp's empty-header-name error, and the last callback's error ends the chain quietly. The
 * second test checks the Develop switch: off gives 0, and on reaches a system-property lookup that
 * throws.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import reels.movie.video.ReelsApp;

/**
 * SplashActivity.initView starts IpChecker.check(): ip-api, on failure ip.sb, on failure an HTML page; a
 * parsed answer is signed and posted to the API. The lookup URLs and the header name of each lookup are hidden
 * strings (""), so OkHttp refuses to build each request (HttpUtils.java:72 addHeader -> "name is empty").
 */
@RunWith(RobolectricTestRunner.class)
public class GeoCheckTest {

  @Test
  public void eachFailedLookupBuildsTheNextWhichStopsAtTheHiddenHeaderName() {
    IpChecker.INSTANCE.check(); // as the splash screen calls it: the first lookup stops inside, the caller goes on
    // The call is only handed to the callbacks as an argument. The test never enqueues or executes
    // it itself.
    Call call = new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1/").build());
    // The exact message is asserted so that the test passes only when the next lookup fails at its
    // header. Any other IllegalArgumentException would not match.
    assertEquals("name is empty", assertThrows(IllegalArgumentException.class,
        () -> new IpChecker.IpApiUploadCallback().onError(call, null, null)).getMessage());
    // an answer without ip and organisation is no result either: on to ip.sb
    assertThrows(IllegalArgumentException.class, () -> new IpChecker.IpApiUploadCallback().onSuccess(call, null, "{}"));
    assertThrows(IllegalArgumentException.class, () -> new IpChecker.IpSbUploadCallback().onError(call, null, null));
    // This callback has no further lookup to start, so it returns normally.
    new IpChecker.HtmlUploadCallback().onError(call, null, null); // the last lookup: the chain ends
  }

  /** The VPN header of every API call (ApiServiceFactory): 0 when the Develop switch is off. */
  @Test
  public void vpnStatusIsZeroWhenSwitchedOffAndStopsAtTheHiddenProxyPropertyWhenOn() {
    // With the switch off, checkVpnStatus returns 0 without probing interfaces or properties.
    ReelsApp.getApp().setVpnCheckEnabled(false);
    assertEquals(0, IpChecker.INSTANCE.checkVpnStatus());
    ReelsApp.getApp().setVpnCheckEnabled(true);
    // no interface is named "" (IpChecker.kt:92), then System.getProperty("") (IpChecker.kt:108)
    assertEquals("key can't be empty",
        assertThrows(IllegalArgumentException.class, IpChecker.INSTANCE::checkVpnStatus).getMessage());
  }
}
