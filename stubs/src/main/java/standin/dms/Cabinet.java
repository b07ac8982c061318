package standin.dms;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Part of the DMS ("JTS") server stand-in: one cabinet held in memory, begun from the data file
 * (see stubs/dms-data.properties) and changed by the calls.
 */
final class Cabinet
{
	final String name;
	final String volume;
	final String buildVersion;
	/** Rights on an object that neither it nor a parent grants through an ACL. */
	final String defaultRights;
	final Map<Integer, Obj> users = new TreeMap<Integer, Obj>();
	final Map<Integer, Obj> groups = new TreeMap<Integer, Obj>();
	/** Folder 0 is the cabinet itself. */
	final Map<Integer, Obj> folders = new TreeMap<Integer, Obj>();
	final Map<Integer, Obj> documents = new TreeMap<Integer, Obj>();
	final Map<Integer, Obj> dataDefs = new TreeMap<Integer, Obj>();
	final Map<Integer, Obj> fields = new TreeMap<Integer, Obj>();
	final Map<Integer, Obj> reminders = new TreeMap<Integer, Obj>();
	/** The services of the cabinet, by ServiceId. */
	final Map<Integer, Obj> services = new TreeMap<Integer, Obj>();
	/** Logged-in sessions: UserDBId to user index. */
	final Map<String, Integer> sessions = new LinkedHashMap<String, Integer>();
	/** The user tables NGOUserSQL works on: name to columns and rows. */
	final Map<String, List<String>> tableColumns = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
	final Map<String, List<Map<String, String>>> tableRows = new TreeMap<String, List<Map<String, String>>>(String.CASE_INSENSITIVE_ORDER);
	final List<Obj> audit = new ArrayList<Obj>();
	/** The data class of the SAP content server's documents and its field of their SAP document id. */
	final String[] sap;

	Cabinet(String name, Properties data)
	{
		this.name = name;
		volume = data.getProperty(name + ".imageVolume", "1");
		buildVersion = data.getProperty(name + ".buildVersion", "");
		defaultRights = data.getProperty(name + ".rights", "111111111");
		sap = (data.getProperty(name + ".sap", "") + ",,").split(",");
		Obj root = new Obj(0);
		root.p.put("FolderName", name);
		root.p.put("FolderType", "G");
		root.p.put("ImageVolumeIndex", volume);
		root.p.put("ParentFolderIndex", "0");
		root.p.put("OwnerIndex", "1");
		root.p.put("CreationDateTime", now());
		folders.put(0, root);

		for (String g : list(data, name + ".groups"))
			addGroup(g, data.getProperty(name + ".group." + g + ".comment", ""));
		for (String u : list(data, name + ".users")) {
			String k = name + ".user." + u + ".";
			Obj user = addUser(u, data.getProperty(k + "password", ""), data.getProperty(k + "privileges", ""));
			user.p.put("PersonalName", data.getProperty(k + "personalName", ""));
			user.p.put("FamilyName", data.getProperty(k + "familyName", ""));
			user.p.put("MailId", data.getProperty(k + "mailId", ""));
			user.p.put("IsAdmin", data.getProperty(k + "admin", "N"));
			for (String g : list(data, k + "groups"))
				group(g).list.add(String.valueOf(user.index));
		}
		for (String f : list(data, name + ".fields")) {
			String[] def = (data.getProperty(name + ".field." + f, "S,255,D") + ",,").split(",", -1);
			Obj field = addField(f, def[0], def[1], def[2]);
			field.list.addAll(list(data, name + ".picklist." + f));
			if (!field.list.isEmpty())
				field.p.put("Pickable", "Y");
		}
		for (String d : list(data, name + ".dataDefs")) {
			Obj dd = new Obj(next(dataDefs));
			dd.p.put("DataDefName", d);
			dd.p.put("Comment", data.getProperty(name + ".dataDef." + d + ".comment", ""));
			dd.p.put("Type", data.getProperty(name + ".dataDef." + d + ".type", ""));
			for (String f : list(data, name + ".dataDef." + d))
				dd.list.add(String.valueOf(field(f).index));
			dataDefs.put(dd.index, dd);
		}
		for (String f : list(data, name + ".folders")) {
			Obj folder = new Obj(next(folders));
			folder.p.put("FolderName", f);
			folder.p.put("ParentFolderIndex", "0");
			folder.p.put("FolderType", data.getProperty(name + ".folder." + f + ".type", "G"));
			folder.p.put("ImageVolumeIndex", volume);
			folder.p.put("OwnerIndex", "1");
			folder.p.put("CreationDateTime", now());
			folders.put(folder.index, folder);
		}
		for (String sv : list(data, name + ".services")) {
			String[] def = (data.getProperty(name + ".service." + sv, "") + ",,,,,,,").split(",", -1);
			Obj service = new Obj(next(services));
			service.p.put("ServiceName", sv);
			service.p.put("ServiceTypeId", def[0].trim());
			service.p.put("ServiceTypeName", def[1].trim());
			service.p.put("ServiceTypeDescription", def[2].trim());
			service.p.put("ServiceStatus", def[3].trim());
			service.p.put("StartTime", def[4].trim());
			service.p.put("Duration", def[5].trim());
			service.p.put("HostName", def[6].trim());
			service.p.put("DBName", def[7].trim());
			services.put(service.index, service);
		}
		for (String t : list(data, name + ".tables")) {
			tableColumns.put(t, list(data, name + ".table." + t));
			tableRows.put(t, new ArrayList<Map<String, String>>());
		}
	}

