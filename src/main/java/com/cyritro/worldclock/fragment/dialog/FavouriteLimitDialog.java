/*
 * Builds a plain alert dialog saying the favourites limit is reached, with
 * FavouritesManager.FAVOURITE_LIMIT (50) formatted into the message.
 */
package com.cyritro.worldclock.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.util.FavouritesManager;

public class FavouriteLimitDialog {
    public static Dialog create(Context context) {
        Resources res = context.getResources();
        // The string resource is used as a format pattern with the limit as its argument.
        String message =
                String.format(
                        res.getString(R.string.dialog_favourite_limit_reached_description), 
                        FavouritesManager.FAVOURITE_LIMIT
                );
        String button = res.getString(R.string.dialog_favourite_limit_reached_button_label);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        // A null click listener means the button only dismisses the dialog.
        builder.setPositiveButton(button, null);
        return builder.create();
    }
}
