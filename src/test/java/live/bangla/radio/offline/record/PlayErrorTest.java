package live.bangla.radio.offline.record;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.mireno.fragments.RadioChannels;
import com.mireno.service.NotificationService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import stubserver.StubServer;

/**
 * The player's error path. The player service keeps its screen in statics, as a process does: each
 * class that plays starts the app in a process of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayErrorTest {
    Host host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void aStreamTheDeviceCannotOpenToastsCantPlay() throws Exception {
        host = new Host(StubServer.DATA);
        RadioChannels channels = host.launchToChannels();
        ShadowMediaPlayer.addException(DataSource.toDataSource(channels.mData.get(2).get("url")), new IOException("no stream"));
        RecyclerView list = host.main().findViewById(R.id.my_recycler_view);
        host.tap(list, list.getChildAt(2));

        assertTrue(ShadowToast.showedToast("Can't Play this channel"));
        assertFalse(NotificationService.player.getSong().isPlaying());
    }
}
