// Not a library class: the in-memory IM service behind the Tencent IM SDK and TUIKit stand-ins (the real service is
// remote and the SDK native). The process is one client: the SDK calls act as the logged-in user. A test or the app
// server's stand-in acts as the service: setProfile, createGroup, setGroupInfo, addGroupMembers, kickGroupMembers,
// dismissGroup, muteMember, send (as any user), forceOffline, reset. Results and events are posted to the main looper.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public final class LocalIMServer {
    public static final int ROLE_MEMBER = 200, ROLE_ADMIN = 300, ROLE_OWNER = 400, MAX_MEMBERS = 200;
    private static final LocalIMServer INSTANCE = new LocalIMServer();

    public static LocalIMServer get() { return INSTANCE; }

    /** A failed call, with the SDK's code and description. */
    public static final class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    public interface Op<T> {
        T run();
    }

    /** Runs op now and posts ok(result), or err(code, desc) if it failed, to the main looper. */
    public static <T> void call(Op<T> op, Consumer<T> ok, BiConsumer<Integer, String> err) {
        // Only a Failure reaches err. Any other exception from op is thrown to the caller on its
        // own thread, whereas the SDK reports a call's errors through its callback.
        try {
            T r = op.run();
            post(() -> ok.accept(r));
        } catch (Failure f) {
            post(() -> err.accept(f.code, f.getMessage()));
        }
    }

    public static void call(Runnable op, V2TIMCallback cb) {
        call(() -> { op.run(); return null; }, r -> cb.onSuccess(), cb::onError);
    }

    public static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    public static String conversationID(int type, String peer) {
        return (type == V2TIMConversation.V2TIM_GROUP ? "group_" : "c2c_") + peer;
    }

    private static final class User {
        String sig, nick, face;
        final List<V2TIMConversation> convs = new ArrayList<>(); // the top one first
    }

    private static final class Member {
        int role = ROLE_MEMBER, recvOpt;
        long muteUntil;
    }

    private static final class Group {
        String name, owner, face;
        long created = now(), infoTime = created, msgTime;
        final Map<String, Member> members = new LinkedHashMap<>();
    }

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private String login;
    private long seq;
    /** TUIKit's IMEventListeners and the open chats. */
    public final List<IMEventListener> listeners = new CopyOnWriteArrayList<>();
    volatile V2TIMGroupListener groupListener;

    private static long now() { return System.currentTimeMillis() / 1000; }

    private static boolean empty(String s) { return s == null || s.isEmpty(); }

    private User user(String id) { return users.computeIfAbsent(id, k -> new User()); }

    private Group group(String id) {
        Group g = id == null ? null : groups.get(id);
        if (g == null) throw new Failure(10010, "group not found");
        return g;
    }

    private static Member member(Group g, String user) {
        Member m = g.members.get(user);
        if (m == null) throw new Failure(10007, "not group member");
        return m;
    }

    private void fire(Consumer<IMEventListener> event) {
        for (IMEventListener l : listeners) post(() -> event.accept(l));
    }

    private void fireConversations() {
        List<V2TIMConversation> list = new ArrayList<>(user(login).convs);
        fire(l -> l.onRefreshConversation(list));
    }

    // ---- the service side

    public synchronized void reset() {
        users.clear();
        groups.clear();
        login = null;
        listeners.clear();
        groupListener = null;
    }

    public synchronized void setProfile(String user, String nick, String faceUrl) {
        User u = user(user);
        u.nick = nick;
        u.face = faceUrl;
    }

    /** The owner gets role 400, the others 200. */
    public synchronized void createGroup(String id, String name, String owner, String faceUrl, Collection<String> members) {
        if (groups.containsKey(id)) throw new Failure(10025, "group id already used");
        Group g = new Group();
        g.name = name;
        g.owner = owner;
        g.face = faceUrl;
        g.members.put(owner, new Member());
        g.members.get(owner).role = ROLE_OWNER;
        groups.put(id, g);
        addGroupMembers(id, members);
    }

    public synchronized void setGroupInfo(String id, String name, String faceUrl) {
        Group g = group(id);
        if (name != null) g.name = name;
        if (faceUrl != null) g.face = faceUrl;
        g.infoTime = now();
    }

    public synchronized void addGroupMembers(String id, Collection<String> members) {
        Group g = group(id);
        for (String m : members) g.members.putIfAbsent(m, new Member());
    }

    /** Tells the logged-in user when it was a member (kicked or not). */
    public synchronized void kickGroupMembers(String id, String opUser, List<String> kicked) {
        Group g = group(id);
        boolean seen = login != null && g.members.containsKey(login);
        List<V2TIMGroupMemberInfo> infos = new ArrayList<>();
        for (String k : kicked) if (g.members.remove(k) != null) infos.add(new V2TIMGroupMemberInfo(k));
        V2TIMGroupListener l = groupListener;
        if (seen && l != null && !infos.isEmpty())
            post(() -> l.onMemberKicked(id, new V2TIMGroupMemberInfo(opUser), infos));
    }

    public synchronized void dismissGroup(String id, String opUser) {
        Group g = group(id);
        groups.remove(id);
        V2TIMGroupListener l = groupListener;
        if (login != null && g.members.containsKey(login) && l != null)
            post(() -> l.onGroupDismissed(id, new V2TIMGroupMemberInfo(opUser)));
    }

    public synchronized void muteMember(String id, String user, long seconds) {
        member(group(id), user).muteUntil = seconds <= 0 ? 0 : now() + seconds;
    }

    public synchronized List<String> mutedMembers(String id) {
        List<String> muted = new ArrayList<>();
        for (Map.Entry<String, Member> e : group(id).members.entrySet())
            if (e.getValue().muteUntil > now()) muted.add(e.getKey());
        return muted;
    }

    /** Logs the user out as another device's login would; the client hears onForceOffline. */
    public synchronized void forceOffline() {
        if (login == null) return;
        login = null;
        fire(IMEventListener::onForceOffline);
    }

    /**
     * Sends msg from a user to a user (receiver) or a group (groupID) and returns its id. Each recipient's
     * conversation gets the message and moves to the top; a group member with receive option 1 gets nothing.
     */
    public synchronized String send(String from, V2TIMMessage msg, String receiver, String groupID) {
        Group g = null;
        Collection<String> to;
        if (!empty(groupID)) {
            g = group(groupID);
            if (member(g, from).muteUntil > now()) throw new Failure(10017, "muted");
            to = g.members.keySet();
        } else if (!empty(receiver)) {
            to = new LinkedHashSet<>(List.of(from, receiver));
        } else {
            throw new Failure(6017, "invalid parameters");
        }
        msg.msgID = "msg-" + ++seq;
        msg.sender = from;
        msg.groupID = g == null ? null : groupID;
        boolean changed = false;
        for (String r : to) {
            boolean me = r.equals(from);
            if (g != null && !me && g.members.get(r).recvOpt == 1) continue;
            V2TIMMessage m = me ? msg : msg.copy();
            m.self = m.read = me;
            m.userID = g != null ? null : me ? receiver : from;
            V2TIMConversation c = conversation(r, g != null ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C,
                    g != null ? groupID : m.userID);
            c.messages.add(m);
            if (!me) c.unread++;
            if (r.equals(login)) {
                changed = true;
                if (!me) fire(l -> l.onNewMessage(m));
            }
        }
        if (g != null) g.msgTime = now();
        if (changed) fireConversations();
        return msg.msgID;
    }

    private V2TIMConversation conversation(String owner, int type, String peer) {
        List<V2TIMConversation> convs = user(owner).convs;
        String id = conversationID(type, peer);
        V2TIMConversation c = null;
        for (V2TIMConversation x : convs) if (x.id.equals(id)) c = x;
        if (c == null) c = new V2TIMConversation(type, peer);
        convs.remove(c);
        convs.add(0, c);
        return c;
    }

    // ---- the client side, as the logged-in user

    public synchronized void login(String user, String sig) {
        if (empty(user) || empty(sig)) throw new Failure(6017, "invalid parameters");
        user(user).sig = sig;
        login = user;
    }

    public synchronized void logout() { login = null; }

    public synchronized String loginUser() { return login; }

    public synchronized String self() {
        if (login == null) throw new Failure(6014, "not logged in");
        return login;
    }

    public synchronized String nickname(String user) { return user == null ? null : user(user).nick; }

    public synchronized String faceUrl(String user) { return user == null ? null : user(user).face; }

    synchronized String showName(V2TIMConversation c) {
        if (c.type == V2TIMConversation.V2TIM_GROUP) {
            Group g = groups.get(c.peer);
            return g == null ? c.peer : g.name;
        }
        String nick = user(c.peer).nick;
        return empty(nick) ? c.peer : nick;
    }

    public synchronized List<V2TIMConversation> conversations() { return new ArrayList<>(user(self()).convs); }

    public synchronized void deleteConversation(String conversationID) {
        user(self()).convs.removeIf(c -> c.id.equals(conversationID));
    }

    /** The messages of a conversation, oldest first; they are marked read. */
    public synchronized List<V2TIMMessage> readMessages(int type, String peer) {
        String id = conversationID(type, peer);
        for (V2TIMConversation c : user(self()).convs) {
            if (!c.id.equals(id)) continue;
            c.unread = 0;
            for (V2TIMMessage m : c.messages) m.read = true;
            return new ArrayList<>(c.messages);
        }
        return new ArrayList<>();
    }

    /** The members of a group the logged-in user is in, the user first. */
    public synchronized List<String> members(String groupID) {
        Group g = group(groupID);
        member(g, self());
        return new ArrayList<>(g.members.keySet());
    }

    synchronized void quitGroup(String groupID) {
        Group g = group(groupID);
        if (member(g, self()).role == ROLE_OWNER) throw new Failure(10009, "the owner can't quit");
        g.members.remove(login);
    }

    synchronized void mute(String groupID, String user, int seconds) {
        Group g = group(groupID);
        Member target = member(g, user);
        if (member(g, self()).role < ROLE_ADMIN || target.role == ROLE_OWNER) throw new Failure(10004, "forbidden");
        target.muteUntil = seconds <= 0 ? 0 : now() + seconds;
    }

    synchronized void setReceiveOpt(String groupID, int opt) {
        if (opt < 0 || opt > 2) throw new Failure(6017, "invalid parameters");
        member(group(groupID), self()).recvOpt = opt;
    }

    synchronized List<V2TIMGroupMemberFullInfo> membersInfo(String groupID, List<String> users) {
        Group g = group(groupID);
        self();
        List<V2TIMGroupMemberFullInfo> list = new ArrayList<>();
        for (String u : users) {
            member(g, u);
            list.add(new V2TIMGroupMemberFullInfo(u));
        }
        return list;
    }

    public synchronized List<TIMGroupDetailInfoResult> groupInfo(List<String> groupIDs) {
        self();
        List<TIMGroupDetailInfoResult> list = new ArrayList<>();
        for (String id : groupIDs) {
            Group g = group(id);
            list.add(new TIMGroupDetailInfoResult(id, g.name, g.owner, g.face, g.created, g.infoTime, g.msgTime,
                    g.members.size(), MAX_MEMBERS));
        }
        return list;
    }

    public synchronized TIMGroupSelfInfo selfInfo(String groupID) {
        Member m = member(group(groupID), self());
        return new TIMGroupSelfInfo(m.role, m.recvOpt);
    }
}
