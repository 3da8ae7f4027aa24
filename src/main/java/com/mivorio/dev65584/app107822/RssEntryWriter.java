/*
 * Collects one feed entry at a time from parser callbacks and inserts it as a row through a
 * ContentResolver. reset clears the per-entry fields at an item start, and setValue accumulates
 * text and attributes. save fills gaps from fallback fields, builds a plain-text summary,
 * downloads and scales a thumbnail, and stores the row with its image. The feed-level base
 * survives reset, so it applies to every entry of the feed.
 */
package com.mivorio.dev65584.app107822;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public final class RssEntryWriter {
    RssEntryWriter(ContentResolver resolver, long channel_id) {
        defaultDate = DateHelper.getDefaultDate();
        this.resolver = resolver;
        this.channel_id = channel_id;
        // reset runs before feedXmlBase is set and never touches it, so the feed base lasts for
        // the whole feed.
        reset();
        feedXmlBase = "";
    }

    public final void reset() {
        title = "";
        link = "";
        media_link = "";
        thumb = "";
        description = "";
        content = "";
        // pubDate starts at the default date so that save can tell no date was set and fall back
        // to updated.
        pubDate = defaultDate;
        updated = "";
        encoded = "";
        xmlBase = "";
        entry_ready = true;
    }

    public final void save() {
        if(!entry_ready) {
            return;
        }
        ContentValues values = new ContentValues();
        //get the encoded contet if we don't have a description
        if((description == null || description.equals("")) && encoded != null && !encoded.equals(""))
            description = encoded;
        //get the encoded contet if we don't have any content
        if((content == null || content.equals("")) && encoded != null && !encoded.equals(""))
            content = encoded;
        //get the updated time instead of pubDate if necessary
        if(pubDate.equals(defaultDate) && updated != null && !updated.equals(""))
            pubDate = updated;
        values.put("title", title);
        values.put("link", link);
        values.put("media_link", media_link);
        values.put("description", description);
        values.put("content", content);
        values.put("channel_id", channel_id);
        values.put("pubdate", pubDate);
        values.put("updated", updated);
        values.put("thumb", thumb);
        //make the summary field out of the description if possible otherwise the content
        String html = description;
        if(html == null || html.equals(""))
            html = content;
        // Jsoup turns the markup into the body's plain text, so tags do not reach the summary.
        Document doc = Jsoup.parse(html);
        if(doc == null)
            doc = Jsoup.parseBodyFragment(html);
        if(doc != null)
            html = doc.body().text();
        // Longer text is cut to its first 300 characters.
        if(html.length() > 300)
            html = html.substring(0, 300);
        values.put("summary", html);
        Bitmap bitmap = null;
        try {
            if(thumb != null && !thumb.equals("")) {
                int thumb_width = 100;
                int thumb_height = 100;
                // The image is fetched twice. The first pass decodes only the bounds to choose a
                // sample size, and the second decodes the pixels with those options.
                URL url = new URL(thumb);
                InputStream stream = (InputStream)url.getContent();
                InputStream bufstream = new BufferedInputStream(stream, 4096);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // SkipInputStream makes sure any skip the decoder asks for is carried out fully
                // unless the stream ends.
                InputStream skipstream = new SkipInputStream(bufstream);
                BitmapFactory.decodeStream(skipstream, null, options);
                // Bounds of -1 mean the data could not be read as an image. The options become
                // null, and the second pass decodes without sampling.
                if(options.outWidth == -1 || options.outHeight == -1) {
                    options = null;
                } else {
                    // Scaling follows the side farther from 100 pixels. Images with an area under
                    // 40000 pixels are decoded without sampling.
                    boolean scale_by_height = Math.abs(options.outHeight - thumb_height) >= Math.abs(options.outWidth - thumb_width);
                    if(options.outHeight * options.outWidth >= 40000) {
                        // Uses integer division, then rounds down to a power of two. An 800x600
                        // image scales by width (700 > 500), 800/100 = 8, so inSampleSize is 8 and
                        // the bitmap is 100x75.
                        double val = scale_by_height ? options.outHeight / thumb_height : options.outWidth / thumb_width;
                        options.inSampleSize = (int)Math.pow(2D, Math.floor(Math.log(val) / Math.log(2D)));
                    }
                    options.inJustDecodeBounds = false;
                }
                bufstream.close();
                if(stream != null) {
                    stream.close();
                }
                url = new URL(thumb);
                stream = (InputStream)url.getContent();
                bufstream = new BufferedInputStream(stream, 4096);
                skipstream = new SkipInputStream(bufstream);
                bitmap = BitmapFactory.decodeStream(skipstream, null, options);
                // A failed decode stores an empty thumb, as does any exception during the
                // download.
                if(bitmap == null) {
                    values.put("thumb", "");
                }
                bufstream.close();
                if(stream != null) {
                    stream.close();
                }
            }
        } catch(Exception e) {
            values.put("thumb", "");
        }
        // The row is inserted first. The bitmap is then written as JPEG at quality 50 to the
        // stream the resolver opens for the new row's URI, and write errors leave the row without
        // an image.
        Uri rowUri = resolver.insert(RssEntryTable.CONTENT_URI, values);
        if(bitmap != null) {
            try (OutputStream os = resolver.openOutputStream(rowUri, "w")) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, os);
                os.flush();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fields are compared with ==, so field must be the same string constant the handlers pass. An
     * equal but separately built string matches no branch, and the value is dropped.
     */
    public final void setValue(String field, String value) {
        if(field == "title") {
            title = value;
        } else if(field == "link") {
            // One leading slash is dropped, and a value without :// is joined to the entry base.
            // For example, base host/blog and /post/1 give host/blog/post/1, while values
            // containing :// are kept as they are.
            if(value.startsWith("/"))
                value = value.substring(1);
            if(value != null) {
                // Check if the link element does not start with base and it does not look like an absolute URL
                if(!xmlBase.equals("") && value.indexOf("://") == -1) {
                    link = xmlBase + "/" + value;
                } else {
                    link = value;
                }
            }
            // NUL characters are removed from the final link.
            link = link.replaceAll("\0", "");
        } else if(field == "media_link") {
            // Same resolution as link, stored as media_link.
            if(value.startsWith("/"))
                value = value.substring(1);
            if(value != null) {
                // Check if the link element does not start with base and it does not look like an absolute URL
                if(!xmlBase.equals("") && value.indexOf("://") == -1) {
                    media_link = xmlBase + "/" + value;
                } else {
                    media_link = value;
                }
            }
            media_link = media_link.replaceAll("\0", "");
        } else if(field == "description") {
            // Repeated calls append, separated by a space. Text split over several character
            // callbacks or several mapped elements is therefore joined.
            if(!description.equals(""))
                description += " ";
            description += value;
        } else if(field == "content") {
            if(!content.equals(""))
                content += " ";
            content += value;
        } else if(field == "pubdate") {
            // Dates are stored in whatever form DateHelper.parseDate returns.
            pubDate = DateHelper.parseDate(value);
        } else if(field == "updated") {
            updated = DateHelper.parseDate(value);
        } else if(field == "thumb") {
            thumb = value;
        } else if(field == "encoded") {
            encoded = value;
        } else if(field == "xmlbase") {
            // Leading and trailing slashes are trimmed. An absolute base replaces the entry base,
            // a first relative base is joined to the feed base if one is set, and later relative
            // bases are appended. For example, feed base host/feeds and then items/ give
            // host/feeds/items, and a later x gives host/feeds/items/x.
            if(value.startsWith("/"))
                value = value.substring(1);
            if(value.endsWith("/"))
                value = value.substring(0, value.length() - 1);
            if(value.indexOf("://") != -1)
                xmlBase = value;
            else if(xmlBase.equals(""))
                if(!feedXmlBase.equals(""))
                    xmlBase = feedXmlBase + "/" + value;
                else
                    xmlBase = value;
            else
                xmlBase = xmlBase + "/" + value;
        } else if(field == "feed_xmlbase") {
            // A last path segment containing a dot is treated as a file name and dropped, so
            // host/feeds/atom.xml becomes host/feeds. A slash that belongs to :// is never taken
            // as a segment start, so a bare scheme and host is kept.
            int filenameIndex = value.lastIndexOf("/");
            if(filenameIndex != -1 && !value.startsWith("//", filenameIndex - 1) && value.indexOf(".", filenameIndex) != -1)
                value = value.substring(0, filenameIndex);
            // The trailing slash is removed so that later joins add exactly one slash.
            if(value.endsWith("/"))
                value = value.substring(0, value.length() - 1);
            feedXmlBase = value;
        }
    }

    private ContentResolver resolver;
    private long channel_id;
    private String title;
    private String link;
    private String media_link;
    private String description;
    private String content;
    private String pubDate;
    private String updated;
    private String thumb;

    private String encoded;
    /**
     * Entry-level base, cleared by reset.
     */
    private String xmlBase;
    /**
     * Feed-level base set by feed_xmlbase and kept across entries.
     */
    private String feedXmlBase;
    /**
     * Value from DateHelper, used both as the starting pubDate and to detect that no date arrived.
     */
    private String defaultDate;
    /**
     * save returns without writing when this is false. reset sets it to true.
     */
    private boolean entry_ready;
}
