/*
 * Reads every stored recording once in onCreate and formats each as its name and an mm:ss length.
 * The strings are shown in a plain ListView that does not refresh while the screen is open.
 */
package write.voicesms.Speech.to.text.messages.voicetyping.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import data.RecordingStore;

/** Lists the saved recordings, each by its name and length. */
public class MyListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecordingStore store = new RecordingStore(this);
        // open() must come before getRecordings, which uses the handle that open() sets.
        store.open();
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = store.getRecordings()) {
            while (cursor.moveToNext()) {
                // Integer division drops the remainder: 125999 ms is 125 s, shown as 02:05.
                // Anything under 1000 ms shows 00:00, and minutes are not capped, so 3725 s shows
                // 62:05.
                long seconds = cursor.getLong(1) / 1000;
                rows.add(String.format(Locale.getDefault(), "%s  %02d:%02d", cursor.getString(0), seconds / 60, seconds % 60));
            }
        }
        // Runs only after the try block has closed the cursor.
        store.close();
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
