/*
 * A started, unbound service that records the microphone. Each start command builds a
 * MediaRecorder for a fresh time-named file, and publishes the recorder and the file's name and
 * path in static fields. Destroying the service stops and releases the recorder. Since onBind
 * offers no binder, these statics are how tests see the recording.
 */
package write.voicesms.Speech.to.text.messages.voicetyping;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.IBinder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into a new .mp3 file in the app's external files folder from its start
 * until it is stopped.
 */
public class SRecordingService extends Service {

    /** Non-null exactly while recording. */
    public static MediaRecorder recorder;
    /** The file of the current or last recording. */
    public static String fileName;
    /**
     * Absolute path under getExternalFilesDir; onDestroy leaves it set, so it can still be read
     * after the recording ends.
     */
    public static String filePath;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startRecording();
        // If the process is killed, the system does not recreate the service.
        return START_NOT_STICKY;
    }

    private void startRecording() {
        fileName = "recording_" + System.currentTimeMillis() + ".mp3";
        filePath = new File(getExternalFilesDir(null), fileName).getAbsolutePath();
        MediaRecorder mediaRecorder = new MediaRecorder();
        // MediaRecorder needs source, then format, then encoder, then output file before
        // prepare(); any other order throws IllegalStateException.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(filePath);
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            mediaRecorder.release();
            stopSelf();
            return;
        }
        mediaRecorder.start();
        // Set only after start() succeeds, so a non-null recorder means a running recording.
        recorder = mediaRecorder;
    }

    @Override
    public void onDestroy() {
        // A failed prepare leaves recorder unset, and stop() on a MediaRecorder that never started
        // would throw.
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
        super.onDestroy();
    }
}
