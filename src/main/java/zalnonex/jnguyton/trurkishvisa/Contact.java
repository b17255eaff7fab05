/*
 * Contact form screen: on send, FormCheck validates the layout and gathers its fields into a map.
 * The inner AsyncTask URL-encodes that map into a query string and sends it as an HTTP GET off the
 * UI thread. The spinner is shown before the task starts and hidden in onPostExecute. That method
 * then shows a dialog that reports success when a response body was read and an error otherwise.
 * Confirming a success dialog finishes the activity.
 */
package zalnonex.jnguyton.trurkishvisa;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class Contact extends ActionBarActivity {
    ProgressBar spinner;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        spinner = (ProgressBar) findViewById(R.id.progressBar);
        spinner.setVisibility(View.GONE);

        Button sendMessage=(Button)findViewById(R.id.sendMessage);

        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout);

        // The anonymous listener cannot use "this" for the activity, so the activity is kept here
        // and handed to FormCheck and to the task.
        this.context = this;
        sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FormCheck formCheck = new FormCheck(context);
                if(formCheck.formCheck(layout)){
                    spinner.setVisibility(View.VISIBLE);
                    HashMap<String, String> entries = formCheck.colectData(layout);
                    String url = "http://formsite.example/android/contact.php";
                    // A new task is built on every press because an AsyncTask instance can be
                    // executed only once.
                    SendOverHttpInner send = new SendOverHttpInner();
                    send.setContext(context);
                    send.sendIt(url, entries);
                }
            }
        });
    }



    /**
     * Generic types: the URL string goes in, progress is unused, and the response body comes out,
     * or null when the request fails.
     */
    private class SendOverHttpInner extends AsyncTask<String, String, String> {
        Context context;

        /**
         * Builds the full URL, e.g. {name=Ann, msg=hi there} gives url?name=Ann&msg=hi+there in
         * HashMap iteration order, then starts the task. setContext must be called first because
         * onPostExecute builds its dialog from context.
         */
        public void sendIt(String url, HashMap<String, String> entries) {
            execute(url+"?"+constructGet(entries));
        }

        public void setContext(Context con){
            context = con;
        }

        @Override
        protected String doInBackground(String... params) {
            URL url;
            HttpURLConnection urlConnection = null;
            String responseString = null;
            try {
                url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                int responseCode = urlConnection.getResponseCode();
                if(responseCode == HttpURLConnection.HTTP_OK) {
                    responseString = readStream(urlConnection.getInputStream());
                    Log.v("CatalogClient", responseString);
                } else {
                    Log.v("CatalogClient", "Response code:"+ responseCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(urlConnection != null)
                    urlConnection.disconnect();
            }
            return responseString;
        }

        /**
         * readLine strips line terminators and nothing is re-added, so a body "ok\ndone" comes
         * back as "okdone". A read error is logged and the text read so far is returned.
         */
        private String readStream(InputStream in) {
            BufferedReader reader = null;
            StringBuffer response = new StringBuffer();
            try {
                // No charset is given, so InputStreamReader decodes with the platform default
                // charset.
                reader = new BufferedReader(new InputStreamReader(in));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return response.toString();
        }
        @Override
        protected void onPostExecute(final String result) {
            spinner.setVisibility(View.GONE);
            AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(context);
            if(result != null) {
                dlgAlert.setMessage("Your message was successfully sent. We wil get back to you as soon as possible.");
                dlgAlert.setTitle("Success");
            } else {
                dlgAlert.setMessage("Your message could not be sent. Please try again later.");
                dlgAlert.setTitle("Error");
            }

            dlgAlert.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Only a successful send closes the screen; after an error the dialog
                            // just closes, and the form keeps its contents so the user can press
                            // send again.
                            if(result != null)
                                Contact.this.finish();
                        }
                    });

            // Not cancelable, so the back key cannot dismiss it and Ok is the only way out.
            dlgAlert.setCancelable(false);
            dlgAlert.create().show();
        }

        /**
         * Keys and values are form-encoded as UTF-8, so a space becomes + and an & or = inside a
         * value becomes %26 or %3D, keeping the pairs separable. The first flag keeps a leading &
         * off. An empty map returns "", leaving the URL ending in "?".
         */
        private String constructGet(HashMap<String, String> entries){
            Boolean first = true;
            String s = "";
            for(Map.Entry<String, String> e : entries.entrySet()){
                try {
                    if(first){
                        s += URLEncoder.encode(e.getKey(), "UTF-8")+"="+URLEncoder.encode(e.getValue(), "UTF-8");
                        first= false;
                    }else {
                        s += "&"+URLEncoder.encode(e.getKey(), "UTF-8")+"="+URLEncoder.encode(e.getValue(), "UTF-8");
                    }
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            }
            return s;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_contact, menu);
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
