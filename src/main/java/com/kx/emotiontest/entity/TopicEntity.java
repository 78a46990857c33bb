/*
 * One question: its title, its answer options, and an index field that starts at -1.
 */
package com.kx.emotiontest.entity;

import java.util.ArrayList;

public class TopicEntity {
    public String title;
    public int index = -1;
    public ArrayList<AnswerEntity> topics = new ArrayList<>();

}
