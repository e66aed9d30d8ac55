/*
 * One question with its answer, as held in UserBaseEntity.qa_arr. It is Serializable so that
 * serializing a profile can include its qa_arr list.
 */
package com.bellevo.cola.entity;

import java.io.Serializable;

public class QueAndAnsEntity implements Serializable {
    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
