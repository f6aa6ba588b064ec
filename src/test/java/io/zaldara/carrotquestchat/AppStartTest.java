/*
 * Starts the local server, launches LaunchActivity as the launcher would with an ACTION_MAIN
 * intent, and opens whatever activity it starts. It then waits until that screen shows some text,
 * prints the screen's class and texts, and checks that the screen is DialogsActivity. visibleTexts
 * is the helper that collects those texts from the view tree.
 */
package io.zaldara.carrotquestchat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.zaldara.carrotquestchat.ui.activities.DialogsActivity;
import io.zaldara.carrotquestchat.ui.activities.LaunchActivity;

/**
 * The app starts under TestCarrotApp from its launcher against the server stand-in and reaches the
 * conversations screen. Also the README's start command: it prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsFromLauncherAndReachesConversations() throws Exception {
        TestSupport.startServer();
        Robolectric.buildActivity(LaunchActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Activity screen = TestSupport.open(TestSupport.nextStartedActivity());
        // Waiting for any visible text means the screen has laid out its content rather than just
        // being created, so the printed list is not empty.
        TestSupport.waitUntil(() -> !visibleTexts(screen.getWindow().getDecorView()).isEmpty());
        System.out.println("Screen reached: " + screen.getClass().getName());
        System.out.println("Visible texts: " + visibleTexts(screen.getWindow().getDecorView()));
        assertEquals(DialogsActivity.class, screen.getClass());
    }

    /**
     * Walks the tree depth-first, parent before children; a hidden ViewGroup returns an empty list
     * at once, so none of its children are visited even if they are VISIBLE themselves.
     */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
