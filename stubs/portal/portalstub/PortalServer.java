// Stand-in for the app's portal web API, which can't be had: for tests and tries only.
// Written from the app's callers (utils/WebAPI.java, the handlers, utils/WebApiListener.java,
// utils/Config.java). Every call is a GET on
// <baseUrl>v5_2/apibridge.asmx/<method>?...; answers are XML in a 200 reply, errors included.
// Content files are served under <root>files/<documentkey>/<name>.<ext>.
package portalstub;

import static portalstub.Names.*;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import portalstub.PortalData.Access;
import portalstub.PortalData.Item;
import portalstub.PortalData.Member;
import portalstub.PortalData.Org;
import portalstub.PortalData.User;

public final class PortalServer {

	private static final String API = "/crmobileapi/v5_2/apibridge.asmx/";

	/** One request received on the API: lower-case method name, raw query, decoded parameters. */
	public record Request(String method, String query, Map<String, String> params) {
		public String param(String name) {
			return params.get(name);
		}
	}

	private record Comment(String userid, String orgid, String contentid, String key, String pageno, String text,
			String date, String version) {
	}

	private final HttpServer http;
	private final PortalData data;
	private final String root;
	private final List<Request> requests = new ArrayList<>();
	private final List<String> events = new ArrayList<>();
	private final List<Comment> comments = new ArrayList<>();

