/*
 * Picks the viewer for a document from INI settings: the "viewer" entry lists viewer names
 * separated by commas, and each name's own entry lists the extensions it handles. The extensions
 * are gathered into a map from extension to viewer, and when none matches, the document type
 * chooses one of two fixed viewers.
 */
package com.garlevel.eworkstyle.utilbeans;

import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.util.HashMap;

/**
 * This class is used for getting Viewer Type for a document, based on the extension.
 */


public class ViewerType
{
    public String getViewerType(String docExt, String docType)
    {
        String documentExt="";
        String viewerList="";
        String supportedDocExtList="";
        String viewerType= "";
        String[] viewerListArr = new String[10];
        String[] supportedDocExtArr = new String[10];
        documentExt=docExt;
        HashMap viewerMap=new HashMap();
        viewerList = EWSessionBean.getIniValue("viewer","NEWGENViewer");
        if (viewerList.indexOf(",") != -1)
        {
            viewerListArr = viewerList.split(",");
            for (int i=0; i<viewerListArr.length; i++)
            {
                // Viewers are read in listed order; a later viewer overwrites an earlier one for a
                // shared extension, but a lone "all" returns at once. E.g. viewer="A,B",
                // A="pdf,tif", B="all": A maps pdf and tif, then B is returned for every
                // extension, pdf included.
                supportedDocExtList = EWSessionBean.getIniValue(viewerListArr[i], "NoSupport");
                if(supportedDocExtList.indexOf(",") != -1)
                {
                    // Entries are not trimmed and lookup is case-sensitive, so "pdf, doc" stores
                    // "pdf" and " doc", and neither "doc" nor "PDF" matches.
                    supportedDocExtArr = supportedDocExtList.split(",");
                    for(int j=0; j<supportedDocExtArr.length; j++)
                    {
                        viewerMap.put(supportedDocExtArr[j],viewerListArr[i]);
                    }
                }
                else
                {
                    if (supportedDocExtList.equalsIgnoreCase("all"))
                    {
                        return viewerListArr[i];    
                    }
                    else
                    {
                        viewerMap.put(supportedDocExtList,viewerListArr[i]);
                    }
                }
            }
        }
        else
        {
            supportedDocExtList = EWSessionBean.getIniValue(viewerList, "NoSupport");
            if (supportedDocExtList.indexOf(",")!= -1)
            {
                supportedDocExtArr= supportedDocExtList.split(",");
                for (int j=0;j<supportedDocExtArr.length; j++)
                {
                    viewerMap.put(supportedDocExtArr[j],viewerList);
                }
            }
            else
            {
                if(supportedDocExtList.equalsIgnoreCase("all"))
                {
                    return viewerList;
                }
                else
                {
                    viewerMap.put(supportedDocExtList,viewerList);
                }
            }
        }
        viewerType=(String)viewerMap.get(documentExt);
        if (viewerType==null &&	docType.equalsIgnoreCase("I"))
        {
            viewerType="docviewapl_main";
        }
        else if(viewerType==null && docType.equalsIgnoreCase("N"))
        {
            viewerType="nonimagedocview_main";
        }
        return viewerType;
     }
}
