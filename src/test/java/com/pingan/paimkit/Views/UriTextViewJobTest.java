/*
 * Checks that UriTextView turns HTML anchors into clickable spans and passes the clicked link's
 * href to its URL listener.
 */
package com.pingan.paimkit.Views;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ClickableSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UriTextViewJobTest {

    @Test
    public void showsTextAndReportsTheClickedUrl() {
        UriTextView view = new UriTextView(RuntimeEnvironment.getApplication());
        List<String> clicked = new ArrayList<String>();
        view.setOnURLClickListener(clicked::add);
        // The markup is parsed, so the visible text drops the tags and each anchor becomes one
        // span over its label.
        view.setText("see <a href=\"http://example.com/a\">this</a> and <a href=\"http://example.com/b\">that</a>");

        Spanned text = (Spanned) view.getText();
        assertEquals("see this and that", text.toString());
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The second span is expected to cover "that", which ties links[1] to the second href.
        assertEquals("that", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // The click is fired on the span directly, so no touch handling is involved.
        links[1].onClick(view);
        assertEquals("[http://example.com/b]", clicked.toString());
    }
}
