package com.cytadex.slots;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the mail composer with a message that tells the win, then finishes. MainActivity sets
 * lastWin before it starts this activity.
 */
public class EmailActivity extends Activity {
    public static double lastWin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        email.putExtra(Intent.EXTRA_SUBJECT, "My big win in Slots");
        email.putExtra(Intent.EXTRA_TEXT, "I have just won " + String.format("%.0f", lastWin)
                + " coins in Slots! https://play.google.com/store/apps/details?id=com.cytadex.slots");
        startActivity(Intent.createChooser(email, "Send email"));
        finish();
    }
}
