/*
 * Click listener that opens a geo: URI for a contact's location, taking the query or the HTML
 * address text as the search. If no map app is installed, a toast appears instead.
 */
package com.mivorio.dev65584.app107822;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

final class MapLocationClickListener implements View.OnClickListener {
    final ContactActivity contact;
    final String label;
    final String htmlText;
    final String query;
    
    MapLocationClickListener(ContactActivity contact, String label, String htmlText, String query) {
        this.contact = contact;
        this.label = label;
        this.htmlText = htmlText;
        this.query = query;
    }
    
    public final void onClick(View v) {
        String locationName = this.label;
        // An empty label is replaced by the plain text of htmlText.
        if (locationName.equals("")) {
            locationName = Html.fromHtml(this.htmlText).toString();
        }

        // A non-empty query wins. For example, query "1+Main+St" with label "Office" gives
        // "geo:0,0?q=1+Main+St(Office)".
        if (!this.query.equals("")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("geo:0,0?q=" + this.query + "(" + locationName + ")"));
            try {
                this.contact.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // A failed launch only shows a toast, and the click does nothing else.
                Toast.makeText(this.contact, "No application was found to open the map location.", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Without a query, the address text stripped of HTML becomes the search, and the name
            // is appended in parentheses.
            String address = Html.fromHtml(this.htmlText).toString();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("geo:0,0?q=" + address + "(" + locationName + ")"));
            try {
                this.contact.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this.contact, "No application was found to open the map location.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
