// Stand-in for RongCloud IMLib's RongIMClient: the callback and status types the chat stand-in answers through.
package io.rong.imlib;

public class RongIMClient {

    /**
     * This stub has only one error code and three connection states, while RongCloud's enums have
     * many more.
     */
    public enum ErrorCode {
        /** The operation needs a connection and there is none. */
        IPC_DISCONNECT
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /** Answers connect: onSuccess gets the connected user's id. */
    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus connectionStatus);
    }
}
