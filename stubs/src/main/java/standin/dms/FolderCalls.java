package standin.dms;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.dms.DmsServer.Handler;
import standin.dms.DmsServer.Refused;

/**
 * Part of the DMS ("JTS") server stand-in: folders (add, read, change, move, delete, list, search,
 * ancestors, look-up by name) and the lookup of any object's index by its name.
 */
final class FolderCalls
{
	private FolderCalls()
	{
	}

	static void register(Map<String, Handler> h)
	{
		h.put("NGOAddFolder", FolderCalls::addFolder);
		h.put("NGOGetFolderProperty", FolderCalls::getFolderProperty);
		h.put("NGOChangeFolderProperty", FolderCalls::changeFolderProperty);
		h.put("NGODeleteFolder", FolderCalls::deleteFolder);
		h.put("NGOMoveFolder", FolderCalls::moveFolder);
		h.put("NGOGetFolderListExt", FolderCalls::getFolderListExt);
		h.put("NGOGetFolderList", FolderCalls::getFolderListExt);
		h.put("NGOGetFolderIdForName", FolderCalls::getFolderIdForName);
		h.put("NGOGetAncestorList", FolderCalls::getAncestorList);
		h.put("NGOSearchFolder", FolderCalls::searchFolder);
		h.put("NGOGetIDFromName", FolderCalls::getIDFromName);
	}

	private static final String[] PROPERTIES = { "FolderName", "ParentFolderIndex", "Owner", "OwnerIndex",
			"CreationDateTime", "RevisedDateTime", "AccessDateTime", "ExpiryDateTime", "AccessType", "ImageVolumeIndex",
			"FolderType", "FolderLock", "LockByUser", "Location", "MappedDirectory", "VersionFlag", "Comment",
			"EnableFTSFlag", "FinalizedFlag", "HotFolderIndex" };

	/** A folder as the list, search and property calls give it. */
	static void folder(Call c, Xml x, Obj f, boolean data)
	{
		Cabinet cab = c.cab;
		f.p.put("Owner", cab.userName(f.get("OwnerIndex")));
		f.p.put("FolderLock", f.get("LockByUser").equals("") ? "N" : "Y");
		f.p.put("HotFolderIndex", cab.hotFolder(f.index));
		x.open("Folder").tag("FolderIndex", f.index);
		for (String tag : PROPERTIES)
			x.tag(tag, f.get(tag));
		int subFolders = 0;
		int documents = 0;
		for (Obj sub : cab.folders.values())
			if (sub.index != 0 && sub.num("ParentFolderIndex") == f.index)
				subFolders++;
		for (Obj d : cab.documents.values())
			if (d.num("ParentFolderIndex") == f.index)
				documents++;
		x.tag("NoOfSubFolders", subFolders).tag("NoOfDocuments", documents)
				.tag("LoginUserRights", cab.rights(c.user, f)).tag("FolderPath", cab.path(f))
				.tag("ISSecureFlag", cab.secure(f.index) ? "Y" : "N");
		DataDefCalls.dataDefinition(c, x, f, data);
		x.close("Folder");
	}

	static String addFolder(Call c) throws Refused
	{
		String def = Xml.val(c.xml, "Folder");
		Obj parent = c.folder(DataDefCalls.number(DataDefCalls.trim(Xml.val(def, "ParentFolderIndex")), "ParentFolderIndex"));
		String name = DataDefCalls.trim(Xml.val(def, "FolderName"));
		if (name.equals(""))
			throw new Refused(-50010, "Missing FolderName");
		if (child(c.cab, parent.index, name) != null && !"Y".equalsIgnoreCase(DataDefCalls.trim(Xml.val(def, "DuplicateName"))))
			throw new Refused(-50124, "Folder " + name + " already exists");
		Obj f = new Obj(Cabinet.next(c.cab.folders));
		f.p.put("FolderName", name);
		f.p.put("ParentFolderIndex", String.valueOf(parent.index));
		f.p.put("FolderType", "G");
		f.p.put("AccessType", "S");
		f.p.put("ImageVolumeIndex", c.cab.volume);
		f.p.put("OwnerIndex", c.me());
		f.take(def, "AccessType", "ImageVolumeIndex", "FolderType", "MappedDirectory", "Location", "VersionFlag",
				"Comment", "OwnerIndex", "FinalizedFlag", "EnableFTSFlag", "ExpiryDateTime");
		f.p.put("CreationDateTime", Cabinet.now());
		f.p.put("RevisedDateTime", Cabinet.now());
		DataDefCalls.assign(c, f, Xml.val(def, "DataDefinition"));
		c.cab.folders.put(f.index, f);
		Xml x = c.reply();
		folder(c, x, f, true);
		return c.done(x);
	}

