/*
 * Binds one user-sent chat message into a list row: the send time, a sent-via icon, a text bubble,
 * image bubbles, downloadable file bubbles, an optional email-origin view and the sender's avatar.
 * The constructor injects dependencies, binds views and builds objects that are reused across
 * binds: a single text bubble view, an image grid and the open-file click listener. Each onBind
 * first clears the bubble container, the per-bind subscriptions and the Fetch instances from the
 * previous bind, then rebuilds the row from the new message. File attachments are downloaded with
 * Fetch into the public Downloads folder, and each file view's click action changes as the
 * download moves through its states.
 */
package io.zaldara.carrotquestchat.holders;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.stfalcon.chatkit.commons.ImageLoader;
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
import io.zaldara.carrotquestchat.core.utils.views.ViewUtilsKt;
import io.zaldara.carrotquestchat.db.Dialog;
import io.zaldara.carrotquestchat.db.MessageAttachment;
import io.zaldara.carrotquestchat.db.MessageWithAttachments;
import io.zaldara.carrotquestchat.db.User;
import io.zaldara.carrotquestchat.domain.use_cases.bot.BotUseCasesKt;
import io.zaldara.carrotquestchat.holders.utils.HolderUtilsKt;
import io.zaldara.carrotquestchat.mvp.presenters.ActionsUtils;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.ui.activities.MessagesActivity;
import io.zaldara.carrotquestchat.ui.adapters.MessagesAdapter;
import io.zaldara.carrotquestchat.ui.views.image_bubbles.ContentImageBubble;
import io.zaldara.carrotquestchat.ui.views.image_bubbles.grid.ImagesGridBubble;
import io.zaldara.carrotquestchat.utils.views.MessageViewHolderUtilsKt;
import io.zaldara.carrotquestchat.utils.views.PhoneMovementMethod;
import io.zaldara.cqandroid_lib.CarrotLib;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Row holder for a message whose author is the user. It renders into bubbleContainer, which every
 * onBind rebuilds from scratch.
 */
public class MessageUserViewHolder extends MessageHolders.BaseMessageViewHolder<MessageWithAttachments> {

    private final static String TAG = "MessageUserViewHolder";

    /**
     * Subscriptions tied to the current bind: the delayed reveal, the bot answer lookup and
     * open-file permission requests. onBind clears it first so that results for an earlier message
     * cannot land on a recycled row.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Not final because the Fetch callbacks dispose it and put a fresh instance in its place. A
     * disposed CompositeDisposable disposes anything added later, so the next download click needs
     * a new one.
     */
    private CompositeDisposable downloadFileCompositeDisposable = new CompositeDisposable();
    /**
     * RxFetch instances opened for COMMON files during the current bind. The next onBind closes
     * each one and empties the list.
     */
    private final List<RxFetch> boundFetches = new ArrayList<>();

    @BindView(R.id.iv_avatar_user)
    CircleImageView ivAvatarUser;
    @BindView(R.id.iv_sent_via)
    ImageView ivSentVia;
    @BindView(R.id.tv_message_time)
    TextView tvTime;
    @BindView(R.id.ll_container_time)
    LinearLayout llContainerTime;
    @BindView(R.id.message_user_container)
    ConstraintLayout mainMessageContainer;
    @BindView(R.id.user_bubble_container)
    LinearLayout bubbleContainer;

    private Context context;
    private ImagesGridBubble imagesGridBubble;
    /**
     * Single text bubble, inflated once and reattached on each bind. addBubbleWithText adds it
     * only when it has no parent, and the removeAllViews call in onBind detaches it first.
     */
    private View bubbleMessage;
    /**
     * Original background saved at inflation, so non-email messages can restore it after an email
     * message has swapped in the top-corners drawable.
     */
    private Drawable bubbleMessageBackground;
    @Inject
    DialogRepository dialogRepository;
    private RxPermission rxPermission;
    /**
     * Rebuilt for each COMMON file in onBind. Each file view is given the listener built for it
     * while the loop handles that file.
     */
    private View.OnClickListener downloadFileListener;
    private View.OnClickListener openFileListener;
    /**
     * Download path of the file most recently handled in the loop. Each file view also keeps its
     * own path in its tag.
     */
    private String fileUrlString;

