/*
 * Plain dialog activity that shows the intent's "text" extra as HTML wrapped in a paragraph and
 * closes when its button is tapped.
 */
package com.obretra.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.obretra.android.R;

public class TipsNotifyDialogActivity extends Activity implements View.OnClickListener {

	private static final String TEXT_FORMAT = "<p>%s</p>";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tips_notify_dialog);

		String text = getIntent().getStringExtra("text");
		TextView tips = (TextView) findViewById(R.id.fullscreen_content);
		// The extra is inserted unescaped, so any HTML tags in it are rendered as markup.
		tips.setText(Html.fromHtml(String.format(TEXT_FORMAT, text)));
		findViewById(R.id.dummy_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		finish();
	}
}
