/*
 * Shows one question with an editable answer and reports the outcome over EventBus before
 * finishing. start packs question, answer and type into the Intent, and onCreate reads them back
 * and shows the delete action only for type "1". Save posts a MessageEvent under a tag chosen by
 * type, delete posts the bare question string under "delete", and back simply finishes.
 */
package com.bellevo.cola.module.personal.activity.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellevo.cola.R;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.util.ToastUtil;

import org.simple.eventbus.EventBus;

/**
 * Answers one question. type "1" edits an answer already in the list ("toBack", or "delete");
 * any other type answers a newly chosen question ("finish", relayed by EditActivity).
 */
public class YourQuestionActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvQuestion;
    private EditText mEtAnswer;
    private String question;
    private String type;

    public static void start(Context context, String question, String answer, String type) {
        Intent intent = new Intent(context, YourQuestionActivity.class);
        intent.putExtra("question", question);
        intent.putExtra("answer", answer);
        intent.putExtra("type", type);
        // A non-Activity context has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there. When started from an Activity, the new screen joins the
        // caller's task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_question);
        question = getIntent().getStringExtra("question");
        type = getIntent().getStringExtra("type");
        mTvQuestion = findViewById(R.id.tv_question);
        mEtAnswer = findViewById(R.id.et_answer);
        mTvQuestion.setText(question);
        String answer = getIntent().getStringExtra("answer");
        mEtAnswer.setText(answer);
        // Places the cursor after the prefilled answer so that typing appends to it.
        mEtAnswer.setSelection(mEtAnswer.getText().length());
        findViewById(R.id.tv_delete).setVisibility("1".equals(type) ? View.VISIBLE : View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // Trimming first means an answer of only spaces counts as empty. It is rejected
                // with a toast and the screen stays open.
                String answer = mEtAnswer.getText().toString().trim();
                if ("".equals(answer)) {
                    ToastUtil.show("回答不能为空");
                    return;
                }
                // The tag decides which subscriber hears the event. Type "1" posts under "toBack";
                // anything else, including a null type (since "1".equals(null) is false), posts
                // under "finish".
                EventBus.getDefault().post(new MessageEvent(question, answer), "1".equals(type) ? "toBack" : "finish");
                finish();
                break;
            case R.id.tv_delete:
                // The event is the question string itself, so subscribers to "delete" identify the
                // entry by its question text.
                EventBus.getDefault().post(question, "delete");
                finish();
                break;
        }
    }
}
