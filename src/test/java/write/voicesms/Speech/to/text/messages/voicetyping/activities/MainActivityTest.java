/*
 * Checks the home screen's wiring and VoiceSmsActivity's permission request under Robolectric. The
 * manifest must launch MainActivity, and its two buttons must start the recorder and voice SMS
 * screens in that order. The microphone must be requested only while it is not granted.
 */
package write.voicesms.Speech.to.text.messages.voicetyping.activities;

import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLauncherOpensTheRecorderAndTheVoiceSmsScreen() {
        // The launch intent comes from the manifest's launcher filter, so this line also checks
        // the manifest.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Child 0 of android.R.id.content is the LinearLayout passed to setContentView; its
        // children follow the addView order.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(0).performClick();
        // getNextStartedActivity takes the oldest started intent off the queue, so each assertion
        // checks the intent from its own click.
        assertEquals(VoiceRecorderActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        buttons.getChildAt(1).performClick();
        assertEquals(VoiceSmsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void voiceSmsAsksForTheMicrophoneOnlyWithoutIt() {
        // Robolectric grants no runtime permissions by default, so this first screen has to ask.
        VoiceSmsActivity sms = Robolectric.buildActivity(VoiceSmsActivity.class).setup().get();
        PermissionsRequest request = shadowOf(sms).getLastRequestedPermission();
        assertArrayEquals(new String[]{RECORD_AUDIO}, request.requestedPermissions);
        assertEquals(sms.permissionRequestCode, request.requestCode);

        shadowOf(app).grantPermissions(RECORD_AUDIO);
        // A new activity has a new shadow, so the earlier request does not show up here.
        sms = Robolectric.buildActivity(VoiceSmsActivity.class).setup().get();
        assertNull(shadowOf(sms).getLastRequestedPermission());
    }
}
