/*
 * Downloads an image from a URL and decodes it into a Bitmap, returning null when the URL is
 * malformed, the download fails or the data cannot be decoded.
 */
package com.mivorio.dev65584.app107822;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class BitmapDownloader {
    private static final String TAG = BitmapDownloader.class.getName();
    
    public static Bitmap load(String url) {
        return BitmapDownloader.downloadBitmap(url);
    }

    private static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        ForceSkipInputStream skipStream = null;
        InputStream inputStream = null;
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.connect();
            inputStream = connection.getInputStream();
            // The wrapper makes the decoder's skip calls advance the full count, reading single
            // bytes when the network stream skips nothing.
            skipStream = new ForceSkipInputStream(inputStream);
            // BitmapFactory returns null for data it cannot decode, so null also covers a
            // non-image response.
            bitmap = BitmapFactory.decodeStream(skipStream);
        } catch (MalformedURLException e) {
            // an invalid url yields no bitmap
        } catch (IOException e) {
            // a failed download yields no bitmap
        } finally {
            try {
                if (inputStream != null) {
                    // The inner stream is closed first. An IOException here stops the wrapper's
                    // close as well.
                    inputStream.close();
                }
                if (skipStream != null) {
                    skipStream.close();
                }
            } catch (IOException e) {
                // closing errors are ignored
            }
        }
        // The result stays null after any caught failure.
        return bitmap;
    }
}
