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

public class Apply3 extends ActionBarActivity {
    Button cont;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply3);
        Intent getData = getIntent();
        final HashMap<String, String> entries = (HashMap<String, String>) getData.getSerializableExtra("entries");
        cont = (Button) findViewById(R.id.continue1);
        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.relativeLayout);
        final Apply3 apply = this;
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FormCheck formCheck = new FormCheck(apply);
                if(formCheck.formCheck(layout)){
                    HashMap<String, String> tempEntries = formCheck.colectData(layout);
                    entries.putAll(tempEntries);
                    Intent intent = new Intent(apply,Review.class);
                    intent.putExtra("entries", entries);
                    startActivity(intent);
                }
            }
        });
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_apply3, menu);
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
