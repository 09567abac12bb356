package com.melsavio.tcxmerge.xmlhandlers;

import com.melsavio.tcxmerge.beans.TagBean;

import java.util.List;

/**
 * Interface for XML extension.
 *
 */
public interface XMLToExtend {

	/**
	 * Returns a collection of extended {@link TagBean}.
	 *
	 * @return extended elements list
	 */
	List<TagBean> getTags();

	/**
	 * Returns a root element of an extending {@link TagBean}.
	 *
	 * @return root element
	 */
	String getRootTag();
}
