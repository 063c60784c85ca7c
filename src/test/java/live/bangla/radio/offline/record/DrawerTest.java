/*
 * Checks the five drawer entries through NavDrawerListAdapter and Host. The first row starts
 * activated, choosing Favorites moves the mark, Share hands another app a chooser wrapping a send
 * intent, and Feedback opens a mail address.
 */
package live.bangla.radio.offline.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.mireno.fragments.Favorites;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The drawer's entries, share and feedback. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void fiveEntriesTheCurrentMarkedShareSendsTheRateUrlAndFeedbackMails() throws Exception {
        Host host = new Host(StubServer.DATA);
        host.launchToChannels();
        ListView drawer = host.main().findViewById(R.id.lst_menu_items);
        assertEquals(5, drawer.getAdapter().getCount());
        assertEquals("Radio Channels", ((TextView) drawer.getChildAt(0)).getText().toString());
        assertEquals("Feedback", ((TextView) drawer.getChildAt(4)).getText().toString());
        assertTrue(drawer.getChildAt(0).isActivated());

        host.drawer(2);
        assertTrue(host.main().getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof Favorites);
        // The mark moves because selected_index changes and the rows are bound again, which also
        // clears it from row 0.
        assertTrue(drawer.getChildAt(2).isActivated());
        assertFalse(drawer.getChildAt(0).isActivated());

        host.drawer(3);
        // Share and Feedback leave the app, so Host keeps their intents in outside instead of
        // starting an activity; the last entry is the newest.
        Intent share = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must end with the store link built from the app's package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("market://details?id=live.bangla.radio.offline.record"));

        host.drawer(4);
        Intent mail = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:feedback@radio.example", mail.getDataString());
        host.close();
    }
}
