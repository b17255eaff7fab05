/*
 * Validates and reads form screens by walking the direct children of a RelativeLayout in layout
 * order. formCheck stops at the first invalid child, marks it, shows a toast and returns false.
 * colectData maps each input's resource entry name to its current text or checked option. Children
 * of a visible LinearLayout are checked and collected one level deep; hidden ones are skipped by
 * both methods. Callers run formCheck first and call colectData only when it returns true.
 */
package zalnonex.jnguyton.trurkishvisa;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.HashMap;

public class FormCheck {
    /**
     * Used only to show toasts.
     */
    Context context;
    /**
     * Button labels that mean no choice was made; formCheck installs its own list here before
     * reading it, so the constructor's array only matters if something reads it earlier.
     */
    String[] badValues;

    public FormCheck(Context context){
        this.context=context;
        this.badValues=new String[30];
        badValues[0]=" ";
    }

    private void setBadValues(String[] someBadValues){
        this.badValues=someBadValues;
    }
    // returns true if inputs are all valid
    // returns false if inputs are bad
    public Boolean formCheck(RelativeLayout myLayout){
        // A button whose text exactly equals one of these placeholders counts as unselected;
        // matching is case-sensitive, so "select date" would pass.
        String[] values= {" "
                ,"Select Date"
                ,"Select Country"
                ,"Select Other Country"
                ,"Dial Code"
                ,"Select State"
                ,"Read Question A"
                ,"Read Question B"
                ,"Read Question C"
                ,"Read Question D"
                ,"Read Question E"
                ,"Read Question F"
                ,"Read Question G"
                ,"Read Question H"};
        setBadValues(values);
        // The loop returns at the first failure, so each press flags only one problem, the
        // earliest in child order.
        for(int i = 0; i<myLayout.getChildCount();i++) {
            if (myLayout.getChildAt(i) instanceof EditText) {
                final TextView editView = (TextView) myLayout.getChildAt(i);
                // Only an exactly empty string fails; text of only spaces passes.
                if(editView.getText().toString().equals("")){
                    editView.requestFocus();
                    editView.setBackgroundResource(R.drawable.backtext);
                    // The watcher restores the normal background once text is typed, and the focus
                    // listener does so when focus leaves. Text watchers are added, not replaced,
                    // so each failed press adds one more to the same field.
                    editView.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if(s.length() != 0){
                                editView.setBackgroundResource(R.drawable.backtext2);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    });
                    myLayout.getChildAt(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean hasFocus) {
                            if(!hasFocus){
                                view.setBackgroundResource(R.drawable.backtext2);
                            }
                        }
                    });
                    Toast.makeText(context,"Empty Fields",Toast.LENGTH_LONG).show();
                    return false;
                }
            }else if (myLayout.getChildAt(i) instanceof Button) {
                // A red label marks an unchanged placeholder; nothing here turns it back when a
                // selection is later made.
                Button button = (Button) myLayout.getChildAt(i);
                if(Arrays.asList(badValues).contains(button.getText().toString())){
                    button.setTextColor(Color.RED);
                    Toast.makeText(context,"Selection Not Made",Toast.LENGTH_LONG).show();
                    return false;
                }
            }else if (myLayout.getChildAt(i) instanceof RadioGroup) {
                // Expects the child just before the group in the layout to be its TextView label,
                // which is turned red when nothing is checked and black once an option is picked.
                final TextView groupLabel = (TextView) myLayout.getChildAt(i-1);
                RadioGroup g = (RadioGroup) myLayout.getChildAt(i);
                Boolean checked = false;
                for(int j = 0; j < g.getChildCount();j++){
                    // Every child of the group is cast to RadioButton, so a group must hold only
                    // RadioButtons. Listeners go on every button even when one is already checked.
                    if(((RadioButton) g.getChildAt(j)).isChecked()){
                        checked = true;
                    }
                    ((RadioButton) g.getChildAt(j)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if(isChecked){
                                groupLabel.setTextColor(Color.BLACK);
                            }
                        }
                    });
                }
                if(checked == false){
                    groupLabel.setTextColor(Color.RED);
                    Toast.makeText(context,"Checklist left unchecked",Toast.LENGTH_LONG).show();
                    return false;
                }
            }else if (myLayout.getChildAt(i) instanceof LinearLayout) {
                // A hidden nested section is skipped entirely, so its fields may stay empty.
                if(myLayout.getChildAt(i).getVisibility()==View.VISIBLE) {
                    LinearLayout lLayout = (LinearLayout) myLayout.getChildAt(i);
                    for (int j = 0; j < lLayout.getChildCount(); j++) {
                        if (lLayout.getChildAt(j) instanceof EditText) {
                            if (((EditText) lLayout.getChildAt(j)).getText().toString().equals("")) {
                                Toast.makeText(context, "Empty Fields (inside)", Toast.LENGTH_LONG).show();
                                return false;
                            }
                        } else if (lLayout.getChildAt(j) instanceof Button) {
                            // Nested buttons follow a narrower rule than top-level ones: only
                            // empty text or "Select Other Country" fails, and the button is not
                            // recolored.
                            if (((Button) lLayout.getChildAt(j)).getText().toString().equals("") || ((Button) lLayout.getChildAt(j)).getText().toString().equals("Select Other Country")) {
                                Toast.makeText(context, "Selection Not Made (inside)", Toast.LENGTH_LONG).show();
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    // Returns an HashMap of input names and input values.
    public HashMap<String, String> colectData(RelativeLayout myLayout) {
        // Keys come from getResourceEntryName on each view's id, so every collected view needs an
        // id from the app's resources; getResourceEntryName throws Resources.NotFoundException
        // otherwise.
        HashMap<String, String> entries = new HashMap<>();

        for (int i = 0; i < myLayout.getChildCount(); i++) {
            if (myLayout.getChildAt(i) instanceof EditText) {
                String fieldName = myLayout.getChildAt(i).getResources().getResourceEntryName(myLayout.getChildAt(i).getId());
                String fieldValue = ((EditText) myLayout.getChildAt(i)).getText().toString();
                entries.put(fieldName, fieldValue);
            } else if (myLayout.getChildAt(i) instanceof Button) {
                String fieldName = myLayout.getChildAt(i).getResources().getResourceEntryName(myLayout.getChildAt(i).getId());
                // Picker buttons land here, so their value is whatever label the picker set, such
                // as the returned date or country string.
                String fieldValue = ((Button) myLayout.getChildAt(i)).getText().toString();
                entries.put(fieldName, fieldValue);
            } else if (myLayout.getChildAt(i) instanceof RadioGroup) {
                String fieldName = myLayout.getChildAt(i).getResources().getResourceEntryName(myLayout.getChildAt(i).getId());
                RadioGroup r = (RadioGroup) myLayout.getChildAt(i);
                // A group with no checked button adds no key at all.
                for (int j = 0; j < r.getChildCount(); j++) {
                    if (((RadioButton) r.getChildAt(j)).isChecked()) {
                        String fieldValue = ((RadioButton) r.getChildAt(j)).getText().toString();
                        entries.put(fieldName, fieldValue);
                    }
                }
            }else if (myLayout.getChildAt(i) instanceof LinearLayout) {
                // Uses the same visibility rule as formCheck, so a hidden section contributes no
                // keys.
                if(myLayout.getChildAt(i).getVisibility()==View.VISIBLE) {
                    LinearLayout lLayout = (LinearLayout) myLayout.getChildAt(i);
                    for (int j = 0; j < lLayout.getChildCount(); j++) {
                        // Nested fields go into the same flat map, so a nested id name equal to a
                        // top-level one overwrites or is overwritten depending on child order.
                        if (lLayout.getChildAt(j) instanceof EditText) {
                            String fieldName = lLayout.getChildAt(j).getResources().getResourceEntryName(lLayout.getChildAt(j).getId());
                            String fieldValue = ((EditText) lLayout.getChildAt(j)).getText().toString();
                            entries.put(fieldName, fieldValue);
                        } else if (lLayout.getChildAt(j) instanceof Button) {
                            String fieldName = lLayout.getChildAt(j).getResources().getResourceEntryName(lLayout.getChildAt(j).getId());
                            String fieldValue = ((Button) lLayout.getChildAt(j)).getText().toString();
                            entries.put(fieldName, fieldValue);
                        }
                    }
                }
            }
        }
        return entries;
    }
}
