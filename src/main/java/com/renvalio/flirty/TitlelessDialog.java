/*
 * A Dialog with its title bar removed; requestWindowFeature runs in the constructor because it
 * must come before any content is set.
 */
package com.renvalio.flirty;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class TitlelessDialog extends Dialog {
	
	// ======================================
	// Constructors
	// ======================================
	
	/** 
	 * Instantiates a new TitlelessDialog object. 
	 */
	public TitlelessDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
