/*
 * Second form screen: receives the map built by the previous screen and lets the user pick an
 * issue date, an expiry date and a passport country through picker activities. On continue it
 * validates this screen, merges its values into that same map and forwards the merged map to
 * Apply3. Each picker is started with its own request code (1, 2, 3), so onActivityResult can
 * route the returned "result" string back to the button that launched it.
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

public class Apply2 extends ActionBarActivity {

    Button selectDate;Button selectDate2;Button selectPassCountry;
    Button cont;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply2);
        Intent getData = getIntent();
        // The cast relies on the caller putting a HashMap under "entries", as Apply does; the
        // continue handler later calls putAll on this map, so the activity must be started with
        // that extra.
        final HashMap<String, String> entries = (HashMap<String, String>) getData.getSerializableExtra("entries");
        cont = (Button) findViewById(R.id.continue1);
        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.relativeLayout);


        this.selectDate = (Button) findViewById(R.id.issDate);
        this.selectDate2 = (Button) findViewById(R.id.expDate);
        this.selectPassCountry = (Button) findViewById(R.id.passportCountry);
        final Apply2 apply = this;
        selectPassCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(apply, SelectCountry.class);
                // SelectCountry reads this flag; here it is false, unlike a launch that would pass
                // true, and what that changes is decided inside SelectCountry.
                intent.putExtra("allCountries", false);
                startActivityForResult(intent,3);
            }
        });
        selectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(apply,SelectDate.class);
                startActivityForResult(intent,1);
            }
        });
        selectDate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(apply,SelectDate.class);
                startActivityForResult(intent,2);
            }
        });
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FormCheck formCheck = new FormCheck(apply);
                if(formCheck.formCheck(layout)){
                    HashMap<String, String> tempEntries = formCheck.colectData(layout);
                    // putAll overwrites duplicate keys, and keys are view id names. So a field
                    // here with the same id name as one from Apply replaces the earlier value,
                    // while distinct names keep both.
                    entries.putAll(tempEntries);
                    Intent intent = new Intent(apply,Apply3.class);
                    intent.putExtra("entries", entries);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes without a case are ignored, and data is read only after RESULT_OK, so a
        // cancelled picker leaves its button text unchanged.
        switch(requestCode){
            case 1:
                if (resultCode== RESULT_OK) {
                    selectDate.setText(data.getStringExtra("result"));
                }
                break;
            case 2:
                if (resultCode== RESULT_OK) {
                    selectDate2.setText(data.getStringExtra("result"));
                }
                break;
            case 3:
                if (resultCode== RESULT_OK) {
                    selectPassCountry.setText(data.getStringExtra("result"));
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_apply2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
