/*
 * Pairs the user's input with its corrected text and prints as JSON. Both fields are null after
 * the no-arg constructor.
 */
package kd.bos.ais.model;

import kd.bos.dataentity.serialization.SerializationUtils;

/**
 * 纠偏实体类
 */
public class SpellCorrection {

    /**
     * 用户输入
     */
    private String input;

    /**
     * 纠偏后的文本
     */
    private String correct;

    public SpellCorrection() {
    }

    /**
     * Stores both strings as given. Nothing checks that correct differs from input, so an
     * unchanged text is still a valid pair.
     */
    public SpellCorrection(String input, String correct) {
        this.input = input;
        this.correct = correct;
    }

    @Override
    public String toString() {
        return SerializationUtils.toJsonString(this);
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }
}
