// Stand-in for the app's server: everything it holds, in memory.
package standin.server;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class State {
    static final String OWN_BUCKET = "standin";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static final class User {
        public final String code;
        /** phone, the password as the app sends it (SHA-1 hex), profile fields the app reads. */
        public String phone, passwordHash, nickName = "", userName = "", sex = "", lastSchool = "";
        public long lastSchoolCode = -1;
        public int admissionYear = -1;
        /** the app's LoginState code: 1 profile missing, 2 school missing, 3 complete. */
        public int regState = 1;
        /** avatar URL, the last fix the app reported (null until one), friends' and blocked users' codes. */
        public String avatar = "";
        public Double lat, lon;
        public final Set<String> friends = ConcurrentHashMap.newKeySet(), blacklist = ConcurrentHashMap.newKeySet();

        // Settings: the rest of the profile the settings screens edit ("0000-00-00" is the app's unset
        // birthday; colours are the background's two, as the app's palette starts them), whether the one sex change
        // was used, the user's schools (the first is the profile's school), and whether an unbind code was
        // confirmed (then a new phone may be bound).
        public String birthday = "0000-00-00", introduction = "", city = "", ltColor = "#F44336", rbColor = "#673AB7";
        public boolean sexChanged, unbindConfirmed;
        public final List<UserSchool> schools = new CopyOnWriteArrayList<>();

        public User(String code) {
            this.code = code;
        }

        // ---- the main screen and maps (HomeEndpoints): location privacy, aircraft, invites, friends' moments read
        /** the app's LocationPrivacyLevel code: 1 exact, 2 fuzzy, 3 frozen, 4 stealth. */
        public int locationState = 1;
        /** the aircraft in use, aircraft left (at most 3), when the next one comes back (ms), users invited. */
        public String aircraftCode = "plane";
        public int aircraftLeft = 3, invites;
        public long aircraftBackAt;
        /** this user's invite code, who invited them (null when nobody), when they last opened friends' moments (ms). */
        public final String inviteCode = random(4);
        public User invitedBy;
        public long subscribedSeenAt;
    }

    /** Settings: one of a user's schools: a school_code of the school table, the year they started. */
    public static final class UserSchool {
        public final long code;
        public final int year;

        public UserSchool(long code, int year) {
            this.code = code;
            this.year = year;
        }
    }

    /** Settings: a user's feedback; mediaUrl is what the app sent ("null" without a picture). */
    public static final class Suggestion {
        public final User from;
        public final String content, mediaUrl;

        Suggestion(User from, String content, String mediaUrl) {
            this.from = from;
            this.content = content;
            this.mediaUrl = mediaUrl;
        }
    }

    // ---- the main screen and maps (HomeEndpoints): bubbles and hellos
    /** A bubble: a short "I want" (type 1) or "I'm doing" (type 2) text left at a place until it expires. */
    public static final class Bubble {
        public final String id;
        public final User author;
        public final String text;
        public final int type;
        public final double lat, lon;
        public final long createdAt = System.currentTimeMillis(), expiresAt;
        public final Set<String> readBy = ConcurrentHashMap.newKeySet();

        Bubble(String id, User author, String text, int type, double lat, double lon, long expiresAt) {
            this.id = id;
            this.author = author;
            this.text = text;
            this.type = type;
            this.lat = lat;
            this.lon = lon;
            this.expiresAt = expiresAt;
        }
    }

    /** A "hi" from one user to another, from the map (bubble null) or to one of their bubbles. */
    public static final class Hello {
        public final User from, to;
        public final Bubble bubble;
        public final long createdAt = System.currentTimeMillis();

        Hello(User from, User to, Bubble bubble) {
            this.from = from;
            this.to = to;
            this.bubble = bubble;
        }
    }

    /** bubbles and hellos, oldest first. */
    final List<Bubble> bubbles = new CopyOnWriteArrayList<>();
    final List<Hello> hellos = new CopyOnWriteArrayList<>();

    /** A moment: its own text and images, or (spreadOf set) another user's moment passed on. */
    public static final class Moment {
        public final String id;
        public final User author;
        public final long createdAt = System.currentTimeMillis();
        public String text = "";
        public final List<String> images = new ArrayList<>();
        public Double lat, lon;
        public Moment spreadOf;
        /** the activity or land it was posted to (the app's out_type/out_code), null when none. */
        public Integer outType;
        public String outCode;
        /** moments: the name of that activity or land (its title in lists, activity_info's object_name). */
        public String outName = "";
        public int shares;
        /** creation (blog/blogcreate): the app's show_state, 1 public, 2 all but the world map, 3 friends, 4 only self. */
        public int visibility = 1;
        public final Set<String> likedBy = ConcurrentHashMap.newKeySet(), spreadBy = ConcurrentHashMap.newKeySet(), hiddenFrom = ConcurrentHashMap.newKeySet();
        /** moments: who has read it (blog/blogread). */
        public final Set<String> readBy = ConcurrentHashMap.newKeySet();
        public final List<Comment> comments = new CopyOnWriteArrayList<>();

        public Moment(String id, User author) {
            this.id = id;
            this.author = author;
        }
    }

    public static final class Comment {
        public final String id;
        public final Moment moment;
        public final User author, replyTo;
        public final String text;
        public final long createdAt = System.currentTimeMillis();

        public Comment(String id, Moment moment, User author, User replyTo, String text) {
            this.id = id;
            this.moment = moment;
            this.author = author;
            this.replyTo = replyTo;
            this.text = text;
        }
    }

    /** Something a user did to another's moment (a like, a spread, a comment), as the notice lists show it. */
    public static final class Event {
        public enum Kind { LIKE, SPREAD, COMMENT }

        public final String id;
        public final Kind kind;
        public final User actor;
        public final Moment moment;
        /** the comment for COMMENT, else null. */
        public final Comment comment;
        public final long createdAt = System.currentTimeMillis();
        public boolean read;

        Event(String id, Kind kind, User actor, Moment moment, Comment comment) {
            this.id = id;
            this.kind = kind;
            this.actor = actor;
            this.moment = moment;
            this.comment = comment;
        }
    }

    /** A friend request: from asks to; state 0 pending, 1 agreed, 2 ignored. */
    public static final class FriendRequest {
        public final String id;
        public final User from, to;
        public final String message;
        public final long createdAt = System.currentTimeMillis();
        public int state;
        /** messages: whether the asked user has listed it (it leaves their unread count then). */
        public boolean seen;

        FriendRequest(String id, User from, User to, String message) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.message = message;
        }
    }

    // ---- messages: private letters and system notices, activity notices, push client ids and queue
    /** A private letter (from a user) or a system notice (from null); contentType 1 text, 2 image (ImageInfo JSON, its name the object's address). */
    public static final class Letter {
        public final int id;
        public final User from, to;
        public final int contentType;
        public final String content;
        public final long createdAt = System.currentTimeMillis();
        public boolean read;

        Letter(int id, User from, User to, int contentType, String content) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.contentType = contentType;
            this.content = content;
        }
    }

    /** An activity the server announces to every user: its image and the place (objectType, objectCode) it opens. */
    public static final class Activity {
        /** image: the object key of its picture in the server's own bucket; name and description: the place's. */
        public final String code, image, objectCode, name, description;
        public final int objectType;
        public final long createdAt = System.currentTimeMillis();

        Activity(String code, String image, int objectType, String objectCode, String name, String description) {
            this.code = code;
            this.image = image;
            this.objectType = objectType;
            this.objectCode = objectCode;
            this.name = name;
            this.description = description;
        }
    }

    /** letters and system notices, oldest first. */
    final List<Letter> letters = new CopyOnWriteArrayList<>();
    /** activity notices, oldest first; account code -> when that user last listed them. */
    final List<Activity> activities = new CopyOnWriteArrayList<>();
    final Map<String, Long> activitiesSeen = new ConcurrentHashMap<>();
    /** account codes the server has sent its welcome notice to. */
    final Set<String> greeted = ConcurrentHashMap.newKeySet();
    /** "owner/peer" -> when owner removed the chat with peer from their table (it shows again on a newer letter). */
    final Map<String, Long> chatsRemoved = new ConcurrentHashMap<>();
    /** account code -> its device's push client id (user/syncclientinfo); client id -> transmissions waiting for it,
     * and the notifications (title and text, which the device shows) sent with them. */
    final Map<String, String> clientIds = new ConcurrentHashMap<>();
    final Map<String, java.util.Queue<String>> pushQueue = new ConcurrentHashMap<>();
    final Map<String, java.util.Queue<String>> notificationQueue = new ConcurrentHashMap<>();

    /** The activity the server runs for the place with this object code, or null when it runs none. */
    Activity activity(String objectCode) {
        for (Activity each : activities) {
            if (each.objectCode.equals(objectCode)) {
                return each;
            }
        }
        return null;
    }

    /** Queues a transmission (the app's Transmission JSON) for to's device, and a notification telling of it;
     * noticeType 1 comment, 2 like/spread, 3 friend request, 4 letter (from null: a system notice). */
    void push(User to, int noticeType, User from, String content) {
        String cid = clientIds.get(to.code);
        if (cid == null) {
            return;
        }
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty("notice_type", noticeType);
        json.addProperty("target_cid", cid);
        json.addProperty("target_account_code", to.code);
        json.addProperty("from_account_code", from == null ? MessageEndpoints.SYSTEM_CODE : from.code);
        json.addProperty("content", content);
        pushQueue.computeIfAbsent(cid, k -> new java.util.concurrent.ConcurrentLinkedQueue<>()).add(json.toString());
        com.google.gson.JsonObject notification = new com.google.gson.JsonObject();
        notification.addProperty("title", from == null ? MessageEndpoints.SYSTEM_NAME : from.nickName);
        notification.addProperty("content", new String[] {"commented: ", "", "friend request: ", ""}[noticeType - 1] + content);
        notificationQueue.computeIfAbsent(cid, k -> new java.util.concurrent.ConcurrentLinkedQueue<>()).add(notification.toString());
    }
    // ---- end messages

    /** Profiles: a report (user/report) of a moment (type 1), a user (2) or a comment (3), with its picture's object name ("" when none). */
    public static final class Report {
        public final String id;
        public final User reporter;
        public final int type;
        public final String target, reason, picture;

        Report(String id, User reporter, int type, String target, String reason, String picture) {
            this.id = id;
            this.reporter = reporter;
            this.type = type;
            this.target = target;
            this.reason = reason;
            this.picture = picture;
        }
    }

    /** "phone/scene" -> the last SMS code sent; static so that a test can read it (smsCode). */
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();

    /** Temporary OSS credentials handed out by oss/getapppolicy. */
    static final class OssGrant {
        final String accessKeyId = "STS." + random(12), accessKeySecret = random(20), securityToken = random(32);
        final long expiresAt = System.currentTimeMillis() + 3600_000L;
    }

    static final class StoredObject {
        final byte[] bytes;
        final String contentType, etag;

        StoredObject(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
            try {
                etag = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** ssid (the token handed out at login) -> user. */
    final Map<String, User> sessions = new ConcurrentHashMap<>();
    /** phone -> user. */
    final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
    /** security token -> grant. */
    final Map<String, OssGrant> ossGrants = new ConcurrentHashMap<>();
    /** "bucket/key" -> object. */
    final Map<String, StoredObject> objects = new ConcurrentHashMap<>();
    /** moment id -> moment, oldest first (ids are increasing numbers). */
    final Map<String, Moment> moments = new ConcurrentSkipListMap<>((a, b) -> Long.compare(Long.parseLong(a), Long.parseLong(b)));
    /** likes, spreads and comments, oldest first; the moment's author is the one notified. */
    final List<Event> events = new CopyOnWriteArrayList<>();
    /** friend requests, oldest first. */
    final List<FriendRequest> friendRequests = new CopyOnWriteArrayList<>();
    /** search: word -> how often it was searched (explore/searchbloglist), for the hot words. */
    final Map<String, Integer> searchedWords = new ConcurrentHashMap<>();
    /** Profiles: reports, oldest first. */
    final List<Report> reports = new CopyOnWriteArrayList<>();
    /** Settings: feedback sent, oldest first. */
    final List<Suggestion> suggestions = new CopyOnWriteArrayList<>();
    private final AtomicLong ids = new AtomicLong(1000);
    int launchImages;
    String launchImageKey;

    /** A new id for a moment, comment or any other record. */
    String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** The user with this account code, or null. */
    User user(String code) {
        for (User each : usersByPhone.values()) {
            if (each.code.equals(code)) {
                return each;
            }
        }
        return null;
    }

    Moment newMoment(User author) {
        Moment moment = new Moment(newId(), author);
        moments.put(moment.id, moment);
        return moment;
    }

    /** Records what actor did to moment (for its author's notices); comment only for COMMENT. */
    Event record(Event.Kind kind, User actor, Moment moment, Comment comment) {
        Event event = new Event(newId(), kind, actor, moment, comment);
        events.add(event);
        if (actor != moment.author) { // messages: the author's device hears of it
            push(moment.author, kind == Event.Kind.COMMENT ? 1 : 2, actor, comment != null ? comment.text : kind == Event.Kind.SPREAD ? "spread your moment" : "liked your moment");
        }
        return event;
    }

    /** Moments viewer may see (not hidden from them, author not blocked by them), newest first. */
    List<Moment> visibleMoments(User viewer) {
        List<Moment> list = new ArrayList<>();
        for (Moment moment : moments.values()) {
            if (viewer == null || !moment.hiddenFrom.contains(viewer.code) && !viewer.blacklist.contains(moment.author.code)) {
                list.add(0, moment);
            }
        }
        return list;
    }

    OssGrant issueOssGrant() {
        OssGrant grant = new OssGrant();
        ossGrants.put(grant.securityToken, grant);
        return grant;
    }

    StoredObject putObject(String path, byte[] bytes, String contentType) {
        StoredObject object = new StoredObject(bytes, contentType);
        objects.put(path, object);
        return object;
    }

    /** A new six-digit code for phone and scene (the app's VerifyScene code), printed instead of texted. */
    static String sendSmsCode(String phone, String scene) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        SMS_CODES.put(phone + "/" + scene, code);
        System.out.println("sms code for " + phone + ": " + code);
        return code;
    }

    /** The last code sent to phone for scene (1 login/register, 2 password reset); null when none is pending. */
    public static String smsCode(String phone, int scene) {
        return SMS_CODES.get(phone + "/" + scene);
    }

    /** Whether code is the pending one for phone and scene; a matching code is used up. */
    static boolean useSmsCode(String phone, String scene, String code) {
        return code != null && SMS_CODES.remove(phone + "/" + scene, code);
    }

    boolean hasBucket(String bucket) {
        for (String path : objects.keySet()) {
            if (path.startsWith(bucket + "/")) {
                return true;
            }
        }
        return false;
    }

    static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return String.format("%0" + bytes * 2 + "x", new BigInteger(1, b));
    }
}
