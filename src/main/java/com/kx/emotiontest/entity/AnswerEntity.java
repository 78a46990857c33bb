/*
 * One answer option of a question: its display text and the score parsed for it.
 */
package com.kx.emotiontest.entity;

public class AnswerEntity {
    public String desc;
    public int fraction;
}
