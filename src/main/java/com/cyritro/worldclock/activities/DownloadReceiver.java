package com.cyritro.worldclock.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.services.UpdaterService;
import com.cyritro.worldclock.util.ToastUtils;

/**
 * Tells the user how a time zone database download that UpdaterService broadcasts has ended:
 * installed (status 5), or failed (no update message, 2 or 3, or a failed install, 6).
 */
public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getIntExtra(UpdaterService.EXTRA_STATUS, 0)) {
            case 5:
                ToastUtils.showToast(context, context.getString(R.string.sync_done));
                break;
            case 2:
            case 3:
            case 6:
                ToastUtils.showToast(context, context.getString(R.string.sync_failed));
                break;
            default:
        }
    }
}