	static List<String> list(Properties data, String key)
	{
		List<String> l = new ArrayList<String>();
		for (String s : Arrays.asList(data.getProperty(key, "").split(",")))
			if (!s.trim().equals(""))
				l.add(s.trim());
		return l;
	}

	static String now()
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The next free index among objects of one kind. */
	static int next(Map<Integer, Obj> objs)
	{
		return objs.isEmpty() ? 1 : ((TreeMap<Integer, Obj>) objs).lastKey() + 1;
	}

	Obj addGroup(String groupName, String comment)
	{
		Obj g = new Obj(next(groups));
		g.p.put("GroupName", groupName);
		g.p.put("Comment", comment);
		g.p.put("CreationDateTime", now());
		groups.put(g.index, g);
		return g;
	}

	/** A new user, a member of the first group (everyone), with inbox, sent items and trash. */
	Obj addUser(String userName, String password, String privileges)
	{
		Obj u = new Obj(next(users));
		u.p.put("Name", userName);
		u.p.put("Password", password);
		u.p.put("Privileges", privileges);
		u.p.put("Account", "0");
		u.p.put("CreationDateTime", now());
		users.put(u.index, u);
		if (!groups.isEmpty())
			groups.values().iterator().next().list.add(String.valueOf(u.index));
		String[][] own = { { "UserInbox", "Inbox", "I" }, { "UserSentItem", "Sent Items", "S" }, { "UserTrash", "Trash", "T" } };
		for (String[] f : own) {
			Obj folder = new Obj(next(folders));
			folder.p.put("FolderName", f[1] + " " + userName);
			folder.p.put("ParentFolderIndex", "0");
			folder.p.put("FolderType", f[2]);
			folder.p.put("ImageVolumeIndex", volume);
			folder.p.put("OwnerIndex", String.valueOf(u.index));
			folder.p.put("CreationDateTime", now());
			folder.acl.put("U" + u.index, "111111111");
			folders.put(folder.index, folder);
			u.p.put(f[0], String.valueOf(folder.index));
		}
		return u;
	}

	Obj addField(String fieldName, String type, String length, String flag)
	{
		Obj f = new Obj(next(fields));
		f.p.put("IndexName", fieldName);
		f.p.put("IndexType", type);
		f.p.put("IndexLength", length);
		f.p.put("IndexFlag", flag.equals("") ? "D" : flag);
		f.p.put("Pickable", "N");
		f.p.put("IndexAttribute", "0");
		f.p.put("UsefulInfoFlag", "N");
		f.p.put("RightsCheckFlag", "N");
		fields.put(f.index, f);
		return f;
	}

