/*
 * Reads the field-to-answer map passed under the "entries" extra and shows it in one text view,
 * one "key: value" line per entry.
 */
package zalnonex.jnguyton.trurkishvisa;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Review extends ActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        HashMap<String, String> entries = (HashMap<String, String>) getIntent().getSerializableExtra("entries");
        StringBuilder text = new StringBuilder();
        // Copying into a TreeMap orders lines by key, so "dob" always precedes "email" whatever
        // order the HashMap holds.
        for (Map.Entry<String, String> e : new TreeMap<>(entries).entrySet()) {
            text.append(e.getKey()).append(": ").append(e.getValue()).append("\n");
        }
        ((TextView) findViewById(R.id.entries)).setText(text);
    }
}
