/*
 * First screen of a multi-step form. The date button opens SelectDate and shows the returned text
 * on itself. The continue button has FormCheck validate this layout's children. If they pass, it
 * collects them into a name-to-value map and hands that map to Apply2 under the "entries" extra.
 */
package zalnonex.jnguyton.trurkishvisa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.util.HashMap;

public class Apply extends ActionBarActivity {
    Button selectDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        final Button cont = (Button) findViewById(R.id.continue1);
        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.relativeLayout);
        this.selectDate = (Button) findViewById(R.id.dob);
        final Apply apply = this;
        selectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(apply, SelectDate.class);
                // Request code 1 is the only code onActivityResult accepts here, so the picked
                // date always lands on this button.
                startActivityForResult(intent, 1);
            }
        });
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FormCheck formCheck = new FormCheck(apply);
                // Collection and navigation happen only after validation passes; on failure
                // FormCheck has already highlighted the field and shown a toast, so the user stays
                // here.
                if(formCheck.formCheck(layout)){
                    HashMap<String, String> entries = formCheck.colectData(layout);
                    Intent intent = new Intent(apply,Apply2.class);
                    // HashMap is Serializable, which lets the whole map ride in the Intent and is
                    // why the next screen reads it back with getSerializableExtra.
                    intent.putExtra("entries", entries);
                    startActivity(intent);
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns something other than RESULT_OK, so the button keeps whatever
        // label it had and FormCheck judges that label as before.
        if (requestCode==1 && resultCode== RESULT_OK) {
            selectDate.setText(data.getStringExtra("result"));
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_apply, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
