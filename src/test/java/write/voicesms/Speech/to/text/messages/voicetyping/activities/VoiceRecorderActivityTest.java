/*
 * Drives the recording screen under Robolectric through its start, stop, save, list, home, back,
 * permission, offline and banner paths. A started service is only queued, so record() grants the
 * four permissions, presses start and then runs the SRecordingService by hand. Tests advance the
 * main looper with idle() to fire the screen's timed work. Saving is checked by reading
 * recordings.db directly and by the list screen's formatted row. The @After hook destroys any
 * service a test left running, so its recorder is stopped before the next test.
 */
package write.voicesms.Speech.to.text.messages.voicetyping.activities;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.INTERNET;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import res.Ids;
import write.voicesms.Speech.to.text.messages.voicetyping.SRecordingService;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecorderActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by record(). A test that destroys the service itself must null this field, so that
     * stopService does not destroy it a second time.
     */
    private ServiceController<SRecordingService> service;

    @After
    public void stopService() {
        if (service != null) service.destroy();
    }

    private VoiceRecorderActivity open() {
        return Robolectric.buildActivity(VoiceRecorderActivity.class).setup().get();
    }

    /** Grants the four permissions, opens the screen and presses start; runs the service it starts. */
    private VoiceRecorderActivity record() {
        // The same four permissions, in the order that startWithoutPermissionsRequestsThem expects
        // the screen to request them.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, RECORD_AUDIO, ACCESS_NETWORK_STATE, INTERNET);
        VoiceRecorderActivity activity = open();
        activity.findViewById(Ids.startButton).performClick();
        // Robolectric only queues the service intent. Building a controller from it and calling
        // startCommand runs onStartCommand, which creates the recorder and sets fileName and
        // filePath.
        service = Robolectric.buildService(SRecordingService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        return activity;
    }

    private void idle(int seconds) {
        // idleFor moves the looper's clock forward and runs every task that falls due, so delayed
        // posts and timer ticks within that span fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private String nextActivity() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /** Stops the recording and saves it under the typed name; returns the save dialog. */
    private Dialog stopAndSave(VoiceRecorderActivity activity, String typed) {
        activity.findViewById(Ids.stopButton).performClick();
        // The stop press is expected to show the save dialog; its name field and buttons are
        // looked up in the dialog, not in the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(Ids.fileNameInput)).setText(typed);
        dialog.findViewById(Ids.saveButton).performClick();
        return dialog;
    }

    private String stored() {
        // Opens the database file itself, outside RecordingStore, and joins each row's name, path
        // and length with spaces. group_concat puts commas between rows and gives null when the
        // table is empty.
        return DatabaseUtils.stringForQuery(SQLiteDatabase.openDatabase(app.getDatabasePath("recordings.db").getPath(), null, 0),
                "SELECT group_concat(name || ' ' || path || ' ' || length) FROM recordings", null);
    }

    @Test
    public void startRecordsAndStopOffersTheSaveDialog() {
        // After start the test expects a toast, start and list hidden, stop and the spinner shown,
        // and stop not clickable until 2 s have passed.
        VoiceRecorderActivity activity = record();
        View start = activity.findViewById(Ids.startButton), stop = activity.findViewById(Ids.stopButton);
        assertEquals("Recording started", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, start.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(Ids.listButton).getVisibility());
        assertEquals(View.VISIBLE, stop.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(Ids.loadingIndicator).getVisibility());
        assertFalse(stop.isClickable());
        idle(2);
        assertTrue(stop.isClickable());
        // Two seconds into a recording, the countdown toward the two-hour limit tested in
        // twoHoursStopTheRecording is expected to read 01:59:57.
        assertEquals("01:59:57", text(activity.findViewById(Ids.timerText)));

        stop.performClick();
        idle(2);
        assertEquals("00:00", text(activity.findViewById(Ids.chronometer)));
        // Non-null means stopService was called; the service itself is destroyed by the @After
        // hook.
        assertNotNull(shadowOf(app).getNextStoppedService());
        assertEquals("Stopped", text(activity.findViewById(Ids.statusText)));
        assertEquals(View.INVISIBLE, activity.findViewById(Ids.loadingIndicator).getVisibility());
        assertEquals(View.VISIBLE, start.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineShowsNoBannerAndStartOnlyShowsTheNoInternetDialog() {
        // With no networks and a null active NetworkInfo, getActiveNetworkInfo gives null, which
        // is the case where AdHelper.shouldShowAds is false. Permissions are granted, so the
        // network is the only thing missing.
        ShadowConnectivityManager network = shadowOf(app.getSystemService(ConnectivityManager.class));
        network.clearAllNetworks();
        network.setActiveNetworkInfo(null);
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, RECORD_AUDIO, ACCESS_NETWORK_STATE, INTERNET);
        VoiceRecorderActivity activity = open();
        assertEquals(0, ((ViewGroup) activity.findViewById(Ids.adContainer)).getChildCount());
        activity.findViewById(Ids.startButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Internet Connection", text(dialog.findViewById(androidx.appcompat.R.id.alertTitle)));
        assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void startWithoutPermissionsRequestsThem() {
        VoiceRecorderActivity activity = open();
        activity.findViewById(Ids.startButton).performClick();
        // Request code 7 and the four permissions, in this exact order.
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, RECORD_AUDIO, ACCESS_NETWORK_STATE, INTERNET},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void twoHoursStopTheRecording() {
        VoiceRecorderActivity activity = record();
        // Two hours of looper time reach the limit without a stop press. The test expects the same
        // state as a manual stop: service stopped, save dialog showing and start back.
        idle(2 * 60 * 60);
        assertNotNull(shadowOf(app).getNextStoppedService());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.INVISIBLE, activity.findViewById(Ids.stopButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(Ids.startButton).getVisibility());
    }

    @Test
    public void backStopsARecordingThenLeaves() {
        VoiceRecorderActivity activity = record();
        // A back press during a recording is expected to stop it rather than leave the screen.
        activity.onBackPressed();
        assertNotNull(shadowOf(app).getNextStoppedService());
        service.destroy();
        // Destroyed and cleared here, so that the @After hook does not destroy it again.
        service = null;
        ShadowDialog.getLatestDialog().dismiss();
        // With the recording stopped, the menu opens the list again, and the screen stays open
        // until a second back press.
        shadowOf(activity).clickMenuItem(Ids.myListItem);
        assertEquals(MyListActivity.class.getName(), nextActivity());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveStoresTheTypedNameAndOpensTheList() {
        // The typed name is trimmed and gets .mp3: " Meeting " is stored as Meeting.mp3, with the
        // service's path and the screen's recordingDuration. The dialog must close.
        assertFalse(stopAndSave(record(), " Meeting ").isShowing());
        assertEquals("Meeting.mp3 " + SRecordingService.filePath + " " + VoiceRecorderActivity.recordingDuration, stored());
        // The list screen is expected to start within 2 s of saving, so the clock is advanced
        // first.
        idle(2);
        assertEquals(MyListActivity.class.getName(), nextActivity());
        MyListActivity list = Robolectric.buildActivity(MyListActivity.class).setup().get();
        ListView rows = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        // 00:00 means a stored length under 1000 ms, since MyListActivity drops the leftover
        // milliseconds.
        assertEquals("Meeting.mp3  00:00", rows.getAdapter().getItem(0));
    }

    @Test
    public void saveWithABlankNameUsesTheServicesFileName() {
        // A name that trims to empty falls back to the service's own fileName, stored exactly as
        // it is, with no second .mp3.
        stopAndSave(record(), "  ");
        assertEquals(SRecordingService.fileName + " " + SRecordingService.filePath + " " + VoiceRecorderActivity.recordingDuration, stored());
    }

    @Test
    public void listButtonAndMenuOpenTheListUnlessRecording() {
        VoiceRecorderActivity activity = open();
        activity.findViewById(Ids.listButton).performClick();
        assertEquals(MyListActivity.class.getName(), nextActivity());
        // clickMenuItem returns true when the activity handled the item.
        assertTrue(shadowOf(activity).clickMenuItem(Ids.myListItem));
        assertEquals(MyListActivity.class.getName(), nextActivity());

        activity = record();
        shadowOf(activity).clickMenuItem(Ids.myListItem);
        // While a recording runs, the menu item opens nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void goHomeOpensTheHomeScreen() {
        VoiceRecorderActivity activity = record();
        activity.findViewById(Ids.stopButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // goHomeText is a view in the save dialog; clicking it must open MainActivity and close
        // the dialog.
        dialog.findViewById(Ids.goHomeText).performClick();
        assertEquals(MainActivity.class.getName(), nextActivity());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bannerShowsOnceLoadedAndHidesWhenClosed() {
        // Robolectric's default network is connected, so the banner is expected to load.
        ViewGroup container = open().findViewById(Ids.adContainer);
        assertEquals(View.VISIBLE, container.getVisibility());
        // Child 0 of the container is the stub banner view, and child 0 of that view is its "Ad"
        // TextView.
        ViewGroup banner = (ViewGroup) container.getChildAt(0);
        assertEquals("Ad", text(banner.getChildAt(0)));
        // The click makes the stub banner call its listener's Q, o and d in turn; after that, the
        // container is expected to be GONE.
        banner.getChildAt(0).performClick();
        assertEquals(View.GONE, container.getVisibility());
    }
}
