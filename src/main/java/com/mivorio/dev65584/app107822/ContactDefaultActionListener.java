/*
 * Click listener that starts the contact action for a target fixed at construction, passing two
 * empty extra strings.
 */
package com.mivorio.dev65584.app107822;

import android.view.View;

final class ContactDefaultActionListener implements View.OnClickListener {
    final ContactActivity contact;
    final String target;

    ContactDefaultActionListener(ContactActivity contact, String target) {
        super();
        this.contact = contact;
        this.target = target;
    }

    public final void onClick(View v) {
        // Both extra arguments are empty strings. The view passed in is not used.
        ActivityLauncher.launchContactActionWithExtras(this.contact, this.target, "", "");
    }
}
