package standin.dms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import standin.dms.DmsServer.Refused;

/**
 * Part of the DMS ("JTS") server stand-in: one request with its cabinet and logged-in user, and
 * the lookups the calls share.
 */
final class Call
{
	final String option;
	final String xml;
	Cabinet cab;
	Obj user;

	Call(String option, String xml)
	{
		this.option = option;
		this.xml = xml;
	}

	/** The request's value for tag, or "" when it has none. */
	String v(String tag)
	{
		String s = Xml.val(xml, tag);
		return s == null ? "" : s.trim();
	}

	/** The request's number for tag; refused when it is missing or no number. */
	int n(String tag) throws Refused
	{
		try {
			return Integer.parseInt(v(tag));
		} catch (NumberFormatException e) {
			throw new Refused(-50010, "Invalid or missing " + tag);
		}
	}

	Xml reply()
	{
		return Xml.reply(option);
	}

	String done(Xml x)
	{
		return x.end(option);
	}

	Obj folder(int index) throws Refused
	{
		Obj f = cab.folders.get(index);
		if (f == null)
			throw new Refused(-50017, "Folder does not exist");
		return f;
	}

	Obj document(int index) throws Refused
	{
		Obj d = cab.documents.get(index);
		if (d == null)
			throw new Refused(-50019, "Document does not exist");
		return d;
	}

	Obj dataDef(int index) throws Refused
	{
		Obj d = cab.dataDefs.get(index);
		if (d == null)
			throw new Refused(-50028, "Data class does not exist");
		return d;
	}

	Obj field(int index) throws Refused
	{
		Obj f = cab.fields.get(index);
		if (f == null)
			throw new Refused(-50029, "Field does not exist");
		return f;
	}

	/** The user index as the calls write it. */
	String me()
	{
		return String.valueOf(user.index);
	}

	/**
	 * Orders objs by the request's OrderBy (2 name, 3 owner, 4 creation, 5 revision, else index)
	 * and SortOrder (D descending).
	 */
	void sort(List<Obj> objs, String nameTag)
	{
		String by = v("OrderBy");
		String tag = by.equals("2") ? nameTag : by.equals("3") ? "OwnerIndex" : by.equals("4") ? "CreationDateTime"
				: by.equals("5") ? "RevisedDateTime" : null;
		Comparator<Obj> cmp = tag == null ? Comparator.comparingInt(o -> o.index)
				: Comparator.comparing((Obj o) -> o.get(tag).toLowerCase()).thenComparingInt(o -> o.index);
		Collections.sort(objs, cmp);
		if (v("SortOrder").equalsIgnoreCase("D"))
			Collections.reverse(objs);
	}

	/**
	 * The batch the request asks for: after PreviousIndex when it names one, else from StartFrom
	 * or StartPos (counted from 1), at most NoOfRecordsToFetch.
	 */
	List<Obj> batch(List<Obj> objs)
	{
		int from = 0;
		String prev = v("PreviousIndex");
		if (!prev.equals("") && !prev.equals("0")) {
			for (int i = 0; i < objs.size(); i++)
				if (String.valueOf(objs.get(i).index).equals(prev))
					from = i + 1;
		} else {
			String start = !v("StartFrom").equals("") ? v("StartFrom") : v("StartPos");
			try {
				from = Math.max(0, Integer.parseInt(start) - 1);
			} catch (NumberFormatException e) {
				from = 0;
			}
		}
		int count = objs.size();
		try {
			if (Integer.parseInt(v("NoOfRecordsToFetch")) > 0)
				count = Integer.parseInt(v("NoOfRecordsToFetch"));
		} catch (NumberFormatException e) {
			// all of them
		}
		from = Math.min(from, objs.size());
		return new ArrayList<Obj>(objs.subList(from, Math.min(objs.size(), from + count)));
	}

	/** Matches text against a pattern: * and % are wildcards, else the pattern is looked for in it. */
	static boolean like(String text, String pattern)
	{
		if (pattern.equals("") || pattern.equals("*") || pattern.equals("%"))
			return true;
		String t = text.toLowerCase();
		String p = pattern.toLowerCase();
		if (p.indexOf('*') == -1 && p.indexOf('%') == -1)
			return t.contains(p);
		StringBuilder re = new StringBuilder();
		for (char ch : p.toCharArray())
			re.append(ch == '*' || ch == '%' ? ".*" : java.util.regex.Pattern.quote(String.valueOf(ch)));
		return t.matches(re.toString());
	}

	/** Compares a stored value with a criterion value: as numbers when both are, else as text. */
	static boolean compare(String value, String op, String wanted)
	{
		if (op.equalsIgnoreCase("LIKE"))
			return like(value, wanted);
		int c;
		try {
			c = Double.compare(Double.parseDouble(value.trim()), Double.parseDouble(wanted.trim()));
		} catch (NumberFormatException e) {
			c = value.trim().compareToIgnoreCase(wanted.trim());
		}
		switch (op.trim()) {
		case "=": return c == 0;
		case "<>": case "!=": return c != 0;
		case ">": return c > 0;
		case "<": return c < 0;
		case ">=": return c >= 0;
		case "<=": return c <= 0;
		default: return c == 0;
		}
	}

	/**
	 * True when the value meets the request's range under tag ("op,value", or "BETWEEN,from,to",
	 * as the search pages send dates and sizes), or the request gives none.
	 */
	boolean range(String value, String tag)
	{
		String[] r = v(tag).split(",");
		return r.length < 2 || (r[0].trim().equalsIgnoreCase("BETWEEN")
				? compare(value, ">=", r[1]) && (r.length < 3 || compare(value, "<=", r[2])) : compare(value, r[0], r[1]));
	}

	/**
	 * Evaluates a list of criteria (IndexId, Operator, IndexValue, JoinCondition joining each to
	 * the next) against field values; criteria naming another data class than dataDef fail.
	 */
	static boolean matches(List<String> criteria, Map<Integer, String> values, int dataDef)
	{
		Boolean result = null;
		String join = "AND";
		for (String crit : criteria) {
			String dd = Xml.val(crit, "DataDefIndex");
			boolean ok;
			if (dd != null && !dd.trim().equals("") && !dd.trim().equals(String.valueOf(dataDef))) {
				ok = false;
			} else {
				String id = Xml.val(crit, "IndexId");
				String value = null;
				try {
					value = values.get(Integer.valueOf(id == null ? "" : id.trim()));
				} catch (NumberFormatException e) {
					value = null;
				}
				String op = Xml.val(crit, "Operator");
				String wanted = Xml.val(crit, "IndexValue");
				ok = value != null && compare(value, op == null ? "=" : op, wanted == null ? "" : wanted);
			}
			result = result == null ? ok : join.equalsIgnoreCase("OR") ? result || ok : result && ok;
			String j = Xml.val(crit, "JoinCondition");
			join = j == null || j.trim().equals("") ? "AND" : j.trim();
		}
		return result == null || result;
	}
}
