/*
 * Checks only the microphone permission as the screen is created. When that permission is missing
 * it runs RequestPermissionsTask; when it is held, onCreate does nothing more.
 */
package write.voicesms.Speech.to.text.messages.voicetyping.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * Voice SMS screen: asks for the microphone, for voice typing, when it opens without it; the
 * answer comes back to this activity's onRequestPermissionsResult.
 */
public class VoiceSmsActivity extends AppCompatActivity {

    final String[] permissions = {Manifest.permission.RECORD_AUDIO};
    /**
     * Package-visible so that MainActivityTest can match it against the recorded request.
     */
    final int permissionRequestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            // onCreate runs on the UI thread, so runOnUiThread runs the task at once, before
            // onCreate returns.
            runOnUiThread(new RequestPermissionsTask(this));
        }
    }
}
