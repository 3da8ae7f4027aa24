/*
 * Fills the contact screen from string and array resources and gives each button a click listener
 * bound to the target chosen here. The label and target arrays are read in parallel: index i
 * labels and drives button action(i+1). The options menu offers handleMenuClick, which adds the
 * contact to the system address book.
 */
package com.mivorio.dev65584.app107822;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.Menu;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The contact card: name, address and a button for each way to reach the contact.
 */
public class ContactActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact);
        AdBar.setUp(this, getString(R.string.ad_network));
        ((TextView) findViewById(R.id.name)).setText(R.string.contact_name);
        ((TextView) findViewById(R.id.address)).setText(Html.fromHtml(getString(R.string.contact_address)));
        // Both arrays must hold at least four items in matching order. Otherwise the indexing
        // below throws ArrayIndexOutOfBoundsException during onCreate.
        String[] labels = getResources().getStringArray(R.array.contact_action_labels);
        String[] targets = getResources().getStringArray(R.array.contact_action_targets);
        Button button = (Button) findViewById(R.id.action1);
        button.setText(labels[0]);
        button.setOnClickListener(new ContactFirstActionListener(this, targets[0]));
        button = (Button) findViewById(R.id.action2);
        button.setText(labels[1]);
        button.setOnClickListener(new ContactSecondActionListener(this, targets[1]));
        button = (Button) findViewById(R.id.action3);
        button.setText(labels[2]);
        button.setOnClickListener(new ContactThirdActionListener(this, targets[2]));
        button = (Button) findViewById(R.id.action4);
        button.setText(labels[3]);
        button.setOnClickListener(new ContactFourthActionListener(this, targets[3]));
        // The e-mail resource is a bare address, and prefixing "mailto:" turns it into a URI that
        // an e-mail app can receive.
        findViewById(R.id.email).setOnClickListener(new ContactDefaultActionListener(this, "mailto:" + getString(R.string.contact_email)));
        findViewById(R.id.website).setOnClickListener(new UrlOpenClickListener(this, getString(R.string.contact_website)));
        // The address resource goes to the map listener as raw text, not through Html.fromHtml as
        // it does for the address view.
        findViewById(R.id.map).setOnClickListener(new MapLocationClickListener(this, getString(R.string.contact_map_label),
                getString(R.string.contact_address), getString(R.string.contact_map_query)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the menu show. The item's own listener, rather than
        // onOptionsItemSelected, receives the click.
        menu.add(R.string.add_contact).setOnMenuItemClickListener(new ContactMenuListener(this));
        return true;
    }

    /**
     * Opens the system's new contact screen with the name, the first action's number and the
     * e-mail.
     */
    static void handleMenuClick(ContactActivity contact) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, contact.getString(R.string.contact_name));
        // The first action target is taken to be the phone. getSchemeSpecificPart drops the
        // scheme, so a target "tel:123" yields "123". If that target is not a tel URI, whatever
        // follows its scheme is still passed as the phone.
        String phone = contact.getResources().getStringArray(R.array.contact_action_targets)[0];
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, Uri.parse(phone).getSchemeSpecificPart());
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, contact.getString(R.string.contact_email));
        try {
            contact.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(contact, "No application was found to add the contact.", Toast.LENGTH_SHORT).show();
        }
    }
}
