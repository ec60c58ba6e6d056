// Stand-in for the Umeng push SDK (com.umeng.message), written from this app's calls; no push network: a plain data holder.
package com.umeng.message.entity;

import org.json.JSONObject;

/**
 * One push message. It keeps the raw JSON it was made from and exposes the parts the app reads:
 * {@link #title}, {@link #text}, {@link #ticker}, {@link #builder_id} and the custom payload
 * ({@link #getCustom()}).
 *
 * <p>Those are read from the raw JSON's {@code "body"} object when it has one, otherwise from the
 * raw JSON itself, under the keys {@code "title"}, {@code "text"}, {@code "ticker"},
 * {@code "builder_id"} and {@code "custom"}. A missing string is {@code ""}, a missing builder id
 * is 0. A custom value that is a JSON object or array is kept as its JSON text.
 */
public class UMessage {

    public String title;
    public String text;
    public String ticker;
    public int builder_id;

    private final JSONObject raw;
    private final String custom;

    /** Makes a message from its raw JSON; a null raw counts as an empty object. */
    public UMessage(JSONObject raw) {
        this.raw = raw == null ? new JSONObject() : raw;
        JSONObject body = this.raw.optJSONObject("body");
        JSONObject source = body != null ? body : this.raw;
        this.title = source.optString("title", "");
        this.text = source.optString("text", "");
        this.ticker = source.optString("ticker", "");
        this.builder_id = source.optInt("builder_id", 0);
        this.custom = source.optString("custom", "");
    }

    /** The JSON the message was made from (never null). */
    public JSONObject getRaw() {
        return raw;
    }

    /** The custom payload as text ({@code ""} when there is none). */
    public String getCustom() {
        return custom;
    }
}
