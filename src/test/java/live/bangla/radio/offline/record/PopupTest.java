/*
 * Checks the popup the start shows from the server's reply. With the stub data it is a native
 * popup whose button opens a store link. With is_web true and close_btn false it shows a web page
 * and hides both buttons. With no usable is_web it still shows a popup that closes. Each test
 * changes the reply through Host.data, and host.outside holds the intents sent out of the app.
 */
package live.bangla.radio.offline.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The start popup. */
@RunWith(RobolectricTestRunner.class)
public class PopupTest {
    Host host;

    @After
    public void close() {
        host.close();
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
        // The last intent that left the app is the one the Install button sent.
        Intent open = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The market scheme with the package id from the reply opens the store listing for
        // com.example.quran.audio.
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

        // checkActivities(true) makes startActivity throw when no activity matches, so the unknown
        // scheme reaches the popup's error path instead of being recorded.
        shadowOf(host.app).checkActivities(true);
        // The web client is called directly with a scheme nothing handles; the toast shows the
        // failure was caught.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "unknown-scheme://page");
        assertTrue(ShadowToast.showedToast("No application can handle this request. Please install a webbrowser"));
    }

    @Test
    public void aReplyWithoutIsWebStillShowsAPopupThatCloses() throws Exception {
        // The reply has no usable is_web value, yet a popup with a working close button must still
        // appear.
        host = new Host(Host.data("is_web", null));
        MainActivity main = host.launch();
        Activity popup = host.top();

        assertTrue(popup instanceof PopupActivity);
        popup.findViewById(R.id.close_popup).performClick();
        host.step();
        // After close and a step, the popup is gone and MainActivity is on top again.
        assertEquals(main, host.top());
    }

    /**
     * Shared with InstalledPromotionTest; it fails with a cast error if the id is not a TextView
     * and with a null error if the id is absent.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
