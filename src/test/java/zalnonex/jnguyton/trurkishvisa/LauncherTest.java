/*
 * Finds every launcher activity in the app's own package, starts each, and records its title with
 * the title of its toolbar menu's action_settings item. The expected list names two entries in the
 * order the package manager resolves them.
 */
package zalnonex.jnguyton.trurkishvisa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void applyAndContactOpenFromTheLauncherWithTheirMenu() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> titles = new ArrayList<>();
        for (ResolveInfo start : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            Intent intent = new Intent(launcher).setClassName(start.activityInfo.packageName, start.activityInfo.name);
            // The class name from the resolved entry is loaded by reflection, so each activity is
            // built with the same launcher intent a home screen would send.
            Activity activity = Robolectric.buildActivity(Class.forName(start.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
            // Idling the main looper lets posted work, such as menu inflation, run before the
            // toolbar menu is read.
            shadowOf(Looper.getMainLooper()).idle();
            Menu menu = ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
            titles.add(activity.getTitle() + "/" + menu.findItem(R.id.action_settings).getTitle());
        }
        assertEquals("[Turkish Visa/Settings, Contact/Settings]", titles.toString());
    }
}
