/*
 * Drives the sliding player from the main screen. Tapping a channel must bring the panel from
 * hidden to collapsed and set the title and pause art. The small and large play buttons toggle the
 * same NotificationService player. Next and previous replace the MediaPlayer and move the channel
 * fragment's PlayerPosition. The last part checks that two quick nexts leave only the later
 * channel playing.
 */
package live.bangla.radio.offline.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.TextView;

import com.mireno.fragments.RadioChannels;
import com.mireno.service.NotificationService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubServer;

/** Play, next and previous. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Assigned by the test and closed in close after each test, including when an assertion fails.
     */
    Host host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void tappingAChannelShowsThePlayerAndPlaysAndTheButtonsToggleAndStep() throws Exception {
        host = new Host(StubServer.DATA);
        RadioChannels channels = host.launchToChannels();
        SlidingUpPanelLayout panel = host.main().mLayout;
        assertEquals(SlidingUpPanelLayout.PanelState.HIDDEN, panel.getPanelState());

        host.play(0, "Dhaka FM");
        // The panel moves by scrolling, so computeScroll is called on each check to advance it
        // until it settles in COLLAPSED.
        host.until(() -> {
            panel.computeScroll();
            return panel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED;
        });
        assertEquals("Dhaka FM", ((TextView) host.view(R.id.tv_playing_song_title)).getText().toString());
        assertEquals(R.drawable.pause, host.art(R.id.btnPlay));
        assertEquals(R.drawable.large_pause, host.art(R.id.lplay_btn));

        // Both buttons show one shared state, so a click on the small button must also change the
        // large button's art.
        host.view(R.id.btnPlay).performClick();
        assertFalse(NotificationService.player.getSong().isPlaying());
        assertEquals(R.drawable.play, host.art(R.id.btnPlay));
        assertEquals(R.drawable.large_play, host.art(R.id.lplay_btn));
        host.view(R.id.lplay_btn).performClick();
        assertTrue(NotificationService.player.getSong().isPlaying());
        assertEquals(R.drawable.pause, host.art(R.id.btnPlay));

        // Kept so that, after next, the test can check the old player reached END, meaning it was
        // released and not left streaming.
        MediaPlayer first = NotificationService.player.getSong();
        host.view(R.id.lnext_btn).performClick();
        host.playing("Radio Padma");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(1, channels.PlayerPosition);
        assertEquals("Radio Padma", ((TextView) host.view(R.id.lradio_txt)).getText().toString());
        host.view(R.id.lback_btn).performClick();
        host.playing("Dhaka FM");
        assertEquals(0, channels.PlayerPosition);

        // a second next before the first channel is prepared: only the second one plays
        host.view(R.id.lnext_btn).performClick();
        // skipped is the player the first next created for Radio Padma; the second next comes
        // before it is prepared.
        MediaPlayer skipped = NotificationService.player.getSong();
        host.view(R.id.lnext_btn).performClick();
        host.playing("Meghna Live");
        // Extra time lets any late preparation of the skipped player run; it still must not have
        // started.
        host.run(300);
        assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(skipped).getState());
        // Two nexts from 0 end at position 2, Meghna Live.
        assertEquals(2, channels.PlayerPosition);
        assertEquals("Meghna Live", ((TextView) host.view(R.id.lradio_txt)).getText().toString());
    }
}
