package io.zaldara.carrotquestchat.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import io.zaldara.carrotquestchat.mvp.presenters.MessagesPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.MessagesTitleBarPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the two presenter fields of MessagesActivity so the MVP library can create them and assign
 * them to the activity.
 */
public class MessagesActivity$$PresentersBinder extends PresenterBinder<MessagesActivity> {

    @Override
    public List<PresenterField<MessagesActivity>> getPresenterFields() {
        List<PresenterField<MessagesActivity>> list = new ArrayList<>(2);
        list.add(new messagesPresenterBinder());
        list.add(new messagesTitleBarPresenterBinder());
        return list;
    }

    public class messagesPresenterBinder extends PresenterField<MessagesActivity> {

        public messagesPresenterBinder() {
            // The name must match the activity's field name.
            super("messagesPresenter", PresenterType.LOCAL, null, MessagesPresenter.class);
        }

        @Override
        public void bind(MessagesActivity target, MvpPresenter presenter) {
            target.messagesPresenter = (MessagesPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MessagesActivity delegated) {
            return new MessagesPresenter();
        }
    }

    public class messagesTitleBarPresenterBinder extends PresenterField<MessagesActivity> {

        public messagesTitleBarPresenterBinder() {
            super("messagesTitleBarPresenter", PresenterType.LOCAL, null, MessagesTitleBarPresenter.class);
        }

        @Override
        public void bind(MessagesActivity target, MvpPresenter presenter) {
            target.messagesTitleBarPresenter = (MessagesTitleBarPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MessagesActivity delegated) {
            return new MessagesTitleBarPresenter();
        }
    }
}
