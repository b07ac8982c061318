<%@ page contentType="text/html;charset=UTF-8" import="java.io.FileInputStream,java.util.*" %><%
// the loggers of logconf/weblog4j.properties with their levels; changeLoggerSettings saves a new level
Properties logProps = new Properties();
FileInputStream in = new FileInputStream(application.getRealPath("/logconf/weblog4j.properties"));
logProps.load(in);
in.close();
%><html><head><title>Logging options</title></head><body>
<form method="post" action="<%= request.getContextPath() %>/changeLoggerSettings"><table><%
for (Object key : new TreeSet(logProps.keySet())) {
	String name = (String) key;
	if (!name.startsWith("log4j.logger."))
		continue;
	String logger = name.substring("log4j.logger.".length());
	String level = logProps.getProperty(name).split(",")[0].trim();
%><tr><td><%= logger %></td><td><select name="<%= logger %>"><%
	for (String l : new String[] {"DEBUG", "INFO", "WARN", "ERROR", "FATAL", "OFF"}) {
%><option<%= l.equals(level) ? " selected" : "" %>><%= l %></option><%
	}
%></select></td></tr><%
}
%></table><input type="submit" value="Save"></form>
</body></html>
