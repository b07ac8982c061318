/*
 * Builds an action item from a new data definition, links it to a document added to the inbox,
 * gives it one route and one track entry, and saves it to the DMS through EWWorkItem. Reading it
 * back by document index checks that the serialized route and track strings survive the round
 * trip.
 */
package mapdb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.eworkstyle.workitem.EWActionItem;
import com.garlevel.eworkstyle.workitem.EWRoute;
import com.garlevel.eworkstyle.workitem.EWRouteStep;
import com.garlevel.eworkstyle.workitem.EWTrackEntry;
import com.garlevel.eworkstyle.workitem.EWWorkItem;

class WorkItemTest {
    @Test
    void actionItemKeepsItsRouteAndTrackInTheDms() throws Exception {
        EWSessionBean bean = MapDb.bean();
        EWWorkItem workItem = new EWWorkItem(bean);
        // The time suffix makes the data definition name new on every run.
        String name = "Memo" + System.currentTimeMillis() % 100000000L;
        // addDataDef answers with XML, from which the new definition's index is taken.
        String dataDef = new DMSXmlResponse(workItem.addDataDef(name, "memos", "", null)).getVal("DataDefIndex");
        // The definition's properties, fetched as XML, are turned into an empty action item.
        EWActionItem item = workItem.parseDataDef(bean.execute(new DMSInputXml().getGetDataDefPropertyXml(bean.getCabinetName(),
                bean.getUserDbId(), dataDef)));
        File file = File.createTempFile("memo", ".txt");
        Files.writeString(file.toPath(), "Please sign the contract.");
        // The document index ties the action item to the document just added to the inbox.
        item.sDocIndex = new DMSXmlResponse(bean.addDocumentToFolder(bean.getLoggedInUser().getInboxFolderId(), name, "", file,
                "1", "supervisor", name, "", "", "supervisor", "", "", "")).getVal("DocumentIndex");

        item.sSubject = "Contract";
        // The current route is named like the route below, which is why getRouteInfo marks that
        // route as current.
        item.sCurrentRouteSeq = "Legal";
        EWRoute route = new EWRoute();
        route.sRouteName = "Legal";
        EWRouteStep step = new EWRouteStep();
        step.sName = "anna";
        step.sIndex = "9101";
        route.vRouteStep.addElement(step);
        Vector<EWRoute> routes = new Vector<EWRoute>();
        routes.addElement(route);
        // The route list is stored on the item as a single string, parsed back later by
        // getRouteInfo.
        item.sSystemActionRouteInfo = EWRoute.toString(routes);
        EWTrackEntry initiated = new EWTrackEntry(0);
        // Track code "1" reads back as the operation "Initiated".
        initiated.sTrackCode = "1";
        initiated.sUserName = "supervisor";
        item.sSystemActionTrackInfo = initiated.toString();
        // Saves the item's properties to the DMS.
        workItem.changeActionItemProperty(item, null, null);

        EWActionItem read = workItem.getActionItemProperty(item.sDocIndex);
        assertEquals(name, read.sAIName);
        assertEquals("Contract", read.sSubject);
        EWRoute legal = (EWRoute) workItem.getRouteInfo(read.sSystemActionRouteInfo, read.sCurrentRouteSeq).get(0);
        // "Y" comes from matching the route name against sCurrentRouteSeq.
        assertEquals("Y", legal.sCurrent);
        assertEquals("anna", ((EWRouteStep) legal.vRouteStep.get(0)).sName);
        EWTrackEntry track = (EWTrackEntry) EWTrackEntry.parseTrackEntry(read.sSystemActionTrackInfo).get(0);
        assertEquals("Initiated", track.sOperation);
        assertEquals("supervisor", track.sUserName);
        // Parsing and writing again gives the stored string unchanged.
        assertEquals(read.sSystemActionTrackInfo, EWTrackEntry.toString(EWTrackEntry.parseTrackEntry(read.sSystemActionTrackInfo)));
    }
}
