/*
 * Shows the given message as a short toast in the service's context when run. Toast.makeText needs
 * a thread with a Looper, so run it on one, such as the main thread.
 */
package com.mivorio.dev65584.app107822;

import android.widget.Toast;

final class ToastRunnable
    implements Runnable {

    public ToastRunnable(RssService service, String message) {
        this.service = service;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast toast = Toast.makeText(service, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    String message;
    final RssService service;
}
