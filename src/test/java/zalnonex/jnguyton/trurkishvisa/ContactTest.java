package zalnonex.jnguyton.trurkishvisa;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    @Test
    public void sendReachesTheFormSiteAndOkClosesTheScreen() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/ContactServer.java", String.valueOf(port)).redirectErrorStream(true).start();
        try {
            BufferedReader received = new BufferedReader(new InputStreamReader(server.getInputStream(), UTF_8));
            assertTrue(received.readLine().startsWith("ContactServer listening"));
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));

            Contact contact = Robolectric.buildActivity(Contact.class).setup().get();
            ((EditText) contact.findViewById(R.id.name)).setText("Ada");
            ((EditText) contact.findViewById(R.id.email)).setText("ada@example.org");
            ((EditText) contact.findViewById(R.id.message)).setText("Visa & passport: how long?");
            contact.findViewById(R.id.sendMessage).performClick();
            assertEquals(View.VISIBLE, contact.findViewById(R.id.progressBar).getVisibility());

            for (int wait = 0; wait < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; wait++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            AlertDialog success = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Success", shadowOf(success).getTitle().toString());
            assertTrue(received.ready());
            assertEquals("{email=ada@example.org, message=Visa & passport: how long?, name=Ada}", received.readLine());

            success.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(contact.isFinishing());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.destroy();
        }
    }
}
