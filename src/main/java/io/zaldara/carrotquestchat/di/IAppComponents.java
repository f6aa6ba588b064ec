/*
 * Declares the contract that both the production and the test components implement. Its inject
 * overloads fill the @Inject members of objects the app creates itself: the application,
 * activities, presenters, view holders, services, repositories and others. Its getters hand out
 * graph bindings such as the database, context, app, repositories and CarrotService. Because
 * AppComponent and TestAppComponent both extend it, callers can hold an IAppComponents and work
 * unchanged whichever component was built. Injected fields stay unset until the matching inject
 * call runs, so each object must be passed in before it reads them.
 */
package io.zaldara.carrotquestchat.di;

import android.content.Context;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.gcm.CarrotFirebaseMessagingService;
import io.zaldara.carrotquestchat.core.utils.Animals;
import io.zaldara.carrotquestchat.core.utils.MessageUtils;
import io.zaldara.carrotquestchat.db.App;
import io.zaldara.carrotquestchat.db.CarrotDb;
import io.zaldara.carrotquestchat.db.Dialog;
import io.zaldara.carrotquestchat.db.DialogPojo;
import io.zaldara.carrotquestchat.db.Message;
import io.zaldara.carrotquestchat.holders.DialogViewHolder;
import io.zaldara.carrotquestchat.holders.MessageAdminViewHolder;
import io.zaldara.carrotquestchat.holders.MessageUserViewHolder;
import io.zaldara.carrotquestchat.holders.NoteUserViewHolder;
import io.zaldara.carrotquestchat.http.Wss;
import io.zaldara.carrotquestchat.mvp.presenters.AddCustomPropertyPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.AssignedAdminPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.ChannelsPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.DialogCardPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.DialogsPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.DialogsTitleBarPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.FilterAdminsPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.FilterChannelsPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.FilterTagsPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.HistoryDialogsPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.HistoryDialogsTitleBarPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.LoginPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.MessagesPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.MessagesTitleBarPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.NotesPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.ProfileAdminPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.SelectCustomPropertyPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.TemplateBottomSheetPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.UserCardPresenter;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;
import io.zaldara.carrotquestchat.sdk.Events;
import io.zaldara.carrotquestchat.services.AdminPresenceService;
import io.zaldara.carrotquestchat.services.MuteNotificationService;
import io.zaldara.carrotquestchat.services.NotificationService;
import io.zaldara.carrotquestchat.ui.activities.AssignedAdminActivity;
import io.zaldara.carrotquestchat.ui.activities.BaseActivity;
import io.zaldara.carrotquestchat.ui.activities.ChannelsActivity;
import io.zaldara.carrotquestchat.ui.activities.DialogCardActivity;
import io.zaldara.carrotquestchat.ui.activities.DialogsActivity;
import io.zaldara.carrotquestchat.ui.activities.FilterAdminsActivity;
import io.zaldara.carrotquestchat.ui.activities.FilterChannelActivity;
import io.zaldara.carrotquestchat.ui.activities.FilterTagsActivity;
import io.zaldara.carrotquestchat.ui.activities.HistoryDialogsActivity;
import io.zaldara.carrotquestchat.ui.activities.KnowledgeBaseBottomSheetActivity;
import io.zaldara.carrotquestchat.ui.activities.LaunchActivity;
import io.zaldara.carrotquestchat.ui.activities.MessagesActivity;
import io.zaldara.carrotquestchat.ui.activities.NotesActivity;
import io.zaldara.carrotquestchat.ui.activities.ProfileAdminActivity;
import io.zaldara.carrotquestchat.ui.activities.TemplateBottomSheetActivity;
import io.zaldara.carrotquestchat.ui.activities.UserCardActivity;
import io.zaldara.carrotquestchat.ui.adapters.DialogWithMessages;
import io.zaldara.carrotquestchat.ui.views.MessageInputView;

/**
 * Dagger implements every method here on the extending component: a void method taking one
 * argument is a members-injection method, and a no-argument method with a return type is a
 * provision method.
 */
public interface IAppComponents {

    void inject(CarrotApp carrotApp);

    void inject(CarrotService carrotService);

    void inject(Animals animals);

    void inject(MessageUtils messageUtils);

    void inject(App app);

    void inject(Dialog dialog);

    void inject(DialogPojo dialogPojo);

    void inject(Message message);

