/*
 * Registration form. On each click of the register button, detectionEditView reads the four
 * fields, runs its checks in a fixed order and shows the toast for the first one that fails. Only
 * when all checks pass is a RegisterTask started. That task sends the name, password and email
 * copied here and closes the screen on success.
 */
package com.bridefen.android.vcpaper;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.util.TextUtil;

public class UserRegisterActivity extends Activity {
    /**
     * Limits are counted in characters of the trimmed text. The name limit is inclusive, so a
     * 30-character name passes and a 31-character one fails.
     */
    private static final int LIMIT_SIZE_NAME = 30;
    /**
     * Password bounds are both inclusive: lengths 6 and 30 pass, while 5 and 31 fail.
     */
    private static final int LIMIT_SIZE_PASSWORD_MIN = 6;
    private static final int LIMIT_SIZE_PASSWORD_MAX = 30;
    ProgressBar progressBar;
    /**
     * Package-visible so RegisterTask can read them. They hold the trimmed values from the latest
     * detectionEditView call, even one that failed.
     */
    String name;
    String email;
    String password;

    // 页面元素
    private EditText nameEditText;
    private EditText emailEditText;
    private EditText passwordEditText;
    private EditText passwrod2EditText;
    private String password2;

    /**
     * 输入内容是否符合要求
     * @return boolean
     */
    final boolean detectionEditView() {
        // All four fields are overwritten before any check runs, so each click validates exactly
        // what is on screen.
        name = nameEditText.getText().toString().trim();
        email = emailEditText.getText().toString().trim();
        password = passwordEditText.getText().toString().trim();
        password2 = passwrod2EditText.getText().toString().trim();

        // 是否为空
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(email) || TextUtils.isEmpty(password)
                || TextUtils.isEmpty(password2)) {
            // Whitespace-only input counts as empty because every value is trimmed. Checks stop at
            // the first failure. For example, with name "abc", a valid email and password "12345",
            // the name and email checks pass, then length 5 < 6 shows the minimum-length toast and
            // the later checks never run.
            Toast.makeText(this, getString(R.string.vc_reader_write_full_content), Toast.LENGTH_SHORT).show();
        }
        // 用户名是否合法 1-30位
        else if (name.length() > LIMIT_SIZE_NAME) {
            Toast.makeText(this, getString(R.string.vc_reader_toast_user_limit_name), Toast.LENGTH_SHORT).show();
        }
        // 用户名首字母是否为字母
        else if (!TextUtil.isBeginningWithLetter(name)) {
            Toast.makeText(this, getString(R.string.vc_reader_toast_user_limit_name_with_letter), Toast.LENGTH_SHORT).show();
        }
        // 检查邮件是否合法
        else if (!TextUtil.isEmail(email)) {
            Toast.makeText(this, getString(R.string.vc_reader_toast_user_error_mail), Toast.LENGTH_SHORT).show();
        }
        // 检查密码是否合法 6-30位
        else if (password.length() < LIMIT_SIZE_PASSWORD_MIN) {
            Toast.makeText(this, getString(R.string.vc_reader_toast_user_limit_password_min), Toast.LENGTH_SHORT).show();
        } else if (password.length() > LIMIT_SIZE_PASSWORD_MAX) {
            Toast.makeText(this, getString(R.string.vc_reader_toast_user_limit_password_max), Toast.LENGTH_SHORT).show();
        }
        // 检查密码复杂度
        else if (TextUtil.isSimplenessToPassword(password)) {
            Toast.makeText(this, getString(R.string.vc_reader_toast_user_limit_password_simpleness), Toast.LENGTH_SHORT).show();
        }
        // 两次密码比较
        else if (!password2.equals(password)) {
            // Both entries were trimmed, so they match even if one was typed with surrounding
            // spaces.
            Toast.makeText(this, getString(R.string.vc_reader_toast_user_differ_password), Toast.LENGTH_SHORT).show();
        }
        // 输入合法
        else {
            return true;
        }
        // 不合法
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(0, R.anim.push_right_out);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.vc_reader_user_register);

        // 回退到上一页
        Button backLabel = (Button) this.findViewById(R.id.newsfavilatelisttitle_back);
        backLabel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserRegisterActivity.this.finish();
            }
        });

        Button registerButton = (Button) this.findViewById(R.id.newsfavilatelisttitle_rightbtn);
        registerButton.setVisibility(View.VISIBLE);
        registerButton.setText(getString(R.string.vc_reader_register));
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task starts only when every check passes, so RegisterTask always sends
                // values that passed the latest validation.
                if (detectionEditView()) {
                    new RegisterTask(UserRegisterActivity.this).execute();
                }
            }
        });

        progressBar = (ProgressBar) this.findViewById(R.id.loading_progress);

        // 获取界面元素
        nameEditText = (EditText) this.findViewById(R.id.vc_reader_register_name);
        emailEditText = (EditText) this.findViewById(R.id.vc_reader_register_email);
        passwordEditText = (EditText) this.findViewById(R.id.vc_reader_register_passwd);
        passwrod2EditText = (EditText) this.findViewById(R.id.vc_reader_register_passwd_again);
    }
}
