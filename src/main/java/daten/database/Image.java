package daten.database;

import lombok.Getter;
import lombok.Setter;

/**
 * Bild einer Frage, über seine MD5-Summe identifiziert.
 */
@Getter @Setter
public class Image {

	private int id;
	private String md5;
}
