package live.bangla.radio.offline.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mireno.asynctasks.PopUpTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Jobs 1 and 2: the start and the start popup. */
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

    @Test
    public void startPopupShowsTheReplyAndItsButtonOpensTheLink() throws Exception {
        host = new Host(StubServer.DATA);
        host.launch();
        Activity popup = host.top();

        assertTrue(popup instanceof PopupActivity);
        assertEquals("Quran Audio", text(popup, R.id.headlines_popup));
        assertEquals("Recitations of every surah, offline.", text(popup, R.id.details_popup));
        assertEquals("Install", text(popup, R.id.browse_btn));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.close_popup).getVisibility());
        popup.findViewById(R.id.browse_btn).performClick();
        host.step();
        Intent open = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=com.example.quran.audio", open.getDataString());
    }

    @Test
    public void webPopupWithoutCloseButton() throws Exception {
        host = new Host(Host.data("is_web", "true", "close_btn", "false"));
        host.launch();
        Activity popup = host.top();

        assertEquals(View.GONE, popup.findViewById(R.id.close_popup).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.browse_btn).getVisibility());
        WebView web = popup.findViewById(R.id.popup_web);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("http://apps.maker.example/bangla_radio/image/web.png", shadowOf(web).getLastLoadedUrl());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
