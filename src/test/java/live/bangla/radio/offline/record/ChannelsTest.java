package live.bangla.radio.offline.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mireno.fragments.RadioChannels;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The channel list, page by page, and its cache. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    Host host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void firstPageIsListedDecodedAndScrollingToTheEndLoadsTheNextUntilNoneIsLeft() throws Exception {
        host = new Host(StubServer.DATA);
        RadioChannels channels = host.launchToChannels();
        RecyclerView list = host.main().findViewById(R.id.my_recycler_view);

        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Dhaka FM", ((TextView) list.getChildAt(0).findViewById(R.id.partstitle_txt)).getText().toString());
        assertEquals("http://apps.maker.example/bangla_radio/stream/1.mp3", channels.mData.get(0).get("url"));
        assertEquals("http://apps.maker.example/bangla_radio/image/1.png", channels.mData.get(0).get("image"));

        list.scrollBy(0, 5000);
        host.until(() -> list.getAdapter().getItemCount() == 15);
        assertEquals("http://apps.maker.example/bangla_radio/stream/15.mp3", channels.mData.get(14).get("url"));
        // The second scroll asks for a third page, which the server lacks, so a toast shows and
        // the count stays at 15.
        host.step();
        list.scrollBy(0, 5000);
        host.until(() -> ShadowToast.showedToast("No Channels Found..."));
        assertEquals(15, list.getAdapter().getItemCount());
    }

    @Test
    public void withTheServerStoppedTheCachedPageIsListed() throws Exception {
        host = new Host(StubServer.DATA);
        host.launchToChannels();
        host.close();

        // Switching to another drawer entry and back makes the channel screen load again, which
        // now has to fill from the cache because the server is stopped.
        host.drawer(1);
        host.drawer(0);
        RadioChannels channels = (RadioChannels) host.main().getSupportFragmentManager().findFragmentByTag("RadioChannels");
        host.until(() -> channels.mData.size() == 10);
        assertEquals("Dhaka FM", channels.mData.get(0).get("title"));
        assertEquals("http://apps.maker.example/bangla_radio/stream/1.mp3", channels.mData.get(0).get("url"));
        assertTrue(!ShadowToast.showedToast("Network Problem..."));
    }
}
