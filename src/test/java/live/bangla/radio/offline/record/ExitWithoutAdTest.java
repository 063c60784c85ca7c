/*
 * Weights only the second interstitial network and blanks its zone id, so the picked ad cannot
 * load; back on the main screen must still raise the exit question.
 */
package live.bangla.radio.offline.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Exit when the interstitial picked is not ready: back still asks to exit. */
@RunWith(RobolectricTestRunner.class)
public class ExitWithoutAdTest {

    @Test
    public void backAsksToExitWhenThePickedInterstitialIsNotReady() throws Exception {
        Host host = new Host(Host.data("status_end", "false", "intesterial_ratio", "0,1,0,0", "adcolony_zoneid", ""));
        MainActivity main = host.launch();
        // The popup on top is closed first so that back reaches MainActivity.
        host.top().findViewById(R.id.close_popup).performClick();
        host.step();

        main.onBackPressed();
        host.step();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        host.close();
    }
}
