package standin.dms;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.dms.DmsServer.Handler;
import standin.dms.DmsServer.Refused;

/**
 * Part of the DMS ("JTS") server stand-in: documents (add, read, change, move, copy, delete, list,
 * search, check-in, bulk load), their locks, keywords, global indexes, annotation groups, page
 * data and full-text data, and the SAP content server's look-ups by SAP document id. A document's
 * file stays on the image server; the document keeps its index there as ISIndex
 * "imageIndex#volumeIndex#".
 */
final class DocumentCalls
{
	private DocumentCalls()
	{
	}

	static void register(Map<String, Handler> h)
	{
		h.put("NGOAddDocument", DocumentCalls::addDocument);
		h.put("NGOGetDocumentProperty", DocumentCalls::getDocumentProperty);
		h.put("NGOChangeDocumentProperty", DocumentCalls::changeDocumentProperty);
		h.put("NGODeleteDocument", DocumentCalls::deleteDocument);
		h.put("NGOMoveDocumentExt", DocumentCalls::moveDocumentExt);
		h.put("NGOCopyDocument", DocumentCalls::copyDocument);
		h.put("NGOGetDocumentListExt", DocumentCalls::getDocumentListExt);
		h.put("NGOSearchDocumentExt", DocumentCalls::searchDocumentExt);
		h.put("NGOCheckinCheckoutExt", DocumentCalls::checkinCheckoutExt);
		h.put("NGOBlkLoad", DocumentCalls::blkLoad);
		h.put("NGOProcessLocks", DocumentCalls::processLocks);
		h.put("NGOAddKeywordsToDoc", DocumentCalls::addKeywordsToDoc);
		h.put("NGOAddGlobalIndexToDocument", DocumentCalls::addGlobalIndexToDocument);
		h.put("NGOGetAnnotationGroupList", DocumentCalls::getAnnotationGroupList);
		h.put("NGOGetAnnotationGroupProperty", DocumentCalls::getAnnotationGroupProperty);
		h.put("NGOSetAnnotations", DocumentCalls::setAnnotations);
		h.put("NGOAddAnnotation", DocumentCalls::addAnnotation);
		h.put("NGOModifyAnnotation", DocumentCalls::modifyAnnotation);
		h.put("NGOGetDocPageBinData", DocumentCalls::getDocPageBinData);
		h.put("NGOSetDocPageBinData", DocumentCalls::setDocPageBinData);
		h.put("NGOGetFTSText", DocumentCalls::getFTSText);
		h.put("NGSAPGetISIndexForSAPDocId", DocumentCalls::getISIndexForSAPDocId);
		h.put("NGSAPGetDocProtForSAPDocId", c -> c.done(c.reply().tag("DocProt", sap(c, sapDocuments(c).get(0), "DocProt"))));
		h.put("NGSAPChangeDeletionFlagForSAPDocId", DocumentCalls::changeDeletionFlagForSAPDocId);
	}

	private static final String[] PROPERTIES = { "DocumentName", "ParentFolderIndex", "Owner", "OwnerIndex",
			"CreationDateTime", "RevisedDateTime", "AccessDateTime", "ExpiryDateTime", "DocumentType", "DocumentSize",
			"NoOfPages", "CreatedByApp", "CreatedByAppName", "ISIndex", "TextISIndex", "Comment", "Author", "AccessType",
			"DocumentVersionNo", "VersionFlag", "CheckoutStatus", "CheckoutBy", "LockByUser", "DocumentLock",
			"FileIndex", "FTSFlag", "DocStatus" };

	/** What the request's Document element (or the request itself) sets on a document. */
	private static final String[] SETTABLE = { "DocumentName", "NoOfPages", "AccessType", "ExpiryDateTime",
			"VersionFlag", "DocumentType", "DocumentSize", "CreatedByApp", "CreatedByAppName", "ISIndex", "TextISIndex",
			"Comment", "Author", "FTSFlag", "DocStatus", "FileIndex", "OwnerIndex" };

