/*
 * Robolectric test for the legal-person register screen, which needs no CIPApplication. The test
 * types into the screen's first two text fields, clicks its first button, and reads back the
 * result intent the screen set. The child helper finds views by type and by their order inside the
 * plain_content container, so reordering that layout breaks the lookups.
 */
package com.iflytek.cip.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.iflytek.cip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens callers wait on return what the callers check. They need no CIPApplication. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

    @Test
    public void registerReturnsNamePasswordAndType() {
        Activity activity = Robolectric.buildActivity(LegalPersonRegisterActivity.class).setup().get();
        child(activity, EditText.class, 0).setText("alice");
        child(activity, EditText.class, 1).setText("pw123");
        child(activity, Button.class, 0).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        // The screen must set RESULT_OK itself; shadowOf reads the code and intent without the
        // activity being finished by a caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("alice", result.getStringExtra("login_name_value"));
        assertEquals("pw123", result.getStringExtra("password_value"));
        // The type comes back as the string "1", so getStringExtra is used and not an int read.
        assertEquals("1", result.getStringExtra("type"));
    }

    /** The index-th view of the given type in the screen's content area. */
    static <T> T child(Activity activity, Class<T> type, int index) {
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.plain_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            // The post-decrement compares before it counts down. For index 1, the first match
            // turns index into 0, and the second match returns.
            if (type.isInstance(content.getChildAt(i)) && index-- == 0) {
                return type.cast(content.getChildAt(i));
            }
        }
        // By now index has been reduced by the number of matches found. Asking for EditText 2 when
        // only two exist reports "no EditText 0".
        throw new AssertionError("no " + type.getSimpleName() + " " + index);
    }
}
