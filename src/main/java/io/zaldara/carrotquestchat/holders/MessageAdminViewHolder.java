package io.zaldara.carrotquestchat.holders;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.stfalcon.chatkit.commons.models.IUser;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2rx.RxFetch;
import com.vanniktech.rxpermission.RealRxPermission;
import com.vanniktech.rxpermission.RxPermission;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.constants.ActionsByMessage;
import io.zaldara.carrotquestchat.constants.SentVia;
import io.zaldara.carrotquestchat.core.utils.CustomBetterLinkMovementMethod;
import io.zaldara.carrotquestchat.core.utils.DateUtilsKt;
import io.zaldara.carrotquestchat.core.utils.GraphicUtils;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.core.utils.MathUtils;
import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.db.AppPojo;
import io.zaldara.carrotquestchat.db.Dialog;
import io.zaldara.carrotquestchat.db.MessageAttachment;
import io.zaldara.carrotquestchat.db.MessageWithAttachments;
import io.zaldara.carrotquestchat.domain.use_cases.messages.CalendlyUseCaseKt;
import io.zaldara.carrotquestchat.domain.use_cases.messages.WhatsAppTemplatesUseCaseKt;
import io.zaldara.carrotquestchat.domain.use_cases.messages.ZoomUseCaseKt;
import io.zaldara.carrotquestchat.holders.utils.HolderUtilsKt;
import io.zaldara.carrotquestchat.models.CalendlyButtonEntity;
import io.zaldara.carrotquestchat.models.WhatsAppTemplateButtonEntity;
import io.zaldara.carrotquestchat.models.ZoomButtonEntity;
import io.zaldara.carrotquestchat.mvp.presenters.ActionsUtils;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.sdk.Events;
import io.zaldara.carrotquestchat.ui.activities.HistoryDialogsActivity;
import io.zaldara.carrotquestchat.ui.activities.MessagesActivity;
import io.zaldara.carrotquestchat.ui.adapters.MessagesAdapter;
import io.zaldara.carrotquestchat.ui.views.image_bubbles.ContentImageBubble;
import io.zaldara.carrotquestchat.utils.views.MessageViewHolderUtilsKt;
import io.zaldara.cqandroid_lib.CarrotLib;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

/**
 * The row view's context must be a MessagesActivity or HistoryDialogsActivity; the constructor
 * reads the app id from it, and that id is later used for user lookup, app color and the
 * knowledge-base URL.
 */
public class MessageAdminViewHolder extends MessageHolders.BaseMessageViewHolder<MessageWithAttachments> {
    private static final String TAG = "MessageAdminViewHolder";
    /**
     * Holds the permission-request subscriptions made by the open-file listener and the delayed
     * row-reveal subscription.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    @Inject
    AdminRepository adminRepository;
    @Inject
    DialogRepository dialogRepository;
    @BindView(R.id.message_admin_container)
    ConstraintLayout mainMessageContainer;
    @BindView(R.id.iv_avatar_admin)
    CircleImageView ivAvatarAdmin;
    @BindView(R.id.view_container)
    LinearLayout bubbleContainer;
    @BindView(R.id.tv_message_time)
    TextView tvTime;
    @BindView(R.id.ic_msg_read)
    ImageView icMsgRead;
    @BindView(R.id.ic_msg_edited)
    ImageView icMsgEdited;
    private Context context;
    private final String appId;
    /**
     * Replaced by a fresh ContentImageBubble for every image attachment, so after the attachment
     * loop it refers to the last image created, or to the constructor's instance when there was
     * none; the send-state code further down acts only on that one instance.
     */
    private ContentImageBubble bubbleImage;
    /**
     * bubbleMessage and bubbleBz are inflated once and reused on every bind, bubbleNote is
     * re-inflated in each fillContent call, and bubbleFile is replaced for each file attachment.
     */
    private View bubbleFile, bubbleNote, bubbleMessage, bubbleBz;
    @BindView(R.id.iv_sent_via)
    ImageView ivSentVia;
    @BindView(R.id.ll_container_time)
    LinearLayout llContainerTime;
    /**
     * Overwritten by initBubbleFile for each file attachment; the same value is stored as that
     * bubble's tag, which is what the open-file listener reads, so several file bubbles in one row
     * each keep their own path.
     */
    private String fileUrlString;
    private long downloadId;
    /**
     * listener opens the file whose path is in the clicked view's tag; downloadFileListener holds
     * the download-starting click handler most recently built by initBubbleFile.
     */
    private View.OnClickListener listener, downloadFileListener;
    private RxPermission rxPermission;
    @BindView(R.id.progress_loading_message)
    CircularProgressBar progress;
    @BindView(R.id.iv_send_error)
    ImageView ivSendError;
    /**
     * Replaced with a new instance for each file bubble and again after a download completes, is
     * cancelled or fails, because once a CompositeDisposable is disposed any disposable added to
     * it is disposed at once, which would stop later download clicks.
     */
    private CompositeDisposable downloadFileCompositeDisposable = new CompositeDisposable();
    /**
     * The pending 50 ms reveal from the last bind; removing it from the composite also disposes
     * it, so a quick rebind cancels the earlier reveal before scheduling a new one.
     */
    private Disposable showRowDisposable;
    /**
     * Every download client obtained during a bind; onBind closes them all before the next bind,
     * so listeners that point at the previous message's views and attachments stop getting
     * callbacks.
     */
    private final List<RxFetch> boundFetches = new ArrayList<>();
    /**
     * Subscription returned by the auto/manual email or pop-up text helpers; disposed at the start
     * of the next bind so a late result cannot write into the reused text view for a different
     * message.
     */
    private Disposable autoOrManualMessageDisposable;

