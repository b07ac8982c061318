/*
 * Loads settings once, when the class loads, from oaserver.ini under the context path into a
 * shared static Properties, and reads a second cabinet-list file into odprop when the RequestFor
 * setting equals "omnidocs" in any case. The lookup methods read these two tables, so their
 * results depend on what that static block managed to load. The cabinet methods turn odprop keys
 * into CabinetStructure XML or a "server#port" string. The other static helpers write strings or
 * bytes to a stream in 1024-byte blocks, edit tag text, round byte counts up to KB and decode a
 * fixed set of %XX codes.
 */
package com.garlevel.oaserver.util;

import com.garlevel.eworkstyle.supportbeans.EWContext;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;

public class oautility
{
	/**
	 * Filled only by the static block; it stays empty if the ini file is absent or loading fails,
	 * and getIniValue then returns null.
	 */
	static Properties properties= new Properties();
	/**
	 * Stays null unless RequestFor is "omnidocs"; both cabinet methods read it.
	 */
	static Properties odprop;
	static {

		FileInputStream fis;
		// The context path is joined to the relative name by plain concatenation, with no
		// separator added.
		File oaconf = new File(EWContext.getContextPath()+"ini/oaserver.ini");
		try {
			if(oaconf.isFile() && oaconf.exists())
			{
				fis = new FileInputStream(oaconf);
				properties.load(fis);
				fis.close();

				// If RequestFor is absent, getProperty returns null and equalsIgnoreCase throws;
				// the catch below takes it and odprop stays null.
				if(properties.getProperty("RequestFor").equalsIgnoreCase("omnidocs"))
				{
					odprop = new Properties();
					String strINIPath =EWContext.getIniConfigurationPath();
					File odIniFile = new File(strINIPath+"odcablist.ini");
					// When the cabinet file is missing, odprop is an empty table, so the cabinet
					// list comes back as "" and the JTS info as "".
					if(odIniFile.isFile() && odIniFile.exists())
					{
						FileInputStream odfis=new FileInputStream(odIniFile);
						odprop.load(odfis);
						odfis.close();
					}
				}

			}
			else
			{
				System.out.println("Error loading ini");
			}
		}
		catch (Exception  e) {
				// Any failure is only printed, and the class still loads with whatever was read
				// before the failure.
				e.printStackTrace();
		}
	}



	public static String getIniValue(String key)
	{
		return properties.getProperty(key);
	}

	public static String getIniValue(String key,String defValue)
	{
		return properties.getProperty(key,defValue);
	}

	/**
	 * Builds one CabinetStructure element per key that lacks "$JTS", ignoring the values. Order
	 * follows the Properties enumeration, not the file. For example, keys "cab1" and "cab1$JTS"
	 * give a single structure named cab1. Returns "" when no such key exists.
	 */
	public static String getODCabListFromIni()
	{
		String  strCabList="";
		String strkey="";

		 Enumeration enumKeys = odprop.propertyNames() ;
		 while(enumKeys.hasMoreElements())
		 {
			 strkey=(String)enumKeys.nextElement();
							if(strkey!=null)
							{
								if(strkey.indexOf("$JTS")==-1)
									{
									strCabList = strCabList + "<CabinetStructure>";
									// The key is trimmed before it goes into CabinetName.
									strCabList = strCabList + "<CabinetName>" + strkey.trim() + "</CabinetName>";
									strCabList = strCabList + "<CabinetType>WEB</CabinetType><ISSMSAddress>0</ISSMSAddress><ISConnectStr></ISConnectStr><ISEnable>ENABLE</ISEnable><PortId>0</PortId><ISPassword></ISPassword><ISUser>0</ISUser><DBPath></DBPath><DoBPath></DoBPath>" ;
									strCabList = strCabList + "</CabinetStructure>" ;
									}
							}

		 }
		return strCabList;


	}

