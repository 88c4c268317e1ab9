/*
 * Hosts a pager of emoji sets and shares or returns the emoji the user taps. onCreate reads the
 * shared preferences to pick a light or dark theme, notes whether the launching intent asks for an
 * image, and builds the pager adapter. onEmojiSelected then either hands the image back to the
 * caller or shares it. Background and size live only in the preferences file, so the menus and
 * sharing re-read them on each call. onStart and onStop pair the analytics session, and the other
 * public View handlers open store pages, a share chooser or a help dialog.
 */
package com.renvalio.flirty;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.IOException;

public class MainActivity extends ActionBarActivity implements EmojiSetFragment.OnEmojiSelectedListener {

    private static final String APP_EMAIL_BODY = "Hey! Check out this new app I found.  It has the best hd emojis! ";
    private static final String APP_EMAIL_SUBJECT = ", Be A Flirt!";
	private static final String MARKET_NAME = "https://market.android.com/details?id=";
	private static final String APP_NAME = "com.renvalio.flirty";
	private static final String APP_TITLE = "Flirty Emojis";
	private static final String EMAIL = "requests@mail.example";
	
	private ViewPager mPager;
    private SharedPreferences mSharedPrefs;
    /**
     * True only when the activity was started by a get-content or pick request for an image MIME
     * type; it switches onEmojiSelected from sharing to returning a result.
     */
    private boolean mPickImage = false;
    private EmojiSetsAdapter mAdapter;
    
    
    /**
     * Action bar colors, loaded from resources in onCreate and chosen by the background
     * preference.
     */
    private int darkColor;
    private int lightColor;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mSharedPrefs = getSharedPreferences(Preferences.PREFERENCES_NAME, MODE_PRIVATE);
        		
        boolean isBlack = mSharedPrefs.getBoolean(Preferences.KEY_BLACK_BG, false);
        // The theme has to be set before super.onCreate and setContentView so the inflated views
        // pick it up.
        setTheme(isBlack ? R.style.Theme_Base_AppCompat : R.style.Theme_Base_AppCompat_Light);
        
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        
        darkColor = getResources().getColor(R.color.dark_color);
        lightColor = getResources().getColor(R.color.light_color);
        
        ActionBar bar = getSupportActionBar();
        bar.setDisplayShowHomeEnabled(false); 
        bar.setDisplayShowTitleEnabled(false);
        bar.setDisplayShowCustomEnabled(true);
        // A center-cropped image replaces the hidden home icon and title as the action bar's only
        // content.
        final ImageView banner = new ImageView(this);
        banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
        banner.setImageDrawable(getResources().getDrawable(R.drawable.emojibar));
        bar.setCustomView(banner);
        
        Intent intent = getIntent();

        String action = intent.getAction();
        String type = intent.getType();
        if ((Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_PICK.equals(action))
                && type != null) {
 
            if (type.startsWith("image/")) //if expects an image
                mPickImage = true;
        }

        mPager = (ViewPager) findViewById(R.id.emojiset_pager);
        mAdapter =
                new EmojiSetsAdapter(this, getSupportFragmentManager(),
                        Config.EMOJI_ASSET_FOLDERS, getIsBlackBackground());
        mPager.setAdapter(mAdapter);
         
