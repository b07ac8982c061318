package com.garlevel.eworkstyle.workitem;

import com.garlevel.eworkstyle.supportbeans.EWException;

import java.util.Vector;

/**
 * Structure containing Route attributes and its RouteStep objects
 * Member Structure Class :     EWRouteStep      
 */

public class EWRoute {
    
    ///  Name of the Route 
    public String sRouteName = "";
    
    ///  Type of Route
    public String sRouteType = "";
    
    ///  Start Date of Route
    public String sStartDate = "";
    
    ///  End Date of Route
    public String sEndDate = "";
    
    ///  Modify rights in Route
    public String sModifyRight = "";
    
    ///  Flag, if Route is local
    public String sIsLocal = "";
    
    ///  Subroute of Route
    public String sSubRouteType = "";
    
    ///  Complete Any Time Right
    public String sCompleteAnyTime = "";
    
    ///  Owner of the Route
    public String sRouteOwner = "";
    
    ///  Vector of EWRouteStep type Objects
    public Vector vRouteStep = new Vector();
    
    ///  Flag determines if current object is current route
    public String sCurrent = "N";
    
    
    /**
     * Converts EWRoute object to XML
     *
     * @return              XML String containing set values of EWRoute Object. 
     */

    public String toString()
    {
        // Field values are written without escaping, so '<' or '&' in a value produce malformed
        // XML. sCurrent is not written.
        String sRouteXml = "";
        sRouteXml += "<Route>";
        sRouteXml += "<RouteName>";
        sRouteXml += sRouteName;
        sRouteXml += "</RouteName><RouteType>";
        sRouteXml += sRouteType;
        sRouteXml += "</RouteType><StartDate>";
        sRouteXml += sStartDate;
        sRouteXml += "</StartDate><EndDate>";
        sRouteXml += sEndDate;
        sRouteXml += "</EndDate><ModifyRight>";
        sRouteXml += sModifyRight;
        sRouteXml += "</ModifyRight><IsLocal>";
        sRouteXml += sIsLocal;
        sRouteXml += "</IsLocal><SubRouteType>";
        sRouteXml += sSubRouteType;
        sRouteXml += "</SubRouteType><CompleteAnyTime>";
        sRouteXml += sCompleteAnyTime;
        sRouteXml += "</CompleteAnyTime><RouteOwner>";
        sRouteXml += sRouteOwner;
        sRouteXml += "</RouteOwner>";
        // Route steps follow RouteOwner, in vector order, each written by EWRouteStep.toString.
        int iMembers = vRouteStep.size();
        EWRouteStep routeStep = null;
        for (int i=0;i<iMembers;i++)
        {
            routeStep = (EWRouteStep) vRouteStep.elementAt(i);
            sRouteXml += routeStep.toString();        
        }
        sRouteXml += "</Route>";
        return sRouteXml;
    }
    

    /**
     * Converts Vector of EWRoute type Objects to XML
     *
     * @param vRoute        Vector of EWRoute Type Objects
     * 
     * @return              XML String containing set values of Vector of EWRoute Type Objects object. 
     */
    public static  String toString(Vector vRoute)
    {
        // Builds the same XML as toString() for each route, with no enclosing element. An empty
        // vector gives "". Any change to the element layout must be made in both methods to keep
        // them matching.
        String sRouteXml = "";
        EWRouteStep routeStep = null;
        int iRoutes = vRoute.size();
        EWRoute ewRoute = null;
        for (int i=0;i<iRoutes;i++)
        {
            ewRoute = (EWRoute) vRoute.elementAt(i);
            sRouteXml += "<Route>";
            sRouteXml += "<RouteName>";
            sRouteXml += ewRoute.sRouteName;
            sRouteXml += "</RouteName><RouteType>";
            sRouteXml += ewRoute.sRouteType;
            sRouteXml += "</RouteType><StartDate>";
            sRouteXml += ewRoute.sStartDate;
            sRouteXml += "</StartDate><EndDate>";
            sRouteXml += ewRoute.sEndDate;
            sRouteXml += "</EndDate><ModifyRight>";
            sRouteXml += ewRoute.sModifyRight;
            sRouteXml += "</ModifyRight><IsLocal>";
            sRouteXml += ewRoute.sIsLocal;
            sRouteXml += "</IsLocal><SubRouteType>";
            sRouteXml += ewRoute.sSubRouteType;
            sRouteXml += "</SubRouteType><CompleteAnyTime>";
            sRouteXml += ewRoute.sCompleteAnyTime;
            sRouteXml += "</CompleteAnyTime><RouteOwner>";
            sRouteXml += ewRoute.sRouteOwner;
            sRouteXml += "</RouteOwner>";
            int iMembers = ewRoute.vRouteStep.size();
            for (int j=0;j<iMembers;j++)
            {
                routeStep = (EWRouteStep) ewRoute.vRouteStep.elementAt(j);
                sRouteXml += routeStep.toString();        
            }
            sRouteXml += "</Route>";
        }
        return sRouteXml;
    }
    
    
    public void parseRoute(String sRouteXml) throws EWException
    {
    }
}
