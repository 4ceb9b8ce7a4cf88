/*
 * Login screen that collects a name and password and rejects empty input with a toast. Otherwise
 * it starts a LoginTask, which reads the fields and progress bar below and closes this screen on
 * success. A text link opens the registration screen on top of this one.
 */
package com.bridefen.android.vcpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bridefen.android.models.User;
import com.bridefen.android.pad.test.R;

public class UserLoginActivity extends Activity {
    /**
     * These fields are package-visible because LoginTask reads them directly; user is written by
     * LoginTask's background step.
     */
    ProgressBar progressBar;
    EditText usernameEditText;
    EditText passwordEditText;
    User user;

    @Override
    public void finish() {
        super.finish();
        // Plays the slide-out-right animation on every close, including the one LoginTask triggers
        // on success.
        this.overridePendingTransition(0, R.anim.push_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.vc_reader_news_search);
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.vc_reader_user_login);

        Button backLabel = (Button) this.findViewById(R.id.newsfavilatelisttitle_back);
        backLabel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserLoginActivity.this.finish();
            }
        });

        // 获取界面元素
        // 用户
        usernameEditText = (EditText) this.findViewById(R.id.vc_reader_login_name);
        passwordEditText = (EditText) this.findViewById(R.id.vc_reader_login_passwd);

        // 登录
        Button loginButton = (Button) this.findViewById(R.id.newsfavilatelisttitle_rightbtn);
        loginButton.setVisibility(View.VISIBLE);
        loginButton.setText(getString(R.string.vc_reader_login));
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks use trimmed text, so input made only of spaces counts as empty;
                // LoginTask trims the same way before sending.
                if (TextUtils.isEmpty(usernameEditText.getText().toString().trim())
                        || TextUtils.isEmpty(passwordEditText.getText().toString().trim())) {
                    Toast.makeText(UserLoginActivity.this, getString(R.string.vc_reader_write_full_content), Toast.LENGTH_SHORT).show();
                    return;
                }
                new LoginTask(UserLoginActivity.this).execute();
            }
        });

        TextView registerTextView = (TextView) this.findViewById(R.id.vc_reader_dialog_register_click);
        registerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration opens above this screen, so after RegisterTask closes it the user
                // is back here to log in.
                Intent intent = new Intent(UserLoginActivity.this, UserRegisterActivity.class);
                UserLoginActivity.this.startActivity(intent);
                UserLoginActivity.this.overridePendingTransition(R.anim.push_left_in, 0);
            }
        });

        // Assigned after the listeners but still inside onCreate, so it is set before any click
        // can start a task that shows it.
        progressBar = (ProgressBar) this.findViewById(R.id.loading_progress);
    }
}
