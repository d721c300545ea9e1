/*
 * Runs a screen that records audio through SRecordingService, counting down from two hours while a
 * chronometer counts up, then offers to save the result under a typed name. A start tap passes a
 * network check and a four-permission check before startRecording starts the countdown, the
 * chronometer and the service. Three stop paths each call stopRecording and then resetTimer and
 * swap the buttons back: the stop button, the countdown's onFinish, and a back press while the
 * service's recorder is set. stopRecording stops the service, measures the wall-clock duration and
 * opens the save dialog. Saving writes to a RecordingStore that is opened in onCreate and closed
 * in onDestroy, then opens the list screen after a two-second spinner.
 */
package write.voicesms.Speech.to.text.messages.voicetyping.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import b3.c_2;
import b3.f_2;
import b3.h_2;
import b3.j_2;
import b3.l_2;

import com.wang.avi.AVLoadingIndicatorView;

import res.Drawables;
import res.Ids;
import res.Layouts;
import res.Menus;
import res.Strings;

import ads.AdHelper;

import java.util.Locale;

import data.RecordingStore;

import write.voicesms.Speech.to.text.messages.voicetyping.SRecordingService;

public class VoiceRecorderActivity extends AppCompatActivity {
 
    // Stores saved recordings
    private RecordingStore recordingStore;

    // Chronometer use to time sound recording
    private Chronometer chronometer;

    // Duration of the last recording and the time it started
    public static long recordingDuration = 0;
    /**
     * Set in startRecording and read in stopRecording, which subtracts it from the current time to
     * get recordingDuration.
     */
    public static long recordingStartTime = 0;

    /**
     * Static, so it holds the timer from the most recent start; the stop button and onBackPressed
     * cancel it, so a start must come before either of them.
     */
    public static CountDownTimer countDownTimer;
    ImageButton startButton;
    ImageButton stopButton;
    private TextView timerText;

    private TextView statusText;
    ImageView listButton;

    /**
     * Not read or changed anywhere in this class.
     */
    int retryCount = 5;

    /**
     * Milliseconds left on the countdown; 7200000 ms is 2 hours, which matches the "02:00:00"
     * written by resetTimer, where it is set back to this value.
     */
    private long remainingMillis = 7200000;
    public static long elapsedMillis;



    public static AVLoadingIndicatorView loadingIndicator;


