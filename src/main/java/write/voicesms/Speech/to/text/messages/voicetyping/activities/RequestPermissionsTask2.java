/*
 * Holds a VoiceSmsActivity and, when run, requests that activity's permission list with its
 * request code, so the result returns to it.
 */
package write.voicesms.Speech.to.text.messages.voicetyping.activities;

import androidx.core.app.ActivityCompat;

class RequestPermissionsTask2 implements Runnable {

    final VoiceSmsActivity owner;


    RequestPermissionsTask2(VoiceSmsActivity activity) {
        this.owner = activity;
    }

    public void run() {


        ActivityCompat.requestPermissions(owner, owner.permissions, owner.permissionRequestCode);


    }
}
