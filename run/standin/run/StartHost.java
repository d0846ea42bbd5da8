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
import android.content.ContextWrapper;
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
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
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
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import standin.server.StandInServer;

/**
 * The start command's host (not a test): starts the stand-in server, points the app at it, lets Robolectric create
 * the Application from the manifest, launches the MAIN/LAUNCHER activity and then runs the commands read from
 * standard input, one a line: tap SEL | type SEL TEXT | hold SEL | send SEL | link SEL TEXT | menu TITLE |
 * date YYYY-MM-DD | refresh SEL | scroll SEL | back | wait [MS] | show | shot FILE |
 * start ACTIVITY [KEY=VALUE | KEY:int=N | KEY:long=N | KEY:bool=B ...] | clip TEXT | home | launch | notification [N] |
 * wechat [ERRCODE] | qq [0|cancel|fail] | weibo [0|cancel|fail] | quit.
 * A view selector SEL is a view's id, "TEXT" (the view showing that text, hint or description; a touch reaches its
 * nearest clickable ancestor), LIST_ID@N (row N of a list, scrolled into view; of another layout its N-th shown child)
 * or LIST_ID@N/ID (a view in that row).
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
    String[] sel = selector(line); // the view selector (a quoted text keeps its spaces) and the rest of the line
    switch (w[0]) {
      case "tap":
        View v = select(sel[0]);
        if (!v.isEnabled()) throw new IllegalStateException(sel[0] + " is disabled");
        click(v);
        settle();
        return "tapped " + sel[0] + "; now " + foreground();
      case "hold":
        return hold(select(sel[0]), sel[0]);
      case "send":
        return send(select(sel[0]), sel[0]);
      case "link":
        return link(select(sel[0]), unquote(sel[1]));
      case "menu":
        return menu(unquote(line.substring(4).trim()));
      case "date":
        return date(arg);
      case "refresh":
        return refresh(select(sel[0]), sel[0]);
      case "scroll":
        return scroll(select(sel[0]), sel[0]);
      case "type":
        EditText t = editText(select(sel[0])); // the view, or the first EditText in it (a TextInputLayout's)
        if (t == null) throw new IllegalArgumentException(sel[0] + " is no EditText");
        String text = sel[1];
        t.requestFocus();
        t.setText(text);
        t.setSelection(text.length());
        if (t.getParent() instanceof NumberPicker) t.clearFocus(); // a number picker takes a typed number as its field loses focus
        settle();
        return "typed into " + sel[0];
      case "back":
        Dialog d = dialog();
        if (closePopup()) System.out.println("(popup closed)");
        else if (d != null) d.onBackPressed();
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
      case "qq":
        return answer("com.tencent.mobileqq", arg);
      case "weibo":
        return answer("com.sina.weibo", arg);
      default:
        return "unknown command: " + w[0] + " (tap SEL, type SEL TEXT, hold SEL, send SEL, link SEL TEXT, menu TITLE,"
            + " date YYYY-MM-DD, refresh SEL, scroll SEL, back, wait [MS], show, shot FILE, start ACTIVITY [K=V..],"
            + " clip TEXT, home, launch, notification [N], wechat [ERRCODE], qq|weibo [0|cancel|fail], quit; SEL: ID, \"TEXT\", LIST_ID@N or LIST_ID@N/ID)";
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
      System.out.println("(intent leaves the app: " + intent + (forResult ? ", for a result" : "") + ")");
      if (forResult && intent.getPackage() != null) { // that app answers it: `qq`, `weibo`
        Entry e = new Entry();
        e.caller = caller;
        e.intent = intent;
        away.put(intent.getPackage(), e);
      }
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

  final java.util.Map<String, Entry> away = new java.util.HashMap<>(); // what apps outside were started for a result with, by package

  /** The answer of the app (QQ, Weibo) the app started for a result: 0 (or none) shared, cancel, fail, as the result
   * intent's "errCode" 0, 1, 2 (cancel with RESULT_CANCELED), delivered to the activity that started it. */
  String answer(String pkg, String word) throws ClassNotFoundException {
    int code = word == null || word.equals("0") ? 0 : word.equals("cancel") ? 1 : word.equals("fail") ? 2 : -1;
    if (code < 0) throw new IllegalArgumentException("answer 0, cancel or fail");
    Entry e = away.remove(pkg);
    if (e == null || !stack.contains(e.caller)) throw new IllegalStateException("nothing waits for " + pkg + "'s answer");
    shadowOf(e.caller.c.get()).receiveResult(e.intent, code == 1 ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
        new Intent().putExtra("errCode", code));
    settle();
    return pkg + " answered " + (code == 0 ? "shared" : code == 1 ? "cancelled" : "failed") + "; now " + foreground();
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
    if (d == null || !d.isShowing()) return null;
    // a dialog lives in its activity's window: an activity started over that one covers it
    Context c = d.getContext();
    while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
    return c instanceof Activity && !stack.isEmpty() && c != stack.peek().c.get() ? null : d;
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
    for (View p : popups()) collect(p, name, found); // popup windows over it, drawn last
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
    menus(sb);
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
    sb.append(rowMark(v));
    if (v instanceof TextView) {
      TextView t = (TextView) v;
      if (t.getText().length() > 0) sb.append(" \"").append(t.getText()).append('"');
      else if (t.getHint() != null) sb.append(" hint=\"").append(t.getHint()).append('"');
    }
    if (v.getContentDescription() != null) sb.append(" desc=\"").append(v.getContentDescription()).append('"');
    if (v instanceof TextView && ((TextView) v).getError() != null) // its error icon, the text in a popup beside it
      sb.append(" error=\"").append(((TextView) v).getError()).append('"');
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
    for (View p : popups()) { // popup windows over it (a drop-down, a field's error), where the window manager placed them
      WindowManager.LayoutParams lp = (WindowManager.LayoutParams) p.getLayoutParams();
      c.save();
      c.translate(lp.x, lp.y);
      p.draw(c);
      c.restore();
    }
    try (OutputStream out = new FileOutputStream(file)) {
      b.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return "saved " + file + " (" + b.getWidth() + "x" + b.getHeight() + ")";
  }

  // ---------------------------------------------------------------- selectors and gestures
  /** The line's view selector (its first argument: a quoted text keeps its spaces) and the rest of the line. */
  static String[] selector(String line) {
    String[] w = line.trim().split("\\s+", 2);
    String rest = w.length > 1 ? w[1] : "";
    int end = rest.startsWith("\"") ? rest.indexOf('"', 1) + 1 : 0;
    if (end == 0) end = rest.contains(" ") || rest.contains("\t") ? rest.split("\\s")[0].length() : rest.length();
    return new String[] {rest.isEmpty() ? null : rest.substring(0, end), rest.substring(end).trim()};
  }

  static String unquote(String s) {
    return s.length() > 1 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
  }

  /** ID, "TEXT" (what a finger touching that text reaches), LIST_ID@N (row N, scrolled into view), LIST_ID@N/ID. */
  View select(String sel) throws ClassNotFoundException {
    if (sel == null) throw new IllegalArgumentException("missing view (ID, \"TEXT\", LIST_ID@N or LIST_ID@N/ID)");
    if (sel.startsWith("\"")) return touched(byText(unquote(sel)));
    int at = sel.indexOf('@');
    if (at < 0) return find(sel);
    int slash = sel.indexOf('/', at);
    View row = row(find(sel.substring(0, at)), Integer.parseInt(sel.substring(at + 1, slash < 0 ? sel.length() : slash)));
    if (slash < 0) return row;
    List<View> found = new ArrayList<>();
    collect(row, sel.substring(slash + 1), found);
    if (found.isEmpty()) throw new IllegalArgumentException("no visible view with id " + sel.substring(slash + 1) + " in that row");
    return found.get(0);
  }

  /** The visible view showing TEXT (its text, or its hint while empty) or described by it; on screen first, the last drawn. */
  View byText(String text) {
    List<View> found = new ArrayList<>();
    View root = dialog() != null ? content(dialog().getWindow()) : stack.isEmpty() ? null : content(stack.peek().c.get().getWindow());
    if (root != null) collectText(root, text, found);
    for (View p : popups()) collectText(p, text, found);
    if (found.isEmpty()) throw new IllegalArgumentException("no visible view shows \"" + text + "\"");
    List<View> onScreen = new ArrayList<>();
    for (View v : found) if (v.getGlobalVisibleRect(new android.graphics.Rect())) onScreen.add(v);
    return (onScreen.isEmpty() ? found : onScreen).get((onScreen.isEmpty() ? found : onScreen).size() - 1);
  }

  static void collectText(View v, String text, List<View> found) {
    if (v.getVisibility() != View.VISIBLE) return;
    CharSequence shown = v instanceof TextView ? ((TextView) v).getText() : null;
    if (v instanceof TextView && shown.length() == 0) shown = ((TextView) v).getHint();
    if ((shown != null && text.equals(shown.toString().trim())) || (v.getContentDescription() != null
        && text.equals(v.getContentDescription().toString().trim()))) found.add(v);
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectText(((ViewGroup) v).getChildAt(i), text, found);
  }

  /** What a finger's touch on v reaches: v or its nearest clickable ancestor, or the row of a list (AdapterView). */
  static View touched(View v) {
    for (View u = v; u != null; u = u.getParent() instanceof View ? (View) u.getParent() : null)
      if (u.isClickable() || u.isLongClickable() || u.getParent() instanceof AdapterView) return u;
    return v;
  }

  /** A tap: a row of an AdapterView that takes no clicks itself goes through its list, as a touch does. */
  static void click(View v) {
    if (!v.isClickable() && v.getParent() instanceof AdapterView) {
      AdapterView<?> list = (AdapterView<?>) v.getParent();
      int position = list.getPositionForView(v);
      list.performItemClick(v, position, list.getItemIdAtPosition(position));
    } else v.performClick();
  }

  /** Row n (adapter position) of a RecyclerView or an AdapterView, scrolled into view first, or a layout's n-th shown child. */
  View row(View list, int n) throws ClassNotFoundException {
    if (list instanceof RecyclerView) {
      RecyclerView rv = (RecyclerView) list;
      int count = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
      if (n < 0 || n >= count) throw new IllegalArgumentException(idName(list) + " has " + count + " rows");
      RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(n);
      if (h == null || !h.itemView.getGlobalVisibleRect(new android.graphics.Rect())) { // off screen: scrolled to
        rv.scrollToPosition(n);
        layout();
        h = rv.findViewHolderForAdapterPosition(n);
      }
      if (h == null) throw new IllegalStateException("row " + n + " of " + idName(list) + " is not laid out");
      return h.itemView;
    }
    if (list instanceof AdapterView) {
      AdapterView<?> av = (AdapterView<?>) list;
      if (n < 0 || n >= av.getCount()) throw new IllegalArgumentException(idName(list) + " has " + av.getCount() + " rows");
      if (n < av.getFirstVisiblePosition() || n > av.getLastVisiblePosition()) av.setSelection(n);
      layout();
      View row = av.getChildAt(n - av.getFirstVisiblePosition());
      if (row == null) throw new IllegalStateException("row " + n + " of " + idName(list) + " is not laid out");
      return row;
    }
    List<View> shown = new ArrayList<>(); // a layout that lists its rows as children (e.g. the search history)
    for (int i = 0; list instanceof ViewGroup && i < ((ViewGroup) list).getChildCount(); i++)
      if (((ViewGroup) list).getChildAt(i).getVisibility() == View.VISIBLE) shown.add(((ViewGroup) list).getChildAt(i));
    if (!(list instanceof ViewGroup)) throw new IllegalArgumentException(idName(list) + " is no list");
    if (n < 0 || n >= shown.size()) throw new IllegalArgumentException(idName(list) + " has " + shown.size() + " rows");
    return shown.get(n);
  }

  /** Lets a layout pass that a scroll asked for run (the display's next frame). */
  void layout() throws ClassNotFoundException {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    settle();
  }

  /** " @N" for a row of a list, as select() takes it. */
  static String rowMark(View v) {
    if (v.getParent() instanceof RecyclerView) {
      int n = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
      return n == RecyclerView.NO_POSITION ? "" : " @" + n;
    }
    return v.getParent() instanceof AdapterView ? " @" + ((AdapterView<?>) v.getParent()).getPositionForView(v) : "";
  }

  String hold(View v, String sel) throws ClassNotFoundException {
    if (!v.isEnabled()) throw new IllegalStateException(sel + " is disabled");
    boolean done;
    if (!v.isLongClickable() && v.getParent() instanceof AdapterView) { // a list's own long press of the row
      AdapterView<?> list = (AdapterView<?>) v.getParent();
      int position = list.getPositionForView(v);
      done = list.getOnItemLongClickListener() != null
          && list.getOnItemLongClickListener().onItemLongClick(list, v, position, list.getItemIdAtPosition(position));
    } else done = v.isLongClickable() && v.performLongClick();
    settle();
    return (done ? "long-pressed " : "long-pressed (nothing took it) ") + sel + "; now " + foreground();
  }

  /** The keyboard's action key on a field: its imeOptions' action, or what the keyboard offers when it has none. */
  String send(View v, String sel) throws ClassNotFoundException {
    EditText t = editText(v);
    if (t == null) throw new IllegalArgumentException(sel + " is no EditText");
    int action = t.getImeActionLabel() != null ? t.getImeActionId() : t.getImeOptions() & EditorInfo.IME_MASK_ACTION;
    if (action == EditorInfo.IME_ACTION_UNSPECIFIED)
      action = t.focusSearch(View.FOCUS_FORWARD) != null ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE;
    t.requestFocus();
    t.onEditorAction(action);
    settle();
    return "sent the keyboard's action " + action + " on " + sel + "; now " + foreground();
  }

  /** A touch on the link (ClickableSpan) covering text in a text view, as its LinkMovementMethod passes it on. */
  String link(View v, String text) throws ClassNotFoundException {
    if (!(v instanceof TextView) || !(((TextView) v).getText() instanceof Spanned))
      throw new IllegalArgumentException(idName(v) + " shows no links");
    TextView tv = (TextView) v;
    Spanned s = (Spanned) tv.getText();
    int from = s.toString().indexOf(text);
    if (text.isEmpty() || from < 0) throw new IllegalArgumentException("the text has no \"" + text + "\"");
    List<String> links = new ArrayList<>();
    for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
      if (s.getSpanStart(span) <= from && s.getSpanEnd(span) >= from + text.length()) {
        if (!(tv.getMovementMethod() instanceof LinkMovementMethod))
          throw new IllegalStateException("the text's links take no touch (no LinkMovementMethod)");
        span.onClick(tv);
        settle();
        return "tapped the link \"" + text + "\"; now " + foreground();
      }
      links.add("\"" + s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)) + "\"");
    }
    throw new IllegalArgumentException("no link covers \"" + text + "\"; links: " + String.join(", ", links));
  }

  /** A showing popup menu: androidx's shows in a PopupWindow (its list of items), the platform's only to its shadow. */
  PopupMenu popupMenu() {
    PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
    if (p == null || !shadowOf(p).isShowing()) return null;
    View anchor = ReflectionHelpers.getField(p, "mAnchor");
    return onTop(anchor) ? p : null;
  }

  /** The list of the newest popup window that shows one: a popup menu's items or a spinner's drop-down. */
  ListView popupList() {
    List<View> popups = popups();
    for (int k = popups.size() - 1; k >= 0; k--) {
      ListView l = (ListView) child(popups.get(k), ListView.class);
      if (l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0) return l;
    }
    return null;
  }

  /** The popup list if it lists menu items. */
  ListView menuList() {
    ListView l = popupList();
    return l != null && l.getAdapter().getItem(0) instanceof MenuItem ? l : null;
  }

  /** The popup windows (drop-downs, androidx popup menus, a field's error) showing over the foreground window
   * (the dialog's or else the activity's), oldest first: the windows the window manager holds with that window's token. */
  List<View> popups() {
    List<View> roots = new ArrayList<>();
    Dialog d = dialog();
    View top = d != null ? d.getWindow().getDecorView() : stack.isEmpty() ? null : stack.peek().c.get().getWindow().getDecorView();
    if (top == null || top.getWindowToken() == null) return roots;
    List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
    for (View v : views)
      if (v != top && v.getLayoutParams() instanceof WindowManager.LayoutParams && v.getVisibility() == View.VISIBLE
          && ((WindowManager.LayoutParams) v.getLayoutParams()).token == top.getWindowToken()) roots.add(v);
    return roots;
  }

  /** True if the view is in the foreground window (the showing dialog's or the foreground activity's). */
  boolean onTop(View v) {
    if (v == null || !v.isAttachedToWindow()) return false;
    Dialog d = dialog();
    View root = d != null ? d.getWindow().getDecorView() : stack.isEmpty() ? null : stack.peek().c.get().getWindow().getDecorView();
    return v.getRootView() == root;
  }

  boolean closePopup() {
    PopupMenu p = popupMenu();
    ListView l = popupList();
    if (p != null) p.dismiss();
    else if (l != null) for (int a : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) // the back key, to the popup's window
      l.getRootView().dispatchKeyEvent(new KeyEvent(a, KeyEvent.KEYCODE_BACK));
    return p != null || l != null;
  }

  /** The toolbars' menus (the options menu, action items and overflow) of the foreground activity. */
  List<Menu> toolbarMenus() {
    List<Menu> menus = new ArrayList<>();
    if (stack.isEmpty() || dialog() != null) return menus;
    Deque<View> todo = new ArrayDeque<>();
    todo.add(stack.peek().c.get().getWindow().getDecorView());
    while (!todo.isEmpty()) {
      View v = todo.poll();
      if (v.getVisibility() != View.VISIBLE) continue;
      if (v instanceof androidx.appcompat.widget.Toolbar) menus.add(((androidx.appcompat.widget.Toolbar) v).getMenu());
      else if (v instanceof android.widget.Toolbar) menus.add(((android.widget.Toolbar) v).getMenu());
      for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) todo.add(((ViewGroup) v).getChildAt(i));
    }
    return menus;
  }

  static String titles(Menu m) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < m.size(); i++)
      if (m.getItem(i).isVisible()) sb.append(" \"").append(m.getItem(i).getTitle()).append('"').append(m.getItem(i).isEnabled() ? "" : " [disabled]");
    return sb.toString();
  }

  void menus(StringBuilder sb) {
    PopupMenu p = popupMenu();
    ListView l = popupList();
    if (p != null) sb.append("popup menu").append(titles(p.getMenu())).append('\n');
    else if (l != null && menuList() == null) tree(l, 1, sb.append("popup list\n")); // a spinner's drop-down: its rows
    else if (l != null) {
      sb.append("popup menu");
      for (int i = 0; i < l.getAdapter().getCount(); i++) sb.append(" \"").append(((MenuItem) l.getAdapter().getItem(i)).getTitle()).append('"');
      sb.append('\n');
    } else for (Menu m : toolbarMenus()) if (titles(m).length() > 0) sb.append("menu").append(titles(m)).append('\n');
  }

  /** A tap on the item titled so of the showing popup menu, or else of the foreground activity's toolbar menu. */
  String menu(String title) throws ClassNotFoundException {
    if (title.isEmpty()) throw new IllegalArgumentException("missing menu item title");
    PopupMenu p = popupMenu();
    ListView l = menuList();
    if (p != null) { // the platform's popup: its items' clicks go to the listener the shadow keeps
      MenuItem item = item(p.getMenu(), title);
      p.dismiss();
      if (shadowOf(p).getOnMenuItemClickListener() != null) shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(item);
    } else if (l != null) {
      int i = 0;
      while (i < l.getAdapter().getCount() && !title.equals(String.valueOf(((MenuItem) l.getAdapter().getItem(i)).getTitle()))) i++;
      if (i == l.getAdapter().getCount()) throw new IllegalArgumentException("no menu item \"" + title + "\"");
      if (!((MenuItem) l.getAdapter().getItem(i)).isEnabled()) throw new IllegalStateException("\"" + title + "\" is disabled");
      l.performItemClick(null, i, l.getAdapter().getItemId(i));
    } else {
      List<Menu> menus = toolbarMenus();
      MenuItem item = null;
      for (Menu m : menus) {
        for (int i = 0; item == null && i < m.size(); i++) if (title.equals(String.valueOf(m.getItem(i).getTitle()))) item = m.getItem(i);
        if (item != null) {
          item(m, title); // visible and enabled
          m.performIdentifierAction(item.getItemId(), 0);
          break;
        }
      }
      if (item == null) throw new IllegalArgumentException("no popup menu shows, and no toolbar menu has \"" + title + "\"");
    }
    settle();
    return "chose \"" + title + "\"; now " + foreground();
  }

  static MenuItem item(Menu m, String title) {
    for (int i = 0; i < m.size(); i++) {
      MenuItem item = m.getItem(i);
      if (!title.equals(String.valueOf(item.getTitle()))) continue;
      if (!item.isVisible()) throw new IllegalStateException("\"" + title + "\" is hidden");
      if (!item.isEnabled()) throw new IllegalStateException("\"" + title + "\" is disabled");
      return item;
    }
    throw new IllegalArgumentException("no menu item \"" + title + "\";" + titles(m));
  }

  /** Sets the date picker of the showing dialog (or screen) and presses the dialog's OK button. */
  String date(String ymd) throws ClassNotFoundException {
    if (ymd == null || !ymd.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) throw new IllegalArgumentException("missing date YYYY-MM-DD");
    String[] f = ymd.split("-");
    Dialog d = dialog();
    View root = d != null ? content(d.getWindow()) : stack.isEmpty() ? null : content(stack.peek().c.get().getWindow());
    DatePicker picker = root == null ? null : datePicker(root);
    if (picker == null) throw new IllegalStateException("no date picker shows");
    picker.updateDate(Integer.parseInt(f[0]), Integer.parseInt(f[1]) - 1, Integer.parseInt(f[2]));
    String set = picker.getYear() + "-" + (picker.getMonth() + 1) + "-" + picker.getDayOfMonth(); // kept within its min and max
    View ok = d == null ? null : d.getWindow().getDecorView().findViewById(android.R.id.button1);
    if (ok != null && ok.getVisibility() == View.VISIBLE) ok.performClick();
    settle();
    return "set the date " + set + (ok != null ? " and pressed OK" : "") + "; now " + foreground();
  }

  static DatePicker datePicker(View v) {
    if (v instanceof DatePicker && v.getVisibility() == View.VISIBLE) return (DatePicker) v;
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      DatePicker p = datePicker(((ViewGroup) v).getChildAt(i));
      if (p != null) return p;
    }
    return null;
  }

  /** Pull to refresh on the SwipeRefreshLayout around (or in) the view: where a pull ends, its spinner and listener. */
  String refresh(View v, String sel) throws ClassNotFoundException {
    View u = v;
    while (u != null && !(u instanceof SwipeRefreshLayout)) u = u.getParent() instanceof View ? (View) u.getParent() : null;
    if (u == null) u = child(v, SwipeRefreshLayout.class);
    if (u == null) throw new IllegalArgumentException(sel + " is in no pull-to-refresh layout");
    SwipeRefreshLayout srl = (SwipeRefreshLayout) u;
    if (!srl.isEnabled()) throw new IllegalStateException(idName(srl) + " takes no pull (disabled)");
    if (srl.isRefreshing()) throw new IllegalStateException(idName(srl) + " is refreshing already");
    srl.setRefreshing(true);
    SwipeRefreshLayout.OnRefreshListener l = ReflectionHelpers.getField(srl, "mListener");
    if (l != null) l.onRefresh();
    settle();
    return "pulled " + idName(srl) + (l == null ? " (no listener)" : "") + "; now " + foreground();
  }

  static View child(View v, Class<?> type) {
    if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) return v;
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      View c = child(((ViewGroup) v).getChildAt(i), type);
      if (c != null) return c;
    }
    return null;
  }

  /** Scrolls a list (the view, or the first list in it) down to the end of what it holds, step by step as a finger. */
  String scroll(View v, String sel) throws ClassNotFoundException {
    View list = v instanceof RecyclerView || v instanceof AbsListView ? v : child(v, RecyclerView.class);
    if (list == null) list = child(v, AbsListView.class);
    if (list == null) list = v;
    int steps = 0;
    for (; list.canScrollVertically(1) && steps < 1000; steps++) {
      int dy = Math.max(1, list.getHeight() / 2);
      if (list instanceof RecyclerView) ((RecyclerView) list).scrollBy(0, dy);
      else if (list instanceof AbsListView) ((AbsListView) list).scrollListBy(dy);
      else list.scrollBy(0, dy);
      layout();
    }
    return (steps == 0 ? "scrolled " + sel + ": it is at its end already" : "scrolled " + sel + " to its end")
        + "; now " + foreground();
  }
}
