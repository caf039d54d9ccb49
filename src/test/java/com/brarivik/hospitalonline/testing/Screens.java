/*
 * Reads a running activity the way a user sees it and renders it to disk. texts walks the window's
 * view tree depth first, keeps the non-empty text of visible TextViews and skips hidden subtrees,
 * then does the same for a showing dialog found through dialog. save idles the main looper so
 * pending work lands, lays the decor view out at a fixed 1080x1920 pixels and draws it, then draws
 * any showing dialog centred over a dimmed backdrop. It writes the image as a PNG and prints the
 * texts.
 */
package com.brarivik.hospitalonline.testing;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLooper;

/** Looks at a screen as a user would: its visible texts, and a PNG of it under target/screens/. */
public final class Screens {

    /**
     * Pixel size of every saved image; the decor view is measured EXACTLY to it, and the bitmap
     * and the dialog's centring use it too.
     */
    private static final int W = 1080, H = 1920;

    private Screens() {
    }

    /** The showing dialog of the activity's dialog fragments, or null. */
    public static Dialog dialog(Activity a) {
        // Only a FragmentActivity holds dialog fragments, so any other activity gets null; the
        // first showing dialog in the fragment manager's order wins.
        if (a instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment) {
                    Dialog d = ((DialogFragment) f).getDialog();
                    if (d != null && d.isShowing()) return d;
                }
            }
        }
        return null;
    }

    /** Visible texts of the activity and, above it, of its showing dialog. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        Dialog d = dialog(a);
        if (d != null) collect(d.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is INVISIBLE or GONE ends the walk for its whole subtree, because the return
        // comes before the children are visited.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Draws the activity (and its dialog, dimmed behind) to target/screens/NAME.png and prints its texts. */
    public static File save(Activity a, String name) throws Exception {
        // Runs the queued main-thread tasks first, so results already posted, such as filled
        // adapters or set texts, are in the image.
        ShadowLooper.idleMainLooper();
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, W, H);
        Bitmap bmp = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        Dialog d = dialog(a);
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            // AT_MOST lets the dialog keep its own size up to the screen's. For example, a 900x600
            // dialog is translated by (90, 660), which centres it on the 1080x1920 canvas.
            dv.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.AT_MOST));
            dv.layout(0, 0, dv.getMeasuredWidth(), dv.getMeasuredHeight());
            // Black at alpha 120 of 255 darkens the activity already drawn, before the dialog goes
            // on top.
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.save();
            canvas.translate((W - dv.getWidth()) / 2f, (H - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        File out = new File("target/screens/" + name + ".png");
        // The path is relative to the working directory; mkdirs creates target/screens when it is
        // absent, and a file of the same name is overwritten.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("== screen " + name + " (" + a.getClass().getSimpleName() + "): " + texts(a));
        return out;
    }
}
