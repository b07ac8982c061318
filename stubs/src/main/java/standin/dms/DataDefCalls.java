/*
 * Registers handlers that keep data classes, fields and pick lists in the Cabinet's in-memory
 * maps. A data class lists its field indexes, as strings, in its list, and a definition that names
 * an unknown field creates that field on the spot. The static helpers field, dataDefinition,
 * assign and assignGlobals write field XML and apply a request's data class and values to folders
 * and documents; field is also used by the reminder list in CabinetCalls. Only the DDACLR summary
 * report is produced, and any other report type is refused.
 */
package standin.dms;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.dms.DmsServer.Handler;
import standin.dms.DmsServer.Refused;

/**
 * Part of the DMS ("JTS") server stand-in: data classes, their fields and pick lists, global
 * indexes, and the data class ACL report.
 */
final class DataDefCalls
{
	private DataDefCalls()
	{
	}

	static void register(Map<String, Handler> h)
	{
		h.put("NGOAddDataDefinition", DataDefCalls::addDataDefinition);
		h.put("NGOChangeDataDefinition", DataDefCalls::changeDataDefinition);
		h.put("NGOGetDataDefProperty", DataDefCalls::getDataDefProperty);
		h.put("NGOGetDataDefListExt", DataDefCalls::getDataDefListExt);
		h.put("NGOGetDataDefIdForName", DataDefCalls::getDataDefIdForName);
		h.put("NGOSetDataDefFieldOrder", DataDefCalls::setDataDefFieldOrder);
		h.put("NGOGetPickList", DataDefCalls::getPickList);
		h.put("NGOGetGlobalIndexList", DataDefCalls::getGlobalIndexList);
		h.put("NGOChangeGlobalIndex", DataDefCalls::changeGlobalIndex);
		h.put("NGOGenerateSummaryReport", DataDefCalls::generateSummaryReport);
	}

	/** A field's definition, with its value when value is not null. */
	static void field(Xml x, Obj f, String value)
	{
		x.open("Field").tag("IndexId", f.index);
		for (String tag : new String[] { "IndexName", "IndexType", "IndexLength", "IndexFlag", "Pickable",
				"IndexAttribute", "UsefulInfoFlag", "RightsCheckFlag" })
			x.tag(tag, f.get(tag));
		if (value != null)
			x.tag("IndexValue", value);
		x.close("Field");
	}

	/** The data class of a folder or document with its field values, or index 0 when it has none. */
	static void dataDefinition(Call c, Xml x, Obj o, boolean values)
	{
		Obj dd = c.cab.dataDefs.get(o.dataDef);
		x.open("DataDefinition").tag("DataDefIndex", dd == null ? 0 : dd.index).tag("DataDefName", dd == null ? "" : dd.get("DataDefName"));
		if (values && dd != null) {
			x.open("Fields");
			for (String id : dd.list) {
				Obj f = c.cab.fields.get(Integer.valueOf(id));
				if (f != null)
					field(x, f, o.values.getOrDefault(f.index, ""));
			}
			x.close("Fields");
		}
		x.close("DataDefinition");
	}

	/**
	 * Applies a request's DataDefinition fragment (DataDefIndex or DataDefName, Fields with
	 * IndexId and IndexValue, RemoveDDI) to a folder or document.
	 */
	static void assign(Call c, Obj o, String ddXml) throws Refused
	{
		if (ddXml == null || ddXml.trim().equals(""))
			return;
		if ("Y".equalsIgnoreCase(trim(Xml.val(ddXml, "RemoveDDI")))) {
			o.dataDef = 0;
			o.values.clear();
			return;
		}
		String index = trim(Xml.val(ddXml, "DataDefIndex"));
		String name = trim(Xml.val(ddXml, "DataDefName"));
		Obj dd;
		if (!index.equals("") && !index.equals("0"))
			dd = c.dataDef(number(index, "DataDefIndex"));
		else if (!name.equals(""))
			dd = Cabinet.byName(c.cab.dataDefs, "DataDefName", name);
		else
			return;
		if (dd == null)
			throw new Refused(-50028, "Data class " + name + " does not exist");
		if (o.dataDef != dd.index)
			o.values.clear();
		o.dataDef = dd.index;
		for (String f : Xml.items(Xml.val(ddXml, "Fields"), "Field")) {
			int id = number(trim(Xml.val(f, "IndexId")), "IndexId");
			if (!dd.list.contains(String.valueOf(id)))
				throw new Refused(-50029, "Field " + id + " is not in data class " + dd.get("DataDefName"));
			String value = Xml.val(f, "IndexValue");
			o.values.put(id, value == null ? "" : value);
		}
	}

