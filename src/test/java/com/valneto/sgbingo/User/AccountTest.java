package com.valneto.sgbingo.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.valneto.sgbingo.Coins.GetCoinsActivity;
import com.valneto.sgbingo.Core.ActivityResultHolder;
import com.valneto.sgbingo.Core.AppEvent;
import com.valneto.sgbingo.Core.BaseOutData;
import com.valneto.sgbingo.Messages.ChatAccess;
import com.valneto.sgbingo.Messages.MessagesActivity;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.Store.StoreActivity;
import com.valneto.sgbingo.model.AppException;
import com.valneto.sgbingo.model.FirestoreProvider;
import com.valneto.sgbingo.model.ResultHandler;
import com.valneto.sgbingo.model.UserInfo;
import com.valneto.sgbingo.model.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

/** Sign-in, profile, store, get coins and chat, each started the way its caller starts it. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Activity host;

    @Before
    public void setUp() {
        UserManager.INSTANCE.signOut(new EmptyResultCallback());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(Class<T> cls, Consumer<Activity> launch) {
        launch.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private static BaseOutData result(Activity activity) {
        assertTrue(activity.isFinishing());
        return ActivityResultHolder.Companion.dataFromIntent(shadowOf(activity).getResultIntent());
    }

    private static void confirmDialog() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void signInWithCoins(int coins) {
        UserManager.INSTANCE.signInAnonymously(new ResultHandler<com.google.firebase.auth.FirebaseUser>() {
            @Override
            public void onSuccess(com.google.firebase.auth.FirebaseUser user) {
                UserManager.INSTANCE.saveUser(user, new UserInfo("Ann", "ann@example.com", coins, "d1"), new EmptyResultCallback());
            }

            @Override
            public void onError(AppException e) {
            }
        });
        idle();
        idle();
    }

    private LoginActivity openLogin() {
        return open(LoginActivity.class, a -> LoginActivity.Companion.launch(a, new LoginActivity.LoginInData(null, false, 3, null)));
    }

    @Test
    public void googleSignInSavesTheUserWithNoCoins() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.ll_google).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivity();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        String email = UUID.randomUUID() + "@example.com";
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, GoogleSignIn.signInResultIntent(email, "Ann", "Lee"));
        idle();
        idle();
        assertEquals(3, result(login).getResultCode());
        UserInfo info = UserManager.INSTANCE.getUserInfo();
        assertEquals("Ann Lee", info.getDisplayName());
        assertEquals(email, info.getDisplayEmail());
        assertEquals(0, UserManager.INSTANCE.getCoins());
        Map<String, Object> saved = FirebaseFirestore.getInstance().collection("users")
                .document(UserManager.INSTANCE.getCurrentUser().getUid()).get().getResult().getData();
        assertEquals(0L, saved.get("coins"));
        assertNotNull(saved.get("deviceId"));
    }

    @Test
    public void failedGoogleSignInStaysSignedOut() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.ll_google).performClick();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(login.isFinishing());
        assertNull(UserManager.INSTANCE.getCurrentUser());
    }

    @Test
    public void guestSignInAfterConfirmation() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.ll_guest).performClick();
        assertNull(UserManager.INSTANCE.getCurrentUser());
        confirmDialog();
        idle();
        assertEquals(3, result(login).getResultCode());
        assertTrue(UserManager.INSTANCE.getCurrentUser().isAnonymous());
    }

    @Test
    public void profileShowsTheUserAndLogsOut() {
        signInWithCoins(0);
        UserProfileActivity profile = open(UserProfileActivity.class, a -> UserProfileActivity.companion.start(a, new UserProfileActivity.InData()));
        assertEquals("Ann", ((TextView) profile.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("ann@example.com", ((TextView) profile.findViewById(R.id.tv_user_caption)).getText().toString());
        profile.findViewById(R.id.btn_logout).performClick();
        confirmDialog();
        assertTrue(profile.isFinishing());
        assertNull(UserManager.INSTANCE.getCurrentUser());
    }

    @Test
    public void storeGrantsCoinsOnlyForAPaidPurchase() {
        signInWithCoins(0);
        StoreActivity store = open(StoreActivity.class, a -> StoreActivity.launcher.launch(a, new StoreActivity.StoreInData()));
        RecyclerView list = store.findViewById(R.id.recyler_view);
        assertEquals(4, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        Button buy = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_buy);

        buy.performClick();
        idle();
        idle();
        assertEquals(0, UserManager.INSTANCE.getCoins());

        BillingClient.Testing.completeNextPurchase();
        buy.performClick();
        idle();
        idle();
        idle();
        assertEquals(1500, UserManager.INSTANCE.getCoins());
        assertEquals(" 1500", ((TextView) store.findViewById(R.id.tv_coins)).getText().toString());
    }

    @Test
    public void rewardedAdEarnsCoins() {
        signInWithCoins(10);
        GetCoinsActivity coins = open(GetCoinsActivity.class, a -> GetCoinsActivity.Companion.show(a, new GetCoinsActivity.GetCoinsInData("", null, 2, null)));
        coins.findViewById(R.id.rl_ads).performClick();
        idle();
        idle();
        idle();
        assertEquals(GetCoinsActivity.GetCoinsOutData.ResultCode.getCoinsAddedCode(), result(coins).getResultCode());
        assertEquals(11, UserManager.INSTANCE.getCoins());
    }

    private MessagesActivity openChat(String gameID, ChatAccess access) {
        HashMap<String, String> players = new HashMap<>();
        players.put("p2", "Bob");
        List<List<String>> messages = new ArrayList<>();
        messages.add(Arrays.asList("0", "p2", "hi"));
        MessagesActivity.ChatInData inData = new MessagesActivity.ChatInData(messages, false, players, "h1", "h1", gameID, access, "Host", new ArrayList<>());
        return open(MessagesActivity.class, a -> MessagesActivity.LAUNCHER.launch(a, inData));
    }

    @Test
    public void chatSendsReceivesAndBlocks() throws Exception {
        String gameID = UUID.randomUUID().toString();
        MessagesActivity chat = openChat(gameID, ChatAccess.Allow);
        EditText input = chat.findViewById(R.id.et_message);
        input.setText("hello all");
        chat.findViewById(R.id.btn_send).performClick();
        idle();
        Map<String, Object> doc = new FirestoreProvider().getDb().collection("games").document(gameID).collection("chats").document(gameID).get().getResult().getData();
        List<List<String>> stored = FirestoreProvider.chatMessages(doc);
        assertEquals(Arrays.asList("1", "h1", "hello all"), stored.get(0));

        input.setText("Block p2");
        chat.findViewById(R.id.btn_send).performClick();
        idle();
        assertEquals(Arrays.asList("p2"), MessagesActivity.getInData(chat).getBlockedPlayerIDs());
        input.setText("Block p9");
        chat.findViewById(R.id.btn_send).performClick();
        idle();
        doc = new FirestoreProvider().getDb().collection("games").document(gameID).collection("chats").document(gameID).get().getResult().getData();
        assertEquals(Arrays.asList("p2"), doc.get("blocked"));
        // An unknown player id is no command: the text goes out as chat (same index, as no live update came).
        assertEquals("Block p9", FirestoreProvider.chatMessages(doc).get(0).get(2));

        input.setText("x".repeat(60));
        assertEquals(50, input.getText().length());

        HashMap<String, Object> event = new HashMap<>();
        event.put("gameID", gameID);
        List<List<String>> live = new ArrayList<>(FirestoreProvider.chatMessages(doc));
        live.add(Arrays.asList("2", "p2", "welcome"));
        event.put("messages", live);
        AppEvent.EventType.ReceivedMessage.post(event);
        for (int i = 0; i < 40 && chat.getMessages().size() != 2; i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(2, ((RecyclerView) chat.findViewById(R.id.recyler_view)).getAdapter().getItemCount());
    }

    @Test
    public void chatAccessPanelShowsItsButton() {
        MessagesActivity chat = openChat(UUID.randomUUID().toString(), ChatAccess.NotLoggedIn);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_chat_access).getVisibility());
        assertEquals("Login", ((Button) chat.findViewById(R.id.btn_chat_access)).getText().toString());
        assertFalse(chat.findViewById(R.id.et_message).isEnabled());

        chat = openChat(UUID.randomUUID().toString(), ChatAccess.StandardTicket);
        chat.findViewById(R.id.btn_chat_access).performClick();
        MessagesActivity.ChatOutData out = (MessagesActivity.ChatOutData) result(chat);
        assertEquals(BaseOutData.EmptyResults.actionRequired(), out.getResultCode());
        assertEquals(ChatAccess.StandardTicket, out.getActionID());
    }
}
