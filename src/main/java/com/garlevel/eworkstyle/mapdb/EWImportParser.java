/*
 * Imports contacts from a comma-separated file into the database. The ini-loading constructor
 * reads the expected header names from one application's section of importparser.ini and stores
 * them in addressArray, one per contact slot. addContacts reads the header line, and compareParser
 * maps each header column to a slot. Each data line is then split by mainParser, or by newParser
 * when its comma count differs, into a 21-slot array. newParser may read ahead one line, which it
 * hands back through globalFlag and globalString. addToDataBase then sends every row that has a
 * name or an email to the NDAddNewContact routine, choosing the PostgreSQL or the general call
 * form from the DatabaseType setting.
 */
package com.garlevel.eworkstyle.mapdb;

import com.garlevel.eworkstyle.supportbeans.EWContext;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.eworkstyle.supportbeans.EWUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.io.StringBufferInputStream;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class EWImportParser
{
	/**
	 * Expected header names for the contact slots; they stay "" under the no-argument constructor,
	 * and under the ini constructor a key missing from the section leaves the field null.
	 */
	String firstName = "",lastName = "",middleName = "",name = "",nickName = "",email = "";
	String hStreet = "",hCity = "",hPosCode = "" ,hState = "",hCountry = "",hPhone = "";
	String hFax = "",mPhone = "",webPage = "",bStreet = "",bCity = "",bPosCode = "";
	String bState = "",bCountry = "",bWebPage = "",bPhone = "",bfax = "",pager = "",organization = "",designation = "";
	String department = "",officeLocation="",notes = "";
	/**
	 * Holds the line currently being split by mainParser.
	 */
	String  parseString;
	/**
	 * Key=value pairs loaded from the application's ini section.
	 */
	Properties props = new Properties();
	/**
	 * Slot order here fixes the layout of every parsed row: index 0 first name, 4 email, 5 name, 6
	 * office phone, and so on up to 20 mobile. finalAdd and both database methods read rows by
	 * these same indexes.
	 */
	String[] addressArray = new String[21];
	boolean flag = false;
	/**
	 * Set by newParser when it reads a line that starts a new record; addContacts then parses
	 * globalString next instead of reading from the file.
	 */
	boolean globalFlag = false;
	String globalString = "";

	public EWImportParser()
	{
		// Every name field is still "" here, and StringTokenizer never yields an empty header
		// token, so only the literal "sex" and "bDate" slots can match a header.
		int i = 0;
		addressArray[i++] = firstName;
		addressArray[i++] = middleName;
		addressArray[i++] = lastName;
		addressArray[i++] = nickName;
		addressArray[i++] = email;
		addressArray[i++] = name;
		addressArray[i++] = bPhone;
		addressArray[i++] = hPhone;
		addressArray[i++] = bfax;
		addressArray[i++] = pager;
		addressArray[i++] = webPage;
		addressArray[i++] = hStreet;
		addressArray[i++] = hCity;
		addressArray[i++] = hState;
		addressArray[i++] = hCountry;
		addressArray[i++] = hPosCode;
		addressArray[i++] = "sex";
		addressArray[i++] = "bDate";
		addressArray[i++] = organization;
		addressArray[i++] = designation;
		addressArray[i++] = mPhone;
	}

	/** Loads the column names used for the given application from importparser.ini
	 * @param   AppName - Application Name 
	 */
	public EWImportParser(String AppName)
	{
		// The ini file sits under the context path in an "ini" folder; if it is absent, props
		// stays empty and every header name below is null.
		File iniFile = new File(EWContext.getContextPath()+ "ini/"+"importparser.ini");
		try
		{
			if(iniFile.isFile()&&iniFile.exists())
			{
				FileInputStream inputStream = new FileInputStream(iniFile);
				// Only the text between the application's open and close tags is loaded, so keys
				// from other sections cannot leak in.
				String iniContent = getValueFromINI(inputStream,AppName);
				inputStream.close();
				StringBufferInputStream contentStream = new StringBufferInputStream(iniContent);
				(props).load(contentStream);
				contentStream.close();
			}
		}
		catch(Exception ex){ ex.printStackTrace();}
		// getIniValue returns null for absent keys; equalsIgnoreCase(null) is false, so such a
		// slot never matches any header.
		firstName = getIniValue("firstName");
		lastName = getIniValue("lastName");
		middleName = getIniValue("middleName");
		name = getIniValue("name");
		nickName = getIniValue("nickName");
		email = getIniValue("email");
		hStreet = getIniValue("hStreet");
		hCity = getIniValue("hCity");
		hPosCode = getIniValue("hPosCode");
		hState = getIniValue("hState");
		hCountry = getIniValue("hCountry");
		hPhone = getIniValue("hPhone");
		hFax = getIniValue("hFax");
		mPhone = getIniValue("mPhone");
		webPage = getIniValue("webPage");
		bStreet = getIniValue("bStreet");
		bCity = getIniValue("bCity");
		bPosCode = getIniValue("bPosCode");
		bState = getIniValue("bState");
		bCountry = getIniValue("bCountry");
		bWebPage = getIniValue("bWebPage");
		bPhone = getIniValue("bPhone");
		bfax = getIniValue("bfax");
		pager = getIniValue("pager");
		organization = getIniValue("organization");
		designation = getIniValue("designation");
		department = getIniValue("department");
		officeLocation = getIniValue("officeLocation");
		notes = getIniValue("notes");
		int i = 0;
		addressArray[i++] = firstName;
		addressArray[i++] = middleName;
		addressArray[i++] = lastName;
		addressArray[i++] = nickName;
		addressArray[i++] = email;
		addressArray[i++] = name;
		addressArray[i++] = bPhone;
		addressArray[i++] = hPhone;
		addressArray[i++] = bfax;
		addressArray[i++] = pager;
		addressArray[i++] = webPage;
		addressArray[i++] = hStreet;
		addressArray[i++] = hCity;
		addressArray[i++] = hState;
		addressArray[i++] = hCountry;
		addressArray[i++] = hPosCode;
		// These two slots use fixed header names rather than ini values.
		addressArray[i++] = "sex";
		addressArray[i++] = "bDate";
		addressArray[i++] = organization;
		addressArray[i++] = designation;
		addressArray[i++] = mPhone;
	}

	/**
	 * Returns null when the key is not in the loaded section.
	 */
	public String getIniValue(String iniKey)
	{
		return (props).getProperty(iniKey);
	}
	/** Reads the values in the given application sub group from the input stream.
	 * 	The sub group is expected to be between &lt; and &gt; in the ini file.
	 *  Returns an empty string if the sub group is not found.
	 * @param ins -  the input stream
	 * @param TagName -  Name of the sub group
	 * @throws Exception Exception  thrown if Error Occurs.
	 */

	public String getValueFromINI(FileInputStream ins, String TagName)throws Exception
	{
		// Reads the whole stream one byte at a time, turning each byte straight into a char, so
		// multi-byte characters are not decoded as such.
		StringBuffer  sbf =  new StringBuffer();
		int index = ins.read();
		while(index != -1)
		{
			sbf.append((char)index);
			index = ins.read();
		}
		String iniString = sbf.toString();
		int startIndex = iniString.indexOf("<"+TagName+">");

		if(startIndex==-1)
		{
			return "";
		}
		// Skips past the opening tag, which is the name plus the two angle brackets: for tag "App"
		// found at 0, content starts at 0 + 3 + 2 = 5.
		startIndex =startIndex + TagName.length()+2;
		// The content ends where the closing tag begins.
		int dataLen = iniString.indexOf("</"+TagName+">");
		return iniString.substring(startIndex,dataLen);
	}
	/**
	 * Reads only the first line, leaving the file pointer at the first data line for addContacts.
	 */
	public String[] headerParser(RandomAccessFile parseFile)throws Exception
	{
		String line = parseFile.readLine();
		// StringTokenizer skips empty tokens, so "a,,b" yields two names, not three.
		StringTokenizer tokenizer = new StringTokenizer(line,",");
		int headerCount = tokenizer.countTokens();
		String headerFields[]  = new String[headerCount];
		int headerNumber = 0;
		while(tokenizer.hasMoreTokens())
		{
			headerFields[headerNumber]  = tokenizer.nextToken();
			headerNumber++;
		}
		return headerFields;
	}
	/**
	 * Builds one entry per header column: the matching slot index plus one, or 0 when the column
	 * is to be ignored.
	 */
	public int[] compareParser(String[] headerList)
	{
		int headerCount = headerList.length;
		int values[] = new int[headerCount];
		int addressCount = (addressArray).length;
		int matchIndex = 0;

		for(int headerIndex = 0;headerIndex < headerCount; headerIndex++)
		{
			for(int addressIndex  = 0; addressIndex < addressCount;addressIndex++)
			{
				// If several slots match, the loop keeps going and the last match wins.
				if(headerList[headerIndex].equalsIgnoreCase(addressArray[addressIndex]))
				{
					// Plus one so that 0 can mean "no slot". For example, header "Email" matching
					// slot 4 stores 5, and mainParser later writes that field to index 4.
					matchIndex = addressIndex +1;
				}
			}
			values[headerIndex] = matchIndex;
			matchIndex = 0;
		}
		return values;
	}
	/**
	 * total is the comma count a full record must have (header count minus one). A line with
	 * exactly that many commas is split here; any other count goes to newParser. Slots with no
	 * mapped column stay null.
	 */
	public String[]  mainParser(int[] checkList, String parseLine,int total,RandomAccessFile parseFile)throws Exception
	{
		String finalString[] = new String[21];
		int allCommas = 0;
		int index = 0,commaPos = 0,commaCount = 0;
		int sLength = 0;
		parseString = parseLine;
		sLength = parseString.length();
		allCommas = totalComma(parseString);
		if(allCommas == total)
		{
			// The appended comma ends the last field, so indexOf always finds a terminator:
			// "Ann,Lee" with total 1 becomes "Ann,Lee," and yields "Ann" then "Lee".
			parseString  +=",";
			index = 0;
			int column = 0;
			commaCount = 0;
			commaPos = 0;
			// Bounded by the original length, so an empty last field (as in "Ann,") is never
			// visited and its slot stays null.
			while(index < sLength && commaPos != -1 && commaCount <= total)
			{
				commaPos = parseString.indexOf(',', index);
				String field = parseString.substring(index, commaPos);
				index = commaPos+1;
				column = checkList[commaCount];
				if(column != 0)
				{
					finalString[column-1] = field;
				}
				commaCount++;
			}
			// Reached only for an empty line under a one-column header: the loop never ran, so the
			// single empty field is stored here.
			if(commaCount == 0&& total == 0)
			{
				commaPos = parseString.indexOf(',', index);
				String field = parseString.substring(index, commaPos);
				index = commaPos+1;
				column = checkList[commaCount];
				if(column != 0)
				{
					finalString[column-1] = field;
				}
			}
			flag = true;
		}
		else
		{
			// Passes the actual comma count as total and the expected count as grandtotal.
			finalString= newParser(checkList, parseFile,parseString,allCommas,total);
		}
		return finalString;
	}
	/**
	 * Splits a record whose comma count (total) differs from the header's (grandtotal). Too many
	 * commas are taken to come from quoted fields. Too few mean the record continues on the next
	 * lines, which are read from parseFile and joined.
	 */
	public String[] newParser(int[] checkList,RandomAccessFile parseFile, String parseString, int total,int grandtotal)throws Exception
	{
		String finalString[] = new String[21];
		int index  = 0;
		int column = 0;
		int fieldCount = 0;
		int commaPos = 0;
		String field = "";
		int sLength = 0;
		String tempString = "";
		boolean joined = false;
		String tempString1 = "";
		sLength = parseString.length();
		if(total>grandtotal)
		{
			// The fieldCount bound keeps checkList indexing within its grandtotal + 1 entries.
			while(index < sLength && commaPos != -1 && fieldCount <= grandtotal)
			{
				commaPos = parseString.indexOf(',', index);
				// No further comma means this is the last field, which runs to the end of the
				// line.
				if(commaPos == -1)
				{
					field = parseString.substring(index, parseString.length());
				}
				else
					field = parseString.substring(index, commaPos);
				if(field.startsWith("\""))
				{
					// A field starting with a quote runs to the next quote followed by a comma.
					// For "\"Lee, Ann\",x", quoteEnd is 9, the field is the ten characters
					// including both quotes, and parsing resumes at "x".
					int quoteEnd = parseString.indexOf("\",",index);
					if(quoteEnd == -1)
					{
						// With no closing quote-comma pair, the field ends at the next comma like
						// an unquoted one.
						if(commaPos == -1)
						{
							field = parseString.substring(index, parseString.length());
						}
						else
							field = parseString.substring(index,commaPos);
						column = checkList[fieldCount];
						if(column != 0)
						{
							finalString[column-1] = field;
						}
						fieldCount++;
					}
					else
					{
						field = parseString.substring(index,quoteEnd+1);
						column = checkList[fieldCount];
						if(column != 0)
							finalString[column-1] = field;
						fieldCount++;
						// Moves commaPos onto the comma after the closing quote, so index lands
						// just past it.
						commaPos = quoteEnd +1;
					}
				}
				else
				{
					column = checkList[fieldCount];
					if(column != 0)
					{
						finalString[column-1] = field;
					}
					fieldCount++;
				}
				index = commaPos+1;
			}

		}
		else if(total < grandtotal)
		{
			// The record continues on the following lines: join them until the comma count reaches the header's
			int appended = 0;
			// Stops once the joined text has enough commas, or once a line that starts a new
			// record has been read.
			while(total < grandtotal && !globalFlag)
			{
				tempString =  parseFile.readLine();
				if(tempString == null)
				{
					// At end of file with nothing joined, the first line is parsed on its own.
					if(appended == 0) tempString1 = parseString;
					break;
				}
				// A line with the full comma count or more is treated as the next record, not a
				// continuation. It is parked in globalString for addContacts, and setting
				// globalFlag also ends this loop.
				if(totalComma(tempString) == grandtotal)
				{
					this.globalFlag = true;
					this.globalString = tempString;
					if(appended == 0)
					{
						tempString1 = parseString;
					}
				}
				else if(totalComma(tempString) > grandtotal)
				{
					this.globalFlag = true;
					this.globalString = tempString;
					if(appended == 0)
					{
						tempString1 =parseString;
					}
				}
				else
				{
					appended = 1;
					if(joined)
					{
						// Lines are joined with no separator, so the line break inside a field is
						// dropped.
						tempString1 = tempString1+tempString ;
					}
					else
					{
						tempString1 = parseString + tempString;
						joined = true;
					}
					// Recounts commas on the whole joined text to test the loop condition again.
					total = totalComma(tempString1);
				}
			}
			fieldCount = 0;
			commaPos = 0;
			index = 0;
			sLength = tempString1.length();
			// Splits the joined record with the same quote-aware rules as the branch above.
			while(index < sLength && commaPos != -1 && fieldCount <= grandtotal)
			{
				commaPos = tempString1.indexOf(',', index);
				if(commaPos == -1)
				{
					field = tempString1.substring(index, tempString1.length());
				}
				else
					field = tempString1.substring(index, commaPos);
				if(field.startsWith("\""))
				{
					int quoteEnd = tempString1.indexOf("\",",index);
					if(quoteEnd == -1)
					{
						if(commaPos == -1)
						{
							field = tempString1.substring(index, tempString1.length());
						}
						else
							field = tempString1.substring(index,commaPos);
						column = checkList[fieldCount];
						if(column != 0)
							finalString[column-1] = field;
						fieldCount++;
					}
					else
					{
						field = tempString1.substring(index, quoteEnd +1);
						column = checkList[fieldCount];
						if(column != 0)
							finalString[column-1] = field;
						fieldCount++;
						commaPos = quoteEnd +1;
					}
				}
				else
				{
					column = checkList[fieldCount];
					if(column != 0)
					{
						finalString[column-1] = field;
					}
					fieldCount++;
				}
				index = commaPos+1;
			}

		}
		return finalString;
	}
	/**
	 * Counts every comma, including those inside quotes: "a,b,,c" gives 3.
	 */
	public int totalComma(String line)
	{
		int index = 0,count = 0,commaPos = 0;
		int sLength = line.length();
		while(index < sLength && commaPos != -1)
		{
			commaPos = line.indexOf(',',index);
			if(commaPos != -1)
			{
				count++; index = commaPos+1;
			}

		}
		return count;
	}
	public void addContacts(File file,EWUser curUser,String privateVal)throws Exception
	{
		try
		{
			// Opened read-only; RandomAccessFile.readLine also serves newParser's look-ahead on
			// the same file pointer.
			RandomAccessFile parseFile = new RandomAccessFile(file,"r");
			String[] headerList = headerParser(parseFile);

			int[] checkList = compareParser(headerList);
			String line = parseFile.readLine();
			Vector contactList = new Vector();
			while(line != null)
			{
				// headerList.length - 1 is the comma count a complete record must have.
				contactList.addElement(mainParser(checkList, line,headerList.length-1,parseFile));
				// newParser may already have read the next record's first line; it is parsed next
				// instead of reading a new one.
				if(globalFlag)
				{
					line = globalString;
					globalFlag = false;
				}
				else
				{
					line = parseFile.readLine();
				}
				if(line == null)
				{
					break;
				}
			}
			// Closed before any database work, so the file is no longer held while rows are
			// inserted.
			parseFile.close();
			addToDataBase(contactList,curUser,privateVal);
		}
		catch(Exception e)
		{
			// Logs and rethrows, so callers still see the failure.
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Copies one parsed row into an EWContact, trimming each slot and turning null into "". Slot 5
	 * is not copied, phone is always "", and a null privateVal becomes "P". It then calls add with
	 * the current user.
	 */
	public void finalAdd(String contact[],EWUser curUser,String privateVal)throws Exception
	{
		EWContact contactObj = new EWContact(0,(short) 0,0,"","","","","","","","","","","","","","","","","","","","","","");

		contactObj.cabinetId = curUser.getCabinetId();
		contactObj.userIndex = curUser.getUserIndex();
		contactObj.firstName = (contact[0] == null) ? "" : contact[0].trim();
		contactObj.middleName = (contact[1] == null) ? "" : contact[1].trim();
		contactObj.lastName = (contact[2] == null)?"" :contact[2].trim();
		contactObj.nickName = (contact[3] == null)?"" :contact[3].trim();
		contactObj.email = (contact[4] == null)?"":contact[4].trim();
		contactObj.phone = "";
		contactObj.officePhone = (contact[6] == null)?"" :contact[6].trim();
		contactObj.homePhone = (contact[7] == null)?"" :contact[7].trim();
		contactObj.fax = (contact[8] == null)?"" :contact[8].trim();
		contactObj.pager = (contact[9] == null)?"" :contact[9].trim();
		contactObj.webPage = (contact[10] == null)?"" :contact[10].trim();
		contactObj.address = (contact[11] == null)?"" :contact[11].trim();
		contactObj.city = (contact[12] == null)?"" :contact[12].trim();
		contactObj.state = (contact[13] == null)?"" :contact[13].trim();
		contactObj.country = (contact[14] == null)?"" :contact[14].trim();
		contactObj.zipCode = (contact[15] == null)?"" :contact[15].trim();
		contactObj.sex = (contact[16] == null)?"" :contact[16].trim();
		contactObj.birthDate = (contact[17] == null)?"" :contact[17].trim();
		contactObj.organization = (contact[18] == null)?"" :contact[18].trim();
		contactObj.designation = (contact[19] == null)?"" :contact[19].trim();
		contactObj.mobileNo = (contact[20] == null)?"" :contact[20].trim();
		contactObj.accessFlag = (privateVal==null) ?"P" :privateVal.trim();
		contactObj.add(curUser);
	}
	public void addToDataBase(Vector contactList,EWUser curUser,String privateVal)throws Exception
	{
		// Any case of "POSTGRES" picks the PostgreSQL path; a missing or other value uses the
		// general call.
		String strDataBaseType = EWSessionBean.getIniValue("DatabaseType");
		if(strDataBaseType != null)
		{ 
			if(strDataBaseType.equalsIgnoreCase("POSTGRES")){
				addToDataBasePostGres(contactList,curUser,privateVal);
			}
			else{
				addToDataBaseGeneral(contactList,curUser,privateVal);
			}
		}
		else
		{
			addToDataBaseGeneral(contactList,curUser,privateVal);
		}
	}
	/**
	 * Uses one pooled connection for the whole list. Each row goes through the select form of
	 * NDAddNewContact, whose returned string starts with a status code.
	 */
	public void addToDataBasePostGres(Vector contactList,EWUser curUser,
			String privateVal)throws Exception
	{
		int size = contactList.size();
		EWNewConnection userConn = null;
		PreparedStatement pstmt = null;	 
		String strResults = "";
		try
		{
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWImportParser : addToDataBasePostGres()"); 
			for(int i = 0; i < size;i++)
			{
				String contact[] = (String[])(String[])contactList.elementAt(i);
				boolean toAdd = false;
				String tempFirstName = (contact[0] == null) ? "" : contact[0].trim() ;
				String tempMiddleName = (contact[1] == null) ? "" : contact[1].trim() ;
				String tempLastName =(contact[2] == null)?"" :contact[2].trim();
				String tempName =(contact[5] == null)?"" :contact[5].trim();
				String tempEMail =(contact[4] == null)?"":contact[4].trim();

				// A row is kept if any of first, middle or last name is non-empty. Otherwise the
				// name slot, or else the email, is copied into first name. Rows with none of these
				// are skipped.
				if(!(tempFirstName+tempMiddleName+tempLastName).equalsIgnoreCase("")){
					toAdd = true;
				}
				else{
					if(!(tempName).equalsIgnoreCase("")){
						contact[0] = tempName;
						toAdd = true;
					}
					else{
						if(!(tempEMail).equalsIgnoreCase("")){
							contact[0] = tempEMail;
							toAdd = true;
						}
					}					
				}					
				if(toAdd){																												
					pstmt = userConn.conn.prepareStatement("select NDAddNewContact(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
					pstmt.setShort(1, curUser.getCabinetId());
					// "P" files the contact under the user's own index; any other value uses the
					// user's main group id.
					if(privateVal.equals("P")) 
						pstmt.setInt(2, curUser.userIndex);
					else
						pstmt.setInt(2, curUser.mainGroupId);
					// Set the variables with the values.
					pstmt.setString(3, (contact[0] == null) ? "" : contact[0].trim());
					pstmt.setString(4, (contact[1] == null) ? "" : contact[1].trim());
					pstmt.setString(5, (contact[2] == null)?"" :contact[2].trim());
					pstmt.setString(6, (contact[3] == null)?"" :contact[3].trim());
					pstmt.setString(7, (contact[4] == null)?"":contact[4].trim());
					// Parameter 8 is always empty, matching finalAdd's blank phone.
					pstmt.setString(8, "");
					pstmt.setString(9, (contact[6] == null)?"" :contact[6].trim());
					pstmt.setString(10, (contact[7] == null)?"" :contact[7].trim());
					pstmt.setString(11, (contact[8] == null)?"" :contact[8].trim());
					pstmt.setString(12, (contact[9] == null)?"" :contact[9].trim());
					pstmt.setString(13, (contact[10] == null)?"" :contact[10].trim());
					pstmt.setString(14, (contact[11] == null)?"" :contact[11].trim());
					pstmt.setString(15, (contact[12] == null)?"" :contact[12].trim());
					pstmt.setString(16, (contact[13] == null)?"" :contact[13].trim());
					pstmt.setString(17, (contact[14] == null)?"" :contact[14].trim());
					pstmt.setString(18, (contact[15] == null)?"" :contact[15].trim());
					pstmt.setString(19, (contact[16] == null)?"" :contact[16].trim());
					pstmt.setString(20, (contact[17] == null)?"" :contact[17].trim());
					pstmt.setString(21, (contact[18] == null)?"" :contact[18].trim());
					pstmt.setString(22, (contact[19] == null)?"" :contact[19].trim());
					pstmt.setString(23, (contact[20] == null)?"" :contact[20].trim());
					pstmt.setString(24, (privateVal==null) ?"P" :privateVal.trim());

					 pstmt.execute(); 
					 ResultSet rs = pstmt.getResultSet(); 
					if (rs != null) { 
						if (rs.next()) { 
							strResults = rs.getString(1); 
						}
					}
					

					//	Get the Status. If Zero no Error, if not non zero, also get the error and throw
					//	the exception
					int pos = strResults.indexOf((char)255); 
					int status = Integer.parseInt(strResults.substring(0, pos)); 
					// A non-zero status throws with that status's message, which stops the loop
					// for all remaining rows.
					if(status != 0)
					{
						throw new EWException(EWSessionBean.getMessage(status));
					}
				}			
			}
		}
		catch (SQLException sqle)
		{
			sqle.printStackTrace();
			// SQL errors are logged and rethrown as EWException.
			System.gc();
			throw new EWException (sqle.getMessage()+"Yes it is");
		}
		catch(NumberFormatException nfe)
		{
			nfe.printStackTrace();
			throw new EWException (nfe.getMessage());
		}
		finally
		{
			try{
				if(pstmt != null){ 
					pstmt.close(); 
				}
				// The connection is returned to the pool in finally, on success or on any
				// exception.
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle){
				sqle.printStackTrace();
				throw new EWException (sqle.getMessage());
			}
		}
	}
	
	/**
	 * Same row selection and parameter order as the PostgreSQL path, but it uses a callable
	 * statement with 26 parameters. Two of them are integer outputs, and the status is read from
	 * output 25.
	 */
	public void addToDataBaseGeneral(Vector contactList,EWUser curUser,
			String privateVal)throws Exception
	{
		int size = contactList.size();
		EWNewConnection userConn = null;
		CallableStatement cstmt = null;
		try
		{
			userConn = (EWNewConnection)EWMapCabinet.ConnManager.getNConnection("EWImportParser : addToDataBaseGeneral()"); 
			for(int i = 0; i < size;i++)
			{
				String contact[] = (String[])(String[])contactList.elementAt(i);
				boolean toAdd = false;
				String tempFirstName = (contact[0] == null) ? "" : contact[0].trim() ;
				String tempMiddleName = (contact[1] == null) ? "" : contact[1].trim() ;
				String tempLastName =(contact[2] == null)?"" :contact[2].trim();
				String tempName =(contact[5] == null)?"" :contact[5].trim();
				String tempEMail =(contact[4] == null)?"":contact[4].trim();

				if(!(tempFirstName+tempMiddleName+tempLastName).equalsIgnoreCase("")){
					toAdd = true;
				}
				else{
					if(!(tempName).equalsIgnoreCase("")){
						contact[0] = tempName;
						toAdd = true;
					}
					else{
						if(!(tempEMail).equalsIgnoreCase("")){
							contact[0] = tempEMail;
							toAdd = true;
						}
					}					
				}					
				if(toAdd){							
					// A new statement is prepared for each added row.
					cstmt = userConn.conn.prepareCall("{call NDAddNewContact(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
					cstmt.setShort(1, curUser.getCabinetId());
					if(privateVal.equals("P")) 
						cstmt.setInt(2, curUser.userIndex);
					else
						cstmt.setInt(2, curUser.mainGroupId);
					// Set the variables with the values.
					//	 For disambiguity, we use the Utility function for setJdbc20String
					EWUtility.setJdbc20String(cstmt,3, (contact[0] == null) ? "" : contact[0].trim());
					EWUtility.setJdbc20String(cstmt,4, (contact[1] == null) ? "" : contact[1].trim());
					EWUtility.setJdbc20String(cstmt,5, (contact[2] == null)?"" :contact[2].trim());
					EWUtility.setJdbc20String(cstmt,6, (contact[3] == null)?"" :contact[3].trim());
					EWUtility.setJdbc20String(cstmt,7, (contact[4] == null)?"":contact[4].trim());
					EWUtility.setJdbc20String(cstmt,8, "");
					EWUtility.setJdbc20String(cstmt,9, (contact[6] == null)?"" :contact[6].trim());
					EWUtility.setJdbc20String(cstmt,10, (contact[7] == null)?"" :contact[7].trim());
					EWUtility.setJdbc20String(cstmt,11, (contact[8] == null)?"" :contact[8].trim());
					EWUtility.setJdbc20String(cstmt,12, (contact[9] == null)?"" :contact[9].trim());
					EWUtility.setJdbc20String(cstmt,13, (contact[10] == null)?"" :contact[10].trim());
					EWUtility.setJdbc20String(cstmt,14, (contact[11] == null)?"" :contact[11].trim());
					EWUtility.setJdbc20String(cstmt,15, (contact[12] == null)?"" :contact[12].trim());
					EWUtility.setJdbc20String(cstmt,16, (contact[13] == null)?"" :contact[13].trim());
					EWUtility.setJdbc20String(cstmt,17, (contact[14] == null)?"" :contact[14].trim());
					EWUtility.setJdbc20String(cstmt,18, (contact[15] == null)?"" :contact[15].trim());
					EWUtility.setJdbc20String(cstmt,19, (contact[16] == null)?"" :contact[16].trim());
					EWUtility.setJdbc20String(cstmt,20, (contact[17] == null)?"" :contact[17].trim());
					EWUtility.setJdbc20String(cstmt,21, (contact[18] == null)?"" :contact[18].trim());
					EWUtility.setJdbc20String(cstmt,22, (contact[19] == null)?"" :contact[19].trim());
					EWUtility.setJdbc20String(cstmt,23, (contact[20] == null)?"" :contact[20].trim());
					EWUtility.setJdbc20String(cstmt,24, (privateVal==null) ?"P" :privateVal.trim());
					// Outputs 25 and 26 must be registered before execute; only 25 is read.
					cstmt.registerOutParameter(25, Types.INTEGER);
					cstmt.registerOutParameter(26, Types.INTEGER);
					cstmt.execute();
					int x = cstmt.getInt(25);
					// Any non-zero status aborts the import with the matching message.
					if (x != 0){
						throw new EWException (EWSessionBean.getMessage (x));
					}									
				}			
			}
		}
		catch (SQLException sqle)
		{
			sqle.printStackTrace();
			System.gc();
			throw new EWException (sqle.getMessage()+"Yes it is");
		}
		finally
		{
			try{
				if(cstmt != null){ 
					cstmt.close(); 
				}
				// The connection is returned to the pool whether the loop finished or threw.
				EWMapCabinet.ConnManager.freeNConnection(userConn);
				userConn = null;
			}
			catch(SQLException sqle){
				sqle.printStackTrace();
				throw new EWException (sqle.getMessage());
			}
		}
	}
}
