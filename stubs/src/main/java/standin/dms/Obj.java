package standin.dms;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the DMS ("JTS") server stand-in: one thing the server keeps (a user, group, folder,
 * document, data class, field, annotation group or reminder). Its properties are kept under the
 * tag names the calls use for them.
 */
final class Obj
{
	final int index;
	final Map<String, String> p = new LinkedHashMap<String, String>();
	/** The data class of a folder or document (0: none) and its field values by field index. */
	int dataDef;
	final Map<Integer, String> values = new LinkedHashMap<Integer, String>();
	/** Global index values of a document, by field index. */
	final Map<Integer, String> globals = new LinkedHashMap<Integer, String>();
	/** Access rights by "U" or "G" and the user or group index. */
	final Map<String, String> acl = new LinkedHashMap<String, String>();
	/** Group members, the fields of a data class, or the pick list of a field. */
	final List<String> list = new ArrayList<String>();
	/** Keywords of a document. */
	final List<String> keywords = new ArrayList<String>();
	/** Annotation groups of a document, and its page data by page number. */
	final List<Obj> annotations = new ArrayList<Obj>();
	final Map<String, String> pages = new LinkedHashMap<String, String>();

	Obj(int index)
	{
		this.index = index;
	}

	String get(String name)
	{
		String v = p.get(name);
		return v == null ? "" : v;
	}

	int num(String name)
	{
		try {
			return Integer.parseInt(get(name).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Sets the property from the request when the request holds a value for it. */
	void take(String xml, String... names)
	{
		for (String name : names) {
			String v = Xml.val(xml, name);
			if (v != null && !v.equals(""))
				p.put(name, v);
		}
	}
}
