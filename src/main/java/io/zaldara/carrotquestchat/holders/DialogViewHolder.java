package io.zaldara.carrotquestchat.holders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.stfalcon.chatkit.dialogs.DialogsListAdapter;
import com.stfalcon.chatkit.utils.DateFormatter;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.core.utils.DateUtilsKt;
import io.zaldara.carrotquestchat.core.utils.GraphicUtils;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.core.utils.MessageUtils;
import io.zaldara.carrotquestchat.core.utils.files.ImageUtilsKt;
import io.zaldara.carrotquestchat.db.Channel;
import io.zaldara.carrotquestchat.db.Dialog;
import io.zaldara.carrotquestchat.db.DialogPojo;
import io.zaldara.carrotquestchat.db.DialogTag;
import io.zaldara.carrotquestchat.db.MessageWithAttachments;
import io.zaldara.carrotquestchat.db.User;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;
import io.zaldara.carrotquestchat.ui.views.AvatarView;
import io.zaldara.carrotquestchat.ui.views.TagView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.Interval;

public class DialogViewHolder extends DialogsListAdapter.BaseDialogViewHolder<Dialog> {
    private static final String TAG = "DialogViewHolder";

    @BindView(R.id.dialog_container)
    RelativeLayout container;
    @BindView(R.id.dialog_avatar)
    AvatarView ivAvatar;
    @BindView(R.id.tv_count_part)
    TextView tvCountPart;
    @BindView(R.id.ic_assigned)
    ImageView ivAssigned;
    @BindView(R.id.ic_read_mark)
    AppCompatImageView readMark;
    @BindView(R.id.flag_has_error_message)
    AppCompatImageView flagHasErrorMessage;
    @BindView(R.id.channel_icon)
    AppCompatImageView channelIcon;
    @BindView(R.id.dialog_date)
    TextView tvDate;
    @BindView(R.id.dialog_name)
    TextView tvName;
    @BindView(R.id.dialog_last_message)
    TextView tvLastMessage;
    @BindView(R.id.scroll_container_tag)
    HorizontalScrollView tagScrollContainer;
    @BindView(R.id.tag_container)
    LinearLayout tagContainer;
    @BindView(R.id.ll_parts_count)
    RelativeLayout llPartsCount;
    @BindView(R.id.container_channel)
    RelativeLayout containerChannel;
    @BindView(R.id.channel_label)
    TextView channelLabel;
    @Inject
    UserRepository userRepository;
    @Inject
    DialogRepository dialogRepository;
    @Inject
    CarrotApp app;
    @Inject
    AppRepository appRepository;

    private Context context;

    private final MutableLiveData<User> userMutableLiveData = new MutableLiveData<>();

    private CompositeDisposable compositeDisposable;

    public DialogViewHolder(View itemView) {
        super(itemView);
        CarrotApp.getInstance().getAppComponent().inject(this);
        ButterKnife.bind(this, itemView);

        tagContainer.removeAllViews();
        context = itemView.getContext();
        Transformations.switchMap(userMutableLiveData, input -> userRepository.loadPresence(input.getId()))
                .observeForever(status -> ivAvatar.setStatus(status));
    }

