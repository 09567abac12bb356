package com.melsavio.tcxmerge.beans;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Elements must be created from the given doc, because they are appended to that document's nodes.
 */
public interface TagBean {

	/**
	 * this function should convert the bean into a tag for xml document
	 * 
	 * @param doc
	 *            the document to which the tag should be added (required to create tags)
	 * @return list of xml tags that has to be appended in given order to the tag fetched by
	 *         XMLToExtendHandler.getRootTag()
	 */
	List<Element> getBeanAsXMLTag(Document doc);

}
