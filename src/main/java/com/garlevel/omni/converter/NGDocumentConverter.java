/*
 * Converts one .doc, .xls or .ppt file to PDF or HTML by connecting over UNO to an office process
 * listening on localhost port 2002, loading the file hidden and read-only, and storing it through
 * an export filter into an output directory. Convert first builds a local bootstrap context only
 * to create a URL resolver, then resolves the remote service manager, reads its DefaultContext and
 * creates a Desktop, which serves as the component loader kept in a static field. The export
 * filter is picked from the file extension and the mode, and the output name is the input's base
 * name plus .pdf or .html. Interface Class objects are loaded lazily through loadClass and cached
 * in static fields shared by all calls.
 */
package com.garlevel.omni.converter;

import com.sun.star.beans.PropertyValue;
import com.sun.star.beans.XPropertySet;
import com.sun.star.bridge.XUnoUrlResolver;
import com.sun.star.comp.helper.Bootstrap;
import com.sun.star.frame.XComponentLoader;
import com.sun.star.frame.XController;
import com.sun.star.frame.XFrame;
import com.sun.star.frame.XModel;
import com.sun.star.frame.XStorable;
import com.sun.star.lang.XComponent;
import com.sun.star.lang.XMultiComponentFactory;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;

public class NGDocumentConverter {
    /**
     * Mode codes accepted by Convert; any other value is rejected before any connection is
     * attempted.
     */
    static final int PDF				= 1;
    static final int HTML			= 2;
    /**
     * Overwritten on every Convert call with the loader from that call's Desktop, so it holds
     * whichever call assigned it last.
     */
    static XComponentLoader	xcomponentloader	= null;		

    public NGDocumentConverter() {
        super();	
    }

    /**
     * Returns an empty string; the catch only rethrows whatever was thrown unchanged.
     */
    private String GetConnectionString() throws Exception {
        try {
            String strObtained = "";
            return strObtained;
        } catch (Exception e) {
            throw e;
        }
    }


    //----------------------------------------------------------------------------------
    // Convert
    //----------------------------------------------------------------------------------

    // mode must be PDF or HTML.
    // returns 1 once the rendered file has been stored in the output directory.

