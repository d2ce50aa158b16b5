/*
 * Renders the passed text as black 40px text on a 960px-wide bitmap with the default background
 * colour, and shows that bitmap. On a button tap it writes the bitmap to the app cache as a PNG
 * and offers it through a share chooser. The bitmap is kept in a field so that share compresses
 * the same pixels drawn in onCreate.
 */
package com.soltanex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.soltanex.bengalibible.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws the shared verse or note ("text", HTML after a verse number or "00") onto an image, shows
 * it, and shares it as a PNG.
 */
public class DefaultImageShareActivity extends AppCompatActivity {

    private Bitmap image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_share);
        // Leading digits are stripped before HTML parsing, so "12<b>Word</b>" renders as a bold
        // "Word". The "text" extra must be present.
        CharSequence text = Html.fromHtml(getIntent().getStringExtra("text").replaceFirst("^[0-9]+", "").trim());
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(40);
        paint.setColor(Color.BLACK);
        // Wraps at 880px, which is the 960px bitmap width less a 40px margin on each side.
        StaticLayout layout = new StaticLayout(text, paint, 880, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        // The height is the wrapped text plus 40px above and 40px below, matching the translate
        // that follows.
        image = Bitmap.createBitmap(960, layout.getHeight() + 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(ContextCompat.getColor(this, R.color.default_bg));
        canvas.translate(40, 40);
        layout.draw(canvas);
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(image);
        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    private void share() {
        File file = new File(getCacheDir(), "share/verse.png");
        // Creates the share folder in the cache, because FileOutputStream fails when the folder is
        // missing. Each share overwrites the same file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The authority must be one declared for a FileProvider whose paths cover this cache file,
        // or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, "com.soltanex.bengalibible.share", file);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/png");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the chosen app read the content URI.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, getString(R.string.share)));
    }
}
