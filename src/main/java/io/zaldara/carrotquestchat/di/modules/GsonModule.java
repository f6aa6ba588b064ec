/*
 * Builds one Gson instance, configured for the app's JSON handling, and hands it to Dagger. The
 * constructor does all the work once: it sets leniency, chooses which field modifiers are skipped,
 * turns on null output, and registers a custom adapter for each listed model. One of those
 * adapters is keyed on a generic pagination type captured through a TypeToken. The provider method
 * only returns that prebuilt instance, so every consumer in the component sees the same
 * configuration and the same adapters.
 */
package io.zaldara.carrotquestchat.di.modules;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import dagger.Module;
import dagger.Provides;

import io.zaldara.carrotquestchat.db.DialogPojo;
import io.zaldara.carrotquestchat.http.deserializers.ArticleResponseDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.ArticlesResponseDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.AutoOrManualMessageInfoResponseDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.CalendlyEventsDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.CategoriesResponseDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.ChannelsListResponseDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.CheckCanDeleteAccountResponseDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.ConversationTagsResponseDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.ConversationTypingDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.CreateZoomMeetingDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.DeleteMessageResponseDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.DialogPojoDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.EditMessageResponseDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.EmailOriginResponseDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.ExtendedInfoResponseDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.FullIntegrationsResponseDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.GetZoomLoginResponseDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.GoogleAuthResponseDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.IntegrationsResponseDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.KnowledgeBaseDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.ListDialogPojoDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.MessagesListResponseDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.PostIntegrationResponseDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.SavedRepliesResponseDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.SendServiceResponseDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.SetPresenceResponseDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.SignatureResponseDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.SlashCommandsResponseDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.TFAuthCodeResponseDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.TagsResponseDeserializer;
import io.zaldara.carrotquestchat.http.deserializers.UserPropsResponseDeserializer;
import io.zaldara.carrotquestchat.http.messages.ConversationTyping;
import io.zaldara.carrotquestchat.http.models.KnowledgeBaseApiModel;
import io.zaldara.carrotquestchat.http.models.account.CheckCanDeleteAccountResponse;
import io.zaldara.carrotquestchat.http.models.auth.GoogleAuthResponse;
import io.zaldara.carrotquestchat.http.models.auth.TFACodeResponse;
import io.zaldara.carrotquestchat.http.models.channels.ChannelsListResponse;
import io.zaldara.carrotquestchat.http.models.commands.SlashCommandsResponse;
import io.zaldara.carrotquestchat.http.models.conversation_tags.ConversationTagsResponse;
import io.zaldara.carrotquestchat.http.models.events.SendServiceResponse;
import io.zaldara.carrotquestchat.http.models.extended_info.ExtendedInfoResponse;
import io.zaldara.carrotquestchat.http.models.integrations.FullAppIntegrationsResponse;
import io.zaldara.carrotquestchat.http.models.integrations.IntegrationsResponse;
import io.zaldara.carrotquestchat.http.models.integrations.PostIntegrationResponse;
import io.zaldara.carrotquestchat.http.models.integrations.SignatureResponse;
import io.zaldara.carrotquestchat.http.models.integrations.calendly.CalendlyEventsListResponse;
import io.zaldara.carrotquestchat.http.models.integrations.zoom.CreateZoomMeetingResponse;
import io.zaldara.carrotquestchat.http.models.integrations.zoom.GetZoomLoginResponse;
import io.zaldara.carrotquestchat.http.models.kb.ArticleByIdResponse;
import io.zaldara.carrotquestchat.http.models.kb.ArticlesResponse;
import io.zaldara.carrotquestchat.http.models.kb.CategoriesResponse;
import io.zaldara.carrotquestchat.http.models.messages.DeleteMessageResponse;
import io.zaldara.carrotquestchat.http.models.messages.EditMessageResponse;
import io.zaldara.carrotquestchat.http.models.messages.auto_or_manual_message.AutoOrManualMessageInfoResponse;
import io.zaldara.carrotquestchat.http.models.messages.email_origin.EmailOriginResponse;
import io.zaldara.carrotquestchat.http.models.messages.messages_list.MessagesListResponse;
import io.zaldara.carrotquestchat.http.models.saved_replies.SavedRepliesResponse;
import io.zaldara.carrotquestchat.http.models.user.UserPropsResponse;
import io.zaldara.carrotquestchat.http.responses.PaginationResponse;
import io.zaldara.carrotquestchat.http.responses.tags.TagsResponse;
import io.zaldara.carrotquestchat.http.responses.user.SetPresenceResponse;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

import javax.inject.Singleton;

/**
 * Dagger module whose constructor builds Gson eagerly, so the setup cost is paid when the module
 * object is created, even if nothing ever asks for Gson.
 */
