package io.zaldara.carrotquestchat.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.arellomobile.mvp.MvpDelegate;
import com.google.android.material.snackbar.Snackbar;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.core.utils.VerificationVersionUtils;
import io.zaldara.carrotquestchat.core.utils.broadcast.Broadcast;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Base of the app's activities: carries the Moxy delegate that binds the @InjectPresenter fields,
 * injects {@link #app}, keeps the receivers Broadcast registers on it (unregistered in onDestroy)
 * and shows the update dialog while the server reports this version as too old.
 */
public class BaseActivity extends AppCompatActivity {

    @Inject
    protected CarrotApp app;

    /**
     * This activity, set in onCreate.
     */
    protected BaseActivity context;

    /**
     * Filled by Broadcast.register when this activity is the context.
     */
    public ArrayList<BroadcastReceiver> receivers = new ArrayList<>();

    private MvpDelegate<? extends BaseActivity> mvpDelegate;

    private final Observer<Boolean> updateObserver = new Observer<Boolean>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(Boolean needUpdate) {
            // Called on a network thread.
            if (needUpdate) {
                runOnUiThread(() -> VerificationVersionUtils.showUpdateDialog(BaseActivity.this));
            }
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Typed as BaseActivity, so only the base field is injected here.
        CarrotApp.getInstance().getAppComponent().inject(this);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getMvpDelegate().onAttach();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMvpDelegate().onAttach();
        VerificationVersionUtils.addObserver(updateObserver);
        VerificationVersionUtils.checkVersion(this, app.getAppComponent().getCarrotService());
    }

    @Override
    protected void onPause() {
        VerificationVersionUtils.removeObserver(updateObserver);
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpDelegate().onSaveInstanceState(outState);
        getMvpDelegate().onDetach();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getMvpDelegate().onDetach();
    }

    @Override
    protected void onDestroy() {
        Broadcast.unregisterAll(this);
        receivers.clear();
        super.onDestroy();
        getMvpDelegate().onDetach();
        getMvpDelegate().onDestroyView();
        if (isFinishing()) {
            getMvpDelegate().onDestroy();
        }
    }

    public MvpDelegate getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new MvpDelegate<>(this);
        }
        return mvpDelegate;
    }

    /**
     * The toolbar's home (up) button goes through onBackClick.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onBackClick() {
        finish();
    }

    /**
     * Starts the activity as the only one in a new task, finishing all others.
     */
    public void startActivityAndFinishAll(Class<?> activityClass) {
        Intent intent = new Intent(this, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    protected void showSnackBar(View view, String text) {
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
    }

    protected void showSnackBar(View view, String text, int backgroundColor) {
        Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(backgroundColor);
        snackbar.show();
    }

    protected void hideKeyboard(EditText editText) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