	/** A document as the list, search and property calls give it. */
	static void document(Call c, Xml x, Obj d, String element, boolean data)
	{
		Cabinet cab = c.cab;
		d.p.put("Owner", cab.userName(d.get("OwnerIndex")));
		d.p.put("DocumentLock", d.get("LockByUser").equals("") ? "N" : "Y");
		x.open(element).tag("DocumentIndex", d.index);
		for (String tag : PROPERTIES)
			x.tag(tag, d.get(tag));
		x.tag("AnnotationFlag", d.annotations.isEmpty() ? "N" : "Y").tag("LinkDocFlag", "N")
				.tag("DocOrderNo", d.index).tag("ReferenceFlag", "O").tag("PullPrintFlag", "N")
				.tag("ISSecureFlag", cab.secure(d.num("ParentFolderIndex")) ? "Y" : "N")
				.tag("LoginUserRights", cab.rights(c.user, d));
		StringBuilder keywords = new StringBuilder();
		for (String k : d.keywords)
			keywords.append("<Keyword>").append(k).append("</Keyword>");
		x.tag("Keywords", keywords);
		DataDefCalls.dataDefinition(c, x, d, data);
		if (data) {
			x.open("GlobalIndexes").open("Fields");
			for (Map.Entry<Integer, String> e : d.globals.entrySet()) {
				Obj f = cab.fields.get(e.getKey());
				if (f != null)
					DataDefCalls.field(x, f, e.getValue());
			}
			x.close("Fields").close("GlobalIndexes");
		}
		x.close(element);
	}

	private static Obj newDocument(Call c, Obj folder, String def) throws Refused
	{
		Obj d = new Obj(Cabinet.next(c.cab.documents));
		d.p.put("ParentFolderIndex", String.valueOf(folder.index));
		d.p.put("OwnerIndex", c.me());
		d.p.put("NoOfPages", "1");
		d.p.put("DocumentType", "N");
		d.p.put("AccessType", "S");
		d.p.put("DocumentVersionNo", "1.0");
		d.p.put("CheckoutStatus", "N");
		d.take(def, SETTABLE);
		if (d.get("DocumentName").equals(""))
			throw new Refused(-50010, "Missing DocumentName");
		d.p.put("CreationDateTime", Cabinet.now());
		d.p.put("RevisedDateTime", Cabinet.now());
		DataDefCalls.assign(c, d, Xml.val(def, "DataDefinition"));
		for (String k : Xml.items(Xml.val(def, "Keywords"), "Keyword"))
			d.keywords.add(k.trim());
		c.cab.documents.put(d.index, d);
		return d;
	}

	static String addDocument(Call c) throws Refused
	{
		String def = Xml.val(c.xml, "Document");
		Obj folder = c.folder(DataDefCalls.number(DataDefCalls.trim(Xml.val(def, "ParentFolderIndex")), "ParentFolderIndex"));
		Obj d = newDocument(c, folder, def);
		Xml x = c.reply();
		document(c, x, d, "Document", true);
		return c.done(x);
	}

	static String getDocumentProperty(Call c) throws Refused
	{
		Obj d = c.document(c.n("DocumentIndex"));
		d.p.put("AccessDateTime", Cabinet.now());
		Xml x = c.reply();
		document(c, x, d, "Document", true);
		return c.done(x);
	}

	static String changeDocumentProperty(Call c) throws Refused
	{
		String def = Xml.val(c.xml, "Document");
		if (def == null)
			def = c.xml;
		Obj d = c.document(DataDefCalls.number(DataDefCalls.trim(Xml.val(def, "DocumentIndex")), "DocumentIndex"));
		d.take(def, SETTABLE);
		DataDefCalls.assign(c, d, Xml.val(def, "DataDefinition"));
		DataDefCalls.assignGlobals(c, d, Xml.val(def, "GlobalIndexes"));
		String keywords = Xml.val(def, "Keywords");
		if (keywords != null && !keywords.trim().equals("")) {
			d.keywords.clear();
			for (String k : Xml.items(keywords, "Keyword"))
				d.keywords.add(k.trim());
		}
		d.p.put("RevisedDateTime", Cabinet.now());
		return c.done(c.reply());
	}

	static String deleteDocument(Call c) throws Refused
	{
		Obj d = c.document(c.n("DocumentIndex"));
		c.cab.documents.remove(d.index);
		c.cab.reminders.values().removeIf(r -> r.num("DocumentIndex") == d.index);
		return c.done(c.reply());
	}

