/*
 * Checks SRecordingService through its static fields. The start command must set the file name and
 * path, and a recorder on the microphone that writes there. Destroying the service must clear the
 * recorder but keep the path.
 */
package write.voicesms.Speech.to.text.messages.voicetyping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class SRecordingServiceTest {

    @Test
    public void recordsTheMicrophoneIntoANewFileUntilStopped() {
        // startCommand calls onStartCommand directly with flags 0 and start id 1, so the recorder
        // is built before this line returns.
        ServiceController<SRecordingService> service = Robolectric.buildService(SRecordingService.class).create().startCommand(0, 1);
        String path = SRecordingService.filePath;
        assertEquals(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), SRecordingService.fileName).getPath(), path);
        assertEquals(".mp3", SRecordingService.fileName.substring(SRecordingService.fileName.length() - 4));
        // Robolectric's shadow of MediaRecorder records the audio source and output path that were
        // set on it.
        assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(SRecordingService.recorder).getAudioSource());
        assertEquals(path, shadowOf(SRecordingService.recorder).getOutputPath());

        service.destroy();
        assertNull(SRecordingService.recorder);
        // The path stays set after destroy, unlike recorder.
        assertEquals(path, SRecordingService.filePath);
    }
}
