/*
 * Tells the Moxy MVP library how to fill ChannelsActivity's channelsPresenter field.
 * getPresenterFields returns one field description; its providePresenter creates the presenter and
 * its bind assigns it to the activity.
 */
package io.zaldara.carrotquestchat.ui.activities;

import androidx.annotation.NonNull;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import io.zaldara.carrotquestchat.mvp.presenters.ChannelsPresenter;

import java.util.ArrayList;
import java.util.List;

public class ChannelsActivity$$PresentersBinder extends PresenterBinder<ChannelsActivity> {
    public class channelsPresenterBinder extends PresenterField<ChannelsActivity> {
        public channelsPresenterBinder() {
            // Registers the field under its name with LOCAL type and no explicit tag.
            super("channelsPresenter", PresenterType.LOCAL, null, ChannelsPresenter.class);
        }

        @Override
        public void bind(@NonNull ChannelsActivity target, @NonNull MvpPresenter presenter) {
            target.channelsPresenter = (ChannelsPresenter) presenter;
        }

        @NonNull
        @Override
        public MvpPresenter<?> providePresenter(@NonNull ChannelsActivity delegated) {
            // Creates the presenter with no arguments; the activity passed in is not used.
            return new ChannelsPresenter();
        }
    }

    @NonNull
    @Override
    public List<PresenterField<ChannelsActivity>> getPresenterFields() {
        // Capacity 1 matches the single presenter field this activity has.
        List<PresenterField<ChannelsActivity>> fields = new ArrayList<>(1);
        fields.add(new channelsPresenterBinder());
        return fields;
    }
}
