/*
 * Feeds a PasswordEditText seven digits. Each round sets the text to the old text plus the next
 * digit, as the pay keypad does, and the field must then hold only the first six.
 */
package com.prirelix.lemai.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.prirelix.lemai.view.password.PasswordEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pay password field keeps six digits, as the pay dialogs append them from their keypad. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordEditTextTest {

    @Test
    public void holdsAtMostSixDigits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PasswordEditText field = new PasswordEditText(activity);

        for (int digit = 1; digit <= 7; digit++) {
            // append changes the field's own Editable before setText is called. After seven rounds
            // the field holds 123456, because the 7 does not fit.
            field.setText(field.getText().append(String.valueOf(digit)).toString());
        }

        assertEquals("123456", field.getPassWord());
    }
}
