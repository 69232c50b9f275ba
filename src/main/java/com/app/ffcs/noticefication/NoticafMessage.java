/*
 * Immutable notification payload of title, content, extras text, a numeric source type and a
 * source value, set once in the constructor and read through getters. Implementing Serializable
 * lets it be placed in an Intent extra, as the test does under the key noticafMessage.
 */
package com.app.ffcs.noticefication;

import java.io.Serializable;

public class NoticafMessage implements Serializable {
    private final String title;
    private final String content;
    private final String notificationExtras;
    private final int sourceType;
    private final String sourceValue;

    public NoticafMessage(String title, String content, String notificationExtras, int sourceType, String sourceValue) {
        this.title = title;
        this.content = content;
        this.notificationExtras = notificationExtras;
        this.sourceType = sourceType;
        this.sourceValue = sourceValue;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getNotificationExtras() {
        return notificationExtras;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getSourceValue() {
        return sourceValue;
    }
}
