/*
 * Drives the notification bar after MainActivity has finished. A channel is started and the app is
 * left, so NotificationService posts its foreground notification. The bar's RemoteViews are
 * inflated so its buttons can be clicked like ordinary views. The test then checks the service's
 * static flags, position and player as next and collapse act without the main screen.
 */
package live.bangla.radio.offline.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.mireno.service.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The notification once MainActivity is gone: the service steps through its own list; close stops it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationAfterMainTest {

    @Test
    public void withMainGoneNextPlaysFromTheServiceListAndCloseStops() throws Exception {
        Host host = new Host(StubServer.DATA);
        host.launchToChannels();
        host.play(0, "Dhaka FM");
        host.leave();
        NotificationService service = (NotificationService) host.service(NotificationService.class);
        // apply inflates the RemoteViews into a detached view tree, so performClick on its buttons
        // sends what the posted notification would.
        View bar = shadowOf(service).getLastForegroundNotification().contentView.apply(service, null);

        // finish alone does not run the activity's teardown; the step that follows lets it take
        // effect before the static flag is read.
        host.main().finish();
        host.step();
        assertTrue(NotificationService.isMainDestroyed);
        bar.findViewById(R.id.status_bar_next).performClick();
        host.playing("Radio Padma");
        // Next from position 0 moves to 1, the second channel in the service's own list.
        assertEquals(1, NotificationService.current_Postion);

        // Collapse must stop the service: afterwards the host finds no instance, the running flag
        // is false and the player is not playing.
        bar.findViewById(R.id.status_bar_collapse).performClick();
        host.step();
        assertNull(host.service(NotificationService.class));
        assertFalse(NotificationService.isServiceRunning);
        assertFalse(NotificationService.player.getSong().isPlaying());
        host.close();
    }
}
