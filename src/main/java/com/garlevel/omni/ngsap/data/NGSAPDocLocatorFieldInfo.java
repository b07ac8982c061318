/*
 * Describes one stored document as thirteen string values: a document id, a component id,
 * document, image and parent folder indexes, and the name, size, extension, page count, deletion
 * flag, protection value and creation and modification times. An instance is filled through
 * setters or from an XML fragment given to the string constructor. toString writes the values as
 * an NGSAPDocLocatorFieldInfo element. The image index is the one value read from either of two
 * tags but written under only one of them.
 */
package com.garlevel.omni.ngsap.data;

import com.garlevel.omni.wf.util.xml.XMLParser;

public class NGSAPDocLocatorFieldInfo
{
	/**
	 * Fields start as null rather than as empty strings, so every getter on an instance built with
	 * the no-argument constructor returns null until its field is set.
	 */
	private String sapDocId = null;
	private String compId = null;
	private String documentIndex = null;
	private String imageIndex = null;
	private String noOfPages = null;
	private String documentSize = null;
	private String documentName = null;
	private String parentFolderIndex = null;
	private String deletionFlag = null;
	private String documentExt = null;
	private String docProt = null;
	private String creationDateTime = null;
	private String modificationDateTime = null;


	public NGSAPDocLocatorFieldInfo()
	{
	}

	public NGSAPDocLocatorFieldInfo(String data)
	{
		// Every field other than the image index takes the result of getValueOf for a single tag,
		// and that result replaces the null default even when the tag is missing.
		XMLParser parser = new XMLParser(data);
		this.sapDocId = parser.getValueOf("SAPDocId");
		this.parentFolderIndex = parser.getValueOf("ParentFolderIndex");
		this.compId = parser.getValueOf("CompId");
		this.documentIndex = parser.getValueOf("DocumentIndex");
		// The image index is read from the ISIndex element, or, when that is absent, from the
		// ImageIndex element written by toString.
		this.imageIndex = parser.getValueOf("ISIndex");
		// A null result and an empty one both trigger the fallback, and when both tags carry
		// values ISIndex wins. For example, <ISIndex>12</ISIndex><ImageIndex>7</ImageIndex> gives
		// 12, while <ImageIndex>7</ImageIndex> alone gives 7 as long as the ISIndex lookup comes
		// back null or empty.
		if (this.imageIndex == null || this.imageIndex.length() == 0)
		{
			this.imageIndex = parser.getValueOf("ImageIndex");
		}
		this.documentName = parser.getValueOf("DocumentName");
		this.documentSize = parser.getValueOf("DocumentSize");
		this.documentExt = parser.getValueOf("DocumentExt");
		// Page count and document size are kept as the strings read, and no numeric parsing
		// happens here.
		this.noOfPages = parser.getValueOf("NoOfPages");
		this.deletionFlag = parser.getValueOf("DeletionFlag");
		this.docProt = parser.getValueOf("DocProt");
		this.creationDateTime = parser.getValueOf("CreationDateTime");
		this.modificationDateTime = parser.getValueOf("ModificationDateTime");
	}

	public String getCompId()
	{
		return compId;
	}

	public void setCompId(String compId)
	{
		this.compId = compId;
	}

	public String getDeletionFlag()
	{
		return deletionFlag;
	}

	public void setDeletionFlag(String deletionFlag)
	{
		this.deletionFlag = deletionFlag;
	}

	public String getDocumentExt()
	{
		return documentExt;
	}

	public void setDocumentExt(String documentExt)
	{
		this.documentExt = documentExt;
	}

	public String getDocumentIndex()
	{
		return documentIndex;
	}

	public void setDocumentIndex(String documentIndex)
	{
		this.documentIndex = documentIndex;
	}

	public String getDocumentName()
	{
		return documentName;
	}

	public void setDocumentName(String documentName)
	{
		this.documentName = documentName;
	}

	public String getDocumentSize()
	{
		return documentSize;
	}