	/**
	 * Returns "server#port" from the first key of the form name$JTS whose name part equals
	 * strCabName in any case, or "" when none matches. For example, the value "host$3333$x" gives
	 * "host#3333".
	 */
	public static String getODJTSInfoFromIni(String strCabName)
	{
		String strJTSInfo="";
		String strServer="";
		String strPort ="";
		String strkey="";

		 Enumeration enumKeys = odprop.propertyNames() ;
		 while(enumKeys.hasMoreElements())
		 {
			 strkey=(String)enumKeys.nextElement();
		 if(strkey!=null)
		 {
		   	  if(strkey.indexOf("$JTS")!=-1)
		   	 	 {
			   		 if(strCabName.equalsIgnoreCase(strkey.substring(0, strkey.indexOf("$JTS"))))
			   		 	{
							String strval = odprop.getProperty(strkey);
							// The value needs at least two "$" signs: the server is the text
							// before the first, and the port is the text between the first and the
							// second.
							strServer=strval.substring(0,strval.indexOf("$"));
							strPort = strval.substring(strval.indexOf("$")+1,strval.length());
							strPort = strPort.substring(0,strPort.indexOf("$"));
							strJTSInfo=strServer+"#"+strPort;
							break;
			   	 		}
		   	 	}
		 }
		}
		return strJTSInfo;
	}
	public static void writeResponse(String data,OutputStream out) throws IOException
	{
			// UTF-16LE gives two bytes per char and no byte-order mark. For example, 1500 chars
			// become 3000 bytes, written as two 1024-byte blocks and then 952.
			byte[] bData=data.getBytes("UTF-16LE");
			int bufSize=1024;
			int bLen=bData.length;
			int nTimes=bLen/bufSize;
			int nLeft=bLen%bufSize;
			int i=0;
			for(i=0;i<nTimes;i++)
				out.write(bData,i*bufSize,bufSize);
			// After the loop, i equals nTimes, so this writes the remainder; its length is zero
			// when the byte count is a multiple of 1024.
			out.write(bData,i*bufSize,nLeft);
			out.flush();
	}
	public static void writeResponse1(String data,OutputStream out) throws IOException
	{
			// Same block writing as writeResponse, but with the platform default charset.
			byte[] bData=data.getBytes();
			int bufSize=1024;
			int bLen=bData.length;
			int nTimes=bLen/bufSize;
			int nLeft=bLen%bufSize;
			int i=0;
			for(i=0;i<nTimes;i++)
				out.write(bData,i*bufSize,bufSize);
			out.write(bData,i*bufSize,nLeft);
			out.flush();
	}




	public static void writeResponse(byte[]data,OutputStream out) throws IOException
	{
		int i;
		int bLen=data.length;
		int bufSize=1024;
		int nTimes=bLen/bufSize;
		int nLeft=bLen%bufSize;
		// The wrapper is flushed but not closed, so the caller's stream remains open.
		BufferedOutputStream bos= new BufferedOutputStream(new DataOutputStream( out ));
		for(i=0;i<nTimes;i++)
			bos.write(data,i*bufSize,bufSize);
		bos.write(data,i*bufSize,nLeft);
		bos.flush();

	}

	/**
	 * Case-insensitive search; the new element is put right after the found tag, and the rest of
	 * the input is kept as it is. Without a match the input comes back unchanged.
	 */
	public static String insertTagValue(String tagName, String tagValue, String tagToFind, String tagXML)
	{

		String tagToFind_temp;
		int index;
		StringBuffer bufForXml = null;
		StringBuffer bufForOutputXml = new StringBuffer();
		tagToFind_temp=("<"+tagToFind+">").toUpperCase();

		index=tagXML.toUpperCase().indexOf(tagToFind_temp);
		if (index==-1)
		{
			return tagXML;
		}
		// The input is split just after the found tag; the inserted element ends with a newline.
		// For example, tagName "B", value "1", tag "A" and "<a>x</a>" give "<a><B>1</B>\nx</a>".
		bufForXml=new StringBuffer(tagXML.substring(index+tagToFind_temp.length()));
		bufForOutputXml=new StringBuffer(tagXML.substring(0,index+tagToFind_temp.length()));
		bufForOutputXml.append("<");
		bufForOutputXml.append(tagName);
		bufForOutputXml.append(">");
		bufForOutputXml.append(tagValue);
		bufForOutputXml.append("</");
		bufForOutputXml.append(tagName);
		bufForOutputXml.append(">\n");
		bufForOutputXml.append(bufForXml.toString());
		return bufForOutputXml.toString();
	}



	/**
	 * Rounds a byte count up to whole KB: 2049 gives 2 with remainder 1, so 3; 2048 gives 2; 0
	 * gives 0.
	 */
	public static int getSizeInKB(int security)
	{
		int count = security / 1024;

		int temp = security % 1024;

		if (temp > 0)
		{
			count++;
		}
		return count;
	}