    public static int Convert(String strDocumentPath, int mode, String strOutputDirectory) throws Exception {
        XComponent document = null;
        try {
            if (!((PDF == mode) || (HTML == mode))) {
                throw new Exception("Conversion Mode: " + mode + " is not supported.");
            }

            Object									xUnoUrlResolver;
            XMultiComponentFactory					xMultiComponentFactory = null;
            Object									xPropertyContext;
            XComponentContext						xComponentContext;
            XStorable								xStorableDocument;

            NGDocumentConverter				converter = new NGDocumentConverter();
            // The resolver connects by socket to localhost:2002 using the urp protocol and asks
            // for the object named StarOffice.ServiceManager, so resolve fails if no office
            // process is listening there.
            String									connection_string = "uno:socket,host=localhost,port=2002;urp;StarOffice.ServiceManager";

            // build component context
            XComponentContext				xContext = com.sun.star.comp.helper.Bootstrap.createInitialComponentContext(null);
            if (xContext == null) {
                throw new Exception("Component context couldn't be created.");
            }

            // create service manager from component context
            XMultiComponentFactory			xMcFactory = xContext.getServiceManager();
            if (xMcFactory == null) {
                throw new Exception("Service Manager proxy couldn't be obtained.");
            }

            // create the UnoUrlResolver
            xUnoUrlResolver    = xMcFactory.createInstanceWithContext("com.sun.star.bridge.UnoUrlResolver", xContext);
            if (xUnoUrlResolver == null) {
                throw new Exception("Could not instantiate URL resolver.");
            }

            // query for the XUnoUrlResolver interface
            XUnoUrlResolver					xUnoResolver = (XUnoUrlResolver) UnoRuntime.queryInterface(xUnoUrlResolverClass == null ? (xUnoUrlResolverClass = NGDocumentConverter.loadClass("com.sun.star.bridge.XUnoUrlResolver")) : xUnoUrlResolverClass, xUnoUrlResolver);
            if (xUnoResolver == null) {
                throw new Exception("Could not create URL resolver.");
            }

            // use XUnoUrlResolver interface to import the Object
            xPropertyContext   = xUnoResolver.resolve(connection_string);
        
            // get the remote office factory using the remote Property Context
            xMultiComponentFactory = (XMultiComponentFactory) UnoRuntime.queryInterface(xMultiComponentFactoryClass == null ? (xMultiComponentFactoryClass = NGDocumentConverter.loadClass("com.sun.star.lang.XMultiComponentFactory")) : xMultiComponentFactoryClass, xPropertyContext);

            // retrieve the component context (it's not yet exported from the office)
            // Query for the XPropertySet interface.
            XPropertySet			xPropertySet = (XPropertySet) UnoRuntime.queryInterface(xPropertySetClass == null ? (xPropertySetClass = NGDocumentConverter.loadClass("com.sun.star.beans.XPropertySet")) : xPropertySetClass, xMultiComponentFactory);

            // Get the default context from the office server.
            Object					oDefaultContext =  xPropertySet.getPropertyValue("DefaultContext");

            // Query for the interface XComponentContext.
            xComponentContext = (XComponentContext) UnoRuntime.queryInterface(xComponentContextClass == null ? (xComponentContextClass = NGDocumentConverter.loadClass("com.sun.star.uno.XComponentContext")) : xComponentContextClass, oDefaultContext);

            // now create the desktop service
            // NOTE: use the office component context here !
            Object			oDesktop = xMultiComponentFactory.createInstanceWithContext("com.sun.star.frame.Desktop", xComponentContext);
            xcomponentloader =  (XComponentLoader) UnoRuntime.queryInterface(xComponentLoaderClass == null ? (xComponentLoaderClass = NGDocumentConverter.loadClass("com.sun.star.frame.XComponentLoader")) : xComponentLoaderClass, oDesktop);

            String strExtension = "";
            String strTempDocName = "";
            String strStore = "";

            // The extension is the text after the last dot, so "C:\docs\report.final.doc" gives
            // "doc"; a path with no dot is rejected before any loading.
            int indexOfDot = strDocumentPath.lastIndexOf(".");
            if (indexOfDot == -1) {
                throw new Exception("Document type not supported.");
            }
            strExtension = strDocumentPath.substring(indexOfDot+1);

            strTempDocName = "file:///" + strDocumentPath.replace('\\','/');

            // Load the document read-only and hidden
            PropertyValue[] conversionProperties = new PropertyValue[2];
            conversionProperties[0] = new PropertyValue();
            conversionProperties[0].Name = "ReadOnly";
            conversionProperties[0].Value = new Boolean(true);

            conversionProperties[1] = new PropertyValue();
            conversionProperties[1].Name = "Hidden";
            conversionProperties[1].Value = new Boolean(true);

            // load the document using the XComponentLoader interface
            document = xcomponentloader.loadComponentFromURL(strTempDocName, "_blank", 0, conversionProperties);
            if (null == document) {
                throw new Exception("Document couldn't be loaded.");
            }
        
            xStorableDocument = (XStorable) UnoRuntime.queryInterface(xStorableClass == null ? (xStorableClass = NGDocumentConverter.loadClass("com.sun.star.frame.XStorable")) : xStorableClass, document);

            if (null == xStorableDocument) {
                throw new Exception("Could not create instace of XStorable.");
            }

            // PDF needs a third slot for CompressionMode; HTML uses only Overwrite and FilterName.
            PropertyValue[] properties = null;
            if (PDF == mode) {
                properties = new PropertyValue[3];
            }
            else {
                properties = new PropertyValue[2];
            }

            properties[0] = new PropertyValue();
            properties[0].Name = "Overwrite";
            properties[0].Value = new Boolean(true);

            properties[1] = new PropertyValue();
            properties[1].Name = "FilterName";
		
            // The extension match ignores case and covers only doc, xls and ppt; any other
            // extension throws here after the document is already loaded, so the catch block
            // disposes it.
            if (strExtension.compareToIgnoreCase("doc") == 0) {
                if (PDF == mode) {
                    properties[1].Value = "writer_pdf_Export";
                }
                else {
                    properties[1].Value = "HTML (StarWriter)";
                }
            }
            else if (strExtension.compareToIgnoreCase("xls") == 0) {
                if (PDF == mode) {
                    properties[1].Value = "calc_pdf_Export";
                }
                else {
                    properties[1].Value = "HTML (StarCalc)";
                }
            }
            else if (strExtension.compareToIgnoreCase("ppt") == 0) {
                if (PDF == mode) {
                    properties[1].Value = "impress_pdf_Export";
                }
                else {
                    properties[1].Value = "impress_html_Export";
                }
            }
            else {
                throw new Exception("Document Type: " + strExtension + " is not supported.");
            }

            if (PDF == mode) {
                properties[2] = new PropertyValue();
                properties[2].Name = "CompressionMode";
                // The compression setting is passed as the string "1", not as a number.
                properties[2].Value = "1";
            }

            // Activate the document window before storing.
            XModel  xDocumentModel =  (XModel) UnoRuntime.queryInterface(xModelClass == null ? (xModelClass = NGDocumentConverter.loadClass("com.sun.star.frame.XModel")) : xModelClass, document);
            XController xController = xDocumentModel.getCurrentController();

            // Get the document window and bring it to the front.
            XFrame xFrame = xController.getFrame();
            xFrame.activate();

            strStore = "file:///" + strOutputDirectory.replace('\\','/');

            // Keep only the file name without directory and extension
            strDocumentPath = converter.FileNameFromPath(strDocumentPath);

            // The literal 1 equals PDF, so any other accepted mode writes the .html name.
            if (1 == mode) {
                strStore = strStore + "/" + strDocumentPath + ".pdf";
            }
            else  {
                strStore = strStore + "/" + strDocumentPath + ".html";
            }

            // storeToURL writes a copy through the chosen filter; Overwrite true lets it replace
            // an existing file at that URL.
            xStorableDocument.storeToURL(strStore, properties);

            // Disposing through the XComponent queried from the storable closes the hidden
            // document in the office once the export has finished.
            XComponent xComponent = (XComponent) UnoRuntime.queryInterface(xComponentClass == null ? (xComponentClass = NGDocumentConverter.loadClass("com.sun.star.lang.XComponent")) : xComponentClass, xStorableDocument);
            xComponent.dispose();

            return (1);
        } catch (Exception e) {
            // The loaded document is disposed before rethrowing; a failure while disposing is
            // swallowed so the caller sees the first exception.
            if (document != null) {
                try {
                    document.dispose();
                } catch (Exception disposeException) {
                    // keep the original exception
                }
            }
            throw e;
        }
    }


