package com.iflytek.cip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.iflytek.cip.R;
import com.iflytek.cip.base.PlainActivity;

/**
 * Personal registration, opened by LoginActivity for request INTENT_REGISTER. Registering returns RESULT_OK
 * with the entered login_name_value and password_value and the login type ("0" personal), which
 * LoginActivity then logs in with.
 */
public class RegisterActivity extends PlainActivity {

    private EditText loginNameEdt;
    private EditText passwordEdt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginNameEdt = addField(R.string.screens_login_name);
        passwordEdt = addField(R.string.screens_password);
        addButton(R.string.screens_register, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("login_name_value", loginNameEdt.getText().toString().trim());
                intent.putExtra("password_value", passwordEdt.getText().toString());
                intent.putExtra("type", getType());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /** The login type returned: "0" personal, "1" company (LoginActivity's LOGIN_TYPE). */
    protected String getType() {
        return "0";
    }

    @Override
    protected int getTitleRes() {
        return R.string.screens_register;
    }
}
