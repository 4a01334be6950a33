// Stand-in for android-ago's RelativeTimeTextView (not served by any registry); written from the app's
// calls only: a TextView showing a time relative to now ("5 分钟前" style, in the device language).
package com.github.curioustechizen.ago;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class RelativeTimeTextView extends TextView {

    public RelativeTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReferenceTime(long referenceTime) {
        // Set once here; the library's view keeps this text updated as time passes.
        setText(DateUtils.getRelativeTimeSpanString(referenceTime, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
    }
}
