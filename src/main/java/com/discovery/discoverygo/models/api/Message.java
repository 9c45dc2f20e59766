/*
 * Holds one error's text with the code and label for its analytics event. Each is set through its
 * own setter, and only the text has a getter here.
 */
package com.discovery.discoverygo.models.api;

/**
 * An error's text, with the code and label its analytics event carries.
 */
public class Message {

    public String mErrorMessage;
    public String mErrorAnalyticCode;
    public String mErrorAnalyticLabel;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public void setErrorAnalyticCode(String errorAnalyticCode) {
        mErrorAnalyticCode = errorAnalyticCode;
    }

    public void setErrorAnalyticLabel(String errorAnalyticLabel) {
        mErrorAnalyticLabel = errorAnalyticLabel;
    }
}
