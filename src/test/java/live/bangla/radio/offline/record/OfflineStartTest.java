package live.bangla.radio.offline.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The start with no server: its own class, so the app starts in a new process. */
@RunWith(RobolectricTestRunner.class)
public class OfflineStartTest {

    @Test
    public void withNoServerTheStartToastsAndMainActivityStillOpens() throws Exception {
        Host host = new Host(StubServer.DATA);
        host.close();
        MainActivity main = host.launch();

        assertTrue(ShadowToast.showedToast("Couldn't connect to server..."));
        assertEquals("", main.getIntent().getStringExtra("Result"));
    }
}
