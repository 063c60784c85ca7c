package live.bangla.radio.offline.record;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.mireno.asynctasks.GetCountryCode;

import java.io.File;

/**
 * Launcher screen. Fills the device values that PopUpTask.url sends, makes the recordings folder,
 * then asks the country service; PopUpTask opens MainActivity and finishes this screen.
 */
public class Splash extends Activity {
    public static String imei_no = "", package_name = "", v = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String id = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            imei_no = id == null ? "" : id;
        } catch (Exception e) {
            imei_no = "";
        }
        package_name = getPackageName();
        try {
            v = getPackageManager().getPackageInfo(package_name, 0).versionName;
        } catch (Exception e) {
        }
        new File(Environment.getExternalStorageDirectory(), "BanglaRadio").mkdirs();
        new GetCountryCode(this).execute();
    }
}
