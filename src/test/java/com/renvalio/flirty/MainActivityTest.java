/*
 * Robolectric tests that start MainActivity and check the views, preferences, started intents,
 * dialogs and toasts it produces. The helpers start the activity and drain the main looper, click
 * a view and return the next started intent, and lay out a pager page so its grid creates child
 * views. Tests save preferences before starting the activity because the activity reads them when
 * it starts.
 */
package com.renvalio.flirty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * These are child indexes in the rate dialog's layout: 0 is the text, so each button sits one
     * past its index in AppRater's choices.
     */
    private static final int RATE = 1, NO_THANKS = 3;

    /** FileProvider keeps its roots statically, and each test has a cache folder of its own. */
    @Before
    public void forgetFileProviderRoots() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void saveBlack(boolean black) {
        prefs(Preferences.PREFERENCES_NAME).edit().putBoolean(Preferences.KEY_BLACK_BG, black).commit();
    }

    private static MainActivity launch(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs any work queued on the main looper during start-up before the test inspects the
        // activity.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static MainActivity launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static GridView page(MainActivity activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.emojiset_pager);
        // instantiateItem returns the page fragment for that position; measuring and laying out
        // its grid at 480×800 px makes it create the child views that getChildCount and getChildAt
        // read.
        GridView grid = (GridView) ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    private static int colour(MainActivity activity, int id) {
        return activity.getResources().getColor(id);
    }

    private static Bitmap tapFirstEmojiAndRead(MainActivity activity, boolean pick) throws Exception {
        GridView grid = page(activity, 0);
        // Taps the first cell; the pick flag chooses whether the result is read from the
        // activity's result or from the chooser it started.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Uri uri;
        if (pick) {
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            uri = shadowOf(activity).getResultIntent().getData();
        } else {
            // In share mode the started intent is the chooser, whose EXTRA_INTENT holds the
            // ACTION_SEND that carries the image Uri.
            Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/png", send.getType());
            uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        }
        // Opening the Uri through the content resolver reads the PNG back through the
        // FileProvider.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void startShowsBannerAndBarColourOfTheBackgroundChoice() {
        for (boolean black : new boolean[] {false, true}) {
            saveBlack(black);
            MainActivity activity = launch();
            assertTrue(activity.getSupportActionBar().getCustomView() instanceof ImageView);
            // The action bar container's colour is read through reflection from its mBackground
            // field.
            ColorDrawable bar = ReflectionHelpers.getField(activity.findViewById(R.id.action_bar_container), "mBackground");
            assertEquals(colour(activity, black ? R.color.dark_color : R.color.light_color), bar.getColor());
        }
    }

    @Test
    public void pagerHasAPageForEachSetShowingAllItsImages() throws Exception {
        MainActivity activity = launch();
        String[] folders = Config.EMOJI_ASSET_FOLDERS;
        assertEquals(folders.length, ((ViewPager) activity.findViewById(R.id.emojiset_pager)).getAdapter().getCount());
        for (int i = 0; i < folders.length; i++)
            assertEquals(activity.getAssets().list(folders[i]).length, page(activity, i).getChildCount());
    }

    @Test
    public void menuItemMailsTheRequestAndRedrawsPagesInTheSavedStyle() {
        MainActivity activity = launch();
        // Nothing was saved yet, so the first page starts with the light colour.
        assertEquals(colour(activity, R.color.light_color), ((ColorDrawable) page(activity, 0).getBackground()).getColor());
        saveBlack(true);
        // A PopupMenu supplies a real Menu for onCreateOptionsMenu to fill.
        Menu menu = new PopupMenu(activity, new View(activity)).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(R.id.requestEmoji));
        ShadowLooper.idleMainLooper();

        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:requests@mail.example?"));
        // The page is rebuilt after the menu action and now uses the dark colour saved before it.
        assertEquals(colour(activity, R.color.dark_color), ((ColorDrawable) page(activity, 0).getBackground()).getColor());
    }

    @Test
    public void tapSharesAPngOfTheSavedSizeOnTheChosenBackground() throws Exception {
        for (boolean black : new boolean[] {false, true}) {
            saveBlack(black);
            MainActivity activity = launch();
            // The options menu, made at start, stores Large; a size saved after it is the one used.
            prefs(Preferences.PREFERENCES_NAME).edit().putInt(Preferences.KEY_SIZE, Emoji2Share.Size.Medium.ordinal()).commit();
            Bitmap image = tapFirstEmojiAndRead(activity, false);
            assertEquals(Emoji2Share.Size.Medium.pixels, image.getWidth());
            // Checks the corner pixel against the chosen background colour.
            assertEquals(black ? Color.BLACK : Color.WHITE, image.getPixel(0, 0));
        }
    }

    @Test
    public void pickModeHandsTheImageBackAndCloses() throws Exception {
        // Starting with ACTION_GET_CONTENT for images puts the activity in pick mode.
        MainActivity activity = launch(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
        assertTrue(tapFirstEmojiAndRead(activity, true).getWidth() > 0);
        assertTrue(activity.isFinishing());
    }

    @Test(expected = IllegalStateException.class)
    public void storedSizeOutOfRangeIsRefused() {
        MainActivity activity = launch();
        // values().length is one past the last ordinal, the smallest stored value out of range.
        prefs(Preferences.PREFERENCES_NAME).edit().putInt(Preferences.KEY_SIZE, Emoji2Share.Size.values().length).commit();
        activity.getEmojiSize();
    }

    @Test
    public void buttonsShareTheAppOpenStoreSearchesAndHelp() {
        MainActivity activity = launch();
        Intent send = click(activity, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.renvalio.flirty"));
        // Each promotion button opens a store search for a different publisher.
        assertEquals("market://search?q=pub:Sample+Publisher", click(activity, R.id.promo).getDataString());
        assertEquals("market://search?q=pub:Demo+Publisher", click(activity, R.id.promo3).getDataString());
        assertEquals("market://search?q=pub:Other+Publisher", click(activity, R.id.more).getDataString());
        click(activity, R.id.help);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof TitlelessDialog && help.isShowing());
    }

    @Test
    public void promotionsOpensEachOwnPageAndGoesBack() {
        Intent start = click(launch(), R.id.promo2);
        Promotions promotions = Robolectric.buildActivity(Promotions.class, start).setup().get();
        int[] controls = {R.id.shady, R.id.emojikids, R.id.smileyminis, R.id.classic, R.id.animated,
                R.id.emojistickers, R.id.lolli, R.id.silly, R.id.xxx, R.id.gangsta, R.id.football,
                R.id.collections, R.id.textsmileys, R.id.stickerworld, R.id.smileycreator, R.id.smart};
        // Every control must open its own page, so the set of page addresses has as many entries
        // as there are controls.
        Set<String> pages = new HashSet<>();
        for (int id : controls)
            pages.add(click(promotions, id).getDataString());
        assertEquals(controls.length, pages.size());
        // Back starts MainActivity and finishes Promotions.
        assertEquals(MainActivity.class.getName(), click(promotions, R.id.back).getComponent().getClassName());
        assertTrue(promotions.isFinishing());
    }

    @Test
    public void oldTempImagesAreClearedOnceADay() throws Exception {
        File folder = Emoji2Share.getTmpFolder(RuntimeEnvironment.getApplication());
        File old = new File(folder, "old.png");
        File fresh = new File(folder, "fresh.png");
        // Run 0 finds no stored delete time, so the cleanup runs; run 1 starts within a day of it,
        // so the recreated old file stays.
        for (int run = 0; run < 2; run++) {
            // fresh is created once and kept; its recent modification time keeps it younger than a
            // day.
            assertTrue(old.createNewFile() && (fresh.exists() || fresh.createNewFile()));
            old.setLastModified(System.currentTimeMillis() - 2 * DAY);
            launch();
            // The cleanup runs off the main thread, so this waits up to 40 × 50 ms = 2 s for the
            // stored time to appear, then 200 ms more.
            for (int i = 0; i < 40 && !prefs(Preferences.PREFERENCES_NAME).contains(Preferences.KEY_OLD_FILES_DELETE_TIME); i++)
                Thread.sleep(50);
            Thread.sleep(200);
            // The first start clears the old image; the second, within a day, leaves it.
            assertEquals(run == 1, old.exists());
            assertTrue(fresh.exists());
        }
    }

    @Test
    public void aTempFolderThatCannotBeMadeIsShownAsAnError() throws Exception {
        // A plain file with the temp folder's name makes mkdirs fail, so both the start-up cleanup
        // and the tap run into the IOException.
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "emojis").createNewFile());
        MainActivity activity = launch();
        String error = activity.getString(R.string.error_has_occured);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(error));
        ShadowToast.reset();
        GridView grid = page(activity, 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(error));
        // makeImage returned null, so share started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void ratePromptComesAfterEnoughLaunchesAndDays() {
        // Starting from 5 starts, first recorded 4 days ago: the next start makes 6, below 7, so
        // no dialog; the one after makes 7 and shows the prompt.
        prefs("apprater").edit().putLong("date_firstlaunch", System.currentTimeMillis() - 4 * DAY)
                .putLong("launch_count", 5).commit();
        launch();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        MainActivity activity = launch();
        rateButton(RATE).performClick();
        assertEquals("market://details?id=com.renvalio.flirty", shadowOf(activity).getNextStartedActivity().getDataString());

        // Clearing the flag turns prompts back on; the count reaches 8 at the next start, so it
        // prompts again.
        prefs("apprater").edit().putBoolean("dontshowagain", false).commit();
        launch();
        rateButton(NO_THANKS).performClick();
        launch();
        // The start after no thanks returns early, so only two dialogs were shown in all.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    /** The rate prompt's layout holds its text, then the buttons rate, later and no thanks. */
    private static View rateButton(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The content frame's first child is the LinearLayout that AppRater set as the dialog's
        // content view.
        return ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
    }
}
