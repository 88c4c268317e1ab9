package com.renvalio.flirty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Makes a PNG of one emoji at a chosen size on a black or white square, saves it in the temp
 * folder and shares it, or hands it back to the app that asked for an image.
 */
public class Emoji2Share {

    /** The side in pixels of the shared image. */
    public enum Size {
        Small(128), Medium(256), Large(512);

        final int pixels;

        Size(int pixels) {
            this.pixels = pixels;
        }
    }

    private static final String TMP_FOLDER = "emojis";
    private static final String AUTHORITY_SUFFIX = ".fileprovider";

    private final Context mContext;
    private final String mAssetSubFolder;
    private final String mFileName;
    private final Size mSize;
    private final boolean mIsBlack;

    public Emoji2Share(Context context, String assetSubFolder, String fileName, Size size, boolean isBlack) {
        mContext = context;
        mAssetSubFolder = assetSubFolder;
        mFileName = fileName;
        mSize = size;
        mIsBlack = isBlack;
    }

    /** The folder that holds the images made for sharing; EmojiTmpFolderHousekeeper clears it. */
    static File getTmpFolder(Context context) throws IOException {
        File folder = new File(context.getCacheDir(), TMP_FOLDER);
        if (!folder.isDirectory() && !folder.mkdirs())
            throw new IOException("Cannot create " + folder);
        return folder;
    }

    public void share() {
        Uri uri = makeImage();
        if (uri == null)
            return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(Intent.createChooser(intent, "Share Emoji:"));
    }

    public void returnImage(Activity activity) {
        Uri uri = makeImage();
        if (uri == null)
            return;
        Intent result = new Intent();
        result.setDataAndType(uri, "image/png");
        result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    /** Draws and saves the image; returns its content Uri, or null after showing the error. */
    private Uri makeImage() {
        Bitmap image = Bitmap.createBitmap(mSize.pixels, mSize.pixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(mIsBlack ? Color.BLACK : Color.WHITE);
        try (InputStream in = mContext.getAssets().open(mAssetSubFolder + "/" + mFileName)) {
            Bitmap emoji = BitmapFactory.decodeStream(in);
            canvas.drawBitmap(emoji, null, new Rect(0, 0, mSize.pixels, mSize.pixels),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
            File file = new File(getTmpFolder(mContext), mAssetSubFolder + "_" + mFileName);
            try (OutputStream out = new FileOutputStream(file)) {
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return FileProvider.getUriForFile(mContext, mContext.getPackageName() + AUTHORITY_SUFFIX, file);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getString(R.string.error_has_occured) + e.getMessage(),
                    Toast.LENGTH_SHORT).show();
            return null;
        }
    }
}
