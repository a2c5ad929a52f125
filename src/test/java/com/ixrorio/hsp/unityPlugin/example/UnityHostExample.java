package com.ixrorio.hsp.unityPlugin.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Looper;

import com.ixrorio.hsp.stubserver.StandInServers;
import com.ixrorio.hsp.unityPlugin.HSPUnityPluginActivity;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Unity host example (the start): does Unity's part and no more. Under Robolectric it grants the permissions a
 * user grants, starts the stand-in servers on 127.0.0.1, builds HSPUnityPluginActivity as Android starts a launcher
 * activity, then calls the hsp_* functions listed in a calls file as Unity's scripts call them by name, printing what
 * each returns and every UnitySendMessage (object, method, payload) until the call's replies have come.
 *
 * Calls file (system property "calls", default examples/calls.txt): one call a line, the function name and its
 * arguments separated by blanks; "double quotes" for strings with blanks, null for a null string, arrays as
 * comma-separated values; # starts a comment line.
 * Run: mvn -B -q test -Dtest=UnityHostExample -Dcalls=examples/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	/**
	 * Used only when some reply name starts with the call's prefix. Calls without replies wait
	 * SETTLE_MS.
	 */
	private static final long REPLY_TIMEOUT_MS = 30000;
	private static final long SETTLE_MS = 300;

	/**
	 * Messages may come from other threads; poll() with a timeout lets the loop also idle the main
	 * looper.
	 */
	private final LinkedBlockingQueue<String[]> messages = new LinkedBlockingQueue<String[]>();

	@Test
	public void run() throws Exception {
		File calls = new File(System.getProperty("calls", "examples/calls.txt"));
		Application app = RuntimeEnvironment.getApplication();
		// The permissions the manifest asks for: Android's own definitions, granted (at install or by the user).
		String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		// requestedPermissions is null when the manifest asks for none, and this loop would then
		// throw.
		for (String permission : permissions) {
			PermissionInfo info = new PermissionInfo();
			info.name = permission;
			shadowOf(app.getPackageManager()).addPermissionInfo(info);
		}
		shadowOf(app).grantPermissions(permissions);
		StandInServers.start(app);
		UnityPlayer.MessageListener listener = (gameObject, method, payload) -> messages.add(new String[] { gameObject, method, payload });
		UnityPlayer.addMessageListener(listener);
		try {
			// The listener is added first, so messages sent while the activity is set up are
			// printed too.
			UnityPlayer.currentActivity = Robolectric.buildActivity(HSPUnityPluginActivity.class).setup().get();
			TreeSet<String> replyNames = replyNames();
			for (String line : Files.readAllLines(calls.toPath(), StandardCharsets.UTF_8)) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				call(line, replyNames);
			}
		} finally {
			UnityPlayer.removeMessageListener(listener);
		}
	}

	private void call(String line, TreeSet<String> replyNames) throws Exception {
		List<String> words = split(line);
		String name = words.get(0);
		List<String> args = words.subList(1, words.size());
		System.out.println("> " + line);
		Method method = null;
		Object[] values = null;
		List<Method> candidates = new ArrayList<Method>();
		// getMethods() lists public methods only, so only public static functions can be called by
		// name.
		for (Method m : HSPUnityPluginActivity.class.getMethods()) {
			if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == args.size()) {
				candidates.add(m);
			}
		}
		// Overloads of one length: the one with fewer array parameters first.
		candidates.sort(Comparator.comparingLong(m -> Arrays.stream(m.getParameterTypes()).filter(Class::isArray).count()));
		for (Method m : candidates) {
			try {
				values = convert(m.getParameterTypes(), args);
				method = m;
				break;
			} catch (IllegalArgumentException notThisOne) {
				// try the next overload
			}
		}
		if (method == null) {
			System.out.println("  no static " + name + " taking these " + args.size() + " arguments");
			return;
		}
		try {
			Object ret = method.invoke(null, values);
			if (method.getReturnType() != void.class) {
				System.out.println("  returned " + ret);
			}
		} catch (InvocationTargetException e) {
			System.out.println("  threw " + e.getCause());
		}
		// A reply is a message named <function>_<callback> (hsp_rr's reply is named after the function it stands for).
		String prefix = (name.equals("hsp_rr") ? "hsp_ranking_reportRankingScore" : name) + "_";
		// In sorted order, names beginning with the prefix come right after it, so the smallest
		// name at or above it tells whether any exists.
		String next = replyNames.ceiling(prefix);
		boolean hasReply = next != null && next.startsWith(prefix);
		long end = System.currentTimeMillis() + (hasReply ? REPLY_TIMEOUT_MS : SETTLE_MS);
		boolean replied = false;
		while (System.currentTimeMillis() < end) {
			// Tasks posted to the main looper run only when it is idled here; replies sent from
			// them would otherwise never come.
			shadowOf(Looper.getMainLooper()).idle();
			String[] msg = messages.poll(20, TimeUnit.MILLISECONDS);
			if (msg == null) {
				continue;
			}
			System.out.println("  UnitySendMessage(" + msg[0] + ", " + msg[1] + ", " + msg[2] + ")");
			if (!replied && msg[1].startsWith(prefix)) {
				replied = true;
				// Only the first reply moves the deadline, to SETTLE_MS later, to catch the
				// messages that follow it.
				end = System.currentTimeMillis() + SETTLE_MS;
			}
		}
		if (hasReply && !replied) {
			System.out.println("  (no reply within " + REPLY_TIMEOUT_MS / 1000 + " s)");
		}
	}

	/** Names of the messages the plugin sends, read from its class files' string constants. */
	private static TreeSet<String> replyNames() throws Exception {
		TreeSet<String> names = new TreeSet<String>();
		Pattern p = Pattern.compile("hsp_[A-Za-z0-9]+_[A-Za-z0-9]+_on[A-Za-z0-9]+");
		File pkg = new File(UnityHostExample.class.getClassLoader()
				.getResource("com/ixrorio/hsp/unityPlugin/HSPUnityPluginActivity.class").toURI()).getParentFile();
		// The name filter also takes the nested and anonymous classes' files.
		File[] files = pkg.listFiles((d, n) -> n.startsWith("HSPUnityPluginActivity") && n.endsWith(".class"));
		for (File f : files == null ? new File[0] : files) {
			// ISO-8859-1 maps every byte to one char, so the ASCII constants survive whatever
			// bytes surround them.
			Matcher m = p.matcher(new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1));
			while (m.find()) {
				names.add(m.group());
			}
		}
		return names;
	}

	private static Object[] convert(Class<?>[] types, List<String> args) {
		Object[] values = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			values[i] = convert(types[i], args.get(i));
		}
		return values;
	}

	private static Object convert(Class<?> type, String arg) {
		if (type.isArray()) {
			// An empty argument gives an empty array. With -1, trailing empty items are kept:
			// "a,," gives 3.
			String[] items = arg.isEmpty() ? new String[0] : arg.split(",", -1);
			Class<?> item = type.getComponentType();
			Object array = java.lang.reflect.Array.newInstance(item, items.length);
			for (int i = 0; i < items.length; i++) {
				java.lang.reflect.Array.set(array, i, convert(item, items[i]));
			}
			return array;
		}
		if (type == String.class) {
			// The word null always means a null string, so the text "null" cannot be passed.
			return arg.equals("null") ? null : arg;
		}
		if (type == boolean.class) {
			// Boolean.valueOf would turn any other word into false instead of rejecting this
			// overload.
			if (!arg.equals("true") && !arg.equals("false")) {
				throw new IllegalArgumentException(arg);
			}
			return Boolean.valueOf(arg);
		}
		if (type == int.class) {
			return Integer.valueOf(arg);
		}
		if (type == long.class) {
			return Long.valueOf(arg);
		}
		if (type == double.class) {
			return Double.valueOf(arg);
		}
		if (type == byte.class) {
			return Byte.valueOf(arg);
		}
		throw new IllegalArgumentException(type.getName());
	}

	/** Splits at blanks; "double quotes" keep blanks in one argument. */
	private static List<String> split(String line) {
		List<String> words = new ArrayList<String>();
		// Quoted text cannot hold a double quote. "" gives an empty argument, because group 1 is
		// then empty, not null.
		Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
		while (m.find()) {
			words.add(m.group(1) != null ? m.group(1) : m.group(2));
		}
		return words;
	}
}
