<%@ page contentType="text/html;charset=UTF-8" %><%
// where UploadLogo returns after writing the logos: the logo as it now is, and the form that sends another
%><html><head><title>Display configuration</title></head><body>
<p><img src="<%= request.getContextPath() %>/webaccess/images/logo.gif" alt="Logo"></p>
<form method="post" enctype="multipart/form-data" action="<%= request.getContextPath() %>/servlet/UploadLogo">
<input type="hidden" name="OD_UID" value="<%= request.getParameter("OD_UID") %>"><input type="file" name="logo"> <input type="submit" value="Upload logo"></form>
</body></html>
