/*
 * JPA entity that holds one marker icon for a question; Question refers to it through its
 * one-to-one questionComment field, which is null when no marker is set.
 */
package daten.database;

import at.letto.dto.enums.IconType;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Markierung einer Frage (fehlerhaft, in Entwicklung, kontrolliert).
 */
@Entity
@Table(name = "questionComment")
@Getter @Setter
public class QuestionComment {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;
	private IconType icon;
}
