/*
 * Registers handlers, keyed by request option name, that read and change the Cabinet's in-memory
 * maps. A successful log-in stores a random number of up to nine digits as the session key, mapped
 * to the user's index. Each handler parses its request through Call and Xml and refuses bad input
 * by throwing Refused with a negative code. Route and divert lists always come back empty, and
 * every route lookup is refused. NGOUserSQL runs its S, I, U and D operations on the in-memory
 * table rows.
 */
package standin.dms;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.dms.DmsServer.Handler;
import standin.dms.DmsServer.Refused;

/**
 * Part of the DMS ("JTS") server stand-in: log-in and sessions, users and groups, rights and ACLs,
 * audit entries, reminders and action items, routes and diverts, services, the build version and
 * the user tables of NGOUserSQL.
 */
final class CabinetCalls
{
	private CabinetCalls()
	{
	}

	static void register(Map<String, Handler> h)
	{
		h.put("NGOConnectCabinet", CabinetCalls::connectCabinet);
		h.put("NGODisconnectCabinet", CabinetCalls::disconnectCabinet);
		h.put("NGOGetCabinetProperty", CabinetCalls::getCabinetProperty);
		h.put("NGOIsAdmin", c -> c.done(c.reply().tag("IsAdmin", c.cab.isAdmin(c.user) ? "Y" : "N")));
		h.put("NGOGetBuildVersion", c -> c.done(c.reply().tag("BuildVersion", c.cab.buildVersion)));
		h.put("NGOGetUserProperty", CabinetCalls::getUserProperty);
		h.put("NGOGetUserListExt", CabinetCalls::getUserListExt);
		h.put("NGOAddUser", CabinetCalls::addUser);
		h.put("NGODeleteUser", CabinetCalls::deleteUser);
		h.put("NGORegisterUser", CabinetCalls::registerUser);
		h.put("NGORegisterOmniTrack", CabinetCalls::registerOmniTrack);
		h.put("NGOSetRights", CabinetCalls::setRights);
		h.put("NGOSetACL", CabinetCalls::setACL);
		h.put("NGOGenerateAuditTrail", CabinetCalls::generateAuditTrail);
		h.put("NGOUserSQL", CabinetCalls::userSQL);
		h.put("NGOGetPendingReminders", CabinetCalls::getPendingReminders);
		h.put("NGODeleteReminder", CabinetCalls::deleteReminder);
		h.put("NGOOperateActionItemExt", CabinetCalls::operateActionItemExt);
		h.put("NGOGetRoutesList", c -> c.done(c.reply().tag("TotalNoOfRecords", 0).tag("NoOfRecordsFetched", 0)
				.open("Routes").close("Routes")));
		h.put("NGOGetRoutesInfo", CabinetCalls::getRoutesInfo);
		h.put("NGOGetDivert", c -> c.done(c.reply().tag("NoOfRecordsFetched", 0).open("DivertActions")
				.close("DivertActions")));
		h.put("NGOGetServiceList", CabinetCalls::getServiceList);
	}

