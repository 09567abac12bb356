/*
 * Unit-checks two helpers directly, with no window or files: how MergeEngine picks Endomondo
 * points to spread over a given number of Garmin points, and how Utils extracts a file extension.
 */
package com.melsavio.tcxmerge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.melsavio.tcxmerge.beans.TagBean;
import com.melsavio.tcxmerge.garminendomondo.bean.EndomondoTrackpointBean;
import com.melsavio.tcxmerge.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules the merge and the choosers rest on. */
class RulesTest {

	/**
	 * The beans are empty; the tests only check which list positions are picked.
	 */
	private static List<TagBean> points(int count) {
		List<TagBean> points = new ArrayList<TagBean>();
		for (int i = 0; i < count; i++) {
			points.add(new EndomondoTrackpointBean());
		}
		return points;
	}

	@Test
	void getTagListToAddSpreadsThePoints() {
		// getTagListToAdd is called here without a context.
		MergeEngine engine = new MergeEngine(null);
		List<TagBean> five = points(5);
		// Five into three picks positions 0, 1 and 3; one into three repeats the single point;
		// zero wanted gives an empty list.
		assertEquals(List.of(five.get(0), five.get(1), five.get(3)), engine.getTagListToAdd(five, 3));
		List<TagBean> one = points(1);
		assertEquals(List.of(one.get(0), one.get(0), one.get(0)), engine.getTagListToAdd(one, 3));
		assertEquals(List.of(), engine.getTagListToAdd(five, 0));
	}

	@Test
	void getFileExtTakesWhatFollowsTheLastDot() {
		assertEquals("tcx", Utils.getFileExt("a.b.tcx"));
		assertEquals("TCX", Utils.getFileExt("run.TCX"));
		// Text after the last dot is returned with its case kept; a name that is only ".tcx" or
		// ends in a dot, a name with no dot, and null all give "".
		assertEquals("", Utils.getFileExt(".tcx"));
		assertEquals("", Utils.getFileExt("a."));
		assertEquals("", Utils.getFileExt("run"));
		assertEquals("", Utils.getFileExt(null));
	}
}