	static String moveDocumentExt(Call c) throws Refused
	{
		Obj dest = c.folder(c.n("DestFolderIndex"));
		List<Obj> docs = new ArrayList<Obj>();
		for (String item : Xml.items(Xml.val(c.xml, "Documents"), "Document"))
			docs.add(c.document(DataDefCalls.number(DataDefCalls.trim(Xml.val(item, "DocumentIndex")), "DocumentIndex")));
		if (docs.isEmpty())
			throw new Refused(-50010, "No Documents to move");
		for (Obj d : docs) {
			d.p.put("ParentFolderIndex", String.valueOf(dest.index));
			d.p.put("RevisedDateTime", Cabinet.now());
		}
		return c.done(c.reply().tag("NoOfDocumentsMoved", docs.size()));
	}

	static String copyDocument(Call c) throws Refused
	{
		Obj d = c.document(c.n("DocumentIndex"));
		Obj dest = c.folder(c.n("DestFolderIndex"));
		Obj copy = new Obj(Cabinet.next(c.cab.documents));
		copy.p.putAll(d.p);
		copy.p.put("ParentFolderIndex", String.valueOf(dest.index));
		copy.p.put("OwnerIndex", c.me());
		copy.p.put("CreationDateTime", Cabinet.now());
		copy.p.put("RevisedDateTime", Cabinet.now());
		copy.p.remove("LockByUser");
		copy.keywords.addAll(d.keywords);
		copy.globals.putAll(d.globals);
		if (!c.v("DataAlsoFlag").equalsIgnoreCase("N")) {
			copy.dataDef = d.dataDef;
			copy.values.putAll(d.values);
		}
		c.cab.documents.put(copy.index, copy);
		Xml x = c.reply().tag("DocumentIndex", copy.index);
		document(c, x, copy, "Document", false);
		return c.done(x);
	}

	/**
	 * The documents of FolderIndex; FolderIndex -1 gives the documents that DocumentIndex links
	 * to through its document link (type X) global indexes, such as a mail's attachments.
	 */
	static String getDocumentListExt(Call c) throws Refused
	{
		List<Obj> all = new ArrayList<Obj>();
		if (c.v("FolderIndex").equals("-1")) {
			Obj main = c.document(c.n("DocumentIndex"));
			for (Map.Entry<Integer, String> e : main.globals.entrySet())
				if (c.cab.fields.get(e.getKey()).get("IndexType").equalsIgnoreCase("X"))
					for (String id : e.getValue().split(","))
						if (!id.trim().equals("") && c.cab.documents.get(DataDefCalls.number(id, "IndexValue")) != null)
							all.add(c.cab.documents.get(DataDefCalls.number(id, "IndexValue")));
			return list(c, all, "Documents", "Document");
		}
		Obj folder = c.folder(c.n("FolderIndex"));
		boolean recursive = c.v("RecursiveFlag").equalsIgnoreCase("Y");
		for (Obj d : c.cab.documents.values())
			if (recursive ? c.cab.within(d.num("ParentFolderIndex"), folder.index) : d.num("ParentFolderIndex") == folder.index)
				all.add(d);
		return list(c, all, "Documents", "Document");
	}

	private static String list(Call c, List<Obj> all, String listTag, String element)
	{
		c.sort(all, "DocumentName");
		List<Obj> batch = c.batch(all);
		Xml x = c.reply().tag("TotalNoOfRecords", all.size()).tag("NoOfRecordsFetched", batch.size())
				.tag("TotalNoOfReference", 0).tag("NoOfReferenceFetched", 0).open(listTag);
		// a search result carries its document whole inside a Document element
		boolean search = element.equals("SearchResult");
		for (Obj d : batch) {
			if (search)
				x.open(element);
			document(c, x, d, search ? "Document" : element, c.v("DataAlsoFlag").equalsIgnoreCase("Y"));
			if (search)
				x.close(element);
		}
		return c.done(x.close(listTag).open("FolderReferences").close("FolderReferences"));
	}

