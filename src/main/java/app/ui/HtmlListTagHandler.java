package app.ui;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.TypefaceSpan;

import java.util.Vector;

import app.logging.AppLogger;

import org.xml.sax.XMLReader;

/**
 * Renders ul/ol items as bullets or numbers and code as monospace. listStack tracks nesting, so
 * the indent grows by 15 px per level.
 */
public class HtmlListTagHandler implements Html.TagHandler {

    public int olIndex = 0;
    public Vector<String> listStack = new Vector<>();

    /**
     * Finds the last span which matches the given type in the supplied editable
     * and has matching flags
     * @param output Editable object to check
     * @param kind Class of span to look for
     * @return Span object
     */
    public final Object findLastSpan(Editable output, Class kind) {
        // Only a span whose flags are exactly SPAN_MARK_MARK counts, which is how an opening code
        // tag is marked. Returns the last such span in span order, or null.
        Object[] objs = output.getSpans(0, output.length(), kind);
        if (objs.length == 0)
            return null;
        int i = objs.length;
        while (i > 0) {
            if (output.getSpanFlags(objs[i-1]) == Spanned.SPAN_MARK_MARK)
                return objs[i-1];
            i--;
        }
        return null;
    }

    /**
     * Appends a list item to the supplied Editable object
     * Will append a bullet if the current list is a 'ul'
     * Will append a number if the current list is an 'ol'
     * @param output Editable object to apply list item to
     */
    public final void appendListItem(Editable output) {
        // Requires an open list tag: with an empty listStack, lastElement throws
        // NoSuchElementException.
        if (listStack.lastElement().equals("ul")) {
            output.append("\n");

            String[] lines = output.toString().split("\n");
            // split drops the trailing empty piece, so lastIndex is the start of the item just
            // ended. Example: "a\nb\n" has length 4, the last piece is "b", and lastIndex is 2.
            int lastIndex = output.length() - lines[lines.length - 1].length() - 1;

            output.setSpan(new BulletSpan(15 * listStack.size()), lastIndex, output.length(), 0);
        } else if (listStack.lastElement().equals("ol")) {
            // olIndex counts items since the last list open or close, so numbering restarts around
            // a nested list.
            olIndex += 1;
            output.append("\n");

            String[] lines = output.toString().split("\n");
            int lastIndex = output.length() - lines[lines.length - 1].length() - 1;
            // The number goes in front of the item text, and the margin span below covers it too.
            output.insert(lastIndex, olIndex + ". ");

            output.setSpan(new LeadingMarginSpan.Standard(15 * listStack.size()), lastIndex, output.length(), 0);
        }
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // dd is treated as a list tag, so it is pushed onto listStack and resets numbering.
        boolean list = tag.equals("ul") || tag.equals("ol") || tag.equals("dd");
        if (list) {
            //We're in a list tag, track the nesting of list types
            if (opening) {
                listStack.add(tag);
            }
            else {
                int at = listStack.lastIndexOf(tag);
                if (at >= 0)
                    listStack.remove(at);
            }
            olIndex = 0;
        }
        else if (tag.equals("li") && !opening) {
            //We indicate the text should start on a new line, and bullet in front
            appendListItem(output);
        }
        else if (tag.equalsIgnoreCase("code")) {
            //Handle <code></code> tags
            if (opening) {
                //Mark where the monospace text starts
                output.setSpan(new TypefaceSpan("monospace"), output.length(), output.length(), Spanned.SPAN_MARK_MARK);
            }
            else {
                //Apply monospace from the marked start to the end
                AppLogger.logMessage("Code tag encountered");
                // Finds the mark span left by the opening code tag; monospace starts at its start.
                Object obj = findLastSpan(output, TypefaceSpan.class);
                int where = output.getSpanStart(obj);
                output.setSpan(new TypefaceSpan("monospace"), where, output.length(), 0);
            }
        }
    }
}
