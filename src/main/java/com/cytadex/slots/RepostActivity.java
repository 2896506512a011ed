package com.cytadex.slots;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hands a post that tells the win to the share sheet, for Facebook, then finishes. MainActivity
 * sets lastWin before it starts this activity.
 */
public class RepostActivity extends Activity {
    public static double lastWin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent post = new Intent(Intent.ACTION_SEND);
        post.setType("text/plain");
        post.putExtra(Intent.EXTRA_TEXT, "I have just won " + String.format("%.0f", lastWin)
                + " coins in Slots! https://play.google.com/store/apps/details?id=com.cytadex.slots");
        startActivity(Intent.createChooser(post, "Share on Facebook"));
        finish();
    }
}
