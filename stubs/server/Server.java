// Stand-in for the messenger's web server (0.facebook.com on 127.0.0.1:443): state in memory, filled by its starter.
package server;

import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.util.*;

import javax.net.ssl.*;

public class Server {
	public static final int PAGE = 10;
	public static class Account {
		public final String email, password, name;
		final int id;
		public final List<Account> buddies = new ArrayList<>();
		public final Map<Account, List<Msg>> chats = new HashMap<>();
		final Set<Account> unread = new HashSet<>();
		final List<Account> recent = new ArrayList<>();

		Account(String email, String password, String name, int id) {
			this.email = email;
			this.password = password;
			this.name = name;
			this.id = id;
		}
	}
	record Msg(Account from, String text, String time) {
	}
	final List<Account> accounts = new ArrayList<>();
	HttpsServer https;

	public synchronized Account account(String email, String password, String name) {
		Account a = new Account(email, password, name, accounts.size());
		accounts.add(a);
		return a;
	}
	public synchronized void message(Account from, Account to, String text, String time) {
		from.chats.computeIfAbsent(to, k -> to.chats.computeIfAbsent(from, j -> new ArrayList<>())).add(new Msg(from, text, time));
		to.unread.add(from);
		from.recent.remove(to);
		from.recent.add(0, to);
		to.recent.remove(from);
		to.recent.add(0, from);
	}
	public void start() throws Exception {
		https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		https.createContext("/", this::handle);
		https.start();
	}
	public void stop() {
		https.stop(0);
	}
	synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = params(ex.getRequestURI().getRawQuery());
		q.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String path = ex.getRequestURI().getPath(), cookie = ex.getRequestHeaders().getFirst("Cookie"), page = null;
		Account me = null;
		for (Account a : accounts)
			if (path.equals("/login.php") ? a.email.equals(q.get("email")) && a.password.equals(q.get("pass")) : cookie != null && cookie.contains("c_user=" + token(a)))
				me = a;
		if (me != null && path.equals("/login.php")) {
			ex.getResponseHeaders().add("Set-Cookie", "c_user=" + token(me) + "; Path=/");
			page = page(esc(me.name), "");
		} else if (me != null && path.equals("/messages/")) {
			page = inbox(me);
		} else if (me != null && path.equals("/buddylist.php")) {
			page = buddies(me);
		} else if (me != null && path.equals("/messages/read/")) {
			page = conversation(me, accounts.get(Integer.parseInt(q.get("tid"))), q);
		} else if (me != null && path.equals("/messages/send/") && token(me).equals(q.get("fb_dtsg"))) {
			Account to = accounts.get(Integer.parseInt(q.get("tids")));
			message(me, to, q.get("body"), "Just now");
			page = conversation(me, to, q);
		}
		byte[] body = (page == null ? page("Log in", "") : page).getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(page == null ? 403 : 200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
	String inbox(Account me) {
		StringBuilder b = new StringBuilder();
		for (Account o : me.recent) {
			Msg last = me.chats.get(o).get(me.chats.get(o).size() - 1);
			String text = html(last.text);
			b.append("<div><a href=\"/messages/read/?tid=" + o.id + "\"><span>" + esc(o.name) + "</span></a><section>" + (me.unread.contains(o) ? "<strong>" + text + "</strong>" : text) + "</section><abbr>" + last.time + "</abbr></div>");
		}
		return page("Messages", b.toString());
	}
	String buddies(Account me) {
		StringBuilder b = new StringBuilder("<h3><a href=\"/buddylist.php\">Chat</a></h3>");
		for (Account o : me.buddies)
			b.append("<table><tr><td><a href=\"/messages/read/?tid=" + o.id + "\"><span>" + esc(o.name) + "</span></a></td></tr></table>");
		return page("Active Friends", b + "<a href=\"/chat/a/presence.php?status=off\">Turn off chat</a>");
	}
	String conversation(Account me, Account other, Map<String, String> q) {
		List<Msg> m = me.chats.getOrDefault(other, List.of());
		String form = "<form method=\"post\" action=\"/messages/send/\"><input name=\"fb_dtsg\" value=\"" + token(me) + "\" /><input name=\"tids\" value=\"" + other.id
				+ "\" /><input name=\"csid\" value=\"c" + me.id + "." + other.id + "\" /></form>";
		if (m.isEmpty())
			return page("New Message", "<h3>New Message <small>To</small></h3><div id=\"mbasic_home_header\"></div><a href=\"/friends/selector/?return_uri=%2Fmessages%2F\">Add</a><div class=\"to\">" + esc(other.name) + "</div>" + form);
		me.unread.remove(other);
		int start = Math.max(0, m.size() - PAGE);
		if (q.containsKey("last_message_timestamp"))
			start = Math.max(0, Integer.parseInt(q.get("last_message_timestamp")) - PAGE);
		if (q.containsKey("first_message_timestamp"))
			start = Math.min(Integer.parseInt(q.get("first_message_timestamp")) + PAGE, start);
		StringBuilder b = new StringBuilder("<h3>" + esc(other.name) + " <small>Last message <abbr>" + m.get(m.size() - 1).time + "</abbr></small></h3>");
		if (m.size() > PAGE)
			b.append("<br /><a href=\"/messages/read/?tid=" + other.id + "&amp;last_message_timestamp=" + start + "&amp;direction=1\">See older messages</a>");
		b.append("<div id=\"mbasic_home_header\"></div>");
		for (Msg x : m.subList(start, Math.min(start + PAGE, m.size())))
			b.append("<div><strong>" + esc(x.from.name) + "</strong><p>" + html(x.text) + "</p><small><abbr>" + x.time + "</abbr></small></div>");
		return page(esc(other.name), b + form);
	}
	static String token(Account a) {
		return "s" + a.id + "t";
	}
	static String page(String title, String body) {
		return "<!DOCTYPE html><html lang=\"en\"><head><title>" + title + "</title></head><body>" + body + "</body></html>";
	}
	static String esc(String s) {
		return s.replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#039;");
	}
	static String html(String s) {
		return esc(s).replace("\n", "<br />");
	}
	static Map<String, String> params(String s) {
		Map<String, String> m = new HashMap<>();
		for (String kv : s == null ? new String[0] : s.split("&"))
			if (kv.contains("="))
				m.put(kv.split("=")[0], URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), StandardCharsets.UTF_8));
		return m;
	}
}
