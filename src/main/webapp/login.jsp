<%@ page contentType="text/html;charset=UTF-8" import="com.garlevel.dmsapi.DMSXmlResponse,com.garlevel.eworkstyle.supportbeans.*,java.io.FileInputStream,java.util.*" %><%
// The start: logs a user in to a cabinet and puts sessionBean, genRSB and adminGenRSB in the session.
String cabinetName = request.getParameter("CabinetName");
if (cabinetName == null) {
%><html><head><title>Login</title></head><body>
<form method="post" action="login.jsp">
<p>Cabinet <input name="CabinetName" value="democab"></p>
<p>User name <input name="UserName"></p>
<p>Password <input type="password" name="UserPassword"></p>
<p>Language <select name="Locale"><option value="en">English</option><option value="ar_AE">العربية</option></select></p>
<p><input type="submit" value="Login"></p>
</form></body></html><%
	return;
}
Locale locale = "ar_AE".equals(request.getParameter("Locale")) ? new Locale("ar", "AE") : new Locale("en");
EWSessionBean sessionBean = new EWSessionBean();
try {
	// the cabinet's servers from odcablist.ini: ip$port$site[,ip$port$site...]
	Properties cabinets = new Properties();
	FileInputStream in = new FileInputStream(EWContext.getIniConfigurationPath() + "odcablist.ini");
	cabinets.load(in);
	in.close();
	String servers = cabinets.getProperty(cabinetName + "$JTS");
	if (servers == null)
		throw new EWException(EWErrorCode.INVALID_CABINET_NAME);
	String dbType = EWSessionBean.getIniValue("DatabaseType");
	DMSXmlResponse res = sessionBean.connectCabinet(request.getParameter("UserName"), request.getParameter("UserPassword"),
			servers + "~" + dbType + "~" + cabinetName, null, "UTF-8", request.getRemoteAddr());
	if (!res.getVal("Status").equals("0"))
		throw new EWException(res.getVal("Error"));
	sessionBean.initializeSessionBean_Ex(cabinetName, sessionBean.getUserDbId(), sessionBean.getJtsIpAddress(),
			sessionBean.getJtsPort(), dbType, "UTF-8", "N");
	sessionBean.setomnidocsUID(UUID.randomUUID().toString());
} catch (EWException e) {
	out.print(EWSessionBean.getErrorPage(e.getMessage()));
	return;
}
session.setAttribute("sessionBean", sessionBean);
session.setAttribute("genRSB", ResourceBundle.getBundle("odwebgen", locale));
session.setAttribute("adminGenRSB", ResourceBundle.getBundle("odadmingen", locale));
String odUid = sessionBean.getomnidocsUID();
%><html><head><title>Logged in</title></head><body>
<p>Logged in.</p>
<p><a id="logout" href="logout.jsp?OD_UID=<%= odUid %>">Logout</a></p>
</body></html>