	/**
	 * Documents in the LookInFolder folders (and under them with IncludeSubFolder) that match the
	 * name, owner, keywords, data class and global index criteria, the date ranges and the size.
	 */
	static String searchDocumentExt(Call c) throws Refused
	{
		List<Integer> lookIn = FolderCalls.lookIn(c);
		boolean sub = c.v("IncludeSubFolder").equalsIgnoreCase("Y");
		List<String> criteria = Xml.items(Xml.val(c.xml, "DataDefCriterion"), "DataDefCriteria");
		List<String> globals = Xml.items(Xml.val(c.xml, "GlobalIndexCriterion"), "GlobalIndexCriteria");
		List<String> classes = Xml.items(Xml.val(c.xml, "DataDefinitions"), "DataDefIndex");
		List<String> keywords = Xml.items(Xml.val(c.xml, "Keywords"), "Keyword");
		int trash = c.user.num("UserTrash");
		List<Obj> all = new ArrayList<Obj>();
		for (Obj d : c.cab.documents.values()) {
			int parent = d.num("ParentFolderIndex");
			if (!FolderCalls.inScope(c.cab, parent, lookIn, sub))
				continue;
			if (!c.v("IncludeTrashFlag").equalsIgnoreCase("Y") && trash != 0 && c.cab.within(parent, trash))
				continue;
			if (!Call.like(d.get("DocumentName"), c.v("Name"))
					|| !(c.v("Owner").equals("") || c.v("Owner").equalsIgnoreCase(c.cab.userName(d.get("OwnerIndex")))))
				continue;
			boolean hasKeywords = true;
			for (String k : keywords)
				hasKeywords &= k.trim().equals("") || d.keywords.stream().anyMatch(dk -> dk.equalsIgnoreCase(k.trim()));
			if (!hasKeywords)
				continue;
			if (!classes.isEmpty() && !classes.contains(String.valueOf(d.dataDef)))
				continue;
			if (!criteria.isEmpty() && (d.dataDef == 0 || !Call.matches(criteria, d.values, d.dataDef)))
				continue;
			if (!globals.isEmpty() && !Call.matches(globals, d.globals, 0))
				continue;
			if (!c.range(d.get("CreationDateTime"), "CreationDateRange") || !c.range(d.get("RevisedDateTime"), "RevisedDateRange")
					|| !c.range(d.get("AccessDateTime"), "AccessedDateRange") || !c.range(d.get("DocumentSize"), "DocumentSizeCriteria"))
				continue;
			all.add(d);
		}
		return list(c, all, "SearchResults", "SearchResult");
	}

	/**
	 * CheckInOutFlag Y checks the documents out to the user; otherwise each is checked in as a new
	 * version with its new ISIndex, type, pages, size and application.
	 */
	static String checkinCheckoutExt(Call c) throws Refused
	{
		boolean out = c.v("CheckInOutFlag").equalsIgnoreCase("Y");
		Xml x = c.reply();
		for (String item : Xml.items(Xml.val(c.xml, "Documents"), "Document")) {
			Obj d = c.document(DataDefCalls.number(DataDefCalls.trim(Xml.val(item, "DocumentIndex")), "DocumentIndex"));
			String holder = d.get("CheckoutBy");
			if (d.get("CheckoutStatus").equals("Y") && !holder.equalsIgnoreCase(c.user.get("Name")))
				throw new Refused(-50020, "Document is checked out by " + holder);
			if (out) {
				d.p.put("CheckoutStatus", "Y");
				d.p.put("CheckoutBy", c.user.get("Name"));
			} else {
				d.take(item, "ISIndex", "DocumentType", "NoOfPages", "DocumentSize", "CreatedByAppName");
				d.p.put("VersionComment", DataDefCalls.trim(Xml.val(item, "VersionComment")));
				double version;
				try {
					version = Double.parseDouble(d.get("DocumentVersionNo"));
				} catch (NumberFormatException e) {
					version = 1;
				}
				d.p.put("DocumentVersionNo", String.valueOf(Math.floor(version) + 1));
				d.p.put("CheckoutStatus", "N");
				d.p.put("CheckoutBy", "");
				d.p.put("RevisedDateTime", Cabinet.now());
			}
			x.tag("DocumentIndex", d.index);
		}
		return c.done(x);
	}