	/** The folder named name directly under parent, or null. */
	static Obj child(Cabinet cab, int parent, String name)
	{
		for (Obj f : cab.folders.values())
			if (f.index != 0 && f.num("ParentFolderIndex") == parent && f.get("FolderName").equalsIgnoreCase(name.trim()))
				return f;
		return null;
	}

	static String getFolderProperty(Call c) throws Refused
	{
		Obj f = c.folder(c.n("FolderIndex"));
		f.p.put("AccessDateTime", Cabinet.now());
		Xml x = c.reply();
		folder(c, x, f, !c.v("DataAlsoFlag").equalsIgnoreCase("N"));
		return c.done(x);
	}

	static String changeFolderProperty(Call c) throws Refused
	{
		String def = Xml.val(c.xml, "Folder");
		Obj f = c.folder(DataDefCalls.number(DataDefCalls.trim(Xml.val(def, "FolderIndex")), "FolderIndex"));
		String name = DataDefCalls.trim(Xml.val(def, "FolderName"));
		Obj same = name.equals("") ? null : child(c.cab, f.num("ParentFolderIndex"), name);
		if (same != null && same != f)
			throw new Refused(-50124, "Folder " + name + " already exists");
		f.take(def, "FolderName", "AccessType", "ImageVolumeIndex", "MappedDirectory", "VersionFlag", "Comment",
				"FinalizedFlag", "EnableFTSFlag", "OwnerIndex");
		Obj owner = c.cab.user(Xml.val(def, "Owner"));
		if (owner != null)
			f.p.put("OwnerIndex", String.valueOf(owner.index));
		DataDefCalls.assign(c, f, Xml.val(def, "DataDefinition"));
		f.p.put("RevisedDateTime", Cabinet.now());
		Xml x = c.reply();
		folder(c, x, f, true);
		return c.done(x);
	}

	static String deleteFolder(Call c) throws Refused
	{
		Obj f = c.folder(c.n("FolderIndex"));
		if (f.index == 0)
			throw new Refused(-50018, "The cabinet cannot be deleted");
		List<Integer> gone = new ArrayList<Integer>();
		for (Obj sub : c.cab.folders.values())
			if (sub.index != 0 && c.cab.within(sub.index, f.index))
				gone.add(sub.index);
		c.cab.documents.values().removeIf(d -> gone.contains(d.num("ParentFolderIndex")));
		c.cab.folders.keySet().removeAll(gone);
		return c.done(c.reply());
	}

	static String moveFolder(Call c) throws Refused
	{
		Obj f = c.folder(c.n("FolderIndex"));
		Obj dest = c.folder(c.n("DestFolderIndex"));
		if (f.index == 0 || c.cab.within(dest.index, f.index))
			throw new Refused(-50015, "A folder cannot be moved into itself");
		if (child(c.cab, dest.index, f.get("FolderName")) != null && !c.v("DuplicateName").equalsIgnoreCase("Y"))
			throw new Refused(-50124, "Folder " + f.get("FolderName") + " already exists in the destination");
		f.p.put("ParentFolderIndex", String.valueOf(dest.index));
		f.p.put("RevisedDateTime", Cabinet.now());
		return c.done(c.reply());
	}

	static String getFolderListExt(Call c) throws Refused
	{
		Obj parent = c.folder(c.n("FolderIndex"));
		boolean recursive = c.v("RecursiveFlag").equalsIgnoreCase("Y");
		List<Obj> all = new ArrayList<Obj>();
		for (Obj f : c.cab.folders.values())
			if (f.index != 0 && f.index != parent.index
					&& (recursive ? c.cab.within(f.index, parent.index) : f.num("ParentFolderIndex") == parent.index)
					&& (c.v("FolderType").equals("") || c.v("FolderType").equalsIgnoreCase(f.get("FolderType"))))
				all.add(f);
		return list(c, all);
	}

	/** A batch of folders with the counts the list and search calls give. */
	private static String list(Call c, List<Obj> all)
	{
		c.sort(all, "FolderName");
		List<Obj> batch = c.batch(all);
		Xml x = c.reply().tag("TotalNoOfRecords", all.size()).tag("NoOfRecordsFetched", batch.size()).open("Folders");
		for (Obj f : batch)
			folder(c, x, f, c.v("DataAlsoFlag").equalsIgnoreCase("Y"));
		return c.done(x.close("Folders"));
	}

	static String getFolderIdForName(Call c) throws Refused
	{
		Obj parent = c.folder(c.n("ParentFolderIndex"));
		Obj f = child(c.cab, parent.index, c.v("FolderName"));
		if (f == null)
			throw new Refused(-50017, "Folder " + c.v("FolderName") + " does not exist");
		return c.done(c.reply().tag("FolderIndex", f.index).tag("FolderName", f.get("FolderName")));
	}

