/*
 * Counts app starts in its own preferences file and, once seven starts and three days since the
 * first recorded start have both been reached, shows a rating dialog built in code. app_launched
 * is the entry point: it saves the new count and first-start time before it decides, and hands
 * over to showRateDialog. The dialog's buttons decide what happens next: rating opens the store
 * page, and rating or declining sets a flag that makes every later app_launched call return at
 * once.
 */
package com.renvalio.flirty;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks the user to rate the app once it has been launched often enough over enough days.
 */
public class AppRater {
    private static final String APP_TITLE = "Flirty Emojis";
    private static final String PREFERENCES_NAME = "apprater";
    private static final String KEY_DONT_SHOW_AGAIN = "dontshowagain";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_FIRST_LAUNCH = "date_firstlaunch";

    /**
     * These are indexes into the choices array in showRateDialog; index 2, no thanks, has no
     * constant and is handled only by the choice != LATER test.
     */
    private static final int RATE = 0, LATER = 1;
    private static final int DAYS_UNTIL_PROMPT = 3;
    private static final int LAUNCHES_UNTIL_PROMPT = 7;

    public static void app_launched(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_DONT_SHOW_AGAIN, false))
            return;

        SharedPreferences.Editor editor = prefs.edit();
        // The count is saved on every start, even past the threshold, so once both conditions hold
        // the dialog appears at each start until rate or no thanks sets the flag.
        long launchCount = prefs.getLong(KEY_LAUNCH_COUNT, 0) + 1;
        editor.putLong(KEY_LAUNCH_COUNT, launchCount);
        long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, 0);
        // A stored 0 means no first start has been recorded, so the first call records the current
        // time and the three-day wait counts from then.
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            editor.putLong(KEY_FIRST_LAUNCH, firstLaunch);
        }
        editor.commit();

        // The wait is 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms after firstLaunch; the L on 1000
        // makes the final product a long.
        if (launchCount >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000L)
            showRateDialog(context, prefs);
    }

    private static void showRateDialog(final Context context, final SharedPreferences prefs) {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("Rate " + APP_TITLE);
        LinearLayout l = new LinearLayout(context);
        l.setOrientation(LinearLayout.VERTICAL);

        TextView text = new TextView(context);
        text.setText("If you enjoy using " + APP_TITLE
                + ", please take a moment to rate it. Thanks for your support!");
        text.setPadding(4, 0, 4, 10);
        l.addView(text);

        // Rate and no thanks both end the prompts; later leaves them on for a later launch.
        String[] choices = {"Rate " + APP_TITLE, "Remind me later", "No, thanks"};
        for (int i = 0; i < choices.length; i++) {
            // Copying i gives each listener its own index, because the anonymous class can only
            // use a final local.
            final int choice = i;
            Button button = new Button(context);
            button.setText(choices[i]);
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (choice == RATE)
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                    if (choice != LATER)
                        prefs.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).commit();
                    dialog.dismiss();
                }
            });
            l.addView(button);
        }

        dialog.setContentView(l);
        dialog.show();
    }
}
