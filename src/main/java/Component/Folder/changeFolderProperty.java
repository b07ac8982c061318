/*
 * Changes a folder's name, owner and data-class field values on the server. initializeObject
 * stores the request, session bean and session, and collects the comma-separated
 * OptionalParameters. generateInputXml then turns the encoded fieldList parameter into a
 * change-property request kept in inputXml. generateOutputParameterlist executes that request and
 * reports the outcome as JSON, so the three calls must run in that order.
 */
package Component.Folder;

import Component.ComponentBase;

import org.json.JSONObject;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class changeFolderProperty extends ComponentBase {

	@Override
	public void generateInputXml() throws Exception {
		DMSInputXml dmsInputXml = new DMSInputXml();
		String fieldList = "";
		String dataDefXml = "";
		String value = request.getParameter("fieldList");
		String indexName = "";
		String indexId = "";
		String indexType = "";
		String indexValue = "";
		StringTokenizer st = new StringTokenizer(value, "\u0016");
		while (st.hasMoreElements()) {
			String str = st.nextToken().trim();
			StringTokenizer st1 = new StringTokenizer(str, "\u0015");
			try {
				indexName = st1.nextToken().trim();
				indexId = st1.nextToken().trim();
				indexType = st1.nextToken().trim();
				indexValue = st1.nextToken().trim();
				// Date fields arrive as dd/MM/yyyy and are sent as yyyy-MM-dd. parseInt strips
				// leading zeros from the day, so "05/03/2024" becomes "2024-03-5", while the month
				// keeps its zero.
				if (indexType.equalsIgnoreCase("D")) {
					// convert dd/MM/yyyy to yyyy-MM-dd
					StringTokenizer stFirst = new StringTokenizer(indexValue, "/");
					String day = Integer.parseInt(stFirst.nextToken()) + "";
					String month = stFirst.nextToken();
					String year = stFirst.nextToken();
					indexValue = year + "-" + month + "-" + day;
				}
			} catch (NoSuchElementException se) {
				indexValue = "";
			}
			String fieldXml = dmsInputXml.getChangeDocPropFieldXml(indexId, indexType, indexValue);
			// Field XML pieces are appended in input order into one string.
			fieldList += fieldXml;
		}
		// The joined fields are wrapped, together with the datadefIndex parameter, into the
		// data-class part of the folder request.
		dataDefXml = dmsInputXml.getChangeFolderPropDataDefXml(fieldList, request.getParameter("datadefIndex"));
		// Only folderIndex, folderName, owner and the data-class XML come from the request. The
		// remaining arguments are passed as null.
		inputXml = dmsInputXml.getChangeFolderPropertyXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), null,
				null, request.getParameter("folderIndex"), request.getParameter("folderName"), null, null, null, null,
				null, null, null, dataDefXml, request.getParameter("owner"), null, null);
	}

	@Override
	public String generateOutputParameterlist() throws Exception {
		String retXml = sessionBean.execute(inputXml);
		DMSXmlResponse outputXml = new DMSXmlResponse(retXml);
		// Any status other than "0" is returned as the server's error text under the Status key.
		if (!outputXml.getVal("Status").equalsIgnoreCase("0")) {
			return new JSONObject().put("Status", outputXml.getVal("Error")).toString();
		} else
			return new JSONObject().put("Success", "Folder Property Modified Successfully").toString();
	}

	@Override
	public void initializeObject(HttpServletRequest request, EWSessionBean sessionBean, HttpSession session)
			throws Exception {
		this.request = request;
		this.sessionBean = sessionBean;
		this.session = session;
		String optionalParam = this.request.getParameter("OptionalParameters");
		if (optionalParam != null && !optionalParam.equalsIgnoreCase("null") && !optionalParam.equals("")) {
			StringTokenizer str = new StringTokenizer(optionalParam, ",");
			while (str.hasMoreElements()) {
				requiredParameters.add((String) str.nextElement());
			}
		}
	}
}
