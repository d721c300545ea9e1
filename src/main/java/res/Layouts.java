/*
 * Copies the generated R ids of the recording screen's layout and its save dialog into constants.
 */
package res;

import write.voicesms.Speech.to.text.messages.voicetyping.R;

/** Layout ids that the recording screen inflates. */
public final class Layouts {

    public static final int activityVoiceRecorder = R.layout.activity_voice_recorder;
    public static final int saveRecordingDialog = R.layout.save_recording_dialog;
}
