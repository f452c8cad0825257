/*
 * Immutable message holding an int type; TYPE_RESET (1) and TYPE_CLOSE (2) name the codes, and the
 * constructor stores any int unchecked.
 */
package com.calrifen.photo.bean.event;

public class ResetEvent {

    public static int TYPE_RESET = 1;
    public static int TYPE_CLOSE = 2;
    private int type;

    public ResetEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
