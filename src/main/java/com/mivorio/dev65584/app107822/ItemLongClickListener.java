/*
 * Opens the owner's item menu for the long-pressed position and returns true, so the long press
 * counts as handled.
 */
package com.mivorio.dev65584.app107822;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    @Override
    public final boolean onItemLongClick(AdapterView adapterview, View view, int pos, long id) {
        owner.showItemMenu(pos);
        return true;
    }

    final Rss15609 owner;

    ItemLongClickListener(Rss15609 owner) {
        this.owner = owner;
    }
}
