<%@ page contentType="text/html;charset=UTF-8" import="com.garlevel.dmsapi.DMSXmlResponse,com.oreilly.servlet.multipart.*,java.io.ByteArrayOutputStream" %><%
// Loads a data-class file, as /servlet/ExportDataClass writes it, into the session, where
// Component.DataClass.FetchDataClassList (FromFile=Y) and FetchDataFieldsFromXML read it.
if ("POST".equals(request.getMethod())) {
	ByteArrayOutputStream file = new ByteArrayOutputStream();
	((FilePart) new MultipartParser(request, 10 * 1024 * 1024).readNextPart()).writeTo(file);
	session.setAttribute("DataClassXmlFile", new DMSXmlResponse(file.toString("UTF-8")));
	session.setAttribute("isXmlDataLoaded", "Y");
	out.print("<html><body><p>Data-class file loaded.</p></body></html>");
	return;
}
%><html><head><title>Data-class file</title></head><body>
<form method="post" enctype="multipart/form-data" action="dataclassfile.jsp?OD_UID=<%= request.getParameter("OD_UID") %>">
<p>Exported data-class file <input type="file" name="file"> <input type="submit" value="Load"></p>
</form></body></html>