	/**
	 * Checks the user name and password and opens a session: its UserDBId, the user's folders and
	 * the cabinet's services.
	 */
	static String connectCabinet(Call c) throws Refused
	{
		Obj u = c.cab.user(c.v("UserName"));
		if (u == null || !u.get("Password").equals(Xml.val(c.xml, "UserPassword")))
			throw new Refused(-50003, "Invalid user name or password");
		String session = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000L));
		c.cab.sessions.put(session, u.index);
		c.user = u;
		Xml x = c.reply().tag("UserDBId", session).tag("LoginUserIndex", u.index).tag("CabinetName", c.cab.name)
				.tag("ImageVolumeIndex", c.cab.volume).tag("Privileges", u.get("Privileges"))
				.tag("IsAdmin", c.cab.isAdmin(u) ? "Y" : "N").open("Folders");
		for (String own : new String[] { null, "UserInbox", "UserSentItem", "UserTrash" }) {
			Obj f = c.cab.folders.get(own == null ? 0 : u.num(own));
			if (f != null)
				x.open("Folder").tag("FolderIndex", f.index).tag("FolderName", f.get("FolderName"))
						.tag("FolderType", f.get("FolderType")).tag("ImageVolumeIndex", f.get("ImageVolumeIndex"))
						.tag("LoginUserRights", c.cab.rights(u, f)).close("Folder");
		}
		x.close("Folders").open("Services");
		for (Obj s : c.cab.services.values())
			x.open("Service").tag("ServiceIndex", s.index).tag("ServiceType", s.get("ServiceTypeName"))
					.tag("HostName", s.get("HostName")).tag("DBName", s.get("DBName"))
					.tag("Comment", s.get("ServiceTypeDescription")).close("Service");
		return c.done(x.close("Services"));
	}

	static String disconnectCabinet(Call c)
	{
		c.cab.sessions.remove(c.v("UserDBId"));
		return c.done(c.reply());
	}

	static String getCabinetProperty(Call c)
	{
		return c.done(c.reply().tag("CabinetName", c.cab.name).tag("ImageVolumeIndex", c.cab.volume)
				.tag("LoginUserIndex", c.user.index).tag("Privileges", c.user.get("Privileges"))
				.tag("LoginUserRights", c.cab.rights(c.user, c.cab.folders.get(0))));
	}

	private static Obj user(Call c) throws Refused
	{
		Obj u = c.cab.users.get(c.n("UserIndex"));
		if (u == null)
			throw new Refused(-50013, "User does not exist");
		return u;
	}

	private static final String[] USER = { "Name", "PersonalName", "FamilyName", "MailId", "Fax", "Privileges",
			"Account", "Comment", "CreationDateTime", "ExpiryDateTime", "UserInbox", "UserSentItem", "UserTrash" };

	static String getUserProperty(Call c) throws Refused
	{
		Obj u = user(c);
		Xml x = c.reply().open("User").tag("UserIndex", u.index);
		for (String tag : USER)
			x.tag(tag, u.get(tag));
		return c.done(x.tag("Password", u.get("Password")).tag("IsAdmin", c.cab.isAdmin(u) ? "Y" : "N").close("User"));
	}

	/** The users, or the members of GroupIndex when it names a group. */
	static String getUserListExt(Call c) throws Refused
	{
		Obj group = c.v("GroupIndex").equals("") || c.v("GroupIndex").equals("0") ? null : c.cab.groups.get(c.n("GroupIndex"));
		if (group == null && !(c.v("GroupIndex").equals("") || c.v("GroupIndex").equals("0")))
			throw new Refused(-50014, "Group does not exist");
		List<Obj> all = new ArrayList<Obj>();
		for (Obj u : c.cab.users.values())
			if (group == null || group.list.contains(String.valueOf(u.index)))
				all.add(u);
		c.sort(all, "Name");
		List<Obj> batch = c.batch(all);
		Xml x = c.reply().tag("TotalNoOfRecords", all.size()).tag("NoOfRecordsFetched", batch.size()).open("Users");
		for (Obj u : batch)
			x.open("User").tag("UserIndex", u.index).tag("Name", u.get("Name")).tag("PersonalName", u.get("PersonalName"))
					.tag("FamilyName", u.get("FamilyName")).tag("MailId", u.get("MailId")).close("User");
		return c.done(x.close("Users"));
	}

	static String addUser(Call c) throws Refused
	{
		String def = Xml.val(c.xml, "User");
		String name = DataDefCalls.trim(Xml.val(def, "Name"));
		if (name.equals(""))
			throw new Refused(-50010, "Missing Name");
		if (c.cab.user(name) != null)
			throw new Refused(-50124, "User with the same name already exists.");
		Obj u = c.cab.addUser(name, DataDefCalls.trim(Xml.val(def, "Password")), DataDefCalls.trim(Xml.val(def, "Privileges")));
		u.take(def, "PersonalName", "FamilyName", "MailId", "Fax", "Account", "Comment", "ExpiryDateTime");
		for (String g : Xml.items(c.xml, "GroupIndex")) {
			Obj group = c.cab.groups.get(parse(g));
			if (group != null && !group.list.contains(String.valueOf(u.index)))
				group.list.add(String.valueOf(u.index));
		}
		return c.done(c.reply().tag("UserIndex", u.index).tag("ImageVolumeIndex", c.cab.volume));
	}

	private static int parse(String s)
	{
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	static String deleteUser(Call c) throws Refused
	{
		Obj u = user(c);
		if (u == c.user)
			throw new Refused(-50018, "The logged-in user cannot be deleted");
		c.cab.users.remove(u.index);
		c.cab.sessions.values().removeIf(i -> i == u.index);
		for (Obj g : c.cab.groups.values())
			g.list.remove(String.valueOf(u.index));
		return c.done(c.reply());
	}

	/**
	 * Registers TargetUserName with its password in the group MainGroupName (made when missing, and
	 * then the user also joins the group Administrator), on behalf of UserName, who must be an
	 * administrator of the cabinet.
	 */
	static String registerUser(Call c) throws Refused
	{
		Obj admin = c.cab.user(c.v("UserName"));
		if (admin == null || !c.cab.isAdmin(admin))
			throw new Refused(-50018, "Only an administrator can register users");
		String name = c.v("TargetUserName");
		if (name.equals(""))
			throw new Refused(-50010, "Missing TargetUserName");
		if (c.cab.user(name) != null)
			throw new Refused(-50124, "User with the same name already exists.");
		Obj group = c.cab.group(c.v("MainGroupName"));
		boolean made = group == null && !c.v("MainGroupName").equals("");
		if (made)
			group = c.cab.addGroup(c.v("MainGroupName"), "");
		Obj u = c.cab.addUser(name, Xml.val(c.xml, "TargetUserPassword"), "");
		u.take(c.xml, "PersonalName", "FamilyName");
		if (group != null && !group.list.contains(String.valueOf(u.index)))
			group.list.add(String.valueOf(u.index));
		if (made)
			c.cab.group("Administrator").list.add(String.valueOf(u.index));
		return c.done(c.reply().tag("MainGroupIndex", group == null ? "" : String.valueOf(group.index))
				.tag("TargetUserIndex", u.index).tag("StartFolderIndex", 0).tag("HomeFolderIndex", 0)
				.tag("ActionItemFolderIndex", u.get("UserInbox")).tag("UserInbox", u.get("UserInbox"))
				.tag("UserSentItem", u.get("UserSentItem")).tag("UserTrash", u.get("UserTrash")));
	}

	/** Records the work-item tracking folders of a user's group. */
	static String registerOmniTrack(Call c) throws Refused
	{
		Obj u = c.cab.user(c.v("UserName"));
		if (u == null)
			throw new Refused(-50013, "User does not exist");
		u.p.put("TrackFolderIndex", String.valueOf(c.folder(c.n("FolderIndex")).index));
		if (!c.v("ActionItemFolderIndex").equals(""))
			u.p.put("ActionItemFolderIndex", String.valueOf(c.folder(c.n("ActionItemFolderIndex")).index));
		return c.done(c.reply());
	}

	/** The object an ACL call names: F folder, D document, T (or X) data class. */
	private static Obj aclObject(Call c) throws Refused
	{
		String type = c.v("ObjectType").toUpperCase();
		int index = c.n("ObjectIndex");
		if (type.equals("F"))
			return c.folder(index);
		if (type.equals("D"))
			return c.document(index);
		if (type.equals("T") || type.equals("X"))
			return c.dataDef(index);
		throw new Refused(-50010, "Invalid ObjectType " + type);
	}

	private static void grant(Call c, Obj o, String acl) throws Refused
	{
		String type = DataDefCalls.trim(Xml.val(acl, "UserGroupType")).toUpperCase();
		int who = DataDefCalls.number(DataDefCalls.trim(Xml.val(acl, "UserGroupIndex")), "UserGroupIndex");
		if ((type.equals("U") ? c.cab.users : c.cab.groups).get(who) == null)
			throw new Refused(type.equals("U") ? -50013 : -50014, (type.equals("U") ? "User" : "Group") + " does not exist");
		o.acl.put((type.equals("U") ? "U" : "G") + who, DataDefCalls.trim(Xml.val(acl, "Rights")));
	}

	static String setRights(Call c) throws Refused
	{
		Obj o = aclObject(c);
		grant(c, o, Xml.val(c.xml, "UserGroupACL"));
		return c.done(c.reply());
	}

	static String setACL(Call c) throws Refused
	{
		Obj o = aclObject(c);
		List<String> acls = Xml.items(Xml.val(c.xml, "UserGroupACLs"), "UserGroupACL");
		Map<String, String> before = new LinkedHashMap<String, String>(o.acl);
		if (!c.v("RetainPreviousACL").equalsIgnoreCase("Y"))
			o.acl.clear();
		try {
			for (String acl : acls)
				grant(c, o, acl);
		} catch (Refused r) {
			o.acl.clear();
			o.acl.putAll(before);
			throw r;
		}
		return c.done(c.reply());
	}

	static String generateAuditTrail(Call c)
	{
		Obj entry = new Obj(c.cab.audit.size() + 1);
		entry.take(Xml.val(c.xml, "Action"), "ActionId", "Category", "ActiveObjectId", "ActiveObjectType",
				"SubsdiaryObjectId", "SubsdiaryObjectType", "Comment", "OldValue", "NewValue");
		entry.p.put("UserIndex", c.me());
		entry.p.put("DateTime", Cabinet.now());
		c.cab.audit.add(entry);
		return c.done(c.reply());
	}

	/** A value as the user tables keep it: without the quotes of an SQL text literal. */
	private static String literal(String s)
	{
		s = s == null ? "" : s.trim();
		if (s.length() >= 2 && s.startsWith("'") && s.endsWith("'"))
			s = s.substring(1, s.length() - 1).replace("''", "'");
		return s;
	}

	/** True when the row meets every WhereCriteria (Expression1 column, Operator, Expression2 value). */
	private static boolean where(List<String> columns, Map<String, String> row, List<String> criteria) throws Refused
	{
		for (String w : criteria) {
			String col = column(columns, DataDefCalls.trim(Xml.val(w, "Expression1")));
			String op = DataDefCalls.trim(Xml.val(w, "Operator"));
			if (!Call.compare(row.getOrDefault(col, ""), op.equals("") ? "=" : op, literal(Xml.val(w, "Expression2"))))
				return false;
		}
		return true;
	}

	private static String column(List<String> columns, String name) throws Refused
	{
		for (String col : columns)
			if (col.equalsIgnoreCase(name.trim()))
				return col;
		throw new Refused(-50030, "Invalid column name " + name);
	}

	/**
	 * Operation S selects ColumnList (or *) of the rows meeting WhereCriterion, I inserts one row
	 * per ValueList, U sets ColumnList to the first ValueList where WhereCriterion holds, D deletes.
	 */
	static String userSQL(Call c) throws Refused
	{
		String table = c.v("TableName");
		List<String> columns = c.cab.tableColumns.get(table);
		List<Map<String, String>> rows = c.cab.tableRows.get(table);
		if (columns == null)
			throw new Refused(-50030, "Table does not exist: " + table);
		List<String> named = new ArrayList<String>();
		String list = c.v("ColumnList");
		for (String col : (list.equals("") || list.equals("*") ? String.join(",", columns) : list).split(","))
			named.add(column(columns, col));
		List<String> criteria = Xml.items(Xml.val(c.xml, "WhereCriterion"), "WhereCriteria");
		String op = c.v("Operation").toUpperCase();
		Xml x = c.reply();
		if (op.equals("S")) {
			x.open("Rows");
			int n = 0;
			for (Map<String, String> row : rows)
				if (where(columns, row, criteria)) {
					x.open("Row");
					for (String col : named)
						x.tag(col, row.getOrDefault(col, ""));
					x.close("Row");
					n++;
				}
			x.close("Rows").tag("NoOfRecordsFetched", n);
		} else if (op.equals("I") || op.equals("U")) {
			List<String> valueLists = Xml.items(Xml.val(c.xml, "ValueLists"), "ValueList");
			if (valueLists.isEmpty())
				throw new Refused(-50010, "Missing ValueList");
			List<Map<String, String>> changed = new ArrayList<Map<String, String>>();
			for (String vl : op.equals("I") ? valueLists : valueLists.subList(0, 1)) {
				List<String> values = Xml.items(vl, "Value");
				if (values.size() != named.size())
					throw new Refused(-50031, "ValueList holds " + values.size() + " values for " + named.size() + " columns");
				Map<String, String> values2 = new LinkedHashMap<String, String>();
				for (int i = 0; i < named.size(); i++)
					values2.put(named.get(i), literal(values.get(i)));
				if (op.equals("I"))
					changed.add(values2);
				else
					for (Map<String, String> row : rows)
						if (where(columns, row, criteria))
							row.putAll(values2);
			}
			rows.addAll(changed);
		} else if (op.equals("D")) {
			List<Map<String, String>> gone = new ArrayList<Map<String, String>>();
			for (Map<String, String> row : rows)
				if (where(columns, row, criteria))
					gone.add(row);
			rows.removeAll(gone);
		} else {
			throw new Refused(-50010, "Invalid Operation " + op);
		}
		return c.done(x);
	}

	/**
	 * The reminders for UserIndex (or the user), of DocumentIndex when it names one, due by
	 * CurrentDateTime unless GetAllForUser is Y.
	 */
	static String getPendingReminders(Call c) throws Refused
	{
		String userIndex = c.v("UserIndex").equals("") ? c.me() : c.v("UserIndex");
		List<Obj> all = new ArrayList<Obj>();
		for (Obj r : c.cab.reminders.values())
			if (r.get("UserToBeReminded").equals(userIndex)
					&& (c.v("DocumentIndex").equals("") || c.v("DocumentIndex").equals(r.get("DocumentIndex")))
					&& (c.v("GetAllForUser").equalsIgnoreCase("Y") || r.get("ReminderDateTime").compareTo(c.v("CurrentDateTime")) <= 0))
				all.add(r);
		List<Obj> batch = c.batch(all);
		Xml x = c.reply().tag("TotalNoOfRecords", all.size()).tag("NoOfRecordsFetched", batch.size()).open("Reminders");
		for (Obj r : batch) {
			Obj d = c.cab.documents.get(r.num("DocumentIndex"));
			Obj folder = d == null ? null : c.cab.folders.get(d.num("ParentFolderIndex"));
			Obj folderClass = folder == null ? null : c.cab.dataDefs.get(folder.dataDef);
			x.open("Reminder").tag("ReminderIndex", r.index).tag("DocumentIndex", r.get("DocumentIndex"))
					.tag("ReminderDateTime", r.get("ReminderDateTime")).tag("ReminderType", r.get("ReminderType"))
					.tag("Comment", r.get("Message"));
			if (d != null) {
				x.tag("DocumentName", d.get("DocumentName")).tag("DocumentType", d.get("DocumentType"))
						.tag("CreatedByAppName", d.get("CreatedByAppName")).tag("Owner", c.cab.userName(d.get("OwnerIndex")))
						.tag("ParentFolderIndex", d.get("ParentFolderIndex"))
						.tag("ParentFolderName", folder == null ? "" : folder.get("FolderName"))
						.tag("FolderDataDefIndex", folderClass == null ? "" : String.valueOf(folderClass.index))
						.tag("FolderDataDefName", folderClass == null ? "" : folderClass.get("DataDefName"))
						.open("GlobalIndexes");
				for (Map.Entry<Integer, String> e : d.globals.entrySet())
					if (c.cab.fields.get(e.getKey()) != null)
						DataDefCalls.field(x, c.cab.fields.get(e.getKey()), e.getValue());
				x.close("GlobalIndexes");
			}
			x.close("Reminder");
		}
		return c.done(x.close("Reminders"));
	}

	static String deleteReminder(Call c) throws Refused
	{
		List<String> ids = Xml.items(c.xml, "ReminderIndex");
		if (ids.isEmpty())
			throw new Refused(-50010, "Missing ReminderIndex");
		for (String id : ids)
			if (c.cab.reminders.remove(parse(id)) == null)
				throw new Refused(-50024, "Reminder " + id.trim() + " does not exist");
		return c.done(c.reply());
	}

	/**
	 * Sends the action item on DocumentIndex from FromUser to ToUser: the document's reminders
	 * given as Untouched and Completed are kept for the users they name.
	 */
	static String operateActionItemExt(Call c) throws Refused
	{
		String item = Xml.val(c.xml, "ActionItem");
		Obj d = c.document(DataDefCalls.number(DataDefCalls.trim(Xml.val(item, "DocumentIndex")), "DocumentIndex"));
		List<String> reminders = new ArrayList<String>(Xml.items(item, "Untouched"));
		reminders.addAll(Xml.items(item, "Completed"));
		for (String r : reminders) {
			Obj rem = new Obj(Cabinet.next(c.cab.reminders));
			rem.take(r, "UserToBeReminded", "ReminderDateTime", "Message", "ReminderType", "MailFlag", "FaxFlag");
			if (rem.get("UserToBeReminded").equals(""))
				rem.p.put("UserToBeReminded", DataDefCalls.trim(Xml.val(item, "ToUser")));
			rem.p.put("DocumentIndex", String.valueOf(d.index));
			c.cab.reminders.put(rem.index, rem);
		}
		d.take(item, "ActionType");
		d.p.put("RevisedDateTime", Cabinet.now());
		return c.done(c.reply().tag("DocumentIndex", d.index));
	}

	/**
	 * The services of the cabinet, or the one ServiceId names: its start time as HH:MM:SS and its
	 * duration in hours as a decimal number.
	 */
	static String getServiceList(Call c) throws Refused
	{
		List<Obj> all = new ArrayList<Obj>();
		for (Obj s : c.cab.services.values())
			if (c.v("ServiceId").equals("") || c.v("ServiceId").equals(String.valueOf(s.index)))
				all.add(s);
		if (all.isEmpty() && !c.v("ServiceId").equals(""))
			throw new Refused(-50026, "Service " + c.v("ServiceId") + " does not exist");
		List<Obj> batch = c.batch(all);
		Xml x = c.reply().tag("TotalNoOfRecords", all.size()).tag("NoOfRecordsFetched", batch.size()).open("Services");
		for (Obj s : batch) {
			String start = s.get("StartTime");
			double hours;
			try {
				hours = Double.parseDouble(s.get("Duration"));
			} catch (NumberFormatException e) {
				hours = 0;
			}
			x.open("ServiceInfo").tag("ServiceId", s.index);
			for (String tag : new String[] { "ServiceName", "ServiceTypeId", "ServiceTypeName", "ServiceTypeDescription",
					"ServiceStatus" })
				x.tag(tag, s.get(tag));
			x.tag("StartTime", start.length() == 5 ? start + ":00" : start).tag("Duration", String.valueOf(hours))
					.close("ServiceInfo");
		}
		return c.done(x.close("Services"));
	}

	/** Routes are made by no call, so every route named is unknown. */
	static String getRoutesInfo(Call c) throws Refused
	{
		throw new Refused(-50025, "Route " + c.v("RouteNames") + " does not exist");
	}
}
