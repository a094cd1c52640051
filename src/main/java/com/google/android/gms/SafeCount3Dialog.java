/*
 * Builds its own vertical layout in code, with an optional message view above a count view, and
 * pads it by 24 dp. Each show starts a count at 3. A Handler on the main looper then steps the
 * count once a second until it reaches zero and dismisses the dialog, so the dialog stays up for
 * about three seconds.
 */
package com.google.android.gms;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows its message above a countdown of 3 seconds, then closes itself. Without a message only the
 * count is shown. Cancelable unless the constructor says otherwise.
 */
public class SafeCount3Dialog extends Dialog {
    private static final int SECONDS = 3;
    /**
     * Bound to the main looper, so every countDown step runs on the UI thread, where countView may
     * be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView countView;
    private int remaining;

    public SafeCount3Dialog(Context context) {
        this(context, null);
    }

    public SafeCount3Dialog(Context context, String message) {
        this(context, message, true);
    }

    public SafeCount3Dialog(Context context, String message, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 24 dp to pixels for this screen; a density of 2.0, for example, gives 48 px on
        // every side.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        if (message != null) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            layout.addView(messageView);
        }
        countView = new TextView(context);
        countView.setGravity(Gravity.CENTER);
        layout.addView(countView);
        setContentView(layout);
    }

    @Override
    public void show() {
        super.show();
        // Reset on each show, so showing the dialog again starts again from 3.
        remaining = SECONDS;
        countDown();
    }

    private void countDown() {
        if (remaining == 0) {
            dismiss();
            return;
        }
        // Post-decrement shows the current value and then lowers it: 3 at once, 2 after 1 s, 1
        // after 2 s, and at 3 s remaining is 0, so the next call dismisses.
        countView.setText(String.valueOf(remaining--));
        handler.postDelayed(this::countDown, 1000);
    }
}