  /**
   * Both the opening and closing tags must be present; matching ignores case, but the output keeps
   * the input's own case.
   */
  public static String replaceTagValue(String strTag, String newValue, String data)
  {


	 strTag=strTag.toUpperCase();
	 String upperData=data.toUpperCase();
	int pos = upperData.indexOf("<"+strTag+">");
	String str=new String(data.substring(0,pos+new String("<"+strTag+">").length()));
	str=str+newValue;
	// The closing tag is found by searching from the start of the data. For example, "name", "Y"
	// and "<Name>X</Name>" give "<Name>Y</Name>".
	str=str+data.substring(upperData.indexOf("</"+strTag+">"));
	return str;
  }


/**
 * Decodes only the listed upper-case %XX codes; any other "%" sequence is kept as it is. A "%"
 * within the last two characters reads past the end of the array and throws.
 */
public static String ProcessString(String strValue)
{
	// A buffer the size of the input is enough, because a decoded escape shrinks three chars to
	// one and any other sequence copies three for three.
	char[] CopyTo=new char[strValue.length()];
	char[] CopyTemp=new char[strValue.length()];
	int counter=0,counter1=0;
	strValue.getChars(0,strValue.length(),CopyTo,0);
	while(counter1<strValue.length()){
		if(CopyTo[counter1]=='%'){
			if(CopyTo[counter1+1]=='0' && CopyTo[counter1+2]=='D')
				CopyTemp[counter++]='\r';
			else if(CopyTo[counter1+1]=='0' && CopyTo[counter1+2]=='A')
				CopyTemp[counter++]='\n';
			else if(CopyTo[counter1+1]=='2' && CopyTo[counter1+2]=='0')
				CopyTemp[counter++]=' ';
			else if(CopyTo[counter1+1]=='7' && CopyTo[counter1+2]=='E')
				CopyTemp[counter++]='~';
			else if(CopyTo[counter1+1]=='6' && CopyTo[counter1+2]=='0')
				CopyTemp[counter++]='`';
			else if(CopyTo[counter1+1]=='2' && CopyTo[counter1+2]=='1')
				CopyTemp[counter++]='!';
			else if(CopyTo[counter1+1]=='2' && CopyTo[counter1+2]=='3')
				CopyTemp[counter++]='#';
			else if(CopyTo[counter1+1]=='2' && CopyTo[counter1+2]=='4')
				CopyTemp[counter++]='$';
			else if(CopyTo[counter1+1]=='2' && CopyTo[counter1+2]=='5')
				CopyTemp[counter++]='%';
			else if(CopyTo[counter1+1]=='5' && CopyTo[counter1+2]=='E')
				CopyTemp[counter++]='^';
			else if(CopyTo[counter1+1]=='2' && CopyTo[counter1+2]=='6')
				CopyTemp[counter++]='&';
			else if(CopyTo[counter1+1]=='2' && CopyTo[counter1+2]=='8')
				CopyTemp[counter++]='(';
			else if(CopyTo[counter1+1]=='2' && CopyTo[counter1+2]=='9')
				CopyTemp[counter++]=')';
			else if(CopyTo[counter1+1]=='2' && CopyTo[counter1+2]=='B')
				CopyTemp[counter++]='+';
			else if(CopyTo[counter1+1]=='3' && CopyTo[counter1+2]=='D')
				CopyTemp[counter++]='=';
			else if(CopyTo[counter1+1]=='7' && CopyTo[counter1+2]=='C')
				CopyTemp[counter++]='|';
			else if(CopyTo[counter1+1]=='5' && CopyTo[counter1+2]=='C')
				CopyTemp[counter++]='\\';
			else if(CopyTo[counter1+1]=='7' && CopyTo[counter1+2]=='D')
				CopyTemp[counter++]='}';
			else if(CopyTo[counter1+1]=='5' && CopyTo[counter1+2]=='D')
				CopyTemp[counter++]=']';
			else if(CopyTo[counter1+1]=='7' && CopyTo[counter1+2]=='B')
				CopyTemp[counter++]='{';
			else if(CopyTo[counter1+1]=='5' && CopyTo[counter1+2]=='B')
				CopyTemp[counter++]='[';
			else if(CopyTo[counter1+1]=='3' && CopyTo[counter1+2]=='A')
				CopyTemp[counter++]=':';
			else if(CopyTo[counter1+1]=='3' && CopyTo[counter1+2]=='B')
				CopyTemp[counter++]=';';
			else if(CopyTo[counter1+1]=='2' && CopyTo[counter1+2]=='2')
				CopyTemp[counter++]='"';
			else if(CopyTo[counter1+1]=='2' && CopyTo[counter1+2]=='7')
				CopyTemp[counter++]='\'';
			else if(CopyTo[counter1+1]=='3' && CopyTo[counter1+2]=='F')
				CopyTemp[counter++]='?';
			else if(CopyTo[counter1+1]=='2' && CopyTo[counter1+2]=='F')
				CopyTemp[counter++]='/';
			else if(CopyTo[counter1+1]=='3' && CopyTo[counter1+2]=='E')
				CopyTemp[counter++]='>';
			else if(CopyTo[counter1+1]=='3' && CopyTo[counter1+2]=='C')
				CopyTemp[counter++]='<';
			else if(CopyTo[counter1+1]=='2' && CopyTo[counter1+2]=='C')
				CopyTemp[counter++]=',';
			else{
				// An unlisted code, including lower-case hex such as %2f, is copied through
				// unchanged.
				CopyTemp[counter++]=CopyTo[counter1];
				CopyTemp[counter++]=CopyTo[counter1+1];
				CopyTemp[counter++]=CopyTo[counter1+2];
			}
			// an escape sequence always consumes three characters
			counter1+=3;
			continue;
		}
		CopyTemp[counter++]=CopyTo[counter1++];
	}
	// Only the filled prefix, of length counter, becomes the result.
	strValue=new String(CopyTemp,0,counter);
	return strValue;
	}
}