	public void setDocumentSize(String documentSize)
	{
		this.documentSize = documentSize;
	}

	public String getImageIndex()
	{
		return imageIndex;
	}

	public void setImageIndex(String imageIndex)
	{
		this.imageIndex = imageIndex;
	}

	public String getNoOfPages()
	{
		return noOfPages;
	}

	public void setNoOfPages(String noOfPages)
	{
		this.noOfPages = noOfPages;
	}

	public String getParentFolderIndex()
	{
		return parentFolderIndex;
	}

	public void setParentFolderIndex(String parentFolderIndex)
	{
		this.parentFolderIndex = parentFolderIndex;
	}

	public String getSapDocId()
	{
		return sapDocId;
	}

	public void setSapDocId(String sapDocId)
	{
		this.sapDocId = sapDocId;
	}

	public String getDocProt()
	{
		return docProt;
	}

	public void setDocProt(String docProt)
	{
		this.docProt = docProt;
	}

	public String getCreationDateTime()
	{
		return creationDateTime;
	}

	public void setCreationDateTime(String creationDateTime)
	{
		this.creationDateTime = creationDateTime;
	}
	
	public String getModificationDateTime()
	{
		return modificationDateTime;
	}

	public void setModificationDateTime(String modificationDateTime)
	{
		this.modificationDateTime = modificationDateTime;
	}

	@Override
	public String toString()
	{
		// 100 is only the initial capacity. Any field still null is appended by StringBuffer as
		// the text null, so calling toString on a no-argument instance writes null inside every
		// element.
		StringBuffer stringToReturn = new StringBuffer(100);
		stringToReturn.append("<NGSAPDocLocatorFieldInfo>");
			stringToReturn.append("<SAPDocId>");
			// Elements are written in the same order the constructor reads them. Keeping that
			// order makes the two methods easy to compare when a field is added.
			stringToReturn.append(this.sapDocId);
			stringToReturn.append("</SAPDocId>");
			stringToReturn.append("<ParentFolderIndex>");
			stringToReturn.append(this.parentFolderIndex);
			stringToReturn.append("</ParentFolderIndex>");
			stringToReturn.append("<CompId>");
			stringToReturn.append(this.compId);
			stringToReturn.append("</CompId>");
			stringToReturn.append("<DocumentIndex>");
			stringToReturn.append(this.documentIndex);
			stringToReturn.append("</DocumentIndex>");
			// The constructor reads this tag when the ISIndex tag is absent.
			stringToReturn.append("<ImageIndex>");
			stringToReturn.append(this.imageIndex);
			stringToReturn.append("</ImageIndex>");
			stringToReturn.append("<DocumentName>");
			stringToReturn.append(this.documentName);
			stringToReturn.append("</DocumentName>");
			stringToReturn.append("<DocumentSize>");
			stringToReturn.append(this.documentSize);
			stringToReturn.append("</DocumentSize>");
			stringToReturn.append("<DocumentExt>");
			stringToReturn.append(this.documentExt);
			stringToReturn.append("</DocumentExt>");
			stringToReturn.append("<NoOfPages>");
			stringToReturn.append(this.noOfPages);
			stringToReturn.append("</NoOfPages>");
			stringToReturn.append("<DeletionFlag>");
			stringToReturn.append(this.deletionFlag);
			stringToReturn.append("</DeletionFlag>");
			stringToReturn.append("<DocProt>");
			stringToReturn.append(this.docProt);
			stringToReturn.append("</DocProt>");
			stringToReturn.append("<CreationDateTime>");
			stringToReturn.append(this.creationDateTime);
			stringToReturn.append("</CreationDateTime>");
			stringToReturn.append("<ModificationDateTime>");
			stringToReturn.append(this.modificationDateTime);
			stringToReturn.append("</ModificationDateTime>");
		// The root tag here is the class name, unlike the DMSInfo and PSEInfo roots written by the
		// other two classes in this package.
		stringToReturn.append("</NGSAPDocLocatorFieldInfo>");
		return stringToReturn.toString();
	}
}
