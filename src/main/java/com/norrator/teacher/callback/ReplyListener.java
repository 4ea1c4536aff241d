/*
 * Wraps another ResponseListener and forwards onError, onSuccess and hideLoading to it, running
 * the subclass's beforeReply hook only ahead of a successful reply.
 */
package com.norrator.teacher.callback;

import okhttp3.Call;

/**
 * Hands a request's reply on to the screen that sent it. beforeReply first sets the screen's
 * request-type field back to that request's, so the reply is read as its own request's even when
 * another request was sent after it.
 */
public abstract class ReplyListener implements ResponseListener {
    private final ResponseListener screen;

    protected ReplyListener(ResponseListener screen) {
        this.screen = screen;
    }

    /**
     * Runs on success only, just before the screen sees the response text.
     */
    protected abstract void beforeReply();

    @Override
    public void onError(Call call, Exception e, int id) {
        // Errors go straight through; beforeReply is not called for them.
        screen.onError(call, e, id);
    }

    @Override
    public void onSuccess(String response) {
        // The order matters: the hook must finish before the screen reads the response.
        beforeReply();
        screen.onSuccess(response);
    }

    @Override
    public void hideLoading() {
        screen.hideLoading();
    }
}