	Obj user(String userName)
	{
		return byName(users, "Name", userName);
	}

	Obj group(String groupName)
	{
		return byName(groups, "GroupName", groupName);
	}

	Obj field(String fieldName)
	{
		return byName(fields, "IndexName", fieldName);
	}

	static Obj byName(Map<Integer, Obj> objs, String tag, String value)
	{
		for (Obj o : objs.values())
			if (o.get(tag).equalsIgnoreCase(value == null ? "" : value.trim()))
				return o;
		return null;
	}

	String userName(String userIndex)
	{
		try {
			Obj u = users.get(Integer.valueOf(userIndex.trim()));
			return u == null ? "" : u.get("Name");
		} catch (NumberFormatException e) {
			return "";
		}
	}

	boolean isAdmin(Obj user)
	{
		return user.get("IsAdmin").equalsIgnoreCase("Y");
	}

	/** The groups a user belongs to. */
	List<Obj> groupsOf(Obj user)
	{
		List<Obj> l = new ArrayList<Obj>();
		for (Obj g : groups.values())
			if (g.list.contains(String.valueOf(user.index)))
				l.add(g);
		return l;
	}

	/**
	 * The rights of a user on an object: full for an administrator or the owner, else what the
	 * object's ACL grants the user or the user's groups, else what its parent folder's grants.
	 */
	String rights(Obj user, Obj o)
	{
		if (isAdmin(user) || o.get("OwnerIndex").equals(String.valueOf(user.index)))
			return "111111111";
		for (Obj at = o; at != null; at = at.index == 0 ? null : folders.get(at.num("ParentFolderIndex"))) {
			String r = at.acl.get("U" + user.index);
			if (r != null)
				return r;
			for (Obj g : groupsOf(user)) {
				String gr = at.acl.get("G" + g.index);
				if (gr != null)
					r = r == null ? gr : or(r, gr);
			}
			if (r != null)
				return r;
		}
		return defaultRights;
	}

	private static String or(String a, String b)
	{
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < Math.max(a.length(), b.length()); i++)
			s.append((i < a.length() && a.charAt(i) == '1') || (i < b.length() && b.charAt(i) == '1') ? '1' : '0');
		return s.toString();
	}

	/** Folder index and the folders above it, up to the root (0) or a folder that is not there. */
	private List<Integer> upFrom(int index)
	{
		List<Integer> chain = new ArrayList<Integer>();
		for (int at = index, guard = 0; guard < 1000; guard++) {
			chain.add(at);
			Obj f = folders.get(at);
			if (f == null || at == 0)
				break;
			at = f.num("ParentFolderIndex");
		}
		return chain;
	}

	/** True when folder index lies in or under folder ancestor. */
	boolean within(int index, int ancestor)
	{
		return upFrom(index).contains(ancestor);
	}

	/** True when the folder or one above it is a secure folder (see hotFolder). */
	boolean secure(int folder)
	{
		return hotFolder(folder) != null;
	}

	/**
	 * The hotFolderId of the row (folderId, hotFolderId) in the user table securefolder of the
	 * folder or the nearest one above it, as the secure document stream looks it up; null when
	 * none of them is a secure folder.
	 */
	String hotFolder(int folder)
	{
		List<Map<String, String>> rows = tableRows.get("securefolder");
		if (rows != null)
			for (int at : upFrom(folder))
				for (Map<String, String> row : rows)
					if (row.getOrDefault("folderId", "").trim().equals(String.valueOf(at)))
						return row.getOrDefault("hotFolderId", "").trim();
		return null;
	}

	/** The folder's path from the cabinet down, names joined by "\". */
	String path(Obj folder)
	{
		StringBuilder s = new StringBuilder();
		for (Obj at = folder; at != null && at.index != 0; at = folders.get(at.num("ParentFolderIndex")))
			s.insert(0, "\\" + at.get("FolderName"));
		return name + s;
	}
}
