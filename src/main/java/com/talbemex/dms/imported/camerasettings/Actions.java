/*
 * Holds one parsed KB rule action; CameraOptimizer reads only its parameters and skips actions
 * where they are null.
 */
package com.talbemex.dms.imported.camerasettings;

/**
 * One action of a KB rule with its parameters (null when the JSON has none).
 */
public class Actions {

    private String mAction;
    private Parameters mParameters;

    public void setAction(String action) {
        mAction = action;
    }

    public Parameters getParameters() {
        return mParameters;
    }

    public void setParameters(Parameters parameters) {
        mParameters = parameters;
    }
}
