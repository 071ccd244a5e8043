/*
 * Stand-in for Google+'s PlusOneButton (not served here): a button that shows "+1" and keeps the
 * URL it is initialised with.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class PlusOneButton extends Button {
    public String url;

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+1");
    }

    public void initialize(String url, int activityRequestCode) {
        this.url = url;
    }
}
