/*
 * Drives the visa application pages under Robolectric: one test fills the three Apply pages and
 * checks the Review text, the other checks the warnings an incomplete page shows. Started pickers
 * do not report back on their own, so answer hands each finished picker's result to the page that
 * asked for it. The next helper presses a page's continue button and builds whichever page that
 * press started.
 */
package zalnonex.jnguyton.trurkishvisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplicationFlowTest {

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    // Hands what the picker answered back to the page that started it.
    private static void answer(Activity page, ShadowActivity.IntentForResult request, Activity picker) {
        // Asserting finishing first confirms the picker called finish after setting its result, so
        // the code and intent read next are final.
        assertTrue(picker.isFinishing());
        shadowOf(page).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * month is 0-based as in DatePicker, so month 2 with day 15 shows as "15/03/…" on Review.
     */
    private static void pickDate(Activity page, int button, int year, int month, int day) {
        page.findViewById(button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        SelectDate picker = Robolectric.buildActivity(SelectDate.class, request.intent).setup().get();
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(year, month, day);
        picker.findViewById(R.id.selectDate).performClick();
        answer(page, request, picker);
    }

    /**
     * Every page's continue button has the id continue1; the started intent must name nextPage, or
     * the test fails before that page is built.
     */
    private static <T extends Activity> T next(Activity page, Class<T> nextPage) {
        page.findViewById(R.id.continue1).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(nextPage.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(nextPage, intent).setup().get();
    }

    @Test
    public void threeFilledPagesEndOnReviewWithEveryField() {
        Apply apply = Robolectric.buildActivity(Apply.class).setup().get();
        type(apply, R.id.name, "Ada");
        type(apply, R.id.surname, "Lovelace");
        pickDate(apply, R.id.dob, 1990, 2, 15);

        Apply2 apply2 = next(apply, Apply2.class);
        type(apply2, R.id.passportNumber, "P1234567");
        apply2.findViewById(R.id.passportCountry).performClick();
        ShadowActivity.IntentForResult request = shadowOf(apply2).getNextStartedActivityForResult();
        SelectCountry picker = Robolectric.buildActivity(SelectCountry.class, request.intent).setup().get();
        ListView countries = picker.findViewById(R.id.countries);
        // Display names are compared, not codes, because SelectCountry returns display names in
        // the default locale.
        String germany = new Locale("", "DE").getDisplayCountry();
        String turkey = new Locale("", "TR").getDisplayCountry();
        int germanyAt = -1;
        for (int i = 0; i < countries.getCount(); i++) {
            // Apply2's request must leave Turkey out, which happens only when it sends
            // allCountries as false.
            assertFalse(turkey.equals(countries.getItemAtPosition(i)));
            if (germany.equals(countries.getItemAtPosition(i))) germanyAt = i;
        }
        // Clicking the row runs SelectCountry's item listener, which sets the result and finishes.
        countries.performItemClick(null, germanyAt, germanyAt);
        answer(apply2, request, picker);
        pickDate(apply2, R.id.issDate, 2020, 0, 1);
        pickDate(apply2, R.id.expDate, 2030, 11, 31);

        Apply3 apply3 = next(apply2, Apply3.class);
        type(apply3, R.id.email, "ada@example.org");
        ((RadioButton) ((RadioGroup) apply3.findViewById(R.id.purpose)).getChildAt(1)).setChecked(true);

        Review review = next(apply3, Review.class);
        // The expected text follows Review's key order; dates read day/month/year, and the second
        // purpose radio reads "Business".
        assertEquals("dob: 15/03/1990\nemail: ada@example.org\nexpDate: 31/12/2030\nissDate: 01/01/2020\n"
                + "name: Ada\npassportCountry: " + germany + "\npassportNumber: P1234567\npurpose: Business\n"
                + "surname: Lovelace\n", ((TextView) review.findViewById(R.id.entries)).getText().toString());
    }

    @Test
    public void incompletePagesStayPutAndSayWhy() {
        Apply apply = Robolectric.buildActivity(Apply.class).setup().get();
        EditText name = apply.findViewById(R.id.name);
        // Continuing with every field empty toasts "Empty Fields" and gives empty inputs the
        // backtext background; typing switches it to backtext2 without another continue press.
        apply.findViewById(R.id.continue1).performClick();
        assertEquals("Empty Fields", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.backtext, shadowOf(name.getBackground()).getCreatedFromResId());
        name.setText("Ada");
        assertEquals(R.drawable.backtext2, shadowOf(name.getBackground()).getCreatedFromResId());

        type(apply, R.id.surname, "Lovelace");
        // With the text filled but no birth date picked, the page toasts, turns the date button
        // opaque red and starts nothing.
        apply.findViewById(R.id.continue1).performClick();
        assertEquals("Selection Not Made", ShadowToast.getTextOfLatestToast());
        assertEquals(0xffff0000, ((Button) apply.findViewById(R.id.dob)).getCurrentTextColor());
        assertNull(shadowOf(apply).getNextStartedActivity());

        // Apply3 is built straight from an empty entries map, so no earlier page is needed.
        Intent fromPage2 = new Intent().putExtra("entries", new HashMap<String, String>());
        Apply3 apply3 = Robolectric.buildActivity(Apply3.class, fromPage2).setup().get();
        TextView label = apply3.findViewById(R.id.purposeLabel);
        type(apply3, R.id.email, "ada@example.org");
        apply3.findViewById(R.id.continue1).performClick();
        // With no purpose radio checked the label turns red; checking any radio sets it back to
        // opaque black.
        assertEquals("Checklist left unchecked", ShadowToast.getTextOfLatestToast());
        assertEquals(0xffff0000, label.getCurrentTextColor());
        assertNull(shadowOf(apply3).getNextStartedActivity());
        ((RadioButton) ((RadioGroup) apply3.findViewById(R.id.purpose)).getChildAt(0)).setChecked(true);
        assertEquals(0xff000000, label.getCurrentTextColor());
    }
}
