// Stand-in for JSON-java's org.json.XML (the served org.json:json jar clashes with Android's own org.json), written for
// this build on Android's org.json.JSONObject / JSONArray and the platform's XmlPullParser. toJSONObject converts for
// real: each element becomes a key of its parent, its attributes keys of its own object, repeated elements a JSONArray,
// text the element's value (under "content" when the element also has attributes or child elements), and text or
// attribute values that are a number, true/false or null become that value.
package org.json;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Pattern;

/**
 * Converts XML text to nested JSONObjects in one pass over XmlPullParser events. A start tag
 * pushes a new object holding its attributes. Trimmed non-empty text goes into the innermost open
 * object under content. An end tag pops that object and collapses it to "" or to its lone content
 * value. It then files the result under the tag name in the enclosing object, or in the root at
 * top level. accumulate turns repeated keys into arrays, and stringToValue gives each value its
 * type.
 */
public final class XML {

    /** The key of an element's text when it has attributes or child elements too. */
    private static final String CONTENT = "content";

    /** A number as JSON writes it; leading zeros ("007") mark an identifier and stay text. */
    private static final Pattern NUMBER = Pattern.compile("-?(0|[1-9]\\d*)(\\.\\d+)?([eE][+-]?\\d+)?");

    private XML() {
    }

    /**
     * Converts an XML document (or fragment of sibling elements) to a JSONObject that holds each top-level element under
     * its name.
     *
     * @throws JSONException if the text is not well-formed XML
     */
    public static JSONObject toJSONObject(String string) throws JSONException {
        JSONObject root = new JSONObject();
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            try {
                // Tolerates entities a document declares but does not resolve (e.g. &nbsp;), as text.
                parser.setFeature("http://xmlpull.org/v1/doc/features.html#relaxed", true);
            } catch (XmlPullParserException ignored) {
                // not offered by this parser
            }
            parser.setInput(new StringReader(string));
            Deque<JSONObject> open = new ArrayDeque<>();
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    JSONObject element = new JSONObject();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        accumulate(element, parser.getAttributeName(i), stringToValue(parser.getAttributeValue(i)));
                    }
                    open.push(element);
                } else if (event == XmlPullParser.TEXT) {
                    String text = parser.getText().trim();
                    if (text.length() > 0 && !open.isEmpty()) {
                        accumulate(open.peek(), CONTENT, stringToValue(text));
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    JSONObject element = open.pop();
                    Object value;
                    if (element.length() == 0) {
                        value = "";
                    } else if (element.length() == 1 && element.has(CONTENT)) {
                        value = element.get(CONTENT);
                    } else {
                        value = element;
                    }
                    accumulate(open.isEmpty() ? root : open.peek(), parser.getName(), value);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            JSONException jsonException = new JSONException(e.getMessage());
            jsonException.initCause(e);
            throw jsonException;
        }
        return root;
    }

    /** Puts value under key, turning the key's value into a JSONArray when the key comes again. */
    private static void accumulate(JSONObject object, String key, Object value) throws JSONException {
        Object current = object.opt(key);
        if (current == null) {
            // A value that is itself an array (text split by comments) is wrapped, so that an array always means
            // repetition.
            object.put(key, value instanceof JSONArray ? new JSONArray().put(value) : value);
        } else if (current instanceof JSONArray) {
            ((JSONArray) current).put(value);
        } else {
            object.put(key, new JSONArray().put(current).put(value));
        }
    }

    /** The value the text stands for: a Boolean, JSONObject.NULL, an Integer/Long/Double, or the text itself. */
    private static Object stringToValue(String text) {
        if ("true".equalsIgnoreCase(text)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(text)) {
            return Boolean.FALSE;
        }
        if ("null".equalsIgnoreCase(text)) {
            return JSONObject.NULL;
        }
        if (NUMBER.matcher(text).matches()) {
            try {
                if (text.indexOf('.') >= 0 || text.indexOf('e') >= 0 || text.indexOf('E') >= 0) {
                    double d = Double.parseDouble(text);
                    if (!Double.isInfinite(d) && !Double.isNaN(d)) {
                        return d;
                    }
                } else {
                    long l = Long.parseLong(text);
                    if (l == (int) l) {
                        return (int) l;
                    }
                    return l;
                }
            } catch (NumberFormatException ignored) {
                // too long for a long: stays text
            }
        }
        return text;
    }
}
