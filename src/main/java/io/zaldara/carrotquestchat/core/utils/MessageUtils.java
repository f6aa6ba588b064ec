/*
 * Builds styled preview text for one chat message, choosing an icon, colors and bold ranges from
 * the message type string. getAttributedText is the entry point. It either returns plain text
 * early, or lets a type branch build the text and then runs a shared tail. The tail removes
 * padding, prepends an "ic " placeholder drawn as an ImageSpan, and colors the body. System and
 * admin-action types are worded by getAttributedSystemMessage, which looks up the acting admin and
 * appends a localized sentence. setText and setTextWithAutoUpdate push the result into a TextView.
 */
package io.zaldara.carrotquestchat.core.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.db.ActionMessage;
import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.db.MessageAttachment;
import io.zaldara.carrotquestchat.db.MessageWithAttachments;
import io.zaldara.carrotquestchat.domain.use_cases.user_card.GetLocalTimeByUserKt;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class MessageUtils {

    @Inject
    Context context;
    @Inject
    AdminRepository adminRepository;
    @Inject
    CarrotApp app;
    @Inject
    UserRepository userRepository;

    /**
     * The one message every method renders; one instance serves exactly one message.
     */
    private final MessageWithAttachments message;

    public MessageUtils(MessageWithAttachments message) {
        CarrotApp.getInstance().getAppComponent().inject(this);
        this.message = message;
    }

    /**
     * dialog selects the labelled form with sender names and icons; when it is false, the
     * auto_reply, reply_admin, reply_user and note types return only the raw text. key is the app
     * id passed to admin lookups. isPush skips the icon placeholder. drawableId of -1 means no
     * icon, color is the body color, and substringLenght is where that body color starts.
     */
    public SpannableStringBuilder getAttributedText(boolean dialog, String key, boolean isPush) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int drawableId = -1;
        int color = R.color.text_tag_gray;
        int substringLenght = 0;
        int deleteLenght = 0;
        String text;
        String name;

        // Each branch either returns a finished builder or leaves drawableId, color,
        // substringLenght and deleteLenght set for the shared tail after the switch.
        switch (message.getType()) {
            case "chat_bot_admin":
            case "chat_bot_user_system":
                spannableStringBuilder = getAttributedSystemMessage(dialog, key);
                color = R.color.text_gray;
                break;
            case "auto_reply":
                if (dialog) {
                    text = context.getString(R.string.autoreply);
                    // Example: if the autoreply label is 10 characters, substringLenght is 13 and
                    // the gray span covers the three padding spaces plus the label. After the tail
                    // deletes the spaces and inserts the three-character "ic " placeholder, the
                    // label sits again at 3..13, so the body color starts at 13.
                    substringLenght = text.length() + 3;
                    spannableStringBuilder = new SpannableStringBuilder(text + message.getText());
                    for (int i = 0; i < 3; i++) {
                        spannableStringBuilder.insert(0, " ");
                    }
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_gray)), 0, substringLenght, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    drawableId = R.drawable.ic_autoreply;
                    // the padding spaces are removed again before the icon placeholder is inserted
                    deleteLenght = 3;

                } else
                    return new SpannableStringBuilder(message.getText());
                break;
            case "reply_admin":
                if (dialog) {
                    spannableStringBuilder = new SpannableStringBuilder();

                    String pic = "";
                    // The three-character "ic " prefix is a placeholder; its first two characters
                    // are later covered by the attachment icon span.
                    if (message.message.hasAttachment()) {
                        pic = "ic ";
                    }
                    Admin replyAdmin = adminRepository.getBy(message.getFromAdminId(), key);
                    name = pic + (replyAdmin == null ? "" : replyAdmin.getName()) + ": ";
                    // lastpos is the end of the sender label, placeholder included; the label is
                    // colored gray and the rest gets the body color.
                    int lastpos = name.length();

                    if (message.isDelete()) {
                        spannableStringBuilder.append(name).append(context.getString(R.string.deleted_message));
                    } else {
                        spannableStringBuilder.append(name).append(message.getText());
                    }

                    if (message.message.hasAttachment()) {
                        // The attachment row is loaded from the database by the first attachment
                        // id, not taken from message.attachments.
                        MessageAttachment attachment = CarrotApp
                                .getInstance()
                                .getAppComponent()
                                .getDb()
                                .messageDao()
                                .getAttachmentById(message.message.getAttachmentIds().get(0));

                        // An attachment sent without text shows its file name instead.
                        if (message.getText().isEmpty()) {
                            spannableStringBuilder.append(attachment.getFileName());
                        }

                        drawableId = attachment.getAttachmentType().equals(MessageAttachment.Type.IMAGE)
                                ? R.drawable.ic_photo
                                : R.drawable.ic_app_file;

                        Drawable image = AppCompatResources.getDrawable(context, drawableId);

                        if (image != null) {
                            image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
                            // The ImageSpan over characters 0..2 draws the photo or file icon in
                            // place of "ic".
                            spannableStringBuilder.setSpan(new ImageSpan(image, ImageSpan.ALIGN_BASELINE), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_gray)), 0, lastpos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if (message.isDelete()) {
                        color = R.color.text_gray;
                    }

                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), lastpos, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Returns directly so the shared tail adds no second icon and no second body
                    // color.
                    return spannableStringBuilder;
                } else {
                    return new SpannableStringBuilder(message.getText());
                }


            case "reply_user":
                // Only attachment replies in dialog mode get a prefix and an icon; every other
                // user reply returns plain text.
                if (dialog && message.message.hasAttachment()) {
                    MessageAttachment attachment = message.attachments.get(0);
                    String fileName;

                    if (TextUtils.isEmpty(message.getText())) {
                        fileName = attachment.getFileName();
                    } else {
                        fileName = message.getText();
                    }

                    if (attachment.getAttachmentType().equals(MessageAttachment.Type.IMAGE)) {
                        // The text starts with a fixed symbol and a space before the file name, or
                        // before the message text when there is any. Outside push mode the tail
                        // still prepends the icon placeholder.
                        spannableStringBuilder = new SpannableStringBuilder("\uD83D\uDDBC" + " " + fileName);
                        color = R.color.text_gray;
                        drawableId = R.drawable.ic_photo;
                    } else {
                        spannableStringBuilder = new SpannableStringBuilder("\uD83D\uDCCE" + " " + fileName);
                        color = R.color.text_gray;
                        drawableId = R.drawable.ic_app_file;
                    }

                } else
                    return new SpannableStringBuilder(message.getText());
                break;
            case "note":
                if (dialog) {
                    spannableStringBuilder = new SpannableStringBuilder();
                    Admin noteAdmin = adminRepository.getBy(message.getFromAdminId(), key);
                    name = (noteAdmin == null ? "" : noteAdmin.getName()) + ": ";
                    // lastpos counts the two padding spaces inserted below, so the gray range
                    // covers those spaces plus the name label. When the tail deletes the spaces,
                    // the span shrinks back to the label alone.
                    int lastpos = name.length() + 2;

                    // The attachment check comes before isDelete, so a note with an attachment and
                    // no text shows its file name even when deleted.
                    if (message.message.hasAttachment() && message.getText().isEmpty()) {
                        MessageAttachment attachment = message.attachments.get(0);
                        spannableStringBuilder = new SpannableStringBuilder(name + attachment.getFileName());
                    } else if (message.isDelete()) {
                        spannableStringBuilder.append(name).append(context.getString(R.string.deleted_note));
                    } else {
                        spannableStringBuilder.append(name).append(message.getText());
                    }

                    spannableStringBuilder.insert(0, "  ");
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_gray)), 0, lastpos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // the padding spaces are removed again before the icon placeholder is inserted
                    deleteLenght = 2;

                    if (message.isDelete()) {
                        drawableId = R.drawable.ic_note_13;
                        color = R.color.text_gray;
                    } else {
                        drawableId = R.drawable.ic_note_13;
                    }
                } else {
                    return new SpannableStringBuilder(message.getText());
                }
                break;
            case "local_time":
                // local_time uses the system wording with a watch icon; the tail aligns that icon
                // to the bottom instead of the baseline.
                spannableStringBuilder = getAttributedSystemMessage(dialog, key);
                drawableId = R.drawable.ic_watch;
                color = R.color.text_gray;
                break;
            case "article":
                // Articles show only their name, with no icon or color.
                return new SpannableStringBuilder(message.message.getArticleName());
            default:
                // Covers vote, service, tag, channel, assigned, closed, delayed and any unknown
                // type, all with the system icon.
                spannableStringBuilder = getAttributedSystemMessage(dialog, key);
                drawableId = R.drawable.ic_system_msg;
                color = R.color.text_gray;
                break;
        }


        // With deleteLenght 0, as in most branches, nothing is removed.
        spannableStringBuilder.delete(0, deleteLenght);

        if (!isPush) {
            // Resource ids are positive, so the initial -1 means no icon; the chat bot branches
            // keep -1.
            if (drawableId > 0) {
                spannableStringBuilder.insert(0, " ");
                // Inserting " " and then "ic" leaves "ic " at the front, so every later offset
                // moves right by three.
                spannableStringBuilder.insert(0, "ic");

                Drawable image = AppCompatResources.getDrawable(context, drawableId);
                if (image != null) {
                    image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
                    if (message.getType().equals("local_time"))
                        spannableStringBuilder.setSpan(new ImageSpan(image, ImageSpan.ALIGN_BOTTOM), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    else
                        spannableStringBuilder.setSpan(new ImageSpan(image, ImageSpan.ALIGN_BASELINE), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
            }
        } else if (substringLenght > 0) {
            // Without the "ic " placeholder the body starts three characters earlier.
            substringLenght -= 3;
        }

        // The body color runs from substringLenght to the end. For most types substringLenght is
        // 0, so the whole text, placeholder included, is colored.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), substringLenght, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * When no admin is found for the sender, no admin-action sentence is added; only the
     * local_time text below can still be appended. appId scopes the admin lookups.
     */
    private SpannableStringBuilder getAttributedSystemMessage(boolean dialog, String appId) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        String delay;
        Admin admin = adminRepository.getBy(message.getFromAdminId(), appId);
        if (admin != null) {

            String adminName = admin.getName();
            String to;

            // Only admins whose type is neither message_sender nor bot are named, in bold, before
            // the action sentence.
            if (!"message_sender".equals(admin.getType()) && !"bot".equals(admin.getType())) {
                spannableStringBuilder.append(adminName);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(" ");
            }

            switch (message.getType()) {
                case "vote":
                    spannableStringBuilder.append(context.getString(R.string.format_mess_vote));
                    break;
                case "service":
                    spannableStringBuilder.append(message.getText());
                    break;
                case "tag_added":
                    spannableStringBuilder.append(String.format(context.getString(R.string.format_mess_added_tag), message.message.getTag()));
                    // Bold runs from the first place the tag text appears in the whole builder to
                    // the end of the text.
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                            spannableStringBuilder.toString().indexOf(message.message.getTag()),
                            spannableStringBuilder.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case "channel_changed":
                    if (TextUtils.isEmpty(message.message.getChannelName())) {
                        spannableStringBuilder.append(context.getString(R.string.format_mess_delete_change));
                    } else {
                        spannableStringBuilder.append(String.format(context.getString(R.string.format_mess_change_channel), message.message.getChannelName()));
                        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                                spannableStringBuilder.toString().indexOf(message.message.getChannelName()),
                                spannableStringBuilder.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    break;
                case "tag_deleted":
                    spannableStringBuilder.append(String.format(context.getString(R.string.format_mess_delete_tag), message.message.getTag()));
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                            spannableStringBuilder.toString().indexOf(message.message.getTag()),
                            spannableStringBuilder.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case "assigned":
                    // With no assignee id the sentence reads as a removed assignee. An id equal to
                    // the acting admin's id reads as self-assignment; any other id is looked up by
                    // name.
                    if (message.message.getAssigneeId() == null) {
                        spannableStringBuilder.append(context.getString(R.string.format_mess_remove_assignee));
                    } else {
                        if (admin.getId().equals(message.message.getAssigneeId())) {
                            spannableStringBuilder.append(context.getString(R.string.format_mess_assignee_self));
                        } else {
                            admin = adminRepository.getBy(message.message.getAssigneeId(), appId);
                            // An assignee not found in the repository is shown as the literal text
                            // "null".
                            to = admin == null ? "null" : admin.getName();
                            spannableStringBuilder.append(String.format(context.getString(R.string.format_mess_assignee_to), to));
                            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                                    spannableStringBuilder.toString().indexOf(to),
                                    spannableStringBuilder.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    break;
                case "closed":
                    spannableStringBuilder.append(context.getString(R.string.format_mess_closed));
                    break;
                case "final_closed":
                    spannableStringBuilder.append(context.getString(R.string.format_mess_finally_closed));
                    break;
                case "chat_bot_admin":
                    spannableStringBuilder.append(message.message.getText());
                    break;
                case "delayed":
                    if (message.message.getDelayedUntil() > 0) {
                        // delayedUntil is in seconds and is multiplied by 1000 for milliseconds;
                        // for example, 90 becomes 90000. A value of 0 or less uses the wording
                        // without a time.
                        Timestamp timestamp = new Timestamp(message.message.getDelayedUntil() * 1000);
                        Date date = new Date(timestamp.getTime());
                        SimpleDateFormat format;

                        // The date pattern follows the device's 24-hour setting.
                        if (DateFormat.is24HourFormat(context)) {
                            format = new SimpleDateFormat(context.getString(R.string.delayedFormat), Locale.getDefault());
                        } else {
                            format = new SimpleDateFormat(context.getString(R.string.delayedFormatAmPm), Locale.getDefault());
                        }

                        delay = format.format(date);

                        spannableStringBuilder.append(String.format(context.getString(R.string.format_mess_delay_conversation), String.valueOf(delay)));
                        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                                spannableStringBuilder.toString().indexOf(delay),
                                spannableStringBuilder.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableStringBuilder.append(context.getString(R.string.format_mess_delay_conversation_without_value));
                    }
                    break;
                case "chat_bot_user_system":
                    List<String> actionsIds = message.message.getActionsIds();
                    // The action records are fetched one by one by id. The first record's type
                    // decides between the property-fields sentence and the list of answer options.
                    if (!actionsIds.isEmpty()) {
                        List<ActionMessage> actionMessageList = new ArrayList<>();
                        for (String id : actionsIds) {
                            actionMessageList.add(CarrotApp.getInstance().getAppComponent().getDb().actionMessageDao().getById(id));
                        }
                        if (!actionMessageList.isEmpty()) {
                            if ("property_field".equals(actionMessageList.get(0).getType())) {
                                spannableStringBuilder.append(context.getString(R.string.chat_bot_system_message_property_fields));
                            } else {
                                spannableStringBuilder.append(context.getString(R.string.chat_bot_system_message_answer_optinos)).append(" ");
                                for (ActionMessage actionMessage : actionMessageList) {
                                    String actionMessageText = actionMessage.getBody();
                                    // The reference comparison with the first element puts ", "
                                    // before every body except the first, and each body is wrapped
                                    // in quote marks.
                                    if (actionMessage != actionMessageList.get(0)) {
                                        spannableStringBuilder.append(", ");
                                    }
                                    spannableStringBuilder.append("\u00AB").append(actionMessageText).append("\u00BB");

                                }
                            }
                        }
                    }
                    break;
            }
        }

        if ("local_time".equals(message.getType())) {
            // Appends the label, a dash and the user's local time string when getLocalTime emits a
            // value.
            GetLocalTimeByUserKt.getLocalTime(Observable.just((userRepository.getUser(message.getFromUserId()))))
                    .doOnNext(time -> {
                        spannableStringBuilder.append(context.getString(R.string.local_time));
                        spannableStringBuilder.append(" — ");
                        Date responeseDate = new Date();
                        responeseDate.setTime(time);
                        spannableStringBuilder.append(DateUtilsKt.convertDateWithTimeZoneToTimeString(responeseDate, context));
                    })
                    .doOnError(throwable -> Log.e("", throwable.toString()))
                    .subscribe(time -> { }, throwable -> { });
        }

        // Dialog mode drops every bold span, so only the color spans that getAttributedText adds
        // afterwards style the text.
        if (dialog) {
            spannableStringBuilder.clearSpans();
        }

        return spannableStringBuilder;
    }


    /**
     * Renders the full non-dialog form, icon placeholder included.
     */
    public void setText(TextView tvMessage, String key) {
        tvMessage.setText(getAttributedText(false, key, false));
    }

    /**
     * Renders once right away, then again every interval seconds, writing to the view on the main
     * thread. This keeps the local_time text current. The returned Disposable is the only way to
     * stop the updates, so the caller must dispose it once the view is gone.
     */
    public Disposable setTextWithAutoUpdate(TextView tvMessage, int interval) {
        setText(tvMessage, app.getAppId());
        return Observable
                .interval(interval, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> tvMessage.setText(getAttributedText(false, app.getAppId(), false)))
                .doOnError(t -> Log.d("", t.toString()))
                .subscribe();
    }

}
