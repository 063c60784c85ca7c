/*
 * Writes a three-byte Morning Show.mp3 into the BanglaRadio folder and opens the recordings screen
 * from the drawer. It checks that the list shows the name without .mp3. It also checks that a tap
 * sends a chooser wrapping a VIEW intent for audio. The file is offered through the app's content
 * provider, so its URI uses the provider authority.
 */
package live.bangla.radio.offline.record;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/** The recordings list and opening one. */
@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {

    @Test
    public void recordingsListsTheMp3FilesAndATapOffersOneToAnAudioPlayer() throws Exception {
        Host host = new Host(StubServer.DATA);
        host.launchToChannels();
        File folder = new File(Environment.getExternalStorageDirectory(), "BanglaRadio");
        Files.write(new File(folder, "Morning Show.mp3").toPath(), new byte[]{1, 2, 3});

        host.drawer(1);
        ListView list = host.main().findViewById(R.id.down_list);
        // The list fills asynchronously, so the test waits for one row instead of reading it at
        // once.
        host.until(() -> list.getChildCount() == 1);
        assertEquals("Morning Show", ((TextView) list.getChildAt(0)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        host.step();

        // The last intent that left the app is the chooser the tap sent; the real VIEW intent is
        // carried inside it as EXTRA_INTENT.
        Intent chooser = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("audio/*", view.getType());
        // The space in the file name appears as %20 in the content URI, so an unencoded name would
        // fail this check.
        assertEquals("content://live.bangla.radio.offline.record.provider/recordings/Morning%20Show.mp3", view.getDataString());
        host.close();
    }
}
