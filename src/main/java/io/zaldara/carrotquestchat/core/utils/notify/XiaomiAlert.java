/*
 * Shows a one-time notification-settings alert on MIUI devices, with a flag in shared preferences.
 * On MIUI 9 and above, the dialog adds a settings button that opens the MIUI permission screen;
 * older versions get a different message text and no such button.
 */
package io.zaldara.carrotquestchat.core.utils.notify;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.core.utils.SharedPreferences;

public class XiaomiAlert {
	private static final String TAG = "XiaomiAlert";
	private static final String SHARED_KEY = "notify_alert";

	public static void showIfNeeded(Context context) {
		boolean isAlertShown = SharedPreferences.getBoolean(context, SHARED_KEY);
		if (RomUtils.checkIsMiuiRom() && !isAlertShown) {
			// The flag is saved before the dialog is shown, so the alert counts as shown even if
			// the user never presses anything.
			SharedPreferences.saveBoolean(context, SHARED_KEY, true);
			showDialog(context);
		}

	}

	private static void showDialog(Context context) {
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.action_close),
				(dialog, which) -> dialog.dismiss());
		int version = MiuiUtils.getMiuiVersion();
		if (version >= 9) {
			// The listener given here does nothing, because the real click handler is set on the
			// button after show().
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Настройки",
					(dialog, which) -> { });
		}
		alertDialog.setTitle(context.getString(R.string.attention));
		// The header and the version-specific text are joined and then read as HTML.
		alertDialog.setMessage(Html.fromHtml(getMessage(context)));
		alertDialog.show();
		// getButton returns null until show() has run. Setting the button's own click listener
		// also stops the dialog from closing itself when the button is pressed.
		if (version >= 9) {
			alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
				MiuiUtils.openPermission(context);
			});
		}
	}

	private static String getMessage(Context context) {
		int version = MiuiUtils.getMiuiVersion();
		if (version < 9) {
			return getMessageHeader(context) + context.getString(R.string.notification_alert_miui);
		} else {
			return getMessageHeader(context) + context.getString(R.string.notification_alert_miui9);
		}
	}

	private static String getMessageHeader(Context context) {
		return context.getString(R.string.notification_alert_header);
	}
}
