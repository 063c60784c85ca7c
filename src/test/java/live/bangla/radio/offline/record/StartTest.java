/*
 * Checks the start from Splash to MainActivity: the request URL PopUpTask built, the reply passed
 * to MainActivity as the Result extra, and that Splash is gone. A second test calls
 * Helping2.getCurl2 four times. It then reads the static Helping2.result list, which gains one
 * entry per call.
 */
package live.bangla.radio.offline.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mireno.asynctasks.PopUpTask;
import com.mireno.helper.Helping2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.StubServer;

/** The start, from Splash to MainActivity. */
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

        // With no promoted app installed, both package names follow the country, package and
        // version, separated by a comma.
        assertTrue(PopUpTask.url, PopUpTask.url.contains("&c=BD&p=live.bangla.radio.offline.record&v=1.0"
                + "&n=com.example.quran.audio,com.example.bangla.news"));
        JSONObject result = new JSONObject(main.getIntent().getStringExtra("Result")).getJSONObject("result");
        assertEquals("Quran Audio", result.getString("header"));
        assertEquals("", result.getString("packages"));
        assertTrue(main.getIntent().getBooleanExtra("Flag", false));
        // Each tracked activity is read with get(); none of them being a Splash shows the splash
        // screen finished.
        assertTrue(host.activities.stream().noneMatch(c -> c.get() instanceof Splash));
    }

    @Test
    public void getCurl2KeepsTheWholeReplyForAMissingMarkerAndOneResultForEachStep() throws Exception {
        host = new Host(StubServer.DATA);
        Helping2 curl = new Helping2(host.app);
        curl.getCurl2("http://ip-api.com/json", "no marker", "", "", "");
        String reply = Helping2.result.get(0);
        curl.getCurl2("http://ip-api.com/json", "\"status\":\"", "no marker", "", "");
        // Nothing listens on port 1, so this request fails and adds an empty entry.
        curl.getCurl2("http://localhost:1/", "", "", "", "");
        curl.getCurl2("http://ip-api.com/json", "\"status\":\"", "\"", "a=&b=1", "");

        assertTrue(reply, reply.startsWith("{") && reply.endsWith("}"));
        // Trace by step: a start marker that is not found keeps the whole reply; a found start
        // with a missing end marker keeps it too; the failed request gives an empty string;
        // cutting after "status":" up to the next quote gives success.
        assertEquals(Arrays.asList(reply, reply, "", "success"), Helping2.result);
    }
}
