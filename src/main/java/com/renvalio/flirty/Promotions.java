package com.renvalio.flirty;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.flurry.android.FlurryAgent;

/**
 * Screen listing other apps. Each button calls promoLauncher, and the button's view id picks the
 * store page.
 */
public class Promotions extends Activity
{

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.promotions);
		
		
	}
	/**
	 * Flurry sessions run from onStart to onStop. This screen keeps its own pair, separate from
	 * MainActivity's.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
		//Start Flurry Session
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		
	}
	
	/**
	 * Opens a new MainActivity and finishes this one, so this screen does not stay on the back
	 * stack.
	 */
	public void back (View v){
		
		Intent home = new Intent(this, MainActivity.class);
		//FLURRY EVENT CODE FOR BACK TO APP BUTTON
		FlurryAgent.onEvent("BackToApp", null);
		startActivity(home);
		finish();
		//CODE FOR TRANSITION FADE OFF
		overridePendingTransition(R.anim.fadeon, R.anim.fadeoff);
	}
	
	/**
	 * One shared ACTION_VIEW intent is reused. Each case sets its store URI, opens it, then logs a
	 * Flurry event named after the app. A view id with no case does nothing.
	 */
	public void promoLauncher (View v){
	    Intent ii = new Intent(android.content.Intent.ACTION_VIEW);
	    switch(v.getId()) {
	    
	    
	    case R.id.shady:
	    	//LAUNCH MARKET FOR SHADY
	    	ii.setData(Uri.parse("market://details?id=com.textsmileys.shady"));
	    	startActivity(ii);
	             
	    //FLURRY EVENT CODE FOR SHADY
	    	FlurryAgent.onEvent("Shady", null);
	    	break;
	                                                                
	    case R.id.emojikids:                                        
	    	//LAUNCH MARKET FOR EMOJI KIDS
	    	ii.setData(Uri.parse("market://details?id=com.emojiworld.kids"));
	    	startActivity(ii);
	             
	    //FLURRY EVENT CODE FOR EMOJI KIDS
	    	FlurryAgent.onEvent("EmojiWorldKids", null);
	    	break;   
	                                                                
	    case R.id.smileyminis:                                        
	    	//LAUNCH MARKET FOR SMILEY MINIS	
	    	ii.setData(Uri.parse("market://details?id=com.textsmileys.minis"));
	    	startActivity(ii);
	             
	    //FLURRY EVENT CODE FOR SMILEY MINIS
	    	FlurryAgent.onEvent("SmileyMinis", null);
	    	break;  
	    	                                                            
	    case R.id.classic:                                        
	    	//LAUNCH MARKET FOR CLASSIC
	    	ii.setData(Uri.parse("market://details?id=com.emojiworld.classic"));
	    	startActivity(ii);
	             
	    //FLURRY EVENT CODE FOR CLASSIC
	    	FlurryAgent.onEvent("Classic", null);
	    	break;  
	    	
	    case R.id.animated:
	    	//LAUNCH MARKET FOR ANIMATED
	    	ii.setData(Uri.parse("market://details?id=com.emojiworld.animated"));
	    	startActivity(ii);
	             
	    //FLURRY EVENT CODE FOR ANIMATED
	    	FlurryAgent.onEvent("Animated", null);
	    	break;    	
	    	                                                                
	    case R.id.emojistickers:                                        
	    	//LAUNCH MARKET FOR EMOJI STICKERS
	    	ii.setData(Uri.parse("market://details?id=com.stickerworld.emojistickers"));
	    	startActivity(ii);
	             
	    //FLURRY EVENT CODE FOR EMOJI STICKERS
	    	FlurryAgent.onEvent("EmojiStickers", null);
	    	break;    
	    	                                                                
	    case R.id.lolli:                                        
	    	//LAUNCH MARKET FOR LOLLI MEOWMEOW
	    	ii.setData(Uri.parse("market://details?id=com.stickerworld.lolli"));
	    	startActivity(ii);
	             
	    //FLURRY EVENT CODE FOR LOLLI MEOWMEOW
	    	FlurryAgent.onEvent("LolliMeowMeow", null);
	    	break; 
	    		                                                                
	    case R.id.silly:                                        
	    	//LAUNCH MARKET FOR SILLY
	    	ii.setData(Uri.parse("market://details?id=com.textsmileys.silly"));
	    	startActivity(ii);
	             
	    //FLURRY EVENT CODE FOR SILLY
	    	FlurryAgent.onEvent("Silly", null);
	    	break;
	    		
	    case R.id.xxx:                                        
	    	//xxx
	    	final String urlTwo = "http://promo.example/emojis";
			Intent iTwo = new Intent(android.content.Intent.ACTION_VIEW);
	        iTwo.setData(Uri.parse(urlTwo));
	        startActivity(iTwo);
	    		
	    //FLURRY EVENT CODE FOR XXX
	    	FlurryAgent.onEvent("XXXEmojis", null);
	    	break; 
	    		                                                                
	    case R.id.gangsta:                                        
	    	//LAUNCH MARKET FOR GANGSTA EMOTICONS
	    	ii.setData(Uri.parse("market://details?id=com.smartemoticons.gangsta"));
	    	startActivity(ii);
	             
	    //FLURRY EVENT CODE FOR GANGSTA EMOTICONS
	    	FlurryAgent.onEvent("GangstaEmoticons", null);
	    	break;  
	    	
	    case R.id.football:
	    	//LAUNCH MARKET FOR FOOTBALL EMOTICONS
	    	ii.setData(Uri.parse("market://details?id=com.smartemoticons.football"));
	    	startActivity(ii);
	             
	    //FLURRY EVENT CODE FOR FOOTBALL EMOTICONS
	    	FlurryAgent.onEvent("Football", null);
	    	break;
	    	
	    case R.id.collections:
	    	//LAUNCH MARKET FOR COLLECTIONS
	    	ii.setData(Uri.parse("market://details?id=com.emojiworld.collections"));
	    	startActivity(ii);
	             
	    //FLURRY EVENT CODE FOR COLLECTIONS
	    	FlurryAgent.onEvent("Collections", null);
	    	break; 
	    	
	    case R.id.textsmileys:                                        
	    	//LAUNCH MARKET FOR TEXT SMILEYS
	    	ii.setData(Uri.parse("market://details?id=com.textsmileys"));
	    	startActivity(ii);
	             
	    //FLURRY EVENT CODE FOR TEXT SMILEYS
	    	FlurryAgent.onEvent("TextSmileys", null);
	    	break; 
	    	
	    case R.id.stickerworld:                                        
	    	//LAUNCH MARKET FOR STICKER WORLD
	    	ii.setData(Uri.parse("market://details?id=com.stickerworld.stickerworld"));
	    	startActivity(ii);
	             
	    //FLURRY EVENT CODE FOR STICKER WORLD
	    	FlurryAgent.onEvent("StickerWorld", null);
	    	break; 
	    	
	    case R.id.smileycreator:                                        
	    	//LAUNCH MARKET FOR SMILEY CREATOR
	    	ii.setData(Uri.parse("market://details?id=com.indiedroidrevolution.emojicreator.free"));
	    	startActivity(ii);
	             
	    //FLURRY EVENT CODE FOR SMILEY CREATOR
	    	FlurryAgent.onEvent("SmileyCreator", null);
	    	break; 
	    	
	    case R.id.smart:                                        
	    	//LAUNCH MARKET FOR SMART EMOTICONS
	    	ii.setData(Uri.parse("market://details?id=com.smartemoticons"));
	    	startActivity(ii);
	             
	    //FLURRY EVENT CODE FOR SMART EMOTICONS
	    	FlurryAgent.onEvent("Smart", null);
	    	break; 
	    	
	    default:
	    	break;
	    }
	                  
		 
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		//End Flurry Session
				FlurryAgent.onEndSession(this);
	}
}
