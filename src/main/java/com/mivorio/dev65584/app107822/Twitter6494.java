/*
 * Loads a user's timeline as JSON on a background thread and keeps the tweet objects in an
 * ArrayAdapter, whose getView fills each row. A full refresh replaces the list. updateTweets asks
 * only for tweets after the top shown id and puts them on top. Both paths end the refreshing state
 * on the main thread through a Handler created there.
 */
package com.mivorio.dev65584.app107822;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * The Twitter timeline of the setting twitter_screen_name, newest first. The API's base is the
 * setting twitter_api_url, or the launching Intent's "url".
 */
public class Twitter6494 extends Activity {
    RefreshListView refreshListView;
    private String apiUrl;
    private ArrayAdapter<JSONObject> adapter;
    private AsyncDrawableLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_list);
        AdBar.setUp(this, getString(R.string.ad_network));
        apiUrl = getIntent().getStringExtra("url");
        if (apiUrl == null)
            apiUrl = getString(R.string.twitter_api_url);
        loader = AsyncDrawableLoader.create();
        // The base adapter binds only R.id.title, with each object's toString, and getView then
        // overwrites it and fills the other views.
        adapter = new ArrayAdapter<JSONObject>(this, R.layout.row, R.id.title) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // created_at goes through DateHelper.parseDate, so it shows as the same sortable
                // text as RSS rows, or as the epoch text when it cannot be read.
                JSONObject tweet = getItem(position);
                JSONObject user = tweet.optJSONObject("user");
                ((TextView) row.findViewById(R.id.title)).setText(user.optString("name"));
                ((TextView) row.findViewById(R.id.text)).setText(tweet.optString("text"));
                ((TextView) row.findViewById(R.id.date)).setText(DateHelper.parseDate(tweet.optString("created_at")));
                DrawableCallback.bind(loader, (ImageView) row.findViewById(R.id.image), user.optString("profile_image_url"));
                return row;
            }
        };
        refreshListView = (RefreshListView) findViewById(R.id.refreshListView);
        refreshListView.setAdapter(adapter);
        refreshListView.setRefreshListener(new TwitterRefreshCallback(this));
        // No pull gesture precedes the first load, so the refreshing state is set by hand to show
        // while it runs.
        refreshListView.startRefreshing();
        refreshTweets();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.refresh).setOnMenuItemClickListener(new TwitterMenuClickListener(this));
        return true;
    }

    void refreshTweets() {
        fetch(null);
    }

    /**
     * Puts the tweets newer than the newest one shown on top.
     */
    void updateTweets() {
        // Item 0 is the newest tweet because new tweets are inserted at the top. With an empty
        // list this becomes a full refresh.
        fetch(adapter.isEmpty() ? null : adapter.getItem(0).optString("id"));
    }

    /**
     * Reads the timeline off the main thread; with no since_id it replaces the list. Either way
     * the refreshing state ends.
     */
    private void fetch(final String sinceId) {
        // Uri.encode escapes the screen name, so "a b" becomes "a%20b", and count asks for at most
        // 20 tweets per request.
        final String url = apiUrl + "/statuses/user_timeline.json?screen_name=" + Uri.encode(getString(R.string.twitter_screen_name))
                + "&count=20" + (sinceId == null ? "" : "&since_id=" + sinceId);
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            public void run() {
                try {
                    InputStream stream = new URL(url).openStream();
                    // The \A delimiter makes next() return the whole stream as one token.
                    final JSONArray tweets = new JSONArray(new Scanner(stream, "UTF-8").useDelimiter("\\A").next());
                    stream.close();
                    handler.post(new Runnable() {
                        public void run() {
                            if (sinceId == null)
                                adapter.clear();
                            // Walking from the last index and inserting each tweet at 0 keeps the
                            // response order. For example, with two tweets, index 1 goes in first
                            // and index 0 ends up on top.
                            for (int i = tweets.length() - 1; i >= 0; i--)
                                adapter.insert(tweets.optJSONObject(i), 0);
                            refreshListView.onRefreshComplete();
                        }
                    });
                } catch (Exception e) {
                    // Any failure, such as a network or JSON error, leaves the list as it was and
                    // still ends the refreshing state.
                    handler.post(new Runnable() {
                        public void run() {
                            Toast.makeText(Twitter6494.this, "The tweets could not be loaded.", Toast.LENGTH_SHORT).show();
                            refreshListView.onRefreshComplete();
                        }
                    });
                }
            }
        }).start();
    }
}
