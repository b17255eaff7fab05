/*
 * Tests the Contact screen's send path against local HTTP servers, reached through the JVM's
 * http.proxyHost and http.proxyPort properties. The success test runs stubs/ContactServer.java as
 * a child java process, reads the fields it prints, and checks that OK on the Success dialog
 * closes the screen. The failure test uses an in-process server that answers 503 and is then
 * stopped. awaitDialogAfter polls because the dialog does not appear during the click.
 */
package zalnonex.jnguyton.trurkishvisa;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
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
        // Binding port 0 and closing the socket yields a port that was free a moment ago, for the
        // child server to take.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/ContactServer.java", String.valueOf(port)).redirectErrorStream(true).start();
        try {
            BufferedReader received = new BufferedReader(new InputStreamReader(server.getInputStream(), UTF_8));
            // Waiting for the first printed line ensures the server listens before the request
            // goes out.
            assertTrue(received.readLine().startsWith("ContactServer listening"));
            // The proxy properties route the app's plain HTTP request to the local server while
            // the app keeps its own URL; finally clears them so later tests connect directly.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));

            Contact contact = Robolectric.buildActivity(Contact.class).setup().get();
            ((EditText) contact.findViewById(R.id.name)).setText("Ada");
            ((EditText) contact.findViewById(R.id.email)).setText("ada@example.org");
            ((EditText) contact.findViewById(R.id.message)).setText("Visa & passport: how long?");
            contact.findViewById(R.id.sendMessage).performClick();
            assertEquals(View.VISIBLE, contact.findViewById(R.id.progressBar).getVisibility());

            AlertDialog success = awaitDialogAfter(null);
            assertEquals("Success", shadowOf(success).getTitle().toString());
            // ready() holds because the server prints the fields before it replies, and the dialog
            // follows that reply.
            assertTrue(received.ready());
            // The server's TreeMap prints fields sorted by name, and URL-decoding restores the
            // ampersand and colon.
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

    @Test
    public void failedSendSaysSoAndKeepsTheMessage() throws Exception {
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        refusing.start();
        try {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(refusing.getAddress().getPort()));
            Contact contact = Robolectric.buildActivity(Contact.class).setup().get();
            ((EditText) contact.findViewById(R.id.name)).setText("Ada");
            ((EditText) contact.findViewById(R.id.email)).setText("ada@example.org");
            ((EditText) contact.findViewById(R.id.message)).setText("How long?");

            // the server answers 503, then nothing listens any more
            AlertDialog error = null;
            // Each attempt must raise a new Error dialog whose OK leaves the screen open with the
            // message still typed.
            for (int attempt = 0; attempt < 2; attempt++) {
                contact.findViewById(R.id.sendMessage).performClick();
                // Passing the previous dialog makes the wait skip the first attempt's dialog,
                // which is still the latest.
                error = awaitDialogAfter(error);
                assertEquals("Error", shadowOf(error).getTitle().toString());
                error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertFalse(contact.isFinishing());
                assertEquals("How long?", ((EditText) contact.findViewById(R.id.message)).getText().toString());
                refusing.stop(0);
            }
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            refusing.stop(0);
        }
    }

    private static AlertDialog awaitDialogAfter(AlertDialog previous) throws InterruptedException {
        // Polls every 20 ms for up to 500 rounds, about ten seconds, idling the main looper so
        // posted work runs; on timeout it returns the latest dialog, which may be previous.
        for (int wait = 0; wait < 500 && ShadowAlertDialog.getLatestAlertDialog() == previous; wait++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
