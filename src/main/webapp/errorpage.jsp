<%@ page contentType="text/html;charset=UTF-8" isErrorPage="true" import="com.garlevel.eworkstyle.supportbeans.EWSessionBean" %><%
// maincode: a message of ini/eworkstyleerrorcode.txt (the filters send 4020 and 4021); else the exception's
String maincode = request.getParameter("maincode");
String message = exception != null ? exception.getMessage() : "";
try {
	if (maincode != null)
		message = EWSessionBean.getMessage(Integer.parseInt(maincode));
} catch (NumberFormatException e) {
}
out.print(EWSessionBean.getErrorPage(message));
%>
