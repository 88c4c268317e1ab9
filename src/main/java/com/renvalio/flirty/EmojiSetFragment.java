/*
 * Shows one emoji set as a grid. newInstance stores the folder and the background choice in the
 * fragment's arguments. onCreateView lists the files in that assets folder and builds a GridView
 * whose adapter decodes each file into an ImageView. A tap builds an Emoji from the folder and the
 * tapped file name and passes it to the host activity, which must implement
 * OnEmojiSelectedListener or the cast throws.
 */
package com.renvalio.flirty;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * One page of the pager: a grid of every image in one assets folder. A tap hands the emoji to
 * the activity, which implements OnEmojiSelectedListener.
 */
public class EmojiSetFragment extends Fragment {
    private static final String ARG_FOLDER = "folder";
    private static final String ARG_BLACK = "black";

    public interface OnEmojiSelectedListener {
        void onEmojiSelected(Emoji emoji);
    }

    /**
     * The settings go in the arguments bundle, not in fields, so they survive when the system
     * recreates the fragment.
     */
    static EmojiSetFragment newInstance(String assetSubFolder, boolean isBlack) {
        Bundle args = new Bundle();
        args.putString(ARG_FOLDER, assetSubFolder);
        args.putBoolean(ARG_BLACK, isBlack);
        EmojiSetFragment fragment = new EmojiSetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String folder = getArguments().getString(ARG_FOLDER);
        String[] files;
        try {
            files = getActivity().getAssets().list(folder);
        } catch (IOException e) {
            // A folder that cannot be listed gives an empty grid instead of a crash.
            files = new String[0];
        }
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(GridView.AUTO_FIT);
        // 72 dp converted to pixels: at density 2.0 each column is 144 px, and AUTO_FIT fits as
        // many columns as the width allows.
        grid.setColumnWidth((int) (72 * getResources().getDisplayMetrics().density));
        grid.setBackgroundColor(getResources().getColor(
                getArguments().getBoolean(ARG_BLACK) ? R.color.dark_color : R.color.light_color));
        // Layout id 0 is never inflated because getView is overridden; each call creates a new
        // ImageView and decodes the asset again.
        grid.setAdapter(new ArrayAdapter<String>(getActivity(), 0, files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = new ImageView(getContext());
                image.setAdjustViewBounds(true);
                try (InputStream in = getContext().getAssets().open(folder + "/" + getItem(position))) {
                    image.setImageBitmap(BitmapFactory.decodeStream(in));
                } catch (IOException e) {
                    // A file that fails to open leaves an empty cell, which can still be tapped.
                    e.printStackTrace();
                }
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((OnEmojiSelectedListener) getActivity()).onEmojiSelected(
                        new Emoji(folder, (String) parent.getItemAtPosition(position)));
            }
        });
        return grid;
    }
}