    @Override
    public void onBind(final Dialog dialog) {
        try {
            if (compositeDisposable != null) {
                compositeDisposable.dispose();
            }
            compositeDisposable = new CompositeDisposable();

            bindTags(dialogRepository.getDialogTag(dialog.getId()));
            bindChannel(dialog);
            bindErrorMessage(dialog.getId());
            bindLastMessageAndDate(dialog.getDialog().getLastMessageId(), dialog.getDialog().getId());
            bindAssignedAdminAvatar(dialog.getDialog());
            bindUser(dialog.getDialog().getUserId());
            bindUnread(dialog);

            container.setOnClickListener(view -> {
                if (onDialogClickListener != null)
                    onDialogClickListener.onDialogClick(dialog);
                if (onDialogViewClickListener != null)
                    onDialogViewClickListener.onDialogViewClick(view, dialog);
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }

        container.setOnLongClickListener(view -> {
            if (onLongItemClickListener != null)
                onLongItemClickListener.onDialogLongClick(dialog);
            if (onDialogViewLongClickListener != null)
                onDialogViewLongClickListener.onDialogViewLongClick(view, dialog);
            return onLongItemClickListener != null || onDialogViewLongClickListener != null;
        });
    }

    private void bindChannel(Dialog dialog) {
        flagHasErrorMessage.setVisibility(View.GONE);
        appRepository.subscribeGetChannels(app.getAppId())
                .observeForever(channels -> {
                    containerChannel.setVisibility(View.GONE);
                    if (channels != null) {
                        for (Channel channel : channels) {
                            if (channel != null && channel.getName() != null && !"".equals(channel.getName().trim()) &&
                                    channel.getId().equals(dialog.getDialog().getChannelId())) {
                                Drawable drawable = GraphicUtils.getChannelGrayIcon(context, channel);

                                if (drawable != null) {
                                    channelIcon.setImageDrawable(drawable);
                                    channelIcon.setVisibility(View.VISIBLE);
                                } else {
                                    String label = channel.getName().trim().substring(0, 1).toUpperCase();
                                    channelLabel.setText(label);
                                }

                                containerChannel.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                });
    }

    private void bindUnread(Dialog dialog) {
        if (dialog.getDialog().getDelayedUntil() > 0) {
            if (dialog.getDialog().isDelayIsExpired()) {
                setUnreadMark(R.drawable.ic_conversation_on_hold_orange);
            } else {
                setUnreadMark(R.drawable.ic_conversation_on_hold_blue);
            }
        } else if (("auto_reply".equals(dialog.getDialog().getReplyLastType())
                || "reply_user".equals(dialog.getDialog().getReplyLastType()))
                && !dialog.getDialog().closed) {
            tvCountPart.setText(String.valueOf(dialog.getDialog().getAdminUnreadCount()));
            tvCountPart.setVisibility(View.VISIBLE);
            readMark.setVisibility(View.GONE);
        } else {
            if (dialog.getDialog().closed) {
                setUnreadMark(R.drawable.ic_conversation_closed);
            } else {
                if (!dialog.getDialog().isRead()) {
                    setUnreadMark(R.drawable.ic_checks_unread);
                } else {
                    setUnreadMark(R.drawable.ic_checks_read);
                }
            }
        }
    }

    private void setUnreadMark(int idResources) {
        readMark.setImageDrawable(AppCompatResources.getDrawable(context, idResources));
        tvCountPart.setVisibility(View.GONE);
        readMark.setVisibility(View.VISIBLE);
    }

    private void bindTags(List<DialogTag> tags) {
        if (tags != null && tags.size() != 0) {
            tagContainer.removeAllViews();
            tagScrollContainer.setVisibility(View.VISIBLE);
            for (DialogTag tag : tags)
                createTagBubbleAndAdd(tag.tag);
        } else {
            tagScrollContainer.setVisibility(View.GONE);
        }
    }

    private String getDateString(long tm) {
        if (tm > System.currentTimeMillis()) tm = System.currentTimeMillis();

        Date date = new Date(tm);
        Interval interval = new Interval(tm, System.currentTimeMillis());

        if (interval.toDuration().abs().getStandardMinutes() <= 30) {
            long minutes = interval.toDuration().abs().getStandardMinutes();
            if (minutes == 0) {
                minutes = 1;
            }
            return minutes + context.getString(R.string.minutesFormat);
        }

        if (interval.toDuration().getStandardDays() == 0) {
            return DateUtilsKt.convertDateToTimeString(date, context);
        }

        if (interval.toDuration().getStandardDays() < 365) {
            return DateFormatter.format(date, context.getString(R.string.thisYearFormat));
        }

        return DateFormatter.format(date, context.getString(R.string.dateFormat));
    }


    private void createTagBubbleAndAdd(String nameTag) {
        TagView tagView = new TagView(context);
        tagView.setNameTag(nameTag);
        tagContainer.addView(tagView);
    }

    private void bindUser(String userId) {
        compositeDisposable.add(userRepository.loadUserById(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        user -> {
                            if (null != user) {
                                tvName.setText(user.getName() == null ? "null" : user.getName());
                                if (user.getAvatar().isEmpty()) {
                                    Drawable drawable = GraphicUtils.getCircleDrawableFromColor(
                                            context,
                                            ((int) context.getResources().getDimension(R.dimen.dialog_avatar_height)),
                                            (int) context.getResources().getDimension(R.dimen.dialog_avatar_height),
                                            user.getAvatarColor());

                                    ivAvatar.getImageViewAvatar().setImageDrawable(AppCompatResources.getDrawable(context, user.getDrawableId()));
                                    GraphicUtils.setBackgroundView(ivAvatar.getImageViewAvatar(), drawable);
                                } else if (imageLoader != null) {
                                    imageLoader.loadImage(ivAvatar.getImageViewAvatar(), user.getAvatar());
                                }
                                userMutableLiveData.setValue(userRepository.getUser(user.getId()));
                            }
                        },
                        e -> Log.e(TAG, e.toString())
                )
        );
    }

    private void bindErrorMessage(String dialogId) {
        final boolean hasError = dialogRepository.getErrorMessage(dialogId) != null;
        flagHasErrorMessage.setVisibility(hasError ? View.VISIBLE : View.GONE);

        if (hasError) {
            containerChannel.setVisibility(View.GONE);
        }
    }

    private MessageWithAttachments getLastMessage(String lastMessageId) {
        return dialogRepository.getMessage(lastMessageId, true);
    }

    private void updateLastMessageView(MessageWithAttachments msg,
                                       String dialogId) {
        try {
            Log.d(TAG, "dialogId = " + dialogId + ", lastMess = " + msg.getText());
            Log.d(TAG, "dialogId = " + dialogId + ", lastMessId = " + msg.getId());
            long tm = msg.getCreatedTM();
            tvDate.setText(getDateString(tm));
            MessageUtils messageUtils = new MessageUtils(msg);
            tvLastMessage.setText(messageUtils.getAttributedText(true, app.getAppId(), false));
        } catch (Exception exception) {
            Log.e(TAG, exception.toString());
        }
    }

    private void bindLastMessageAndDate(String lastMessageId, String dialogId) {
        if (lastMessageId != null) {
            try {
                MessageWithAttachments msg = getLastMessage(lastMessageId);
                if (msg != null) {
                    updateLastMessageView(msg, dialogId);
                }
            } catch (NullPointerException e) {
                Log.e(TAG, "last message ID=" + lastMessageId);
                Log.e(TAG, "dialog ID=" + dialogId);

                throw e;
            }
        }
    }

    private void bindAssignedAdminAvatar(DialogPojo dialog) {
        if (dialog.getAssigneeId() == null) {
            ivAssigned.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_unassigned_conversation));
        } else if (imageLoader != null && dialog.getAdmin() != null) {
            ImageUtilsKt.loadCircleImage(context, dialog.getAdmin().getAvatar(), ivAssigned);
        } else {
            ivAssigned.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_unassigned_conversation));
        }
    }
}