	/**
	 * Sets global index values (Field items with IndexId and IndexValue) on a document. A document
	 * link index (type X) gathers the documents it is given, comma-separated.
	 */
	static void assignGlobals(Call c, Obj d, String fieldsXml) throws Refused
	{
		for (String f : Xml.items(fieldsXml, "Field")) {
			Obj field = c.field(number(trim(Xml.val(f, "IndexId")), "IndexId"));
			String value = trim(Xml.val(f, "IndexValue"));
			String old = d.globals.get(field.index);
			if (field.get("IndexType").equalsIgnoreCase("X") && old != null && !old.equals("")
					&& !Arrays.asList(old.split(",")).contains(value))
				value = old + "," + value;
			d.globals.put(field.index, value);
		}
	}

	static String trim(String s)
	{
		return s == null ? "" : s.trim();
	}

	static int number(String s, String what) throws Refused
	{
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			throw new Refused(-50010, "Invalid " + what + ": " + s);
		}
	}

	/** Reads the Field items of a data class definition: new ones (IndexId 0) become fields. */
	private static List<String> fieldsOf(Call c, String fieldsXml) throws Refused
	{
		List<String> ids = new ArrayList<String>();
		for (String f : Xml.items(fieldsXml, "Field")) {
			String id = trim(Xml.val(f, "IndexId"));
			String name = trim(Xml.val(f, "IndexName"));
			Obj field = id.equals("") || id.equals("0") ? c.cab.field(name) : c.field(number(id, "IndexId"));
			if (field == null) {
				if (name.equals(""))
					throw new Refused(-50029, "Field without IndexName");
				field = c.cab.addField(name, trim(Xml.val(f, "IndexType")), trim(Xml.val(f, "IndexLength")),
						trim(Xml.val(f, "IndexFlag")));
				field.take(f, "IndexAttribute", "UsefulInfoFlag", "Pickable");
			}
			ids.add(String.valueOf(field.index));
		}
		return ids;
	}

	private static void definition(Call c, Xml x, Obj dd)
	{
		x.open("DataDefinition").tag("DataDefIndex", dd.index);
		for (String tag : new String[] { "DataDefName", "Comment", "Type", "GroupId", "EnableLogFlag" })
			x.tag(tag, dd.get(tag));
		x.open("Fields");
		for (String id : dd.list) {
			Obj f = c.cab.fields.get(Integer.valueOf(id));
			if (f != null)
				field(x, f, null);
		}
		x.close("Fields").close("DataDefinition");
	}

	static String addDataDefinition(Call c) throws Refused
	{
		String def = Xml.val(c.xml, "DataDefinition");
		String name = trim(Xml.val(def, "DataDefName"));
		if (name.equals(""))
			throw new Refused(-50010, "Missing DataDefName");
		Obj existing = Cabinet.byName(c.cab.dataDefs, "DataDefName", name);
		if (existing != null)
			throw new Refused(-50124, "Data class " + name + " already exists");
		if (c.v("CheckExistenceOnly").equalsIgnoreCase("Y"))
			return c.done(c.reply());
		Obj dd = new Obj(Cabinet.next(c.cab.dataDefs));
		dd.p.put("DataDefName", name);
		dd.take(def, "Comment", "Type", "GroupId", "EnableLogFlag");
		dd.list.addAll(fieldsOf(c, Xml.val(def, "Fields")));
		dd.acl.put("U" + c.user.index, "111111");
		c.cab.dataDefs.put(dd.index, dd);
		Xml x = c.reply().tag("DataDefIndex", dd.index).tag("DataDefName", name);
		definition(c, x, dd);
		return c.done(x);
	}

	static String changeDataDefinition(Call c) throws Refused
	{
		String def = Xml.val(c.xml, "DataDefinition");
		Obj dd = c.dataDef(number(trim(Xml.val(def, "DataDefIndex")), "DataDefIndex"));
		String name = trim(Xml.val(def, "DataDefName"));
		Obj other = Cabinet.byName(c.cab.dataDefs, "DataDefName", name);
		if (other != null && other != dd)
			throw new Refused(-50124, "Data class " + name + " already exists");
		dd.take(def, "DataDefName", "Type", "GroupId", "Extra");
		dd.take(c.xml, "Comment");
		String fields = Xml.val(def, "Fields");
		if (fields != null && !fields.trim().equals("")) {
			List<String> ids = fieldsOf(c, fields);
			dd.list.clear();
			dd.list.addAll(ids);
		}
		return c.done(c.reply().tag("DataDefIndex", dd.index));
	}

	static String getDataDefProperty(Call c) throws Refused
	{
		Obj dd = c.dataDef(c.n("DataDefIndex"));
		Xml x = c.reply();
		definition(c, x, dd);
		return c.done(x);
	}

	static String getDataDefListExt(Call c)
	{
		List<Obj> all = new ArrayList<Obj>();
		for (Obj dd : c.cab.dataDefs.values())
			if (c.v("Type").equals("") || c.v("Type").equalsIgnoreCase(dd.get("Type")))
				all.add(dd);
		c.sort(all, "DataDefName");
		List<Obj> batch = c.batch(all);
		Xml x = c.reply().tag("TotalNoOfRecords", all.size()).tag("NoOfRecordsFetched", batch.size())
				.open("DataDefinitions");
		for (Obj dd : batch)
			x.open("DataDefinition").tag("DataDefIndex", dd.index).tag("DataDefName", dd.get("DataDefName"))
					.tag("Comment", dd.get("Comment")).tag("Type", dd.get("Type")).close("DataDefinition");
		return c.done(x.close("DataDefinitions"));
	}

	static String getDataDefIdForName(Call c) throws Refused
	{
		Obj dd = Cabinet.byName(c.cab.dataDefs, "DataDefName", c.v("DataDefName"));
		if (dd == null)
			throw new Refused(-50028, "Data class " + c.v("DataDefName") + " does not exist");
		return c.done(c.reply().tag("DataDefIndex", dd.index));
	}

	static String setDataDefFieldOrder(Call c) throws Refused
	{
		Obj dd = c.dataDef(c.n("DataDefIndex"));
		for (String f : Xml.items(c.xml, "Field")) {
			String id = trim(Xml.val(f, "IndexId"));
			int order = number(trim(Xml.val(f, "FieldOrder")), "FieldOrder");
			if (!dd.list.remove(id))
				throw new Refused(-50029, "Field " + id + " is not in data class " + dd.get("DataDefName"));
			dd.list.add(Math.max(0, Math.min(order - 1, dd.list.size())), id);
		}
		return c.done(c.reply());
	}

	static String getPickList(Call c) throws Refused
	{
		Obj f = c.field(c.n("FieldIndex"));
		String prefix = c.v("PrefixString");
		List<Obj> values = new ArrayList<Obj>();
		for (int i = 0; i < f.list.size(); i++)
			if (prefix.equals("") || prefix.equals("*") || f.list.get(i).toLowerCase().startsWith(prefix.toLowerCase())) {
				Obj v = new Obj(i + 1);
				v.p.put("FieldValue", f.list.get(i));
				values.add(v);
			}
		List<Obj> batch = c.batch(values);
		boolean withIndex = c.v("ObjectType").equalsIgnoreCase("p");
		Xml x = c.reply().tag("FieldName", f.get("IndexName")).tag("FieldType", f.get("IndexType"))
				.tag("TotalNoOfRecords", values.size()).tag("NoOfRecordsFetched", batch.size()).open("Fields");
		for (Obj v : batch)
			if (withIndex)
				x.open("PickListValue").tag("PickListIndex", v.index).tag("FieldValue", v.get("FieldValue"))
						.close("PickListValue");
			else
				x.tag("FieldValue", v.get("FieldValue"));
		return c.done(x.close("Fields"));
	}

	static String getGlobalIndexList(Call c)
	{
		List<Obj> all = new ArrayList<Obj>();
		for (Obj f : c.cab.fields.values())
			if (f.get("IndexFlag").equalsIgnoreCase("G")
					&& (c.v("IndexType").equals("") || c.v("IndexType").equalsIgnoreCase(f.get("IndexType"))))
				all.add(f);
		List<Obj> batch = c.batch(all);
		Xml x = c.reply().tag("TotalNoOfRecords", all.size()).tag("NoOfRecordsFetched", batch.size())
				.open("GlobalIndexes");
		for (Obj f : batch)
			field(x, f, null);
		return c.done(x.close("GlobalIndexes"));
	}

	static String changeGlobalIndex(Call c) throws Refused
	{
		String def = Xml.val(c.xml, "Field");
		Obj f = c.field(number(trim(Xml.val(def, "IndexId")), "IndexId"));
		Obj other = c.cab.field(trim(Xml.val(def, "IndexName")));
		if (other != null && other != f)
			throw new Refused(-50124, "Field " + other.get("IndexName") + " already exists");
		f.take(def, "IndexName", "IndexType", "IndexLength", "IndexFlag", "Pickable", "RightsCheckFlag");
		return c.done(c.reply());
	}

	/** Report DDACLR: each data class with each user or group its ACL names and their rights. */
	static String generateSummaryReport(Call c) throws Refused
	{
		if (!c.v("ReportType").equalsIgnoreCase("DDACLR"))
			throw new Refused(-50010, "Report type " + c.v("ReportType") + " is not supported");
		Xml x = c.reply().open("Columns");
		String[] columns = { "DataDefName", "UserGroupName", "UserGroupType", "Rights" };
		for (String col : columns)
			x.tag("Column", col);
		x.close("Columns").open("ReportData");
		for (Obj dd : c.cab.dataDefs.values())
			for (Map.Entry<String, String> e : dd.acl.entrySet()) {
				boolean user = e.getKey().startsWith("U");
				Obj who = (user ? c.cab.users : c.cab.groups).get(Integer.valueOf(e.getKey().substring(1)));
				x.open("Rows").tag("DataDefName", dd.get("DataDefName"))
						.tag("UserGroupName", who == null ? "" : who.get(user ? "Name" : "GroupName"))
						.tag("UserGroupType", user ? "U" : "G").tag("Rights", e.getValue()).close("Rows");
			}
		return c.done(x.close("ReportData"));
	}
}
