/*
 * Shows one game's chat, lets the player post messages, and hands a result back to the screen that
 * opened it. onCreate reads ChatInData from the launching intent, builds the adapter over the
 * shared messages list, binds the views, subscribes to the event bus and applies the current chat
 * access. Bus events whose gameID matches either replace the message list or change chatAccess,
 * and updateChatAccess then redraws the access banner and enables or disables the input. Sending
 * is gated by canSend and the sending flag, and a host's Block/Unblock commands are intercepted
 * before any text is posted.
 */
package com.valneto.sgbingo.Messages;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;

import com.arasthel.asyncjob.AsyncJob;
import com.valneto.sgbingo.Core.ActivityNavigator;
import com.valneto.sgbingo.Core.ActivityResultHolder;
import com.valneto.sgbingo.Core.AppEvent;
import com.valneto.sgbingo.Core.BaseInData;
import com.valneto.sgbingo.Core.BaseOutData;
import com.valneto.sgbingo.Core.DataHolder;
import com.valneto.sgbingo.Core.EventBus;
import com.valneto.sgbingo.Core.SGEditText;
import com.valneto.sgbingo.Core.SGToolbar;
import com.valneto.sgbingo.Messages.adapter.ChatAdapter;
import com.valneto.sgbingo.Messages.chat.ChatMessageFormatter;
import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.Paperless.PlayerTickets.TicketOption;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.User.LoginActivity;
import com.valneto.sgbingo.ViewUtils;
import com.valneto.sgbingo.model.AppException;
import com.valneto.sgbingo.model.BingoExtensionsKt;
import com.valneto.sgbingo.model.BotMessageId;
import com.valneto.sgbingo.model.MessageDisplay;
import com.valneto.sgbingo.model.FirestoreProvider;
import com.valneto.sgbingo.model.ResultHandler;
import com.valneto.sgbingo.model.Screen;
import com.valneto.sgbingo.model.SoundPlayer;
import com.valneto.sgbingo.model.GameConfig;
import com.valneto.sgbingo.model.StoreIdRegistry;
import com.valneto.sgbingo.model.UserManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * View all messages in chat.
 */
public final class MessagesActivity extends AppCompatActivity {
    /**
     * Set only in setupToolbar. dispatchTouchEvent reads it on every touch and throws if a touch
     * arrives before it is set.
     */
    private SGToolbar toolbar;

    /**
     * The single shared launcher. Its private constructor means callers start this screen only
     * through LAUNCHER.launch.
     */
    public static final ChatLauncher LAUNCHER = new ChatLauncher();

    private RecyclerView mRecyclerView;

    /**
     * Created in initData. getAudioManager throws while it is still null, so the send success
     * callback relies on initData having run.
     */
    public SoundPlayer audioManager;

    /**
     * The unwrapped chat input from the intent. Nearly every method reads it and throws an
     * uninitialized-property error if initData never set it.
     */
    private ChatInData aInData;

    /**
     * The holder the input arrived in. launchOutData passes it back when the chat finishes.
     */
    private DataHolder<ChatInData> inData;

    /**
     * The shared message list: this same object is handed to ChatAdapter in initData, and
     * ReceivedMessage events clear and refill it in place rather than reassigning it.
     */
    private ArrayList<List<String>> messages = new ArrayList<>();

    private ChatAdapter adapter;

    private RelativeLayout viewGroup;

    private LinearLayout llChatAccess;

    private TextView tvChatAccess;

    private Button btnChatAccess;

    private LinearLayout llMessage;

    private SGEditText etMessage;

    private ImageView btnSend;

    private ProgressBar pbSend;

    /**
     * The cap for the LengthFilter built in initViews. The filter copies the value when it is
     * created, so changing this field later does not change the limit.
     */
    private int maxMessageLength = 50;

    /**
     * True while a send is in flight. It is written only through setSending, which keeps the
     * spinner and send button in step, and canSend reads it to refuse a second send.
     */
    private boolean sending;

