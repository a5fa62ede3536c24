/*
 * Login screen that lets the user sign in with a Google account or as a guest, saves a user record
 * and returns a result to the caller. onCreate reads the launch data and finishes at once if it is
 * absent; otherwise it sets up the toolbar and views. While the toolbar shows progress, touches
 * are swallowed and the back key is blocked. Google sign-in goes through an activity result, then
 * a Firebase credential sign-in, then registerUser; guest sign-in goes through anonymous sign-in
 * to the same registerUser. Results go back through finishWithResult with the DataHolder read at
 * start.
 */
package com.valneto.sgbingo.User;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.valneto.sgbingo.Core.ActivityNavigator;
import com.valneto.sgbingo.Core.BaseInData;
import com.valneto.sgbingo.Core.BaseOutData;
import com.valneto.sgbingo.Core.DataHolder;
import com.valneto.sgbingo.Core.SGToolbar;
import com.valneto.sgbingo.DeviceId;
import com.valneto.sgbingo.Paperless.PlayerTickets.TicketOption;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;
import com.valneto.sgbingo.model.AppException;
import com.valneto.sgbingo.model.ResultHandler;
import com.valneto.sgbingo.model.Screen;
import com.valneto.sgbingo.model.UserInfo;
import com.valneto.sgbingo.model.UserManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoginActivity extends androidx.appcompat.app.AppCompatActivity {
	/**
	 * Static entry point that other screens use to open this activity with its launch data.
	 */
	public static final Launcher Companion = new Launcher(null);
	/**
	 * Matches the Google sign-in result in onActivityResult; results with other request codes are
	 * ignored here.
	 */
	private final int REQUEST_CODE_GOOGLE_SIGN_IN = 1231;
	private SGToolbar toolbar;
	private RelativeLayout viewGroup;
	public TextView tv_logo;
	public TextView tv_caption;
	public LinearLayout ll_google;
	public TextView tv_google;
	public ImageView iv_google;
	public LinearLayout ll_guest;
	public TextView tv_guest;
	public ImageView iv_guest;
	/**
	 * Set by startGoogleSignIn; signOutGoogle does nothing while it is still null.
	 */
	private com.google.android.gms.auth.api.signin.GoogleSignInClient googleSignInClient;
	/**
	 * The launch data stored by readInData; getInData and bindViews throw if it was never set.
	 */
	private LoginActivity.LoginInData aInData;
	/**
	 * The holder the launch data came from, passed back to ActivityNavigator.finishWithResult when
	 * the activity finishes.
	 */
	private DataHolder<LoginActivity.LoginInData> inData;
	/**
	 * Used by guest sign-in. A non-null user moves on to registerUser with no name or email. A
	 * null user or an error only hides the progress, so the buttons work again.
	 */
	private final ResultHandler<FirebaseUser> loginCallback = new ResultHandler<FirebaseUser>() {
		@Override
		public void onSuccess(FirebaseUser result) {
			if (result != null) {
				LoginActivity.this.registerUser(null, null, result);
			} else {
				LoginActivity.this.hideProgress();
			}

		}

		@Override
		public void onError(AppException e) {
			Intrinsics.checkParameterIsNotNull(e, "e");
			LoginActivity.this.hideProgress();
		}
	};

	/**
	 * Launch data: the ticket choice to carry through login and the guest flag that bindViews
	 * reads.
	 */
	public static final class LoginInData extends BaseInData {
		private final TicketOption tickets;
		private final boolean guest;

		static {
			new Companion(null);
		}

		public LoginInData(TicketOption tickets, boolean guest) {
			this.tickets = tickets;
			this.guest = guest;
		}

		public final TicketOption getTickets() {
			return tickets;
		}

		public final boolean isGuest() {
			return guest;
		}

		// Falls back to the default value of each argument whose bit is set in mask.
		public LoginInData(TicketOption tickets, boolean guest, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
			this((mask & 1) != 0 ? null : tickets, (mask & 2) != 0 ? false : guest);
		}

		public LoginInData() {
			// Equals LoginInData(null, false): mask 3 has bits 1 and 2 set, so both arguments fall
			// back to their defaults.
			this(null, false, 3, null);
		}
	
		public static final class Companion {
		
			private Companion() {
			}
		
			public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
				this();
			}
		}

	}

	/**
	 * Result returned to the caller: a result code plus the tickets carried over from the launch
	 * data, or null tickets when the user leaves without signing in.
	 */
	public static final class LoginOutData extends BaseOutData {
		private final TicketOption tickets;

		static {
			new LoginOutData.Companion(null);
		}

		public LoginOutData(int resultCode, TicketOption tickets) {
			super(resultCode);
			this.tickets = tickets;
		}

		public final TicketOption getTickets() {
			return tickets;
		}
	
		public static final class Companion {
			private Companion() {
			}
		
			public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
				this();
			}
		}

	}

	/**
	 * Reads the launch data from the starting intent. If the intent holds no DataHolder or its
	 * data is null, the activity finishes at once with the empty result. onCreate then checks
	 * isFinishing so it stops before touching the views.
	 */
	private final void readInData() {
		DataHolder.Companion holderCompanion = DataHolder.Companion;
		Intent intent = this.getIntent();
		Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
		DataHolder holder = holderCompanion.fromIntent(intent);
		LoginActivity.LoginInData data;
		if (holder != null) {
			// The cast holds only if the caller put a LoginInData into the holder; any other type
			// throws ClassCastException here.
			data = (LoginActivity.LoginInData) holder.getData();
		} else {
			data = null;
		}

		if (holder != null && data != null) {
			inData = holder;
			this.aInData = data;
		} else {
			returnResult();
		}
	}

	/**
	 * Toolbar progress also acts as an input lock, since dispatchTouchEvent and onKeyDown check
	 * it. Both progress methods throw if called before setupToolbar.
	 */
	public final void hideProgress() {
		SGToolbar toolbar = this.toolbar;
		if (toolbar != null) {
			toolbar.setShowProgress(false);
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("toolbar");
			throw null;
		}

	}

	public final void showProgress() {
		SGToolbar toolbar = this.toolbar;
		if (toolbar != null) {
			toolbar.setShowProgress(true);
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("toolbar");
			throw null;
		}

	}

	private final void setupToolbar() {
		// Back-button handler for the toolbar. Invoking it finishes with the empty result, the
		// same as the failure path in readInData.
		final class OnBackClick extends Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<View, kotlin.Unit> {
			OnBackClick() {
				super(1);
			}

			@Override
			public kotlin.Unit invoke(View it) {
				this.goBack(it);
				return kotlin.Unit.INSTANCE;
			}

			public final void goBack(View it) {
				Intrinsics.checkParameterIsNotNull(it, "it");
				LoginActivity.this.returnResult();
			}
		}

		// The layout must contain an SGToolbar with id toolbar; any other view type fails the
		// cast.
		View view = this.findViewById(R.id.toolbar);
		Intrinsics.checkExpressionValueIsNotNull(view, "findViewById<SGToolbar>(R.id.toolbar)");
		SGToolbar sgToolbar = (SGToolbar) view;
		this.toolbar = sgToolbar;
		if (sgToolbar != null) {
			// Registered as the action bar before its button, title and subtitle are set.
			this.setSupportActionBar(sgToolbar);
			SGToolbar bar = this.toolbar;
			if (bar != null) {
				bar.setLeftButtonVisibility(View.VISIBLE);
				bar = this.toolbar;
				if (bar != null) {
					bar.setLeftButtonOnClickListener(new OnBackClick());
					bar = this.toolbar;
					if (bar != null) {
						bar.setTitle("Login");
						bar = this.toolbar;
						if (bar != null) {
							bar.setSubTitle("");
							return;
						}
					}

					Intrinsics.throwUninitializedPropertyAccessException("toolbar");
					throw null;
				}
			}

			Intrinsics.throwUninitializedPropertyAccessException("toolbar");
			throw null;
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("toolbar");
			throw null;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.login_activity);
		this.readInData();
		// readInData may already have finished the activity. Returning here skips setupToolbar and
		// bindViews, and bindViews would otherwise throw on the missing launch data.
		if (this.isFinishing()) {
			return;
		}
		this.setupToolbar();
		this.bindViews();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		SGToolbar toolbar = this.toolbar;
		if (toolbar != null) {
			// While progress shows, every touch is consumed here and never reaches the views, so a
			// second sign-in cannot start.
			if (toolbar.getShowProgress()) {
				return true;
			}

			return super.dispatchTouchEvent(ev);
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("toolbar");
			throw null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SGToolbar toolbar = this.toolbar;
			if (toolbar != null) {
				// Back is blocked while a sign-in or save is in progress. Returning false without
				// calling super keeps the default back handling from running.
				if (toolbar.getShowProgress()) {
					return false;
				}
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("toolbar");
				throw null;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Static accessor used from the save callback; throws if readInData never stored the launch
	 * data.
	 */
	public static final LoginActivity.LoginInData getInData(LoginActivity activity) {
		LoginActivity.LoginInData data = activity.aInData;
		if (data != null) {
			return data;
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("aInData");
			throw null;
		}
	}

	public static final class Launcher {
		private Launcher() {
		}

		/**
		 * Hands navigation to ActivityNavigator, passing the launch data, the target class and the
		 * ordinal of Screen.Login.
		 */
		public final void launch(Activity fromActivity, LoginActivity.LoginInData aInData) {
			Intrinsics.checkParameterIsNotNull(fromActivity, "fromActivity");
			Intrinsics.checkParameterIsNotNull(aInData, "aInData");
			(new ActivityNavigator(fromActivity)).navigate(aInData, LoginActivity.class, Screen.Login.ordinal());
		}

		public Launcher(kotlin.jvm.internal.DefaultConstructorMarker marker) {
			this();
		}
	}

	/**
	 * inData is null when readInData found none.
	 */
	public final void finishWithResult(LoginActivity.LoginOutData aOutData) {
		Intrinsics.checkParameterIsNotNull(aOutData, "aOutData");
		ActivityNavigator navigator = new ActivityNavigator(this);
		navigator.finishWithResult(this.inData, aOutData);
	}

	public final void returnResult() {
		// Leaving without signing in gives the empty result code and no tickets.
		this.finishWithResult(new LoginActivity.LoginOutData(BaseOutData.EmptyResults.getEmptyResultCode(), null));
	}

	/**
	 * Looks up every view, then sets icons and fonts, wires the two buttons, sets the guest
	 * option's visibility from the launch data and finally applies the theme colors. It must run
	 * after readInData, because it reads aInData.
	 */
	public final void bindViews() {
		View view = this.findViewById(R.id.rl_top_main);
		Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.rl_top_main)");
		this.viewGroup = (RelativeLayout) view;
		view = this.findViewById(R.id.tv_logo);
		Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.tv_logo)");
		this.tv_logo = (TextView) view;
		view = this.findViewById(R.id.tv_caption);
		Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.tv_caption)");
		this.tv_caption = (TextView) view;
		view = this.findViewById(R.id.ll_google);
		Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.ll_google)");
		this.ll_google = (LinearLayout) view;
		view = this.findViewById(R.id.tv_google);
		Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.tv_google)");
		this.tv_google = (TextView) view;
		view = this.findViewById(R.id.iv_google);
		Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.iv_google)");
		this.iv_google = (ImageView) view;
		view = this.findViewById(R.id.ll_guest);
		Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.ll_guest)");
		this.ll_guest = (LinearLayout) view;
		view = this.findViewById(R.id.tv_guest);
		Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.tv_guest)");
		this.tv_guest = (TextView) view;
		view = this.findViewById(R.id.iv_guest);
		Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.iv_guest)");
		this.iv_guest = (ImageView) view;
		ImageView image = this.iv_google;
		if (image == null) {
			Intrinsics.throwUninitializedPropertyAccessException("iv_google");
			throw null;
		}
		image.setImageResource(R.drawable.ic_google);
		image = this.iv_guest;
		if (image == null) {
			Intrinsics.throwUninitializedPropertyAccessException("iv_guest");
			throw null;
		}
		image.setImageResource(R.drawable.ic_account);
		Typeface regularFont = ViewUtils.getRegularFont();
		TextView text = this.tv_logo;
		if (text == null) {
			Intrinsics.throwUninitializedPropertyAccessException("tv_logo");
			throw null;
		}
		text.setTypeface(regularFont);
		text = this.tv_caption;
		if (text == null) {
			Intrinsics.throwUninitializedPropertyAccessException("tv_caption");
			throw null;
		}
		text.setTypeface(regularFont);
		text = this.tv_google;
		if (text == null) {
			Intrinsics.throwUninitializedPropertyAccessException("tv_google");
			throw null;
		}
		text.setTypeface(regularFont);
		text = this.tv_guest;
		if (text == null) {
			Intrinsics.throwUninitializedPropertyAccessException("tv_guest");
			throw null;
		}
		text.setTypeface(regularFont);
		LinearLayout layout = this.ll_google;
		if (layout == null) {
			Intrinsics.throwUninitializedPropertyAccessException("ll_google");
			throw null;
		}
		// The Google button starts the sign-in flow directly, while the guest button first shows a
		// confirmation dialog.
		layout.setClickable(true);
		layout = this.ll_guest;
		if (layout == null) {
			Intrinsics.throwUninitializedPropertyAccessException("ll_guest");
			throw null;
		}
		layout.setClickable(true);
		layout = this.ll_google;
		if (layout == null) {
			Intrinsics.throwUninitializedPropertyAccessException("ll_google");
			throw null;
		}
		if (layout != null) {
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View clicked) {
					LoginActivity.this.startGoogleSignIn();
				}
			});
		}

		layout = this.ll_guest;
		if (layout == null) {
			Intrinsics.throwUninitializedPropertyAccessException("ll_guest");
			throw null;
		}
		if (layout != null) {
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View clicked) {
					LoginActivity.this.showGuestWarning();
				}
			});
		}

		LoginInData data = this.aInData;
		if (data == null) {
			Intrinsics.throwUninitializedPropertyAccessException("aInData");
			throw null;
		}
		// A caller that passes guest = true gets no guest option.
		if (data.isGuest()) {
			layout = this.ll_guest;
			if (layout != null) {
				layout.setVisibility(View.GONE);
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("ll_guest");
				throw null;
			}
		} else {
			layout = this.ll_guest;
			if (layout != null) {
				layout.setVisibility(View.VISIBLE);
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("ll_guest");
				throw null;
			}
		}

		// Runs last because applyTheme throws on any view field that is not yet set.
		this.applyTheme();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the Google sign-in request is handled, and a null result from the sign-in API is
		// skipped without any message.
		if (requestCode == this.REQUEST_CODE_GOOGLE_SIGN_IN) {
			GoogleSignInResult signInResult = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(data);
			if (signInResult != null) {
				this.handleSignInResult(signInResult);
			}
		}

	}

	private final void handleSignInResult(GoogleSignInResult signInResult) {
		GoogleSignInAccount account = signInResult.getSignInAccount();
		// If the check on signInResult fails, or the account or its ID token is null, nothing
		// happens and no progress is shown.
		if (signInResult.isSuccess() && account != null) {
			String idToken = account.getIdToken();
			if (idToken != null) {
				// The Google ID token becomes a Firebase credential; the access token argument is
				// null.
				com.google.firebase.auth.AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
				Intrinsics.checkExpressionValueIsNotNull(credential, "GoogleAuthProvider.getCredential(idToken, null)");
				// From here progress stays on through the Firebase sign-in and the save in
				// registerUser, and each failure path hides it again.
				this.showProgress();
				UserManager.INSTANCE.signInWithCredential(credential, new ResultHandler<FirebaseUser>() {
					@Override
					public void onSuccess(FirebaseUser result) {
						if (result != null) {
							// The name and email come from the last signed-in Google account, not
							// from the Firebase user. Without that account, both stay null.
							GoogleSignInAccount signedInAccount = com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(LoginActivity.this);
							String name = null;
							String email;
							if (signedInAccount != null) {
								String givenName = signedInAccount.getGivenName();
								if (givenName == null) {
									givenName = "";
								}

								Intrinsics.checkExpressionValueIsNotNull(givenName, "acct.givenName ?: \"\"");
								String familyName = signedInAccount.getFamilyName();
								if (familyName != null) {
									// Example: given "Ann" and family "Lee" give "Ann Lee". An
									// empty given name gives "Lee". A null family name gives the
									// given name alone.
									if (givenName.length() > 0) {
										name = givenName + " " + familyName;
									} else {
										name = familyName;
									}
								} else if (givenName.length() > 0) {
									name = givenName;
								}

								email = signedInAccount.getEmail();
							} else {
								email = null;
							}

							// The Google client is signed out once its profile data has been read;
							// registerUser saves the Firebase user.
							LoginActivity.this.signOutGoogle();
							LoginActivity.this.registerUser(name, email, result);
						} else {
							LoginActivity.this.hideProgress();
						}

					}

					@Override
					public void onError(AppException e) {
						Intrinsics.checkParameterIsNotNull(e, "e");
						LoginActivity.this.hideProgress();
						// Failures only print a stack trace, and the user sees no message.
						e.printStackTrace();
					}
				});
			}

		}
	}

	/**
	 * Reached only after the user taps Continue in the guest dialog; the outcome goes to
	 * loginCallback.
	 */
	public final void signInAsGuest() {
		this.showProgress();
		UserManager.INSTANCE.signInAnonymously(this.loginCallback);
	}

	/**
	 * displayName and email are null on the guest path. The new UserInfo always starts its coins
	 * at 0 and carries this device's id.
	 */
	public final void registerUser(String displayName, String email, FirebaseUser result) {
		Intrinsics.checkParameterIsNotNull(result, "result");
		DeviceId deviceId = DeviceId.getInstance();
		Integer initialCoins = 0;
		Intrinsics.checkExpressionValueIsNotNull(deviceId, "deviceId");
		UserInfo userInfo = new UserInfo(displayName, email, initialCoins, deviceId.getDeviceId());
		// The save outcome decides the exit. Success finishes with result code 3 and the tickets
		// from the launch data. Failure hides the progress and signs the new user out, leaving
		// this screen open.
		UserManager.INSTANCE.saveUser(result, userInfo, new ResultHandler<Void>() {
			@Override
			public void onSuccess(Void unused) {
				LoginActivity.this.showProgress();
				LoginActivity.this.finishWithResult(new LoginActivity.LoginOutData(3, LoginActivity.getInData(LoginActivity.this).getTickets()));
			}

			@Override
			public void onError(AppException e) {
				Intrinsics.checkParameterIsNotNull(e, "e");
				LoginActivity.this.hideProgress();
				// The sign-out outcome is ignored through EmptyResultCallback.
				UserManager.INSTANCE.signOut(new EmptyResultCallback());
			}
		});
	}

	public final void signOutGoogle() {
		com.google.android.gms.auth.api.signin.GoogleSignInClient client = this.googleSignInClient;
		if (client != null) {
			client.signOut();
		}

	}

	public final void startGoogleSignIn() {
		// Each call signs out any earlier Google session and builds a fresh client. The client
		// requests an ID token, which handleSignInResult needs, and the account email.
		this.signOutGoogle();
		GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
		builder.requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
		builder.requestEmail();
		this.googleSignInClient = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(this, builder.build());
		Intent signInIntent = null;
		com.google.android.gms.auth.api.signin.GoogleSignInClient client = this.googleSignInClient;
		if (client != null) {
			signInIntent = client.getSignInIntent();
		}

		// The result arrives in onActivityResult under REQUEST_CODE_GOOGLE_SIGN_IN.
		this.startActivityForResult(signInIntent, this.REQUEST_CODE_GOOGLE_SIGN_IN);
	}

	public final void showGuestWarning() {
		int sdkInt = Build.VERSION.SDK_INT;
		AlertDialog.Builder builder;
		// API 21 and above use the app's dialog style; older versions use the default builder.
		if (sdkInt >= 21) {
			builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
		} else {
			builder = new AlertDialog.Builder(this);
		}

		// Cancel only closes the dialog; Continue starts guest sign-in.
		builder.setTitle("Alert").setMessage("Guest user cannot send chat messages. Are you sure you want to continue?").setNegativeButton("Cancel", NoOpClickListener.INSTANCE).setPositiveButton("Continue!", new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialogInterface, int i) {
				LoginActivity.this.signInAsGuest();
			}
		}).show();
	}

	/**
	 * Buttons get foreground fills with background-colored icons and text, while the logo and
	 * caption use the foreground color on the background, and the status bar matches the
	 * background. bindViews must set every view field first, or this throws naming the missing
	 * field.
	 */
	public final void applyTheme() {
		int bgColor = ThemeManager.instance.getTheme().getBackgroundColor();
		int fgColor = ThemeManager.instance.getTheme().getForegroundColor();
		RelativeLayout root = this.viewGroup;
		if (root != null) {
			root.setBackgroundColor(bgColor);
			// Corners here are 4 dp, converted to pixels.
			float cornerRadius = ViewUtils.dpToPx(4);
			LinearLayout layout = this.ll_google;
			if (layout != null) {
				ViewUtils.setRoundedBackground(layout, cornerRadius, fgColor, fgColor);
				ImageView image = this.iv_google;
				if (image != null) {
					image.setColorFilter(bgColor);
					TextView text = this.tv_google;
					if (text != null) {
						text.setTextColor(bgColor);
						layout = this.ll_guest;
						if (layout != null) {
							ViewUtils.setRoundedBackground(layout, cornerRadius, fgColor, fgColor);
							image = this.iv_guest;
							if (image != null) {
								image.setColorFilter(bgColor);
								text = this.tv_guest;
								if (text != null) {
									text.setTextColor(bgColor);
									text = this.tv_logo;
									if (text != null) {
										text.setTextColor(fgColor);
										text = this.tv_caption;
										if (text != null) {
											text.setTextColor(fgColor);
											ActivityNavigator.Companion.setStatusBarColor(this, ThemeManager.instance.getTheme().getBackgroundColor());
											return;
										}

										Intrinsics.throwUninitializedPropertyAccessException("tv_caption");
										throw null;
									}

									Intrinsics.throwUninitializedPropertyAccessException("tv_logo");
									throw null;
								}

								Intrinsics.throwUninitializedPropertyAccessException("tv_guest");
								throw null;
							}

							Intrinsics.throwUninitializedPropertyAccessException("iv_guest");
							throw null;
						}

						Intrinsics.throwUninitializedPropertyAccessException("ll_guest");
						throw null;
					}

					Intrinsics.throwUninitializedPropertyAccessException("tv_google");
					throw null;
				}

				Intrinsics.throwUninitializedPropertyAccessException("iv_google");
				throw null;
			}

			Intrinsics.throwUninitializedPropertyAccessException("ll_google");
			throw null;
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("viewGroup");
			throw null;
		}

	}
}
