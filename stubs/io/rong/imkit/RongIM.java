// Stand-in for RongCloud IMKit's RongIM: a local chat service that connects, keeps user/group info and messages, and opens the app's conversation screen.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * A token names its user: the user id is the part of the token before '@' (the whole token when
 * it has none); an empty token is refused. Callbacks arrive on the main thread.
 */
public class RongIM {
    private static final RongIM instance = new RongIM();
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheProvidedUserInfo;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final Map<String, Group> groupInfoCache = new HashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<IUnReadMessageObserver, List<Conversation.ConversationType>> unreadObservers = new LinkedHashMap<>();
    private RongIMClient.ConnectionStatusListener connectionStatusListener;
    private String currentUserId;
    private UserInfo currentUserInfo;
    private int nextMessageId = 1;

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public static void init(Context context) {
        RongContext.init(context);
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The token is read locally to get the user id in this stub, unlike the real
                // IMKit, which sends it to RongCloud's server and gets the user id back.
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                    return;
                }
                int at = token.indexOf('@');
                instance.currentUserId = at < 0 ? token : token.substring(0, at);
                instance.reportStatus(ConnectionStatus.CONNECTED);
                callback.onSuccess(instance.currentUserId);
            }
        });
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheProvidedUserInfo = isCacheUserInfo;
    }

    public void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    /** The chat service's side: reports a connection change, e.g. the same user logging in elsewhere. */
    public void reportStatus(ConnectionStatus status) {
        if (status == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
            currentUserId = null;
        }
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(status);
        }
    }

    public void logout() {
        currentUserInfo = null;
        if (currentUserId != null) {
            currentUserId = null;
            reportStatus(ConnectionStatus.DISCONNECTED);
        }
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        refreshUserInfoCache(userInfo);
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    /** Whether sent messages carry the sender's info; every stored message here keys its sender by id. */
    public void setMessageAttachedUserInfo(boolean state) {
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        groupInfoCache.put(group.getId(), group);
    }

    /** From the cache, else from the provider (kept when the provider was set to be cached). */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = userInfoCache.get(userId);
        // The provider is called at once on the calling thread in this stub, and a cached entry is
        // kept only in memory; the real IMKit returns null for an uncached user, asks the provider
        // in the background, and keeps cached info in its local database.
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheProvidedUserInfo) {
                refreshUserInfoCache(info);
            }
        }
        return info;
    }

    public Group getGroupInfo(String groupId) {
        return groupInfoCache.get(groupId);
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startGroupChat(Context context, String targetGroupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetGroupId, title);
    }

    /** Opens rong://<package>/conversation/<type>?targetId=..&title=.., and marks that chat read. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        for (Message message : messages) {
            if (message.getConversationType() == type && message.getTargetId().equals(targetId)) {
                message.setRead(true);
            }
        }
        notifyUnreadObservers();
    }

    /** Notifications are never posted here, so the status is only confirmed (while connected). */
    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  final Conversation.ConversationNotificationStatus status,
                                                  final RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        // No request reaches a server in this stub, unlike the real SDK, which saves the setting
        // on RongCloud's server.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentUserId == null) {
                    callback.onError(RongIMClient.ErrorCode.IPC_DISCONNECT);
                    return;
                }
                callback.onSuccess(status);
            }
        });
    }

    /** Stores a message; one from anyone but the current user counts as unread. */
    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                              MessageContent content, long sentTime, final RongIMClient.ResultCallback<Message> callback) {
        final Message message = new Message(nextMessageId++, type, targetId, sentTime);
        message.setRead(senderUserId != null && senderUserId.equals(currentUserId));
        messages.add(message);
        notifyUnreadObservers();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }
        });
    }

    public void deleteMessages(int[] messageIds, final RongIMClient.ResultCallback<Boolean> callback) {
        boolean deleted = false;
        for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
            int id = it.next().getMessageId();
            for (int messageId : messageIds) {
                if (id == messageId) {
                    it.remove();
                    deleted = true;
                    break;
                }
            }
        }
        notifyUnreadObservers();
        final boolean result = deleted;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /** The latest message of each chat of the given types, newest first. */
    public List<Conversation> getConversationList(List<Conversation.ConversationType> types) {
        Map<String, Message> latest = new LinkedHashMap<>();
        for (Message message : messages) {
            if (types.contains(message.getConversationType())) {
                String key = message.getConversationType().getName() + "/" + message.getTargetId();
                Message known = latest.get(key);
                if (known == null || known.getSentTime() <= message.getSentTime()) {
                    latest.put(key, message);
                }
            }
        }
        List<Message> sorted = new ArrayList<>(latest.values());
        Collections.sort(sorted, new Comparator<Message>() {
            @Override
            public int compare(Message a, Message b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        List<Conversation> conversations = new ArrayList<>();
        for (Message message : sorted) {
            String title = message.getTargetId();
            if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                Group group = getGroupInfo(message.getTargetId());
                if (group != null) {
                    title = group.getName();
                }
            } else {
                UserInfo user = getUserInfo(message.getTargetId());
                if (user != null) {
                    title = user.getName();
                }
            }
            conversations.add(new Conversation(message.getConversationType(), message.getTargetId(), title));
        }
        return conversations;
    }

    public void addUnReadMessageCountChangedObserver(final IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        unreadObservers.put(observer, Arrays.asList(types));
        notifyUnreadObservers();
    }

    private void notifyUnreadObservers() {
        for (final Map.Entry<IUnReadMessageObserver, List<Conversation.ConversationType>> entry : unreadObservers.entrySet()) {
            int count = 0;
            for (Message message : messages) {
                if (!message.isRead() && entry.getValue().contains(message.getConversationType())) {
                    count++;
                }
            }
            final int unread = count;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    entry.getKey().onCountChanged(unread);
                }
            });
        }
    }
}
