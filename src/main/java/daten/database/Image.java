/*
 * JPA entity for a question image, identified by its MD5 sum.
 */
package daten.database;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Bild einer Frage, über seine MD5-Summe identifiziert.
 */
@Entity
@Table(name = "image")
@Getter @Setter
public class Image {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	private String md5;
}
