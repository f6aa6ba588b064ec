/*
 * Checks that repositories load data from the local server into the database and that their reads
 * and streams reflect it. Rx sources and LiveData are subscribed through collect and observe,
 * which gather every emission into thread-safe lists. Assertions take the latest emission, map it
 * to strings with names and run inside waitUntil, because loads finish asynchronously.
 * Subscriptions stay open for the rest of the test, so a list observed early also records
 * emissions caused by later writes, such as the added note or the deleted-message mark.
 */
package io.zaldara.carrotquestchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.stream.Collectors;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.db.AppDialogTag;
import io.zaldara.carrotquestchat.db.Channel;
import io.zaldara.carrotquestchat.db.Command;
import io.zaldara.carrotquestchat.db.KnowledgeBaseModelEntity;
import io.zaldara.carrotquestchat.db.MessageWithAttachments;
import io.zaldara.carrotquestchat.db.Template;
import io.zaldara.carrotquestchat.db.UserNote;
import io.zaldara.carrotquestchat.db.deleted_messages.DeletedMessage;
import io.zaldara.carrotquestchat.di.IAppComponents;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;

/** The local database: the app's repositories store what they load from the server stand-in in CarrotDb and read it back. */
@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest {
    private IAppComponents component;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        component = CarrotApp.getInstance().getAppComponent();
    }

    /** Apps, then what choosing an app loads: admins, channels, commands, templates, conversation tags, KB categories and articles. */
    @Test
    public void appsAndTheirListsAreStoredAndReadBack() {
        AppRepository apps = component.getAppRepository();
        // Subscribed before the reload so the emission that follows the reload is captured.
        List<List<io.zaldara.carrotquestchat.db.App>> saved = collect(apps.getAllAppsObservable());
        // Subscribed with no callbacks; the result is checked through the observable collected
        // above.
        apps.reloadAppsList().subscribe();
        TestSupport.waitUntil(() -> names(last(saved), a -> a.getApp().name).contains("Demo Shop"));
        CarrotApp.getInstance().setAppId("1");
        List<List<Template>> templates = collect(apps.getObservableTemplates("1"));
        // The plain getters read storage each time the condition is polled and may return null
        // before the load is stored; names turns null into an empty list.
        TestSupport.waitUntil(() -> names(apps.getChannels("1"), Channel::getName).contains("Sales")
                && names(apps.getCommands("1"), Command::getCommand).contains("/close")
                && names(apps.getAppDialogTags("1"), AppDialogTag::getName).contains("vip")
                && names(component.getAdminRepository().getAll("1"), Admin::getName).contains("Test Admin")
                && names(last(templates), Template::getHeader).contains("Greeting"));
        // Once Sales is stored, the other two channels must be stored as well.
        assertTrue(names(apps.getChannels("1"), Channel::getName).containsAll(List.of("Support", "Finance")));
        List<ArrayList<KnowledgeBaseModelEntity>> categories = collect(apps.getObservableArticlesCategories("1"));
        List<ArrayList<KnowledgeBaseModelEntity>> articles = collect(apps.getObservableArticles("1", "1"));
        TestSupport.waitUntil(() -> names(last(categories), KnowledgeBaseModelEntity::getName).contains("Delivery")
                && names(last(articles), KnowledgeBaseModelEntity::getName).contains("How long is delivery?"));
    }

    /** A conversation's user card (notes, tags, segments, properties), its messages with attachments, and deleted-message marks. */
    @Test
    public void conversationUserAndMessagesAreStoredAndEmitOnChange() {
        DialogRepository dialogs = component.getDialogRepository();
        UserRepository users = component.getUserRepository();
        // Both loads run asynchronously, so the wait below covers both conversations.
        dialogs.loadDialog("1", "201", true, null);
        dialogs.loadDialog("1", "202", true, null);
        TestSupport.waitUntil(() -> dialogs.getBy("201") != null && dialogs.getBy("202") != null);
        // Loading the conversations stores their user, read here by id 101.
        assertEquals("Anna Visitor", users.getUser("101").getName());
        // Kept observed so the note added later shows up as a new emission of the same list.
        List<List<UserNote>> notes = observe(users.loadNotes("101"));
        TestSupport.waitUntil(() -> names(last(notes), UserNote::getBody).contains("Prefers email contact"));
        // value waits for each LiveData's first emission and uses the latest one.
        assertTrue(names(value(users.loadTags("101")), t -> t.getName()).containsAll(List.of("lead", "customer")));
        assertEquals(List.of("Buyers"), names(value(users.loadSegments("101")), s -> s.name));
        assertTrue(names(value(users.loadCustomProperties("101")), p -> p.name + "=" + p.value).contains("plan=basic"));
        assertTrue(names(value(users.loadSocialNetworks("101")), n -> n.info).contains("anna_v"));
        assertTrue(names(value(users.loadSystemProperties("101")), p -> p.value).contains("101"));

        String text = "note " + System.nanoTime();
        // The callbacks are empty; the new note is checked through the observed notes instead.
        users.addNote("101", text, 1, "10", new retrofit2.Callback<String>() {
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
            }

            public void onFailure(retrofit2.Call<String> call, Throwable t) {
            }
        });
        TestSupport.waitUntil(() -> names(last(notes), UserNote::getBody).contains(text));

        // The loader may emit more than once, so every emission is searched for the message with
        // exactly one attachment named invoice.txt.
        List<List<MessageWithAttachments>> messages = collect(dialogs.loadMessages("202", null));
        TestSupport.waitUntil(() -> messages.stream().flatMap(List::stream).anyMatch(m -> "Here is my invoice".equals(m.getText())
                && m.attachments != null && m.attachments.size() == 1 && "invoice.txt".equals(m.attachments.get(0).getFileName())));

        List<List<DeletedMessage>> deleted = collect(dialogs.getDeletedMessages());
        // Saving and then removing the mark must each emit through getDeletedMessages, ending with
        // an empty list.
        dialogs.saveDeletedMessage(new DeletedMessage("304", "202"));
        TestSupport.waitUntil(() -> names(last(deleted), DeletedMessage::getMessageId).contains("304"));
        dialogs.removeDeletedMessage("304");
        TestSupport.waitUntil(() -> last(deleted).isEmpty());
    }

    /**
     * Subscribes with only onNext; emissions may arrive on other threads while waitUntil reads,
     * hence the CopyOnWriteArrayList.
     */
    private static <T> List<T> collect(Observable<T> source) {
        List<T> values = new CopyOnWriteArrayList<>();
        source.subscribe(values::add);
        return values;
    }

    /**
     * Converted to an Observable so one collector serves both stream types.
     */
    private static <T> List<T> collect(Flowable<T> source) {
        return collect(source.toObservable());
    }

    /**
     * observeForever needs no lifecycle owner and must be called on the main thread, where these
     * tests run.
     */
    private static <T> List<T> observe(LiveData<T> data) {
        List<T> values = new CopyOnWriteArrayList<>();
        data.observeForever(values::add);
        return values;
    }

    /**
     * Blocks until the LiveData emits at least once, failing through waitUntil after 30 s, then
     * returns the latest value.
     */
    private static <T> T value(LiveData<T> data) {
        List<T> values = observe(data);
        TestSupport.waitUntil(() -> !values.isEmpty());
        return last(values);
    }

    private static <T> T last(List<T> values) {
        // Returns null while nothing has been emitted, which names then treats as empty.
        return values.isEmpty() ? null : values.get(values.size() - 1);
    }

    private static <T> List<String> names(Collection<T> items, Function<T, String> name) {
        // A null collection maps to an empty list, so contains checks stay false until data
        // arrives instead of throwing.
        return items == null ? List.of() : items.stream().map(name).collect(Collectors.toList());
    }
}
