// Stand-in for the app's portal web API, which can't be had: for tests and tries only.
// This file holds the stand-in's in-memory state and loads it from the data file
// (stubs/portal/portal-data.xml; the format is described at the top of that file).
package portalstub;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class PortalData {

	static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/yyyy");

	static final class Org {
		String id, name, logo, offlineaccess, displaybackbutton;
		int activationLimit, shareAllowance;
		final List<Item> items = new ArrayList<>();
	}

	static final class User {
		String email, password, status, ispasswordchanged, firstname, lastname, country, company;
		final List<Member> members = new ArrayList<>();
	}

	/** A user's place in one organisation, with the user id of that organisation. */
	static final class Member {
		User user;
		Org org;
		String userid;
		final Set<String> devices = new LinkedHashSet<>();
	}

	/** A folder or a content of an organisation. */
	static final class Item {
		Org org;
		Item parent;
		String id, key, name, type; // type: resource id of Names.RES
		final Map<String, String> attrs = new LinkedHashMap<>();
		final List<Item> children = new ArrayList<>();
		final List<String[]> categories = new ArrayList<>(); // {categoryid, categoryname}
		final Map<String, byte[]> files = new LinkedHashMap<>();
		String mainFile, offlineZip;
		final Map<String, Access> access = new LinkedHashMap<>(); // by userid

		boolean folder() {
			return "folder".equals(type);
		}

		String attr(String name, String def) {
			String v = attrs.get(name);
			return v == null ? def : v;
		}
	}

	/** One user's assignment of a content. */
	static final class Access {
		String status; // resource id: not_viewed, allow, pending, declined, expired
		String version;
		int share; // allowtrustedshare code
	}

	String appname;
	final List<Org> orgs = new ArrayList<>();
	final List<User> users = new ArrayList<>();

	static PortalData load(Path file) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setCoalescing(true);
		Element root = f.newDocumentBuilder().parse(file.toFile()).getDocumentElement();
		PortalData d = new PortalData();
		d.appname = root.getAttribute("appname");
		for (Element e : kids(root, "organization")) {
			Org o = new Org();
			o.id = e.getAttribute("orgid");
			o.name = e.getAttribute("orgname");
			o.logo = e.getAttribute("orglogo");
			o.offlineaccess = e.getAttribute("offlineaccess");
			o.displaybackbutton = e.getAttribute("displaybackbutton");
			o.activationLimit = Integer.parseInt(e.getAttribute("activationlimit"));
			o.shareAllowance = Integer.parseInt(e.getAttribute("shareallowance"));
			readItems(e, o, null, o.items);
			d.orgs.add(o);
		}
		for (Element e : kids(root, "user")) {
			User u = new User();
			u.email = e.getAttribute("email");
			u.password = e.getAttribute("password");
			u.status = e.getAttribute("status");
			u.ispasswordchanged = e.getAttribute("ispasswordchanged");
			u.firstname = e.getAttribute("firstname");
			u.lastname = e.getAttribute("lastname");
			u.country = e.getAttribute("country");
			u.company = e.getAttribute("company");
			for (Element me : kids(e, "member")) {
				Member m = new Member();
				m.user = u;
				m.org = d.org(me.getAttribute("orgid"));
				m.userid = me.getAttribute("userid");
				for (Element de : kids(me, "device")) {
					m.devices.add(de.getAttribute("id"));
				}
				u.members.add(m);
			}
			d.users.add(u);
		}
		return d;
	}

	private static void readItems(Element parentEl, Org o, Item parent, List<Item> into) throws IOException {
		for (Element e : kids(parentEl, null)) {
			if (!e.getTagName().equals("folder") && !e.getTagName().equals("content")) {
				continue;
			}
			Item it = new Item();
			it.org = o;
			it.parent = parent;
			for (int i = 0; i < e.getAttributes().getLength(); i++) {
				Node n = e.getAttributes().item(i);
				it.attrs.put(n.getNodeName(), n.getNodeValue());
			}
			it.id = e.getAttribute("id");
			it.key = e.getAttribute("key");
			it.name = e.getAttribute("name");
			it.type = e.getTagName().equals("folder") ? "folder" : e.getAttribute("type");
			Names.n(it.type); // the type must be in the table
			for (Element c : kids(e, "category")) {
				it.categories.add(new String[] { c.getAttribute("id"), c.getAttribute("name") });
			}
			for (Element ac : kids(e, "access")) {
				Access x = new Access();
				x.status = ac.getAttribute("status");
				Names.n(x.status);
				x.version = ac.hasAttribute("version") ? ac.getAttribute("version") : it.attr("version", "");
				x.share = ac.hasAttribute("allowtrustedshare") ? Integer.parseInt(ac.getAttribute("allowtrustedshare"))
						: o.shareAllowance;
				it.access.put(ac.getAttribute("userid"), x);
			}
			for (Element fe : kids(e, null)) {
				String tag = fe.getTagName();
				if (!tag.equals("file") && !tag.equals("zip") && !tag.equals("png")) {
					continue;
				}
				String name = fe.getAttribute("name");
				int dot = name.indexOf('.');
				if (dot <= 0 || dot != name.lastIndexOf('.')) {
					throw new IllegalArgumentException("file name needs exactly one dot: " + name);
				}
				it.files.put(name, tag.equals("file") ? bytes(fe) : tag.equals("zip") ? zip(fe) : png(fe));
				if (tag.equals("zip") && "true".equals(fe.getAttribute("offline"))) {
					it.offlineZip = name;
				} else if (it.mainFile == null) {
					it.mainFile = name;
				}
			}
			into.add(it);
			if (it.folder()) {
				readItems(e, o, it, it.children);
			}
		}
	}

	private static byte[] bytes(Element e) {
		String text = e.getTextContent();
		if ("true".equals(e.getAttribute("base64"))) {
			return Base64.getMimeDecoder().decode(text.trim());
		}
		return text.getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] zip(Element e) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(out)) {
			for (Element en : kids(e, "entry")) {
				z.putNextEntry(new ZipEntry(en.getAttribute("name")));
				z.write(bytes(en));
				z.closeEntry();
			}
		}
		return out.toByteArray();
	}

	private static byte[] png(Element e) throws IOException {
		int w = Integer.parseInt(e.getAttribute("width"));
		int h = Integer.parseInt(e.getAttribute("height"));
		int rgb = Integer.parseInt(e.getAttribute("color").substring(1), 16);
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static List<Element> kids(Element e, String tag) {
		List<Element> l = new ArrayList<>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (tag == null || ((Element) n).getTagName().equals(tag))) {
				l.add((Element) n);
			}
		}
		return l;
	}

	// ----- lookups -----

	Org org(String id) {
		for (Org o : orgs) {
			if (o.id.equals(id)) {
				return o;
			}
		}
		return null;
	}

	User userByEmail(String email) {
		for (User u : users) {
			if (u.email.equalsIgnoreCase(email == null ? "" : email.trim())) {
				return u;
			}
		}
		return null;
	}

	/** The member with this per-organisation user id, in this organisation (any organisation if orgid is null). */
	Member member(String userid, String orgid) {
		for (User u : users) {
			for (Member m : u.members) {
				if (m.userid.equals(userid) && (orgid == null || m.org.id.equals(orgid))) {
					return m;
				}
			}
		}
		return null;
	}

	Member member(User u, String orgid) {
		for (Member m : u.members) {
			if (m.org.id.equals(orgid)) {
				return m;
			}
		}
		return null;
	}

	/** Every item of an organisation, depth first in data-file order. */
	static List<Item> all(List<Item> items, List<Item> into) {
		for (Item it : items) {
			into.add(it);
			all(it.children, into);
		}
		return into;
	}

	static Item find(Org o, String id, String key) {
		for (Item it : all(o.items, new ArrayList<>())) {
			if ((id == null || it.id.equals(id)) && (key == null || it.key.equals(key))) {
				return it;
			}
		}
		return null;
	}

	Item contentByKey(String key) {
		for (Org o : orgs) {
			Item it = find(o, null, key);
			if (it != null) {
				return it;
			}
		}
		return null;
	}

	/** A content is visible to a user holding an assignment; a folder when something inside is. */
	static boolean visible(Item it, String userid) {
		if (!it.folder()) {
			return it.access.containsKey(userid);
		}
		for (Item c : it.children) {
			if (visible(c, userid)) {
				return true;
			}
		}
		return false;
	}

	/** Resource id "expired" past the item's expiry date, "never_expire" without one, else null (the date is shown). */
	static String validityId(Item it) {
		String exp = it.attrs.get("expires");
		if (exp == null || exp.isEmpty()) {
			return "never_expire";
		}
		return LocalDate.parse(exp, MDY).isBefore(LocalDate.now()) ? "expired" : null;
	}
}
