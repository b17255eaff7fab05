/*
 * Shows a date picker and, when the select button is pressed, returns the chosen date to the
 * caller as the "result" string and closes.
 */
package zalnonex.jnguyton.trurkishvisa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.DatePicker;

import java.util.Locale;

public class SelectDate extends ActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_date);
        final DatePicker picker = (DatePicker) findViewById(R.id.datePicker);
        findViewById(R.id.selectDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                // DatePicker months start at 0, hence the +1; Locale.US keeps ASCII digits, so 15
                // March 1990 gives "15/03/1990".
                result.putExtra("result", String.format(Locale.US, "%02d/%02d/%d",
                        picker.getDayOfMonth(), picker.getMonth() + 1, picker.getYear()));
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
