package com.bradalia.utils;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Tag handler for Html.fromHtml: renders list items (&lt;li&gt;) of &lt;ul&gt; as bullet lines and of
 * &lt;ol&gt; as numbered lines, which Html.fromHtml drops on old platforms.
 */
public class HtmlTagHandler implements Html.TagHandler {

    private boolean ordered = false;
    private int index = 0;
    private final Deque<Boolean> outerOrdered = new ArrayDeque<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ("ul".equalsIgnoreCase(tag)) {
            if (opening) {
                outerOrdered.push(ordered);
                ordered = false;
            } else {
                ordered = !outerOrdered.isEmpty() && outerOrdered.pop();
            }
        } else if ("ol".equalsIgnoreCase(tag)) {
            ordered = opening;
            index = 0;
        } else if ("li".equalsIgnoreCase(tag)) {
            if (opening) {
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                    output.append("\n");
                }
                if (ordered) {
                    index++;
                    output.append(String.valueOf(index)).append(". ");
                } else {
                    output.append("\u2022 ");
                }
            } else {
                output.append("\n");
            }
        }
    }
}
