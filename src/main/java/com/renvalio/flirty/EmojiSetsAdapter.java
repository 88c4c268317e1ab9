package com.renvalio.flirty;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pager adapter with one EmojiSetFragment page for each emoji set folder.
 */
public class EmojiSetsAdapter extends FragmentStatePagerAdapter {
    private final String[] mFolders;
    private boolean mIsBlack;

    public EmojiSetsAdapter(Context context, FragmentManager fm, String[] folders, boolean isBlack) {
        super(fm);
        mFolders = folders;
        mIsBlack = isBlack;
    }

    @Override
    public Fragment getItem(int position) {
        return EmojiSetFragment.newInstance(mFolders[position], mIsBlack);
    }

    @Override
    public int getCount() {
        return mFolders.length;
    }

    /** Pages already shown are made anew, so they are drawn in the new style. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void notifyStyleChanged(boolean isBlack) {
        mIsBlack = isBlack;
        notifyDataSetChanged();
    }
}