        // Uses the same preference as the theme, so the bar color and the theme stay in step.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getIsBlackBackground() ? darkColor : lightColor));

       
        //rate app prompt
        AppRater.app_launched(this);
        
    }
    
    @Override
    public void onStart() {
        super.onStart();
        
        try {
            // Building the task or checking its schedule can throw IOException; the error is shown
            // as a toast and startup goes on.
            EmojiTmpFolderHousekeeper task = new EmojiTmpFolderHousekeeper(this);
            boolean shouldRun = task.isTimetoDeleteOldFiles();
            if(shouldRun){
                task.execute();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.error_has_occured) + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
      //Start Flurry Session
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        
        SharedPreferences.Editor edit = mSharedPrefs.edit();
        Emoji2Share.Size size = Emoji2Share.Size.values()[mSharedPrefs.getInt(Preferences.KEY_SIZE, 2)];
        // Every time the menu is created the stored size is overwritten with Large, then read back
        // and saved again together with the background flag.
        edit.putInt(Preferences.KEY_SIZE, Emoji2Share.Size.Large.ordinal());
        edit.commit();

        Emoji2Share.Size emojiSize = getEmojiSize();
        boolean isBlack = getIsBlackBackground();
        
        savePrefs(emojiSize, isBlack);
        
                return true;
    }

    @Override
    public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    	super.onCreateContextMenu(menu, v, menuInfo);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only this item has its own action: a mailto view intent to EMAIL with subject "Request
        // Emoji" and an empty body.
        if(item.getItemId() == R.id.requestEmoji){
        	//FLURRY EVENT CODE FOR REQUEST EMOJIS
        	FlurryAgent.onEvent("RequestEmoji", null);
         	//--BEGIN EMAIL CODE!!
        	final String uri = "mailto:" + EMAIL
        			+"?subject=Request Emoji&body=";
        	
        	Intent intent = new Intent(Intent.ACTION_VIEW);
        	Uri data = Uri.parse(uri);
        	intent.setData(data);
        	startActivity(intent);
        }
       
		// Runs for every item, after the email intent if there was one: the preferences are
		// re-read, written back, and the adapter is told the current background. Returning true
		// marks every item as handled, so none reaches the superclass.
		Emoji2Share.Size emojiSize = getEmojiSize();
        boolean isBlack = getIsBlackBackground();
        
        savePrefs(emojiSize, isBlack);
        
        mAdapter.notifyStyleChanged(isBlack);

        return true;
    }
    
    public boolean getIsBlackBackground(){
        return mSharedPrefs.getBoolean(Preferences.KEY_BLACK_BG,false);
    }

    public Emoji2Share.Size getEmojiSize(){
        // An absent key reads as 0, the first size; a stored index at or past the enum length
        // throws instead of indexing out of range.
        int size = mSharedPrefs.getInt(Preferences.KEY_SIZE, 0);
        if(size >= Emoji2Share.Size.values().length)
            throw new IllegalStateException("Emoji size is unknown!");
        return Emoji2Share.Size.values()[size];
    }

    
    private void savePrefs(Emoji2Share.Size emojiSize, boolean isBlack) {
        // commit writes synchronously, so reads made right after see the new values.
        SharedPreferences.Editor edit = mSharedPrefs.edit();
        edit.putBoolean(Preferences.KEY_BLACK_BG, isBlack);
        edit.putInt(Preferences.KEY_SIZE, emojiSize.ordinal());
        edit.commit();
    }

    @Override
    public void onEmojiSelected(Emoji emoji) {
        // Builds the share helper from the emoji's asset folder and file name plus the current
        // size and background preferences.
        Emoji2Share shareHelper = new Emoji2Share(this, emoji.getAssetSubFolder(), emoji.getFileName(),getEmojiSize(), getIsBlackBackground());
        // In picking mode the image goes back to the app that asked for it; otherwise a normal
        // share starts.
        if(mPickImage)
            shareHelper.returnImage(this);
        else
            shareHelper.share();
    }
    
    /**
     * The View parameter gives it the signature that android:onClick handlers need; it opens a
     * store search by publisher.
     */
    public void promo (View v) {
    	//LAUNCH MARKET SEARCH FOR PUBLISHER
         String url = "market://search?q=pub:Sample+Publisher";
         Intent i = new Intent(Intent.ACTION_VIEW);
         i.setData(Uri.parse(url));
         startActivity(i);
         //FLURRY EVENT CODE FOR Promo
         FlurryAgent.onEvent("AppPromo", null);
    }	
    
    public void promo2 (View v) {
    	Intent start = new Intent(this, Promotions.class);
		// The fade animations are set right after startActivity so they apply to this transition.
		startActivity(start);
		//CODE FOR TRANSTION FADEOFF
		overridePendingTransition(R.anim.fadeon, R.anim.fadeoff);
		//FLURRY EVENT CODE FOR PROMOTIONS
		FlurryAgent.onEvent("Promotions", null);
    }	
    
    public void promo3 (View v) {
    	//LAUNCH MARKET SEARCH FOR PUBLISHER
        String url = "market://search?q=pub:Demo+Publisher";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
        //FLURRY EVENT CODE FOR Promo 3
        FlurryAgent.onEvent("AppPromo3", null);
    	}	
    

	public void share(View v) {
		//FLURRY EVENT CODE FOR SHARE
		FlurryAgent.onEvent("ShareApp", null);

		// The subject reads "Flirty Emojis, Be A Flirt!". The body ends with the store link
		// MARKET_NAME + APP_NAME, i.e. ".../details?id=com.renvalio.flirty".
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, APP_TITLE + APP_EMAIL_SUBJECT);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, APP_EMAIL_BODY  + "\n\n" +
		MARKET_NAME + APP_NAME);
		sharingIntent.putExtra(Intent.EXTRA_TITLE, APP_TITLE + APP_EMAIL_SUBJECT);
		// The chooser lists every app that accepts plain text and lets the user pick one.
		startActivity(Intent.createChooser(sharingIntent, "Share This App:"));
		}
	
	public void more(View v){
		//FLURRY EVENT CODE FOR MoreApps
		FlurryAgent.onEvent("MoreApps", null);

        String url = "market://search?q=pub:Other+Publisher";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
        }
	
	public void help(View v) {
		// CODE FOR HELP / ABOUT DIALOG
		TitlelessDialog d = new TitlelessDialog(this);
		// The dialog content is built in code: the padding values are pixels, and setTextSize
		// takes scaled pixels.
		LinearLayout l = new LinearLayout(this);
		l.setOrientation(LinearLayout.VERTICAL);
		l.setPadding(10, 5, 10, 5);

		// Title // 
		TextView title = new TextView(this);
		title.setText(APP_TITLE + " How To");
		title.setPadding(0, 0, 0, 15);
		title.setTextSize(22);
		l.addView(title);

		// About Text // 
		TextView text = new TextView(this);
		text.setTextSize(16);


        //CODE FOR THE STRING
        String aboutText = "\nMethod 1:\nTo share a sticker, simply tap it, then select the chat app you want to share it with!\n\n";
        aboutText += "Method 2:\nUsing your favorite chat app, go to attach an image. Choose " + APP_TITLE + " then pick a sticker to share!\n";
		text.setText(aboutText);
		l.addView(text);

		// TitlelessDialog has no title bar, so the first TextView serves as the heading.
		d.setContentView(l);
		d.show();
        
	}
	
	@Override
	public void onStop()
	{
		// Ends the analytics session opened in onStart.
		super.onStop();
		//End Flurry Session
		FlurryAgent.onEndSession(this);
	}
    
}
