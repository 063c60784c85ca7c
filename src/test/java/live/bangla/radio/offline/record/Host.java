package live.bangla.radio.offline.record;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mireno.fragments.RadioChannels;
import com.mireno.service.NotificationService;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The host's part, as Android and the device would do it: the stand-in servers, a media player
 * that plays any stream, the app's activities and services started from the intents it sends,
 * and the main looper run while AsyncTasks and the network work.
 */
public class Host {
    final StubServer server;
    public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    public final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** Intents for other apps (browser, chooser, mail): Android would hand them on. */
    public final List<Intent> outside = new ArrayList<>();
    final Application app = RuntimeEnvironment.getApplication();

    /** A copy of the stand-in servers' data with some settings changed: key, value, key, value... */
    public static File data(String... settings) throws Exception {
        File dir = Files.createTempDirectory("data").toFile();
        for (File f : StubServer.DATA.listFiles()) {
            Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
        }
        File file = new File(dir, "settings.json");
        JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < settings.length; i += 2) {
            json.put(settings[i], settings[i + 1]);
        }
        Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    public Host(File data) throws Exception {
        server = new StubServer(data);
        server.start();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
    }

    /** Starts the manifest's launcher and runs until MainActivity is up. */
    public MainActivity launch() {
        activities.add(Robolectric.buildActivity(Splash.class).setup());
        until(() -> main() != null);
        return main();
    }

    /** Starts the app, closes the start popup and waits for the first page of channels. */
    public RadioChannels launchToChannels() {
        MainActivity main = launch();
        if (top() instanceof PopupActivity) {
            top().findViewById(R.id.close_popup).performClick();
        }
        RadioChannels channels = (RadioChannels) main.getSupportFragmentManager().findFragmentByTag("RadioChannels");
        until(() -> channels.mData.size() > 0 && top() == main);
        step();
        return channels;
    }

    /** Opens a drawer entry as a tap on it would. */
    public void drawer(int position) {
        ListView list = main().findViewById(R.id.lst_menu_items);
        list.performItemClick(list.getChildAt(position), position, position);
        step();
    }

    /** Taps a row of the channel list and waits until its channel plays. */
    public void play(int row, String title) {
        RecyclerView list = main().findViewById(R.id.my_recycler_view);
        tap(list, list.getChildAt(row));
        playing(title);
    }

    public void playing(String title) {
        until(() -> title.equals(NotificationService.player.getName()) && NotificationService.player.getSong().isPlaying());
    }

    public View view(int id) {
        return main().findViewById(id);
    }

    /** The drawable resource a view's background was made from. */
    public int art(int id) {
        return shadowOf(view(id).getBackground()).getCreatedFromResId();
    }

    /** A finger's tap on the middle of a view, through its parent's touch handling. */
    public void tap(ViewGroup parent, View child) {
        float x = child.getX() + child.getWidth() / 2f;
        float y = child.getY() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        step();
    }

    public Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    public MainActivity main() {
        for (ActivityController<? extends Activity> c : activities) {
            if (c.get() instanceof MainActivity) {
                return (MainActivity) c.get();
            }
        }
        return null;
    }

    public Service service(Class<? extends Service> type) {
        ServiceController<? extends Service> c = services.get(type.getName());
        return c == null ? null : c.get();
    }

    /** Runs the looper and delivers what the app started until the condition holds (10 s at most). */
    public void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; on screen: " + top());
            }
            step();
        }
    }

    /** Runs the looper and delivers what the app started for the given time. */
    public void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    public void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        deliver();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The Home button: the screen is left, the app stays. */
    public void leave() {
        activities.get(activities.size() - 1).pause().stop();
        step();
    }

    /** Back to the app from the launcher's recent list. */
    public void comeBack() {
        activities.get(activities.size() - 1).restart().resume();
        step();
    }

    @SuppressWarnings("unchecked")
    void deliver() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                try {
                    Activity below = top();
                    if (below != null && !below.isFinishing()) {
                        activities.get(activities.size() - 1).pause();
                    }
                    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                    activities.add(Robolectric.buildActivity(type, intent).setup());
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
            } else {
                outside.add(intent);
            }
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = activities.get(i);
            if (c.get().isFinishing()) {
                boolean wasTop = i == activities.size() - 1;
                activities.remove(i);
                c.pause().stop().destroy();
                if (wasTop && !activities.isEmpty()) {
                    activities.get(activities.size() - 1).resume();
                }
            }
        }
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> c = services.get(name);
            if (c == null) {
                try {
                    c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
                services.put(name, c);
            }
            c.withIntent(intent).startCommand(0, 1);
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> c = services.remove(intent.getComponent().getClassName());
            if (c != null) {
                c.destroy();
            }
        }
        for (String name : new ArrayList<>(services.keySet())) {
            if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
                services.remove(name).destroy();
            }
        }
    }

    public void close() {
        server.stop();
    }
}
