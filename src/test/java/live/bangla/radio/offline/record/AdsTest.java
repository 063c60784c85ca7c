package live.bangla.radio.offline.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.mireno.helper.AdmobAds;
import com.mireno.helper.RandomCollection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The banner and the interstitial picked by the reply's ratios, with their fall-backs. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void theRatiosPickTheBannerAndInterstitialAndAZeroWeightNever() throws Exception {
        // With banner weights 0,9,1,0 the test expects one Facebook banner. With interstitial
        // weights 0,0,0,1 only the fourth network can be picked, recorded as startAppAd.
        Host host = new Host(Host.data("banner_ratio", "0,9,1,0", "intesterial_ratio", "0,0,0,1"));
        host.launchToChannels();
        RelativeLayout banner = (RelativeLayout) host.view(R.id.Banner_Ad);

        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("startAppAd", AdmobAds.Intadd);
        host.close();
    }

    @Test
    public void failedAdsFallBackInTurn() throws Exception {
        // Only the first network of each kind is weighted, and its ids and the next ones are
        // blanked, so each load fails and the app moves on in turn.
        Host host = new Host(Host.data("banner_ratio", "1,0,0,0", "admob_banner", "", "facebook_banner", "",
                "intesterial_ratio", "1,0,0,0", "admob_intesterial", "", "facebook_intesterial", "", "startapp_appid", ""));
        host.launchToChannels();
        RelativeLayout banner = (RelativeLayout) host.view(R.id.Banner_Ad);

        // Failed banners stay in the container, so its three children show the Google, Facebook
        // and StartApp attempts in fall-back order.
        assertEquals(3, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertTrue(banner.getChildAt(1) instanceof com.facebook.ads.AdView);
        assertTrue(banner.getChildAt(2) instanceof com.startapp.android.publish.ads.banner.Banner);
        assertEquals("adcolony", AdmobAds.Intadd);
        host.close();
    }

    @Test
    public void picksInProportionToTheWeights() {
        RandomCollection<String> items = new RandomCollection<String>().add(1, "a").add(0, "b").add(3, "c");
        int a = 0;
        for (int i = 0; i < 4000; i++) {
            String item = items.next();
            assertNotEquals("b", item);
            a += item.equals("a") ? 1 : 0;
        }
        // Weights 1,0,3 give a total of 4, so "a" should be about a quarter of 4000 draws, near
        // 1000; the range allows for chance, and "b" with weight 0 must never appear.
        assertTrue(String.valueOf(a), a > 800 && a < 1200);
    }
}
