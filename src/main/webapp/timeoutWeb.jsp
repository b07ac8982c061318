<%@ page contentType="text/html;charset=UTF-8" %><html><head><title>Session expired</title></head><body>
<p>Your session has expired or you are not logged in.</p>
<p><a href="<%= request.getContextPath() %>/login.jsp" target="_top">Login</a></p>
</body></html>
