/*
 * Builds and immediately shows AlertDialogs through static show overloads that all lead into the
 * six-argument form. It wraps the shown dialog so chained setters can restyle its title, message
 * and buttons. The setters look up views in the live dialog, so they depend on show having already
 * been called.
 */
package com.bellevo.cola.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

/**
 * Message dialogs. show(...) shows the dialog at once and returns a handle whose setters style it.
 */
public class AlertUtil {

    private final AlertDialog dialog;

    private AlertUtil(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static AlertUtil show(Context context, String message, String positiveText) {
        // Single-button dialog with no title, no negative button and a null listener, so the
        // positive button just closes it.
        return show(context, null, message, null, positiveText, null);
    }

    /**
     * Identical to the three-argument show and adds nothing of its own.
     */
    public static AlertUtil showView(Context context, String message, String positiveText) {
        return show(context, message, positiveText);
    }

    public static AlertUtil show(Context context, String message, String negativeText, String positiveText,
                                 DialogInterface.OnClickListener listener) {
        return show(context, null, message, negativeText, positiveText, listener);
    }

    public static AlertUtil show(Context context, String title, String message, String negativeText, String positiveText,
                                 DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(positiveText, listener);
        if (title != null) {
            builder.setTitle(title);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, listener);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return new AlertUtil(dialog);
    }

    private TextView title() {
        // Looks up the title by the appcompat alertTitle id. The title setters check the result
        // for null before using it.
        return dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
    }

    private TextView message() {
        return dialog.findViewById(android.R.id.message);
    }

    public AlertUtil setTitleTextSize(int unit, float size) {
        if (title() != null) {
            title().setTextSize(unit, size);
        }
        return this;
    }

    public AlertUtil setTitleTextColor(int color) {
        if (title() != null) {
            title().setTextColor(color);
        }
        return this;
    }

    public AlertUtil setMessageTextSize(int unit, float size) {
        message().setTextSize(unit, size);
        return this;
    }

    public AlertUtil setMessageTextColor(int color) {
        message().setTextColor(color);
        return this;
    }

    public AlertUtil setButtonTextSize(int unit, float size) {
        // Applies one size to both buttons so they stay matched.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(unit, size);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(unit, size);
        return this;
    }

    public AlertUtil setPositiveButtonTextColor(int color) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        return this;
    }

    public AlertUtil setNegativeButtonTextColor(int color) {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
        return this;
    }
}