	private PortalServer(PortalData data) throws IOException {
		this.data = data;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	/** Loads the data file and serves it on 127.0.0.1, on a free port. */
	public static PortalServer start(Path dataFile) throws IOException {
		PortalData d;
		try {
			d = PortalData.load(dataFile);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("cannot load " + dataFile, e);
		}
		PortalServer s = new PortalServer(d);
		s.http.start();
		return s;
	}

	/** "http://127.0.0.1:PORT/crmobileapi/", the portalurl given in login answers. */
	public String baseUrl() {
		return root + "crmobileapi/";
	}

	public void stop() {
		http.stop(0);
	}

	/** Every API request received so far, oldest first. */
	public synchronized List<Request> requests() {
		return new ArrayList<>(requests);
	}

	/**
	 * What the server recorded, oldest first, one line each, e.g. "activation 501 DK-1001 dev1",
	 * "share DK-1001 alice@example.com bob@example.com", "sharerequest 501 DK-1001",
	 * "activationrequest 501 DK-1001 dev1", "delete 501 DK-1001", "password alice@example.com", "profile alice@example.com",
	 * "resetmail alice@example.com", "offline 501 DK-1001 dev1 1", "downloadcompleted 501 dev1 <url>",
	 * "update 501 1001 1.1", "session 501 10 1001 DK-1001 page 3 flag 1 duration 20 device dev1".
	 */
	public synchronized List<String> events() {
		return new ArrayList<>(events);
	}

	public static void main(String[] args) throws IOException {
		PortalServer s = start(Paths.get(args.length > 0 ? args[0] : "stubs/portal/portal-data.xml"));
		System.out.println(s.baseUrl());
	}

	// ----------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
			if (path.startsWith("/files/")) {
				serveFile(ex, path.substring("/files/".length()));
			} else if (path.toLowerCase(Locale.ROOT).startsWith(API.toLowerCase(Locale.ROOT))) {
				String method = path.substring(API.length()).toLowerCase(Locale.ROOT);
				String raw = ex.getRequestURI().getRawQuery();
				Map<String, String> q = parseQuery(raw);
				byte[] body;
				synchronized (this) {
					body = call(method, q);
					if (body != null) {
						requests.add(new Request(method, raw == null ? "" : raw, Collections.unmodifiableMap(q)));
					}
				}
				if (body == null) {
					send(ex, 404, "text/plain", "no such method".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, "text/xml; charset=utf-8", body);
				}
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private void serveFile(HttpExchange ex, String rest) throws IOException {
		int slash = rest.indexOf('/');
		Item it = slash < 0 ? null : data.contentByKey(rest.substring(0, slash));
		byte[] b = it == null ? null : it.files.get(rest.substring(slash + 1));
		if (b == null) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String ext = rest.substring(rest.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
		String type = switch (ext) {
			case "zip" -> "application/zip";
			case "png" -> "image/png";
			case "mp4" -> "video/mp4";
			case "html", "htm" -> "text/html; charset=utf-8";
			case "js" -> "application/javascript";
			case "css" -> "text/css";
			default -> "application/octet-stream";
		};
		send(ex, 200, type, b);
	}

	/**
	 * Query values decoded once. The value of filepathurl (downloadcompleted) arrives unencoded and
	 * is taken verbatim up to the end of the query. Literal "null" is kept here; p() drops it.
	 */
	static Map<String, String> parseQuery(String raw) {
		Map<String, String> m = new LinkedHashMap<>();
		if (raw == null) {
			return m;
		}
		String tail = null;
		int fp = raw.indexOf("filepathurl=");
		if (fp == 0 || (fp > 0 && raw.charAt(fp - 1) == '&')) {
			tail = raw.substring(fp + "filepathurl=".length());
			raw = raw.substring(0, fp);
		}
		for (String part : raw.split("&")) {
			if (part.isEmpty()) {
				continue;
			}
			int eq = part.indexOf('=');
			m.put(dec(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : dec(part.substring(eq + 1)));
		}
		if (tail != null) {
			m.put("filepathurl", tail);
		}
		return m;
	}

	private static String dec(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** A parameter, null when absent or the literal "null" (Java's concatenation of null). */
	private static String p(Map<String, String> q, String name) {
		String v = q.get(name);
		return v == null || v.equals("null") ? null : v;
	}

	/** A parameter the app sends double URL-encoded: decoded once more. */
	private static String p2(Map<String, String> q, String name) {
		String v = p(q, name);
		return v == null ? null : dec(v);
	}

	// ----------------------------------------------------------------- XML

	private static final class Xml {
		final StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<response>\n");

		Xml el(String name, String... kv) {
			sb.append("  <").append(name);
			for (int i = 0; i < kv.length; i += 2) {
				sb.append(' ').append(kv[i]).append("=\"").append(esc(kv[i + 1])).append('"');
			}
			sb.append("/>\n");
			return this;
		}

		Xml open(String name) {
			sb.append("  <").append(name).append(">\n");
			return this;
		}

		Xml close(String name) {
			sb.append("  </").append(name).append(">\n");
			return this;
		}

		byte[] bytes() {
			return (sb + "</response>\n").getBytes(StandardCharsets.UTF_8);
		}

		static String esc(String s) {
			if (s == null) {
				return "";
			}
			return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
		}
	}

	/** {@code <message result="…"/>}: the shape read by the app's status handlers (subclasses of MessageResultHandler). */
	private static byte[] result(String word) {
		return new Xml().el(LIT_MESSAGE, LIT_RESULT, word).bytes();
	}

	/** {@code <message status="…"/>}: answers whose body the app ignores. */
	private static byte[] status(String word) {
		return new Xml().el(LIT_MESSAGE, LIT_STATUS, word).bytes();
	}

	private void event(String s) {
		events.add(s);
	}

	// ----------------------------------------------------------------- methods

	private byte[] call(String method, Map<String, String> q) {
		return switch (method) {
			case "authenticateuserdetailsbyemailidandappname" -> emailStep(q);
			case "authenticateuserforappname" -> login(q);
			case "resetpassword" -> resetPassword(q);
			case "checkauthorizeddevice" -> checkDevice(q);
			case "forgotpassword" -> forgotPassword(q);
			case "changepassword" -> changePassword(q);
			case "myaccountdetails" -> accountDetails(q);
			case "updateprofile" -> updateProfile(q);
			case "getpaginatedcontentsbyuseridandorgid", "openpaginatedfolderbyuseridandorgidv1",
					"getcontentdetailsbytitleiduseridandorgid" -> listing(method, q);
			case "viewcontentbyextensionv1" -> view(q);
			case "updatecontent" -> updateContent(q);
			case "savecommentsbypage" -> saveComment(q, true);
			case "savecommentsbydocument" -> saveComment(q, false);
			case "getallcommentsbycontentid" -> allComments(q);
			case "sendrequest" -> sendRequest(q);
			case "dotrustedshare" -> doTrustedShare(q);
			case "requesttrustedshare" -> requestTrustedShare(q);
			case "deletecontentorfolder" -> delete(q);
			case "offlineaccessclick" -> offlineAccess(q);
			case "downloadcompleted" -> downloadCompleted(q);
			case "addsessiondetails" -> sessionDetails(q);
			default -> null;
		};
	}

	// ----- login family

	private boolean appOk(Map<String, String> q) {
		return data.appname.equalsIgnoreCase(String.valueOf(p(q, "appname")));
	}

	/** Status element, then (when ok) one organisation element per organisation of the user. */
	private byte[] loginAnswer(User u, String statusId) {
		Xml x = new Xml().el(n("loginstatus"), n("login_status_value"), n(statusId));
		if (statusId.equals("ok")) {
			orgs(x, u);
		}
		return x.bytes();
	}

	private void orgs(Xml x, User u) {
		orgs(x, u, u.ispasswordchanged);
	}

	private void orgs(Xml x, User u, String pwdFlag) {
		for (Member m : u.members) {
			Org o = m.org;
			x.el(n("orgnization"),
					n("login_handler_orgid"), o.id,
					n("login_handler_orgname"), o.name,
					n("login_handler_orglogo"), o.logo,
					n("login_handler_userid"), m.userid,
					n("login_handler_portalurl"), baseUrl(),
					n("login_handler_ooflineaccess"), o.offlineaccess,
					n("login_handler_ispasswordchange"), pwdFlag,
					n("login_handler_reachmaxactivation"), m.devices.size() >= o.activationLimit ? "true" : "false",
					LIT_EMAILID, u.email,
					LIT_DISPLAYBACKBUTTON, o.displaybackbutton);
		}
	}

	private static boolean blocked(User u) {
		return "blocked".equalsIgnoreCase(u.status);
	}

	/**
	 * E-mail step: which organisations does this address belong to; no password check, so no verdict
	 * on the account either (the app's e-mail step knows only ok and failed; a blocked account is told
	 * at the password or first-password step). The flag says whether the account has a password yet:
	 * 1 leads to the password field, 0 to setting a first password.
	 */
	private byte[] emailStep(Map<String, String> q) {
		User u = appOk(q) ? data.userByEmail(p(q, "username")) : null;
		if (u == null) {
			return loginAnswer(null, "failed");
		}
		Xml x = new Xml().el(n("loginstatus"), n("login_status_value"), n("ok"));
		orgs(x, u, u.password.isEmpty() ? "0" : "1");
		return x.bytes();
	}

	private byte[] login(Map<String, String> q) {
		User u = appOk(q) ? data.userByEmail(p2(q, "username")) : null;
		String pw = p2(q, "password");
		if (u == null || u.password.isEmpty() || !u.password.equals(pw)) {
			return loginAnswer(null, "failed");
		}
		return loginAnswer(u, blocked(u) ? "blocked" : "ok");
	}

	/** First-time password of a user whose ispasswordchanged is 0. */
	private byte[] resetPassword(Map<String, String> q) {
		User u = appOk(q) ? data.userByEmail(p2(q, "username")) : null;
		String pw = p2(q, "password");
		if (u == null || pw == null || pw.isEmpty() || !u.ispasswordchanged.equals("0")) {
			return loginAnswer(null, "failed");
		}
		if (blocked(u)) {
			return loginAnswer(u, "blocked");
		}
		u.password = pw;
		u.ispasswordchanged = "1";
		event("password " + u.email);
		return loginAnswer(u, "ok");
	}

	/** Deep-link launch: literal {@code <message isauthorizeddevice loginstatus>} first, then the organisations. */
	private byte[] checkDevice(Map<String, String> q) {
		Member m = data.member(p(q, "userid"), p(q, "orgid"));
		Xml x = new Xml();
		if (m == null) {
			return x.el(LIT_MESSAGE, LIT_ISAUTHORIZEDDEVICE, "0", LIT_LOGINSTATUS, n("failed")).bytes();
		}
		if (blocked(m.user)) {
			return x.el(LIT_MESSAGE, LIT_ISAUTHORIZEDDEVICE, "0", LIT_LOGINSTATUS, n("blocked")).bytes();
		}
		boolean known = m.devices.contains(q.get("deviceid"));
		x.el(LIT_MESSAGE, LIT_ISAUTHORIZEDDEVICE, known ? "1" : "0", LIT_LOGINSTATUS, n("ok"));
		if (known) {
			orgs(x, m.user);
		}
		return x.bytes();
	}

	private byte[] forgotPassword(Map<String, String> q) {
		User u = data.userByEmail(p(q, "emailid"));
		if (u == null) {
			return result(n("failed"));
		}
		if (blocked(u)) {
			return result(n("blocked"));
		}
		event("resetmail " + u.email);
		return result(n("ok"));
	}

	private byte[] changePassword(Map<String, String> q) {
		Member m = data.member(p(q, "userid"), null);
		String currentPassword = p2(q, "currentpassword");
		String newPassword = p2(q, "newpassword");
		if (m == null || blocked(m.user) || !m.user.password.equals(currentPassword) || newPassword == null || newPassword.isEmpty()) {
			return result(n("failed"));
		}
		m.user.password = newPassword;
		m.user.ispasswordchanged = "1";
		event("password " + m.user.email);
		return result(n("ok"));
	}

	private byte[] accountDetails(Map<String, String> q) {
		Member m = data.member(p(q, "userid"), p(q, "orgid"));
		Xml x = new Xml();
		if (m != null) {
			User u = m.user;
			x.el(n("acct_details"), n("fname"), u.firstname, n("lname"), u.lastname, n("uname"), u.email,
					n("country"), u.country, n("orgnization"), u.company);
		}
		return x.bytes();
	}

	private byte[] updateProfile(Map<String, String> q) {
		User u = data.userByEmail(p(q, "emailid"));
		if (u == null || data.member(u, p(q, "orgid")) == null) {
			return result(n("failed"));
		}
		if (p(q, "firstname") != null) {
			u.firstname = p(q, "firstname");
		}
		if (p(q, "lastname") != null) {
			u.lastname = p(q, "lastname");
		}
		if (p(q, "company") != null) {
			u.company = p(q, "company");
		}
		if (p(q, "country") != null) {
			u.country = p(q, "country");
		}
		event("profile " + u.email);
		return result(n("ok"));
	}

	// ----- contents

	private static int index(Map<String, String> q, String name, int def) {
		try {
			return Integer.parseInt(p(q, name));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** Root list, folder list or one item; lists are cut to the 1-based window [startindex..endindex]. */
	private byte[] listing(String method, Map<String, String> q) {
		Xml x = new Xml();
		Member m = data.member(p(q, "userid"), p(q, "orgid"));
		if (m == null) {
			return x.bytes();
		}
		List<Item> items = new ArrayList<>();
		if (method.startsWith("getcontentdetails")) {
			Item it = PortalData.find(m.org, p(q, "titleid"), p(q, "documentkey"));
			if (it != null && !it.folder() && PortalData.visible(it, m.userid)) {
				items.add(it);
			}
		} else {
			List<Item> level;
			if (method.startsWith("openpaginatedfolder")) {
				Item f = PortalData.find(m.org, p(q, "folderid"), null);
				level = f != null && f.folder() ? f.children : List.of();
			} else {
				level = m.org.items;
			}
			List<Item> seen = new ArrayList<>();
			for (Item it : level) {
				if (PortalData.visible(it, m.userid)) {
					seen.add(it);
				}
			}
			int start = Math.max(1, index(q, "startindex", 1));
			int end = Math.min(seen.size(), index(q, "endindex", 20));
			if (start <= end) {
				items.addAll(seen.subList(start - 1, end));
			}
		}
		for (Item it : items) {
			item(x, it, m);
		}
		return x.bytes();
	}

	private void item(Xml x, Item it, Member m) {
		String vid = PortalData.validityId(it);
		String validity = vid == null ? it.attrs.get("expires") : n(vid);
		x.el(n("content_keystatus"), n("content_key"), it.key,
				n("content_keystatus_status"), "expired".equals(vid) ? n("expired") : LIT_ACTIVE);
		Access a = it.access.get(m.userid);
		String version = a == null ? it.attr("version", "") : a.version;
		String newVersion = it.attrs.get("newversion");
		boolean onNew = newVersion != null && newVersion.equals(version);
		boolean update = newVersion != null && !onNew;
		int subitems = 0;
		for (Item c : it.children) {
			if (PortalData.visible(c, m.userid)) {
				subitems++;
			}
		}
		x.el(n("user_content"),
				n("content_id"), it.id,
				n("content_name"), it.name,
				n("content_productdescription"), it.attr("productdescription", ""),
				n("content_type"), n(it.type),
				n("content_streamingtype"), it.attr("streamingtype", ""),
				n("content_size"), onNew ? it.attr("newversionsize", "0") : it.attr("size", "0"),
				n("content_publisher"), it.attr("publisher", ""),
				n("content_version"), version,
				n("content_versiondescription"), it.attr("versiondescription", ""),
				n("content_filepathurl"), it.mainFile == null ? "" : it.mainFile,
				n("content_basepage"), it.attr("basepage", ""),
				n("content_validity"), validity,
				n("content_copypaste"), it.attr("copypaste", "false"),
				n("content_save"), it.attr("save", "true"),
				n("content_print"), it.attr("print", "false"),
				n("content_printablepages"), it.attr("printablepages", ""),
				n("content_nonprintablepages"), it.attr("nonprintablepages", ""),
				n("content_search"), it.attr("search", "true"),
				n("content_watermarkimageurl"), it.attr("watermarkimageurl", "null").replace("${root}", root),
				n("content_remainingactivationcount"),
				String.valueOf(Math.max(0, m.org.activationLimit - m.devices.size())),
				n("content_newversionsize"), update ? it.attr("newversionsize", "0") : "0",
				n("content_isupdateavailable"), n(update ? "update_true_status" : "update_false_status"),
				n("content_accessstatus"), n(a == null ? "allow" : a.status),
				n("content_publisheddate"), it.attr("publisheddate", ""),
				n("content_issetaccess"), it.attr("issetaccess", "0"),
				n("content_offlinedays"), it.attr("offlinedays", "7"),
				n("content_allowtrustedshare"), a == null ? "-2" : String.valueOf(a.share),
				n("content_subitemcount"), String.valueOf(subitems));
		for (String[] c : it.categories) {
			x.el(n("content_category"), n("content_category_id"), c[0], n("content_category_categoryname"), c[1],
					n("content_category_contentid"), it.id);
		}
	}

	/** The content with this key, assigned to the member; null otherwise. */
	private static Access access(Member m, Item it) {
		return m == null || it == null || it.folder() ? null : it.access.get(m.userid);
	}

	private String fileUrl(Item it, String name) {
		return name == null ? "" : root + "files/" + it.key + "/" + name;
	}

	/** Authorises a view: checks the assignment, counts the device activation, gives the file URLs. */
	private byte[] view(Map<String, String> q) {
		Member m = data.member(p(q, "userid"), p(q, "orgid"));
		Item it = m == null ? null : PortalData.find(m.org, null, p(q, "documentkey"));
		Access a = access(m, it);
		Xml x = new Xml();
		String st;
		if (a == null || "expired".equals(PortalData.validityId(it)) || a.status.equals("expired")) {
			st = "invalid";
		} else if (a.status.equals("declined")) {
			st = "deny";
		} else if (a.status.equals("pending")) {
			st = "pending";
		} else {
			String device = q.get("deviceid");
			st = "allow";
			if (!m.devices.contains(device)) {
				if (m.devices.size() >= m.org.activationLimit) {
					st = "reached_maximum_activation";
				} else {
					m.devices.add(device);
					event("activation " + m.userid + " " + it.key + " " + device);
				}
			}
		}
		if (!st.equals("allow")) {
			return x.el(n("view_status"), n("view_handler_status"), n(st)).bytes();
		}
		a.status = "allow";
		return x.el(n("view_status"),
				n("view_handler_status"), n(st),
				n("file_path_url"), fileUrl(it, it.mainFile),
				n("basepage"), it.attr("basepage", ""),
				n("offline_zip_url"), fileUrl(it, it.offlineZip),
				n("watermark_text"), it.attr("watermarktext", "null").replace("${root}", root),
				n("watermark_fontcolor"), it.attr("watermarkfontcolor", "#FF0000"),
				n("watermark_fontsize"), it.attr("watermarkfontsize", "12"),
				n("watermark_opacity"), it.attr("watermarkopacity", "50"),
				n("watermark_position"), it.attr("watermarkposition", "footer")).bytes();
	}

	/** Moves the user's copy to the newest version. */
	private byte[] updateContent(Map<String, String> q) {
		Member m = data.member(p(q, "userid"), p(q, "orgid"));
		Item it = m == null ? null : PortalData.find(m.org, p(q, "contentid"), null);
		Access a = access(m, it);
		String newVersion = it == null ? null : it.attrs.get("newversion");
		if (a == null || newVersion == null || newVersion.equals(a.version)) {
			return result(n("failed"));
		}
		a.version = newVersion;
		event("update " + m.userid + " " + it.id + " " + newVersion);
		return result(n("content_updated_successfully"));
	}

	// ----- comments

	private byte[] saveComment(Map<String, String> q, boolean byPage) {
		Member m = data.member(p(q, "userid"), p(q, "orgid"));
		Item it = m == null ? null : PortalData.find(m.org, p(q, "documentid"), null);
		String text = p(q, "comment");
		String page = byPage ? p(q, "pageno") : "0";
		boolean ok = access(m, it) != null && text != null && !text.trim().isEmpty();
		try {
			Integer.parseInt(page);
		} catch (NumberFormatException e) {
			ok = false;
		}
		if (ok) {
			String date = new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(new Date());
			String version = p(q, "versionnumber");
			comments.add(new Comment(m.userid, m.org.id, it.id, it.key, byPage ? page : null, text, date,
					version == null ? "" : version));
		}
		return new Xml().el(n("message"), n("save_comments_handler_commentresult"), n(ok ? "ok" : "failed")).bytes();
	}

	/** The user's page comments, then the user's document notes, both sections always present. */
	private byte[] allComments(Map<String, String> q) {
		Member m = data.member(p(q, "userid"), p(q, "orgid"));
		String contentid = p(q, "contentid");
		Xml x = new Xml();
		for (boolean pages : new boolean[] { true, false }) {
			String section = n(pages ? "comments_handler_pagelevelcomments" : "comments_handler_documentlevelcomments");
			x.open(section);
			for (Comment c : comments) {
				if (m != null && c.userid().equals(m.userid) && c.orgid().equals(m.org.id)
						&& c.contentid().equals(contentid) && (c.pageno() != null) == pages) {
					x.el(n("comments_handler_comment"), n("comments_handler_text"), c.text(),
							n("comments_handler_date"), c.date(),
							n("comments_handler_pageno"), pages ? c.pageno() : "0",
							n("comments_handler_version"), c.version());
				}
			}
			x.close(section);
		}
		return x.bytes();
	}

	// ----- requests and shares

	/** Request for one more device activation, recorded for the owner. */
	private byte[] sendRequest(Map<String, String> q) {
		Member m = data.member(p(q, "userid"), p(q, "orgid"));
		Item it = m == null ? null : PortalData.find(m.org, null, p(q, "documentkey"));
		if (access(m, it) == null) {
			return result(n("not_sent"));
		}
		event("activationrequest " + m.userid + " " + it.key + " " + q.get("deviceid"));
		return result(n("sent"));
	}

	private byte[] doTrustedShare(Map<String, String> q) {
		User u = data.userByEmail(p(q, "sharedby"));
		Member m = u == null ? null : data.member(u, p(q, "orgid"));
		Item it = m == null ? null : PortalData.find(m.org, null, p(q, "contentkey"));
		Access a = access(m, it);
		if (a == null) {
			return result(n("trustedshare_invalid_key"));
		}
		List<String> to = new ArrayList<>();
		for (String s : String.valueOf(p(q, "toemailids")).split(";")) {
			if (!s.trim().isEmpty() && !s.trim().equals("null")) {
				to.add(s.trim());
			}
		}
		if (to.isEmpty() || !(a.share == -1 || a.share >= to.size())) {
			return result(n("trustedshare_disabled_for_your_acct"));
		}
		if (a.share > 0) {
			a.share -= to.size();
		}
		for (String mail : to) {
			User r = data.userByEmail(mail);
			Member rm = r == null ? null : data.member(r, m.org.id);
			if (rm != null && !it.access.containsKey(rm.userid)) {
				Access ra = new Access();
				ra.status = "not_viewed";
				ra.version = a.version;
				ra.share = m.org.shareAllowance;
				it.access.put(rm.userid, ra);
			}
			event("share " + it.key + " " + u.email + " " + mail);
		}
		return result(LIT_SHARED_SUCCESSFULLY);
	}

	/** Request for more shares; the item then shows allowtrustedshare -5 (request sent). */
	private byte[] requestTrustedShare(Map<String, String> q) {
		Member m = data.member(p(q, "userid"), p(q, "orgid"));
		Item it = m == null ? null : PortalData.find(m.org, null, p(q, "contentkey"));
		Access a = access(m, it);
		if (a == null) {
			return result(n("not_sent"));
		}
		a.share = -5;
		event("sharerequest " + m.userid + " " + it.key);
		return result(n("sent"));
	}

	/** Removes a content (documentkey) or everything in a folder (folderid) from the user's library. */
	private byte[] delete(Map<String, String> q) {
		Member m = data.member(p(q, "userid"), p(q, "orgid"));
		if (m == null) {
			return result(n("failed"));
		}
		String key = p(q, "documentkey");
		String folderid = p(q, "folderid");
		if (key != null) {
			Item it = PortalData.find(m.org, null, key);
			Access a = access(m, it);
			if (a == null) {
				return result(n("failed"));
			}
			if ("true".equals(it.attrs.get("keeponceviewed")) && a.status.equals("allow")) {
				return result(n("content_remove_viewed_once_msg"));
			}
			it.access.remove(m.userid);
			event("delete " + m.userid + " " + key);
			return result(n("removed_successfully"));
		}
		Item f = folderid == null ? null : PortalData.find(m.org, folderid, null);
		if (f == null || !f.folder() || !PortalData.visible(f, m.userid)) {
			return result(n("failed"));
		}
		for (Item it : PortalData.all(f.children, new ArrayList<>())) {
			it.access.remove(m.userid);
		}
		event("delete " + m.userid + " folder " + folderid);
		return result(n("removed_successfully"));
	}

	// ----- reports whose answers the app ignores

	private byte[] offlineAccess(Map<String, String> q) {
		Member m = data.member(p(q, "userid"), p(q, "orgid"));
		Item it = m == null ? null : PortalData.find(m.org, null, p(q, "documentkey"));
		if (access(m, it) == null) {
			return status(n("failed"));
		}
		event("offline " + m.userid + " " + it.key + " " + q.get("deviceid") + " " + q.get("isofflineenabled"));
		return status(n("ok"));
	}

	private byte[] downloadCompleted(Map<String, String> q) {
		event("downloadcompleted " + q.get("userid") + " " + q.get("deviceid") + " " + q.get("filepathurl"));
		return status(n("ok"));
	}

	/** Viewing-session report. */
	private byte[] sessionDetails(Map<String, String> q) {
		event("session " + q.get("userid") + " " + q.get("orgid") + " " + q.get("contentid") + " " + q.get("documentkey")
				+ " page " + q.get("pageno") + " flag " + q.get("sessionflag") + " duration " + q.get("duration")
				+ " device " + q.get("deviceid"));
		return status(n("ok"));
	}
}