    /**
     * Last grid size reported by imagesGridBubble's callback. The height stays WRAP_CONTENT (a
     * negative constant) until a positive size is reported, so addMultiImageBubble falls back to
     * the maximum bubble width until then.
     */
    private int attachsBubbleHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int attachsBubbleWidth = ViewGroup.LayoutParams.MATCH_PARENT;

    public MessageUserViewHolder(View itemView) {
        super(itemView);
        CarrotApp.getInstance().getAppComponent().inject(this);
        ButterKnife.bind(this, itemView);
        this.context = itemView.getContext();

        // Inflated with no parent, so the view has no layout params until it is added to
        // bubbleContainer.
        bubbleMessage = LayoutInflater.from(context).inflate(R.layout.bubble_user_text, null);
        bubbleMessageBackground = bubbleMessage.getBackground();

        // The path is read from the clicked view's tag, which each file bubble gets during bind.
        openFileListener = v -> compositeDisposable.add(rxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    // Both characters are removed from the whole stored path, the same stripping
                    // that getDownloadFileName applies to the file name.
                    HolderUtilsKt.openFile(((String) v.getTag()).replace(":", "").replace("-", ""), context);
                }));

        try {
            // The runnable runs later on the UI thread, when the window's decor view has a width.
            // The text bubble's max width becomes the window width minus 160dp; for example, a
            // 1080px window at density 3 gives 1080 - 480 = 600px.
            bubbleMessage.post(() -> {
                int contDecorWidth = ((AppCompatActivity) context).getWindow().getDecorView().getWidth();
                ((TextView) bubbleMessage).setMaxWidth(contDecorWidth - GraphicUtils.dpToPx(context, 160));
            });
        } catch (Exception e){
            Log.d(TAG, e.toString());
        }
        // The open-file lambda above reads this field only when it is clicked, so assigning it
        // after the lambda is built is enough.
        rxPermission = RealRxPermission.getInstance(context);


        imagesGridBubble = new ImagesGridBubble(context);
        // Only positive sizes are stored, so a zero or negative report keeps the previous value
        // for the next multi-image bind.
        imagesGridBubble.setChangeHeightCallback((height, width) -> {
            if (height > 0){
                attachsBubbleHeight = height;
            }
            if (width > 0){
                attachsBubbleWidth = width;
            }
        });
    }

    @Override
    public void onBind(MessageWithAttachments messageModel) {
        final ImageLoader imageLoader = getImageLoader();
        View view;
        // Resets the recycled row. Old bubbles, pending subscriptions and Fetch instances from the
        // previous message are dropped before anything new is added.
        bubbleContainer.removeAllViews();
        compositeDisposable.clear();
        for (RxFetch fetch : boundFetches) {
            fetch.close();
        }
        boundFetches.clear();

        // Shows the message container after a 50 ms delay on the main thread. just() emits once,
        // so the view is set visible once per bind.
        compositeDisposable.add(Observable.just(true)
                .delay(50, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(ignored -> mainMessageContainer.setVisibility(View.VISIBLE)));

        String dateString = DateUtilsKt.convertDateToTimeString(messageModel.getCreatedAt(), context);
        tvTime.setText(dateString);

        // An icon id of 0 means the sent-via value has no icon, so the icon view is hidden.
        int drawableId = SentVia.getIconId(messageModel.message.getSentVia());
        if (drawableId != 0) {
            Drawable drawable = AppCompatResources.getDrawable(context, drawableId);
            ivSentVia.setImageDrawable(drawable);
            ivSentVia.setVisibility(View.VISIBLE);
        } else {
            ivSentVia.setVisibility(View.GONE);
        }

        // A local typing placeholder has no real send time, so the whole time row is hidden.
        // Because the views are recycled, the else branch must restore each of them.
        if ("localTyping".equals(messageModel.getType())) {
            tvTime.setVisibility(View.GONE);
            ivSentVia.setVisibility(View.GONE);
            llContainerTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            ivSentVia.setVisibility(drawableId != 0 ? View.VISIBLE : View.GONE);
            llContainerTime.setVisibility(View.VISIBLE);
        }

        // Email messages always use the image grid, even for a single image, and get the
        // email-origin view at the bottom.
        boolean hasEmailView = "email_user".equals(messageModel.message.getSentVia());

        if (messageModel.message.hasAttachment()) {
            // The text bubble is added after the attachments only when the text is non-empty. It
            // is inserted at index 0, so it still appears above them.
            boolean hasText = !messageModel.getText().isEmpty();
            bubbleContainer.setBackground(context.getResources().getDrawable(R.drawable.bubble_message_user));

            List<MessageAttachment> listAttachs = messageModel.attachments;
            ArrayList<MessageAttachment> images = new ArrayList<>();
            ArrayList<MessageAttachment> files = new ArrayList<>();

            // Every attachment whose type is not IMAGE is treated as a file.
            for (MessageAttachment item : listAttachs) {
                if (MessageAttachment.Type.IMAGE == item.getAttachmentType()) {
                    images.add(item);
                } else {
                    files.add(item);
                }
            }

            if (!images.isEmpty()) {

                // Exactly one image in a non-email message uses a ContentImageBubble. Two or more
                // images, or any images in an email message, use the shared grid.
                if(images.size() == 1 && !hasEmailView){
                    MessageAttachment image = images.get(0);
                    addSingleImageBubble(messageModel, image);
                } else {
                    addMultiImageBubble(images, hasText, hasEmailView);
                }
            }

            if (!files.isEmpty()) {
                for (MessageAttachment file : files) {

                    view = LayoutInflater.from(context).inflate(R.layout.bubble_file, null);

                    // A view inflated with no parent has no layout params. Giving it wrap_content
                    // params lets setMargin below set the 4px bottom margin.
                    if (view.getLayoutParams() == null) {
                        ConstraintLayout.LayoutParams lp =new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        view.setLayoutParams(lp);
                    }

                    ViewUtilsKt.setMargin(view, 0, 0,  0, 4);

                    MessageViewHolderUtilsKt.addViewToBubble(bubbleContainer, view);

                    // The local name is the message id followed by the attachment's base name,
                    // with ':' and '-' removed, so each message's files get a distinct name in
                    // Downloads.
                    String fileName = getDownloadFileName(messageModel.getId(), file.getFileName());
                    fileUrlString = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + fileName;

                    File fileDownloaded = new File(fileUrlString);
                    // openFileListener reads this tag to find the file to open.
                    view.setTag(fileUrlString);

                    // A non-empty file already on disk marks the attachment COMPLETED whatever its
                    // previous state was. A zero-length file does not count.
                    if (fileDownloaded.exists() && fileDownloaded.length() > 0) {
                        file.setState(MessageAttachment.AttachmentState.COMPLETED);
                    }

                    ConstraintLayout bubbleFileContainer = view.findViewById(R.id.rl_bubble_file_container);
                    TextView tvFileName = view.findViewById(R.id.tv_file_name);
                    TextView tvFileSize = view.findViewById(R.id.tv_file_size);
                    TextView tvFileInfo = view.findViewById(R.id.tv_info_or_action);
                    ImageView ivFileState = view.findViewById(R.id.ic_attachment);
                    CircularProgressBar progressBar = view.findViewById(R.id.progress_load_file);

                    GraphicUtils.setBackgroundView(bubbleFileContainer, ContextCompat.getDrawable(context, R.drawable.bubble_message_user));

                    tvFileName.setText(file.getFileName());
                    tvFileSize.setText(MathUtils.getConvertedSize(file.getSize(), true));
                    tvFileInfo.setText(file.getFormatName());

                    // COMPLETED files open on click and COMMON files get a download setup. In any
                    // other state, such as PROGRESS or ERROR, the freshly inflated view gets no
                    // click listener here.
                    if (file.getState() == MessageAttachment.AttachmentState.COMPLETED) {
                        ivFileState.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_attach_file));

                        view.setOnClickListener(openFileListener);

                    } else if (file.getState() == MessageAttachment.AttachmentState.COMMON) {
                        String fileNameForDownload = getDownloadFileName(messageModel.getId(), file.getFileName());
                        // The namespace is the message id, so each message's downloads are kept in
                        // their own Fetch namespace.
                        FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(context)
                                .setNamespace(messageModel.getId()).build();
                        RxFetch rxFetch = null;
                        // If Fetch cannot be created, the error is logged, rxFetch stays null and
                        // no download listener or callbacks are built for this file.
                        try {
                            rxFetch = RxFetch.Impl.getRxInstance(fetchConfiguration);
                            boundFetches.add(rxFetch);
                        }catch (Exception ex){
                            Log.e(TAG, ex.toString());
                        }

                        final Request request = new Request(file.getUrl(), Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + fileNameForDownload);

                        request.setPriority(Priority.HIGH);
                        request.setNetworkType(NetworkType.ALL);

                        if(rxFetch != null){
                            // Effectively final copies, so the lambdas and the anonymous listener
                            // below can capture this file's Fetch instance, progress bar and view.
                            RxFetch finalRxFetch = rxFetch;
                            CircularProgressBar progressLoadFile = progressBar;
                            View finalView = view;
                            // A click requests write and read storage permissions. lastElement
                            // waits for the final permission result, then the progress bar is
                            // shown and the request is enqueued. A successful enqueue marks the
                            // attachment PROGRESS; an enqueue error hides the bar and shows the
                            // error icon.
                            downloadFileListener = v -> {
                                downloadFileCompositeDisposable.add(rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .lastElement()
                                        .subscribe(grant -> {
                                            progressLoadFile.setVisibility(View.VISIBLE);
                                            downloadFileCompositeDisposable.add(finalRxFetch.enqueue(request).asFlowable()
                                                    .subscribe(request1 -> {
                                                        file.setState(MessageAttachment.AttachmentState.PROGRESS);
                                                    }, throwable -> {
                                                        progressLoadFile.setVisibility(View.GONE);
                                                        ivFileState.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_error));
                                                    }));
                                        }));
                            };
                            // Captured so onCancelled can restore the download action on this
                            // view.
                            View.OnClickListener finalDownloadFileListener = downloadFileListener;
                            // Fetch reports this instance's download events here. Only completion,
                            // error, progress and cancellation change the view; the other
                            // callbacks do nothing.
                            rxFetch.addListener(new FetchListener() {
                                @Override
                                public void onAdded(Download download) {

                                }

                                @Override
                                public void onQueued(Download download, boolean b) {

                                }

                                @Override
                                public void onWaitingNetwork(Download download) {

                                }

                                @Override
                                public void onCompleted(Download download) {
                                    // On completion the spinner hides, the attach icon returns,
                                    // and a click now opens the file. The disposable is replaced
                                    // so later download clicks can subscribe again.
                                    progressLoadFile.setVisibility(View.GONE);
                                    ivFileState.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_attach_file));
                                    finalView.setOnClickListener(openFileListener);
                                    file.setState(MessageAttachment.AttachmentState.COMPLETED);
                                    if (!downloadFileCompositeDisposable.isDisposed()) {
                                        downloadFileCompositeDisposable.dispose();
                                        downloadFileCompositeDisposable = new CompositeDisposable();
                                    }
                                }

                                @Override
                                public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
                                    Log.e(TAG, error.toString());
                                    // The failed download record is removed from Fetch, and clicks
                                    // are disabled until the row is bound again.
                                    finalRxFetch.remove(download.getId());
                                    progressLoadFile.setVisibility(View.GONE);
                                    ivFileState.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_error));
                                    finalView.setOnClickListener(null);
                                    file.setState(MessageAttachment.AttachmentState.ERROR);
                                    if(!downloadFileCompositeDisposable.isDisposed()) {
                                        downloadFileCompositeDisposable.dispose();
                                        downloadFileCompositeDisposable = new CompositeDisposable();
                                    }
                                }

                                @Override
                                public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int i) {

                                }

                                @Override
                                public void onStarted(Download download, List<? extends DownloadBlock> list, int i) {

                                }

                                @Override
                                public void onProgress(Download download, long l, long l1) {
                                    // Each progress update moves the bar and makes a click cancel
                                    // this download instead of starting it.
                                    progressLoadFile.setProgress(download.getProgress());
                                    finalView.setOnClickListener(v -> finalRxFetch.cancel(download.getId()));
                                }

                                @Override
                                public void onPaused(Download download) {

                                }

                                @Override
                                public void onResumed(Download download) {

                                }

                                @Override
                                public void onCancelled(Download download) {
                                    // Cancelling returns the attachment to COMMON, removes the
                                    // Fetch record and deletes any partial file. The original
                                    // download listener is restored, so the next click starts
                                    // over.
                                    file.setState(MessageAttachment.AttachmentState.COMMON);
                                    finalRxFetch.remove(download.getId());
                                    File fileDownloaded = new File(download.getFile());

                                    if(fileDownloaded.exists()){
                                        fileDownloaded.delete();
                                    }

                                    progressLoadFile.setVisibility(View.GONE);
                                    finalView.setOnClickListener(finalDownloadFileListener);
                                    if(!downloadFileCompositeDisposable.isDisposed()) {
                                        downloadFileCompositeDisposable.dispose();
                                        downloadFileCompositeDisposable = new CompositeDisposable();
                                    }
                                }

                                @Override
                                public void onRemoved(Download download) {

                                }

                                @Override
                                public void onDeleted(Download download) {

                                }
                            });

                        }

                        // Attaches the download action to COMMON files before any download event
                        // has happened.
                        view.setOnClickListener(downloadFileListener);
                    }
                }
            }

            if(hasText) {
                addBubbleWithText(messageModel);
            }
        } else {
            // Text-only message: the container holds just the text bubble, plus the email-origin
            // view if the message came by email.
            bubbleContainer.removeAllViews();
            addBubbleWithText(messageModel);
        }

        if(hasEmailView){
            MessageViewHolderUtilsKt.addEmailOriginView(bubbleContainer, messageModel.message.getInboundEmail(), context);
        }

        // Avatars are only set when the adapter provides an image loader. A User sender with an
        // avatar URL is loaded by URL; one without gets a colored circle behind its drawable.
        if (imageLoader != null) {
            IUser userItem = messageModel.message.getUser();
            User user = null;

            if (userItem instanceof User) {
                user = (User) userItem;
            }

            if (user != null) {
                if (user.getAvatar() != null && !user.getAvatar().isEmpty()) {
                    imageLoader.loadImage(ivAvatarUser, user.getAvatar());
                } else {
                    Drawable drawable = GraphicUtils.getCircleDrawableFromColor(context, (int) context.getResources().getDimension(R.dimen.dialog_avatar_height),
                            (int) context.getResources().getDimension(R.dimen.dialog_avatar_height), user.getAvatarColor());
                    ivAvatarUser.setImageDrawable(AppCompatResources.getDrawable(context, user.getDrawableId()));
                    GraphicUtils.setBackgroundView(ivAvatarUser, drawable);
                }
            } else if ("chat_bot_user".equals(messageModel.message.getType())) {
                String dialogId = messageModel.message.getDialogId();
                Dialog dialog = dialogRepository.getBy(dialogId);
                User botUser = null;
                if (dialog != null) {
                    List<? extends IUser> userList = dialog.getUsers();
                    if (userList != null && !userList.isEmpty()) {
                        IUser userOfDialog = dialog.getUsers().get(0);
                        if (userOfDialog instanceof User) {
                            botUser = (User) userOfDialog;
                        }
                    }
                }
                if (botUser != null && (botUser.getAvatar() == null || botUser.getAvatar().isEmpty())) {
                    Drawable drawable = GraphicUtils.getCircleDrawableFromColor(context, (int) context.getResources().getDimension(R.dimen.dialog_avatar_height),
                            (int) context.getResources().getDimension(R.dimen.dialog_avatar_height), botUser.getAvatarColor());
                    ivAvatarUser.setImageDrawable(AppCompatResources.getDrawable(context, botUser.getDrawableId()));
                    GraphicUtils.setBackgroundView(ivAvatarUser, drawable);
                } else if (botUser != null) {
                    imageLoader.loadImage(ivAvatarUser, botUser.getAvatar());
                }
            } else {
                // Any other sender gets a plain gray circle background.
                ivAvatarUser.setBackground(context.getResources().getDrawable(R.drawable.bubble_circle_gray));
            }
        }
    }

    /**
     * Attaches the shared text bubble, picks its background, fills its text and sets up link
     * handling and the typing indicator.
     */
    private void addBubbleWithText(MessageWithAttachments messageModel){

        if(bubbleMessage.getParent() == null){

            // With attachments, the bubble spans the container width and has a 4px bottom gap
            // above the attachments. A text-only bubble keeps the params it already has.
            if(messageModel.message.hasAttachment()){
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0,0,0, 4);
                bubbleMessage.setLayoutParams(lp);
            }

            // Index 0 places the text above any attachment bubbles that were added before it.
            bubbleContainer.addView(bubbleMessage, 0);
        }

        // Email messages use the top-corners background so the email-origin view added below sits
        // flush under the bubble.
        if("email_user".equals(messageModel.message.getSentVia())){
            bubbleMessage.setBackgroundResource(R.drawable.bubble_message_user_top_corners);
        } else {
            bubbleMessage.setBackground(bubbleMessageBackground);
        }

        TextView messageTextView = bubbleMessage.findViewById(R.id.tv_message_text);

        // A bot message's displayed body comes from an asynchronous lookup. An error is only
        // logged and does not set the text.
        if("chat_bot_user".equals(messageModel.message.getType())){
            compositeDisposable.add(
                    BotUseCasesKt.getBotUserAnswerEntityFromMessage(Single.just(true),messageModel.message)
                    .subscribe((entity, throwable) -> {
                        if(throwable != null) Log.e(TAG, throwable.toString());
                        else messageTextView.setText(entity.getBody());
                    })
            );
        } else {
            messageTextView.setText(messageModel.getText());
        }

        Linkify.addLinks(messageTextView, Linkify.ALL);
        messageTextView.setMovementMethod(PhoneMovementMethod.Companion.getInstance(context));
        messageTextView.setOnClickListener(view -> {
            // Intentionally empty: keeps the text view clickable
        });

        // A long press on plain text forwards to the row's long click. A long press on a link
        // first records the link in MessagesAdapter's static fields, so the row's long-click
        // handling can offer to copy it. substring(4) drops "tel:", so "tel:+123" gives "+123",
        // and substring(7) drops "mailto:".
        CustomBetterLinkMovementMethod.linkify(Linkify.ALL, messageTextView).setOnMilkLongListener(customBetterLinkMovementMethod ->{
            itemView.performLongClick();
            return false;
        }).setOnLinkLongClickListener((textView, s) -> {
            if(s.contains("tel:")){
                MessagesAdapter.isPhoneCopy = true;
                MessagesAdapter.phoneCopiedValue = s.substring(4);
            } else if(s.contains("mailto:")){
                MessagesAdapter.isEmailCopy = true;
                MessagesAdapter.emailCopiedValue =  s.substring(7);
            } else if(Linkify.sUrlMatchFilter.acceptMatch(s, 0, s.length())){
                MessagesAdapter.isWebCopy = true;
                MessagesAdapter.webCopiedValue = s;
            }
            itemView.performLongClick();
            return true;
        });

        // The typing placeholder shows an animated drawable at the right of the text; index 2 in
        // getCompoundDrawables is the right drawable. Other messages clear compound drawables that
        // a recycled view might still have.
        if ("localTyping".equals(messageModel.getType())) {
            messageTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.animated_typing, 0);
            Drawable drawable = messageTextView.getCompoundDrawables()[2];

            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        } else {
            messageTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Example: id "ab-1:2" with "dir/report.pdf" gives the base name "report.pdf", then
     * "ab-1:2report.pdf", then "ab12report.pdf". A null file name leaves just the stripped id.
     */
    private static String getDownloadFileName(String messageId, String attachmentFileName) {
        String baseName = attachmentFileName == null ? "" : new File(attachmentFileName).getName();
        return (messageId + baseName).replace(":", "").replace("-", "");
    }

    /**
     * Adds the text bubble, then appends a divider to the end of the container.
     */
    private void addBubbleWithTextAndDivider(MessageWithAttachments messageModel){
        addBubbleWithText(messageModel);
        MessageViewHolderUtilsKt.addDivider(bubbleContainer, context);
    }

    /**
     * Opens the message action sheet, but only when the row is hosted in MessagesActivity. The
     * dialog's external service, when present, is passed as the source. No sheet is shown when no
     * actions apply.
     */
    private void showImageBottomSheet(MessageWithAttachments model){
        if(context instanceof MessagesActivity){
            if(model != null && model.message != null){
                String source = null;
                Dialog dialog = dialogRepository.getBy(model.message.getDialogId());
                if(dialog != null && dialog.getDialog() != null) source = dialog.getDialog().getExternalService();

                ArrayList<ActionsByMessage> actionsByMessage =
                        ActionsUtils.Companion.getMessageActions(model, "", source);
                if(!actionsByMessage.isEmpty()){
                    ((MessagesActivity) context).showBottomSheetForMessageMenu(model, actionsByMessage);
                }
            }
        }
    }

    /**
     * Builds one image bubble. The image gets a border unless the message body is an empty string,
     * so a null body also gets a border.
     */
    private void addSingleImageBubble(MessageWithAttachments messages,
                                      MessageAttachment image){
        ContentImageBubble contentImageBubble = new ContentImageBubble(context);

        contentImageBubble.getImageView().setSeeBorder(messages.message.getBody() == null ||
                !messages.message.getBody().isEmpty());

        // A click opens the full-screen viewer, but only when the MIME type contains "image/". A
        // valid URL is opened by URL; otherwise the value is treated as a local path and opened
        // only if that file exists.
        if (MessageAttachment.Type.IMAGE == image.getAttachmentType()) {
            MessageViewHolderUtilsKt.addViewToBubble(bubbleContainer, contentImageBubble);
            contentImageBubble.setGravity(Gravity.CENTER_HORIZONTAL);

            contentImageBubble.loadImage(image.getUrl());
            contentImageBubble.setOnLongClickListener(view -> {
                showImageBottomSheet(messages);
                return true;
            });

            contentImageBubble.setOnClickListener(view -> {
                String type = image.getMimeType();
                if (type.toLowerCase().contains("image/")) {
                    String url = image.getUrl();
                    if (URLUtil.isValidUrl(url)) {
                        CarrotLib.showFullImage(url, ((AppCompatActivity) context).getSupportFragmentManager());
                    } else {
                        File file = new File(url);
                        if (file.exists())
                            CarrotLib.showFullImage(file, ((AppCompatActivity) context).getSupportFragmentManager());
                    }
                }
            });
        }
    }

    /**
     * Fills the reused grid with the images. Its height is the last positive height the grid
     * reported, or the maximum user bubble width before any report; for example, on the first bind
     * WRAP_CONTENT is negative, so the maximum width is used.
     */
    private void addMultiImageBubble(ArrayList<MessageAttachment> images,
                                     boolean hasText,
                                     boolean hasEmail){
        if (imagesGridBubble == null) {
            imagesGridBubble = new ImagesGridBubble(context);
        }

        int maxWidth = Float.valueOf(context.getResources()
                .getDimension(R.dimen.max_user_bubble_width)).intValue();

        int imagesHeight = (this.attachsBubbleHeight > 0) ? this.attachsBubbleHeight : maxWidth;
        int imagesWidth = Float.valueOf(context.getResources()
                .getDimension(R.dimen.max_user_bubble_width)).intValue();

        imagesGridBubble.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imagesHeight));

        MessageViewHolderUtilsKt.addViewToBubble(bubbleContainer, imagesGridBubble);

        // The text, email and fragment-manager settings are applied before setImages, which
        // receives the images.
        imagesGridBubble.hasText(hasText);
        imagesGridBubble.hasEmail(hasEmail);
        imagesGridBubble.setFragmentManager(((AppCompatActivity) context).getSupportFragmentManager());
        imagesGridBubble.setImages(images);
    }
}
