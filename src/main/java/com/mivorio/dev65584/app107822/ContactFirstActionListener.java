/*
 * Click listener that starts the contact action for the stored target on the given
 * ContactActivity.
 */
package com.mivorio.dev65584.app107822;

import android.view.View;

final class ContactFirstActionListener implements View.OnClickListener {
    final ContactActivity contact;
    final String target;

    ContactFirstActionListener(ContactActivity contact, String target) {
        this.contact = contact;
        this.target = target;
    }

    public final void onClick(View v) {
        // The clicked view is ignored, and only the stored target decides the action.
        ActivityLauncher.launchContactAction(this.contact, this.target);
    }
}
