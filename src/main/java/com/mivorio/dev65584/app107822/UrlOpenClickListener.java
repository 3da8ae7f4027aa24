/*
 * Click listener that opens a fixed URL from a ContactActivity, showing a short toast when no app
 * can handle it.
 */
package com.mivorio.dev65584.app107822;

import android.content.ActivityNotFoundException;
import android.view.View;
import android.widget.Toast;

final class UrlOpenClickListener implements View.OnClickListener {
    final ContactActivity contact;
    final String url;

    UrlOpenClickListener(ContactActivity contact, String url) {
        this.contact = contact;
        this.url = url;
    }

    public final void onClick(View v) {
        try {
            // If no activity matches the URL, the exception is caught below so it does not escape
            // the click.
            ActivityLauncher.openUrl(this.contact, this.url);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.contact,
                    "No application could be found to open the url.",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
