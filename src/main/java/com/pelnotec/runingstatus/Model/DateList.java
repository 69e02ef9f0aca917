package com.pelnotec.runingstatus.Model;

/**
 * A journey date choice: the key sent to Running and the label shown in the list.
 */
public class DateList {
    private String textValue;
    private String textLabel;

    public DateList(String textValue, String textLabel) {
        this.textValue = textValue;
        this.textLabel = textLabel;
    }

    public String getTextValue() {
        return textValue;
    }

    public String getTextLabel() {
        return textLabel;
    }
}