    /**
     * Binds the toolbar, makes its left button close the chat, and sets the title to Chat with no
     * subtitle. Each chained null check falls through to the uninitialized-toolbar error, but
     * after the checked assignment none of them can fail.
     */
    private final void setupToolbar() {
        View viewById = findViewById(R.id.toolbar);
        Intrinsics.checkExpressionValueIsNotNull(viewById, "findViewById<SGToolbar>(R.id.toolbar)");
        toolbar = ((SGToolbar) viewById);
        SGToolbar tb = this.toolbar;
        if (tb != null) {
            setSupportActionBar(tb);
            tb = this.toolbar;
            if (tb != null) {
                tb.setLeftButtonVisibility(View.VISIBLE);
                tb = this.toolbar;
                if (tb != null) {
                    // The listener is a Kotlin function, so the lambda returns Unit. The left
                    // button leaves through closeChat, which means it reports a cancel result.
                    tb.setLeftButtonOnClickListener(it -> {
                        closeChat();
                        return kotlin.Unit.INSTANCE;
                    });
                    tb = this.toolbar;
                    if (tb != null) {
                        tb.setTitle("Chat");
                        tb = this.toolbar;
                        if (tb != null) {
                            tb.setSubTitle(null);
                            return;
                        }
                    }
                }
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        throw null;
    }

    /**
     * Unpacks the intent's DataHolder. If the holder or its data is missing, it closes the chat
     * and returns without building the adapter; onCreate checks isFinishing afterwards for this
     * reason. Otherwise it seeds messages from the input and creates the adapter and the sound
     * player, and initViews needs both.
     */
    private final void initData() {
        Intent intent = getIntent();
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        DataHolder holder = DataHolder.Companion.fromIntent(intent);
        ChatInData chatInData = holder != null ? (ChatInData) holder.getData() : null;
        if (holder == null || chatInData == null) {
            closeChat();
            return;
        } else {
            this.inData = holder;
            this.aInData = chatInData;
        }
        ArrayList<List<String>> arrayList = this.messages;
        ChatInData chatInData2 = this.aInData;
        if (chatInData2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("aInData");
            throw null;
        }
        // Copies the incoming messages into the shared list, so later events can clear that list
        // without touching the input data's own list.
        arrayList.addAll(chatInData2.getInputMessages());
        ArrayList<List<String>> arrayList2 = this.messages;
        ChatInData chatInData3 = this.aInData;
        if (chatInData3 != null) {
            boolean preGame = chatInData3.isPreGame();
            ChatInData chatInData4 = this.aInData;
            if (chatInData4 != null) {
                String playerID = chatInData4.getPlayerID();
                ChatInData chatInData5 = this.aInData;
                if (chatInData5 != null) {
                    String hostPID = chatInData5.getHostPID();
                    ChatInData chatInData6 = this.aInData;
                    if (chatInData6 != null) {
                        String hostName = chatInData6.getHostName();
                        ChatInData chatInData7 = this.aInData;
                        if (chatInData7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("aInData");
                            throw null;
                        }
                        // The adapter receives the shared messages list, not the input list,
                        // together with the pre-game flag, the local and host player IDs, the host
                        // name and the player map.
                        this.adapter = new ChatAdapter(this, arrayList2, preGame, playerID, hostPID, hostName, chatInData7.getChatPlayerMap());
                        this.audioManager = new SoundPlayer(this);
                        return;
                    }
                }
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("aInData");
        throw null;
    }

    /**
     * Paints every bound view from ThemeManager's current theme. It reads fields set by initViews,
     * so it must run after initViews; initViews calls it as its last step.
     */
    public final void applyTheme() {
        RelativeLayout layout = this.viewGroup;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewGroup");
            throw null;
        }
        layout.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        ViewGroup recyclerView = this.mRecyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        recyclerView.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        LinearLayout chatAccessLayout = this.llChatAccess;
        if (chatAccessLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ll_chat_access");
            throw null;
        }
        chatAccessLayout.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        TextView chatAccessText = this.tvChatAccess;
        if (chatAccessText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_chat_access");
            throw null;
        }
        chatAccessText.setTextColor(ThemeManager.instance.getTheme().getTextColor());
        // The corner radius for the access button: 8 dp, converted to pixels for this screen's
        // density.
        float radius = ViewUtils.dpToPx(8);
        Button chatAccessButton = this.btnChatAccess;
        if (chatAccessButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btn_chat_access");
            throw null;
        }
        // The access button inverts the theme. It is filled with the text color, and its label
        // (set below) uses the background color.
        ViewUtils.setRoundedBackground(chatAccessButton, radius, ThemeManager.instance.getTheme().getTextColor(), ThemeManager.instance.getTheme().getTextColor());
        Button chatAccessButton1 = this.btnChatAccess;
        if (chatAccessButton1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btn_chat_access");
            throw null;
        }
        chatAccessButton1.setTextColor(ThemeManager.instance.getTheme().getBackgroundColor());
        LinearLayout messageLayout = this.llMessage;
        if (messageLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ll_message");
            throw null;
        }
        ViewUtils.setRoundedBackground(messageLayout, ViewUtils.dpToPx(32), ThemeManager.instance.getTheme().getBackgroundColor(), ThemeManager.instance.getTheme().getTextColor());
        EditText messageText = this.etMessage;
        if (messageText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_message");
            throw null;
        }
        messageText.setTextColor(ThemeManager.instance.getTheme().getTextColor());
        EditText messageText1 = this.etMessage;
        if (messageText1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_message");
            throw null;
        }
        messageText1.setHintTextColor(ThemeManager.instance.getTheme().getHintColor());
        ImageView sendButton = this.btnSend;
        if (sendButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btn_send");
            throw null;
        }
        sendButton.setColorFilter(ThemeManager.instance.getTheme().getTextColor());
        ProgressBar sendProgress = this.pbSend;
        if (sendProgress == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pb_send");
            throw null;
        }
        // SRC_IN tints only the pixels the spinner draws, so it keeps its shape and takes on the
        // text color.
        sendProgress.getIndeterminateDrawable().setColorFilter(ThemeManager.instance.getTheme().getTextColor(), PorterDuff.Mode.SRC_IN);
        ActivityNavigator.Companion.setStatusBarColor(this, ThemeManager.instance.getTheme().getBackgroundColor());
    }

    /**
     * Returning true without calling super keeps the event away from every child view. The toolbar
     * must already be set, or any touch throws.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        SGToolbar tb = this.toolbar;
        if (tb != null) {
            // Block touches while the toolbar shows progress
            if (tb.getShowProgress()) {
                return true;
            }
            return super.dispatchTouchEvent(motionEvent);
        }
        Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        throw null;
    }

    /**
     * Finishes with the cancel code. Mask 2 makes the helper constructor substitute
     * ChatAccess.None for the null argument, so the non-null check on actionID passes.
     */
    public final void closeChat() {
        launchOutData(new ChatOutData(BaseOutData.EmptyResults.getCancelCode(), null, 2, null));
    }

    /**
     * Runs the action the access button offers for the current chatAccess. GuestLogin may end the
     * hosted game and sign the guest out, NotLoggedIn opens guest login, and StandardTicket closes
     * the chat with an action-required result naming StandardTicket for the opener to act on.
     * Allow, None and any other value do nothing.
     */
    public final void onChatAccessClick() {
        ChatInData chatInData = this.aInData;
        if (chatInData != null) {
            ChatAccess chatAccess = chatInData.getChatAccess();
            switch (chatAccess) {
                case GuestLogin:
                    confirmEndHostedGame();
                    break;
                case NotLoggedIn:
                    startLogin(null, true);
                    break;
                case StandardTicket:
                    launchOutData(new ChatOutData(BaseOutData.EmptyResults.actionRequired(), ChatAccess.StandardTicket));
                    break;
                default:
                    break;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("aInData");
            throw null;
        }
    }

    /**
     * True only when no send is in flight and chatAccess is Allow. For example, while a previous
     * message is still uploading, the result is false even under Allow.
     */
    public final boolean canSend() {
        boolean canSend = false;
        if (!isSending()) {
            ChatInData chatInData = this.aInData;
            if (chatInData != null) {
                if (chatInData.getChatAccess() == ChatAccess.Allow) {
                    canSend = true;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("aInData");
                throw null;
            }
        }
        return canSend;
    }

    /**
     * requestCode is read as a Screen ordinal, the same scheme ChatLauncher uses. A code outside
     * Screen's range throws inside the try and is ignored, as is any other failure. A null intent
     * skips the whole check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent != null) {
            try {
                Screen screen = Screen.values()[requestCode];
                switch (screen) {
                    case Login: {
                        BaseOutData outData = (LoginActivity.LoginOutData) ActivityResultHolder.Companion.dataFromIntent(intent);
                        if (outData != null) {
                            outData.getResultCode();
                        }
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Order matters here. initData must run first because initViews attaches the adapter it
     * builds, and setupToolbar must run before any touch because dispatchTouchEvent reads the
     * toolbar.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_messages);
        initData();
        // If initData took the closeChat path, setup stops here, before initViews would reach a
        // null adapter.
        if (isFinishing()) {
            return;
        }
        setupToolbar();
        initViews();
        registerEventBus();
        EditText messageText = this.etMessage;
        if (messageText != null) {
            // Starts idle: the input is empty, and setSending(false) hides the spinner and shows
            // the send button. updateChatAccess then sets the banner and input state from
            // chatAccess.
            messageText.setText("");
            ProgressBar sendProgress = this.pbSend;
            if (sendProgress != null) {
                sendProgress.setVisibility(View.GONE);
                setSending(false);
                updateChatAccess();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("pb_send");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("et_message");
        throw null;
    }

    /**
     * Unsubscribes from the bus that onCreate registered with, so events stop reaching this
     * activity once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    /**
     * The bus handler for app events. Both handled types check the payload in a background job and
     * apply their changes on the main thread. Both drop any event whose gameID is missing, is not
     * a String, or differs from this chat's gameID. Other event types are ignored.
     */
    @Subscribe
    public final void onReceivedSGCoreEvent(final AppEvent appEvent) {
        Intrinsics.checkParameterIsNotNull(appEvent, "coreEvent");
        AppEvent.EventType type = appEvent.getType();
        switch (type) {
            case ReceivedMessage:
                AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
                    @Override
                    public final void doOnBackground() {
                        // The chat's gameID comes from the shared input data, read on the
                        // background thread. The event's own gameID must equal it exactly.
                        String gameID = MessagesActivity.getInData(MessagesActivity.this).getGameID();
                        HashMap<String, Object> data = appEvent.getData();
                        if (gameID != null && data != null) {
                            Object messagesValue = data.get("messages");
                            // A 'messages' value that is not a List becomes null, and the event is
                            // dropped. The elements inside the list are not checked here.
                            final List list = (List) (!(messagesValue instanceof List) ? null : messagesValue);
                            Object gameIDValue = data.get("gameID");
                            String eventGameID = (String) (gameIDValue instanceof String ? gameIDValue : null);
                            if (list != null && eventGameID != null && Intrinsics.areEqual(eventGameID, gameID)) {
                                AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                                    @Override
                                    public final void doInUIThread() {
                                        // Replaces the whole list with the event's list rather
                                        // than appending, then redraws and jumps to the end.
                                        // Example: with 3 messages shown and an event carrying 5,
                                        // the list holds exactly those 5 and scrollToBottom goes
                                        // to position 4.
                                        MessagesActivity.this.getMessages().clear();
                                        MessagesActivity.this.getMessages().addAll(list);
                                        MessagesActivity.getAdapter(MessagesActivity.this).notifyDataSetChanged();
                                        MessagesActivity.this.scrollToBottom();
                                    }
                                });
                            }
                        }
                    }
                });
                break;
            case ChatAccessModified:
                AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
                    @Override
                    public final void doOnBackground() {
                        String gameID = MessagesActivity.getInData(MessagesActivity.this).getGameID();
                        HashMap<String, Object> data = appEvent.getData();
                        if (gameID != null && data != null) {
                            Object accessValue = data.get("chatAccess");
                            // Only an actual ChatAccess instance is accepted. Any other type in
                            // 'chatAccess' drops the event.
                            final ChatAccess chatAccess = (ChatAccess) (!(accessValue instanceof ChatAccess) ? null : accessValue);
                            Object gameIDValue = data.get("gameID");
                            String eventGameID = (String) (gameIDValue instanceof String ? gameIDValue : null);
                            if (chatAccess != null && eventGameID != null && Intrinsics.areEqual(eventGameID, gameID)) {
                                AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                                    @Override
                                    public final void doInUIThread() {
                                        // Updates the shared input data so that canSend and
                                        // onChatAccessClick see the new access, then redraws the
                                        // banner and the input.
                                        MessagesActivity.getInData(MessagesActivity.this).setChatAccess(chatAccess);
                                        MessagesActivity.this.updateChatAccess();
                                    }
                                });
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Returns the live shared list, not a copy.
     */
    public final ArrayList<List<String>> getMessages() {
        return this.messages;
    }

    /**
     * Throws if initData has not created the sound player yet.
     */
    public final SoundPlayer getAudioManager() {
        SoundPlayer soundEffects = this.audioManager;
        if (soundEffects != null) {
            return soundEffects;
        }
        Intrinsics.throwUninitializedPropertyAccessException("audioManager");
        throw null;
    }

    public final boolean isSending() {
        return this.sending;
    }

    /**
     * Signs the current user out and opens guest login only on success. On failure the error is
     * shown and the user stays in the chat.
     */
    public final void logoutGuest() {
        UserManager.INSTANCE.signOut(new ResultHandler<Void>() {
            @Override
            public void onSuccess(Void result) {
                MessagesActivity.this.startLogin(null, true);
            }

            @Override
            public void onError(AppException e) {
                Intrinsics.checkParameterIsNotNull(e, "e");
                new MessageDisplay().showException(e);
            }
        });
    }

    /**
     * Subscribes so that onReceivedSGCoreEvent receives bus events. Any exception is printed and
     * not rethrown, so onCreate continues, without live updates in that case.
     */
    public final void registerEventBus() {
        try {
            EventBus.Companion.getInstance().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scrolls to the last index only when that index is above 0. With 5 messages it goes to
     * position 4; with 0 or 1 messages it does nothing.
     */
    public final void scrollToBottom() {
        int size = this.messages.size() - 1;
        if (size > 0) {
            RecyclerView recyclerView = this.mRecyclerView;
            if (recyclerView != null) {
                recyclerView.scrollToPosition(size);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
                throw null;
            }
        }
    }

    /**
     * Posts the typed text to the game's chat. It returns quietly when canSend is false or the
     * formatted text is empty. When the player is the host, or the host is the system host, it
     * first tries the text as a Block/Unblock command. Otherwise it clears the input, marks
     * sending and hands the text to FirestoreProvider. The text is not added to messages here; in
     * this class the list changes only through ReceivedMessage events.
     */
    public final void sendMessage() {
        if (!canSend()) {
            return;
        }
        EditText messageText = this.etMessage;
        if (messageText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_message");
            throw null;
        }
        // Formatting comes first, so the emptiness test and the command check both see the
        // formatted text. An empty result leaves the input exactly as typed.
        String text = BingoExtensionsKt.formatChatMessage(messageText.getText().toString());
        if (text.length() > 0) {
            ChatInData chatInData = this.aInData;
            if (chatInData == null) {
                Intrinsics.throwUninitializedPropertyAccessException("aInData");
                throw null;
            }
            String playerID = chatInData.getPlayerID();
            ChatInData chatInData1 = this.aInData;
            if (chatInData1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("aInData");
                throw null;
            }
            // Block/Unblock commands are only handled for the host
            hostCommand: {
                // Leaves the command block only when the player is not the host and the host is
                // not the system host. For example, player p2 in a game hosted by p1 never has
                // commands checked, so their "Block x" is posted as plain text.
                if (!Intrinsics.areEqual(playerID, chatInData1.getHostPID())) {
                    ChatInData chatInData2 = this.aInData;
                    if (chatInData2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("aInData");
                        throw null;
                    }
                    if (!Intrinsics.areEqual(chatInData2.getHostPID(), PlayerGame.Companion.getSystemHostPID())) {
                        break hostCommand;
                    }
                }
                if (handleBlockCommand(text)) {
                    EditText messageText1 = this.etMessage;
                    if (messageText1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("et_message");
                        throw null;
                    }
                    // A handled command is cleared from the input and is never posted to the chat.
                    messageText1.setText("");
                    return;
                }
            }
            EditText messageText2 = this.etMessage;
            if (messageText2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("et_message");
                throw null;
            }
            // The input is cleared before the upload starts, so a failed send does not bring the
            // text back.
            messageText2.setText("");
            setSending(true);
            // The current size of messages is passed along with the text. It is taken before the
            // send, from the messages shown so far.
            int length = this.messages.size();
            FirestoreProvider firestoreProvider = new FirestoreProvider();
            ChatInData chatInData3 = this.aInData;
            if (chatInData3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("aInData");
                throw null;
            }
            String senderID = chatInData3.getPlayerID();
            ChatInData chatInData4 = this.aInData;
            if (chatInData4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("aInData");
                throw null;
            }
            firestoreProvider.sendMessage(length, senderID, text, chatInData4.getGameID(), new ResultHandler<Void>() {
                @Override
                public void onSuccess(Void result) {
                    // Both outcomes clear sending, so the send button comes back. Only success
                    // plays the notification sound.
                    MessagesActivity.this.setSending(false);
                    MessagesActivity.this.getAudioManager().playSound(SoundPlayer.SoundEffect.Notiifcation);
                }

                @Override
                public void onError(AppException e) {
                    Intrinsics.checkParameterIsNotNull(e, "e");
                    MessagesActivity.this.setSending(false);
                }
            });
        }
    }

    /**
     * Binds every view by id and caps the input length. It sets up a vertical list with default
     * item animations on the adapter from initData, wires the access and send buttons, then
     * scrolls to the last message and applies the theme. Each cast throws if the layout holds a
     * different view type at that id.
     */
    public final void initViews() {
        View view = findViewById(R.id.rl_top_main);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.rl_top_main)");
        viewGroup = (RelativeLayout) view;
        View view1 = findViewById(R.id.recyler_view);
        Intrinsics.checkExpressionValueIsNotNull(view1, "findViewById(R.id.recyler_view)");
        this.mRecyclerView = (RecyclerView) view1;
        View view2 = findViewById(R.id.ll_chat_access);
        Intrinsics.checkExpressionValueIsNotNull(view2, "findViewById(R.id.ll_chat_access)");
        llChatAccess = (LinearLayout) view2;
        View view3 = findViewById(R.id.tv_chat_access);
        Intrinsics.checkExpressionValueIsNotNull(view3, "findViewById(R.id.tv_chat_access)");
        tvChatAccess = (TextView) view3;
        View view4 = findViewById(R.id.btn_chat_access);
        Intrinsics.checkExpressionValueIsNotNull(view4, "findViewById(R.id.btn_chat_access)");
        this.btnChatAccess = (Button) view4;
        View view5 = findViewById(R.id.ll_message);
        Intrinsics.checkExpressionValueIsNotNull(view5, "findViewById(R.id.ll_message)");
        llMessage = (LinearLayout) view5;
        View view6 = findViewById(R.id.et_message);
        Intrinsics.checkExpressionValueIsNotNull(view6, "findViewById(R.id.et_message)");
        etMessage = (SGEditText) view6;
        View view7 = findViewById(R.id.btn_send);
        Intrinsics.checkExpressionValueIsNotNull(view7, "findViewById(R.id.btn_send)");
        this.btnSend = (ImageView) view7;
        View view8 = findViewById(R.id.pb_send);
        Intrinsics.checkExpressionValueIsNotNull(view8, "findViewById(R.id.pb_send)");
        pbSend = (ProgressBar) view8;
        EditText messageText = this.etMessage;
        if (messageText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_message");
            throw null;
        }
        // Caps typed input at maxMessageLength characters (50). formatChatMessage runs only at send
        // time.
        messageText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxMessageLength)});
        // The layout is not reversed, so index 0 sits at the top and the last message sits at the
        // bottom, which is where scrollToBottom goes.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = this.mRecyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        recyclerView.setLayoutManager(manager);
        RecyclerView recyclerView1 = this.mRecyclerView;
        if (recyclerView1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        recyclerView1.setItemAnimator(new DefaultItemAnimator());
        RecyclerView recyclerView2 = this.mRecyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        ChatAdapter chatAdapter = this.adapter;
        if (chatAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        recyclerView2.setAdapter(chatAdapter);
        Button chatAccessButton = this.btnChatAccess;
        if (chatAccessButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btn_chat_access");
            throw null;
        }
        // Button taps go to onChatAccessClick and sendMessage. Those methods re-check chatAccess
        // and canSend themselves, so a tap in the wrong state does nothing.
        chatAccessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                MessagesActivity.this.onChatAccessClick();
            }
        });
        ImageView sendButton = this.btnSend;
        if (sendButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btn_send");
            throw null;
        }
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                MessagesActivity.this.sendMessage();
            }
        });
        // At this point messages holds the input messages, so the chat opens on the last of them.
        scrollToBottom();
        applyTheme();
    }

    /**
     * Redraws everything that depends on chatAccess: the banner text, whether the banner and its
     * button show, the button label, and whether the input accepts typing. It runs at the end of
     * onCreate and after each matching ChatAccessModified event.
     */
    public final void updateChatAccess() {
        String str = "aInData";
        ChatInData chatInData = this.aInData;
        if (chatInData == null) {
            Intrinsics.throwUninitializedPropertyAccessException(str);
            throw null;
        }
        // The banner text comes from the access value's bot message id, formatted with the host
        // name. An access value with no id leaves the banner text empty.
        BotMessageId botMessageID = chatInData.getChatAccess().getBotMessageID();
        if (botMessageID != null) {
            TextView chatAccessText = this.tvChatAccess;
            if (chatAccessText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tv_chat_access");
                throw null;
            }
            ChatInData chatInData1 = this.aInData;
            if (chatInData1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(str);
                throw null;
            }
            chatAccessText.setText(ChatMessageFormatter.Companion.formatBotMessage(botMessageID, chatInData1.getHostName(), false));
        } else {
            TextView chatAccessText = this.tvChatAccess;
            if (chatAccessText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tv_chat_access");
                throw null;
            }
            chatAccessText.setText("");
        }
        ChatInData chatInData2 = this.aInData;
        if (chatInData2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(str);
            throw null;
        }
        // Allow hides the banner. Any other access clears the input and shows the banner.
        if (chatInData2.getChatAccess() == ChatAccess.Allow) {
            LinearLayout chatAccessLayout = this.llChatAccess;
            if (chatAccessLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ll_chat_access");
                throw null;
            }
            chatAccessLayout.setVisibility(View.GONE);
        } else {
            EditText messageText = this.etMessage;
            if (messageText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("et_message");
                throw null;
            }
            messageText.setText("");
            LinearLayout chatAccessLayout = this.llChatAccess;
            if (chatAccessLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ll_chat_access");
                throw null;
            }
            chatAccessLayout.setVisibility(View.VISIBLE);
            ChatInData chatInData3 = this.aInData;
            if (chatInData3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(str);
                throw null;
            }
            ChatAccess chatAccess = chatInData3.getChatAccess();
            boolean showButton;
            switch (chatAccess) {
                case GuestLogin: {
                    // For a guest, the Login button is hidden when the current store game has a
                    // non-empty code equal to this chat's gameID. Example: code G1 with gameID G1
                    // gives no button and centered text. No current game, an empty code, or code
                    // G2 gives the Login button.
                    GameConfig store = StoreIdRegistry.companion.getCurrentGame();
                    String storeGameID;
                    if (store != null) {
                        storeGameID = store.getGameCode();
                    } else {
                        storeGameID = null;
                    }
                    if (storeGameID != null && storeGameID.length() > 0) {
                        ChatInData chatInData4 = this.aInData;
                        if (chatInData4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException(str);
                            throw null;
                        }
                        if (Intrinsics.areEqual(storeGameID, chatInData4.getGameID())) {
                            showButton = false;
                            break;
                        }
                    }
                    Button chatAccessButton = this.btnChatAccess;
                    if (chatAccessButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btn_chat_access");
                        throw null;
                    }
                    chatAccessButton.setText("Login");
                    showButton = true;
                    break;
                }
                case StandardTicket: {
                    Button chatAccessButton = this.btnChatAccess;
                    if (chatAccessButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btn_chat_access");
                        throw null;
                    }
                    chatAccessButton.setText("Convert");
                    showButton = true;
                    break;
                }
                case NotLoggedIn: {
                    Button chatAccessButton = this.btnChatAccess;
                    if (chatAccessButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btn_chat_access");
                        throw null;
                    }
                    chatAccessButton.setText("Login");
                    showButton = true;
                    break;
                }
                // Allow cannot reach this switch, so default covers None and any other value: the
                // banner shows with no button.
                default:
                    showButton = false;
                    break;
            }
            // The text sits left beside a button and is centered when alone.
            if (showButton) {
                Button chatAccessButton = this.btnChatAccess;
                if (chatAccessButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btn_chat_access");
                    throw null;
                }
                chatAccessButton.setVisibility(View.VISIBLE);
                TextView chatAccessText = this.tvChatAccess;
                if (chatAccessText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_chat_access");
                    throw null;
                }
                chatAccessText.setGravity(Gravity.LEFT);
            } else {
                Button chatAccessButton = this.btnChatAccess;
                if (chatAccessButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btn_chat_access");
                    throw null;
                }
                chatAccessButton.setVisibility(View.GONE);
                TextView chatAccessText = this.tvChatAccess;
                if (chatAccessText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_chat_access");
                    throw null;
                }
                chatAccessText.setGravity(Gravity.CENTER);
            }
        }
        // canSend also reads sending, so a call made while a send is in flight disables the input
        // too.
        if (canSend()) {
            LinearLayout messageLayout = this.llMessage;
            if (messageLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ll_message");
                throw null;
            }
            messageLayout.setEnabled(true);
            EditText messageText = this.etMessage;
            if (messageText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("et_message");
                throw null;
            }
            messageText.setEnabled(true);
            EditText messageText1 = this.etMessage;
            if (messageText1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("et_message");
                throw null;
            }
            // setFocusable(false) in the other branch also turns off touch-mode focus, so enabling
            // has to set both flags back.
            messageText1.setFocusableInTouchMode(true);
            EditText messageText2 = this.etMessage;
            if (messageText2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("et_message");
                throw null;
            }
            messageText2.setFocusable(true);
            LinearLayout messageLayout1 = this.llMessage;
            if (messageLayout1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ll_message");
                throw null;
            }
            messageLayout1.setAlpha(1.0f);
        } else {
            LinearLayout messageLayout = this.llMessage;
            if (messageLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ll_message");
                throw null;
            }
            messageLayout.setEnabled(false);
            EditText messageText = this.etMessage;
            if (messageText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("et_message");
                throw null;
            }
            messageText.setEnabled(false);
            EditText messageText1 = this.etMessage;
            if (messageText1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("et_message");
                throw null;
            }
            messageText1.setFocusable(false);
            LinearLayout messageLayout1 = this.llMessage;
            if (messageLayout1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ll_message");
                throw null;
            }
            // Disabled input is dimmed to 80% opacity instead of being hidden.
            messageLayout1.setAlpha(0.8f);
        }
    }

    /**
     * Every exit from the chat goes through here. inData is null when initData found none.
     */
    public final void launchOutData(ChatOutData chatOutData) {
        Intrinsics.checkParameterIsNotNull(chatOutData, "aOutData");
        ActivityNavigator activityNavigator = new ActivityNavigator(this);
        DataHolder<ChatInData> dataHolder = this.inData;
        activityNavigator.finishWithResult(dataHolder, chatOutData);
    }

    /**
     * Recognizes exactly "Block <id>" or "Unblock <id>": case-sensitive, one space, two parts. It
     * returns true when it consumes the command, and sendMessage then posts nothing. It returns
     * false, and the text is posted as a normal message, for any other text, a wrong part count, a
     * target equal to the player or the host, or a target with no entry in chatPlayerMap.
     */
    public final boolean handleBlockCommand(String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        Boolean block;
        if (StringsKt.startsWith(text, "Block ", false)) {
            block = true;
        } else if (StringsKt.startsWith(text, "Unblock ", false)) {
            block = false;
        } else {
            block = null;
        }
        if (block != null) {
            // Example: "Block p7" splits into [Block, p7] and goes on. "Block p7 now" gives three
            // parts and is posted as chat text instead.
            List parts = StringsKt.split(text, new String[]{" "}, false, 0);
            if (parts.size() == 2) {
                final String targetID = (String) parts.get(1);
                String key = "aInData";
                ChatInData chatInData = this.aInData;
                if (chatInData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(key);
                    throw null;
                }
                if (!Intrinsics.areEqual(chatInData.getPlayerID(), targetID)) {
                    ChatInData chatInData1 = this.aInData;
                    if (chatInData1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(key);
                        throw null;
                    }
                    if (!Intrinsics.areEqual(chatInData1.getHostPID(), targetID)) {
                        ChatInData chatInData2 = this.aInData;
                        if (chatInData2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException(key);
                            throw null;
                        }
                        // Only players present in the chat player map with a non-null value can be
                        // blocked or unblocked.
                        if (chatInData2.getChatPlayerMap().get(targetID) != null) {
                            ArrayList<String> arrayList = new ArrayList<>();
                            ChatInData chatInData3 = this.aInData;
                            if (chatInData3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException(key);
                                throw null;
                            }
                            // Works on a copy, so the stored blocked list changes only after the
                            // server update succeeds.
                            arrayList.addAll(chatInData3.getBlockedPlayerIDs());
                            // Blocking an id that is already blocked, or unblocking one that is
                            // not blocked, sends nothing but still returns true, so the command
                            // text is not posted.
                            if (block) {
                                if (!arrayList.contains(targetID)) {
                                    arrayList.add(targetID);
                                    FirestoreProvider firestoreProvider = new FirestoreProvider();
                                    ChatInData chatInData4 = this.aInData;
                                    if (chatInData4 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException(key);
                                        throw null;
                                    }
                                    firestoreProvider.updateBlockedPlayers(arrayList, chatInData4.getGameID(), new ResultHandler<Void>() {
                                        @Override
                                        public void onSuccess(Void result) {
                                            // On success the same id is added to the stored list,
                                            // keeping it equal to the list just sent.
                                            MessagesActivity.getInData(MessagesActivity.this).getBlockedPlayerIDs().add(targetID);
                                        }

                                        @Override
                                        public void onError(AppException e) {
                                            // On error the stored list stays as it was, and
                                            // nothing is shown to the user.
                                            Intrinsics.checkParameterIsNotNull(e, "e");
                                        }
                                    });
                                }
                            } else if (arrayList.contains(targetID)) {
                                arrayList.remove(targetID);
                                FirestoreProvider firestoreProvider = new FirestoreProvider();
                                ChatInData chatInData4 = this.aInData;
                                if (chatInData4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException(key);
                                    throw null;
                                }
                                firestoreProvider.updateBlockedPlayers(arrayList, chatInData4.getGameID(), new ResultHandler<Void>() {
                                    @Override
                                    public void onSuccess(Void result) {
                                        MessagesActivity.getInData(MessagesActivity.this).getBlockedPlayerIDs().remove(targetID);
                                    }

                                    @Override
                                    public void onError(AppException e) {
                                        Intrinsics.checkParameterIsNotNull(e, "e");
                                    }
                                });
                            }
                            // Returns as soon as the update is requested, before its result
                            // arrives.
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Opens login with the given ticket option and guest flag. Every call in this class passes no
     * ticket and sets guest to true.
     */
    public final void startLogin(TicketOption ticketOption, boolean guest) {
        LoginActivity.Companion.launch(this, new LoginActivity.LoginInData(ticketOption, guest));
    }

    /**
     * Exceptions from the bus are printed and not rethrown, so onDestroy always completes.
     */
    public final void unregisterEventBus() {
        try {
            EventBus.Companion.getInstance().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the sending flag and swaps the send button for the spinner while it is true, then swaps
     * back when it is false. After each call exactly one of the two is visible.
     */
    public final void setSending(boolean value) {
        this.sending = value;
        String str = "btn_send";
        String str2 = "pb_send";
        if (value) {
            ProgressBar sendProgress = this.pbSend;
            if (sendProgress == null) {
                Intrinsics.throwUninitializedPropertyAccessException(str2);
                throw null;
            }
            sendProgress.setVisibility(View.VISIBLE);
            ImageView sendButton = this.btnSend;
            if (sendButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException(str);
                throw null;
            }
            sendButton.setVisibility(View.GONE);
        } else {
            ProgressBar sendProgress = this.pbSend;
            if (sendProgress == null) {
                Intrinsics.throwUninitializedPropertyAccessException(str2);
                throw null;
            }
            sendProgress.setVisibility(View.GONE);
            ImageView sendButton = this.btnSend;
            if (sendButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException(str);
                throw null;
            }
            sendButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * These static accessors let the anonymous callbacks read aInData and the adapter. Like the
     * fields' other readers, they throw when the field is unset.
     */
    public static final ChatInData getInData(MessagesActivity messagesActivity) {
        ChatInData chatInData = messagesActivity.aInData;
        if (chatInData != null) {
            return chatInData;
        }
        Intrinsics.throwUninitializedPropertyAccessException("aInData");
        throw null;
    }

    public static final ChatAdapter getAdapter(MessagesActivity messagesActivity) {
        ChatAdapter chatAdapter = messagesActivity.adapter;
        if (chatAdapter != null) {
            return chatAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    /**
     * When the current store game is active, asks before signing the guest out, because continuing
     * ends that hosted game. Cancel closes the dialog with no action, and Continue calls
     * logoutGuest. With no current game, or an inactive one, it signs out straight away.
     */
    public final void confirmEndHostedGame() {
        StoreIdRegistry.Companion companion = StoreIdRegistry.companion;
        GameConfig store;
        if (companion != null) {
            store = companion.getCurrentGame();
        } else {
            store = null;
        }
        if (store != null ? store.isActive() : false) {
            // On API 21 and later the dialog uses the app's AppCompat alert style; older versions
            // get the builder's default theme.
            String message = new StringBuilder().append("The last game you hosted will be ended. ")
                    .append("Are you sure you want to continue?").toString();
            (Build.VERSION.SDK_INT >= 21 ? new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle) : new AlertDialog.Builder(this))
                    .setTitle("Alert").setMessage(message).setNegativeButton("Cancel", NoOpClickListener.INSTANCE)
                    .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    MessagesActivity.this.logoutGuest();
                }
            }).show();
        } else {
            logoutGuest();
        }
    }

    /**
     * The result sent back to the opener: the BaseOutData result code plus a non-null ChatAccess
     * naming the action the opener should take. closeChat sends None.
     */
    public static final class ChatOutData extends BaseOutData {
        private final ChatAccess actionID;

        /**
         * Throws on a null chatAccess. Callers that have no access value go through the masked
         * constructor below.
         */
        public ChatOutData(int resultCode, ChatAccess chatAccess) {
            super(resultCode);
            Intrinsics.checkParameterIsNotNull(chatAccess, "actionID");
            this.actionID = chatAccess;
        }

        public final ChatAccess getActionID() {
            return actionID;
        }

        /**
         * Bit 2 of mask replaces chatAccess with ChatAccess.None. mask = 2 gives None, while mask =
         * 0 keeps the argument.
         */
        public ChatOutData(int resultCode, ChatAccess chatAccess, int mask, DefaultConstructorMarker marker) {
            this(resultCode, (mask & 2) != 0 ? ChatAccess.None : chatAccess);
        }
    }

    /**
     * Starts the chat for a given input. The request code is Screen.Messages.ordinal(), the same
     * ordinal scheme onActivityResult uses to read codes back.
     */
    public static final class ChatLauncher {
        private ChatLauncher() {
        }

        public final void launch(Activity fromActivity, ChatInData aInData) {
            Intrinsics.checkParameterIsNotNull(fromActivity, "fromActivity");
            Intrinsics.checkParameterIsNotNull(aInData, "aInData");
            (new ActivityNavigator(fromActivity)).navigate(aInData, MessagesActivity.class, Screen.Messages.ordinal());
        }
    }

    /**
     * Everything the chat needs from its opener. Every reference field except hostName is
     * null-checked on construction. chatAccess can change later through setChatAccess, and
     * getBlockedPlayerIDs returns the stored list itself, which handleBlockCommand's callbacks
     * edit in place.
     */
    public static final class ChatInData extends BaseInData {
        private final List<List<String>> inputMessages;

        private final boolean preGame;

        private final HashMap<String, String> chatPlayerMap;

        private final String playerID;

        private final String hostPID;

        private final String gameID;

        /**
         * Mutable so that ChatAccessModified events can change it while the chat is open.
         */
        private ChatAccess chatAccess;

        private String hostName;

        private ArrayList<String> blockedPlayerIDs;

        public ChatInData(List<? extends List<String>> inputMessages, boolean preGame, HashMap<String, String> chatPlayerMap,
                String playerID, String hostPID, String gameID, ChatAccess chatAccess,
                String hostName, ArrayList<String> blockedPlayerIDs) {
            super();
            Intrinsics.checkParameterIsNotNull(inputMessages, "inputMessages");
            Intrinsics.checkParameterIsNotNull(chatPlayerMap, "chatPlayerMap");
            Intrinsics.checkParameterIsNotNull(playerID, "playerID");
            Intrinsics.checkParameterIsNotNull(hostPID, "hostPID");
            Intrinsics.checkParameterIsNotNull(gameID, "gameID");
            Intrinsics.checkParameterIsNotNull(chatAccess, "chatAccess");
            Intrinsics.checkParameterIsNotNull(blockedPlayerIDs, "blockedPlayerIDs");
            // The wildcard list is narrowed with an unchecked cast and stored by reference.
            this.inputMessages = (List<List<String>>) (List) inputMessages;
            this.preGame = preGame;
            this.chatPlayerMap = chatPlayerMap;
            this.playerID = playerID;
            this.hostPID = hostPID;
            this.gameID = gameID;
            this.chatAccess = chatAccess;
            this.hostName = hostName;
            this.blockedPlayerIDs = blockedPlayerIDs;
        }

        /**
         * Called in this class only from the ChatAccessModified handler on the main thread. null
         * is rejected.
         */
        public final void setChatAccess(ChatAccess chatAccess) {
            Intrinsics.checkParameterIsNotNull(chatAccess, "<set-?>");
            this.chatAccess = chatAccess;
        }

        public final ArrayList<String> getBlockedPlayerIDs() {
            return blockedPlayerIDs;
        }

        public final ChatAccess getChatAccess() {
            return chatAccess;
        }

        public final HashMap<String, String> getChatPlayerMap() {
            return chatPlayerMap;
        }

        public final boolean isPreGame() {
            return preGame;
        }

        public final String getGameID() {
            return gameID;
        }

        public final String getHostName() {
            return hostName;
        }

        public final String getHostPID() {
            return hostPID;
        }

        public final List<List<String>> getInputMessages() {
            return inputMessages;
        }

        public final String getPlayerID() {
            return playerID;
        }
    }
}
