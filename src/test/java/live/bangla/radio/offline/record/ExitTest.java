/*
 * Walks through what the back button does on the main screen, in order. The first press shows
 * PopupActivity. Once that is closed, back with the drawer open only closes the drawer and raises
 * no dialog. The next press shows an ad and the exit question, and its Yes finishes MainActivity.
 */
package live.bangla.radio.offline.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

/** Back, the end popup once, the drawer, the ad and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Test
    public void backShowsThePopupOnceThenClosesTheDrawerThenShowsTheAdAndAsksToExit() throws Exception {
        Host host = new Host(StubServer.DATA);
        host.launchToChannels();
        MainActivity main = host.main();

        main.onBackPressed();
        host.step();
        assertTrue(host.top() instanceof PopupActivity);
        host.top().findViewById(R.id.close_popup).performClick();
        host.step();
        assertEquals(main, host.top());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        host.view(R.id.navi_icon).performClick();
        // The drawer slides over time, so computeScroll is driven by hand on each step until the
        // drawer reports open.
        host.until(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        // The latest dialog is kept so the test can show that back with the drawer open raises no
        // new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        main.onBackPressed();
        host.until(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        main.onBackPressed();
        host.step();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        // The ad must be shown before the question, which appears as a log line under the Ads tag
        // ending in "shown".
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.endsWith("shown")));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.step();
        assertTrue(main.isFinishing());
        // Host drops finishing activities on its next step, so main() then finds none.
        assertNull(host.main());
        host.close();
    }
}
