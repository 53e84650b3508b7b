/*
 * Lets the user type a value and send it back to the calling activity. An empty field only shows a
 * toast and the screen stays. Otherwise the text is returned under the extra "result" with
 * RESULT_OK, and the activity finishes.
 */
package com.dortefen.wubarnlib.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dortefen.rn.utils.ToastUtil;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.dortefen.wubarnlib.R;

/**
 *  输入结果并通过setResult返回给调用方
 */

public class ResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // Read inside the click listener, so the variable must stay effectively final.
        EditText et_result = (EditText) findViewById(R.id.et_result);
        findViewById(R.id.btn_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                String result = et_result.getText().toString();
                // A click with an empty field sets no result and leaves the screen open.
                if (TextUtils.isEmpty(result)) {
                    ToastUtil.toastShort(ResultActivity.this, "请输入RESULT");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("result", result);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