	/** The folders from the top of the cabinet down to the folder itself. */
	static String getAncestorList(Call c) throws Refused
	{
		Obj f = c.folder(c.n("FolderIndex"));
		List<Obj> chain = new ArrayList<Obj>();
		for (Obj at = f; at != null && at.index != 0; at = c.cab.folders.get(at.num("ParentFolderIndex")))
			chain.add(0, at);
		Xml x = c.reply().tag("HotFolderIndex", c.cab.hotFolder(f.index)).tag("NoOfRecordsFetched", chain.size())
				.open("Folders");
		for (Obj at : chain)
			folder(c, x, at, false);
		return c.done(x.close("Folders"));
	}

	/**
	 * Folders in the LookInFolder folders (0: the whole cabinet), and under them with
	 * IncludeSubFolder, that match the name, owner, folder type and data class criteria and the
	 * date ranges.
	 */
	static String searchFolder(Call c) throws Refused
	{
		List<Integer> lookIn = lookIn(c);
		boolean sub = c.v("IncludeSubFolder").equalsIgnoreCase("Y");
		List<String> criteria = Xml.items(Xml.val(c.xml, "DataDefCriterion"), "DataDefCriteria");
		List<String> classes = Xml.items(Xml.val(c.xml, "DataDefinitions"), "DataDefIndex");
		int trash = c.user.num("UserTrash");
		List<Obj> all = new ArrayList<Obj>();
		for (Obj f : c.cab.folders.values()) {
			if (f.index == 0 || !inScope(c.cab, f.num("ParentFolderIndex"), lookIn, sub))
				continue;
			if (!c.v("IncludeTrashFlag").equalsIgnoreCase("Y") && trash != 0 && c.cab.within(f.index, trash))
				continue;
			if (!c.v("FolderType").equals("") && !c.v("FolderType").equalsIgnoreCase(f.get("FolderType")))
				continue;
			if (!Call.like(f.get("FolderName"), c.v("Name"))
					|| !(c.v("Owner").equals("") || c.v("Owner").equalsIgnoreCase(c.cab.userName(f.get("OwnerIndex")))))
				continue;
			if (!classes.isEmpty() && !classes.contains(String.valueOf(f.dataDef)))
				continue;
			if (!criteria.isEmpty() && (f.dataDef == 0 || !Call.matches(criteria, f.values, f.dataDef)))
				continue;
			if (!c.range(f.get("CreationDateTime"), "CreationDateRange") || !c.range(f.get("RevisedDateTime"), "RevisedDateRange")
					|| !c.range(f.get("AccessDateTime"), "AccessDateRange"))
				continue;
			all.add(f);
		}
		return list(c, all);
	}

	/** The LookInFolder values of a search request; none means the whole cabinet. */
	static List<Integer> lookIn(Call c) throws Refused
	{
		List<Integer> l = new ArrayList<Integer>();
		for (String s : Xml.items(c.xml, "LookInFolder"))
			for (String id : s.split(","))
				if (!id.trim().equals(""))
					l.add(c.folder(DataDefCalls.number(id, "LookInFolder")).index);
		if (l.isEmpty())
			l.add(0);
		return l;
	}

	/** True when an object whose folder is parent lies in one of the looked-in folders. */
	static boolean inScope(Cabinet cab, int parent, List<Integer> lookIn, boolean sub)
	{
		for (int f : lookIn)
			if (sub || f == 0 ? cab.within(parent, f) : parent == f)
				return true;
		return false;
	}

	/** ObjectType F folder (Index: its parent), D document (Index: its folder), X data class, U user, G group. */
	static String getIDFromName(Call c) throws Refused
	{
		String type = c.v("ObjectType").toUpperCase();
		String name = c.v("ObjectName");
		Obj found = null;
		switch (type) {
		case "F":
			found = child(c.cab, c.v("Index").equals("") ? 0 : c.n("Index"), name);
			if (found == null)
				throw new Refused(-50017, "Folder " + name + " does not exist");
			break;
		case "D":
			for (Obj d : c.cab.documents.values())
				if (d.get("DocumentName").equalsIgnoreCase(name) && (c.v("Index").equals("") || d.get("ParentFolderIndex").equals(c.v("Index"))))
					found = found == null ? d : found;
			if (found == null)
				throw new Refused(-50019, "Document " + name + " does not exist");
			break;
		case "X":
			found = Cabinet.byName(c.cab.dataDefs, "DataDefName", name);
			if (found == null)
				throw new Refused(-50028, "Data class " + name + " does not exist");
			break;
		case "U":
			found = c.cab.user(name);
			if (found == null)
				throw new Refused(-50013, "User does not exist");
			break;
		case "G":
			found = c.cab.group(name);
			if (found == null)
				throw new Refused(-50014, "Group does not exist");
			break;
		default:
			throw new Refused(-50010, "Invalid ObjectType " + type);
		}
		return c.done(c.reply().tag("ObjectIndex", found.index));
	}
}
