/*
 * Copies four generated R string ids into constants; the text itself comes from the app's string
 * resources.
 */
package res;

import write.voicesms.Speech.to.text.messages.voicetyping.R;

/** String ids that the recording screen shows. */
public final class Strings {

    public static final int adUnitId = R.string.ad_unit_id;
    public static final int recordingStartedMessage = R.string.recording_started;
    public static final int stoppedStatus = R.string.stopped;
    public static final int notSavedMessage = R.string.not_saved;
}
