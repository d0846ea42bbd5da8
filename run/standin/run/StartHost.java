package standin.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;

/**
 * The start command's host (not a test): starts the stand-in server, points the app at it, lets Robolectric create
 * the Application from the manifest, launches the MAIN/LAUNCHER activity and then runs the commands read from
 * standard input, one a line: tap ID | type ID TEXT | back | wait [MS] | show | shot FILE |
 * start ACTIVITY [KEY=VALUE | KEY:int=N | KEY:long=N | KEY:bool=B ...] | clip TEXT | home | launch | notification [N] |
 * wechat [ERRCODE] | quit.
 * main() runs outside Robolectric's sandbox; run() runs inside it, on the app's main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHost {
  static final String PKG = "fun.privavo.android";

  public static void main(String[] args) throws Exception {
    StandInServer server = new StandInServer();
    server.start(0);
    String url = server.baseUrl();
    // read by the app when its Application is created; -Dstandin.* given to mvn are System properties already
    System.setProperty("privavo.api.url", url);
    // OSS: the SDK addresses buckets by host name (an IP endpoint drops the bucket), so the code's region endpoint over
    // http, with this server as the HTTP proxy (loopback stays direct; with a proxy the SDK skips its HTTP DNS)
    System.setProperty("privavo.oss.endpoint", "http://oss-cn-hangzhou.aliyuncs.com");
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(server.port()));
    System.out.println("stand-in server at " + url);
    String phones = System.getProperty("standin.user"); // -Dstandin.user=PHONE[,PHONE..]: complete users, password "secret1"
    for (String phone : phones == null ? new String[0] : phones.split(",")) {
      byte[] sha1 = java.security.MessageDigest.getInstance("SHA-1").digest("secret1".getBytes(StandardCharsets.UTF_8));
      String[] user = server.addUser(phone, String.format("%040x", new java.math.BigInteger(1, sha1)), "User" + phone.substring(phone.length() - 4));
      System.out.println("stand-in user " + phone + ": account code " + user[0] + ", session (header ssid) " + user[1]
          + ", invite code " + standin.server.HomeEndpoints.user(server, user[0]).inviteCode);
    }
    Result r = new JUnitCore().run(Request.method(StartHost.class, "run"));
    server.stop();
    for (Failure f : r.getFailures()) System.err.println(f.getTrace());
    System.out.flush();
    System.exit(r.wasSuccessful() ? 0 : 1);
  }

  /** One activity the host has built, with who started it and how. */
  static class Entry {
    ActivityController<? extends Activity> c;
    Entry caller;
    Intent intent;
    boolean forResult;
  }

  final Deque<Entry> stack = new ArrayDeque<>(); // first = foreground
  Application app;
  int toastsSeen;

  @Test
  public void run() throws Exception {
    app = RuntimeEnvironment.getApplication();
    device();
    MediaStoreStandIn.install(); // -Dstandin.gallery=N: N pictures in the media store, in two folders
    for (int n = Integer.getInteger("standin.gallery", 0), k = 0; k < n; k++) {
      String folder = k % 2 == 0 ? "DCIM/Camera" : "Pictures/Screenshots";
      MediaStoreStandIn.addPicture(app.getContentResolver(), new java.io.File(android.os.Environment.getExternalStorageDirectory(),
          folder + "/IMG_" + (k + 1) + ".png"), 640 + 40 * k, 480, new int[] {0xD05050, 0x50A050, 0x5070D0, 0xD0B040}[k % 4]);
    }
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    if (launch == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
    open(launch, null, false);
    settle();
    System.out.println("started " + foreground());
    boolean echo = System.console() == null;
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line; (line = in.readLine()) != null; ) {
      line = line.trim();
      if (line.isEmpty() || line.startsWith("#")) continue;
      if (echo) System.out.println("> " + line);
      if (line.equals("quit")) break;
      try {
        System.out.println(command(line));
      } catch (IllegalArgumentException | IllegalStateException e) {
        System.out.println("error: " + e.getMessage());
      } catch (Throwable e) { // from the app
        e.printStackTrace();
        System.out.println("error: " + e);
      }
      System.out.flush();
    }
  }

  String command(String line) throws Exception {
    String[] w = line.split("\\s+");
    String arg = w.length > 1 ? w[1] : null;
    switch (w[0]) {
      case "tap":
        View v = find(arg);
        if (!v.isEnabled()) throw new IllegalStateException(arg + " is disabled");
        v.performClick();
        settle();
        return "tapped " + arg + "; now " + foreground();
      case "type":
        EditText t = editText(find(arg)); // the view, or the first EditText in it (a TextInputLayout's)
        if (t == null) throw new IllegalArgumentException(arg + " is no EditText");
        String[] parts = line.split("\\s+", 3);
        String text = parts.length > 2 ? parts[2] : "";
        t.requestFocus();
        t.setText(text);
        t.setSelection(text.length());
        settle();
        return "typed into " + arg;
      case "back":
        Dialog d = dialog();
        if (d != null) d.onBackPressed();
        else if (!stack.isEmpty()) stack.peek().c.get().onBackPressed();
        settle();
        return "back; now " + foreground();
      case "wait":
        long ms = arg == null ? 500 : Long.parseLong(arg);
        for (long done = 0; done < ms; done += 20) {
          Thread.sleep(20);
          shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
          follow();
          frame();
        }
        settle();
        return "waited " + ms + " ms; now " + foreground();
      case "show":
        return show();
      case "shot":
        return shot(arg);
      case "start":
        Intent i = new Intent().setClassName(app, activityClass(arg).getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (int k = 2; k < w.length; k++) {
          String key = w[k].substring(0, w[k].indexOf('=')), value = w[k].substring(w[k].indexOf('=') + 1);
          if (key.endsWith(":int")) i.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
          else if (key.endsWith(":long")) i.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
          else if (key.endsWith(":bool")) i.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
          else i.putExtra(key, value);
        }
        open(i, null, false);
        settle();
        return "started; now " + foreground();
      case "clip": // clip TEXT: the user copies TEXT; clip: what the clipboard holds
        if (arg != null) return clip(line.split("\\s+", 2)[1]);
        ClipData clip = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        return "clipboard holds \"" + (clip == null ? "" : clip.getItemAt(0).getText()) + "\"";
      case "home":
        return home();
      case "launch":
        return launch();
      case "notification":
        return tapNotification(arg);
      case "wechat":
        return wechat(arg);
      default:
        return "unknown command: " + w[0] + " (tap ID, type ID TEXT, back, wait [MS], show, shot FILE, start ACTIVITY [K=V..], "
            + "clip TEXT, home, launch, notification [N], wechat [ERRCODE], quit)";
    }
  }

  Class<?> activityClass(String name) {
    if (name == null) throw new IllegalArgumentException("missing activity");
    for (String n : new String[] {name, PKG + (name.startsWith(".") ? "" : ".") + name}) {
      try {
        return Class.forName(n);
      } catch (ClassNotFoundException e) {
        // try the next
      }
    }
    throw new IllegalArgumentException("no class " + name);
  }

  // ---------------------------------------------------------------- activities
  String foreground() {
    return stack.isEmpty() ? "no activity (app closed)" : stack.peek().c.get().getClass().getName();
  }

  void open(Intent intent, Entry caller, boolean forResult) throws ClassNotFoundException {
    ComponentName cn = intent.getComponent();
    if (cn == null) {
      ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
      if (ri != null) cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
    }
    if (cn == null || !cn.getPackageName().equals(app.getPackageName())) {
      System.out.println("(intent leaves the app: " + intent + ")");
      return;
    }
    Entry e = new Entry();
    e.caller = caller;
    e.intent = intent;
    e.forResult = forResult;
    Entry old = background ? null : stack.peek(); // in the background the top is stopped already
    List<Entry> cleared = clear(intent, cn.getClassName(), old);
    if (cleared == null) return; // CLEAR_TOP|SINGLE_TOP: the existing instance took the intent
    if (old != null) old.c.pause();
    e.c = Robolectric.buildActivity(Class.forName(cn.getClassName()).asSubclass(Activity.class), intent).setup();
    e.c.windowFocusChanged(true);
    if (old != null) old.c.stop();
    for (Entry x : cleared) x.c.destroy();
    stack.push(e);
    inForeground(true);
  }

  /** What the intent's flags clear, as Android's standard launch mode does: NEW_TASK|CLEAR_TASK every activity in
   * the task, CLEAR_TOP those above the newest instance of the target and that instance too unless SINGLE_TOP (which
   * then gets the intent: null is returned). The cleared are finished and off the stack; open() destroys them. */
  List<Entry> clear(Intent intent, String target, Entry old) {
    int f = intent.getFlags();
    List<Entry> cleared = new ArrayList<>();
    Entry found = null;
    if ((f & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (f & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) cleared.addAll(stack);
    else if ((f & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
      for (Entry x : stack) { // from the top down
        if (x.c.get().getClass().getName().equals(target)) {
          found = x;
          break;
        }
        cleared.add(x);
      }
      if (found == null) cleared.clear();
      else if ((f & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0) cleared.add(found);
    }
    if (!cleared.isEmpty()) System.out.println("(" + cleared.size() + " activities cleared by the intent's flags)");
    for (Entry x : cleared) {
      x.c.get().finish();
      stack.remove(x);
    }
    if (found == null || stack.peek() != found) return cleared;
    if (old != null && old != found) old.c.pause(); // SINGLE_TOP: the instance takes the intent and comes to the top
    found.c.newIntent(intent);
    if (old != found) found.c.restart().resume().windowFocusChanged(true);
    if (old != null && old != found) old.c.stop();
    for (Entry x : cleared) x.c.destroy();
    inForeground(true);
    return null;
  }

  /** Builds the activities the app started and closes those it finished; true if anything changed. */
  boolean follow() throws ClassNotFoundException {
    boolean changed = false;
    List<Intent> started = new ArrayList<>(); // Robolectric hands the newest first; Android starts them in order
    for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.add(0, next);
    for (Intent next : started) {
      changed = true;
      Entry top = stack.peek();
      if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()) && top != null) {
        allow(top.c.get()); // the device's permission dialog, answered as the user does (-Dstandin.deny)
        continue;
      }
      ShadowActivity.IntentForResult r = top == null ? null : shadowOf(top.c.get()).peekNextStartedActivityForResult();
      boolean logged = r != null && (r.intent == next || r.intent.filterEquals(next));
      if (logged) shadowOf(top.c.get()).getNextStartedActivityForResult();
      open(next, top, logged && r.requestCode >= 0);
    }
    for (Entry e : new ArrayList<>(stack)) {
      if (!e.c.get().isFinishing()) continue;
      changed = true;
      boolean wasTop = e == stack.peek();
      stack.remove(e);
      Entry below = stack.peek();
      if (below == null) inForeground(false); // the last one closed: the process runs on in the background
      if (wasTop) {
        e.c.pause();
        if (below != null) below.c.restart();
      }
      if (e.forResult && stack.contains(e.caller)) {
        ShadowActivity s = shadowOf(e.c.get());
        shadowOf(e.caller.c.get()).receiveResult(e.intent, s.getResultCode(), s.getResultIntent());
      }
      if (wasTop) {
        if (below != null) below.c.resume().windowFocusChanged(true);
        e.c.stop();
      }
      e.c.destroy();
    }
    return movedToBack() || changed;
  }

  void allow(Activity a) {
    ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
    List<String> deny = java.util.Arrays.asList(System.getProperty("standin.deny", "").split(",")); // -Dstandin.deny=PERM,..
    int[] granted = new int[r.requestedPermissions.length]; // PERMISSION_GRANTED (0) unless the user denies
    for (int k = 0; k < granted.length; k++) {
      String p = r.requestedPermissions[k];
      if (deny.contains(p)) shadowOf(app).denyPermissions(p);
      else shadowOf(app).grantPermissions(p);
      granted[k] = deny.contains(p) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
      System.out.println("(permission dialog: " + (deny.contains(p) ? "denied " : "allowed ") + p + ")");
    }
    org.robolectric.util.ReflectionHelpers.setField(a, "mHasCurrentPermissionsRequest", false); // answered: the next request may show
    a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, granted);
  }

  // ---------------------------------------------------------------- the device: start settings, the home button, notifications
  boolean background; // home pressed: the top activity is stopped

  /** -Dstandin.notifications=off, -Dstandin.clip=TEXT, -Dstandin.apps=PKG,..: the device's state at start. */
  void device() throws Exception {
    if ("off".equals(System.getProperty("standin.notifications"))) shadowOf(notificationManager()).setNotificationsEnabled(false);
    if (System.getProperty("standin.clip") != null) System.out.println("(" + clip(System.getProperty("standin.clip")) + ")");
    for (String pkg : System.getProperty("standin.apps", "").split(",")) if (!pkg.trim().isEmpty()) install(pkg.trim());
  }

  NotificationManager notificationManager() {
    return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  /** Text the user copied (the app reads the clipboard when its main screen resumes). */
  String clip(String text) {
    ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
    return "clipboard holds \"" + text + "\"";
  }

  /** An app on the device (the share apps: com.tencent.mm, com.tencent.mobileqq, com.sina.weibo). WeChat's SDK
   * checks the package's signing certificate against the one it holds, so WeChat is signed with that one, read
   * from the SDK's own class. */
  void install(String pkg) throws java.io.IOException {
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = pkg;
    if (pkg.equals("com.tencent.mm")) {
      String cls = "com/tencent/mm/opensdk/openapi/WXApiImplComm.class";
      try (java.io.InputStream in = IWXAPI.class.getClassLoader().getResourceAsStream(cls)) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("3082[0-9a-f]{600,}")
            .matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
        if (!m.find()) throw new IllegalStateException("no certificate in " + cls);
        info.signatures = new Signature[] {new Signature(m.group())};
      }
    }
    shadowOf(app.getPackageManager()).installPackage(info);
    System.out.println("(installed " + pkg + ")");
  }

  /** Whether the app's process is in the foreground, as ActivityManager reports it to the app. */
  void inForeground(boolean fg) {
    background = !fg;
    ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
    p.importance = fg ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(p));
  }

  /** The home button: the foreground activity is paused and stopped, the app runs on in the background. */
  String home() throws ClassNotFoundException {
    if (stack.isEmpty() || background) return "home; the app is not in the foreground";
    stack.peek().c.pause().stop();
    inForeground(false);
    settle();
    return "home; the app is in the background";
  }

  /** Activity.moveTaskToBack (the main screen's back): the app goes to the background as with the home button. */
  boolean movedToBack() {
    Entry top = stack.peek();
    if (top == null || !shadowOf(top.c.get()).isTaskMovedToBack()) return false;
    org.robolectric.util.ReflectionHelpers.setField(shadowOf(top.c.get()), "isTaskMovedToBack", false);
    if (background) return false;
    top.c.pause().stop();
    inForeground(false);
    System.out.println("(the app moved to the background)");
    return true;
  }

  /** The app's icon on the launcher: brings the app back as it was, or starts its launcher activity. */
  String launch() throws ClassNotFoundException {
    if (stack.isEmpty()) open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null, false);
    else if (background) {
      stack.peek().c.restart().resume().windowFocusChanged(true);
      inForeground(true);
    }
    settle();
    return "launched; now " + foreground();
  }

  void notifications(StringBuilder sb) {
    StatusBarNotification[] all = notificationManager().getActiveNotifications();
    for (int k = 0; k < all.length; k++) {
      android.os.Bundle x = all[k].getNotification().extras;
      sb.append("notification ").append(k + 1).append(": ").append(x.getCharSequence(Notification.EXTRA_TITLE))
          .append(" - ").append(x.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
    }
  }

  /** Taps the N-th notification (1 the oldest; the newest without N): its content intent is sent, as the system does. */
  String tapNotification(String n) throws Exception {
    StatusBarNotification[] all = notificationManager().getActiveNotifications();
    if (all.length == 0) throw new IllegalStateException("no notification");
    int k = n == null ? all.length : Integer.parseInt(n);
    if (k < 1 || k > all.length) throw new IllegalArgumentException("no notification " + n);
    Notification tapped = all[k - 1].getNotification();
    if ((tapped.flags & Notification.FLAG_AUTO_CANCEL) != 0) notificationManager().cancel(all[k - 1].getTag(), all[k - 1].getId());
    if (tapped.contentIntent != null) tapped.contentIntent.send();
    // what the tap opens may be started on another thread (a push SDK's worker): wait for it, 5 s at most
    for (long t = 0; t < 5000 && shadowOf(app).peekNextStartedActivity() == null; t += 20) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    settle();
    return "tapped notification " + k + "; now " + foreground();
  }

  /** WeChat's answer to what the app sent it (a share): a SendMessageToWX.Resp with the error code (0 sent, -2
   * cancelled, -4 denied), delivered to the app's WXEntryActivity through the SDK's own channel, as WeChat does. */
  String wechat(String code) throws ClassNotFoundException {
    SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
    resp.errCode = code == null ? 0 : Integer.parseInt(code);
    android.os.Bundle b = new android.os.Bundle();
    resp.toBundle(b);
    b.putString("wx_token_key", "com.tencent.mm.openapi.token");
    MMessageActV2.Args a = new MMessageActV2.Args();
    a.targetPkgName = app.getPackageName();
    a.content = "weixin://sendresp";
    a.bundle = b;
    if (!MMessageActV2.send(app, a)) throw new IllegalStateException("WeChat's answer was not sent");
    settle();
    return "wechat answered " + resp.errCode + "; now " + foreground();
  }

  void settle() throws ClassNotFoundException {
    do shadowOf(Looper.getMainLooper()).idle();
    while (follow());
    frame();
  }

  Bitmap frame;

  /** Draws the foreground window and a showing dialog, as the display does each frame: drawables that animate (a
   * picture fading in) move on only when drawn. */
  void frame() {
    List<View> roots = new ArrayList<>();
    if (!stack.isEmpty()) roots.add(stack.peek().c.get().getWindow().getDecorView());
    if (dialog() != null) roots.add(dialog().getWindow().getDecorView());
    for (View root : roots) {
      if (root.getWidth() <= 0 || root.getHeight() <= 0) continue;
      if (frame == null || frame.getWidth() < root.getWidth() || frame.getHeight() < root.getHeight())
        frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(frame));
    }
  }

  // ---------------------------------------------------------------- views
  Dialog dialog() {
    Dialog d = ShadowDialog.getLatestDialog();
    return d != null && d.isShowing() ? d : null;
  }


  static EditText editText(View v) {
    if (v instanceof EditText) return (EditText) v;
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      EditText t = editText(((ViewGroup) v).getChildAt(i));
      if (t != null) return t;
    }
    return null;
  }

  static View content(Window w) {
    View c = w.getDecorView().findViewById(android.R.id.content);
    return c != null ? c : w.getDecorView();
  }

  View find(String name) {
    if (name == null) throw new IllegalArgumentException("missing view id");
    List<View> found = new ArrayList<>(); // a showing dialog covers the activity
    if (dialog() != null) collect(content(dialog().getWindow()), name, found);
    else if (!stack.isEmpty()) collect(content(stack.peek().c.get().getWindow()), name, found);
    if (found.isEmpty()) throw new IllegalArgumentException("no visible view with id " + name);
    return found.get(found.size() - 1); // the last drawn: a fragment added over another
  }

  static void collect(View v, String name, List<View> found) {
    if (v.getVisibility() != View.VISIBLE) return;
    String id = idName(v);
    if (name.equals(id) || ("android:" + name).equals(id)) found.add(v);
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), name, found);
  }

  static String idName(View v) {
    if (v.getId() == View.NO_ID) return null;
    try {
      String pkg = v.getResources().getResourcePackageName(v.getId());
      return ("android".equals(pkg) ? "android:" : "") + v.getResources().getResourceEntryName(v.getId());
    } catch (RuntimeException e) {
      return null; // an id made at run time
    }
  }

  String show() {
    StringBuilder sb = new StringBuilder(foreground()).append('\n');
    if (!stack.isEmpty()) tree(content(stack.peek().c.get().getWindow()), 1, sb);
    Dialog d = dialog();
    if (d != null) tree(content(d.getWindow()), 1, sb.append("dialog ").append(d.getClass().getName()).append('\n'));
    if (ShadowToast.shownToastCount() > toastsSeen) sb.append("toast \"").append(ShadowToast.getTextOfLatestToast()).append("\"\n");
    toastsSeen = ShadowToast.shownToastCount();
    notifications(sb);
    return sb.toString().trim();
  }

  static void tree(View v, int depth, StringBuilder sb) {
    if (v.getVisibility() != View.VISIBLE) return;
    for (int i = 0; i < depth; i++) sb.append("  ");
    sb.append(v.getClass().getSimpleName());
    if (idName(v) != null) sb.append(" #").append(idName(v));
    if (v instanceof TextView) {
      TextView t = (TextView) v;
      if (t.getText().length() > 0) sb.append(" \"").append(t.getText()).append('"');
      else if (t.getHint() != null) sb.append(" hint=\"").append(t.getHint()).append('"');
    }
    if (v.getContentDescription() != null) sb.append(" desc=\"").append(v.getContentDescription()).append('"');
    if (!v.isEnabled()) sb.append(" [disabled]");
    if (v instanceof Checkable) sb.append(((Checkable) v).isChecked() ? " [checked]" : " [unchecked]");
    sb.append('\n');
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tree(((ViewGroup) v).getChildAt(i), depth + 1, sb);
  }

  String shot(String file) throws Exception {
    if (file == null) throw new IllegalArgumentException("missing file name");
    if (stack.isEmpty()) throw new IllegalStateException("no activity");
    View root = stack.peek().c.get().getWindow().getDecorView();
    Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(b);
    root.draw(c);
    Dialog d = dialog();
    if (d != null) { // dimmed activity, the dialog's window centred on it
      View dv = d.getWindow().getDecorView();
      c.drawColor(0x99000000);
      c.translate((b.getWidth() - dv.getWidth()) / 2f, (b.getHeight() - dv.getHeight()) / 2f);
      dv.draw(c);
    }
    try (OutputStream out = new FileOutputStream(file)) {
      b.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return "saved " + file + " (" + b.getWidth() + "x" + b.getHeight() + ")";
  }
}