    /**
     * Flipped after each start and passed to startRecording, so it alternates true and false
     * across starts and, being static, across instances.
     */
    public static boolean recordToggle = true;
    /**
     * Set on start and cleared by every stop path; the options menu ignores home and list taps
     * while it is true.
     */
    boolean isRecording = false;





    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 7 matches the code used by requestPermission; any other code is ignored.
        switch (requestCode) {
            case 7:
                if (grantResults.length > 0) {
                    // Indices follow the order of the array in requestPermission, so [0] is
                    // storage and [3] is internet; nothing is started from here, so the user has
                    // to tap start again after granting.
                    boolean StoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean RecordPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean ACCESS_NETWORK_STATE = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean INTERNET = grantResults[3] == PackageManager.PERMISSION_GRANTED;



                    break;
                }
        }
    }

    private void requestPermission() {
        // The results come back to onRequestPermissionsResult under code 7.
        ActivityCompat.requestPermissions(
                this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.RECORD_AUDIO",
                        "android.permission.ACCESS_NETWORK_STATE",
                        "android.permission.INTERNET"}, 7);
    }

    /**
     * Returns true only if all four permissions are granted; one denial makes the start button ask
     * for all four again.
     */
    public boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.RECORD_AUDIO);
        int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_NETWORK_STATE);
        int result3 = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.INTERNET);
        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED
                && result2 == PackageManager.PERMISSION_GRANTED
                && result3 == PackageManager.PERMISSION_GRANTED;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activityVoiceRecorder);

        // The banner is loaded before the store is opened or any views are bound.
        if (AdHelper.shouldShowAds(this)) {

            loadBanner();
        }

        // Opened here and closed in onDestroy; saveRecording relies on it staying open in between.
        recordingStore = new RecordingStore(this);
        recordingStore.open();

        timerText = findViewById(Ids.timerText);
        startButton = findViewById(Ids.startButton);
        stopButton = findViewById(Ids.stopButton);
        loadingIndicator = findViewById(Ids.loadingIndicator);

        listButton = findViewById(Ids.listButton);
        listButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), MyListActivity.class);
                startActivity(intent);

            }
        });

        chronometer = findViewById(Ids.chronometer);
        statusText = findViewById(Ids.statusText);

        startButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // With no connection the click does nothing more, because isNetworkConnected has
                // already shown the dialog.
                if (isNetworkConnected(VoiceRecorderActivity.this)) {


                if (checkPermission()) {
                    // recordToggle is read before it is flipped, so the first start passes true.
                    startRecording(recordToggle);
                    recordToggle = !recordToggle;
                    stopButton.setVisibility(View.VISIBLE);
                    listButton.setVisibility(View.INVISIBLE);
                    // The stop button is shown but stays unclickable for 2000 ms, so a recording
                    // cannot be stopped within its first two seconds.
                    stopButton.setClickable(false);
                    startButton.setVisibility(View.INVISIBLE);
                    isRecording = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopButton.setClickable(true);
                        }
                    }, 2000);

                } else {
                    // Requesting the permission
                    requestPermission();
                }

                }
            }
        });

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                VoiceRecorderActivity.this.stopRecording();
                VoiceRecorderActivity.this.resetTimer();
                // Assumes a start has run, since countDownTimer is only created in startCountDown.
                countDownTimer.cancel();
                loadingIndicator.f();
                stopButton.setVisibility(View.INVISIBLE);
                startButton.setVisibility(View.VISIBLE);
                isRecording = false;


            }
        });

    }


    /**
     * Returns true when either Wi-Fi or mobile reports connected; otherwise it shows the
     * no-internet dialog and returns false.
     */
    public boolean isNetworkConnected(Context mContext) {
        NetworkInfo wifiInfo, mobileInfo;
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null manager gives a null Wi-Fi result, and then only the mobile result can make the
        // check pass.
        if (connectivityManager != null)
            wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        else
            wifiInfo = null;

        mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (wifiInfo != null && wifiInfo.isConnected() || mobileInfo != null && mobileInfo.isConnected())
            connected = true;
        else
            showNoInternetDialog();

        return connected;
    }

    private void showNoInternetDialog() {
        // The dialog cannot be cancelled, so Retry is the only way to close it; its listener is
        // empty and does not check the connection again.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this)
                .setMessage("Make sure that WI-FI or mobile data is turned on, then try again")
                .setCancelable(false)
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        // Create the AlertDialog object
        AlertDialog dialog = mBuilder.create();
        dialog.setTitle("No Internet Connection");
        dialog.setIcon(Drawables.noInternetIcon);
        dialog.show();

    }


    private void loadBanner() {
    
        // The ad view is added to the container before its size is set, and the request is sent
        // last, after the listener is attached.
        final LinearLayout adContainer = findViewById(Ids.adContainer);
        j_2 adView = new h_2(this);
        // The ad unit id comes from string resources.
        adView.setAdUnitId(getResources().getString(Strings.adUnitId));
        adContainer.addView(adView);
    
        f_2 adRequest = new f_2.a_2().c();
        
        adView.setAdSize(AdHelper.getAdSize(this));
        
        // Show or hide the ad container on ad events.
        adView.setAdListener(new c_2() {
            @Override public void Q() {}

            @Override public void d() {
                // Hide the ad container.
                adContainer.setVisibility(View.GONE);
            }

            @Override public void e(l_2 errorCode) {}

            @Override public void i() {
                // Show the ad container.
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override public void o() {}
        });

        adView.b(adRequest);

    }


    private void startRecording(final boolean isRecording) {
        // Taken before the service starts, so the measured duration includes the service's
        // start-up time.
        VoiceRecorderActivity.recordingStartTime = System.currentTimeMillis();

        startCountDown();

        loadingIndicator.i();
        Intent intent = new Intent(VoiceRecorderActivity.this, SRecordingService.class);

        Toast.makeText(this, Strings.recordingStartedMessage, Toast.LENGTH_SHORT).show();
        // Setting the base to the current elapsed time makes the chronometer start from zero.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        chronometer
                .setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                    public void onChronometerTick(Chronometer chronometer) {

                    }
                });
        // The service starts last, after the countdown, the indicator and the chronometer are
        // running.
        startService(intent);
    }

    private void startCountDown() {

        // Starts from whatever remainingMillis holds and ticks once a second; resetTimer sets it
        // back to two hours after each stop.
        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Saving the remaining time here lets updateTimerText read it without a parameter.
                remainingMillis = millisUntilFinished;
                updateTimerText();
            }

            // Runs the same stop steps as the stop button except cancelling the timer, which has
            // already finished.
            @Override
            public void onFinish() {


                stopRecording();
                resetTimer();
                loadingIndicator.f();
                stopButton.setVisibility(View.INVISIBLE);
                startButton.setVisibility(View.VISIBLE);
                isRecording = false;

            }
        }.start();
    }


    public void stopRecording() {

        Intent intent = new Intent(VoiceRecorderActivity.this, SRecordingService.class);
        // The chronometer goes back to zero and elapsedMillis is cleared before the service stops.
        chronometer.stop();
        chronometer.setBase(SystemClock.elapsedRealtime());
        elapsedMillis = 0;
        statusText.setText(getString(Strings.stoppedStatus));


        stopService(intent);
        // A wall-clock difference; a recording started at 1000 and stopped at 61000 gives 60000
        // ms, which the save dialog receives.
        recordingDuration = System.currentTimeMillis() - recordingStartTime;
        showSaveDialog(recordingDuration);
        listButton.setVisibility(View.VISIBLE);

    }



    /**
     * A full-screen dialog that can be cancelled by touching outside it or with back; cancelling
     * saves nothing.
     */
    private void showSaveDialog( final long duration){

        // custom dialog
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(Layouts.saveRecordingDialog);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Drawable mDrawable = ContextCompat.getDrawable(this, Drawables.itemDialogBg);
        dialog.getWindow().setBackgroundDrawable(mDrawable);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        final EditText file_name = dialog.findViewById(Ids.fileNameInput);

        ImageView saveButton =  dialog.findViewById(Ids.saveButton);

        TextView go_home_text = dialog.findViewById(Ids.goHomeText);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The duration captured when the dialog opened is what gets stored.
                onSaveClicked(file_name, duration, dialog, view);
            }
        });

        go_home_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onGoHomeClicked(dialog, view);

            }
        });

        dialog.show();

    }


    private void onSaveClicked(EditText file_name,  long duration, Dialog dialog, View view) {
        // Trimmed before ".mp3" is added, so "  memo " becomes "memo.mp3" and input of only spaces
        // becomes ".mp3", which saveRecording treats as empty.
        String input_text = file_name.getText().toString().trim();

        saveRecording(input_text + ".mp3", duration);

        dialog.dismiss();
        // The list opens whether or not the save succeeded.
        openListWithProgress();
    }





    /**
     * Leaves for the main screen without saving the recording.
     */
    private void onGoHomeClicked(Dialog dialog, View view) {
          Intent i = new Intent(this, MainActivity.class);
          startActivity(i);
         dialog.dismiss();
    }

    private void saveRecording(String file_name, long duration) {
        // A store error is printed and shown; the dialog still closes and the list still opens.
        try {

            // An empty name falls back to the service's own file name
            if (file_name.equals(".mp3")) {
                recordingStore.addRecording(SRecordingService.fileName, SRecordingService.filePath, duration);
            } else {
                recordingStore.addRecording(file_name, SRecordingService.filePath, duration);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, Strings.notSavedMessage, Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Shows a spinner that cannot be cancelled for 2000 ms, then dismisses it and opens the list
     * screen.
     */
    public void openListWithProgress() {
        final ProgressDialog ringProgressDialog = new ProgressDialog(this);

        ringProgressDialog.setCancelable(false);
        ringProgressDialog.setMessage("Loading");
        ringProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        ringProgressDialog.show();




        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                ringProgressDialog.dismiss();


                Intent intent = new Intent(VoiceRecorderActivity.this, MyListActivity.class);
                VoiceRecorderActivity.this.startActivity(intent);



            }
        }, 2000);



    }

    private void resetTimer() {

        remainingMillis = 7200000;
        // Writes "02:00:00" straight to the view, so the display matches the reset value before
        // the next tick.
        timerText.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", 2, 0, 0));


    }

    /**
     * Splits remainingMillis into h:m:s; 3725000 ms is 3725 s, which gives 1 hour, 62 % 60 = 2
     * minutes and 5 seconds, shown as "01:02:05".
     */
    private void updateTimerText() {

        // The cast applies before the divisions, which holds for values up to the 7200000 start.
        int hours = (int) remainingMillis / 1000 / 60 / 60;
        int minutes = (int) remainingMillis / 1000 / 60 % 60;
        int seconds = (int) remainingMillis / 1000 % 60;


        timerText.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(Menus.recorderMenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home does nothing while recording and then still falls through to the superclass call
        // below.
        if (id == android.R.id.home) {
            if(!isRecording) {
                super.onBackPressed();
            }
        }

        // The list item is always reported as handled, but the list opens only when no recording
        // is running.
        if (id == Ids.myListItem) {
            if(!isRecording) {
                Intent intent = new Intent(VoiceRecorderActivity.this, MyListActivity.class);
                startActivity(intent);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * While the service's recorder is set, back stops and resets the recording as the stop button
     * does and stays on this screen; otherwise it leaves normally.
     */
    @Override
    public void onBackPressed() {
        if (SRecordingService.recorder!= null)
        {
            stopRecording();

            resetTimer();
            countDownTimer.cancel();
            loadingIndicator.f();
            stopButton.setVisibility(View.INVISIBLE);
            startButton.setVisibility(View.VISIBLE);
            isRecording = false;

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the store opened in onCreate, before the superclass teardown.
        recordingStore.close();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }



}
