/*
 * Holds a reference to a VoiceSmsActivity and, when run, asks the system for that activity's
 * permissions under its own request code.
 */
package write.voicesms.Speech.to.text.messages.voicetyping.activities;

import androidx.core.app.ActivityCompat;

class RequestPermissionsTask implements Runnable {



    final VoiceSmsActivity owner;


    RequestPermissionsTask(VoiceSmsActivity activity) {
        this.owner = activity;
    }

    public void run() {


        ActivityCompat.requestPermissions(owner, owner.permissions, owner.permissionRequestCode);
    }
}