    //----------------------------------------------------------------------------------
    // FileNameFromPath
    //----------------------------------------------------------------------------------	
    private String FileNameFromPath(String strDocumentPath) {
        // For " C:\docs\report.v2.doc " the steps give "C:/docs/report.v2.doc", then
        // "report.v2.doc" after the last slash, then "report.v2" before the last dot. Convert only
        // reaches this with a doc, xls or ppt extension, so a dot is present.
        String strFileName = strDocumentPath.replace('\\','/');
        strFileName = strFileName.trim();
        int index = strFileName.lastIndexOf("/");
        strFileName = strFileName.substring(index + 1, strFileName.length());
        index = strFileName.lastIndexOf(".");
        strFileName = strFileName.substring(0, index);
        return strFileName; 
    }

    //----------------------------------------------------------------------------------
    // loadClass
    //----------------------------------------------------------------------------------
    static Class loadClass(String name) {
        try {
            // A missing class becomes NoClassDefFoundError, an Error rather than an Exception, so
            // Convert's catch block does not intercept it.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

	//----------------------------------------------------------------------------------
	// Class Data Members
	//----------------------------------------------------------------------------------
	static Class xUnoUrlResolverClass;
	static Class xMultiComponentFactoryClass;
	static Class xPropertySetClass;
	static Class xComponentContextClass;
	static Class xComponentLoaderClass;
	static Class xStorableClass;
	static Class xModelClass;
	static Class xComponentClass;

}
