/*
 * Carries one question and its answer, as public mutable fields, from the answering screen to its
 * subscribers.
 */
package com.bellevo.cola.module.personal.activity.edit;

/**
 * A question and its answer, posted by YourQuestionActivity ("finish", "toBack").
 */
public class MessageEvent {
    public String question;
    public String answer;

    public MessageEvent(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }
}