@Module
public class GsonModule {
    /**
     * Assigned once in the constructor and never reassigned here; provideGson returns it as is, so
     * a single Gson object backs the whole binding.
     */
    private Gson gson;

    /**
     * Any adapter constructor that throws here fails module creation, and with it building the
     * component, rather than failing at the first injection.
     */
    public GsonModule() {
        // The anonymous TypeToken subclass keeps the type argument DialogPojo at runtime, which a
        // class literal cannot do because of erasure. The adapter keyed on this type applies only
        // to PaginationResponse<DialogPojo>. A PaginationResponse of any other element type, or
        // the raw type, falls back to Gson's reflective handling.
        Type paginationDialogPojoType = new TypeToken<PaginationResponse<DialogPojo>>() {
        }.getType();

        // setLenient relaxes syntax checks for readers this Gson creates, for example accepting
        // unquoted names or single-quoted strings. excludeFieldsWithModifiers replaces Gson's
        // default exclusion of static and transient fields, so listing those two again keeps that
        // behaviour. Adding FINAL means a final field is skipped both ways: it is never written
        // out, and a matching JSON key is ignored on input. serializeNulls writes null fields as
        // JSON null instead of dropping them. Each registerTypeAdapter call binds to the exact
        // type given, so a subclass of a listed model is not routed to that model's adapter.
        gson = new GsonBuilder()
                .setLenient()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .serializeNulls()
                .registerTypeAdapter(DialogPojo.class, new DialogPojoDeserializer())
                .registerTypeAdapter(paginationDialogPojoType, new ListDialogPojoDeserializer())
                .registerTypeAdapter(ConversationTyping.class, new ConversationTypingDeserializer())
                .registerTypeAdapter(KnowledgeBaseApiModel.class, new KnowledgeBaseDeserializer())
                .registerTypeAdapter(ArticlesResponse.class, new ArticlesResponseDeserializer())
                .registerTypeAdapter(ArticleByIdResponse.class, new ArticleResponseDeserializer())
                .registerTypeAdapter(CategoriesResponse.class, new CategoriesResponseDeserializer())
                .registerTypeAdapter(TagsResponse.class, new TagsResponseDeserializer())
                .registerTypeAdapter(IntegrationsResponse.class, new IntegrationsResponseDeserializer())
                .registerTypeAdapter(FullAppIntegrationsResponse.class, new FullIntegrationsResponseDeserializer())
                .registerTypeAdapter(CalendlyEventsListResponse.class, new CalendlyEventsDeserializer())
                .registerTypeAdapter(PostIntegrationResponse.class, new PostIntegrationResponseDeserializer())
                .registerTypeAdapter(SignatureResponse.class, new SignatureResponseDeserializer())
                .registerTypeAdapter(GetZoomLoginResponse.class, new GetZoomLoginResponseDeserializer())
                .registerTypeAdapter(CreateZoomMeetingResponse.class, new CreateZoomMeetingDeserializer())
                .registerTypeAdapter(SendServiceResponse.class, new SendServiceResponseDeserializer())
                .registerTypeAdapter(EditMessageResponse.class, new EditMessageResponseDeserializer())
                .registerTypeAdapter(DeleteMessageResponse.class, new DeleteMessageResponseDeserializer())
                .registerTypeAdapter(EmailOriginResponse.class, new EmailOriginResponseDeserializer())
                .registerTypeAdapter(AutoOrManualMessageInfoResponse.class, new AutoOrManualMessageInfoResponseDeserializer())
                .registerTypeAdapter(SavedRepliesResponse.class, new SavedRepliesResponseDeserializer())
                .registerTypeAdapter(ConversationTagsResponse.class, new ConversationTagsResponseDeserializer())
                .registerTypeAdapter(ExtendedInfoResponse.class, new ExtendedInfoResponseDeserializer())
                .registerTypeAdapter(SlashCommandsResponse.class, new SlashCommandsResponseDeserializer())
                .registerTypeAdapter(ChannelsListResponse.class, new ChannelsListResponseDeserializer())
                .registerTypeAdapter(MessagesListResponse.class, new MessagesListResponseDeserializer())
                .registerTypeAdapter(GoogleAuthResponse.class, new GoogleAuthResponseDeserializer())
                .registerTypeAdapter(TFACodeResponse.class, new TFAuthCodeResponseDeserializer())
                .registerTypeAdapter(SetPresenceResponse.class, new SetPresenceResponseDeserializer())
                .registerTypeAdapter(CheckCanDeleteAccountResponse.class, new CheckCanDeleteAccountResponseDeserializer())
                .registerTypeAdapter(UserPropsResponse.class, new UserPropsResponseDeserializer())
                .create();
    }

    @Provides
    @Singleton
    public Gson provideGson() {
        return gson;
    }

}
