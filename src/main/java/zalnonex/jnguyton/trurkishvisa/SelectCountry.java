/*
 * Lists every ISO country by its display name in the default locale, sorted, and returns the
 * tapped name to the caller as the "result" extra with RESULT_OK before closing.
 */
package zalnonex.jnguyton.trurkishvisa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class SelectCountry extends ActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        // A passport that needs this visa is never Turkish.
        boolean allCountries = getIntent().getBooleanExtra("allCountries", true);
        final ArrayList<String> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            // Turkey is left out only when the caller sends allCountries as false; if the extra is
            // missing, every code is kept.
            if (allCountries || !code.equals("TR")) {
                countries.add(new Locale("", code).getDisplayCountry());
            }
        }
        // Collator sorting follows the locale's alphabet rules rather than raw char order.
        Collections.sort(countries, Collator.getInstance());
        ListView list = (ListView) findViewById(R.id.countries);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, countries));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                // The value returned is the display name, not the two-letter code.
                result.putExtra("result", countries.get(position));
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
