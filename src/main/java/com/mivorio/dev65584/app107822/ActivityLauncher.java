/*
 * Builds ACTION_VIEW intents from URL or URI text and starts them. The URI's scheme decides which
 * app receives each one. The two contact methods go through launch, which turns a missing receiver
 * into a short toast shown over the contact screen.
 */
package com.mivorio.dev65584.app107822;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens URLs and the contact's action URIs (tel:, sms:, mailto:, ...) in other apps.
 */
final class ActivityLauncher {

    /**
     * ActivityNotFoundException is left to the caller.
     */
    static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    static void launchContactAction(ContactActivity contact, String target) {
        launch(contact, new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
    }

    /**
     * The extras are attached whatever the target's scheme is, and only a receiving app that reads
     * EXTRA_SUBJECT and EXTRA_TEXT makes use of them.
     */
    static void launchContactActionWithExtras(ContactActivity contact, String target, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        launch(contact, intent);
    }

    private static void launch(ContactActivity contact, Intent intent) {
        try {
            contact.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(contact, "No application was found for this action.", Toast.LENGTH_SHORT).show();
        }
    }
}
