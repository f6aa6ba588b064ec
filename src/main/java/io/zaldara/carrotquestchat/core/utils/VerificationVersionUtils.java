/*
 * Asks the server whether this app build is still supported and spreads the answer. checkVersion
 * wraps one Retrofit call in a cached RxJava Observable, runs a fresh clone of that call, stores
 * the result in the app's need-update flag and passes it to every registered Observer. All state
 * is static and shared: the sent version, the cached observable, the latest Disposable and the
 * observer list. Observers must be added before the response arrives to receive it. The other
 * helpers show a blocking update dialog, read the installed version, and recognise the check
 * request by its URL.
 */
package io.zaldara.carrotquestchat.core.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.ui.activities.BaseActivity;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerificationVersionUtils {
	private static final String TAG = "VerificationVersionUtils";
	private static Observable<Call<String>> observable;
	private static Disposable disposable;
	private static int version;
	private static ArrayList<Observer<Boolean>> allObservers;

	public static void checkVersion(final BaseActivity context, CarrotService carrotService) {
		// The version is worked out only once: versionCode 20145 gives 145. If the lookup fails
		// and returns 0, or versionCode is 20000 or less, the result stays at or below zero, so it
		// is read and reduced again on each call.
		if (VerificationVersionUtils.version <= 0) {
			VerificationVersionUtils.version = getCurrentVersionCode(context);
			// На сервер отправляется код версии за вычетом 20000
			version -= 20000;
		}

		// Observable.just calls checkVersion(version) right away, so the cached Call holds the
		// version from the first run and later runs reuse it.
		if (observable == null) {
			observable = Observable.just(carrotService.checkVersion(version))
					.observeOn(Schedulers.newThread())
					.subscribeOn(Schedulers.newThread());
		}
		try {
			disposable = observable
					.subscribe(call -> call.clone().enqueue(new Callback<String>() {
						@Override
						public void onResponse(Call<String> call, Response<String> response) {
							try {
								// Any other status, including 200 or a server error, sets the flag
								// to false.
								boolean needUpdate = response.code() == 426; //Upgrade Required
								CarrotApp.getInstance().getAppComponent().getApp().setNeedUpdateApp(needUpdate);
								// Only observers registered when the response arrives get the
								// value, and they get onNext only, never onComplete.
								if (allObservers != null && allObservers.size() > 0) {
									for (Observer<Boolean> observer : allObservers) {
										observer.onNext(needUpdate);
									}
								}
							} catch (Exception e) {
								Log.e(TAG, e.toString());
							}
						}

						@Override
						public void onFailure(Call<String> call, Throwable t) {
							// On a network failure the stored flag is left as it was and no
							// observer is told.
							Log.e(TAG, t.toString());
						}
					}));
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	public static void addObserver(Observer<Boolean> observer) {
		if (allObservers == null) {
			allObservers = new ArrayList<>();
		}
		allObservers.add(observer);
	}

	/**
	 * Removal goes by equals; an observer that was never added is ignored.
	 */
	public static void removeObserver(Observer<Boolean> observer) {
		if (allObservers != null && allObservers.size() > 0) {
			allObservers.remove(observer);
		}
	}

	/**
	 * Only the subscription from the latest checkVersion is kept. Disposing it does not cancel a
	 * request that is already enqueued, so that callback can still run.
	 */
	public static void disposeObserver() {
		if (disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
		}
	}

	public static void showUpdateDialog(final BaseActivity context) {
		AlertDialog.Builder updateDialog = new AlertDialog.Builder(context, R.style.DialogAlert);
		updateDialog.setTitle(R.string.need_update_title);
		updateDialog.setMessage(R.string.need_update_message);
		// Tries the Play Store app through a market: URI first, then falls back to the web store
		// page when no activity handles that scheme.
		updateDialog.setPositiveButton(R.string.need_update_button_text, (di, i) -> {
			final String appPackageName = context.getPackageName();
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + appPackageName)));
			} catch (ActivityNotFoundException anfe) {
				context.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
			}
		});
		// Back and outside taps do not close the dialog; only the update button does.
		updateDialog.setCancelable(false);
		updateDialog.create().show();
	}


	/**
	 * Returns 0 when the package cannot be found, and checkVersion treats that as "not yet read".
	 */
	private static Integer getCurrentVersionCode(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static String getCurrentAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Matches the path as a substring anywhere in the URL, query string included.
	 */
	public static boolean requestIsVerifyVersion(Request request) {
		return request != null && request.url().toString().contains("utils/clientsupport");
	}
}
