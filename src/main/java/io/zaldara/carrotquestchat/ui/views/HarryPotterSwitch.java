/*
 * Switch that toggles the dialog list between an "unanswered" filter and no filter, styled with
 * custom track and thumb drawables. When the user flips it, the checked-change listener sends a
 * filter map to the injected presenter and tracks an analytics event with the new state.
 * setDialogsPresenter must be called before the first user toggle. setCheckedWithoutUpdate lets
 * code sync the visual state without sending filters or events.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.mvp.presenters.interfaces.IDialogsPresenter;
import io.zaldara.carrotquestchat.sdk.Events;

import java.util.HashMap;

/**
 * View переключателя состояния фильтра диалогов Гарри Поттера
 **/

public class HarryPotterSwitch extends SwitchCompat {
    private IDialogsPresenter dialogsPresenter;
    /**
     * Gate read by the listener; false only for the duration of setCheckedWithoutUpdate.
     */
    private boolean needUpdateDialogs=true;

    public HarryPotterSwitch(Context context,AttributeSet attributeSet) {
        super(context, attributeSet);
        // The custom track is applied only on API 22 and above, so older devices keep the default
        // track with the custom thumb.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) setTrackDrawable(getResources().getDrawable(R.drawable.harry_potter_track));
        setThumbDrawable(getResources().getDrawable(R.drawable.harry_potter_thumb));
        setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if(needUpdateDialogs) {
                HashMap<String, Object> params = new HashMap<>();
                // Checked gives answered "false", closed "false", delayed ""; unchecked sends an
                // empty map, so the presenter receives no filter values.
                if(isChecked) {
                    params.put("answered",String.valueOf(!isChecked));
                    params.put("closed","false");
                    params.put("delayed","");
                }
                // Throws a NullPointerException if setDialogsPresenter has not been called yet.
                dialogsPresenter.onAddFilters(params);
                HashMap<String,String> properties = new HashMap<>();
                // The event records the new state as "true" or "false".
                properties.put("State", String.valueOf(isChecked));
                Events.getInstance().track("Mobile \u0434\u0438\u0430\u043b\u043e\u0433\u0438 - \u043f\u0440\u0438\u043c\u0435\u043d\u0438\u043b \u0444\u0438\u043b\u044c\u0442\u0440 \u043d\u0435\u043e\u0442\u0432\u0435\u0447\u0435\u043d\u043d\u044b\u0435", CarrotApp.getInstance().getAppId(),properties);
            }
        });
    }

    public void setDialogsPresenter(IDialogsPresenter dialogsPresenter) {
        this.dialogsPresenter=dialogsPresenter;
    }

    public void setCheckedWithoutUpdate(boolean needToChecked) {
        // CompoundButton.setChecked runs the listener synchronously, so clearing the flag around
        // it suppresses both the presenter call and the event; if the state is unchanged, the
        // listener does not run at all.
        needUpdateDialogs=false;
        setChecked(needToChecked);
        needUpdateDialogs=true;
    }
}
