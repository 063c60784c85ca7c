/*
 * Walks through recording the playing channel. The record button refuses while nothing plays and
 * reports a failure when the BanglaRadio folder is missing. Otherwise it records while a timer
 * counts, blocks changing channel, and saves the copied stream under the name typed into the
 * dialog. The saved file is compared with the stub server's stream.mp3 and then found in the
 * recordings list. A favourite started from the Favorites screen can be recorded too. The folder
 * under external storage is the state each step creates, removes or reads.
 */
package live.bangla.radio.offline.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mireno.service.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/** Recording the playing channel. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    @Test
    public void recordCopiesTheStreamWhileTheTimerCountsAndSavesUnderTheGivenName() throws Exception {
        Host host = new Host(StubServer.DATA);
        host.launchToChannels();
        File folder = new File(Environment.getExternalStorageDirectory(), "BanglaRadio");
        File recording = new File(folder, "recording.mp3");
        TextView timer = (TextView) host.view(R.id.record_txt);

        // No channel plays yet, so recording is refused and no recording.mp3 is created.
        host.view(R.id.record_btn).performClick();
        assertTrue(ShadowToast.showedToast("Please wait while playing..."));
        assertFalse(recording.exists());

        host.play(0, "Dhaka FM");
        // Marks Dhaka FM as a favourite now, so the Favorites screen later has exactly one entry.
        host.view(R.id.fav_btn).performClick();
        // Removing the folder makes the next recording attempt fail with a toast while the button
        // keeps its idle art.
        folder.delete();
        host.view(R.id.record_btn).performClick();
        assertTrue(ShadowToast.showedToast("Can't save the recording"));
        assertEquals(R.drawable.record, host.art(R.id.record_btn));
        // Recreated so the next attempt can write recording.mp3.
        folder.mkdirs();

        host.view(R.id.record_btn).performClick();
        assertEquals(R.drawable.recording_start, host.art(R.id.record_btn));
        // The timer reads hours : minutes : seconds; waiting for 00 : 00 : 02 lets the copy run
        // for two counted seconds.
        host.until(() -> timer.getText().toString().equals("00 : 00 : 02"));
        // Next is refused while recording, so the player keeps Dhaka FM.
        host.view(R.id.lnext_btn).performClick();
        assertTrue(ShadowToast.showedToast("Please stop recording..."));
        assertEquals("Dhaka FM", NotificationService.player.getName());

        host.view(R.id.record_btn).performClick();
        assertEquals(R.drawable.record, host.art(R.id.record_btn));
        assertEquals("Record Current Channel", timer.getText().toString());
        byte[] stream = Files.readAllBytes(new File(StubServer.DATA, "stream.mp3").toPath());
        byte[] saved = Files.readAllBytes(recording.toPath());
        // The copy can be longer than one pass of the stream, so the test only checks that the
        // length is at least equal and compares the first and last bytes of the first pass.
        assertTrue(saved.length >= stream.length);
        assertEquals(stream[0], saved[0]);
        assertEquals(stream[stream.length - 1], saved[stream.length - 1]);

        // Stopping opens a dialog, and its EditText is found by walking the decor view with
        // editText.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText("Evening News");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.step();
        assertTrue(ShadowToast.showedToast("Recording saved"));
        // Saving renames the file: recording.mp3 is gone and the named file has the same length.
        assertFalse(recording.exists());
        assertEquals(saved.length, new File(folder, "Evening News.mp3").length());

        // Drawer item 1 opens the recordings list, which fills from the folder, so the test waits
        // for its one row.
        host.drawer(1);
        ListView list = host.main().findViewById(R.id.down_list);
        host.until(() -> list.getChildCount() == 1);
        assertEquals("Evening News", ((TextView) list.getChildAt(0)).getText().toString());

        // a favourite played from the Favorites screen is the stream recorded
        host.drawer(2);
        ListView favorites = host.main().findViewById(R.id.fav_list);
        host.until(() -> favorites.getChildCount() == 1);
        // Playing from Favorites must set up the stream that recording reads; one counted second
        // and a non-empty recording.mp3 show it did.
        favorites.performItemClick(favorites.getChildAt(0), 0, 0);
        host.playing("Dhaka FM");
        host.view(R.id.record_btn).performClick();
        host.until(() -> timer.getText().toString().equals("00 : 00 : 01"));
        host.view(R.id.record_btn).performClick();
        assertTrue(recording.length() > 0);
        host.close();
    }

    /**
     * Depth-first search for the first EditText under a view, returning null if none is found; the
     * loop condition ends at once for views that are not groups.
     */
    static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
