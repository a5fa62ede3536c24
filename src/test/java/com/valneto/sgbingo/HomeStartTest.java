/*
 * Starts the app as a user would and checks that the first screen is HomeActivity. It then looks
 * up fourteen views by id, checks each view's widget class and that it is on screen, and checks
 * the Host label's text. Finally it compares the top layout's background, the title colour and the
 * Host label colour with the palette that ThemeManager currently holds.
 */
package com.valneto.sgbingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Issue 3: started as the README's start starts it, the app opens Home with its views, title, label and colours. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeStartTest {

    @Test
    public void startOpensHomeWithItsViewsTitleLabelAndThemeColours() throws Exception {
        // StartApp.start returns the activity the launch ends on, so the instanceof check fails if
        // any other screen opens first.
        Activity home = StartApp.start();
        assertTrue(home instanceof HomeActivity);
        // Each row pairs a view id with the class the found view must be. isInstance returns false
        // for null, so an id missing from the layout also fails the test.
        Object[][] views = {
                {R.id.rl_top_main, RelativeLayout.class}, {R.id.rl_toolbar, RelativeLayout.class},
                {R.id.rl_start, RelativeLayout.class}, {R.id.btn_user, ImageButton.class},
                {R.id.btn_coins, Button.class}, {R.id.btn_scan_ticket, Button.class},
                {R.id.btn_caller, Button.class}, {R.id.btn_create_ticket, Button.class},
                {R.id.tv_title, TextView.class}, {R.id.tv_start, TextView.class},
                {R.id.tv_start_caption, TextView.class}, {R.id.iv_settings, ImageView.class},
                {R.id.iv_patterns, ImageView.class}, {R.id.iv_like, ImageView.class}};
        for (Object[] view : views) {
            View found = home.findViewById((Integer) view[0]);
            assertTrue(((Class<?>) view[1]).isInstance(found));
            // isShown needs the view and all its ancestors to be visible and attached. Only
            // btn_coins is exempt, because it is GONE while signed out.
            assertTrue(found.isShown() || (Integer) view[0] == R.id.btn_coins);
        }
        TextView title = home.findViewById(R.id.tv_title);
        assertEquals("Host", ((TextView) home.findViewById(R.id.tv_start)).getText().toString());

        ColorPalette theme = ThemeManager.instance.getTheme();
        // The cast assumes the top layout's background is a ColorDrawable; any other drawable
        // throws ClassCastException and fails the test.
        assertEquals(theme.getPrimaryColor(), ((ColorDrawable) home.findViewById(R.id.rl_top_main).getBackground()).getColor());
        assertEquals(theme.getForegroundColor(), title.getCurrentTextColor());
        assertEquals(theme.getPrimaryColor(), ((TextView) home.findViewById(R.id.tv_start)).getCurrentTextColor());
        // Signed out: the coins button takes no space.
        assertEquals(View.GONE, home.findViewById(R.id.btn_coins).getVisibility());
    }
}
