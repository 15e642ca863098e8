/*
 * JPA entity for a feedback document, identified by its md5 value and its type.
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
 * Feedbackdokument eines TestDetails, als Datei md5.typ abgelegt.
 */
@Entity
@Table(name = "feedbackDocument")
@Getter @Setter
public class FeedbackDocument {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	/**
	 * md5 together with typ forms the name of the stored file.
	 */
	private String md5;
	private String typ;
}