	/**
	 * Adds a document (ImageIndex, VolumeIndex on the image server) under RootFolderPath, a path
	 * of folder names from the cabinet, making the folders it lacks; or, without a path, under
	 * ParentFolderIndex or the folder FolderName at the top of the cabinet.
	 */
	static String blkLoad(Call c) throws Refused
	{
		Obj folder;
		if (!c.v("ParentFolderIndex").equals("")) {
			folder = c.folder(c.n("ParentFolderIndex"));
		} else {
			String path = !c.v("RootFolderPath").equals("") ? c.v("RootFolderPath") : c.v("FolderName");
			folder = c.cab.folders.get(0);
			for (String name : path.split("[/\\\\]")) {
				if (name.trim().equals("") || (folder.index == 0 && name.trim().equalsIgnoreCase(c.cab.name)))
					continue;
				Obj next = FolderCalls.child(c.cab, folder.index, name);
				if (next == null) {
					next = new Obj(Cabinet.next(c.cab.folders));
					next.p.put("FolderName", name.trim());
					next.p.put("ParentFolderIndex", String.valueOf(folder.index));
					next.p.put("FolderType", "G");
					next.p.put("ImageVolumeIndex", c.cab.volume);
					next.p.put("OwnerIndex", c.me());
					next.p.put("CreationDateTime", Cabinet.now());
					c.cab.folders.put(next.index, next);
				}
				folder = next;
			}
		}
		String def = "<DocumentName>" + c.v("DocumentName") + "</DocumentName><ISIndex>" + c.v("ImageIndex") + "#"
				+ c.v("VolumeIndex") + "#</ISIndex><CreatedByAppName>" + c.v("CreatedbyAppname")
				+ "</CreatedByAppName><DocumentSize>" + c.v("DocSize") + "</DocumentSize><NoOfPages>" + c.v("DocPages")
				+ "</NoOfPages><DocumentType>" + c.v("DocumentType") + "</DocumentType>";
		Obj d = newDocument(c, folder, def);
		Obj owner = c.cab.user(c.v("Owner"));
		if (owner != null)
			d.p.put("OwnerIndex", String.valueOf(owner.index));
		return c.done(c.reply().tag("DocumentIndex", d.index).tag("FolderIndex", folder.index));
	}

	/** Type Y locks the folder (ObjectType F) or document for the user, N unlocks it. */
	static String processLocks(Call c) throws Refused
	{
		int index = c.n("ObjectIndex");
		Obj o = c.v("ObjectType").equalsIgnoreCase("F") ? c.folder(index) : c.document(index);
		String holder = o.get("LockByUser");
		if (!holder.equals("") && !holder.equalsIgnoreCase(c.user.get("Name")) && !c.cab.isAdmin(c.user))
			throw new Refused(-50021, "Object is locked by " + holder);
		if (c.v("Type").equalsIgnoreCase("Y")) {
			o.p.put("LockByUser", c.user.get("Name"));
			o.p.put("LockMessage", c.v("LockMessage"));
		} else {
			o.p.remove("LockByUser");
			o.p.remove("LockMessage");
		}
		return c.done(c.reply().tag("LockByUser", o.get("LockByUser")));
	}

	static String addKeywordsToDoc(Call c) throws Refused
	{
		Obj d = c.document(c.n("DocumentIndex"));
		for (String k : Xml.items(c.xml, "Keyword"))
			if (!k.trim().equals("") && !d.keywords.contains(k.trim()))
				d.keywords.add(k.trim());
		return c.done(c.reply());
	}

	static String addGlobalIndexToDocument(Call c) throws Refused
	{
		Obj d = c.document(c.n("DocumentIndex"));
		DataDefCalls.assignGlobals(c, d, Xml.val(c.xml, "Fields"));
		return c.done(c.reply());
	}

	private static final String[] ANNOTATION = { "AnnotGroupName", "AnnotationType", "PageNo", "AccessType",
			"CreationDateTime", "AnnotationBuffer", "AnnotationData", "Owner", "OwnerIndex" };

	private static void annotation(Call c, Xml x, Obj d, Obj a)
	{
		x.open("AnnotationGroup").tag("AnnotGroupIndex", a.index);
		for (String tag : ANNOTATION)
			x.tag(tag, a.get(tag));
		x.tag("LoginUserRights", a.get("OwnerIndex").equals(c.me()) ? "11111" : c.cab.rights(c.user, d))
				.close("AnnotationGroup");
	}

