<%@ page contentType="text/html;charset=UTF-8" import="com.garlevel.eworkstyle.supportbeans.*" %><%
EWSessionBean sessionBean = (EWSessionBean) session.getAttribute("sessionBean");
try {
	sessionBean.disconnectCabinet();
} catch (EWException e) {
	out.print(EWSessionBean.getErrorPage(e.getMessage()));
	return;
}
session.invalidate();
%><html><head><title>Logout</title></head><body>
<p>Logged out.</p>
<p><a href="login.jsp">Login</a></p>
</body></html>
