/*
 * Exercises the foreground notification shown when the app is left during playback. It checks that
 * the notification channel exists, the compact and expanded layouts and the track name. It then
 * inflates the compact RemoteViews and clicks play, next and prev on them. Each click is handled
 * by the service, so host.step() or host.playing() runs between a click and its assertion. Coming
 * back must stop the service and hand the same MediaPlayer to the player fragment, whose button
 * then controls it.
 */
package live.bangla.radio.offline.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mireno.fragments.RadioChannels;
import com.mireno.service.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The background notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Test
    public void leavingWhilePlayingShowsTheNotificationWhoseActionsWorkAndComingBackTakesOver() throws Exception {
        Host host = new Host(StubServer.DATA);
        RadioChannels channels = host.launchToChannels();
        host.play(0, "Dhaka FM");

        host.leave();
        NotificationService service = (NotificationService) host.service(NotificationService.class);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looking the channel up by the notification's own channel id proves it was registered
        // before the notification was posted.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals(R.layout.status_bar, notification.contentView.getLayoutId());
        assertEquals(R.layout.status_bar_expanded, notification.bigContentView.getLayoutId());
        View bar = notification.contentView.apply(service, null);
        assertEquals("Dhaka FM", ((TextView) bar.findViewById(R.id.status_bar_track_name)).getText().toString());

        // Play toggles: the first click pauses the running stream and the second resumes it.
        bar.findViewById(R.id.status_bar_play).performClick();
        host.step();
        assertFalse(NotificationService.player.getSong().isPlaying());
        bar.findViewById(R.id.status_bar_play).performClick();
        host.step();
        assertTrue(NotificationService.player.getSong().isPlaying());
        bar.findViewById(R.id.status_bar_next).performClick();
        host.playing("Radio Padma");
        // The channel fragment's position follows the notification: next from Dhaka FM at 0 gives
        // Radio Padma at 1.
        assertEquals(1, channels.PlayerPosition);
        bar.findViewById(R.id.status_bar_prev).performClick();
        host.playing("Dhaka FM");

        host.comeBack();
        assertNull(host.service(NotificationService.class));
        // assertSame rather than equals: the fragment must reuse the service's MediaPlayer, not
        // open the stream a second time.
        assertSame(NotificationService.player.getSong(), host.main().PlayerFragment.player.getSong());
        // Pause art on the main button shows the fragment picked up that playback is still
        // running.
        assertEquals(R.drawable.pause, host.art(R.id.btnPlay));
        assertEquals("Dhaka FM", ((TextView) host.view(R.id.lradio_txt)).getText().toString());
        // A click on the main screen's button now pauses the shared player, which proves the
        // handover worked.
        host.view(R.id.btnPlay).performClick();
        assertFalse(NotificationService.player.getSong().isPlaying());
        host.close();
    }
}