	/** Sets an annotation group from the request's fragment, owned by the user unless it names an owner. */
	private static Obj annotationFrom(Call c, Obj d, String def, Obj a)
	{
		if (a == null) {
			a = new Obj(Cabinet.next(index(d.annotations)));
			a.p.put("OwnerIndex", c.me());
			a.p.put("Owner", c.user.get("Name"));
			a.p.put("CreationDateTime", Cabinet.now());
			a.p.put("PageNo", c.v("PageNo").equals("") ? "1" : c.v("PageNo"));
			a.p.put("AccessType", "S");
			a.p.put("AnnotationType", "A");
			d.annotations.add(a);
		}
		a.take(def, ANNOTATION);
		return a;
	}

	private static Map<Integer, Obj> index(List<Obj> objs)
	{
		Map<Integer, Obj> m = new java.util.TreeMap<Integer, Obj>();
		for (Obj o : objs)
			m.put(o.index, o);
		return m;
	}

	/** The document's annotation groups on PageNo (0: all pages) of AnnotationType (none: all types). */
	static String getAnnotationGroupList(Call c) throws Refused
	{
		Obj d = c.document(c.n("DocumentIndex"));
		String page = c.v("PageNo");
		String type = c.v("AnnotationType");
		List<Obj> all = new ArrayList<Obj>();
		for (Obj a : d.annotations)
			if ((page.equals("") || page.equals("0") || page.equals(a.get("PageNo")))
					&& (type.equals("") || type.equalsIgnoreCase(a.get("AnnotationType"))))
				all.add(a);
		List<Obj> batch = c.batch(all);
		Xml x = c.reply().tag("TotalNoOfRecords", all.size()).tag("NoOfRecordsFetched", batch.size())
				.open("AnnotationGroups");
		for (Obj a : batch)
			annotation(c, x, d, a);
		return c.done(x.close("AnnotationGroups"));
	}

	static String getAnnotationGroupProperty(Call c) throws Refused
	{
		Obj d = c.document(c.n("DocumentIndex"));
		int index = c.n("AnnotationIndex");
		for (Obj a : d.annotations)
			if (a.index == index) {
				Xml x = c.reply();
				annotation(c, x, d, a);
				return c.done(x);
			}
		throw new Refused(-50022, "Annotation group does not exist");
	}

	/**
	 * Sets the groups of AnnotationGroups on the page: a group of the same name is replaced, the
	 * others are added; DeleteOtherGroups Y (or A, for all pages) drops the groups not sent.
	 */
	static String setAnnotations(Call c) throws Refused
	{
		Obj d = c.document(c.n("DocumentIndex"));
		String page = c.v("PageNo");
		List<Obj> kept = new ArrayList<Obj>();
		for (String def : Xml.items(Xml.val(c.xml, "AnnotationGroups"), "AnnotationGroup")) {
			String name = DataDefCalls.trim(Xml.val(def, "AnnotGroupName"));
			String groupPage = Xml.val(def, "PageNo") != null ? DataDefCalls.trim(Xml.val(def, "PageNo")) : page;
			Obj same = null;
			for (Obj a : d.annotations)
				if (a.get("AnnotGroupName").equalsIgnoreCase(name) && a.get("PageNo").equals(groupPage))
					same = a;
			Obj a = annotationFrom(c, d, def, same);
			if (!groupPage.equals(""))
				a.p.put("PageNo", groupPage);
			kept.add(a);
		}
		String others = c.v("DeleteOtherGroups");
		if (others.equalsIgnoreCase("Y") || others.equalsIgnoreCase("A"))
			d.annotations.removeIf(a -> !kept.contains(a) && (others.equalsIgnoreCase("A") || a.get("PageNo").equals(page)));
		return c.done(c.reply());
	}

	static String addAnnotation(Call c) throws Refused
	{
		Obj d = c.document(c.n("DocumentIndex"));
		Obj a = annotationFrom(c, d, Xml.val(c.xml, "AnnotationGroup"), null);
		return c.done(c.reply().tag("AnnotGroupIndex", a.index));
	}

