/*
 * Drives the contact screen's buttons, options menu and map listener, and checks the intent each
 * one starts, or the toast shown when nothing can handle it. Clicks run synchronously and the
 * shadow activity queues started intents, so each assertion reads the intent produced by the click
 * just before it.
 */
package com.mivorio.dev65584.app107822;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.ContactsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {
    private final ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();

    /**
     * Returns the intent the click started, or null if it started none. Each call takes one intent
     * off the queue.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachButtonSendsItsIntent() {
        // The four action buttons map in order onto this resource array, so entry i must be the
        // data of button i.
        String[] targets = activity.getResources().getStringArray(R.array.contact_action_targets);
        int[] ids = {R.id.action1, R.id.action2, R.id.action3, R.id.action4};
        for (int i = 0; i < 4; i++) {
            assertEquals(targets[i], click(ids[i]).getDataString());
        }
        Intent email = click(R.id.email);
        assertEquals("mailto:info@mivorio.com", email.getDataString());
        assertEquals("", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://www.mivorio.com", click(R.id.website).getDataString());
        assertEquals("geo:0,0?q=1 Main Street, Springfield(Mivorio)", click(R.id.map).getDataString());

        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        ((RoboMenuItem) menu.getItem(0)).click();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, add.getAction());
        assertEquals("5550100", add.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void mapWithoutQueryOrLabelUsesAddressText() {
        // With label and query empty, the address serves as both, with its <br/> turned into a
        // newline. trim makes the check ignore surrounding whitespace.
        new MapLocationClickListener(activity, "", "1 Main<br/>Town", "").onClick(null);
        assertEquals("geo:0,0?q=1 Main\nTown(1 Main\nTown)", shadowOf(activity).getNextStartedActivity().getDataString().trim());
        // When label and query are given, the query follows q= and the label sits in parentheses;
        // the address is not used.
        new MapLocationClickListener(activity, "Office", "x", "Here").onClick(null);
        assertEquals("geo:0,0?q=Here(Office)", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void toastWhereNoAppCanAct() {
        // No activity resolves from here, so each click falls back to its own toast: a generic one
        // for action buttons and a map-specific one for the map.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.action1).performClick();
        assertEquals("No application was found for this action.", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.map).performClick();
        assertEquals("No application was found to open the map location.", ShadowToast.getTextOfLatestToast());
    }
}
