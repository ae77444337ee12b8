package com.iflytek.cip.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cip.R;
import com.iflytek.mobilex.hybrid.base.BaseWebActivity;

/**
 * A plain screen: a title bar with a back button over a content area. The title is the intent's
 * "title" extra, or the screen's own title when there is none. A page named by the "extra_url"
 * (or "url") extra is shown in the content area with the app's plugins; subclasses add their
 * views to the content area with addText, addField and addButton.
 */
public abstract class PlainActivity extends BaseWebActivity {

    protected LinearLayout content;

    /** The title shown when the intent carries none. */
    protected abstract int getTitleRes();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        content = (LinearLayout) findViewById(R.id.plain_content);

        String title = getIntent().getStringExtra("title");
        TextView titleView = (TextView) findViewById(R.id.plain_title);
        titleView.setText(TextUtils.isEmpty(title) ? getString(getTitleRes()) : title);
        findViewById(R.id.plain_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String url = getIntent().getStringExtra("extra_url");
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("url");
        }
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    @Override
    protected ViewGroup buildWebContainer() {
        return content;
    }

    protected TextView addText(CharSequence text) {
        TextView view = new TextView(this);
        view.setText(text);
        content.addView(view);
        return view;
    }

    protected EditText addField(int hintRes) {
        EditText view = new EditText(this);
        view.setHint(hintRes);
        content.addView(view);
        return view;
    }

    protected Button addButton(int textRes, View.OnClickListener listener) {
        Button view = new Button(this);
        view.setText(textRes);
        view.setOnClickListener(listener);
        content.addView(view);
        return view;
    }

    /** A button that returns RESULT_OK to the screen that waits for this one. */
    protected Button addOkButton(int textRes) {
        return addButton(textRes, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
