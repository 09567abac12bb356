/*
 * Holds the latitude and longitude of one Position, filled while parsing and written back by
 * EndomondoTrackpointBean under the Position, LatitudeDegrees and LongitudeDegrees element names
 * defined here.
 */
package com.melsavio.tcxmerge.garminendomondo.bean;

public class EndomondoPositionBean {

	/**
	 * Boxed Double, so an unset coordinate stays null, and String.valueOf then writes the text
	 * null into the element.
	 */
	private Double latitudeDegrees;

	private Double longitudeDegrees;
	
	public static final String LATITUDEDEGREES = "LatitudeDegrees";
	public static final String LONGITUDEDEGREES = "LongitudeDegrees";
	public static final String POSITION = "Position";
	
	public Double getLatitudeDegrees() {
		return latitudeDegrees;
	}

	public void setLatitudeDegrees(Double latitudeDegrees) {
		this.latitudeDegrees = latitudeDegrees;
	}

	public Double getLongitudeDegrees() {
		return longitudeDegrees;
	}

	public void setLongitudeDegrees(Double longitudeDegrees) {
		this.longitudeDegrees = longitudeDegrees;
	}

	@Override
	public String toString() {
		String result = "";
		result += "[Position: ";
		result += "latitudeDegrees=" + latitudeDegrees + "; " + "longitudeDegrees=" + longitudeDegrees;
		result += "]";
		return result;
	}
}
