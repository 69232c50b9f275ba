/*
 * Same data as RNEvent; RxBus's exact-class matching keeps the two streams apart.
 */
package com.app.ffcs.model;

public class WebEvent extends RNEvent {
    public WebEvent(String op) {
        super(op);
    }
}
