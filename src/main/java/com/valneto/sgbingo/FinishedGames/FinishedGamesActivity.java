/*
 * Screen that lists finished bingo games, newest first, and lets the user open one read-only or
 * clear them all. onCreate runs initData, initToolbar, initViews and refreshList in that order;
 * each step relies on fields set by the ones before it. initData builds the adapter over the
 * gameConfigs list, and refreshList refills that same list in place, so both always see the same
 * rows. The clear button opens a confirmation dialog; confirming deletes the stored games and
 * calls goBack, which finishes the screen with an empty result code through ActivityNavigator.
 * Touches are swallowed while the toolbar shows progress.
 */
package com.valneto.sgbingo.FinishedGames;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valneto.sgbingo.Core.ActivityNavigator;
import com.valneto.sgbingo.Core.BaseInData;
import com.valneto.sgbingo.Core.BaseOutData;
import com.valneto.sgbingo.Core.DataHolder;
import com.valneto.sgbingo.Core.ItemClickListener;
import com.valneto.sgbingo.Core.RecyclerClickListener;
import com.valneto.sgbingo.Core.SGToolbar;
import com.valneto.sgbingo.Core.SpacingDecoration;
import com.valneto.sgbingo.GeneratorActivity;
import com.valneto.sgbingo.Patterns.gameresult.adapter.GameConfigAdapter;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;
import com.valneto.sgbingo.model.Screen;
import com.valneto.sgbingo.model.GameConfig;
import com.valneto.sgbingo.model.StoreIdRegistry;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class FinishedGamesActivity extends AppCompatActivity {

   /**
    * Input carrier for this screen; it declares no fields, so anything it carries comes from
    * BaseInData.
    */
   public static final class InData extends BaseInData {

      // Companion instance created on class load
      static {
         // The Marker built here is not stored anywhere; the block only runs once, when InData is
         // first loaded.
         new Marker(null);
      }

      public static final class Marker {

         private Marker() {
         }

         /**
          * The DefaultConstructorMarker argument is ignored and callers pass null; it only
          * delegates to the private constructor.
          */
         public Marker(DefaultConstructorMarker constructorMarker) {
            this();
         }
      }
   }

   /**
    * Result carrier handed back to the caller; it adds nothing beyond the result code kept by
    * BaseOutData.
    */
   public static final class OutData extends BaseOutData {

      // Companion instance created on class load
      static {
         new OutDataMarker(null);
      }

      public OutData(int aResultCode) {
         super(aResultCode);
      }

      public static final class OutDataMarker {

         private OutDataMarker() {
         }

         public OutDataMarker(DefaultConstructorMarker constructorMarker) {
            this();
         }
      }
   }

   /**
    * Static entry point other screens use to open this activity with its InData.
    */
   public static final Launcher LAUNCHER = new Launcher(null);

   private RelativeLayout viewGroup;
   private Button btnClear;
   private RecyclerView mRecyclerView;
   private DataHolder<InData> mInData;
   private SGToolbar toolbar;
   private GameConfigAdapter adapter;

   public static final class Launcher {

      /**
       * The request code is the ordinal of Screen.FinishedGames, so reordering that enum
       * changes the code that callers match results against.
       */
      public final void start(Activity fromActivity, InData aInData) {
         // checkParameterIsNotNull throws straight away if either argument is null, before any
         // navigation starts.
         Intrinsics.checkParameterIsNotNull(fromActivity, "fromActivity");
         Intrinsics.checkParameterIsNotNull(aInData, "aInData");
         (new ActivityNavigator(fromActivity))
            .navigate(aInData, FinishedGamesActivity.class, Screen.FinishedGames.ordinal());
      }

      private Launcher() {
      }

      public Launcher(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }

   private final void initToolbar() {
      View toolbarView = this.findViewById(R.id.toolbar);
      // Throws if the layout set in onCreate has no view with R.id.toolbar, so setContentView must
      // run before this method.
      Intrinsics.checkExpressionValueIsNotNull(toolbarView, "findViewById<SGToolbar>(R.id.toolbar)");
      this.toolbar = (SGToolbar)toolbarView;
      SGToolbar bar = this.toolbar;
      // The field is read again and null-checked before each use; a null value throws
      // UninitializedPropertyAccessException naming the property.
      if (bar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("toolbar");
      }

      // Makes the custom toolbar act as this activity's action bar.
      this.setSupportActionBar(bar);
      bar = this.toolbar;
      if (bar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("toolbar");
      }

      // The right button is hidden, but its space is kept.
      bar.setLeftButtonVisibility(View.VISIBLE);
      bar = this.toolbar;
      if (bar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("toolbar");
      }

      bar.setRightButtonVisibility(View.INVISIBLE);
      bar = this.toolbar;
      if (bar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("toolbar");
      }

      // The untyped invoke(Object) casts its argument and forwards to the typed invoke, returning
      // Unit; tapping the left button therefore runs goBack.
      bar.setLeftButtonOnClickListener(new Function1() {
         public Object invoke(Object arg) {
            this.invoke((View)arg);
            return Unit.INSTANCE;
         }

         public final void invoke(View it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            FinishedGamesActivity.this.goBack();
         }
      });
      bar = this.toolbar;
      if (bar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("toolbar");
      }

      bar.setTitle("Finished Games");
      bar = this.toolbar;
      if (bar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("toolbar");
      }

      // A null subtitle leaves only the "Finished Games" title.
      bar.setSubTitle(null);
   }

   private final void initData() {
      Intent intent = this.getIntent();
      Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
      // fromIntent reads the DataHolder carried by the launching intent and may return null.
      DataHolder holder = DataHolder.Companion.fromIntent(intent);
      InData data = holder != null ? (InData)holder.getData() : null;
      // Both the holder and its data must be present. Otherwise goBack only asks the activity to
      // finish, and onCreate still goes on, so the adapter below is always created.
      if (holder != null && data != null) {
         mInData = (DataHolder<InData>) holder;
      } else {
         this.goBack();
      }

      // The adapter gets the gameConfigs list object itself, so the in-place refills in
      // refreshList show up after notifyDataSetChanged. The field is already set because its
      // initializer runs at construction, before onCreate.
      adapter = new GameConfigAdapter(this, gameConfigs);
   }

   /**
    * Hands the stored in-data holder to the navigator together with the result, so the caller can
    * match the reply.
    */
   public final void finishWith(OutData aOutData) {
      Intrinsics.checkParameterIsNotNull(aOutData, "aOutData");
      ActivityNavigator navigator = new ActivityNavigator(this);
      // mInData is null when the screen was started without its in-data.
      DataHolder data = mInData;
      navigator.finishWithResult(data, aOutData);
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent ev) {
      SGToolbar bar = this.toolbar;
      if (bar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("toolbar");
      }

      // While the toolbar shows progress this returns true, consuming every touch so that no child
      // view, including the list and buttons, receives it.
      return bar.getShowProgress() ? true : super.dispatchTouchEvent(ev);
   }

   public final void clearHistory() {
      // Deletes exactly the configs currently listed, then leaves the screen, so the list is not
      // refreshed afterwards.
      StoreIdRegistry.companion.deleteAll(gameConfigs);
      goBack();
   }

   public final void goBack() {
      // Leaving by the back button or after clearing always reports the empty result code from
      // BaseOutData.EmptyResults.
      this.finishWith(new OutData(BaseOutData.EmptyResults.getEmptyResultCode()));
   }

   public final void refreshList() {
      // sortedWith returns a new sorted list and leaves the registry's list unchanged. Games
      // created at times 300, 100 and 200 come out as 300, 200, 100.
      List<GameConfig> configs = CollectionsKt.sortedWith(StoreIdRegistry.companion.getFinishedGames(), GameDateComparator.DATE_DESC);
      // Clearing and refilling keeps the same ArrayList instance the adapter holds; assigning a
      // new list would leave the adapter showing the old rows.
      gameConfigs.clear();
      gameConfigs.addAll(configs);
      RecyclerView.Adapter listAdapter = this.adapter;
      if (listAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adapter");
      }

      // Redraws every row, since the whole list may have changed.
      listAdapter.notifyDataSetChanged();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.finished_games);
      // The order matters: initData creates the adapter that initViews attaches, initToolbar sets
      // the toolbar that dispatchTouchEvent reads, and refreshList runs last because it needs the
      // adapter.
      initData();
      initToolbar();
      initViews();
      refreshList();
   }

   /**
    * Shared between the adapter, the click handler and clearHistory; its contents are replaced
    * only by refreshList.
    */
   private ArrayList<GameConfig> gameConfigs = new ArrayList<>();

   public final ArrayList<GameConfig> getGameConfigs() {
      return gameConfigs;
   }

   public final void initViews() {
      View rootView = this.findViewById(R.id.rl_top_main);
      Intrinsics.checkExpressionValueIsNotNull(rootView, "findViewById<RelativeLayout>(R.id.rl_top_main)");
      this.viewGroup = (RelativeLayout)rootView;
      View listView = this.findViewById(R.id.recyler_view);
      Intrinsics.checkExpressionValueIsNotNull(listView, "findViewById(R.id.recyler_view)");
      this.mRecyclerView = (RecyclerView)listView;
      View clearView = this.findViewById(R.id.btn_clear);
      Intrinsics.checkExpressionValueIsNotNull(clearView, "findViewById(R.id.btn_clear)");
      this.btnClear = (Button)clearView;

      // false keeps the normal top-to-bottom order.
      LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
      RecyclerView recyclerView = this.mRecyclerView;
      if (recyclerView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
      }

      // The layout manager must be set for the RecyclerView to lay out any rows.
      recyclerView.setLayoutManager(mLayoutManager);
      recyclerView = this.mRecyclerView;
      if (recyclerView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
      }

      recyclerView.setItemAnimator(new DefaultItemAnimator());
      recyclerView = this.mRecyclerView;
      if (recyclerView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
      }

      GameConfigAdapter gameAdapter = this.adapter;
      if (gameAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adapter");
      }

      recyclerView.setAdapter(gameAdapter);
      RecyclerView touchTarget = this.mRecyclerView;
      if (touchTarget == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
      }

      // RecyclerClickListener turns touches into item clicks. The position indexes gameConfigs
      // directly, which lines up with the rows because the adapter shows that same list.
      touchTarget.addOnItemTouchListener(new RecyclerClickListener(this, touchTarget, new ItemClickListener() {
         public void onItemClick(View view, int position) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            Object item = FinishedGamesActivity.this.getGameConfigs().get(position);
            Intrinsics.checkExpressionValueIsNotNull(item, "gameConfigs[position]");
            GameConfig gameConfig = (GameConfig)item;
            FinishedGamesActivity.this.openGame(gameConfig);
         }

         // Long presses are accepted but do nothing.
         public void onItemLongClick(View view, int position) {
            Intrinsics.checkParameterIsNotNull(view, "view");
         }
      }));
      RecyclerView decoratedView = this.mRecyclerView;
      if (decoratedView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
      }

      // 12 dp is converted to pixels for the current screen density before it is used as the gap
      // between items.
      decoratedView.addItemDecoration(new SpacingDecoration(ViewUtils.dpToPx(12)));
      Button clearButton = this.btnClear;
      if (clearButton == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btn_clear");
      }

      clearButton.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View v) {
            FinishedGamesActivity.this.showClearConfirmation();
         }
      });
      // applyTheme uses viewGroup, mRecyclerView and btnClear, so it must run after they are
      // assigned above.
      applyTheme();
   }

   public final void showClearConfirmation() {
      // API 21 and newer get the app's AppCompatAlertDialogStyle; older versions fall back to the
      // default dialog look.
      AlertDialog.Builder builder = Build.VERSION.SDK_INT >= 21 ? new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle) : new AlertDialog.Builder(this);
      builder.setTitle("Clear Data").setMessage("Are you sure you want to continue?")
         .setNegativeButton("Cancel", CancelClickListener.CANCEL)
         .setPositiveButton("Clear", new DialogInterface.OnClickListener() {
         // Only the positive button deletes anything; Cancel just closes the dialog.
         public final void onClick(DialogInterface dialog, int which) {
            FinishedGamesActivity.this.clearHistory();
         }
      }).show();
   }

   /**
    * Paints the root layout, the list background, the clear button's text and the status bar with
    * the current theme's primary color.
    */
   public final void applyTheme() {
      RelativeLayout layout = this.viewGroup;
      if (layout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewGroup");
      }

      layout.setBackgroundColor(ThemeManager.instance.getTheme().getPrimaryColor());
      ViewGroup recyclerView = this.mRecyclerView;
      if (recyclerView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
      }

      recyclerView.setBackgroundColor(ThemeManager.instance.getTheme().getPrimaryColor());
      Button clearButton = this.btnClear;
      if (clearButton == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btn_clear");
      }

      clearButton.setTextColor(ThemeManager.instance.getTheme().getPrimaryColor());
      clearButton = this.btnClear;
      if (clearButton == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btn_clear");
      }

      // Sets the button background after its text color, so both theme styles apply to the clear
      // button.
      ViewUtils.setThemedBackground(clearButton);
      ActivityNavigator.Companion.setStatusBarColor(this, ThemeManager.instance.getTheme().getPrimaryColor());
   }

   public final void openGame(GameConfig gameConfig) {
      Intrinsics.checkParameterIsNotNull(gameConfig, "gameConfig");
      GeneratorActivity.GeneratorParams params = new GeneratorActivity.GeneratorParams(gameConfig);
      // Finished games are opened in the generator with the read-only flag set.
      params.setReadOnly(true);
      GeneratorActivity.Companion.start(this, params);
   }
}