    /**
     * Sorts the long-pressed link by its scheme: for "tel:" and "mailto:" the prefix length is cut
     * from the start, so "tel:+123" is stored as "+123". Any other link is passed to
     * Linkify.sUrlMatchFilter with start 0 and, when accepted, stored whole.
     */
    private final BetterLinkMovementMethod.OnLinkLongClickListener onLinkLongClickListener = (textView, url) -> {
        if (url.contains("tel:")) {
            MessagesAdapter.isPhoneCopy = true;
            MessagesAdapter.phoneCopiedValue = url.substring("tel:".length());
        } else if (url.contains("mailto:")) {
            MessagesAdapter.isEmailCopy = true;
            MessagesAdapter.emailCopiedValue = url.substring("mailto:".length());
        } else if (Linkify.sUrlMatchFilter.acceptMatch(url, 0, url.length())) {
            MessagesAdapter.isWebCopy = true;
            MessagesAdapter.webCopiedValue = url;
        }
        // Forwards the gesture to the row so the row's own long-click handling runs after the copy
        // flags are set; returning true keeps the link from treating the press as a normal click.
        itemView.performLongClick();
        return true;
    };


    public MessageAdminViewHolder(View itemView) {
        super(itemView);
        CarrotApp.getInstance().getAppComponent().inject(this);
        ButterKnife.bind(this, itemView);
        this.context = itemView.getContext();
        if (context instanceof MessagesActivity) {
            appId = ((MessagesActivity) context).getAppId();
        } else if (context instanceof HistoryDialogsActivity) {
            appId = ((HistoryDialogsActivity) context).getAppId();
        } else {
            throw new RuntimeException("Context must be instance of MessagesActivity");
        }
        bubbleImage = new ContentImageBubble(context);
        // Only the initial instance; each file attachment gets its own view from initBubbleFile.
        bubbleFile = LayoutInflater.from(context).inflate(R.layout.bubble_file, null);
        // Reads the path that initBubbleFile stored as the clicked bubble's tag, so each file
        // bubble opens its own file. The path has ':' and '-' removed; when
        // no file exists there, the same string is looked up under the public Downloads folder.
        listener = view -> {
            // The path lookup runs inside the permission request's callback, so it happens only
            // after the request emits a result. Example: a tag of "/sdcard/a-b/x.pdf" becomes
            // "/sdcard/ab/x.pdf"; if no file is there, the Downloads folder path plus
            // "/sdcard/ab/x.pdf" is tried instead.
            compositeDisposable.add(rxPermission
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(permission -> {
                        String fileUrl = (String) view.getTag();
                        String filePath = fileUrl.replace(":", "").replace("-", "");
                        if (!new File(filePath).exists()) {
                            String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                            filePath = root + "/" + fileUrl.replace(":", "").replace("-", "");
                        }
                        HolderUtilsKt.openFile(filePath, context);
                    })
            );
        };

        bubbleNote = LayoutInflater.from(context).inflate(R.layout.bubble_note, null);
        bubbleMessage = LayoutInflater.from(context).inflate(R.layout.bubble_admin_text, null);
        bubbleBz = LayoutInflater.from(context).inflate(R.layout.bubble_bz, null);
        rxPermission = RealRxPermission.getInstance(context);

        // The width is read inside a posted runnable because the decor view has no width until
        // layout has run; the text bubble is capped at window width minus the pixel value dpToPx
        // gives for 160, so if that value is 480, a 1080-pixel-wide window allows 600 pixels.
        try {
            bubbleMessage.post(() -> {
                ((TextView)bubbleMessage)
                        .setMaxWidth(((AppCompatActivity)context).getWindow().getDecorView().getWidth() - GraphicUtils.dpToPx(context, 160));
            });
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * The order matters: removing all views first detaches the reused bubbles so they can be added
     * again; closing the old download clients and disposing the old text subscription stops
     * callbacks from the previous message before the new content is filled in.
     */
    @Override
    public void onBind(final MessageWithAttachments messageModel) {
        bubbleContainer.removeAllViews();
        for (RxFetch fetch : boundFetches) {
            fetch.close();
        }
        boundFetches.clear();
        if (autoOrManualMessageDisposable != null) {
            autoOrManualMessageDisposable.dispose();
        }
        fillContent(messageModel);
    }

    /**
     * Builds the row in a fixed order: note bubble and edit highlight, delayed reveal, edited
     * icon, type-specific bubbles and buttons, send state and time, sent-via icon, then avatar.
     */
    private void fillContent(final MessageWithAttachments messageModel) {
        /* Note content */
        if (messageModel.isDelete()) {
            bubbleNote = LayoutInflater.from(context).inflate(R.layout.bubble_note_deleted, null);
        } else {
            bubbleNote = LayoutInflater.from(context).inflate(R.layout.bubble_note, null);
        }

        // While a message is being edited, the row gets a highlight, with notes using their own
        // color; findViewById returns null when the inflated note layout has no corner view, so
        // the corner drawable is only set when that view exists.
        if (messageModel.inEditProcess()) {
            if ("note".equals(messageModel.getType())) {
                mainMessageContainer.setBackgroundColor(context.getResources().getColor(R.color.selected_note_message_bkg));

                AppCompatImageView bentCorner = bubbleNote.findViewById(R.id.bubble_note_corner_iv);
                if(bentCorner != null) {
                    if(messageModel.isDelete()) {
                        bentCorner.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_bent_corner_deleted));
                    } else {
                        bentCorner.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_bent_corner));
                    }
                }
            } else {
                mainMessageContainer.setBackgroundColor(context.getResources().getColor(R.color.color_violet_bkg));
            }
        } else {
            // Outside editing, the row background is reset to transparent, which clears a
            // highlight left by an earlier bind of this reused row.
            mainMessageContainer.setBackgroundColor(context.getResources().getColor(R.color.transparent));

            AppCompatImageView bentCorner = bubbleNote.findViewById(R.id.bubble_note_corner_iv);
            if(bentCorner != null) {
                bentCorner.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_bent_white_corner));
            }
        }

        if (showRowDisposable != null) {
            compositeDisposable.remove(showRowDisposable);
        }
        // Makes the row container visible 50 ms later on the main thread; take(1) keeps it to a
        // single call and the handle is kept so the next bind can cancel it.
        compositeDisposable.add(showRowDisposable = Observable.just(true)
                .delay(50, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe((time) -> {
                    mainMessageContainer.setVisibility(View.VISIBLE);
                }));

        boolean msgIsEdited= messageModel.isEdited();
        boolean msgIsDelete= messageModel.isDelete();
        // The edited mark shows only for a message that is edited and not deleted; a deleted
        // message that was also edited shows no mark.
        icMsgEdited.setVisibility(msgIsEdited && !msgIsDelete ? View.VISIBLE : View.GONE);

        switch (messageModel.getType()) {
            // A deleted article reuses the plain text bubble with the gray deleted-message text;
            // otherwise the knowledge-base card shows the article name and description, hides the
            // read icon and gets its link click wired.
            case "article":
                if (messageModel.isDelete()) {
                    bubbleMessage.setBackgroundResource(R.drawable.bubble_message_admin_deleted);
                    addViewToContainer(bubbleMessage);

                    TextView textView = bubbleMessage.findViewById(R.id.tv_message_text);
                    textView.setText(context.getString(R.string.deleted_message));
                    textView.setTextColor(context.getResources().getColor(R.color.text_gray));
                } else {
                    addViewToContainer(bubbleBz);

                    TextView tvTitle = bubbleBz.findViewById(R.id.tv_title);
                    TextView tvText = bubbleBz.findViewById(R.id.tv_text);
                    tvTitle.setText(messageModel.message.getArticleName());
                    tvText.setText(messageModel.message.getArticleDesc());
                    icMsgRead.setVisibility(View.GONE);
                    setOnClickListenersForBz(messageModel);
                }
                break;
            case "note":
                // A note shows only the first entry of messageModel.attachments; the local
                // bubbleContainer shadows the field, so the image or file view goes inside the
                // note's own content layout instead of the row container.
                addViewToContainer(bubbleNote);
                if (messageModel.message.hasAttachment()) {
                    MessageAttachment attach = messageModel.attachments.get(0);
                    LinearLayout bubbleContainer = bubbleNote.findViewById(R.id.note_content);
                    if (MessageAttachment.Type.IMAGE == attach.getAttachmentType()) {
                        bubbleImage = new ContentImageBubble(context);
                        bubbleImage.setGravity(Gravity.CENTER_HORIZONTAL);
                        bubbleImage.loadImage(attach.getUrl());
                        bubbleImage.setBackgroundResource(R.drawable.bubble_note_content);
                        // The full-screen viewer opens only when the MIME type contains "image/";
                        // a valid URL is shown directly, any other source is treated as a local
                        // path and shown only if that file exists, otherwise the tap does nothing.
                        bubbleImage.setOnClickListener(v -> {
                            if (attach.getMimeType().toLowerCase().contains("image/")) {
                                String source = attach.getUrl();
                                if (URLUtil.isValidUrl(source)) {
                                    CarrotLib.showFullImage(source, ((AppCompatActivity) context).getSupportFragmentManager());
                                } else {
                                    File file = new File(source);
                                    if (file.exists()) {
                                        CarrotLib.showFullImage(file, ((AppCompatActivity) context).getSupportFragmentManager());
                                    }
                                }
                            }
                        });
                        bubbleImage.getImageView().setBottomCornersOnly(true);
                        bubbleContainer.addView(bubbleImage);
                    } else {
                        bubbleFile = initBubbleFile(messageModel, attach);
                        bubbleFile.setBackgroundResource(R.drawable.bubble_note_content);
                        bubbleContainer.addView(bubbleFile);
                    }
                }
                // The text is set first and then replaced for a deleted note; an empty non-deleted
                // note hides the text view, and no reset to visible is needed because bubbleNote
                // was just inflated fresh.
                TextView noteView = bubbleNote.findViewById(R.id.tv_note_text);
                noteView.setText(messageModel.getText());

                if (messageModel.isDelete()) {
                    noteView.setText(context.getString(R.string.deleted_note));
                } else if (messageModel.getText().isEmpty()) {
                    noteView.setVisibility(View.GONE);
                }
                icMsgRead.setVisibility(View.GONE);

                // A long press on plain note text forwards to the row and returns false, while a
                // long press on a link goes through the shared link listener.
                CustomBetterLinkMovementMethod.linkify(Linkify.ALL, noteView)
                        .setOnMilkLongListener(view -> {
                            itemView.performLongClick();
                            return false;
                        })
                        .setOnLinkLongClickListener(onLinkLongClickListener);
                break;
            default: {
                // Chooses the read or sent-only tick from the message's read flag; this icon is
                // shown for every non-article, non-note message, including typing rows.
                Drawable icon = AppCompatResources.getDrawable(context, messageModel.message.isRead() ? R.drawable.ic_msg_sent_and_read : R.drawable.ic_msg_sent);
                icMsgRead.setImageDrawable(icon);
                icMsgRead.setVisibility(View.VISIBLE);
                /* Sending the attached files */
                if (messageModel.message.hasAttachment()) {
                    /* Message content */
                    List<String> attachIds = messageModel.message.getAttachmentIds();
                    // Called before the attachment loop, so its button container is added ahead of
                    // the attachment bubbles; when the message has text, the text bubble is later
                    // inserted at index 0 above it.
                    addWhatsAppButtons(messageModel);
                    for (String attachId : attachIds) {
                        // Each attachment is loaded from the database by id on the calling thread
                        // during binding, in the order of the message's attachment id list.
                        MessageAttachment attach = CarrotApp.getInstance().getAppComponent().getDb().messageDao().getAttachmentById(attachId);
                        if (MessageAttachment.Type.IMAGE == attach.getAttachmentType()) {
                            bubbleImage = new ContentImageBubble(context);
                            bubbleImage.loadImage(attach.getUrl());
                            bubbleImage.setOnLongClickListener(v -> {
                                showImageBottomSheet(messageModel);
                                return true;
                            });
                            bubbleImage.setOnClickListener(v -> {
                                if (attach.getMimeType().toLowerCase().contains("image/")) {
                                    String source = attach.getUrl();
                                    if (URLUtil.isValidUrl(source)) {
                                        CarrotLib.showFullImage(source, ((AppCompatActivity) context).getSupportFragmentManager());
                                    } else {
                                        File file = new File(source);
                                        if (file.exists()) {
                                            CarrotLib.showFullImage(file, ((AppCompatActivity) context).getSupportFragmentManager());
                                        }
                                    }
                                }
                            });
                            addViewToContainer(bubbleImage);
                        } else {
                            bubbleFile = initBubbleFile(messageModel, attach);
                            addViewToContainer(bubbleFile);
                        }

                        // With text present, the text bubble takes the top rounded corners and the
                        // image the bottom ones; the parent check inserts the text bubble at index
                        // 0 only once, so a message with three attachments still shows one text
                        // bubble.
                        if (!messageModel.getText().isEmpty()) {
                            bubbleMessage.setBackgroundResource(R.drawable.bubble_message_admin_top_corners);
                            bubbleImage.setBackground(context.getResources().getDrawable(R.drawable.bubble_message_admin_bottom_corners));
                            bubbleImage.getImageView().setBottomCornersOnly(true);
                            bubbleImage.setGravity(Gravity.CENTER_HORIZONTAL);
                            if (bubbleMessage.getParent() == null) {
                                bubbleContainer.addView(bubbleMessage, 0);
                            }
                        } else {
                            // Without text, the image bubble gets the fully rounded background and
                            // stands alone.
                            bubbleImage.setBackground(context.getResources().getDrawable(R.drawable.bubble_message_admin));
                        }
                    }
                } else {
                    // With no attachments, the text bubble gets the deleted or normal background,
                    // is appended first, and any template buttons follow below it.
                    if (messageModel.isDelete()) {
                        bubbleMessage.setBackgroundResource(R.drawable.bubble_message_admin_deleted);
                    } else {
                        bubbleMessage.setBackgroundResource(R.drawable.bubble_message_admin);
                    }
                    addViewToContainer(bubbleMessage);

                    addWhatsAppButtons(messageModel);
                }

                /* Message content */
                TextView textView = bubbleMessage.findViewById(R.id.tv_message_text);
                // Four cases fill the text: deleted text in gray; a first email message or first
                // pop-up message, whose text is filled in by a helper that returns a subscription
                // kept for disposal on the next bind; or the plain message text.
                if (messageModel.isDelete()) {
                    textView.setText(context.getString(R.string.deleted_message));
                    textView.setTextColor(context.getResources().getColor(R.color.text_gray));
                } else if (MessageViewHolderUtilsKt.isFirstEmailMessage(messageModel)) {
                    bubbleMessage.setBackgroundResource(R.drawable.bubble_message_admin_top_corners);

                    String dialogId = messageModel.message.getDialogId();
                    autoOrManualMessageDisposable = MessageViewHolderUtilsKt.updateAutoOrManualEmailMessage(textView, dialogId, bubbleContainer);
                } else if (MessageViewHolderUtilsKt.isFirstPopUpMessage(messageModel)) {
                    autoOrManualMessageDisposable = MessageViewHolderUtilsKt.updateAutoOrManualPopUpMessage(textView, messageModel.message, bubbleContainer);
                } else {
                    // The style and color are reset here because the reused TextView may still
                    // carry the gray color from a deleted message or styling from the helper cases
                    // of an earlier bind.
                    textView.setText(messageModel.getText());
                    textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
                    textView.setTextColor(context.getResources().getColor(R.color.text_black));
                }

                CustomBetterLinkMovementMethod.linkify(Linkify.ALL, textView)
                        .setOnMilkLongListener(view -> {
                            itemView.performLongClick();
                            return false;
                        })
                        .setOnLinkLongClickListener(onLinkLongClickListener);

                if ("localTyping".equals(messageModel.getType())) {
                    // Puts the animated drawable in the right-hand slot, which is index 2 of
                    // getCompoundDrawables (left, top, right, bottom), and starts it only when it
                    // is Animatable.
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.animated_typing, 0);
                    Drawable drawable = textView.getCompoundDrawables()[2];
                    if (drawable instanceof Animatable) {
                        ((Animatable) drawable).start();
                    }
                } else {
                    // Clears any typing animation left on the reused TextView from an earlier
                    // typing row.
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                if(!msgIsDelete) {
                    // Each button entity adds a button view below the text bubble; the last one
                    // gets the bottom rounded corners and the rest get square ones, so three
                    // buttons give square, square, rounded. No click handler is set on these
                    // buttons.
                    ArrayList<CalendlyButtonEntity> calendlyButtonEntities = CalendlyUseCaseKt.getCalendlyButtons(messageModel);
                    if (calendlyButtonEntities.size() > 0) {
                        bubbleMessage.setBackgroundResource(R.drawable.bubble_message_admin_top_corners);

                        for (int i = 0; i < calendlyButtonEntities.size(); i++) {
                            View view = LayoutInflater.from(context).inflate(R.layout.bubble_in_message_button, null);
                            bubbleContainer.addView(view);
                            Button button = view.findViewById(R.id.in_message_button);
                            button.setText(calendlyButtonEntities.get(i).getText());

                            if (i == calendlyButtonEntities.size() - 1) {
                                view.setBackgroundResource(R.drawable.bubble_message_admin_bottom_corners);
                            } else {
                                view.setBackgroundResource(R.drawable.bubble_message_admin_without_corners);
                            }
                        }
                    }
                }

                if(!msgIsDelete) {
                    ArrayList<ZoomButtonEntity> zoomButtonEntity = ZoomUseCaseKt.getZoomButtons(messageModel);
                    // Each meeting button is enabled only while its entity is not closed; the last
                    // button gets the bottom rounded corners only when it is open, because a
                    // closed last meeting adds a footer that ends the bubble instead.
                    if (zoomButtonEntity.size() > 0) {
                        bubbleMessage.setBackgroundResource(R.drawable.bubble_message_admin_top_corners);

                        for (int i = 0; i < zoomButtonEntity.size(); i++) {
                            View view = LayoutInflater.from(context).inflate(R.layout.bubble_in_message_button, null);
                            bubbleContainer.addView(view);
                            Button button = view.findViewById(R.id.in_message_button);
                            button.setText(context.getString(R.string.zoom_button_join_string));
                            button.setEnabled(!zoomButtonEntity.get(i).getClosed());
                            button.setBackgroundResource(zoomButtonEntity.get(i).getClosed() ?
                                    R.drawable.button_disabled_into_message_bkg : R.drawable.button_enabled_into_message_bkg);

                            if (i == zoomButtonEntity.size() - 1 && !zoomButtonEntity.get(i).getClosed()) {
                                view.setBackgroundResource(R.drawable.bubble_message_admin_bottom_corners);
                            } else {
                                view.setBackgroundResource(R.drawable.bubble_message_admin_without_corners);
                            }

                            // The start URL is copied into a final local for each loop step, so
                            // each button opens its own meeting link through an ACTION_VIEW
                            // intent.
                            final String startUrlForEachMeeting = zoomButtonEntity.get(i).getStartUrl();
                            button.setOnClickListener(v -> {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(startUrlForEachMeeting));
                                context.startActivity(intent);
                            });
                        }

                        // The footer depends only on the last entity's duration in seconds: 0
                        // gives the nothing-connected text, 60 or more gives rounded minutes (150
                        // s is 2.5, which rounds to 3; 89 s gives 1), and anything else is shown
                        // as seconds.
                        ZoomButtonEntity lastZoomButtonEntity = zoomButtonEntity.get(zoomButtonEntity.size() - 1);
                        long duration = lastZoomButtonEntity.getDuration();
                        if (lastZoomButtonEntity.getClosed()) {
                            String secondFooterText = "";
                            View secondFooterView = LayoutInflater.from(context).inflate(R.layout.bubble_in_message_textview_with_top_separator, null);

                            if (duration == 0) {
                                secondFooterText = context.getString(R.string.zoom_button_nothing_connected_string);
                                TextView textViewButtonFooter = secondFooterView.findViewById(R.id.in_message_text_view);
                                textViewButtonFooter.setText(secondFooterText);
                            } else if (duration >= 60) {
                                int minute = Math.round((float) duration / 60);
                                secondFooterText = context.getResources().getQuantityString(R.plurals.zoom_meeting_continue_plurals_minutes, minute, minute);
                                TextView textViewButtonFooter = secondFooterView.findViewById(R.id.in_message_text_view);
                                textViewButtonFooter.setText(secondFooterText);
                            } else {
                                int second = (int) duration;
                                secondFooterText = context.getResources().getQuantityString(R.plurals.zoom_meeting_continue_plurals_seconds, second, second);
                                TextView textViewButtonFooter = secondFooterView.findViewById(R.id.in_message_text_view);
                                textViewButtonFooter.setText(secondFooterText);
                            }
                            // The footer is given a fixed width of 1000 pixels and wrap-content
                            // height before it is appended below the buttons.
                            secondFooterView.setLayoutParams(new ConstraintLayout.LayoutParams(1000, ViewGroup.LayoutParams.WRAP_CONTENT));
                            bubbleContainer.addView(secondFooterView);
                        }
                    }
                }
            }
            break;
        }

        // A typing row hides the time, sent-via icon, error icon, progress and time container
        // together, since it has no send status.
        if ("localTyping".equals(messageModel.getType())) {
            tvTime.setVisibility(View.GONE);
            ivSentVia.setVisibility(View.GONE);
            ivSendError.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            llContainerTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            ivSentVia.setVisibility(View.VISIBLE);
            // For messages with attachments, the blur progress on the current image bubble is
            // hidden first and then set again by the store type below.
            if (messageModel.message.hasAttachment()) {
                bubbleImage.hideBlurProgress();
            }
            // Store types 1 and 3 both hide the time container, so only the error icon or the
            // progress spinner shows; every other value shows the time and clears both indicators.
            switch (messageModel.getStoreType()) {
                case 1: { // not sent
                    ivSendError.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    llContainerTime.setVisibility(View.GONE);
                    break;
                }
                case 3: { // sending
                    progress.setVisibility(View.VISIBLE);
                    llContainerTime.setVisibility(View.GONE);
                    ivSendError.setVisibility(View.GONE);
                    if (messageModel.message.hasAttachment()) {
                        bubbleImage.setProgressPersistent(true);
                        bubbleImage.showBlurProgress();
                    }
                    break;
                }
                default: {
                    ivSendError.setVisibility(View.GONE);
                    progress.setVisibility(View.GONE);
                    llContainerTime.setVisibility(View.VISIBLE);
                    if (messageModel.message.hasAttachment()) {
                        bubbleImage.hideBlurPersistentProgress();
                    }
                    break;
                }
            }
        }

        // The creation time is formatted for the row's context and set on every bind, typing rows
        // included.
        String createdAt = DateUtilsKt.convertDateToTimeString(messageModel.getCreatedAt(), context);
        tvTime.setText(createdAt);

        // An icon id of 0 means the sent-via value has no icon, so the view is hidden; any other
        // id is loaded and shown.
        int sentVia = SentVia.getIconId(messageModel.message.getSentVia());
        if (sentVia != 0) {
            ivSentVia.setImageDrawable(AppCompatResources.getDrawable(context, sentVia));
            ivSentVia.setVisibility(View.VISIBLE);
        } else {
            ivSentVia.setVisibility(View.GONE);
        }

        // imageLoader comes from the chatkit base holder; when it is null, the avatar is left as
        // it is. The app color is parsed from "#" plus the stored color, and the tint is applied
        // only on API 21 and above, where setBackgroundTintList exists.
        if (imageLoader != null) {
            if(CarrotApp.getInstance().getAppComponent().getAppRepository().getApp(appId) != null){
                AppPojo app = CarrotApp.getInstance().getAppComponent().getAppRepository().getApp(appId).getApp();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ivAvatarAdmin.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#" + app.color)));
                }
            }

            // The avatar is loaded only when the message's user is an Admin; a null or non-Admin
            // user gets the gray circle background.
            Admin admin = null;
            IUser user = messageModel.message.getUser(appId);
            if (user instanceof Admin) {
                admin = (Admin) user;
            }
            if (admin != null) {
                imageLoader.loadImage(ivAvatarAdmin, admin.getAvatar());
            } else {
                ivAvatarAdmin.setBackground(context.getResources().getDrawable(R.drawable.bubble_circle_gray));
            }
        }
    }



    /**
     * Returns a new file view per attachment and picks its behaviour by state: a completed,
     * existing file opens on tap; a COMMON attachment either opens an existing local file or gets
     * a download client; any other case, such as PROGRESS, ERROR or COMPLETED with the file gone,
     * is returned without click handlers.
     */
    private View initBubbleFile(final MessageWithAttachments messageModel, MessageAttachment attach) {

        View bubbleFile = LayoutInflater.from(context).inflate(R.layout.bubble_file, null);
        TextView fileName = bubbleFile.findViewById(R.id.tv_file_name);
        TextView fileSize = bubbleFile.findViewById(R.id.tv_file_size);
        TextView fileFormat = bubbleFile.findViewById(R.id.tv_info_or_action);
        ImageView icAttachment = bubbleFile.findViewById(R.id.ic_attachment);

        // fileUrlString is the cleaned file name, prefixed with the attachment directory when
        // there is one, e.g. directory "/d" and name "r.pdf" give "/d/r.pdf"; the tag set next is
        // what the open-file listener reads.
        String fileNameFromDir = localFileName(attach.getFileName());
        final File fileToOpen;
        if (attach.getDirectory() == null) {
            fileUrlString = fileNameFromDir;
        } else {
            fileUrlString = attach.getDirectory() + "/" + fileNameFromDir;
        }
        bubbleFile.setTag(fileUrlString);
        // A non-empty copy of the file already in the Downloads folder marks the attachment
        // COMPLETED; this changes the attachment object itself, so the state holds for later binds
        // that use the same object.
        fileToOpen = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + fileNameFromDir);
        if (fileToOpen.exists() && fileToOpen.length() > 0) {
            attach.setState(MessageAttachment.AttachmentState.COMPLETED);
        }
        ConstraintLayout rlBubbleFileContainer = bubbleFile.findViewById(R.id.rl_bubble_file_container);
        CircularProgressBar progressLoadingFile = bubbleFile.findViewById(R.id.progress_load_file);

        // When the message has text, the text bubble takes the top corners and the file container
        // the bottom ones; otherwise the file container is fully rounded.
        if (!messageModel.getText().isEmpty()) {
            bubbleMessage.setBackgroundResource(R.drawable.bubble_message_admin_top_corners);
            GraphicUtils.setBackgroundView(rlBubbleFileContainer, ContextCompat.getDrawable(context, R.drawable.bubble_message_admin_bottom_corners));
        } else {
            GraphicUtils.setBackgroundView(rlBubbleFileContainer, ContextCompat.getDrawable(context, R.drawable.bubble_message_admin));
        }

        fileName.setText(attach.getFileName());
        fileSize.setText(MathUtils.getConvertedSize(attach.getSize(), true));
        fileFormat.setText(attach.getFormatName());

        // Same lookup as the open-file listener: the stored path with ':' and '-' removed, falling
        // back to the Downloads folder. With no directory and name "r.pdf", the relative "r.pdf"
        // usually does not exist, so the Downloads folder path plus "/r.pdf" is checked.
        String filePath = fileUrlString.replace(":", "").replace("-", "");
        File file = new File(filePath);
        if (!file.exists()) {
            String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            filePath = root + "/" + fileUrlString.replace(":", "").replace("-", "");
        }

        file = new File(filePath);
        final boolean isFileExists = file.exists();

        if (attach.getState() == MessageAttachment.AttachmentState.COMPLETED && isFileExists) {
            icAttachment.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_attach_file));
            bubbleFile.setOnClickListener(listener);
            bubbleFile.setOnLongClickListener(v -> {
                showImageBottomSheet(messageModel);
                return true;
            });
        } else if (attach.getState() == MessageAttachment.AttachmentState.COMMON) {

            // If the attachment URL is itself an existing local path, the file is opened from
            // there and the method returns early without creating a download client.
            final String fileNameFromDir2 = localFileName(attach.getFileName());
            File fileToGetExists = new File(attach.getUrl());
            if (fileToGetExists.exists()) {
                icAttachment.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_attach_file));
                bubbleFile.setOnClickListener(listener);
                bubbleFile.setOnLongClickListener(v -> {
                    showImageBottomSheet(messageModel);
                    return true;
                });
                return bubbleFile;
            }

            // The namespace is the message id, so each message gets its own download client; the
            // client is added to boundFetches before removeAll and deleteAll clear earlier
            // downloads in that namespace, so onBind can close it even if one of those calls
            // throws. When getting the client fails, the error is logged and rxFetch stays null.
            final FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(context).setNamespace(messageModel.getId()).build();


             RxFetch rxFetch = null;
            try {
                rxFetch = RxFetch.Impl.getRxInstance(fetchConfiguration);
                boundFetches.add(rxFetch);
                rxFetch.removeAll();
                rxFetch.deleteAll();

            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            final RxFetch finalRxFetch = rxFetch;
            // A zero-length leftover in Downloads is deleted before the request is built; such a
            // file also fails the non-empty check that marks an attachment COMPLETED.
            final File file1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + fileNameFromDir2);
            if(file1.exists() && file1.length() == 0) {
                file1.delete();
            }
            // The request downloads the attachment URL into the Downloads folder under the cleaned
            // name, with high priority and on any network type.
            final Request request = new Request(attach.getUrl(), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + fileNameFromDir2);
            request.setPriority(Priority.HIGH);
            request.setNetworkType(NetworkType.ALL);

            downloadFileCompositeDisposable = new CompositeDisposable();
            if(finalRxFetch != null) {
                final CircularProgressBar finalProgressLoadingFiles = progressLoadingFile;
                // Define a listener
                downloadFileListener = itemView -> {
                    downloadFileCompositeDisposable.add(rxPermission
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(permission -> {
                                finalProgressLoadingFiles.setVisibility(View.VISIBLE);

                                downloadFileCompositeDisposable.add(
                                        finalRxFetch.enqueue(request).asFlowable().take(1).subscribe(
                                                result -> attach.setState(MessageAttachment.AttachmentState.PROGRESS),
                                                error -> {
                                                    finalProgressLoadingFiles.setVisibility(View.GONE);
                                                    icAttachment.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_error));
                                                })
                                );
                            }));
                };

                // Captured in a final local so onCancelled restores this bubble's own download
                // handler, even after another file attachment in the same row has overwritten the
                // downloadFileListener field.
                final View.OnClickListener bubbleDownloadListener = downloadFileListener;
                finalRxFetch.addListener(new FetchListener() {

                    @Override
                    public void onQueued(Download download, boolean waitingNetwork) {
                    }

                    // On completion the bubble switches to the attachment icon and the open-file
                    // listener, which finds the file through the tag path, and the attachment is
                    // marked COMPLETED.
                    @Override
                    public void onCompleted(Download download) {
                        finalProgressLoadingFiles.setVisibility(View.GONE);
                        icAttachment.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_attach_file));
                        bubbleFile.setOnClickListener(listener);
                        attach.setState(MessageAttachment.AttachmentState.COMPLETED);

                        // Disposing stops any pending permission or enqueue subscription for this
                        // download, and the new composite lets a later tap add subscriptions
                        // again.
                        if (!downloadFileCompositeDisposable.isDisposed()) {
                            downloadFileCompositeDisposable.dispose();
                            downloadFileCompositeDisposable = new CompositeDisposable();
                        }
                    }

                    @Override
                    public void onAdded(Download download) {
                    }

                    @Override
                    public void onCancelled(Download download) {

                        // A cancel returns the attachment to COMMON, drops the download record,
                        // deletes the partial file and puts back the original download handler, so
                        // the next tap starts a fresh download.
                        attach.setState(MessageAttachment.AttachmentState.COMMON);
                        finalRxFetch.remove(download.getId());

                        File file1 = new File(download.getFile());
                        if(file1.exists()){
                            file1.delete();
                        }
                        finalProgressLoadingFiles.setVisibility(View.GONE);
                        bubbleFile.setOnClickListener(bubbleDownloadListener);
                        if (!downloadFileCompositeDisposable.isDisposed()) {
                            downloadFileCompositeDisposable.dispose();
                            downloadFileCompositeDisposable = new CompositeDisposable();
                        }
                    }

                    @Override
                    public void onDeleted(Download download) {
                    }

                    @Override
                    public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks) {
                    }

                    // An error drops the download record, shows the error icon, removes the click
                    // handler so taps do nothing, and marks the attachment ERROR.
                    @Override
                    public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
                        Log.e(TAG, error.toString());
                        finalRxFetch.remove(download.getId());

                        finalProgressLoadingFiles.setVisibility(View.GONE);
                        icAttachment.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_error));
                        bubbleFile.setOnClickListener(null);
                        attach.setState(MessageAttachment.AttachmentState.ERROR);
                        if (!downloadFileCompositeDisposable.isDisposed()) {
                            downloadFileCompositeDisposable.dispose();
                            downloadFileCompositeDisposable = new CompositeDisposable();
                        }
                    }

                    @Override
                    public void onPaused(Download download) {
                    }

                    @Override
                    public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
                        // Progress comes from the download's progress value, and every progress
                        // event sets the tap to cancel this download by id, which leads to
                        // onCancelled.
                        finalProgressLoadingFiles.setProgress(download.getProgress());
                        bubbleFile.setOnClickListener(itemView -> {
                            finalRxFetch.cancel(download.getId());
                        });
                    }

                    @Override
                    public void onRemoved(Download download) {
                    }

                    @Override
                    public void onResumed(Download download) {
                    }

                    @Override
                    public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
                    }

                    @Override
                    public void onWaitingNetwork(Download download) {

                    }
                });
            }

            // The initial tap handler starts the download; nothing is fetched until the user taps
            // the bubble.
            bubbleFile.setOnClickListener(downloadFileListener);
        }
        return bubbleFile;
    }

    /**
     * Removes ':' and '-' and turns '/' and '\' into '_', so the name is a single path segment:
     * "a/b:c-d.txt" becomes "a_bcd.txt". A name that is exactly "." or ".." after this becomes
     * "_", while "../x" becomes ".._x".
     */
    private static String localFileName(String fileName) {
        String name = fileName.replace(":", "").replace("-", "").replace("/", "_").replace("\\", "_");
        if (".".equals(name) || "..".equals(name)) {
            return "_";
        }
        return name;
    }

    /**
     * ViewGroup.addView throws IllegalStateException for a view that already has a parent, so
     * views already attached in this bind are skipped.
     */
    private void addViewToContainer(View bubbleView) {
        if (bubbleView.getParent() != null) return;
        bubbleContainer.addView(bubbleView);
    }

    /**
     * Builds the article address from the app's knowledge-base domain, e.g. domain "d" and article
     * "42" give "d/article/42"; there is no scheme yet, which onNext adds.
     */
    private Observable<String> getUrl(String appId, String articleId) {
        return CarrotApp.getInstance()
                .getAppComponent()
                .getAppRepository()
                .getKnowledgeBaseDomain(appId)
                .map((domain) -> domain + "/article/" + articleId);
    }

    /**
     * Wires the card's link container, when present, so a tap looks up the article URL and opens
     * it on the main thread; the subscription is not kept by the holder.
     */
    private void setOnClickListenersForBz(MessageWithAttachments messageWithAttachments) {
        LinearLayout linkBzContainer = bubbleBz.findViewById(R.id.note_content);
        LinearLayoutCompat bubbleFooterContactError = bubbleBz.findViewById(R.id.link_bz_container);
        if(bubbleFooterContactError != null) {
            bubbleFooterContactError.setOnClickListener((view1) -> {
                getUrl(appId, messageWithAttachments.message.getArticleId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String url) {
                                try {
                                    if (!url.toLowerCase().matches("^\\w+://.*")) {
                                        url = "https://" + url;
                                    }
                                    Uri uri = Uri.parse(url);
                                    // Before opening, an event is tracked through Events for this
                                    // app id with the final article URL as its only attribute.
                                    HashMap<String, String> attrArray = new HashMap<>();
                                    attrArray.put("\u0421\u0442\u0430\u0442\u044c\u044f", url);
                                    Events.getInstance().track("Mobile \u0441\u0442\u0440\u0430\u043d\u0438\u0446\u0430 \u0434\u0438\u0430\u043b\u043e\u0433\u0430 - \u043f\u0435\u0440\u0435\u0445\u043e\u0434 \u043d\u0430 \u0441\u0442\u0430\u0442\u044c\u044e \u0431\u0430\u0437\u044b \u0437\u043d\u0430\u043d\u0438\u0439", appId, attrArray);

                                    Intent intent = null;
                                    if (uri == null) {
                                        Log.ex(new Exception("wrong url:" + url));
                                    } else {
                                        intent = new Intent(Intent.ACTION_VIEW, uri);
                                    }
                                    // Any exception from building or starting the intent, for
                                    // example when no activity can handle the URL, is caught and
                                    // logged instead of ending the tap handler with a crash.
                                    context.startActivity(intent);
                                }catch (Exception e) {
                                    Log.e(TAG, e.toString());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.ex(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            });
        }
    }

    /**
     * Only MessagesActivity shows the action sheet, so long presses on the history screen do
     * nothing; the dialog's external service and the admin id, or "" when the user is not an
     * Admin, decide which actions ActionsUtils returns, and an empty list shows no sheet.
     */
    private void showImageBottomSheet(final MessageWithAttachments messageModel) {
        if (!(context instanceof MessagesActivity)) return;
        if (messageModel == null || messageModel.message == null) return;
        final Dialog dialog = dialogRepository.getBy(messageModel.message.getDialogId());
        String externalService = null;
        if (dialog != null && dialog.getDialog() != null) {
            externalService = dialog.getDialog().getExternalService();
        }

        IUser user = messageModel.message.getUser(appId);
        Admin admin = null;
        if (user instanceof Admin) {
            admin = (Admin) user;
        } else if (user != null) {
            // A user that is not an Admin is logged as an exception with its class name, but the
            // menu is still built with an empty admin id.
            Log.ex(new Exception("IUser is not Admin. User Id: " + messageModel.getId() + "\n user type is " + user.getClass().getName()));
        } else {
            Log.ex(new Exception("IUser is NULL"));
        }

        final List<ActionsByMessage> menuActions = ActionsUtils.Companion.getMessageActions(messageModel, admin == null ? "" : admin.getId(), externalService);
        if (menuActions.isEmpty()) {
            return;
        }

        ((MessagesActivity) context).showBottomSheetForMessageMenu(messageModel, menuActions);
    }

    /**
     * Does nothing for deleted messages or when there are no template buttons; otherwise the text
     * bubble takes the top corners and the button block is appended at the end of the container at
     * the time of the call.
     */
    private void addWhatsAppButtons(final MessageWithAttachments messageModel) {
        if (messageModel.isDelete()) return;
        ArrayList<WhatsAppTemplateButtonEntity> whatsAppTemplateButtonEntity = WhatsAppTemplatesUseCaseKt.getWhatsAppTemplateButtons(messageModel);
        if (whatsAppTemplateButtonEntity.isEmpty()) return;

        bubbleMessage.setBackgroundResource(R.drawable.bubble_message_admin_top_corners);

        View whatsAppButtons = LayoutInflater.from(context).inflate(R.layout.bubbles_whatsapp_container, null);

        final FlexboxLayout flexLayout = whatsAppButtons.findViewById(R.id.flex_layout_for_button);
        // With attachments, an attachment bubble follows the buttons, so the block gets square
        // corners; without them it ends the bubble and gets the bottom rounded corners.
        if ((messageModel.attachments != null && !messageModel.attachments.isEmpty())) {
            flexLayout.setBackgroundResource(R.drawable.bubble_message_admin_without_corners);
        } else {
            flexLayout.setBackgroundResource(R.drawable.bubble_message_admin_bottom_corners);
        }


        for (int i = 0; i < whatsAppTemplateButtonEntity.size(); i++) {
            final View view = LayoutInflater.from(context).inflate(R.layout.bubble_whatsapp_in_message_button, null);
            Button button = view.findViewById(R.id.in_message_button);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixel values: every button gets 14 on the left and 12 at the bottom,
            // and only the last one also gets 14 on the right.
            if(i == whatsAppTemplateButtonEntity.size() - 1){
                params.setMargins(14, 0, 14, 12);
            } else {
                params.setMargins(14, 0, 0, 12);
            }
            button.setLayoutParams(params);
            button.setText(whatsAppTemplateButtonEntity.get(i).getText());
            button.setCompoundDrawables(null, null, null, null);
            flexLayout.addView(view);


            view.requestLayout();
        }
        // After 100 ms the width update is posted to the text bubble, so it runs once the bubble
        // has been measured and the button block matches the text bubble's width; the subscription
        // is not stored.
        Observable.just(true)
                .subscribeOn(Schedulers.io())
                .take(1)
                .delay(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aBoolean -> {
                    try {
                        bubbleMessage.post(() -> {
                            flexLayout.setLayoutParams(new RelativeLayout.LayoutParams(bubbleMessage.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
                            bubbleMessage.requestLayout();
                            bubbleMessage.invalidate();
                        });
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                })
                .subscribe();

        // Appended at the end of the row container at this moment, so its position depends on what
        // fillContent has added before the call.
        bubbleContainer.addView(whatsAppButtons);
    }
}
