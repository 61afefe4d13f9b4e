package com.dralelin.cancertool.Base;

import android.content.Context;

import com.loopj.android.http.RequestParams;

/**
 * One request to be sent: holds its parameters, and excute sends it.
 */
public abstract class Command {

    /**
     * Given once to the constructor; subclasses send these in excute.
     */
    protected RequestParams requestParams;

    public Command(RequestParams requestParams) {
        this.requestParams = requestParams;
    }

    /**
     * Sends the request.
     *
     * @param context the caller's context
     */
    public abstract void excute(Context context);
}
