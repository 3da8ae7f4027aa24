/*
 * Launches the activity named by the screen property, with an optional url extra. It runs every
 * service that activity started, then advances real and looper time so background loads can land.
 * Finally it walks the decor view depth first to print, then draws it into a bitmap; native
 * graphics mode makes that drawing produce real pixels.
 */
package com.mivorio.dev65584.app107822;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: plays the host for one screen. Run by the README's start command with -Dscreen and
 * -Durl; it prints the texts that the screen shows and saves target/screens/SCREEN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Defaults to Rss15609. The name is resolved in this package and must name an Activity
        // subclass, or asSubclass throws.
        String screen = System.getProperty("screen", "Rss15609");
        Intent intent = new Intent();
        if (System.getProperty("url") != null)
            intent.putExtra("url", System.getProperty("url"));
        Activity activity = Robolectric.buildActivity(Class.forName(getClass().getPackage().getName() + "." + screen)
                .asSubclass(Activity.class), intent).setup().get();
        Intent service;
        // Started services are only recorded, so each is run here in turn, always as RssService,
        // until none remain.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildIntentService(RssService.class, service).create().handleIntent();
        }
        // Thirty rounds of 100 ms real sleep plus 100 ms looper time give background downloads
        // about three seconds to finish and post their results.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + screen + " (" + activity.getTitle() + ")");
        print(root);
        // The bitmap takes the decor view's laid-out size, which setup() has already measured and
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + screen + ".png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screens/" + screen + ".png");
    }

    private static void print(View view) {
        // An invisible view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof WebView)
            System.out.println("web page: " + shadowOf((WebView) view).getLastLoadedUrl());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
