/*
 * Home screen built in code: a vertical LinearLayout holds two buttons, recorder first and voice
 * SMS second, and each starts its screen by an explicit intent. MainActivityTest depends on that
 * child order.
 */
package write.voicesms.Speech.to.text.messages.voicetyping.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import write.voicesms.Speech.to.text.messages.voicetyping.R;

/** The app's home: opens its recording and voice SMS screens. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(screenButton(R.string.voice_recorder, VoiceRecorderActivity.class));
        layout.addView(screenButton(R.string.voice_sms, VoiceSmsActivity.class));
        setContentView(layout);
    }

    /**
     * text is a string resource id; the click lambda captures the target class, so each button
     * opens its own screen.
     */
    private Button screenButton(int text, Class<?> screen) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(view -> startActivity(new Intent(this, screen)));
        return button;
    }
}