    /**
     * View holders are created one per row, so each new holder must pass through its overload
     * before it reads any injected field, or those fields stay null.
     */
    void inject(DialogViewHolder dialogViewHolder);

    void inject(MessageAdminViewHolder messageAdminViewHolder);

    void inject(MessageUserViewHolder messageUserViewHolder);

    void inject(NoteUserViewHolder noteUserViewHolder);

    void inject(Wss wss);

    void inject(CarrotFirebaseMessagingService carrotFirebaseMessagingService);

    /**
     * Overloads are chosen at compile time by the static type of the argument, so the caller must
     * pass the concrete presenter type for its own fields to be set.
     */
    void inject(AddCustomPropertyPresenter addCustomPropertyPresenter);

    void inject(AssignedAdminPresenter assignedAdminPresenter);

    void inject(ChannelsPresenter channelsPresenter);

    void inject(DialogCardPresenter dialogCardPresenter);

    void inject(DialogsPresenter dialogsPresenter);

    void inject(DialogsTitleBarPresenter dialogsTitleBarPresenter);

    void inject(FilterAdminsPresenter filterAdminsPresenter);

    void inject(FilterChannelsPresenter filterChannelsPresenter);

    void inject(FilterTagsPresenter filterTagsPresenter);

    void inject(HistoryDialogsPresenter historyDialogsPresenter);

    void inject(HistoryDialogsTitleBarPresenter historyDialogsTitleBarPresenter);

    void inject(LoginPresenter loginPresenter);

    void inject(MessagesPresenter messagesPresenter);

    void inject(MessagesTitleBarPresenter messagesTitleBarPresenter);

    void inject(NotesPresenter notesPresenter);

    void inject(ProfileAdminPresenter profileAdminPresenter);

    void inject(SelectCustomPropertyPresenter selectCustomPropertyPresenter);

    void inject(TemplateBottomSheetPresenter templateBottomSheetPresenter);

    void inject(UserCardPresenter userCardPresenter);

    /**
     * Repositories can be obtained through the getters below and can also be injected here;
     * injecting an instance only sets its fields and does not register it in the graph.
     */
    void inject(AdminRepository adminRepository);

    void inject(DialogRepository dialogRepository);

    void inject(UserRepository userRepository);

    void inject(Events events);

    void inject(AdminPresenceService adminPresenceService);

    void inject(MuteNotificationService muteNotificationService);

    void inject(NotificationService notificationService);

    void inject(AssignedAdminActivity assignedAdminActivity);

    /**
     * A subclass of BaseActivity passed through this overload gets only the members BaseActivity
     * declares; the activities listed separately below receive their own fields only through their
     * own overloads.
     */
    void inject(BaseActivity baseActivity);

    void inject(ChannelsActivity channelsActivity);

    void inject(DialogCardActivity dialogCardActivity);

    void inject(DialogsActivity dialogsActivity);

    void inject(FilterAdminsActivity filterAdminsActivity);

    void inject(FilterChannelActivity filterChannelActivity);

    void inject(FilterTagsActivity filterTagsActivity);

    void inject(HistoryDialogsActivity historyDialogsActivity);

    void inject(KnowledgeBaseBottomSheetActivity knowledgeBaseBottomSheetActivity);

    void inject(LaunchActivity launchActivity);

    void inject(MessagesActivity messagesActivity);

    void inject(NotesActivity notesActivity);

    void inject(ProfileAdminActivity profileAdminActivity);

    void inject(TemplateBottomSheetActivity templateBottomSheetActivity);

    void inject(UserCardActivity userCardActivity);

    /**
     * Like every overload here, this assigns fields on an instance that already exists, so the
     * caller decides when it runs.
     */
    void inject(DialogWithMessages dialogWithMessages);

    void inject(MessageInputView messageInputView);

    CarrotDb getDb();

    /**
     * Exposes the Context binding supplied by one of the component's modules, so code that is not
     * injected can reach it through the component.
     */
    Context getContext();

    /**
     * Comes from ContextModule.provideApp; if that method returns null, its factory throws a
     * NullPointerException instead of returning null.
     */
    CarrotApp getApp();

    // Repositories

    AdminRepository getAdminRepository();

    /**
     * Unlike the other three repositories, AppRepository has no inject overload here, so an
     * instance built with new cannot be filled through this interface.
     */
    AppRepository getAppRepository();

    UserRepository getUserRepository();

    DialogRepository getDialogRepository();

    // Services

    CarrotService getCarrotService();

}
