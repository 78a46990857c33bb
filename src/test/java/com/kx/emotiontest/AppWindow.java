/*
 * Runs the app interactively in a Swing window. A loop builds each activity the app starts, runs
 * queued mouse and key input, idles the main looper, retires finished activities and repaints the
 * window from the top activity's views. Input arrives on AWT threads and is only queued, so every
 * view is touched from the loop's thread. Intents with no component, meant for other apps, are
 * printed instead of opened, and so is each new toast. The loop ends when the window is closed or
 * the last activity finishes.
 */
package com.kx.emotiontest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

import backend.BackendServer;

/** The start command: plays the host for the app in a window; clicks, typed text and Escape (back) reach it. */
@RunWith(RobolectricTestRunner.class)
public class AppWindow {
    /**
     * Stack of running activities; the head is the one drawn and given input.
     */
    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    /**
     * AWT threads add to this queue while the loop drains it, so it must be safe for concurrent
     * use.
     */
    private final Queue<Runnable> input = new ConcurrentLinkedQueue<>();
    /**
     * The view that got ACTION_DOWN; the matching ACTION_UP goes to the same view even if a dialog
     * opened or closed in between.
     */
    private View touched;
    /**
     * Vertical offset at which the last dialog was drawn, used to map window y to dialog y.
     */
    private int dialogTop;

    @Test
    public void show() throws Exception {
        BackendServer.start();
        // AWT reads this when its first window is created, so it has to be set before the JFrame.
        System.setProperty("java.awt.headless", "false");
        JLabel screen = new JLabel();
        JFrame window = new JFrame("情感测试");
        window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        window.add(screen);
        screen.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                input.add(() -> touch(MotionEvent.ACTION_DOWN, e.getX(), e.getY()));
            }

            public void mouseReleased(MouseEvent e) {
                input.add(() -> touch(MotionEvent.ACTION_UP, e.getX(), e.getY()));
            }
        });
        Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
            if (e.getID() == KeyEvent.KEY_TYPED) input.add(() -> type(((KeyEvent) e).getKeyChar()));
        }, AWTEvent.KEY_EVENT_MASK);
        window.setVisible(true);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.kx.emotiontest");
        // Each round takes the next started intent, which is null when nothing new was started.
        for (int toasts = 0; window.isDisplayable(); intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            if (intent != null && intent.getComponent() == null) System.out.println("[to another app] " + intent.toUri(0) + " " + intent.getExtras());
            else if (intent != null) activities.push(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup());
            for (Runnable r; (r = input.poll()) != null; ) r.run();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            // A finishing activity is removed only after it is driven through pause, stop and
            // destroy, because the returned controller is never null. If any activity was removed,
            // the new head is paused and resumed.
            if (activities.removeIf(c -> c.get().isFinishing() && c.pause().stop().destroy() != null) && !activities.isEmpty()) {
                activities.peek().pause().resume();
            }
            if (activities.isEmpty()) return;
            if (ShadowToast.shownToastCount() != toasts) System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
            toasts = ShadowToast.shownToastCount();
            // The window is packed once, after the first frame gives the label its size.
            boolean first = screen.getIcon() == null;
            screen.setIcon(new ImageIcon(frame()));
            if (first) window.pack();
        }
    }

    private Activity top() {
        return activities.peek().get();
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The top activity, with a showing dialog drawn at its bottom. */
    private BufferedImage frame() {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog() != null) {
            View view = dialog().getWindow().getDecorView();
            view.measure(View.MeasureSpec.makeMeasureSpec(bitmap.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            view.layout(0, 0, bitmap.getWidth(), view.getMeasuredHeight());
            // The dialog is laid out at full width and drawn against the bottom edge over a dimmed
            // screen; dialogTop keeps that offset for touch mapping.
            dialogTop = bitmap.getHeight() - view.getHeight();
            canvas.drawARGB(96, 0, 0, 0);
            canvas.translate(0, dialogTop);
            view.draw(canvas);
        }
        BufferedImage image = new BufferedImage(bitmap.getWidth(), bitmap.getHeight(), BufferedImage.TYPE_INT_ARGB);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        image.setRGB(0, 0, bitmap.getWidth(), bitmap.getHeight(), pixels, 0, bitmap.getWidth());
        return image;
    }

    private void touch(int action, int x, int y) {
        // The target is chosen on press: the showing dialog if there is one, otherwise the top
        // activity.
        if (action == MotionEvent.ACTION_DOWN) touched = dialog() != null ? dialog().getWindow().getDecorView() : top().getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // Dialog touches are shifted up by dialogTop so their coordinates match where the dialog
        // was drawn.
        touched.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, touched == top().getWindow().getDecorView() ? y : y - dialogTop, 0));
    }

    private void type(char c) {
        View focus = top().getWindow().getDecorView().findFocus();
        // Escape acts as back; other characters go to the focused EditText and are dropped when
        // nothing editable has focus.
        if (c == KeyEvent.VK_ESCAPE) top().onBackPressed();
        else if (focus instanceof EditText) ((EditText) focus).append(String.valueOf(c));
    }
}
