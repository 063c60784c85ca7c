package live.bangla.radio.offline.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mireno.asynctasks.PopUpTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Job 1: the start, from Splash to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    Host host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void splashOpensMainWithTheReplyAfterAskingAgainForThePromotedApps() throws Exception {
        host = new Host(StubServer.DATA);
        MainActivity main = host.launch();

        assertTrue(PopUpTask.url, PopUpTask.url.contains("&c=BD&p=live.bangla.radio.offline.record&v=1.0"
                + "&n=com.example.quran.audio,com.example.bangla.news"));
        JSONObject result = new JSONObject(main.getIntent().getStringExtra("Result")).getJSONObject("result");
        assertEquals("Quran Audio", result.getString("header"));
        assertEquals("", result.getString("packages"));
        assertTrue(main.getIntent().getBooleanExtra("Flag", false));
        assertTrue(host.activities.stream().noneMatch(c -> c.get() instanceof Splash));
    }

}
