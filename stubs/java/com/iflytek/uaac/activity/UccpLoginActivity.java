/*
 * Stand-in for the iflytek uaac unified sign-in page. A plain screen with a user name field
 * (tag "uaac_user"), a password field (tag "uaac_password"), a sign-in button (tag "uaac_login")
 * and a cancel button (tag "uaac_cancel"). Signing in with both fields filled makes the token
 * Base64url(UTF-8 "<user name>:<password>", no padding), stores it as "token" in the
 * "cross_prefers" preferences and returns result 1234 with the extra "token". Cancel or back
 * returns RESULT_CANCELED.
 */
package com.iflytek.uaac.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;

public class UccpLoginActivity extends Activity {

    /** Result code of a sign-in that carries the token. */
    private static final int RESULT_TOKEN = 1234;

    private EditText userEdit;
    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText("统一身份认证登录");
        layout.addView(title);

        userEdit = new EditText(this);
        userEdit.setTag("uaac_user");
        userEdit.setHint("用户名");
        userEdit.setSingleLine(true);
        layout.addView(userEdit);

        passwordEdit = new EditText(this);
        passwordEdit.setTag("uaac_password");
        passwordEdit.setHint("密码");
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(passwordEdit);

        Button login = new Button(this);
        login.setTag("uaac_login");
        login.setText("登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        layout.addView(login);

        Button cancel = new Button(this);
        cancel.setTag("uaac_cancel");
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        layout.addView(cancel);

        setContentView(layout);
    }

    private void signIn() {
        String user = userEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (user.length() == 0) {
            Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.length() == 0) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        String token = Base64.encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        getSharedPreferences("cross_prefers", MODE_PRIVATE).edit().putString("token", token).apply();
        setResult(RESULT_TOKEN, new Intent().putExtra("token", token));
        finish();
    }
}
