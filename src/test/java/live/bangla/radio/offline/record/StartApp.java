/*
 * Runs a normal start against the stub server data and prints what a user would see. If a popup is
 * on top, it prints the headline and button text and closes it. It then prints the channel titles
 * and draws the main window into target/main-screen.png. Native graphics mode is needed so that
 * drawing into a Bitmap produces real pixels. It asserts nothing, and the finally block closes the
 * host even when a step throws.
 */
package live.bangla.radio.offline.record;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mireno.fragments.RadioChannels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * Starts the app in its host (README: mvn -q test -Dtest=StartApp) and prints what the screen
 * shows; writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host host = new Host(StubServer.DATA);
        try {
            MainActivity main = host.launch();
            // A popup appears only when the reply asks for one, so it is read and closed only in
            // that case.
            if (host.top() instanceof PopupActivity) {
                Activity popup = host.top();
                System.out.println("Popup: " + ((TextView) popup.findViewById(R.id.headlines_popup)).getText()
                        + " [" + ((Button) popup.findViewById(R.id.browse_btn)).getText() + "]");
                popup.findViewById(R.id.close_popup).performClick();
            }
            // The fragment is looked up by its tag; the cast fails if another fragment type is
            // stored under that tag.
            RadioChannels channels = (RadioChannels) main.getSupportFragmentManager().findFragmentByTag("RadioChannels");
            // Waits for channel data, then runs the host a further 500 so the rows can lay out
            // before they are read and drawn.
            host.until(() -> channels.mData.size() > 0);
            host.run(500);
            RecyclerView list = main.findViewById(R.id.my_recycler_view);
            System.out.println("Channels:");
            // Counts rows from the adapter but reads titles from mData, so both must have the same
            // length.
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                System.out.println("  " + channels.mData.get(i).get("title"));
            }
            View root = main.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size; a zero width or height would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            host.close();
        }
    }
}
