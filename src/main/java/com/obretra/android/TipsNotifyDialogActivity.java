/*
 * Shows the string passed in the "text" extra as HTML and closes the screen when the button is
 * tapped.
 */
package com.obretra.android;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class TipsNotifyDialogActivity extends Activity implements View.OnClickListener {

    private static final String HTML_PARAGRAPH_TEMPLATE = "<p>%s</p>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips_notify_dialog);

        String extra = getIntent().getStringExtra("text");
        TextView textView = (TextView) findViewById(R.id.fullscreen_content);
        // The text is wrapped in a paragraph before Html.fromHtml parses it, so any tags inside
        // are rendered. A missing extra is formatted by %s as the word null.
        textView.setText(Html.fromHtml(String.format(HTML_PARAGRAPH_TEMPLATE, extra)));

        findViewById(R.id.dummy_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
