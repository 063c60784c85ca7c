/*
 * Drives the heart button and the Favorites screen through Host, and checks the stored favourites
 * through DBHandler. Channels 1 and 2 are kept and 3 is toggled on and off. A favourite can then
 * be played and removed from the list, and the heart acts on the favourite that plays, even after
 * a late channel page.
 */
package live.bangla.radio.offline.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.mireno.database.DBHandler;
import com.mireno.fragments.RadioChannels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Favourites. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Test
    public void theHeartStoresAndRemovesAndFavoritesListsPlaysAndRemoves() throws Exception {
        Host host = new Host(StubServer.DATA);
        host.launchToChannels();
        // A second handle on the same database lets the test check stored ids directly.
        DBHandler db = new DBHandler(host.main()).open();
        host.play(0, "Dhaka FM");
        host.view(R.id.fav_btn).performClick();
        // The heart's drawable shows its state: favourite when the channel is stored, unfavourite
        // when it is not.
        assertEquals(R.drawable.favourite, host.art(R.id.fav_btn));
        host.play(1, "Radio Padma");
        assertEquals(R.drawable.unfavourite, host.art(R.id.fav_btn));
        host.view(R.id.fav_btn).performClick();
        host.play(2, "Meghna Live");
        host.view(R.id.fav_btn).performClick();
        // In this data the ids run from 1 in list order, so the third row, Meghna Live, is id 3.
        assertTrue(db.isFavAvalaible("3"));
        host.view(R.id.fav_btn).performClick();
        assertFalse(db.isFavAvalaible("3"));
        assertEquals(R.drawable.unfavourite, host.art(R.id.fav_btn));
        host.play(0, "Dhaka FM");
        // Playing Dhaka FM again shows the filled heart, so the state is read back for each
        // channel played.
        assertEquals(R.drawable.favourite, host.art(R.id.fav_btn));

        host.drawer(2);
        ListView favorites = host.main().findViewById(R.id.fav_list);
        host.until(() -> favorites.getChildCount() == 2);
        assertEquals("Radio Padma", ((TextView) favorites.getChildAt(1).findViewById(R.id.partstitle_txt)).getText().toString());
        favorites.performItemClick(favorites.getChildAt(1), 1, 1);
        host.playing("Radio Padma");

        // Removing row 0 deletes Dhaka FM, id 1, and keeps Radio Padma, id 2, leaving one row.
        favorites.getChildAt(0).findViewById(R.id.removefav).performClick();
        assertTrue(ShadowToast.showedToast("Removed Favorite"));
        assertFalse(db.isFavAvalaible("1"));
        assertTrue(db.isFavAvalaible("2"));
        host.until(() -> favorites.getChildCount() == 1);
        // Leaving and coming back must still show Radio Padma as the channel on screen.
        host.leave();
        host.comeBack();
        assertEquals("Radio Padma", ((TextView) host.view(R.id.lradio_txt)).getText().toString());

        // the heart acts on the favourite that plays
        host.view(R.id.fav_btn).performClick();
        assertFalse(db.isFavAvalaible("2"));
        host.view(R.id.fav_btn).performClick();
        assertTrue(db.isFavAvalaible("2"));

        // a channel page that arrives after the Favorites screen opened leaves the service on the
        // favourites: coming back shows the favourite that plays
        host.drawer(0);
        RadioChannels channels = (RadioChannels) host.main().getSupportFragmentManager().findFragmentByTag("RadioChannels");
        host.until(() -> channels.mData.size() == 10);
        host.play(3, "Jamuna Waves");
        host.view(R.id.fav_btn).performClick();
        ListView menu = host.main().findViewById(R.id.lst_menu_items);
        // The menu is tapped directly with no Host steps in between, so Favorites opens while the
        // channel page is still on its way; run then gives that page a second to arrive.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        host.run(1000);
        ListView shown = host.main().findViewById(R.id.fav_list);
        host.until(() -> shown.getChildCount() == 2);
        shown.performItemClick(shown.getChildAt(1), 1, 1);
        host.playing("Jamuna Waves");
        host.leave();
        host.comeBack();
        assertEquals("Jamuna Waves", ((TextView) host.view(R.id.lradio_txt)).getText().toString());
        host.close();
    }
}
