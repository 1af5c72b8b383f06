/*
 * Part of the stand-in for the Xiaomi ad mediation, which is not rebuilt here: a full-screen ad is
 * a dialog holding one plain solid placeholder. Shown reports onShown, a tap on the placeholder
 * onClicked, closing the dialog onClosed.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

public class PlaceholderAd {
    public static Dialog show(Activity activity, int color, Runnable onShown, Runnable onClicked, Runnable onClosed) {
        Dialog dialog = new Dialog(activity);
        View placeholder = new View(activity);
        placeholder.setBackgroundColor(color);
        placeholder.setOnClickListener(v -> onClicked.run());
        dialog.setContentView(placeholder, new ViewGroup.LayoutParams(600, 900));
        dialog.setOnShowListener(d -> onShown.run());
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        return dialog;
    }
}