	static String modifyAnnotation(Call c) throws Refused
	{
		Obj d = c.document(c.n("DocumentIndex"));
		String def = Xml.val(c.xml, "AnnotationGroup");
		int index = DataDefCalls.number(DataDefCalls.trim(Xml.val(def, "AnnotGroupIndex")), "AnnotGroupIndex");
		for (Obj a : d.annotations)
			if (a.index == index) {
				annotationFrom(c, d, def, a);
				return c.done(c.reply().tag("AnnotGroupIndex", a.index));
			}
		throw new Refused(-50022, "Annotation group does not exist");
	}

	static String getDocPageBinData(Call c) throws Refused
	{
		Obj d = c.document(c.n("DocumentIndex"));
		// a page with no data yet answers an empty AnnotationData, as its readers expect
		String data = d.pages.getOrDefault(c.v("PageNo"), "");
		return c.done(c.reply().tag("PageNo", c.v("PageNo")).tag("AnnotationData", data));
	}

	static String setDocPageBinData(Call c) throws Refused
	{
		Obj d = c.document(c.n("DocumentIndex"));
		String data = Xml.val(c.xml, "AnnotationData");
		d.pages.put(c.v("PageNo"), data == null ? "" : data);
		return c.done(c.reply());
	}

	/** The document's full-text data: its name, comment and keywords, as object type 1. */
	static String getFTSText(Call c) throws Refused
	{
		Obj d = c.document(c.n("DocumentIndex"));
		StringBuilder text = new StringBuilder(d.get("DocumentName"));
		if (!d.get("Comment").equals(""))
			text.append(' ').append(d.get("Comment"));
		for (String k : d.keywords)
			text.append(' ').append(k);
		return c.done(c.reply().open("FTSDataList").open("FTSData").tag("ObjectType", "1").tag("Text", text)
				.close("FTSData").close("FTSDataList"));
	}

	/** The value of the document's field of that name, or "". */
	private static String sap(Call c, Obj d, String fieldName)
	{
		Obj f = c.cab.field(fieldName);
		return f == null ? "" : d.values.getOrDefault(f.index, "");
	}

	/**
	 * The documents of the SAP content server's data class (the data file's sap: data class,
	 * document id field) whose document id is SAPDocId and, when the request names one, whose
	 * field CompId is CompId; refused when there is none.
	 */
	private static List<Obj> sapDocuments(Call c) throws Refused
	{
		Obj dd = Cabinet.byName(c.cab.dataDefs, "DataDefName", c.cab.sap[0]);
		List<Obj> found = new ArrayList<Obj>();
		for (Obj d : c.cab.documents.values())
			if (dd != null && d.dataDef == dd.index && sap(c, d, c.cab.sap[1]).equals(c.v("SAPDocId"))
					&& (c.v("CompId").equals("") || sap(c, d, "CompId").equals(c.v("CompId"))))
				found.add(d);
		if (found.isEmpty())
			throw new Refused(-50019, "Document " + c.v("SAPDocId") + " does not exist");
		return found;
	}

	static String getISIndexForSAPDocId(Call c) throws Refused
	{
		Xml x = c.reply().open("Documents");
		for (Obj d : sapDocuments(c)) {
			x.open("Document").tag("SAPDocId", c.v("SAPDocId")).tag("CompId", sap(c, d, "CompId")).tag("DocumentIndex", d.index);
			for (String tag : new String[] { "ISIndex", "DocumentName", "DocumentSize", "NoOfPages", "ParentFolderIndex",
					"DeletionFlag", "CreationDateTime" })
				x.tag(tag, d.get(tag));
			x.tag("DocumentExt", d.get("CreatedByAppName")).tag("DocProt", sap(c, d, "DocProt"))
					.tag("ModificationDateTime", d.get("RevisedDateTime")).close("Document");
		}
		return c.done(x.close("Documents"));
	}

	/** Sets DeletionFlag on the documents of SAPDocId (and CompId). */
	static String changeDeletionFlagForSAPDocId(Call c) throws Refused
	{
		for (Obj d : sapDocuments(c))
			d.p.put("DeletionFlag", c.v("DeletionFlag"));
		return c.done(c.reply());
	}
}
