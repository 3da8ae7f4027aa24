/*
 * Menu listener that hands every click to ContactActivity.handleMenuClick for the stored activity.
 */
package com.mivorio.dev65584.app107822;

import android.view.MenuItem;

final class ContactMenuListener implements MenuItem.OnMenuItemClickListener {
    final ContactActivity contact;

    ContactMenuListener(ContactActivity contact) {
        this.contact = contact;
    }

    public final boolean onMenuItemClick(MenuItem item) {
        ContactActivity.handleMenuClick(this.contact);
        // Returning true marks the click as consumed, so it is not handled further.
        return true;
    }
}
