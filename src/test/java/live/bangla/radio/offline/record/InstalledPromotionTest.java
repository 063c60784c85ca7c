/*
 * Checks that the start request leaves out a promoted app the device already has. The Robolectric
 * package manager is given one installed package before the host launches. The test then reads the
 * request URL that PopUpTask kept and the headline of the popup on top.
 */
package live.bangla.radio.offline.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.mireno.asynctasks.PopUpTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The start: a promoted app that is installed is not asked for again (a process of its own). */
@RunWith(RobolectricTestRunner.class)
public class InstalledPromotionTest {

    @Test
    public void onlyThePromotedAppsNotInstalledAreReportedAndTheFirstOfThemShows() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.quran.audio";
        // Installed before launch so that the start already sees the package when it builds its
        // request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        Host host = new Host(StubServer.DATA);
        host.launch();

        // StartTest shows the full list as com.example.quran.audio,com.example.bangla.news; with
        // the first one installed, only the second remains in the n parameter.
        assertTrue(PopUpTask.url, PopUpTask.url.endsWith("&n=com.example.bangla.news"));
        // With the same stub data PopupTest sees the Quran Audio headline, so here the popup must
        // come from the first app that is not installed.
        assertEquals("Bangla News", PopupTest.text(host.top(), R.id.headlines_popup));
        host.close();
    }
}
