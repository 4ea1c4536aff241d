// Stand-in for RongCloud CallKit's RongCallKit: records the started call; no audio or video is carried.
package io.rong.callkit;

import android.content.Context;

import java.util.ArrayList;

import io.rong.imlib.model.Conversation;

public class RongCallKit {
    private static GroupMembersProvider groupMembersProvider;
    private static CallSession callSession;

    public enum CallMediaType {
        CALL_MEDIA_TYPE_AUDIO, CALL_MEDIA_TYPE_VIDEO
    }

    public interface OnGroupMembersResult {
    }

    public interface GroupMembersProvider {
        ArrayList<String> getMemberList(String groupId, OnGroupMembersResult result);
    }

    /** The call last started. */
    public static final class CallSession {
        public final CallMediaType mediaType;
        public final ArrayList<String> userIds;

        CallSession(CallMediaType mediaType, ArrayList<String> userIds) {
            this.mediaType = mediaType;
            this.userIds = userIds;
        }
    }

    public static void setGroupMemberProvider(GroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    /** Invites userIds; with none given, the group's members come from the provider. */
    public static void startMultiCall(Context context, Conversation.ConversationType conversationType, String targetId,
                                      CallMediaType mediaType, ArrayList<String> userIds) {
        ArrayList<String> invited = userIds;
        if ((invited == null || invited.isEmpty()) && groupMembersProvider != null) {
            invited = groupMembersProvider.getMemberList(targetId, new OnGroupMembersResult() {
            });
        }
        // This stub only records the session, unlike the real CallKit, which opens its call screen
        // and invites the users.
        callSession = new CallSession(mediaType,
                invited == null ? new ArrayList<String>() : new ArrayList<>(invited));
    }

    public static CallSession getCallSession() {
        return callSession;
    }
}
